/*
 * Shows a horizontal list of chapters for the subject in Helper.CURRENT_SUBJECTID and starts,
 * restarts and cancels chapter content downloads. getAllTopics reads active topics for the grade
 * from the local database, or for the game subject reads active game exercises and maps them to
 * Topic objects. It drops topics with no content, and prepareChaptersData turns the rest into
 * ChapterViewModel rows for ChapterAdapter. A download request runs FetchPathsDownloadTask, which
 * stores the chapter's content paths and a per-topic file count in shared preferences; MyNextTask
 * then starts DownloadService, while Fetch listeners pass download events to the adapter. Much of
 * the state lives in Helper's static fields, so the current subject and grade must be set before
 * this screen opens.
 */
package com.caltavo.muse.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caltavo.muse.PushNotification.RedirectActivity;
import com.caltavo.muse.R;
import com.caltavo.muse.Services.DownloadDbMethods;
import com.caltavo.muse.Services.DownloadService;
import com.caltavo.muse.adapters.ChapterAdapter;
import com.caltavo.muse.adapters.DownloadFetchListener;
import com.caltavo.muse.adapters.ItemClickListener;
import com.caltavo.muse.animation.EnglishBgAnimationView;
import com.caltavo.muse.animation.MathBgAnimationView;
import com.caltavo.muse.animation.ScienceBgAnimationView;
import com.caltavo.muse.animation.UrduBgAnimationView;
import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.baseActivity.BaseExerciseActivity;
import com.caltavo.muse.database.ChapterImageDao;
import com.caltavo.muse.database.ContentDirectory;
import com.caltavo.muse.database.ContentDirectoryDao;
import com.caltavo.muse.database.Exercise;
import com.caltavo.muse.database.ExerciseDao;
import com.caltavo.muse.database.Topic;
import com.caltavo.muse.database.TopicDao;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.greenDao.DatabaseOpenHelper;
import com.caltavo.muse.utils.ConvertDptoPx;
import com.caltavo.muse.utils.DialogUtils;
import com.caltavo.muse.utils.FetchGameFilePathsDownloadTask;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.InternetDetector;
import com.caltavo.muse.utils.ProgressTracking;
import com.caltavo.muse.utils.SharedPreference;
import com.caltavo.muse.viewModel.ChapterViewModel;
import com.caltavo.muse.viewModel.ContentDirectoryViewModel;
import com.caltavo.muse.viewModel.UnityGameViewModel;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2core.DownloadBlock;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/****************************************************************************************
 * Class description: This class is used to show the list of Chapters and handle some
 * chapter download events
 * Class type: Activity class
 *************************************************************************************/
public class ChapterActivity extends BaseActivity implements ItemClickListener {

    /**
     * Log tag used by the lifecycle and DmFetchListener log calls.
     */
    private String TAG = ChapterActivity.class.getSimpleName();

    public static int flagForNotificationGrouop = 0;

    Activity context;
    /**
     * Filled by mapGamesToTopics in the same order as topics, so a game row's adapter position
     * also indexes its package name here.
     */
    List<String> unityPackageNames = new ArrayList<>();
    /**
     * Parallel to topics for the game subject; onClickChapterItem reads the path and package name
     * at the tapped position, so the two lists must be rebuilt together.
     */
    List<UnityGameViewModel> unityGameViewModel = new ArrayList<>();
    ChapterAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Last list built by getAllTopics; onClickChapterItem indexes it by adapter position, so it
     * must keep the same order and length as chapterList.
     */
    List<Topic> topics;
    LinearLayoutManager layoutManager;
    Toolbar mToolbar;
    /**
     * Handed to ChapterAdapter in initView and then only cleared and refilled in place, never
     * replaced, so the adapter and this activity work on the same list object.
     */
    ArrayList<ChapterViewModel> chapterList;
    byte queuedCount = 0;
    ImageView ivDownLoad;
    FrameLayout frameLayoutCard;
    View viewOverlay;

    /**
     * Read from shared preferences on every onStart; while false for a chapter subject, the list
     * is locked behind a touch interceptor.
     */
    boolean isChpaterOnBoarding = false;
    /**
     * Same as the chapter flag but for the game subject.
     */
    boolean isGameOnBoarding = false;

    FetchConfiguration fetchConfiguration;
    public Fetch fetch;
    DmFetchListener dmFetchListener;
    DownloadFetchListener downloadFetchListener;
    /**
     * False until the first non-empty build of the list; while false, prepareChaptersData runs the
     * restart check for each topic without stored progress.
     */
    boolean isDownloadRestartChecked = false;
    byte onResumed;
    byte onWaitingCount;
    byte OnStarted;
    byte onError;
    byte progressCount;
    byte onRemoved;
    /**
     * Grade used in every topic, exercise and chapter-image query, and bound as the ? parameter in
     * the content-count SQL.
     */
    String GradeId;
    ScienceBgAnimationView scienceBgAnimationView;
    MathBgAnimationView mathBgAnimationView;
    EnglishBgAnimationView englishBgAnimationView;
    UrduBgAnimationView urduBgAnimationView;
    SharedPreference sharedPreference;
    /**
     * Comes from the launching intent, defaulting to false when the extra is absent, and is passed
     * on to ChapterAdapter.
     */
    boolean AreChapterImagesDownloaded;
    byte downlaodedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter);
        ProgressTracking.getCurrentTimeUsingCalendar(0);
        // Called before initView, which reads Helper.CURRENT_SUBJECTID and the grade from Helper.
        Helper.repairStaticVariables(this);
        AreChapterImagesDownloaded = getIntent().getBooleanExtra("AreChapterImagesDownloaded", false);
        context = this;
        {
            startAnimation();
        }
        // initView creates its own SharedPreference before using it, because the field is only
        // assigned on the next line, after initView returns; that line then replaces the instance.
        initView(savedInstanceState);
        sharedPreference=new SharedPreference(context);
        FrameLayout complaintView=new FrameLayout(context);



        Helper.IS_FROM_PROFILE=false;
    }

    /******************************************************************************************
     * Method name: onStart
     * Method type: Override
     * Argument: none
     * Description: This method is called automatically when activity is started
     ******************************************************************************************/

    @Override
    protected void onStart() {
        super.onStart();
        // Both onboarding flags are read again on each start, so a value saved by another screen
        // is picked up when this one comes back into view.
        isChpaterOnBoarding=sharedPreference.getBooleanValue(context.getResources().getString(R.string.PREF_IS_CHAPTER_ON_BOARDING));
        isGameOnBoarding = sharedPreference.getBooleanValue(context.getResources().getString(R.string.PREF_IS_GAME_ON_BOARDING));
        // For the game subject with game onboarding not done, the card frame is disabled and item
        // touches on the list are intercepted.
        if(!isGameOnBoarding && Helper.CURRENT_SUBJECTID.equals(context.getString(R.string.subject_game))){
            BaseExerciseActivity.enableDisableViewGroup(frameLayoutCard,false);
            recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                    // Checked on every touch: && binds tighter than ||, so touches pass through
                    // when the game flag is saved and the subject is the game, or when the chapter
                    // flag is saved and the subject is English, Math, Science or Urdu. Returning
                    // true sends the touch to onTouchEvent, which only logs it, so the rows do not
                    // react until onboarding is saved.
                    if(sharedPreference.getBooleanValue(context.getResources().getString(R.string.PREF_IS_GAME_ON_BOARDING))&&Helper.CURRENT_SUBJECTID.equals(context.getString(R.string.subject_game))
                    ||sharedPreference.getBooleanValue(context.getResources().getString(R.string.PREF_IS_CHAPTER_ON_BOARDING))
                            &&((Helper.CURRENT_SUBJECTID.equals("English")|| Helper.CURRENT_SUBJECTID.equals("Math")|| Helper.CURRENT_SUBJECTID.equals("Science")
                    ||Helper.CURRENT_SUBJECTID.equals("Urdu")))) {
                        Log.d("TOUCH","TOUCHLISTEN1 :"+isGameOnBoarding);
                        return false;
                    } else {
                        Log.d("TOUCH","TOUCHLISTEN2 :"+isGameOnBoarding);
                        return true;
                    }
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                    Log.d("TOUCH","TOUCHLISTEN3 :"+isGameOnBoarding);

                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                    Log.d("TOUCH","TOUCHLISTEN4 :"+isGameOnBoarding);
                }
            });
        }
        else if(!isChpaterOnBoarding&& (Helper.CURRENT_SUBJECTID.equals("English")|| Helper.CURRENT_SUBJECTID.equals("Math")|| Helper.CURRENT_SUBJECTID.equals("Science"))) {
            BaseExerciseActivity.enableDisableViewGroup(frameLayoutCard,false);
            recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    // Same pass-through test as the game branch, except that its subject list has
                    // no Urdu.
                    if(sharedPreference.getBooleanValue(context.getResources().getString(R.string.PREF_IS_GAME_ON_BOARDING))&&Helper.CURRENT_SUBJECTID.equals(context.getString(R.string.subject_game))
                            ||sharedPreference.getBooleanValue(context.getResources().getString(R.string.PREF_IS_CHAPTER_ON_BOARDING))
                            &&((Helper.CURRENT_SUBJECTID.equals("English")|| Helper.CURRENT_SUBJECTID.equals("Math")|| Helper.CURRENT_SUBJECTID.equals("Science")))) {
                        Log.d("TOUCH","TOUCHLISTEN1 :"+isGameOnBoarding);
                        return false;
                    } else {
                        Log.d("TOUCH","TOUCHLISTEN2 :"+isGameOnBoarding);
                        return true;
                    }
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                    Log.d("TOUCH","TOUCHLISTEN3 :"+isGameOnBoarding);

                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                    Log.d("TOUCH","TOUCHLISTEN4 :"+isGameOnBoarding);
                }
            });
        }
        else
        {
            // With onboarding done, or for any other subject, the card frame and the list's touch
            // and nested scrolling are enabled.
            BaseExerciseActivity.enableDisableViewGroup(frameLayoutCard,true);
            recyclerView.setEnabled(true);
            recyclerView.setNestedScrollingEnabled(true);

        }
        // post defers creating the tutorial until after onStart returns and the list has had its
        // queued layout pass.
        recyclerView.post(() -> new com.caltavo.muse.animation.AppTutorial(this));
    }

    /******************************************************************************************
     * Method name: onResume
     * Method type: Override
     * Argument: none
     * Description: This method is called automatically when activity is resumed
     ******************************************************************************************/
    @Override
    protected void onResume() {
        super.onResume();
        // Reattaches the listener that onPause detached; downloadFetchListener is not touched here
        // because it stays attached until onDestroy.
        if (fetch != null && dmFetchListener != null) {
            fetch.addListener(dmFetchListener);
        }
        // Rebuilds the rows from the database on every resume so status and progress written
        // elsewhere show up; isDownloadRestartChecked is already true here after a non-empty first
        // build, so no restarts happen.
        getAllTopics(adapter, chapterList);
        adapter.notifyDataSetChanged();

    }

    /******************************************************************************************
     * Method name: onPause
     * Method type: Override
     * Argument: none
     * Description: This method is called automatically when activity is paused
     ******************************************************************************************/

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: " + Helper.CURRENT_COLOR);
        // Detaching while paused stops DmFetchListener from calling into the adapter while the
        // screen is not visible.
        if (fetch != null && dmFetchListener != null) {
            fetch.removeListener(dmFetchListener);
        }
        // Every row still marked in progress or queued has its current progress written back to
        // its Topic. Afterwards the topic's progress is no longer null, so a later first build
        // takes the stored-progress branch of prepareChaptersData and skips the restart check.
        for (int i = 0; i < chapterList.size(); i++
                ) {
            if (chapterList.get(i).getDownloadStatus() != null) {
                if (chapterList.get(i).getDownloadStatus().equals(context.getString(R.string.downloadInProgress)) ||
                        chapterList.get(i).getDownloadStatus().equals(context.getString(R.string.downloadInQueue)))
                    updateStatus(context, chapterList.get(i).getTopicId(), chapterList.get(i).getProgress());
            }
        }

    }

    /******************************************************************************************
     * Method name: onConfigurationChanged
     * Method type: Override
     * Argument: 1) Configuration newConfig
     * Description: This method is called automatically when orientation is changed
     ******************************************************************************************/

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

        }

    }

    /******************************************************************************************
     * Method name: onDestroy
     * Method type: Override
     * Argument: none
     * Description: This method is called automatically when activity is destroyed
     ******************************************************************************************/

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // downloadFetchListener is removed only here, so it keeps receiving Fetch events while the
        // activity is paused.
        if (fetch != null && downloadFetchListener != null) {
            fetch.removeListener(downloadFetchListener);
        }
    }

    /******************************************************************************************
     * Method name: onSaveInstanceState
     * Method type: Override
     * Argument: 1) Bundle outState
     * Description: This method is called automatically to save the instance state
     ******************************************************************************************/

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /******************************************************************************************
     * Method name: initView
     * Method type: Default
     * Argument: 1) Bundle savedInstanceState
     * Description: This method is used for initialization of the views
     ******************************************************************************************/

    private void initView(Bundle savedInstanceState) {
        GradeId = Helper.getGradeId(context);
        sharedPreference = new SharedPreference(this);
        // The game subject is titled "Games"; every other subject shows its id as the title.
        mToolbar = getToolBar(this, Helper.CURRENT_SUBJECTID.equals("Game")?"Games": Helper.CURRENT_SUBJECTID, 0, 0, 4, 4, 4, 4);
        // For Urdu, the toolbar title gets fixed Urdu text, a dimension-based pixel size and the
        // Nastaleeq font.
        if (Helper.CURRENT_SUBJECTID.equals(context.getString(R.string.subject_id_urdu))) {
            String urdu = "اردو";
            ((TextView) findViewById(R.id.toolBar_title)).setText(urdu);
            ((TextView) findViewById(R.id.toolBar_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.urdu_font_size_chapter));
            Typeface chapterUrduTitleFont = ResourcesCompat.getFont(context, R.font.noori_nastaleeq);
            ((TextView) findViewById(R.id.toolBar_title)).setTypeface(chapterUrduTitleFont);
        }
        recyclerView = findViewById(R.id.recycler_view);
        frameLayoutCard=findViewById(R.id.fl_chapter);
        // Created before the adapter so both share this list object.
        chapterList = new ArrayList<>();
        adapter = new ChapterAdapter(this, mToolbar, chapterList, AreChapterImagesDownloaded);
        // Urdu uses reverseLayout, so the first chapter sits at the right edge and the list reads
        // right to left.
        if (Helper.CURRENT_SUBJECTID.equals("Urdu"))
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        else
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Span count 1 with edges on: the only column is 0, so each item gets the full 10dp,
        // converted to pixels, on its left, right and bottom.
        recyclerView.addItemDecoration(new ChapterActivity.GridSpacingItemDecoration(1,
                new ConvertDptoPx(getApplicationContext(), 10).dpToPx(), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(this);
        // Needs adapter, created above, because prepareChaptersData calls notifyDataSetChanged on
        // it.
        getAllTopics(adapter, chapterList);
        // Runs after the first build, so it does not delay the first rows.
        initFetchListener();
        // Returns to the chapter last opened, which onClickChapterItem records and onBackPressed
        // resets to 0; the row is placed 200px from the start edge.
        if (Helper.CURRENT_CHAPTER_INDEX != 0) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(Helper.CURRENT_CHAPTER_INDEX, 200);
            Log.d(TAG, "scrollToPosition: " + Helper.CURRENT_CHAPTER_INDEX);
        }
        // Marks the game as closed both in Helper and in shared preferences.
        Helper.IS_GAME_OPEN = false;
        sharedPreference.saveValueInSharedPreference("IS_GAME_OPEN", Helper.IS_GAME_OPEN);

    }

    /******************************************************************************************
     * Method name: initFetchListener
     * Method type: Default
     * Argument: none
     * Description: This method is used to initialize fetch object and add its fetch listener
     ******************************************************************************************/

    private void initFetchListener() {
        // If Fetch setup throws IllegalArgumentException, fetch or the listeners stay null;
        // onResume, onPause and onDestroy check for null before using them.
        try {
            fetchConfiguration = Helper.initFetchConfiguration(context);
            fetch = Fetch.Impl.getInstance(fetchConfiguration);
            // Only created here; the first onResume after onCreate attaches it.
            dmFetchListener = new DmFetchListener();
            {
                // Attached for the activity's whole life and given the adapter, so Fetch events
                // can reach the rows.
                downloadFetchListener = new DownloadFetchListener(context, adapter, true);
                fetch.addListener(downloadFetchListener);
            }

        } catch (IllegalArgumentException exception) {
            Log.d("initFetchListener:", "initFetchListener:" + exception.getMessage());
        }
    }

    /******************************************************************************************
     * Method name: getAllTopics
     * Method type: Default
     * Argument: 1) Chapter Adapter adapter
     *           2) List<> chapterList
     * Description: This method is used to fetch all chapters from sqlite
     ******************************************************************************************/

    private void getAllTopics(ChapterAdapter adapter, List<ChapterViewModel> chapterList) {
        // Cleared first, because this runs from onCreate and again on every onResume; without it
        // the rows would repeat.
        chapterList.clear();

        // A null subject leaves the list empty.
        if (Helper.CURRENT_SUBJECTID != null) {
            // Urdu topics are kept only if they have active videos or read-alouds.
            if (Helper.CURRENT_SUBJECTID.equals(context.getString(R.string.subject_id_urdu))) {
                QueryBuilder<Topic> qb = AppController.getDaoSession(context).getTopicDao().queryBuilder();
                topics = qb.where(qb.and(TopicDao.Properties.Active.eq(true),
                        TopicDao.Properties.GradeId.eq(GradeId),
                        TopicDao.Properties.SubjectId.eq(Helper.CURRENT_SUBJECTID)))
                        .orderAsc(TopicDao.Properties.Order).list();
                topics = filterTopicListUrdu(topics);
                // When nothing is left, prepareChaptersData is skipped, so
                // isDownloadRestartChecked stays false and the restart check runs on the first
                // later build that has topics.
                if (topics.size() > 0) {
                    prepareChaptersData(topics, adapter, chapterList);
                }

            } else if (!Helper.CURRENT_SUBJECTID.equals(context.getString(R.string.subject_game)) &&
                    !Helper.CURRENT_SUBJECTID.equals(context.getString(R.string.subject_id_urdu))) {
                QueryBuilder<Topic> qb = AppController.getDaoSession(context).getTopicDao().queryBuilder();
                List<Topic> topicTempList = qb.where(qb.and(TopicDao.Properties.Active.eq(true),
                        TopicDao.Properties.GradeId.eq(GradeId),
                        TopicDao.Properties.SubjectId.eq(Helper.CURRENT_SUBJECTID)))
                        .orderAsc(TopicDao.Properties.Order).list();
                // filterTopicList removes items from the list it is given and returns that same
                // list, so topics and topicTempList are one object and the size check below sees
                // the filtered size.
                topics = filterTopicList(topicTempList, Helper.CURRENT_SUBJECTID);
                if (topicTempList.size() > 0)
                    prepareChaptersData(topicTempList, adapter, chapterList);
            } else {
                // Games are active exercises for the grade whose ExerciseTypeId equals the game
                // subject string; there is no orderBy, so rows come back in database order.
                QueryBuilder<Exercise> qb = AppController.getDaoSession(context).getExerciseDao().queryBuilder();
                List<Exercise> exerciseTempList = qb.where(qb.and(ExerciseDao.Properties.Active.eq(true),
                        ExerciseDao.Properties.GradeId.eq(GradeId),
                        ExerciseDao.Properties.ExerciseTypeId.eq(context.getString(R.string.subject_game))
                )).list();
                // Also refills unityPackageNames and unityGameViewModel, in step with topics.
                topics = mapGamesToTopics(exerciseTempList);
                if (exerciseTempList.size() > 0) {
                    prepareChaptersData(topics, adapter, chapterList);
                }
            }
        }
    }

    /******************************************************************************************
     * Method name: mapGamesToTopics
     * Method type: Default
     * Argument: 1) List<Exercises>
     * Description: This method is used to map Game to Topics
     ******************************************************************************************/

    private List<Topic> mapGamesToTopics(List<Exercise> exerciseList) {
        // Each exercise becomes a Topic that reuses the exercise id, title, description and title
        // image, so the shared adapter can show games like chapters.
        List<Topic> topicList = new ArrayList<>();
        // Cleared so a rebuild does not append after old entries and break index alignment with
        // topicList.
        unityPackageNames.clear();
        unityGameViewModel.clear();
        for (int i = 0; i < exerciseList.size(); i++) {
            Topic topic = new Topic();
            topic.setId(exerciseList.get(i).getId());
            topic.setTopicName(exerciseList.get(i).getExerciseTitle());
            topic.setDescription(exerciseList.get(i).getDescription());
            topic.setIconPath(exerciseList.get(i).getTitleImage());
            unityPackageNames.add(exerciseList.get(i).getUnityPackageName());
            unityGameViewModel.add(new UnityGameViewModel(exerciseList.get(i).getPath(), exerciseList.get(i).getUnityPackageName()));
            topicList.add(topic);
        }
        return topicList;

    }

    /******************************************************************************************
     * Method name: filterTopicList
     * Method type: Default
     * Argument: 1) List<Topic> topicList
     *           2) String subjectId
     * Description: This method is used to remove those chapters which have no content
     ******************************************************************************************/

    private List<Topic> filterTopicList(List<Topic> topicList, String subjectId) {
        AppController.getDaoSession(context).getTopicDao().queryBuilder();
        for (int i = 0; i < topicList.size(); i++) {
            // The inner select returns at most one row, for this id, if the topic is active, in
            // the bound grade, and has at least one active exercise, video, read-aloud or
            // document. The outer count is therefore 0 or 1. The id is concatenated into the SQL;
            // the grade is bound through ?.
            String selectQuery = "select count(*)TopicCount from(select t.Id," +
                    "(select count(*) from Exercises where TopicId = t.Id and active=1) as ExerciseCount," +
                    "(select count(*) from Videos where TopicId = t.Id and active=1) as VideoCount," +
                    "(select count(*) from Readalouds where TopicId = t.Id and active=1) as ReadaloudCount," +
                    "(select count(*) from Documents where TopicId = t.Id and active=1) as DocumentCount" +
                    " from Topics T WHERE Active =1 and id= " + topicList.get(i).getId() + " and gradeId= ? and (ExerciseCount !=0 or VideoCount !=0 or ReadaloudCount!=0 or DocumentCount !=0))";
            int Count = 0;
            Cursor cursor = DatabaseOpenHelper.getSqliteDatabase().rawQuery(selectQuery, new String[]{GradeId});
            try {
                if (cursor.moveToFirst()) {
                    Count = cursor.getInt(0); // get count
                }
            } finally {
                cursor.close();
            }
            // The topic is removed and i is stepped back so that the element shifted into slot i
            // is checked next. For [A, B, C] with B empty: at i = 1, B is removed, i becomes 0,
            // the loop raises it to 1, and C is checked.
            if (Count == 0) {
                topicList.remove(topicList.get(i));
                i--;
            }
        }
        return topicList;
    }

    /******************************************************************************************
     * Method name: filterTopicListUrdu
     * Method type: Default
     * Argument: 1) List<Topic> topicList
     * Description: This method is used to remove those Urdu chapters which have no content
     ******************************************************************************************/

    private List<Topic> filterTopicListUrdu(List<Topic> topicList) {
        for (int i = 0; i < topicList.size(); i++) {
            // Only videos and read-alouds count for Urdu, so a topic with only exercises or
            // documents is dropped.
            String selectQuery = "select count(*)TopicCount from(select t.Id," +
                    "(select count(*) from Videos where TopicId = t.Id and active=1) as VideoCount," +
                    "(select count(*) from Readalouds where TopicId = t.Id and active=1) as ReadaloudCount" +
                    " from Topics T WHERE Active =1 and id= " + topicList.get(i).getId() + " and gradeId= ? and ( VideoCount !=0 or ReadaloudCount!=0 ))";

            int Count = 0;
            Cursor cursor = DatabaseOpenHelper.getSqliteDatabase().rawQuery(selectQuery, new String[]{GradeId});
            try {
                if (cursor.moveToFirst()) {
                    Count = cursor.getInt(0); // get count
                }
            } finally {
                cursor.close();
            }
            // Same removal and index step-back as in filterTopicList.
            if (Count == 0) {
                topicList.remove(topicList.get(i));
                i--;
            }
        }
        return topicList;

    }

    /******************************************************************************************
     * Method name: prepareChaptersData
     * Method type: Default
     * Argument: 1) List<Topic> topicList
     *           2) Chapter Adapter
     *           3) List chapters
     * Description: This method is used to prepare the data of the chapters which will be
     *              displayed in the chapter screen
     ******************************************************************************************/

    private void prepareChaptersData(List<Topic> topicList, ChapterAdapter adapter, List<ChapterViewModel> chapterlist) {
        Log.d("ChapterViewModel", "prepareChaptersData: " + Helper.CURRENT_SUBJECTID);
        // One row per topic; the two branches differ only in the progress passed in, stored
        // progress or 0, and in whether the restart check runs. Urdu rows use the Urdu topic name,
        // and null downloaded or completed flags become false.
        for (int i = 0; i < topicList.size(); i++) {
            ChapterViewModel model;
            Topic topic = topicList.get(i);
            // Topics with stored progress never go through the restart check.
            if (topic.getProgress() != null) {
                model = new ChapterViewModel(topic.getId(),
                        Helper.CURRENT_SUBJECTID.equals("Urdu")?topic.getUrduTopicName():topic.getTopicName(),
                        topic.getDescription(),
                        0,
                        setProgressBar(Helper.CURRENT_SUBJECTID),
                        topic.getIsDownloaded()!=null? topic.getIsDownloaded():false,
                        topic.getDownloadStatus(),
                        topic.getIconPath(),
                        topic.getProgress(),
                        topic.getIsCompleted()!=null?topic.getIsCompleted():false);
                chapterlist.add(model);
            } else {
                model = new ChapterViewModel(topic.getId(),
                        Helper.CURRENT_SUBJECTID.equals("Urdu")?topic.getUrduTopicName():topic.getTopicName(),
                        topic.getDescription(),
                        0,
                        setProgressBar(Helper.CURRENT_SUBJECTID),
                        topic.getIsDownloaded()!=null? topic.getIsDownloaded():false,
                        topic.getDownloadStatus(),
                        topic.getIconPath(),
                        0,
                        topic.getIsCompleted()!=null?topic.getIsCompleted():false);
                chapterlist.add(model);
                // On the first build of the list, a topic with no stored progress goes through the
                // restart check. Its download is started again only if it is still marked in
                // progress or queued.
                if (!isDownloadRestartChecked)
                    onClickChapterDownloadButton(model);
            }
        }
        // Set after the loop, so the restart check runs only during the first non-empty build in
        // this activity instance.
        isDownloadRestartChecked = true;
        adapter.notifyDataSetChanged();
    }

    /******************************************************************************************
     * Method name: getGuid
     * Method type: Default
     * Argument: 1) Path of the file
     * Description: This method is used to get GUID of specific file
     ******************************************************************************************/
    private String getGuid(String path) {
        // Looks up content directories by exact path and builds a GUID from the first match's id,
        // for example id 42 gives "/42"; null when the path matches nothing.
        QueryBuilder<ContentDirectory> directoryQueryBuilder = AppController.getDaoSession(context).getContentDirectoryDao().queryBuilder();
        List<ContentDirectory> contentDirectories = directoryQueryBuilder.where(ContentDirectoryDao.Properties.Path.eq(path)).list();
        if (contentDirectories != null && contentDirectories.size() > 0) {
            return "/" + contentDirectories.get(0).getId();
        } else {
            return null;
        }
    }

    /******************************************************************************************
     * Method name: onClickChapterItem
     * Method type: Override
     * Argument: 1) View
     *           2) Position of List
     *           3) List of Chapter View Models
     * Description: This method is called when chapter single item is clicked , it works according
     *              to the type of subject selected such as English,Maths and Games
     ******************************************************************************************/
    @Override
    public void onClickChapterItem(View view, int position, List<ChapterViewModel> chapterList) {

        // Ignores taps at positions past the end of the current list.
        if (position < chapterList.size()) {
            // Game taps call gameFileDownloadAndPlay with the exercise id from topics and the
            // package and path from unityGameViewModel at the same position; this relies on
            // mapGamesToTopics building both lists together.
            if (Helper.CURRENT_SUBJECTID.equals("Game")) {
                Long contentID = topics.get(position).getId();
                gameFileDownloadAndPlay(this, context, contentID,unityGameViewModel.get(position).getUnityPackageName(),unityGameViewModel.get(position).getPath());
            } else {
                ChapterViewModel mChapterViewModel = chapterList.get(position);
                // The index saved here is what initView scrolls back to when this screen is
                // rebuilt.
                Helper.CURRENT_CHAPTER_INDEX = position;
                Helper.CURRENT_TOPICNAME = mChapterViewModel.getTitle();
                Helper.CURRENT_TOPICID = mChapterViewModel.getTopicId();

                ChapterActivity.this.insertActionLog(context, 0, 0, 0, 0, Helper.CURRENT_SUBJECTID, "Subject-" + Helper.CURRENT_SUBJECTID,
                        "Tap", mChapterViewModel.getTopicId());
                Intent intent = new Intent(this, LessonMapActivity.class);

                // The extra is true when at least one chapter image row exists for this subject
                // and grade; it uses the same key this activity reads in onCreate.
                if (AppController.getDaoSession(context).getChapterImageDao().queryBuilder().where(ChapterImageDao.Properties.SubjectId.eq(Helper.CURRENT_SUBJECTID), ChapterImageDao.Properties.GradeId.eq(GradeId)).list().size() != 0)
                    intent.putExtra("AreChapterImagesDownloaded", true);
                else
                    intent.putExtra("AreChapterImagesDownloaded", false);
                // Icon path is added only when present, so the next screen sees no IconPath extra
                // for topics without one.
                if (topics.get(position).getIconPath() != null) {
                    intent.putExtra("IconPath", topics.get(position).getIconPath());
                }

                startActivity(intent);
            }
        }

    }
    //Setting the selected item to the center of the screen
    private void scrollToCenter(View view, int position) {
        int childNbr = recyclerView.getChildPosition(view);
        // Offset that centers the item: in a 1080px list with a 300px item, 540 − 150 = 390px from
        // the start edge.
        int center = recyclerView.getWidth() / 2 - view.getWidth() / 2;

        layoutManager.scrollToPositionWithOffset(position, center);
    }

    /******************************************************************************************
     * Method name: onClickChapterDownloadButton
     * Method type: Override
     * Argument: 1) View
     *           2) Position of List
     *           3) Chapter View model
     * Description: This method is called when chapter download button is clicked
     ******************************************************************************************/
    @Override
    public void onClickChapterDownloadButton(View view, int position, ChapterViewModel mChapterViewModel) {

        // Saved before the task is built, because the task copies it into chapterId; later changes
        // to Helper.CURRENT_TOPICID do not reach a task already running.
        Helper.CURRENT_TOPICID = mChapterViewModel.getTopicId();
        // The clicked view is cast to ImageView, so a view of any other type throws
        // ClassCastException here.
        ivDownLoad = (ImageView) view;

        // Nothing starts if the chapter is already downloaded or already queued; any other status,
        // including null, starts the path lookup.
        if (!mChapterViewModel.isDownloaded()) {
            if (mChapterViewModel.getDownloadStatus() == null || !mChapterViewModel.getDownloadStatus().equals(getResources().getString(R.string.downloadInQueue))) {
                FetchPathsDownloadTask fetchPathsDownloadTask = new FetchPathsDownloadTask();
                fetchPathsDownloadTask.chapterId = Helper.CURRENT_TOPICID;
                fetchPathsDownloadTask.execute();
                // Status is set to in progress at once, before the background task finishes, so
                // the row changes on the notify below.
                mChapterViewModel.setDownloadStatus(context.getResources().getString(R.string.downloadInProgress));
            }
        }
        adapter.notifyDataSetChanged();

    }

    /******************************************************************************************
     * Method name: onClickChapterDownloadButton
     * Method type: Default
     * Argument: 1) Chapter View model
     * Description: This method restarts the download of a chapter that is still marked in
     *              progress or in queue without any progress
     ******************************************************************************************/

    private void onClickChapterDownloadButton(ChapterViewModel mChapterViewModel) {

        // Called only from prepareChaptersData during the first build of the list.
        Helper.CURRENT_TOPICID = mChapterViewModel.getTopicId();
        if (mChapterViewModel.getDownloadStatus() != null) {
            // Restarts only a row marked in progress or queued with progress 0. Queued with 0
            // restarts, in progress with 35 does nothing, and a null status does nothing.
            if ((mChapterViewModel.getDownloadStatus().equals(context.getString(R.string.downloadInProgress)) ||
                    mChapterViewModel.getDownloadStatus().equals(context.getString(R.string.downloadInQueue))
            ) && mChapterViewModel.getProgress() == 0) {
                FetchPathsDownloadTask fetchPathsDownloadTask = new FetchPathsDownloadTask();
                fetchPathsDownloadTask.chapterId = Helper.CURRENT_TOPICID;
                fetchPathsDownloadTask.execute();
                mChapterViewModel.setDownloadStatus(context.getResources().getString(R.string.downloadInProgress));
            }
        }
        adapter.notifyDataSetChanged();

    }

    /******************************************************************************************
     * Method name: onLongClickItemProgress
     * Method type: Override
     * Argument: 1) View
     *           2) Position of List
     *           3) Chapter View model
     * Description: This method is used to start the download of chapter if not started yet
     ******************************************************************************************/

    @Override
    public void onLongClickItemProgress(View view, int position, ChapterViewModel mChapterViewModel) {
        // A long press starts the download whenever progress is 0, whatever the status or
        // downloaded flag.
        if (mChapterViewModel.getProgress() == 0) {
            Helper.CURRENT_TOPICID = mChapterViewModel.getTopicId();
            FetchPathsDownloadTask fetchPathsDownloadTask = new FetchPathsDownloadTask();
            fetchPathsDownloadTask.chapterId = Helper.CURRENT_TOPICID;
            fetchPathsDownloadTask.execute();
            mChapterViewModel.setDownloadStatus(context.getResources().getString(R.string.downloadInProgress));
        }
        adapter.notifyDataSetChanged();
    }

    /******************************************************************************************
     * Method name: onCancelButtonClick
     * Method type: Override
     * Argument: 1) View
     *           2) Position of List
     *           3) Chapter View model
     * Description: This method is used to cancel the download of chapter
     ******************************************************************************************/
    @Override
    public void onCancelButtonClick(View view, int position, ChapterViewModel mChapterViewModel) {

        // The status becomes the literal "CANCELLED", not a resource string, so the in-progress
        // and queued checks in onPause and in the restart check no longer match this row.
        adapter.cancel(mChapterViewModel);
        mChapterViewModel.setDownloadStatus("CANCELLED");
        adapter.notifyDataSetChanged();

    }

    /******************************************************************************************
     * Method name: isChapterDownloaded
     * Method type: Default
     * Argument: 1) Context
     *           2) Topic Id
     *           3) Chapter View Model
     * Description: This method is used to check whether the selected chapter is
     *              downloaded or not
     ******************************************************************************************/

    private static boolean isChapterDownloaded(Context activitycontext, long topicid, ChapterViewModel mChapterViewModel1) {
        // Looks up the single active topic with this id; the result is true only when its stored
        // downloaded flag is non-null and true.
        Topic topic = AppController.getDaoSession(activitycontext).getTopicDao().queryBuilder()
                .where(TopicDao.Properties.Id.in(topicid), TopicDao.Properties.Active.eq(true)).unique();
        return topic.getIsDownloaded() != null && topic.getIsDownloaded();
    }


    /**
     * The download notification's Cancel (CancelDownload): every queued or running chapter
     * download is cancelled.
     */
    @Override
    public void cancelAllDownload() {
        // The resource string is the receiver of equals, so a row with a null status fails the
        // test instead of throwing. The rows' statuses are not changed here.
        for (ChapterViewModel chapter : chapterList) {
            String status = chapter.getDownloadStatus();
            if (getString(R.string.downloadInQueue).equals(status) || getString(R.string.downloadInProgress).equals(status)) {
                adapter.cancel(chapter);
            }
        }
    }

    @Override
    public void onChapterDownloadNotification(Fetch downloadStatus, boolean isDownloadComplete) {

    }

    /******************************************************************************************
     * Interface Name: NotificationCancelListener
     * Description: This interface is used to cancel the notification
     ******************************************************************************************/

    public interface NotificationCancelListener {
        /**
         * Single callback for dismissing the notification.
         */
        void cancelNotification();
    }


    /**
     * Spreads spacing across grid columns from each item's adapter position. With 3 columns,
     * spacing 30 and edges included, columns 0, 1 and 2 get left/right of 30/10, 20/20 and 10/30,
     * so every gap adds up to 30.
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
            // Column is the position modulo span count; with the span of 1 used here, it is always
            // 0.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Multiplication happens before the integer division, for example 1 * 30 / 3 = 10,
                // so whole pixels come out without a float step.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                outRect.bottom = spacing; // item bottom

            } else {
                // Without edges, the outer sides get 0. With 3 columns and spacing 30, left/right
                // is 0/20, 10/10 and 20/0, and top spacing is added only from the second row on.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }


    /**
     * Runs the path lookup for one chapter off the main thread, then on the main thread starts
     * MyNextTask only if any paths were found.
     */
    class FetchPathsDownloadTask extends AsyncTask<String, Boolean, Boolean> {
        ArrayList<ContentDirectoryViewModel> contentDirectoryViewModels;
        Long chapterId;

        @Override
        protected Boolean doInBackground(String... strings) {

            List<Long> topicId = new ArrayList<>();

            // chapterId must be set by the caller before execute, because the query is built from
            // it.
            topicId.add(chapterId);
            DownloadDbMethods downloadDbMethods = new DownloadDbMethods(context);
            // The true flag is passed to getChaptersPaths as given.
            contentDirectoryViewModels = downloadDbMethods.getChaptersPaths(topicId, true);
            if (contentDirectoryViewModels.size() > 0) {
                Gson gson = new Gson();
                HashMap<String, Integer> fileCountHashmap;
                // Loads the saved map when present, so counts for other chapters are kept;
                // otherwise it starts an empty map.
                if (sharedPreference.getStringValue("fileCountHashmap") != null && !sharedPreference.getStringValue("fileCountHashmap").isEmpty()) {
                    String retrievedfileCountHashmap = sharedPreference.getStringValue("fileCountHashmap");
                    Type fileCountType = new TypeToken<HashMap<String, Integer>>() {
                    }.getType();
                    fileCountHashmap = gson.fromJson(retrievedfileCountHashmap, fileCountType);
                } else {
                    fileCountHashmap = new HashMap<>();
                }
                // The key is the List's toString, not the bare id: chapter 12 is stored under
                // "[12]". The value is the number of paths found.
                fileCountHashmap.put(topicId + "", contentDirectoryViewModels.size());
                //Converting Java object into json
                String jsonFileCountHashmap = gson.toJson(fileCountHashmap);
                //Saving Json in shared prefs
                sharedPreference.saveValueInSharedPreference("fileCountHashmap", jsonFileCountHashmap);
                // Saved before doInBackground returns, so both preferences are written before
                // onPostExecute starts MyNextTask and, through it, DownloadService.
                sharedPreference.saveContentDirList(sharedPreference.PREF_CONTENT_DIRECTORY_DOWNLOAD_LIST, contentDirectoryViewModels);
            }
            return true;
        }

        @Override
        protected void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // With no paths nothing is started, and the in-progress status the caller already set
            // stays on the row.
            if (contentDirectoryViewModels.size() > 0) {
                MyNextTask myNextTask = new MyNextTask();
                myNextTask.execute();
            }

        }
    }


    /**
     * Starts DownloadService with an explicit intent that has no extras, so the intent names no
     * chapter.
     */
    class MyNextTask extends AsyncTask<String, Boolean, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            Intent intent = new Intent(context, DownloadService.class);
            startService(intent);
            return true;
        }

        @Override
        protected void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
        }
    }


    public void onClickHint(View view) {
        // On each dismiss, the language-changed flag is read through a fresh SharedPreference, and
        // updateDownloadStatusOnLangChange runs only when it is set.
        Dialog dialog=DialogUtils.showSettingsDialog(context);
        dialog.setOnDismissListener(dialogInterface -> {
            if(new SharedPreference(context).getBooleanValue(getString(R.string.PREF_LANGUAGE_CHANGED))) {
                updateDownloadStatusOnLangChange();
            }
        });
        dialog.setCancelable(true);

    }

    /**
     * Attached only between onResume and onPause. Only onCompleted acts, by passing the finished
     * download to the adapter; onProgress and onError only log.
     */
    public class DmFetchListener implements FetchListener {

        public DmFetchListener() {
        }

        @Override
        public void onWaitingNetwork(Download download) {

        }

        @Override
        public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {

        }

        @Override
        public void onAdded(Download download) {

        }

        @Override
        public void onQueued(Download download, boolean waitingOnNetwork) {

        }

        @Override
        public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks) {

        }

        @Override
        public void onCompleted(Download download) {
            adapter.update(download);

        }

        @Override
        public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
            Log.d(TAG, "onProgress: " + progressCount);

        }

        @Override
        public void onPaused(Download download) {

        }

        @Override
        public void onResumed(Download download) {

        }

        @Override
        public void onCancelled(Download download) {

        }

        @Override
        public void onRemoved(Download download) {

        }

        @Override
        public void onDeleted(Download download) {

        }

        @Override
        public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable) {
            Log.d(TAG, "URLpaths: " + onError);


        }
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling first. A guest who is not logged in and is on a first
        // visit is then sent to DiscoveryCenterActivity in a cleared task, and the flag is cleared
        // so this happens only once.
        super.onBackPressed();
        SharedPreference pref=new SharedPreference(context);
        if(!pref.getBooleanValue(pref.IS_LOGIN)&&Helper.IS_FIRST_TIME_GUEST){
               Intent intent=new Intent(context, DiscoveryCenterActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                Helper.IS_FIRST_TIME_GUEST=false;
        }
        // Reset so the next time the screen opens, the list starts at the first chapter rather
        // than the last one opened.
        Helper.CURRENT_CHAPTER_INDEX = 0;
        insertActionLog(context, 0, 0, 0, 0, Helper.CURRENT_SUBJECTID,
                "BackFrom-Chapter", "Tap", 0);


    }

    /******************************************************************************************
     * Method name: updateStatus
     * Method type: Default
     * Argument: 1) Context
     *           2) Topic Id
     *           3) Progress
     * Description: This method is used to update downloading status of chapter
     ******************************************************************************************/

    private void updateStatus(Context context, long Id, int progress) {

        // Writes only the progress value; the stored status is left as it is, and an id with no
        // matching topic is ignored.
        TopicDao topicDao = AppController.getDaoSession(context).getTopicDao();
        Topic topic = topicDao.queryBuilder().where(TopicDao.Properties.Id.eq(Id)).build().unique();
        if (topic != null) {
            topic.setProgress(progress);
            topicDao.update(topic);
        }
    }

}
