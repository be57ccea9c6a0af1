/*
 * Runs a fill-in-the-blank math exercise one question at a time, typed on an on-screen keypad
 * instead of the system keyboard. loadLayout reads the current question's first answer, then
 * generateQuestion splits the text at '$' placeholders into rows of word views and answer boxes.
 * Keypad presses build up inputArray, which is joined into stConcatenated and shown in
 * editTextAnswerField, capped at the answer's length. The left and right buttons record the typed
 * text through the base class and reload the layout at the new questionIndex. At startup, saved
 * performance records decide between review mode, resuming an unfinished attempt, and starting a
 * new record, and finishing or going back writes the performance log.
 */
package com.caltavo.muse.templates;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.caltavo.muse.utils.MediaPlayerUtil;
import com.caltavo.muse.utils.ProgressTracking;
import com.caltavo.muse.utils.UnderlinedTextView;
import com.caltavo.muse.viewModel.ExerciseAnswersViewModel;
import com.caltavo.muse.viewModel.ExerciseQuestionViewModel;
import com.caltavo.muse.viewModel.ExerciseViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FillInTheBlankInputMath extends BaseExerciseActivity {
    String applicationUserId;
    Long exerciseId;
    ExerciseViewModel exerciseViewModel;
    /**
     * Correct answer text of the current question, set by loadLayout; its length caps both keypad
     * input and the answer box's LengthFilter.
     */
    private String answer;
    EditText editTextAnswerField;
    Context context;
    Toolbar mToolbar;
    /**
     * One entry per typed keypad character; rebuilt from any saved answer whenever an answer box
     * is created and emptied on forward navigation or a long press on clear.
     */
    ArrayList<String> inputArray = new ArrayList<>();
    /**
     * Keeps the last-question save in onClickRight from running more than once per onCreate.
     */
    boolean isClickedLastQuestion = false;
    private MediaPlayer mMultiSoundPlayer = null;
    /**
     * True when a new sound may start; set false while one plays and back to true on completion or
     * in onPause.
     */
    private boolean isSoundClicked = true;
    private String buttonText = "";
    /**
     * Joined form of inputArray; this is the text shown in the answer box and the text compared
     * against the answer.
     */
    private String stConcatenated = "";
    private int questionIndex = 0;
    private byte correctAnswerCount = 0;
    private boolean isDictionary = false;

    /**
     * Goes straight to the result screen without saving a performance log first.
     */
    public void onClickCross(View view) {
        navigateToResultScreen(this, exerciseViewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the exercise must be fetched before the toolbar and layout read it, and
        // applicationUserId must be set before checkIfContinueExercise queries with it.
        super.onCreate(savedInstanceState);
        setSoftKeyBoardOffWhenActivityLaunch();
        setContentView(R.layout.activity_fill_in_the_blank_input_math);
        context = this;
        exerciseId = Helper.CURRENT_CONTENTID;
        dataFetchFromDb(exerciseId);
        setToolBar();

        setBackgroundBarAnimation(this, Helper.CURRENT_SUBJECTID);
        Boolean isInstructionsExist = false;
        if (exerciseViewModel.getInstruction() != null || exerciseViewModel.getInstructionSoundPath() != null) {
            isInstructionsExist = true;
        }
        // Draws the first question now; checkIfContinueExercise may redraw at another index when
        // earlier answers are restored.
        loadLayout();
        isTablet();
        applicationUserId = Helper.getApplicationUserId(this);
        ProgressTracking.getCurrentTimeUsingCalendar(0);
        checkIfContinueExercise();
        setFocus();
        isClickedLastQuestion = false;
        setFabClickListener(this, mToolbar);
    }

    /**
     * Gives focus to the first row of the keypad so D-pad and key navigation start on the keypad.
     */
    private void setFocus() {
        LinearLayout btn_container = findViewById(R.id.keyboard);
        LinearLayout child = (LinearLayout) btn_container.getChildAt(0);
        setFocusKeyboardOnChild(this, child);
    }

    private void setToolBar() {
        // In review mode the first two toolbar items are hidden and the fourth is shown; otherwise
        // the reverse. A NullPointerException here is only printed and leaves mToolbar unchanged.
        try {
            mToolbar = getToolBar(this, exerciseViewModel.getExerciseTitle(), ResultScreen.isReview ? View.INVISIBLE : View.VISIBLE, ResultScreen.isReview ? View.INVISIBLE : View.VISIBLE, View.INVISIBLE, ResultScreen.isReview ? View.VISIBLE : View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the player does not trigger its completion listener, so the sound flag is reset
        // here to let a sound play again after resuming.
        if (mMultiSoundPlayer != null) {
            mMultiSoundPlayer.stop();
            isSoundClicked = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In review mode, restored answers and the toolbar are reloaded each time the screen comes
        // back.
        if (ResultScreen.isReview) {
            checkIfContinueExercise();
            setToolBar();
        }
    }

    /**
     * The button's label is the character added. For an answer "125", three presses fill the box
     * and a fourth is ignored because inputArray already holds three entries.
     */
    public void onClickKeyboard(View view) {
        buttonText = ((Button) view).getText().toString();
        if (inputArray.size() < getAnswerLength(answer)) {
            inputArray.add(buttonText);
            inputInEditText(editTextAnswerField);
        }
    }

    public void onClickClear(View view) {
        // The size check keeps onClear from removing from an empty inputArray.
        if (editTextAnswerField != null) {
            if (inputArray.size() > 0) {
                stConcatenated = onClear(stConcatenated);
                editTextAnswerField.setText(stConcatenated);
            }

        }
    }

    public void onClickDot(View view) {
        // Only one decimal point is allowed
        if (!stConcatenated.contains(".")) {
            // The dot then goes through the same length check as the digit keys and counts toward
            // the answer length.
            onClickKeyboard(view);
        }
    }

    public void onClickHint(View view) {

        // While the floating action menu is open, a tap closes it through the favorite and report
        // buttons; otherwise the challenge options for this topic are shown.
        if (isFabOpen) {
            setFloatingButtonVisibility(context, (ImageView) view, (FloatingActionButton) mToolbar.findViewById(R.id.fb_favorite), (FloatingActionButton) mToolbar.findViewById(R.id.fb_report_issue));
        } else {
            showChallengeOptions(this, getResources().getString(R.string.contentType_exercise), getResources().getString(R.string.ex_type_fill_in_the_blanks_input), exerciseViewModel.getTopicId());
        }
    }

    private void dataFetchFromDb(Long exerciseId) {
        ExerciseDataFetcher obj_dataFetcher = new ExerciseDataFetcher();
        exerciseViewModel = obj_dataFetcher.getExercisesFromDb(this, exerciseId);
    }

    /**
     * One row of the question: a centered, wrap-content horizontal container that takes word views
     * and answer boxes.
     */
    private LinearLayout generateContainer() {
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setLayoutParams(layoutParams);

        return linearLayout;
    }

    /**
     * Builds one white, centered word view at question text size; its underline colour is set to
     * transparent so no underline shows.
     */
    private UnderlinedTextView generateTextView(String value, int k) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        UnderlinedTextView underlinedTextView = ExerciseUIUtils.generateTextView(FillInTheBlankInputMath.this,
                value,
                ExerciseUIUtils.getQuestionTextSize(FillInTheBlankInputMath.this),
                layoutParams,
                context.getResources().getColor(
                        R.color.colorWhite
                ), View.INVISIBLE, Gravity.CENTER);
        underlinedTextView.findViewById(getResources().getIdentifier("textView" + k, "id", getPackageName()));
        underlinedTextView.setUnderLineColor(getResources().getColor(R.color.transparent));
        return underlinedTextView;

    }

    /**
     * Wraps an answer box and its result-status view in a RelativeLayout. Each call prefills the
     * box from the saved selected answer and rebuilds inputArray and stConcatenated from it, so
     * keypad input continues where it stopped: a saved "3.5" gives inputArray ["3", ".", "5"].
     * With several blanks, the last box built becomes editTextAnswerField.
     */
    private RelativeLayout generateLinearEditText(String answer, List<ExerciseAnswersViewModel> exerciseAnswcompleteIcon, ExerciseQuestionViewModel exerciseQuestion) {

        RelativeLayout linearLayout = new RelativeLayout(FillInTheBlankInputMath.this);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);


        EditText et = generateEditText();
        et.setId(R.id.etaTextView);
        String loadAnswer = loadAnswer();
        et.setText(loadAnswer);
        inputArray = new ArrayList<>();
        for (char c : loadAnswer.toCharArray()) {
            inputArray.add(String.valueOf(c));
        }
        stConcatenated = loadAnswer;

        linearLayout.getMeasuredWidth();
        editTextAnswerField = et;
        // When focus changes, the box text is copied into the first answer's selected answer, but
        // only for questions after the first.
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (questionIndex > 0) {
                    exerciseAnswcompleteIcon.get(0).setSelectedAnswer(et.getText().toString());
                }
            }
        });
        linearLayout.addView(et);
        // Measuring with unspecified constraints gives the box's natural width; the wrapper is set
        // 50 pixels wider than that.
        et.measure(0, 0);
        layoutParams.width = et.getMeasuredWidth() + 50;
        // The right/wrong status view is visible only in review mode.
        generateResultStatus(linearLayout, ResultScreen.isReview ? View.VISIBLE : View.INVISIBLE, exerciseQuestion);

        linearLayout.setGravity(Gravity.END);
        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    /**
     * Lays out a question into rows of about 40 characters each. Every '$' token becomes an answer
     * box and every other token becomes a word view. Tapping the question area plays its audio,
     * and an instruction audio file that exists on disk turns on the speaker button.
     */
    private void generateQuestion(final ExerciseQuestionViewModel exerciseQuestion, LinearLayout questionParent) {

        String imagePath = exerciseQuestion.getImagePath();
        String path = exerciseQuestion.getAudioPath();
        final String instructionPath = exerciseQuestion.getInstructionAudioPath();
        String inputQuestion = exerciseQuestion.getQuestion();


        // file stays null when there is no audio path; the click handler tests the path first, so
        // it only reaches file.exists() when the file was created.
        final File file = !TextUtils.isEmpty(path) ? new File(Helper.LOCAL_PATH, path) : null;


        File instruction = null;
        if (!TextUtils.isEmpty(instructionPath)) {
            instruction = new File(Helper.LOCAL_PATH, instructionPath);
        }
        // A question without a placeholder gets one blank appended at the end, so there is always
        // at least one answer box.
        if (!inputQuestion.contains("$")) {
            inputQuestion = inputQuestion + "$";
        }
        if (!TextUtils.isEmpty(instructionPath)) {

            if (instruction.exists()) {
                setExQuestionInstructionAudioPath(instructionPath);
            }
        }


        // Padding '$' with spaces makes it a token of its own after splitting: "2+3=$" becomes
        // "2+3= $ ", which splits into ["2+3=", "$"]. Double spaces give empty tokens, which
        // become single-space word views.
        String replaced = inputQuestion.replace("$", " $ ");
        //Splitting the question into an array of words
        String[] words = replaced.split(" ");
        String q_a = replaced + " " + answer;
        //Estimating the number of lines (assuming each line will contain only 40 characters)
        int answerLines = q_a.length() / 40 + 1;
        //Every blank takes the same answer

        String[] ans = new String[dollarCount(replaced)];

        for (int j = 0; j < dollarCount(replaced); j++) {
            ans[j] = answer;
        }


        int x = 0, y = 0;
        // A new row is made on each pass while fewer than answerLines rows exist or words remain,
        // so a short question can end with empty rows. x and y carry over between rows, so each
        // word and blank is placed once.
        for (int j = 0; j < answerLines || x < words.length; j++) {
            LinearLayout questionParnet = generateContainer();
            questionParent.addView(questionParnet);

            // The same listener is set on the whole question container on each pass; taps anywhere
            // in it play the question audio once the file exists.
            questionParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(path) && file.exists()) {
                        setAudio(path);
                    }

                }
            });


            int current = 0;
            for (; x < words.length; x++) {

                if (words[x].equals("$")) {
                    // A blank stays in the current row when more than 5 of the 40 character slots
                    // remain; with current at 36 only 4 remain, so the blank opens a new row. The
                    // row width counts the answer's length, not the box's on-screen size.
                    if (40 - current > 5) {
                        questionParnet.addView(generateLinearEditText(ans[y], exerciseQuestion.getExerciseAnswers(), exerciseQuestion));
                        current += ans[y].length();
                        y++;
                    } else {
                        questionParnet = generateContainer();
                        questionParent.addView(questionParnet);

                        questionParnet.addView(generateLinearEditText(ans[y], exerciseQuestion.getExerciseAnswers(), exerciseQuestion));
                        current += ans[y].length();
                        y++;
                    }
                    continue;
                }
                UnderlinedTextView textView = null;
                // A word that would reach 40 characters ends this row, unless the row is still
                // empty, and stays at index x for the next row. The trailing space is added before
                // the width is counted, so it counts toward the 40.
                if (current == 0 || current + words[x].length() < 40) {
                    words[x] += " ";
                    textView = generateTextView(words[x], x);
                    setUpForDictionaryWords(this, questionIndex, words[x], exerciseViewModel, textView);
                    questionParnet.addView(textView);
                    current = current + words[x].length();
                } else {
                    break;
                }
            }
        }

        // An image is shown only when the question has an image path; tapping it opens a zoomed
        // view.
        if (imagePath == null) {

        } else {

            ImageView questionIv = generateQuestionIv(this, imagePath, inputQuestion, null);
            LinearLayout linearLayout5 = findViewById(R.id.ll_image_container);
            linearLayout5.addView(questionIv);
            questionIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showImageInZoom(FillInTheBlankInputMath.this, imagePath);

                }
            });
        }
    }

    /**
     * Counts '$' characters; padding with spaces does not change the count, so it equals the
     * number of '$' tokens after splitting.
     */
    private int dollarCount(String question) {
        int dollarcount = 0;
        for (int i = 0; i < question.length(); i++) {

            if (question.charAt(i) == '$') {
                dollarcount++;
            }
        }
        return dollarcount;
    }

    /**
     * Builds the answer box: 70 dp high with a 150 dp minimum width on phones, and 90 dp and 200
     * dp on tablets. Its LengthFilter uses the answer length. It is neither focusable nor
     * clickable, so the system keyboard does not open and text arrives only through the keypad
     * handlers.
     */
    private EditText generateEditText() {

        EditText editText = new EditText(this);
        int height = 70;
        if (isTablet())
            height = 90;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, new ConvertDptoPx(FillInTheBlankInputMath.this, height).dpToPx());
        if (isTablet()) {
            editText.setMinWidth(new ConvertDptoPx(FillInTheBlankInputMath.this, 200).dpToPx());

        } else {
            editText.setMinWidth(new ConvertDptoPx(FillInTheBlankInputMath.this, 150).dpToPx());
        }
        editText.setGravity(Gravity.CENTER);
        editText.setLayoutParams(layoutParams);

        editText.setPadding(10, 0, 10, 5);
        int answerLength = getAnswerLength(answer);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(answerLength)});
        editText.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
        editText.setBackground(getResources().getDrawable(R.drawable.shape_dash_boarder));
        editText.setTextColor(context.getResources().getColor(
                R.color.colorWhite
        ));
        editText.setFocusable(false);
        editText.setClickable(false);
        editText.setFocusableInTouchMode(false);
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // D-pad up moves focus from the answer box to the toolbar's home icon and consumes
                // the key; other keys pass through.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        mToolbar.requestFocus();
                        mToolbar.setFocusable(true);
                        mToolbar.findViewById(R.id.iv_home).requestFocus();

                        return true;

                }

                return false;
            }
        });
        Helper.setToolBarFocus(this, mToolbar);
        // Letter spacing is only available from Lollipop on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editText.setLetterSpacing((float) 0.02);
        }


        editText.setTextSize(ExerciseUIUtils.getQuestionTextSize(this));
        editText.setTextColor(context.getResources().getColor(
                R.color.colorWhite
        ));
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Losing focus hides the soft keyboard again.
                if (!hasFocus) {
                    setSoftKeyBoardOffWhenActivityLaunch();
                }
            }
        });

        return editText;
    }

    /**
     * Shows the speaker button and makes it play the instruction audio, subject to the
     * one-sound-at-a-time rule in setAudio.
     */
    private void setExQuestionInstructionAudioPath(String path) {

        LinearLayout ll_speaker = findViewById(R.id.ll_speaker);
        ll_speaker.setVisibility(View.VISIBLE);
        final String instructionPath = path;
        ll_speaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAudio(instructionPath);
            }
        });
    }

    private void loadLayout() {
        try {
            // Going left from the first question leaves -1 here; this maps it back to 0.
            questionIndex = questionIndex == -1 ? 0 : questionIndex;
            List<ExerciseQuestionViewModel> exerciseQuestionViewModelList = exerciseViewModel.getExerciseQuestions();
            // An index past the end, or a question with no answers, throws before the containers
            // are cleared; the exception is caught below and the previous question stays on
            // screen.
            ExerciseQuestionViewModel exerciseQuestion = exerciseQuestionViewModelList.get(questionIndex);
            ExerciseQuestionViewModel exerciseQuestionViewModel = exerciseQuestionViewModelList.get(questionIndex);
            List<ExerciseAnswersViewModel> exerciseAnswerse = exerciseQuestionViewModel.getExerciseAnswers();
            ExerciseAnswersViewModel viewModel = exerciseAnswerse.get(0);
            answer = viewModel.getAnswer();
            LinearLayout linearLayout = findViewById(R.id.ll_question_container);
            // Both containers are emptied before rebuilding so rows and images from the previous
            // question do not pile up.
            linearLayout.removeAllViews();
            LinearLayout linearLayout5 = findViewById(R.id.ll_image_container);
            linearLayout5.removeAllViews();
            generateQuestion(exerciseQuestion, linearLayout);
            if (questionIndex <= exerciseQuestionViewModelList.size() - 1) {
                setNavigation(exerciseViewModel, mMultiSoundPlayer, questionIndex, "", true);

            }
            // The long-press listener is registered again on every load; each registration
            // replaces the previous one.
            setClearLongPress();
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
    }


    private int getAnswerLength(String answer) {
        int length = answer.length();

        return length;
    }

    private boolean isTablet() {
        return getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * Only one sound plays at a time: taps are ignored while the flag is false. If playSound
     * returns null the flag stays true, so the next tap tries again.
     */
    private void setAudio(String path) {
        if (isSoundClicked) {
            mMultiSoundPlayer = new MediaPlayerUtil().playSound(FillInTheBlankInputMath.this, path, "exercise", false);
            if (mMultiSoundPlayer == null)
                return;
            isSoundClicked = false;
            mMultiSoundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    isSoundClicked = true;
                }
            });

        }

    }

    /**
     * Returns the saved selected answer for the first answer of the current question, or an empty
     * string when none is stored.
     */
    private String loadAnswer() {
        List<ExerciseQuestionViewModel> exerciseQuestionViewModelList = exerciseViewModel.getExerciseQuestions();
        ExerciseQuestionViewModel exerciseQuestionViewModel = exerciseQuestionViewModelList.get(questionIndex);
        List<ExerciseAnswersViewModel> exerciseAnswerse = exerciseQuestionViewModel.getExerciseAnswers();

        if (exerciseAnswerse.get(0).getSelectedAnswer() != null) {
            return exerciseAnswerse.get(0).getSelectedAnswer();
        }
        return "";
    }

    private void checkIfAnswerCorrect() {
        final String selectedAnswer = stConcatenated;
        List<ExerciseQuestionViewModel> exerciseQuestionViewModelList = exerciseViewModel.getExerciseQuestions();
        ExerciseQuestionViewModel exerciseQuestionViewModel = exerciseQuestionViewModelList.get(questionIndex);
        List<ExerciseAnswersViewModel> exerciseAnswerse = exerciseQuestionViewModel.getExerciseAnswers();
        ExerciseAnswersViewModel viewModel = exerciseAnswerse.get(0);
        // Commas are dropped and spaces trimmed from the stored answer, so "1,250" matches typed
        // "1250". Empty input is never counted as correct.
        final String correctAnswer = viewModel.getAnswer().replace(",", "").trim();
        if (stConcatenated != null && !stConcatenated.isEmpty()) {
            if (correctAnswer.equals(selectedAnswer)) {
                correctAnswerCount++;
            }
        }
    }

    /**
     * The whole string is rebuilt from inputArray on each keypress rather than appended, so
     * inputArray and the shown text stay in step; the right navigation button is then animated.
     */
    private void inputInEditText(EditText edittext) {
        StringBuilder stringBuilder;
        if (edittext != null) {
            stringBuilder = new StringBuilder();
            for (int i = 0; i < inputArray.size(); i++) {
                stringBuilder.append(inputArray.get(i));
            }
            stConcatenated = stringBuilder.toString();
            edittext.setText(stConcatenated);
            Button navigationButton = findViewById(R.id.btnRightNav);
            Helper.animNavigation(context, navigationButton);
        }
    }

    /**
     * Drops the last character of the string and the last inputArray entry together. Callers must
     * make sure inputArray is not empty, because remove(-1) throws.
     */
    private String onClear(String defaultString) {
        if (defaultString != null) {
            if (defaultString.length() > 0)
                defaultString = defaultString.substring(0, defaultString.length() - 1);

        }
        inputArray.remove(inputArray.size() - 1);
        return defaultString;
    }

    /**
     * Stores the current typed text as the selected answer of the question's first answer.
     */
    private void setAnswerIntoAnswerViewModel() {
        List<ExerciseQuestionViewModel> exerciseQuestionViewModelList = exerciseViewModel.getExerciseQuestions();
        ExerciseQuestionViewModel exerciseQuestionViewModel = exerciseQuestionViewModelList.get(questionIndex);
        List<ExerciseAnswersViewModel> exerciseAnswerse = exerciseQuestionViewModel.getExerciseAnswers();
        ExerciseAnswersViewModel viewModel = exerciseAnswerse.get(0);
        viewModel.setSelectedAnswer(stConcatenated);
    }

    /**
     * A long press on clear empties the string, the box and inputArray and re-enables the dot key.
     * Returning false leaves the long press unconsumed, so the normal clear click may also run; it
     * then finds inputArray empty and does nothing.
     */
    private void setClearLongPress() {
        View clear_button = findViewById(R.id.btn_clear);
        clear_button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                stConcatenated = "";
                editTextAnswerField.setText("");
                inputArray = new ArrayList<String>();
                findViewById(R.id.btn_dot).setEnabled(true);
                return false;
            }
        });
    }

    /**
     * Records the typed text as a forward move and resets keypad state for the next question. On
     * the last question it saves once, outside review, and opens the results; otherwise it
     * advances and redraws.
     */
    public void onClickRight(View view) {

        if (editTextAnswerField != null) {
            this.checkIfAnswerCorrect(exerciseViewModel, editTextAnswerField.getText().toString(), questionIndex);
            setNavigation(exerciseViewModel, mMultiSoundPlayer, questionIndex, editTextAnswerField.getText().toString(), true);

            inputArray = new ArrayList<>();
            stConcatenated = "";
        }
        if (questionIndex == exerciseViewModel.getExerciseQuestions().size() - 1) {
            if (!ResultScreen.isReview && !isClickedLastQuestion) {
                isClickedLastQuestion = true;
                savePerformanceTrackingDb();
            }
            navigateToResultScreen(this, exerciseViewModel);
            view.clearAnimation();
        } else {
            view.clearAnimation();
            questionIndex++;
            loadLayout();
        }

    }

    /**
     * Records the typed text as a backward move; at the first question the index becomes -1 and
     * loadLayout maps it back to 0.
     */
    public void onClickLeft(View view) {

        this.checkIfAnswerCorrect(exerciseViewModel, editTextAnswerField.getText().toString(), questionIndex);
        setNavigation(exerciseViewModel, mMultiSoundPlayer, questionIndex, editTextAnswerField.getText().toString(), false);

        questionIndex--;
        loadLayout();
    }

    /**
     * Looks up this user's records for this exercise and uses the last one in the returned list.
     * In review mode answers are restored read-only; an unfinished record offers resume or
     * restart; a finished record, or none at all, starts a new record.
     */
    private void checkIfContinueExercise() {
        List<ExercisePerformance> exercisePerformances = AppController
                .getDaoSession(FillInTheBlankInputMath.this)
                .getExercisePerformanceDao().queryBuilder()
                .where(ExercisePerformanceDao.Properties.ExerciseId.eq(exerciseId),
                        ExercisePerformanceDao.Properties.ApplicationUserId.eq(applicationUserId)).list();

        if (exercisePerformances != null && exercisePerformances.size() > 0) {
            ExercisePerformance exercisePerformance = exercisePerformances.get(exercisePerformances.size() - 1);
            if (ResultScreen.isReview) {

                // In review mode the whole keypad is disabled so answers cannot be changed.
                ViewGroup viewGroup = findViewById(R.id.ll_keyboard_parent);
                enableDisableViewGroup(viewGroup, false);

                fetchPreviousData(exercisePerformance, true);
            } else if (exercisePerformance.getStatus() != null && !exercisePerformance.getStatus()) {
                //exercise status false i.e not completed
                exerciseAttemptDialog(exercisePerformance);
                ExerciseLogTracking.currentExercisePerformanceId = exercisePerformance.getId();
            } else if (exercisePerformance.getStatus() != null && exercisePerformance.getStatus()) {
                //exercise status true i.e completed, so enter new data

                ExerciseLogTracking.saveExercisePerformanceInDb(exerciseId, applicationUserId, false, this);

            }
        } else if (exercisePerformances == null || exercisePerformances.size() == 0) {
            //save new entry

            ExerciseLogTracking.saveExercisePerformanceInDb(exerciseId, applicationUserId, false, this);

        }
    }

    /**
     * Loads the logs of one performance record in question-id order and shares them through
     * ExerciseLogTracking. Review starts at the first question, and resuming starts at the
     * question of the last log: three logs give index 2. With no logs nothing changes.
     */
    private void fetchPreviousData(ExercisePerformance exercisePerformance, boolean isValueZero) {
        List<ExercisePerformanceLog> exercisePerformanceLogs = AppController
                .getDaoSession(FillInTheBlankInputMath.this)
                .getExercisePerformanceLogDao().queryBuilder()
                .where(ExercisePerformanceLogDao.Properties.ExercisePerformanceId.eq(exercisePerformance.getId()))
                .orderAsc(ExercisePerformanceLogDao.Properties.ExerciseQuestionId).list();
        ExerciseLogTracking.performanceLogList = exercisePerformanceLogs;
        if (exercisePerformanceLogs.size() > 0) {
            int size = exercisePerformanceLogs.size();

            questionIndex = isValueZero ? 0 : size - 1;
            exerciseViewModel = ExerciseLogTracking.loadQuestionAndElapseTime(exerciseViewModel);
            loadLayout();
        }
    }

    /**
     * "Previous" restores the unfinished attempt at its last question; "new" starts a fresh record
     * and redraws the current question.
     */
    private void exerciseAttemptDialog(final ExercisePerformance exercisePerformance) {
        final Dialog dialog = showExerciseAttemptDialog(FillInTheBlankInputMath.this);
        dialog.findViewById(R.id.btn_previous).setOnClickListener(v -> {
            dialog.dismiss();
            fetchPreviousData(exercisePerformance, false);
        });

        dialog.findViewById(R.id.btn_new).setOnClickListener(v -> {
            dialog.dismiss();
            ExerciseLogTracking.saveExercisePerformanceInDb(exerciseId, applicationUserId, false, FillInTheBlankInputMath.this);
            loadLayout();
        });
        ViewGroup group = dialog.findViewById(R.id.cl_dialog_container);
        setFocusOnChild(FillInTheBlankInputMath.this, group);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Outside review, the log is saved after the default back handling.
        super.onBackPressed();
        if (!ResultScreen.isReview) {
            savePerformanceTrackingDb();
        }
    }

    /**
     * Records the current answer, writes the performance log, and once every question has been
     * attempted marks the latest record still at status 0 as completed with the current timestamp.
     */
    private void savePerformanceTrackingDb() {
        this.checkIfAnswerCorrect(exerciseViewModel, editTextAnswerField.getText().toString(), this.questionIndex);

        ExerciseLogTracking.saveExercisePerformanceLog(this);
        int loadedIndex = questionIndex;
        int size = exerciseViewModel.getExerciseQuestions().size() - 1;
        checkIfAllQuestionsCompleted(exerciseViewModel);
        if (isAllQuestionsAttempted) {
            List<ExercisePerformance> exercisePerformances = AppController
                    .getDaoSession(FillInTheBlankInputMath.this)
                    .getExercisePerformanceDao().queryBuilder()
                    .where(ExercisePerformanceDao.Properties.ExerciseId.eq(exerciseId),
                            ExercisePerformanceDao.Properties.ApplicationUserId.eq(applicationUserId), ExercisePerformanceDao.Properties.Status.eq(0)).list();
            if (exercisePerformances != null && exercisePerformances.size() > 0) {
                ExercisePerformance exercisePerformance = exercisePerformances.get(exercisePerformances.size() - 1);
                exercisePerformance.setStatus(true);
                exercisePerformance.setUpdatedDate(DateUtils.getCurrentDateTime("yyyy-MM-dd' 'HH:mm:ss.SSS"));
                AppController.getDaoSession(context).insertOrReplace(exercisePerformance);
            }
        }
    }

    /**
     * Holder pairing a dialog with a word, with plain getters and setters.
     */
    private class AsyncParam {
        Dialog dialog;
        String word;

        public Dialog getDialog() {
            return dialog;
        }

        public void setDialog(Dialog dialog) {
            this.dialog = dialog;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
