/*
 * Runs one multiple-choice exercise screen, showing one question at a time from the exercise
 * loaded for Helper.CURRENT_CONTENTID. onCreate loads the exercise and builds the first question
 * through generateLayout, which calls loadQuestionAndOptions, which in turn calls
 * generateQuestion, generateOptions and setNavigation. It then calls checkIfContinueExercise,
 * which uses the user's latest stored performance record to resume, replay for review, or start a
 * new record. Taps and D-pad keys mark answers through selectOption. The navigation buttons score
 * the current question with checkIfAnswerCorrect, log it through ExerciseLogTracking and move
 * questionIndex. On the last question or on back press, savePerformanceTrackingDb saves the logs
 * and can close the record. ResultScreen.isReview turns the whole screen into a read-only replay.
 */
package com.caltavo.muse.templates;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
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
import com.caltavo.muse.viewModel.ExerciseAnswersViewModel;
import com.caltavo.muse.viewModel.ExerciseQuestionViewModel;
import com.caltavo.muse.viewModel.ExerciseViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The fields below are shared by every step: questionIndex picks the question, llOptions and
 * optionView track the option views built for it, and the static player with its isSoundClicked
 * gate lets only one sound play at a time.
 */
public class MCQsLongResponsesActivity extends BaseExerciseActivity {

    /**
     * Static, so the player outlives any one screen instance; setAudio and playSound replace it,
     * while onPause and setNavigation stop it.
     */
    private static MediaPlayer multiSoundPlayer;
    /**
     * imagePath is written by generateOptions whenever an option has an image, and is handed to
     * setFocus for the zoom key. It is not cleared between options or questions, so it holds the
     * last path assigned.
     */
    String imagePath, applicationUserId;
    /**
     * The question list taken from exerciseViewModel in onCreate; questionIndex is a zero-based
     * position in it.
     */
    List<ExerciseQuestionViewModel> questionViewModels;
    /**
     * Set for each question in loadQuestionAndOptions. When true, selectOption toggles only the
     * tapped option and generateOptions adds a checkbox to each option.
     */
    boolean isMultiSelect;
    private ExerciseViewModel exerciseViewModel;
    /**
     * generateLayout builds views only while this is at most size - 1, so an index past the end
     * leaves both containers empty.
     */
    int questionIndex;
    /**
     * Playback gate, true when no sound is playing. It is set false when a sound starts and back
     * to true when the sound completes, the question changes or the screen pauses.
     */
    private boolean isSoundClicked = true;
    Button btnRight;
    Button btnLeft;
    /**
     * The option view last marked as chosen. The focus listener in setFocus leaves its background
     * alone so its yellow border survives focus moves. loadNextQuestion resets it to null.
     */
    private LinearLayout optionView;
    /**
     * Used as the exercise filter in every performance query, together with applicationUserId.
     */
    Long exerciseId;
    /**
     * Rebuilt for each question. selectOption reads this list and the answer list with the same
     * index, so position i here has to be answer i.
     */
    ArrayList<LinearLayout> llOptions;
    Toolbar mToolbar;
    Context context;

    /**
     * Starts at the first question in single-select mode; loadQuestionAndOptions and
     * fetchPreviousData overwrite both values.
     */
    public MCQsLongResponsesActivity() {
        isMultiSelect = false;
        questionIndex = 0;
    }

    /**
     * The order matters here. The exercise must be loaded before setToolBar reads its title and
     * generateLayout reads its questions. applicationUserId must be set before
     * checkIfContinueExercise, whose queries filter on it. checkIfContinueExercise may rebuild the
     * layout at a saved index, so it runs after the first build of question 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_mcqs_long_response);
        context = this;
        startAnimation();
        exerciseId = Helper.CURRENT_CONTENTID;
        ExerciseDataFetcher exerciseDataFetcher = new ExerciseDataFetcher();
        exerciseViewModel = exerciseDataFetcher.getExercisesFromDb(this, exerciseId);
        questionViewModels = exerciseViewModel.getExerciseQuestions();
        setToolBar();
        generateLayout();
        Boolean showhint = false;
        if (exerciseViewModel.getInstruction() != null || exerciseViewModel.getInstructionSoundPath() != null) {
            showhint = true;
        }
        // Whenever the system bars change visibility, for example when a swipe reveals them, the
        // fullscreen and hidden-navigation flags are set again so the bars hide again.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        });
        applicationUserId = Helper.getApplicationUserId(context);
        // Called again at the end of checkIfAnswerCorrect, so each question is bracketed by a pair
        // of these calls.
        ProgressTracking.getCurrentTimeUsingCalendar(0);
        checkIfContinueExercise();
        setFabClickListener(MCQsLongResponsesActivity.this, mToolbar);
        generateRippleEffectOnViews(R.id.llOptionsContainer);
    }

    /**
     * The four arguments that depend on review mode are inverted: outside review the first two
     * toolbar items are visible and the fourth is hidden, and in review the reverse holds.
     * onResume calls this again in review.
     */
    private void setToolBar() {
        mToolbar = getToolBar(this, exerciseViewModel.getExerciseTitle(),
                ResultScreen.isReview ? View.INVISIBLE : View.VISIBLE,
                ResultScreen.isReview ? View.INVISIBLE : View.VISIBLE,
                View.INVISIBLE,
                ResultScreen.isReview ? View.VISIBLE : View.INVISIBLE,
                View.INVISIBLE,
                View.INVISIBLE);
    }

    /**
     * When the floating menu is open, the tapped image and the favorite and report-issue buttons
     * go to setFloatingButtonVisibility. Otherwise the challenge options for this exercise's topic
     * open, using the exercise content type and the MCQ type strings.
     */
    public void onClickHint(View view) {
        if (isFabOpen) {
            ImageView ivOpen = (ImageView) view;
            FloatingActionButton fbFavorite = mToolbar.findViewById(R.id.fb_favorite);
            FloatingActionButton fbIssue = mToolbar.findViewById(R.id.fb_report_issue);
            setFloatingButtonVisibility(context, ivOpen, fbFavorite, fbIssue);
        } else {
            showChallengeOptions(MCQsLongResponsesActivity.this,
                    getResources().getString(R.string.contentType_exercise),
                    getResources().getString(R.string.ex_type_mcqs),
                    exerciseViewModel.getTopicId());
        }
    }

    /**
     * Goes straight to the result screen without calling savePerformanceTrackingDb, unlike a
     * forward tap on the last question.
     */
    public void onClickCross(View view) {
        navigateToResultScreen(MCQsLongResponsesActivity.this, exerciseViewModel);
    }

    /**
     * Opens DiscoveryCenterActivity and finishes this screen; no performance data is saved on this
     * path.
     */
    @Override
    public void onClickHome(View view) {
        Intent exerciseActivityIntent = new Intent(MCQsLongResponsesActivity.this, DiscoveryCenterActivity.class);
        startActivity(exerciseActivityIntent);
        finish();
    }

    /**
     * Reapplies the same immersive flags as the listener in onCreate each time the window regains
     * focus, for example after a dialog closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Stopping the player and reopening the gate means a tap after returning can start a sound
     * again. The player is stopped here but not released.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (multiSoundPlayer != null)
            multiSoundPlayer.stop();
        isSoundClicked = true;

    }

    /**
     * Plays only when the gate is open, so a tap while a sound is playing is ignored rather than
     * restarting it. If MediaPlayerUtil returns null the method returns early and the gate stays
     * open. The completion listener reopens the gate.
     */
    private void setAudio(final String audioPath) {

        if (isSoundClicked) {
            MediaPlayerUtil mediaPlayerUtil = new MediaPlayerUtil();
            multiSoundPlayer = mediaPlayerUtil.playSound(this, audioPath, "exercise", false);
            if (multiSoundPlayer == null)
                return;
            isSoundClicked = false;

            multiSoundPlayer.setOnCompletionListener(mediaPlayer -> isSoundClicked = true);

        }
    }

    /**
     * Runs only while the gate is open. Any previous player is reset and released before a new one
     * is created. If both a path and a file are given, the file wins because it is assigned
     * second.
     */
    private void playSound(String audSamPath, File exerciseSamGetFile) {
        if (isSoundClicked) {
            if (multiSoundPlayer != null) {
                multiSoundPlayer.reset();
                multiSoundPlayer.release();
                isSoundClicked = false;
            }
            if ((audSamPath != "") || !audSamPath.isEmpty())
                multiSoundPlayer = MediaPlayer.create(this, Uri.fromFile(new File(audSamPath)));
            if (exerciseSamGetFile != null)
                multiSoundPlayer = MediaPlayer.create(this, Uri.fromFile(exerciseSamGetFile));
            // If MediaPlayer.create returned null, the gate is reopened so later taps can still
            // try to play.
            if (multiSoundPlayer == null) {
                isSoundClicked = true;
                return;
            }
            multiSoundPlayer.start();

            multiSoundPlayer.setOnCompletionListener(mediaPlayer -> {
                isSoundClicked = true;
                Log.d("MCQ", "Sound: true");
            });
        }
    }

    /**
     * Both containers are emptied first, so moving between questions never stacks old views under
     * new ones.
     */
    private void generateLayout() {
        LinearLayout questionsContainer = findViewById(R.id.llQuestionsContainer);
        LinearLayout optionsContainer = findViewById(R.id.llOptionsContainer);
        optionsContainer.removeAllViews();
        questionsContainer.removeAllViews();
        if (questionIndex <= questionViewModels.size() - 1) {
            loadQuestionAndOptions(questionsContainer, optionsContainer);
        }
    }

    /**
     * A null multi-response flag means single-select. In review, both containers are disabled
     * recursively after they are built, so answers can be viewed but not changed.
     */
    private void loadQuestionAndOptions(LinearLayout questionsContainer, LinearLayout optionsContainer) {
        ExerciseQuestionViewModel exerciseQuestionViewModel = questionViewModels.get(questionIndex);
        isMultiSelect = exerciseQuestionViewModel.getMultipleResponseAllowed() != null ? exerciseQuestionViewModel.getMultipleResponseAllowed() : false;
        generateQuestion(exerciseQuestionViewModel, questionsContainer);
        generateOptions(exerciseQuestionViewModel, optionsContainer);
        setNavigation();
        if (ResultScreen.isReview) {
            enableDisableViewGroup(questionsContainer, false);
            enableDisableViewGroup(optionsContainer, false);
        }
    }

    /**
     * Wires focus and key handling for one option view. The background swap on focus skips
     * optionView, so the chosen option keeps its border.
     */
    private void setFocus(LinearLayout lpOption, String imagePath) {
        lpOption.setSelected(true);
        lpOption.setOnFocusChangeListener((v, hasFocus) -> {
            if (optionView == null || (optionView != null && !optionView.getTag().equals(v.getTag()))) {
                if (hasFocus) {
                    lpOption.setBackground(getResources().getDrawable(R.drawable.button_selector));
                } else
                    lpOption.setBackground(getResources().getDrawable(R.drawable.button_normal));

            }

        });

        lpOption.setOnKeyListener((v, keyCode, event) -> {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    //switch focus to toolbar
                    mToolbar.requestFocus();
                    mToolbar.setFocusable(true);
                    mToolbar.findViewById(R.id.iv_home).requestFocus();
                    return true;
                // Zooms whatever imagePath held when setFocus was called for this option, which
                // may be null or another option's image.
                case KeyEvent.KEYCODE_1: // show the image in zoom
                    showImageInZoom(MCQsLongResponsesActivity.this, imagePath);
                    return true;
                // The confirm keys move focus to btnRight, then select the option whose tag is its
                // index (set by generateOptions) in the current question's answer list.
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_BUTTON_SELECT:
                case KeyEvent.KEYCODE_NUMPAD_ENTER:
                case KeyEvent.KEYCODE_TV_NUMBER_ENTRY:
                    btnRight.requestFocus();
                    selectOption(llOptions, Integer.parseInt(lpOption.getTag().toString()), questionViewModels.get(questionIndex).getExerciseAnswers());
                    return true;
            }
            return false;
        });
        Helper.setToolBarFocus(this, mToolbar);

    }

    /**
     * The instruction-sound icon is brought in front of overlapping views. It is hidden when the
     * path is null, and a tap plays the path through the same gate as the other sounds.
     */
    private void setExQuestionInstructionAudioPath(final String audioPath1) {

        ImageView llInstructionAudio = findViewById(R.id.ivExQuesInstructionSound);
        llInstructionAudio.bringToFront();
        if (audioPath1 == null) {
            llInstructionAudio.setVisibility(View.INVISIBLE);
        }
        llInstructionAudio.setOnClickListener(v -> setAudio(audioPath1));
    }

    /**
     * Runs on every question change. It updates the progress bar for questionIndex out of the
     * question count, sets D-pad moves between the two buttons and the toolbar, stops any playing
     * sound, and sets which buttons show and what they do.
     */
    private void setNavigation() {
        setProgressBar(questionViewModels.size(), questionIndex);
        btnRight = findViewById(R.id.btnRightNav);
        btnLeft = findViewById(R.id.btnLeftNav);
        setFocusOnBtn(btnRight, btnLeft);
        // Up from either button goes to the cancel icon in review and to a toolbar icon otherwise.
        // Left and right move between the two buttons.
        btnLeft.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (ResultScreen.isReview) {
                            ((ImageView) mToolbar.findViewById(R.id.iv_cancel)).requestFocus();
                        } else
                            mToolbar.findViewById(R.id.iv_home).requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        btnRight.requestFocus();
                        return true;
                }
                return false;
            }
        });
        btnRight.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (ResultScreen.isReview) {
                            ((ImageView) mToolbar.findViewById(R.id.iv_cancel)).requestFocus();
                        } else
                            mToolbar.findViewById(R.id.iv_hint).requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        btnLeft.requestFocus();
                        return true;
                }
                return false;
            }
        });

        btnRight.setFocusable(true);
        btnLeft.setFocusable(true);
        // Stopping the sound on a question change and reopening the gate keeps a sound from the
        // previous question from blocking sounds on this one.
        if (multiSoundPlayer != null) {
            multiSoundPlayer.stop();
            isSoundClicked = true;
        }
        // When the subject id is "Urdu" the buttons swap roles: the left button moves forward and
        // the right moves back. So on question 0 the right (back) button is hidden for "Urdu", and
        // the left (back) button is hidden for other subjects.
        if (questionIndex == 0 && Helper.CURRENT_SUBJECTID.equals("Urdu")) {
            btnRight.setVisibility(View.INVISIBLE);
        } else if (questionIndex == 0 && !Helper.CURRENT_SUBJECTID.equals("Urdu")) {
            btnLeft.setVisibility(View.INVISIBLE);
        } else {
            btnRight.setVisibility(View.VISIBLE);
            btnLeft.setVisibility(View.VISIBLE);
        }
        // The current question is scored before the index moves, so checkIfAnswerCorrect reads the
        // question that was on screen. In review, scoring is skipped and only navigation happens.
        btnRight.setOnClickListener(view -> {
            if (!ResultScreen.isReview) {
                view.clearAnimation();
                checkIfAnswerCorrect();
            }
            if ("Urdu".equals(Helper.CURRENT_SUBJECTID))
                loadNextQuestion(false);
            else {
                loadNextQuestion(true);
                // After moving forward, the back button is shown again, because it may have been
                // hidden on question 0.
                btnLeft.setVisibility(View.VISIBLE);
            }
        });
        btnLeft.setOnClickListener(view -> {
            if (!ResultScreen.isReview) {
                view.clearAnimation();
                checkIfAnswerCorrect();
            }
            // For "Urdu" this button moves forward; either way the right button is made visible
            // after the move.
            if ("Urdu".equals(Helper.CURRENT_SUBJECTID)) {
                loadNextQuestion(true);
                btnRight.setVisibility(View.VISIBLE);
            } else {
                loadNextQuestion(false);
                btnRight.setVisibility(View.VISIBLE);

            }

        });
    }

    /**
     * Scores the current question and writes a log row for each selected answer. An answer counts
     * as correct only when it is selected, flagged correct, and its order equals its correct
     * order. For example, with A (correct, selected) and B (wrong, selected), both are logged,
     * isCorrectQuestion becomes false, and the question is saved as wrong.
     */
    private void checkIfAnswerCorrect() {
        ArrayList<ExerciseAnswersViewModel> exerciseAnswersViewModels = questionViewModels.get(questionIndex).getExerciseAnswers();
        Boolean isSelectedOption = false;
        Boolean isCorrectQuestion = true;

        for (int i = 0; i < exerciseAnswersViewModels.size(); i++) {
            ExerciseAnswersViewModel exerciseAnswersViewModel = exerciseAnswersViewModels.get(i);
            if (exerciseAnswersViewModel != null && exerciseAnswersViewModel.getSelected() != null && exerciseAnswersViewModel.getCorrectAnswer() != null &&
                    exerciseAnswersViewModel.getSelected() && exerciseAnswersViewModel.getCorrectAnswer() && exerciseAnswersViewModel.getOrder() == exerciseAnswersViewModel.getCorrectOrder()) {
                isSelectedOption = true;
                exerciseAnswersViewModel.setIsCorrectGivenAnswer(true);
                ExerciseLogTracking.setQuesElapsedTime(exerciseAnswersViewModel);
                questionViewModels.get(questionIndex).setSelected(true);
                ExerciseLogTracking.addExercisePerformanceLog(exerciseAnswersViewModel);
            } else if (exerciseAnswersViewModel != null && exerciseAnswersViewModel.getSelected() != null && exerciseAnswersViewModel.getSelected()) {
                isCorrectQuestion = false;
                isSelectedOption = true;
                questionViewModels.get(questionIndex).setCorrect(false);
                exerciseAnswersViewModel.setIsCorrectGivenAnswer(false);
                questionViewModels.get(questionIndex).setSelected(true);
                ExerciseLogTracking.setQuesElapsedTime(exerciseAnswersViewModel);
                ExerciseLogTracking.addExercisePerformanceLog(exerciseAnswersViewModel);
            }
        }
        // When nothing was selected, a placeholder answer carrying only the question id of the
        // first answer is logged, so a skipped question still gets a log row. This needs at least
        // one answer in the list.
        if (isSelectedOption) {
            questionViewModels.get(questionIndex).setCorrect(isCorrectQuestion);
        } else {
            ExerciseAnswersViewModel exerciseAnswersViewModel = new ExerciseAnswersViewModel();
            exerciseAnswersViewModel.setExerciseQuestionId(exerciseAnswersViewModels.get(0).getExerciseQuestionId());
            questionViewModels.get(questionIndex).setSelected(true);
            ExerciseLogTracking.setQuesElapsedTime(exerciseAnswersViewModel);
            ExerciseLogTracking.addExercisePerformanceLog(exerciseAnswersViewModel);
        }
        ProgressTracking.getCurrentTimeUsingCalendar(0);
    }


    /**
     * Builds up to three children: the question text unless it is "-", an Urdu image when the text
     * is "-", and an image card when the question has an image. weightSum counts the children
     * added so they share the container's space evenly.
     */
    private void generateQuestion(ExerciseQuestionViewModel exerciseQuestionViewModel, LinearLayout questionsContainer) {
        String question = exerciseQuestionViewModel.getQuestion();
        String imagePath = exerciseQuestionViewModel.getImagePath();
        if (exerciseQuestionViewModel.getInstructionAudioPath() != null)
            setExQuestionInstructionAudioPath(Helper.LOCAL_PATH + "/" + exerciseQuestionViewModel.getInstructionAudioPath());
        String audiopath = exerciseQuestionViewModel.getAudioPath();
        int weightSum = 0;

        if (question.trim() != null && !question.trim().equals("-")) {
            LinearLayout llQuestion = new LinearLayout(context);
            llQuestion.setOrientation(LinearLayout.VERTICAL);
            llQuestion.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            questionsContainer.addView(llQuestion);
            LinearLayout.LayoutParams lpQuestion = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lpQuestion.gravity = Gravity.CENTER;
            lpQuestion.weight = 1;
            TextView textView = ExerciseUIUtils.generateTextView(question, context,
                    ExerciseUIUtils.getQuestionTextSize(context)
                    , lpQuestion, Color.WHITE, 2, Gravity.CENTER);
            textView.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
            Helper.setTextSizefromDimens(this, R.dimen.mcqs_long_response_option_text_size, textView);
            textView.setOnClickListener(view -> {
                if (audiopath != null)
                    setAudio(audiopath);
            });
            llQuestion.addView(textView);
            weightSum = weightSum + 1;
        }
        // "-" marks a question with no text. The Urdu image is 600 by 600 when there is no main
        // image and 300 by 300 when a card will sit beside it.
        if (question.trim() == null || question.trim().equals("-")) {
            if (exerciseQuestionViewModel.getUrduImagePath() != null) {
                ImageView ivQuestionUrduImage = new ImageView(context);
                String imgPath = exerciseQuestionViewModel.getUrduImagePath();
                LinearLayout.LayoutParams lpQuestionImage = null;
                if (imagePath == null)
                    lpQuestionImage = new LinearLayout.LayoutParams(600, 600);
                else
                    lpQuestionImage = new LinearLayout.LayoutParams(300, 300);
                lpQuestionImage.gravity = Gravity.CENTER;
                lpQuestionImage.setMargins(0, 20, 0, 0);
                lpQuestionImage.weight = 1;
                ivQuestionUrduImage.setOnClickListener(view -> {
                    showImageInZoom(MCQsLongResponsesActivity.this, imgPath);
                });
                ivQuestionUrduImage.setLayoutParams(lpQuestionImage);
                if (imgPath != null) {
                    ImageLoad imageLoad = new ImageLoad(MCQsLongResponsesActivity.this);
                    imageLoad.setImage(imgPath, ivQuestionUrduImage);
                }
                weightSum = weightSum + 1;
                questionsContainer.addView(ivQuestionUrduImage);
            }
        }
        // The card turns dark yellow while focused and opens the zoomed image on click. This
        // imagePath is the question's local variable, not the field.
        if (imagePath != null) {
            ImageView imageView_ = generateQuestionIv(this, imagePath, question, null);
            CardView cardView = new CardView(context);
            cardView.setContentPadding(15, 15, 15, 15);
            cardView.setRadius(15);
            cardView.setMaxCardElevation(15);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            cardView.setCardElevation(15);
            cardView.setFocusable(true);

            cardView.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) {
                    cardView.setBackground(getResources().getDrawable(R.drawable.button_dark_yellow_normal));
                } else
                    cardView.setBackground(getResources().getDrawable(R.drawable.button_normal));
            });

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showImageInZoom(MCQsLongResponsesActivity.this, imagePath);
                }
            });
            LinearLayout.LayoutParams lpQuestionImage = new LinearLayout.LayoutParams
                    (ExerciseUIUtils.getQuestionCardSizeSize(context),
                            ExerciseUIUtils.getQuestionCardSizeSize(context));
            lpQuestionImage.setMargins(10, getResources().getDimensionPixelSize(R.dimen._10sdp), 10, 10);
            cardView.setBackgroundResource(R.drawable.button_normal);
            lpQuestionImage.gravity = Gravity.CENTER;
            lpQuestionImage.weight = 1;
            cardView.setLayoutParams(lpQuestionImage);
            linearLayout.addView(imageView_);
            cardView.addView(linearLayout);
            weightSum = weightSum + 1;
            questionsContainer.addView(cardView);
            imageView_.setFocusable(true);
        }
        questionsContainer.setWeightSum(weightSum);
    }

    /**
     * Clears optionView before the rebuild. Moving forward from the last question saves
     * performance (unless in review) and opens the result screen instead of building a new layout.
     * Moving back only decrements and rebuilds.
     */
    private void loadNextQuestion(boolean nextFlag) {
        optionView = null;
        if (nextFlag) {
            if (questionIndex == exerciseViewModel.getExerciseQuestions().size() - 1) {
                if (!ResultScreen.isReview)
                    savePerformanceTrackingDb();
                navigateToResultScreen(MCQsLongResponsesActivity.this, exerciseViewModel);
            } else {
                questionIndex = questionIndex + 1;
                generateLayout();
            }
        } else {
            questionIndex = questionIndex - 1;
            generateLayout();
        }
    }

    /**
     * Looks only at direct children. Each child but the last gets the next child's id as its
     * next-right focus id, and every child is made focusable and selected.
     */
    public void recursiveLoopChildren(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (i != (parent.getChildCount() - 1)) {
                View next = parent.getChildAt(i + 1);
                // Views with no id get a generated one, so setNextFocusRightId has a real target.
                if (next.getId() == View.NO_ID)
                    next.setId(View.generateViewId());
                child.setNextFocusRightId(next.getId());
            }
            child.setFocusable(true);
            child.setSelected(true);
        }
    }

    /**
     * The shuffle runs only the first time a question is shown, and setFirstTime(false) stops
     * later shuffles. Because the list is shuffled in place, going back to a question keeps its
     * order and its stored selections.
     */
    private void generateOptions(ExerciseQuestionViewModel questionViewModel, LinearLayout optionsContainer) {
        ArrayList<ExerciseAnswersViewModel> exerciseAnswersViewModels = questionViewModel.getExerciseAnswers();
        if (questionViewModel.getFirstTime()) {
            Collections.shuffle(exerciseAnswersViewModels);
        }
        questionViewModel.setFirstTime(false);
        llOptions = new ArrayList<>();

        // drop inactive answers so that option indices match the answer list
        for (int i = 0; i < exerciseAnswersViewModels.size(); i++) {
            if (!exerciseAnswersViewModels.get(i).isActive()) {
                exerciseAnswersViewModels.remove(i);
                // Stepping i back after a removal makes the loop check the element that moved into
                // slot i. Without it, two inactive answers in a row would leave the second in
                // place.
                i = i - 1;
            }
        }
        for (int i = 0; i < exerciseAnswersViewModels.size(); i++) {
            ExerciseAnswersViewModel exerciseAnswersViewModel = exerciseAnswersViewModels.get(i);
            if (!exerciseAnswersViewModel.isActive() == true) continue;
            Boolean isCorrect = false;
            Boolean isSelection = (exerciseAnswersViewModel.getSelected() != null) ? exerciseAnswersViewModel.getSelected() : false;


            // Each option is a LinearLayout wrapped in a RelativeLayout, which lets the review
            // tick or cross image sit on top of the option.
            LinearLayout lpOption = generatellOptionUI(this, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, Helper.dpToPx(15, context), 0, 0);
            RelativeLayout relOption = generateRlOptionUI(this, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, Helper.dpToPx(15, context), 0, 0);
            LinearLayout.LayoutParams optionLayoutParams = (LinearLayout.LayoutParams) lpOption.getLayoutParams();
            if (ResultScreen.isReview) {
                optionLayoutParams.setMarginStart(getResources().getDimensionPixelSize(R.dimen._5sdp));
            }
            // An answer already marked selected (from this session or restored from the database)
            // is drawn with the yellow border and becomes optionView. In review it also gets an
            // image built from getIsCorrectGivenAnswer, raised above the option with translationZ.
            if (isSelection) { // selected option from local database
                lpOption.setBackgroundResource(R.drawable.button_pressed_border_yellow);
                optionView = lpOption;

                if (ResultScreen.isReview) {
                    Boolean isCorrectAns = exerciseAnswersViewModel.getIsCorrectGivenAnswer();
                    ImageView imageViewCorrect = generateQuesResultStatus(context, isCorrectAns);
                    imageViewCorrect.setTranslationZ(100);
                    relOption.addView(imageViewCorrect);
                }
            } else {
                lpOption.setBackgroundResource(R.drawable.button_normal);
                lpOption.setClickable(true);
            }
            lpOption.setLayoutParams(optionLayoutParams);
            // The checkbox is added before any content, so it is the first child of the option.
            if (isMultiSelect) {
                lpOption.addView(generateCheckBox(exerciseAnswersViewModel));
            }
            int finalI = i;
            lpOption.setOnClickListener(v -> {
                selectOption(llOptions, finalI, exerciseAnswersViewModels);
                if (exerciseAnswersViewModel.getAudioPath() != null)
                    setAudio(exerciseAnswersViewModel.getAudioPath());

            });
            // The tag holds the option's index; the key listener in setFocus parses it back to
            // choose which answer to select.
            lpOption.setTag(i);
            // This branch handles audio-only options, with no image and no text. The option is
            // added to llOptions here, and the contains check further down stops it from being
            // added a second time.
            if (exerciseAnswersViewModel.getAudioPath() != null && exerciseAnswersViewModel.getImagePath() == null && exerciseAnswersViewModel.getAnswer() == null) {
                ImageView btnPlayAudio = generateOptionSoundButton(exerciseAnswersViewModel);
                String audioPath = exerciseAnswersViewModel.getAudioPath();
                Log.d("MUSE", "getOptionSoundButton: AudioPath:" + audioPath);
                btnPlayAudio.setOnClickListener(v -> setAudio(audioPath));
                llOptions.add(lpOption);
                final int finalI1 = i;
                btnPlayAudio.setOnClickListener(view -> selectOption(llOptions, finalI1, exerciseAnswersViewModels));
                lpOption.addView(btnPlayAudio);
            }
            if (exerciseAnswersViewModel.getImagePath() != null) {
                String optionImagePath = exerciseAnswersViewModel.getImagePath();

                ImageView ivZoom = new ImageView(this);
                // The zoom icon has weight 1 and the image has weight 4 in a weightSum of 5, so
                // the image takes four fifths of the option's width.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                        (0, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1;
                ivZoom.setLayoutParams(layoutParams);
                ivZoom.setPadding(0, 15, 0, 15);
                ivZoom.setImageResource(R.drawable.ic_zoom);
                imagePath = optionImagePath;
                ivZoom.setOnClickListener(view -> showImageInZoom(MCQsLongResponsesActivity.this, optionImagePath));

                ImageView mImageView = new ImageView(this);
                ImageLoad imageLoad = new ImageLoad(this);
                imageLoad.setImage(optionImagePath, mImageView);
                LinearLayout.LayoutParams layoutParams_option = new LinearLayout.LayoutParams
                        (0, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams_option.weight = 4;
                layoutParams_option.gravity = Gravity.START;
                mImageView.setPadding(0, 10, 0, 10);
                mImageView.setLayoutParams(layoutParams_option);
                ImageLoad imageLoader = new ImageLoad(this);
                imageLoader.setImage(optionImagePath, mImageView);
                final int finalI2 = i;
                mImageView.setOnClickListener(view -> {
                    selectOption(llOptions, finalI2, exerciseAnswersViewModels);
                    if (exerciseAnswersViewModel.getAudioPath() != null)
                        setAudio(exerciseAnswersViewModel.getAudioPath());
                });
                if (!ResultScreen.isReview) {
                    lpOption.setFocusable(true);
                }
                lpOption.addView(ivZoom);
                lpOption.addView(mImageView);
                lpOption.setWeightSum(5);
                llOptions.add(lpOption);
            } else if ((exerciseAnswersViewModel.getAnswer() != null) && !(exerciseAnswersViewModel.getAnswer().equals("-"))) {
                String answer = exerciseAnswersViewModel.getAnswer();
                LinearLayout.LayoutParams lpOptionText = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lpOptionText.gravity = Gravity.CENTER_VERTICAL;
                // The left margin is smaller in multi-select because the checkbox already takes
                // space on that side.
                lpOptionText.setMargins(isMultiSelect ? getResources().getDimensionPixelSize(R.dimen._1sdp) : getResources().getDimensionPixelSize(R.dimen._10sdp), getResources().getDimensionPixelSize(R.dimen._8sdp), getResources().getDimensionPixelSize(R.dimen._8sdp), getResources().getDimensionPixelSize(R.dimen._8sdp));
                TextView textView = ExerciseUIUtils.generateTextView(answer, context,
                        ExerciseUIUtils.getOptionTextSize(context),
                        lpOptionText, R.color.colorChapterTitle, 2, Gravity.CENTER_VERTICAL);
                textView.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
                textView.setLayoutParams(lpOptionText);
                Helper.setTextSizefromDimens(this, R.dimen.mcqs_long_response_option_text_size, textView);
                lpOption.addView(textView);
                llOptions.add(lpOption);
                // Fixes the text to two lines plus 10 px. For example, a line height of 40 px
                // gives 90 px.
                textView.setHeight((textView.getLineHeight() * 2 + 10));
                // Options are focusable only outside review, so D-pad focus skips them when
                // answers are read-only.
                if (!ResultScreen.isReview) {
                    lpOption.setFocusable(true);
                }
            } else if (!llOptions.contains(lpOption)) {
                llOptions.add(lpOption);
            }
            setFocus(lpOption, imagePath);

            relOption.addView(lpOption);
            optionsContainer.addView(relOption);
        }
    }


    /**
     * The parameter names do not match how they are used. A nonzero third argument becomes the
     * weight, and the last four become the left, top, right and bottom margins, replacing the 5 dp
     * start margin set just before. generateOptions passes 0, 0, 15 dp, 0, 0, which gives no
     * weight and a 15 dp top margin.
     */
    protected RelativeLayout generateRlOptionUI(Activity activity, int matchParent, int wrapContent,
                                                int drawable, int backgroundColor,
                                                int textSize, int colorForegroundInverse,
                                                int rippleDrawable) {
        RelativeLayout relOption = new RelativeLayout(activity);
        LinearLayout.LayoutParams lpOption = new LinearLayout.LayoutParams(matchParent, wrapContent);
        lpOption.setMargins(Helper.dpToPx(5, activity), 0, 0, 0);
        lpOption.gravity = Gravity.TOP;
        if (drawable != 0)
            lpOption.weight = (float) drawable;
        lpOption.setMargins(backgroundColor, textSize, colorForegroundInverse, rippleDrawable);
        relOption.setLayoutParams(lpOption);
        return relOption;
    }

    public void moveToBack(ViewGroup viewGroup, View viewToMove) {
        int j = 1;
        for (int i = 1; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(1) == viewToMove)
                j = 2;
            else viewGroup.getChildAt(j).bringToFront();

        }
    }

    /**
     * Uses the question-level result: a tick when getCorrect is true, and a cross when it is false
     * or null. generateOptions calls the two-argument variant instead, which works per answer.
     */
    private ImageView generateQuesResultStatus() {
        ImageView ivResult = new ImageView(context);
        LinearLayout.LayoutParams lpImage = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen._38sdp), getResources().getDimensionPixelSize(R.dimen._38sdp));
        ivResult.setLayoutParams(lpImage);
        if (questionViewModels.get(questionIndex).getCorrect() != null && questionViewModels.get(questionIndex).getCorrect()) {
            ivResult.setImageResource(getTickColor());
        } else {
            ivResult.setImageResource(getCrossColor());
        }
        ivResult.bringToFront();
        return ivResult;
    }

    /**
     * Cuts the string down to maxLength characters and returns null or empty input unchanged. For
     * example, ("abcdef", 4) gives "abcd".
     */
    public String getSafeSubstring(String s, int maxLength) {
        if (!TextUtils.isEmpty(s)) {
            if (s.length() >= maxLength) {
                return s.substring(0, maxLength);
            }
        }
        return s;
    }

    /**
     * The tapped option toggles: a selected one is cleared, redrawn normal and removed from the
     * performance log, and an unselected one is marked and given the yellow border. In
     * single-select every other option is cleared too. For example, with option 0 selected,
     * tapping option 2 clears 0 and selects 2. Options are looked up by index, so llOptions and
     * exerciseOptions must line up.
     */
    private void selectOption(ArrayList<LinearLayout> llOptions, int option, ArrayList<ExerciseAnswersViewModel> exerciseOptions) {
        optionView = llOptions.get(option);
        Boolean selected = false;
        for (int i = 0; i < llOptions.size(); i++) {
            if (option == i) {
                ImageView multiSelectCb = llOptions.get(i).findViewWithTag(R.string.multiSelectCb);
                if (exerciseOptions.get(i).getSelected() != null && exerciseOptions.get(i).getSelected()) {
                    llOptions.get(i).setBackgroundResource(R.drawable.button_normal);
                    exerciseOptions.get(i).setSelected(selected);
                    removeUnselectedOptionFromPerformLogTracking(exerciseOptions.get(i));
                    if (multiSelectCb != null)
                        multiSelectCb.setImageResource(R.drawable.ic_checkbox_yellow_normal);
                } else {
                    llOptions.get(i).setBackgroundResource(R.drawable.button_pressed_border_yellow);
                    exerciseOptions.get(i).setSelected(true);
                    if (multiSelectCb != null)
                        multiSelectCb.setImageResource(R.drawable.ic_checkbox_yellow_filled);
                }

            } else if (!isMultiSelect) {
                llOptions.get(i).setBackgroundResource(R.drawable.button_normal);
                exerciseOptions.get(i).setSelected(selected);
            }

        }
        // Animates the button that moves forward for the current subject: the left one for "Urdu"
        // and the right one otherwise.
        if ("Urdu".equals(Helper.CURRENT_SUBJECTID)) {
            Button button = findViewById(R.id.btnLeftNav);
            Helper.animNavigation(context, button);
        } else {
            Button button = findViewById(R.id.btnRightNav);
            Helper.animNavigation(context, button);
        }
    }


    /**
     * In review this runs after onCreate has already called checkIfContinueExercise, so the stored
     * answers are loaded again and the toolbar is rebuilt.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ResultScreen.isReview) {
            checkIfContinueExercise();
            setToolBar();
        }
    }

    /**
     * Takes the last record returned for this exercise and user. In review it replays that record.
     * If the record is unfinished (status false), it asks whether to continue and stores the
     * record id. If it is finished, or there are no records, it saves a new record. A record with
     * a null status leads to none of these actions.
     */
    private void checkIfContinueExercise() {

        List<ExercisePerformance> exercisePerformanceList = AppController.getDaoSession(this).getExercisePerformanceDao().queryBuilder().where(ExercisePerformanceDao.Properties.ExerciseId.eq(exerciseId),
                ExercisePerformanceDao.Properties.ApplicationUserId.eq(applicationUserId)).list();
        if (exercisePerformanceList != null && exercisePerformanceList.size() > 0) {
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

    /**
     * "Previous" restores the saved answers. "New" saves a fresh record. Focus is moved into the
     * dialog container so it can be used with a D-pad.
     */
    private void exerciseAttemptDialog(ExercisePerformance exercisePerformance) {
        Dialog exerciseAttemptDialog = showExerciseAttemptDialog(context);
        exerciseAttemptDialog.findViewById(R.id.btn_previous).setOnClickListener(view -> {
            exerciseAttemptDialog.dismiss();
            fetchPreviousData(exercisePerformance);
        });

        exerciseAttemptDialog.findViewById(R.id.btn_new).setOnClickListener(view -> {
            exerciseAttemptDialog.dismiss();
            ExerciseLogTracking.saveExercisePerformanceInDb(exerciseId, applicationUserId, false, this);
        });
        setFocusOnChild(context, (ViewGroup) exerciseAttemptDialog.findViewById(R.id.cl_dialog_container));
    }

    /**
     * Loads this record's log rows ordered by question id and stores them in
     * ExerciseLogTracking.performanceLogList, where loadQuestionAndElapseTime and the save steps
     * read them. With no rows, the screen stays on the current question.
     */
    private void fetchPreviousData(ExercisePerformance exercisePerformance) {
        List<ExercisePerformanceLog> performanceLogList = AppController.getDaoSession(this).getExercisePerformanceLogDao().queryBuilder().where(ExercisePerformanceLogDao.Properties.ExercisePerformanceId.eq(exercisePerformance.getId()))
                .orderAsc(ExercisePerformanceLogDao.Properties.ExerciseQuestionId).list();
        ExerciseLogTracking.performanceLogList = performanceLogList;

        if (performanceLogList.size() > 0) {
            // Resumes at the question after the last logged one, because loadNextQuestion(true)
            // below adds one. With 3 logged questions the index becomes 1 here and 2 after that
            // call. This counts distinct logged questions, so several rows for one question count
            // once.
            Set<Object> loggedQuestionIds = new HashSet<>();
            for (ExercisePerformanceLog performanceLog : performanceLogList)
                loggedQuestionIds.add(performanceLog.getExerciseQuestionId());
            questionIndex = loggedQuestionIds.size() - 2;
            if (ResultScreen.isReview) {
                // In review the expression reduces to -1, so the loadNextQuestion(true) below
                // moves to index 0 and the replay starts at the first question.
                questionIndex = performanceLogList.size() - (performanceLogList.size()) - 1;
            }
            exerciseViewModel = ExerciseLogTracking.loadQuestionAndElapseTime(exerciseViewModel);
            loadNextQuestion(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * super.onBackPressed runs first, so the save happens while the screen is already finishing.
     * In review nothing is saved.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!ResultScreen.isReview) {
            savePerformanceTrackingDb();
        }
    }

    /**
     * The current question is scored first so its selection is in the logs before they are saved.
     * checkIfAllQuestionsCompleted sets isAllQuestionsAttempted. If every question was attempted,
     * the latest record with status 0 is marked finished with the current time. The shared log
     * list is cleared at the end so the next exercise starts with no rows.
     */
    private void savePerformanceTrackingDb() {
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
        ExerciseLogTracking.performanceLogList.clear();
    }

}
