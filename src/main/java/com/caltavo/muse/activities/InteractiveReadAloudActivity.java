/*
 * Shows a read-aloud lesson as a swipeable pager of slides and records how the learner moves
 * through it; each slide has an image, its text split into tappable word views, and optional
 * audio. onCreate clears the shared static log fields of ReadAloudFetcher, binds the views, and
 * loads the slides, from the content directory when online and not downloaded and from stored data
 * otherwise. It then builds the adapter and indicator dots and opens a new read-aloud log. Every
 * page change goes through the adapter's change listener to addReadAloudSlideLog, setNavigation
 * and setAudio, and setNavigation starts a background task that records the watched slide index.
 * For the Urdu subject the order is mirrored: the pager starts at the last index, the arrows swap
 * roles and index 0 is the end screen, which saves all logs and starts the reward check when
 * reached.
 */
package com.caltavo.muse.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class InteractiveReadAloudActivity extends BaseExerciseActivity {

    CustomViewPager viewPager;
    ViewGroup layout;
    ImagePagerAdapter adapter;
    ImageView pagerImage;
    Button btnRight, btnLeft;
    ImageView ivHome, ivNext, ivReload;
    Toolbar mToolbar;

    /**
     * isLastClick keeps the end-screen dimming and arrow hiding from running twice for non-Urdu,
     * isNextClick blocks a second next-content tap before finish takes effect, and
     * isWordByWordClicked tells setAudio to start playback instead of treating a tap as stop.
     */
    boolean isLastClick = false, isNextClick = false, isWordByWordClicked = false;
    List<ReadAloudViewModel> readAloudViewModelList;
    Long readAloudId;
    /**
     * The one player reference shared by slide audio, word taps and word-by-word playback; each
     * new playSound call replaces it, and stopPlayingSound and the navigation check in
     * setRightClick always read the latest one.
     */
    private MediaPlayer multiSoundPlayer;
    ReadAloudFetcher readAloudFetcher;
    /**
     * Audio path of the slide selected last, set in onPageSelected and replayed by the play and
     * pause buttons; it stays null until a content slide has been selected.
     */
    String currentAudio;
    int currentMapPosition;
    /**
     * Index of the word being played in word-by-word mode, reset to 0 when that mode starts and
     * raised by the completion listener in playWordByWord.
     */
    int separatAudioIndex;
    Context mContext;
    List<ReadaloudDictionary> readaloudDictionaries;
    /**
     * isPlaying drives the stop-or-play toggle in setAudio; isPause is true while word-by-word
     * playback is idle and is reset to true by every setNavigation.
     */
    private boolean isPlaying = false, isPause = true;
    /**
     * Becomes true once the end screen is shown, so that onBackPressed does not log and save a
     * second time after the background save has already run.
     */
    private boolean isLastSlideVisited = false;
    private LinearLayout llPagerDots;
    /**
     * Holds the slide count, set in mapDataInToViewPager, and sizes the dot array built in
     * setupPagerIndicatorDots.
     */
    private int eventImagesUrl;
    private ImageView[] ivArrayDotsPager;
    private int previous_chapter_index = 0;
    /**
     * Item index seen by the previous setViewPagerSwiping call, compared with the current item to
     * tell a left move from a right one.
     */
    private int lastPosition = 0;

    /**
     * Plays the audio of word i. When online it plays by the GUID taken from the audio path,
     * skipping an empty GUID. When offline it plays the local path, but only if this read-aloud is
     * downloaded; otherwise nothing plays. Playback goes through setAudio, so a tap while
     * isPlaying is true and word-by-word is off stops the sound instead of playing it.
     */
    private void setColorAudioOnTextViewClick(List<ReadaloudSlideAudioViewModel> readaloudSlideAudioViewModels, int i, ImageView pause) {

        if (InternetDetector.detectInternet(InteractiveReadAloudActivity.this)) {
            String guid = readAloudFetcher.getGUIDFromPath(readaloudSlideAudioViewModels.get(i).getAudioPath());
            if (!TextUtils.isEmpty(guid))
                setAudio(guid, pause);
        } else if (Helper.isContentDownloaded(InteractiveReadAloudActivity.this, Helper.CURRENT_CONTENT_TYPE, readAloudId)) {
            setAudio(readaloudSlideAudioViewModels.get(i).getAudioPath(), pause);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: setStaticVariableNull must clear the shared log list before init
        // opens a new log, and initViews must bind viewPager and the buttons before init builds
        // the adapter on them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readaloud);
        mContext = this;
        Helper.setContentRootPath(this, false);

        setStaticVariableNull();
        initViews();
        init();
    }

    @Override
    public void onBackPressed() {
        // The sound is stopped first so that audio does not continue after the screen closes.
        stopPlayingSound();
        super.onBackPressed();
        // Only an unfinished lesson is logged here, with the back label and the current slide;
        // reaching the end screen has already saved the logs through AsyncTaskRunner2.
        if (!isLastSlideVisited) {
            addReadAloudSlideLog(getString(R.string.android_back), viewPager.getCurrentItem());
            saveLogInDb();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPlayingSound();
        // isBackGroundPlaying comes from the base activity and records that the screen went to the
        // background.
        isBackGroundPlaying = true;
    }


    /**
     * Add readaloud slide log
     */
    private void addReadAloudSlideLog(String type, int readAloudSlidePosition) {

        // Closes the timing of one slide and queues its log entry. Outside the final slide it
        // first takes a time reading in calendar slot 1. It appends a slide log only when the
        // slide id is not 0, then asks the fetcher for the slide's elapsed time, passing whether
        // this is the last index; with 6 slides, only position 5 passes true.
        Log.d("InteractiveReadaloud", "addReadAloudSlideLog: " + readAloudSlidePosition);
        if (viewPager.getCurrentItem() != readAloudViewModelList.size() - 1) {
            ProgressTracking.getCurrentTimeUsingCalendar(1);
        }
        // A slide id of 0 gets no log entry, but its elapsed-time calculation below still runs.
        if (adapter.readAloudViewModelList.get(readAloudSlidePosition).getReadAloudSlidId() != 0)
            ReadAloudFetcher.READ_ALOUD_SLIDE_LOG_LIST.add(readAloudFetcher.readaloudSlideLog(type, adapter.readAloudViewModelList.get(readAloudSlidePosition).getReadAloudSlidId()));

        readAloudFetcher.calculateSlidElapseTime(readAloudSlidePosition, readAloudViewModelList.size() - 1 == readAloudSlidePosition);

    }

    /**
     * On we handle event when user click on left arrow
     * of pager navigation button
     */
    public void onClickLeft(View view) {
        // The Urdu slides run from high index to low, so the left arrow does what the right arrow
        // does in other subjects.
        if (isUrduReadaloud()) {
            setRightClick();
        } else {
            setLeftClick();
        }
    }

    /**
     * Outside Urdu this steps back one slide, and at index 0 it steps forward one instead. For
     * Urdu it always steps forward one index, which in the mirrored order moves back toward the
     * start screen. The change listener is set again after every move.
     */
    private void setLeftClick() {
        if (!Helper.CURRENT_SUBJECTID.equals("Urdu")) {
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                Log.d("Interactive", "onClickLeft: " + viewPager.getCurrentItem());
                viewPager.setOnPageChangeListener(adapter.change);
            } else {
                if (viewPager.getCurrentItem() != adapter.readAloudViewModelList.size()) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            }
        } else {
            if (viewPager.getCurrentItem() != adapter.readAloudViewModelList.size()) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        }
        viewPager.setOnPageChangeListener(adapter.change);
        Log.d("Interactive", "onClickLeft: " + viewPager.getCurrentItem());
    }

    /**
     * On we handle event when user click on right arrow
     * of pager navigation button
     */
    public void onClickRight(View view) {
        if (isUrduReadaloud()) {
            setLeftClick();
        } else {
            setRightClick();
        }
    }

    /**
     * Moves only when a player exists and is not playing, so the arrow does nothing before any
     * audio has been created and while audio plays. Outside Urdu it steps forward one index and
     * falls back to one step back; for Urdu it steps one index down, which is forward in the
     * mirrored order. An IllegalStateException from isPlaying on a player in a bad state is
     * printed and ignored.
     */
    private void setRightClick() {
        try {
            if (multiSoundPlayer != null) {
                if (!multiSoundPlayer.isPlaying()) {

                    if (!Helper.CURRENT_SUBJECTID.equals("Urdu")) {
                        if (viewPager.getCurrentItem() != adapter.readAloudViewModelList.size()) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                            Log.d("Interactive", "onClickLeft: " + viewPager.getCurrentItem());
                        } else {
                            if (viewPager.getCurrentItem() != 0) {
                                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                                Log.d("Interactive", "onClickLeft: " + viewPager.getCurrentItem());
                            }
                        }
                    } else {
                        if (viewPager.getCurrentItem() != 0) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                            Log.d("Interactive", "onClickLeft: " + viewPager.getCurrentItem());
                        }
                    }
                    viewPager.setOnPageChangeListener(adapter.change);
                    Log.d("Interactive", "onClickLeft: " + viewPager.getCurrentItem());
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * On click cross will naviage to the Lesson map
     *
     * @param view
     */
    public void onClickCross(View view) {
        // Opens the lesson map and closes this screen so it is not left on the back stack.
        startActivity(new Intent(this, LessonMapActivity.class));
        finish();
    }

    /**
     * On click home will naviage to the home
     *
     * @param view
     */
    @Override
    public void onClickHome(View view) {
        // The sound is stopped before the discovery center opens, since finish alone does not end
        // playback.
        stopPlayingSound();
        startActivity(new Intent(this, DiscoveryCenterActivity.class));
        finish();
    }

    /**
     * On we handle event when user click on play button
     * and play the current slide audio
     */
    public void onClickPlay(View view) {
        // Replays currentAudio through a new player, which becomes the one that stopPlayingSound
        // and setRightClick check.
        multiSoundPlayer = new MediaPlayerUtil().playSound(this
                , currentAudio, "ReadAloud", false);

    }

    /**
     * On click refresh we restart the readaloud
     *
     * @param view
     */
    @Override
    public void onClickRefreshReadAloud(View view) {
        // Starts a fresh instance of this screen; Helper.CURRENT_CONTENTID is unchanged, so the
        // same read-aloud reloads with new logs.
        startActivity(new Intent(this, InteractiveReadAloudActivity.class));
        finish();
    }

    /**
     * On click home we navigate to the chapter page,
     * or to the discovery center when opened from a deep link
     *
     * @param view
     */
    @Override
    public void onClickHomeReadAloud(View view) {
        // A normal launch returns to the chapter page with CLEAR_TOP. A deep-link launch clears
        // the task, opens the discovery center and resets the flag, so later exits follow the
        // normal path.
        if (!Helper.IS_DEEP_LINK || getClass().getSimpleName().equals("Doodle")) {
            finish();
            startActivity(new Intent(this, ChapterActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            finish();
            Intent intent = new Intent(this, DiscoveryCenterActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            Helper.IS_DEEP_LINK = false;
        }
    }

    /**
     * On click next we move to the next item of the lesson map
     * and redirect to its content page
     *
     * @param view
     */
    public void onClickNextReadAloud(View view) {
        // A learner who is not logged in and has reached the access counter of 3 gets the sign-up
        // dialog instead of the next content.
        if (!new SharedPreference(this).getBooleanValue(new SharedPreference(this).IS_LOGIN)
                && Helper.ACCESS_COUNTER >= 3) {
            DialogUtils.showLoginDialog(this, getApplicationContext().getResources().getString(R.string.message_signup), "Sign up!", null);
        } else if (!isNextClick) {
            // Set before finish so that a second tap cannot advance the map position twice.
            isNextClick = true;
            Log.d("IsNextContent:  ", "isNextClick1 " + Helper.CURRENT_MAP_ITEM_POSITION + " l " + LessonMapActivity.lessonViewModels.size() + " " + Helper.IS_DEEP_LINK + " ");
            // Advances the global map position and content id, then lets MapUtil open the screen
            // for that item; for example, position 4 becomes 5 and item 5 of lessonViewModels
            // opens. This expects a following item to exist in the list.
            Helper.CURRENT_MAP_ITEM_POSITION += 1;
            Log.d("IsNextContent: ", Helper.CURRENT_MAP_ITEM_POSITION + " l " + LessonMapActivity.lessonViewModels.size() + " " + Helper.IS_DEEP_LINK + " ");
            LessonViewModel lessonViewModel = LessonMapActivity.lessonViewModels.get(Helper.CURRENT_MAP_ITEM_POSITION);
            currentMapPosition = Helper.CURRENT_MAP_ITEM_POSITION;
            Helper.CURRENT_CONTENTID = LessonMapActivity.lessonViewModels.get(Helper.CURRENT_MAP_ITEM_POSITION).getId();
            Log.d("IsNextContent:  ", "isNextClick " + Helper.CURRENT_MAP_ITEM_POSITION + " l " + LessonMapActivity.lessonViewModels.size() + " " + Helper.IS_DEEP_LINK + " ");
            MapUtil.redirectToContent(this, lessonViewModel);
            finish();
        }
    }

    /**
     * 1- Initialize the page by get readaloid data
     * 2- Check the downloaded content is enable or disable
     * 3- Initialize variables
     */
    private void init() {

        // readAloudId must be taken from Helper.CURRENT_CONTENTID before getData runs, because
        // getData loads by that id.
        mToolbar = getToolBar(this, "", 0, 0, 4, 4, 4, 4);
        readAloudFetcher = new ReadAloudFetcher(this);
        readAloudId = Helper.CURRENT_CONTENTID;
        // getData both returns the slide list and stores it in readAloudViewModelList, which the
        // emptiness check below reads.
        if (getData() != null && getData().size() > 0) {
            mapDataInToViewPager(getData());
        }


        // A missing or empty slide list closes the screen at once; none of the logging or
        // navigation setup runs.
        if (readAloudViewModelList == null || readAloudViewModelList.size() <= 0) {
            finish();
        } else {
            // Takes the session's start time in calendar slot 0, before the log rows are created.
            ProgressTracking.getCurrentTimeUsingCalendar(0);
            initLogTable();
            // set focus on navigation buttons by default
            setNavigation(viewPager.getCurrentItem());
            setKeyListener();
            setFabClickListener(InteractiveReadAloudActivity.this, mToolbar);
            isLastSlideVisited = false;
        }

    }

    /**
     * Toggle the floating buttons when open, otherwise show the challenge options
     *
     * @param view
     */
    public void onClickHint(View view) {
        // While the floating buttons are open the hint closes them; otherwise it opens the
        // challenge options for the topic of the first slide.
        if (isFabOpen)
            setFloatingButtonVisibility(this, (ImageView) view, (FloatingActionButton) mToolbar.findViewById(R.id.fb_favorite), (FloatingActionButton) mToolbar.findViewById(R.id.fb_report_issue));
        else
            showChallengeOptions(this, getResources().getString(R.string.contentType_readaloud), getResources().getString(R.string.interactive_readaloud), readAloudViewModelList.get(0).getTopicId());

    }

    /**
     * 1- initialize the Readaloud log table.
     */
    private void initLogTable() {

        // READ_ALOUD_LOG is cleared first, so each launch inserts a fresh read-aloud log and view
        // log, then loads the view log back.
        ReadAloudFetcher.READ_ALOUD_LOG = null;
        if (ReadAloudFetcher.READ_ALOUD_LOG == null) {
            ReadAloudFetcher.READ_ALOUD_LOG = readAloudFetcher.insertReadAloudLog();
            readAloudFetcher.insertReadAloudViewLog();
            readAloudFetcher.getReadAloudViewLog();
        } else {
            readAloudFetcher.getReadAloudViewLog();

        }

    }

    /**
     * intit the views to the fetch data
     */
    private void initViews() {

        // Both arrow buttons are bound here because setKeyListener and setNavigation read them
        // later in init.
        btnRight = findViewById(R.id.btnRightNav);
        btnLeft = findViewById(R.id.btnLeftNav);

        viewPager = findViewById(R.id.viewPager);
        llPagerDots = findViewById(R.id.pager_dots);
        viewPager.setCurrentItem(10);
        onTouchScreen(R.id.rl_container);
    }

    /**
     * 1- Map the to arraylist data to viewpager
     * 2- Initialize length
     * 3- setup the navigation dots
     *
     * @param readAloudViewModelList
     */
    private void mapDataInToViewPager
    (List<ReadAloudViewModel> readAloudViewModelList) {
        // The adapter shares this list with the activity. Urdu starts on the last index, because
        // index 0 is its end screen.
        adapter = new ImagePagerAdapter(this, readAloudViewModelList);
        viewPager.setAdapter(adapter);

        if (isUrduReadaloud()) {
            viewPager.setCurrentItem(readAloudViewModelList.size() - 1);
        }
        // Runs right after the start item is set, so it normally takes its first branch and only
        // registers the page change listener.
        setViewPagerSwiping();

        // One dot per slide; the active drawable then goes to the start slide's dot, the last one
        // for Urdu and the first one otherwise.
        eventImagesUrl = readAloudViewModelList.size();
        setupPagerIndicatorDots();
        Drawable resource = setSpringDotsIndicatorColor(this, Helper.CURRENT_SUBJECTID, R.drawable.cirlce_indicator_transparent, R.id.item_circle_indicator);

        if (isUrduReadaloud()) {
            ivArrayDotsPager[ivArrayDotsPager.length - 1].setImageDrawable(resource);

        } else {
            ivArrayDotsPager[0].setImageDrawable(resource);
        }

    }

    /**
     * call the set view pager logs
     */
    private void setViewPagerSwiping() {
        // On the start slide, index 0 for other subjects and the last index for Urdu, only the
        // change listener is registered. Elsewhere a move to a lower index is logged as Left and a
        // move to a higher index as Right, and the current item is kept for the next comparison.
        if ((viewPager.getCurrentItem() == 0 && !isUrduReadaloud()) || (isUrduReadaloud() && viewPager.getCurrentItem() == readAloudViewModelList.size() - 1)) {
            viewPager.setOnPageChangeListener(adapter.change);
        } else if (viewPager.getCurrentItem() > 0 && lastPosition > viewPager.getCurrentItem()) {
            addReadAloudSlideLog("Left", viewPager.getCurrentItem());
            Log.d("setViewPagerSwiping: ", "LEFT");
        } else if (viewPager.getCurrentItem() != adapter.readAloudViewModelList.size() && viewPager.getCurrentItem() != 0 && lastPosition < viewPager.getCurrentItem()) {
            addReadAloudSlideLog("Right", viewPager.getCurrentItem());
            Log.d("setViewPagerSwiping: ", "RIGHT");
        }
        lastPosition = viewPager.getCurrentItem();
    }

    /**
     * Key lister for keyboard
     */
    private void setKeyListener() {

        // On the left button the D-pad left key calls setLeftClick directly, while D-pad up moves
        // focus to the toolbar's home icon. Returning true consumes those keys; every other key
        // returns false and gets default handling.
        btnLeft.setOnKeyListener((v, keyCode, event) -> {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:

                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    setLeftClick();
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    mToolbar.requestFocus();
                    mToolbar.setFocusable(true);
                    mToolbar.findViewById(R.id.iv_home).requestFocus();
                    return true;
                default:
                    break;
            }
            return false;
        });

        // On the right button only the D-pad right key is handled, swapped for Urdu in the same
        // way as onClickRight. The default case sits before the other cases but changes nothing,
        // since every case breaks.
        btnRight.setOnKeyListener((v, keyCode, event) -> {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:

                    break;
                default:
                    break;

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (isUrduReadaloud()) {
                        setLeftClick();
                    } else {
                        setRightClick();
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    break;
            }
            return false;
        });

        Helper.setToolBarFocus(InteractiveReadAloudActivity.this, mToolbar);
    }

    /**
     * 1- get the readaloud data using readaloudID
     * 2- return List<ReadAloudViewModel>.
     *
     * @return List<ReadAloudViewModel>
     */
    private List<ReadAloudViewModel> getData() {
        // Loads with a local fetcher: from the content directory when the device is online and
        // this read-aloud is not downloaded, and from stored data otherwise. The result is also
        // stored in readAloudViewModelList.
        ReadAloudFetcher readAloudFetcher = new ReadAloudFetcher(this);
        if (InternetDetector.detectInternet(this) && !Helper.isContentDownloaded(this, Helper.CURRENT_CONTENT_TYPE, readAloudId)) {
            readAloudViewModelList = readAloudFetcher.getAudioPathFromContentDirectoryList(readAloudId);
        } else {
            readAloudViewModelList = readAloudFetcher.getReadAloudData(readAloudId);
        }

        return readAloudViewModelList;
    }


    /**
     * 1- if isPlaying is true to stop plying
     * 2- otherwise play sound on media player the call the media player utils
     * if the audio is complete then we redraw the navigation menu
     */
    private void setAudio(String audio, ImageView pause) {

        // A call while audio is playing and word-by-word is off stops the sound; any other call
        // starts the given audio with a new player. This makes the same call act as a play and
        // pause toggle.
        if (isPlaying && !isWordByWordClicked) {//  This condition for palying when user click on same pause button
            Log.d("instantiateItem", "setAudio:plasying ");
            stopPlayingSound();
            isPlaying = false;
        } else {
            multiSoundPlayer = new MediaPlayerUtil().playSound(this
                    , audio, "ReadAloud", false);

            isPlaying = true;
            Log.d("instantiateItem", "setAudio:");
        }
        // The completion listener goes on whichever player is current, so it also follows a
        // stopped player. When the audio ends it resets isPlaying, restores the play icon outside
        // word-by-word mode, and animates the forward arrow, left for Urdu and right for other
        // subjects. That arrow's click then calls setRightClick, which moves forward in either
        // order.
        multiSoundPlayer.setOnCompletionListener(mediaPlayer -> {// Listener to change the navigation menu of the leson , when teh media player is complete
            isPlaying = false;

            if (pause != null && !isWordByWordClicked) {//  This condition for palying when user click on same pause button
                pause.setImageResource(R.drawable.ic_btn_play);
            }

            if (Helper.CURRENT_SUBJECTID.equals("Urdu")) {
                Helper.animNavigation(this, btnLeft);
                btnLeft.setOnClickListener(v -> {
                    v.clearAnimation();
                    btnLeft.setClickable(true);
                    setRightClick();
                });
            } else {
                Helper.animNavigation(this, btnRight);
                btnRight.setOnClickListener(v -> {
                    v.clearAnimation();
                    btnRight.setClickable(true);
                    setRightClick();
                });
            }
        });

    }

    /**
     * 1- wordByWordClicked to false and
     * Pause to true
     * 2- stop playing sound
     * 3- set focus on the navigation buttons
     * 4- update the progress bar for the position
     * 5- show or hide the navigation buttons for the position
     * 6- execute AsyncTaskRunner to update the slide log.
     *
     * @param position
     */
    public void setNavigation(int position) {
        // Prepares the controls for a new position. It resets the word-by-word state, stops the
        // sound and focuses the arrow buttons, then updates progress, sets which arrows show and
        // starts a background record of the watched index.
        isWordByWordClicked = false;
        isPause = true;
        stopPlayingSound();
        setFocusOnBtn(btnRight, btnLeft);
        // Urdu progress counts down from the slide total. With 6 slides, position 5 gives
        // setProgressBar(6, 1) and position 1 gives (6, 5).
        if (isUrduReadaloud()) {
            int p = adapter.readAloudViewModelList.size();
            if (viewPager.getCurrentItem() >= 0) {
                setProgressBar(p, p - position);
            }
        } else {
            // For other subjects the end screen is left out, and the total passed is size minus 2.
            // With 6 slides, position 3 gives setProgressBar(4, 3), and position 5 makes no call.
            if (viewPager.getCurrentItem() < readAloudViewModelList.size() - 1) {
                setProgressBar(adapter.readAloudViewModelList.size() - 2, position);
            }
        }
        // For Urdu the end screen, index 0, hides both arrows, and the first slide, the last
        // index, shows only the left arrow. For other subjects index 0 hides the left arrow only,
        // and the last index shows it. The middle slides show both.
        if (position == 0 && Helper.CURRENT_SUBJECTID.equals("Urdu")) {
            btnRight.setVisibility(View.INVISIBLE);
            btnLeft.setVisibility(View.INVISIBLE);
        } else if (position == readAloudViewModelList.size() - 1 && Helper.CURRENT_SUBJECTID.equals("Urdu")) {
            btnRight.setVisibility(View.INVISIBLE);
            btnLeft.setVisibility(View.VISIBLE);
        } else if (position == 0 && !Helper.CURRENT_SUBJECTID.equals("Urdu")) {
            btnLeft.setVisibility(View.INVISIBLE);
        } else if (position == readAloudViewModelList.size() - 1 && Helper.CURRENT_SUBJECTID.equals("Urdu")) {
            btnLeft.setVisibility(View.INVISIBLE);
        } else if (position == readAloudViewModelList.size() - 1 && !Helper.CURRENT_SUBJECTID.equals("Urdu")) {
            btnLeft.setVisibility(View.VISIBLE);
        } else {
            btnRight.setVisibility(View.VISIBLE);
            btnLeft.setVisibility(View.VISIBLE);
        }

        // The index is recorded on a background thread, so the database write does not block the
        // page change.
        new AsyncTaskRunner().execute(viewPager.getCurrentItem());
    }

    /**
     * 1- iniailize the dots images
     * 2- set some margins an image resource
     * 3- add images
     * 4- bringToFront the llPagerDots.
     */

    private void setupPagerIndicatorDots() {

        // The dots are built in code, one per slide, with pixel margins. Tapping a dot only sets
        // its alpha; it does not change the page.
        ivArrayDotsPager = new ImageView[eventImagesUrl];


        for (int i = 0; i < ivArrayDotsPager.length; i++) {
            ivArrayDotsPager[i] = new ImageView(InteractiveReadAloudActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            );

            params.setMargins(5, 0, 5, 5);
            ivArrayDotsPager[i].setLayoutParams(params);
            ivArrayDotsPager[i].setImageResource(R.drawable.unselected_cirlce_indicator_transparent);
            ivArrayDotsPager[i].setOnClickListener(v -> v.setAlpha(1.0f));
            llPagerDots.addView(ivArrayDotsPager[i]);
            llPagerDots.bringToFront();

        }
    }

    /**
     * 1- call insertUpdateReadAloudLogs method of the ReadAloudFetcher
     * 2- sum the elapsed time of the slides and save the view and slide logs
     */
    public void saveLogInDb() {

        // Runs only while a read-aloud log exists. It updates the log, takes an end time in slot 1
        // and works out the overall elapsed time. It then sums the elapsed times of the slide
        // logs, skipping null and empty values. The total goes into OVER_ALL_ELAPS_TIME before the
        // view log and slide logs are written. It is called on the main thread from onBackPressed
        // and on a background thread from AsyncTaskRunner2.
        if (ReadAloudFetcher.READ_ALOUD_LOG != null) {
            readAloudFetcher.insertUpdateReadAloudLogs(ReadAloudFetcher.READ_ALOUD_LOG);

            ProgressTracking.getCurrentTimeUsingCalendar(1);
            ProgressTracking.calculateElapsedTime();
            String totalTime = "";
            for (int i = 0; i < ReadAloudFetcher.READ_ALOUD_SLIDE_LOG_LIST.size(); i++) {
                if (ReadAloudFetcher.READ_ALOUD_SLIDE_LOG_LIST.get(i).getElapsedTime() != null
                        && !"".equals(ReadAloudFetcher.READ_ALOUD_SLIDE_LOG_LIST.get(i).getElapsedTime()))
                    totalTime = ProgressTracking.formatMSInStringTime(DateUtils.addTime(totalTime, ReadAloudFetcher.READ_ALOUD_SLIDE_LOG_LIST.get(i).getElapsedTime()));
            }

            ReadAloudFetcher.OVER_ALL_ELAPS_TIME = totalTime;
            readAloudFetcher.insertUpdateReadAloudViewLog();
            readAloudFetcher.insertReadAloudSlideLogs(ReadAloudFetcher.READ_ALOUD_SLIDE_LOG_LIST);

        }

    }

    /**
     * Description: Pager adapter class to add view in pager
     */


    public class ImagePagerAdapter extends PagerAdapter {
        /**
         * previousPosition is the page selected last and sets the logged direction; both fields
         * start at 0 and are updated on every selection.
         */
        int prevItemIndex = 0;
        int previousPosition = 0;
        private Context context;

        /**
         * The same list object the activity loaded, so counts and lookups in both classes refer to
         * the same slides.
         */
        List<ReadAloudViewModel> readAloudViewModelList;

        ImagePagerAdapter(Context context, List<ReadAloudViewModel> readAloudViewModelList) {
            this.context = context;
            this.readAloudViewModelList = readAloudViewModelList;
        }

        @Override
        public int getCount() {
            return readAloudViewModelList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        ViewPager.OnPageChangeListener change = new ViewPager.OnPageChangeListener() {

            // ViewPager does not report a selection for the page it opens on. The first settled
            // scroll callback, at zero offset, therefore calls onPageSelected once for the start
            // page, the current item for Urdu and 0 otherwise. After that the flag stays false.
            Boolean first = true;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("activity", "onPageScrolled" + position + " " + positionOffset + "  " + positionOffsetPixels);
                if (first && positionOffset == 0 && positionOffsetPixels == 0) {
                    onPageSelected(isUrduReadaloud() ? viewPager.getCurrentItem() : 0);
                    first = false;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Logs the slide just reached with a direction label chosen by the index change
                // and the subject. For other subjects a move to a higher index is logged as Left;
                // for Urdu it is logged as Right.
                try {
                    if (isUrduReadaloud()) {
                        if (previousPosition < position) {
                            addReadAloudSlideLog("Right", viewPager.getCurrentItem());
                        } else {
                            addReadAloudSlideLog("Left", viewPager.getCurrentItem());
                        }
                    } else {
                        if (previousPosition < position) {
                            addReadAloudSlideLog("Left", viewPager.getCurrentItem());
                        } else {
                            addReadAloudSlideLog("Right", viewPager.getCurrentItem());
                        }
                    }

                    // setNavigation stops any sound and resets the flags before the new slide's
                    // audio starts below.
                    setNavigation(position);
                    stopPlayingSound();
                    prevItemIndex = viewPager.getCurrentItem();
                    previousPosition = position;
                    Log.d("CHECK", "CHECK POSITION:" + position);
                    // For other subjects, any slide before the end screen autoplays its audio. The
                    // page is found by the tag "myview" plus its index, set in instantiateItem. If
                    // that view has not been created yet, nothing plays. The pause button shows
                    // only when the slide has audio and the read-aloud type is Interactive.
                    if (readAloudViewModelList.size() - 1 != position && !isUrduReadaloud()) {
                        Log.d("CHECK", "CHECK POSITION: 1" + position);
                        isPlaying = false;
                        currentAudio = readAloudViewModelList.get(position).getAudioPath();
                        View mypage = viewPager.findViewWithTag("myview" + viewPager.getCurrentItem());
                        if (mypage != null) {
                            ImageView pause = mypage.findViewById(R.id.play_pause_button);
                            setAudio(currentAudio, pause);
                            if (readAloudViewModelList.get(position).getAudioPath() != null && !readAloudViewModelList.get(position).getAudioPath().equals("") && readAloudFetcher.getReadAloudByType(Helper.CURRENT_CONTENTID).equals("Interactive")) {
                                pause.setVisibility(View.VISIBLE);
                            }
                        }

                    } else if (viewPager.getCurrentItem() != 0 && isUrduReadaloud()) {

                        Log.d("CHECK", "CHECK POSITION: 2" + position);
                        isPlaying = false;
                        currentAudio = readAloudViewModelList.get(position).getAudioPath();
                        View myPage = viewPager.findViewWithTag("myview" + viewPager.getCurrentItem());
                        if (myPage != null) {
                            ImageView pause = myPage.findViewById(R.id.play_pause_button);
                            setAudio(currentAudio, pause);
                            if (readAloudViewModelList.get(position).getAudioPath() != null && !readAloudViewModelList.get(position).getAudioPath().equals("") && readAloudFetcher.getReadAloudByType(Helper.CURRENT_CONTENTID).equals("Interactive")) {
                                pause.setVisibility(View.VISIBLE);

                            }
                        }
                    } else if (readAloudViewModelList.size() == viewPager.getCurrentItem() && isUrduReadaloud()) {
                        Log.d("CHECK", "CHECK POSITION: 3" + position);
                    } else {
                        Log.d("CHECK", "CHECK POSITION: 4" + position);
                        // End screen, the last index for other subjects or index 0 for Urdu.
                        // Marking it visited stops onBackPressed from logging again. The reward
                        // check is posted 10 ms later, the logs are saved in the background, and
                        // the next button shows only when IsNextContent finds a following map
                        // item.
                        isLastSlideVisited = true;
                        ivHome = viewPager.findViewWithTag("myview" + viewPager.getCurrentItem()).findViewById(R.id.circle_home);
                        ivReload = viewPager.findViewWithTag("myview" + viewPager.getCurrentItem()).findViewById(R.id.circle_restart);
                        ivNext = viewPager.findViewWithTag("myview" + viewPager.getCurrentItem()).findViewById(R.id.circle_forward);

                        if (ivHome != null) {
                            setFocusOnButton(ivHome);
                            Log.d("READALOUD", "READALOUD:1  IN HOME");
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new RewardUtils().generateScoreAndReward(InteractiveReadAloudActivity.this, RewardUtils.ALL_READALOUDS, RewardUtils.CONDITION_ACTION_COMPLETED);
                            }
                        }, 10);
                        new AsyncTaskRunner2().execute(0);
                        if (ivReload != null) {
                            setFocusOnButton(ivReload);
                        }
                        if (ivNext != null) {
                            setFocusOnButton(ivNext);
                            ivNext.setVisibility(IsNextContent() ? View.VISIBLE : View.GONE);
                        }
                        setEngPageIconColor();
                        // && binds tighter than ||: the non-Urdu case runs only once, guarded by
                        // isLastClick, while Urdu index 0 runs on each visit. The image is loaded
                        // into pagerImage and tinted with a MULTIPLY filter. Both arrows are then
                        // hidden and paging is turned off, so the learner stays on the end screen.
                        if (viewPager.getCurrentItem() == adapter.readAloudViewModelList.size() - 1 && !isLastClick && !isUrduReadaloud() || (viewPager.getCurrentItem() == 0 && isUrduReadaloud())) {
                            new ImageLoad(InteractiveReadAloudActivity.this).setImage(readAloudViewModelList.get(viewPager.getCurrentItem()).getImagePath(), pagerImage);
                            pagerImage.setColorFilter(0x76FFFFFF, PorterDuff.Mode.MULTIPLY);
                            isLastClick = true;
                            if (isLastClick) {
                                btnRight.clearAnimation();
                                btnRight.setVisibility(View.INVISIBLE);
                                if (isUrduReadaloud()) {
                                    btnLeft.clearAnimation();
                                }
                                btnLeft.setVisibility(View.INVISIBLE);
                                viewPager.setPagingEnabled(false);
                            }

                        } else {
                            isLastClick = false;
                        }

                    }
                    // Dot drawables tinted for the subject: resource is the unselected dot and
                    // resource2 is the active dot.
                    Drawable resource = setSpringDotsIndicatorColor(InteractiveReadAloudActivity.this, Helper.CURRENT_SUBJECTID, R.drawable.unselected_cirlce_indicator_transparent, R.id.item_circle_indicator_unselected);
                    setSpringDotsIndicatorColor(InteractiveReadAloudActivity.this, "0", R.drawable.unselected_cirlce_indicator_transparent, R.id.item_circle_indicator_unselected);
                    Drawable resource2 = setSpringDotsIndicatorColor(InteractiveReadAloudActivity.this, Helper.CURRENT_SUBJECTID, R.drawable.cirlce_indicator_transparent, R.id.item_circle_indicator);
                    if (isUrduReadaloud()) {
                        // For Urdu, dots above the position get the unselected drawable and the
                        // others get the completed drawable; the loop stops before index 0. With 5
                        // slides at position 2, dots 3 and 4 are unselected, dot 1 is completed
                        // and dot 2 is active.
                        for (int i = ivArrayDotsPager.length - 1; i > 0; i--) {
                            if (i > position) {
                                ivArrayDotsPager[i].setImageDrawable(resource);
                            } else {
                                ivArrayDotsPager[i].setImageResource(R.drawable.cirlce_indicator_transparent_completed);
                            }
                        }
                        ivArrayDotsPager[position].setImageDrawable(resource2);
                    } else {
                        // For other subjects, dots below the position get the unselected drawable
                        // and the others get the completed drawable, then the current dot is
                        // marked active. With 5 slides at position 2, dots 0 and 1 are unselected,
                        // dots 3 and 4 are completed and dot 2 is active.
                        for (int i = 0; i < ivArrayDotsPager.length; i++) {
                            if (i < position) {
                                ivArrayDotsPager[i].setImageDrawable(resource);
                            } else {
                                ivArrayDotsPager[i].setImageResource(R.drawable.cirlce_indicator_transparent_completed);
                            }
                        }
                        ivArrayDotsPager[position].setImageDrawable(resource2);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                Log.d("activity", "onPageScrollStateChanged" + state);
            }
        };

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The dictionary words for this slide go into the shared field, which the next created
            // page overwrites. They are passed on right away, so each page's sentence uses its own
            // words.
            readaloudDictionaries = readAloudFetcher.readAloudDictionaryByReadAloudId(readAloudViewModelList.get(position).getReadAloudSlidId());
            LayoutInflater inflater = LayoutInflater.from(context);
            // The end-screen layout is used for the last index in other subjects and for index 0
            // in Urdu. Every other index gets the slide layout, with its image, word views and
            // pause button.
            if (readAloudViewModelList.size() - 1 == position && !isUrduReadaloud()) {
                layout = (ViewGroup) inflater.inflate(R.layout.readaloud_end_page_screen, container, false);
                pagerImage = layout.findViewById(R.id.image_view);
            } else if (position == 0 && isUrduReadaloud()) {
                layout = (ViewGroup) inflater.inflate(R.layout.readaloud_end_screen_urdu, container, false);
                pagerImage = layout.findViewById(R.id.image_view);

            } else {
                layout = (ViewGroup) inflater.inflate(R.layout.row_page_adapter, container, false);
                pagerImage = layout.findViewById(R.id.image_view);
                Log.d("Layout", "layout :" + layout.getRootView().getId());
                ImageView pause = layout.findViewById(R.id.play_pause_button);
                pause.setVisibility(View.INVISIBLE);
                LinearLayout linearLayout = layout.findViewById(R.id.ll_text_view_container);
                if (InternetDetector.checkIntern(mContext)) {
                    new ImageLoad(InteractiveReadAloudActivity.this).setImage(readAloudViewModelList.get(position).getImagePath(), pagerImage);
                } else {
                    new ImageLoad(InteractiveReadAloudActivity.this).setImage(readAloudViewModelList.get(position).getImagePath(), pagerImage);
                }

                // Word views are built only for slides with text. Each word is paired by index
                // with this slide's per-word audio list.
                if (!(readAloudViewModelList.get(position).getText() == null || readAloudViewModelList.get(position).getText().equals(""))) {
                    layout.findViewById(R.id.cv_text_container).setVisibility(View.VISIBLE);
                    ReadAloudFetcher readAloudFetcher = new ReadAloudFetcher(context);
                    List<ReadaloudSlideAudioViewModel> readaloudSlideAudioViewModels = readAloudFetcher.getReadAloudSlideAudios(readAloudViewModelList.get(position).getReadAloudSlidId());

                    generateSentence(position, linearLayout, readaloudDictionaries, readaloudSlideAudioViewModels, pause);
                }

                // The pause button shows only when the audio path is not null, empty or the
                // literal text "null" and the read-aloud type is Interactive. Its click toggles
                // playback of currentAudio, the audio of the selected slide, not of the page the
                // button belongs to.
                if (readAloudViewModelList.get(position).getAudioPath() != null && !readAloudViewModelList.get(position).getAudioPath().equals("") && !readAloudViewModelList.get(position).getAudioPath().equals("null") && readAloudFetcher.getReadAloudByType(Helper.CURRENT_CONTENTID).equals("Interactive")) {
                    pause.setVisibility(View.VISIBLE);
                    ImageView finalPause = pause;
                    pause.setOnClickListener(v -> {
                        // Setting word-by-word mode makes setAudio start a new playback instead of
                        // stopping, so this click handles the stop part of the toggle itself.
                        isWordByWordClicked = true;
                        if (multiSoundPlayer != null && multiSoundPlayer.isPlaying()) {
                            stopPlayingSound();
                            finalPause.setImageResource(R.drawable.ic_btn_play);
                        } else {
                            setAudio(currentAudio, finalPause);
                            finalPause.setImageResource(R.drawable.ic_btn_pause);

                        }
                    });

                }
                // Called once for each content slide page created.
                RewardUtils.fetchReward(context, "Readaloud", "Completed", "All Readalouds");
            }
            // The tag "myview" plus the position is how onPageSelected finds this page's view.
            layout.setTag("myview" + position);
            container.addView(layout);
            return layout;
        }

        /**
         * Toggle word by word playback of the slide audios
         *
         * @param pause
         * @param readaloudSlideAudioViewModels
         */
        private void setWordByWordClick(ImageView pause, List<TextView> textViewList, List<ReadaloudSlideAudioViewModel> readaloudSlideAudioViewModels) {
            // Toggles word-by-word playback. It stops any sound, goes back to the first word and
            // clears the highlight. While idle (isPause true) it switches to playing and starts
            // from word 0; otherwise it only shows the pause icon and marks the mode idle again.
            stopPlayingSound();
            separatAudioIndex = 0;
            isWordByWordClicked = true;
            setAllTextColorNormal(textViewList);
            if (isPause) {
                pause.setImageResource(R.drawable.ic_btn_play);
                isPause = false;
                Log.d("instantiateItem: ", "clicked" + isPause);
                playWordByWord(pause, textViewList, readaloudSlideAudioViewModels);

            } else {
                pause.setImageResource(R.drawable.ic_btn_pause);
                Log.d("instantiateItem: ", "clicked not" + isPause);
                isPause = true;
            }
        }

        /**
         * Show a circle background while the view has focus
         *
         * @param view
         */
        private void setFocusOnButton(View view) {
            // The circle background shows only while the view has focus; it turns transparent when
            // focus leaves.
            view.setOnFocusChangeListener((view1, b) -> {
                if (b) {
                    view1.setBackground(context.getResources().getDrawable(R.drawable.bg_circle));

                } else {
                    view1.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                }
            });
        }

        /**
         * @param textViewList
         */
        private void setAllTextColorNormal(List<TextView> textViewList) {
            for (int i = 0; i < textViewList.size(); i++) {
                textViewList.get(i).setTextColor(getResources().getColor(R.color.colorText));
            }
        }

        /**
         * Play the slide audios one after another and highlight the current word
         *
         * @param pause
         * @param textViewList
         * @param readaloudSlideAudioViewModels
         */
        private void playWordByWord(ImageView pause, List<TextView> textViewList, List<ReadaloudSlideAudioViewModel> readaloudSlideAudioViewModels) {
            // While not paused, it plays word separatAudioIndex and colors it blue. The completion
            // listener then moves to the next index and calls this method again until the last
            // word, where it restores the play icon and refreshes the adapter. With 3 words, the
            // chain plays 0, then 1, then 2, and stops. The listener replaces the one setAudio set
            // on the current player.
            if (!isPause) {
                setColorAudioOnTextViewClick(readaloudSlideAudioViewModels, separatAudioIndex, pause);
                textViewList.get(separatAudioIndex).setTextColor(Color.BLUE);
            } else {
                pause.setImageResource(R.drawable.ic_btn_play);
                setAllTextColorNormal(textViewList);
            }
            multiSoundPlayer.setOnCompletionListener(mediaPlayer1 -> {
                if (separatAudioIndex != textViewList.size() - 1) {
                    separatAudioIndex++;
                    isPlaying = false;
                    Log.d("instantiateItem", "complete");
                    pause.setImageResource(R.drawable.ic_btn_pause);
                    playWordByWord(pause, textViewList, readaloudSlideAudioViewModels);
                } else {
                    isPlaying = false;
                    Log.d("instantiateItem", "playWordByWord:" + separatAudioIndex);
                    pause.setImageResource(R.drawable.ic_btn_play);
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * @param linearLayout
         * @param strings
         * @param i
         * @param readaloudSlideAudioViewModels
         * @return
         */
        private TextView generateTextViews(LinearLayout linearLayout, String strings, int textColor, List<ReadaloudSlideAudioViewModel> readaloudSlideAudioViewModels, final int i, final ImageView pause) {
            // The view id is the word index k, so next focus ids i minus 1 and i plus 1 link
            // neighbouring words for D-pad moves. The text size is 20 on tablets and 15 otherwise.
            TextView textView = ExerciseUIUtils.generateTextView(context, linearLayout, textColor, strings, 1, 0, Helper.isTablet(InteractiveReadAloudActivity.this) ? 20 : 15, 3, 3, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0);
            textView.setId(i);
            textView.setFocusable(true);
            textView.setSelected(true);
            textView.requestFocus();

            textView.setNextFocusRightId(i + 1);
            textView.setNextFocusLeftId(i - 1);
            textView.setNextFocusForwardId(i + 1);
            // Clearing the word's color on focus loss removes the highlight a tap gave it.
            textView.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    textView.setTextColor(getResources().getColor(R.color.colorText));
                }
            });
            return textView;
        }

        /**
         * @param position
         * @param linearLayout
         * @param readaloudDictionaries
         * @param readaloudSlideAudioViewModels
         * @param pause
         * @return
         */
        private List<TextView> generateSentence(int position, LinearLayout linearLayout, List<ReadaloudDictionary> readaloudDictionaries, List<ReadaloudSlideAudioViewModel> readaloudSlideAudioViewModels, final ImageView pause) {
            // The text is split into words by Helper.spliteText. str, the text with spaced "$"
            // marks, is used only for the minimum line count, the string length divided by 40 plus
            // 1. For example, 90 characters give at least 3 lines.
            List<TextView> textViewListLocal = new ArrayList<>();
            String completeText = readAloudViewModelList.get(position).getText();
            String str = completeText.replace("$", " $ ");
            String[] strings = Helper.spliteText(completeText);
            List<String> sentenceList = new ArrayList<>(Arrays.asList(strings));
            final List<String> wordList = new ArrayList<String>();
            for (int j = 0; j < readaloudDictionaries.size(); j++) {
                wordList.add(readaloudDictionaries.get(j).getWord());
            }
            int lengthOfLine = 0;
            int lineText = str.length() / 40 + 1;
            // k is the word index shared by all lines. It is not reset per line, so each line
            // resumes where the previous one stopped, and more lines are added while words are
            // left over.
            int k = 0;

            // New line rows are added until there are at least lineText rows and every word is
            // placed, so extra empty rows can appear when the estimate is larger than needed.
            for (int j = 0; j < lineText || k < strings.length; j++) {
                LinearLayout llLine = new LinearLayout(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llLine.setLayoutParams(layoutParams);
                linearLayout.addView(llLine);
                lengthOfLine = 0;
                // a line holds words while their length, with the added space, stays below 62; an
                // empty line takes the next word whatever its length
                while (k < strings.length && (lengthOfLine == 0 || lengthOfLine + strings[k].length() < 62)) {
                    // The length is tested before the space is added, but the added length
                    // includes it. A line at 58 takes "cat" because 58 + 3 is below 62, then
                    // reaches 62, and any next word starts a new line.
                    strings[k] = strings[k] + " ";
                    // Matching uses the lowercase word from sentenceList, which has no trailing
                    // space. A dictionary word gets the dictionary color and a click that shows
                    // its description.
                    if (wordList.size() != 0 && wordList.contains(sentenceList.get(k).toLowerCase())) {

                        int color = InteractiveReadAloudActivity.this.getResources().getColor(R.color.colorChapterEnglishBg);
                        TextView textView = generateTextViews(llLine, strings[k], color, readaloudSlideAudioViewModels, k, pause);
                        // Each word view is tagged with the audio at its own index, so the
                        // per-word audio list must have at least as many entries as the slide has
                        // words.
                        textView.setTag(readaloudSlideAudioViewModels.get(k).getAudioPath());
                        textViewListLocal.add(textView);
                        int finalK = k;
                        // Holds the index of the matching dictionary entry, found when the word is
                        // tapped; if the same word appears twice, the last match wins.
                        AtomicInteger atomicInteger = new AtomicInteger();
                        textView.setOnClickListener(view -> {
                            for (int ii = 0; ii < readaloudDictionaries.size(); ii++) {
                                if (readaloudDictionaries.get(ii).getWord().equals(sentenceList.get(finalK).toLowerCase())) {
                                    atomicInteger.set(ii);
                                }
                            }
                            showHintDialog(InteractiveReadAloudActivity.this, "" + readaloudDictionaries.get(atomicInteger.get()).getDescription(), "", "", ((TextView) view).getText().toString(), getResources().getColor(R.color.colorChapterEnglishBg));

                            // After the hint dialog opens, the word's audio plays through the same
                            // toggle as the other word taps.
                            setColorAudioOnTextViewClick(readaloudSlideAudioViewModels, finalK, pause);
                        });
                    } else {

                        int textColor = InteractiveReadAloudActivity.this.getResources().getColor(R.color.colorText);
                        TextView textView = generateTextViews(llLine, strings[k], textColor, readaloudSlideAudioViewModels, k, pause);
                        Log.d("generateSentence:", textView.getText().toString());
                        textView.setTag(readaloudSlideAudioViewModels.get(k).getAudioPath());
                        int finalK1 = k;
                        // A plain word tap stops any sound and clears isPlaying, so setAudio
                        // starts this word instead of stopping. It then restores the play icon,
                        // plays the word and colors it with the progress color until focus leaves.
                        textView.setOnClickListener(view -> {
                            stopPlayingSound();
                            isPlaying = false;


                            pause.setImageResource(R.drawable.ic_btn_play);
                            setColorAudioOnTextViewClick(readaloudSlideAudioViewModels, finalK1, pause);

                            textView.setTextColor(getResources().getColor(Helper.CURRENT_PROGRESS_COLOR));

                        });
                        textViewListLocal.add(textView);

                    }


                    lengthOfLine += strings[k].length();
                    k++;

                }


            }

            return textViewListLocal;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Removes only the view; the shared layout and pagerImage fields keep whatever was set
            // for the last created page.
            container.removeView((View) object);
        }

    }

    /**
     * POSITION_NONE is the PagerAdapter value that marks an item's view as gone, to be created
     * again.
     */
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }


    /**
     * The log fields are static on ReadAloudFetcher and outlive this screen, so each launch clears
     * the log rows, empties the slide log list and resets the overall time to "00:00:00".
     */
    private void setStaticVariableNull() {
        ReadAloudFetcher.READ_ALOUD_LOG = null;
        ReadAloudFetcher.READ_ALOUD_VIEW_LOG = null;
        if (ReadAloudFetcher.READ_ALOUD_SLIDE_LOG_LIST != null)
            ReadAloudFetcher.READ_ALOUD_SLIDE_LOG_LIST.clear();
        ReadAloudFetcher.OVER_ALL_ELAPS_TIME = "00:00:00";
    }

    /**
     * Only a playing player is stopped and reset, which returns it to the idle state. Exceptions
     * during stop or reset are ignored, and a paused or finished player is left as it is.
     */
    private void stopPlayingSound() {
        if (multiSoundPlayer != null) {
            if (multiSoundPlayer.isPlaying()) {
                try {
                    multiSoundPlayer.stop();
                    multiSoundPlayer.reset();
                } catch (Exception e) {

                }

            }
        }

    }

    /**
     * Recolors the end-screen icons for Math, English, Urdu and Science. Any other subject keeps
     * the layout's icons, and nothing changes unless all three icons were found.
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
            }
        }
    }

    /**
     * The discovery-center flag is used up here: the first call after it is set returns false and
     * clears it. Otherwise the result is true when the map has an item after the current one; with
     * 8 items, position 6 gives true and position 7 gives false.
     */
    public boolean IsNextContent() {
        if (Helper.IS_DISCOVERY_CENTER) {
            Helper.IS_DISCOVERY_CENTER = false;
            return false;
        } else return LessonMapActivity.lessonViewModels != null && Helper.CURRENT_MAP_ITEM_POSITION < LessonMapActivity.lessonViewModels.size() - 1;
    }

    private boolean isUrduReadaloud() {
        if (Helper.CURRENT_SUBJECTID.equals(mContext.getResources().getString(R.string.subject_id_urdu))) {
            return true;
        }
        return false;
    }

    private class AsyncTaskRunner2 extends AsyncTask<Integer, String, Void> {

        @Override
        protected Void doInBackground(Integer... params) {
            // Saves all logs on a background thread when the end screen is reached.
            saveLogInDb();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

    }


    private class AsyncTaskRunner extends AsyncTask<Integer, String, Void> {


        @Override
        protected void onPreExecute() {

        }


        /**
         * Marks the slide as the last index for the log in two cases: index 1 for Urdu, the final
         * content slide before its end screen at 0, and, for other subjects, an index above size
         * minus 2. With 6 slides that means only index 5. Nothing is recorded without an open log,
         * and an index already in the watched slides is not added again.
         */
        @Override
        protected Void doInBackground(Integer... params) {
            if (params.length > 0) {
                int index = params[0];
                int lastIndex = readAloudViewModelList.size() - 2;
                boolean isLastIndex = (index == 1 && isUrduReadaloud()) ? true : (!isUrduReadaloud() && index > lastIndex) ? true : false;
                if (ReadAloudFetcher.READ_ALOUD_LOG != null) {
                    if (!readAloudFetcher.isIndexAlreadyExist(index, ReadAloudFetcher.READ_ALOUD_LOG.getSlidesWatched())) {
                        ReadAloudFetcher.READ_ALOUD_LOG = readAloudFetcher.ReadAloudLogs(index, isLastIndex);

                    }
                }

            }
            return null;
        }


    }

}
