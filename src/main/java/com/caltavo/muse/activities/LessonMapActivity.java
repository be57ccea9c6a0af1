/*
 * Shows the lesson road map for the topic held in Helper.CURRENT_TOPICID, with a header icon, a
 * progress bar and a toolbar. onCreate first restores Helper's static state. It then looks up the
 * active topic to set Helper.ICON_PATH before building the views, because initViews derives the
 * icon path from it. Each onResume marks fully finished topics of the current grade and subject as
 * completed, then clears and rebuilds the map from the static lessonViewModels list, and closes
 * the screen when that list is empty. Urdu gets its own layout and toolbar, and its map is
 * scrolled to the right end on start.
 */
package com.caltavo.muse.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltavo.muse.PushNotification.RedirectActivity;
import com.caltavo.muse.R;
import com.caltavo.muse.baseActivity.BaseExerciseActivity;
import com.caltavo.muse.database.Topic;
import com.caltavo.muse.database.TopicDao;
import com.caltavo.muse.database.UserTopicHistory;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.greenDao.DatabaseOpenHelper;
import com.caltavo.muse.templates.ResultScreen;
import com.caltavo.muse.utils.DialogUtils;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.MapUtil;
import com.caltavo.muse.utils.ProgressTracking;
import com.caltavo.muse.utils.SharedPreference;
import com.caltavo.muse.viewModel.LessonViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class LessonMapActivity extends BaseExerciseActivity {
    Context context;
    SharedPreference sharedPreference;
    /**
     * Static, so it is shared beyond this instance. onResume reads its size after GetAllLessons
     * and finishes the activity when it is empty.
     */
    public static List<LessonViewModel> lessonViewModels;
    Toolbar mToolbar;
    private ImageView iv_chapter_loader;
    LinearLayout llMain, llSubContainer;
    FrameLayout frameLayout;
    HorizontalScrollView horizontalScrollView;
    RelativeLayout overlayView;
    boolean isLessonOnBoarding;
    /**
     * Set from the "AreChapterImagesDownloaded" extra, which defaults to false when absent. Only
     * when it is true may initViews show the icon from local storage instead of fetching it from
     * Helper.LIVE_PATH.
     */
    boolean areChapterImagesDownloaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Log.d("REDIRECT_GAME","onCreateLessonMapActivity: " + Helper.IS_GAME_OPEN);
        ProgressTracking.getCurrentTimeUsingCalendar(0);
        // Runs before any Helper static is read below, since the subject and topic ids steer the
        // layout choice and the topic query.
        Helper.repairStaticVariables(this);
        if (Helper.CURRENT_SUBJECTID != null && Helper.CURRENT_SUBJECTID.equals("Urdu")) {
            setContentView(R.layout.activity_lesson_map_urdu);
        } else {
            setContentView(R.layout.activity_lesson_map);
        }
        QueryBuilder<Topic> qb = AppController.getDaoSession(context).getTopicDao().queryBuilder();

        // Matches only an active topic with the current id. When none matches, unique() yields
        // null and Helper.ICON_PATH keeps its earlier value.
        Topic topic = qb.where(qb
                .and(TopicDao.Properties.Active.eq(true),
                        TopicDao.Properties.Id.eq(Helper.CURRENT_TOPICID))).unique();
        if (topic != null) {
            Helper.ICON_PATH = topic.getIconPath();
        }
        areChapterImagesDownloaded = getIntent().getBooleanExtra("AreChapterImagesDownloaded", false);
        // Must follow the ICON_PATH assignment, because initViews builds the icon file path from
        // it.
        initViews();
        // The progress bar gets a maximum of 100 and the whole-number percentage computed by
        // getTopicProgress.
        setProgressBar(100, getTopicProgress());

        ResultScreen.isReview = false;
        sharedPreference = new SharedPreference(context);
        overlayView = findViewById(R.id.listLayout);

        // Unless the screen was reached through a deep link, the content id, topic name and
        // content type left by an earlier screen are cleared.
        if (!Helper.IS_DEEP_LINK) {
            Helper.CURRENT_CONTENTID = null;
            Helper.CURRENT_TOPICNAME = null;
            Helper.CURRENT_CONTENT_TYPE = 0;
        }
        if(!Helper.CURRENT_SUBJECTID.equals("Urdu")){
            // While the lesson onboarding preference is true, the listener returns true and
            // consumes every touch on the list layout, so the map underneath cannot be used. The
            // Urdu subject skips this listener.
            overlayView.setOnTouchListener((v, event) -> sharedPreference.getBooleanValue(context.getResources().getString(R.string.PREF_IS_LESSON_ON_BOARDING)) ? true :false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posting defers creation of the tutorial until the scroll view has been attached and laid
        // out.
        horizontalScrollView.post(() -> new com.caltavo.muse.animation.AppTutorial(this));
        if (Helper.CURRENT_SUBJECTID.equals("Urdu")) {
            HorizontalScrollView hs = findViewById(R.id.hs_container);
            // The 100 ms delay gives layout time to finish, so fullScroll(FOCUS_RIGHT) reaches the
            // right end of the map content.
            new Handler().postDelayed(() -> {     hs.fullScroll(View.FOCUS_RIGHT);
            },100);
        }
    }

    private void initViews() {
        startAnimation();

        llMain = findViewById(R.id.container_map_items);
        frameLayout = findViewById(R.id.fl_lesson);
        ImageView ivLessonImage = findViewById(R.id.lessonImage);
        ImageView iv_chapter_loader = findViewById(R.id.iv_chapter_loader);
        horizontalScrollView = findViewById(R.id.hs_container);

        llMain.setGravity(Gravity.CENTER);
        llSubContainer = findViewById(R.id.layout);
        // The icon path is ICON_PATH + "LG/" + a density folder name + "/icon.png". The same
        // relative path is tried under Helper.LOCAL_PATH first and otherwise under
        // Helper.LIVE_PATH.
        String rightImgPath = Helper.ICON_PATH + "LG/" + Helper.getDrawableNameForDeviceDpiInDecimals(context) + "/icon.png";
        File file = new File(Helper.LOCAL_PATH + rightImgPath);

        // The size is rounded down to whole kilobytes: a 3500-byte file gives 3, while an 800-byte
        // file gives 0 and is treated like a missing one. File.length() returns 0 when the file
        // does not exist.
        int img_size_in_kb = Integer.parseInt(String.valueOf(file.length() / 1024));

        // The local copy is used only when downloads were reported done and the file exists with
        // at least 1 KB.
        if (areChapterImagesDownloaded && (file.exists() && img_size_in_kb > 0)) {
            iv_chapter_loader.setVisibility(View.GONE);
            Glide.with(context).load(Helper.LOCAL_PATH + rightImgPath).into(ivLessonImage);
            Log.d("MUSE", "initViews: icon:" + Helper.LOCAL_PATH + rightImgPath);

        } else {

            String lastPartOfUrlForRightImage = Helper.LIVE_PATH + rightImgPath;
            Log.d("MUSE", "initViews: icon:" + lastPartOfUrlForRightImage);

            // The custom target hides the loader only once the remote image has arrived; until
            // then the animated loader GIF loaded below stays visible.
            Glide.with(context).load(lastPartOfUrlForRightImage)
                    .into(new DrawableImageViewTarget(ivLessonImage) {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            ivLessonImage.setImageDrawable(resource);
                            iv_chapter_loader.setVisibility(View.GONE);
                            super.onResourceReady(resource, transition);
                        }
                    });

            Glide.with(context).asGif().load(R.drawable.chap_item_loader_5).into(iv_chapter_loader);
        }
        // The toolbar is kept in mToolbar because GetAllLessons passes it to
        // MapUtil.generateRoadMap.
        if (Helper.CURRENT_SUBJECTID.equals(context.getResources().getString(R.string.subject_id_urdu))) {
            mToolbar = getUrduToolBar(this, Helper.CURRENT_TOPICNAME, 0, 0, 4, 4, 4, 4);
        } else {
            mToolbar = getToolBar(this, Helper.CURRENT_TOPICNAME, 0, 0, 4, 4, 4, 4);
        }
    }

    // Percentage of completed exercises, read-alouds and videos in the current topic
    private int getTopicProgress() {
        SQLiteDatabase db = DatabaseOpenHelper.getSqliteDatabase();
        String gradeId=Helper.getGradeId(context);
        String AppUserID=Helper.getApplicationUserId(this);
      // Completed items are exercises with Status=1 and read-alouds or videos with IsCompleted=1,
      // each counted once per item for this user and limited to active items of the current topic
      // and grade. The query divides that count by (active item total / 100.0), which yields a
      // percentage. For example, 6 done out of 8 items gives 6 / (8 / 100.0) = 75.0.
      String query =
                Helper.CURRENT_SUBJECTID.equals("Urdu") ?
                        "select \n" +
                        " ( \n" + " (select count(*) from (select ep.exerciseId,count(*) from ExercisePerformances ep \n" +
                        "inner join Exercises e on e.Id=ep.ExerciseId  where ep.Status=1 and e.Active=1 and topicId='" + Helper.CURRENT_TOPICID
                        + "' and GradeId='" + gradeId
                        + "' and ep.ApplicationUserId='" + AppUserID
                        + "' group by ep.exerciseId ))+\n" +
                        "(select count(*) from (select rl.ReadaloudId,count(*) from ReadaloudLogs rl \n" +
                        "inner join Readalouds r on r.Id=rl.ReadaloudId  where rl.IsCompleted=1 and r.Active=1 and topicId='" +Helper.CURRENT_TOPICID
                        + "' and GradeId='" + gradeId
                        + "' and rl.ApplicationUserId='" + AppUserID
                        + "' group by rl.ReadaloudId ))+\n" +
                        "(select count(*) from (select vl.VideoId,count(*) from VideoLogs vl \n" +
                        "inner join Videos v on v.Id=vl.VideoId  where vl.IsCompleted=1 and v.Active=1 and topicId='" + Helper.CURRENT_TOPICID
                        + "' and GradeId='" + gradeId
                        + "' and vl.ApplicationUserId='" + AppUserID
                        + "' group by vl.VideoId ))\n)\n" +
                        " /(((select count(*) from Exercises where GradeId='" + gradeId
                        + "' and topicId='" + Helper.CURRENT_TOPICID
                        + "' and Active=1)+\n" +
                        " (select count(*) from Readalouds where GradeId='" + gradeId
                        + "' and topicId='" + Helper.CURRENT_TOPICID
                        + "' and Active=1)+\n" +
                        " (select count(*) from Videos where GradeId='" + gradeId
                        + "' and topicId='" + Helper.CURRENT_TOPICID
                        + "' and Active=1)\n )\n /\n" +
                        " 100.0\n" +
                        " )as perc"
                        :
                        "select \n" +
                        " ( \n" + " (select count(*) from (select ep.exerciseId,count(*) from ExercisePerformances ep \n" +
                        "inner join Exercises e on e.Id=ep.ExerciseId  where ep.Status=1 and e.Active=1 and topicId='" + Helper.CURRENT_TOPICID
                        + "' and GradeId='" + gradeId
                        + "' and ep.ApplicationUserId='" + AppUserID
                        + "' group by ep.exerciseId ))+\n" +
                        "(select count(*) from (select rl.ReadaloudId,count(*) from ReadaloudLogs rl \n" +
                        "inner join Readalouds r on r.Id=rl.ReadaloudId  where rl.IsCompleted=1 and r.Active=1 and topicId='" +Helper.CURRENT_TOPICID
                        + "' and GradeId='" + gradeId
                        + "' and rl.ApplicationUserId='" + AppUserID
                        + "' group by rl.ReadaloudId ))+\n" +
                        "(select count(*) from (select vl.VideoId,count(*) from VideoLogs vl \n" +
                        "inner join Videos v on v.Id=vl.VideoId  where vl.IsCompleted=1 and v.Active=1 and topicId='" + Helper.CURRENT_TOPICID
                        + "' and GradeId='" + gradeId
                        + "' and vl.ApplicationUserId='" + AppUserID
                        + "' group by vl.VideoId ))\n)\n" +
                        " /(((select count(*) from Exercises where GradeId='" + gradeId
                        + "' and topicId='" + Helper.CURRENT_TOPICID
                        + "' and Active=1)+\n" +
                        " (select count(*) from Readalouds where GradeId='" + gradeId
                        + "' and topicId='" + Helper.CURRENT_TOPICID
                        + "' and Active=1)+\n" +
                        " (select count(*) from Videos where GradeId='" + gradeId
                        + "' and topicId='" + Helper.CURRENT_TOPICID
                        + "' and Active=1)\n )\n /\n" +
                        " 100.0\n" +
                        " )as perc";
        Cursor cursor = db.rawQuery(query, new String[]{});
        int count = 0;
        try {

            if (cursor.moveToFirst()) {
                // getInt drops the fractional part of the percentage, so 66.67 becomes 66.
                count = cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }
        return count;
    }

    /**
     * The map is generated only when RedirectActivity.getLessonViewModels returns at least one
     * lesson. The roadmap is built from the static lessonViewModels, and llMain is replaced by the
     * layout MapUtil returns.
     */
    public void GetAllLessons(Activity activity) {
        if (RedirectActivity.getLessonViewModels(activity).size() > 0) {
            llMain = MapUtil.generateRoadMap(this, mToolbar, lessonViewModels, llMain, horizontalScrollView);
        }
        // Ripple effects are applied to the R.id.layout views whether or not a map was generated.
        generateRippleEffectOnViews(R.id.layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs before the views are cleared and regenerated, so the map is built only after any
        // completion flags have been written.
        checkIfTopicCompletedAndUpdated();
        // Clearing first keeps repeated resumes from stacking duplicate map items.
        llMain.removeAllViews();
        GetAllLessons(this);
        // With no lessons there is nothing to show, so the activity closes.
        if (lessonViewModels.size() == 0) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the saved map item and scroll positions, then logs the back action with the
        // subject and topic ids.
        Helper.CURRENT_MAP_ITEM_POSITION = 0;
        Helper.CURRENT_MAP_SCROLL_POSITION = 0;
        insertActionLog(context, 0, 0, 0, 0, Helper.CURRENT_SUBJECTID, "BackFrom-Lesson", "Tap", Helper.CURRENT_TOPICID);

    }

    /**
     * Applies the same rule as the lambda in onCreate: it consumes touches by returning true while
     * the lesson onboarding preference is set, and lets them through otherwise. onTouch never
     * reads the intercept field.
     */
    class OnTouch implements View.OnTouchListener {
        public boolean intercept = false;

        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            if (sharedPreference.getBooleanValue(context.getResources().getString(R.string.PREF_IS_LESSON_ON_BOARDING))) {
                Log.d("TOUCH", "TOUCHLISTEN3 :HELLO");
                return true;
            } else {
                Log.d("TOUCH", "TOUCHLISTEN3 :HELLO1");
                return false;
            }
        }
    }

    /**
     * Opens the settings dialog. When it is dismissed and the language-changed preference is true,
     * download statuses are refreshed for the new language.
     */
    public void onClickHint(View view) {
        Dialog dialog = DialogUtils.showSettingsDialog(context);
        dialog.setOnDismissListener(dialog1 -> {

            if (new SharedPreference(context).getBooleanValue(getString(R.string.PREF_LANGUAGE_CHANGED))) {
                updateDownloadStatusOnLangChange();
            }
        });
        dialog.setCancelable(true);
    }

    private void checkIfTopicCompletedAndUpdated() {
        SQLiteDatabase db = DatabaseOpenHelper.getSqliteDatabase();
        String AppUserID=Helper.getApplicationUserId(context);
        // Selects active topics of the current grade and subject that have at least one counted
        // item and whose completed counts equal their totals. The counts cover exercises other
        // than type 'Game', read-alouds and videos. ifnull turns a kind with no items into a total
        // of 0. Example: 4 of 4 exercises, 0 of 0 read-alouds and 2 of 2 videos qualifies, while a
        // topic with no items at all does not.
        String query =Helper.CURRENT_SUBJECTID.equals("Urdu")?"select id from (\n" +
                "select  t.Id id,\n" +
                "(select count(*) from ((select ep.Id from ExercisePerformances  ep inner join exercises e on e.Id=ep.ExerciseId where ep.Status=1 and e.ExerciseTypeId!='Game' and TopicId=t.Id and ep.ApplicationUserId='"+AppUserID+"' GROUP by ep.ExerciseId,e.TopicId ))) completedEx,\n" +
                "ifnull((select count(*) from Exercises where TopicId=t.Id and ExerciseTypeId!='Game' and active=1 GROUP by TopicId ),0) totalEx,\n" +
                " (select count(*) from ((select ep.Id from ReadaloudLogs ep inner join readalouds e on e.Id=ep.ReadaloudId where ep.IsCompleted=1 and TopicId=t.Id and ep.ApplicationUserId='"+AppUserID+"' GROUP by ep.ReadaloudId,e.TopicId ))) completedRa,\n" +
                "ifnull((select count(*) from Readalouds where TopicId=t.Id and active=1 GROUP by TopicId ),0) totalRa,\n" +
                "(select count(*) from ((select ep.Id from VideoLogs ep inner join videos e on e.Id=ep.VideoId where ep.IsCompleted=1 and TopicId=t.Id and ep.ApplicationUserId='"+AppUserID+"' GROUP by ep.VideoId,e.TopicId ))) completedVd,\n" +
                "ifnull((select count(*) from Videos where TopicId=t.Id and active=1 GROUP by TopicId ),0) totalVd\n" +
                "from Topics t  where t.Active=1 and totalEx=completedEx  and completedVd=totalVd and totalRa =completedra and (totalVd!=0 or totalRa!=0 or totalEx!=0)and GradeId='"+Helper.CURRENT_GRADE+"' and SubjectId='"+Helper.CURRENT_SUBJECTID+"' " +
                "order by id )\n"
                :"select id from (\n" +
                        "select  t.Id id,\n" +
                        "(select count(*) from ((select ep.Id from ExercisePerformances  ep inner join exercises e on e.Id=ep.ExerciseId where ep.Status=1 and e.ExerciseTypeId!='Game' and TopicId=t.Id and ep.ApplicationUserId='"+AppUserID+"' GROUP by ep.ExerciseId,e.TopicId ))) completedEx,\n" +
                        "ifnull((select count(*) from Exercises where TopicId=t.Id and ExerciseTypeId!='Game' and active=1 GROUP by TopicId ),0) totalEx,\n" +
                        " (select count(*) from ((select ep.Id from ReadaloudLogs ep inner join readalouds e on e.Id=ep.ReadaloudId where ep.IsCompleted=1 and TopicId=t.Id and ep.ApplicationUserId='"+AppUserID+"' GROUP by ep.ReadaloudId,e.TopicId ))) completedRa,\n" +
                        "ifnull((select count(*) from Readalouds where TopicId=t.Id and active=1 GROUP by TopicId ),0) totalRa,\n" +
                        "(select count(*) from ((select ep.Id from VideoLogs ep inner join videos e on e.Id=ep.VideoId where ep.IsCompleted=1 and TopicId=t.Id and ep.ApplicationUserId='"+AppUserID+"' GROUP by ep.VideoId,e.TopicId ))) completedVd,\n" +
                        "ifnull((select count(*) from Videos where TopicId=t.Id and active=1 GROUP by TopicId ),0) totalVd\n" +
                        "from Topics t  where t.Active=1 and totalEx=completedEx  and completedVd=totalVd and totalRa =completedra and (totalVd!=0 or totalRa!=0 or totalEx!=0)and GradeId='"+Helper.CURRENT_GRADE+"' and SubjectId='"+Helper.CURRENT_SUBJECTID+"' " +
                        "order by id )\n";
        Cursor cursor = db.rawQuery(query, new String[]{});
        List<Long> ids=new ArrayList<>();
        try {

            if (cursor.moveToFirst()) {
                do {
                    ids.add(cursor.getLong(0));
                } while (cursor.moveToNext());
            }
        } finally {
            // This runs in the finally block, so it uses whatever ids were read even if reading
            // the cursor stopped part way. An empty id list matches no topics. Only topics not yet
            // flagged complete are fetched, so each newly finished topic gets one history row and
            // is skipped on later passes.
            List<Topic> topics=  AppController.getDaoSession(context).getTopicDao().queryBuilder().where(
                    TopicDao.Properties.Id.in(ids),
                    TopicDao.Properties.IsCompleted.eq(0)
            ).list();
            for(int i=0;i<topics.size();i++) {
                Topic singlerelatedtopic = topics.get(i);
                if (singlerelatedtopic != null) {
                    singlerelatedtopic.setIsCompleted(true);
                    // insertOrReplace writes the completion flag back onto the existing row by its
                    // id. The history row then records the user, "Android" as creator, and
                    // completion.
                    AppController.getDaoSession(context).insertOrReplace(singlerelatedtopic);
                    UserTopicHistory history = new UserTopicHistory();
                    history.setTopicId(singlerelatedtopic.getId());
                    history.setApplicationUserId(Helper.getApplicationUserId(context));
                    history.setCreatedBy("Android");
                    history.setIsCompleted(true);
                    AppController.getDaoSession(context).insertOrReplace(history);
                }
            }

            cursor.close();
        }

    }
}
