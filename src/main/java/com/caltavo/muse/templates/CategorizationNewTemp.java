/*
 * Runs a two-column categorization exercise: answer options are built as text views in an options
 * list, then moved by touch drag or D-pad into one of two inner containers, each tagged with a
 * question id. init loads exercise 1275 for a fixed user and sizes the options by screen density.
 * checkIfContinueExercise then starts a new attempt, offers to resume an unfinished one, or
 * rebuilds a past attempt for review. Each drop into a tagged container records a log through
 * ExerciseLogTracking, correct when the option's question id equals the container's, and onStop
 * saves the logs. allOptions, filled by generateOption, is indexed by each option's index tag, so
 * it must exist before any drop.
 */
package com.caltavo.muse.templates;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caltavo.muse.R;
import com.caltavo.muse.baseActivity.BaseExerciseActivity;
import com.caltavo.muse.database.ExercisePerformance;
import com.caltavo.muse.database.ExercisePerformanceDao;
import com.caltavo.muse.database.ExercisePerformanceLog;
import com.caltavo.muse.database.ExercisePerformanceLogDao;
import com.caltavo.muse.datasource.ExerciseDataFetcher;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.utils.ExerciseLogTracking;
import com.caltavo.muse.utils.ObjectTouchAndDragListener;
import com.caltavo.muse.utils.ProgressTracking;
import com.caltavo.muse.viewModel.ExerciseAnswersViewModel;
import com.caltavo.muse.viewModel.ExerciseQuestionViewModel;
import com.caltavo.muse.viewModel.ExerciseViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Registered as the drag listener of the options list and both inner containers. onContainerDrag,
 * overridden here, hands the target and dragged views to onDragItem.
 */
public class CategorizationNewTemp extends ObjectTouchAndDragListener {
    /**
     * linearLayout holds the unplaced options, the main containers are the focusable outer boxes
     * used for D-pad navigation, and the inner containers receive the placed options.
     */
    LinearLayout linearLayout, firstMainContainer, firstInnerContainer, secondMainContainer,
    secondInnerContainer;
    /**
     * Passed by generateOption as the view id of every option; this class never assigns it, so all
     * option views get id 0.
     */
    public int i = 0;
    /**
     * layoutWidth, layoutHeight and textSize start at the HDPI sizes. getDeviceDpi sets them for
     * the density buckets that have sizes of their own; the other buckets keep these.
     */
    public int layoutWidth = 680;
    public int layoutHeight = 150;
    public int textSize = 20;
    int flag = 0;
    /**
     * Holds only the answers of the last question visited in generateOption's loop.
     */
    ArrayList<ExerciseAnswersViewModel> options;
    /**
     * All answers of all questions, concatenated in question order. With 3 answers for the first
     * question and 4 for the second, indices 0-2 belong to the first and 3-6 to the second,
     * matching each option view's index tag.
     */
    ArrayList<ExerciseAnswersViewModel> allOptions;
    ExerciseViewModel exerciseViewModel;
    /**
     * Set by an option's key listener on any key event, so D-pad center on a container moves the
     * option that last received a key.
     */
    TextView tvHeading1, tvHeading2, currentTextView;
    /**
     * onCreate uses only the first entry.
     */
    int[] layouts = {
            R.layout.categorization_dotted_view,
            R.layout.categorization_line_border_view,
            R.layout.activity_categorization_new_temp
    };
    Long exerciseId;
    String applicationUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init needs the activity to be created, since it calls setContentView and findViewById.
        this.init(layouts[0]);

    }

    /**
     * Wires D-pad handling on the containers. Returning false for left and right leaves focus
     * movement to the default focus search; center moves currentTextView into the focused
     * container and makes the container's options focusable.
     */
    private void setKeyListenerOnContainers() {
        firstMainContainer.setOnKeyListener((view, i, keyEvent) -> {
            switch (i) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    return false;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return false;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // The highlight listener is installed only on the first down press, so the
                    // second container shows no yellow border before that; each press replaces the
                    // listener with an identical one.
                    secondMainContainer.setFocusable(true);
                    secondMainContainer.requestFocus();

                    secondMainContainer.setOnFocusChangeListener((view1, hasFocus) -> {
                        if (hasFocus) {
                            secondMainContainer.setBackground(getResources()
                                    .getDrawable(R.drawable.shape_dash_boarder_yellow));
                        } else {
                            secondMainContainer.setBackground(getResources()
                                    .getDrawable(R.drawable.shape_dash_boarder));
                        }

                    });
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // Requires that an option has already received a key so currentTextView is
                    // set, because onDragItem reads the dragged view's parent.
                    onDragItem(firstInnerContainer, currentTextView);
                    colorChangeOnFocus(firstInnerContainer);
                    return true;
            }
            return false;
        });

        secondMainContainer.setOnKeyListener((view, i, keyEvent) -> {
            switch (i) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    return false;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return false;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Consumed so focus stays on the second container, the bottom of the
                    // navigation.
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    onDragItem(secondInnerContainer, currentTextView);
                    colorChangeOnFocus(secondInnerContainer);
                    return true;
            }
            return false;
        });

        linearLayout.setOnKeyListener((view, i, keyEvent) -> {
            switch (i) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    return false;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return false;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up is not consumed: it breaks out of the switch and returns false.
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return false;

                case KeyEvent.KEYCODE_DPAD_CENTER:
                    onDragItem(linearLayout, currentTextView);
                    colorChangeOnFocus(linearLayout);
                    return true;

            }
            return false;
        });

        // Only the release of center is consumed; its press falls through and returns false, like
        // every arrow key.
        firstInnerContainer.setOnKeyListener((view, i, keyEvent) -> {
            switch (i) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    break;

                case KeyEvent.KEYCODE_DPAD_UP:
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        colorChangeOnFocus(firstInnerContainer);
                        return true;
                    }
                    break;

            }
            return false;
        });
    }

    /**
     * Casts every child to TextView, so the container must hold only option views. Focus goes to
     * child 0 and each child gets the yellow focus background; an empty container is left
     * unchanged.
     */
    private void colorChangeOnFocus(ViewGroup innerContainer) {
        for (int j = 0; j < innerContainer.getChildCount(); j++) {

            TextView textView = (TextView) innerContainer.getChildAt(j);
            textView.setFocusable(true);
            innerContainer.getChildAt(0).requestFocus();
            textViewFocus(textView);
        }
    }

    /**
     * Order matters: views are looked up after setContentView, the exercise is loaded before its
     * title is given to the toolbar, and getDeviceDpi runs before checkIfContinueExercise because
     * generateTextView reads layoutWidth, layoutHeight and textSize when the options are built.
     */
    public void init(int layout) {
        setContentView(layout);
        linearLayout = findViewById(R.id.llOptionsContainer);
        firstInnerContainer = findViewById(R.id.ll_drag_container_1);
        secondInnerContainer = findViewById(R.id.ll_drag_container_2);
        firstMainContainer = findViewById(R.id.linearLayout2);
        secondMainContainer = findViewById(R.id.linearLayout3);
        tvHeading1 = findViewById(R.id.tv_heading_1);
        tvHeading2 = findViewById(R.id.tv_heading_2);

        // These two fixed values choose the exercise loaded and the user whose saved attempts are
        // queried.
        applicationUserId = "EEA05E72-832F-4FCE-A79B-51347E6AD98F";
        exerciseId = 1275L;
        AppController.CreateMaster(this);
        ExerciseDataFetcher dataFetcher = new ExerciseDataFetcher();
        exerciseViewModel = dataFetcher.getExercisesFromDb(this, exerciseId);
        getToolBar(this, exerciseViewModel.getExerciseTitle(), 0,
                0, 4, 4, 4, 4);
        View verticalLine = findViewById(R.id.tool_bar);

        setBackgroundBarAnimation(CategorizationNewTemp.this, "English");
        getDeviceDpi(this);
        dragOptions();
        checkIfContinueExercise();
        setKeyListenerOnContainers();
        ProgressTracking.getCurrentTimeUsingCalendar(0);
        // Tags the inner containers with the first two questions' ids again after the options are
        // built; needs at least two questions, or get(1) throws.
        setTagOnContainer();

    }

    private void setTagOnContainer() {
        firstInnerContainer.setTag(R.string.container_question_id,
                exerciseViewModel.getExerciseQuestions().get(0).getId());
        secondInnerContainer.setTag(R.string.container_question_id,
                exerciseViewModel.getExerciseQuestions().get(1).getId());
    }

    //get all questions and options are here
    public void generateOption(ExerciseViewModel data, List<ExercisePerformanceLog> exercisePerformanceLogs,
                               LinearLayout ll_container, boolean isReview) {
        // Every question's answers go into allOptions and the options list, but only the first two
        // questions set a heading and a container tag.
        List<ExerciseQuestionViewModel> exerciseQuestion = data.getExerciseQuestions();
        allOptions = new ArrayList<>();
        for (int i = 0; i < exerciseQuestion.size(); i++) {

            options = exerciseQuestion.get(i).getExerciseAnswers();
            allOptions.addAll(options);
            if (i == 0) {
                tvHeading1.setText(exerciseQuestion.get(i).getQuestion());
                firstInnerContainer.setTag(R.string.container_question_id,
                        exerciseQuestion.get(i).getId());
            } else if (i == 1) {
                tvHeading2.setText(exerciseQuestion.get(i).getQuestion());
                secondInnerContainer.setTag(R.string.container_question_id,
                        exerciseQuestion.get(i).getId());
            }

        }
        // The returned views share allOptions' order, which findOptionView relies on.
        List<TextView> tvAllOptions = generateOptions(allOptions, ll_container, isReview, i);
        //move previously answered options into their containers
        if (isReview) {
            // Each log is paired with the option view whose answer id it records.
            generatePreviousOptions(exercisePerformanceLogs, tvAllOptions, ll_container, isReview, i);
        }
        // Lets options be dragged back from a container into the list.
        ll_container.setOnDragListener(this);
    }

    /**
     * Moves each logged option out of the list into the container whose question id tag equals the
     * log's question id, or back into the list when none matches. Logs with no matching view are
     * skipped. If two logs name the same answer, the view moves twice and the later log wins; with
     * logs sorted by question id, it ends under the higher id.
     */
    private void generatePreviousOptions(List<ExercisePerformanceLog> exercisePerformanceLogs, List<TextView> tvAllOptions,
                                         LinearLayout ll_container, boolean isReview, int id) {
        for (int i = 0; i < exercisePerformanceLogs.size(); i++) {
            TextView tvOption = findOptionView(exercisePerformanceLogs.get(i), tvAllOptions);
            if (tvOption == null) {
                continue;
            }
            ((ViewGroup) tvOption.getParent()).removeView(tvOption);
            if (isReview) {
                if (exercisePerformanceLogs.get(i).getExerciseQuestionId()
                        .equals(firstInnerContainer.getTag(R.string.container_question_id))) {
                    firstInnerContainer.addView(tvOption);
                } else if (exercisePerformanceLogs.get(i).getExerciseQuestionId()
                        .equals(secondInnerContainer.getTag(R.string.container_question_id))) {
                    secondInnerContainer.addView(tvOption);
                } else {
                    ll_container.addView(tvOption);
                }
            } else {
                ll_container.addView(tvOption);
            }
        }
    }

    /**
     * Returns the view at the first index whose allOptions answer id equals the log's answer id,
     * or null if none matches. The loop stops at the shorter list so a size mismatch can't index
     * past either one.
     */
    private TextView findOptionView(ExercisePerformanceLog log, List<TextView> tvAllOptions) {
        for (int j = 0; j < allOptions.size() && j < tvAllOptions.size(); j++) {
            if (Objects.equals(allOptions.get(j).getId(), log.getExerciseAnswerId())) {
                return tvAllOptions.get(j);
            }
        }
        return null;
    }

    //generate option view
    private List<TextView> generateOptions(ArrayList<ExerciseAnswersViewModel> options, LinearLayout ll_container,
                                           boolean isReview, int id) {
        // Builds one view per option, adding it to the container and to the returned list in the
        // same order.
        List<TextView> tvCurrentOptions = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            TextView tv = generateTextView(id, i, options.get(i));
            tvCurrentOptions.add(tv);
            ll_container.addView(tv);
        }
        return tvCurrentOptions;
    }

    //generate textview
    private TextView generateTextView(int id, int i, ExerciseAnswersViewModel opt) {
        TextView txtView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutWidth, layoutHeight);
        params.setMargins(0, 10, 0, 10);
        params.gravity = Gravity.CENTER;
        txtView.setLayoutParams(params);
        txtView.setGravity(Gravity.CENTER);
        txtView.setPadding(0, 20, 0, 20);
        txtView.setBackgroundResource(R.drawable.button_normal);
        txtView.setText(opt.getAnswer());
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        txtView.setTypeface(Typeface.create("sans-serif-black", Typeface.BOLD));
        // A press on the option starts a drag of it.
        txtView.setOnTouchListener(new MyTouchListener());
        txtView.setId(id);
        txtView.setTag(R.string.option_index_tag, i);
        txtView.setTag(R.string.option_id_tag, opt.getExerciseQuestionId());
        txtView.setFocusable(true);
        txtView.setSelected(true);
        txtView.requestFocus();
        textViewFocus(txtView);

        // Right moves focus to the first main container and installs its highlight listener there;
        // left and down return false, so the default focus search handles them.
        txtView.setOnKeyListener((view, i0, keyEvent) -> {
            currentTextView = txtView;
            switch (i0) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    return false;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    firstMainContainer.requestFocus();

                    firstMainContainer.setOnFocusChangeListener((view1, hasFocus) -> {
                        if (hasFocus) {
                            firstMainContainer.setBackground(getResources()
                                    .getDrawable(R.drawable.shape_dash_boarder_yellow));
                        } else {
                            firstMainContainer.setBackground(getResources()
                                    .getDrawable(R.drawable.shape_dash_boarder));
                        }

                    });

                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:

                    break;
            }
            return false;
        });
        return txtView;
    }

    /**
     * Replaces any earlier focus listener on the view, so calling it twice on the same view does
     * no harm.
     */
    private void textViewFocus(TextView txtView) {
        txtView.setOnFocusChangeListener((view1, hasFocus) -> {
            if (hasFocus) {
                txtView.setBackground(getResources()
                        .getDrawable(R.drawable.button_normal_yellow));
            } else {
                txtView.setBackground(getResources()
                        .getDrawable(R.drawable.button_normal));
            }

        });

    }

    /**
     * A view has one key listener, so this replaces the first inner container's listener from
     * setKeyListenerOnContainers with one that handles only the release of center.
     */
    private void setFocusUnFocus() {
        firstInnerContainer.setOnKeyListener((view, i, keyEvent) -> {
            switch (i) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        colorChangeOnFocus(firstInnerContainer);
                        return true;
                    }
                    break;
            }
            return false;
        });
    }

    /**
     * Runs during init before the options are generated, so it reaches only children already in
     * the inner containers; it also registers both as drop targets.
     */
    private void dragOptions() {
        for (int i = 0; i < firstInnerContainer.getChildCount(); i++) {
            firstInnerContainer.getChildAt(i).setOnTouchListener(new MyTouchListener());
        }
        firstInnerContainer.setOnDragListener(this);

        for (int i = 0; i < secondInnerContainer.getChildCount(); i++) {
            secondInnerContainer.getChildAt(i).setOnTouchListener(new MyTouchListener());
        }
        secondInnerContainer.setOnDragListener(this);
    }

    //set option size by screen density
    public void getDeviceDpi(Context context) {
        // High and extra-high densities get the starting sizes again; 560 and
        // extra-extra-extra-high get wider options, for example 940 by 180 pixels with 18 sp text.
        // Low, medium and the extra-extra-high group only show a toast, and any other density hits
        // default; all of these keep the current values.
        switch (getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                Toast.makeText(this, "LDPI", Toast.LENGTH_SHORT).show();
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                Toast.makeText(this, "MDPI", Toast.LENGTH_SHORT).show();
                break;
            case DisplayMetrics.DENSITY_TV:
            case DisplayMetrics.DENSITY_HIGH:
                Toast.makeText(this, "HDPI", Toast.LENGTH_SHORT).show();
                layoutWidth = 680;
                layoutHeight = 150;
                textSize = 20;
                break;
            case DisplayMetrics.DENSITY_280:
            case DisplayMetrics.DENSITY_XHIGH:
                layoutWidth = 680;
                layoutHeight = 150;
                textSize = 20;
                break;
            case DisplayMetrics.DENSITY_360:
            case DisplayMetrics.DENSITY_400:
            case DisplayMetrics.DENSITY_420:
            case DisplayMetrics.DENSITY_XXHIGH:
                Toast.makeText(this, "XXHDPI", Toast.LENGTH_SHORT).show();
                break;
            case DisplayMetrics.DENSITY_560:
            case DisplayMetrics.DENSITY_XXXHIGH:
                layoutWidth = 940;
                layoutHeight = 180;
                textSize = 18;
                break;
            default:
                break;
        }
    }

    @Override
    public void onContainerDrag(View targetView, View draggedView) {
        // Every view registered with this listener is a LinearLayout, so the cast holds for drops
        // arriving here.
        LinearLayout currentLl = (LinearLayout) targetView;
        onItemDrag(currentLl, draggedView);
    }

    //get dragged to relative view
    private void onItemDrag(LinearLayout currentView, View draggedView) {
        onDragItem(currentView, draggedView);
    }

    /**
     * Moves the dragged view into the target, then logs the drop only when the view has both
     * option tags and the target has a question id tag. A drop into the options list, which has no
     * such tag, moves the option without logging. Dropping an option tagged 12 on a container
     * tagged 12 logs a correct answer; on one tagged 13 it logs an incorrect one. The long casts
     * need both tags to hold Long values.
     */
    private void onDragItem(LinearLayout currentView, View draggedView) {
        ViewGroup owner = (ViewGroup) draggedView.getParent();
        owner.removeView(draggedView);
        currentView.addView(draggedView);
        if (draggedView.getTag(R.string.option_index_tag) != null
                && draggedView.getTag(R.string.option_id_tag) != null
                && currentView.getTag(R.string.container_question_id) != null) {
            boolean isExerciseAnswerCorrect =
                    isAnswerCorrect(
                            (long) draggedView.getTag(R.string.option_id_tag),
                            (long) currentView.getTag(R.string.container_question_id));
            //generate log
            saveExPerformanceLog(
                    (int) draggedView.getTag(R.string.option_index_tag),
                    (long) currentView.getTag(R.string.container_question_id),
                    isExerciseAnswerCorrect,
                    ((TextView) draggedView).getText().toString()
            );
        }
        draggedView.setVisibility(View.VISIBLE);
    }

    /**
     * Takes the last performance the query returns for this exercise and user. Review mode
     * rebuilds it. Otherwise status false offers resume or new through a dialog, status true
     * starts a new attempt, and a null status matches neither branch, so no options are built.
     * With no performance a new attempt starts.
     */
    private void checkIfContinueExercise() {
        List<ExercisePerformance> currentExercisePerformanceData =
                AppController.getDaoSession(this).getExercisePerformanceDao().queryBuilder()
                        .where(
                                ExercisePerformanceDao.Properties.ExerciseId.eq(exerciseId),
                                ExercisePerformanceDao.Properties.ApplicationUserId.eq(applicationUserId)
                        ).list();
        if (currentExercisePerformanceData != null && currentExercisePerformanceData.size() > 0) {
            ExercisePerformance data =
                    currentExercisePerformanceData.get(currentExercisePerformanceData.size() - 1);
            if (ResultScreen.isReview) {
                fetchPreviousData(data);
            } else {
                if (data.getStatus() != null && !data.getStatus()) {
                    exerciseAttemptDialog(data);
                    ExerciseLogTracking.currentExercisePerformanceId = data.getId();
                } else if (data.getStatus() != null && data.getStatus()) {
                    ExerciseLogTracking.saveExercisePerformanceInDb(exerciseId, applicationUserId, false, this);
                    generateOption(exerciseViewModel, ExerciseLogTracking.performanceLogList, linearLayout, false);
                }
            }
        } else if (currentExercisePerformanceData == null || currentExercisePerformanceData.size() == 0) {
            ExerciseLogTracking.saveExercisePerformanceInDb(exerciseId, applicationUserId, false, this);
            generateOption(exerciseViewModel, ExerciseLogTracking.performanceLogList, linearLayout, false);
        }
    }

    /**
     * Previous rebuilds the unfinished attempt from its logs; New saves a fresh performance and
     * builds the options with none placed. setFocusOnChild is given the dialog root so the choice
     * can be made with the D-pad.
     */
    private void exerciseAttemptDialog(ExercisePerformance data) {
        Dialog exerciseAttemptDialog = showExerciseAttemptDialog(CategorizationNewTemp.this);
        exerciseAttemptDialog.findViewById(R.id.btn_previous).setOnClickListener(view -> {
            exerciseAttemptDialog.dismiss();
            fetchPreviousData(data);
        });

        exerciseAttemptDialog.findViewById(R.id.btn_new).setOnClickListener(view -> {
            exerciseAttemptDialog.dismiss();
            //new attempt
            ExerciseLogTracking.saveExercisePerformanceInDb(exerciseId, applicationUserId, false,
                    CategorizationNewTemp.this);
            generateOption(exerciseViewModel, ExerciseLogTracking.performanceLogList,
                    linearLayout, false);

        });
        ViewGroup dialogRoot = exerciseAttemptDialog.findViewById(R.id.cl_dialog_container);
        setFocusOnChild(CategorizationNewTemp.this, dialogRoot);
    }

    /**
     * Logs are sorted by question id, then answer id. generatePreviousOptions pairs logs with
     * option views by answer id. An empty result builds the options with none placed.
     */
    private void fetchPreviousData(ExercisePerformance data) {
        List<ExercisePerformanceLog> exPerformanceLog = AppController.getDaoSession(this)
                .getExercisePerformanceLogDao().queryBuilder()
                .where(ExercisePerformanceLogDao.Properties.ExercisePerformanceId.eq(data.getId()))
                .orderAsc(ExercisePerformanceLogDao.Properties.ExerciseQuestionId,
                        ExercisePerformanceLogDao.Properties.ExerciseAnswerId)
                .list();
        ExerciseLogTracking.performanceLogList = exPerformanceLog;
        // Only a non-empty log list builds in review mode, which places the logged options;
        // otherwise every option starts in the list.
        if (exPerformanceLog.size() > 0) {
            int totalQuestion = exPerformanceLog.size();
            // The view model is replaced before the options are built, so generateOption uses the
            // loaded one.
            exerciseViewModel =
                    ExerciseLogTracking.loadQuestionAndElapseTimeCategorization(exerciseViewModel);
            generateOption(exerciseViewModel, ExerciseLogTracking.performanceLogList,
                    linearLayout, true);
            if (ResultScreen.isReview) {
                // Posted with a 200 ms delay to the handler of the calling thread; both inner
                // containers are passed to enableDisableViewGroup with false.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaseExerciseActivity.enableDisableViewGroup(firstInnerContainer, false);
                        BaseExerciseActivity.enableDisableViewGroup(secondInnerContainer, false);
                    }
                }, 200);

            }
        } else {
            generateOption(exerciseViewModel, ExerciseLogTracking.performanceLogList,
                    linearLayout, false);
        }
    }

    private void loadPreviousData(ExercisePerformanceLog exercisePerformanceLog) {
        String previousAnswer = exercisePerformanceLog.getAnswer();

    }

    //generate log
    private void saveExPerformanceLog(int i, long exerciseQuestionId,
                                      boolean isCorrectAnswer, String draggerTxt) {
        ExerciseAnswersViewModel exercisePerformanceLog = new ExerciseAnswersViewModel();
        exercisePerformanceLog.setExerciseQuestionId(exerciseQuestionId);
        exercisePerformanceLog.setId(allOptions.get(i).getId());
        exercisePerformanceLog.setElapsedTime(allOptions.get(i).getElapsedTime());
        ExerciseLogTracking.setQuesElapsedTime(exercisePerformanceLog);
        exercisePerformanceLog.setIsCorrectGivenAnswer(isCorrectAnswer);
        exercisePerformanceLog.setAnswer(draggerTxt);
        ExerciseLogTracking.addExercisePerformanceLogForCategorization(exercisePerformanceLog);
        ProgressTracking.getCurrentTimeUsingCalendar(0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Persists the tracked logs each time the activity stops, including when it goes to the
        // background.
        ExerciseLogTracking.saveExercisePerformanceLog(CategorizationNewTemp.this);
    }

    private boolean isAnswerCorrect(long selectedAnswerId, long dropColumnId) {
        // Compares primitive longs, so equal ids match regardless of boxing.
        return selectedAnswerId == dropColumnId;
    }

    private boolean isDroppedCorrect(int draggedOptionIndex, int containerOptionIndex) {

        return draggedOptionIndex == containerOptionIndex;
    }

    /**
     * Returns the first layout whose answer id tag parses to columnId, or null if none does; each
     * tag must parse as a long, and a null columnId throws on unboxing.
     */
    private LinearLayout getOption(List<LinearLayout> options, Long columnId) {
        LinearLayout linearLayout;
        for (int i = 0; i < options.size(); i++) {
            linearLayout = options.get(i);
            if (Long.parseLong(linearLayout.getTag(R.string.Categorization_ExerciseAnswerId).toString()) == columnId) {
                return linearLayout;
            }

        }
        return null;
    }

    /**
     * The remaining drag and touch callbacks need no action; drops are handled only through
     * onContainerDrag.
     */
    @Override
    public void onContainerDragLocation(DragEvent dragEvent, View targetView) {

    }

    @Override
    public void onMoveChangeViewParam(View draggedView) {

    }

    @Override
    public void onContainerDragStarted(View targetView) {

    }

    @Override
    public void onContainerDragEnded(View targetView) {

    }

    @Override
    public void onObjectTouch(View touchedView, MotionEvent touchEvent) {

    }

    /**
     * On press, starts a drag with an empty clip and the view itself as local state, consuming the
     * press; every other action returns false.
     */
    private final class MyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                view.startDrag(data, shadowBuilder, view, 0);
                view.setVisibility(View.VISIBLE);
                return true;
            } else {
                return false;
            }
        }
    }
}
