/*
 * Shows a paged read-aloud book and checks the child's spoken reading of each page against that
 * page's sentence. Pages come from ReadAloudFetcher and go into ImagePagerAdapter on the
 * CustomViewPager. Each page except the last shows an image and its sentence as one TextView per
 * word; the last entry is an end screen with home, restart and forward buttons. The mic starts the
 * SpeechRecognizer, and onResults colours the current page's word views green or red. Word views
 * sit in static lists shared by the adapter and the activity, and the page listener drives
 * setNavigation and the static logs that saveLogInDb writes.
 */
package com.caltavo.muse.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.ImageLoad;
import com.caltavo.muse.utils.InternetDetector;
import com.caltavo.muse.utils.MapUtil;
import com.caltavo.muse.utils.MediaPlayerUtil;
import com.caltavo.muse.utils.ProgressTracking;
import com.caltavo.muse.utils.SharedPreference;
import com.caltavo.muse.viewModel.LessonViewModel;
import com.caltavo.muse.viewModel.ReadAloudViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Ebook extends BaseExerciseActivity implements RecognitionListener

{

    /**
     * Panel holding the mic, replay and hint controls; the arrow slides it, and it is hidden on
     * the first and last pages and on pages without text.
     */
    ConstraintLayout mainConstraint;
    LinearLayout linearLayout1;

    private LinearLayout llPagerDots;
    /**
     * mic, replay and hint keep their on/off state in their view tags ("mic"/"nmic",
     * "replay"/"nreplay", "hint"/"nhint"); click handlers test the tag, and setModulePreviousState
     * puts all three back to the idle tags.
     */
    private ImageView mic, replay, hint, tick, pause, audio;
    private View view;
    private Intent recognizerIntent;
    /**
     * Toggled by the audio button handler in settingRecordingButton to alternate between
     * startListening and stopListening.
     */
    private boolean isMicClicked = false;
    /**
     * Player for the current page's hint audio. stopPlayingSound stops and resets it, and
     * setRightClick ignores clicks while it is playing.
     */
    public MediaPlayer multiSoundPlayer;
    String sentence = "";
    ImageView imageToMoveUp;
    ImageView ivNext, ivHome, ivReload;
    private Animation mAnimation;
    /**
     * Pixel distance the hide animation slides the control panel down, chosen from the screen
     * density in onCreate.
     */
    private int moveToDown = 0;

    private static boolean chk = true;
    private Context context;
    private int eventImagesUrl;

    /**
     * Static so the static generateTextView can register views. questionTextViews holds every word
     * view built since setStaticVariableNull, currentTextViews the page being built,
     * previousTextViews the words being coloured, and firstTextViews the words of page 0.
     */
    private static List<TextView> questionTextViews = new ArrayList<>();
    private static List<TextView> currentTextViews = new ArrayList<>();
    private static List<TextView> previousTextViews = new ArrayList<>();
    private static List<TextView> firstTextViews = new ArrayList<>();
    /**
     * isLastClick makes the end-page dimming run once per arrival; isNextClick stops
     * onClickNextReadAloud from redirecting twice.
     */
    boolean isLastClick = false;
    boolean isNextClick = false;

    ImagePagerAdapter adapter;
    ReadAloudFetcher readAloudFetcher;
    /**
     * Request code that onRequestPermissionsResult matches to start listening after the audio
     * permission is granted.
     */
    private final int MY_PERMISSIONS_RECORD_AUDIO = 1;

    /**
     * Set by getData; one entry per page, with the last entry shown as the end screen, so pages
     * with text run from 0 to size - 2.
     */
    List<ReadAloudViewModel> readAloudViewModelList;
    List<ReadaloudDictionary> readaloudDictionaries;
    Long readAloudId;
    /**
     * Image view of the most recently instantiated page; onPageSelected reloads the end-page image
     * into it.
     */
    ImageView pagerImage;
    Toolbar mToolbar;
    /**
     * Lesson-map index of the next content, written by IsNextContent and read by
     * onClickNextReadAloud.
     */
    int currentMapPosition;
    Activity activity;
    CustomViewPager viewPager;
    private SpeechRecognizer speech;
    Button btnLeft;
    Button btnRight;

    @Override
    public void onBackPressed() {

        // Sound is stopped before the activity finishes, and the logs are written after super
        // returns.
        stopPlayingSound();
        super.onBackPressed();
        saveLogInDb();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPlayingSound();
        isBackGroundPlaying = true;
    }

    @Override
    protected void onDestroy() {
        // Frees the recognizer created in initVoiceRecognition.
        if (speech != null)
            speech.destroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebook);

        mToolbar = getToolBar(this, "", 0, 0, 4, 4, 4, 4);
        setFabClickListener(this, mToolbar);
        // The book to show comes from Helper.CURRENT_CONTENTID, which onClickNextReadAloud sets
        // before redirecting to new content.
        readAloudId = Helper.CURRENT_CONTENTID;
        Helper.setContentRootPath(this, false);
        activity = this;
        context = this;
        // Must run before any page is built, since building pages adds word views to the static
        // lists this clears.
        setStaticVariableNull();
        initViews();
        initVoiceRecognition();

        // The first load goes through mapDataInToViewPager. The adapter created a few steps later
        // replaces that one, and readAloudViewModelList then refers to the second loaded list.
        List<ReadAloudViewModel> data = getData();
        mapDataInToViewPager(data);
        // Starts timing with argument 0; saveLogInDb later calls the same method with 1 before
        // calculateElapsedTime.
        ProgressTracking.getCurrentTimeUsingCalendar(0);
        // Creates the fresh read-aloud log that setNavigation and the page listener add watched
        // slides to.
        initLogTable();
        List<ReadAloudViewModel> eventOrganizeModelArrayList = getData(readAloudId);
        adapter = new ImagePagerAdapter(this, eventOrganizeModelArrayList);
        viewPager.setAdapter(adapter);

        mic = findViewById(R.id.mic);
        replay = findViewById(R.id.replay);
        hint = findViewById(R.id.hint);
        mainConstraint = findViewById(R.id.mainConstraint);
        Button arrow = findViewById(R.id.arrow);
        final ConstraintLayout childConstraint = findViewById(R.id.childConstraint);
        linearLayout1 = findViewById(R.id.linearLayout1);

        // Returning true consumes the key. A left press pages through setLeftClick, and an up
        // press is swallowed so focus does not leave the button upward; other keys fall through.
        btnLeft.setOnKeyListener((view, i, keyEvent) -> {
            switch (i) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    setLeftClick();
                    return true;
                case KeyEvent.KEYCODE_DPAD_UP:
                    return true;
                default:
                    return false;
            }
        });
        // A right press pages through setRightClick; every other key keeps its default handling.
        btnRight.setOnKeyListener((view, i, keyEvent) -> {
            switch (i) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    setRightClick();
                    return true;
                default:
                    return false;
            }
        });
        // Maps density to the hide distance: low and medium give 100, xhigh gives 170, and all
        // others give 150.
        int nScreenDensity = getResources().getDisplayMetrics().densityDpi;
        switch (nScreenDensity) {
            case DisplayMetrics.DENSITY_LOW:
                Log.d("METRIC:", "LOW");
                moveToDown = 100;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                Log.d("METRIC:", "MEDIUM");
                moveToDown = 100;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                Log.d("METRIC:", "HIGH");
                moveToDown = 150;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                Log.d("METRIC:", "XHIGH");
                moveToDown = 170;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                Log.d(":", "XXHIGH");
                moveToDown = 150;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                Log.d("METRIC:", "XXHIGH");
                moveToDown = 150;
                break;
            default:
                moveToDown = 150;
                break;
        }
        // Slides the panel up from 150 pixels below its place over 700 ms when it is shown.
        final TranslateAnimation visibleAnimation = new TranslateAnimation(0, 0, 150, 0);
        visibleAnimation.setDuration(700);
        visibleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mainConstraint
                        .getLayoutParams();
                // Margins change after each animation: showing adds 20 to topMargin and hiding
                // subtracts 20. One show-and-hide cycle therefore leaves topMargin where it was.
                params.topMargin = params.topMargin + 20;
                params.bottomMargin = 15;
                mainConstraint.setLayoutParams(params);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Slides the panel down by moveToDown over 700 ms; the child panel is set to GONE only
        // when this ends, so it stays visible while sliding.
        final TranslateAnimation hideAnimation = new TranslateAnimation(0, 0, 0, moveToDown);
        hideAnimation.setDuration(700);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mainConstraint
                        .getLayoutParams();
                params.topMargin = params.topMargin - 20;
                params.bottomMargin = 0;
                mainConstraint.setLayoutParams(params);
                childConstraint.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads which arrow drawable is showing by comparing constant states, then shows
                // the other one.
                if (arrow.getBackground() != null && arrow.getBackground().getConstantState()
                        .equals(getResources().getDrawable(R.drawable.video_widget_arrow_up).getConstantState())) {
                    arrow.setBackgroundResource(R.drawable.video_widget_arrow_down);
                } else arrow.setBackgroundResource(R.drawable.video_widget_arrow_up);
                // If the child panel is visible the click hides it; otherwise it is shown and all
                // three controls return to their idle images and tags.
                if (childConstraint.getVisibility() == View.VISIBLE) {
                    mainConstraint.startAnimation(hideAnimation);
                } else {
                    childConstraint.setVisibility(View.VISIBLE);
                    mainConstraint.startAnimation(visibleAnimation);
                    replay.setImageResource(R.drawable.video_widget_replay);
                    replay.setTag("replay");
                    mic.setImageResource(R.drawable.video_widget_mic);
                    mic.setTag("mic");
                    hint.setImageResource(R.drawable.video_widget_hint);
                    hint.setTag("hint");
                }
            }
        });

        mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Log.d("MIC TAG", mic.getTag().toString());

                // Idle tag: start blinking and show the pause image. Listening starts in
                // requestAudioPermissions when permission is already held, or later in
                // onRequestPermissionsResult.
                if (mic.getTag().equals("mic")) {
                    blinkButtonAnimation(true);
                    mic.setImageResource(R.drawable.video_widget_mic_pause);
                    mic.setTag("nmic");
                    requestAudioPermissions();


                    replay.setImageResource(R.drawable.video_widget_replay);
                    replay.setTag("replay");

                    hint.setImageResource(R.drawable.video_widget_hint);
                    hint.setTag("hint");
                } else {
                    // Second tap: blinking stops, the mic goes idle and cancel drops the current
                    // recognition, so onResults is not expected for it.
                    blinkButtonAnimation(false);
                    mic.setImageResource(R.drawable.video_widget_mic);
                    mic.setTag("mic");
                    speech.cancel();

                }

            }
        });
        replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("REPLAY TAG", replay.getTag().toString());
                // Replay clears every word view's colour and underline; the tag is set back to
                // "replay" within the same click, so the button returns to idle at once.
                if (replay.getTag().equals("replay")) {

                    replay.setImageResource(R.drawable.video_widget_replay_pause);
                    replay.setTag("nreplay");
                    resetTextViews();
                    replay.setImageResource(R.drawable.video_widget_replay);
                    replay.setTag("replay");
                } else {

                    replay.setImageResource(R.drawable.video_widget_replay);
                    replay.setTag("replay");

                }
            }
        });
        hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("HINT TAG", hint.getTag().toString());
                if (hint.getTag().equals("hint")) {
                    hint.setImageResource(R.drawable.video_widget_hint_pause);
                    hint.setTag("nhint");
                    // Plays the audio of the page now shown; the player is kept so a second tap or
                    // a page change can stop it.
                    String audioPath = readAloudViewModelList.get(viewPager.getCurrentItem()).getAudioPath();
                    multiSoundPlayer = new MediaPlayerUtil().
                            playSound(getApplicationContext(), audioPath, "ReadAloud", false);

                } else {
                    if (multiSoundPlayer != null) {
                        multiSoundPlayer.stop();
                    }
                    hint.setImageResource(R.drawable.video_widget_hint);
                    hint.setTag("hint");
                }
            }
        });
        // Sets the arrows, progress and first watched-slide entry for the starting page.
        setNavigation(viewPager.getCurrentItem());
    }

    /**
     * Online with content not yet downloaded, pages come from the content directory list;
     * otherwise from stored read-aloud data. The result is also kept in readAloudViewModelList.
     */
    private List<ReadAloudViewModel> getData(long linkedContentId) {

        ReadAloudFetcher readAloudFetcher = new ReadAloudFetcher(this);
        if (InternetDetector.detectInternet(this) && !Helper.isContentDownloaded(context, Helper.CURRENT_CONTENT_TYPE, linkedContentId)) {

            readAloudViewModelList = readAloudFetcher.getAudioPathFromContentDirectoryList(linkedContentId);
        } else {
            readAloudViewModelList = readAloudFetcher.getReadAloudData(linkedContentId);
        }
        return readAloudViewModelList;
    }

    /**
     * Builds one word view with wrap-content size and the given colour, gravity, alignment and
     * padding, then registers it in the static lists that matchAndHighLightWords and
     * resetTextViews walk.
     */
    public static TextView generateTextView(int spanIndex, String text, Context context, int textSize, int textColor,
                                            int textAlign, int gravity, int messageId, int paddingTop, int paddingLeft,
                                            int paddingRight, int paddingBottom) {

        TextView textView = new TextView(context);

        LinearLayout.LayoutParams rparams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // When the subject is "Urdu" the default typeface is kept; every other subject gets bold
        // sans-serif-black.
        if (Helper.CURRENT_SUBJECTID != null && Helper.CURRENT_SUBJECTID.equals("Urdu")) {

        } else textView.setTypeface(Typeface.create("sans-serif-black", Typeface.BOLD));

        textView.setGravity(gravity);
        textView.setText(text);
        textView.setTextAlignment(textAlign);

        textView.setLayoutParams(rparams);
        textView.setTextColor(textColor);
        if (messageId == 0) {
            textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        } else if (messageId == -1) {
            textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        } else textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // textSize is applied in sp, so generateTextViewLayout converts its dimension resource
        // before passing it.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // The page the word is on, which the speech check colours.
        textView.setTag(spanIndex);

        // Every view goes into currentTextViews and questionTextViews; page 0's views are also
        // kept in firstTextViews.
        currentTextViews.add(textView);
        questionTextViews.add(textView);
        if (spanIndex == 0)
            firstTextViews.add(textView);
        return textView;
    }


    @Override
    public void onReadyForSpeech(Bundle params) {
        Log.d("HELLO", "onReadyForSpeech");
    }

    @Override
    public void onBeginningOfSpeech() {
        Log.d("HELLO", "onBeginningOfSpeech");
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        Log.d("HELLO", "onRmsChanged");
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        Log.d("HELLO", "onBufferReceived");
    }

    @Override
    public void onEndOfSpeech() {
        Log.d("HELLO", "EndOfSpeech");
    }

    @Override
    public void onError(int errorCode) {

        // On no match, timeout, network and busy errors the mic returns to its idle image, tag
        // and animation; other errors are only logged.
        if (errorCode == SpeechRecognizer.ERROR_NO_MATCH || errorCode == SpeechRecognizer.ERROR_SPEECH_TIMEOUT
                || errorCode == SpeechRecognizer.ERROR_NETWORK || errorCode == SpeechRecognizer.ERROR_NETWORK_TIMEOUT
                || errorCode == SpeechRecognizer.ERROR_RECOGNIZER_BUSY) {
            mic.setImageResource(R.drawable.video_widget_mic);
            mic.setTag("mic");
            mic.clearAnimation();
        }
        Log.d("HELLO", "onError");
    }

    @Override
    public void onResults(Bundle results) {
        // Blinking stops on any result, before the text is compared.
        blinkButtonAnimation(false);
        // All candidates are joined only for logging; the comparison below uses the first
        // candidate alone.
        ArrayList<String> matches = results
                .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

        String text = "";
        for (String result : matches) {
            text += result + "\n";
        }
        Log.d("onResults: ", text);
        Log.d("onResults: ", "" + text);
        viewPager.getCurrentItem();
        // A page whose text is empty is not compared, so its word colours stay unchanged.
        if (!readAloudViewModelList.get(viewPager.getCurrentItem()).getText().equals("")) {
            matchAndHighLightWords(readAloudViewModelList.get(viewPager.getCurrentItem()).getText(), matches.get(0));
        }
    }


    @Override
    public void onPartialResults(Bundle partialResults) {

    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    /**
     * The audio button toggles listening: the first tap starts with recognizerIntent, the next
     * stops and lets the recognizer return what it heard.
     */
    private void settingRecordingButton() {


        audio.setOnClickListener(view -> {
            if (!isMicClicked) {
                isMicClicked = true;
                speech.startListening(recognizerIntent);

            } else {
                isMicClicked = false;
                speech.stopListening();
            }
        });
    }

    /**
     * Binds this activity as the recognition listener and builds the free-form request with
     * language and prompt from string resources. The mic handlers rely on speech and
     * recognizerIntent, so this runs in onCreate before any click.
     */
    private void initVoiceRecognition() {

        speech = SpeechRecognizer.createSpeechRecognizer(this);
        speech.setRecognitionListener(this);
        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, getString(R.string.english_language_code));
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
    }

    /**
     * Colours word views by whether each sentence word occurs anywhere in the spoken words,
     * ignoring order and case. For example, sentence "The cat sat" with speech "the cat" turns The
     * and cat green and underlined, and sat red.
     */
    private void matchAndHighLightWords(String questionString, String spokenWords) {
        String[] question = Helper.spliteStringSentenseWithSpace(questionString);
        String[] answer = Helper.spliteStringSentenseWithSpace(spokenWords);

        List<String> oldSpanList = new ArrayList<>(Arrays.asList(question));
        List<String> usedSpokenwords = setLowercase(new ArrayList<String>(Arrays.asList(answer)));

        // Earlier colours and underlines on every page are cleared first, so only this result
        // shows.
        resetTextViews();
        // The words coloured are those of the page the child is on; a page built again leaves
        // its earlier views detached.
        previousTextViews = new ArrayList<>();
        for (TextView word : questionTextViews)
            if (word.getTag().equals(viewPager.getCurrentItem()) && word.isAttachedToWindow())
                previousTextViews.add(word);
        // Views are matched to sentence words by index. A view past the sentence's length is
        // judged by the last sentence word instead.
        for (int i = 0; i < previousTextViews.size(); i++) {

            if (i < question.length) {
                if (usedSpokenwords.contains(question[i].toLowerCase())) {
                    previousTextViews.get(i).setPaintFlags(previousTextViews.get(i).getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    previousTextViews.get(i).setTextColor(getResources().getColor(R.color.color_green));
                } else {
                    previousTextViews.get(i).setTextColor(getResources().getColor(R.color.color_red));
                }
            } else {
                if (usedSpokenwords.contains(question[question.length - 1].toLowerCase())) {
                    previousTextViews.get(i).setPaintFlags(previousTextViews.get(i).getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    previousTextViews.get(i).setTextColor(getResources().getColor(R.color.color_green));
                } else {
                    previousTextViews.get(i).setTextColor(getResources().getColor(R.color.color_red));
                }
            }
        }


        // The mic returns to idle after colouring, ready for another try.
        mic.setImageResource(R.drawable.video_widget_mic);
        mic.setTag("mic");

    }

    /**
     * Clears all paint flags, underline included, and restores the book text colour on every
     * registered word view, not just the current page's.
     */
    private void resetTextViews() {

        for (int i = 0; i < questionTextViews.size(); i++) {
            questionTextViews.get(i).setPaintFlags(0);
            questionTextViews.get(i).setTextColor(getResources().getColor(R.color.ebookColor));
        }
    }


    /**
     * Finds the navigation buttons, pager and dots container that onCreate and the paging methods
     * use.
     */
    private void initViews() {
        readAloudFetcher = new ReadAloudFetcher(this);
        btnRight = findViewById(R.id.btnRightNav);
        btnLeft = findViewById(R.id.btnLeftNav);
        viewPager = findViewById(R.id.viewPager);
        llPagerDots = findViewById(R.id.pager_dots);
        viewPager.setCurrentItem(10);


    }

    /**
     * Lowercases the list in place and returns the same list.
     */
    private List<String> setLowercase(List<String> words) {
        for (int i = 0; i < words.size(); i++) {
            words.set(i, words.get(i).toLowerCase());
        }
        return words;
    }

    public void onClickLeft(View view) {
        setLeftClick();
    }


    /**
     * For subject "Urdu", or when on page 0, the left action moves forward one page unless the
     * current index equals the list size. Otherwise it moves back one. With 5 pages and a subject
     * other than "Urdu", page 0 goes to page 1 and page 3 goes to page 2.
     */
    private void setLeftClick() {
        if (Helper.CURRENT_SUBJECTID.equals("Urdu") || viewPager.getCurrentItem() == 0) {
            if (viewPager.getCurrentItem() != (adapter.readAloudViewModelList.size()))
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);


        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            Log.d("Interactive", "onClickLeft: " + viewPager.getCurrentItem());
            viewPager.setOnPageChangeListener(adapter.change);
        }

        // Reattaches the adapter's page listener, replacing any listener set before.
        viewPager.setOnPageChangeListener(adapter.change);
        Log.d("Interactive", "onClickLeft: " + viewPager.getCurrentItem());
    }

    public void onClickRight(View view) {
        setRightClick();
    }


    /**
     * Does nothing to the page while hint audio is playing. Otherwise it mirrors setLeftClick: for
     * subject "Urdu", or when the index equals the list size, it moves back one unless on page 0;
     * otherwise it moves forward one.
     */
    private void setRightClick() {
        Log.d("RIGH CLICKED:", "CHECK");
        if (multiSoundPlayer != null) {
            if (multiSoundPlayer.isPlaying()) {

            } else {
                if (Helper.CURRENT_SUBJECTID.equals("Urdu") || viewPager.getCurrentItem() == (adapter.readAloudViewModelList.size())) {
                    if (viewPager.getCurrentItem() != 0) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                        Log.d("Ebook", "onClickLeft: " + viewPager.getCurrentItem());
                    }
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    Log.d("Ebook", "onClickLeft: " + viewPager.getCurrentItem());
                }
                viewPager.setOnPageChangeListener(adapter.change);
                Log.d("Ebook", "onClickLeft: " + viewPager.getCurrentItem());
            }
        } else {
            if (Helper.CURRENT_SUBJECTID.equals("Urdu") || viewPager.getCurrentItem() == (adapter.readAloudViewModelList.size())) {
                if (viewPager.getCurrentItem() != 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    Log.d("Ebook", "onClickLeft: " + viewPager.getCurrentItem());
                }
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                Log.d("Ebook", "onClickLeft: " + viewPager.getCurrentItem());
            }
            viewPager.setOnPageChangeListener(adapter.change);
            Log.d("Ebook", "onClickLeft: " + viewPager.getCurrentItem());
        }
        // Runs on every right action, even an ignored one, so the three controls always return to
        // idle.
        setModulePreviousState();
    }

    /**
     * Adds a slide log with the direction and slide id when the page has a nonzero slide id, then
     * updates that slide's elapsed time. A time stamp is taken unless the pager is on the last
     * page.
     */
    private void addReadAloudSlideLog(String direction, int pos) {
        if (viewPager.getCurrentItem() != readAloudViewModelList.size() - 1)
            ProgressTracking.getCurrentTimeUsingCalendar(1);
        if (adapter.readAloudViewModelList.get(pos).getReadAloudSlidId() != 0)
            ReadAloudFetcher.READ_ALOUD_SLIDE_LOG_LIST.add(readAloudFetcher.readaloudSlideLog(direction, adapter.readAloudViewModelList.get(pos).getReadAloudSlidId()));
        readAloudFetcher.calculateSlidElapseTime(pos, ((readAloudViewModelList.size() - 1 == pos) ? true : false));
    }

    /**
     * The mic fades from transparent to opaque over 500 ms and back, repeating until
     * clearAnimation is called with false.
     */
    private void blinkButtonAnimation(boolean isBlinkingCase) {
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500); //You can manage the blinking time with this parameter
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        if (isBlinkingCase)
            mic.startAnimation(anim);
        else
            mic.clearAnimation();

    }

    /**
     * Puts replay, hint and mic back to their idle images and tags; it does not stop audio or
     * listening.
     */
    private void setModulePreviousState() {
        replay.setImageResource(R.drawable.video_widget_replay);
        replay.setTag("replay");

        hint.setImageResource(R.drawable.video_widget_hint);
        hint.setTag("hint");

        mic.setImageResource(R.drawable.video_widget_mic);
        mic.setTag("mic");

    }

    /**
     * One page per list entry. instantiateItem builds the page views, and the change listener
     * reacts to page selection.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        private Context context;
        List<ReadAloudViewModel> readAloudViewModelList;

        ImagePagerAdapter(Context context, List<ReadAloudViewModel> eventOragnizeModelList) {
            this.context = context;
            this.readAloudViewModelList = eventOragnizeModelList;
        }

        @Override
        public int getCount() {
            return readAloudViewModelList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        /**
         * The last position inflates the end-page layout and the others the book layout, and both
         * load the entry's image. Only pages before the last build word rows, and a page without
         * text hides the control panel.
         */
        public Object instantiateItem(final ViewGroup container, final int position) {
            LayoutInflater inflater = LayoutInflater.from(context);
            ViewGroup imageLayout;
            System.out.println("HELLO");
         if(readAloudViewModelList.size() - 1 == position) {

              imageLayout = (ViewGroup) inflater
                     .inflate(R.layout.readaloud_end_page_screen, container, false);
             pagerImage = imageLayout.findViewById(R.id.image_view);
         }
         else
          imageLayout = (ViewGroup) inflater
                  .inflate(R.layout.ebook_layout, container, false);
            pagerImage = imageLayout.findViewById(R.id.image_view);
            new ImageLoad(Ebook.this)
                    .setImage(readAloudViewModelList.get(position).getImagePath(), pagerImage);

            if ((readAloudViewModelList.size() - 1 != position)) {

                linearLayout1 = imageLayout.findViewById(R.id.linearLayout1);
                if (readAloudViewModelList.get(position).getText() != null && !readAloudViewModelList.get(position).getText().equals(""))
                {
                    // Called for its effect with the page's slide id; the return value is not
                    // used.
                    new ReadAloudFetcher(context).getReadAloudSlideAudios(readAloudViewModelList.get(position).getReadAloudSlidId());
                    generateTextViewLayout(position, linearLayout1, readAloudViewModelList.get(position).getText());
                } else {
                  mainConstraint.setVisibility(View.GONE);
                }
            }

            // The tag "myview" plus the position lets onPageSelected find the end-page buttons
            // with findViewWithTag.
            imageLayout.setTag("myview" + position);
            container.addView(imageLayout);
            return imageLayout;
        }

        ViewPager.OnPageChangeListener change = new ViewPager.OnPageChangeListener() {
            Boolean first = true;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("activity", "onPageScrolled" + position + " " + positionOffset + "  " + positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {

                // setNavigation runs first, updating arrows, progress and the watched-slide log
                // for the new page.
                setNavigation(position);


                stopPlayingSound();


                // The control panel is hidden on the first page and the end page and shown on all
                // others.
                if (position == 0 || readAloudViewModelList.size() - 1 == position){
                    mainConstraint.setVisibility(View.GONE);
                }else
                    mainConstraint.setVisibility(View.VISIBLE);

                System.out.println("abcd");
                // On the end page the home, restart and forward views are looked up under its tag;
                // each gets the focus background handler, and forward is shown only when
                // IsNextContent finds next content.
                if (readAloudViewModelList.size() - 1 == position) {
                    ivHome = viewPager.findViewWithTag("myview" + viewPager.getCurrentItem()).findViewById(R.id.circle_home);
                    ivReload = viewPager.findViewWithTag("myview" + viewPager.getCurrentItem()).findViewById(R.id.circle_restart);
                    ivNext = viewPager.findViewWithTag("myview" + viewPager.getCurrentItem()).findViewById(R.id.circle_forward);

                    if (ivHome != null)
                        setFocusOnButton(ivHome);
                    if (ivReload != null)
                        setFocusOnButton(ivReload);
                    if (ivNext != null) {
                        setFocusOnButton(ivNext);
                        ivNext.setVisibility(IsNextContent() ? View.VISIBLE : View.GONE);
                    }

                    // The first arrival at the end page reloads its image into pagerImage with a
                    // colour filter in MULTIPLY mode, re-runs setViewPagerSwiping, and hides both
                    // arrows. It also disables paging, so the child stays on the end page.
                    if (viewPager.getCurrentItem() == adapter.readAloudViewModelList.size() - 1 && !isLastClick) {
                        new ImageLoad(Ebook.this)
                                .setImage(readAloudViewModelList.get(viewPager.getCurrentItem()).getImagePath(), pagerImage);
                        pagerImage.setColorFilter(0x76FFFFFF, PorterDuff.Mode.MULTIPLY);
                        isLastClick = true;
                        setViewPagerSwiping();
                        if (isLastClick) {
                            btnRight.clearAnimation();
                            btnRight.setVisibility(View.INVISIBLE);
                            btnLeft.setVisibility(View.INVISIBLE);
                            viewPager.setPagingEnabled(false);
                        }
                    } else {
                        isLastClick = false;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("activity", "onPageScrollStateChanged" + state);

            }
        };

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added.
            container.removeView((View) object);
        }

        /**
         * Lays out the page's words in horizontal rows. The first word of a row is padded 25 left
         * and 5 right, middle words 3 on each side, and a row-ending word 5 left and 25 right. The
         * first row gets top padding 25 and the row numbered rows - 1 bottom padding 25.
         */
        private void generateTextViewLayout(int spanIndex, LinearLayout linearLayout, String text) {

            // Before a new page's words are built, the word views from the last built page are
            // kept in previousTextViews. The swap is skipped while nothing has been built yet.
            if (!currentTextViews.isEmpty()) {
                previousTextViews = new ArrayList<>(currentTextViews);
                currentTextViews = new ArrayList<>();
            }
            int row_widh = 40;
            // Row estimate from the raw text length: a 90-character sentence gives 90 / 40 + 1 =
            // 3. The loop also continues while words remain, so a low estimate still places every
            // word.
            int rows = (text.length() / row_widh) + 1;

            text = text.replaceAll("\n", " ").replaceAll("\t", " ");
            String[] parts = text.split(" ");

            int word_counter = 0, char_counter = 0;
            int word_left = 0, word_right = 0;
            int word_counter_top = 0;
            int spanning = 0;

            try {

                for (int i = 0; i < rows || word_counter < parts.length; i++) {

                    LinearLayout mLinearLayout = new LinearLayout(getApplicationContext());
                    mLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    spanning = parts.length;
                    int pad = 0;
                    int pad_base = 0;

                    pad = (i == 0) ? 25 : 0;
                    pad_base = (i == rows - 1) ? 25 : 0;
                    int words_in_row = 0;
                    // A row ends at exactly 61 characters, at the last word, or after 12 words.
                    for (int j = word_counter; j < parts.length; j++) {

                        // Each word adds its length plus one, so "cat" adds 4; the row only ends
                        // on length when the running total is exactly 61.
                        char_counter = char_counter + (parts[j].length() + 1);    //+1 for space

                        int messageId;
                        if (word_counter_top == word_counter) {
                            messageId = 0;
                            word_left = 25;
                            word_right = 5;
                        } else if (char_counter != 61 && j != parts.length - 1 && words_in_row != 11) {
                            messageId = 1;
                            word_left = 3;
                            word_right = 3;
                        } else {
                            messageId = -1;
                            word_left = 5;
                            word_right = 25;
                        }

                        // Converts the dimension from pixels back to density-independent units,
                        // which generateTextView applies as sp.
                        int textsize = (int) (getResources().getDimension(R.dimen._13sdp) / getResources().getDisplayMetrics().density);
                        mLinearLayout.addView(generateTextView(spanIndex, parts[j], getApplicationContext(),
                                textsize, getResources().getColor(R.color.ebookColor), View.TEXT_ALIGNMENT_INHERIT,
                                Gravity.NO_GRAVITY, messageId, pad, word_left, word_right, pad_base));
                        word_counter_top++;
                        if (char_counter != 61 && j != parts.length - 1 && words_in_row != 11) {
                            words_in_row++;
                            continue;
                        }

                        // With more than 12 words, the row holding the last word gets 20 extra
                        // bottom padding.
                        if (parts.length > 12 && parts.length - 1 - j == 0)
                            mLinearLayout.setPadding(0, 0, 0, 20);

                        // Placing the last word sets rows to this row's count, so an estimate that
                        // was too high makes no empty rows after it.
                        if (j == parts.length - 1)
                            rows = i + 1;
                        word_counter = j + 1;
                        word_counter_top = word_counter;
                        char_counter = 0;
                        break;
                    }
                    linearLayout.addView(mLinearLayout);
                }
            } catch (Exception e) {
                // An exception ends the layout; rows already added stay on the page.
                System.out.println("Error:" + e.toString());
            }
        }


    }

    /**
     * When the floating button menu is open the tap goes to setFloatingButtonVisibility; otherwise
     * the challenge options open with the topic id of page 0, so the page list must not be empty.
     */
    public void onClickHint(View v) {
        if (isFabOpen) {
            setFloatingButtonVisibility(this, (ImageView) v, (FloatingActionButton) mToolbar.findViewById(R.id.fb_favorite),
                    (FloatingActionButton) mToolbar.findViewById(R.id.fb_report_issue));
        } else
            showChallengeOptions(this, getResources().getString(R.string.contentType_readaloud)
                    , getResources().getString(R.string.interactive_readaloud), readAloudViewModelList.get(0).getTopicId());

    }

    /**
     * Stops sound, and for pages before the last sets the progress bar with the page count less
     * two. For example, with 6 entries and position 2 it calls setProgressBar(4, 2).
     */
    public void setNavigation(int position) {
        stopPlayingSound();
        if (viewPager.getCurrentItem() < readAloudViewModelList.size() - 1)
            setProgressBar(adapter.readAloudViewModelList.size() - 2, position);
        // On page 0 the right arrow is hidden for "Urdu" and the left arrow otherwise. On the last
        // page the left arrow is hidden for "Urdu" and shown otherwise, and middle pages show
        // both. A button hidden in an edge case stays hidden until a middle page is selected.
        if (position == 0 && Helper.CURRENT_SUBJECTID.equals("Urdu")) {
            btnRight.setVisibility(View.INVISIBLE);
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

        // Log bookkeeping runs on the main thread on each call. The watched log gets an entry only
        // for an index not yet recorded, but TOTAL_SLIDES_WATCHED increases on every call,
        // revisits included.
        Runnable runnable = new Runnable() {
            public void run() {
                if (ReadAloudFetcher.READ_ALOUD_LOG != null) {
                    if (!readAloudFetcher.isIndexAlreadyExist(viewPager.getCurrentItem(), ReadAloudFetcher.READ_ALOUD_LOG.getSlidesWatched())) {
                        ReadAloudFetcher.READ_ALOUD_LOG = readAloudFetcher.ReadAloudLogs(viewPager.getCurrentItem(), (viewPager.getCurrentItem() == readAloudViewModelList.size() - 1));
                    }
                }


                ReadAloudFetcher.TOTAL_SLIDES_WATCHED++;
            }
        };
        runnable.run();
    }

    /**
     * READ_ALOUD_LOG is cleared first, so each call creates a new log through insertReadAloudLog
     * and then inserts and reads the view log.
     */
    private void initLogTable() {
        ReadAloudFetcher.READ_ALOUD_LOG = null;
        if (ReadAloudFetcher.READ_ALOUD_LOG == null) {
            ReadAloudFetcher.READ_ALOUD_LOG = readAloudFetcher.insertReadAloudLog();
            readAloudFetcher.insertReadAloudViewLog();
            readAloudFetcher.getReadAloudViewLog();
        } else
            readAloudFetcher.getReadAloudViewLog();

    }

    /**
     * On page 0 setViewPagerSwiping only attaches the page listener; the page count is kept in
     * eventImagesUrl.
     */
    private void mapDataInToViewPager(List<ReadAloudViewModel> eventOrganizeModelArrayList) {
        adapter = new ImagePagerAdapter(Ebook.this, eventOrganizeModelArrayList);
        viewPager.setAdapter(adapter);
        setViewPagerSwiping();
        eventImagesUrl = eventOrganizeModelArrayList.size();
    }

    private void setViewPagerSwiping() {
        // From page n > 0, this moves to n - 1 and logs Left. It then moves back to n and logs
        // Right. The page listener is detached meanwhile, so these moves don't run its handler.
        int page = viewPager.getCurrentItem();
        viewPager.setOnPageChangeListener(null);
        if (viewPager.getCurrentItem() == 0) {
            viewPager.setOnPageChangeListener(adapter.change);
        } else if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            addReadAloudSlideLog("Left", viewPager.getCurrentItem());
        }
        if (viewPager.getCurrentItem() != (adapter.readAloudViewModelList.size()) && page != 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            addReadAloudSlideLog("Right", viewPager.getCurrentItem());

        }
        if (ReadAloudFetcher.READ_ALOUD_LOG != null) {
            if (!readAloudFetcher.isIndexAlreadyExist(viewPager.getCurrentItem(), ReadAloudFetcher.READ_ALOUD_LOG.getSlidesWatched())) {
                ReadAloudFetcher.READ_ALOUD_LOG = readAloudFetcher.ReadAloudLogs(viewPager.getCurrentItem(), (viewPager.getCurrentItem() == readAloudViewModelList.size() - 1));
            }
        }
        viewPager.setOnPageChangeListener(adapter.change);
    }

    /**
     * Same source choice as getData(long), using readAloudId.
     */
    private List<ReadAloudViewModel> getData() {
        ReadAloudFetcher readAloudFetcher = new ReadAloudFetcher(this);
        if (InternetDetector.detectInternet(this) && !Helper.isContentDownloaded(context, Helper.CURRENT_CONTENT_TYPE, readAloudId)) {
            readAloudViewModelList = readAloudFetcher.getAudioPathFromContentDirectoryList(readAloudId);
        } else {
            readAloudViewModelList = readAloudFetcher.getReadAloudData(readAloudId);
        }
        return readAloudViewModelList;
    }

    /**
     * Does nothing until a read-aloud log exists. It writes the log, stamps the end time, and sums
     * the non-empty slide elapsed times, starting from an empty string, into OVER_ALL_ELAPS_TIME.
     * That happens before the view log and slide logs are written.
     */
    public void saveLogInDb() {
        Log.d("READALOUD", "READALOUD:1" + " saveLogInDb");
        if (ReadAloudFetcher.READ_ALOUD_LOG != null) {
            readAloudFetcher.insertUpdateReadAloudLogs(ReadAloudFetcher.READ_ALOUD_LOG);
            Log.d("READALOUD", "READALOUD:1" + ReadAloudFetcher.READ_ALOUD_LOG.getIsCompleted());
            Log.d("READALOUD", "READALOUD:1" + ReadAloudFetcher.READ_ALOUD_LOG.getReadaloudId());
            Log.d("READALOUD", "READALOUD:1" + ReadAloudFetcher.READ_ALOUD_LOG.getId());
            ProgressTracking.getCurrentTimeUsingCalendar(1);
            ProgressTracking.calculateElapsedTime();

            String overAllElapsetime = "";
            for (int i = 0; i < ReadAloudFetcher.READ_ALOUD_SLIDE_LOG_LIST.size(); i++) {
                if (ReadAloudFetcher.READ_ALOUD_SLIDE_LOG_LIST.get(i).getElapsedTime() != null && !ReadAloudFetcher.READ_ALOUD_SLIDE_LOG_LIST.get(i).getElapsedTime().isEmpty())
                    overAllElapsetime = ProgressTracking.formatMSInStringTime(DateUtils.addTime(overAllElapsetime, ReadAloudFetcher.READ_ALOUD_SLIDE_LOG_LIST.get(i).getElapsedTime()));

            }
            ReadAloudFetcher.OVER_ALL_ELAPS_TIME = overAllElapsetime;
            readAloudFetcher.insertUpdateReadAloudViewLog();
            readAloudFetcher.insertReadAloudSlideLogs(ReadAloudFetcher.READ_ALOUD_SLIDE_LOG_LIST);
        }
    }

    /**
     * Resets the static log state in ReadAloudFetcher so one book's logs and times do not carry
     * into the next.
     */
    private void setStaticVariableNull() {
        ReadAloudFetcher.READ_ALOUD_LOG = null;
        ReadAloudFetcher.READ_ALOUD_VIEW_LOG = null;
        if (ReadAloudFetcher.READ_ALOUD_SLIDE_LOG_LIST != null)
            ReadAloudFetcher.READ_ALOUD_SLIDE_LOG_LIST.clear();
        ReadAloudFetcher.OVER_ALL_ELAPS_TIME = "00:00:00";
        // The word views of an earlier e-book screen are dropped.
        questionTextViews.clear();
        currentTextViews.clear();
        previousTextViews.clear();
        firstTextViews.clear();
    }

    /**
     * Gives a focused end-page button a circle background and a transparent background when focus
     * leaves.
     */
    private void setFocusOnButton(View buttonout) {
        buttonout.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                view.setBackground(getResources().getDrawable(R.drawable.bg_circle));
            } else {
                view.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        });
    }

    /**
     * Returns false when the current map position is the last lesson-map item.
     */
    public boolean IsNextContent() {
        LessonViewModel _nextViewModel;
        // Unless the launch came from a deep link, the next item is the one after
        // Helper.CURRENT_MAP_ITEM_POSITION. Its position is kept in currentMapPosition, and
        // onClickNextReadAloud later opens the item there. Document, Game, Video and Exercise fall
        // through to the same true result as Readaloud. Any other type returns false.
        if (Helper.CURRENT_MAP_ITEM_POSITION < LessonMapActivity.lessonViewModels.size() - 1) {
            currentMapPosition = Helper.CURRENT_MAP_ITEM_POSITION;
            if (!Helper.IS_DEEP_LINK)
                currentMapPosition++;
            _nextViewModel = LessonMapActivity.lessonViewModels.get(currentMapPosition);
            switch (_nextViewModel.getContentType()) {
                case Document:
                case Game:
                case Video:

                case Exercise:

                case Readaloud:
                    return true;
            }
        }
        return false;
    }


    /**
     * Without a login, once ACCESS_COUNTER reaches 3, only the sign-in dialog shows. Otherwise the
     * first tap saves the logs, moves the map position and content id to the next item, and
     * redirects to it. This relies on IsNextContent having set currentMapPosition when the end
     * page was selected.
     */
    public void onClickNextReadAloud(View v) {
        if (!new SharedPreference(this).getBooleanValue(new SharedPreference(this).IS_LOGIN) && (Helper.ACCESS_COUNTER >= 3)) {
            DialogUtils.showNewSigninDialog(activity);
        } else if (!isNextClick) {
            saveLogInDb();
            isNextClick = true;
            LessonViewModel nextContent;

            // This moves to the position that IsNextContent found.
            Helper.CURRENT_MAP_ITEM_POSITION = currentMapPosition;
            nextContent = LessonMapActivity.lessonViewModels.get(Helper.CURRENT_MAP_ITEM_POSITION);
            Helper.CURRENT_CONTENTID = LessonMapActivity.lessonViewModels.get(Helper.CURRENT_MAP_ITEM_POSITION).getId();
            MapUtil.redirectToContent(this, nextContent);
            finish();

        }
    }




    /**
     * Restarts this screen for the same Helper.CURRENT_CONTENTID; logs are not saved here, and the
     * new instance clears the static logs in onCreate.
     */
    @Override
    public void onClickRefreshReadAloud(View v) {
        startActivity(new Intent(this, Ebook.class));
        finish();
    }


    /**
     * Logs are written before leaving, and sound is stopped before the next screen starts.
     */
    @Override
    public void onClickHome(View v) {
        saveLogInDb();
        stopPlayingSound();
        startActivity(new Intent(this, DiscoveryCenterActivity.class));
        finish();
    }

    /**
     * Stop and reset return the player to idle and the hint button to its idle tag. An exception,
     * such as MediaPlayer's IllegalStateException when stop is called in a state that does not
     * allow it, is ignored, and then the hint button keeps its state.
     */
    private void stopPlayingSound() {
        if (multiSoundPlayer != null) {
            try {
                multiSoundPlayer.stop();
                multiSoundPlayer.reset();
                hint.setImageResource(R.drawable.video_widget_hint);
                hint.setTag("hint");
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Only the audio request code is handled. On denial nothing starts, and the mic keeps its
     * "nmic" tag and blinking until tapped again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {

        switch (requestCode) {

            case MY_PERMISSIONS_RECORD_AUDIO: {

                // Listening starts only once the grant arrives.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        speech.startListening(recognizerIntent);
                }
                return;
            }

        }

    }

    /**
     * Without permission, listening waits for onRequestPermissionsResult; with it, listening
     * starts at once.
     */
    private void requestAudioPermissions() {


        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    MY_PERMISSIONS_RECORD_AUDIO);
        } else if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {

            speech.startListening(recognizerIntent);

        }
    }

    @Override
    public void onClickHomeReadAloud(View v) {
        // From a deep link, this screen finishes, the task is cleared to DiscoveryCenterActivity
        // and the deep-link flag is reset; logs are not saved on this path. Otherwise the logs are
        // saved and ChapterActivity is brought forward with CLEAR_TOP.
        if (Helper.IS_DEEP_LINK && !(Ebook.this.getClass().getSimpleName().equals("Doodle"))) {
            Ebook.this.finish();
            Intent newIntent = new Intent(this, DiscoveryCenterActivity.class);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(newIntent);
            Helper.IS_DEEP_LINK = false;
        } else {
            saveLogInDb();
            startActivity(new Intent(this, ChapterActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }


    }


}
