/*
 * Runs a word-identification exercise screen: each question's text is broken into tappable word
 * views laid out in rows of about 40 characters, and the learner picks the words that match the
 * question's stored answers. Picks live on the current question's view model (answerSplitedList,
 * selected and correct flags) and are checked by IsCorrect. The navigation buttons write a
 * performance log entry through ExerciseLogTracking before moving the shared questionIndex forward
 * or back, and for the Urdu subject the two buttons swap direction. On start, existing
 * ExercisePerformance records for this exercise and user decide whether to reload earlier logs,
 * offer a resume dialog or create a new record. Stepping past the last question persists the logs
 * and opens the result screen.
 */
package com.caltavo.muse.templates;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltavo.muse.R;
import com.caltavo.muse.baseActivity.BaseExerciseActivity;
import com.caltavo.muse.database.ExercisePerformance;
import com.caltavo.muse.database.ExercisePerformanceDao;
import com.caltavo.muse.database.ExercisePerformanceLog;
import com.caltavo.muse.database.ExercisePerformanceLogDao;
import com.caltavo.muse.datasource.ExerciseDataFetcher;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.utils.ExerciseLogTracking;
import com.caltavo.muse.utils.ExerciseUIUtils;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.ProgressTracking;
import com.caltavo.muse.viewModel.ExerciseAnswersViewModel;
import com.caltavo.muse.viewModel.ExerciseQuestionViewModel;
import com.caltavo.muse.viewModel.ExerciseViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * ResultScreen.isReview switches the whole screen into read-only review: no word listeners, no log
 * entries, earlier logs reloaded, and a tick or cross shown per question.
 */
public class Identification extends BaseExerciseActivity {

    ExerciseViewModel exerciseViewModel;
    /**
     * Cursor into exerciseViewModel's question list that rendering, logging and answer checks all
     * read; it can briefly be -1 (going back from 0, or set by fetchPreviousData in review) until
     * loadLayout or a forward step brings it back into range.
     */
    int questionIndex = 0;
    TextView tvQuestion;
    long exerciseId ;
    String applicationUserId;
    Button btnRight, btnLeft;
    /**
     * Filtered text of the clicked word, stored by IsCorrect and handed to the performance log by
     * the navigation buttons.
     */
    String givenAnswer ="";
    /**
     * True only when IsCorrect found every pick among the answers with equal counts; cleared on
     * each new question and on each tap.
     */
    boolean isgivenAnsCorrect;
    /**
     * Words picked on the current question in tap order; the question's answerSplitedList is set
     * to this same list, so IsCorrect sees picks in the order they were made.
     */
    List<String> givenAnswers;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identification);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Review mode reloads the stored logs on every resume; since onResume follows onCreate, a
        // fresh review launch runs checkIfContinueExercise twice, once from init and once here.
        if(ResultScreen.isReview){
            checkIfContinueExercise();
            setToolBar();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Progress is saved only outside review, and the static log list is dropped after saving.
        if(!ResultScreen.isReview) {
            savePerformanceTrackingDb();
            ExerciseLogTracking.performanceLogList = null;
        }
    }

    /**
     * Leaves for the result screen without saving the performance log, unlike the back key and the
     * last forward step.
     */
    public void onClickCross(View view) {
        navigateToResultScreen(this, exerciseViewModel);
    }

    /**
     * Order matters: the view model must be loaded before initView reads its title,
     * applicationUserId must be set before checkIfContinueExercise queries with it, and the first
     * question is built before that check so fetchPreviousData can move questionIndex and rebuild
     * over it.
     */
    private void init() {
        setBackgroundBarAnimation(this, Helper.CURRENT_SUBJECTID);
        exerciseId = Helper.CURRENT_CONTENTID;
        dataFetchFromDb(exerciseId);
        initView();
        applicationUserId = Helper.getApplicationUserId(this);
        generateQuestion();
        ProgressTracking.getCurrentTimeUsingCalendar(0);
        checkIfContinueExercise();

    }

    /**
     * Overwrites the stored title with its part before '-', so initView must read the full title
     * first; a later call splits the already shortened title. In review the first two toolbar
     * flags change from 0 to 4 and the fourth from 4 to 0.
     */
    private void setToolBar() {
        exerciseViewModel.setExerciseTitle(Helper.getSplitedFirstString(exerciseViewModel.getExerciseTitle(), "-"));
        getToolBar(this, exerciseViewModel.getExerciseTitle() , ResultScreen.isReview? 4:0, ResultScreen.isReview? 4:0, 4 , ResultScreen.isReview? 0:4, 4 , 4);
    }

    private void dataFetchFromDb(Long exerciseId) {
        ExerciseDataFetcher dataFetcher = new ExerciseDataFetcher();
        exerciseViewModel = dataFetcher.getExercisesFromDb(this, exerciseId);
        exerciseViewModel.getExerciseQuestions();
    }

    /**
     * Goes back one question without logging; false in loadNextQuestion means a backward step.
     */
    public void onClickLeft(View v){
        loadNextQuestion(false);
    }

    /**
     * Logs the current pick state for this question, then steps forward.
     */
    public void onClickRight(View v){

        savePerformanceLog(isgivenAnsCorrect, givenAnswer);
        loadNextQuestion(true);
    }

    /**
     * true steps forward: navigation is set up for the current index, then either the last
     * question finishes (saving outside review) or the index is incremented and the question
     * rebuilt. false runs the base class's navigation overload, decrements, and lets loadLayout
     * clamp -1 back to 0, so going back from the first question just rebuilds it.
     */
    private void loadNextQuestion(boolean fromLeftButton) {

        if (fromLeftButton) {
            setNavigation();
            if (questionIndex == exerciseViewModel.getExerciseQuestions().size() - 1) {
                if(!ResultScreen.isReview) {
                    savePerformanceTrackingDb();
                }
                navigateToResultScreen(this,exerciseViewModel);
            }else {
                ++questionIndex;
                loadLayout();
            }
        } else {
            setNavigation(exerciseViewModel,multiSoundPlayer,questionIndex,givenAnswer,false);
            --questionIndex;
            loadLayout();
        }
    }

    private void setNavigation() {

        // The progress bar gets the index before the caller increments it.
        setProgressBar(exerciseViewModel.getExerciseQuestions().size(), questionIndex);

        btnRight = findViewById(R.id.btnRightNav);
        btnLeft = findViewById(R.id.btnLeftNav);

        setFocusOnBtn(btnRight, btnLeft);

        // D-pad handling: RIGHT on the left button jumps to the right button; on the right button
        // LEFT jumps back and UP is swallowed, so focus cannot leave the pair upward from there.
        btnLeft.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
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
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        btnLeft.requestFocus();
                        // falls through: both keys are consumed
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return true;
                }
                return false;
            }
        });
        btnRight.setFocusable(true);
        btnLeft.setFocusable(true);

        // Stops any sound still playing from the question being left.
        if(multiSoundPlayer!=null) {
            multiSoundPlayer.stop();
        }
        // For Urdu the right button steps back, so it is hidden on the first question; the left
        // button is left as it was.
        if (questionIndex == 0 && Helper.CURRENT_SUBJECTID.equals("Urdu")){
            btnRight.setVisibility(View.INVISIBLE);
        }
        else {
            btnRight.setVisibility(View.VISIBLE);
            btnLeft.setVisibility(View.VISIBLE);
        }
        // These listeners replace any click handler set earlier on the buttons, so after the first
        // forward step they decide navigation. Outside review each click logs the current pick
        // first.
        btnRight.setOnClickListener(v -> {
            if (!ResultScreen.isReview) {
                savePerformanceLog(isgivenAnsCorrect, givenAnswer);
                v.clearAnimation();
            }
            if ("Urdu".equals(Helper.CURRENT_SUBJECTID)) {
                loadNextQuestion(false);

            } else {
                loadNextQuestion(true);
                btnLeft.setVisibility(View.VISIBLE);
            }
        });

        // Only the left button also runs checkIfAnswerCorrect, whichever direction it moves in for
        // the subject.
        btnLeft.setOnClickListener(v -> {
            if (!ResultScreen.isReview) {
                savePerformanceLog(isgivenAnsCorrect, givenAnswer);
                v.clearAnimation();
                checkIfAnswerCorrect();
            }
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
     * Marks each selected answer as correctly given or not and times it. Example: A selected and
     * correct, B selected and wrong gives question correct = false. If nothing is selected, a
     * blank answer carrying the first answer's question id is timed instead, so the question needs
     * at least one answer.
     */
    private void checkIfAnswerCorrect() {
        ArrayList<ExerciseAnswersViewModel> exerciseAnswers = exerciseViewModel.getExerciseQuestions().get(questionIndex).getExerciseAnswers();
        boolean correctAns = false;
        boolean isCorrectGivenAnswer = true;
        Boolean isIncorrectGiven = false;
        for (int i = 0; i < exerciseAnswers.size(); i++) {
           ExerciseAnswersViewModel answer = exerciseAnswers.get(i);
            if (answer.getSelected()!= null && answer.getCorrectAnswer()!= null && answer.getSelected() && answer.getCorrectAnswer()) {
                answer.setIsCorrectGivenAnswer(true);
                ExerciseLogTracking.setQuesElapsedTime(answer);
                exerciseViewModel.getExerciseQuestions().get(questionIndex).setSelected(!isIncorrectGiven);
                correctAns = true;
            }else if(answer.getSelected()!= null && answer.getSelected()) {
                exerciseViewModel.getExerciseQuestions().get(questionIndex).setCorrect(isIncorrectGiven);
                answer.setIsCorrectGivenAnswer(false);
                exerciseViewModel.getExerciseQuestions().get(questionIndex).setSelected(!isIncorrectGiven);
                isCorrectGivenAnswer = false;
                ExerciseLogTracking.setQuesElapsedTime(answer);
                correctAns = true;
            }
        }
        // correctAns here means some answer was selected, not that it was right.
        if (correctAns) {
            exerciseViewModel.getExerciseQuestions().get(questionIndex).setCorrect(isCorrectGivenAnswer);

        } else {
            ExerciseAnswersViewModel exerciseAnsViewModel = new ExerciseAnswersViewModel();
            exerciseAnsViewModel.setExerciseQuestionId(exerciseAnswers.get(0).getExerciseQuestionId());
            exerciseViewModel.getExerciseQuestions().get(questionIndex).setSelected(!isIncorrectGiven);
            ExerciseLogTracking.setQuesElapsedTime(exerciseAnsViewModel);
        }
        ProgressTracking.getCurrentTimeUsingCalendar(0);

    }

    private void initView() {
        TextView titletv = findViewById(R.id.tv_question_title);
        titletv.setText(Helper.getSplitedLastStringWithoutSeparator(exerciseViewModel.getExerciseTitle(), "-"));
        setToolBar();
        tvQuestion = findViewById(R.id.tv_question);

    }

    /**
     * Builds a log entry for the current question using the first answer's elapsed time, so the
     * question must have at least one answer. It also overwrites the question's correct flag with
     * the passed value, replacing whatever IsCorrect set.
     */
    private void savePerformanceLog(boolean correctAns, String answer) {
        ExerciseAnswersViewModel exerciseAnswersViewModel = new ExerciseAnswersViewModel();
        exerciseAnswersViewModel.setExerciseQuestionId(exerciseViewModel.getExerciseQuestions().get(questionIndex).getId());
        exerciseAnswersViewModel.setElapsedTime(exerciseViewModel.getExerciseQuestions().get(questionIndex).getExerciseAnswers().get(0).getElapsedTime());
        ExerciseLogTracking.setQuesElapsedTime(exerciseAnswersViewModel);
        exerciseAnswersViewModel.setCorrectAnswer(correctAns);
        exerciseViewModel.getExerciseQuestions().get(questionIndex).setCorrect(correctAns);
        exerciseAnswersViewModel.setAnswer(answer);
        // In review the entry is built and the flag set, but nothing is added to the log.
        if(!ResultScreen.isReview)
            ExerciseLogTracking.addExercisePerformanceLog(exerciseAnswersViewModel);
        ProgressTracking.getCurrentTimeUsingCalendar(0);
    }

    private void loadLayout() {
        questionIndex = (questionIndex == -1) ? 0 : questionIndex; // never go before the first question
        generateQuestion();
    }

    /**
     * Rebuilds the question area from scratch: each space-separated token becomes a tappable word
     * view with a trailing space, placed in rows filled greedily up to 40 characters.
     */
    private void generateQuestion() {
        LinearLayout ll_question_container = findViewById(R.id.ll_question_container);
        ll_question_container.removeAllViews();

        isgivenAnsCorrect = false;
        String question = exerciseViewModel.getExerciseQuestions().get(questionIndex).getQuestion();
        if(ResultScreen.isReview){
            generateResultStatus(View.VISIBLE);
        }
        // Padding '$' with spaces makes each one its own token; any doubled space this leaves
        // yields an empty token, shown as a lone space.
        question = question.replace("$"," $ ");
        String[] questionSplitedList = question.split(" ");
        // Example: an 85-character question gives (85+1)/40+1 = 3 rows at least; the loop keeps
        // adding rows while words remain, and rows beyond those needed stay empty.
        int estimatedLineCount = ((question) + " ").length() / 40 +1;
        int justifiedSpace = 40; // no of charaacters in 1 lines
        int wordCount = 0;
        for (int i = 0; i < estimatedLineCount || wordCount < questionSplitedList.length; i++) {
            LinearLayout ll_question = generateContainer();
            ll_question_container.addView(ll_question);
            int currentLineScore = 0;
            while (true) {
                if (wordCount >= questionSplitedList.length) {
                    break;
                }
                // A word goes on the current row only if it fits under 40 characters, or if the row
                // is still empty; its trailing space counts toward the row once it is added.
                if (questionSplitedList[wordCount].length() + currentLineScore < justifiedSpace || currentLineScore == 0) {
                    // Example: with 35 characters already on a row, a 6-letter word gives 41, not
                    // under 40, so it opens a new row. The stored token keeps its trailing space,
                    // which is also the text later compared against answerSplitedList.
                    questionSplitedList[wordCount] = questionSplitedList[wordCount] + " ";
                    ll_question.addView(generateTextView(questionSplitedList[wordCount], wordCount));
                    currentLineScore += questionSplitedList[wordCount].length();
                    wordCount++;
                } else {
                    break;
                }
            }


        }
        ll_question_container.setWeightSum(0);

    }

    /**
     * The tick shows only if some answer is selected and the question's correct flag is true;
     * otherwise, including when nothing is selected, the cross shows.
     */
    private void generateResultStatus(int visibility) {
        boolean isResultCorrect = false;
        for(int i = 0; i<exerciseViewModel.getExerciseQuestions().get(questionIndex).getExerciseAnswers().size(); i++){
            if(exerciseViewModel.getExerciseQuestions().get(questionIndex).getExerciseAnswers().get(i).getSelected()!= null && exerciseViewModel.getExerciseQuestions().get(questionIndex).getExerciseAnswers().get(i).getSelected() && exerciseViewModel.getExerciseQuestions().get(questionIndex).getCorrect()!= null){
                isResultCorrect = exerciseViewModel.getExerciseQuestions().get(questionIndex).getCorrect();
            }
        }

        ImageView status = findViewById(R.id.iv_status);
        status.setImageResource(isResultCorrect? getTickColor():getCrossColor());
        status.setPadding(0, 0, 0, 0);
        status.setVisibility(visibility);
    }

    private LinearLayout generateContainer() {
        LinearLayout ll_question = new LinearLayout(this);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_question.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        ll_question.setLayoutParams(llp);
        return ll_question;
    }

    /**
     * Called once per word, and each call replaces givenAnswers with a fresh list, so once a
     * question is built the field holds the list from its last word and every pick on that
     * question gathers there.
     */
    private TextView generateTextView(String wordText, int count) {
        givenAnswers = new ArrayList<>();
        LinearLayout.LayoutParams optionParms = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        optionParms.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        optionParms.setMargins(0, 20, 0, 10);
        TextView tvWord = ExerciseUIUtils.generateTextView(wordText, this, 25, optionParms, getResources().getColor(R.color.colorWhite), 4, 17);

        // Tags carry the picked state and the word's position; setTextViewDesign keeps the picked
        // tag in step with the look.
        Boolean isClicked = false;
        tvWord.setTag(R.string.identification_clicked, isClicked);
        tvWord.setTag(R.string.identification_index, count);

        // On rebuild a word is highlighted when the question is marked selected and its stored
        // picks contain this exact text, trailing space included.
        if (exerciseViewModel.getExerciseQuestions().get(questionIndex).getSelected()!= null && exerciseViewModel.getExerciseQuestions().get(questionIndex).getSelected() && exerciseViewModel.getExerciseQuestions().get(questionIndex).getAnswerSplitedList()!= null && exerciseViewModel.getExerciseQuestions().get(questionIndex).getAnswerSplitedList().contains(wordText)) {
                tvWord.setBackgroundResource(R.drawable.button_normal_yellow);
                setTextViewDesign(optionParms, tvWord, true, Color.BLACK, 5, 10, 20, 10, 25, 10, 10, 15);


        }

        // In review no listener is set, so words are display-only.
        if (!ResultScreen.isReview) {
            tvWord.setOnClickListener(v -> {
                // Each pick or un-pick clears the verdict; only IsCorrect sets it again.
                isgivenAnsCorrect = false;
                // Tapping a picked word un-picks it: the highlight goes, the word leaves the pick
                // list and its log entry, and the question's selected flag is cleared even if
                // other words stay picked.
                if ((Boolean) tvWord.getTag(R.string.identification_clicked)) {
                    setTextViewDesign(optionParms, tvWord, false, Color.WHITE, 0, 0, 20, 10, 0, 0, 0, 0);
                    tvWord.setBackground(null);
                    givenAnswers.remove(wordText);
                    removeUnselectedOptionFromPerformLogTrackingByOption(wordText);
                    exerciseViewModel.getExerciseQuestions().get(questionIndex).setSelected(false);
                    exerciseViewModel.getExerciseQuestions().get(questionIndex).setAnswerSplitedList(givenAnswers);

                } else {
                    // Picking appends the word, so in IsCorrect the clicked word is the last pick.
                    givenAnswers.add(wordText);
                    exerciseViewModel.getExerciseQuestions().get(questionIndex).setAnswerSplitedList(givenAnswers);
                    exerciseViewModel.getExerciseQuestions().get(questionIndex).setSelected(true);

                    setTextViewSelected(wordText, count, optionParms, tvWord);

                }

            });
        }
        return tvWord;
    }

    /**
     * Strips apostrophes not preceded by d, l or o (any case) from both sides before comparing,
     * then returns the selected flag of the last stored selected answer that matches; a null flag
     * keeps the earlier result, and no match gives false.
     */
    private boolean checkAnswerSelected(String wordText) {
        String option = wordText.replaceAll("(?i)(?<![dlo])'",""); //for check inteh options with (') like bure ne kun'yan which is shown as bure ne kunyan

        boolean isSelected = false;
        ArrayList<ExerciseAnswersViewModel> exerciseAnswers = exerciseViewModel.getExerciseQuestions().get(questionIndex).getExerciseAnswers();
        for(int i =0; i<exerciseAnswers.size(); i++){
            if(exerciseAnswers.get(i).getSelectedAnswer()!=null && option.equals(exerciseAnswers.get(i).getSelectedAnswer().replaceAll("(?i)(?<![dlo])'",""))) {
                if (exerciseAnswers.get(i).getSelected() != null) {
                    isSelected = exerciseAnswers.get(i).getSelected();
                }
            }
        }
        return isSelected;
    }

    private void setTextViewSelected(String wordText, int count, LinearLayout.LayoutParams optParms, TextView v) {
        // Correctness is evaluated before the highlight is applied.
        IsCorrectWhenButtonClicked(wordText, v);
        v.setBackgroundResource(R.drawable.button_normal_yellow);
        setTextViewDesign(optParms, v, true, Color.BLACK, 5, 10, 20, 10, 25, 10, 10, 15);

    }

    /**
     * The question's correct flag ends up as IsCorrect's return value, which replaces anything
     * IsCorrect set on it directly.
     */
    private boolean IsCorrectWhenButtonClicked(String wordText, TextView v){
        boolean isCorrectAns = IsCorrect(wordText);
        exerciseViewModel.getExerciseQuestions().get(questionIndex).setCorrect(isCorrectAns);
        return isCorrectAns;
    }

    /**
     * Margins arrive as left, right, top, bottom but paddings as left, bottom, top, right,
     * reordered here into setPadding's left, top, right, bottom. The margins change the
     * LayoutParams object passed in.
     */
    private void setTextViewDesign(LinearLayout.LayoutParams optParms, TextView v, boolean isSelected, int color, int leftMargin, int rightMargin, int topMargin, int bottomMargin, int leftPadding, int bottomPadding, int topPadding, int rightPadding) {
        v.setTag(R.string.identification_clicked, isSelected);
        v.setTextColor(color);
        v.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        optParms.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
    }

    /**
     * Normalises the option like checkAnswerSelected, then trims and lowercases it; when contains
     * reports it missing, the first answer is flagged as not correctly given.
     */
    private boolean isCorrect(String wordText){
        ArrayList<ExerciseAnswersViewModel> correctAnsList = getCorrectAnswerList(wordText);
        exerciseViewModel.getExerciseQuestions().get(questionIndex).setExerciseAnswers(correctAnsList);
       String option = wordText.replaceAll("(?i)(?<![dlo])'",""); //for check inteh options with (') like bure ne kun'yan which is shown as bure ne kunyan
       option = option.trim();
       option = option.toLowerCase();

        if(!correctAnsList.contains(option)){
            exerciseViewModel.getExerciseQuestions().get(questionIndex).getExerciseAnswers().get(0).setIsCorrectGivenAnswer(false);
            return false;
        }
        else
            return true;
    }

    /**
     * Each answer is trimmed, lowercased and stripped of every non-alphanumeric character; an
     * answer equal to the trimmed, lowercased word is marked selected and correctly given.
     * Example: answer "Don't" becomes "dont", which the word "don't " does not match. The
     * question's own answer list comes back updated, not the normalised strings.
     */
    private ArrayList<ExerciseAnswersViewModel> getCorrectAnswerList(String wordText){

        List<String> correctAnsList = new ArrayList<>();
        ArrayList<ExerciseAnswersViewModel> correctAnswer = exerciseViewModel.getExerciseQuestions().get(questionIndex).getExerciseAnswers();
        for(int i = 0;i<correctAnswer.size(); i++){
            String answer = correctAnswer.get(i).getAnswer();
            answer = answer.trim();
            answer = answer.toLowerCase();
            answer = answer.replaceAll("[^a-zA-Z0-9]", "");
            correctAnsList.add(answer);

           if(answer.trim().toLowerCase().equals(wordText.trim().toLowerCase())){
                correctAnswer.get(i).setIsCorrectGivenAnswer(true);
                correctAnswer.get(i).setSelectedAnswer(answer);
                correctAnswer.get(i).setSelected(true);
            }

        }
        return correctAnswer;
    }

    /**
     * Checks only once the number of picks equals the number of answers; with fewer or more,
     * nothing changes and false is returned. Both sides go through Helper.filterString. Example:
     * answers cat and dog, picks cat then dog: both are found, so dog's answer is marked selected
     * and correct and true is returned.
     */
    private boolean IsCorrect(String wordText) {
        ArrayList<ExerciseAnswersViewModel> correctAnswer = exerciseViewModel.getExerciseQuestions().get(questionIndex).getExerciseAnswers();
        List<String> correctAnswerList =  new ArrayList<>();
        boolean isCorrect = false;

        String curWordText = Helper.filterString(wordText);

        for(int i = 0;i<correctAnswer.size(); i++){
            String filterAns = Helper.filterString(correctAnswer.get(i).getAnswer());
            correctAnswerList.add(filterAns);
        }

        if(exerciseViewModel.getExerciseQuestions().get(questionIndex).getAnswerSplitedList().size() == correctAnswerList.size()) {
                for(int i=0; i<exerciseViewModel.getExerciseQuestions().get(questionIndex).getAnswerSplitedList().size(); i++){
                    // A pick outside the answers stops the scan and clears the question's correct
                    // flag and isgivenAnsCorrect; the return value keeps what the last matching
                    // pick set, which depends only on the clicked word.
                    if(!correctAnswerList.contains(Helper.filterString(exerciseViewModel.getExerciseQuestions().get(questionIndex).getAnswerSplitedList().get(i))))
                        {
                                exerciseViewModel.getExerciseQuestions().get(questionIndex).setCorrect(false);
                                isgivenAnsCorrect = false;
                                break;

                            }
                    else {
                        // isCorrect reflects only the word just clicked, while isgivenAnsCorrect
                        // and givenAnswer are set whenever a chosen word matches, even if the
                        // clicked one does not; a later word outside the list clears the flag.
                        isCorrect = correctAnswerList.contains(curWordText);
                        if (correctAnswerList.indexOf(curWordText) != -1) {
                            exerciseViewModel.getExerciseQuestions().get(questionIndex).getExerciseAnswers().get(correctAnswerList.indexOf(curWordText)).setSelected(true);
                            exerciseViewModel.getExerciseQuestions().get(questionIndex).getExerciseAnswers().get(correctAnswerList.indexOf(curWordText)).setCorrectAnswer(true);
                            exerciseViewModel.getExerciseQuestions().get(questionIndex).getExerciseAnswers().get(correctAnswerList.indexOf(curWordText)).setCorrectGivenAnswer(true);
                            exerciseViewModel.getExerciseQuestions().get(questionIndex).setCorrect(true);
                        }
                        isgivenAnsCorrect = true;
                        givenAnswer = curWordText;
                    }
                }
        }
        return isCorrect;
    }

    /**
     * Persists the collected logs; then, if isAllQuestionsAttempted holds after
     * checkIfAllQuestionsCompleted, the last unfinished (status 0) record the query returns for
     * this exercise and user is marked finished.
     */
    private void savePerformanceTrackingDb() {
        ExerciseLogTracking.saveExercisePerformanceLog(this);
        boolean isLast = questionIndex == exerciseViewModel.getExerciseQuestions().size() - 1;
        checkIfAllQuestionsCompleted(exerciseViewModel, isLast);
        //for continue exercise to check the status if is true then is finish for that exercise
        if(isAllQuestionsAttempted){
            List<ExercisePerformance> exercisePerformanceList = AppController.getDaoSession(this).getExercisePerformanceDao().queryBuilder()
                    .where(ExercisePerformanceDao.Properties.ExerciseId.eq(exerciseId),
                    ExercisePerformanceDao.Properties.ApplicationUserId.eq(Helper.getApplicationUserId(this)),
                            ExercisePerformanceDao.Properties.Status.eq(0)).list();

            if(exercisePerformanceList!= null && exercisePerformanceList.size()>0) {
                ExercisePerformance exercisePerformance = exercisePerformanceList.get(exercisePerformanceList.size() - 1);
                exercisePerformance.setStatus(true);
                AppController.getDaoSession(getBaseContext()).insertOrReplace(exercisePerformance);
            }
        }

    }


    /**
     * Uses the last record the query returns for this exercise and user. In review the word area
     * is disabled and earlier logs are loaded; an unfinished record opens the resume dialog and
     * becomes the current performance id at once, before any choice is made; a finished record or
     * none at all starts a new one. A record with a null status leads to nothing.
     */
    private void checkIfContinueExercise() {
        List<ExercisePerformance> exercisePerformanceList = AppController.getDaoSession(this).getExercisePerformanceDao().queryBuilder().
                where(ExercisePerformanceDao.Properties.ExerciseId.eq(exerciseId), ExercisePerformanceDao.Properties.ApplicationUserId.eq(applicationUserId)).list();


        if(exercisePerformanceList != null && exercisePerformanceList.size()>0){
            ExercisePerformance exercisePerformance = exercisePerformanceList.get(exercisePerformanceList.size()-1);
            if(ResultScreen.isReview){
                enableDisableViewGroup((ViewGroup) findViewById(R.id.ll_question_container), false);
                fetchPreviousData(exercisePerformance);
            } else if(exercisePerformance.getStatus()!=null && exercisePerformance.getStatus()==false){
                //ask if continue
                exerciseAttemptDialog(exercisePerformance);
                ExerciseLogTracking.currentExercisePerformanceId = exercisePerformance.getId();
            }
            else if(exercisePerformance.getStatus()!=null && exercisePerformance.getStatus()==true){
                //check if is finished only then save current new
                boolean isFirstAttempt = false;
                ExerciseLogTracking.saveExercisePerformanceInDb(exerciseId,applicationUserId,isFirstAttempt, this);
            }
        }
        else if (exercisePerformanceList == null || exercisePerformanceList.size() == 0) {
            //save in db
            boolean isFirstAttempt = false;
            ExerciseLogTracking.saveExercisePerformanceInDb(exerciseId, Helper.getApplicationUserId(this), isFirstAttempt, this);
        }
    }

    /**
     * Logs are sorted by question id and shared through ExerciseLogTracking. The index is set one
     * behind where display starts, since loadNextQuestion(true) increments it: review uses -1 to
     * land on 0; otherwise 3 logs give 1, then 2. If that start is the last question, e.g. 5
     * questions and 6 logs, the forward step goes straight to the result screen, saving first
     * outside review.
     */
    private void fetchPreviousData(ExercisePerformance exercisePerformance) {
        List<ExercisePerformanceLog> performanceLogList = AppController.getDaoSession(this).getExercisePerformanceLogDao().queryBuilder()
                .where(ExercisePerformanceLogDao.Properties.ExercisePerformanceId.eq(exercisePerformance.getId())).orderAsc(ExercisePerformanceLogDao.Properties.ExerciseQuestionId)
                .list();
        ExerciseLogTracking.performanceLogList = performanceLogList;
        if (performanceLogList.size() > 0) {
            int logListSize = performanceLogList.size();
            if(ResultScreen.isReview){
                logListSize = -1;
            }else {
                logListSize -= 2;
            }
            questionIndex = logListSize;
            exerciseViewModel = ExerciseLogTracking.loadQuestionAndElapseTime(exerciseViewModel);
            loadNextQuestion(true);
        }
    }

    /**
     * Previous reloads the earlier logs of this record; New creates a fresh record without
     * touching the screen. setFocusOnChild is given the dialog's container.
     */
    private void exerciseAttemptDialog(ExercisePerformance exercisePerformance) {
        Dialog exerciseDialog = showExerciseAttemptDialog(this);
        View btnPrevious = exerciseDialog.findViewById(R.id.btn_previous);
        View btnNew = exerciseDialog.findViewById(R.id.btn_new);
        btnPrevious.setOnClickListener(v -> {
            exerciseDialog.dismiss();
            fetchPreviousData(exercisePerformance);
        });
        btnNew.setOnClickListener(v -> {
            exerciseDialog.dismiss();
            //save in db
            boolean isFirstAttempt = false;
            ExerciseLogTracking.saveExercisePerformanceInDb(exerciseId, applicationUserId, isFirstAttempt, this);
        });
        setFocusOnChild(this,(ViewGroup) exerciseDialog.findViewById(R.id.cl_dialog_container));
    }
}
