/*
 * Builds the learner profile screen: the name and id block, the grade, an avatar, and two
 * horizontal lists of per-subject progress and performance figures read from the local database.
 * onCreate shows a non-cancelable loading dialog and calls initProfile, which binds the views,
 * attaches adapters over empty lists and starts LongOperation. That task runs RawQueries on a
 * background thread, replaces progressViewModels and performanceViewModels, then rebuilds both
 * adapters on the UI thread and dismisses the dialog. Picking a grade in the grade dialog stores
 * it in shared preferences and in Helper.CURRENT_GRADE and calls initProfile again, so the same
 * load path repeats for the new grade. Logout clears the stored login state and starts
 * LoginActivity on a fresh task.
 */
package com.caltavo.muse.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.adapters.ProfileProgressAdapter;
import com.caltavo.muse.adapters.SubjectPerformanceAdapter;
import com.caltavo.muse.baseActivity.BaseExerciseActivity;
import com.caltavo.muse.database.Profile;
import com.caltavo.muse.database.Student;
import com.caltavo.muse.database.Subject;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.greenDao.DatabaseOpenHelper;
import com.caltavo.muse.utils.ConvertDptoPx;
import com.caltavo.muse.utils.GenerateRandomImages;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.RawQueries;
import com.caltavo.muse.utils.SharedPreference;
import com.caltavo.muse.viewModel.KidViewModel;
import com.caltavo.muse.viewModel.ProgressViewModel;
import com.caltavo.muse.viewModel.SchoolCodeResponse;
import com.caltavo.muse.viewModel.SubjectProgress;

import java.util.ArrayList;
import java.util.List;

public class ProfileActivity extends BaseExerciseActivity {
    private static final String TAG = "muse";
    /**
     * Account data loaded from shared preferences in onCreate. setLoginUserName dereferences it
     * for the id and email block, so it must be stored before this screen opens.
     */
    SchoolCodeResponse schoolCodeResponse;
    /**
     * User id passed to the database queries. LongOperation reloads it from Helper before each
     * calculation, and getProfileProgressCalculationFromDb also fills it when it is null or empty.
     */
    String applicationUserId;
    /**
     * Both lists start empty in initProfile and are replaced, not filled in place, by the
     * background task. For that reason profileProgress and profilePerformance build a new adapter
     * each time.
     */
    List<ProgressViewModel> progressViewModels;
    List<ProgressViewModel> performanceViewModels;
    Context context;
    private TextView tvStudentName, tvSchoolName, tvGrade, tvStudentId, tvIdTitle, tvLogout;
    private ArrayList<SubjectProgress> progressList;
    private String schoolCode;
    private int studentId;
    private ProfileProgressAdapter adapter;
    private SubjectPerformanceAdapter performanceAdapter;
    KidViewModel kidViewModelResponse;
    Toolbar mToolbar;
    private ProgressDialog dialog;
    String grade;
    private ImageView ivProfileAvatar;
    /**
     * Grade label picked in showGradeDialog; it stays empty until the user picks one.
     */
    String gradeSelection = "";
    private String[] myImageNameList = new String[]{
            "Grade 3", "Grade 4", "Grade 5"
    };
    String name = "";
    Student student;

    /**
     * Sets up the screen in a fixed order. The loading dialog comes first, so it is up before the
     * background load that initProfile starts. initProfile then binds the TextView fields. Only
     * after that are the stored account and student read, and setLoginUserName writes into those
     * fields; running it before initProfile would reach unbound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        context = this;
        dialog = new ProgressDialog(context);
        dialog.setMessage("Loading..");
        dialog.show();
        // The dialog cannot be dismissed with back. It stays until LongOperation's onPostExecute
        // or onDestroy dismisses it.
        dialog.setCancelable(false);
        // Uses the inherited toolbar helper with an empty title and all of its optional views
        // hidden, then hides the toolbar's progress bar as well.
        mToolbar = getToolBar(this, "", 0, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
        mToolbar.findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
        initProfile();
        SharedPreference sharedPreference=new SharedPreference(context);
        schoolCodeResponse = sharedPreference.getUserDataFromSharedPreferences(getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE));
        student=sharedPreference.getStudentFromSharedPreferences(getResources().getString(R.string.PREF_STUDENT));
        setLoginUserName();


    }

    /**
     * Resets both lists and rebinds the two recycler views to them before starting a fresh
     * LongOperation, so the lists show empty while the queries run. It runs again after each grade
     * pick, and each call starts a new task.
     */
    private void initProfile() {
        initViews();
        progressViewModels = new ArrayList<>();
        performanceViewModels = new ArrayList<>();
        profileProgress();
        profilePerformance();
        new LongOperation().execute();
    }

    public void onClickNotes(View view) {
        startActivity(new Intent(context, NotesListActivity.class));
    }

    /**
     * Grade switching is offered only when the stored response has a null or empty students list;
     * otherwise the click does nothing.
     */
    public void onClickChangeGrade(View view) {
        SchoolCodeResponse schoolCodeResponse = Helper.getSchoolCodeResponse(context);
        if (schoolCodeResponse.getStudents() == null || schoolCodeResponse.getStudents().size() == 0) {
            showGradeDialog(context, schoolCodeResponse);
        }
    }

    /**
     * Fills the list from the response's grades, falling back to Helper.getGradeArray when that
     * list is null or empty. The fallback is also written back into the response, so the copy
     * saved on selection carries those grades.
     */
    public void showGradeDialog(Context context, SchoolCodeResponse codeResponse) {
        Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        List<String> gradeList = codeResponse.getGrades();
        String[] myResArray;
        mDialog.setCancelable(false);
        if (gradeList == null || gradeList.size() == 0) {
            List<String> temp = Helper.getGradeArray(context);
            myResArray = new String[temp.size()];
            for (int i = 0; i < temp.size(); i++) {
                myResArray[i] = temp.get(i);
            }
            codeResponse.setGrades(temp);
        } else {
            myResArray = new String[gradeList.size()];
            for (int i = 0; i < gradeList.size(); i++) {
                myResArray[i] = gradeList.get(i);
            }
        }

        mDialog.setContentView(R.layout.dialog_listview);
        ListView mListView = mDialog.findViewById(R.id.lv_grade);


        mListView.setAdapter(new ArrayAdapter<String>(context, R.layout.listview_item, R.id.tv, myResArray));
        mDialog.show();
        // Effectively final copy of the array, so the click lambda can index it by the clicked
        // position.
        String[] finalMyResArray = myResArray;
        mListView.setOnItemClickListener(((parent, view, position, id) -> {

            // On a pick, the grade becomes the response's grade id and is persisted. The
            // activity's loading dialog, not this list dialog, is shown again.
            // Helper.CURRENT_GRADE is set so the calculation methods read the new grade,
            // initProfile reloads both lists, and Helper.IS_GRADE_CHANGED flags the change. The
            // list dialog is dismissed last.
            gradeSelection = finalMyResArray[position];
            codeResponse.setGradeId(gradeSelection);
            SharedPreference sharedPreference=new SharedPreference(context);
            sharedPreference.saveSchoolResponseInSharedPreferences(getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE),codeResponse);
            dialog.show();

            Helper.CURRENT_GRADE = gradeSelection;
            initProfile();
            Helper.IS_GRADE_CHANGED = true;

            mDialog.dismiss();
        }));

    }

    /**
     * Copies the account fields of the response into a new KidViewModel under the given name:
     * parent user id, token, score, both ranks, email, license dates, and issued and expiry
     * values.
     */
    private KidViewModel mappingKidsProfileData(SchoolCodeResponse schoolCodeResponse, String name) {
        List<KidViewModel> kidsProfileList = new ArrayList<>();
        KidViewModel viewModel = new KidViewModel();
        viewModel.setName(name);
        viewModel.setParentApplicationUserId(schoolCodeResponse.getApplicationUserId());
        viewModel.setAccessToken(schoolCodeResponse.getAccessToken());
        viewModel.setScore(schoolCodeResponse.getScore());
        viewModel.setPerformanceRank(schoolCodeResponse.getPerformanceRank());
        viewModel.setProgressRank(schoolCodeResponse.getProgressRank());
        viewModel.setEmail(schoolCodeResponse.getEmail());
        viewModel.setLicenseExpiredDate(schoolCodeResponse.getLicenseExpiredDate());
        viewModel.setLicenseActivationDate(schoolCodeResponse.getLicenseActivationDate());
        viewModel.setIssued(schoolCodeResponse.getIssued());
        viewModel.setExpires(schoolCodeResponse.getExpires());

        return viewModel;
    }

    public void showRecordingList(View view) {
        Intent intent = new Intent(this, RecordingList.class);
        startActivity(intent);
    }

    /**
     * Picks the display texts by the first case that matches. First is a KidViewModel name. Next
     * is a student with a first or last name: the two are joined and trimmed, so first name "Sam"
     * with no last name gives "Sam " and then "Sam", and the student code becomes the id. With a
     * student but no names, the account name goes to the school name field. With no student, the
     * account name is shown as the student name and the school code as the id. In the last two
     * cases name keeps the account name.
     */
    private void setLoginUserName() {
        if (kidViewModelResponse != null && kidViewModelResponse.getName() != null) {
            TextView textView = findViewById(R.id.tvStudentName);
            textView.setText(kidViewModelResponse.getName() != null ? kidViewModelResponse.getName() : "");
        } else if (student!=null && (student.getFirstName()!=null || student.getLastName()!=null)) {
            TextView textView1 = findViewById(R.id.tvStudentName);
            textView1.setText(((student.getFirstName() != null ? student.getFirstName() : "") + " " + (student.getLastName() != null ? student.getLastName() : "")).trim());
            tvStudentId.setText("" + student.getStudentCode());
            tvStudentName.setText(((student.getFirstName() != null ? student.getFirstName() : "") + " " + (student.getLastName() != null ? student.getLastName() : "")).trim());
        } else if (student != null && schoolCodeResponse != null && schoolCodeResponse.getName() != null && !schoolCodeResponse.getName().equals("")){
            tvSchoolName.setText(schoolCodeResponse.getName());
            name=schoolCodeResponse.getName();
        }else if(student==null && schoolCodeResponse != null && schoolCodeResponse.getName() != null && !schoolCodeResponse.getName().equals("")){
            tvStudentName.setText(schoolCodeResponse.getName());
            tvSchoolName.setText("");
            tvStudentId.setText(schoolCodeResponse.getSchoolCode());
            name=schoolCodeResponse.getName();
        }

        // Without a school code, the id slot shows the account's email field instead, labelled
        // Email or Phone by Helper.isEmail. A value of 20 or more characters is split at "@": a
        // 24-character value shows its part before "@" on one line and "@" plus the rest on the
        // next.
        if (schoolCodeResponse.getSchoolCode() == null && schoolCodeResponse.getEmail() != null) {
            tvIdTitle.setText(Helper.isEmail(schoolCodeResponse.getEmail()) ? "Email" : "Phone");
            if (schoolCodeResponse.getEmail().length() >= 20) {
                String[] localPart = schoolCodeResponse.getEmail().split("@");
                String getDomainName = localPart[0] + "\n@" + localPart[1];
                tvStudentId.setText(getDomainName);

            } else {
                tvStudentId.setText(schoolCodeResponse.getEmail());
            }
        }
        // The grade text comes from Helper.getGradeId whichever branch ran above.
        tvGrade.setText(Helper.getGradeId(context));
    }

    /**
     * Binds the profile views, wires focus styling and the logout action, and loads the avatar
     * through getProfileFromDb.
     */
    private void initViews() {
        tvStudentName = findViewById(R.id.tvStudentName);
        tvSchoolName = findViewById(R.id.tvSchoolname);
        tvGrade = findViewById(R.id.tvGrade);
        tvStudentId = findViewById(R.id.tvId);
        tvIdTitle = findViewById(R.id.tvIdTitle);
        tvLogout = findViewById(R.id.tvLogout);
        ivProfileAvatar = findViewById(R.id.iv_profile_avatar);


        tvLogout.setSelected(true);
        // Swaps the logout text color while it holds focus, so focus moving onto it is visible.
        tvLogout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ((TextView) view).setTextColor(context.getResources().getColor(R.color.colorChapterUrduBg));
                } else {
                    ((TextView) view).setTextColor(context.getResources().getColor(R.color.logout_color));
                }
            }
        });

        // Dims the avatar to half opacity while it has focus and restores full opacity when focus
        // leaves.
        ivProfileAvatar.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {

                ivProfileAvatar.setAlpha((float) 0.5);
            } else {
                ivProfileAvatar.setAlpha((float) 1.0);
            }
        });
        getProfileFromDb();

        // Logout first runs the inherited updateTopicProgress. It then clears the two login flags,
        // the stored student and the cached overall status and percentage before opening
        // LoginActivity.
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateTopicProgress(context);
                SharedPreference sharedPref = new SharedPreference(context);
                sharedPref.saveValueInSharedPreference(sharedPref.IS_LOGIN, false);
                sharedPref.saveValueInSharedPreference(sharedPref.IS_SCHOOL_LOGIN, false);
                sharedPref.saveValueInSharedPreference(getString(R.string.PREF_STUDENT),null);
                sharedPref.saveValueInSharedPreference(sharedPref.PREF_GET_OVERALL_STATUS, "");
                sharedPref.saveValueInSharedPreference(sharedPref.PREF_GET_OVERALL_PERCENTAGE, "");
                Intent intent=new Intent(context,LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK drops the existing back stack, so back from
                // the login screen cannot return here; finish ends this activity as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });


    }

    /**
     * Inserts a new Profile row through the greenDao session. The row holds the drawable value
     * that GenerateRandomImages returns for the given view.
     */
    private void saveImageInDb(View view) {

        GenerateRandomImages generateRandomImages = new GenerateRandomImages(this, view);
        Profile profile = new Profile();
        profile.setProfileDrawable(generateRandomImages.setRandomBackgroundImage(false));
        AppController.getDaoSession(context).insert(profile);

    }


    /**
     * Builds a new adapter over the current progressViewModels on each call, because LongOperation
     * replaces the list object instead of adding to the old one.
     */
    public void profileProgress() {
        adapter = new ProfileProgressAdapter(this, progressViewModels);
        RecyclerView recyclerViewSubject = findViewById(R.id.recycler_view_progress);
        recyclerViewSubject.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The spacing decoration, 2 dp converted to pixels, is added only when the view has none.
        // Without this check every reload would add another decoration and the gaps would grow.
        if (recyclerViewSubject.getItemDecorationCount() == 0)
            recyclerViewSubject.addItemDecoration(new GridSpacingItemDecoration(1, new ConvertDptoPx(getApplicationContext(), 2).dpToPx(), true));
        recyclerViewSubject.setItemAnimator(new DefaultItemAnimator());
        recyclerViewSubject.setAdapter(adapter);
    }

    /**
     * Builds zeroed placeholder entries. An Urdu entry comes first, then one for each subject from
     * getAllSubjects except id "Game". Each has 0 percent, no time or item count, and its subject
     * color.
     */
    private List<ProgressViewModel> initProfileProgress() {
        List<Subject> subjectLines = getAllSubjects(context);
        List<ProgressViewModel> progressViewList = new ArrayList<>();


        ProgressViewModel viewModel = new ProgressViewModel();
        viewModel.setTotalLearningTime(null);
        viewModel.setTotalLearningItems(null);
        viewModel.setSubjectId("Urdu");
        viewModel.setPercentage(0 + "");
        viewModel.setProgressColor(getSubjectColor(context, "Urdu"));
        progressViewList.add(viewModel);
        for (int i = 0; i < subjectLines.size(); i++) {
            Subject subject = subjectLines.get(i);
            if (!subject.getId().equals("Game")) {
                ProgressViewModel viewModel1 = new ProgressViewModel();
                viewModel1.setTotalLearningTime(null);
                viewModel1.setTotalLearningItems(null);
                viewModel1.setPercentage(0 + "");
                viewModel1.setProgressColor(getSubjectColor(context, subject.getId()));
                viewModel1.setSubjectId(subject.getId());
                progressViewList.add(viewModel1);
            }
        }

        return progressViewList;
    }

    /**
     * Builds the real progress list on LongOperation's background thread. The grade comes from
     * Helper.CURRENT_GRADE, or from the stored grade id when that is null or empty. The first
     * entry, labelled Urdu, is filled from queries run with a null subject id; each other subject
     * except "Game" uses queries with its own id. Integer results become strings, so a percentage
     * of 42 is stored as "42".
     */
    private List<ProgressViewModel> getProfileProgressCalculationFromDb() {
        RawQueries rawQueries = new RawQueries();
        grade = Helper.CURRENT_GRADE;
        if (grade == null || grade.isEmpty())
            grade = Helper.getGradeId(context);
        if (applicationUserId == null || applicationUserId.isEmpty())
            applicationUserId = Helper.getApplicationUserId(context);

        String urduTime = rawQueries.getTotalLearningTime(context, grade, applicationUserId, null);
        int urduPercentage = rawQueries.getProgressPercentage(context, null, grade, applicationUserId);
        String urduLessons = "" + rawQueries.getTotalItems(context, grade, applicationUserId, null);
        List<Subject> subjectLines = getAllSubjects(context);
        List<ProgressViewModel> progressViewList = new ArrayList<>();


        ProgressViewModel viewModel = new ProgressViewModel();
        viewModel.setTotalLearningTime(urduTime);
        viewModel.setTotalLearningItems(urduLessons + "");
        viewModel.setSubjectId("Urdu");
        viewModel.setPercentage(urduPercentage + "");
        viewModel.setProgressColor(getSubjectColor(context, "Urdu"));
        progressViewList.add(viewModel);
        for (int i = 0; i < subjectLines.size(); i++) {
            Subject subject = subjectLines.get(i);
            if (!subject.getId().equals("Game")) {
                String time = rawQueries.getTotalLearningTime(context, grade, applicationUserId, subject.getId());
                Log.d("CHECK", "CHECKINGMATH FALSE" + time + ":" + subject.getId());
                String percentage = rawQueries.getProgressPercentage(context, subject.getId(), grade, applicationUserId) + "";
                ProgressViewModel viewModel1 = new ProgressViewModel();

                String lessons = "" + new RawQueries().getTotalItems(context, grade, applicationUserId, subject.getId());
                viewModel1.setTotalLearningTime(time);
                viewModel1.setTotalLearningItems(lessons);
                viewModel1.setPercentage(percentage);
                viewModel1.setProgressColor(getSubjectColor(context, subject.getId()));
                viewModel1.setSubjectId(subject.getId());
                progressViewList.add(viewModel1);
            }
        }


        return progressViewList;
    }

    /**
     * Works like profileProgress, but for the performance list and its recycler view, including
     * the one-time spacing decoration.
     */
    public void profilePerformance() {
        performanceAdapter = new SubjectPerformanceAdapter(this, performanceViewModels);
        RecyclerView recyclerViewSubject = findViewById(R.id.recycler_view_performance);
        recyclerViewSubject.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        if (recyclerViewSubject.getItemDecorationCount() == 0)
            recyclerViewSubject.addItemDecoration(new GridSpacingItemDecoration(1, new ConvertDptoPx(getApplicationContext(), 2).dpToPx(), true));
        recyclerViewSubject.setItemAnimator(new DefaultItemAnimator());
        recyclerViewSubject.setAdapter(performanceAdapter);
    }

    /**
     * Zeroed performance placeholders. An Urdu entry with 0 challenges and 0 percent comes first,
     * then one entry for each subject getAllSubjects returns, each with its subject color.
     */
    private List<ProgressViewModel> initPerformanceCalculation() {
        List<Subject> subjectLines = getAllSubjects(context);
        List<ProgressViewModel> progressViewList = new ArrayList<>();


        ProgressViewModel viewModel = new ProgressViewModel();
        viewModel.setTotalChallengesCompleted("" + 0 + "");
        viewModel.setTotalTimeSpent(null);
        viewModel.setSubjectId("Urdu");
        viewModel.setPercentage(0 + "");
        viewModel.setProgressColor(getSubjectColor(context, "Urdu"));
        progressViewList.add(viewModel);
        for (int i = 0; i < subjectLines.size(); i++) {
            Subject subject = subjectLines.get(i);
            ProgressViewModel viewModel1 = new ProgressViewModel();
            viewModel1.setTotalChallengesCompleted(0 + "" + "");
            viewModel1.setTotalTimeSpent(null + "");
            viewModel1.setPercentage(0 + "");
            viewModel1.setProgressColor(getSubjectColor(context, subject.getId()));
            viewModel1.setSubjectId(subject.getId());
            progressViewList.add(viewModel1);
        }

        return progressViewList;
    }

    /**
     * Reads Helper.CURRENT_GRADE, or the stored grade id when it is empty, and uses
     * applicationUserId as the caller left it. LongOperation sets the id just before calling this.
     */
    private List<ProgressViewModel> getPerformanceCalculationFromDb() {
        // Uses the same grade fallback as the progress calculation. The Urdu entry again queries
        // with null as the subject id.
        grade = Helper.CURRENT_GRADE;
        if (grade == null || grade.isEmpty())
            grade = Helper.getGradeId(context);
        int totalChallengesCompleted = new RawQueries().getTotalChallengesCompleted(context, applicationUserId, grade, null);
        String totalTimeSpent = new RawQueries().getTotalLearningTimeExercises(context, applicationUserId, grade, null);
        int mathPercentage = new RawQueries().getPerformancePercentage(context, null, grade, applicationUserId);
        List<Subject> subjectLines = getAllSubjects(context);
        List<ProgressViewModel> progressViewList = new ArrayList<>();


        ProgressViewModel viewModel = new ProgressViewModel();
        viewModel.setTotalChallengesCompleted(totalChallengesCompleted + "");
        // A missing time, either null or the text "null", is shown as "00:00".
        viewModel.setTotalLearningTime((totalTimeSpent == null || totalTimeSpent.equals("null") ? "00:00" : totalTimeSpent));
        viewModel.setSubjectId("Urdu");
        viewModel.setPercentage(mathPercentage + "");
        viewModel.setProgressColor(getSubjectColor(context, "Urdu"));
        progressViewList.add(viewModel);
        for (int i = 0; i < subjectLines.size(); i++) {
            Subject subject = subjectLines.get(i);
            // "Game" is skipped, so it gets no performance entry here.
            if (!subject.getId().equals("Game")) {
                String subjectTimeSpent = new RawQueries().getTotalLearningTimeExercises(context, applicationUserId, grade, subject.getId());
                // For each subject, the time, percentage and completed-challenge count come from
                // separate RawQueries calls. A missing time again becomes "00:00".
                if (subjectTimeSpent == null || subjectTimeSpent.equals("null")) {
                    subjectTimeSpent = "00:00";
                } else {
                    subjectTimeSpent = new RawQueries().getTotalLearningTimeExercises(context, applicationUserId, grade, subject.getId());
                }
                String subjectPercentage = new RawQueries().getPerformancePercentage(context, subject.getId(), grade, applicationUserId) + "";
                ProgressViewModel viewModel1 = new ProgressViewModel();
                String subjectTotalChallengesCompleted = new RawQueries().getTotalChallengesCompleted(context, applicationUserId, grade, subject.getId()) + "";
                viewModel1.setTotalChallengesCompleted(subjectTotalChallengesCompleted);
                if (subjectTimeSpent == null || subjectTimeSpent.equals("null")) {
                    subjectTimeSpent = "00:00";
                }
                viewModel1.setTotalLearningTime(subjectTimeSpent);
                viewModel1.setPercentage(subjectPercentage);
                viewModel1.setProgressColor(getSubjectColor(context, subject.getId()));
                viewModel1.setSubjectId(subject.getId());
                progressViewList.add(viewModel1);
            }
        }


        return progressViewList;
    }


    /**
     * Sums the lengths of all ApplicationSessionLogs rows for applicationUserId, each taken as a
     * julianday difference in days. For example, two sessions of 0.25 day each give t = 0.5. The
     * sum is formatted with strftime into an hours and minutes text. The method returns the first
     * column of the single result row, or "" when the cursor has no row, and the finally block
     * closes the cursor on both paths.
     */
    private String getTotalTimeSpent() {
        SQLiteDatabase db = DatabaseOpenHelper.getSqliteDatabase();
        String sql = "select strftime('%H:%M',t,'12:00') from " +
                "(select sum (CAST " +
                "((julianday(SessionEndTime) - julianday(SessionStartTime)) " +
                "AS REAL)) t  from ApplicationSessionLogs " +
                " where ApplicationUserId=?) as TotalTimeSpent";


        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(applicationUserId)});
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        return "";
    }

    /**
     * Sets up the toolbar directly from the layout. It registers the toolbar as the support action
     * bar and hides the title, while still filling it from the topic_name intent extra. It also
     * shows the home icon and hides the cancel icon, whose click acts as back.
     */
    public void getToolBar() {
        Toolbar mToolbar = findViewById(R.id.tool_bar);
        ImageView iv_home = findViewById(R.id.iv_home);
        ImageView iv_cancel = findViewById(R.id.iv_cancel);
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.INVISIBLE);
        setSupportActionBar(mToolbar);
        setSupportActionBar(mToolbar);
        ((TextView) findViewById(R.id.toolBar_title)).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.toolBar_title)).setText(getIntent().getStringExtra(getString
                (R.string.topic_name)));
        mToolbar.findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
        iv_home.setVisibility(View.VISIBLE);
        iv_cancel.setOnClickListener(v -> {
            onBackPressed();
        });
        iv_cancel.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: Profile");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onResume: Stop");
    }

    /**
     * The loading dialog is dismissed before super.onDestroy, because a dialog still showing when
     * its activity is destroyed leaks its window.
     */
    @Override
    protected void onDestroy() {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
        Log.d(TAG, "onResume: Destroy");
    }

    /**
     * Spacing decoration for the two horizontal lists, both of which use a span count of 1.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                outRect.bottom = spacing;
            } else {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Gives the avatar a new random drawable and persists the result on the stored student when
     * there is one, otherwise on the school response. The student takes precedence, as in
     * getProfileFromDb.
     */
    public void onClickProfileImageChange(View view) {
        SharedPreference sharedPreference=new SharedPreference(context);
        SchoolCodeResponse schoolCodeResponse = sharedPreference.getUserDataFromSharedPreferences(getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE));
        Student student=sharedPreference.getStudentFromSharedPreferences(getResources().getString(R.string.PREF_STUDENT));
        if(student!=null){
            student.setAvatar(new GenerateRandomImages(context, ivProfileAvatar).setRandomBackgroundImage(false));
            sharedPreference.saveStudentInSharedPreferences(context.getString(R.string.PREF_STUDENT),student);
        }else if(schoolCodeResponse!=null){
            schoolCodeResponse.setAvatar(new GenerateRandomImages(context, ivProfileAvatar).setRandomBackgroundImage(false));
            sharedPreference.saveSchoolResponseInSharedPreferences(context.getString(R.string.PREF_SCHOOL_CODE_RESPONSE),schoolCodeResponse);
        }
    }

    /**
     * getIdentifier returns 0 when this package has no drawable with that name.
     */
    private int getResourceIdByName(String resourceName) {
        return getResources().getIdentifier(resourceName, "drawable", getPackageName());
    }

    /**
     * The avatar is stored by drawable resource name, and a student's avatar takes precedence over
     * the account's. When the chosen record has no avatar, GenerateRandomImages picks one for
     * ivProfileAvatar and the result is saved back. Otherwise the name is resolved with
     * getIdentifier and set as the view background. If neither record is stored, the avatar is
     * left as the layout defines it.
     */
    private void getProfileFromDb() {
        SharedPreference sharedPreference=new SharedPreference(context);
        SchoolCodeResponse schoolCodeResponse = sharedPreference.getUserDataFromSharedPreferences(getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE));
        Student student=sharedPreference.getStudentFromSharedPreferences(getResources().getString(R.string.PREF_STUDENT));
        Resources resources = getResources();
        if(student!=null) {
            String avatar = student.getAvatar();
            if(avatar==null){
                student.setAvatar(new GenerateRandomImages(context, ivProfileAvatar).setRandomBackgroundImage(false));
                sharedPreference.saveStudentInSharedPreferences(context.getString(R.string.PREF_STUDENT),student);

            }else {
                int resourceId = resources.getIdentifier(avatar,
                        "drawable", getPackageName());
                ivProfileAvatar.setBackgroundDrawable(getResources().getDrawable(resourceId));
            }
        }else if(schoolCodeResponse!=null){
            String avatar = schoolCodeResponse.getAvatar();
            if(avatar==null){
                schoolCodeResponse.setAvatar(new GenerateRandomImages(context, ivProfileAvatar).setRandomBackgroundImage(false));
                sharedPreference.saveSchoolResponseInSharedPreferences(context.getString(R.string.PREF_SCHOOL_CODE_RESPONSE),schoolCodeResponse);

            }else {
                int resourceId = resources.getIdentifier(avatar,
                        "drawable", getPackageName());
                ivProfileAvatar.setBackgroundDrawable(getResources().getDrawable(resourceId));
            }
        }

    }

    /**
     * Runs the database calculations off the main thread, then refreshes the UI. doInBackground
     * writes the shared fields grade, applicationUserId and both view-model lists. onPostExecute
     * runs on the UI thread: it rebuilds both adapters from those lists, dismisses the loading
     * dialog unless the activity is finishing, and refreshes the grade text.
     */
    private class LongOperation extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected Void doInBackground(Void... strings) {

            // The grade set here is replaced inside both calculation methods, which read
            // Helper.CURRENT_GRADE first and fall back to the stored grade id.
            grade = gradeSelection;
            // The user id is reloaded from Helper on each run, before the performance calculation,
            // which uses the field as it finds it.
            applicationUserId = Helper.getApplicationUserId(context);
            progressViewModels = getProfileProgressCalculationFromDb();
            performanceViewModels = getPerformanceCalculationFromDb();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            profileProgress();
            profilePerformance();
            if (!isFinishing() && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            tvGrade.setText(Helper.getGradeId(context));
        }
    }

    /**
     * Fills both lists in the background with the zeroed placeholders from initProfileProgress and
     * initPerformanceCalculation, then binds them to the two recycler views on the UI thread.
     */
    private class LongUiGenerate extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected Void doInBackground(Void... strings) {

            progressViewModels = initProfileProgress();
            performanceViewModels = initPerformanceCalculation();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            profileProgress();
            profilePerformance();
        }

    }

    public void showFavouriteList(View view) {
        Intent intent = new Intent(this, FavouriteListActivity.class);
        startActivity(intent);
    }

    public void onClickProfileColorChange(View view) {
    }
}
