/*
 * Runs a fill-in-the-blank exercise in which the learner spells each answer with on-screen letter
 * buttons instead of the system keyboard. onCreate loads the exercise from the database, builds
 * the current question with loadLayout, and checks for an earlier attempt that can be resumed or
 * reviewed. Letter taps go into the inputArray buffer, which is joined into the answer box and
 * mirrored in stConcatenated. The navigation buttons grade the typed text, move questionIndex and
 * rebuild the layout. Reaching the end of the exercise or pressing back writes a performance log
 * and marks the attempt complete once every question is attempted.
 */
package com.caltavo.muse.templates;

import android.app.Dialog;
import android.content.Context;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caltavo.muse.R;
import com.caltavo.muse.baseActivity.BaseExerciseActivity;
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
import com.caltavo.muse.utils.ProgressTracking;
import com.caltavo.muse.utils.UnderlinedTextView;
import com.caltavo.muse.viewModel.ExerciseAnswersViewModel;
import com.caltavo.muse.viewModel.ExerciseQuestionViewModel;
import com.caltavo.muse.viewModel.ExerciseViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressWarnings("ALL")
public class FillInTheBlankInputEnglish extends BaseExerciseActivity {

    /**
     * Holds the questions and answers. It is reassigned after every grading call and when earlier
     * answers are restored, so it always holds the latest graded state.
     */
    ExerciseViewModel exerciseViewModel;
    String applicationUserId;
    Context context;
    /**
     * Correct answer of the current question, set by loadLayout. Its length caps how many letters
     * can be typed.
     */
    String answer;
    EditText etAnswerInput;
    Toolbar mToolbar;
    /**
     * Position in the question list. It may drop to -1 on backward navigation, and loadLayout
     * resets that to 0.
     */
    int questionIndex = 0;
    /**
     * Static, so the player is shared by every instance of this screen and stays reachable from
     * onPause to be stopped.
     */
    private static MediaPlayer multiSoundPlayer;
    /**
     * True when a new sound may start. It is cleared while a clip plays and set again on
     * completion or pause, which stops clips from overlapping.
     */
    private boolean isSoundClicked = true;
    /**
     * One entry per typed letter. It is rebuilt from the saved answer each time a blank is
     * generated.
     */
    ArrayList<String> inputArray = new ArrayList<>();
    /**
     * Alternates on every caps tap, so taps alternate between passing true and false to
     * setCapOnButton.
     */
    private boolean isCap = true;
    private String buttonText = "";
    /**
     * Joined text of inputArray, kept in step with the answer box.
     */
    private String stConcatenated = "";
    /**
     * Makes sure the final question is saved only once, even if the forward button is tapped again
     * before the result screen opens.
     */
    boolean isClickedLastQuestion=false;
    Long exerciseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_in_the_blank_input_english);
        exerciseId = Helper.CURRENT_CONTENTID;
        context = this;
        // Must run before setToolBar and loadLayout, which read the exercise title and questions
        // from exerciseViewModel.
        dataFetchFromDb(exerciseId);
        setToolBar();
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setBackgroundBarAnimation(this, Helper.CURRENT_SUBJECTID);
        loadLayout();
        setSoftKeyBoardOffWhenActivityLaunch();
        isTablet();
        hideToolbarOnVisibleKeyboard(toolbar);
        // Set before checkIfContinueExercise, which looks up performance records by this user id.
        applicationUserId = Helper.getApplicationUserId(this);
        ProgressTracking.getCurrentTimeUsingCalendar(0);
        // Runs after the first loadLayout, so restoring a previous attempt can replace the
        // question that was just drawn.
        checkIfContinueExercise();
        setFocus();
        isClickedLastQuestion=false;
        setFabClickListener(this,mToolbar);
    }


    /**
     * Set hide property of toolbar according to review mode
     */
    private void setToolBar() {
        // In review mode the second and third toolbar items are hidden and the fourth is shown;
        // otherwise the reverse.
        mToolbar = getToolBar(this, exerciseViewModel.getExerciseTitle(), ResultScreen.isReview ? View.INVISIBLE : View.VISIBLE,
                ResultScreen.isReview ? View.INVISIBLE : View.VISIBLE, View.INVISIBLE, ResultScreen.isReview ? View.VISIBLE : View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    /*
    setting focus on keyboard rows
    * */
    private void setFocus() {
        // Keyboard rows at child indices 1 and 3 are the same rows the caps toggle changes.
        LinearLayout ll = findViewById(R.id.keyboard);
        View tr_1 = ll.getChildAt(1);
        View tr_3 = ll.getChildAt(3);
        setFocusKeyboardOnChild(this, (LinearLayout) tr_1);
        setFocusKeyboardOnChild(this, (LinearLayout) tr_3);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here and re-enabling sound means a clip cut off by leaving the screen can be
        // played again on return.
        if (multiSoundPlayer != null) {
            multiSoundPlayer.stop();
            isSoundClicked = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so in review mode the earlier attempt is loaded
        // and the toolbar set up a second time on launch.
        if (ResultScreen.isReview) {
            checkIfContinueExercise();
            setToolBar();
        }

    }

    public void onClickHint(View view) {
        // isFabOpen comes from the base activity. While the floating buttons are open, a tap on
        // this view toggles them instead of opening the challenge options.
        if (isFabOpen)
            setFloatingButtonVisibility(context, (ImageView) view, (FloatingActionButton) mToolbar.findViewById(R.id.fb_favorite),
                    (FloatingActionButton) mToolbar.findViewById(R.id.fb_report_issue));

        else
            showChallengeOptions(FillInTheBlankInputEnglish.this, getResources().getString(R.string.contentType_exercise),
                    getResources().getString(R.string.ex_type_fill_in_the_blanks_input_english), exerciseViewModel.getTopicId());

    }

    public void onClickRight(View view) {
        // Outside review mode the typed text is graded and stored before leaving the question, so
        // going back shows it again. In review mode stored answers are left unchanged.
        if (!ResultScreen.isReview)
            exerciseViewModel = checkIfAnswerCorrect(exerciseViewModel, etAnswerInput.getText().toString(), questionIndex);
        view.clearAnimation();
        loadNextQuestion(true);
    }


    public void onClickLeft(View view) {
        if (!ResultScreen.isReview)
            exerciseViewModel = checkIfAnswerCorrect(exerciseViewModel, etAnswerInput.getText().toString(), questionIndex);
        loadNextQuestion(false);
    }

    public void onClickCross(View view) {
        // Leaves for the result screen without grading or saving the current question.
        navigateToResultScreen(this, exerciseViewModel);
    }

    //capslock
    public void onClickCap(View view) {

        LinearLayout ll = findViewById(R.id.keyboard);
        View tr_1 = ll.getChildAt(1);
        View tr_3 = ll.getChildAt(3);

        // The first tap passes true, because isCap starts as true; the next passes false, and so
        // on.
        if (isCap) {

            setCapOnButton((LinearLayout) tr_1, true);
            setCapOnButton((LinearLayout) tr_3, true);

            isCap = false;
        } else {

            setCapOnButton((LinearLayout) tr_1, false);
            setCapOnButton((LinearLayout) tr_3, false);

            isCap = true;
        }
    }


    /**
     * Both directions report the current text to setNavigation before questionIndex changes, then
     * reset the letter buffer. generateLinearEditText later refills the buffer from the saved
     * answer.
     */
    private void loadNextQuestion(boolean isNext) {
        if (isNext) {
            setNavigation(exerciseViewModel, multiSoundPlayer, questionIndex, etAnswerInput.getText().toString(), true);
            inputArray = new ArrayList<>();

            // On the last question, forward saves (outside review, once) and opens the result
            // screen instead of moving the index.
            if (questionIndex == exerciseViewModel.getExerciseQuestions().size() - 1) {
                if (!ResultScreen.isReview && !isClickedLastQuestion) {
                    isClickedLastQuestion=true;
                    savePerformanceTrackingDb();
                }
                navigateToResultScreen(this, exerciseViewModel);
            } else {
                questionIndex += 1;
                loadLayout();
            }
        } else {
            setNavigation(exerciseViewModel, multiSoundPlayer, questionIndex, etAnswerInput.getText().toString(), false);
            // The previous question starts with an empty key buffer.
            inputArray = new ArrayList<>();
            // There is no lower bound here. From question 0 the index becomes -1, and loadLayout
            // treats that as 0.
            questionIndex -= 1;
            loadLayout();
        }
    }

    //Long press event of clear button
    private void setClearLongPress() {
        // loadLayout calls this on every rebuild, so the listener is simply replaced each time.
        // The handler clears the text, the mirror and the buffer together, and returning false
        // leaves the long press unconsumed.
        findViewById(R.id.btn_clear).setOnLongClickListener(view -> {
            stConcatenated = "";
            etAnswerInput.setText("");
            inputArray = new ArrayList<>();
            return false;
        });
    }

    //remove the last entered letter
    public void onClickClear(View view) {

        // Single-tap clear trims typed letters and a restored answer alike, as the key buffer
        // starts from the restored answer.
        if (etAnswerInput != null && inputArray.size() > 0) {
            // The size check above is required, because onClear removes the last buffer entry and
            // would throw on an empty list.
            stConcatenated = onClear(stConcatenated);
            etAnswerInput.setText(stConcatenated);
        }
    }

    /**
     * Drops the last character of the text and the last buffer entry. Example: "cat" with buffer
     * [c,a,t] becomes "ca" with [c,a]. The caller must make sure the buffer is not empty.
     */
    private String onClear(String stringQuesAnswer) {
        String stThroughButton = stringQuesAnswer;
        if (stringQuesAnswer != null && stringQuesAnswer.length() > 0) {
            stThroughButton = stringQuesAnswer.substring(0, stringQuesAnswer.length() - 1);
        }
        inputArray.remove(inputArray.size() - 1);
        return stThroughButton;
    }


    ///based on selected input animate right button
    public void onClickAlphabet(View view) {

        // The key's label is the letter added to the answer, so its case follows whatever the caps
        // toggle set on the button.
        buttonText = ((TextView) view).getText().toString();

        // Letters beyond the answer's length are ignored. Example: for answer "cat", a fourth tap
        // after "cat" adds nothing.
        if (inputArray.size() < getAnswerLength(answer)) {
            inputArray.add(buttonText);
            inputInEditText(etAnswerInput);

            // Animates the forward button after each accepted letter.
            Button button = findViewById(R.id.btnRightNav);
            Helper.animNavigation(context, button);

        }
    }


    /**
     * Rebuilds the whole text from the buffer rather than appending, so the box and stConcatenated
     * always match inputArray exactly.
     */
    private void inputInEditText(EditText etAnswerInput) {
        if (etAnswerInput != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < inputArray.size(); i++) {
                stringBuilder.append(inputArray.get(i));
            }
            etAnswerInput.setText(stringBuilder.toString());
            stConcatenated = stringBuilder.toString();
        }
    }


    private void hideToolbarOnVisibleKeyboard(Toolbar toolbar) {
        final View activityRootView = findViewById(R.id.cl_container);
        activityRootView
                .getViewTreeObserver().addOnGlobalLayoutListener(
                () -> {
                    Rect r = new Rect();
                    //r will be populated with the coordinates of your view that area still visible.
                    activityRootView.getWindowVisibleDisplayFrame(r);

                    // Height of the root view minus the visible window frame. Example: a root of
                    // 1920 px and a visible frame of 1100 px give 820, which hides the toolbar.
                    // The listener runs on every layout pass, so the toolbar comes back when the
                    // difference drops to 100 or below.
                    int heightDiff = activityRootView.getRootView()
                            .getHeight() - (r.bottom - r.top);
                    if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
                        toolbar.setVisibility(View.INVISIBLE);
                    } else {
                        toolbar.setVisibility(View.VISIBLE);
                    }
                });

    }


    private void dataFetchFromDb(Long exerciseId) {
        ExerciseDataFetcher exerciseDataFetcher = new ExerciseDataFetcher();
        exerciseViewModel = exerciseDataFetcher.getExercisesFromDb(this, exerciseId);
        // Fails right away with a NullPointerException if the exercise has no question list,
        // before any layout code indexes into it.
        Objects.requireNonNull(exerciseViewModel.getExerciseQuestions());

    }


    private LinearLayout generateContainer() {
        LinearLayout container = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Rows are left-aligned and vertically centred, so words and blanks on one row line up.
        container.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        container.setLayoutParams(layoutParams);
        return container;
    }

    private UnderlinedTextView generateTextView(String text) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        return ExerciseUIUtils.generateTextView(this,
                text, ExerciseUIUtils.getQuestionTextSize(this),
                layoutParams, context.getResources().getColor(R.color.colorWhite), 4, Gravity.CENTER);
    }

    /**
     * Builds one blank. Each call replaces etAnswerInput and resets the letter buffer, so with
     * several $ markers the last blank generated receives the typed letters.
     */
    private RelativeLayout generateLinearEditText(String textValue, List<ExerciseAnswersViewModel> exerciseAnswers, ExerciseQuestionViewModel exerciseQuestion) {
        RelativeLayout linearLayout = new RelativeLayout(this);
        linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        Log.d("Question", "generateQuestion: " + textValue);
        etAnswerInput = generateEditText();
        String loadAnswer = loadAnswer();
        // The saved answer is loaded into both the box and the buffer, so typing and clearing
        // continue from it. Example: a saved "do" gives the buffer [d,o].
        etAnswerInput.setText(loadAnswer);
        inputArray = new ArrayList<>();
        for (char c : loadAnswer.toCharArray()) {
            inputArray.add(String.valueOf(c));
        }
        stConcatenated = loadAnswer;
        etAnswerInput.setId(R.id.etaTextView);
        // Not clickable or focusable, so text can only come from the on-screen letter buttons.
        etAnswerInput.setClickable(false);
        etAnswerInput.setFocusable(false);
        etAnswerInput.setCursorVisible(true);
        etAnswerInput.setOnFocusChangeListener((view, hasFocus) -> {
            // Copies the box text into the first answer entry whenever its focus changes.
            exerciseAnswers.get(0).setSelectedAnswer(etAnswerInput.getText().toString());
            exerciseAnswers.get(0).getSelectedAnswer();
        });
        etAnswerInput.setOnClickListener(view -> {
        });
        linearLayout.addView(etAnswerInput);

        // Only in review mode is a result marker added next to the blank.
        if (ResultScreen.isReview)
            generateResultStatus(linearLayout, ResultScreen.isReview ? View.VISIBLE : View.INVISIBLE, exerciseQuestion);
        return linearLayout;
    }


    private void generateQuestion(ExerciseQuestionViewModel exerciseQuestion, LinearLayout ll_question_container) {

        String imagePath = exerciseQuestion.getImagePath();
        String audioPath = exerciseQuestion.getAudioPath();
        String instructionAudioPath = exerciseQuestion.getInstructionAudioPath();
        File audio = null;
        File exInstAudio = null;
        String question = exerciseQuestion.getQuestion();

        if (!TextUtils.isEmpty(audioPath))
            audio = new File(Helper.LOCAL_PATH, audioPath);
        if (!TextUtils.isEmpty(instructionAudioPath))
            exInstAudio = new File(Helper.LOCAL_PATH, instructionAudioPath);

        // The && stops early, so exists() is only called when exInstAudio was created from a
        // non-empty path.
        if (!TextUtils.isEmpty(instructionAudioPath) && exInstAudio.exists()) {
            setExQuestionInstructionAudioPath(instructionAudioPath);
        }

        File finalAudio = audio;
        // Padding "$" with spaces makes each blank a separate token after split. Adjacent spaces
        // also produce empty tokens, which get a trailing space like other words and become
        // one-space text views.
        question = question.replace("$", " $ ");
        String words[] = question.split(" ");
        // Row budget in characters. A word counts its length plus one trailing space, and a blank
        // counts the answer's length.
        int textLength = 40;

        // Minimum number of rows to create. Example: a 30-character question and the answer
        // "apple" give (30+1+5)/40+1 = 1 row. The loop keeps adding rows while words remain, and
        // also adds empty rows if fewer are needed.
        int lines = ((question + " " + answer).length() / textLength) + 1;
        String answers[] = new String[dollarCount(question)];
        // Every blank is given the same answer text. It is only used to measure how much width the
        // blank takes.
        for (int i = 0; i < dollarCount(question); i++) {
            answers[i] = answer;
        }
        int nextWordIndex = 0;
        int nextBlankIndex = 0;
        for (int j = 0; j < lines || nextWordIndex < words.length; j++) {
            LinearLayout ll = generateContainer();
            ll_question_container.addView(ll);
            String audioPathTemp = audioPath;
            File finalAudio1 = finalAudio;
            // Set again on every row with the same values, so tapping anywhere in the question
            // plays the question audio when its file exists.
            ll_question_container.setOnClickListener(view -> {
                if (!TextUtils.isEmpty(audioPathTemp) && finalAudio1.exists())
                    setAudio(audioPathTemp);
            });
            int spaceLength = 0;
            // nextWordIndex moves forward together with i. A break skips the increment, so the next
            // row starts with the word that did not fit.
            for (int i = nextWordIndex; i < words.length; i++, nextWordIndex++) {
                if (words[i].equals("$")) {
                    // A blank stays on the current row only if more than 5 characters of budget
                    // are left. Example: at 36 of 40 only 4 remain, so it starts a new row.
                    if (textLength - spaceLength > 5) {
                        ll.addView(generateLinearEditText(answers[nextBlankIndex], exerciseQuestion.getExerciseAnswers(), exerciseQuestion));
                        spaceLength = spaceLength + answers[nextBlankIndex].length();
                    } else {
                        ll = generateContainer();
                        ll_question_container.addView(ll);
                        ll.addView(generateLinearEditText(answers[nextBlankIndex], exerciseQuestion.getExerciseAnswers(), exerciseQuestion));
                        // spaceLength is not reset when a blank starts a new row, so the new row
                        // inherits the count from the previous one.
                        spaceLength = spaceLength + answers[nextBlankIndex].length();
                    }
                    nextBlankIndex++;
                } else {

                    // A word is placed only if it fits strictly under the budget, or if the row
                    // is still empty. The space appended to it is counted in the budget too.
                    if (words[i].length() + spaceLength < textLength || spaceLength == 0) {
                        words[i] = words[i] + ' ';
                        UnderlinedTextView tv = generateTextView(words[i]);
                        setUpForDictionaryWords(this, questionIndex, words[i], exerciseViewModel, tv);
                        ll.addView(tv);
                        spaceLength = spaceLength + words[i].length();
                    } else {
                        break;
                    }
                }
            }
        }

        int weightCount = 0;
        // The image gets weight 1 and the container a weight sum of 1, so it fills the space left
        // below the question rows.
        if (imagePath != null) {
            weightCount = 1;
            ImageView iv_exercise = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.setMargins(0, 20, 0, 0);
            layoutParams.weight = 1.0f;
            iv_exercise.setLayoutParams(layoutParams);
            ImageLoad imageLoad = new ImageLoad(this);
            imageLoad.setImage(imagePath, iv_exercise);
            iv_exercise.setOnClickListener((view) -> {
                showImageInZoom(FillInTheBlankInputEnglish.this, imagePath);
            });

            ll_question_container.addView(iv_exercise);
        }
        ll_question_container.setWeightSum(weightCount);

    }

    private int dollarCount(String question) {
        int count = 0;
        for (int i = 0; i < question.length(); i++) {
            if (question.charAt(i) == '$')
                count++;
        }
        return count;
    }

    private EditText generateEditText() {
        EditText etaTextView = new EditText(this);
        int h = 70;
        // Tablets get an 80dp-high box instead of 70dp.
        if (isTablet())
            h = 80;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, new ConvertDptoPx(this, h).dpToPx());
        layoutParams.setMargins(0, 0, 10, 0);
        etaTextView.setMinWidth(new ConvertDptoPx(this, 170).dpToPx());
        etaTextView.setGravity(Gravity.CENTER);
        etaTextView.setLayoutParams(layoutParams);
        // The input is limited to 140 characters; the letter buttons are separately capped at the
        // answer's length.
        etaTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
        etaTextView.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
        etaTextView.setBackground(getResources().getDrawable(R.drawable.shape_dash_boarder));
        etaTextView.setTextColor(context.getResources().getColor(R.color.colorWhite));
        etaTextView.setFocusable(true);
        etaTextView.setSelected(true);
        // Swaps between yellow and plain dashed borders to show which blank has focus.
        etaTextView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                etaTextView.setBackground(getResources().getDrawable(R.drawable.shape_dash_boarder_yellow));
            } else {
                etaTextView.setBackground(getResources().getDrawable(R.drawable.shape_dash_boarder));
            }
        });
        etaTextView.setOnKeyListener((v, keyCode, event) -> {
            // D-pad up leaves the answer box and moves focus to the toolbar's home icon; returning
            // true consumes the key.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                mToolbar.requestFocus();
                mToolbar.setFocusable(true);
                View view = mToolbar.findViewById(R.id.iv_home);
                view.requestFocus();
                return true;
            }
            return false;
        });
        Helper.setToolBarFocus(FillInTheBlankInputEnglish.this, mToolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            etaTextView.setLetterSpacing(0.02f);
        }
        etaTextView.setCompoundDrawables(null, null, getResources().getDrawable(R.drawable.tick), null);
        if (isTablet())
            etaTextView.setTextSize(36);
        else
            etaTextView.setTextSize(20);
        etaTextView.setTextColor(context.getResources().getColor(R.color.colorWhite));
        return etaTextView;
    }

    /**
     * Shows the speaker control and plays the instruction audio on tap. It is only called when the
     * instruction file exists.
     */
    private void setExQuestionInstructionAudioPath(String instructionAudioPath) {
        LinearLayout ll_instruction_audio = findViewById(R.id.ll_speaker);
        ll_instruction_audio.setVisibility(View.VISIBLE);
        ll_instruction_audio.bringToFront();
        ll_instruction_audio.setOnClickListener((view) -> {
            setAudio(instructionAudioPath);
        });
    }


    private void loadLayout() {
        // Undoes the -1 that backward navigation can leave from the first question.
        questionIndex = questionIndex == -1 ? 0 : questionIndex;
        ExerciseQuestionViewModel rightWords = exerciseViewModel.getExerciseQuestions().get(questionIndex);
        // Only the first answer entry of a question is used as the correct answer.
        answer = exerciseViewModel.getExerciseQuestions().get(questionIndex).getExerciseAnswers().get(0).getAnswer();
        LinearLayout ll_question_container = findViewById(R.id.ll_question_container);
        // The container is cleared before generateQuestion, otherwise rows from the previous
        // question would stay on screen.
        ll_question_container.removeAllViews();
        generateQuestion(rightWords, ll_question_container);
        if (questionIndex <= exerciseViewModel.getExerciseQuestions().size() - 1)
            setNavigation(exerciseViewModel, multiSoundPlayer, questionIndex, "", true);
        setClearLongPress();
    }

    private int getAnswerLength(String answer1) {
        return answer1.length();
    }

    private boolean isTablet() {
        return getResources().getBoolean(R.bool.isTablet);
    }

    private void setAudio(String audioPath) {

        // Ignores taps while a clip is playing. If playSound returns null, the flag stays true so
        // a later tap can try again.
        if (isSoundClicked) {
            multiSoundPlayer = new MediaPlayerUtil().playSound(this, audioPath, "exercise", false);
            if (multiSoundPlayer == null)
                return;
            isSoundClicked = false;
            multiSoundPlayer.setOnCompletionListener(mediaPlayer -> isSoundClicked = true);
        }
    }

    private String loadAnswer() {
        List<ExerciseQuestionViewModel> exerciseQuestions = exerciseViewModel.getExerciseQuestions();
        String loadedAnswer = exerciseQuestions.get(questionIndex).getExerciseAnswers().get(0).getSelectedAnswer();
        // Normalises null to "", so generateLinearEditText can iterate its characters safely.
        if (loadedAnswer == null || loadedAnswer.equals(""))
            return "";
        else
            return exerciseQuestions.get(questionIndex).getExerciseAnswers().get(0).getSelectedAnswer();
    }

    /*
    check if previous any attempt
    of exercise yes-previous attempt
    already attempted, or create else new entry in db
    * */
    private void checkIfContinueExercise() {
        // Fetches every performance record for this exercise and user; the last one in the list is
        // treated as the current attempt.
        List<ExercisePerformance> performanceList = AppController.getDaoSession(this).getExercisePerformanceDao().queryBuilder().where(ExercisePerformanceDao.Properties.ExerciseId.eq(exerciseId), ExercisePerformanceDao.Properties.ApplicationUserId.eq(applicationUserId)).list();
        if (performanceList != null && performanceList.size() > 0) {
            ExercisePerformance performance = performanceList.get(performanceList.size() - 1);
            // Review mode disables the keyboard and loads the saved answers from the first
            // question.
            if (ResultScreen.isReview) {
                enableDisableViewGroup((ViewGroup) findViewById(R.id.ll_keyboard_parent), false);
                fetchPreviousData(performance, true);
            } else {
                // Status false means an unfinished attempt: the user chooses to continue it or
                // start over, and its id becomes the current performance id. Status true starts a
                // new record. A null status leaves everything unchanged.
                if (performance.getStatus() != null && !performance.getStatus()) {
                    exerciseAttemptDialog(performance);
                    ExerciseLogTracking.currentExercisePerformanceId = performance.getId();
                } else if (performance.getStatus() != null && performance.getStatus()) {//if status true
                    ExerciseLogTracking.saveExercisePerformanceInDb(exerciseId, applicationUserId, false, this);
                }
            }
        } else if (performanceList == null || performanceList.size() == 0) {
            ExerciseLogTracking.saveExercisePerformanceInDb(exerciseId, applicationUserId, false, this);
        }
    }


    //dialog if any attempt of this contentexercise apear
    private void exerciseAttemptDialog(ExercisePerformance performance) {

        Dialog dialog = showExerciseAttemptDialog(context);
        // Continue resumes the stored attempt. Start over creates a new incomplete record, and the
        // questions already drawn stay as they are.
        dialog.findViewById(R.id.btn_previous).setOnClickListener(view -> {
            dialog.dismiss();
            fetchPreviousData(performance, false);
        });
        dialog.findViewById(R.id.btn_new).setOnClickListener(view -> {
            dialog.dismiss();
            ExerciseLogTracking.saveExercisePerformanceInDb(exerciseId, applicationUserId, false, this);
        });
        //override Dialog view for focus
        setFocusOnChild(context, (ViewGroup) dialog.findViewById(R.id.cl_dialog_container));
    }

    private void fetchPreviousData(ExercisePerformance performance, boolean isReview) {

        // Logs are sorted by question id, so their count points at the last question answered.
        List<ExercisePerformanceLog> listPerformanceLog = AppController.getDaoSession(this).getExercisePerformanceLogDao().queryBuilder().where(ExercisePerformanceLogDao.Properties.ExercisePerformanceId.eq(performance.getId())).orderAsc(ExercisePerformanceLogDao.Properties.ExerciseQuestionId).list();
        ExerciseLogTracking.performanceLogList = listPerformanceLog;
        if (listPerformanceLog.size() > 0) {
            int size = listPerformanceLog.size();
            // Example: three logs resume at index 2, the third question. A review always starts at
            // index 0. With no logs, nothing changes.
            questionIndex = isReview ? 0 : size - 1;
            exerciseViewModel = ExerciseLogTracking.loadQuestionAndElapseTime(exerciseViewModel);
            loadLayout();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first; outside review mode the current answer is still
        // graded and saved afterwards.
        super.onBackPressed();
        if (!ResultScreen.isReview)
            savePerformanceTrackingDb();
    }


    /*
    save the given answer of the current question in db
    and mark the exercise performance completed once all questions are attempted
    * */
    private void savePerformanceTrackingDb() {
        // Grades the text in the current blank first, so the log written below includes it.
        exerciseViewModel = checkIfAnswerCorrect(exerciseViewModel, etAnswerInput.getText().toString(), questionIndex);

        ExerciseLogTracking.saveExercisePerformanceLog(this);

        // isLastQuestion is passed on so the completion check knows whether this save comes from
        // the final question.
        boolean isLastQuestion = questionIndex == exerciseViewModel.getExerciseQuestions().size() - 1;

        checkIfAllQuestionsCompleted(exerciseViewModel, isLastQuestion);
        // isAllQuestionsAttempted is the inherited flag read right after
        // checkIfAllQuestionsCompleted. Only then is the latest incomplete record (status 0) for
        // this exercise and user marked complete, with the current time in millisecond format.
        if (isAllQuestionsAttempted) {//update Parent as soon as completed
            List<ExercisePerformance> listPerformance = AppController.getDaoSession(this).getExercisePerformanceDao().queryBuilder()
                    .where(ExercisePerformanceDao.Properties.ExerciseId.eq(exerciseId), ExercisePerformanceDao.Properties.ApplicationUserId.eq(applicationUserId), ExercisePerformanceDao.Properties.Status.eq(0)).list();
            if (listPerformance != null && listPerformance.size() > 0) {
                ExercisePerformance performance = listPerformance.get(listPerformance.size() - 1);
                performance.setStatus(true);
                performance.setUpdatedDate(DateUtils.getCurrentDateTime("yyyy-MM-dd' 'HH:mm:ss.SSS"));
                AppController.getDaoSession(context).insertOrReplace(performance);
            }
        }
    }

    private void createDotedBox() {
        Paint pnt = new Paint();
        pnt.setARGB(255, 0, 0, 0);  // alpha, r, g, b
        pnt.setStyle(Paint.Style.STROKE);
        // Dashes 10 px long with 20 px gaps, starting at phase 0.
        DashPathEffect dot3 = new DashPathEffect(new float[]{10, 20}, 0);
        pnt.setPathEffect(dot3);
    }

}
