/*
 * Presents the home screen of subject buttons and starts the background sync and download
 * machinery behind it. On create it schedules a network job and a daily alarm, and registers a
 * listener on a shared Fetch downloader. It then reads the stored subjects, orders them, and
 * inflates one button per subject. Tapping a subject checks the local ChapterImage table for that
 * subject and grade. If no row exists, FetchPathsDownloadTask records how many image paths to
 * expect and starts DownloadService, and update() marks the subject downloaded once that many
 * downloads in the chapter-image group have completed.
 */
package com.caltavo.muse.activities;

import android.Manifest;
import android.accounts.Account;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.UiModeManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.core.app.ActivityCompat;
import androidx.multidex.MultiDex;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caltavo.muse.R;
import com.caltavo.muse.Receivers.AlarmReceiver;
import com.caltavo.muse.Services.DownloadDbMethods;
import com.caltavo.muse.Services.DownloadService;
import com.caltavo.muse.Services.NetworkSchedulerSdkService;
import com.caltavo.muse.Services.NetworkSchedulerService;
import com.caltavo.muse.animation.BackgroundAnimation;
import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.baseActivity.BaseExerciseActivity;
import com.caltavo.muse.database.ChapterImage;
import com.caltavo.muse.database.ChapterImageDao;
import com.caltavo.muse.database.Profile;
import com.caltavo.muse.database.Student;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.utils.DialogUtils;
import com.caltavo.muse.utils.GenerateRandomColor;
import com.caltavo.muse.utils.GenerateRandomImages;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.InternetDetector;
import com.caltavo.muse.utils.ProgressTracking;
import com.caltavo.muse.utils.RewardUtils;
import com.caltavo.muse.utils.SharedPreference;
import com.caltavo.muse.viewModel.ContentDirectoryViewModel;
import com.caltavo.muse.viewModel.SchoolCodeResponse;
import com.caltavo.muse.viewModel.Subject;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Func;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class SubjectsActivity extends BaseActivity {
    private static final String TAG = "MUSE";
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    /**
     * Shared Fetch downloader obtained in initFetchListener; it must exist before update() or
     * onDestroy run, since both call it without a null check.
     */
    public Fetch fetch;
    FetchConfiguration fetchConfiguration;
    TextView tvLoadingDescription;
    ImageView ivProfile;
    LinearLayout containerBtnSubjects;
    /**
     * Set to true when a subject's chapter images are known to be complete, either by update()
     * matching the expected file count or by the task finding no paths at all.
     */
    boolean isCompleted = false;
    boolean isGif2 = false;
    SharedPreference sharedPreference;
    /**
     * Subject id of the most recent tap that needed a download; update() marks this subject, so a
     * second tap before the first finishes retargets the completion.
     */
    String downloadImagesSubject;
    private Activity context;
    JobScheduler jobScheduler;
    FrameLayout frameLayout;
    boolean isSubjectOnBoarding;
    /**
     * True only between onCreate and the first onResume, so that resume does not rebuild the
     * buttons onCreate has just built.
     */
    boolean skipMethod = false;
    /**
     * Grade read in generateSubjectsButtons; the tap queries, update() and FetchPathsDownloadTask
     * all key ChapterImage rows on this value.
     */
    String GradeId;
    /**
     * Index into the game icon array, written by the Timer thread and read on the UI thread by the
     * switcher and its view factory.
     */
    int imagePosition = 0;
    /**
     * Kept so that a rebuild of the buttons or onDestroy can cancel the running icon cycle.
     */
    private Timer gameIconTimer;
    private FetchListener fetchListener;


    /**
     * Installs MultiDex against the base context before any other class loading the activity does.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Order matters here: initViews must run before getProfileFromDb and the colour generator,
     * because both use ivProfile, and initFetchListener must run before any tap can lead to
     * update().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MultiDex.install(this);

        setContentView(R.layout.activity_subjects);
        ProgressTracking.getCurrentTimeUsingCalendar(0);
        verifyStoragePermissions(this);
        context = this;
        // JobScheduler exists from Lollipop on; older devices fall back to FirebaseJobDispatcher
        // with a fixed tag, and mustSchedule throws rather than failing silently.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            scheduleJob();
        } else {
            FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
            Job myJob = dispatcher.newJobBuilder()
                    .setService(NetworkSchedulerSdkService.class)
                    .setTag("muse_data_sync")
                    .build();
            dispatcher.mustSchedule(myJob);
        }
        // Global setup runs before the views are built, so that later Helper and database calls
        // have it in place.
        AppController.CreateMaster(this);
        Helper.isLogin = false;
        initViews();
        Helper.setContentRootPath(this,false);
        // Tells the first onResume that the subject buttons below are already fresh.
        skipMethod = true;
        getProfileFromDb();
        initVideoLanguage();

        new GenerateRandomColor(this,ivProfile)
                .generateRandomBackgroundColor();

        // Initialize Fetch Download Worker
        initFetchListener();

        setSyncAlarm();

        // Builds the subject buttons once from the database; onResume only rebuilds them after a
        // grade change.
        List<com.caltavo.muse.database.Subject> subject = getAllSubjects(context);
        getSubjectList(subject);

        // A deep-link launch keeps the current content and topic so that the target screen can use
        // them; a normal launch clears them.
        if(!Helper.IS_DEEP_LINK){
            // reset Global Sharing Values
            Helper.CURRENT_CONTENTID = null;
            Helper.CURRENT_TOPICNAME = null;
        }
        // The field is assigned here, before onStart reads it.
        sharedPreference = new SharedPreference(context);
        RewardUtils rewardUtils = new RewardUtils();
        rewardUtils.generateScoreAndReward(context,
                rewardUtils.HOME_SCREEN,
                rewardUtils.CONDITION_ACTION_STARTED);
    }

    /**
     * Reads the onboarding flag on every start; the whole frame stays disabled until the flag is
     * true, and a missing flag reads as false here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isSubjectOnBoarding = sharedPreference.getBooleanValue(context.getResources().getString(R.string.PREF_IS_SUBJECT_ON_BOARDING));
        if (!isSubjectOnBoarding) {
            BaseExerciseActivity.enableDisableViewGroup(frameLayout, false);
        } else {
            BaseExerciseActivity.enableDisableViewGroup(frameLayout, true);
        }
        // Returning to this screen means no game is open, so both the in-memory flag and the
        // stored flag are cleared.
        Helper.IS_GAME_OPEN = false;
        new SharedPreference(this).saveValueInSharedPreference("IS_GAME_OPEN",false);
    }
    // set default language
    private void initVideoLanguage() {
        SharedPreference sharedPreference = new SharedPreference(context);
        String videoLanguage = sharedPreference.getStringValue(getString(R.string.PREF_LANGUAGE));
        // Only a missing value is replaced, so a language the user picked earlier survives every
        // launch; the default is the first entry of Helper.languages.
        if (videoLanguage == null){
            sharedPreference.saveValueInSharedPreference(getString(R.string.PREF_LANGUAGE), Helper.languages[0]);
        }
    }

    /**
     * Finds the three views, starts the profile and background animations, and fills in the name
     * label.
     */
    private void initViews() {

        // ImageView
        ivProfile = findViewById(R.id.btnProfile);


        // Linear Layout
        containerBtnSubjects = findViewById(R.id.containerbtnSubjects);

        // Frame Layout
        frameLayout = findViewById(R.id.layout);

        startAnimationSubject();

        setLoginUserName();

        ivProfile.setFocusable(true);
        // set onFocus Listener
        ivProfile.setOnFocusChangeListener((v, hasFocus) -> {

            // Half transparency marks the profile button as focused, for example under remote or
            // keyboard navigation; losing focus restores it.
            if (hasFocus) {
                ivProfile.setAlpha(0.5f);
            } else {
                ivProfile.setAlpha(1f);
            }
        });
    }

    /**
     * Prefers the stored student's name. The school-code name is used only when there is no
     * student or both of its names are null, and an empty school name leaves the label as laid
     * out.
     */
    private void setLoginUserName() {
        SharedPreference sharedPreference = new SharedPreference(this);
        SchoolCodeResponse schoolCodeResponse = Helper.getSchoolCodeResponse(context);
        Student studentResponse = sharedPreference.getStudentFromSharedPreferences(
                getResources().getString(R.string.PREF_STUDENT));
        if (studentResponse == null || (studentResponse.getFirstName() == null && studentResponse.getLastName() == null)) {
            if (schoolCodeResponse != null) {
                String name = schoolCodeResponse.getName();
                if (name != null && !name.equals("")) {
                    TextView textView = findViewById(R.id.tvStudentName);
                    textView.setText(schoolCodeResponse.getName());
                }
            }
        } else {
            // With a student present, the label shows the first name when it is not null,
            // otherwise the value computed into lName.
            TextView tvStudentName = findViewById(R.id.tvStudentName);
            String fName = studentResponse.getFirstName();
            String lName = " " + studentResponse.getLastName() != null ? studentResponse.getLastName(): "";
            tvStudentName.setText(fName != null ? fName: lName);
        }
    }

    /**
     * Places each known subject id into a fixed slot: Math 0, Urdu 1, Science 2, English 3, Game
     * 4. The TreeMap then returns them in that slot order. For example, input [English, Math,
     * Game] gives keys 3, 0 and 4 and output [Math, English, Game]. Ids outside these five are
     * dropped, and a repeated id keeps only its last occurrence.
     */
    private ArrayList<Subject> setSubjectOrder(List<Subject> subjects) {

        List<Subject> sortedSubject = new ArrayList<>();

        Map<Integer, Subject> subjectMap = new HashMap<>();
        for (int i = 0; i < subjects.size(); i++) {

            if (subjects.get(i).getId().equals("Math")) {
                subjectMap.put(0, subjects.get(i));

            }
            if (subjects.get(i).getId().equals("Urdu")) {
                subjectMap.put(1, subjects.get(i));

            }
            if (subjects.get(i).getId().equals("Science")) {
                subjectMap.put(2, subjects.get(i));

            }
            if (subjects.get(i).getId().equals("English")) {
                subjectMap.put(3, subjects.get(i));

            }
            if (subjects.get(i).getId().equals("Game")) {
                subjectMap.put(4, subjects.get(i));

            }
        }

        Map<Integer, Subject> map = new TreeMap<>(subjectMap);
        sortedSubject.addAll(map.values());
        // The cast holds because sortedSubject was created as an ArrayList.
        return (ArrayList<Subject>) sortedSubject;
    }

    /**
     * Shakes the profile button and cycles the screen background between the two subject colours.
     */
    private void startAnimationSubject() {
        //Animates Profile Button
        shakeAnimation();
        BackgroundAnimation subjectBgAnimation = new BackgroundAnimation(SubjectsActivity.this,
                getResources().getColor(R.color.colorSubjectAnimation),
                getResources().getColor(R.color.colorSubjectBg)
        );
        subjectBgAnimation.animateBackground();
    }

    /**
     * Converts database subjects into view-model subjects with icons, then orders them and
     * rebuilds the buttons. An empty list leaves the container empty.
     */
    private void getSubjectList(List<com.caltavo.muse.database.Subject> subject) {
        ArrayList<Subject> subjects = new ArrayList<>();
        for (int i = 0; i < subject.size(); i++) {
            String subjectId = subject.get(i).getId();
            // General Knowledge never gets a button on this screen.
            if (!subjectId.equals("General Knowledge")) {
                getResources().getString(R.string.subject_icon_prefix);
                // Resolves the icon by resource name, formed as "ic_" plus the lowercased id, for
                // example ic_math for Math.
                int imgId = getResources().getIdentifier("com.caltavo.Muse5:drawable/ic_" + subjectId.toLowerCase(), null, null);
                subjects.add(new Subject(subjectId, "", getResources().getDrawable(imgId)));
            }
        }
        subjects = setSubjectOrder(subjects);
        generateSubjectsButtons(subjects);
    }

    /**
     * Refreshes the avatar on every resume, since the profile screen may have changed it.
     */
    @Override
    protected void onResume() {
        super.onResume();


        getProfileFromDb();
        // After the first resume, the buttons are rebuilt only when another screen has set
        // IS_GRADE_CHANGED, and the flag is cleared so that this happens once per change.
        if (!skipMethod) {
            // on back stack get student profile from shared pref.
            // find out if student grade is changed then update page
            if (Helper.IS_GRADE_CHANGED) {
                List<com.caltavo.muse.database.Subject> subject = getAllSubjects(context);
                Helper.IS_GRADE_CHANGED = false;
                getSubjectList(subject);
            }
        }
        // Later resumes check for grade changes again.
        skipMethod = false;
        Helper.IS_DEEP_LINK = false;
        Helper.IS_GAME_OPEN = false;
        BaseExerciseActivity.toActivity = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Stops the icon Timer so its thread no longer posts image changes, and detaches the listener
     * so the shared Fetch instance stops calling update() on a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gameIconTimer != null) {
            gameIconTimer.cancel();
        }
        fetch.removeListener(fetchListener);
    }


    /**
     * Cycles the game button through four icons once per second, starting immediately. A Timer
     * thread advances imagePosition as 0, 1, 2, 3, 0 and so on. Because views may only be touched
     * on the main thread, each change is posted through runOnUiThread. The switcher's factory
     * builds its ImageViews at the minimum size from dimension resources, showing the current
     * position.
     */
    public void subjectGameIconAnimation(ImageSwitcher imageSwitcher) {

        final int imageArray[]={R.drawable.ic_dice_transparent,R.drawable.ic_handle_transparent,R.drawable.ic_castle_transparent,R.drawable.ic_rocket_transparent};

        // Stored in gameIconTimer so that the previous cycle can be cancelled when the buttons are
        // rebuilt.
        final Timer timer=new Timer();
        gameIconTimer = timer;
        timer.scheduleAtFixedRate(new TimerTask()
        {   @Override
        public void run()
        {
            // Wraps after the last icon; with four icons, position 3 goes back to 0.
            int nextPosition = imagePosition + 1;
            if (nextPosition >= imageArray.length){
                nextPosition =0;
            }
            imagePosition = nextPosition;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if(imagePosition <imageArray.length)
                    {
                        imageSwitcher.setImageResource(imageArray[imagePosition]);

                    }
                }
            });
        }

        },0,1000);

        Animation out = AnimationUtils.loadAnimation(this,android.R.anim.slide_out_right);
        imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,android.R.anim.slide_in_left));
        imageSwitcher.setOutAnimation(out);

        // The factory reads imagePosition at the moment each view is made, so the first icon shown
        // depends on where the cycle stands.
        imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {

                ImageView myView = new ImageView(SubjectsActivity.this);
                myView.setMinimumWidth(context.getResources().getDimensionPixelSize(R.dimen.iv_sub_width));
                myView.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.iv_sub_height));

                myView.setImageResource(imageArray[imagePosition]);

                return myView;
            }
        });
    }

    private void generateSubjectsButtons(final ArrayList<Subject> subjects) {
        // Clearing the old views and cancelling the old Timer lets this method run again after a
        // grade change without duplicating buttons or icon cycles.
        containerBtnSubjects.removeAllViews(); // Remove all Old Views
        if (gameIconTimer != null) {
            gameIconTimer.cancel();
            gameIconTimer = null;
        }
        // Every button gets weight 1 and width 0, so each takes an equal share, for example a
        // quarter each with four subjects.
        containerBtnSubjects.setWeightSum(subjects.size()); // Set Weight Sum
        List<String> gradeId = new ArrayList<>();
        // The grade is read afresh on each rebuild and published to Helper.CURRENT_GRADE for other
        // screens.
        GradeId = Helper.getGradeId(context);
        Helper.CURRENT_GRADE = GradeId;
        gradeId.add(GradeId);

        // Counts only non-game buttons. With the order Math, Urdu, Game, Math gets 0 and Urdu gets
        // 1; the game button neither uses nor advances the count.
        int colorCount = 0;

        for (int i = 0; i < subjects.size(); i++) {

            // The game subject is matched against a string resource rather than a literal, and
            // gets an animated icon switcher instead of a static icon.
            if (subjects.get(i).getId().equals(context.getString(R.string.subject_game))) {

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1.0f;
                layoutParams.gravity = Gravity.CENTER;

                FrameLayout container = findViewById(R.id.fl_subject_game);
                View itemView = getLayoutInflater().inflate(R.layout.activity_game_subject, container, false);

                ImageView gameSubject = itemView.findViewById(R.id.iv_subject_game);
                ImageSwitcher isvSubjectGame = itemView.findViewById(R.id.isv_subject_game);

                gameSubject.setVisibility(View.GONE);
                isvSubjectGame.setVisibility(View.VISIBLE);

                itemView.setLayoutParams(layoutParams);

                containerBtnSubjects.addView(itemView);

                // set zero index for auto focus to first subject button
                if (i == 0) itemView.setId(i);

                itemView.setVisibility(View.VISIBLE);

                // Starts the one-second icon cycle on this button's switcher.
                subjectGameIconAnimation(isvSubjectGame);

                final int FINALI = i;

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // get new list of chapters
                        List<ChapterImage> chapterImages = AppController.getDaoSession(context)
                                .getChapterImageDao()
                                .queryBuilder()
                                .where(ChapterImageDao.Properties.SubjectId.eq(subjects.get(FINALI).getId()),
                                        ChapterImageDao.Properties.GradeId.eq(GradeId))
                                .list();
                        // check if chapter list is exist then open chapter activity
                        if (chapterImages != null && chapterImages.size() != 0) {
                            // Only the existence of a row for this subject and grade decides the
                            // path, not its isDownloaded flag. Either way ChapterActivity opens,
                            // and the extra tells it whether images are already local.
                            Intent intent = new Intent(SubjectsActivity.this, ChapterActivity.class);
                            Helper.CURRENT_SUBJECTID = subjects.get(FINALI).getId();
                            intent.putExtra("AreChapterImagesDownloaded",true);
                            startActivity(intent);
                        } else {
                            // other wise call fetchPathsDownloadTask() method that download the chapter data
                            downloadImagesSubject = subjects.get(FINALI).getId();
                            // The global subject id is set before the task and the activity start,
                            // so that ChapterActivity and the later completion handling see this
                            // subject.
                            Helper.CURRENT_SUBJECTID = subjects.get(FINALI).getId();
                            new FetchPathsDownloadTask(subjects.get(FINALI).getId()).execute();
                            Intent intent = new Intent(SubjectsActivity.this, ChapterActivity.class);
                            intent.putExtra("AreChapterImagesDownloaded",false);
                            startActivity(intent);

                        }

                    }
                });
            }
            else {

                // Get Layout Parameters
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1.0f;
                layoutParams.gravity = Gravity.CENTER;

                // A 60-pixel start margin is applied only to the first button.
                if(i ==0){
                    layoutParams.setMarginStart(60);
                }

                FrameLayout container = findViewById(R.id.fl_subject_game);
                View itemView = getLayoutInflater().inflate(R.layout.activity_game_subject, container, false);

                ImageView gameSubject = itemView.findViewById(R.id.iv_subject_game);
                ImageSwitcher isvSubjectGame = itemView.findViewById(R.id.isv_subject_game);

                ImageView ivBackground = itemView.findViewById(R.id.iv_background);
                TextView tvSubject = itemView.findViewById(R.id.tv_subject_game);

                isvSubjectGame.setVisibility(View.GONE);
                // Regular subjects hide the switcher and keep the static icon.
                itemView.setVisibility(View.VISIBLE);

                // Any id not listed here keeps the layout's default image and text.
                if (subjects.get(i).getId().equals("Math")) {

                    ivBackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_sub_math_bg));
                    gameSubject.setImageDrawable(getResources().getDrawable(R.drawable.ic_sub_math));
                    tvSubject.setText("Math");

                } else if(subjects.get(i).getId().equals("Science")) {

                    ivBackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_sub_science_bg));
                    gameSubject.setImageDrawable(getResources().getDrawable(R.drawable.ic_sci_icon));
                    tvSubject.setText("Science");

                } else if(subjects.get(i).getId().equals("English")) {

                    ivBackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_sub_english_bg));
                    gameSubject.setImageDrawable(getResources().getDrawable(R.drawable.ic_sub_eng));
                    tvSubject.setText("English");

                } else if(subjects.get(i).getId().equals("Urdu")) {

                    ivBackground.setImageDrawable(getResources().getDrawable(R.drawable.urdu_bg));
                    gameSubject.setImageDrawable(getResources().getDrawable(R.drawable.urdu_icon));
                    tvSubject.setText("Urdu");
                }

                itemView.setLayoutParams(layoutParams);

                // for TV remote control
                UiModeManager uiModeManager = (UiModeManager) SubjectsActivity.this.getSystemService(SubjectsActivity.this.UI_MODE_SERVICE);
                // set onFocus Listener
                final int FINALI = i;
                // The focus handling serves remote and keyboard navigation; the button gets the
                // sub_game background only once focus leaves it.
                itemView.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                            // MULTIPLY tints the button's icon view. Losing focus switches it to
                            // the navigation colour.
                            gameSubject.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorChapterUrduAnimation), PorterDuff.Mode.MULTIPLY));
                    } else {
                            int color = getResources().getColor(R.color.navigationColor);
                            gameSubject.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
                        itemView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sub_game));
                    }
                });
                // Each regular button's id is its position, which focus navigation can use; the
                // first button gets id 0.
                itemView.setId(i);
                // subject color index to send to chapter activity
                final int COLOR_COUNT = colorCount;
                // Same lookup as for the game button, but it also publishes this button's colour
                // index so that ChapterActivity can match the subject's colour.
                itemView.setOnClickListener(v -> {
                    // get new list of chapters
                    List<ChapterImage> chapterImages = AppController.getDaoSession(context)
                            .getChapterImageDao()
                            .queryBuilder()
                            .where(ChapterImageDao.Properties.SubjectId.eq(subjects.get(FINALI).getId()),
                                    ChapterImageDao.Properties.GradeId.eq(GradeId))
                            .list();
                    // check if chapter list is exist then open chapter activity
                    if (chapterImages != null && chapterImages.size() != 0) {
                        Intent intent = new Intent(SubjectsActivity.this, ChapterActivity.class);
                        Helper.CURRENT_SUBJECTID = subjects.get(FINALI).getId();
                        Helper.CURRENT_COLOR = COLOR_COUNT;
                        intent.putExtra("AreChapterImagesDownloaded",true);
                        startActivity(intent);
                    } else {
                        // other wise call fetchPathsDownloadTask() method that download the chapter data
                        downloadImagesSubject = subjects.get(FINALI).getId();
                        Helper.CURRENT_SUBJECTID = subjects.get(FINALI).getId();
                        Helper.CURRENT_COLOR = COLOR_COUNT;
                        new FetchPathsDownloadTask(subjects.get(FINALI).getId()).execute();
                        Intent intent = new Intent(SubjectsActivity.this, ChapterActivity.class);
                        intent.putExtra("AreChapterImagesDownloaded",false);
                        startActivity(intent);

                    }
                    // Logs the tap with the subject id after navigation has started; every other
                    // numeric field is zero.
                    insertActionLog(context,0,
                            0,0,0,Helper.CURRENT_SUBJECTID,
                            "Subject","Tap",
                            0);

                });

                // for center of screen
                containerBtnSubjects.setGravity(Gravity.CENTER);

                containerBtnSubjects.addView(itemView);
                // Advanced after each regular button, so the next regular subject gets the next
                // colour.
                colorCount++; // use for different subject color
            }
        }
    }

    /**
     * Builds a fade-in whose length grows with the index: (i + 2) seconds, so index 0 fades over
     * 2000 ms and index 3 over 5000 ms.
     */
    private void setSubjectIconAnimation(int i, ImageView imageView) {
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration((i + 2) * 1000);

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeIn);
        imageView.setAnimation(animation);
    }

    /**
     * Starts a thread that sleeps 10 ms before attaching the fade from setSubjectIconAnimation; an
     * interrupt during the sleep skips the fade and only prints the stack trace.
     */
    private void animationThread(final int i, final ImageView imageView) {
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(10);
                    setSubjectIconAnimation(i, imageView);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        t.start();
    }

    /**
     * Plays the shake animation on the profile button once; the listener callbacks do nothing.
     */
    private void shakeAnimation() {
        Animation yoyo = AnimationUtils.loadAnimation(this, R.anim.shake_animation);
        ivProfile.startAnimation(yoyo);
        yoyo.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Opens the profile screen only for a logged-in user; anyone else gets the sign-in dialog.
     */
    public void onClickProfile(View view) {
        SharedPreference sharedPreference = new SharedPreference(context);
        boolean isLogin = sharedPreference.getBooleanValue(sharedPreference.IS_LOGIN);
        if(isLogin){
            Intent intent = new Intent(SubjectsActivity.this, ProfileActivity.class);
            startActivity(intent);
        }
        else{
            DialogUtils.showNewSigninDialog(context);
        }
    }

    public void onClickSettings(View view) {
    }

    /**
     * Shows the avatar of the stored student, or of the school-code response when there is no
     * student. When neither exists, the button keeps whatever background it has.
     */
    private void getProfileFromDb() {
        SharedPreference sharedPreference = new SharedPreference(context);
        SchoolCodeResponse schoolCodeResponse = Helper.getSchoolCodeResponse(context);
            Student studentResponse = sharedPreference.getStudentFromSharedPreferences(
                    getResources().getString(R.string.PREF_STUDENT));

            Resources resources = getResources();
            String profilePic;

            if (studentResponse != null) {

                profilePic = studentResponse.getAvatar();
                // A missing avatar is replaced by a random one, and the value is saved back, so
                // later loads show the same picture rather than a new random one.
                if (profilePic == null) {
                    studentResponse.setAvatar(new GenerateRandomImages(context,
                            ivProfile).setRandomBackgroundImage(true));

                    sharedPreference.saveStudentInSharedPreferences(
                            context.getString(R.string.PREF_STUDENT),
                            studentResponse);
                } else {
                    // The stored avatar is a drawable resource name, resolved to an id within this
                    // package.
                    int drId = resources.getIdentifier(profilePic, "drawable", getPackageName());
                    ivProfile.setBackgroundDrawable(getResources().getDrawable(drId));
                }
            } else if (schoolCodeResponse != null) {
                profilePic = schoolCodeResponse.getAvatar();
                if (profilePic == null) {
                    schoolCodeResponse.setAvatar(new GenerateRandomImages(context,
                            ivProfile).setRandomBackgroundImage(true));
                    sharedPreference.saveSchoolResponseInSharedPreferences(
                            context.getString(R.string.PREF_SCHOOL_CODE_RESPONSE),
                            schoolCodeResponse);
                } else {
                    int drId = resources.getIdentifier(profilePic, "drawable", getPackageName());
                    ivProfile.setBackgroundDrawable(getResources().getDrawable(drId));
                }
            }
    }

    /**
     * Inserts a new Profile row holding a random background image generated for the given view.
     */
    private void saveImageInDb(View view) {
        Profile profile = new Profile();
        profile.setProfileDrawable(new GenerateRandomImages(this, view)
                .setRandomBackgroundImage(true));
        AppController.getDaoSession(this).insert(profile);
    }


    /**
     * Keeps one ChapterImage row per subject and grade with the given download flag. A null
     * subject does nothing. When several rows match, only the first is updated.
     */
    public void saveChapterImageRow(final String subjectName, String gradeId,
                                    Boolean isDownloaded) {
        if (subjectName != null) {
            // get new list of chapters
            List<ChapterImage> chapterImages = AppController.getDaoSession(context)
                    .getChapterImageDao()
                    .queryBuilder()
                    .where(ChapterImageDao.Properties.SubjectId.eq(subjectName),
                            ChapterImageDao.Properties.GradeId.eq(gradeId))
                    .list();
            // No row yet, so a fresh one is created holding subject, grade and flag.
            if (chapterImages.size() == 0) {
                ChapterImage chapterImage = new ChapterImage();
                chapterImage.setSubjectId(subjectName);
                chapterImage.setGradeId(gradeId);
                chapterImage.setIsDownloaded(isDownloaded);
                AppController.getDaoSession(context).getChapterImageDao().insertOrReplace(chapterImage);
            } else {
                ChapterImage chapterImage = chapterImages.get(0);
                chapterImage.setIsDownloaded(isDownloaded);
                AppController.getDaoSession(context).getChapterImageDao().insertOrReplace(chapterImage);
            }
        }
    }

    /**
     * Registers a listener on the Fetch instance for this configuration. Only onCompleted acts,
     * handing each finished download to update(); every other event is ignored.
     */
    private void initFetchListener() {
        // Get Fetch Configuration
        fetchConfiguration = Helper.initFetchConfiguration(context);
        // getInstance returns a shared instance, so the listener must be removed in onDestroy.
        fetch = Fetch.Impl.getInstance(fetchConfiguration);
        fetchListener = new FetchListener() {
            @Override
            public void onWaitingNetwork(@NotNull Download download) {
            }

            @Override
            public void onStarted(@NotNull Download download, @NotNull List<? extends DownloadBlock> list, int i) {
            }

            @Override
            public void onQueued(@NotNull Download download, boolean b) {
            }

            @Override
            public void onProgress(@NotNull Download download, long l, long l1) {
            }

            @Override
            public void onResumed(@NotNull Download download) {
            }

            @Override
            public void onRemoved(@NotNull Download download) {
            }

            @Override
            public void onPaused(@NotNull Download download) {
            }

            @Override
            public void onError(@NotNull Download download, @NotNull com.tonyodev.fetch2.Error error, @Nullable Throwable throwable) {
            }

            @Override
            public void onDownloadBlockUpdated(@NotNull Download download, @NotNull DownloadBlock downloadBlock, int i) {
            }

            @Override
            public void onDeleted(@NotNull Download download) {
            }

            @Override
            public void onCompleted(@NotNull Download download) {
                update(download);
            }

            @Override
            public void onCancelled(@NotNull Download download) {
            }

            @Override
            public void onAdded(@NotNull Download download) {
            }
        };
        fetch.addListener(fetchListener);
    }

    /**
     * Handles a finished download only if it belongs to the chapter-image group for id 0. It
     * compares the expected file count saved by FetchPathsDownloadTask with the number of
     * completed downloads in that group. The subject is marked downloaded only when the two are
     * equal.
     */
    public void update(final Download download) {
        final int id = Helper.getGroupId(Helper.DownloadLevel.CHAPTER_IMAGES,0L);
        if (download.getGroup()==id) {
            switch (download.getStatus()) {
                case COMPLETED: {

                    Gson gson = new Gson();
                    HashMap<String, Long> fileCountHashmap;
                    SharedPreference pref = new SharedPreference(context);
                    // The stored map was written with Integer values; Gson reads the same JSON
                    // numbers back as Long here.
                    String json = pref.getStringValue("fileCountHashmap");
                    Type type = new TypeToken<HashMap<String, Long>>() {
                    }.getType();
                    fileCountHashmap = gson.fromJson(json, type);

                    // update only when new data found in getList subject from db
                    Long ff = fileCountHashmap.get("[0]");
                    if (ff != null) {
                        final Integer finalFileSize = ff.intValue();
                        List<Status> statuses = new ArrayList<>();
                        statuses.add(Status.COMPLETED);
                        // The completed-downloads query is asynchronous; the count check and the
                        // database write run in its callback.
                        fetch.getDownloadsInGroupWithStatus(id, statuses, new Func<List<Download>>() {
                            @Override
                            public void call(@NotNull List<Download> downloads) {
                                // For example, with 12 paths recorded, downloads 1 to 11 leave the
                                // row untouched and the 12th completion marks the subject.
                                if (finalFileSize == downloads.size()) {
                                    // update by size for images only
                                    saveChapterImageRow(downloadImagesSubject, GradeId, true);
                                    isCompleted = true;
                                }

                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Schedules NetworkSchedulerService as job id 1 to run after 1 to 2 seconds on any network.
     * The job is persisted across reboots, and scheduling id 1 again on a later create replaces
     * the pending job rather than adding another.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void scheduleJob() {
        JobInfo myJobInfo = new JobInfo.Builder(1, new ComponentName(this, NetworkSchedulerService.class))
                .setMinimumLatency(1000)
                .setOverrideDeadline(2000)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPersisted(true)
                .build();

        jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);

        jobScheduler.schedule(myJobInfo);
    }

    /**
     * Sets the start to today at Helper's sync hour and minute; seconds and milliseconds keep
     * their current values. If that time has already passed today, the first alarm is due at once.
     * From Marshmallow on, an exact alarm that may fire during idle is also set. The repeating
     * alarm fires daily through the same PendingIntent, request code 0.
     */
    private void setSyncAlarm() {
        // Sync data from server every 24 hours
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        java.util.Calendar alarmStartTime = java.util.Calendar.getInstance();
        alarmStartTime.setTimeInMillis(System.currentTimeMillis());
        alarmStartTime.set(java.util.Calendar.HOUR_OF_DAY, Helper.SYNC_HOUR_OF_THE_DAY);
        alarmStartTime.set(java.util.Calendar.MINUTE, Helper.SYNC_MINUTES);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // only for Marshmallow and newer versions
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                    alarmStartTime.getTimeInMillis(), alarmIntent);
        }

        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,
                alarmStartTime.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY,
                alarmIntent);

    }

    private void getMaxDate() {
    }
    /**
     * Turns on automatic sync for the app account and the authority from resources. With internet
     * and an account, it requests a manual, expedited sync. Without an account it tries to create
     * one; with an account but no internet it shows a toast.
     */
    public static void requestSync(Context context) {

        final String authority = context.getResources().getString(R.string.sync_content_authority);

        Account account = Helper.CreateSyncAccount(context);
        Bundle settingsBundle = new Bundle();
        settingsBundle.putBoolean(
                ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putBoolean(
                ContentResolver.SYNC_EXTRAS_EXPEDITED, true);

        ContentResolver.setSyncAutomatically(account, authority, true);
        if (InternetDetector.checkIntern(context) && account != null) {
            ContentResolver.requestSync(
                    account,
                    authority,
                    settingsBundle);
        } else {
            if (account == null) {
                Helper.CreateSyncAccount(context);
            } else {
                Toast.makeText(context, "Please Connect with internet", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Prepares a subject's chapter-image download off the main thread, then starts DownloadService
     * on the main thread. The subject comes from the constructor; the execute arguments are not
     * read.
     */
    class FetchPathsDownloadTask extends AsyncTask<String, Boolean, Boolean> {
        String subject;
        Long chapterId;

        FetchPathsDownloadTask(String subject) {
            super();
            this.subject = subject;
        }

        @Override
        protected Boolean doInBackground(String... strings) {

            Boolean added = true;
            // Path lookup takes a list of subjects; here it holds only the tapped one.
            ArrayList<String> subjectNames = new ArrayList<>(Arrays.asList(subject));
            List<Long> chapterIds = new ArrayList<>();
            chapterIds.add(0L);
            ArrayList<ContentDirectoryViewModel> chapterImages = new DownloadDbMethods(SubjectsActivity.this.context)
                    .getChapterImagesPaths(SubjectsActivity.this.context,subjectNames);
            SharedPreference sharedPreference = new SharedPreference(SubjectsActivity.this);
            Log.d(TAG, "doInBackground: total paths:" + chapterImages.size());

            // Writes the expected file count into a JSON map kept in preferences, adding to any
            // map already stored, and saves the path list for the download service to read. The
            // count goes under the key "[0]", the string form of chapterIds, which is the key
            // update() reads back.
            if (chapterImages.size() != 0) {
                Gson gson = new Gson();
                HashMap<String, Integer> fileCountHashmap;
                String json;
                Type type;
                if (sharedPreference.getStringValue("fileCountHashmap") != null
                        && sharedPreference.getStringValue("fileCountHashmap") != "") {
                    json = sharedPreference.getStringValue("fileCountHashmap");
                    type = new TypeToken<HashMap<String, Integer>>() {
                    }.getType();
                    fileCountHashmap = gson.fromJson(json, type);
                } else {
                    fileCountHashmap = new HashMap<>();
                }
                fileCountHashmap.put(chapterIds + "", chapterImages.size());
                sharedPreference.saveValueInSharedPreference("fileCountHashmap",
                        gson.toJson(fileCountHashmap));
                sharedPreference.saveContentDirList(
                        sharedPreference.PREF_CONTENT_DIRECTORY_DOWNLOAD_LIST,
                        chapterImages);
            } else {
                // if no files exist then mark the subject as downloaded
                SubjectsActivity.this.saveChapterImageRow(subject,GradeId,true);
                isCompleted = true;
            }
            return added;
        }

        @Override
        protected void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);
        }

        /**
         * DownloadService is started even when no paths were found and the subject was already
         * marked downloaded.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            Intent intent = new Intent(SubjectsActivity.this, DownloadService.class);
            startService(intent);
        }
    }
}
