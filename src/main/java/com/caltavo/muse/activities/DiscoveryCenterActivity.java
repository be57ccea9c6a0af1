/*
 * Acts as the app's home screen: it shows discovery header rows and one button per subject, all
 * read from the local database, and it links those buttons to the chapter-image downloads.
 * onCreate builds the views, profile, sync job, daily sync alarm, download listener and subject
 * buttons. onStart rebuilds the discovery lists, locks the screen for the onboarding tutorial and
 * shows the score. A subject tap with no ChapterImage row for its subject and grade runs
 * FetchPathsDownloadTask, which stores the expected file count in the "fileCountHashmap"
 * preference and starts DownloadService. update() later compares that count with Fetch's completed
 * downloads and marks the row done. Much of the state is shared through static Helper fields and
 * SharedPreference keys.
 */
package com.caltavo.muse.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.UiModeManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.multidex.MultiDex;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;
import com.caltavo.muse.R;
import com.caltavo.muse.Receivers.AlarmReceiver;
import com.caltavo.muse.Services.DownloadDbMethods;
import com.caltavo.muse.Services.DownloadService;
import com.caltavo.muse.Services.NetworkSchedulerSdkService;
import com.caltavo.muse.Services.NetworkSchedulerService;
import com.caltavo.muse.adapters.DiscoveryCenterAdapter;
import com.caltavo.muse.adapters.DiscoveryCenterHeaderAdapter;
import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.baseActivity.BaseExerciseActivity;
import com.caltavo.muse.database.AppHeader;
import com.caltavo.muse.database.AppHeaderContents;
import com.caltavo.muse.database.AppHeaderContentsDao;
import com.caltavo.muse.database.ChapterImageDao;
import com.caltavo.muse.database.Student;
import com.caltavo.muse.datasource.DiscoveryCenter;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.utils.DialogUtils;
import com.caltavo.muse.utils.GenerateRandomColor;
import com.caltavo.muse.utils.GenerateRandomImages;
import com.caltavo.muse.utils.Helper;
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
import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Func;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class DiscoveryCenterActivity extends BaseActivity {
    /**
     * Request code sent with the storage permission request in verifyStoragePermissions.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both storage permissions are requested together whenever either one is missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private Activity context;
    ScrollView discoveryScrollView;
    /**
     * Set by the close button or by a failed age check in the parent confirmation dialog, then
     * read by the dismiss listener in onClickSettings.
     */
    private boolean isCross;
    /**
     * True only after the parent dialog accepted an age; together with isCross it picks where
     * onClickSettings goes on dismiss.
     */
    private boolean isParent;
    ImageView ivProfile;
    LinearLayout containerBtnSubjects;
    ConstraintLayout ccMainContainer;
    JobScheduler jobScheduler;
    SharedPreference sharedPreference;
    TextView tvUserScore;
    RecyclerView recyclerView;
    String GradeId;
    String downloadImagesSubject;
    /**
     * Cached copy of the onboarding-done preference, refreshed on every onStart.
     */
    boolean isSubjectOnBoarding;
    /**
     * Passed by value into the download tasks, so changes the tasks make to their own copy never
     * reach this field; only update() sets it true.
     */
    boolean isCompleted = false;
    /**
     * Set in onCreate so the first onResume after creation skips the grade-change reload, because
     * onCreate has just built the subject buttons; onResume clears it again.
     */
    boolean skipMethod = false;
    /**
     * Download manager taken from Helper's configuration; initFetchListener attaches the listener
     * that feeds update(), and onDestroy detaches it.
     */
    public Fetch fetch;
    FetchListener fetchListener;
    /**
     * At most one icon-cycling timer is kept; subjectGameIconAnimation cancels the old one before
     * starting another, and onDestroy cancels the last.
     */
    Timer gameIconTimer;
    FetchConfiguration fetchConfiguration;
    RecyclerView rvHeaderContent;
    RecyclerView rvBottomContent;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed before classes in secondary dex files are loaded, and
        // attachBaseContext runs before onCreate.
        MultiDex.install(base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        MultiDex.install(this);
        setContentView(R.layout.activity_discovery_center);
        sharedPreference = new SharedPreference(context);
        // Helper.isLogin is cleared here and again after the master setup below.
        Helper.isLogin = false;
        skipMethod = true;
        ProgressTracking.getCurrentTimeUsingCalendar(0);
        // Asks for storage permission early because later steps read and write downloaded images
        // under Helper.LOCAL_PATH.
        verifyStoragePermissions(this);
        context = this;
        // The grade is put into Helper first, because getProfileFromDb shows Helper.CURRENT_GRADE
        // as its grade label.
        Helper.CURRENT_GRADE = Helper.getGradeId(this);
        SharedPreference sharedPreference = new SharedPreference(context);
        // isGuest holds the IS_LOGIN preference; when it is true, a one-off sync job is queued,
        // through JobScheduler on Lollipop and later and through Firebase JobDispatcher on older
        // devices.
        boolean isGuest = sharedPreference.getBooleanValue(sharedPreference.IS_LOGIN);
        if (isGuest) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                scheduleJob();
            } else {
                FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
                dispatcher.mustSchedule(dispatcher.newJobBuilder()
                        .setService(NetworkSchedulerSdkService.class)
                        .setTag("muse_data_sync").build());
            }
        }
        AppController.CreateMaster(this);
        Helper.isLogin = false;
        // initViews has to run before getProfileFromDb and GenerateRandomColor, since both use
        // ivProfile, which is looked up here.
        initViews();
        Helper.setContentRootPath(this, false);
        getProfileFromDb();
        initVideoLanguage();
        GenerateRandomColor randomColor = new GenerateRandomColor(this, ivProfile);
        randomColor.generateRandomBackgroundColor();
        // The download listener is registered before any subject button exists, so completions of
        // downloads started by later taps reach update().
        initFetchListener();
        setSyncAlarm();
        // The database subject rows are turned into ordered subject buttons.
        List<com.caltavo.muse.database.Subject> list = getAllSubjects(context);
        getSubjectList(list);
        setNullContentValues();
        // recyclerView is assigned here, before onStart attaches its onboarding touch blocker to
        // it.
        recyclerView = findViewById(R.id.rv_app_header);
    }

    /**
     * Reads the Wi-Fi MAC address and shows it in a toast; when none is reported, the explanatory
     * message itself is returned instead of an address.
     */
    public String getMacAddress(final Context context) {
        WifiManager wimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String macAddress = wimanager.getConnectionInfo().getMacAddress();
        if (macAddress == null) {
            macAddress = "Device don't have mac address or wi-fi is disabled";
            Toast.makeText(context, macAddress, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Adress of Device:" + macAddress, Toast.LENGTH_SHORT).show();
        }

        return macAddress;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The discovery lists are rebuilt on every start, so header data changed while the screen
        // was hidden shows on return.
        SetDiscoveryContent();
        // Helper.CURRENT_SUBJECTID is null until a subject is picked. When it is "Urdu", the
        // onboarding lock, the name refresh and the re-enabling below are all skipped.
        if (!"Urdu".equals(Helper.CURRENT_SUBJECTID)) {
            isSubjectOnBoarding = sharedPreference.getBooleanValue(context.getResources().getString(R.string.PREF_IS_SUBJECT_ON_BOARDING));
            // Until onboarding is marked done, the main container is disabled, touches to the
            // header list and scroll view are swallowed, and the tutorial is started.
            if (!isSubjectOnBoarding) {
                BaseExerciseActivity.enableDisableViewGroup(ccMainContainer, false);
                recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                        // Returning true intercepts the touch; the preference is read again on
                        // every event, so the block lifts as soon as the onboarding flag turns
                        // true.
                        return !sharedPreference.getBooleanValue(context.getResources().getString(R.string.PREF_IS_SUBJECT_ON_BOARDING));
                    }

                    @Override
                    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

                    }

                    @Override
                    public void onRequestDisallowInterceptTouchEvent(boolean b) {

                    }
                });
                discoveryScrollView.setEnabled(false);
                // A touch listener that returns true consumes the event, so the scroll view does
                // not scroll while onboarding is pending.
                discoveryScrollView.setOnTouchListener((v, event) -> !sharedPreference.getBooleanValue(context.getResources().getString(R.string.PREF_IS_SUBJECT_ON_BOARDING)));
                // post defers the tutorial until the scroll view has been attached and laid out.
                discoveryScrollView.post(() -> new com.caltavo.muse.animation.AppTutorial(context).startDiscoveryTutorial());
            }
            // These lines run whether or not the onboarding branch ran, so the container ends up
            // enabled; during onboarding only the touch listeners above keep the list and scroll
            // view from reacting.
            setLoginUserName();
            discoveryScrollView.setEnabled(true);
            BaseExerciseActivity.enableDisableViewGroup(ccMainContainer, true);
        }
        // The game-open flag is cleared both in memory and in preferences, because returning to
        // this screen means no game is showing.
        Helper.IS_GAME_OPEN = false;
        SharedPreference p = new SharedPreference(this);
        p.saveValueInSharedPreference("IS_GAME_OPEN", false);
        int userScore = RewardUtils.getUserScore(context);
        // A score of -1 clears all preferences and sends the user to login.
        if (userScore == -1) {
            switchToLoginActivity();
        }
        // A score of 0 leaves the label with the text from the layout.
        if (userScore != 0) {
            tvUserScore.setText(String.valueOf(userScore));

            // larger font size for long scores
            int length = String.valueOf(tvUserScore.getText()).length();
            // A score of 12345 has five characters, so it gets the large dimension; 9999 keeps the
            // default size.
            if (length > 4) {
                Log.d("FONT_CHECK", "FONT_CHECK CHECK 1");
                tvUserScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_screen_points_tv_size_large_number));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile picture and grade are refreshed on each resume, because they may have
        // changed on another screen.
        getProfileFromDb();
        if (!skipMethod) {
            // The grade-change flag is read once and reset, so the subject buttons are rebuilt a
            // single time for each change.
            if (Helper.IS_GRADE_CHANGED) {
                Helper.IS_GRADE_CHANGED = false;
                getSubjectList(getAllSubjects(context));
            }
        }
        skipMethod = false;
        // The deep-link, game and pending-target state is cleared once the home screen is in
        // front.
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
        // The sync job is cancelled when the screen stops; it is queued again only in onCreate.
        cancelJobSchedule();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The timer and download listener are released here because both hold references back to
        // this activity.
        cancelJobSchedule();
        if (gameIconTimer != null) {
            gameIconTimer.cancel();
        }
        if (fetch != null && fetchListener != null) {
            fetch.removeListener(fetchListener);
        }
        super.onDestroy();
    }

    /**
     * Queues the same sync job as onCreate, but without checking the login preference.
     */
    private void setScheduleJob() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scheduleJob();
        } else {
            FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
            dispatcher.mustSchedule(dispatcher.newJobBuilder()
                    .setService(NetworkSchedulerSdkService.class)
                    .setTag("muse_data_sync").build());
        }
    }

    /**
     * The current content and topic are cleared unless a deep link is being handled, so a
     * deep-link target survives creation; onResume clears IS_DEEP_LINK afterwards.
     */
    private void setNullContentValues() {
        if (!Helper.IS_DEEP_LINK) {
            Helper.CURRENT_CONTENTID = null;
            Helper.CURRENT_TOPICNAME = null;
        }
    }

    /**
     * The first app header fills the horizontal top list and its title label; every later header
     * goes, with its contents, into a map shown by the vertical bottom list. With three headers,
     * header 0 is on top and headers 1 and 2 are below. The bottom list and its separator are
     * visible only when there is more than one header.
     */
    private void SetDiscoveryContent() {
        rvHeaderContent = findViewById(R.id.rv_app_header);
        rvBottomContent = findViewById(R.id.rv_bottom_content);
        View view = findViewById(R.id.horizontal_separator);
        DiscoveryCenter discoveryCenter = new DiscoveryCenter(this);
        List<AppHeader> appHeaderList = discoveryCenter.getAppHeaderData();
        HashMap<AppHeader, List<AppHeaderContents>> appHeaderContentsMap = new HashMap<>();
        if (appHeaderList != null && appHeaderList.size() > 1) {
            rvBottomContent.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        } else {
            rvBottomContent.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
        if (appHeaderList != null && appHeaderList.size() > 0) {
            for (int i = 0; i < appHeaderList.size(); i++) {
                List<AppHeaderContents> appHeaderContentsList = discoveryCenter.getAppHeaderContentsData(appHeaderList.get(i).getId());
                if (i == 0) {
                    // The download check runs only for the first header; true means no header
                    // content has an image path, and false means a background download was started
                    // or no headers exist, and this flag is passed to the top list's adapter.
                    boolean isDownloaded = DownloadHeaderImages();
                    TextView textView = findViewById(R.id.tv_most_recent);
                    textView.setText(appHeaderList.get(i).getTitle());
                    mappingAppHeaderData(appHeaderContentsList, isDownloaded);
                } else {
                    appHeaderContentsMap.put(appHeaderList.get(i), appHeaderContentsList);
                }
            }
            // The bottom adapter is set only when there is at least one header after the first.
            if (appHeaderContentsMap.size() > 0) {
                DiscoveryCenterAdapter adapter = new DiscoveryCenterAdapter(context, appHeaderContentsMap, this);
                rvBottomContent.setHasFixedSize(true);
                rvBottomContent.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                rvBottomContent.setAdapter(adapter);
            }
        }
    }

    /**
     * Builds the horizontal, fixed-size top list from the first header's contents and the
     * image-ready flag.
     */
    private void mappingAppHeaderData(List<AppHeaderContents> appHeaderContentsList, boolean isDownloaded) {
        DiscoveryCenterHeaderAdapter adapter = new DiscoveryCenterHeaderAdapter(this, context, appHeaderContentsList, isDownloaded);
        rvHeaderContent.setHasFixedSize(true);
        rvHeaderContent.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvHeaderContent.setAdapter(adapter);
    }

    private void initVideoLanguage() {
        SharedPreference sharedPreference = new SharedPreference(context);
        String language = sharedPreference.getStringValue(getString(R.string.PREF_LANGUAGE));
        // A missing or empty language preference is set to the first entry of Helper.languages, so
        // later readers always find a value.
        if (language == null || language.equals("")) {
            sharedPreference.saveValueInSharedPreference(getString(R.string.PREF_LANGUAGE), Helper.languages[0]);
        }
    }

    private void initViews() {
        ivProfile = findViewById(R.id.iv_profile);
        containerBtnSubjects = findViewById(R.id.containerbtnSubjects);
        ccMainContainer = findViewById(R.id.cc_main_container);
        discoveryScrollView = findViewById(R.id.scrollView2);
        tvUserScore = findViewById(R.id.tv_points_number);
        // The name label is filled here and again on each onStart.
        setLoginUserName();
        this.ivProfile.setFocusable(true);

        // The profile image drops to half opacity while it holds focus and returns to full opacity
        // when focus leaves.
        ivProfile.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ivProfile.setAlpha(.5f);
            } else {
                ivProfile.setAlpha(1f);
            }
        });
    }

    /**
     * The school-code name is used when it is non-empty; otherwise the student's first and last
     * names are joined and trimmed, so first name "Sam" with no last name shows "Sam". When
     * neither source has a name, the label is left unchanged.
     */
    private void setLoginUserName() {
        SharedPreference sharedPreference = new SharedPreference(this);
        SchoolCodeResponse schoolCodeResponse = Helper.getSchoolCodeResponse(context);
        Student student = sharedPreference.getStudentFromSharedPreferences(
                getResources().getString(R.string.PREF_STUDENT));
        if (schoolCodeResponse != null && schoolCodeResponse.getName() != null && !schoolCodeResponse.getName().equals("")) {
            TextView textView = findViewById(R.id.tv_student_name) ;
            textView.setText(schoolCodeResponse.getName());
        } else if (student != null && (student.getFirstName() != null || student.getLastName() != null)) {
            TextView textView = findViewById(R.id.tv_student_name);
            textView.setText(((student.getFirstName() != null ? student.getFirstName() : "") + " " +
                    (student.getLastName() != null ? student.getLastName() : "")).trim());
        } else if (schoolCodeResponse != null && schoolCodeResponse.getName() != null && !schoolCodeResponse.getName().equals("")) {
            TextView textView = findViewById(R.id.tv_student_name) ;
            textView.setText(schoolCodeResponse.getName());
        }
    }

    /**
     * Puts subjects in the fixed order Math, Urdu, Science, English, Game by keying each on a
     * number and reading the keys in TreeMap order. Input [English, Game, Math] gets keys 3, 4 and
     * 0 and comes out as [Math, English, Game]. Any other id is dropped, and a repeated id keeps
     * its last entry.
     */
    private ArrayList<Subject> setSubjectOrder(List<Subject> subjectList) {
        List<Subject> sortedSubject = new ArrayList<Subject>();
        Map<Integer, Subject> map = new HashMap<Integer, Subject>();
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
                map.put(4,subjectList.get(i));
        }
        sortedSubject.addAll(new TreeMap<Integer, Subject>(map).values());
        // The cast succeeds because sortedSubject was created as an ArrayList.
        return (ArrayList<Subject>) sortedSubject;
    }

    /**
     * "General Knowledge" gets no button. Each other id's icon is found by name, so "Science"
     * looks up the drawable ic_science in the com.caltavo.Muse5 package. When no such drawable
     * exists, getIdentifier returns 0 and the English icon is used.
     */
    private void getSubjectList(List<com.caltavo.muse.database.Subject> subjectList) {
        ArrayList<Subject> subjects = new ArrayList<>();
        Subject subject = null;
        for (int i = 0; i < subjectList.size(); i++) {
            String subjectId = subjectList.get(i).getId();
            if(!subjectId.equals("General Knowledge"))
            {
            getResources().getString(R.string.subject_icon_prefix);
            int imageResIdSubject = getResources().getIdentifier("com.caltavo.Muse5:drawable/" + "ic_" + subjectId.toLowerCase(), null, null);
            if (imageResIdSubject != 0) {
                subject = new Subject(subjectId, "",
                        context.getResources().getDrawable(imageResIdSubject));
            } else {
                int imageResIdSubjectEnglish = getResources().getIdentifier("com.caltavo.Muse5:drawable/" + "ic_" + "english", null, null);

                subject = new Subject(subjectId, "", context.getResources().getDrawable(imageResIdSubjectEnglish));
            }
            subjects.add(subject);
            }
        }
        // Only the subjects kept by setSubjectOrder get buttons, so an id outside its five names
        // has no button.
        generateSubjectsButtons(setSubjectOrder(subjects));
    }

    /**
     * Cycles the game button's image every second through four drawables on a background timer.
     * Each tick moves imagePosition along 0, 1, 2, 3, 0 and posts the image change to the UI
     * thread, since views may only be touched there. Any earlier timer is cancelled first, so only
     * one cycle runs at a time.
     */
    public void subjectGameIconAnimation(ImageSwitcher mSubjectIconIS) {
        final int imageArray[] = {R.drawable.ic_dice_transparent, R.drawable.ic_handle_transparent, R.drawable.ic_castle_transparent, R.drawable.ic_rocket_transparent};
        final ImageSwitcher iS = mSubjectIconIS;
        if (gameIconTimer != null) {
            gameIconTimer.cancel();
        }
        Timer timer = new Timer();
        gameIconTimer = timer;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The index advances on the timer thread; the modulo keeps it within the
                // four-image array.
                imagePosition = (imagePosition + 1) % imageArray.length;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (imagePosition < imageArray.length) {
                                iS.setImageResource(imageArray[imagePosition]);
                            }
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                    }
                });

            }
        };
        // The first tick runs at once and later ticks follow every 1000 ms; with a fixed rate,
        // ticks that were delayed are run in quick succession to catch up.
        timer.scheduleAtFixedRate(task, 0, 1000);

        // Each new image slides in from the left while the old one slides out to the right.
        Animation out = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);

        Animation in = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);

        iS.setInAnimation(in);
        iS.setOutAnimation(out);

        // The factory builds the switcher's image views at the minimum subject icon size, each
        // starting on the image at the current index.
        iS.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                ImageView i = new ImageView(DiscoveryCenterActivity.this);

                i.setMinimumWidth(context.getResources().getDimensionPixelSize(R.dimen.iv_sub_width));

                i.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.iv_sub_height));

                i.setImageResource(imageArray[imagePosition]);


                return i;
            }

        });

    }

    /**
     * Written on the timer thread and read on the UI thread; volatile makes each write visible to
     * the other thread.
     */
    volatile int imagePosition = 0;

    /**
     * Builds one weighted button per ordered subject inside containerBtnSubjects. The game entry
     * gets the cycling image switcher; the others get a fixed icon, background and label. Each tap
     * checks the database for chapter images of that subject and the current grade, starts a
     * download when there are none, and always opens ChapterActivity, telling it whether the
     * images were already there.
     */
    private void generateSubjectsButtons(ArrayList<Subject> subject) {
        containerBtnSubjects.removeAllViews();
        // The weight sum equals the number of buttons and each button has weight 1, so with four
        // subjects each takes a quarter of the row.
        containerBtnSubjects.setWeightSum(subject.size());
        int i = 0;
        ArrayList<Float> subjectVideoPercentage = new ArrayList<>();
        List<String> grades = new ArrayList<>();
        // The grade is stored in both Helper and GradeId; the tap handlers read GradeId when they
        // run, so they use the grade current at tap time.
        Helper.CURRENT_GRADE = GradeId = Helper.getGradeId(context);
        grades.add(GradeId);
        for (int j = 0; j < subject.size(); j++) {
            // The game entry is recognised by comparing its id with the subject_game string
            // resource.
            if (subject.get(j).getId().equals(context.getString(R.string.subject_game))) {

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                params.gravity = Gravity.CENTER;

                FrameLayout container = findViewById(R.id.fl_subject_game);
                // fl_subject_game only serves as the parent for layout inflation; the view is not
                // attached there but added to containerBtnSubjects.
                View subjectLayout = getLayoutInflater().inflate(R.layout.activity_game_subject, container, false);
                ImageView iv_sub_game = subjectLayout.findViewById(R.id.iv_subject_game);
                ImageSwitcher iSV = subjectLayout.findViewById(R.id.isv_subject_game);
                TextView tv_subject = subjectLayout.findViewById(R.id.tv_subject);
                tv_subject.setVisibility(View.GONE);
                iv_sub_game.setVisibility(View.GONE);
                iSV.setVisibility(View.VISIBLE);

                subjectLayout.setLayoutParams(params);
                containerBtnSubjects.addView(subjectLayout);

                // The game button gets an explicit view id only when it is first in the list.
                int id = j;
                if (id == 0) {
                    subjectLayout.setId(id);

                }
                subjectLayout.setVisibility(View.VISIBLE);
                subjectGameIconAnimation(iSV);
                final int itemId = j;
                subjectLayout.setOnClickListener(v -> {
                    // A ChapterImage row for this subject and grade means the chapter images were
                    // handled before; none means they must be fetched.
                    List<com.caltavo.muse.database.ChapterImage> chapterImageList = AppController.getDaoSession(context).getChapterImageDao().queryBuilder().where(ChapterImageDao.Properties.SubjectId.eq(subject.get(itemId).getId()), ChapterImageDao.Properties.GradeId.eq(GradeId)).list();
                    if (chapterImageList == null || chapterImageList.size() == 0) {
                        // downloadImagesSubject tells update() which subject's row to mark done
                        // once the group's downloads finish.
                        downloadImagesSubject = subject.get(itemId).getId();
                        Helper.CURRENT_SUBJECTID = subject.get(itemId).getId();
                        // The task runs in the background, so ChapterActivity opens at once with
                        // the flag saying images are not downloaded yet.
                        FetchPathsDownloadTask downloadTask = new FetchPathsDownloadTask(subject.get(itemId).getId(), getApplicationContext(), GradeId, isCompleted);
                        downloadTask.execute();
                        Intent intent = new Intent(DiscoveryCenterActivity.this, ChapterActivity.class);
                        intent.putExtra("AreChapterImagesDownloaded", false);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(DiscoveryCenterActivity.this, ChapterActivity.class);
                        Helper.CURRENT_SUBJECTID = subject.get(itemId).getId();
                        intent.putExtra("AreChapterImagesDownloaded", true);
                        startActivity(intent);
                    }
                });

            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                params.gravity = Gravity.CENTER;
                // Only the first button gets the extra start margin, which insets the row's left
                // edge.
                if (j == 0) {
                    params.setMarginStart((int) context.getResources().getDimension(R.dimen.subject_container_start_margin));
                }
                FrameLayout container = findViewById(R.id.fl_subject_game);
                View subjectLayout = getLayoutInflater().inflate(R.layout.activity_game_subject, container, false);
                ImageView iv_sub_game = subjectLayout.findViewById(R.id.iv_subject_game);
                ImageSwitcher iSV = subjectLayout.findViewById(R.id.isv_subject_game);
                TextView subjectText = subjectLayout.findViewById(R.id.tv_subject);
                ImageView mBackgroundImage = subjectLayout.findViewById(R.id.iv_background);
                TextView tvSubjectGame = subjectLayout.findViewById(R.id.tv_subject_game);
                iSV.setVisibility(View.GONE);
                tvSubjectGame.setVisibility(View.GONE);
                subjectLayout.setVisibility(View.VISIBLE);
                subjectText.setVisibility(View.VISIBLE);
                // Each known id maps to an index that picks its artwork and label; an unknown id
                // leaves -1, matches no case, and keeps the layout's default artwork and text.
                int subjectIndex = -1;
                if (subject.get(j).getId().equals("Math"))
                    subjectIndex = 0;
                else if (subject.get(j).getId().equals("Science"))
                    subjectIndex = 1;
                else if (subject.get(j).getId().equals("English"))
                    subjectIndex = 2;
                else if (subject.get(j).getId().equals("Urdu"))
                    subjectIndex = 3;

                switch (subjectIndex) {
                    case 0:
                        mBackgroundImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_sub_math_bg));
                        iv_sub_game.setImageDrawable(getResources().getDrawable(R.drawable.ic_sub_math));
                        subjectText.setText("Math");
                        break;
                    case 1:
                        mBackgroundImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_sub_science_bg));
                        iv_sub_game.setImageDrawable(getResources().getDrawable(R.drawable.ic_sci_icon));
                        subjectText.setText("Science");
                        break;
                    case 2:
                        mBackgroundImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_sub_english_bg));
                        iv_sub_game.setImageDrawable(getResources().getDrawable(R.drawable.ic_sub_eng));
                        subjectText.setText("English");
                        break;
                    case 3:
                        mBackgroundImage.setImageDrawable(getResources().getDrawable(R.drawable.urdu_bg));
                        iv_sub_game.setImageDrawable(getResources().getDrawable(R.drawable.urdu_icon));
                        subjectText.setText("Urdu");
                        break;

                }
                subjectLayout.setLayoutParams(params);
                UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
                final int position = j;
                // Focus tints the icon with a multiply colour filter; losing focus applies the
                // other tint and also resets the button background.
                subjectLayout.setOnFocusChangeListener((v, hasFocus) -> {

                    if (hasFocus) {
                        iv_sub_game.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorChapterUrduAnimation), PorterDuff.Mode.MULTIPLY));

                    } else {
                        iv_sub_game.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.navigationColor), PorterDuff.Mode.MULTIPLY));
                        subjectLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sub_game));
                    }

                });
                int id = j;
                // Non-game buttons use their list position as their view id.
                subjectLayout.setId(id);
                // i counts only non-game buttons, so i1 is the colour index for this subject; with
                // Math, Urdu and Game in that order, Math gets 0 and Urdu gets 1.
                final int i1 = i;
                subjectLayout.setOnClickListener(v -> {
                    List<com.caltavo.muse.database.ChapterImage> chapterImageList = AppController.getDaoSession(context).getChapterImageDao().queryBuilder().where(ChapterImageDao.Properties.SubjectId.eq(subject.get(position).getId()), ChapterImageDao.Properties.GradeId.eq(GradeId)).list();

                    if (chapterImageList == null || chapterImageList.size() == 0) {
                        downloadImagesSubject = subject.get(position).getId();
                        Helper.CURRENT_SUBJECTID = subject.get(position).getId();
                        // The colour index is saved before navigation, in both branches.
                        Helper.CURRENT_COLOR = i1;
                        FetchPathsDownloadTask downloadTask = new FetchPathsDownloadTask(subject.get(position).getId(), getApplicationContext(), GradeId, isCompleted);
                        downloadTask.execute();
                        Intent intent = new Intent(DiscoveryCenterActivity.this, ChapterActivity.class);
                        intent.putExtra("AreChapterImagesDownloaded", false);
                        startActivity(intent);

                    } else {
                        Intent intent = new Intent(DiscoveryCenterActivity.this, ChapterActivity.class);
                        Helper.CURRENT_SUBJECTID = subject.get(position).getId();
                        Helper.CURRENT_COLOR = i1;
                        intent.putExtra("AreChapterImagesDownloaded", true);
                        startActivity(intent);
                    }
                    // The tap is logged after ChapterActivity is started, whichever branch ran;
                    // game-button taps are not logged.
                    insertActionLog(context, 0L, 0L, 0L, 0L, Helper.CURRENT_SUBJECTID, "Subject", "Tap", 0L);
                });
                containerBtnSubjects.setGravity(Gravity.CENTER);
                containerBtnSubjects.addView(subjectLayout);
                i++;
            }
        }
    }

    /**
     * Fades the view from transparent to opaque with a decelerating curve over (i + 2) seconds, so
     * i = 1 gives 3000 ms.
     */
    private void setSubjectIconAnimation(int i, ImageView mBackgroundImage) {
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration((i + 2) * 1000);

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeIn);
        mBackgroundImage.setAnimation(animation);
    }


    /**
     * Plays the shake animation on the profile image; every listener callback is empty.
     */
    private void shakeAnimation() {
        Animation shakeAnimation = AnimationUtils.loadAnimation(DiscoveryCenterActivity.this, R.anim.shake_animation);
        ivProfile.startAnimation(shakeAnimation);
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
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
     * A logged-in user opens the profile screen; anyone else gets the sign-in dialog.
     */
    public void onClickDiscoveryProfile(View view) {
        Log.d("onClickProfile: ", "CLICK");
        SharedPreference sharedPreference = new SharedPreference(context);
        boolean isLogin = sharedPreference.getBooleanValue(sharedPreference.IS_LOGIN);
        if (isLogin) {
            startActivity(new Intent(this, ProfileActivity.class));
        } else {
            DialogUtils.showNewSigninDialog(context);
        }

    }

    /**
     * Shows the current grade and sets the profile picture. A stored student comes before the
     * school-code response. An avatar that is null gets a random image, which is saved back to
     * preferences so later calls show the same picture. A stored avatar is looked up as a drawable
     * name in the app package, and for the school response it is first mapped to a drawable name
     * through GenerateRandomImages.
     */
    private void getProfileFromDb() {
        SharedPreference sharedPreference = new SharedPreference(context);
        SchoolCodeResponse schoolCodeResponse = Helper.getSchoolCodeResponse(context);
        Resources PACKAGE = getResources();
        Student student = sharedPreference.getStudentFromSharedPreferences(
                getResources().getString(R.string.PREF_STUDENT));
        ((TextView) findViewById(R.id.tv_grade)).setText(Helper.CURRENT_GRADE);
        if (student != null) {
            String avatar = student.getAvatar();
            if (avatar == null) {
                GenerateRandomImages randomImages = new GenerateRandomImages(context, ivProfile);
                student.setAvatar(randomImages.setRandomBackgroundImage(true));
                sharedPreference.saveStudentInSharedPreferences(context.getString(R.string.PREF_STUDENT),
                        student);
            } else {
                int id = PACKAGE.getIdentifier(avatar, "drawable", context.getPackageName());
                ivProfile.setBackground(getResources().getDrawable(id));
            }
        } else if (schoolCodeResponse != null) {
            String icon = schoolCodeResponse.getAvatar();
            if (icon == null) {
                GenerateRandomImages randomImages = new GenerateRandomImages(context, ivProfile);
                schoolCodeResponse.setAvatar(randomImages.setRandomBackgroundImage(true));
                sharedPreference.saveSchoolResponseInSharedPreferences(context.getString(R.string.PREF_SCHOOL_CODE_RESPONSE),
                        schoolCodeResponse);
            } else {
                GenerateRandomImages randomImages = new GenerateRandomImages(context);
                String iconStr = randomImages.getDrawable(icon);
                int id = PACKAGE.getIdentifier(iconStr, "drawable", context.getPackageName());
                ivProfile.setBackground(getResources().getDrawable(id));
            }
        }
    }


    /**
     * Both storage permissions are requested when either is missing; the answer arrives later
     * through the activity's permission-result callback with request code 1.
     */
    public static void verifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permission1 = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED || permission1 != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    /**
     * The settings icon changes while the parent confirmation dialog is open and is restored when
     * the dialog closes. Because the dialog cannot be cancelled, it closes only through the cross
     * button or a completed age entry, and each of these sets isParent and isCross to opposite
     * values.
     */
    public void onClickSettings(View view) {
        View iv_settings = view.findViewById(R.id.iv_settings);
        iv_settings.setBackground(context.getResources().getDrawable(R.drawable.home_screen_setting));
        Dialog dialog = showParentConfirmationDialog(context);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A passed age check with either login flag set opens settings.
                if (isParent && (sharedPreference.getBooleanValue(sharedPreference.IS_SCHOOL_LOGIN) || sharedPreference.getBooleanValue(sharedPreference.IS_LOGIN))) {
                    Intent intent = new Intent(context, SettingActivity.class);
                    context.startActivity(intent);
                } else if (!isCross && (!sharedPreference.getBooleanValue(sharedPreference.IS_SCHOOL_LOGIN) || !sharedPreference.getBooleanValue(sharedPreference.IS_LOGIN))) {
                    new SharedPreference(context).saveValueInSharedPreference("isFirsTime", true);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
                iv_settings.setBackground(context.getResources().getDrawable(R.drawable.discovery_setting));
            }
        });
    }

    /**
     * Guests get a prompt whose okay button opens login and closes this screen; logged-in users
     * get no reaction.
     */
    public void onClickPointEarn(View view) {
        if (!sharedPreference.getBooleanValue(sharedPreference.IS_LOGIN)) {
            DialogUtils dialogUtils = new DialogUtils();
            Dialog d = dialogUtils.showPromptDialog(this, "",
                    getString(R.string.guest_point_earn_message),
                    getString(R.string.dialog_signup_option1_text));
            d.findViewById(R.id.okay_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(DiscoveryCenterActivity.this, LoginActivity.class));
                    finish();
                }
            });
        }
    }

    /**
     * Keeps one ChapterImage row for each subject and grade: inserts it when there is none,
     * otherwise updates the first match. A null subject writes nothing.
     */
    public static void saveChapterImageRow(String subject, String gradeId, Boolean isDownloaded, Context context) {
        if (subject != null) {
            List<com.caltavo.muse.database.ChapterImage> chapterImageList = AppController.getDaoSession(context).getChapterImageDao().queryBuilder().where(ChapterImageDao.Properties.SubjectId.eq(subject), ChapterImageDao.Properties.GradeId.eq(gradeId)).list();
            if (chapterImageList.size() == 0) {
                com.caltavo.muse.database.ChapterImage chapterImage = new com.caltavo.muse.database.ChapterImage();
                chapterImage.setSubjectId(subject);
                chapterImage.setGradeId(gradeId);
                chapterImage.setIsDownloaded(isDownloaded);
                AppController.getDaoSession(context).getChapterImageDao().insertOrReplace(chapterImage);
            } else {
                com.caltavo.muse.database.ChapterImage chapterImage = chapterImageList.get(0);
                chapterImage.setIsDownloaded(isDownloaded);
                AppController.getDaoSession(context).getChapterImageDao().insertOrReplace(chapterImage);
            }
        }
    }

    /**
     * Registers one listener on the shared Fetch instance; only onCompleted does anything, handing
     * the finished download to update().
     */
    private void initFetchListener() {
        fetchConfiguration = Helper.initFetchConfiguration(context);
        fetch = Fetch.Impl_2.getInstance(fetchConfiguration);
        fetch.addListener(fetchListener = new FetchListener() {
            @Override
            public void onWaitingNetwork(@NotNull Download download) {

            }

            @Override
            public void onAdded(@NotNull Download download) {

            }

            @Override
            public void onQueued(@NotNull Download download, boolean b) {

            }

            @Override
            public void onDownloadBlockUpdated(@NotNull Download download, @NotNull DownloadBlock downloadBlock, int i) {

            }

            @Override
            public void onStarted(@NotNull Download download, @NotNull List<? extends DownloadBlock> list, int i) {

            }

            @Override
            public void onProgress(@NotNull Download download, long l, long l1) {

            }

            @Override
            public void onPaused(@NotNull Download download) {

            }

            @Override
            public void onResumed(@NotNull Download download) {

            }

            @Override
            public void onCancelled(@NotNull Download download) {
            }

            @Override
            public void onRemoved(@NotNull Download download) {

            }

            @Override
            public void onDeleted(@NotNull Download download) {

            }

            @Override
            public void onCompleted(@NotNull Download download) {
                update(download);
            }

            @Override
            public void onError(@NotNull Download download, @NotNull com.tonyodev.fetch2.Error error, @org.jetbrains.annotations.Nullable Throwable throwable) {

            }
        });
    }

    public void update(final Download download) {
        // Only downloads in the group from Helper.getGroupId(Helper.DownloadLevel.CHAPTER_IMAGES, 0L) count here. The expected file
        // count is read from the "fileCountHashmap" preference under the key "[0]". That key is
        // the string form of the one-element list [0L], which FetchPathsDownloadTask stores under.
        // The header task stores its count under "[]", so this check only ever tracks subject
        // chapter-image downloads.
        int groupId = Helper.getGroupId(Helper.DownloadLevel.CHAPTER_IMAGES, 0L);
        // Only the COMPLETED status is handled; every other status falls out of the switch.
        switch (download.getStatus()) {
            case COMPLETED: {
                if (download.getGroup() == groupId) {
                    HashMap<String, Long> fileCountHashMap;
                    Gson gson = new Gson();
                    SharedPreference sharedPreference = new SharedPreference(context);
                    String jsonHash = sharedPreference.getStringValue("fileCountHashmap");
                    java.lang.reflect.Type type = new TypeToken<HashMap<String, Long>>() {
                    }.getType();
                    // Each number is read as a Long under the declared type and then used through
                    // Number, so any boxed integer type converts.
                    fileCountHashMap = gson.fromJson(jsonHash, type);
                    Object currentFileCount = null;
                    if (fileCountHashMap != null) {
                        currentFileCount = fileCountHashMap.get("[0]");
                    }
                    if (currentFileCount != null) {
                        int finalFileSize = ((Number) currentFileCount).intValue();
                        List<com.tonyodev.fetch2.Status> requiredDownloads = new ArrayList<>();
                        requiredDownloads.add(com.tonyodev.fetch2.Status.COMPLETED);
                        // The completed-download query answers through a callback; the group id
                        // does not depend on the subject, so result holds every completed download
                        // in that group.
                        fetch.getDownloadsInGroupWithStatus(groupId, requiredDownloads, new Func<List<Download>>() {
                            @Override
                            public void call(@NotNull List<Download> result) {
                                int completeFileSize = result.size();
                                // The row is marked only when the counts are equal; if 12 files
                                // are expected, the 12th completion brings the count to 12 and the
                                // row for downloadImagesSubject and GradeId is saved.
                                if (finalFileSize == completeFileSize) {
                                    DiscoveryCenterActivity.saveChapterImageRow(downloadImagesSubject, GradeId, true, context);
                                    isCompleted = true;
                                }
                            }
                        });
                    }
                }
                break;
            }
        }
    }

    /**
     * Queues job id 1 for NetworkSchedulerService to run between one and two seconds later on any
     * network connection, kept across reboots; scheduling again with the same id replaces the
     * pending job, and cancelJobSchedule removes it by that id.
     */
    private void scheduleJob() {
        JobInfo jobInfo = new JobInfo.Builder(1,
                new ComponentName(this, NetworkSchedulerService.class))
                .setMinimumLatency(1000)
                .setOverrideDeadline(2000)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPersisted(true)
                .build();
        jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(jobInfo);
    }

    /**
     * Sets the daily sync broadcast to AlarmReceiver for today at Helper's sync hour and minute,
     * keeping the current seconds. A time earlier than now is already past, so the alarm fires
     * soon after it is set.
     */
    private void setSyncAlarm() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, Helper.SYNC_HOUR_OF_THE_DAY);
        calendar.set(Calendar.MINUTE, Helper.SYNC_MINUTES);

        // On Marshmallow and later an exact, idle-allowed alarm is set first; the repeating alarm
        // below uses the same PendingIntent, and AlarmManager replaces the earlier alarm for that
        // intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    pendingIntent);
        }
        // 86400000 ms is 24 hours, so the broadcast repeats daily.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                86400000L, pendingIntent);
    }

    /**
     * Decides whether header images still need downloading. Header ids 4 and 7 give the string
     * "4,7" for the task and the list [4, 7] for the query. When any header content in those
     * headers has an image path, the header task is started and false is returned; when none has
     * one, true means nothing to fetch. An empty header list also returns false.
     */
    private boolean DownloadHeaderImages() {
        String gradeId;
        String headerId;
        DiscoveryCenter discoveryCenter = new DiscoveryCenter(this);
        List<AppHeader> appHeaderList = discoveryCenter.getAppHeaderData();
        if (appHeaderList != null && appHeaderList.size() > 1) {
            headerId = getHeaderIds(appHeaderList);
        } else {
            headerId = appHeaderList.get(0).getId().toString();
        }
        if (appHeaderList == null) switchToLoginActivity();
        List<Long> headerIdList = getHeaderIs(appHeaderList);
        if (appHeaderList != null && appHeaderList.size() > 0) {
            List<AppHeaderContents> appHeadercontentsList = AppController.getDaoSession(context).getAppHeaderContentsDao().queryBuilder().where(AppHeaderContentsDao.Properties.AppHeaderId.in(headerIdList), AppHeaderContentsDao.Properties.ImagePath.isNotNull()).list();
            if (appHeadercontentsList != null && appHeadercontentsList.size() != 0) {
                gradeId = GradeId;
                FetchDownloadHeaderTask downloadTask = new FetchDownloadHeaderTask(gradeId, headerId, context, GradeId, isCompleted);
                downloadTask.execute();
                return false;
            } else return true;
        } else return false;
    }

    /**
     * Joins the header ids with commas and no trailing comma: ids 4, 7 and 9 give "4,7,9", and an
     * empty list gives "".
     */
    private String getHeaderIds(List<AppHeader> appHeaderList) {
        int headerSize = appHeaderList.size();
        String headerId = "";
        if (headerSize > 0) {
            for (int i = 0; i < appHeaderList.size(); i++) {
                if (i != appHeaderList.size() - 1) {
                    headerId = headerId + appHeaderList.get(i).getId().toString() + ",";
                } else {
                    headerId = headerId + appHeaderList.get(i).getId().toString();
                }
            }
        }
        return headerId;
    }

    /**
     * Collects the header ids as Longs in list order for the greenDAO in() query.
     */
    private List<Long> getHeaderIs(List<AppHeader> appHeaderList) {
        List<Long> headerIds = new ArrayList<>();
        for (AppHeader appHeader : appHeaderList) {
            headerIds.add(appHeader.getId());
        }
        return headerIds;
    }

    /**
     * Finds the header image paths for the given header ids in the background. With no paths, the
     * grade's header rows are marked downloaded. Otherwise the path count is stored in
     * "fileCountHashmap" and the path list in PREF_HEADER_CONTENT_DOWNLOAD_LIST. The UI-thread
     * step then checks which files are already on disk.
     */
    public static class FetchDownloadHeaderTask extends AsyncTask<String, Boolean, Boolean> {
        String grade;
        String headerId;
        Context context;
        String gradeId;
        boolean isCompleted;
        Long chapterId;

        public FetchDownloadHeaderTask(String grade, String headerId, Context context, String gradeId, boolean isCompleted) {
            this.grade = grade;
            this.headerId = headerId;
            this.context = context;
            this.gradeId = gradeId;
            this.isCompleted = isCompleted;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            Boolean isDownloadComplete = true;
            // The single grade is wrapped in a list; includeGrades and chapIds are not read by
            // anything after this.
            List<String> grades = Arrays.asList(grade);
            ArrayList<String> includeGrades = new ArrayList<>(grades);
            List<Long> chapIds = new ArrayList<>();
            // Sets the shared current content id to 0 from the background thread.
            Helper.CURRENT_CONTENTID = 0L;
            Context context1 = context;
            ArrayList<ContentDirectoryViewModel> pathList = new DownloadDbMethods(context)
                    .getDiscoveryHeaderImages(context, headerId);
            context = context1;
            SharedPreference sharedPreference = new SharedPreference(context1);
            Log.d("MUSE", "doInBackground: total paths:" + pathList.size());
            if (pathList.size() == 0) {
                saveHeaderImageRow(grade, isDownloadComplete, context);
                isCompleted = true;
            } else {
                Gson gson = new Gson();
                HashMap<String, Integer> fileCountHashMap;
                // A missing or empty stored map starts a new one, so counts saved earlier under
                // other keys are kept.
                if (sharedPreference.getStringValue("fileCountHashmap") == null ||
                        sharedPreference.getStringValue("fileCountHashmap").equals("")) {
                    fileCountHashMap = new HashMap<>();
                } else {
                    String jsonHash = sharedPreference.getStringValue("fileCountHashmap");
                    java.lang.reflect.Type type = new TypeToken<HashMap<String, Integer>>() {
                    }.getType();
                    fileCountHashMap = gson.fromJson(jsonHash, type);
                }
                // chapIds is never filled, so this count is stored under the string form of an
                // empty list.
                fileCountHashMap.put("" + chapIds, pathList.size());
                String hashMapString = gson.toJson(fileCountHashMap);
                sharedPreference.saveValueInSharedPreference("fileCountHashmap", hashMapString);
                sharedPreference.saveContentDirList(sharedPreference.PREF_HEADER_CONTENT_DOWNLOAD_LIST, pathList);
            }
            return isDownloadComplete;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            int fileExisted = 0;
            SharedPreference sharedPreference = new SharedPreference(context);
            ArrayList<ContentDirectoryViewModel> contentDirectoryViewModels = sharedPreference.getContentDirList(sharedPreference.PREF_HEADER_CONTENT_DOWNLOAD_LIST);
            if (contentDirectoryViewModels != null && contentDirectoryViewModels.size() > 0) {
                fileExisted = checkFileExsistance(contentDirectoryViewModels, context);
            }
            // Download work starts only when fewer files are on disk than listed; with 5 paths and
            // 3 files present, DownloadService is started. With every file present or no stored
            // list, the header rows are marked downloaded.
            if (contentDirectoryViewModels != null && fileExisted < contentDirectoryViewModels.size()) {
                Intent intent = new Intent(context, DownloadService.class);
                context.startService(intent);
            } else {
                saveHeaderImageRow(gradeId, true, context);
            }
        }
    }

    /**
     * Counts how many listed chapter icons are already on disk. Each path is Helper.LOCAL_PATH
     * plus "/path/type/density/icon.png", with the density name taken from Helper. A file counts
     * only if it exists and its whole-kilobyte size is above zero, so a 1023-byte file gives 0 KB
     * and is not counted while a 2048-byte file is.
     */
    private static int checkFileExsistance(ArrayList<ContentDirectoryViewModel> pathList, Context context) {
        int completeFileSize = 0;
        if (pathList != null && pathList.size() > 0) {
            for (int i = 0; i < pathList.size(); i++) {
                String path = "/" + pathList.get(i).getPath() + "/" + pathList.get(i).getChapterImageType() + "/" + Helper.getDrawableNameForDeviceDpiInDecimals(context) + "/" + "icon.png";
                File file = new File(Helper.LOCAL_PATH + path);
                long bytes = file.length();
                long kilobytes = (bytes / 1024);
                long fileLengthInKb = Integer.parseInt(String.valueOf(kilobytes));
                if (file.exists() && fileLengthInKb > 0) {
                    completeFileSize += 1;
                }

            }
            return completeFileSize;
        } else return completeFileSize;
    }

    /**
     * Sets the downloaded flag on every header-content row for the grade; when the grade has none,
     * a new row holding only the grade and the flag is inserted. A null grade writes nothing.
     */
    public static void saveHeaderImageRow(String gradeId, Boolean isDownloaded, Context context) {
        if (gradeId != null) {

            List<AppHeaderContents> appHeaderContentsList = AppController.getDaoSession(context).getAppHeaderContentsDao().queryBuilder().where(AppHeaderContentsDao.Properties.GradeId.eq(gradeId)).list();
            if (appHeaderContentsList.size() == 0) {
                AppHeaderContents appHeaderContents = new AppHeaderContents();
                appHeaderContents.setGradeId(gradeId);
                appHeaderContents.setIsDownloaded(isDownloaded);
                AppController.getDaoSession(context).getAppHeaderContentsDao().insertOrReplace(appHeaderContents);
            } else {
                for (AppHeaderContents appHeaderContents : appHeaderContentsList) {
                    appHeaderContents.setIsDownloaded(isDownloaded);
                    AppController.getDaoSession(context).getAppHeaderContentsDao().insertOrReplace(appHeaderContents);
                }
            }
        }
    }

    /**
     * Finds a subject's chapter image paths in the background. With none, the subject's
     * ChapterImage row is marked downloaded at once. Otherwise the path count goes under the key
     * "[0]" in "fileCountHashmap" for update() to compare against, and the paths go under
     * PREF_CONTENT_DIRECTORY_DOWNLOAD_LIST.
     */
    public static class FetchPathsDownloadTask extends AsyncTask<String, Boolean, Boolean> {
        String subject;
        Context context;
        String gradeId;
        boolean isComplete;

        FetchPathsDownloadTask(String subject, Context context, String gradeId, boolean isComplete) {
            this.subject = subject;
            this.context = context;
            this.gradeId = gradeId;
            this.isComplete = isComplete;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            Boolean isDownloadComplete = true;
            ArrayList<String> subjectList = new ArrayList<>(Collections.singletonList(subject));
            List<Long> chapIds = new ArrayList<>();
            // The one-element list [0] is what gives this task its "[0]" key in the count map.
            chapIds.add(0L);
            ArrayList<ContentDirectoryViewModel> pathList = new DownloadDbMethods(context).getChapterImagesPaths(context, subjectList);
            SharedPreference sharedPreference = new SharedPreference(context);
            Log.d("MUSE", "doInBackground: total paths:" + pathList.size());
            if (pathList.size() == 0) {
                saveChapterImageRow(subject, gradeId, isDownloadComplete, context);
                isComplete = true;
            } else {
                Gson gson = new Gson();
                HashMap<String, Integer> fileCountHashMap;
                // Entries already in the map, such as the header task's count, are kept and only
                // this key is overwritten.
                if (sharedPreference.getStringValue("fileCountHashmap") == null || sharedPreference.getStringValue("fileCountHashmap").equals("")) {
                    fileCountHashMap = new HashMap<>();
                } else {
                    String jsonHash = sharedPreference.getStringValue("fileCountHashmap");
                    java.lang.reflect.Type type = new TypeToken<HashMap<String, Integer>>() {
                    }.getType();
                    fileCountHashMap = gson.fromJson(jsonHash, type);
                }
                fileCountHashMap.put("" + chapIds, pathList.size());
                String hashMapString = gson.toJson(fileCountHashMap);
                sharedPreference.saveValueInSharedPreference("fileCountHashmap", hashMapString);
                sharedPreference.saveContentDirList(sharedPreference.PREF_CONTENT_DIRECTORY_DOWNLOAD_LIST, pathList);
            }
            return isDownloadComplete;
        }

        @Override
        protected void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // DownloadService is started after every run, including one that found no paths.
            Intent intent = new Intent(context, DownloadService.class);
            context.startService(intent);
        }
    }

    /**
     * Builds a full-screen, non-cancelable dialog with a transparent window that asks for a birth
     * year. It closes only through the cross button or a completed entry. Each way sets isParent
     * and isCross before dismissal, so the dismiss listener added by onClickSettings can read
     * them.
     */
    public Dialog showParentConfirmationDialog(final Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.fullScreeDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(dialog.getWindow())
                    .setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setContentView(R.layout.dialog_parent_confirmation_2);
        ConstraintLayout constraintLayoutAge = dialog.findViewById(R.id.ll_container_age);
        ConstraintLayout constraintLayoutMessage = dialog.findViewById(R.id.ll_container_message);
        ImageView btnCross = dialog.findViewById(R.id.btnCross);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown only while the activity is not finishing.
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }

        // Closing by the cross records a refusal, so onClickSettings opens nothing.
        btnCross.setOnClickListener(v -> {
            isParent = false;
            isCross = true;
            dialog.dismiss();
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                Objects.requireNonNull(dialog.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        });

        final OtpView otpViewAge = dialog.findViewById(R.id.otp_view_age);
        otpViewAge.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        otpViewAge.setOnFocusChangeListener((v, hasFocus) -> {
        });
        // When shown, the dialog resizes for the keyboard and asks the keyboard to open for the
        // year field.
        dialog.setOnShowListener(dialog1 -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            Objects.requireNonNull(dialog.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            imm.showSoftInput(otpViewAge, InputMethodManager.SHOW_IMPLICIT);
        });
        otpViewAge.setHint("Select age");
        otpViewAge.setEnabled(true);
        otpViewAge.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                // the entered value is a birth year; age is counted from January of that year
                int age = Integer.parseInt(getAge(Integer.parseInt(otpViewAge.getText().toString()), Calendar.JANUARY, 1));
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(otpViewAge.getWindowToken(), 0);
                // Only ages 14 through 169 are accepted. A year 30 years back gives age 30 and
                // marks a parent; a year 10 years back gives 10, marks a refusal and shows the
                // error dialog.
                if (age > 13 && age < 170) {
                    isParent = true;
                    isCross = false;
                    dialog.dismiss();

                } else {
                    isParent = false;
                    isCross = true;
                    dialog.dismiss();
                    DialogUtils.showParentPermissionDialog(activity, getString(R.string.parent_confirmation_error_setting), true);
                }

            }


        });

        return dialog;
    }

    /**
     * Takes the difference between the current year and the birth year, minus one if today's day
     * of the year is earlier than the birth date's. With a January 1 birth date the birth day of
     * the year is 1, which is never later than today, so the result is the plain difference in
     * years.
     */
    private String getAge(int year, int month, int day) {
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        dob.set(year, month, day);
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        Integer ageInt = new Integer(age);
        return ageInt.toString();
    }

    /**
     * All preferences are cleared before login opens; CLEAR_TASK together with NEW_TASK removes
     * this activity and every other one in the task.
     */
    private void switchToLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        SharedPreference sharedPreference = new SharedPreference(context);
        sharedPreference.clearSharedPreference();
        startActivity(intent);
    }

    /**
     * Cancels job id 1 only when the login preference is true and scheduleJob ran in this
     * instance, since jobScheduler is set only there.
     */
    private void cancelJobSchedule() {
        SharedPreference sharedPreference = new SharedPreference(context);
        boolean isGuest = sharedPreference.getBooleanValue(sharedPreference.IS_LOGIN);
        if (isGuest) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (jobScheduler != null) {
                    jobScheduler.cancel(1);
                }
            }
        }
    }
}
