/*
 * Home screen of subject tiles, built from the subjects in the local database and placed in a
 * fixed order. onCreate sets up the views, the profile avatar, the default language, a Fetch
 * download listener, a network job and a daily sync alarm, and then builds the tiles. Tapping a
 * tile checks for a ChapterImage row for that subject and grade. With no row,
 * FetchPathsDownloadTask stores the image paths and their count in shared preferences and starts
 * DownloadService, and update() marks the row downloaded once the completed downloads in the group
 * match that count. The fields downloadImagesSubject and GradeId, the Helper statics
 * CURRENT_SUBJECTID, CURRENT_GRADE and CURRENT_COLOR, and the "fileCountHashmap" preference carry
 * state between these steps.
 */
package com.caltavo.muse.animation;

import android.Manifest;
import android.accounts.Account;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.UiModeManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.LayoutInflater;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caltavo.muse.R;
import com.caltavo.muse.Receivers.AlarmReceiver;
import com.caltavo.muse.Services.DownloadDbMethods;
import com.caltavo.muse.Services.DownloadService;
import com.caltavo.muse.Services.NetworkSchedulerService;
import com.caltavo.muse.activities.ChapterActivity;
import com.caltavo.muse.activities.LoginActivity;
import com.caltavo.muse.activities.ProfileActivity;
import com.caltavo.muse.activities.SettingActivity;
import com.caltavo.muse.baseActivity.BaseActivity;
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
import com.caltavo.muse.utils.SharedPreference;
import com.caltavo.muse.viewModel.ContentDirectoryViewModel;
import com.caltavo.muse.viewModel.SchoolCodeResponse;
import com.caltavo.muse.viewModel.Subject;
import com.takusemba.spotlight.OnTargetListener;
import com.takusemba.spotlight.Target;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Func;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Activity that owns the subject tiles, the profile button, the settings entry and the background
 * download and sync scheduling set up while the screen is created and started.
 */
public class SubjectAnimation extends BaseActivity {
    private static final String TAG = "MUSE";
    GifDrawable gifDrawable;
    LinearLayout containerBtnSubjects;
    ImageView ivProfile;
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    private Target firstTarget;
    /**
     * Set to this at the start of onCreate and used by listeners, the inner task and helpers that
     * need a Context, so code that reads it must run after that assignment.
     */
    private Activity context;
    /**
     * Created in initFetchListener during onCreate and closed in onDestroy; update() queries it
     * for completed downloads of the chapter-image group.
     */
    public Fetch fetch;
    FetchConfiguration fetchConfiguration;
    /**
     * Set to true once this subject's chapter images count as downloaded: either the task found no
     * paths, or update() saw every expected download completed.
     */
    boolean isCompleted = false;
    GifImageView gifImageView;
    TextView tvLoadingDescription;
    boolean isGif2 = false;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Set to true in onCreate so the first onResume after creation skips the grade-change rebuild,
     * since onCreate has just built the tiles; onResume clears it each time.
     */
    boolean skipMethod = false;
    /**
     * Both storage permissions are requested together whenever either one is missing, under
     * request code REQUEST_EXTERNAL_STORAGE.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Subject id of the last tile tapped while its chapter images were missing; update() writes
     * the downloaded flag against this id when the download group completes.
     */
    String downloadImagesSubject;
    /**
     * Grade id read when the tiles are built; used in the ChapterImage queries, the download task
     * and update(), so all of them refer to the same grade.
     */
    String GradeId;
    /**
     * Index into the game icon array. The timer thread advances it modulo the array length, so
     * with four icons it runs 0, 1, 2, 3, 0 and so on.
     */
    int imagePosition=0;
    /**
     * Only one icon timer is kept. Each call to subjectGameIconAnimation cancels the previous one
     * before storing the new one, and onDestroy cancels the last.
     */
    private Timer imageTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_animation);

        ProgressTracking.getCurrentTimeUsingCalendar(0);
        verifyStoragePermissions(SubjectAnimation.this);
        context = this;
        // scheduleJob uses JobScheduler, which is annotated for Lollipop and above, so older
        // devices skip the job.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scheduleJob();
        }
        AppController.CreateMaster(this);
        Helper.isLogin = false;

        // Finds the profile and tile container views and starts the shake and background
        // animations; later steps in onCreate depend on these views.
        initViews();

        Helper.setContentRootPath(SubjectAnimation.this, false);
        // Raised before the first onResume so that onResume does not rebuild the tiles built at
        // the end of this method.
        skipMethod = true;
        getProfileFromDb();
        initVideoLanguage();
        GenerateRandomColor generateRandomColor = new GenerateRandomColor(this, ivProfile);
        generateRandomColor.generateRandomBackgroundColor();

        initFetchListener();
        Log.d("setSyncAlarm", "setSyncAlarm IN ABOVE METHOD");
        // Builds a spotlight target over the hint view; the target is kept in firstTarget.
        startTutorial();
        // Registers the daily alarm that broadcasts to AlarmReceiver at the configured sync time.
        setSyncAlarm();

        // Subjects for this context are turned into ordered tiles by getSubjectList, which in turn
        // calls setSubjectOrder and generateSubjectsButtons.
        List<com.caltavo.muse.database.Subject> subjectList = getAllSubjects(context);
        getSubjectList(subjectList);

    }

    /**
     * Builds a spotlight Target whose overlay is the hint view, with empty start and end
     * callbacks, and stores it in firstTarget; the local list holds that single target.
     */
    private void startTutorial() {
        List<Target> targets = new ArrayList<>();

        View view = findViewById(R.id.iv_hint);

        targets.add(firstTarget = new Target.Builder()
                .setOverlay(view)
                .setOnTargetListener(new OnTargetListener() {
                    @Override
                    public void onStarted() {

                    }

                    @Override
                    public void onEnded() {

                    }
                })
                .build());
    }

    @Override
    protected void onStart() {
        super.onStart();
        requestSync(context);
        Intent intent = new Intent(this, NetworkSchedulerService.class);
        startService(intent);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops the task from posting icon changes to this activity after it
        // is gone. Closing fetch releases the instance obtained from the shared configuration.
        if (imageTimer != null)
            imageTimer.cancel();
        fetch.close();
        super.onDestroy();
    }

    /**
     * Writes a default language only when none is stored: the first entry of Helper.languages. An
     * existing choice is left as it is.
     */
    private void initVideoLanguage() {


        SharedPreference sharedPreference = new SharedPreference(context);
        String defaultLang = sharedPreference.getStringValue(getString(R.string.PREF_LANGUAGE));
        if (defaultLang == null) {
            sharedPreference.saveValueInSharedPreference(context.getString(R.string.PREF_LANGUAGE), Helper.languages[0]);
        }
    }




    /**
     * ivProfile must be assigned before startAnimationSubject, because shakeAnimation starts its
     * animation on that view.
     */
    private void initViews() {

        ivProfile = findViewById(R.id.btnProfile);
        containerBtnSubjects = findViewById(R.id.containerbtnSubjects);
        startAnimationSubject();
        setLoginUserName();
        ivProfile.setFocusable(true);
        // Gives visual feedback for focus-based navigation: the button drops to 50% opacity while
        // focused and returns to full opacity when focus leaves.
        ivProfile.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ivProfile.setAlpha(0.50f);
            } else {
                ivProfile.setAlpha(1.0f);
            }
        });

    }

    /**
     * A stored student with any name part wins over the school-code name; if neither has a usable
     * name, the name view keeps its layout text.
     */
    private void setLoginUserName() {
        SharedPreference sharedPreference = new SharedPreference(SubjectAnimation.this);
        SchoolCodeResponse schoolCodeResponse = Helper.getSchoolCodeResponse(context);
        Student student = sharedPreference.getStudentFromSharedPreferences(getResources().getString(R.string.PREF_STUDENT));

        if (student != null && (student.getFirstName() != null || student.getLastName() != null)) {
            TextView userName = findViewById(R.id.tvStudentName);
            // Null parts become empty strings and trim removes the joining space, so first "Sam"
            // with a null last name gives "Sam", and a null first name with last "Lee" gives
            // "Lee".
            String name = ((student.getFirstName() != null ? student.getFirstName() : "") + " " + (student.getLastName() != null ? student.getLastName() : "")).trim();
            userName.setText(name);
        } else if (schoolCodeResponse != null && schoolCodeResponse.getName() != null && !schoolCodeResponse.getName().equals("")) {
            TextView userName = findViewById(R.id.tvStudentName);
            String name = schoolCodeResponse.getName();
            userName.setText(name);
        }

    }

    /**
     * Puts subjects into a fixed display order by mapping each known id to a slot from 0 to 4,
     * then reading the slots in key order.
     */
    private ArrayList<Subject> setSubjectOrder(List<Subject> subjectList) {

        List<Subject> subjectsListTemp = new ArrayList<>();
        Map<Integer, Subject> map = new HashMap<>();
        for (int i = 0; i < subjectList.size(); i++) {
            if (subjectList.get(i).getId().equals("Math"))
                map.put(0, subjectList.get(i));
            if (subjectList.get(i).getId().equals("Urdu"))
                map.put(1, subjectList.get(i));
            if (subjectList.get(i).getId().equals("Science"))
                map.put(2, subjectList.get(i));
            if (subjectList.get(i).getId().equals("English"))
                map.put(3, subjectList.get(i));
            if (subjectList.get(i).getId().equals("Game"))
                map.put(4, subjectList.get(i));

        }
        // TreeMap sorts by key, giving Math, Urdu, Science, English, Game. Example: input
        // [Science, Game, Art, Math] gives [Math, Science, Game]. Ids outside these five are
        // dropped, and a repeated id keeps its last occurrence.
        Map<Integer, Subject> treeMap = new TreeMap<>(map);
        subjectsListTemp.addAll(treeMap.values());

        // The cast holds because subjectsListTemp was created as an ArrayList.
        return (ArrayList<Subject>) subjectsListTemp;
    }

    /**
     * Starts the profile shake and a background animation between the subject-animation colour and
     * the subject background colour.
     */
    private void startAnimationSubject() {
        shakeAnimation();
        BackgroundAnimation backgroundAnimation = new BackgroundAnimation(SubjectAnimation.this,
                getResources().getColor(R.color.colorSubjectAnimation), getResources().getColor(R.color.colorSubjectBg));
        backgroundAnimation.animateBackground();

    }


    /**
     * Turns database subjects into view-model subjects with a drawable, skipping "General
     * Knowledge", then orders them and builds the tiles.
     */
    private void getSubjectList(List<com.caltavo.muse.database.Subject> subjectDb) {

        ArrayList<Subject> subjectArrayList = new ArrayList<>();

        for (int i = 0; i < subjectDb.size(); i++) {

            String subjectName;
            subjectName = subjectDb.get(i).getId();
            if (!subjectName.equals("General Knowledge")) {

                getResources().getString(R.string.subject_icon_prefix);
                // Drawable names come from the subject id. For example "Math" becomes "ic_math",
                // and "Science" becomes "ic_science".
                String resourceString = "ic_" + subjectName.toLowerCase();
                // The name is given in full package:type/entry form, so the defType and package
                // arguments can be null.
                int resourceId = getResources().getIdentifier("com.caltavo.Muse5:drawable/" + resourceString, null, null);
                subjectArrayList.add(new Subject(subjectName, "", getResources().getDrawable(resourceId)));
            }

        }

        List<Subject> subjectsList = setSubjectOrder(subjectArrayList);
        generateSubjectsButtons((ArrayList<Subject>) subjectsList);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The avatar is reloaded on every resume, so an avatar changed on another screen is shown
        // on return.
        getProfileFromDb();
        if (!skipMethod) {

            // The flag is cleared before rebuilding so a grade change triggers exactly one
            // rebuild. The tiles are re-read from the database so they match the new grade.
            if (Helper.IS_GRADE_CHANGED) {
                Helper.IS_GRADE_CHANGED = false;
                List<com.caltavo.muse.database.Subject> subjectList = getAllSubjects(context);
                getSubjectList(subjectList);
            }

        }
        skipMethod = false;

    }

    /**
     * Cycles four game icons in an ImageSwitcher once per second, sliding the old icon out to the
     * right and the new one in from the left.
     */
    public void subjectGameIconAnimation(ImageSwitcher imgGameSubject) {
        int imgSetGame[] = {R.drawable.ic_dice_transparent, R.drawable.ic_handle_transparent,
                R.drawable.ic_castle_transparent, R.drawable.ic_rocket_transparent};

        // Cancels any timer from an earlier tile build, so only one task changes imagePosition at
        // a time.
        if (imageTimer != null)
            imageTimer.cancel();
        Timer imageTimerPrepare = new Timer();
        imageTimer = imageTimerPrepare;
        final TimerTask[] prepareTask = new TimerTask[1];
        prepareTask[0] = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread. The view update is posted to the UI thread, because
                // views may only be changed there.
                imagePosition = (imagePosition + 1) % imgSetGame.length;
                SubjectAnimation.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (imagePosition < imgSetGame.length)
                            imgGameSubject.setImageResource(imgSetGame[imagePosition]);
                    }
                });
            }
        };
        // First tick has no delay, then one every 1000 ms at a fixed rate.
        imageTimerPrepare.scheduleAtFixedRate(prepareTask[0], 0, 1000);

        Animation out = AnimationUtils
                .loadAnimation(this, android.R.anim.slide_out_right);
        Animation in = AnimationUtils.
                loadAnimation(this, android.R.anim.slide_in_left);
        imgGameSubject.setInAnimation(in);
        imgGameSubject.setOutAnimation(out);

        // The switcher asks this factory for its two child views. Each starts with the minimum
        // size from the dimension resources and the icon at the current imagePosition.
        imgGameSubject.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                ImageView iv = new ImageView(SubjectAnimation.this);
                int width = context.getResources().getDimensionPixelSize(R.dimen.iv_sub_width);
                int height = context.getResources().getDimensionPixelSize(R.dimen.iv_sub_height);


                iv.setMinimumWidth(width);
                iv.setMinimumHeight(height);
                iv.setImageResource(imgSetGame[imagePosition]);
                return iv;
            }
        });
    }

    //*********************Generate Subject buttons dynamically******************
    private void generateSubjectsButtons(ArrayList<Subject> subjectList) {
        // Old tiles are removed first, so a rebuild after a grade change replaces the set instead
        // of adding to it.
        containerBtnSubjects.removeAllViews();
        // Every tile gets weight 1 and width 0, so a weight sum equal to the tile count splits the
        // row evenly; five tiles each take a fifth.
        containerBtnSubjects.setWeightSum(subjectList.size());
        // Created once per build and shared by every long-press listener of that build, so it
        // gathers each subject that is long-pressed. Long-pressing Math and then Science gives
        // [Math, Science].
        ArrayList<String> subjectsId = new ArrayList<>();
        List<String> gradeList = new ArrayList<>();
        // The grade is read once per build and published to Helper.CURRENT_GRADE; every listener
        // created below uses this value.
        Helper.CURRENT_GRADE = GradeId = Helper.getGradeId(context);
        gradeList.add(GradeId);
        // Counts only non-game tiles, giving each its colour index in Helper.CURRENT_COLOR.
        int count = 0;

        for (int i = 0; i < subjectList.size(); i++) {
            if (subjectList.get(i).getId().equals(context.getString(R.string.subject_game))) {
                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                parms.weight = 1.0f;
                parms.gravity = Gravity.CENTER;

                final FrameLayout flContainer = findViewById(R.id.fl_subject_game);

                LayoutInflater layoutInflater = getLayoutInflater();
                // flContainer is passed only to obtain layout parameters; attachToRoot is false,
                // and the view is added to containerBtnSubjects instead.
                View view2 = layoutInflater.inflate(R.layout.activity_game_subject, flContainer, false);
                ImageView imgGameSubject = view2.findViewById(R.id.iv_subject_game);
                ImageSwitcher imgGameSubjects = view2.findViewById(R.id.isv_subject_game);
                // The game tile hides the static icon and shows the animated switcher; other tiles
                // do the opposite.
                imgGameSubject.setVisibility(View.GONE);
                imgGameSubjects.setVisibility(View.VISIBLE);

                view2.setLayoutParams(parms);

                containerBtnSubjects.addView(view2);
                view2.setVisibility(View.VISIBLE);

                subjectGameIconAnimation(imgGameSubjects);

                int subjectIndex = i;
                view2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The ChapterImage row for this subject and grade decides the path. No row
                        // means images still have to be fetched, and ChapterActivity is told so
                        // through the extra.
                        List<ChapterImage> images = AppController.getDaoSession(context).getChapterImageDao().queryBuilder()
                                .where(ChapterImageDao.Properties.SubjectId.eq(subjectList.get(subjectIndex).getId()), ChapterImageDao.Properties.GradeId.eq(GradeId))
                                .list();

                        if (images == null || images.size() == 0) {
                            // Recorded so that update() can mark the correct subject once the
                            // download group finishes.
                            downloadImagesSubject = subjectList.get(subjectIndex).getId();
                            Helper.CURRENT_SUBJECTID = subjectList.get(subjectIndex).getId();
                            FetchPathsDownloadTask fetchPathsDownloadTask = new FetchPathsDownloadTask(subjectList.get(subjectIndex).getId());
                            // ChapterActivity is opened right after the task is started, without
                            // waiting for the paths to be stored.
                            fetchPathsDownloadTask.execute();
                            Intent intent = new Intent(SubjectAnimation.this, ChapterActivity.class);
                            intent.putExtra("AreChapterImagesDownloaded", false);
                            SubjectAnimation.this.startActivity(intent);
                        } else {
                            Intent intent = new Intent(SubjectAnimation.this, ChapterActivity.class);
                            Helper.CURRENT_SUBJECTID = subjectList.get(subjectIndex).getId();
                            intent.putExtra("AreChapterImagesDownloaded", true);
                            SubjectAnimation.this.startActivity(intent);
                        }

                    }
                });

            } else {

                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                parms.weight = 1.0f;
                parms.gravity = Gravity.CENTER;

                final FrameLayout flContainer = findViewById(R.id.fl_subject_game);

                LayoutInflater layoutInflater = getLayoutInflater();
                View view2 = layoutInflater.inflate(R.layout.activity_game_subject, flContainer, false);
                ImageView imgGameSubject = view2.findViewById(R.id.iv_subject_game);
                ImageSwitcher imgGameSubjects = view2.findViewById(R.id.isv_subject_game);
                ImageView imgGameBackground = view2.findViewById(R.id.iv_background);
                TextView tvSubject = view2.findViewById(R.id.tv_subject_game);
                imgGameSubjects.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);

                // Only these four ids get their own background, icon and title. Any other id keeps
                // the inflated layout's defaults.
                if (subjectList.get(i).getId().equals("Math")) {
                    imgGameBackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_sub_math_bg));
                    imgGameSubject.setImageDrawable(getResources().getDrawable(R.drawable.ic_sub_math));
                    tvSubject.setText("Math");
                } else if (subjectList.get(i).getId().equals("Science")) {
                    imgGameBackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_sub_science_bg));
                    imgGameSubject.setImageDrawable(getResources().getDrawable(R.drawable.ic_sci_icon));
                    tvSubject.setText("Science");
                } else if (subjectList.get(i).getId().equals("English")) {
                    imgGameBackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_sub_english_bg));
                    imgGameSubject.setImageDrawable(getResources().getDrawable(R.drawable.ic_sub_eng));
                    tvSubject.setText("English");
                } else if (subjectList.get(i).getId().equals("Urdu")) {
                    imgGameBackground.setImageDrawable(getResources().getDrawable(R.drawable.urdu_bg));
                    imgGameSubject.setImageDrawable(getResources().getDrawable(R.drawable.urdu_icon));
                    tvSubject.setText("Urdu");
                }
                view2.setLayoutParams(parms);

                UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
                int subjectIndex = i;
                // Focus applies a multiply tint to the tile's icon; losing focus switches to the
                // navigation tint and resets the tile background.
                view2.setOnFocusChangeListener((view1, hasFocus) -> {
                    if (hasFocus) {
                        // The filter is applied to the view's own ImageView.
                        imgGameSubject.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorChapterUrduAnimation), PorterDuff.Mode.MULTIPLY));
                    } else {
                        imgGameSubject.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.navigationColor), PorterDuff.Mode.MULTIPLY));
                        view2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sub_game));
                    }

                });

                // Download subject on long press
                view2.setId(i);
                // Reads content paths for every subject gathered so far for the current grade,
                // saves them as the pending download list, and starts DownloadService to process
                // it.
                view2.setOnLongClickListener(v -> {
                    subjectsId.add(subjectList.get(subjectIndex).getId());
                    DownloadDbMethods downloadDbMethods = new DownloadDbMethods(context);
                    ArrayList<ContentDirectoryViewModel> contentDirPaths =  downloadDbMethods.getSubjectsPaths(subjectsId, gradeList, true);
                    Intent intent = new Intent(this, DownloadService.class);
                    SharedPreference sharedPreference = new SharedPreference(this);
                    sharedPreference.saveContentDirList(sharedPreference.PREF_CONTENT_DIRECTORY_DOWNLOAD_LIST, contentDirPaths);
                    this.startService(intent);

                    // Returning false leaves the long press unconsumed.
                    return false;
                });

                // Captured before count is incremented and the game tile is not counted. With
                // [Math, Urdu, Game, English] this gives Math 0, Urdu 1 and English 2.
                int colorStatePosition = count;
                view2.setOnClickListener(view -> {
                    List<ChapterImage> images = AppController.getDaoSession(context).getChapterImageDao().queryBuilder()
                            .where(ChapterImageDao.Properties.SubjectId.eq(subjectList.get(subjectIndex).getId()), ChapterImageDao.Properties.GradeId.eq(GradeId))
                            .list();

                    // Same decision as for the game tile, and it also stores the tile's colour
                    // index for ChapterActivity.
                    if (images == null || images.size() == 0) {
                        downloadImagesSubject = subjectList.get(subjectIndex).getId();
                        Helper.CURRENT_SUBJECTID = subjectList.get(subjectIndex).getId();
                        Helper.CURRENT_COLOR = colorStatePosition;
                        FetchPathsDownloadTask fetchPathsDownloadTask = new FetchPathsDownloadTask(subjectList.get(subjectIndex).getId());
                        fetchPathsDownloadTask.execute();
                        Intent intent = new Intent(this, ChapterActivity.class);
                        intent.putExtra("AreChapterImagesDownloaded", false);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, ChapterActivity.class);
                        Helper.CURRENT_SUBJECTID = subjectList.get(subjectIndex).getId();
                        Helper.CURRENT_COLOR = colorStatePosition;
                        intent.putExtra("AreChapterImagesDownloaded", true);
                        startActivity(intent);
                    }


                    // Logs the tap as a Subject Tap action against the subject id that was just
                    // set.
                    insertActionLog(context, 0, 0, 0, 0,
                            Helper.CURRENT_SUBJECTID, "Subject", "Tap", 0);
                });
                containerBtnSubjects.setGravity(Gravity.CENTER);
                containerBtnSubjects.addView(view2);
                count++;
            }

        }

    }

    /**
     * Fades the icon in with a decelerating alpha animation lasting (subPos + 2) seconds: position
     * 0 takes 2000 ms and position 2 takes 4000 ms.
     */
    private void setSubjectIconAnimation(int subPos, final ImageView imgSubject) {

        Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
        animation1.setInterpolator(new DecelerateInterpolator());
        animation1.setDuration((subPos + 2) * 1000);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(animation1);
        // setAnimation only attaches the animation; it starts when the view is next drawn.
        imgSubject.setAnimation(animationSet);

    }

    /**
     * Waits 10 ms on a new thread, then attaches the fade-in animation for the given position.
     */
    private void animationThread(int pos, ImageView imageIcon) {
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(10);
                    setSubjectIconAnimation(pos, imageIcon);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }.start();

    }

    private void shakeAnimation() {
        // The shake animation is loaded from resources and played once on the profile button; the
        // listener callbacks are empty.
        Animation animShake = AnimationUtils.loadAnimation(this, R.anim.shake_animation);
        ivProfile.startAnimation(animShake);
        animShake.setAnimationListener(new Animation.AnimationListener() {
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
     * A logged-in user goes to the profile screen; otherwise the sign-in dialog is shown.
     */
    public void onClickProfile(View view) {

        SharedPreference sharedPreference = new SharedPreference(context);
        if (sharedPreference.getBooleanValue(sharedPreference.IS_LOGIN))
            startActivity(new Intent(this, ProfileActivity.class));
        else {
            DialogUtils.showNewSigninDialog(context);
        }

    }

    /**
     * The avatar is a drawable name. A stored student is used first, then the school-code
     * response. When neither exists, the button is left unchanged.
     */
    private void getProfileFromDb() {
        int imgResourceId;
        SharedPreference sharedPreference = new SharedPreference(context);
        SchoolCodeResponse schoolCodeResponse = Helper.getSchoolCodeResponse(context);
        Student student = sharedPreference.getStudentFromSharedPreferences(getResources().getString(R.string.PREF_STUDENT));

        Resources resources = getResources();

        if (student != null) {

            String avatar = student.getAvatar();

            // With no avatar yet, GenerateRandomImages picks one for ivProfile. The returned name
            // is saved on the student in preferences, so the same avatar is reused on later loads.
            if (avatar == null) {
                GenerateRandomImages generateRandomImages = new GenerateRandomImages(context, ivProfile);
                String imageUri = generateRandomImages.setRandomBackgroundImage(true);
                student.setAvatar(imageUri);
                sharedPreference.saveStudentInSharedPreferences(context.getString(R.string.PREF_STUDENT), student);
            } else {
                // Resolves the stored name as a drawable in this app's package and sets it as the
                // button background.
                imgResourceId = resources.getIdentifier(avatar, "drawable", getPackageName());
                ivProfile.setBackgroundDrawable(getResources().getDrawable(imgResourceId));
            }
        } else if (schoolCodeResponse != null) {

            String avatar = schoolCodeResponse.getAvatar();
            if (avatar == null) {
                GenerateRandomImages generateRandomImages = new GenerateRandomImages(context, ivProfile);
                String imageUri = generateRandomImages.setRandomBackgroundImage(true);

                // Here the generated name is set only on the response object returned by Helper;
                // this method does not write it to preferences.
                schoolCodeResponse.setAvatar(imageUri);

            } else {
                imgResourceId = resources.getIdentifier(avatar, "drawable", getPackageName());
                ivProfile.setBackgroundDrawable(getResources().getDrawable(imgResourceId));
            }
        }
    }

    /**
     * Picks a random background for the given view and inserts its drawable name as a new Profile
     * row.
     */
    private void saveImageInDb(View profile) {

        Profile image = new Profile();
        GenerateRandomImages generateRandomImages = new GenerateRandomImages(SubjectAnimation.this, profile);
        String drawable = generateRandomImages.setRandomBackgroundImage(true);
        image.setProfileDrawable(drawable);
        AppController.getDaoSession(context).insert(image);
    }

    /**
     * Checks write and read storage permissions and asks for both in one request if either is not
     * granted.
     */
    public static void verifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionRead = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED || permissionRead != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);

        }
    }

    public void onClickSettings(View view) {

        LoginActivity loginActivity = new LoginActivity();

        // The settings screen opens whenever the parent dialog is dismissed. If the
        // language-changed flag is set, download status is updated first.
        loginActivity.showParentConfirmationDialog(context).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SharedPreference sharedPreference = new SharedPreference(context);
                Boolean isAlreadySet = sharedPreference.getBooleanValue(getString(R.string.PREF_LANGUAGE_CHANGED));
                if (isAlreadySet) {

                    updateDownloadStatusOnLangChange();
                }
                Intent intent = new Intent(context, SettingActivity.class);
                context.startActivity(intent);
            }
        });


    }

    /**
     * Upserts the downloaded flag for a subject and grade. A null subject does nothing. With no
     * row, a new one is inserted. Otherwise only the first matching row is updated.
     */
    public void saveChapterImageRow(String Subjectid, String gradeId, Boolean isDownloaded) {
        if (Subjectid != null) {

            List<ChapterImage> chapterImages = AppController.getDaoSession(context).getChapterImageDao().queryBuilder()
                    .where(ChapterImageDao.Properties.SubjectId.eq(Subjectid),
                            ChapterImageDao.Properties.GradeId.eq(gradeId))
                    .list();

            if (chapterImages.size() == 0) {
                ChapterImage chapterImage = new ChapterImage();
                chapterImage.setSubjectId(Subjectid);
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
     * Collects the chapter image paths for one subject in the background, records how many there
     * are, and then starts DownloadService from the main thread.
     */
    class FetchPathsDownloadTask extends AsyncTask <String,Boolean,Boolean>{
        String subject;
        Long chapterId;
        FetchPathsDownloadTask(String subject){
            this.subject=subject;
        }
        @Override
        protected Boolean doInBackground(String... strings) {
            List<String> subjectIdList = Arrays.asList(subject);
            ArrayList<String> SubjectId = new ArrayList<>(subjectIdList);
            List<Long> ChapterId = new ArrayList<>();
            // The single chapter id 0 forms the list whose text form, "[0]", becomes the key for
            // the file count.
            ChapterId.add(Long.valueOf(0));
            DownloadDbMethods downloadDbMethods = new DownloadDbMethods(context);
            ArrayList<ContentDirectoryViewModel> paths = downloadDbMethods.getChapterImagesPaths(context, SubjectId);
            SharedPreference sharedPreference = new SharedPreference(SubjectAnimation.this);
            HashMap<String, Integer> filesList;
            Log.d(TAG, "doInBackground: total paths:" + paths.size());
            if (paths.size() != 0) {
                Gson gson = new Gson();

                // A missing or empty stored map starts a fresh one; an existing map is parsed so
                // that counts stored under other keys are kept.
                if (sharedPreference.getStringValue("fileCountHashmap") != null) {
                    if (!sharedPreference.getStringValue("fileCountHashmap").isEmpty()) {
                        String json = sharedPreference.getStringValue("fileCountHashmap");
                        Type type = new TypeToken<HashMap<String, Integer>>() {
                        }.getType();
                        filesList = gson.fromJson(json, type);
                    } else {
                        filesList = new HashMap<>();
                    }
                } else
                    filesList = new HashMap<>();


                // The key is the chapter id list as text, e.g. "[0]"
                filesList.put(ChapterId + "", paths.size());
                String hashMap = gson.toJson(filesList);
                sharedPreference.saveValueInSharedPreference("fileCountHashmap", hashMap);
                // The paths are saved as the pending download list that DownloadService reads when
                // it starts in onPostExecute.
                sharedPreference.saveContentDirList(sharedPreference.PREF_CONTENT_DIRECTORY_DOWNLOAD_LIST, paths);

            } else {
                // No paths means there is nothing to download, so the subject is marked downloaded
                // for the current grade straight away.
                saveChapterImageRow(subject, GradeId, true);
                isCompleted = true;
            }


            return true;
        }

        @Override
        protected void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {

            // Runs on the main thread after doInBackground and starts the service whether or not
            // any paths were found.
            Intent intent = new Intent(SubjectAnimation.this, DownloadService.class);
            SubjectAnimation.this.startService(intent);
        }
    }


    //*********************Fetch Listener****************
    private void initFetchListener() {

        // Fetch instance from the shared configuration. Only onCompleted does any work, passing
        // the download to update(); the other callbacks are empty.
        fetchConfiguration = Helper.initFetchConfiguration(this);
        fetch = Fetch.Impl.getInstance(fetchConfiguration);
        fetch.addListener(new FetchListener() {
            @Override
            public void onWaitingNetwork(@NonNull Download download) {

            }

            @Override
            public void onStarted(@NonNull Download download, @NonNull List<? extends DownloadBlock> list, int i) {

            }

            @Override
            public void onDeleted(@NonNull Download download) {

            }

            @Override
            public void onDownloadBlockUpdated(@NonNull Download download, @NonNull DownloadBlock downloadBlock, int i) {

            }

            @Override
            public void onError(@NonNull Download download, @NonNull com.tonyodev.fetch2.Error error, @Nullable Throwable throwable) {

            }

            @Override
            public void onQueued(@NonNull Download download, boolean b) {

            }

            @Override
            public void onResumed(@NonNull Download download) {
            }

            @Override
            public void onRemoved(@NonNull Download download) {

            }

            @Override
            public void onProgress(@NonNull Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {

            }

            @Override
            public void onPaused(@NonNull Download download) {

            }

            @Override
            public void onCompleted(@NonNull Download download) {
                update(download);
            }

            @Override
            public void onAdded(@NonNull Download download) {

            }

            @Override
            public void onCancelled(@NonNull Download download) {

            }

        });


    }
    private void getMaxDate() {

    }

    /**
     * Reacts only to completed downloads that belong to the chapter-image group, and marks the
     * subject downloaded when every expected file in that group has completed.
     */
    public void update(Download download) {
        int subGroupID = 77;
        long chapterId = 0;
        // Group id is derived by Helper from the fixed sub-group 77 and chapter 0. It must match
        // the group that the downloads were queued under.
        int groupId = Helper.getGroupId(subGroupID, chapterId);
        switch (download.getStatus()) {

            case COMPLETED:
                if (download.getGroup() == groupId) {

                    int finalFileSize;
                    SharedPreference sharedPreference = new SharedPreference(context);
                    Gson gson = new Gson();
                    String json = sharedPreference.getStringValue("fileCountHashmap");
                    Type type = new TypeToken<HashMap<String, Long>>() {
                    }.getType();
                    HashMap<String, Long> filesList = gson.fromJson(json, type);
                    // The key "[0]" is built the same way FetchPathsDownloadTask writes it, from
                    // chapter id 0 wrapped in brackets. The stored number is read through Number,
                    // so its int value is used.
                    Number fileSize = filesList.get("[" + chapterId + "]");

                    if (fileSize != null) {
                        finalFileSize = fileSize.intValue();
                        List<com.tonyodev.fetch2.Status> status = new ArrayList<>();
                        status.add(com.tonyodev.fetch2.Status.COMPLETED);
                        // Asynchronously lists every completed download in the group. For example,
                        // with 12 expected files the row is written only after the callback
                        // returns 12, not at 11.
                        fetch.getDownloadsInGroupWithStatus(groupId, status, new Func<List<Download>>() {
                            @Override
                            public void call(List<Download> downloads) {

                                if (finalFileSize == downloads.size()) {
                                    // Uses downloadImagesSubject and GradeId as they stand when
                                    // the callback runs, meaning the last tile tapped without
                                    // images.
                                    saveChapterImageRow(downloadImagesSubject, GradeId, true);
                                    isCompleted = true;
                                }

                            }
                        });
                    }
                }
                break;
        }
    }

    /********
     * ****JOB SERVICE*******************************
     *************************/
//********************** TO SCHEDULE THE JOB **********************************
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void scheduleJob() {
        // Job id 0 runs NetworkSchedulerService 1 to 2 seconds after scheduling, on any network,
        // and is persisted across reboots. Scheduling again with the same id replaces the existing
        // job.
        JobInfo myJob = new JobInfo.Builder(0, new ComponentName(this, NetworkSchedulerService.class))
                .setMinimumLatency(1000)
                .setOverrideDeadline(2000)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPersisted(true)
                .build();
        JobScheduler jobScheduler =
                (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(myJob);

    }

    /**
     * Schedules an AlarmReceiver broadcast at today's Helper sync hour and minute, repeating once
     * a day.
     */
    private void setSyncAlarm() {
        Log.d("setSyncAlarm", "setSyncAlarm IN METHOD");
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        // Request code 0 and flags 0 give the same PendingIntent on every call, so later calls
        // target the same alarm.
        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(System.currentTimeMillis());
        // Only the hour and minute are changed; the date, seconds and milliseconds remain those of
        // the current time.
        calendar.set(Calendar.HOUR_OF_DAY, Helper.SYNC_HOUR_OF_THE_DAY);
        calendar.set(Calendar.MINUTE, Helper.SYNC_MINUTES);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
        }
        // A trigger time earlier than now fires right away, and later runs follow at one-day
        // intervals.
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);

    }


    /**
     * Turns on automatic sync for the app's authority on the sync account, then asks for an
     * immediate manual, expedited sync when the device is online.
     */
    public static void requestSync(Context context) {
        Account account = Helper.CreateSyncAccount(context);
        Bundle settingsBundle = new Bundle();

        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);

        String authority = context.getResources().getString(R.string.sync_content_authority);
        ContentResolver.setSyncAutomatically(account, authority, true);
        // Manual and expedited extras ask the sync framework to run this request ahead of queued
        // ones and to skip its usual deferral.
        if (InternetDetector.checkIntern(context) && account != null) {
            ContentResolver.requestSync(account, authority, settingsBundle);
        } else if (account == null) {
            Helper.CreateSyncAccount(context);
        } else {
            Toast.makeText(context, "Please Connect with internet", Toast.LENGTH_LONG).show();
        }


    }
}
