/*
 * Lets a parent either edit an existing kid profile or add a new one. onCreate reads the kid
 * passed under the "Profile" extra, its list index under "position", and the school-code response
 * stored in SharedPreference. A passed kid with a non-empty name selects edit mode: the kid in the
 * stored response's kid list is replaced, the list is saved back, and SettingActivity opens.
 * Otherwise the screen moves to an avatar grid, and tapping an avatar posts a registration request
 * through DataFetcher. On success, the new response is written to preferences and greenDao, badge
 * and topic-history fetches start, and SettingActivity opens.
 */
package com.caltavo.muse.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.Retrofit.restApi.DataFetcher;
import com.caltavo.muse.adapters.AvatarAdapter;
import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.database.Profile;
import com.caltavo.muse.database.ProfileDao;
import com.caltavo.muse.database.Student;
import com.caltavo.muse.database.Topic;
import com.caltavo.muse.database.TopicDao;
import com.caltavo.muse.database.UserScore;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.interfaces.GetCallBack;
import com.caltavo.muse.utils.DialogUtils;
import com.caltavo.muse.utils.FetchBadgePathsDownloadTask;
import com.caltavo.muse.utils.GenerateRandomImages;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.InternetDetector;
import com.caltavo.muse.utils.LoginUtils;
import com.caltavo.muse.utils.SharedPreference;
import com.caltavo.muse.viewModel.KidViewModel;
import com.caltavo.muse.viewModel.SchoolCodeResponse;
import com.caltavo.muse.viewModel.StudentViewModel;
import com.caltavo.muse.viewModel.TabletViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the form state shared by the click handlers: the name field, the selected grade, the edit
 * flag and index, and the stored school-code response that both save paths change.
 */
public class AddKidProfileActivity extends BaseActivity {
    private Activity context;
    /**
     * Public and static, so it outlives this instance; onCreate sets it to the passed kid's name
     * only when a kid was passed, otherwise it keeps its previous value.
     */
    public static String memberName = "";

    String profileName = "";
    ImageView ivKidProfile;
    TextView tvKidName;
    Student student;
    /**
     * Static and reassigned from the intent on every onCreate, so it is null whenever no "Profile"
     * extra is sent; onClickLoginViaEmailPhone creates one in that case.
     */
    public static KidViewModel kidViewModel;
    SharedPreference sharedPreference;
    String applicationUserId;
    SchoolCodeResponse schoolCodeResponse;
    String gradeSelected = "";
    /**
     * Index into schoolCodeResponse.getKids() of the kid being edited; read only in edit mode.
     */
    int position;
    /**
     * True only when the passed kid had a non-empty name; chooses between replace-and-save and the
     * avatar step.
     */
    boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kid_profile);
        context = this;
        sharedPreference = new SharedPreference(this);
        kidViewModel = (KidViewModel) getIntent().getSerializableExtra("Profile");
        // getExtras() must be non-null, so the launching intent has to carry at least one extra; a
        // missing "position" reads as 0.
        position = getIntent().getExtras().getInt("position");
        // Read once here; edit mode changes its kid list and add mode overwrites its name, and
        // both write it back under the same key.
        schoolCodeResponse = sharedPreference.getUserDataFromSharedPreferences(context.getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE));
        if (kidViewModel != null) {
            profileName = kidViewModel.getName();
            memberName = profileName;
        }

        TextView tvEditProfile = findViewById(R.id.edit_profile);

        // profileName stays "" when no kid was passed or its name is empty, which leaves the
        // screen in add mode.
        if (!profileName.equals("")) {
            tvEditProfile.setText("Edit " + profileName + "'s Profile");
            isEdit = true;
        }

        getToolBar();
        initViewKidsProfile(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    public void getToolBar() {
        Toolbar toolbar = findViewById(R.id.new_login_tool_bar);
        setSupportActionBar(toolbar);
        ImageView backButton = findViewById(R.id.iv_back_login_check);
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing SettingActivity in the task is brought forward
        // and the activities above it, this one included, are cleared.
        backButton.setOnClickListener(v -> {
            Intent intent = new Intent(AddKidProfileActivity.this, SettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
    }

    private void initViewKidsProfile(Activity activity) {
        tvKidName = activity.findViewById(R.id.et_kid_name);
        List<String> listAllowedGrades = Helper.getGradeArray(activity);
        // The prompt sits at index 0 of the same list the spinner shows. The validation below
        // compares gradeSelected with the literal "Grade", so only a prompt with exactly that text
        // is rejected.
        listAllowedGrades.add(0, activity.getString(R.string.grade_sp));

        Spinner spGrades = activity.findViewById(R.id.sp_grade_kid);
        ArrayAdapter<String> dataAdapterGrades = new ArrayAdapter<String>(activity, R.layout.spinner_item, listAllowedGrades);
        dataAdapterGrades.setDropDownViewResource(R.layout.spinner_item);
        spGrades.setAdapter(dataAdapterGrades);

        spGrades.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads from the same list given to the adapter, so the spinner position and list
                // index stay aligned even with the prompt at index 0.
                gradeSelected = listAllowedGrades.get(spGrades.getSelectedItemPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        ImageView iv_add_kid_profile = activity.findViewById(R.id.iv_add_kid_profile);
        // The name and grade errors are shown or hidden independently, so both can appear at once.
        // The save or avatar step runs only when both checks pass.
        iv_add_kid_profile.setOnClickListener(mV -> {
            if (kidViewModel != null) {
                // Copies the typed text into the shared model before validation, so even an empty
                // name is written to it.
                kidViewModel.setName(tvKidName.getText().toString());
            }

            if (tvKidName.getText().toString().equals("") || tvKidName.getText().toString().isEmpty()) {
                activity.findViewById(R.id.tv_name_error).setVisibility(View.VISIBLE);
            } else {
                activity.findViewById(R.id.tv_name_error).setVisibility(View.GONE);
            }
            if (gradeSelected.equals("Grade")) {
                activity.findViewById(R.id.tv_grade_error).setVisibility(View.VISIBLE);
            } else {
                activity.findViewById(R.id.tv_grade_error).setVisibility(View.GONE);
            }
            if (!tvKidName.getText().equals("") && !tvKidName.getText().toString().isEmpty() && !gradeSelected.equals("Grade")) {

                if (isEdit) {
                    // Remove then add moves the edited kid to the end of the list. For example,
                    // editing index 0 of [A, B, C] gives [B, C, A'], so later positions shift.
                    schoolCodeResponse.getKids().remove(position);
                    kidViewModel.setGradeId(gradeSelected);
                    kidViewModel.setName(tvKidName.getText().toString());
                    schoolCodeResponse.getKids().add(kidViewModel);
                    // The whole response is written back under the same key, so SettingActivity
                    // reads the updated kid list from preferences.
                    new SharedPreference(context)
                            .saveSchoolResponseInSharedPreferences(context.getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE),
                                    schoolCodeResponse);
                    context.startActivity(new Intent(context, SettingActivity.class));
                    context.finish();

                } else {
                    // In add mode nothing is saved yet. The layout switches to avatar selection,
                    // and the post happens only when an avatar is tapped.
                    // This overwrites the in-memory response's name with the kid's name. The avatar
                    // step later reads the name from here when it builds the registration request.
                    schoolCodeResponse.setName(tvKidName.getText().toString());
                    // Hands the view change to LoginUtils with the main card and the avatar layout
                    // ids before the grid is built inside that layout.
                    new LoginUtils().switchScreen(activity, R.id.cv_main, R.id.layout_select_age_and_avatar, true, "");
                    initAvatarList(activity, schoolCodeResponse);
                }
            }
        });
    }


    /**
     * Alternate submit path: it needs a non-empty name and sets the grade only when the prompt is
     * not selected. It then finishes without writing anything to preferences, so the values live
     * only in the static kidViewModel.
     */
    public void onClickLoginViaEmailPhone(View v) {
        if (kidViewModel == null) {
            kidViewModel = new KidViewModel();
        }
        if (tvKidName.getText() == null || tvKidName.getText().toString().equals("")) {
            Toast.makeText(context, "Invalid Name", Toast.LENGTH_SHORT).show();
        } else {
            kidViewModel.setName(tvKidName.getText().toString());
            kidViewModel.setName(tvKidName.getText().toString());
            if (!gradeSelected.equals("Grade")) {
                kidViewModel.setGradeId(gradeSelected);
            }
            finish();
        }
    }


    /**
     * Builds the avatar grid and its left and right arrows. The arrows move the list and a
     * four-dot indicator together. The adapter callback turns a tapped avatar into the
     * registration request.
     */
    private void initAvatarList(Activity activity, SchoolCodeResponse schoolCodeResponse) {

        GenerateRandomImages generateRandomImages = new GenerateRandomImages(activity);
        String[] avatarArray = generateRandomImages.getAvatarArray(true);
        ImageView[] dots = setupPagerIndicatorDots(activity);
        RecyclerView rvAvatar = activity.findViewById(R.id.rv_view_avatar);
        ImageView btnAvatarLeft = activity.findViewById(R.id.btn_avatar_left);
        ImageView btnAvatarRight = activity.findViewById(R.id.btn_avatar_right);
        // Two rows scrolling sideways, so items fill columns of two and positions run down each
        // column before moving right.
        GridLayoutManager mLayoutManager = new GridLayoutManager(activity, 2, GridLayoutManager.HORIZONTAL, false);
        // Arrays.asList gives a fixed-size list over the array, so an adapter position indexes the
        // same avatar in both arrayList and avatarArray.
        List<String> arrayList = Arrays.asList(avatarArray);

        rvAvatar.setLayoutManager(mLayoutManager);
        // The name comes from schoolCodeResponse after the add path replaced it with the kid's
        // name. Email, password and parent id still come from the stored parent response, and the
        // grade is read at tap time.
        AvatarAdapter avatarAdapter = new AvatarAdapter(activity, arrayList, rvAvatar, pos -> {
            TabletViewModel model = new TabletViewModel();
            model.setEmail(schoolCodeResponse.getEmail());
            model.setName(schoolCodeResponse.getName());
            model.setPassword(schoolCodeResponse.getPassword());
            model.setAvatar(arrayList.get(pos));
            model.setParentApplicationUserId(schoolCodeResponse.getApplicationUserId());
            model.setGradeId(gradeSelected);

            PostKidsProfile(activity, model);
        });

        // A one-element array lets both click lambdas change the dot index, which a plain local
        // variable captured by a lambda cannot allow.
        final int[] dotCount = {0};

        btnAvatarLeft.setOnClickListener(v -> {
            if (dots.length > 0) {
                // Moves one item back from the first visible one; for example, first visible 6
                // scrolls to 5. At 0 it scrolls to the start and resets the dot.
                if (mLayoutManager.findFirstVisibleItemPosition() > 0) {
                    rvAvatar.smoothScrollToPosition(mLayoutManager.findFirstVisibleItemPosition() - 1);
                    // Stepping left stops at dot 0 even while the list is not at its start.
                    // avatarSwiping selects no dot for any value outside 0..dots.length-1.
                    dotCount[0] = dotCount[0] > 0 ? dotCount[0] - 1 : 0;
                } else {
                    rvAvatar.smoothScrollToPosition(0);
                    dotCount[0] = 0;
                }
                avatarSwiping(activity, dots, dotCount[0]);
            }
        });
        btnAvatarRight.setOnClickListener(v -> {
            // The list scrolls one item past the last visible one. The dot advances only if an
            // avatar exists beyond it. From the last dot, the count stays on the last dot.
            rvAvatar.smoothScrollToPosition(mLayoutManager.findLastVisibleItemPosition() + 1);
            // Example: with 20 avatars and last visible item 7, 20 > 8, so the dot advances. The
            // dot never passes the last index, 3.
            if (avatarArray.length > mLayoutManager.findLastVisibleItemPosition() + 1) {
                dotCount[0] = dotCount[0] < dots.length - 1 ? dotCount[0] + 1 : dots.length - 1;
                avatarSwiping(activity, dots, dotCount[0]);
            }
        });
        // The adapter is attached after the arrow listeners, so the layout manager's visible
        // positions are valid once items are laid out.
        rvAvatar.setAdapter(avatarAdapter);
    }

    /**
     * Posts the kid registration when a connection is detected. A progress dialog covers the call,
     * and both callbacks dismiss it. A null success response, or onError, leaves the user on this
     * screen with nothing saved.
     */
    public void PostKidsProfile(Activity context, TabletViewModel tabletViewModel) {

        if (InternetDetector.checkIntern(context)) {
            DataFetcher dataFetcher = new DataFetcher(context);
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Adding kid...");
            progressDialog.show();
            BaseActivity baseActivity = new BaseActivity();
            baseActivity.updateTopicProgress(context);
            dataFetcher.PostCustomRegisterVerificationCode(tabletViewModel, new GetCallBack<SchoolCodeResponse>() {
                @Override
                public void onSuccess(SchoolCodeResponse response) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (response != null) {
                        // The new response is stored before SettingActivity starts, so the next
                        // screen reads the kid's data from preferences.
                        valuesMappingWhileLoginOrSignUp(response, context, tabletViewModel);
                        new SharedPreference(context);
                        context.startActivity(new Intent(context, SettingActivity.class));
                        context.finish();
                    }
                }

                @Override
                public void onError(SchoolCodeResponse response) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });

        } else {
            // Offline, only an error prompt is shown and no request is built or sent.
            DialogUtils.showPromptDialog(context, context.getString(R.string.error_internet_connect), "",
                    "Error", context.getResources().getColor(R.color.colorText));
        }
    }

    /**
     * Tints dots before the index with the unselected drawable and dots at or after it with the
     * completed-unselected drawable, then marks the index as selected. For position 2: dots 0 and
     * 1 are unselected, 2 is selected and 3 is completed-unselected. An index outside 0..3
     * highlights none.
     */
    private void avatarSwiping(Activity activity, ImageView[] dots, int position) {
        Drawable unseletedDrawable = setSpringDotsIndicatorColor(activity, "Urdu",
                R.drawable.unselected_cirlce_indicator_transparent, R.id.item_circle_indicator_unselected);
        Drawable completedUnseletedDrawable = setSpringDotsIndicatorColor(activity, "0",
                R.drawable.unselected_cirlce_indicator_transparent, R.id.item_circle_indicator_unselected);
        Drawable selectedDrawable = setSpringDotsIndicatorColor(activity, "Urdu",
                R.drawable.cirlce_indicator_transparent, R.id.item_circle_indicator);
        for (int i = 0; i < dots.length; i++) {
            if (i < position) {
                dots[i].setImageDrawable(unseletedDrawable);
            } else {
                dots[i].setImageResource(R.drawable.cirlce_indicator_transparent_completed);
                dots[i].setImageDrawable(completedUnseletedDrawable);
            }
        }
// Set dots indicator color
        if (position >= 0 && position < dots.length) {
            dots[position].setImageDrawable(selectedDrawable);
        }
    }


    /**
     * Runs the post-registration steps in order: preferences, page count, topic reset, scores,
     * badge download, topic-history fetch, then the avatar profile row.
     */
    private void valuesMappingWhileLoginOrSignUp(SchoolCodeResponse response, Activity activity,
                                                 TabletViewModel tabletViewModel) {
        saveResponseInSharePreference(response, activity, tabletViewModel);
        Helper.getUserDataPageCount(activity);
        setTopicCompleteStatus(activity);
        // With both flags false this takes the single-profile branch, keyed by the user id
        // returned in the new response.
        saveUserScores(response, response.getApplicationUserId(), false, activity, false);
        downloadBadges(activity);
        DataFetcher dataFetcher = new DataFetcher(activity);
        dataFetcher.GetUserTopicHistories(Helper.getApplicationUserId(activity));
        saveImageInDb(response.getAvatar());

    }

    /**
     * Before saving, it overwrites the response's avatar, grade and email with the request values.
     * The stored school-code response then becomes the new kid's, carrying the parent email sent
     * in the request.
     */
    private void saveResponseInSharePreference(SchoolCodeResponse response, Activity activity, TabletViewModel tabletViewModel) {
        // Save User Data in sharedPreference
        SharedPreference sharedPreference = new SharedPreference(activity);
        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_GET_OVERALL_PERCENTAGE,
                response != null ? response.getProgressRank() : null);
        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_GET_OVERALL_STATUS,
                response.getPerformanceRank() != null ? response.getPerformanceRank() : null);
        response.setAvatar(tabletViewModel.getAvatar());
        response.setGradeId(tabletViewModel.getGradeId());
        response.setEmail(tabletViewModel.getEmail());
        sharedPreference.saveSchoolResponseInSharedPreferences(activity.getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE), response);
        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_LICENSE_EXPIRY_DATE, response.getLicenseExpiredDate());
        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_LICENSE_ACTIVATION_DATE, response.getLicenseActivationDate());
        // Marks the session as logged in, so later screens treat the new kid as the current user.
        sharedPreference.saveValueInSharedPreference(sharedPreference.IS_LOGIN, true);
    }

    /**
     * Loads only active topics, clears their completion flags, and writes them back in one
     * transaction; inactive topics are left as they are.
     */
    private void setTopicCompleteStatus(Activity activity) {
        List<Topic> topics =
                AppController.getDaoSession(this).getTopicDao().queryBuilder().where(
                        TopicDao.Properties.Active.eq(1)).list();
        for (int i = 0; i < topics.size(); i++) {
            topics.get(i).setIsCompleted(false);
        }
        // save isComplete flag in Topic table.
        AppController.getDaoSession(activity).getTopicDao().insertOrReplaceInTx(topics);
    }

    /**
     * Stores the score and the UserScore entries of the given profile during login / sign up.
     * <p>
     * If kidUser is true, the score and the response's user scores are saved for loggedUserId.
     * Otherwise, if isMultipleProfiles is false, the score and the exercise, video and readaloud
     * values are saved for loggedUserId; if it is true, the scores of every student in the
     * response are saved.
     */
    public void saveUserScores(SchoolCodeResponse response, String loggedUserId,
                               boolean isMultipleProfiles, Context context, boolean kidUser) {
        // Kid path: stores the response score on that user's Profile, then saves the response's
        // own UserScore list as is.
        if (kidUser) {
            String userScore = response.getScore();
            // limit(1).unique() returns the single matching row, or null when the user has no
            // Profile yet.
            Profile profile = AppController.getDaoSession(context).getProfileDao().queryBuilder()
                    .where(ProfileDao.Properties.ApplicationUserId.eq(loggedUserId)).limit(1).unique();
            if (userScore != null) {
                if (profile != null) {
                    // Integer.parseInt throws NumberFormatException for text such as "12.5" or "",
                    // so the score must be a plain integer string.
                    profile.setScore(Integer.parseInt(userScore));
                    AppController.getDaoSession(context).getProfileDao().insertOrReplace(profile);

                } else {
                    Profile profile_new = new Profile();
                    profile_new.setApplicationUserId(loggedUserId);
                    profile_new.setScore(Integer.parseInt(response.getScore()));
                    AppController.getDaoSession(context).getProfileDao().insertOrReplace(profile_new);
                }
            }
            List<UserScore> scores = response.getUserScore();
            // A null or empty list writes nothing; existing rows with the same keys are replaced.
            if (scores != null && scores.size() > 0) {
                AppController.getDaoSession(context).getUserScoreDao().insertOrReplaceInTx(scores);
            }
        } else {
            if (!isMultipleProfiles) {
                // A null score skips the Profile update entirely, but the exercise, video and
                // readaloud rows below are still built.
                String userScore = response.getScore();
                Profile profile = AppController.getDaoSession(context).getProfileDao().queryBuilder()
                        .where(ProfileDao.Properties.ApplicationUserId.eq(loggedUserId)).limit(1).unique();
                if (userScore != null) {
                    if (profile != null) {
                        profile.setScore(Integer.parseInt(userScore));
                        AppController.getDaoSession(context).getProfileDao().insertOrReplace(profile);

                    } else {
                        Profile profile_new = new Profile();
                        profile_new.setApplicationUserId(loggedUserId);
                        profile_new.setScore(Integer.parseInt(response.getScore()));
                        AppController.getDaoSession(context).getProfileDao().insertOrReplace(profile_new);
                    }
                }

                // Zero values are skipped. For example, exercise 5, video 0 and readaloud 3 give
                // two rows, Exercise and Readaloud, each keyed to loggedUserId.
                List<UserScore> scoreList = new ArrayList<>();

                if (response.getExercise() != 0) {
                    UserScore userScore1 = new UserScore();
                    userScore1.setContentTypeId("Exercise");
                    userScore1.setValue(response.getExercise());
                    userScore1.setApplicationUserId(loggedUserId);
                    scoreList.add(userScore1);
                }

                if (response.getVideo() != 0) {

                    UserScore videoScore = new UserScore();
                    videoScore.setContentTypeId("Video");
                    videoScore.setValue(response.getVideo());
                    videoScore.setApplicationUserId(loggedUserId);
                    scoreList.add(videoScore);
                }
                if (response.getReadaloud() != 0) {

                    UserScore readaloudScore = new UserScore();
                    readaloudScore.setContentTypeId("Readaloud");
                    readaloudScore.setValue(response.getReadaloud());
                    readaloudScore.setApplicationUserId(loggedUserId);
                    scoreList.add(readaloudScore);
                }

                AppController.getDaoSession(context).getUserScoreDao().insertOrReplaceInTx(scoreList);
            } else if (response.getStudents() != null) {
                List<StudentViewModel> students = response.getStudents();
                // Each student is handled on its own. A score of 0 leaves profiles unchanged, but
                // that student's UserScore list is still saved when it is non-empty.
                for (int i = 0; i < students.size(); i++) {
                    StudentViewModel student = response.getStudents().get(i);
                    int userScore = student.getScore();
                    if (userScore != 0) {
                        Profile profile = AppController.getDaoSession(context).getProfileDao().queryBuilder()
                                .where(ProfileDao.Properties.ApplicationUserId.eq(loggedUserId)).limit(1).unique();
                        if (profile != null) {
                            profile.setScore(userScore);
                            AppController.getDaoSession(context).getProfileDao().insertOrReplace(profile);
                        } else {
                            Profile newProfile = new Profile();
                            newProfile.setApplicationUserId(student.getUserId());
                            newProfile.setScore(userScore);
                            AppController.getDaoSession(context).getProfileDao().insertOrReplace(newProfile);
                        }
                    }
                    List<UserScore> studentScore = student.getUserScore();
                    if (studentScore != null) {
                        if (studentScore.size() > 0) {
                            AppController.getDaoSession(context).getUserScoreDao().insertOrReplaceInTx(studentScore);
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the badge-path fetch with the application context, so the task does not hold this
     * activity.
     */
    private void downloadBadges(Activity activity) {
        FetchBadgePathsDownloadTask fetchBadgePathsDownloadTask = new FetchBadgePathsDownloadTask(activity.getApplicationContext());
        fetchBadgePathsDownloadTask.execute();
    }

    /**
     * Inserts a new Profile row that holds only the avatar drawable name; no user id is set on it.
     */
    private void saveImageInDb(String avatar) {
        Profile profile = new Profile();
        profile.setProfileDrawable(avatar);
        AppController.getDaoSession(AddKidProfileActivity.this).insert(profile);
    }


    /**
     * Builds the four indicator dots once, when the container is empty, and otherwise reuses its
     * first four children. Repeated calls therefore add no duplicates, but a non-empty container
     * must already hold at least four ImageView children.
     */
    private ImageView[] setupPagerIndicatorDots(Activity activity) {
        ImageView[] dots; // dots to display pager position...
        dots = new ImageView[4];
        LinearLayout pager_dots = activity.findViewById(R.id.pager_dots);

        int count = pager_dots.getChildCount();
        if (count == 0) {
            for (int i = 0; i < 4; i++) {
                dots[i] = new ImageView(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margin values are raw pixels, so the spacing differs by screen density.
                params.setMargins(5, 0, 5, 5);
                dots[i].setLayoutParams(params);
                dots[i].setImageResource(R.drawable.unselected_cirlce_indicator_transparent_gray);
                // A tap only sets the dot's alpha to 1; it does not scroll the list or change
                // dotCount.
                dots[i].setOnClickListener(mView -> {
                    mView.setAlpha(1.0f);
                });
                pager_dots.addView(dots[i]);
                pager_dots.bringToFront();
            }
            Drawable selectedDrawable = setSpringDotsIndicatorColor(activity, "Urdu",
                    R.drawable.cirlce_indicator_transparent, R.id.item_circle_indicator);
            // The first dot starts selected, matching the initial dotCount of 0 in initAvatarList.
            dots[0].setImageDrawable(selectedDrawable);
        } else {
            for (int i = 0; i < 4; i++) {
                dots[i] = (ImageView) pager_dots.getChildAt(i);
            }
        }
        return dots;
    }

    @Override
    public Drawable setSpringDotsIndicatorColor(Activity activity, String language, int drawableId, int layoutItemId) {
        int color = activity.getResources().getColor(R.color.colorChapterUrduBg);
        Drawable imageDrawable = activity.getResources().getDrawable(drawableId);
        LayerDrawable circleLayerDrawable = (LayerDrawable) imageDrawable;
        GradientDrawable circleGradientLayerContent =
                (GradientDrawable) circleLayerDrawable.findDrawableByLayerId(layoutItemId);
        circleGradientLayerContent.setColor(color);
        return imageDrawable;
    }


}
