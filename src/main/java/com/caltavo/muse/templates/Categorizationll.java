/*
 * Runs a categorization exercise screen. Every active answer of every question appears as a tile
 * in one horizontal options row. The learner moves tiles into two or three answer columns, one per
 * question, by dragging or with the D-pad centre key. Each move goes through
 * checkDroppedCondition, which rebuilds the tile in its target, scores it against the column's
 * question id, records an entry in the shared ExerciseLogTracking list and updates the progress
 * bar. A tile's object_index tag is its position in allOptions, which ties views, audio and logs
 * together. selectedView holds a D-pad pick until a column takes it. At creation, the latest
 * stored ExercisePerformance for this exercise and user decides whether saved answers are
 * replayed, the learner is asked to resume, or a new attempt is saved.
 */
package com.caltavo.muse.templates;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caltavo.muse.R;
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
import java.util.LinkedHashSet;
import java.util.List;

public class Categorizationll extends ObjectTouchAndDragListener {
    Context context;
    /**
     * options is reused for the answer list of the question being read in generateOptions.
     * allOptions holds every active answer across all questions in tile creation order, so a
     * tile's object_index tag indexes into it.
     */
    ArrayList<ExerciseAnswersViewModel> options, allOptions;
    ExerciseViewModel exerciseViewModel;
    Long exerciseId;
    String applicationUserId;
    LinearLayout con3, btnTick;
    Button btnLeft, btnRight;
    Toolbar mToolbar;

    /**
     * Tile picked with the D-pad centre key and waiting for a column. It is null when nothing is
     * picked, and checkDroppedCondition clears it after every move.
     */
    View selectedView;
    /**
     * Running counter that gives each new tile its object_index. It grows in step with allOptions,
     * so index n names allOptions element n.
     */
    int tagValue = 0;
    /**
     * Original row tiles in creation order; setPreviousAnswers looks tiles up here by answer id
     * when replaying saved logs.
     */
    List<RelativeLayout> llOptions;
    TextView tvHeading1, tvHeading2, tvHeading3;
    /**
     * Set to true once any answer with an image path has been built as a tile.
     */
    private boolean isImageTemplate = false;
    /**
     * Answer ids are appended each time a tile lands in a column that carries a question id.
     * Moving a tile back to the row does not take its id out.
     */
    private ArrayList<Long> mAnswerRecord = new ArrayList<>();

    LinearLayout gridAnswerContainer1, gridAnswerContainer2, gridAnswerContainer3;
    LinearLayout objectsContainer;
    ArrayList<LinearLayoutCategorizationModel> listContainer1, listContainer2, listContainer3;
    /**
     * Column tile count after the last move. The progress bar is redrawn only when a new count
     * differs from it.
     */
    int previousProgress = 0;

    /**
     * Focus handling for the answer columns, which are told apart by their Container_Type tag.
     */
    public View.OnFocusChangeListener onGridObjectFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {

            if (b) {
                // Gaining focus while a tile is picked outlines the column's scroll wrapper in
                // black, marking where the centre key will drop it.
                if (selectedView != null) {
                    if (view.getTag(R.string.dnd_addsub_Container_Type).equals("gridContainer1"))
                        findViewById(R.id.scrollAnswerContainer1).setBackgroundResource(R.drawable.shape_black_line_border);
                    else if (view.getTag(R.string.dnd_addsub_Container_Type).equals("gridContainer2"))
                        findViewById(R.id.scrollAnswerContainer2).setBackgroundResource(R.drawable.shape_black_line_border);
                    else if (view.getTag(R.string.dnd_addsub_Container_Type).equals("gridContainer3"))
                        findViewById(R.id.scrollAnswerContainer3).setBackgroundResource(R.drawable.shape_black_line_border);
                } else {
                    // With nothing picked, focus passes straight to the column's first tile so it
                    // can be picked. An empty column keeps the focus.
                    if (((ViewGroup) view).getChildCount() > 0)
                        ((ViewGroup) view).getChildAt(0).requestFocus();
                }
            } else {
                // Losing focus always restores the plain border, whether or not a tile is picked.
                if (view.getTag(R.string.dnd_addsub_Container_Type).equals("gridContainer1"))
                    findViewById(R.id.scrollAnswerContainer1).setBackgroundResource(R.drawable.shape_line_boarder);
                else if (view.getTag(R.string.dnd_addsub_Container_Type).equals("gridContainer2"))
                    findViewById(R.id.scrollAnswerContainer2).setBackgroundResource(R.drawable.shape_line_boarder);
                else if (view.getTag(R.string.dnd_addsub_Container_Type).equals("gridContainer3"))
                    findViewById(R.id.scrollAnswerContainer3).setBackgroundResource(R.drawable.shape_line_boarder);
            }
        }
    };

    /**
     * The centre key on a column drops the picked tile into it. The key is consumed even when
     * nothing is picked, so a bare press does nothing.
     */
    public View.OnKeyListener gridObjectKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                switch (i) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (selectedView != null) {
                            checkDroppedCondition(view, selectedView);
                        }
                        return true;
                }
            }
            return false;

        }
    };
    /**
     * Recolours a tile's button background as focus moves. In review, a tile with more than one
     * child has the result icon first, so child 1 is recoloured; otherwise child 0 is.
     */
    public View.OnFocusChangeListener onObjectFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            if (b) {
                Log.d("MUSE", "onFocusChange: object hasfocus");
                // A focused tile that is also the picked one shows yellow, and any other focused
                // tile shows the pressed look. On losing focus, only tiles other than the picked
                // one return to normal, so the pick keeps its yellow.
                if (selectedView != null && selectedView.getTag(R.string.object_index).equals(view.getTag(R.string.object_index))) {
                    ((ViewGroup) view).getChildAt(ResultScreen.isReview && ((ViewGroup) view).getChildCount() > 1 ? 1 : 0).setBackgroundResource(R.drawable.button_normal_yellow);
                } else {
                    ((ViewGroup) view).getChildAt(ResultScreen.isReview && ((ViewGroup) view).getChildCount() > 1 ? 1 : 0).setBackgroundResource(R.drawable.button_pressed);
                }
            } else if ((selectedView != null && !selectedView.getTag(R.string.object_index).equals(view.getTag(R.string.object_index))) || selectedView == null) {
                ((ViewGroup) view).getChildAt(ResultScreen.isReview && ((ViewGroup) view).getChildCount() > 1 ? 1 : 0).setBackgroundResource(R.drawable.button_normal);
            }
        }
    };
    /**
     * The centre key on a tile either picks it or, when the tile already sits in a column, sends
     * it back to the options row at once.
     */
    public View.OnKeyListener objectKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View containerViewview, int keyCode, KeyEvent event) {
            // Only key-down is handled; the key-up of a centre press is consumed without action.
            if (event.getAction() != KeyEvent.ACTION_DOWN)
                return keyCode == KeyEvent.KEYCODE_DPAD_CENTER;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    Log.d("MUSE", "onKey: object DPADCENTER");
                    // Clears the yellow from the previously picked tile before taking the new one,
                    // so at most one tile is highlighted.
                    if (selectedView != null) {
                        ((ViewGroup) selectedView).getChildAt(ResultScreen.isReview && ((ViewGroup) selectedView).getChildCount() > 1 ? 1 : 0).setBackgroundResource(R.drawable.button_normal);
                    }
                    selectedView = containerViewview;
                    // Tiles in a column carry their column name in the containerFrom tag, so
                    // pressing one skips the pick step and returns it to the row.
                    if (!selectedView.getTag(R.string.Dnd_addsub_containerFrom).equals("objectContainer")) {
                        checkDroppedCondition(objectsContainer, selectedView);

                    } else {
                        ((ViewGroup) containerViewview).getChildAt(ResultScreen.isReview && ((ViewGroup) containerViewview).getChildCount() > 1 ? 1 : 0).setBackgroundResource(R.drawable.button_normal_yellow);
                        // A tile picked from the row is highlighted and focus jumps to the first
                        // column. The column key listener then completes the drop.
                        gridAnswerContainer1.requestFocus();
                    }
                    return true;
            }
            return false;
        }
    };

    /**
     * Builds the screen in a fixed order. The exercise must be loaded before initViews hides the
     * third column. The headings and objectsContainer must exist before generateOptions fills the
     * row. The columns must be tagged before checkIfContinueExercise may replay saved answers into
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        listContainer1 = new ArrayList<>();
        listContainer2 = new ArrayList<>();
        listContainer3 = new ArrayList<>();
        exerciseId = Helper.CURRENT_CONTENTID;
        applicationUserId = Helper.getApplicationUserId(this);
        exerciseViewModel = new ExerciseDataFetcher().getExercisesFromDb(this, exerciseId);
        setContentView(R.layout.activity_categorization_three_ll_containers);
        initViews();
        setToolBar();
        ProgressTracking.getCurrentTimeUsingCalendar(0);
        // Fills the options row and allOptions; the object_index tags set here are what every
        // later move relies on.
        generateOptions(exerciseViewModel, objectsContainer);

        // Reads questions 0 and 1 unconditionally, so the exercise needs at least two questions.
        // The third column is wired only when there are three or more.
        setupAnswerContainer();
        startAnimation();
        // Links the new row tiles for right-focus movement and attaches the tile key and focus
        // listeners, which generateOptions does not set.
        recursiveLoopChildren(objectsContainer);
        // May replay saved answers, which needs the tiles and columns already in place.
        checkIfContinueExercise();
        setFabClickListener(this, mToolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In review, replays the saved answers again and scrolls each column back to its top.
        if (ResultScreen.isReview && exerciseViewModel != null) {
            checkIfContinueExercise();
            setToolBar();
            ((ScrollView) findViewById(R.id.scrollAnswerContainer1)).fullScroll(ScrollView.FOCUS_UP);
            ((ScrollView) findViewById(R.id.scrollAnswerContainer2)).fullScroll(ScrollView.FOCUS_UP);
            // The third column is scrolled only when the exercise has more than two questions,
            // matching when it was set up.
            if (exerciseViewModel.getExerciseQuestions().size() > 2)
                ((ScrollView) findViewById(R.id.scrollAnswerContainer3)).fullScroll(ScrollView.FOCUS_UP);
        }
    }

    /**
     * Rebuilds the columns from the attempt's stored log rows. Each row's answer id finds the
     * original tile, and its question id picks the column through getGridContainer.
     */
    private void setPreviousAnswers(ExercisePerformance exercisePerformance, ExerciseViewModel exerciseAnswersViewModel) {

        // Columns are emptied first, so a repeated replay, as onResume does in review, does not
        // stack duplicate tiles.
        if (gridAnswerContainer1 != null)
            gridAnswerContainer1.removeAllViews();
        if (gridAnswerContainer2 != null)
            gridAnswerContainer2.removeAllViews();
        if (gridAnswerContainer3 != null)
            gridAnswerContainer3.removeAllViews();


        // Rows come back ordered by question id, and they also replace the shared
        // performanceLogList that later moves edit.
        List<ExercisePerformanceLog> logLists = AppController.getDaoSession(this).getExercisePerformanceLogDao().queryBuilder()
                .where(ExercisePerformanceLogDao.Properties.ExercisePerformanceId.eq(exercisePerformance.getId())).
                        orderAsc(ExercisePerformanceLogDao.Properties.ExerciseQuestionId).list();
        ExerciseLogTracking.performanceLogList = logLists;
        if (logLists.size() > 0) {
            for (int i = 0; i < logLists.size(); i++) {
                ExercisePerformanceLog log = logLists.get(i);
                // A row whose answer id matches no tile yields null, and checkDroppedCondition
                // then moves nothing.
                RelativeLayout rlOption = getOption(llOptions, log.getExerciseAnswerId());
                // Replayed tiles are the originals from the options row. checkDroppedCondition
                // therefore removes them from the row, scores them against the column and logs
                // them again, just like a live drop.
                checkDroppedCondition(getGridContainer(getUniqueQuestionIds(exerciseAnswersViewModel), log.getExerciseQuestionId()), rlOption);
            }
        }

    }

    /**
     * Returns the distinct question ids in question order. Duplicate ids collapse into one.
     */
    private ArrayList<Long> getUniqueQuestionIds(ExerciseViewModel exerciseAnswersViewModel) {
        List<ExerciseQuestionViewModel> exerciseQuestionViewModels = exerciseAnswersViewModel.getExerciseQuestions();
        HashSet<Long> hashSet = new LinkedHashSet<>();
        for (int i = 0; i < exerciseQuestionViewModels.size(); i++) {
            hashSet.add(exerciseQuestionViewModels.get(i).getId());
        }
        ArrayList<Long> listOfquestionsIds = new ArrayList<>(hashSet);
        return listOfquestionsIds;
    }

    /**
     * Maps a question id to a container by its position in the question id list: 0 to the first,
     * 1 to the second, and 2 or 3 to the third, but only when there are at least three ids. For
     * example, ids 30, 7, 12 keep that order, so id 12 is at position 2 and maps to the third
     * container. Any other id returns null.
     */
    private LinearLayout getGridContainer(ArrayList<Long> questionIds, Long exerciseQuestionId) {

        if (questionIds.indexOf(exerciseQuestionId) == 0)
            return gridAnswerContainer1;
        else if (questionIds.indexOf(exerciseQuestionId) == 1)
            return gridAnswerContainer2;
        else if (questionIds.size() >= 3 && questionIds.indexOf(exerciseQuestionId) == 2)
            return gridAnswerContainer3;
        else if (questionIds.size() >= 3 && questionIds.indexOf(exerciseQuestionId) == 3)
            return gridAnswerContainer3;
        else
            return null;
    }

    /**
     * Linear search of the tiles by their answer id tag, parsed back to a long. A null id or no
     * match returns null.
     */
    private RelativeLayout getOption(List<RelativeLayout> llOptions, Long exerciseAnswerId) {
        for (int i = 0; i < llOptions.size(); i++) {
            RelativeLayout layout = llOptions.get(i);
            if (exerciseAnswerId != null && Long.parseLong(layout.getTag(R.string.Categorization_ExerciseAnswerId).toString()) == exerciseAnswerId)
                return layout;
            else
                continue;
        }

        return null;
    }


    /**
     * Logs one placement. queId is the question of the column the tile landed in, not necessarily
     * the answer's own question, and isCorrect records whether the two match.
     */
    private void saveExPerformanceLog(int position, long queId, boolean isCorrect) {
        Log.d("Categorization", "In Save Ex Performance  Add data into list");

        ExerciseAnswersViewModel exerciseAnswersViewModel = new ExerciseAnswersViewModel();
        exerciseAnswersViewModel.setExerciseQuestionId(queId);
        // position is the tile's object_index, so allOptions supplies the answer id and elapsed
        // time.
        exerciseAnswersViewModel.setId(allOptions.get(position).getId());
        exerciseAnswersViewModel.setElapsedTime(allOptions.get(position).getElapsedTime());
        ExerciseLogTracking.setQuesElapsedTime(exerciseAnswersViewModel);
        exerciseAnswersViewModel.setIsCorrectGivenAnswer(isCorrect);
        ExerciseLogTracking.addExercisePerformanceLogForCategorization(exerciseAnswersViewModel);
        // Called after each logged placement, as it is when the screen opens.
        ProgressTracking.getCurrentTimeUsingCalendar(0);

    }


    private void setToolBar() {
        // The toolbar visibilities flip with review mode: the first two items show only outside
        // review, and the fourth only in review.
        mToolbar = getToolBar(this, exerciseViewModel.getExerciseTitle(), ResultScreen.isReview ? View.INVISIBLE : View.VISIBLE, ResultScreen.isReview ? View.INVISIBLE : View.VISIBLE, View.INVISIBLE, ResultScreen.isReview ? View.VISIBLE : View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
        Helper.setToolBarFocus(context, mToolbar);
    }

    /**
     * Acts on the last ExercisePerformance row the query returns for this exercise and user.
     * Review replays it. An unfinished row (status false) opens the resume dialog, and a finished
     * row starts a new attempt. A row with a null status leads to no action, and no rows at all
     * starts a new attempt.
     */
    private void checkIfContinueExercise() {


        List<ExercisePerformance> exercise = AppController.getDaoSession(this).getExercisePerformanceDao().queryBuilder().where(ExercisePerformanceDao.Properties.ExerciseId.eq(exerciseId)
                , ExercisePerformanceDao.Properties.ApplicationUserId.eq(applicationUserId)).list();
        if (exercise != null && exercise.size() > 0) {
            final ExercisePerformance exercisePerformance = exercise.get(exercise.size() - 1);

            if (ResultScreen.isReview) {
                fetchPreviousData(exercisePerformance);
                enableDisableViewGroup(objectsContainer, false);

            } else if (exercisePerformance.getStatus() != null && !exercisePerformance.getStatus()) {
                exerciseAttemptDialog(exercisePerformance);
                // The unfinished attempt becomes the current one right away, before the learner
                // answers the dialog.
                ExerciseLogTracking.currentExercisePerformanceId = exercisePerformance.getId();

            } else {
                if (exercisePerformance.getStatus() != null && exercisePerformance.getStatus().booleanValue() == true) {

                    ExerciseLogTracking.saveExercisePerformanceInDb(exerciseId, applicationUserId, false, context);
                }
            }
        } else if (exercise == null || exercise.size() == 0) {

            ExerciseLogTracking.saveExercisePerformanceInDb(exerciseId, applicationUserId, false, context);
        }
    }

//__________________________________________________________ON ACTIVITY NAVIGATION CLICK LISTENER METHOD__________________________________________________________\\

    public void onClickRight(View view) {
        // In review nothing is saved or changed; the screen only moves on to the results.
        if (!ResultScreen.isReview) {

            // Logs are saved before completion is checked. The attempt is marked finished only
            // when the options row is empty, in which case the latest row still at status 0 gets
            // status true and the current time.
            ExerciseLogTracking.saveExercisePerformanceLog(this);
            checkIfAllQuestionsCompleted();
            if (isAllQuestionsAttempted) {
                //Updating Exercise Performance Status
                List<ExercisePerformance> exercise = AppController.getDaoSession(this).getExercisePerformanceDao().queryBuilder()
                        .where(ExercisePerformanceDao.Properties.ExerciseId.eq(exerciseId),
                                ExercisePerformanceDao.Properties.ApplicationUserId.eq(applicationUserId),
                                ExercisePerformanceDao.Properties.Status.eq(0)).list();

                if (exercise != null && exercise.size() > 0) {
                    final ExercisePerformance exercisePerformance = exercise.get(exercise.size() - 1);
                    exercisePerformance.setStatus(true);
                    exercisePerformance.setUpdatedDate(DateUtils.getCurrentDateTime("yyyy-MM-dd' 'HH:mm:ss.SSS"));
                    AppController.getDaoSession(context).insertOrReplace(exercisePerformance);
                }
            }

        }
        // Runs in both modes, after any status update.
        navigateToResultScreenForMultipleOption(this, exerciseViewModel);
    }


    /**
     * Loads the attempt's log rows ordered by question id, then answer id. It folds their elapsed
     * times into the exercise model, then replays them into the columns; nothing happens when
     * there are no rows.
     */
    private void fetchPreviousData(ExercisePerformance exercisePerformance) {

        List<ExercisePerformanceLog> logLists = AppController.getDaoSession(this).getExercisePerformanceLogDao().queryBuilder()
                .where(ExercisePerformanceLogDao.Properties.ExercisePerformanceId.eq(exercisePerformance.getId()))
                .orderAsc(ExercisePerformanceLogDao.Properties.ExerciseQuestionId, ExercisePerformanceLogDao.Properties.ExerciseAnswerId).list();
        ExerciseLogTracking.performanceLogList = logLists;
        if (logLists.size() > 0 && exerciseViewModel != null) {
            // The returned model replaces exerciseViewModel, so later lookups see the loaded
            // elapsed times.
            exerciseViewModel = ExerciseLogTracking.loadQuestionAndElapseTimeCategorization(exerciseViewModel);
            setPreviousAnswers(exercisePerformance, exerciseViewModel);
            if (ResultScreen.isReview) {
                // In review, every container is disabled after 200 ms. Each replayed drop posted
                // its own focus runnable earlier with the same delay, so those run first.
                new Handler().postDelayed(() -> {
                    enableDisableViewGroup(objectsContainer, false);
                    enableDisableViewGroup(gridAnswerContainer1, false);
                    enableDisableViewGroup(gridAnswerContainer2, false);
                    if (gridAnswerContainer3 != null)
                        enableDisableViewGroup(gridAnswerContainer3, false);
                }, 200);
            }
        }
    }

    /**
     * Resume dialog: "previous" replays the stored attempt and "new" saves a fresh one. Focus is
     * placed on the dialog's children so the D-pad can reach the buttons.
     */
    private void exerciseAttemptDialog(ExercisePerformance exercisePerformance) {

        final Dialog dialogCategorization = showExerciseAttemptDialog(context);

        dialogCategorization.findViewById(R.id.btn_previous).setOnClickListener(v -> {
            dialogCategorization.dismiss();
            fetchPreviousData(exercisePerformance);
        });

        dialogCategorization.findViewById(R.id.btn_new).setOnClickListener(v -> {
            dialogCategorization.dismiss();
            ExerciseLogTracking.saveExercisePerformanceInDb(exerciseId, applicationUserId, false, context);
        });
        setFocusOnChild(context, (ViewGroup) dialogCategorization.findViewById(R.id.cl_dialog_container));

    }

    /**
     * Touching a tile plays its answer audio, which is looked up through the object_index tag.
     */
    @Override
    public void onObjectTouch(View view, MotionEvent motionEvent) {

        final MediaPlayerUtil mediaPlayerUtil = new MediaPlayerUtil();
        Log.d("Categorization", "Remove id:" + allOptions.get(Integer.parseInt(view.getTag(R.string.object_index).toString())).getId());
        Log.d("Categorization", "Remove answer:" + allOptions.get(Integer.parseInt(view.getTag(R.string.object_index).toString())).getAnswer());


        mediaPlayerUtil.playSound(this, allOptions.get(Integer.parseInt(view.getTag(R.string.object_index).toString())).getAudioPath(), "exercise", false);

    }

    /**
     * A drag released on a container goes through the same placement path as the D-pad.
     */
    @Override
    public void onContainerDrag(View view, View while_startDrag_view) {
        checkDroppedCondition(view, while_startDrag_view);
    }

    @Override
    public void onContainerDragLocation(DragEvent dragEvent, View containerView) {

    }

    /**
     * While a drag runs, the dragged tile is hidden and the other row tiles stop responding to
     * touch. Both are restored when the drag ends.
     */
    @Override
    public void onContainerDragStarted(View view) {
        enableDisableOtherOptionsTouchListeners(view, false);
    }

    @Override
    public void onContainerDragEnded(View view) {
        enableDisableOtherOptionsTouchListeners(view, true);
    }

    @Override
    public void onMoveChangeViewParam(View view) {

    }


    /**
     * Walks only the options row. A child counts as the dragged tile when its object_index
     * matches, or when either index tag is missing; such children change visibility. All other
     * children have their touch listener removed or restored. Example: dragging index 2 in a row
     * of 0, 1, 2 hides tile 2 and strips touch from tiles 0 and 1.
     */
    private void enableDisableOtherOptionsTouchListeners(View startView, Boolean enable) {
        if (startView != null) {
            int viewChildCount = objectsContainer.getChildCount();
            for (int i = 0; i < viewChildCount; i++) {
                View line = objectsContainer.getChildAt(i);
                if (line.getTag(R.string.object_index) == null || startView.getTag(R.string.object_index) == null || (startView.getTag(R.string.object_index).toString().equals(line.getTag(R.string.object_index).toString()))) {

                    if (!enable) {
                        line.setVisibility(View.INVISIBLE);
                    } else {
                        line.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!enable) {
                        line.setOnTouchListener(null);
                    } else {
                        line.setOnTouchListener(this);
                    }
                }
            }
        }
    }

    /**
     * CUSTOM FUNCTIONS **
     */
    private void initViews() {

        // con3 is hidden for exercises with fewer than three questions. A missing exercise or
        // question list is caught and printed, and con3 then stays visible.
        con3 = findViewById(R.id.con3);
        try {
            if (exerciseViewModel.getExerciseQuestions().size() < 3) {
                con3.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        btnRight = findViewById(R.id.btnRightNav);
        btnLeft = findViewById(R.id.btnLeftNav);

        btnRight.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (i) {
                        // Up from the right button goes to the cancel icon in review and to the
                        // hint icon otherwise.
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (ResultScreen.isReview) {
                                findViewById(R.id.iv_cancel).requestFocus();
                            } else {
                                findViewById(R.id.iv_hint).requestFocus();
                            }
                            return true;
                    }
                }
                return false;
            }
        });

        setFocusOnBtn(btnRight, btnLeft);
        // The row also accepts drops, so tiles can be dragged back out of a column.
        objectsContainer = findViewById(R.id.llOptionsContainer);
        objectsContainer.setOnDragListener(this);
        tvHeading1 = findViewById(R.id.heading1);
        tvHeading2 = findViewById(R.id.heading2);
        tvHeading3 = findViewById(R.id.heading3);

        btnTick = findViewById(R.id.btnTick);

    }

    /**
     * Tags each column with a Container_Type name, which checkDroppedCondition uses to pick the
     * target. Each column also gets the id of question 0, 1 or 2, which decides correctness.
     */
    private void setupAnswerContainer() {
        gridAnswerContainer1 = findViewById(R.id.rlAnswerContainer1);
        gridAnswerContainer2 = findViewById(R.id.rlAnswerContainer2);

        gridAnswerContainer1.setTag(R.string.dnd_addsub_Container_Type, "gridContainer1");
        gridAnswerContainer1.setGravity(Gravity.CENTER_HORIZONTAL);
        gridAnswerContainer1.setOnDragListener(this);
        gridAnswerContainer1.setFocusable(true);
        // Right focus runs from column 1 to 2 to 3.
        gridAnswerContainer1.setNextFocusRightId(R.id.rlAnswerContainer2);

        gridAnswerContainer2.setNextFocusRightId(R.id.rlAnswerContainer3);
        gridAnswerContainer2.setTag(R.string.dnd_addsub_Container_Type, "gridContainer2");
        gridAnswerContainer2.setOnDragListener(this);
        gridAnswerContainer2.setFocusable(true);
        gridAnswerContainer2.setGravity(Gravity.CENTER_HORIZONTAL);

        gridAnswerContainer1.setTag(R.string.Categorization_ExerciseQuestionId, exerciseViewModel.getExerciseQuestions().get(0).getId());
        gridAnswerContainer2.setTag(R.string.Categorization_ExerciseQuestionId, exerciseViewModel.getExerciseQuestions().get(1).getId());
        if (exerciseViewModel.getExerciseQuestions().size() >= 3) {

            gridAnswerContainer3 = findViewById(R.id.rlAnswerContainer3);
            gridAnswerContainer3.setTag(R.string.dnd_addsub_Container_Type, "gridContainer3");
            gridAnswerContainer3.setOnDragListener(this);
            gridAnswerContainer3.setFocusable(true);
            gridAnswerContainer3.setTag(R.string.Categorization_ExerciseQuestionId, exerciseViewModel.getExerciseQuestions().get(2).getId());
            gridAnswerContainer3.setOnFocusChangeListener(onGridObjectFocusChangeListener);
            gridAnswerContainer3.setOnKeyListener(gridObjectKeyListener);

        }
        gridAnswerContainer1.setOnFocusChangeListener(onGridObjectFocusChangeListener);
        gridAnswerContainer1.setOnKeyListener(gridObjectKeyListener);
        gridAnswerContainer2.setOnFocusChangeListener(onGridObjectFocusChangeListener);
        gridAnswerContainer2.setOnKeyListener(gridObjectKeyListener);

    }

    /**
     * For each question, it sets the first three headings and turns each active answer into a row
     * tile. Inactive answers are instead removed from that question's own answer list.
     */
    private void generateOptions(ExerciseViewModel exerciseViewModel, LinearLayout linearLayout) {
        llOptions = new ArrayList<>();
        List<ExerciseQuestionViewModel> exerciseQuestionViewModels = exerciseViewModel.getExerciseQuestions();
        allOptions = new ArrayList<>();
        for (int j = 0; j < exerciseQuestionViewModels.size(); j++) {

            options = exerciseQuestionViewModels.get(j).getExerciseAnswers();
            if (j == 0) {
                tvHeading1.setText(exerciseQuestionViewModels.get(j).getQuestion());
            } else if (j == 1) {
                tvHeading2.setText(exerciseQuestionViewModels.get(j).getQuestion());
            } else if (j == 2) {
                tvHeading3.setText(exerciseQuestionViewModels.get(j).getQuestion());
            }
            for (int i = 0; i < options.size(); i++) {
                ExerciseAnswersViewModel optionviewModels = options.get(i);
                if (optionviewModels.isActive()) {
                    RelativeLayout rlOptions = getRelativeLayout(optionviewModels, "objectContainer");
                    rlOptions.setTag("a");
                    rlOptions.setTag(R.string.Dnd_addsub_containerFrom, "objectContainer");
                    // object_index equals the tile's position in allOptions, since both are added
                    // in the same step.
                    rlOptions.setTag(R.string.object_index, tagValue);
                    rlOptions.setTag(R.string.Categorization_ExerciseAnswerId, optionviewModels.getId());
                    tagValue++;

                    objectsContainer.setTag(R.string.dnd_addsub_Container_Type, "objectContainer");
                    rlOptions.setOnTouchListener(this);
                    linearLayout.addView(rlOptions);

                    allOptions.add(options.get(i));
                    llOptions.add(rlOptions);

                } else if (!optionviewModels.isActive()) {

                    options.remove(i);
                    // stay on this index, the next answer has moved into it
                    i--;
                }
            }
        }
    }


    /**
     * Builds the empty outer tile. In review, a result icon for isCorrectGivenAnswer goes in as
     * child 0. On API 21 and up it is raised so it draws over the content added after it.
     */
    protected RelativeLayout generatellOptionUI(Activity mAttachedActivity, int width, int height, int resourceId, boolean isCorrectGivenAnswer, String containerType) {
        RelativeLayout rlOption = new RelativeLayout(mAttachedActivity);
        LinearLayout.LayoutParams rlLayoutParams = new LinearLayout.LayoutParams(width, height);
        if (ResultScreen.isReview) {
            ImageView ivResult = generateQuesResultStatus(mAttachedActivity, isCorrectGivenAnswer);
            if (Build.VERSION.SDK_INT >= 21)
                ivResult.setTranslationZ(100.0f);
            rlOption.addView(ivResult);
        }
        // Row tiles are spaced by a 5 dp left margin because the row is horizontal; column tiles
        // use a 5 dp top margin because columns stack vertically.
        if (containerType.equals("objectContainer")) {
            rlLayoutParams.setMargins(Helper.dpToPx(5, mAttachedActivity), 0, 0, 0);

        } else {
            rlLayoutParams.setMargins(0, Helper.dpToPx(5, mAttachedActivity), 0, 0);
        }
        rlOption.setLayoutParams(rlLayoutParams);
        rlOption.setBackgroundColor(Color.TRANSPARENT);
        rlOption.setGravity(Gravity.CENTER_HORIZONTAL);
        return rlOption;
    }

    /**
     * Builds a full tile for one answer. An image answer becomes a 65 sdp square whose image opens
     * a zoom view on click. A text answer becomes a 35 sdp high tile with its text inside an inner
     * horizontal layout.
     */
    private RelativeLayout getRelativeLayout(ExerciseAnswersViewModel optionviewModels, String containerType) {
        RelativeLayout rlOptions;
        if (optionviewModels.getImagePath() != null) {
            rlOptions = generatellOptionUI(this, getResources().getDimensionPixelSize(R.dimen._65sdp), getResources().getDimensionPixelSize(R.dimen._65sdp), 0, optionviewModels.getIsCorrectGivenAnswer(), containerType);
            ImageView optionImageView = ExerciseUIUtils.generateImageView(this, rlOptions, 0, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen._25sdp), 0, 0, 0, 0, optionviewModels.getImagePath());
            isImageTemplate = true;
            optionImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImageInZoom(Categorizationll.this, optionviewModels.getImagePath());
                }
            });
        } else {

            // Text tiles fill the width in a column or in review, and wrap their text in the row.
            rlOptions = generatellOptionUI(this, (containerType.equals("gridContainer") || ResultScreen.isReview) ? ViewGroup.LayoutParams.FILL_PARENT : RelativeLayout.LayoutParams.WRAP_CONTENT,
                    getResources().getDimensionPixelSize(R.dimen._35sdp), 0, optionviewModels.getIsCorrectGivenAnswer(), containerType);
            rlOptions.setPadding(5, 0, 5, 0);


            LinearLayout.LayoutParams textViewLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textViewLayoutParam.gravity = Gravity.CENTER;
            TextView answer = ExerciseUIUtils.generateTextView(optionviewModels.getAnswer(), context, ExerciseUIUtils.getCategoOptionTextSize(context), textViewLayoutParam, R.color.colorChapterTitle, View.TEXT_ALIGNMENT_CENTER,
                    Gravity.CENTER);
            answer.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
            answer.setPadding(20, 0, 20, 0);
            answer.setLayoutParams(textViewLayoutParam);


            LinearLayout rlOptions2 = new LinearLayout(context);
            rlOptions2.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rlOption2Param = new LinearLayout.LayoutParams((containerType.equals("gridContainer")) ? LinearLayout.LayoutParams.MATCH_PARENT : RelativeLayout.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen._35sdp));
            rlOption2Param.gravity = Gravity.CENTER;
            rlOption2Param.setMargins(containerType.equals("gridContainer") ? Helper.dpToPx(5, context) : 0, 0, 0, 0);
            // This inner layout carries the button background, and it is the child that the focus
            // listeners recolour.
            rlOptions2.setBackgroundResource(R.drawable.button_normal);
            rlOptions2.setLayoutParams(rlOption2Param);
            rlOptions2.addView(answer);

            rlOptions.addView(rlOptions2);
        }
        return rlOptions;
    }

    /**
     * When the floating menu is open, a hint tap goes to setFloatingButtonVisibility; otherwise it
     * shows the challenge options for this exercise's topic.
     */
    public void onClickHint(View v) {
        if (isFabOpen) {
            setFloatingButtonVisibility(context, (ImageView) v, (FloatingActionButton) mToolbar.findViewById(R.id.fb_favorite), (FloatingActionButton) mToolbar.findViewById(R.id.fb_report_issue));
        } else {
            showChallengeOptions(this, getResources().getString(R.string.contentType_exercise), getResources().getString(R.string.ex_type_categorization), exerciseViewModel.getTopicId());
        }
    }

    public void onClickCross(View v) {
        navigateToResultScreenForMultipleOption(this, exerciseViewModel);
    }


    /**
     * Moves the tile selectedView into the container view, which must carry a Container_Type tag.
     * Example: tile index 4, whose answer belongs to question 12, is dropped on the column tagged
     * with question 12. It is rebuilt there, marked correct and logged under question 12. Dropped
     * on the row, it is marked incorrect and nothing is logged.
     */
    private void checkDroppedCondition(View view, View selectedView) {
        if (selectedView != null) {
            Log.d("Categorization", "Addition of list:1");
            // The old tile leaves its source container first. When it comes from a column, that
            // answer's entries also leave the shared log list, so the move replaces the earlier
            // answer.
            removeImageViewFromGrid(selectedView);
            int index = Integer.parseInt(((RelativeLayout) selectedView).getTag(R.string.object_index).toString());
            Object ExerciseQuestionId = view.getTag(R.string.Categorization_ExerciseQuestionId);
            boolean isCorrect = false;
            // A null question id means the target is the options row, which always counts as
            // incorrect.
            if (ExerciseQuestionId == null || allOptions.get(index).getExerciseQuestionId() != Integer.parseInt(ExerciseQuestionId.toString())) {
                allOptions.get(index).setIsCorrectGivenAnswer(false);
                isCorrect = false;
            } else {
                allOptions.get(index).setIsCorrectGivenAnswer(true);
                isCorrect = true;
            }
            // A fresh tile is built instead of moving the old view, so its size and margins fit
            // the target type.
            RelativeLayout finalLayout = getRelativeLayout(allOptions.get(index), !view.getTag(R.string.dnd_addsub_Container_Type).toString().equals("objectContainer") ? "gridContainer" : "objectContainer");
            finalLayout.setTag(R.string.object_index, index);
            finalLayout.setTag(R.string.isCategorizationObjectSelected, "false");
            finalLayout.setOnTouchListener(this);
            finalLayout.setFocusable(true);
            finalLayout.setOnKeyListener(objectKeyListener);
            finalLayout.setOnFocusChangeListener(onObjectFocusChangeListener);
            // Column drops go on top of the column, and drops on the row go to its end.
            if (view.getTag(R.string.dnd_addsub_Container_Type).toString().equals("gridContainer1")) {
                finalLayout.setTag(R.string.Dnd_addsub_containerFrom, "gridContainer1");
                gridAnswerContainer1.addView(finalLayout, 0);

            } else if (view.getTag(R.string.dnd_addsub_Container_Type).toString().equals("gridContainer2")) {
                finalLayout.setTag(R.string.Dnd_addsub_containerFrom, "gridContainer2");
                gridAnswerContainer2.addView(finalLayout, 0);
            } else if (view.getTag(R.string.dnd_addsub_Container_Type).toString().equals("gridContainer3")) {
                finalLayout.setTag(R.string.Dnd_addsub_containerFrom, "gridContainer3");
                gridAnswerContainer3.addView(finalLayout, 0);
            } else if (view.getTag(R.string.dnd_addsub_Container_Type).toString().equals("objectContainer")) {
                finalLayout.setTag(R.string.Dnd_addsub_containerFrom, "objectContainer");
                objectsContainer.addView(finalLayout);
            }

            // Only the columns carry a question id, so a return to the row adds no entry. Together
            // with the removal above, a returned answer then has no log entry.
            if (ExerciseQuestionId != null) {
                Log.d("Categorization", "Addition of list:");
                mAnswerRecord.add(allOptions.get(index).getId());
                saveExPerformanceLog(index, Integer.parseInt(ExerciseQuestionId.toString()), isCorrect);
            }
            // The selection is cleared here and again in the delayed runnable. The runnable first
            // rebuilds the row's focus chain, then focuses the new tile.
            this.selectedView = null;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recursiveLoopChildren(objectsContainer);
                    Categorizationll.this.selectedView = null;
                    finalLayout.requestFocus();

                }
            }, 200);
            // The bottom scroll view jumps to its right end, where a returned tile was appended.
            HorizontalScrollView bottomSV = findViewById(R.id.bottom_container_scroll_view);
            bottomSV.post(() -> bottomSV.fullScroll(ScrollView.FOCUS_RIGHT));


        }
        // Progress is the number of tiles across all columns, and it is computed even when nothing
        // moved. Example: 2 tiles in column 1, 1 in column 2 and no third column give 3, drawn
        // against allOptions.size().
        int progress = gridAnswerContainer1.getChildCount() + gridAnswerContainer2.getChildCount() + (gridAnswerContainer3 != null ? gridAnswerContainer3.getChildCount() : 0);
        if (previousProgress != progress) {
            setProgressBar(allOptions.size(), progress);

        }
        previousProgress = progress;

    }

    /**
     * Removes the tile with the same object_index from the container named by the tile's
     * containerFrom tag. Only tiles leaving a column also have their answer's entries dropped from
     * the shared log list.
     */
    private void removeImageViewFromGrid(View selectedView) {
        if (selectedView.getTag(R.string.Dnd_addsub_containerFrom) == "objectContainer") {
            for (int i = 0; i < objectsContainer.getChildCount(); i++) {
                View replicaview = objectsContainer.getChildAt(i);
                if (selectedView.getTag(R.string.object_index).equals(replicaview.getTag(R.string.object_index))) {
                    objectsContainer.removeViewAt(i);
                }
            }
        } else if (selectedView.getTag(R.string.Dnd_addsub_containerFrom) == "gridContainer1") {
            for (int i = 0; i < gridAnswerContainer1.getChildCount(); i++) {
                View replicaview = gridAnswerContainer1.getChildAt(i);
                if (selectedView.getTag(R.string.object_index).equals(replicaview.getTag(R.string.object_index))) {
                    gridAnswerContainer1.removeViewAt(i);

                }
                int index = Integer.parseInt(((RelativeLayout) selectedView).getTag(R.string.object_index).toString());
                Log.d("Categorization", "Removing Option Ans" + allOptions.get(index).getAnswer());
                Log.d("Categorization", "Removing Option Ans Id" + allOptions.get(index).getId());
                Log.d("Categorization", "Removing Option Ques" + allOptions.get(index).getExerciseQuestionId());
                removePerformanceLog(allOptions.get(index).getId());

            }
        } else if (selectedView.getTag(R.string.Dnd_addsub_containerFrom) == "gridContainer2") {
            for (int i = 0; i < gridAnswerContainer2.getChildCount(); i++) {
                View replicaview = gridAnswerContainer2.getChildAt(i);
                if (selectedView.getTag(R.string.object_index).equals(replicaview.getTag(R.string.object_index))) {
                    gridAnswerContainer2.removeViewAt(i);
                }
                int index = Integer.parseInt(((RelativeLayout) selectedView).getTag(R.string.object_index).toString());
                //Removed the element of list
                ExerciseLogTracking.performanceLogList.remove(allOptions.get(index));
                removePerformanceLog(allOptions.get(index).getId());

            }

        } else if (selectedView.getTag(R.string.Dnd_addsub_containerFrom) == "gridContainer3") {
            for (int i = 0; i < gridAnswerContainer3.getChildCount(); i++) {
                View replicaview = gridAnswerContainer3.getChildAt(i);
                if (selectedView.getTag(R.string.object_index).equals(replicaview.getTag(R.string.object_index))) {
                    gridAnswerContainer3.removeViewAt(i);
                }
                int index = Integer.parseInt(((RelativeLayout) selectedView).getTag(R.string.object_index).toString());
                //Removed the element of list
                ExerciseLogTracking.performanceLogList.remove(allOptions.get(index));
                removePerformanceLog(allOptions.get(index).getId());

            }

        }
    }


    /**
     * Visits only the direct children of parent. Each child's right focus points to the next
     * sibling, which gets a generated id if it has none. For A, B, C: A points to B, B to C, and C
     * keeps its own setting. Every child is also unpicked, made focusable, wired with the tile
     * listeners and reset to the normal background.
     */
    public void recursiveLoopChildren(ViewGroup parent) {
        Log.d("MUSE", "recursiveLoopChildren:");
        for (int i = 0; i < parent.getChildCount(); i++) {

            View child = parent.getChildAt(i);
            if (i != parent.getChildCount() - 1) {
                View next = parent.getChildAt(i + 1);
                if (next.getId() == View.NO_ID)
                    next.setId(View.generateViewId());
                child.setNextFocusRightId(next.getId());
            }

            child.setTag(R.string.isCategorizationObjectSelected, "false");
            child.setFocusable(true);
            child.setSelected(false);
            child.setOnKeyListener(objectKeyListener);
            child.setOnFocusChangeListener(onObjectFocusChangeListener);
            ((ViewGroup) child).getChildAt(ResultScreen.isReview && ((ViewGroup) child).getChildCount() > 1 ? 1 : 0).setBackgroundResource(R.drawable.button_normal);


        }
    }

    /**
     * Saving on stop keeps the placements when the screen leaves the foreground, with the same
     * completion update as the right button.
     */
    @Override
    protected void onStop() {
        super.onStop();
        savePerformanceInEnd();
    }

    @Override
    protected void onPause() {
        super.onPause();


    }

    /**
     * Same save-and-finish sequence as onClickRight, but it runs on every stop, including in
     * review.
     */
    private void savePerformanceInEnd() {
        ExerciseLogTracking.saveExercisePerformanceLog(this);
        checkIfAllQuestionsCompleted();
        if (isAllQuestionsAttempted) {
            //Updating Exercise Performance Status
            List<ExercisePerformance> exercises = AppController.getDaoSession(this).getExercisePerformanceDao().queryBuilder()
                    .where(ExercisePerformanceDao.Properties.ExerciseId.eq(exerciseId),
                            ExercisePerformanceDao.Properties.ApplicationUserId.eq(applicationUserId),
                            ExercisePerformanceDao.Properties.Status.eq(0)).list();

            if (exercises != null && exercises.size() > 0) {
                final ExercisePerformance exercisePerformance = exercises.get(exercises.size() - 1);
                exercisePerformance.setStatus(true);
                exercisePerformance.setUpdatedDate(DateUtils.getCurrentDateTime("yyyy-MM-dd' 'HH:mm:ss.SSS"));
                AppController.getDaoSession(context).insertOrReplace(exercisePerformance);
            }
        }
    }

    /**
     * Sets the shared flag only when the options row is empty; it never sets it back to false.
     */
    protected void checkIfAllQuestionsCompleted() {
        if ((objectsContainer.getChildCount() == 0)) {
            isAllQuestionsAttempted = true;
        }
    }


    /**
     * Removes log entries whose answer id matches. A null list, or an entry with no answer id,
     * raises a NullPointerException, which is caught and printed, and the loop stops there.
     */
    private void removePerformanceLog(Long exerciseAnswerId) {
        if (exerciseAnswerId != null) {
            try {
                for (int i = 0; i < ExerciseLogTracking.performanceLogList.size(); i++) {
                    if (ExerciseLogTracking.performanceLogList.get(i).getExerciseAnswerId().equals(exerciseAnswerId)) {
                        ExerciseLogTracking.performanceLogList.remove(i);
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
