/*
 * Runs a multiple-choice exercise screen. It loads the exercise for Helper.CURRENT_CONTENTID and
 * builds one question at a time into the question and option containers, and the user picks
 * options by touch or by D-pad keys. generateLayout rebuilds both containers from questionIndex,
 * and loadQuestionAndOptions sets isMultiSelect before generateOptions and selectOption read it.
 * The navigation buttons call checkIfAnswerCorrect and loadNextQuestion to log the answers through
 * ExerciseLogTracking and move the index. checkIfContinueExercise picks the ExercisePerformance
 * record those logs belong to, and can resume an unfinished attempt or replay one in review mode
 * (ResultScreen.isReview). Advancing past the last question or pressing Back writes the logs and
 * marks the record complete once every question is attempted, while all sound goes through one
 * static MediaPlayer guarded by isSoundClicked.
 */
package com.caltavo.muse.templates;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.caltavo.muse.R;
import com.caltavo.muse.activities.DiscoveryCenterActivity;
import com.caltavo.muse.baseActivity.BaseExerciseActivity;
import com.caltavo.muse.database.ExercisePerformance;
import com.caltavo.muse.database.ExercisePerformanceDao;
import com.caltavo.muse.database.ExercisePerformanceLog;
import com.caltavo.muse.database.ExercisePerformanceLogDao;
import com.caltavo.muse.datasource.ExerciseDataFetcher;
import com.caltavo.muse.greenDao.AppController;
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
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class MCQsActivity extends BaseExerciseActivity {
    Context context;
    /**
     * Index into questionViewModels of the question on screen; generateLayout builds views only
     * while it is at most size - 1, and fetchPreviousData may set it below zero just before an
     * advance.
     */
    int questionIndex = 0;
    /**
     * Option rows of the current question, rebuilt by each generateOptions call in the same order
     * as the question's answer list, so one position indexes both lists.
     */
    ArrayList<LinearLayout> llOptions;
    List<ExerciseQuestionViewModel> questionViewModels;
    Toolbar mToolbar;
    private ExerciseViewModel exerciseViewModel;
    /**
     * Static, so one player is shared by every instance of this activity and outlives any single
     * instance.
     */
    private static MediaPlayer multiSoundPlayer;
    Button btnRight, btnLeft;
    boolean isMultiSelect = false;
    Long exerciseId;
    String imagePath;

    private LinearLayout optionView;
    private boolean isOptionSlected;
    /**
     * Gate for starting a clip: setAudio and playSound start sound only while it is true, and it
     * returns to true on completion, on stop in onPause, or when setNavigation releases the
     * player.
     */
    private boolean isSoundClicked = true;
    private boolean allClicksDisable = true;
    String applicationUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exercise_mcqs);
        context = this;

        Helper.setContentRootPath(this, false);
        startAnimation();

        // The same exerciseId keys every ExercisePerformance query in checkIfContinueExercise and
        // savePerformanceTrackingDb.
        this.exerciseId = Helper.CURRENT_CONTENTID;

        ExerciseDataFetcher exerciseDataFetcher = new ExerciseDataFetcher();
        if (exerciseId != null) {
            exerciseViewModel = exerciseDataFetcher.getExercisesFromDb(this, exerciseId);
        }
        if (exerciseViewModel.getExerciseQuestions() != null) {
            questionViewModels = exerciseViewModel.getExerciseQuestions();
        }

        // The toolbar needs exerciseViewModel for its title and generateLayout needs
        // questionViewModels, so both run after the exercise is loaded.
        setToolBar();

        generateLayout();

        // Reapplies immersive full screen each time the system bars' visibility changes, so bars
        // revealed by a swipe are hidden again.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        });
        // Must be set before checkIfContinueExercise, which filters the performance records by
        // this user id.
        applicationUserId = Helper.getApplicationUserId(this);
        // Called again each time checkIfAnswerCorrect records a question.
        ProgressTracking.getCurrentTimeUsingCalendar(0);
        checkIfContinueExercise();

        setFabClickListener(this, mToolbar);

        generateRippleEffectOnViews(R.id.llOptionsContainer);
    }

    private void setToolBar() {
        // In review mode the first two visibility arguments become INVISIBLE and the fourth
        // VISIBLE; outside review it is the reverse, and the rest stay INVISIBLE.
        mToolbar = getToolBar(this, exerciseViewModel.getExerciseTitle(), ResultScreen.isReview ? View.INVISIBLE : View.VISIBLE, ResultScreen.isReview ? View.INVISIBLE : View.VISIBLE, View.INVISIBLE, ResultScreen.isReview ? View.VISIBLE : View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    public void onClickHint(View view) {
        // With the floating menu open, the hint view and the toolbar's favorite and report-issue
        // buttons go to setFloatingButtonVisibility; otherwise the challenge options open for the
        // MCQ exercise type and this exercise's topic.
        if (isFabOpen) {
            setFloatingButtonVisibility(context, (ImageView) view, mToolbar.findViewById(R.id.fb_favorite), mToolbar.findViewById(R.id.fb_report_issue));

        } else {
            showChallengeOptions(this, getResources().getString(R.string.contentType_exercise),
                    getResources().getString(R.string.ex_type_mcqs), exerciseViewModel.getTopicId());
        }
    }

    public void onClickCross(View view) {
        // Opens the result screen directly; unlike onBackPressed and the last-question advance,
        // this path does not call savePerformanceTrackingDb.
        navigateToResultScreen(this, exerciseViewModel);
    }

    @Override
    public void onClickHome(View view) {
        // Leaves for DiscoveryCenterActivity and finishes this screen without saving the attempt.
        Intent intent = new Intent(this, DiscoveryCenterActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive flags are reapplied whenever the window regains focus, for example after a
        // dialog closes.
        if (hasFocus) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MediaPlayer.stop does not fire the completion listener, so the gate is reopened here or
        // no clip could start after returning.
        if (multiSoundPlayer != null && multiSoundPlayer.isPlaying()) {
            multiSoundPlayer.stop();
            isSoundClicked = true;
        }
    }

    private void setAudio(String audioPath) {
        // A new clip starts only while isSoundClicked is true. The flag stays false until the
        // new clip completes, which blocks overlapping starts.
        if (isSoundClicked) {
            // If playSound returns null the gate stays open and no listener is attached, so the
            // next tap can try again.
            multiSoundPlayer = new MediaPlayerUtil().playSound(this, audioPath, "exercise", false);
            if (multiSoundPlayer == null)
                return;
            isSoundClicked = false;
            multiSoundPlayer.setOnCompletionListener(mp -> {
                isSoundClicked = true;
            });
        }
    }

    private void playSound(String path, File audioPath) {
        // Uses the same gate as setAudio. A clip that is playing is reset and released first. When
        // audioPath is non-null its player replaces any player made from path, and if no player
        // could be created the gate is reopened before returning.
        if (isSoundClicked) {
            if (multiSoundPlayer != null && multiSoundPlayer.isPlaying()) {
                multiSoundPlayer.reset();
                multiSoundPlayer.release();
                isSoundClicked = false;
            }
            if (path != "" || !path.isEmpty()) {
                multiSoundPlayer = MediaPlayer.create(MCQsActivity.this, Uri.fromFile(new File(path)));
            }
            if (audioPath != null) {
                multiSoundPlayer = MediaPlayer.create(MCQsActivity.this, Uri.fromFile(audioPath));
            }
            if (multiSoundPlayer == null) {
                isSoundClicked = true;
                return;
            }
            multiSoundPlayer.start();
            multiSoundPlayer.setOnCompletionListener(mediaPlayer -> {
                isSoundClicked = true;
                Log.d("MCQ", "Sound: " + isSoundClicked);
            });
        }
    }

    private void generateLayout() {
        LinearLayout linearLayoutQuestionsContainer = findViewById(R.id.llQuestionsContainer);
        LinearLayout linearLayoutOptionsContainer = findViewById(R.id.llOptionsContainer);
        // Both containers are cleared first, so each call shows only the question at
        // questionIndex.
        linearLayoutOptionsContainer.removeAllViews();
        linearLayoutQuestionsContainer.removeAllViews();
        if ((questionViewModels.size() != 0) && (questionIndex <= questionViewModels.size() - 1)) {
            loadQuestionAndOptions(linearLayoutQuestionsContainer, linearLayoutOptionsContainer);
        }
    }

    private void loadQuestionAndOptions(LinearLayout linearLayoutQuestionsContainer, LinearLayout linearLayoutOptionsContainer) {
        ExerciseQuestionViewModel questionViewModel = questionViewModels.get(questionIndex);
        // A null flag means single-select. generateOptions reads this for checkboxes and option
        // text style, and selectOption uses it to decide whether other options are cleared.
        isMultiSelect = questionViewModel.getMultipleResponseAllowed() != null ? questionViewModel.getMultipleResponseAllowed() : false;
        generateQuestion(questionViewModel, linearLayoutQuestionsContainer);
        generateOptions(questionViewModel, linearLayoutOptionsContainer);

        setNavigation();

        // In review mode every view in both containers is disabled after building, so answers are
        // shown but cannot be changed.
        if (ResultScreen.isReview) {
            enableDisableViewGroup(linearLayoutQuestionsContainer, false);
            enableDisableViewGroup(linearLayoutOptionsContainer, false);
        }

    }

    /**
     * Wires one option row for D-pad use: a focus listener paints the row, and a key listener
     * moves focus, selects or zooms.
     */
    private void setFocus(LinearLayout llOption, String urlPath) {
        llOption.setSelected(true);
        llOption.setOnFocusChangeListener((view, hasFocus) -> {
            // Focus repaints the row only when it is not the selected optionView, so a selected
            // row keeps its yellow border when focus moves away.
            if (optionView == null || (optionView != null ? !optionView.getTag().equals(view.getTag()) : false)) {

                if (hasFocus) {
                    isOptionSlected = true;
                    llOption.setBackground(getResources().getDrawable(R.drawable.button_selector));
                } else {
                    isOptionSlected = false;
                    llOption.setBackground(getResources().getDrawable(R.drawable.button_normal));
                }
            }

        });
        llOption.setOnKeyListener((v, keyCode, event) -> {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    mToolbar.requestFocus();
                    mToolbar.setFocusable(true);
                    mToolbar.findViewById(R.id.iv_home).requestFocus();

                    return true;
                // Enter-type keys select the row by its tag, which generateOptions sets to the
                // row's position, and move focus to the right navigation button.
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_BUTTON_SELECT:
                case KeyEvent.KEYCODE_NUMPAD_ENTER:
                case KeyEvent.KEYCODE_TV_NUMBER_ENTRY:
                    btnRight.requestFocus();
                    selectOption(llOptions, Integer.parseInt(llOption.getTag().toString()), questionViewModels.get(questionIndex).getExerciseAnswers());
                    return true;

                // Key 1 opens the option's image in the zoom view; urlPath is the option's image
                // path and is null for text options.
                case KeyEvent.KEYCODE_1:
                    showImageInZoom(this, urlPath);
                    return true;
            }
            return false;
        });
        Helper.setToolBarFocus(this, mToolbar);
    }

    private void setExQuestionInstructionAudioPath(String path) {
        ImageView ivExQuestionInstructionSound = findViewById(R.id.ivExQuesInstructionSound);
        ivExQuestionInstructionSound.bringToFront();
        // A null path hides the instruction sound icon, but the click listener is attached either
        // way.
        if (path == null) {
            ivExQuestionInstructionSound.setVisibility(View.INVISIBLE);
        } else {
            ivExQuestionInstructionSound.setVisibility(View.VISIBLE);
        }
        ivExQuestionInstructionSound.setOnClickListener(view -> {
            setAudio(path);
        });
    }

    private void setNavigation() {
        // The progress bar is updated from the question count and the current index on every
        // layout.
        setProgressBar(questionViewModels.size(), questionIndex);

        btnRight = findViewById(R.id.btnRightNav);
        btnLeft = findViewById(R.id.btnLeftNav);
        setFocusOnBtn(btnRight, btnLeft);

        // Up from either button goes to the toolbar: to cancel in review, otherwise to home (left
        // button) or hint (right button).
        btnLeft.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (ResultScreen.isReview) {
                            mToolbar.findViewById(R.id.iv_cancel).requestFocus();
                        } else {
                            mToolbar.findViewById(R.id.iv_home).requestFocus();
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        btnRight.requestFocus();
                        return true;
                }
                return false;
            }
        });
        btnRight.setOnKeyListener((v, keyCode, event) -> {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (ResultScreen.isReview) {
                        mToolbar.findViewById(R.id.iv_cancel).requestFocus();
                    } else {
                        mToolbar.findViewById(R.id.iv_hint).requestFocus();
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    btnLeft.requestFocus();
                    return true;
            }
            return false;
        });
        btnRight.setFocusable(true);
        btnLeft.setFocusable(true);
        // A clip from the previous question is stopped and released when the next layout is built.
        // The gate is reopened because stop gives no completion callback.
        if (multiSoundPlayer != null && multiSoundPlayer.isPlaying()) {
            multiSoundPlayer.stop();
            multiSoundPlayer.release();
            multiSoundPlayer = null;
            isSoundClicked = true;
        }

        // Urdu runs right to left, so the left button advances and the right goes back. On
        // question 0 only the back button is hidden, the other keeps its earlier visibility, and
        // the click handlers show the back button again after a move.
        if (questionIndex == 0 && Helper.CURRENT_SUBJECTID.equals("Urdu")) {
            btnRight.setVisibility(View.INVISIBLE);
        } else if (questionIndex == 0 && !Helper.CURRENT_SUBJECTID.equals("Urdu")) {
            btnLeft.setVisibility(View.INVISIBLE);
        } else {
            btnRight.setVisibility(View.VISIBLE);
            btnLeft.setVisibility(View.VISIBLE);
        }

        btnRight.setOnClickListener(view -> {

            if (!ResultScreen.isReview) {
                if (view != null) {
                    view.clearAnimation();
                }
                // Before the last question the current answers are recorded whether this button
                // advances or, for Urdu, goes back. On the last question a non-Urdu advance leaves
                // that to savePerformanceTrackingDb inside loadNextQuestion.
                if (questionIndex < exerciseViewModel.getExerciseQuestions().size() - 1) {
                    checkIfAnswerCorrect();
                }
            }
            if (Helper.CURRENT_SUBJECTID.equals("Urdu")) {
                loadNextQuestion(false);
            } else {
                loadNextQuestion(true);
                btnLeft.setVisibility(View.VISIBLE);
            }

        });

        btnLeft.setOnClickListener(view -> {
            if (!ResultScreen.isReview) {
                view.clearAnimation();
                // For Urdu the left button advances, so on the last question the answer is left to
                // savePerformanceTrackingDb, as with the right button for the other subjects.
                if (!Helper.CURRENT_SUBJECTID.equals("Urdu") || questionIndex < exerciseViewModel.getExerciseQuestions().size() - 1) {
                    checkIfAnswerCorrect();
                }
            }
            if (Helper.CURRENT_SUBJECTID.equals("Urdu")) {
                loadNextQuestion(true);
                btnRight.setVisibility(View.VISIBLE);
            } else {
                loadNextQuestion(false);
                btnRight.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Grades the question at questionIndex from its options' selected flags, logs every selected
     * option through ExerciseLogTracking, and marks the question as visited.
     */
    private void checkIfAnswerCorrect() {

        if (questionIndex < questionViewModels.size()) {
            ArrayList<ExerciseAnswersViewModel> option = questionViewModels.get(questionIndex).getExerciseAnswers();

            // the question counts as correct only if no wrong option was selected
            boolean isAttemptedCorrect = true;
            boolean isAttempted = false;

            for (int i = 0; i < option.size(); i++) {
                ExerciseAnswersViewModel answerModel = option.get(i);

                // An option counts as right only when it is selected, marked correct and its order
                // equals its correct order. Unselected options are not examined, so with A and B
                // both correct, selecting only A still leaves the question correct.
                if (answerModel != null && answerModel.getSelected() != null && answerModel.getCorrectAnswer() != null
                        && answerModel.getSelected() && answerModel.getCorrectAnswer() &&
                        answerModel.getOrder() == answerModel.getCorrectOrder()) {

                    answerModel.setIsCorrectGivenAnswer(true);
                    ExerciseLogTracking.setQuesElapsedTime(answerModel);
                    ExerciseLogTracking.addExercisePerformanceLog(answerModel);
                    isAttempted = true;
                } else if (answerModel != null && answerModel.getSelected() != null && answerModel.getSelected()) {

                    answerModel.setIsCorrectGivenAnswer(false);
                    ExerciseLogTracking.setQuesElapsedTime(answerModel);
                    ExerciseLogTracking.addExercisePerformanceLog(answerModel);
                    isAttemptedCorrect = false;
                    isAttempted = true;
                }
            }
            if (isAttempted) {
                questionViewModels.get(questionIndex).setCorrect(isAttemptedCorrect);
                questionViewModels.get(questionIndex).setSelected(true);
            } else {
                ExerciseAnswersViewModel answerModel = new ExerciseAnswersViewModel();
                answerModel.setExerciseQuestionId(option.get(0).getExerciseQuestionId());
                questionViewModels.get(questionIndex).setSelected(true);
                ExerciseLogTracking.setQuesElapsedTime(answerModel);
                ExerciseLogTracking.addExercisePerformanceLog(answerModel);
            }
            ProgressTracking.getCurrentTimeUsingCalendar(0);
        }
    }

    private UnderlinedTextView generateTextView(String string, int wordId) {
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.LEFT;
        UnderlinedTextView textView = ExerciseUIUtils.generateTextView(this, string, ExerciseUIUtils.getQuestionTextSize(this), textParams, context.getResources().getColor(R.color.colorWhite), 5, 3);
        textView.findViewById(getResources().getIdentifier("textView" + wordId, "id", getPackageName()));
        // The underline is drawn in the transparent color, so question words show no visible
        // underline.
        textView.setUnderLineColor(getResources().getColor(R.color.transparent));
        return textView;
    }

    // Question generator generates the question and also check if question has image accordingly its display on the layout.
    private void generateQuestion(ExerciseQuestionViewModel exerciseQuestionViewModel, LinearLayout linearLayoutQuestionsContainer) {
        String questionUrl = exerciseQuestionViewModel.getImagePath();
        String optionAudioUrl = exerciseQuestionViewModel.getAudioPath();
        String quesAudioUrl = exerciseQuestionViewModel.getInstructionAudioPath();
        String question = exerciseQuestionViewModel.getQuestion();
        // A trailing $ is added when the text has none, and every $ is turned into a space before
        // splitting, so the marker never appears as text.
        if (question != null && !question.contains("$"))
            question += "$";

        File localFileForOptionAudio = null;
        File localFileForQuesAudio = null;

        if (!TextUtils.isEmpty(optionAudioUrl)) {
            localFileForOptionAudio = new File(Helper.LOCAL_PATH, optionAudioUrl);
        }
        if (!TextUtils.isEmpty(quesAudioUrl)) {
            localFileForQuesAudio = new File(Helper.LOCAL_PATH, quesAudioUrl);
        }
        // The instruction sound icon is shown only if the file exists under Helper.LOCAL_PATH.
        // Short-circuit evaluation keeps the null File from being touched when the path is empty.
        if (!TextUtils.isEmpty(quesAudioUrl) && localFileForQuesAudio.exists()) {
            setExQuestionInstructionAudioPath(quesAudioUrl);
        } else {
            setExQuestionInstructionAudioPath(null);
        }

        String questionText = question != null ? question.replace("$", " ") : "";
        String[] words = questionText.split(" ");

        int lineCount = 0;
        int imgNoImgCrsLmt = 0;
        int triggerTextLimitLthOnline = 30;
        int triggerTextLimitOfflineLength = 60;

        if (questionUrl != null) {
            // Rows are sized by character count: 30 characters per row beside an image, 60
            // without. For example, a 75-character text with an image gives at least 75 / 30 + 1 = 3 rows.
            lineCount = (questionText.length() / triggerTextLimitLthOnline) + 1;
            imgNoImgCrsLmt = triggerTextLimitLthOnline;
        } else {
            lineCount = (questionText.length() / triggerTextLimitOfflineLength) + 1;
            imgNoImgCrsLmt = triggerTextLimitOfflineLength;
        }
        int wordId = 0;

        LinearLayout linearLayoutMediaConatiner = generateContainer();
        linearLayoutMediaConatiner.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams mediaContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mediaContainerParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        mediaContainerParams.weight = 1;
        linearLayoutQuestionsContainer.addView(linearLayoutMediaConatiner);

        // Rows are added until both lineCount rows exist and every word is placed. Long words can
        // push the count past lineCount, and text that packs tightly can end with an empty row,
        // e.g. exactly 60 characters without an image gives lineCount 2 but fits in one row.
        for (int i = 0; i < lineCount || wordId < words.length; i++) {
            Log.d("generateQuestion: ", "linecount " + lineCount);
            LinearLayout llLine = generateContainer();
            llLine.setOrientation(LinearLayout.HORIZONTAL);
            linearLayoutMediaConatiner.addView(llLine);
            String finalLocalPathOption = optionAudioUrl;
            File finalLocalFileForOptionAudio = localFileForOptionAudio;
            // Each row sets the same listener with the same values, so the container ends with one
            // listener that plays the question's audio when its local file exists.
            linearLayoutQuestionsContainer.setOnClickListener(view -> {
                if (!TextUtils.isEmpty(finalLocalPathOption) && finalLocalFileForOptionAudio.exists()) {
                    setAudio(finalLocalPathOption);
                }
            });
            int textLength = 0;
            // A word joins the current row while the row is empty or the running length plus the
            // word stays under the limit. The trailing space added to each word counts toward that length.
            while (wordId < words.length && (textLength == 0 || (textLength + words[wordId].length()) < imgNoImgCrsLmt)) {
                // Each word is stored back with its trailing space. With limit 30 and three
                // 9-letter words, the row reaches 10 + 10 = 20, then 20 + 9 = 29 < 30 admits the
                // third, and a single word longer than the limit still goes on an empty row.
                String wordFormat = words[wordId] + " ";
                words[wordId] = wordFormat;
                UnderlinedTextView textView = generateTextView(words[wordId], wordId);
                // Each word view is passed to setUpForDictionaryWords with the current question
                // index and the exercise model.
                setUpForDictionaryWords(this, questionIndex, words[wordId], exerciseViewModel, textView);
                llLine.addView(textView);
                textLength += words[wordId].length();
                wordId++;
                Log.d("generateQuestion: ", "" + textLength);
            }
        }


        CardView linearLayoutImageContainer = findViewById(R.id.cvImage);
        // With an image the card shows it stretched to fill and opens the zoom view on tap.
        // Without one the card is removed from the layout and the question words fill the parent,
        // centred.
        if (questionUrl != null) {
            ImageView imageView = generateQuestionIv(this, questionUrl, question, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            linearLayoutImageContainer.removeAllViews();
            linearLayoutImageContainer.setVisibility(View.VISIBLE);
            linearLayoutImageContainer.addView(imageView);
            linearLayoutImageContainer.setOnClickListener(view -> showImageInZoom(this, questionUrl));
        } else {
            LinearLayout llWords = findViewById(R.id.llQuestionsContainer);
            llWords.setGravity(Gravity.CENTER);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            llWords.setGravity(Gravity.CENTER);
            llWords.setLayoutParams(layoutParams);
            linearLayoutImageContainer.setVisibility(View.GONE);
        }
    }

    private LinearLayout generateContainer() {
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    private RelativeLayout generateContainer(int i) {
        RelativeLayout relativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.addRule(i);
        relativeLayout.setLayoutParams(relativeLayoutParams);
        return relativeLayout;
    }

    /**
     * Clears optionView because the old rows are about to be discarded. Advancing from the last
     * question saves (outside review) and opens the result screen instead of changing the index.
     * Going back decrements with no bound, so callers rely on the back button being hidden on
     * question 0.
     */
    private void loadNextQuestion(boolean increaseValue) {
        optionView = null;
        if (increaseValue) {
            if (questionIndex == exerciseViewModel.getExerciseQuestions().size() - 1) {
                if (!ResultScreen.isReview) {
                    savePerformanceTrackingDb();
                }
                navigateToResultScreen(this, exerciseViewModel);
            } else {
                questionIndex++;
                generateLayout();
            }
        } else {
            questionIndex--;
            generateLayout();
        }
    }

    /**
     * Links right-focus through the direct children in order, giving a generated id to any next
     * child that has none, and marks each child focusable and selected. The last child gets no
     * right link.
     */
    public void recursiveLoopChildren(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);

            if (i != parent.getChildCount() - 1) {
                View next = parent.getChildAt(i + 1);
                if (next.getId() == View.NO_ID)
                    next.setId(View.generateViewId());
                child.setNextFocusRightId(next.getId());
            }
            child.setFocusable(true);
            child.setSelected(true);
        }

    }


    private void generateOptions(ExerciseQuestionViewModel exerciseQuestionViewModel, LinearLayout linearLayoutOptionContainer) {
        ArrayList<ExerciseAnswersViewModel> option = exerciseQuestionViewModel.getExerciseAnswers();
        // Options are shuffled only on a question's first display, so returning to a question
        // keeps the same order and the positions stored as row tags stay valid.
        if (exerciseQuestionViewModel.getFirstTime()) {
            Collections.shuffle(option);
        }
        exerciseQuestionViewModel.setFirstTime(false);
        int weightSum = option.size();
        linearLayoutOptionContainer.setWeightSum(weightSum);

        llOptions = new ArrayList<LinearLayout>();

        // Removing at i shifts later options down, so i steps back to test the new occupant. For
        // example [A, B inactive, C inactive] removes B, re-tests index 1 (now C), removes it, and
        // ends with a weight sum of 1.
        for (int i = 0; i < option.size(); i++) {

            // remove inactive options
            if (!option.get(i).isActive()) {
                option.remove(i);
                weightSum = weightSum - 1;
                linearLayoutOptionContainer.setWeightSum(weightSum);
                i -= 1;
            }
        }

        // After that loop every option is active, and the branches below add each row to llOptions
        // exactly once. So llOptions positions, row tags and option indexes all agree, which
        // selectOption and the key listener rely on.
        for (int i = 0; i < option.size(); i++) {
            ExerciseAnswersViewModel option_ = option.get(i);

            if (option_.isActive()) {

                Boolean isCorrectKhemma = false;
                Boolean isSelected = option_.getSelected() != null ? option_.getSelected() : false;
                // Rows with an option image are 100sdp high, and all others are 50sdp.
                int height = option_.getImagePath() != null ? getResources().getDimensionPixelSize(R.dimen._100sdp) : getResources().getDimensionPixelSize(R.dimen._50sdp);

                // Every row except the first gets a 15dp spacing argument.
                LinearLayout llOption = generatellOptionUI(this, 0, height, 1, i == 0 ? 0 : Helper.dpToPx(15, context), 0, 0, 0);
                LinearLayout.LayoutParams optionParams = (LinearLayout.LayoutParams) llOption.getLayoutParams();

                if (isMultiSelect) {
                    ImageView ivCheckbox = generateCheckBox(option_);
                    llOption.addView(ivCheckbox);
                }

                // A row that is already selected, from a resumed or reviewed attempt, starts with
                // the yellow border and becomes optionView, so focus changes leave its background
                // alone.
                if (isSelected) {
                    llOption.setBackgroundResource(R.drawable.button_pressed_border_yellow);
                    optionView = llOption;
                    // In review mode the result icon is added to the container just before the
                    // row, raised in Z so it draws on top. A negative start margin pulls the row
                    // left to overlap it.
                    if (ResultScreen.isReview) {
                        optionParams.setMarginStart(-getResources().getDimensionPixelSize(R.dimen._20sdp));
                        ImageView ivResultStatus = generateQuesResultStatus(option_);
                        linearLayoutOptionContainer.addView(ivResultStatus);
                        ViewCompat.setTranslationZ(ivResultStatus, 1000);
                    }
                } else {
                    llOption.setBackgroundResource(R.drawable.button_normal);
                    llOption.setClickable(true);
                }
                llOption.setTag(i);
                int position = i;
                llOption.setOnClickListener(v -> {
                    selectOption(llOptions, position, option);
                    if (option_.getAudioPath() != null) {
                        setAudio(option_.getAudioPath());
                    }
                });

                // A sound-only option, with audio but neither image nor answer text, shows a sound
                // icon as its content and is added to llOptions here.
                if (option_.getAudioPath() != null && option_.getImagePath() == null) {
                    if (option_.getAnswer() == null) {
                        ImageView ivAudio = generateOptionSoundButton(option_);
                        String optionAudioPath = option_.getAudioPath();
                        Log.d("MUSE", "getOptionSoundButton: AudioPath:" + optionAudioPath);

                        ivAudio.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setAudio(optionAudioPath);
                            }
                        });
                        llOptions.add(llOption);

                        int optionPosition = i;
                        ivAudio.setOnClickListener(v -> {
                            selectOption(llOptions, optionPosition, option);
                        });
                        llOption.addView(ivAudio);
                    }
                }

                // An image option fills the row through a weight of 5 out of a sum of 5. Tapping
                // the image selects the row and plays the option's audio if it has any.
                if (option_.getImagePath() != null) {
                    String optionImagePath = option_.getImagePath();
                    ImageView imageViewOption = new ImageView(this);
                    ImageLoad imageLoad = new ImageLoad(MCQsActivity.this);
                    imageLoad.setImage(optionImagePath, imageViewOption);

                    LinearLayout.LayoutParams imageViewOptionParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    imageViewOptionParams.weight = 5.0f;
                    imageViewOptionParams.gravity = Gravity.LEFT;
                    imageViewOption.setPadding(0, 10, 0, 10);
                    imageViewOption.setLayoutParams(imageViewOptionParams);

                    ImageLoad iLoad = new ImageLoad(this);
                    iLoad.setImage(optionImagePath, imageViewOption);

                    int imageOptionPos = i;
                    imageViewOption.setOnClickListener(view -> {

                        selectOption(llOptions, imageOptionPos, option);
                        if (option_.getAudioPath() != null) {
                            setAudio(option_.getAudioPath());
                        }
                    });
                    if (!(ResultScreen.isReview)) {
                        llOption.setFocusable(true);
                    }
                    llOption.addView(imageViewOption);
                    llOption.setWeightSum(5);
                    llOptions.add(llOption);
                } else if (option_.getAnswer() != null && !option_.getAnswer().equals("-")) {
                    String textValue  = option_.getAnswer();

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    int optionTextSize = ExerciseUIUtils.getOptionTextSize(context);

                    // Multi-select options use a smaller text size from resources and start
                    // gravity, leaving room for the checkbox.
                    int textSize = getResources().getDimensionPixelSize(R.dimen.mcqs_options_text_size_multi_select);
                    TextView textView = ExerciseUIUtils.generateTextView(textValue, this, optionTextSize, params, R.color.colorChapterTitle, isMultiSelect ? 2 : 4, isMultiSelect ? Gravity.START : Gravity.CENTER);
                    textView.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
                    if (isMultiSelect)
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    textView.setLayoutParams(params);
                    llOption.addView(textView);
                    llOptions.add(llOption);
                    if (!(ResultScreen.isReview)) {
                        llOption.setFocusable(true);
                    }
                } else if (!llOptions.contains(llOption)) {
                    llOptions.add(llOption);
                }
                setFocus(llOption, option_.getImagePath());
                linearLayoutOptionContainer.addView(llOption);
            }
        }
    }

    public void moveToBack(ViewGroup viewGroup, View currentView) {
        int currentIndex = 1;
        for (int index = 1; index < viewGroup.getChildCount(); index++) {
            if (viewGroup.getChildAt(1) == currentView) {
                currentIndex = 2;
            } else
                viewGroup.getChildAt(currentIndex).bringToFront();
        }
    }

    /**
     * Builds a 38sdp tick icon when the given answer was marked correct, otherwise a cross, for
     * display next to a selected option in review mode.
     */
    private ImageView generateQuesResultStatus(ExerciseAnswersViewModel exerciseAnswersViewModel) {
        ImageView ivResultStatus = new ImageView(context);
        ivResultStatus.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen._38sdp), getResources().getDimensionPixelSize(R.dimen._38sdp)));
        if (exerciseAnswersViewModel.getIsCorrectGivenAnswer())
            ivResultStatus.setImageResource(getTickColor());
        else
            ivResultStatus.setImageResource(getCrossColor());
        ivResultStatus.bringToFront();
        return ivResultStatus;
    }

    /**
     * Returns at most the first length characters, and null or empty input comes back unchanged.
     * For example ("option", 3) gives "opt" and ("op", 3) gives "op".
     */
    public String getSafeSubstring(String inputString, int length) {
        if (TextUtils.isEmpty(inputString)) {
            return inputString;
        }
        if (inputString.length() >= length) {
            return inputString.substring(0, length);
        }
        return inputString;
    }

    /**
     * Toggles the option at position in both the row list and the answer list, which must share
     * indexes, then animates the forward button.
     */
    private void selectOption(ArrayList<LinearLayout> llOptions, int position, ArrayList<ExerciseAnswersViewModel> exerciseAnswersViewModels) {
        try {
            optionView = llOptions.get(position);

            if (llOptions.size() != 0) {
                for (int option = 0; option < llOptions.size(); option++) {
                    if (position == option) {
                        ImageView ivCheckbox = (ImageView) llOptions.get(option).findViewWithTag(R.string.multiSelectCb);

                        // Tapping a selected option deselects it, restores the normal background
                        // and checkbox, and removes it from the performance log. Tapping an
                        // unselected one selects it with the yellow border and filled checkbox.
                        if (exerciseAnswersViewModels.get(option).getSelected() != null && exerciseAnswersViewModels.get(option).getSelected()) {
                            llOptions.get(option).setBackgroundResource(R.drawable.button_normal);
                            exerciseAnswersViewModels.get(option).setSelected(false);
                            removeUnselectedOptionFromPerformLogTracking(exerciseAnswersViewModels.get(option));
                            if (ivCheckbox != null)
                                ivCheckbox.setImageResource(R.drawable.ic_checkbox_yellow_normal);
                        } else {
                            llOptions.get(option).setBackgroundResource(R.drawable.button_pressed_border_yellow);
                            exerciseAnswersViewModels.get(option).setSelected(true);
                            if (ivCheckbox != null)
                                ivCheckbox.setImageResource(R.drawable.ic_checkbox_yellow_filled);
                        }
                    } else if (!isMultiSelect) {
                        llOptions.get(option).setBackgroundResource(R.drawable.button_normal);
                        exerciseAnswersViewModels.get(option).setSelected(false);
                    }

                }
            }
            // The forward button is animated to prompt moving on: left for Urdu, right for other
            // subjects.
            if ("Urdu".equals(Helper.CURRENT_SUBJECTID)) {
                Button btnLeft = findViewById(R.id.btnLeftNav);
                Helper.animNavigation(context, btnLeft);
            } else {
                Button btnRight = findViewById(R.id.btnRightNav);
                Helper.animNavigation(context, btnRight);
            }
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            indexOutOfBoundsException.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate. In review mode the records are checked a second time,
        // so fetchPreviousData restarts the replay from question 0, and the toolbar is rebuilt.
        if (ResultScreen.isReview) {
            checkIfContinueExercise();
            setToolBar();
        }
    }

    private void checkIfContinueExercise() {

        List<ExercisePerformance> exercisePerformanceList = AppController.getDaoSession(this).getExercisePerformanceDao().queryBuilder().where(ExercisePerformanceDao.Properties.ExerciseId.eq(exerciseId),
                ExercisePerformanceDao.Properties.ApplicationUserId.eq(applicationUserId)).list();


        if (exercisePerformanceList != null && exercisePerformanceList.size() > 0) {
            // The last record in the returned list is taken as the latest attempt for this
            // exercise and user.
            ExercisePerformance exercisePerformance = exercisePerformanceList.get(exercisePerformanceList.size() - 1);
            if (ResultScreen.isReview) {
                fetchPreviousData(exercisePerformance);
            } else if (exercisePerformance.getStatus() != null && !exercisePerformance.getStatus()) {
                exerciseAttemptDialog(exercisePerformance);
                ExerciseLogTracking.currentExercisePerformanceId = exercisePerformance.getId();
            } else if (exercisePerformance.getStatus() != null && exercisePerformance.getStatus()) {
                ExerciseLogTracking.saveExercisePerformanceInDb(exerciseId, applicationUserId, false, this);
            }
        } else if (exercisePerformanceList == null || exercisePerformanceList.size() == 0) {

            ExerciseLogTracking.saveExercisePerformanceInDb(exerciseId, applicationUserId, false, this);
        }
    }

    private void exerciseAttemptDialog(ExercisePerformance exercisePerformance) {
        // "Previous" reloads the unfinished attempt's answers, and "New" creates a fresh
        // performance record; both dismiss the dialog first.
        Dialog dialog = showExerciseAttemptDialog(context);
        dialog.findViewById(R.id.btn_previous).setOnClickListener(view -> {
            dialog.dismiss();
            fetchPreviousData(exercisePerformance);
        });
        dialog.findViewById(R.id.btn_new).setOnClickListener(view -> {
            dialog.dismiss();
            ExerciseLogTracking.saveExercisePerformanceInDb(exerciseId, applicationUserId, false, this);

        });
        ViewGroup containerLayout = dialog.findViewById(R.id.cl_dialog_container);
        setFocusOnChild(context, containerLayout);
    }

    private void fetchPreviousData(ExercisePerformance exercisePerformance) {
        // The loaded logs replace ExerciseLogTracking.performanceLogList, so later saves and
        // deselections work on this attempt's entries.
        List<ExercisePerformanceLog> exercisePerformanceLogList = AppController.getDaoSession(this).getExercisePerformanceLogDao().queryBuilder()
                .where(ExercisePerformanceLogDao.Properties.ExercisePerformanceId.eq(exercisePerformance.getId()))
                .orderAsc(ExercisePerformanceLogDao.Properties.ExerciseQuestionId)
                .list();
        ExerciseLogTracking.performanceLogList = exercisePerformanceLogList;
        if (exercisePerformanceLogList.size() > 0) {
            // Logs come back ordered by question id, one or more per answered question. Resuming
            // sets the index two below the number of logged questions so that loadNextQuestion(true)
            // below advances to one past the last logged question; e.g. 3 logged questions give
            // index 1, then question 2 is shown. In review the index becomes -1, so the advance
            // lands on question 0.
            int questionIndex = countLoggedQuestions(exercisePerformanceLogList);
            questionIndex = ResultScreen.isReview ? -1 : questionIndex - 2;
            this.questionIndex = questionIndex;
            exerciseViewModel = ExerciseLogTracking.loadQuestionAndElapseTime(exerciseViewModel);
            loadNextQuestion(true);
        }
    }

    /**
     * Counts distinct question ids among the logs; for example logs for questions 5, 5 and 7 give
     * 2.
     */
    private int countLoggedQuestions(List<ExercisePerformanceLog> logs) {
        HashSet<Object> questionIds = new HashSet<>();
        for (ExercisePerformanceLog log : logs) {
            questionIds.add(log.getExerciseQuestionId());
        }
        return questionIds.size();
    }

    @Override
    protected void onStop() {
        super.onStop();


    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first. Outside review the current question is then recorded and
        // the attempt saved.
        super.onBackPressed();
        if (!ResultScreen.isReview) {
            savePerformanceTrackingDb();
        }
    }

    private void savePerformanceTrackingDb() {
        // The question on screen is graded and logged before the log list is written to the
        // database.
        checkIfAnswerCorrect();
        ExerciseLogTracking.saveExercisePerformanceLog(this);

        checkIfAllQuestionsCompleted(exerciseViewModel);
        if (isAllQuestionsAttempted) {
            List<ExercisePerformance> exercisePerformanceList = AppController.getDaoSession(this).getExercisePerformanceDao().queryBuilder().where(ExercisePerformanceDao.Properties.ExerciseId.eq(exerciseId),
                    ExercisePerformanceDao.Properties.ApplicationUserId.eq(applicationUserId),
                    ExercisePerformanceDao.Properties.Status.eq(0)).list();
            if (exercisePerformanceList != null && exercisePerformanceList.size() > 0) {
                ExercisePerformance exercisePerformance = exercisePerformanceList.get(exercisePerformanceList.size() - 1);
                exercisePerformance.setStatus(true);
                exercisePerformance.setUpdatedDate(DateUtils.getCurrentDateTime("yyyy-MM-dd' 'HH:mm:ss.SSS"));
                AppController.getDaoSession(context).insertOrReplace(exercisePerformance);
            }
        }
        // The in-memory log list is emptied after saving, so the next attempt starts with no
        // entries.
        ExerciseLogTracking.performanceLogList.clear();
    }


}
