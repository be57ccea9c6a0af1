/*
 * Plays one video chosen through Helper.CURRENT_CONTENTID, in one of up to three language tracks,
 * each from a downloaded file or a live URL. onCreate looks up the video record, builds the
 * language list, then builds the player, and after that starts a one-second poll. The poll records
 * every whole second reached, updates the circular progress bar and detects the end of the video.
 * At the end it saves the watch log and then leaves through a deep-link route, a reward dialog or
 * a plain finish. Changing language releases the player and builds a new one from the chosen
 * track.
 */
package com.caltavo.muse.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caltavo.muse.R;
import com.caltavo.muse.baseActivity.BaseExerciseActivity;
import com.caltavo.muse.database.Video;
import com.caltavo.muse.database.VideoDao;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.utils.DialogUtils;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.InternetDetector;
import com.caltavo.muse.utils.ProgressTracking;
import com.caltavo.muse.utils.RewardUtils;
import com.caltavo.muse.utils.SharedPreference;
import com.caltavo.muse.utils.Stopwatch;
import com.caltavo.muse.utils.VideoLogTracking;
import com.caltavo.muse.viewModel.VideoLanguage;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The activity keeps a single player at a time in exoPlayer, and every listener and the poll read
 * that field rather than a captured player, so they act on whichever player was built last.
 */
public class ExoPlayer extends BaseExerciseActivity {

    private SimpleExoPlayer exoPlayer;
    private PlayerView exoPlayerView;
    private Context context;
    private Activity activity;
    private Video video;
    private ImageView vol, unMute;
    private Button languageSelection;
    /**
     * Id of the video record, copied from Helper.CURRENT_CONTENTID when the activity is created
     * and reused for the download check and the log rows.
     */
    private Long videoId;
    /**
     * Comma-joined list of the whole seconds the poll has seen, for example "1,2,3,14" after a
     * forward seek at 3 s. It stays null until the first new second and is saved as is by
     * saveLogInDb.
     */
    private String secondString;
    private Stopwatch stopwatch;
    private Runnable runnable;
    private Handler handler;
    /**
     * Playable tracks in the order Urdu, English, Sindhi, holding only those whose file is
     * downloaded or that can be streamed. The dialog rows and mSelectedLangIndex both index into
     * this list.
     */
    private ArrayList<VideoLanguage> mLanguages;
    /**
     * Topic of the loaded video, set as a side effect of getUri and passed to the challenge
     * options.
     */
    private Long topicId;
    private  LinearLayout llToolbar;

    private Toolbar mToolbar;
    /**
     * Whole second seen by the previous poll tick. It starts at 0, so second 0 is never added to
     * secondString.
     */
    private int lastSecond;
    /**
     * Set by ifFileExist and read right after each call in getUri(Video). The flag is shared
     * across the three language checks, so each check overwrites it.
     */
    boolean fetchContentFromLive = true;
    /**
     * Last percentage drawn, shared by the poll and setToolbarProgress so that neither redraws the
     * bar when the value is unchanged.
     */
    private int previousPercentage = 0;
    /**
     * True while the toolbar and player controls are shown. Each finger lift on the video surface
     * flips it.
     */
    private Boolean isTouch =true;
    private int mSelectedLangIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getUri fills video, topicId and mLanguages as side effects, so it has to run before the
        // language index and button text are read. A non-null URI is only returned when at least
        // one track was added, so mLanguages is non-empty past the check. initViews must come
        // before setLanguages, which writes the button label.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_player);
        context = this;
        activity = this;
        videoId = Helper.CURRENT_CONTENTID;
        try {
			if (getUri(videoId) == null) {
				finish();
				return;
			}
			initViews();
			ProgressTracking.getCurrentTimeUsingCalendar(0);
			initToolbar();
			getDefaultLangIndex();
			setLanguages(mLanguages);
			// The second getUri call rebuilds mLanguages before the track is read, so the index
			// found above is applied to the rebuilt list. If that list came out shorter, get
			// throws and the catch below ends onCreate.
			if (mLanguages.size() > 0 && getUri(videoId) != null)
				initPlayer(mLanguages.get(mSelectedLangIndex).getUri());
			setFabClickListener(this, mToolbar);
			// With max 0 the division inside is 0f/0f, which gives NaN, and casting NaN to int
			// yields 0, so the bar starts empty.
			setProgressBar(0, 0);
            progressRunable();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
    }

	@Override
	public void onBackPressed() {
		// The superclass call runs first, so stopping the player and saving the log happen while
		// the activity is already finishing.
		super.onBackPressed();
		exoPlayer.stop();
		saveLogInDb();
	}

	@Override
	protected void onResume() {
		// Without a player there is nothing to resume, so the activity closes. The poll that
		// onPause dropped starts again.
		if (exoPlayer!=null) {
			exoPlayer.setPlayWhenReady(true);
			handler.removeCallbacks(runnable);
			handler.post(runnable);
		}
		else finish();
		super.onResume();
	}


	@Override
	public void onPause() {
		// Removing every callback stops the one-second poll while paused; onResume posts it again.
		handler.removeCallbacksAndMessages(null);
		super.onPause();
		if (exoPlayer!=null) {
			exoPlayer.setPlayWhenReady(false);

		}
		else finish();
	}

	@Override
	protected void onDestroy() {
		if (exoPlayer != null)
			exoPlayer.release();
		super.onDestroy();
	}

    // Polls playback once a second, records watched seconds and finishes when the video ends
    private void progressRunable (){
        // The handler is created on the main thread here, so the runnable runs on the UI thread
        // and can touch views and the player directly.
        handler  = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                setToolbarProgress();
                // Positions come in milliseconds and are turned into seconds. Example: 30500 ms of
                // 122000 ms gives 30.5 s of 122.0 s, and the percentage below is (int)(0.25 * 100)
                // = 25.
                double videoCurrentTime = exoPlayer.getCurrentPosition() / (double)1000;
                double videoTotalTime = exoPlayer.getDuration() / (double)1000;
                if(videoCurrentTime>0){
                    // The loading indicator is hidden once playback has moved past 0. This is a
                    // different view from R.id.progressBar, the circular bar.
                    findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
                }
                Log.d("VIDEO", "VIDEO TOTAL SECOND WATCH:"+videoTotalTime);
                System.out.println("VIDEOVIDEO TOTAL SECOND WATCH:"+videoTotalTime);
                System.out.println("VIDEOVIDEO COMP SECOND WATCH:"+videoCurrentTime);
                Log.d("VIDEO", "VIDEO COMP SECOND WATCH:"+videoCurrentTime);
                int currentSecond = (int) videoCurrentTime;
                // Only the first tick inside a new whole second records it. A backward seek makes
                // a second appear again, so secondString can hold duplicates.
                if(currentSecond!=lastSecond){
                    secondString = secondString == null ? String.valueOf(currentSecond) : secondString+","+currentSecond;
                    int percentage = (int) ( (videoCurrentTime / videoTotalTime) * 100);
                    if (percentage != previousPercentage) {
                        setProgressBar(100, percentage);
                    }
                    previousPercentage = percentage;
                }
                lastSecond =   currentSecond;
                // The int currentSecond is compared with the truncated total minus 0.8. For a
                // 120.4 s video this is 119.2, so the end is taken at the first tick reaching
                // second 120. The positive-total check keeps a duration that is not yet known from
                // ending playback at once.
                if(currentSecond>=(int)videoTotalTime-.8 && (int)videoTotalTime >0){
                    System.out.println("VIDEOVIDEO CONDITION MEET");
                    Log.d("VIDEO","VIDEO CONDITION MEET");
                    // The stop and the log save happen before any navigation. No further
                    // postDelayed follows, so the poll ends here.
                    exoPlayer.stop();
                    saveLogInDb();



                    // A deep-link session returns before any reward. It goes to
                    // DiscoveryCenterActivity in a fresh task while no game is open and fewer than
                    // 3 accesses are counted, and otherwise shows the sign-in dialog.
                    if (Helper.IS_DEEP_LINK) {
                        if (!Helper.IS_GAME_OPEN && Helper.ACCESS_COUNTER < 3) {
                            finish();
                            Intent intent = new Intent(ExoPlayer.this, DiscoveryCenterActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            Log.d("IS_GAME_OPEN", "Create else: Base");
                        } else {
                            DialogUtils.showNewSigninDialog(activity);
                        }
                        return;
                    }
                    if (new Helper().isLoggedIn(context)) {
                        // For a logged-in user the activity stays open until the reward dialog is
                        // dismissed, and only then finishes.
                        new RewardUtils().generateScoreAndReward(context, RewardUtils.ALL_VIDEOS, RewardUtils.CONDITION_ACTION_COMPLETED)
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        finish();
                                    }
                                });
                    } else {
                        finish();
                    }
                }else {
                    // Each tick schedules the next one 1000 ms later, so only a single chain runs
                    // as long as callers remove pending callbacks before posting.
                    handler.postDelayed(runnable,1000);
                }

            }
        };
        // The first tick runs as soon as the main queue reaches it.
        handler.postDelayed(runnable,0);
    }


    /**
     * The first entry flagged as selected wins. If none is flagged, the index keeps its current
     * value, which is 0 on first load.
     */
    private int getDefaultLangIndex() {
        for (int i = 0; i < mLanguages.size(); i++) {
            if (mLanguages.get(i).getSelected()) {
                mSelectedLangIndex = i;
                break;
            }
        }
        return mSelectedLangIndex;
    }

    @Override
    public void setProgressBar(int max, int progress) {
        ProgressBar progressBar = findViewById(R.id.progressBar);
        int progressCalc =
                (int) ((progress / (float) max) * 100);

        int currentSubjectId;
        // The subject name is mapped to an index that picks the bar's drawable and
        // Helper.CURRENT_PROGRESS_COLOR. An unknown subject maps to -1, leaving both untouched
        // while the level is still set.
        switch (Helper.CURRENT_SUBJECTID) {
            case "English":
                currentSubjectId = 0;
                break;
            case "Math":
                currentSubjectId = 1;
                break;
            case "Science":
                currentSubjectId = 2;
                break;
            case "Urdu":
                currentSubjectId = 3;
                break;
            default:
                currentSubjectId = -1;
        }
        switch (currentSubjectId) {
            case 0:
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.circular_progress_bar_english));
                Helper.CURRENT_PROGRESS_COLOR = R.color.colorChapterUrduBg;
                break;
            case 1:
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.circular_progress_bar_math));
                Helper.CURRENT_PROGRESS_COLOR = R.color.colorChapterScienceBg;
                break;
            case 2:
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.circular_progress_bar_science));
                Helper.CURRENT_PROGRESS_COLOR = R.drawable.circular_progress_bar_science;
                Helper.CURRENT_PROGRESS_COLOR = R.color.colorChapterMathBg;
                break;
            case 3:
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.circular_progress_bar_urdu));
                Helper.CURRENT_PROGRESS_COLOR = R.drawable.circular_progress_bar_urdu;
                Helper.CURRENT_PROGRESS_COLOR = R.color.colorChapterEnglishBg;
                break;
        }
        progressBar.setProgress(progressCalc);
    }

    private void initPlayer(Uri uri) {
        try {
            // Adaptive track selection is fed by the bandwidth meter, so stream quality follows
            // measured throughput where the source offers several tracks.
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            TrackSelector trackSelector =
                    new DefaultTrackSelector(videoTrackSelectionFactory);
            // A new player is created on every call, including each language change. The caller
            // releases the previous one.
            exoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                    "exoplayer_video");
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            MediaSource mediaSource = new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
			exoPlayerView.setPlayer(exoPlayer);
            exoPlayer.prepare(mediaSource);
            exoPlayer.setPlayWhenReady(true);
            // The listeners have to be attached again on each call because they belong to the new
            // player. clickListeners re-reads the new player's volume for unmute.
            updateVideoProgress();
            clickListeners();
        } catch (Exception e) {
            Log.e("ExoPlayerActivity", "exoplayer error: " + e.toString());
            e.printStackTrace();
        }
    }

    public void updateVideoProgress() {
        exoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                // Stores the duration in milliseconds for the video log.
                VideoLogTracking.totalVideoTime = (int) exoPlayer.getDuration();
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                Log.d("ExoTesting", "onTracksChanged: Triger ");
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

                Log.d("ExoTesting", "onLoadingChanged: Triger ");
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                // The screen is kept on only while playback is meant to continue in a state other
                // than idle or ended. Pausing, stopping or reaching the end releases it.
                if ((playbackState == Player.STATE_IDLE) || (playbackState == Player.STATE_ENDED) || !playWhenReady) {
                    exoPlayerView.setKeepScreenOn(false);
                } else {
                    exoPlayerView.setKeepScreenOn(true);
                }

            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

                Log.d("ExoTesting", "onPlaybackSuppressionReasonChanged: Triger "+playbackSuppressionReason);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Log.d("ExoTesting", "onIsPlayingChanged: Triger "+isPlaying);
                // The loading indicator is shown while playing and hidden otherwise. The poll also
                // hides it once the position passes 0.
                if (!isPlaying){
                    findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
                }else {
                    findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);

                }
                setToolbarProgress();
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Log.d("ExoTesting", "onRepeatModeChanged: Triger "+repeatMode);

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Log.d("ExoTesting", "onShuffleModeEnabledChanged: Triger "+shuffleModeEnabled);

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

                Log.d("ExoTesting", "onPlayerError: Triger ");
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Log.d("ExoTesting", "onPositionDiscontinuity: Triger "+reason);


            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Log.d("ExoTesting", "onPlaybackParametersChanged: Triger "+playbackParameters);

            }

            @Override
            public void onSeekProcessed() {
                Log.d("ExoTesting", "onSeekProcessed: Triger ");
            }


        });
    }


    /**
     * Pauses the video before opening the hint UI. If the floating buttons are open, the tap
     * collapses them; otherwise it shows the challenge options for this video's topic.
     */
    public void onClickHint(View v){
        if (exoPlayer.isPlaying())
            exoPlayer.setPlayWhenReady(false);
        if (isFabOpen)
            setFloatingButtonVisibility(this, (ImageView) v,
                    (FloatingActionButton) mToolbar.findViewById(R.id.fb_favorite),
                    (FloatingActionButton) mToolbar.findViewById(R.id.fb_report_issue));
        else
            showChallengeOptions(this,
                    getResources().getString(R.string.contentType_video),
                    getResources().getString(R.string.contentType_video),
                    topicId);
    }



    private void initToolbar() {
        // The toolbar is built by the base activity with its extra items hidden. A transparent
        // background and bringToFront let it sit over the video.
        mToolbar = getToolBar(this, "", 0, 0, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
        llToolbar = findViewById(R.id.ll_tool_bar);
        llToolbar.setBackgroundColor(Color.TRANSPARENT);
        llToolbar.bringToFront();
    }


    /**
     * Returns null for a null id or a missing record. Otherwise it records the video and its topic
     * and builds the language list through getUri(Video). The query runs twice here, once to check
     * the size and once to read the row.
     */
    private Uri getUri(Long videoId) {
        Uri uri = null;
        if (videoId != null) {
            QueryBuilder<Video> qb = AppController.getDaoSession(this).getVideoDao().queryBuilder().
                    where(VideoDao.Properties.Id.eq(videoId));
            if (qb != null)
                if (qb.list().size() > 0) {
                    video = qb.list().get(0);
                    topicId = video.getTopicId();
                    uri = getUri(video);
                    return uri;
                }
        }
        return uri;
    }
    private void ifFileExist(String obj){
        File file = new File(Helper.LOCAL_PATH, obj);
        // A local copy is used only when the file exists under Helper.LOCAL_PATH and the video is
        // also marked as downloaded. Either condition alone falls back to live.
        if(file.exists() && Helper.isContentDownloaded(this, Helper.DownloadLevel.VIDEO, videoId)) {
            fetchContentFromLive =   false;
        }else{
            fetchContentFromLive =   true;
        }
    }


    /**
     * Each language with a non-empty path is checked for a local copy first. Without one it is
     * streamed, but only while the internet check passes; otherwise that language is left out. The
     * returned URI is the last one built, so Sindhi outranks English, which outranks Urdu, and
     * null means no track was usable.
     */
    private Uri getUri(Video video){
        SharedPreference sharedPreference =   new SharedPreference(context);
        String selectedLanguage      =   sharedPreference.getStringValue(context.getString(R.string.PREF_LANGUAGE));
        String englishVideoPath      =   video.getPath();
        String  urduVideoPath                =   video.getUrduPath();
        String  sindhiVideoPath                =   video.getSindhiPath();
        Uri  videoUri = null;
        mLanguages =   new ArrayList<>();
        if(urduVideoPath != null && !urduVideoPath.isEmpty()){
            String urduPath  = urduVideoPath;
            ifFileExist(urduPath);
            // The Urdu, English and Sindhi blocks compare the stored preference with positions 0,
            // 1 and 2 of Helper.languages.
            boolean selected = selectedLanguage.equals(Helper.languages[0]);
            if(!fetchContentFromLive){
                String videoFullPath = Helper.LOCAL_PATH + urduPath;
                videoUri =  Uri.fromFile(new File(videoFullPath));
                mLanguages.add(new VideoLanguage("Urdu", videoUri, selected));
            }else if (InternetDetector.checkIntern(this) && fetchContentFromLive){
                // Doubled slashes are collapsed and then the first ":/" is restored to "://", so a
                // scheme separator inside the path survives. For example "videos//a.mp4" becomes
                // "videos/a.mp4" before Helper.LIVE_VIDEO_PATH is prefixed.
                urduPath = urduPath.replaceAll("//", "/");
                String videoUrduLivePath = Helper.LIVE_VIDEO_PATH + urduPath.replaceFirst(":/", "://");
                String urduFile = Helper.removeSpacesFromPath(videoUrduLivePath);
                videoUri = Uri.parse(urduFile);
                mLanguages.add(new VideoLanguage("Urdu", videoUri, selected));
            }
        }
        if(englishVideoPath != null && !englishVideoPath.isEmpty()){
            String englishPath     =   englishVideoPath ;
            ifFileExist(englishPath);
            boolean selected = selectedLanguage.equals(Helper.languages[1]);
            if(!fetchContentFromLive){
                String ENGLISH_LOCAL_PATH = Helper.LOCAL_PATH + englishPath;
                videoUri =  Uri.fromFile(new File(ENGLISH_LOCAL_PATH));
                mLanguages.add(new VideoLanguage("English", videoUri, selected));
            }else if (InternetDetector.checkIntern(this) && fetchContentFromLive){
                englishPath         =   englishPath.replaceAll("//", "/");
                String videoEnglishLivePath = Helper.LIVE_VIDEO_PATH + englishPath.replaceFirst(":/", "://");
                String englishVideo = Helper.removeSpacesFromPath(videoEnglishLivePath);
                videoUri = Uri.parse(englishVideo);
                mLanguages.add(new VideoLanguage("English", videoUri, selected));
            }
        }

        if(sindhiVideoPath != null && !sindhiVideoPath.isEmpty()){
            String sindhiPath    =   sindhiVideoPath ;
            ifFileExist(sindhiPath);
            boolean selected = selectedLanguage.equals(Helper.languages[2]);
            if(!fetchContentFromLive){
                String SINDHI_LOCAL_PATH = Helper.LOCAL_PATH + sindhiPath;
                videoUri =  Uri.fromFile(new File(SINDHI_LOCAL_PATH));
                mLanguages.add(new VideoLanguage("Sindhi", videoUri, selected));
            }else if (InternetDetector.checkIntern(this) && fetchContentFromLive){
                sindhiPath           =   sindhiPath.replaceAll("//", "/");
                String videoSindhiLivePath   = Helper.LIVE_VIDEO_PATH + sindhiPath.replaceFirst(":/", "://");
                String videoSindhi = Helper.removeSpacesFromPath(videoSindhiLivePath);
                videoUri = Uri.parse(videoSindhi);
                mLanguages.add(new VideoLanguage("Sindhi", videoUri, selected));
            }
        }
        return videoUri;
    }


    public void initViews() {
        exoPlayerView =  findViewById(R.id.exo_player_view);
        vol =  findViewById(R.id.btn_sound);
        unMute =  findViewById(R.id.btn_mute);
        // Mute and unmute share one spot: only the speaker icon shows at first, and each tap swaps
        // which icon is visible.
        unMute.setVisibility(View.GONE);
        languageSelection =  findViewById(R.id.btn_language);
    }

    public void clickListeners() {

        vol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exoPlayer.setVolume(0f);
                vol.setVisibility(View.GONE);
                unMute.setVisibility(View.VISIBLE);
            }
        });

        // The volume is captured once, right after the player is built. Unmute restores that value
        // rather than whatever it was just before muting.
        final float currentVolume = exoPlayer.getVolume();
        unMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exoPlayer.setVolume(currentVolume);
                vol.setVisibility(View.VISIBLE);
                unMute.setVisibility(View.GONE);
            }
        });

        languageSelection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showLangPromptDialog();
            }
        });

        // Every touch goes to the gesture detector for double taps and then to the show/hide
        // toggle. Returning true consumes the event, so the surface's own click handling does not
        // run.
        exoPlayerView.getVideoSurfaceView().setOnTouchListener(new View.OnTouchListener() {
            private GestureDetector gestureDetector = new GestureDetector(ExoPlayer.this,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onFling(MotionEvent e1, MotionEvent e2,
                                               float velocityX, float velocityY) {
                            return super.onFling(e1, e2, velocityX, velocityY);
                        }

                        // Double tap on the right half seeks forward, on the left half rewinds, by 10 seconds
                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            Display display = getWindowManager().getDefaultDisplay();
                            Point size = new Point();
                            display.getSize(size);
                            double screenWidth = size.x;
                            int screenHeight = size.y;
                            // The side is chosen against the full display width, not the view
                            // width.
                            boolean isForward = e.getX() > screenWidth / 2;
                            if (isForward) {
                                if ((exoPlayer.getCurrentPosition() + 10 * 1000) < exoPlayer.getDuration()) {
                                    exoPlayer.seekTo(exoPlayer.getCurrentPosition() + 10 * 1000);
                                } else {
                                    // A jump that would pass the end seeks exactly to the duration
                                    // instead. Example: at 115000 ms of 120000 ms, 125000 is not
                                    // below 120000, so dt is 5000 and the seek lands on 120000.
                                    long dt = Math.abs(exoPlayer.getDuration() - exoPlayer.getCurrentPosition());
                                    exoPlayer.seekTo(exoPlayer.getCurrentPosition() + dt);
                                }
                                ImageView forward = findViewById(R.id.iv_forward);
                                setFadeAnimation(forward);
                            } else {
                                // A rewind that would go to 0 or below is dropped, for example at
                                // 8000 ms. The rewind icon still flashes.
                                if (exoPlayer.getCurrentPosition() - 10 * 1000 > 0) {
                                    exoPlayer.seekTo(exoPlayer.getCurrentPosition() - 10 * 1000);
                                }
                                ImageView rewind = findViewById(R.id.iv_rewind);
                                setFadeAnimation(rewind);
                            }
                            return super.onDoubleTap(e);
                        }
                    });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                int action = event.getAction();
                // Only finger lifts toggle visibility, so a double tap produces two lifts and
                // leaves the toolbar as it was.
                if (action == MotionEvent.ACTION_UP) {
                    if (isTouch) {
                        llToolbar.setVisibility(View.INVISIBLE);
                        exoPlayerView.hideController();
                        isTouch = false;
                    } else {
                        llToolbar.setVisibility(View.VISIBLE);
                        exoPlayerView.showController();
                        // The bar is refreshed on show because the poll may have skipped the draw
                        // while the percentage was unchanged.
                        setToolbarProgress();
                        isTouch = true;
                    }
                }
                return true;
            }
        });


        exoPlayerView.getVideoSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    /**
     * Flashes the icon over about 400 ms: a 200 ms decelerating fade in, then a 200 ms
     * accelerating fade out offset by 200 ms. AnimationSet(false) keeps each part's own
     * interpolator.
     */
    private void setFadeAnimation(final ImageView imageView) {
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(200);

        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setInterpolator(new AccelerateInterpolator());

        fadeOut.setStartOffset(200);
        fadeOut.setDuration(200);

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeIn);
        animation.addAnimation(fadeOut);
        imageView.setAnimation(animation);
        animation.start();
    }


    private void setToolbarProgress() {
        double maxDuration = exoPlayer.getDuration();
        double currentDuration = exoPlayer.getCurrentPosition();
        // Example: 45000 ms into 180000 ms gives (int)(0.25 * 100) = 25.
        int percentage = (int) ((currentDuration / maxDuration) * 100);
        if (percentage != previousPercentage)
            setProgressBar(100, percentage);
        previousPercentage = percentage;
    }

    public void showLangPromptDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog can't be cancelled by back or an outside tap, so it closes only through the
        // cross or a language row.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_language_attempt_prompt);
        final LinearLayout mContainer = dialog.findViewById(R.id.ll_container);
        ImageView dialogCross = dialog.findViewById(R.id.btnCross);

        dialogCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        for (int i = 0; i < mLanguages.size(); i++) {

            LinearLayout linearLayout = new LinearLayout(getApplicationContext());
            TextView mTxtLang = new TextView(getApplicationContext());
            ImageView mTick = new ImageView(getApplicationContext());

            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(13);

            int llWidth = (int) getApplicationContext().getResources().getDimension(R.dimen.bvp_dialog_linear_layout_width);
            int llHeight = (int) getApplicationContext().getResources().getDimension(R.dimen.bvp_dialog_linear_layout_height);
            int tickPadding = (int) getApplicationContext().getResources().getDimension(R.dimen.bvp_dialog_tick_padding);

            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(llWidth, llHeight);
            // Zero widths with weights 0.8 and 0.2 split each row's width between the label and
            // the tick, 80% to 20%.
            LinearLayout.LayoutParams llParamsText = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.FILL_PARENT);

            LinearLayout.LayoutParams llParamsImageTick = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.FILL_PARENT);

            mTick.setPadding(0, 0, tickPadding, 0);
            llParamsText.weight = (float) 0.8;
            llParamsImageTick.weight = (float) 0.2;

            llParamsImageTick.gravity = 13;
            llParamsText.gravity = 13;

            mTxtLang.setLayoutParams(llParamsText);
            mTxtLang.setGravity(13);

            mTick.setLayoutParams(llParamsImageTick);

            mTxtLang.setText(mLanguages.get(i).getLanguage());
            mTxtLang.setGravity(Gravity.CENTER);
            mTxtLang.setTypeface(Typeface.create("sans-serif-black",Typeface.NORMAL));
            mTxtLang.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

            llParams.setMargins(0, 20, 0, 0);
            llParams.gravity = Gravity.CENTER;

            linearLayout.setLayoutParams(llParams);
            linearLayout.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.round_dark_grey_button));

            mTxtLang.setTextColor(Color.WHITE);
            mTxtLang.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dialog_lang_attempt_promt_lang_text_size));

            final int index = i;
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // changeLanguage sets mSelectedLangIndex to index, so the check below always
                    // holds. The current player is released and a new one starts from the chosen
                    // URI, which restarts playback from its start, including when the same
                    // language is tapped again.
                    changeLanguage(index);

                    if (index == mSelectedLangIndex) {
                        exoPlayer.release();
                        initPlayer(mLanguages.get(index).getUri());
                    }

                    languageSelection.setText(mLanguages.get(index).getLanguage());

                    dialog.dismiss();

                }
            });

            mTick.setImageResource(R.drawable.ic_tick_white);


            linearLayout.addView(mTxtLang);
            // INVISIBLE rather than GONE keeps the tick's space, so labels line up on every row.
            // Only the current language shows its tick.
            if (i != mSelectedLangIndex)
                mTick.setVisibility(View.INVISIBLE);
            linearLayout.addView(mTick);
            mContainer.addView(linearLayout);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();
    }

    public void changeLanguage(int index) {
        // Leaves exactly one entry flagged as selected, the one at index, which keeps
        // getDefaultLangIndex and the dialog tick consistent.
        for (int i = 0; i < mLanguages.size(); i++) {
            if (i == index)
                mLanguages.get(i).setSelected(true);
            else mLanguages.get(i).setSelected(false);
        }
        mSelectedLangIndex = index;
    }

    /**
     * The button label is set only when the index lies inside the list. An empty list leaves the
     * label unchanged.
     */
    public void setLanguages(ArrayList<VideoLanguage> videoLanguages) {
        mLanguages = videoLanguages;
        if (mSelectedLangIndex < mLanguages.size())
            languageSelection.setText(mLanguages.get(mSelectedLangIndex).getLanguage());
    }



    private void saveLogInDb() {
        // Marks the end time with flag 1, pairing with the flag-0 start taken in onCreate, then
        // works out the elapsed time.
        ProgressTracking.getCurrentTimeUsingCalendar(1);
        ProgressTracking.calculateElapsedTime();
        String currentUserId = Helper.getApplicationUserId(this);
        String sessionLogId = Helper.getApplicationSessionLogId(this);
        // The watched time is overwritten only when a stopwatch exists and its hour, minute and
        // second parts are all non-zero. Otherwise VideoLogTracking.totalTimeWatched keeps the
        // value it already held.
        if (stopwatch != null && stopwatch.getElapsedTimeSecs() != 0
                && stopwatch.getElapsedTimeMin() != 0
                && stopwatch.getElapsedTimeHour() != 0)
            VideoLogTracking.totalTimeWatched =
                    stopwatch.getElapsedTimeHour()
                            + ":"
                            + stopwatch.getElapsedTimeMin()
                            + ":"
                            + stopwatch.getElapsedTimeSecs();

        // The summary row is saved first because its id links the detail row that follows. Both
        // rows receive the same secondString, which may still be null if no new second was
        // reached.
        long videoLogID = VideoLogTracking.saveVideoLogInDb(context,
                videoId, currentUserId, secondString);
        VideoLogTracking.saveVideoDetailLogInDb(context, videoLogID, secondString,
                VideoLogTracking.totalTimeWatched, currentUserId, sessionLogId);
    }
}
