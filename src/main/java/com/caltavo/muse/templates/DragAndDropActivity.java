/*
 * Runs a fill-in-the-blank exercise, one question at a time, in which answer options are dragged
 * or picked with the D-pad into blanks inside the question sentence. generateLayout rebuilds the
 * screen for questionIndex: generateOptions first builds the option views and llOptions, then
 * generateQuestion wraps the words into rows and inserts blanks, and setNavigation wires the arrow
 * buttons. Each move of an option goes through checkObjectDroppedCondition, which relocates the
 * view and records the selection and blank order on the matching ExerciseAnswersViewModel. Answers
 * are logged into the shared ExerciseLogTracking.performanceLogList when a question is left, and
 * saved to the database at the end or on back. When ResultScreen.isReview is set, stored logs are
 * reloaded, the views are disabled and each blank shows a tick or cross icon.
 */
package com.caltavo.muse.templates;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caltavo.muse.R;
import com.caltavo.muse.activities.DiscoveryCenterActivity;
import com.caltavo.muse.database.ExercisePerformance;
import com.caltavo.muse.database.ExercisePerformanceDao;
import com.caltavo.muse.database.ExercisePerformanceLog;
import com.caltavo.muse.database.ExercisePerformanceLogDao;
import com.caltavo.muse.datasource.ExerciseDataFetcher;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.utils.ConvertDptoPx;
import com.caltavo.muse.utils.DateUtils;
import com.caltavo.muse.utils.ExerciseLogTracking;
import com.caltavo.muse.utils.ExerciseUIUtils;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.ImageLoad;
import com.caltavo.muse.utils.MediaPlayerUtil;
import com.caltavo.muse.utils.ObjectTouchAndDragListener;
import com.caltavo.muse.utils.ProgressTracking;
import com.caltavo.muse.utils.UnderlinedTextView;
import com.caltavo.muse.viewModel.ExerciseAnswersViewModel;
import com.caltavo.muse.viewModel.ExerciseQuestionViewModel;
import com.caltavo.muse.viewModel.ExerciseViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class DragAndDropActivity extends ObjectTouchAndDragListener {

    /**
     * Wrap threshold for blanks: when a blank is reached and the current row has 8 or fewer
     * characters of room left, the blank starts a new row.
     */
    final int REMAINING_CHARACTERS_IN_LINE = 8;
    /**
     * Position in questionViewModels of the question on screen. generateLayout builds only when it
     * is inside the list, and fetchPreviousData may set it to -1 just before loadNextQuestion
     * raises it to 0.
     */
    int questionIndex = 0;
    String applicationUserId;
    Context context;
    Button btnLeft, btnRight;
    /**
     * llOptions holds the option views of the current question that received content in
     * generateOptions, and getOption searches it. It is replaced for every question.
     */
    ArrayList<LinearLayout> llBlanksList, llOptions;
    /**
     * Target of key-driven drops. generateBlankForQuestion overwrites it with every blank it
     * makes, so after a build it holds the last blank created.
     */
    View containerView;
    /**
     * Row budget in characters used when wrapping question words. It is 25 until onCreate replaces
     * it with getQuestionCharacterLength.
     */
    int MAXQUESTION_CHARACTER_LENGTH = 25;
    private ExerciseViewModel exerciseViewModel;
    List<ExerciseQuestionViewModel> questionViewModels;
    Long exerciseId;
    Toolbar mToolbar;
    /**
     * Toggled by the focus listeners of blanks (isContainerSelected) and of options
     * (isOptionSlected).
     */
    boolean isContainerSelected = false;
    boolean isOptionSlected = false;
    /**
     * Option chosen with the D-pad select key in setFocus; optionMoveToContainer drops it into
     * containerView.
     */
    View optionView;
    /**
     * Gate for setAudio: true means a new clip may start. It turns false when a clip starts, and
     * true again on completion or when onPause or setNavigation stops a playing clip.
     */
    private boolean isSoundClicked = true;
    // True while a review is on screen; going to the result screen clears it.
    private boolean isReviewShown = false;
    static boolean isReviewMode = true;

    /**
     * Static, so a single player is shared across instances of this screen; setAudio replaces it
     * with each new clip.
     */
    private static MediaPlayer multiSoundPlayer;

    /**
     * Moves the dropped option into the container through checkObjectDroppedCondition, then
     * animates the right navigation button with Helper.animNavigation.
     */
    @Override
    public void onContainerDrag(View container, View dropObject) {
        checkObjectDroppedCondition(container, dropObject);
        Button btnRightNav = findViewById(R.id.btnRightNav);
        Helper.animNavigation(context, btnRightNav);
    }

    @Override
    public void onContainerDragStarted(View container) {

    }

    @Override
    public void onContainerDragEnded(View container) {

    }

    @Override
    public void onMoveChangeViewParam(View v) {

    }

    @Override
    public void onContainerDragLocation(DragEvent event, View layout_type) {
    }

    /**
     * Plays the option's own sound when its view carries a sound tag, then runs the ripple effect
     * over the options container.
     */
    @Override
    public void onObjectTouch(View v, MotionEvent event) {
        Log.d("MUSE", "check: child");
        if (v.getTag(R.string.EX_DRAG_N_DROP_OPTION_SOUND) != null)
            setAudio(v.getTag(R.string.EX_DRAG_N_DROP_OPTION_SOUND).toString());
        generateRippleEffectOnViews(R.id.llOptionsContainer);

    }

    /**
     * Wires an option for D-pad use. Gaining focus sets isOptionSlected and swaps in the selected
     * background; losing focus reverts both. Up moves focus to the toolbar home icon. Center,
     * Enter and Select record this option as optionView and drop it into containerView, the last
     * blank built. Other keys return false so default handling still runs.
     */
    private void setFocus(LinearLayout llOptionsContainer) {
        llOptionsContainer.setSelected(true);
        llOptionsContainer.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                isOptionSlected = true;
                llOptionsContainer.setBackground(getResources().getDrawable(R.drawable.button_selector));
            } else {
                isOptionSlected = false;
                llOptionsContainer.setBackground(getResources().getDrawable(R.drawable.button_normal));
            }
        });
        llOptionsContainer.setOnKeyListener((v, keyCode, event) -> {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    mToolbar.requestFocus();
                    mToolbar.setFocusable(true);
                    View mFocusView = mToolbar.findViewById(R.id.iv_home);
                    mFocusView.requestFocus();
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_BUTTON_SELECT:
                    optionView = llOptionsContainer;
                    optionMoveToContainer();
                    return true;
                default:
                    return false;
            }
        });
        Helper.setToolBarFocus(this, mToolbar);
    }


    /**
     * Loads the exercise named by Helper.CURRENT_CONTENTID, builds the toolbar and the first
     * question, then checks for an earlier attempt through checkIfContinueExercise.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_drag_n_drop);
        startAnimation();
        context = this;
        ExerciseDataFetcher dataFetcher = new ExerciseDataFetcher();
        ProgressTracking.getCurrentTimeUsingCalendar(0);
        exerciseId = Helper.CURRENT_CONTENTID;
        if (exerciseId != null) {
            exerciseViewModel = dataFetcher.getExercisesFromDb(this, exerciseId);
            questionViewModels = exerciseViewModel.getExerciseQuestions();
            setToolBar();

            MAXQUESTION_CHARACTER_LENGTH = getQuestionCharacterLength(context);
            Boolean hasInstructions = false;
            applicationUserId = Helper.getApplicationUserId(this);

            if (exerciseViewModel.getInstruction() != null || exerciseViewModel.getInstructionSoundPath() != null)
                hasInstructions = true;

            // Clears logs left from an earlier exercise, so the first build shows no stored
            // answers; checkIfContinueExercise may then reload logs for this exercise and rebuild.
            ExerciseLogTracking.performanceLogList.clear();
            generateLayout();
            checkIfContinueExercise();

            ProgressTracking.getCurrentTimeUsingCalendar(0);

            setFabClickListener(this, mToolbar);
        } else {
            // With no content id there is nothing to load, so the screen closes.
            finish();
        }
    }

    /**
     * While the floating menu is open (isFabOpen), the tap goes to setFloatingButtonVisibility
     * with the hint icon and the favorite and report toolbar buttons; otherwise the challenge
     * options for this exercise type and topic are shown.
     */
    public void onClickHint(View view) {
        if (isFabOpen)
            setFloatingButtonVisibility(context, (ImageView) view, mToolbar.findViewById(R.id.fb_favorite), mToolbar.findViewById(R.id.fb_report_issue));
        else
            showChallengeOptions(this, getResources().getString(R.string.contentType_exercise),
                    getResources().getString(R.string.ex_type_fill_in_the_blanks_Drag_Drop), exerciseViewModel.getTopicId());
    }

    /**
     * Clearing isReviewShown makes a later review entry reload the stored answers from the first
     * question.
     */
    public void onClickCross(View view) {
        isReviewShown = false;
        navigateToResultScreen(this, exerciseViewModel);
    }

    /**
     * Opens the discovery center and finishes this screen, so back does not return here.
     */
    @Override
    public void onClickHome(View view) {
        startActivity(new Intent(this, DiscoveryCenterActivity.class));
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
       // A stopped clip calls no completion listener, so the sound flag is re-armed here.
       if (multiSoundPlayer != null && multiSoundPlayer.isPlaying()) {
       multiSoundPlayer.stop();
       isSoundClicked = true;
       }
    }

    /**
     * Starts a clip only when the gate is open and no clip is playing; a tap during playback is
     * ignored.
     */
    private void setAudio(String audioFilePath) {
        if (isSoundClicked) {
            if (multiSoundPlayer == null || !multiSoundPlayer.isPlaying()) {
                multiSoundPlayer = new MediaPlayerUtil().playSound(this, audioFilePath, "exercise", false);
                // No player came back; isSoundClicked stays true so a later tap can try again.
                if (multiSoundPlayer == null)
                    return;
                isSoundClicked = false;
                multiSoundPlayer.setOnCompletionListener(mp -> isSoundClicked = true);
            }
        }
    }

    /**
     * Empties both containers, then builds the current question. In review both view groups are
     * passed to enableDisableViewGroup with false, which also covers the blanks filled from stored
     * answers.
     */
    private void generateLayout() {
        LinearLayout llQuestionsContainer = findViewById(R.id.llQuestionsContainer);
        LinearLayout llOptionsContainer = findViewById(R.id.llOptionsContainer);
        if (llOptionsContainer.getChildCount() != 0 || llQuestionsContainer.getChildCount() != 0) {
            llOptionsContainer.removeAllViews();
            llQuestionsContainer.removeAllViews();
        }
        // With 3 questions, indexes 0 to 2 build; an index of 3 leaves the screen empty.
        if (questionIndex <= questionViewModels.size() - 1)
            loadQuestionAndOptions(llQuestionsContainer, llOptionsContainer);
        if (ResultScreen.isReview) {
            enableDisableViewGroup(llQuestionsContainer, false);
            enableDisableViewGroup(llOptionsContainer, false);
        }
    }

    /**
     * Options must be built before the question: generateQuestion reaches
     * setSelectedOptionInBlank, which looks up stored answers in llOptions, and generateOptions is
     * what fills that list.
     */
    private void loadQuestionAndOptions(LinearLayout llQuestionsContainer, LinearLayout llOptionsContainer) {
        ExerciseQuestionViewModel exerciseQuestionViewModel = questionViewModels.get(questionIndex);
        // Taken before generateOptions may shuffle the answers. The text only sizes the blanks
        // when wrapping the question.
        String exerciseAnswer = questionViewModels.get(questionIndex).getExerciseAnswers().get(0).getAnswer();
        generateOptions(exerciseQuestionViewModel, llOptionsContainer);
        generateQuestion(exerciseQuestionViewModel, llQuestionsContainer, exerciseAnswer);
        setNavigation();
    }

    /**
     * Brings the instruction sound icon above its neighbours and makes a tap on it play the
     * instruction audio through setAudio.
     */
    private void setExQuestionInstructionAudioPath(String instructionAudioPath) {
        ImageView ivExQuesInstructionSound = findViewById(R.id.ivExQuesInstructionSound);
        ivExQuesInstructionSound.bringToFront();
        if (instructionAudioPath == null) ivExQuesInstructionSound.setVisibility(View.VISIBLE);
        ivExQuesInstructionSound.setOnClickListener(v -> setAudio(instructionAudioPath));
    }

    /**
     * Refreshes the progress bar, stops any clip from the previous question and sets the arrow
     * buttons for questionIndex.
     */
    private void setNavigation() {
        setProgressBar(questionViewModels.size(), questionIndex);
        btnRight = findViewById(R.id.btnRightNav);
        btnLeft = findViewById(R.id.btnLeftNav);
        setFocusOnBtn(btnRight, btnLeft);
        // A clip still playing from the previous question is stopped, and the gate is re-armed
        // because stop runs no completion listener.
        try {
            if (multiSoundPlayer != null) {
                if (multiSoundPlayer.isPlaying()) {
                    multiSoundPlayer.stop();
                    isSoundClicked = true;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // The left arrow is hidden on the first question, which stops loadNextQuestion(false) from
        // taking questionIndex below 0. Any other index shows both arrows. At index 0 the right
        // arrow keeps whatever visibility it had.
        if (questionIndex == 0) {
            btnLeft.setVisibility(View.INVISIBLE);
        } else if (questionIndex == questionViewModels.size() - 1) {
            btnRight.setVisibility(View.VISIBLE);
            btnLeft.setVisibility(View.VISIBLE);
        } else {
            btnRight.setVisibility(View.VISIBLE);
            btnLeft.setVisibility(View.VISIBLE);
        }
        // Outside review, the right arrow logs the current answer and then moves forward. Both
        // drop targets are cleared before the rebuild, and generateBlankForQuestion sets
        // containerView again for the new question.
        btnRight.setOnClickListener(view -> {
            if (!ResultScreen.isReview) {
                if (view != null)
                    view.clearAnimation();
                // On the last question the log is skipped here because loadNextQuestion calls
                // savePerformanceTrackingDb, which runs checkIfAnswerCorrect itself.
                if (questionIndex < exerciseViewModel.getExerciseQuestions().size() - 1)
                    checkIfAnswerCorrect();
            }
            containerView = null;
            optionView = null;
            loadNextQuestion(true);
            dismissMediaPlayer();
        });
        // Outside review, the left arrow logs the current answer before stepping back.
        btnLeft.setOnClickListener(view -> {
            if (!ResultScreen.isReview) {
                view.clearAnimation();
                checkIfAnswerCorrect();
            }
            containerView = null;
            optionView = null;
            loadNextQuestion(false);
            
        });
        // Only key-down events move focus, so one press moves focus once. Up goes to the toolbar
        // cancel icon in review and to the hint icon otherwise; other keys return false so default
        // handling runs.
        btnRight.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (ResultScreen.isReview)
                            mToolbar.findViewById(R.id.iv_cancel).requestFocus();
                        else
                            mToolbar.findViewById(R.id.iv_hint).requestFocus();
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
        // Same as the right arrow, except that outside review Up goes to the toolbar home icon.
        btnLeft.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (ResultScreen.isReview)
                            mToolbar.findViewById(R.id.iv_cancel).requestFocus();
                        else
                            mToolbar.findViewById(R.id.iv_home).requestFocus();
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Stops a playing clip; unlike onPause and setNavigation it leaves isSoundClicked unchanged.
     */
    private void dismissMediaPlayer() {
        if (multiSoundPlayer != null && multiSoundPlayer.isPlaying()) {
            multiSoundPlayer.stop();
        }
    }

    /**
     * Logs every selected answer of the current question, with its elapsed time, into
     * ExerciseLogTracking. The question is marked correct when a selected answer is a correct one
     * placed at its correct order.
     */
    private void checkIfAnswerCorrect() {
        try {
            boolean isAnyAnswerSelected = false;
            ArrayList<ExerciseAnswersViewModel> answers = questionViewModels.get(questionIndex).getExerciseAnswers();
            for (int i = 0; i < answers.size(); i++) {
                ExerciseAnswersViewModel ansVM = answers.get(i);
                // Each selected answer gets one elapsed-time update and one log entry, whichever
                // branch it takes; only this branch also calls setCorrect(true).
                if (ansVM != null && ansVM.getSelected() != null && ansVM.getSelected() && ansVM.getCorrectAnswer() && ansVM.getOrder() == ansVM.getCorrectOrder()) {
                    questionViewModels.get(questionIndex).setCorrect(true);
                    ExerciseLogTracking.setQuesElapsedTime(ansVM);
                    ExerciseLogTracking.addExercisePerformanceLog(ansVM);
                    isAnyAnswerSelected = true;
                } else if (ansVM != null && ansVM.getSelected() != null && ansVM.getSelected()) {
                    ExerciseLogTracking.setQuesElapsedTime(ansVM);
                    ExerciseLogTracking.addExercisePerformanceLog(ansVM);
                    isAnyAnswerSelected = true;
                }
            }
            // With nothing selected, a placeholder answer carrying only the question id is logged,
            // so the question still leaves a log entry.
            if (!isAnyAnswerSelected) {
                ExerciseAnswersViewModel answerVM = new ExerciseAnswersViewModel();
                answerVM.setExerciseQuestionId(answers.get(0).getExerciseQuestionId());
                ExerciseLogTracking.setQuesElapsedTime(answerVM);
                questionViewModels.get(questionIndex).setSelected(true);
                ExerciseLogTracking.addExercisePerformanceLog(answerVM);
            }
            ProgressTracking.getCurrentTimeUsingCalendar(0);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays the question out as rows of word views and blanks inside one vertical container, then
     * adds the optional question image. The weight sum equals the number of these parts.
     */
    private void generateQuestion(ExerciseQuestionViewModel exerciseQuestionViewModel, LinearLayout llQuestionsContainer, String exerciseAnswer) {
        String questionImagePath = exerciseQuestionViewModel.getImagePath();
        String question = exerciseQuestionViewModel.getQuestion();
        int totalWeight = 0;
        LinearLayout llVerticalContainer = new LinearLayout(context);
        llVerticalContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams llVerticalContainerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llVerticalContainerParam.gravity = Gravity.CENTER;
        llVerticalContainerParam.weight = 1;
        llVerticalContainer.setLayoutParams(llVerticalContainerParam);
        llQuestionsContainer.addView(llVerticalContainer);
        // Only a question with an instruction audio path wires the instruction sound icon.
        if (exerciseQuestionViewModel.getInstructionAudioPath() != null) {
            setExQuestionInstructionAudioPath(exerciseQuestionViewModel.getInstructionAudioPath());
        }
        String questionAudioPath = exerciseQuestionViewModel.getAudioPath();
        if (questionAudioPath != null) {
            // A tap anywhere in the question area plays the question audio.
            llQuestionsContainer.setOnClickListener(v -> {
                setAudio(questionAudioPath);
            });
        }

        // A question of just "-" has no text, so only the image part, if any, is built.
        if (question.trim() != null && !question.trim().equals("-")) {
            // Padding each "$" with spaces makes every blank its own token after the split. For
            // example "is $." becomes "is  $ .", giving the tokens "is", "", "$" and "."; the
            // empty token is later drawn as a single space.
            String spacedQuestion = question.replace("$", " $ ");
            String[] questionString = spacedQuestion.split(" ");
            // Rough row count. A 40-character question with answer "cat" gives (40 + 1 + 3) / 25 +
            // 1 = 2.
            int totalLines = (spacedQuestion + " " + Objects.requireNonNull(exerciseAnswer)).length() / MAXQUESTION_CHARACTER_LENGTH + 1;
            // Every blank is sized by the same answer text. Because each "$" turned into its own
            // token, the number of "$" tokens equals dollarCount, so mTotalDollarCount stays
            // inside this array.
            String[] answersArray = new String[dollarCount(spacedQuestion)];
            for (int i = 0; i < dollarCount(spacedQuestion); i++) {
                answersArray[i] = Objects.requireNonNull(exerciseAnswer);
            }
            int mMaxQuestionInOneStackLenght = MAXQUESTION_CHARACTER_LENGTH;
            int mTotalDollarCount = 0;
            int words = 0; // starting point of Question String Array
            // Adds a new row on each pass until the estimated row count is reached and all tokens
            // are placed. When the estimate is high, the remaining passes add empty rows.
            for (int i = 0; i < totalLines || words < questionString.length; i++) {//loop over lines in a question
                LinearLayout llHorizontalContainer = getllHorizontalContainer();
                llVerticalContainer.addView(llHorizontalContainer);
                int mCurrentSpaceTillNow = 0;
                for (; words < questionString.length; ) {
                    if (questionString[words].equals("$")) {
                        // With a budget of 25, 18 characters used leaves 7, which is not more than
                        // 8, so the blank opens a new row; with 10 used it stays on this row.
                        if (!(mMaxQuestionInOneStackLenght - mCurrentSpaceTillNow > REMAINING_CHARACTERS_IN_LINE)) {
                            //not enough space left in this line, the blank goes to a new line
                            llHorizontalContainer = getllHorizontalContainer();
                            llVerticalContainer.addView(llHorizontalContainer);
                            RelativeLayout llBlank = generateBlankForQuestion(exerciseQuestionViewModel, 0);
                            llHorizontalContainer.addView(llBlank);
                            setSelectedOptionInBlank(exerciseQuestionViewModel, llBlank);
                            // When the question ends in a blank, the row holding that blank is
                            // centred.
                            if (questionString[questionString.length - 1].equals("$")) {
                                changeContainerParamToCenter(llHorizontalContainer);
                            }
                            // The count restarts at 0 on the new row, so the blank's own width is
                            // not counted there.
                            mCurrentSpaceTillNow = 0;
                        } else {
                            RelativeLayout llBlank = generateBlankForQuestion(exerciseQuestionViewModel, 0);
                            llHorizontalContainer.addView(llBlank);
                            setSelectedOptionInBlank(exerciseQuestionViewModel, llBlank);
                            // The blank uses up the answer's length, e.g. 10 + 3 for "cat" gives
                            // 13.
                            mCurrentSpaceTillNow += answersArray[mTotalDollarCount].length();
                        }
                        mTotalDollarCount++;
                    } else if (mCurrentSpaceTillNow == 0 || (mCurrentSpaceTillNow + questionString[words].length()) < mMaxQuestionInOneStackLenght) {

                        questionString[words] = questionString[words] + " ";
                        // A final "." token is drawn as a plain space instead of the period.
                        if (words == questionString.length - 1 && questionString[words].trim().equals(".")) {
                            llHorizontalContainer.addView(generateWordForQuestion(" "));
                        } else {
                            UnderlinedTextView tvWord = generateWordForQuestion(questionString[words]);
                            setUpForDictionaryWords(this, questionIndex, questionString[words], exerciseViewModel, tvWord);
                            llHorizontalContainer.addView(tvWord);
                        }
                        mCurrentSpaceTillNow += questionString[words].length();
                    } else {
                        break;
                    }
                    words++;
                }

            }
            totalWeight++;
        }

// add question image
        if (questionImagePath != null) {
            // The image takes one share of the weight next to the text block.
            totalWeight++;
            ImageView ivQuestion = generateQuestionImage(questionImagePath, question);
            llQuestionsContainer.addView(ivQuestion);
        }

        llQuestionsContainer.setWeightSum(totalWeight);
    }

    /**
     * This works because getllHorizontalContainer gave every row LinearLayout params.
     */
    private void changeContainerParamToCenter(LinearLayout llHorizontalContainer) {
        LinearLayout.LayoutParams llhParams = (LinearLayout.LayoutParams) llHorizontalContainer.getLayoutParams();
        llhParams.gravity = Gravity.CENTER;
        llHorizontalContainer.setLayoutParams(llhParams);
    }

    private ImageView generateQuestionImage(String questionImagePath, String question) {
        return generateQuestionIv(this, questionImagePath, question, null);
    }

    /**
     * Counts '$' characters one by one, e.g. "a $ b $" gives 2.
     */
    private int dollarCount(String question) {
        int currentCount = 0;
        for (int i = 0; i < question.length(); i++) {
            if (question.charAt(i) == '$') {
                currentCount++;
            }
        }
        return currentCount;
    }

    //method to generate blank view ui for question
    private RelativeLayout generateBlankForQuestion(ExerciseQuestionViewModel exerciseQuestionViewModel, int index) {
        // The shown caller always passes index 0, so each blank records order 0.
        RelativeLayout llBlank = new RelativeLayout(context);
        llBlank.setOnDragListener(this);
        llBlank.setTag(R.string.EX_DRAG_N_DROP_LLBLANK_INDEX, index); // setting tag for order/index
        // The blank keeps the text of the correct answer whose order equals this index.
        for (int i = 0; i < exerciseQuestionViewModel.getExerciseAnswers().size(); i++) {
            ExerciseAnswersViewModel exerciseAnswersViewModel = exerciseQuestionViewModel.getExerciseAnswers().get(i);
            if (exerciseAnswersViewModel.getOrder() == index && exerciseAnswersViewModel.getCorrectAnswer()) {
                llBlank.setTag(R.string.EX_DRAG_N_DROP_OPTION_ANSWER, exerciseAnswersViewModel.getAnswer());
            }
        }
        float minQuesHeight, minQuesWidth;
        minQuesWidth = context.getResources().getDimension(R.dimen._155sdp);
        minQuesHeight = context.getResources().getDimension(R.dimen._55sdp);
        // The pixel dimensions are divided by density and truncated to whole dp, then turned back
        // into pixels by ConvertDptoPx.
        int widthInDP = (int) (minQuesWidth / context.getResources().getDisplayMetrics().density);
        int heightInDP = (int) (minQuesHeight / context.getResources().getDisplayMetrics().density);
        int widthInPx = new ConvertDptoPx(context, widthInDP).dpToPx();
        int heightInPx = new ConvertDptoPx(context, heightInDP).dpToPx();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthInPx, heightInPx);
        llBlank.setId(getResources().getInteger(R.integer.EX_DRAG_N_DROP_LLBLANK));
        llBlank.setGravity(RelativeLayout.CENTER_VERTICAL);
        ImageView drawLine = new ImageView(context);
        drawLine.setImageResource(R.drawable.shape_dash_boarder);
        // The dashed line is 50 px narrower than the blank and as tall as it.
        RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(widthInPx - 50, RelativeLayout.LayoutParams.MATCH_PARENT);
        drawLine.setLayoutParams(pa);
        llBlank.addView(drawLine);
        llBlank.setLayoutParams(params);
        // checkObjectDroppedCondition branches on the "llBlank" type tag and sizes a dropped
        // option from the two saved params.
        llBlank.setTag(R.string.EX_DRAG_N_DROP_TAG_LAYOUT_TYPE, "llBlank");
        llBlank.setTag(R.string.EX_DRAG_N_DROP_TAG2, params); // saving same param of containers which will be used later for replacing
        llBlank.setTag(R.string.EX_DRAG_N_DROP_TAG_LINE_PARAM, pa); // saving the line param, used later for sizing the dropped option
        llBlank.setSelected(true);
        // The blank is not focusable, so key-driven drops reach it through containerView.
        llBlank.setFocusable(false);
        llBlank.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                isContainerSelected = true;
                drawLine.setImageResource(R.drawable.shape_dash_boarder_yellow);
            } else {
                isContainerSelected = false;
                drawLine.setImageResource(R.drawable.shape_dash_boarder);
            }
        });
        // The last blank built becomes the default target for optionMoveToContainer.
        containerView = llBlank;
        return llBlank;
    }

    /**
     * Leaves child 0, the dashed line, in place and brings later children to the front unless
     * child 1 is the view just added. For a review blank [line, icon, option]: at i = 1, child 1
     * is the icon, so it comes to the front, giving [line, option, icon]; at i = 2, child 1 is now
     * the option, so index becomes 2 and nothing else moves. For [line, option] nothing moves.
     */
    public void moveToBack(ViewGroup viewGroup, View frontView) {
        int index = 1;
        for (int i = 1; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(1) == frontView) {
                index = 2;
            } else {
                View viewAtIndex = viewGroup.getChildAt(index);
                viewAtIndex.bringToFront();
            }
        }
    }

    /**
     * Acts only when both a blank and a D-pad-chosen option exist.
     */
    private void optionMoveToContainer() {
        if (containerView != null && optionView != null)
            checkObjectDroppedCondition(containerView, optionView);
    }

    /**
     * Builds a centred, white UnderlinedTextView for one question word at the question text size.
     */
    private UnderlinedTextView generateWordForQuestion(String word) { // generating words for Question
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return ExerciseUIUtils.generateTextView(context, word,
                ExerciseUIUtils.getQuestionTextSize(context), params, context.getResources().getColor(R.color.colorWhite), 4, Gravity.CENTER);
    }

    /**
     * Each row is a horizontal LinearLayout with LinearLayout params, which
     * changeContainerParamToCenter depends on.
     */
    private LinearLayout getllHorizontalContainer() {
        LinearLayout llHorizontalContainer = new LinearLayout(context);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lParams.gravity = Gravity.CENTER_VERTICAL;
        llHorizontalContainer.setGravity(Gravity.CENTER_VERTICAL);
        llHorizontalContainer.setLayoutParams(lParams);
        llHorizontalContainer.setOrientation(LinearLayout.HORIZONTAL);
        return llHorizontalContainer;
    }

    private boolean isTablet() {
        return getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * Puts a previously logged answer back into a blank. In review the tick or cross icon is added
     * first, so moveToBack later raises it above the option dropped in.
     */
    private void setSelectedOptionInBlank(ExerciseQuestionViewModel exerciseQuestionViewModel, RelativeLayout llBlank) {
        LinearLayout selectedOption = getOption(getSelectedAnswerId(exerciseQuestionViewModel.getId()));
        if (ResultScreen.isReview) {
            ImageView ivQuesResultStatus = generateQuesResultStatus();
            llBlank.addView(ivQuesResultStatus);
        }
        // getSelectedAnswerId returns 0 when nothing was logged, and getOption then finds no
        // option unless one has id 0.
        if (selectedOption != null) {
            checkObjectDroppedCondition(llBlank, selectedOption);
        }
    }

    /**
     * Builds a 32sdp status icon anchored to the blank's bottom-right corner, with a 30 px bottom
     * margin.
     */
    private ImageView generateQuesResultStatus() {
        ImageView ivQuesStatus = new ImageView(context);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(getResources().
                getDimensionPixelSize(R.dimen._32sdp), getResources().getDimensionPixelSize(R.dimen._32sdp));
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param.setMargins(0, 0, 0, 30);
        ivQuesStatus.setLayoutParams(param);
        // The tick is chosen whenever getCorrect() is non-null; a null value gives the cross.
        if (questionViewModels.get(questionIndex).getCorrect() != null)
            ivQuesStatus.setImageResource(getTickColor());
        else ivQuesStatus.setImageResource(getCrossColor());
        ivQuesStatus.bringToFront();
        return ivQuesStatus;
    }

    /**
     * Returns the answer id of the first log entry for this question that has one, or 0 when there
     * is none.
     */
    private long getSelectedAnswerId(Long exerciseQuestionId) {
        for (int i = 0; i < ExerciseLogTracking.performanceLogList.size(); i++) {
            if (ExerciseLogTracking.performanceLogList.get(i).getExerciseQuestionId().equals(exerciseQuestionId)) {
                if (ExerciseLogTracking.performanceLogList.get(i).getExerciseAnswerId() != null)
                    return ExerciseLogTracking.performanceLogList.get(i).getExerciseAnswerId();
            }
        }
        return 0;
    }

    /**
     * Compares each option's stored answer-id tag, read back as a Long, with the given id; for
     * example tag 42 matches 42L. Options without content are not in llOptions and so are never
     * found.
     */
    private LinearLayout getOption(long getCurrentAnswer) {
        LinearLayout llOptionsContainer = null;
        for (int j = 0; j < llOptions.size(); j++) {
            llOptionsContainer = llOptions.get(j);
            if (Long.valueOf(llOptionsContainer.getTag(R.string.Categorization_ExerciseAnswerId).toString()).equals(getCurrentAnswer))
                return llOptionsContainer;
        }
        return null;
    }

    /**
     * Outside review, progress is saved after the default back handling has run.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!ResultScreen.isReview)
            savePerformanceTrackingDb();
    }

    /**
     * Moving forward from the last question saves progress (outside review) and opens the result
     * screen; any other move changes questionIndex by one and rebuilds the screen.
     */
    private void loadNextQuestion(final boolean isNext) {
        if (isNext) {
            if (questionIndex == exerciseViewModel.getExerciseQuestions().size() - 1) {
                if (!ResultScreen.isReview)
                savePerformanceTrackingDb();
                isReviewShown = false;
                navigateToResultScreen(this, exerciseViewModel);
            } else {
                questionIndex++;
                generateLayout();
            }
        } else {
            // There is no lower bound here; the hidden left arrow on question 0 is what keeps the
            // index at 0 or above.
            questionIndex--;
            generateLayout();
        }
    }

    /**
     * Builds one option view per answer and tags it with what drops need: answer text, list index,
     * answer id and sound path.
     */
    private void generateOptions(ExerciseQuestionViewModel exerciseQuestionViewModel, LinearLayout llOptionsContainer) {
        ArrayList<ExerciseAnswersViewModel> exerciseAnswers = exerciseQuestionViewModel.getExerciseAnswers();
        // Shuffling only on the first visit keeps the order when the user comes back, which the
        // index tags depend on.
        if (exerciseQuestionViewModel.getFirstTime()) {
            Collections.shuffle(exerciseAnswers);
        }
        exerciseQuestionViewModel.setFirstTime(false);
        llOptionsContainer.setWeightSum(exerciseAnswers.size());
        llOptionsContainer.setOnDragListener(this);
        Log.d("Muse", "generateOptions: option size " + exerciseAnswers.size());
        llOptions = new ArrayList<>();
        for (int i = 0; i < exerciseAnswers.size(); i++) {
            int mOptionHeight = getResources().getDimensionPixelSize(R.dimen._52sdp);
            LinearLayout llOptionContainer = generatellOptionUI(this, 0, mOptionHeight, 1);
            final ExerciseAnswersViewModel answerVM = exerciseAnswers.get(i);
            llOptionContainer.setBackgroundResource(R.drawable.button_normal);
            llOptionContainer.setTag(R.string.EX_DRAG_N_DROP_OPTION_ANSWER, exerciseAnswers.get(i).getAnswer());
            // These tags go on the options area, not the option, so a drop back there reads type
            // "llOption" and restores the saved option params. The loop rewrites them on every
            // pass, so they hold the last option's params.
            llOptionsContainer.setTag(R.string.EX_DRAG_N_DROP_TAG_LAYOUT_TYPE, "llOption");
            llOptionsContainer.setTag(R.string.EX_DRAG_N_DROP_LAYOUT_PARAMS, llOptionContainer.getLayoutParams()); // saving same param of containers which will be used later for replacing
            // Index into the answer list as it was ordered here; checkObjectDroppedCondition uses
            // it to find the matching ExerciseAnswersViewModel.
            llOptionContainer.setTag(R.string.EX_DRAG_N_DROP_OPTION_INDEX, i);
            llOptionContainer.setTag(R.string.Categorization_ExerciseAnswerId, answerVM.getId());
            llOptionContainer.setTag(R.string.EX_DRAG_N_DROP_OPTION_SOUND, answerVM.getAudioPath());
            llOptionContainer.setOnTouchListener(this);
            llOptionContainer.setId(getResources().getInteger(R.integer.EX_DRAG_N_DROP_LLOPTION));
            llOptionContainer.setFocusable(true);
            setFocus(llOptionContainer);
            final String audioPath;
            // An option with only audio shows a sound button that plays its clip.
            if (answerVM.getAudioPath() != null && answerVM.getImagePath() == null && answerVM.getAnswer() == null) {
                audioPath = answerVM.getAudioPath();
                ImageView ivHelp = generateOptionSoundButton(answerVM);
                Log.d("MUSE", "getOptionSoundButton: AudioPath:" + audioPath);
                ivHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setAudio(audioPath);
                    }
                });
                llOptions.add(llOptionContainer);

                llOptionContainer.addView(ivHelp);
            }

            // An image option uses a zoom icon (weight 1) and the image (weight 2) within a weight
            // sum of 3.
            if (answerVM.getImagePath() != null) {
// add option image
                Log.d("MUSE", "generateOptions: option Image Path:" + answerVM.getImagePath());
                ImageView ivCross = new ImageView(this);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                p.weight = 1;
                ivCross.setLayoutParams(p);
                ivCross.setPadding(15, 15, 15, 15);
                ivCross.setImageResource(R.drawable.ic_zoom);
                String questionImagePath = answerVM.getImagePath();
                ivCross.setOnClickListener(v -> showImageInZoom(this, answerVM.getImagePath()));

                String optionImagePath = answerVM.getImagePath();
                ImageView ivOption = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 2;
                ivOption.setPadding(10, 10, 10, 10);
                ivOption.setLayoutParams(layoutParams);
                ImageLoad imageLoad = new ImageLoad(this);
                imageLoad.setImage(questionImagePath, ivOption); // set option image

                llOptionContainer.addView(ivCross);
                llOptionContainer.addView(ivOption);
                llOptionContainer.setWeightSum(3);
                llOptions.add(llOptionContainer);
            } else if (answerVM.getAnswer() != null && !answerVM.getAnswer().equals("-")) {
                String answer = answerVM.getAnswer();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;

                TextView tvOption = ExerciseUIUtils.generateTextView(answer, context, ExerciseUIUtils.getOptionTextSize(context),
                        params, R.color.colorChapterTitle, 4, Gravity.CENTER);
                tvOption.setLayoutParams(params);
                llOptionContainer.addView(tvOption);
                llOptions.add(llOptionContainer);
            }
            llOptionsContainer.addView(llOptionContainer);
        }
    }

    /**
     * Returns at most the first length characters, e.g. ("apple", 3) gives "app"; null or empty
     * input comes back as is.
     */
    public String getSafeSubstring(String s, int length) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        if (s.length() >= length) {
            return s.substring(0, length);
        }
        return s;
    }

    /**
     * Marks the option at selectedOption as pressed and selected and resets every other one.
     * llOptions must hold at least as many views as there are answers.
     */
    private void selectOption(ArrayList<LinearLayout> llOptions, int selectedOption, ArrayList<ExerciseAnswersViewModel> exerciseAnswers) {
        for (int i = 0; i < exerciseAnswers.size(); i++) {
            if (selectedOption == i) {
                llOptions.get(i).setBackgroundResource(R.drawable.button_pressed);
                exerciseAnswers.get(i).setSelected(true);
            } else {
                llOptions.get(i).setBackgroundResource(R.drawable.button_normal);
                exerciseAnswers.get(i).setSelected(false);
            }
        }
    }

    /**
     * The single path for moving an option, used by drags, D-pad selection and restoring stored
     * answers. The target's type tag decides between a drop back into the options area and a drop
     * into a blank.
     */
    private void checkObjectDroppedCondition(View target, View dropObject) {
        ViewGroup targetGroup = (ViewGroup) target;
        RelativeLayout.LayoutParams subViewParam1 = null;

        // Back in the options area the option gets its saved layout params again, its answer loses
        // selection and goes back to order 0, and the question is marked not selected.
        if (dropObject != null && target.getTag(R.string.EX_DRAG_N_DROP_TAG_LAYOUT_TYPE).equals("llOption")) {
            dropObject.setLayoutParams((LinearLayout.LayoutParams) target.getTag(R.string.EX_DRAG_N_DROP_LAYOUT_PARAMS));
            int optionsIndex = Integer.parseInt(dropObject.getTag(R.string.EX_DRAG_N_DROP_OPTION_INDEX).toString());
            ExerciseAnswersViewModel ansVM = exerciseViewModel.getExerciseQuestions().get(questionIndex).getExerciseAnswers().get(optionsIndex);
            ansVM.setSelected(null);
            ansVM.setSelectedAnswer(null);
            ansVM.setSelectedView(null);
            ansVM.setOrder(0);
            exerciseViewModel.getExerciseQuestions().get(questionIndex).setSelected(false);
        } else if (target.getTag(R.string.EX_DRAG_N_DROP_TAG_LAYOUT_TYPE).equals("llBlank")) {

            // More than one child alone does not prove the blank is filled, because in review the
            // status icon is also a child; the option id check confirms a visible option is there.
            if (targetGroup.getChildCount() > 1 && targetGroup.findViewById(getResources().getInteger(R.integer.EX_DRAG_N_DROP_LLOPTION)) != null && targetGroup.findViewById(getResources().getInteger(R.integer.EX_DRAG_N_DROP_LLOPTION)).getVisibility() == View.VISIBLE) {
                View chekView = targetGroup.findViewById(getResources().getInteger(R.integer.EX_DRAG_N_DROP_LLOPTION));
                //replace old view

                int optionsIndex = Integer.parseInt(chekView.getTag(R.string.EX_DRAG_N_DROP_OPTION_INDEX).toString());
                ExerciseAnswersViewModel ansVM = exerciseViewModel.getExerciseQuestions().get(questionIndex).getExerciseAnswers().get(optionsIndex);
                ansVM.setSelected(null);
                ansVM.setSelectedAnswer(null);
                ansVM.setSelectedView(null);
                ansVM.setOrder(0);
                Log.d("MUSE", "checkObjectDroppedCondition: 2 views");
                // The displaced option goes to the dragged option's current parent, so dropping
                // onto a filled blank swaps their places. Option params are restored only when
                // that parent carries them, as the options area does.
                ViewGroup viewGroup = (ViewGroup) dropObject.getParent();
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) viewGroup.getTag(R.string.EX_DRAG_N_DROP_LAYOUT_PARAMS);
                if (p != null)
                    chekView.setLayoutParams(p);
                if (chekView != null)
                targetGroup.removeView(chekView);
                viewGroup.addView(chekView);

            }

            // The option is fitted inside the blank: for a blank of 400 by 140 px whose line is
            // 350 px wide, it becomes 325 by 115 px.
            subViewParam1 = (RelativeLayout.LayoutParams) target.getTag(R.string.EX_DRAG_N_DROP_TAG2);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(subViewParam1.width, subViewParam1.height);
            params.width = ((RelativeLayout.LayoutParams) target.getTag(R.string.EX_DRAG_N_DROP_TAG_LINE_PARAM)).width - 25;
            params.height = subViewParam1.height - 25;

            params.setMarginStart(subViewParam1.getMarginStart());
            params.setMarginEnd(subViewParam1.getMarginEnd());
            params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            // This start margin of 10 replaces the one copied from the blank just above.
            params.setMarginStart(10);
            dropObject.setLayoutParams(params);

            int optionsIndex = Integer.parseInt(dropObject.getTag(R.string.EX_DRAG_N_DROP_OPTION_INDEX).toString());
            ExerciseAnswersViewModel ansVM = exerciseViewModel.getExerciseQuestions().get(questionIndex).getExerciseAnswers().get(optionsIndex);
            ansVM.setSelected(true);
            ansVM.setSelectedAnswer(dropObject.getTag(R.string.EX_DRAG_N_DROP_OPTION_ANSWER).toString());
            ansVM.setSelectedView(dropObject);
            // The blank's index tag becomes the answer's order, which checkIfAnswerCorrect
            // compares with the correct order.
            ansVM.setOrder(Integer.parseInt(target.getTag(R.string.EX_DRAG_N_DROP_LLBLANK_INDEX).toString()));
            exerciseViewModel.getExerciseQuestions().get(questionIndex).setSelected(true);

            if (btnRight != null)
                btnRight.requestFocus();
        }
        // The option is re-parented into the target last, after its params are set. A view without
        // a parent makes getParent() null, and the resulting exception is logged.
        try {
            if (dropObject != null) {
                ((ViewGroup) dropObject.getParent()).removeView(dropObject);
                targetGroup.addView(dropObject);
                moveToBack(targetGroup, dropObject);
            }
            Log.d("MUSE", "checkObjectDroppedCondition: Matched");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Logs the current question first so it is included in the saved list, then saves the list and
     * checks whether every question was attempted.
     */
    private void savePerformanceTrackingDb() {
        checkIfAnswerCorrect();
        ExerciseLogTracking.saveExercisePerformanceLog(this);
        Log.d("DRAG&DROP", "checkifQuesComp");
        checkIfAllQuestionsCompleted(exerciseViewModel);
        if (isAllQuestionsAttempted) {
            // When all questions were attempted, the last open (status 0) performance row for this
            // exercise and user is closed with a timestamp.
            List<ExercisePerformance> exercisePerformanceList = AppController.getDaoSession(this).getExercisePerformanceDao().queryBuilder().where(ExercisePerformanceDao.Properties.ExerciseId.eq(exerciseId),
                    ExercisePerformanceDao.Properties.ApplicationUserId.eq(applicationUserId), ExercisePerformanceDao.Properties.Status.eq(0)).list();
            Log.d("DRAG&DROP", "checkifQuesComp check");

            if (exercisePerformanceList != null && exercisePerformanceList.size() > 0) {
                Log.d("DRAG&DROP", "exercisePerformanceList");
                ExercisePerformance exercisePerformance = exercisePerformanceList.get(exercisePerformanceList.size() - 1);
                exercisePerformance.setStatus(true);
                exercisePerformance.setUpdatedDate(DateUtils.getCurrentDateTime("yyyy-MM-dd' 'HH:mm:ss.SSS"));
                AppController.getDaoSession(context).insertOrReplace(exercisePerformance);
            }
        }
        // Emptying the shared list keeps these entries out of any later exercise.
        ExerciseLogTracking.performanceLogList.clear();
    }

    /**
     * Replaces the shared log list with the stored logs of that attempt, ordered by question id,
     * and rebuilds on the chosen question. With no stored logs nothing changes.
     */
    private void fetchPreviousData(ExercisePerformance exercisePerformance) {

        ExerciseLogTracking.performanceLogList = AppController.getDaoSession(this).getExercisePerformanceLogDao().queryBuilder().
                where(ExercisePerformanceLogDao.Properties.ExercisePerformanceId.eq(exercisePerformance.getId())).
                orderAsc(ExercisePerformanceLogDao.Properties.ExerciseQuestionId).list();
        if (ExerciseLogTracking.performanceLogList.size() > 0) {
            int quesCount = ExerciseLogTracking.performanceLogList.size();
            // loadNextQuestion adds one, so review opens question 0. With 3 logs outside review
            // the index becomes 1 and the third question (index 2) opens; if quesCount - 2 is
            // already the last index, the result screen opens instead.
            if (ResultScreen.isReview)
                questionIndex = -1;
            else
                questionIndex = quesCount - 2;
            exerciseViewModel = ExerciseLogTracking.loadQuestionAndElapseTime(exerciseViewModel);
            loadNextQuestion(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Entering review loads the stored answers from the first question. A review that was
        // already on screen when the screen paused stays on the question that was shown.
        if (ResultScreen.isReview) {
            if (!isReviewShown)
                checkIfContinueExercise();
            isReviewShown = true;
            setToolBar();
        }
    }

    /**
     * The integer flags passed to getToolBar depend on ResultScreen.isReview except for the third,
     * fifth and sixth, which stay fixed.
     */
    private void setToolBar() {
        mToolbar = getToolBar(this, exerciseViewModel.getExerciseTitle(), (ResultScreen.isReview) ? 4 : 0, (ResultScreen.isReview) ? 4 : 0, 4, (ResultScreen.isReview) ? 0 : 4, 4, 4);
    }

    /**
     * Checks the last performance row the query returns for this exercise and user to decide
     * between review, resuming and a new attempt.
     */
    private void checkIfContinueExercise() {
        List<ExercisePerformance> exercisePerformanceList = AppController.getDaoSession(this).getExercisePerformanceDao().queryBuilder().
                where(ExercisePerformanceDao.Properties.ExerciseId.eq(exerciseId), ExercisePerformanceDao.Properties.ApplicationUserId.eq(applicationUserId)).list();
        if (exercisePerformanceList != null && exercisePerformanceList.size() > 0) {
            ExercisePerformance exercisePerformance = exercisePerformanceList.get(exercisePerformanceList.size() - 1);
            if (ResultScreen.isReview) { // to show response of exercise
                // Review shows the stored answers of that attempt.
                fetchPreviousData(exercisePerformance);
            } else if (exercisePerformance.getStatus() != null && !exercisePerformance.getStatus()) {
                exerciseAttemptDialog(exercisePerformance);
                ExerciseLogTracking.currentExercisePerformanceId = exercisePerformance.getId();
            } else if (exercisePerformance.getStatus() != null && exercisePerformance.getStatus()) {
                boolean isNewExercise = false;
                ExerciseLogTracking.saveExercisePerformanceInDb(exerciseId, applicationUserId, isNewExercise, context);
            }
        } else if (exercisePerformanceList == null || exercisePerformanceList.size() == 0) {
            boolean isNewExercise = false;
            ExerciseLogTracking.saveExercisePerformanceInDb(exerciseId, applicationUserId, isNewExercise, context);
        }
    }

    /**
     * Shows the resume dialog. Previous reloads the stored answers, New starts a fresh performance
     * record, and focus is placed inside the dialog for D-pad use.
     */
    private void exerciseAttemptDialog(ExercisePerformance exercisePerformance) {
        final Dialog dialog = showExerciseAttemptDialog(context);
        Button btnNew = dialog.findViewById(R.id.btn_new);
        Button btnPrevious = dialog.findViewById(R.id.btn_previous);
        btnPrevious.setOnClickListener(v -> {
            dialog.dismiss();
            fetchPreviousData(exercisePerformance);
        });
        btnNew.setOnClickListener(v -> {
            dialog.dismiss();
            boolean isNewExercise = false;
            ExerciseLogTracking.saveExercisePerformanceInDb(exerciseId, applicationUserId, isNewExercise, context);
        });
        setFocusOnChild(context, dialog.findViewById(R.id.cl_dialog_container));
    }
}
