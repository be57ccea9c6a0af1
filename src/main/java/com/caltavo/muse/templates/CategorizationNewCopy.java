/*
 * Runs a two-group sorting exercise in which answer options start in a row and the learner places
 * each one into one of two answer grids, either by touch drag or, on a D-pad, by pressing center
 * on an option and then center on a grid. onCreate loads the exercise from the database, builds
 * one view per active answer, tags the grids with the ids of the first two questions, and then
 * checks for a stored attempt, which it can restore. Every move goes through
 * checkDroppedCondition. That method rebuilds the moved option in its new container and grades it
 * by comparing question ids. Each drop onto a grid is also logged. The views pass state through
 * tags: object_index, which indexes allOptions, plus container type, origin, answer id and
 * question id. selectedView holds the D-pad choice between key presses. onPause saves the logs and
 * marks the stored attempt finished once the row is empty.
 */
package com.caltavo.muse.templates;

import android.app.Activity;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.Toast;

import com.caltavo.muse.R;
import com.caltavo.muse.database.ExercisePerformance;
import com.caltavo.muse.database.ExercisePerformanceDao;
import com.caltavo.muse.database.ExercisePerformanceLog;
import com.caltavo.muse.database.ExercisePerformanceLogDao;
import com.caltavo.muse.datasource.ExerciseDataFetcher;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.utils.ExerciseLogTracking;
import com.caltavo.muse.utils.ExerciseUIUtils;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.MediaPlayerUtil;
import com.caltavo.muse.utils.ObjectTouchAndDragListener;
import com.caltavo.muse.utils.ProgressTracking;
import com.caltavo.muse.viewModel.ExerciseAnswersViewModel;
import com.caltavo.muse.viewModel.ExerciseQuestionViewModel;
import com.caltavo.muse.viewModel.ExerciseViewModel;
import com.caltavo.muse.viewModel.LinearLayoutCategorizationModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Serves as its own touch listener for options and drag listener for containers. The drag
 * callbacks it overrides below feed the same placement logic that the D-pad keys use.
 */
public class CategorizationNewCopy extends ObjectTouchAndDragListener {

    /**
     * Show the texts of the first three questions, as set in generateOptions.
     */
    TextView tvHeading1, tvHeading2, tvHeading3;
    /**
     * Running counter that gives each active answer its object_index. It rises in step with
     * allOptions.add, so the tag value is also that answer's index in allOptions.
     */
    int tagValue = 0;

    ExerciseViewModel exerciseViewModel;
    Button btnLeft, btnRight;
    LinearLayout objectsContainer, layoutAnswerContainer1, layoutAnswerContainer2, btnTick;
    /**
     * Only listContainer1 is read, for its size in a log line.
     */
    ArrayList<LinearLayoutCategorizationModel> listContainer1, listContainer2, listContainer3;
    /**
     * options holds the answer list of the question that generateOptions is walking at the moment.
     * allOptions holds every active answer across all questions in walk order, and object_index
     * tags index into it.
     */
    ArrayList<ExerciseAnswersViewModel> options, allOptions;
    /**
     * The option views first built by generateOptions. setPreviousAnswers searches them by answer
     * id to replay stored placements.
     */
    List<RelativeLayout> llOptions;
    /**
     * For a grid: while an option is held in selectedView, gaining focus highlights that grid's
     * border. With nothing held, focus passes to the grid's first child so that D-pad focus lands
     * on a placed option. Losing focus always resets the border.
     */
    public View.OnFocusChangeListener onGridObjectFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (selectedView != null) {
                    if (v.getTag(R.string.dnd_addsub_Container_Type).equals("gridContainer1")) {
                        findViewById(R.id.con1).setBackgroundResource(R.drawable.shape_dash_boarder_yellow);
                    } else if (v.getTag(R.string.dnd_addsub_Container_Type).equals("gridContainer2")) {
                        findViewById(R.id.con2).setBackgroundResource(R.drawable.shape_dash_boarder_yellow);
                    } else if (v.getTag(R.string.dnd_addsub_Container_Type).equals("gridContainer3")) {
                        findViewById(R.id.scrollAnswerContainer1).setBackgroundResource(R.drawable.shape_black_line_border);
                    }
                } else {

                    ViewGroup viewGroup = (ViewGroup) v;
                    // An empty grid keeps the focus itself.
                    if (viewGroup.getChildCount() > 0) {
                        viewGroup.getChildAt(0).requestFocus();
                    }
                }
            } else {
                if (v.getTag(R.string.dnd_addsub_Container_Type).equals("gridContainer1")) {
                    findViewById(R.id.con1).setBackgroundResource(R.drawable.shape_dash_boarder);
                } else if (v.getTag(R.string.dnd_addsub_Container_Type).equals("gridContainer2")) {
                    findViewById(R.id.con2).setBackgroundResource(R.drawable.shape_dash_boarder);
                } else if (v.getTag(R.string.dnd_addsub_Container_Type).equals("gridContainer3")) {
                    findViewById(R.id.scrollAnswerContainer1).setBackgroundResource(R.color.transparent);
                }

            }
        }
    };
    /**
     * Recolors an option's background child. The held option turns yellow on focus, any other
     * option takes the pressed look, and on focus loss options return to normal, except the held
     * one, which stays yellow.
     */
    public View.OnFocusChangeListener onObjectFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                Log.d("MUSE", "onFocusChange: object hasfocus");
                // Options are matched by object_index, not by identity, because each move replaces
                // the view with a new one that carries the same index.
                if (selectedView != null && selectedView.getTag(R.string.object_index).equals(v.getTag(R.string.object_index))) {
                    ViewGroup constraintLayoutGroup = (ViewGroup) v;
                    int childIndex = 0;
                    // In review, generatellOptionUI adds a result icon as child 0, so the child
                    // that carries the background moves to index 1.
                    if (ResultScreen.isReview && constraintLayoutGroup.getChildCount() > 1) {
                        childIndex = 1;
                    }
                    constraintLayoutGroup.getChildAt(childIndex).setBackgroundResource(R.drawable.button_normal_yellow);
                } else {
                    ViewGroup constraintLayoutGroup = (ViewGroup) v;
                    int childIndex = 0;
                    if (ResultScreen.isReview && constraintLayoutGroup.getChildCount() > 1) {
                        childIndex = 1;
                    }
                    constraintLayoutGroup.getChildAt(childIndex).setBackgroundResource(R.drawable.button_pressed);
                }
            } else {

                // Empty on purpose, so the held option keeps its yellow highlight after focus
                // moves to a grid.
                if (selectedView != null && selectedView.getTag(R.string.object_index).equals(v.getTag(R.string.object_index))) {

                } else {
                    ViewGroup constraintLayoutGroup = (ViewGroup) v;
                    int childIndex = 0;
                    if (ResultScreen.isReview && constraintLayoutGroup.getChildCount() > 1) {
                        childIndex = 1;
                    }
                    constraintLayoutGroup.getChildAt(childIndex).setBackgroundResource(R.drawable.button_normal);
                }
            }

        }
    };
    private boolean isImageTemplate = false;
    /**
     * D-pad center on an option makes it the held option. Pressing it while it sits in a grid
     * sends it straight back to the row. Pressing it in the row highlights it and moves focus to
     * the first grid, where the next center press drops it.
     */
    public View.OnKeyListener objectKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // The key-up of center is consumed without action, so each press acts once.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    Log.d("MUSE", "onKey: object DPADCENTER");
                    // The option held before goes back to its normal background, since only one
                    // option is held at a time.
                    if (selectedView != null) {
                        int childIndex = 0;
                        if (ResultScreen.isReview && ((ViewGroup) selectedView).getChildCount() > 1) {
                            childIndex = 1;
                        }
                        ((ViewGroup) selectedView).getChildAt(childIndex).setBackgroundResource(R.drawable.button_normal);
                    }
                    selectedView = v;

                    if (!v.getTag(R.string.Dnd_addsub_containerFrom).equals("objectContainer")) {
                        // The row has no question-id tag, so this return is graded false and is
                        // not logged.
                        checkDroppedCondition(objectsContainer, selectedView);
                    } else {
                        ViewGroup constraintLayoutGroup = (ViewGroup) v;
                        int childIndex = 0;
                        if (ResultScreen.isReview && constraintLayoutGroup.getChildCount() > 1) {
                            childIndex = 1;
                        }
                        constraintLayoutGroup.getChildAt(childIndex).setBackgroundResource(R.drawable.button_normal_yellow);
                        layoutAnswerContainer1.requestFocus();
                    }
                    return true;
                default:
                    // Other keys are left unhandled so that the arrow keys still move focus.
                    return false;
            }

        }
    };
    /**
     * D-pad center pressed on a grid drops the held option into that grid. Center counts as
     * handled even when nothing is held, while key-ups and other keys pass through.
     */
    public View.OnKeyListener gridObjectKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                boolean res = false;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:

                        if (selectedView != null) {
                            checkDroppedCondition(v, selectedView);
                        }
                        res = true;

                        break;


                }
                return res;
            }
            return false;
        }
    };
    /**
     * Set to the activity itself in onCreate. The two ids below key every performance query in
     * this class.
     */
    Context context;
    String applicationUserId;
    Long exerciseId;

    /**
     * Option picked with D-pad center and waiting for a grid. checkDroppedCondition sets it back
     * to null after each move.
     */
    View selectedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        listContainer1 = new ArrayList<>();
        listContainer2 = new ArrayList<>();
        listContainer3 = new ArrayList<>();
        ////////////////////////////////////////////////////Hardcoded Values/////////////////////////////////////////
        exerciseId = 1275l;
        Helper.CURRENT_SUBJECTID = "Science";
        AppController.CreateMaster(context);
        applicationUserId = "EEA05E72-832F-4FCE-A79B-51347E6AD98F";
        ///////////////////////////////////////////////////////////////////////////////////////////////////
        ExerciseDataFetcher exerciseDataFetcher = new ExerciseDataFetcher();
        // Must be loaded before generateOptions and setupAnswerContainer, which read its questions
        // and answers.
        exerciseViewModel = exerciseDataFetcher.getExercisesFromDb(this, exerciseId);//get value from database

        //choose layout
        setContentView(R.layout.categorization_dotted_view);

        //init views
        initViews();

        Boolean isInstructionPresent = false;
        if (exerciseViewModel.getInstruction() != null || exerciseViewModel.getInstructionSoundPath() != null) {
            isInstructionPresent = true;
        }

        //set toolbar
        setToolBar();

        //background animation
        setBackgroundBarAnimation(this, Helper.CURRENT_SUBJECTID);

        //start time tracking
        ProgressTracking.getCurrentTimeUsingCalendar(0);

        //set up objects
        generateOptions(exerciseViewModel, objectsContainer);

        //check uimode
        UiModeManager manager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        // The answer grids are set up in every mode, with focus and key handling for D-pad play
        // on TV. Otherwise the screen also goes through startAnimation.
        if (manager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            setupAnswerContainer();
        } else {
            setupAnswerContainer();
            startAnimation();
        }


        // Gives each initial option its focus and key listeners and its right-hand focus link,
        // which generateOptions does not set.
        recursiveLoopChildren(objectsContainer);
        // Runs last because restoring answers needs the grid question-id tags and the option views
        // built above.
        checkIfContinueExercise();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // onCreate already runs the stored-performance check. Here it runs again only in review
        // mode, so a resume never opens the attempt dialog or starts another record.
        if (ResultScreen.isReview) {
            checkIfContinueExercise();
        }
        // Refreshes the toolbar so that its button visibility matches the current review flag.
        setToolBar();
    }

    /**
     * Clears both grids and then replays every stored log as a drop. It finds the original option
     * by answer id and the grid by question id, so checkDroppedCondition rebuilds, regrades and
     * logs each placement. A log whose answer id matches no option gives a null view, and that log
     * is skipped.
     */
    private void setPreviousAnswers(ExercisePerformance exercisePerformance) {
        if (layoutAnswerContainer1 != null) {
            layoutAnswerContainer1.removeAllViews();
        }
        if (layoutAnswerContainer2 != null) {
            layoutAnswerContainer2.removeAllViews();
        }
        if (layoutAnswerContainer2 != null) {
            layoutAnswerContainer2.removeAllViews();
        }
        List<ExercisePerformanceLog> performanceLogs = AppController.getDaoSession(context).getExercisePerformanceLogDao().queryBuilder().
                where(ExercisePerformanceLogDao.Properties.ExercisePerformanceId.eq(exercisePerformance.getId())).orderAsc(ExercisePerformanceLogDao.Properties.ExerciseQuestionId).
                list();
        // Shared with ExerciseLogTracking and assigned before the replay starts.
        ExerciseLogTracking.performanceLogList = performanceLogs;
        if (performanceLogs.size() > 0) {
            for (int i = 0; i < performanceLogs.size(); i++) {
                ExercisePerformanceLog exercisePerformanceLog = performanceLogs.get(i);

                RelativeLayout selectedOptionView = getOption(llOptions, exercisePerformanceLog.getExerciseAnswerId());
                // The found view still carries the origin tag "objectContainer", so
                // removeImageViewFromGrid takes the matching option out of the row before it is
                // placed.
                checkDroppedCondition(getGridContainer(getUniqueQuestionIds(performanceLogs), exercisePerformanceLog.getExerciseQuestionId()), selectedOptionView);
            }
        }
    }

    /**
     * The order comes from HashSet iteration and is then reversed, not taken from the log order.
     * Grid choice does not depend on this order.
     */
    private ArrayList<Long> getUniqueQuestionIds(List<ExercisePerformanceLog> performanceLogs) {
        HashSet<Long> hashSetQuestionIds = new HashSet<>();
        //get unique exercise question ids
        for (int i = 0; i < performanceLogs.size(); i++) {
            hashSetQuestionIds.add(performanceLogs.get(i).getExerciseQuestionId());
        }
        // Creating an ArrayList of Unique values
        ArrayList<Long> lstQuestionsIds = new ArrayList<Long>(hashSetQuestionIds);
        Collections.reverse(lstQuestionsIds);
        return lstQuestionsIds;
    }

    /**
     * Returns the grid whose question id tag matches the given question id. An id that matches
     * neither grid gives null.
     */
    private LinearLayout getGridContainer(ArrayList<Long> uniqueQuestionIds, Long exerciseQuestionId) {
        // Compares the two values as strings because the parameter is a Long while the tag holds
        // whatever type getId returned. For example, 42L and a tag of 42 both become "42".
        if (String.valueOf(exerciseQuestionId).equals(String.valueOf(layoutAnswerContainer1.getTag(R.string.Categorization_ExerciseQuestionId)))) {
            return layoutAnswerContainer1;
        } else if (String.valueOf(exerciseQuestionId).equals(String.valueOf(layoutAnswerContainer2.getTag(R.string.Categorization_ExerciseQuestionId)))) {
            return layoutAnswerContainer2;
        }
        return null;

    }


    /**
     * Linear scan that parses each option's answer-id tag and compares it with the given id as a
     * long. Returns null when nothing matches.
     */
    private RelativeLayout getOption(List<RelativeLayout> llOptions, Long exerciseAnswerId) {
        for (int i = 0; i < llOptions.size(); i++) {
            RelativeLayout option = llOptions.get(i);
            if (Long.parseLong(option.getTag(R.string.Categorization_ExerciseAnswerId).toString()) == exerciseAnswerId) {
                return option;
            }
        }
        return null;
    }


    /**
     * Builds a new answer model from allOptions[tagIndex], carrying the answer id, its elapsed
     * time, the question id of the grid it was dropped on and the grade. ExerciseLogTracking then
     * adds it as a performance log, and the time call is made again.
     */
    private void saveExPerformanceLog(int tagIndex, long currentGridQueId, boolean isAnswerCorrect) {
        ExerciseAnswersViewModel exerciseAnswersViewModel = new ExerciseAnswersViewModel();
        exerciseAnswersViewModel.setExerciseQuestionId(currentGridQueId);
        exerciseAnswersViewModel.setId(allOptions.get(tagIndex).getId());
        exerciseAnswersViewModel.setElapsedTime(allOptions.get(tagIndex).getElapsedTime());
        ExerciseLogTracking.setQuesElapsedTime(exerciseAnswersViewModel);
        exerciseAnswersViewModel.setIsCorrectGivenAnswer(isAnswerCorrect);

        ExerciseLogTracking.addExercisePerformanceLogForCategorization(exerciseAnswersViewModel);

        ProgressTracking.getCurrentTimeUsingCalendar(0);
    }

    private void setToolBar() {
        // In review the first two toolbar items are hidden and the fourth is shown; outside review
        // it is the reverse. The remaining items stay invisible.
        getToolBar(this, exerciseViewModel.getExerciseTitle(), ResultScreen.isReview ? View.INVISIBLE : View.VISIBLE, ResultScreen.isReview ? View.INVISIBLE : View.VISIBLE, View.INVISIBLE, ResultScreen.isReview ? View.VISIBLE : View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    /**
     * Takes the last performance row the query returns for this exercise and user; the query sets
     * no ordering. Review restores that row. Otherwise an unfinished row (status false) opens the
     * resume dialog, a finished row starts a new record, and a null status does nothing. No rows
     * at all also starts a new record.
     */
    private void checkIfContinueExercise() {
        //check value in db and then set
        List<ExercisePerformance> lstExercisePerformance = AppController.getDaoSession(context).getExercisePerformanceDao().queryBuilder().where(ExercisePerformanceDao.Properties.ExerciseId.
                eq(exerciseId), ExercisePerformanceDao.Properties.ApplicationUserId.eq(applicationUserId)).list();
        if (lstExercisePerformance != null && lstExercisePerformance.size() > 0) {
            ExercisePerformance exercisePerformance = lstExercisePerformance.get(lstExercisePerformance.size() - 1);
            if (ResultScreen.isReview) {
                fetchPreviousData(exercisePerformance);
            } else {

                if (exercisePerformance.getStatus() != null && exercisePerformance.getStatus() == false) {
                    exerciseAttemptDialog(exercisePerformance);
                    // Set as soon as the dialog opens, before either button is pressed.
                    ExerciseLogTracking.currentExercisePerformanceId = exercisePerformance.getId();
                } else if (exercisePerformance.getStatus() != null && exercisePerformance.getStatus() == true) {
                    ExerciseLogTracking.saveExercisePerformanceInDb(exerciseId, applicationUserId, false, context);
                }
            }
        } else if (lstExercisePerformance == null || lstExercisePerformance.size() == 0) {
            ExerciseLogTracking.saveExercisePerformanceInDb(exerciseId, applicationUserId, false, context);
        }


    }

    public void onClickRight(View view) {
        // Opens the result screen with the current exercise model.
        navigateToResultScreenForMultipleOption(this, exerciseViewModel);
    }

    /**
     * Loads the logs of this performance sorted by question id and then answer id. Only when there
     * is at least one log does it map the stored times onto the exercise model, replay the
     * placements, and in review lock the row and both grids.
     */
    private void fetchPreviousData(ExercisePerformance exercisePerformance) {
        List<ExercisePerformanceLog> exercisePerformanceLogs = AppController.getDaoSession(context).getExercisePerformanceLogDao().
                queryBuilder().where(ExercisePerformanceLogDao.Properties.ExercisePerformanceId.eq(exercisePerformance.getId())).
                orderAsc(ExercisePerformanceLogDao.Properties.ExerciseQuestionId, ExercisePerformanceLogDao.Properties.ExerciseAnswerId).list();
        ExerciseLogTracking.performanceLogList = exercisePerformanceLogs;
        if (exercisePerformanceLogs.size() > 0) {
            int totalQuestions = exercisePerformanceLogs.size();
            //map Questions
            exerciseViewModel = ExerciseLogTracking.loadQuestionAndElapseTimeCategorization(exerciseViewModel);
            setPreviousAnswers(exercisePerformance);
            if (ResultScreen.isReview) {
                enableDisableViewGroup(objectsContainer, false);
                enableDisableViewGroup(layoutAnswerContainer1, false);
                enableDisableViewGroup(layoutAnswerContainer2, false);
            }
        }
    }

    private void exerciseAttemptDialog(ExercisePerformance exercisePerformance) {
        // The previous button restores the stored placements, and the new button starts a fresh
        // performance record. Both dismiss the dialog first.
        Dialog dialog = showExerciseAttemptDialog(context);
        dialog.findViewById(R.id.btn_previous).setOnClickListener(v -> {
            dialog.dismiss();
            fetchPreviousData(exercisePerformance);

        });
        dialog.findViewById(R.id.btn_new).setOnClickListener(v -> {
            dialog.dismiss();
            ExerciseLogTracking.saveExercisePerformanceInDb(exerciseId, applicationUserId, false, context);

        });
        // Puts focus inside the dialog so that it can be used with the D-pad.
        setFocusOnChild(context, (ViewGroup) dialog.findViewById(R.id.cl_dialog_container));
    }

    @Override
    public void onObjectTouch(View v, MotionEvent event) {
        // Plays the audio of the touched option, found through its object_index tag in allOptions.
        new MediaPlayerUtil().playSound(this, allOptions.get(Integer.parseInt(v.getTag(R.string.object_index).toString())).getAudioPath(), "exercise", false);
    }

    @Override
    public void onContainerDrag(View v, View dragView) {
        // A finished drag takes the same path as a D-pad drop.
        checkDroppedCondition(v, dragView);
    }

    @Override
    public void onContainerDragStarted(View view) {
        // While a drag runs, every other option in the row loses its touch listener and the row's
        // copy of the dragged option is hidden. The end callback restores both.
        enableDisableOtherOptionsTouchListeners(view, false);

    }

    @Override
    public void onContainerDragEnded(View view) {

        enableDisableOtherOptionsTouchListeners(view, true);
    }

    @Override
    public void onMoveChangeViewParam(View view) {

    }

    @Override
    public void onContainerDragLocation(DragEvent event, View dragView) {

    }

    private void enableDisableOtherOptionsTouchListeners(View selectedView, Boolean enableDisable) {
        if (selectedView != null) {
            for (int i = 0; i < objectsContainer.getChildCount(); i++) {
                View option = objectsContainer.getChildAt(i);
                // Only row children are visited. For an option dragged out of a grid no index in
                // the row matches, so every row option just loses touch.
                if (option.getTag(R.string.object_index) != null && selectedView.getTag(R.string.object_index) != null && !selectedView.getTag(R.string.object_index).toString().equals(option.getTag(R.string.object_index).toString())) {
                    if (!enableDisable) {
                        option.setOnTouchListener(null);
                    } else {
                        option.setOnTouchListener(this);
                    }

                } else {
                    // Reached for the option with the same index, and also for any child that
                    // lacks an index tag.
                    if (!enableDisable) {
                        option.setVisibility(View.INVISIBLE);
                    } else {
                        option.setVisibility(View.VISIBLE);
                    }
                }

            }
        }

    }

    private void initViews() {
        btnRight = findViewById(R.id.btnRightNav);
        btnLeft = findViewById(R.id.btnLeftNav);
        objectsContainer = findViewById(R.id.llOptionsContainer);
        // Lets options be dragged back into the row.
        objectsContainer.setOnDragListener(this);
        tvHeading1 = findViewById(R.id.heading1);
        tvHeading2 = findViewById(R.id.heading2);
        tvHeading3 = findViewById(R.id.heading3);
        btnTick = findViewById(R.id.btnTick);
    }

    /**
     * Sets up the two grids: container-type tags, drag listeners, up and down D-pad links, focus
     * and key listeners, and the ids of questions 0 and 1. The exercise needs at least two
     * questions, or get(1) throws.
     */
    private void setupAnswerContainer() {
        layoutAnswerContainer1 = findViewById(R.id.rlAnswerContainer1);
        layoutAnswerContainer1.setTag(R.string.dnd_addsub_Container_Type, "gridContainer1");
        layoutAnswerContainer1.setOnDragListener(this);
        layoutAnswerContainer1.setFocusable(true);
        layoutAnswerContainer1.setNextFocusDownId(R.id.rlAnswerContainer2);
        layoutAnswerContainer2 = findViewById(R.id.rlAnswerContainer2);
        layoutAnswerContainer2.setNextFocusUpId(R.id.rlAnswerContainer1);
        layoutAnswerContainer2.setTag(R.string.dnd_addsub_Container_Type, "gridContainer2");
        layoutAnswerContainer2.setOnDragListener(this);
        layoutAnswerContainer2.setFocusable(true);
        layoutAnswerContainer1.setTag(R.string.Categorization_ExerciseQuestionId, exerciseViewModel.getExerciseQuestions().get(0).getId());
        layoutAnswerContainer2.setTag(R.string.Categorization_ExerciseQuestionId, exerciseViewModel.getExerciseQuestions().get(1).getId());
        layoutAnswerContainer1.setOnFocusChangeListener(onGridObjectFocusChangeListener);
        layoutAnswerContainer1.setOnKeyListener(gridObjectKeyListener);
        layoutAnswerContainer2.setOnFocusChangeListener(onGridObjectFocusChangeListener);
        layoutAnswerContainer2.setOnKeyListener(gridObjectKeyListener);
    }

    /**
     * Walks each question's answers and builds a row view for every active one, with its origin,
     * index and answer-id tags. Headings are filled for the first three questions only.
     */
    private void generateOptions(ExerciseViewModel exerciseViewModel, LinearLayout optionsContainer) {
        llOptions = new ArrayList<>();
        List<ExerciseQuestionViewModel> exerciseQuestions = exerciseViewModel.getExerciseQuestions();
        allOptions = new ArrayList<>();
        for (int i = 0; i < exerciseQuestions.size(); i++) {
            options = exerciseQuestions.get(i).getExerciseAnswers();
            if (i == 0) {
                tvHeading1.setText(exerciseQuestions.get(i).getQuestion());
            } else if (i == 1) {
                tvHeading2.setText(exerciseQuestions.get(i).getQuestion());
            } else if (i == 2) {
                tvHeading3.setText(exerciseQuestions.get(i).getQuestion());
            }

            for (int j = 0; j < options.size(); j++) {
                ExerciseAnswersViewModel exerciseAnswersViewModel = options.get(j);
                if (exerciseAnswersViewModel.isActive()) {
                    allOptions.add(exerciseAnswersViewModel);
                    RelativeLayout llOption = getRelativeLayout(exerciseAnswersViewModel,"objectContainer");

                    llOption.setPadding(0, 10, 0, 0);

                    llOption.setTag("a");
                    llOption.setTag(R.string.Dnd_addsub_containerFrom, "objectContainer");
                    llOption.setTag(R.string.object_index, tagValue);
                    llOption.setTag(R.string.Categorization_ExerciseAnswerId, exerciseAnswersViewModel.getId());

                    tagValue++;
                    objectsContainer.setTag(R.string.dnd_addsub_Container_Type, "objectContainer");
                    llOption.setOnTouchListener(this);
                    optionsContainer.addView(llOption);
                    llOptions.add(llOption);
                } else {
                    // Inactive answers are removed from the question's own list. The j-- keeps the
                    // next answer from being skipped. With [A, B inactive, C], B is removed at
                    // j=1, j drops to 0, and the next pass reads C at j=1.
                    if (!exerciseAnswersViewModel.isActive()) {
                        options.remove(j);
                        j--;
                    }
                }


            }
        }
    }

    /**
     * Builds the outer option container. In review a result icon is added first, which is why
     * other code looks for the background at child 1. Options get a 5dp left margin in the row and
     * a 5dp top margin in a grid.
     */
    protected RelativeLayout generatellOptionUI(Activity activity,int width, int height, int weight, boolean isCorrectGivenAnswer,String from) {
        RelativeLayout rlOptionContainer = new RelativeLayout(activity);
        LinearLayout.LayoutParams rlparams = new LinearLayout.LayoutParams(width, height);

        if (ResultScreen.isReview) {
            ImageView ivAnswerStatus = generateQuesResultStatus(activity, isCorrectGivenAnswer);
            ivAnswerStatus.setTranslationZ(100f);
            rlOptionContainer.addView(ivAnswerStatus);

        }
        if (from.equals("objectContainer")) {
            rlparams.setMargins(Helper.dpToPx(5, activity), 0, 0, 0);
        } else {
            rlparams.setMargins(0, Helper.dpToPx(5, activity), 0, 0);
        }
        rlOptionContainer.setLayoutParams(rlparams);
        rlOptionContainer.setBackgroundColor(Color.TRANSPARENT);
        rlOptionContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        return rlOptionContainer;
    }

    /**
     * Image answers get a 65sdp square with a 25sdp-tall image that zooms when tapped. Text
     * answers get a 35sdp-tall container, full width in a grid or in review and wrapped otherwise,
     * with the text inside a LinearLayout that carries the button_normal background. That image or
     * that LinearLayout is the background child that the focus code recolors.
     */
    private RelativeLayout getRelativeLayout(ExerciseAnswersViewModel exerciseAnswersViewModel,String from) {
        RelativeLayout relativeLayoutContainer;
        if (exerciseAnswersViewModel.getImagePath() != null) {
            relativeLayoutContainer = generatellOptionUI(this, getResources().getDimensionPixelSize(R.dimen._65sdp), getResources().getDimensionPixelSize(R.dimen._65sdp), 0, exerciseAnswersViewModel.getIsCorrectGivenAnswer(),from);
            ImageView ivAnswer = ExerciseUIUtils.generateImageView(this, relativeLayoutContainer, 0, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen._25sdp), 0, 0, 0, 0, exerciseAnswersViewModel.getImagePath());
            isImageTemplate = true;
            Log.d("MUSE", "checkDroppedCondition: Path:" + exerciseAnswersViewModel.getImagePath());
            ivAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    showImageInZoom(CategorizationNewCopy.this, exerciseAnswersViewModel.getImagePath());
                }
            });
        } else {
            relativeLayoutContainer = generatellOptionUI(this, from.equals("gridContainer")||ResultScreen.isReview?ViewGroup.LayoutParams.MATCH_PARENT:ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen._35sdp), 0, exerciseAnswersViewModel.getIsCorrectGivenAnswer(),from);
            relativeLayoutContainer.setPadding(10, 0, 10, 0);


            //create parent layout for the answer text view
            LinearLayout.LayoutParams paramTv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramTv.gravity = Gravity.CENTER;
            TextView tvAnswer = ExerciseUIUtils.generateTextView(exerciseAnswersViewModel.getAnswer(), context, ExerciseUIUtils.getOptionTextSize(context), paramTv, R.color.colorChapterTitle, View.TEXT_ALIGNMENT_CENTER, Gravity.CENTER);
            tvAnswer.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
            tvAnswer.setPadding(30, 0, 30, 0);
            tvAnswer.setLayoutParams(paramTv);

            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams paramll = new LinearLayout.LayoutParams(from.equals("gridContainer")?ViewGroup.LayoutParams.MATCH_PARENT: ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen._35sdp));
            paramll.gravity = Gravity.CENTER;
            paramll.setMargins(Helper.dpToPx(20, context), 0, 0, 0);
            ll.setBackgroundResource(R.drawable.button_normal);
            ll.setLayoutParams(paramll);

            ll.addView(tvAnswer);

            relativeLayoutContainer.addView(ll);
        }

        return relativeLayoutContainer;

    }

    /**
     * Builds a centered, bold text view with text size 25.
     */
    private TextView getTextView(String text) {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);
        textView.setTextSize(25);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setText(text);
        return textView;
    }


    public void onClickCross(View view) {

        // Handled the same way as the right button.
        navigateToResultScreenForMultipleOption(this, exerciseViewModel);
    }

    public void onClickHint(View view) {

    }


    /**
     * Central move: removes the dragged option from its origin container, grades it, builds a new
     * view for the target, inserts it at the top of a grid or at the end of the row, and then
     * resets selection and focus. The grade is true only when the answer's question id equals the
     * target's question-id tag. For example, an answer of question 7 dropped on the grid tagged 7
     * is correct, and the row, which has no tag, always grades false.
     */
    private void checkDroppedCondition(View dropContainer, View dragView) {
        if (dragView != null) {
            boolean isAnswerCorrect = false;
            removeImageViewFromGrid(dragView);
            int tagIndex = Integer.parseInt(dragView.getTag(R.string.object_index).toString());
            Object correctGridId = dropContainer.getTag(R.string.Categorization_ExerciseQuestionId);
            // The tag is parsed with parseInt, so question ids must fit in an int here.
            if (correctGridId != null && (allOptions.get(tagIndex).getExerciseQuestionId() == Integer.parseInt(correctGridId.toString()))) {
                allOptions.get(tagIndex).setIsCorrectGivenAnswer(true);
                isAnswerCorrect = true;
                Toast.makeText(context, "true", Toast.LENGTH_SHORT).show();
            } else {
                isAnswerCorrect = false;
                allOptions.get(tagIndex).setIsCorrectGivenAnswer(false);
                Toast.makeText(context, "false", Toast.LENGTH_SHORT).show();
            }


            // The "objectContainer" or "gridContainer" argument picks a wrapped or a full width
            // for text options.
            RelativeLayout object = getRelativeLayout(allOptions.get(tagIndex), dropContainer.getTag(R.string.dnd_addsub_Container_Type).toString().equals("objectContainer") ? "objectContainer" : "gridContainer");
            object.setTag(R.string.object_index, tagIndex);
            object.setTag(R.string.isCategorizationObjectSelected, "false");
            object.setOnTouchListener(this);
            object.setFocusable(true);
            object.setOnKeyListener(objectKeyListener);
            object.setOnFocusChangeListener(onObjectFocusChangeListener);
            if (dropContainer.getTag(R.string.dnd_addsub_Container_Type).toString().equals("gridContainer1")) {
                object.setTag(R.string.Dnd_addsub_containerFrom, "gridContainer1");

                layoutAnswerContainer1.addView(object, 0);
            } else if (dropContainer.getTag(R.string.dnd_addsub_Container_Type).toString().equals("gridContainer2")) {
                object.setTag(R.string.Dnd_addsub_containerFrom, "gridContainer2");

                layoutAnswerContainer2.addView(object, 0);

            } else if (dropContainer.getTag(R.string.dnd_addsub_Container_Type).toString().equals("gridContainer3")) {
                object.setTag(R.string.Dnd_addsub_containerFrom, "gridContainer3");

            } else if (dropContainer.getTag(R.string.dnd_addsub_Container_Type).toString().equals("objectContainer")) {
                object.setTag(R.string.Dnd_addsub_containerFrom, "objectContainer");

                objectsContainer.addView(object);


            }
            if (correctGridId != null) {
                // Logs the question id of the grid that received the option, which restoring later
                // uses to pick the grid again.
                saveExPerformanceLog(tagIndex, Integer.parseInt(correctGridId.toString()), isAnswerCorrect);
            }
            selectedView = null;

            Handler handler = new Handler();
            // Adding or removing a row child changes the focus order, so the next-right links and
            // listeners are rebuilt.
            recursiveLoopChildren(objectsContainer);
            selectedView = null;
            object.requestFocus();
            Log.d("Categorization", "checkDroppedCondition: size:" + listContainer1.size());
        }

        // Runs even when dragView is null. Progress is the number of options in both grids out of
        // all active answers, so 3 placed of 8 calls setProgressBar(8, 3).
        int commulativeCount = layoutAnswerContainer1.getChildCount() + layoutAnswerContainer2.getChildCount();

        setProgressBar(allOptions.size(), commulativeCount);

    }

    /**
     * Removes the first child of the origin container whose object_index equals the dragged view's
     * index. An origin tag that is none of the three names removes nothing.
     */
    private void removeImageViewFromGrid(View dragView) {
        if (dragView.getTag(R.string.Dnd_addsub_containerFrom) == "objectContainer") {
            for (int i = 0; i < objectsContainer.getChildCount(); i++) {
                View child = objectsContainer.getChildAt(i);
                if (dragView.getTag(R.string.object_index).equals(child.getTag(R.string.object_index))) {
                    objectsContainer.removeViewAt(i);
                    break;
                }
            }
        } else if (dragView.getTag(R.string.Dnd_addsub_containerFrom) == "gridContainer1") {
            for (int i = 0; i < layoutAnswerContainer1.getChildCount(); i++) {
                View child = layoutAnswerContainer1.getChildAt(i);
                if (dragView.getTag(R.string.object_index).equals(child.getTag(R.string.object_index))) {
                    layoutAnswerContainer1.removeViewAt(i);
                    break;
                }
            }
        } else if (dragView.getTag(R.string.Dnd_addsub_containerFrom) == "gridContainer2") {
            for (int i = 0; i < layoutAnswerContainer2.getChildCount(); i++) {
                View child = layoutAnswerContainer2.getChildAt(i);
                if (dragView.getTag(R.string.object_index).equals(child.getTag(R.string.object_index))) {
                    layoutAnswerContainer2.removeViewAt(i);
                    break;
                }
            }
        }

    }


    /**
     * Walks the direct children only. The view that holds each option's background is child 0,
     * or child 1 in review.
     */
    public void recursiveLoopChildren(ViewGroup parent) {
        Log.d("MUSE", "recursiveLoopChildren:");
            for (int i = 0; i < parent.getChildCount(); i++) {

                final View child = parent.getChildAt(i);
                // Focus moves right to the next child, by its id. The last child gets none.
                if (i != parent.getChildCount() - 1) {
                    View next = parent.getChildAt(i + 1);
                    // The next child needs an id for setNextFocusRightId. Ids from generateViewId
                    // do not clash with the layout's resource ids.
                    if (next.getId() == View.NO_ID)
                        next.setId(View.generateViewId());
                    child.setNextFocusRightId(next.getId());
                }


                // Resets every row child to unselected with the normal background, which clears
                // any yellow highlight left on the row.
                child.setTag(R.string.isCategorizationObjectSelected, "false");
                child.setFocusable(true);
                child.setSelected(false);
                child.setPadding(0, 10, 0, 0);
                child.setOnKeyListener(objectKeyListener);
                child.setOnFocusChangeListener(onObjectFocusChangeListener);
                int childIndex = 0;
                if (ResultScreen.isReview && ((ViewGroup) child).getChildCount() > 1) {
                    childIndex = 1;
                }
                View textViewContainer = ((ViewGroup) child).getChildAt(childIndex);
                textViewContainer.setBackgroundResource(R.drawable.button_normal);


            }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves on every pause, so leaving the screen keeps the progress made so far.
        savePerformanceInEnd();
    }

    /**
     * Flushes the collected logs through ExerciseLogTracking. Once the row is empty, it marks the
     * last performance row with status 0 for this exercise and user as finished. The flag is only
     * ever set to true here, so it stays true for the rest of this activity.
     */
    private void savePerformanceInEnd() {
        ExerciseLogTracking.saveExercisePerformanceLog(this);
        checkIfAllQuestionsCompleted();

        if (isAllQuestionsAttempted) {
            List<ExercisePerformance> lstExercisePerformance = AppController.getDaoSession(context).getExercisePerformanceDao().queryBuilder().where(ExercisePerformanceDao.Properties.ExerciseId.
                    eq(exerciseId), ExercisePerformanceDao.Properties.ApplicationUserId.eq(applicationUserId), ExercisePerformanceDao.Properties.Status.eq(0)).list();
            if (lstExercisePerformance != null && lstExercisePerformance.size() > 0) {

                ExercisePerformance exercisePerformance = lstExercisePerformance.get(lstExercisePerformance.size() - 1);

                exercisePerformance.setStatus(true);

                AppController.getDaoSession(context)
                        .insertOrReplace(exercisePerformance);
            }
        }
    }

    protected void checkIfAllQuestionsCompleted() {
        // Counts as complete only when no option is left in the row.
        if (objectsContainer.getChildCount() == 0) {
            isAllQuestionsAttempted = true;
        }
    }


}
