/*
 * Shows a read-aloud lesson as a paged slideshow and records how the learner moves through it.
 * Slide models are loaded once in init and handed to ImagePagerAdapter, whose change listener
 * drives the rest: each selected page runs setNavigation (button visibility, progress bar,
 * background slide log), starts that slide's audio, logs the swipe direction and recolours the dot
 * row. Selecting the last slide shows the end page, grants the reward and saves every log in the
 * background. The activity shares state with other screens through static fields: the MediaPlayer
 * here, and the log objects on ReadAloudFetcher, which onCreate resets before anything else reads
 * them.
 */
package com.caltavo.muse.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caltavo.muse.R;
import com.caltavo.muse.baseActivity.BaseExerciseActivity;
import com.caltavo.muse.database.ReadaloudDictionary;
import com.caltavo.muse.datasource.ReadAloudFetcher;
import com.caltavo.muse.utils.CustomViewPager;
import com.caltavo.muse.utils.DateUtils;
import com.caltavo.muse.utils.DialogUtils;
import com.caltavo.muse.utils.ExerciseUIUtils;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.ImageLoad;
import com.caltavo.muse.utils.InternetDetector;
import com.caltavo.muse.utils.MapUtil;
import com.caltavo.muse.utils.MediaPlayerUtil;
import com.caltavo.muse.utils.ProgressTracking;
import com.caltavo.muse.utils.RewardUtils;
import com.caltavo.muse.utils.SharedPreference;
import com.caltavo.muse.viewModel.LessonViewModel;
import com.caltavo.muse.viewModel.ReadAloudViewModel;
import com.caltavo.muse.viewModel.ReadaloudSlideAudioViewModel;

import java.util.ArrayList;
import java.util.List;

public class ReadAloudActivity extends BaseExerciseActivity {

    private static final String TAG = "Readaloud";
    Button btnRight, btnLeft;
    Toolbar mToolbar;
    CustomViewPager viewPager;
    private LinearLayout llPagerDots;
    /**
     * Set once the end page's image has been dimmed and navigation locked, so onPageSelected
     * applies that step only while this is false.
     */
    boolean isLastClick = false;
    /**
     * Audio path of the current non-final slide, set in onPageSelected and replayed by
     * onClickPlay.
     */
    String currentAudio;
    ImageView pagerImage;
    ImagePagerAdapter adapter;
    /**
     * One-shot guard so repeated taps on the next button cannot advance CURRENT_MAP_ITEM_POSITION
     * more than once.
     */
    boolean isNextClicked = true;
    private ImageView[] ivArrayDotsPager;
    /**
     * Holds the slide count, copied in mapDataInToViewPager; setupPagerIndicatorDots sizes the dot
     * array from it.
     */
    private int eventImagesUrl;
    ReadAloudFetcher readAloudFetcher;
    Long readAloudId;
    /**
     * Filled by getData and passed to the adapter, so this field and
     * adapter.readAloudViewModelList refer to the same list.
     */
    List<ReadAloudViewModel> readAloudViewModelList;
    List<ReadaloudDictionary> readaloudDictionaries;
    ImageView ivHome, ivNext, ivReload;
    private Activity activity;
    /**
     * Becomes true when the last slide is selected; AsyncTaskRunner2 has then saved the logs, so
     * onBackPressed skips its own save.
     */
    private boolean isLastSlideVisited = false;
    /**
     * Item shown before the latest selection; setViewPagerSwiping compares it with the current
     * item to tell a left move from a right move.
     */
    private int lastPosition = 0;
    /**
     * Toggle state for setAudio; onPageSelected clears it so a newly selected slide starts playing
     * instead of stopping.
     */
    private boolean isPlaying = false;
    private boolean isPause = true;
    int lastIndex = 0;
    /**
     * Static, so it outlives the activity instance. Each playSound call replaces it, and
     * stopPlayingSound and setRightClick act on whichever player is stored here.
     */
    private static MediaPlayer multiSoundPlayer;

    /**
     * Highlights the focused text and passes the audio at index to setAudio. The index is the text
     * view's id from generateTextViews, so ids must be valid positions in the list. Because
     * setAudio toggles, focusing while audio is playing stops it instead.
     */
    private void setColorAudioOnTextViewClick(List<ReadaloudSlideAudioViewModel> contnetId, TextView textview, int index, ImageView ivPlayPause) {
        textview.setTextColor(getResources().getColor(Helper.CURRENT_PROGRESS_COLOR));
        setAudio(contnetId.get(index).getAudioPath(), ivPlayPause);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readaloud);
        // Clears the shared fetcher logs before init, because initLogTable and the slide-logging
        // methods read them; otherwise a previous session's entries would be saved again.
        setStaticVariableNull();
        activity = this;
        Helper.setContentRootPath(this,false);
        // Must run before init, which uses viewPager, btnLeft and btnRight.
        initViews();
        init();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        stopPlayingSound();
        // If the last slide was never reached, records a back event for the current slide and
        // saves on the main thread; otherwise the background save from the last slide has already
        // run.
        if (!(isLastSlideVisited)) {
            addReadAloudSlideLog(getString(R.string.android_back), viewPager.getCurrentItem());
            saveLogInDb();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPlayingSound();
        isBackGroundPlaying = true;
    }

    private void addReadAloudSlideLog(String btnClick, int position) {
        // Takes the same ProgressTracking reading (argument 1) that saveLogInDb takes before
        // computing elapsed time, except when the current item is the last slide.
        if (viewPager.getCurrentItem() != (readAloudViewModelList.size() - 1)) {
            ProgressTracking.getCurrentTimeUsingCalendar(1);
        }
        // Slides with id 0 get no log entry. The list is static and locked because saveLogInDb
        // iterates it from a background task.
        if (adapter.readAloudViewModelList.get(position).getReadAloudSlidId() != 0) {
            synchronized (ReadAloudFetcher.READ_ALOUD_SLIDE_LOG_LIST) {
                ReadAloudFetcher.READ_ALOUD_SLIDE_LOG_LIST.add(readAloudFetcher.readaloudSlideLog(btnClick, adapter.readAloudViewModelList.get(position).getReadAloudSlidId()));
            }
        }
        boolean isLast = true;
        // The flag is true only for the final index; with 5 slides, position 4 passes true and
        // positions 0 to 3 pass false.
        readAloudFetcher.calculateSlidElapseTime(position, readAloudViewModelList.size() - 1 == position ? isLast : false);
        Log.d(TAG, "addReadAloudSlideLog: " + ReadAloudFetcher.READ_ALOUD_SLIDE_LOG_LIST.size());
    }

    public void onClickLeft(View view) {
        setLeftClick();
    }



    /**
     * For Urdu, or on the first slide, this moves one page forward; otherwise it moves one page
     * back. Example: a non-Urdu subject on slide 3 goes to slide 2, and the same subject on slide
     * 0 goes to slide 1. setOnPageChangeListener replaces the single listener, so calling it again
     * adds no duplicate listeners.
     */
    private void setLeftClick() {
        if (Helper.CURRENT_SUBJECTID.equals("Urdu") || viewPager.getCurrentItem() == 0) {
            if (viewPager.getCurrentItem() != adapter.readAloudViewModelList.size()) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            Log.d(TAG, "onClickLeft: " + viewPager.getCurrentItem());
            viewPager.setOnPageChangeListener(adapter.change);
        }
        viewPager.setOnPageChangeListener(adapter.change);
        Log.d(TAG, "onClickLeft: " + viewPager.getCurrentItem());
    }


    public void onClickRight(View view) {
        setRightClick();
    }

    /**
     * Does nothing until a player exists and has stopped playing, so this button cannot skip a
     * slide while its audio is still running. For Urdu it moves back one page, staying put on
     * slide 0; for other subjects it moves forward one page.
     */
    private void setRightClick() {
        if (multiSoundPlayer != null) {
            if (!multiSoundPlayer.isPlaying()) {
                if (Helper.CURRENT_SUBJECTID.equals("Urdu") || viewPager.getCurrentItem() == adapter.readAloudViewModelList.size()) {
                    if (viewPager.getCurrentItem() != 0) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                        Log.d(TAG, "onClickLeft: " + viewPager.getCurrentItem());
                    }
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    Log.d(TAG, "onClickLeft: " + viewPager.getCurrentItem());
                }
                viewPager.setOnPageChangeListener(adapter.change);
                Log.d(TAG, "onClickLeft: " + viewPager.getCurrentItem());
            }

        }

    }


    /**
     * Returns to the lesson map and closes this screen.
     */
    public void onClickCross(View view) {
        startActivity(new Intent(this, LessonMapActivity.class));
        finish();
    }

    @Override
    public void onClickHome(View v) {
        // Sound is stopped first because the static player would otherwise keep playing after the
        // activity finishes.
        stopPlayingSound();
        startActivity(new Intent(this, DiscoveryCenterActivity.class));
        finish();
    }


    /**
     * Keeps the new player in the static field so stopPlayingSound and setRightClick act on it.
     */
    public void onClickPlay(View view) {
        MediaPlayerUtil playerUtil = new MediaPlayerUtil();
        multiSoundPlayer = playerUtil.playSound(this, currentAudio, "ReadAloud", false);
    }


    @Override
    public void onClickRefreshReadAloud(View v) {
        // Restarts the lesson as a fresh instance; its onCreate resets the shared logs, so the
        // replay is logged from scratch.
        Intent bundle = new Intent(this, ReadAloudActivity.class);
        startActivity(bundle);
        finish();

    }

    public void onClickNextReadAloud(View view) {
        // Continues only for a logged-in user or while ACCESS_COUNTER is below 3; otherwise it
        // shows the sign-in dialog.
        if (new SharedPreference(this).getBooleanValue(new SharedPreference(this).IS_LOGIN) || Helper.ACCESS_COUNTER < 3) {
            if (isNextClicked) {
                isNextClicked = false;
                Log.d("IsNextContent:  ", "isNextClick1" + " " + Helper.CURRENT_MAP_ITEM_POSITION + " " + "l" + " " + LessonMapActivity.lessonViewModels.size() + " " + Helper.IS_DEEP_LINK + " ");
                // The item to open next is the one after CURRENT_MAP_ITEM_POSITION, which IsNextContent
                // checked when the last slide was selected.
                Helper.CURRENT_MAP_ITEM_POSITION++;
                // The id becomes CURRENT_CONTENTID, which init reads as readAloudId when the next
                // item opens as a read-aloud.
                Long id = LessonMapActivity.lessonViewModels.get(Helper.CURRENT_MAP_ITEM_POSITION).getId();
                LessonViewModel map = LessonMapActivity.lessonViewModels.get(Helper.CURRENT_MAP_ITEM_POSITION);
                Helper.CURRENT_CONTENTID = id;
                Log.d("IsNextContent:  ", "isNextClick" + " " + Helper.CURRENT_MAP_ITEM_POSITION + " " + "l" + " " + LessonMapActivity.lessonViewModels.size() + " " + Helper.IS_DEEP_LINK + " ");
                MapUtil.redirectToContent(this, map);
                finish();
            }
        } else {
            DialogUtils.showNewSigninDialog(activity);
        }
    }

    public void onClickHint(View view) {
        // isFabOpen comes from the base activity. When it is set, this toggles the favourite and
        // report buttons; otherwise it opens challenge options for the first slide's topic, which
        // needs a non-empty list.
        if (isFabOpen) {
            ImageView imageView = (ImageView) view;
            FloatingActionButton fbFavorite = mToolbar.findViewById(R.id.fb_favorite);
            FloatingActionButton fbReportIssue = mToolbar.findViewById(R.id.fb_report_issue);
            setFloatingButtonVisibility(this, imageView, fbFavorite, fbReportIssue);
        } else {
            showChallengeOptions(this, getResources().getString(R.string.contentType_readaloud), getResources().getString(R.string.contentType_readaloud), readAloudViewModelList.get(0).getTopicId());

        }
    }


    @Override
    public void onClickHomeReadAloud(View v) {
        // This class's simple name is ReadAloudActivity, so only IS_DEEP_LINK decides the branch.
        // A deep-linked session clears the task back to the discovery center and resets the flag;
        // otherwise the chapter screen is opened.
        if (Helper.IS_DEEP_LINK && !(this.getClass().getSimpleName().equals("Doodle"))) {
            finish();
            Intent intent = new Intent(this, DiscoveryCenterActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            Helper.IS_DEEP_LINK = false;
        } else {
            startActivity(new Intent(this, ChapterActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
    }


    /**
     * Order matters: the fetcher must exist before the adapter builds pages and before
     * initLogTable runs, and readAloudId must be set before getData reads it.
     */
    private void init() {
        mToolbar = getToolBar(this, "", 0, 0, 4, 4, 4, 4);
        readAloudFetcher = new ReadAloudFetcher(this);
        // Loads the read-aloud selected as the current content.
        readAloudId = Helper.CURRENT_CONTENTID;
        // The local variable shadows the field, but getData assigns the field and returns the same
        // list.
        List<ReadAloudViewModel> readAloudViewModelList = getData();
        mapDataInToViewPager(readAloudViewModelList);
        // Start reading (argument 0); later readings with argument 1 come from
        // addReadAloudSlideLog and saveLogInDb.
        ProgressTracking.getCurrentTimeUsingCalendar(0);
        initLogTable();
        // Sets up slide 0 (hides the back button, updates the progress bar, queues its slide log)
        // before any page callback arrives.
        setNavigation(viewPager.getCurrentItem());
        setKeyListener();
        setFabClickListener(this, mToolbar);
        isLastSlideVisited = false;

    }


    /**
     * The field is cleared first, so each call creates a new log through insertReadAloudLog and
     * then inserts and reads the view log.
     */
    private void initLogTable() {
        ReadAloudFetcher.READ_ALOUD_LOG = null;
        if (ReadAloudFetcher.READ_ALOUD_LOG == null) {
            ReadAloudFetcher.READ_ALOUD_LOG = readAloudFetcher.insertReadAloudLog();
            readAloudFetcher.insertReadAloudViewLog();
            readAloudFetcher.getReadAloudViewLog();
        } else {
            readAloudFetcher.getReadAloudViewLog();
        }
    }

    private void initViews() {
        btnRight = findViewById(R.id.btnRightNav);
        btnLeft = findViewById(R.id.btnLeftNav);
        viewPager = findViewById(R.id.viewPager);
        llPagerDots = findViewById(R.id.pager_dots);
        onTouchScreen(R.id.rl_container);

    }

    /**
     * The list must be non-empty, because the first dot is indexed directly. setViewPagerSwiping
     * registers the page listener while item 0 is shown, and the first dot gets the
     * subject-coloured selected drawable.
     */
    private void mapDataInToViewPager(List<ReadAloudViewModel> readAloudViewModels) {
        adapter = new ImagePagerAdapter(this, readAloudViewModels);
        viewPager.setAdapter(adapter);

        setViewPagerSwiping();
        eventImagesUrl = readAloudViewModels.size();
        setupPagerIndicatorDots();
        Drawable d = setSpringDotsIndicatorColor(this, Helper.CURRENT_SUBJECTID, R.drawable.cirlce_indicator_transparent, R.id.item_circle_indicator);
        ivArrayDotsPager[0].setImageDrawable(d);
    }

    /**
     * Registers the page listener when on item 0. For later items it compares the item with
     * lastPosition and logs the direction against the new item. Example: lastPosition 2 and
     * current 1 logs "Left" for slide 1; lastPosition 2 and current 3 logs "Right" for slide 3. On
     * the first call both values are 0, so nothing is logged.
     */
    private void setViewPagerSwiping() {
        if (viewPager.getCurrentItem() == 0) {
            viewPager.setOnPageChangeListener(adapter.change);
        } else if (viewPager.getCurrentItem() > 0) {
            if (lastPosition > viewPager.getCurrentItem()) {
                addReadAloudSlideLog("Left", viewPager.getCurrentItem());
                Log.d("setViewPagerSwiping: ", "LEFT");
            }
        }
        if (viewPager.getCurrentItem() != adapter.readAloudViewModelList.size()) {
            if (viewPager.getCurrentItem() != 0) {
                if (lastPosition < viewPager.getCurrentItem()) {
                    addReadAloudSlideLog("Right", viewPager.getCurrentItem());
                    Log.d("setViewPagerSwiping: ", "RIGHT");
                }
            }
        }
        lastPosition = viewPager.getCurrentItem();
    }

    /**
     * D-pad left on the left button and D-pad right on the right button reuse the click logic, so
     * the audio gate in setRightClick also applies to remote control. Up on the left button moves
     * focus to the toolbar's home icon. Other keys return false and keep their default handling.
     */
    private void setKeyListener() {
        btnLeft.setOnKeyListener((v, keyCode, event) -> {
            switch (keyCode) {

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    setLeftClick();
                    return true;
                case KeyEvent.KEYCODE_DPAD_UP:
                    mToolbar.requestFocus();
                    mToolbar.setFocusable(true);
                    mToolbar.findViewById(R.id.iv_home).requestFocus();
                    return true;
                default:
                    return false;
            }
        });
        btnRight.setOnKeyListener((v, keyCode, event) -> {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    setRightClick();
                    return true;
                default:
                    return false;
            }
        });
        Helper.setToolBarFocus(this, mToolbar);

    }

    /**
     * Reads from the content directory only when online and the content is not downloaded;
     * offline, or once downloaded, it uses getReadAloudData.
     */
    private List<ReadAloudViewModel> getData() {
        ReadAloudFetcher fetcher = new ReadAloudFetcher(this);
        if (InternetDetector.detectInternet(this) && !Helper.isContentDownloaded(this, Helper.CURRENT_CONTENT_TYPE, readAloudId)) {
            readAloudViewModelList = fetcher.getAudioPathFromContentDirectoryList(readAloudId);
        } else {
            readAloudViewModelList = fetcher.getReadAloudData(readAloudId);
        }
        return readAloudViewModelList;
    }

    /**
     * If a sound is playing, stops it and shows the play icon; otherwise starts the path and shows
     * the pause icon. The completion listener is attached to whichever player is now stored in the
     * static field.
     */
    private void setAudio(String currentTextAudioPath, ImageView ivPlayPause) {
        if (isPlaying) {
            stopPlayingSound();
            ivPlayPause.setBackgroundResource(R.drawable.ic_btn_play);
            ivPlayPause.setImageResource(R.drawable.ic_btn_play);
            isPlaying = false;
        } else {
            MediaPlayerUtil playerUtil = new MediaPlayerUtil();
            multiSoundPlayer = playerUtil.playSound(this, currentTextAudioPath, "ReadAloud", false);
            isPlaying = true;
            ivPlayPause.setBackgroundResource(R.drawable.ic_btn_pause);
            ivPlayPause.setImageResource(R.drawable.ic_btn_pause);
        }
        // When playback ends the icon returns to play and the right button is animated. For
        // non-Urdu subjects a click listener is also installed that clears the animation and calls
        // setRightClick, which can now move because the player is no longer playing.
        multiSoundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isPlaying = false;
                ivPlayPause.setBackgroundResource(R.drawable.ic_btn_play);
                ivPlayPause.setImageResource(R.drawable.ic_btn_play);
                if ("Urdu".equals(Helper.CURRENT_SUBJECTID)) {
                    Helper.animNavigation(ReadAloudActivity.this, btnRight);
                } else {
                    Helper.animNavigation(ReadAloudActivity.this, btnRight);
                    btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.clearAnimation();
                            btnRight.setClickable(true);
                            setRightClick();
                        }
                    });
                }
            }
        });

    }

    /**
     * Runs off the main thread. Adds the slide index to the read-aloud log only if it is not
     * already among the watched slides, so revisiting a slide adds nothing. The last-slide flag is
     * true only for the final index: with 6 slides, index 5.
     */
    private class AsyncTaskRunner extends AsyncTask<Integer, String, Void> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Integer... params) {
            int index = params[0];
            boolean isLastSlide = false;
            if (ReadAloudFetcher.READ_ALOUD_LOG != null) {
                if (!readAloudFetcher.isIndexAlreadyExist(index, ReadAloudFetcher.READ_ALOUD_LOG.getSlidesWatched())) {
                    ReadAloudFetcher.READ_ALOUD_LOG = readAloudFetcher.ReadAloudLogs(index, index == readAloudViewModelList.size() - 1 ? true : isLastSlide);
                }
            }
            return null;
        }
    }

    /**
     * Saves every log off the main thread; onPageSelected starts it when the last slide is
     * selected.
     */
    private class AsyncTaskRunner2 extends AsyncTask<Integer, String, Void> {

        @Override
        protected Void doInBackground(Integer... params) {
            saveLogInDb();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }


    /**
     * Called for each selected page. The progress bar is updated only before the final slide, with
     * a maximum of size minus 2; with 6 slides that is 4, covering positions 0 to 4. Button
     * visibility depends on subject and position: at slide 0, Urdu hides the right button and
     * other subjects hide the left; at the last slide, Urdu hides the left button and other
     * subjects hide both. Middle slides show both. With a single slide, the slide-0 rule wins.
     */
    public void setNavigation(int pos) {
        stopPlayingSound();
        setFocusOnBtn(btnRight, btnLeft);
        if ((viewPager.getCurrentItem() < readAloudViewModelList.size() - 1)) {
            setProgressBar(adapter.readAloudViewModelList.size() - 2, pos);
        }
        this.lastIndex = pos;
        if ((pos == 0) && (Helper.CURRENT_SUBJECTID.equals("Urdu"))) {
            btnRight.setVisibility(View.INVISIBLE);
        } else if ((pos == 0) && (!Helper.CURRENT_SUBJECTID.equals("Urdu"))) {
            btnLeft.setVisibility(View.INVISIBLE);
        } else if ((pos == readAloudViewModelList.size() - 1) && (Helper.CURRENT_SUBJECTID.equals("Urdu"))) {
            btnLeft.setVisibility(View.INVISIBLE);
        } else if ((pos == readAloudViewModelList.size() - 1) && (!(Helper.CURRENT_SUBJECTID.equals("Urdu")))) {
            btnRight.setVisibility(View.INVISIBLE);
            btnLeft.setVisibility(View.INVISIBLE);
        } else {
            btnRight.setVisibility(View.VISIBLE);
            btnLeft.setVisibility(View.VISIBLE);
        }
        AsyncTaskRunner task = new AsyncTaskRunner();
        // Logs the viewer's current item rather than pos.
        task.execute(viewPager.getCurrentItem());
    }


    /**
     * Creates one unselected dot per slide. Clicking a dot only sets its alpha and does not change
     * the page. bringToFront keeps the dot row drawn above the pager.
     */
    private void setupPagerIndicatorDots() {
        ivArrayDotsPager = new ImageView[eventImagesUrl];

        for (int i = 0; i < ivArrayDotsPager.length; i++) {
            ivArrayDotsPager[i] = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 0, 5, 5);
            ivArrayDotsPager[i].setLayoutParams(params);
            ivArrayDotsPager[i].setImageResource(R.drawable.unselected_cirlce_indicator_transparent);
            ivArrayDotsPager[i].setOnClickListener(v -> {
                v.setAlpha(1f);
            });
            llPagerDots.addView(ivArrayDotsPager[i]);
            llPagerDots.bringToFront();

        }
    }


    /**
     * Does nothing if no read-aloud log exists. Otherwise it writes the log, takes the end
     * reading, and sums each slide's non-empty elapsed time with DateUtils.addTime, reformatting
     * at every step. The total goes into OVER_ALL_ELAPS_TIME before the view log and slide logs
     * are written. The lock blocks addReadAloudSlideLog on the main thread while this runs on
     * AsyncTaskRunner2's thread.
     */
    private void saveLogInDb() {
        Log.d("READALOUD", "READALOUD:1 " + "saveLogInDb");
        if (ReadAloudFetcher.READ_ALOUD_LOG != null) {
            readAloudFetcher.insertUpdateReadAloudLogs(ReadAloudFetcher.READ_ALOUD_LOG);
            Log.d("READALOUD", "READALOUD:1" + ReadAloudFetcher.READ_ALOUD_LOG.getIsCompleted());
            Log.d("READALOUD", "READALOUD:1" + ReadAloudFetcher.READ_ALOUD_LOG.getReadaloudId());
            Log.d("READALOUD", "READALOUD:1" + ReadAloudFetcher.READ_ALOUD_LOG.getId());
            ProgressTracking.getCurrentTimeUsingCalendar(1);
            ProgressTracking.calculateElapsedTime();
            String timeDifferene = "";
            synchronized (ReadAloudFetcher.READ_ALOUD_SLIDE_LOG_LIST) {
                for (int i = 0; i < ReadAloudFetcher.READ_ALOUD_SLIDE_LOG_LIST.size(); i++) {
                    if (ReadAloudFetcher.READ_ALOUD_SLIDE_LOG_LIST.get(i).getElapsedTime() != null && !ReadAloudFetcher.READ_ALOUD_SLIDE_LOG_LIST.get(i).getElapsedTime().equals("")) {
                        timeDifferene = ProgressTracking.formatMSInStringTime(DateUtils.addTime(timeDifferene, ReadAloudFetcher.READ_ALOUD_SLIDE_LOG_LIST.get(i).getElapsedTime()));
                    }
                }
                ReadAloudFetcher.OVER_ALL_ELAPS_TIME = timeDifferene;
                readAloudFetcher.insertUpdateReadAloudViewLog();
                readAloudFetcher.insertReadAloudSlideLogs(ReadAloudFetcher.READ_ALOUD_SLIDE_LOG_LIST);
            }

        }
    }

    /**
     * Resets the shared fetcher state for a new session, with the overall time reset to zero.
     */
    private void setStaticVariableNull() {
        ReadAloudFetcher.READ_ALOUD_LOG = null;
        ReadAloudFetcher.READ_ALOUD_VIEW_LOG = null;
        ReadAloudFetcher.READ_ALOUD_SLIDE_LOG_LIST.clear();
        ReadAloudFetcher.OVER_ALL_ELAPS_TIME = "00:00:00";
    }

    /**
     * stop followed by reset returns the MediaPlayer to its idle state without releasing it, so
     * the static field still points to a usable object. Exceptions are swallowed as the existing
     * note explains.
     */
    private void stopPlayingSound() {
        if (multiSoundPlayer != null) {
            try {
                multiSoundPlayer.stop();
                multiSoundPlayer.reset();
            } catch (Exception e) {
                // the player may already be released or in an invalid state
            }
        }
    }

    /**
     * Tints the end page's three buttons by subject. It needs all three views; an unlisted subject
     * keeps the layout's default icons.
     */
    private void setEngPageIconColor() {
        if (ivHome != null && ivNext != null && ivReload != null) {
            switch (Helper.CURRENT_SUBJECTID) {
                case "Math":
                    ivHome.setImageResource(R.drawable.button_selector_home_blue);
                    ivReload.setImageResource(R.drawable.button_selector_reload_blue);
                    ivNext.setImageResource(R.drawable.button_selector_next_blue);
                    break;
                case "English":
                    ivHome.setImageResource(R.drawable.button_selector_home_green);
                    ivReload.setImageResource(R.drawable.button_selector_reload_green);
                    ivNext.setImageResource(R.drawable.button_selector_next_green);
                    break;
                case "Urdu":
                    ivHome.setImageResource(R.drawable.button_selector_home_yellow);
                    ivReload.setImageResource(R.drawable.button_selector_reload_yellow);
                    ivNext.setImageResource(R.drawable.button_selector_next_yellow);
                    break;
                case "Science":
                    ivHome.setImageResource(R.drawable.button_selector_home_pink);
                    ivReload.setImageResource(R.drawable.button_selector_reload_pink);
                    ivNext.setImageResource(R.drawable.button_selector_next_pink);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * True only when the lesson list exists, an item follows CURRENT_MAP_ITEM_POSITION, and that
     * item is one of the five listed content types. Example: with 4 items, position 2 checks item
     * 3; position 3 returns false.
     */
    public boolean IsNextContent() {
        if (LessonMapActivity.lessonViewModels != null && Helper.CURRENT_MAP_ITEM_POSITION < LessonMapActivity.lessonViewModels.size() - 1) {
            Log.d("IsNextContent: ", Helper.CURRENT_MAP_ITEM_POSITION + " " + "l" + " " + LessonMapActivity.lessonViewModels.size() + " " + Helper.IS_DEEP_LINK + " ");
            LessonViewModel map = LessonMapActivity.lessonViewModels.get(Helper.CURRENT_MAP_ITEM_POSITION + 1);
            switch (map.getContentType()) {
                case Document:
                case Game:
                case Video:
                case Exercise:
                case Readaloud:
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }


    /**
     * Builds one page per slide: the final page uses the end-screen layout, and earlier pages show
     * the slide image. Every page is tagged "myview" plus its position, which is how
     * onPageSelected finds a page's play button and end-page icons.
     */
    public class ImagePagerAdapter extends PagerAdapter {


        private Context context;
        List<ReadAloudViewModel> readAloudViewModelList;
        int previousPosition = 0;

        ImagePagerAdapter(Context context, List<ReadAloudViewModel> eventImagesUrl) {
            this.context = context;
            this.readAloudViewModelList = eventImagesUrl;
        }

        @Override
        public int getCount() {
            return readAloudViewModelList.size();
        }


        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        /**
         * ViewPager reports no selection for its starting page, so the first settled scroll
         * callback calls onPageSelected(0) once. Slide 0 then gets the same audio, log and dot
         * setup as later pages, and first stops it from running again.
         */
        ViewPager.OnPageChangeListener change = new ViewPager.OnPageChangeListener() {
            Boolean first = true;

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.d("activity", "onPageScrolled" + i + " " + v + "  " + i1);
                if (first && v == 0 && i1 == 0) {
                    onPageSelected(0);
                    first = false;
                }
            }

            @Override
            public void onPageSelected(int position) {
                setNavigation(position);
                stopPlayingSound();
                if ((readAloudViewModelList.size() - 1) == position) {
                    isLastSlideVisited = true;

                    // The reward is posted 10 ms later on the main thread instead of being granted
                    // inside the page callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new RewardUtils().generateScoreAndReward(ReadAloudActivity.this, RewardUtils.ALL_READALOUDS, RewardUtils.CONDITION_ACTION_COMPLETED);
                        }
                    }, 10);

                    // The end-page buttons are found through the page tag of the current item.
                    ivHome = viewPager.findViewWithTag("myview" + viewPager.getCurrentItem()).findViewById(R.id.circle_home);
                    ivReload = viewPager.findViewWithTag("myview" + viewPager.getCurrentItem()).findViewById(R.id.circle_restart);
                    ivNext = viewPager.findViewWithTag("myview" + viewPager.getCurrentItem()).findViewById(R.id.circle_forward);
                    if (ivHome != null) {
                        setFocusOnButton(ivHome);
                    }
                    if (ivReload != null) {
                        setFocusOnButton(ivReload);
                    }
                    if (ivNext != null) {
                        setFocusOnButton(ivNext);
                    }
                    ivNext.setVisibility(IsNextContent() ? View.VISIBLE : View.GONE);
                    setEngPageIconColor();
                    // Dims the end-page image with a multiply filter, hides the navigation and
                    // play controls, and disables paging, so the learner leaves through the
                    // end-page buttons only.
                    if (viewPager.getCurrentItem() == adapter.readAloudViewModelList.size() - 1 && !isLastClick) {
                        new ImageLoad(ReadAloudActivity.this).setImage(readAloudViewModelList.get(viewPager.getCurrentItem()).getImagePath(), pagerImage);
                        pagerImage.setColorFilter(0x76FFFFFF, PorterDuff.Mode.MULTIPLY);
                        isLastClick = true;
                        if (isLastClick) {
                            btnRight.clearAnimation();
                            btnRight.setVisibility(View.INVISIBLE);
                            btnLeft.setVisibility(View.INVISIBLE);
                            mToolbar.findViewById(R.id.iv_play).setVisibility(View.GONE);
                            viewPager.setPagingEnabled(false);
                        }
                    } else {
                        isLastClick = false;
                    }
                } else {
                    // Clearing the flag makes setAudio start this slide's audio rather than treat
                    // it as a stop.
                    isPlaying = false;
                    currentAudio = readAloudViewModelList.get(position).getAudioPath();
                    // The page may not be found by tag yet; in that case no audio starts
                    // automatically.
                    View rr = viewPager.findViewWithTag("myview" + viewPager.getCurrentItem());
                    if (rr != null) {
                        ImageView ivPlayPause = rr.findViewById(R.id.play_pause_button);
                        if (ivPlayPause != null) {
                            setAudio(currentAudio, ivPlayPause);
                        }
                        if (readAloudViewModelList.get(position).getAudioPath() != null) {
                            if (!readAloudViewModelList.get(position).getAudioPath().equals("")) {
                            }
                        }
                    }
                }
                setViewPagerSwiping();
                if ((readAloudViewModelList.size() - 1) == position) {
                    new AsyncTaskRunner2().execute(0);
                }
                // Dot recolouring. Example: position 2 of 5 gives dots 0 and 1 the
                // subject-coloured unselected drawable, dots 3 and 4 the completed resource, and
                // dot 2 the selected drawable.
                Drawable d = setSpringDotsIndicatorColor(ReadAloudActivity.this, Helper.CURRENT_SUBJECTID, R.drawable.unselected_cirlce_indicator_transparent, R.id.item_circle_indicator_unselected);
                setSpringDotsIndicatorColor(ReadAloudActivity.this, "0", R.drawable.unselected_cirlce_indicator_transparent, R.id.item_circle_indicator_unselected);
                Drawable s = setSpringDotsIndicatorColor(ReadAloudActivity.this, Helper.CURRENT_SUBJECTID, R.drawable.cirlce_indicator_transparent, R.id.item_circle_indicator);

                for (int i = 0; i < ivArrayDotsPager.length; i++) {
                    if (i < position) {
                        ivArrayDotsPager[i].setImageDrawable(d);
                    } else {
                        ivArrayDotsPager[i].setImageResource(R.drawable.cirlce_indicator_transparent_completed);
                    }
                }
                ivArrayDotsPager[position].setImageDrawable(s);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

                Log.d("activity", "onPageScrollStateChanged" + i);
            }
        };

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            List<ReadaloudDictionary> readaloudDictionaryList = new ArrayList<>();
            ViewGroup layout;
            // Overwrites the shared readaloudDictionaries field with this slide's entries.
            // Neighbouring pages are built ahead of time, so the field holds whichever page was
            // built last.
            readaloudDictionaries = readAloudFetcher.readAloudDictionaryByReadAloudId(readAloudViewModelList.get(position).getReadAloudSlidId());
            LayoutInflater inflater = LayoutInflater.from(context);
            if (position == (readAloudViewModelList.size() - 1)) {
                layout = (ViewGroup) inflater.inflate(R.layout.readaloud_end_page_screen, container, false);
                // pagerImage is replaced by every built page; onPageSelected dims it once the end
                // page is reached.
                pagerImage = layout.findViewById(R.id.image_view);

            } else {
                layout = (ViewGroup) inflater.inflate(R.layout.row_page_adapter, container, false);
                pagerImage = layout.findViewById(R.id.image_view);
                new ImageLoad(ReadAloudActivity.this).setImage(readAloudViewModelList.get(position).getImagePath(), pagerImage);
            }
            layout.setTag("myview" + position);
            container.addView(layout);
            return layout;
        }

        /**
         * Shows a circular background while the view has focus and a transparent one otherwise.
         */
        private void setFocusOnButton(View btnClose) {
            btnClose.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    v.setBackground(context.getResources().getDrawable(R.drawable.bg_circle));
                } else {
                    v.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                }
            });
        }

        /**
         * Builds a word view whose id doubles as its audio index. Focus links to id-1 and id+1 let
         * the D-pad step through the words in order, and gaining focus plays that word's audio.
         * Text size is 25 on tablets and 15 otherwise.
         */
        private TextView generateTextViews(LinearLayout layout, String text, int margin, List<ReadaloudSlideAudioViewModel> audioList, int id, ImageView ivPlayPause) {
            Log.d(TAG, "generateTextViews: " + text);
            TextView textView = ExerciseUIUtils.generateTextView(context, layout, margin, text, 1, 0, Helper.isTablet(ReadAloudActivity.this) ? 25 : 15, 3, 3, -2, -2, 0, 0, 0, 0);
            textView.setId(id);
            textView.setFocusable(true);
            textView.setSelected(true);
            textView.requestFocus();
            int nextId = id + 1;
            textView.setNextFocusRightId(nextId);
            textView.setNextFocusLeftId(id - 1);
            textView.setNextFocusForwardId(nextId);
            textView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    setColorAudioOnTextViewClick(audioList, textView, id, ivPlayPause);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.colorText));
                }
            });
            return textView;
        }


        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem added to the container.
            container.removeView((View) object);
        }
    }

}
