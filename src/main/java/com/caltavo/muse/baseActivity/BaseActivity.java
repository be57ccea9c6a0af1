/*
 * Gathers helpers the app's screens share. They build the toolbar and wire its favourite and
 * report-issue floating buttons, and write favourites, issues and action logs through the greenDAO
 * session from AppController. They also give views D-pad focus and ripple treatment, pick subject
 * colours and drawables, and recompute topic progress from the local logs with raw SQL. The
 * floating buttons share isFabOpen and fabToolbar: setFabClickListener must run before
 * onTouchScreen can close them, and every close goes through setFloatingButtonVisibility. Issues
 * are posted when online and otherwise stored; a failed post is stored the same way.
 */
package com.caltavo.muse.baseActivity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;

import com.caltavo.muse.PushNotification.RedirectActivity;
import com.caltavo.muse.R;
import com.caltavo.muse.Retrofit.restApi.DataFetcher;
import com.caltavo.muse.activities.DiscoveryCenterActivity;
import com.caltavo.muse.adapters.DownloadFetchListener;
import com.caltavo.muse.animation.BackgroundAnimation;
import com.caltavo.muse.database.ActionLog;
import com.caltavo.muse.database.ApplicationIssue;
import com.caltavo.muse.database.Exercise;
import com.caltavo.muse.database.ExerciseDao;
import com.caltavo.muse.database.Favourite;
import com.caltavo.muse.database.Subject;
import com.caltavo.muse.database.SubjectDao;
import com.caltavo.muse.database.Topic;
import com.caltavo.muse.database.TopicDao;
import com.caltavo.muse.database.UserTopicHistory;
import com.caltavo.muse.database.Video;
import com.caltavo.muse.database.VideoDao;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.interfaces.GetCallBack;
import com.caltavo.muse.utils.DateUtils;
import com.caltavo.muse.utils.DialogUtils;
import com.caltavo.muse.utils.FetchGameFilePathsDownloadTask;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.InternetDetector;
import com.caltavo.muse.utils.SharedPreference;
import com.caltavo.muse.viewModel.KidViewModel;
import com.caltavo.muse.viewModel.SchoolCodeResponse;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.List;

/**
 * Base of the app's screens: toolbar, favourite and report-issue buttons, action logging, focus
 * helpers, subject colours and topic progress. The helpers that other classes call on a bare
 * {@code new BaseActivity()} or statically work only from the Context passed in.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Tag of the analytics lines that setEventLogFirebase writes to the log.
     */
    private static final String TAG = "BaseActivity";
    // Storage Permissions
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both storage permissions are requested together, even when only one of them is missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Sticky immersive mode hides the navigation and status bars; a swipe shows them only for a
     * moment before they hide again.
     */
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN;

    /**
     * Per instance. It is set by the long-press listener, cleared by setFloatingButtonVisibility
     * and read by onTouchScreen, so it only tracks the buttons wired on this same instance.
     */
    public boolean isFabOpen;
    /** Set when a screen with playback is left; nothing reads it yet. */
    public static boolean isBackGroundPlaying;
    protected MediaPlayer multiSoundPlayer;
    /**
     * Held by setFabClickListener for onTouchScreen. It stays null until then, and touches then
     * close nothing.
     */
    private Toolbar fabToolbar;

    public BaseActivity() {
    }

    /**
     * Slots: 1 home, 2 hint, 3 play, 4 cancel, 5 home shadow, 6 the favourite and report buttons.
     * Views the layout lacks are skipped.
     */
    public Toolbar getToolBar(Activity activity, String title, int home, int hint, int play, int cancel, int shadow, int fabs) {
        // The layout must contain R.id.tool_bar; a null toolbar throws at the title lookup below.
        Toolbar toolbar = activity.findViewById(R.id.tool_bar);
        // Only an AppCompatActivity gets the toolbar as its support action bar; a plain Activity
        // keeps it as an ordinary view.
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).setSupportActionBar(toolbar);
            if (((AppCompatActivity) activity).getSupportActionBar() != null) {
                ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }
        TextView tvTitle = toolbar.findViewById(R.id.toolBar_title);
        if (tvTitle != null) tvTitle.setText(title);
        // The two arrays run in parallel, and fabs fills both the favourite and the report slot.
        // For example, getToolBar(a, "Maths", VISIBLE, GONE, GONE, GONE, VISIBLE, GONE) shows the
        // home icon and its shadow and hides the rest.
        int[] ids = {R.id.iv_home, R.id.iv_hint, R.id.iv_play, R.id.iv_cancel, R.id.shadow_home, R.id.fb_favorite, R.id.fb_report_issue};
        int[] visibilities = {home, hint, play, cancel, shadow, fabs, fabs};
        for (int i = 0; i < ids.length; i++) {
            View view = toolbar.findViewById(ids[i]);
            if (view != null) view.setVisibility(visibilities[i]);
        }
        return toolbar;
    }

    /** As getToolBar, with the title in the Urdu Nastaleeq font. */
    public Toolbar getUrduToolBar(Activity activity, String title, int home, int hint, int play, int cancel, int shadow, int fabs) {
        Toolbar toolbar = getToolBar(activity, title, home, hint, play, cancel, shadow, fabs);
        TextView tvTitle = toolbar.findViewById(R.id.toolBar_title);
        // getDimension already converts the dimension to pixels, so the size is applied in
        // COMPLEX_UNIT_PX to avoid scaling it twice.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.urdu_font_size_chapter));
        tvTitle.setTypeface(ResourcesCompat.getFont(activity, R.font.noori_nastaleeq));
        return toolbar;
    }

    /**
     * A long press on the hint icon opens the favourite and report buttons; the next hint tap
     * closes them (see setFloatingButtonVisibility).
     */
    public void setFabClickListener(Activity activity, Toolbar toolbar) {
        fabToolbar = toolbar;
        ImageView ivHint = toolbar.findViewById(R.id.iv_hint);
        FloatingActionButton fbFavorite = toolbar.findViewById(R.id.fb_favorite);
        FloatingActionButton fbReportIssue = toolbar.findViewById(R.id.fb_report_issue);
        TextView tvTitle = toolbar.findViewById(R.id.toolBar_title);
        // The listener opens the buttons only when they are closed, so a second long press does
        // not restart the animation. Returning true consumes the press so no click follows it.
        ivHint.setOnLongClickListener(v -> {
            if (!isFabOpen) {
                fbFavorite.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fab_open));
                fbReportIssue.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fab_open));
                fbFavorite.show();
                fbReportIssue.show();
                fbFavorite.setClickable(true);
                fbReportIssue.setClickable(true);
                isFabOpen = true;
            }
            return true;
        });
        fbFavorite.setOnClickListener(v -> {
            // The title shown in the toolbar becomes the favourite's title. It is null when the
            // toolbar has no title view.
            saveFavourite(activity, tvTitle != null ? tvTitle.getText().toString() : null);
            Toast.makeText(activity, "Added to favourites", Toast.LENGTH_SHORT).show();
            setFloatingButtonVisibility(activity, ivHint, fbFavorite, fbReportIssue);
        });
        // Online, the issue is posted; offline, it goes straight to the local table. Either way
        // the buttons close at once, before any reply arrives.
        fbReportIssue.setOnClickListener(v -> {
            ApplicationIssue issue = getApplicationIssue(activity);
            if (InternetDetector.checkIntern(activity)) {
                callApplicationIssue(activity, issue);
            } else {
                saveApplicationIssueInDb(activity, issue);
            }
            setFloatingButtonVisibility(activity, ivHint, fbFavorite, fbReportIssue);
        });
    }

    /**
     * The one way the buttons are closed: both are hidden and made unclickable, and the hint icon
     * is shown again.
     */
    public void setFloatingButtonVisibility(Context context, ImageView ivHint, FloatingActionButton fbFavorite, FloatingActionButton fbReportIssue) {
        fbFavorite.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fab_close));
        fbReportIssue.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fab_close));
        fbFavorite.hide();
        fbReportIssue.hide();
        fbFavorite.setClickable(false);
        fbReportIssue.setClickable(false);
        ivHint.setVisibility(View.VISIBLE);
        isFabOpen = false;
    }

    /** The current content (Helper.CURRENT_*) becomes an active favourite of this user. */
    private static void saveFavourite(Context context, String title) {
        Favourite favourite = new Favourite();
        favourite.setActive(true);
        favourite.setCreatedDate(DateUtils.getCurrentDateTime("yyyy-MM-dd' 'HH:mm:ss.SSS"));
        favourite.setCreatedBy(Helper.getLoginName(context));
        favourite.setLoginId(Helper.getApplicationUserId(context));
        favourite.setGradeId(Helper.getGradeId(context));
        favourite.setSubjectId(Helper.CURRENT_SUBJECTID);
        favourite.setTopicId(Helper.CURRENT_TOPICID);
        favourite.setContentId(Helper.CURRENT_CONTENTID);
        favourite.setContentType(Helper.getContentType());
        favourite.setTitle(title);
        // insert, not insertOrReplace, so each tap on the favourite button adds one more row.
        AppController.getDaoSession(context).getFavouriteDao().insert(favourite);
    }

    /** The issue names the screen it was reported from and the current content. */
    private static ApplicationIssue getApplicationIssue(Activity activity) {
        ApplicationIssue issue = new ApplicationIssue();
        issue.setActive(true);
        issue.setCreatedDate(DateUtils.getCurrentDateTime("yyyy-MM-dd' 'HH:mm:ss.SSS"));
        issue.setApplicationUserId(Helper.getApplicationUserId(activity));
        issue.setCreatedBy(Helper.getLoginName(activity));
        issue.setGradeId(Helper.getGradeId(activity));
        issue.setSubjectId(Helper.CURRENT_SUBJECTID);
        issue.setTopicId(Helper.CURRENT_TOPICID);
        issue.setDescription(activity.getComponentName().getClassName());
        issue.setApplicationSessionLogId(Helper.getApplicationSessionLogId(activity));
        // Only one of the four content id fields is filled, chosen by the current content type.
        // Any other type leaves all four empty, so the issue then names only subject and topic.
        switch (Helper.CURRENT_CONTENT_TYPE) {
            case Helper.DownloadLevel.EXERCISE: issue.setExerciseId(Helper.CURRENT_CONTENTID); break;
            case Helper.DownloadLevel.READALOUD: issue.setReadaloudId(Helper.CURRENT_CONTENTID); break;
            case Helper.DownloadLevel.VIDEO: issue.setVideoId(Helper.CURRENT_CONTENTID); break;
            case Helper.DownloadLevel.DOCUMENT: issue.setDocumentId(Helper.CURRENT_CONTENTID); break;
        }
        return issue;
    }

    /** Posts the issue; on success the topic is marked reported, on failure the issue is stored. */
    public static void callApplicationIssue(Context context, ApplicationIssue issue) {
        // The post is asynchronous; both callbacks run later with the context and issue captured
        // here.
        new DataFetcher(context).PostApplicationIssues(issue, new GetCallBack<Void>() {
            @Override
            public void onSuccess(Void unused) {
                // greenDAO's unique() gives null when no topic matches, which the check below
                // covers.
                Topic topic = AppController.getDaoSession(context).getTopicDao().queryBuilder()
                        .where(TopicDao.Properties.Id.eq(issue.getTopicId())).unique();
                if (topic != null) {
                    topic.setIsReported(true);
                    AppController.getDaoSession(context).getTopicDao().update(topic);
                }
                Toast.makeText(context, "Issue reported", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Void unused) {
                // A failed post is kept locally, the same as the offline path in
                // setFabClickListener.
                saveApplicationIssueInDb(context, issue);
            }
        });
    }

    public static void saveApplicationIssueInDb(Context context, ApplicationIssue issue) {
        // Replaces a row with the same key, so storing an issue again does not add a duplicate.
        AppController.getDaoSession(context).getApplicationIssueDao().insertOrReplace(issue);
    }

    /**
     * Stores one ActionLog row. The four id slots are read-aloud, exercise, video and document; 0
     * means none.
     */
    public static void insertActionLog(Context context, long readaloudId, long exerciseId, long videoId, long documentId,
                                       String subjectId, String action, String actionType, long topicId) {
        // A 0 in any of the id slots or in topicId is stored as null. For example,
        // insertActionLog(ctx, 0, 42, 0, 0, "Math", …, 0) stores exercise 42 and leaves
        // read-aloud, video, document and topic empty.
        ActionLog actionLog = new ActionLog();
        actionLog.setActive(true);
        actionLog.setCreatedDate(DateUtils.getCurrentDateTime("yyyy-MM-dd' 'HH:mm:ss.SSS"));
        actionLog.setApplicationUserId(Helper.getApplicationUserId(context));
        actionLog.setApplicationSessionLogId(Helper.getApplicationSessionLogId(context));
        actionLog.setGradeId(Helper.getGradeId(context));
        actionLog.setSubjectId(subjectId);
        actionLog.setReadaloudId(readaloudId == 0 ? null : readaloudId);
        actionLog.setExerciseId(exerciseId == 0 ? null : exerciseId);
        actionLog.setVideoId(videoId == 0 ? null : videoId);
        actionLog.setDocumentId(documentId == 0 ? null : documentId);
        actionLog.setTopicId(topicId == 0 ? null : topicId);
        actionLog.setAction(action);
        actionLog.setActionType(actionType);
        AppController.getDaoSession(context).getActionLogDao().insert(actionLog);
    }

    /** Makes every child of the container D-pad focusable, with a glow on the focused one. */
    public void setFocusOnChild(Context context, ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            // The original background is captured once, when this runs, so losing focus restores
            // it instead of leaving the glow.
            Drawable background = view.getBackground();
            view.setFocusable(true);
            view.setOnFocusChangeListener((v, hasFocus) -> v.setBackground(hasFocus
                    ? context.getResources().getDrawable(R.drawable.button_selector_light_yellow) : background));
        }
    }

    /** The same focus treatment for one row of an on-screen keyboard. */
    public void setFocusKeyboardOnChild(Context context, LinearLayout keyRow) {
        for (int i = 0; i < keyRow.getChildCount(); i++) {
            View view = keyRow.getChildAt(i);
            view.setFocusable(true);
            // Unlike setFocusOnChild, keys get fixed drawables both ways, so their original
            // background is not restored.
            view.setOnFocusChangeListener((v, hasFocus) -> v.setBackground(context.getResources().getDrawable(hasFocus
                    ? R.drawable.button_selector_yellow : R.drawable.shadow_curve_boarder)));
        }
    }

    /** Applies capitals to every key of one keyboard row. */
    public void setCapOnButton(LinearLayout llRoot, boolean isCap) {
        for (int i = 0; i < llRoot.getChildCount(); i++) {
            View view = llRoot.getChildAt(i);
            // Only Button children change; any other view in the row is skipped.
            if (view instanceof Button) {
                Button btn = (Button) view;
                btn.setAllCaps(isCap);
            }
        }
    }

    /** Colours the screen's rl_container in the subject's colours. */
    public void setBackgroundBarAnimation(Activity activity, String subjectId) {
        int color = getSubjectColor(activity, subjectId);
        new BackgroundAnimation(activity, activity.getResources().getColor(R.color.colorSubjectAnimation),
                color != 0 ? color : activity.getResources().getColor(R.color.colorSubjectBg)).animateBackground();
    }

    public void startAnimation() {
        setBackgroundBarAnimation(this, Helper.CURRENT_SUBJECTID);
    }

    /**
     * The subject's colour value, 0 for other subjects. The mapping is the one the exercise screens
     * use (BaseExerciseActivity.setProgressBar, Helper.setProgressBarColor).
     */
    public static int getSubjectColor(Context context, String subjectId) {
        int colorRes;
        // A switch on a null String throws NullPointerException, so null is mapped to "" and
        // reaches the default.
        switch (subjectId == null ? "" : subjectId) {
            case "Math": colorRes = R.color.colorChapterScienceBg; break;
            case "Science": colorRes = R.color.colorChapterMathBg; break;
            case "English": colorRes = R.color.colorChapterUrduBg; break;
            case "Urdu": colorRes = R.color.colorChapterEnglishBg; break;
            default: return 0;
        }
        return context.getResources().getColor(colorRes);
    }

    /** Active subjects in server order. */
    public List<Subject> getAllSubjects(Context context) {
        return AppController.getDaoSession(context).getSubjectDao().queryBuilder()
                .where(SubjectDao.Properties.Active.eq(true)).orderAsc(SubjectDao.Properties.SubjectId).list();
    }

    /** Analytics event; without an analytics service it is written to the log. */
    public static void setEventLogFirebase(Context context, String event, String grade, String subjectId, Long topicId, int contentType, Long contentId) {
        Bundle bundle = new Bundle();
        bundle.putString("grade", grade);
        bundle.putString("subject", subjectId);
        // String.valueOf on a null Long gives the text "null", so a missing topic or content id is
        // logged as that word.
        bundle.putString("topic", String.valueOf(topicId));
        bundle.putInt("contentType", contentType);
        bundle.putString("content", String.valueOf(contentId));
        Log.i(TAG, event + " " + bundle);
    }

    /**
     * Checks if the app has permission to write to device storage
     * <p>
     * If the app does not has permission then the user will be prompted to grant permissions
     *
     * @param activity Activity
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have read or write permission
        int writePermission = ActivityCompat.checkSelfPermission(
                activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ActivityCompat.checkSelfPermission(
                activity, Manifest.permission.READ_EXTERNAL_STORAGE);

        // A prompt appears when either permission is missing. The result arrives in the activity's
        // onRequestPermissionsResult under request code 1.
        if (writePermission != PackageManager.PERMISSION_GRANTED ||
                readPermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    public void customPermission(Activity activity) {
        verifyStoragePermissions(activity);
    }

    /**
     * Returns a drawable resource id, not a colour value.
     */
    public int getTickColor() {
        return R.drawable.right_answer;
    }

    public int getCrossColor() {
        return R.drawable.wrong_answer;
    }

    /** Gives each child of the layout the platform's ripple as its foreground. */
    public void generateRippleEffectOnViews(int layoutId) {
        ViewGroup group = findViewById(layoutId);
        TypedValue value = new TypedValue();
        // Passing true resolves attribute references, so value.resourceId names the ripple
        // drawable itself.
        getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        // A missing layout gives a null group, and the loop then does nothing. Each child gets its
        // own drawable so pressed states are not shared.
        for (int i = 0; group != null && i < group.getChildCount(); i++) {
            group.getChildAt(i).setForeground(getResources().getDrawable(value.resourceId, getTheme()));
        }
    }

    /**
     * Recomputes Topic.Progress for the current user and grade, and marks topics whose exercises,
     * read-alouds and videos are all done as completed, with a UserTopicHistory row for the sync.
     */
    public void updateTopicProgress(Context context) {
        String userId = Helper.getApplicationUserId(context);
        String gradeId = Helper.getGradeId(context);
        // Without a signed-in user or a grade there is nothing to count, so no topic changes.
        if (userId == null || gradeId == null) return;
        // Column 0 is the topic id, column 1 the done count and column 2 the total. ?1 is the user
        // and ?2 the grade. Games are left out of both counts. Done counts distinct ids, so
        // finishing the same item twice counts once. For example, 3 exercises, 1 read-aloud and 2
        // videos give a total of 6; 4 of them done gives 4 * 100 / 6 = 66 by integer division.
        String query = "select t.Id,"
                + " (select count(distinct ep.ExerciseId) from ExercisePerformances ep inner join Exercises e on e.Id=ep.ExerciseId"
                + " where e.TopicId=t.Id and e.ExerciseTypeId!='Game' and ep.Status=1 and ep.ApplicationUserId=?1)"
                + " + (select count(distinct rl.ReadaloudId) from ReadaloudLogs rl inner join Readalouds r on r.Id=rl.ReadaloudId"
                + " where r.TopicId=t.Id and rl.IsCompleted=1 and rl.ApplicationUserId=?1)"
                + " + (select count(distinct vl.VideoId) from VideoLogs vl inner join Videos v on v.Id=vl.VideoId"
                + " where v.TopicId=t.Id and vl.IsCompleted=1 and vl.ApplicationUserId=?1),"
                + " (select count(*) from Exercises where TopicId=t.Id and ExerciseTypeId!='Game' and Active=1)"
                + " + (select count(*) from Readalouds where TopicId=t.Id and Active=1)"
                + " + (select count(*) from Videos where TopicId=t.Id and Active=1)"
                + " from Topics t where t.Active=1 and t.GradeId=?2";
        TopicDao topicDao = AppController.getDaoSession(context).getTopicDao();
        Cursor cursor = AppController.getDaoSession(context).getDatabase().rawQuery(query, new String[]{userId, gradeId});
        try {
            while (cursor.moveToNext()) {
                long done = cursor.getLong(1), total = cursor.getLong(2);
                Topic topic = topicDao.load(cursor.getLong(0));
                // A total of 0 would divide by zero, so topics without content keep their old
                // progress.
                if (total == 0 || topic == null) continue;
                // The done counts do not check Active, so content made inactive after being
                // finished can push done above total; the cap keeps progress at 100.
                topic.setProgress((int) Math.min(100, done * 100 / total));
                // The completion history row is written only on the first run that finds the topic
                // complete; topics already marked completed are not logged again.
                if (done >= total && !Boolean.TRUE.equals(topic.getIsCompleted())) {
                    topic.setIsCompleted(true);
                    UserTopicHistory history = new UserTopicHistory();
                    history.setTopicId(topic.getId());
                    history.setApplicationUserId(userId);
                    history.setCreatedBy("Android");
                    history.setIsCompleted(true);
                    AppController.getDaoSession(context).getUserTopicHistoryDao().insert(history);
                }
                topicDao.update(topic);
            }
        } finally {
            // The cursor is closed even when a load or update throws.
            cursor.close();
        }
    }

    /** "0" colours the dot grey (not selected); any other value in the given subject's colour. */
    public Drawable setSpringDotsIndicatorColor(Activity activity, String subjectId, int layerListDrawableId, int layerId) {
        Drawable drawable = activity.getResources().getDrawable(layerListDrawableId);
        // The drawable must be a layer-list whose layer with this id is a GradientDrawable;
        // anything else fails the casts.
        GradientDrawable layer = (GradientDrawable) ((LayerDrawable) drawable).findDrawableByLayerId(layerId);
        layer.setColor("0".equals(subjectId) ? activity.getResources().getColor(R.color.colorGrey) : getSubjectColor(activity, subjectId));
        return drawable;
    }

    /** These screens have keypads of their own, so the system keyboard stays hidden. */
    public void setSoftKeyBoardOffWhenActivityLaunch() {
        // ALWAYS_HIDDEN keeps the system keyboard closed even when an input field takes focus on
        // launch.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Helper.hideKeyboard(this);
    }

    public void removeBarsFromNavigation(Dialog dialog) {
        // A dialog has its own window and decor view, so the screen's immersive flags do not carry
        // over to it.
        dialog.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
    }

    /** A tap anywhere on the view closes the open favourite and report buttons and hides the bars again. */
    public void onTouchScreen(int viewId) {
        findViewById(viewId).setOnTouchListener((v, event) -> {
            if (isFabOpen && fabToolbar != null) {
                setFloatingButtonVisibility(this, fabToolbar.findViewById(R.id.iv_hint),
                        fabToolbar.findViewById(R.id.fb_favorite), fabToolbar.findViewById(R.id.fb_report_issue));
            }
            getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
            // Returning false leaves the touch unconsumed, so the view still gets its own clicks
            // and scrolling.
            return false;
        });
    }

    public Drawable setProgressBar(String subjectId) {
        int drawableId;
        // subjectId must not be null here, unlike in getSubjectColor. Maths and any unknown id
        // share the default.
        switch (subjectId) {
            case "Science": drawableId = R.drawable.circular_progress_bar_science; break;
            case "English": drawableId = R.drawable.circular_progress_bar_english; break;
            case "Urdu": drawableId = R.drawable.circular_progress_bar_urdu; break;
            default: drawableId = R.drawable.circular_progress_bar_math; break;
        }
        return getResources().getDrawable(drawableId);
    }

    public boolean isFileExist(String path) {
        return Helper.isFileExist(path);
    }

    /** Called when the licence has expired: the stored login no longer counts. */
    public void saveDataInToSharePreference() {
        SharedPreference sharedPreference = new SharedPreference(this);
        // Only the two login flags are cleared; the stored user data is kept.
        sharedPreference.saveValueInSharedPreference(sharedPreference.IS_LOGIN, false);
        sharedPreference.saveValueInSharedPreference(sharedPreference.IS_SCHOOL_LOGIN, false);
    }

    /**
     * Videos are the language-specific downloads (DownloadDbMethods.getVideosPaths), so after a
     * language change every downloaded video outside English, and its chapter, count as not
     * downloaded again.
     */
    public void updateDownloadStatusOnLangChange() {
        VideoDao videoDao = AppController.getDaoSession(this).getVideoDao();
        TopicDao topicDao = AppController.getDaoSession(this).getTopicDao();
        // Only downloaded videos outside the English subject are reset; English ones keep their
        // files and status.
        List<Video> videos = videoDao.queryBuilder().where(VideoDao.Properties.IsDownloaded.eq(true),
                VideoDao.Properties.SubjectId.notEq(getString(R.string.subject_id_english))).list();
        for (Video video : videos) {
            video.setIsDownloaded(false);
            // A chapter with several such videos is loaded and updated once per video; the result
            // is the same each time.
            Topic topic = topicDao.load(video.getTopicId());
            if (topic != null) {
                topic.setIsDownloaded(false);
                topic.setDownloadStatus(null);
                topicDao.update(topic);
            }
        }
        // All video rows are written in one transaction after the loop, while each topic was
        // written as soon as it was found.
        videoDao.updateInTx(videos);
        // Clearing the language-changed flag keeps this reset from running again until the next
        // change.
        new SharedPreference(this).saveValueInSharedPreference(getString(R.string.PREF_LANGUAGE_CHANGED), false);
    }

    public static void gameFileDownloadAndPlay(Activity activity, Context context, Long contentiD, String unityPackageName, String path) {

        // Set first so the favourite and report buttons refer to this game while it loads or
        // plays.
        Helper.CURRENT_CONTENTID = contentiD;

        // The exercise must exist locally; unique() returns null for an unknown id, and the next
        // line would then throw.
        Exercise fontExercise = AppController.getDaoSession(context).getExerciseDao().queryBuilder().where(ExerciseDao.Properties.Id.eq(contentiD)).limit(1).unique();
        // A null download flag counts as not downloaded.
        boolean isExerciseDownloaded = fontExercise.getIsDownloaded() != null ? fontExercise.getIsDownloaded() : false;
        if(isExerciseDownloaded){
            RedirectActivity.setUpForGame(context, unityPackageName, contentiD,path);
        }else{
            // Offline with no local copy, only the error prompt appears and nothing is downloaded.
            boolean haveInternet = InternetDetector.checkIntern(context);
            if (!haveInternet) {
                DialogUtils.showPromptDialog(context, context.getString(R.string.error_internet_connect), null,
                        "Error", context.getResources().getColor(R.color.colorText));
            } else {
                // The file paths are fetched in the background. A DownloadFetchListener is built
                // for the game's download group, with the package name and path needed to start
                // the game.
                FetchGameFilePathsDownloadTask downloadTask = new FetchGameFilePathsDownloadTask(context);
                downloadTask.execute( contentiD);
                int GroupId=Helper.getGroupId(Helper.DownloadLevel.GAME,contentiD);

                new DownloadFetchListener(activity, GroupId, unityPackageName,path);
            }
        }
        // Logged in every branch, including the offline error, as a tap on the exercise with no
        // topic.
        insertActionLog(context, 0, contentiD, 0, 0, Helper.CURRENT_SUBJECTID, "Subject-" + Helper.CURRENT_SUBJECTID,
                "Tap", 0);

    }

    /**
     * Returns a response built from kidViewModel's own fields, with the account's email and the
     * full kid list attached. That response is what gets saved as the logged-in user.
     */
    public SchoolCodeResponse mapKidAsSchoolModel(SchoolCodeResponse schoolCodeResponse, KidViewModel kidViewModel, List<KidViewModel> kidViewModelList) {
        SchoolCodeResponse model = new SchoolCodeResponse();
        model = mapingSchoolResponceByKidViewModel(kidViewModel);
        // The email comes from the account response, because the kid model is not used as its
        // source here.
        model.setEmail(schoolCodeResponse.getEmail());
        model.setKids(kidViewModelList);
        return model;
    }

    private SchoolCodeResponse mapingSchoolResponceByKidViewModel(KidViewModel kidViewModel) {
        Gson gson = new Gson();
        String json = gson.toJson(kidViewModel);
        // The Gson round trip copies each field whose JSON name matches in SchoolCodeResponse;
        // fields with no match stay at their defaults.
        return gson.fromJson(json, SchoolCodeResponse.class);
    }

    /** android:onClick of the toolbar's home icon. */
    public void onClickHome(View v) {
        startActivity(new Intent(this, DiscoveryCenterActivity.class));
        // finish() removes this screen, so Back from the home screen does not return to it.
        finish();
    }
}
