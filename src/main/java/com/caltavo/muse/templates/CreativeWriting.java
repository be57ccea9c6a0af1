/*
 * Runs a creative-writing exercise in which the learner types a free answer on an on-screen
 * keyboard made of buttons. Each key press appends a piece to inputArray, and inputInEditText
 * joins the pieces and writes them into the active field, either the small one or the one in the
 * zoomed panel. One TextWatcher is shared by both fields and turns changes in the line count into
 * progress-bar updates. On start the activity looks up earlier attempts and may offer to resume
 * one. On Done or Back it saves the answer log and marks the attempt as finished or unfinished.
 */
package com.caltavo.muse.templates;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.caltavo.muse.utils.DateUtils;
import com.caltavo.muse.utils.ExerciseLogTracking;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.MyScrollView;
import com.caltavo.muse.utils.ProgressTracking;
import com.caltavo.muse.viewModel.ExerciseAnswersViewModel;
import com.caltavo.muse.viewModel.ExerciseViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer state lives in fields shared by click handlers wired from the layout, and isZoom
 * decides which field receives the rebuilt text.
 */
public class CreativeWriting extends BaseExerciseActivity {
    Toolbar mToolbar;
    ExerciseViewModel exerciseViewModel;
    /**
     * Pieces of the answer in typing order: single letters, spaces, newlines, or a whole restored
     * answer. Each key press rebuilds the shown text from this list, so the list must change
     * together with the field.
     */
    ArrayList<String> inputArray = new ArrayList<>();
    EditText etZoom, etMini;
    /**
     * Last text written to the answer field; onClear trims its final character instead of
     * rebuilding it from inputArray.
     */
    String stConcatenated = "";
    EditText etAnswerInput;
    boolean isZoom = false;
    /**
     * Zero-based index of the last line in the active field, taken as the line count minus one, so
     * one line of text gives 0.
     */
    int currentLineCount = 0;
    int previousLineCount = 0;
    boolean isClear = false;
    /**
     * While true, letter keys produce lower case; while false, upper case.
     */
    boolean isCap = true;

    /**
     * The order matters: the exercise must be fetched before initViews reads its title, and
     * initViews must set etAnswerInput before a resumed answer can be shown through
     * checkIfContinueExercise.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creative_writting);
        mToolbar = getToolBar(CreativeWriting.this, "", 0, 0, 4, 4, 4, 4);
        dataFetchFromDb(Helper.CURRENT_CONTENTID);
        initViews();
        ProgressTracking.getCurrentTimeUsingCalendar(0);
        checkIfContinueExercise();
        setFocus();
        setFabClickListener(this,mToolbar);
    }

    /**
     * Looks up both answer fields and sets the title, which is empty when the exercise has none.
     * It then wires the clear long-press and the D-pad handling of the zoom button, picks the
     * active field from isZoom and attaches the line-count watcher.
     */
    private void initViews() {
        etMini = findViewById(R.id.ed_mini);
        etZoom = findViewById(R.id.ed_zoom);
        // Raises the zoomed field above its siblings; setTranslationZ exists only from Lollipop
        // on.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            etZoom.setTranslationZ(10f);
        MyScrollView myScroller = findViewById(R.id.scroll_view);
        MyScrollView myScrollerZoom = findViewById(R.id.sv_zoom);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(exerciseViewModel.getExerciseTitle() != null ? exerciseViewModel.getExerciseTitle() : "");
        myScroller.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_RIGHT);
        myScrollerZoom.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_RIGHT);
        setClearLongPress();

        final ImageView ivZoom = findViewById(R.id.btn_zoom);
        ivZoom.setOnKeyListener((view, i, keyEvent) -> {
            // D-pad up from the zoom button goes to the cancel icon while ResultScreen.isReview is
            // set and to the hint icon otherwise; other keys keep their default handling.
            if (keyEvent.getAction()==KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_DPAD_UP){
                if (ResultScreen.isReview) {
                    mToolbar.findViewById(R.id.iv_cancel).requestFocus();
                    return true;
                }
                mToolbar.findViewById(R.id.iv_hint).requestFocus();
                return true;
            }
            return false;
        });

        // isZoom is false on first start, so the small field is active until the panel is opened.
        etAnswerInput = isZoom ? etZoom : etMini;
        detectLineChange();
    }

    /**
     * ExerciseDataFetcher builds the view model for the given id; the whole screen works on
     * question 0 of its question list.
     */
    private void dataFetchFromDb(Long exerciseId) {
        ExerciseDataFetcher exerciseDataFetcher = new ExerciseDataFetcher();
        exerciseViewModel = exerciseDataFetcher.getExercisesFromDb(CreativeWriting.this, exerciseId);
        exerciseViewModel.getExerciseQuestions();
    }

    /**
     * isZoom is set before slideUp so that slideUp makes the zoomed field the active one. The
     * close icon then takes focus and is highlighted only while focused.
     */
    public void onClickZoom(View view) {
        isZoom = true;
        View llPanel = findViewById(R.id.ll_zoom_view);
        slideUp(llPanel);
        final ImageView ivCross = findViewById(R.id.iv_close);
        if (ivCross != null) {
            ivCross.requestFocus();
            ivCross.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b)
                        ivCross.setBackgroundColor(getResources().getColor(R.color.colorChapterUrduBg));
                    else
                        ivCross.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            });
        }
    }

    /**
     * Clearing isZoom first makes slideDown pick the small field as the active one again.
     */
    public void onClickClose(View view) {
        isZoom = false;
        View llPanel = findViewById(R.id.ll_mini_view);
        slideDown(llPanel);
    }

    /**
     * Shows the zoomed panel and hides the small one with INVISIBLE, so it keeps its space. The
     * small field's text is copied across so typing continues where it stopped.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        View view1 = findViewById(R.id.ll_mini_view);
        view1.setVisibility(View.INVISIBLE);
        etZoom.setText(etMini.getText().toString());
        etAnswerInput = isZoom ? etZoom : etMini;
    }

    // hides the zoomed panel and shows the given one with the zoomed text
    public void slideDown(View view) {
        View view1 = ((LinearLayout) findViewById(R.id.ll_zoom_view));
        view1.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        etMini.setText(etZoom.getText().toString());
        etAnswerInput = isZoom ? etZoom : etMini;
    }

    /**
     * Adds one letter piece in the case given by isCap, then rebuilds the active field. For
     * example, a key labelled "A" adds "a" while isCap is true.
     */
    public void onClickAlphabet(View view) {
        isClear = false;
        TextView tv = (TextView) view;
        String tvString = tv.getText().toString();

        if (isCap) {
            tvString = tvString.toLowerCase();
        } else
            tvString = tvString.toUpperCase();

        inputArray.add(tvString);
        if (etAnswerInput != null)
            inputInEditText(etAnswerInput);
    }

    /**
     * Makes each child of the top keyboard row focusable. On focus a key gets the yellow selector,
     * and its up neighbour is chosen at that moment: the close icon when zoomed, the zoom button
     * otherwise. On blur the clear and cap keys return to dark grey and every other key to the
     * curved border.
     */
    public void setFocusForKeyBoardTopLayout(Context activity, LinearLayout llRoot) {
        for (int i = 0; i < llRoot.getChildCount(); i++) {
            View view = llRoot.getChildAt(i);
            view.setFocusable(true);
            view.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    view.setBackground(this.getResources().getDrawable(R.drawable.button_selector_yellow));
                    if (isZoom)
                        view.setNextFocusUpId(R.id.iv_close);
                    else
                        view.setNextFocusUpId(R.id.btn_zoom);
                } else {
                    if (view.getId() == R.id.btn_clear || view.getId() == R.id.btn_cap)
                        view.setBackground(this.getResources().getDrawable(R.drawable.button_dark_grey_normal));
                    else
                        view.setBackground(this.getResources().getDrawable(R.drawable.shadow_curve_boarder));
                }
            });
        }
    }

    /**
     * The keyboard rows sit at children 1, 3 and 5 of ll_keyboard_new. Only the first row gets the
     * zoom-aware up navigation; the other two use the shared helper.
     */
    private void setFocus(){
        LinearLayout llRoot = findViewById(R.id.ll_keyboard_new);
        ImageView btnZoom = findViewById(R.id.btn_zoom);
        LinearLayout llView = (LinearLayout) llRoot.getChildAt(1);
        LinearLayout llView2 = (LinearLayout) llRoot.getChildAt(3);
        LinearLayout llView3 = (LinearLayout) llRoot.getChildAt(5);
        setFocusForKeyBoardTopLayout(this, llView);
        setFocusKeyboardOnChild(this,llView2);
        setFocusKeyboardOnChild(this,llView3);
        Helper.setFocusOnBtn(this,btnZoom);
        llRoot.setOnKeyListener((v, keyCode, event) -> {
            // D-pad up from the keyboard root jumps to the home icon on the toolbar.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                mToolbar.requestFocus();
                mToolbar.setFocusable(true);
                mToolbar.findViewById(R.id.iv_home).requestFocus();
                return true;
            }
            return false;
        });
        Helper.setToolBarFocus(this,mToolbar);
    }

    /**
     * Removes one character. The size check keeps onClear away from an empty list, so on an empty
     * list this does nothing.
     */
    public void onClickClear(View view) {
        if (etAnswerInput != null && inputArray.size() > 0) {
            stConcatenated = onClear(stConcatenated);
            etAnswerInput.setText(stConcatenated);
        }

    }

    /**
     * When the floating action menu is open, the hint icon is passed with both action buttons to
     * setFloatingButtonVisibility. Otherwise it opens the challenge options for this exercise type
     * and topic.
     */
    public void onClickHint(View view) {
        if (isFabOpen) {
            setFloatingButtonVisibility(this,(ImageView) view, (FloatingActionButton) mToolbar.findViewById(R.id.fb_favorite), (FloatingActionButton) mToolbar.findViewById(R.id.fb_report_issue));
        }
        else
            showChallengeOptions(CreativeWriting.this, getResources().getString(R.string.contentType_exercise), getResources().getString(R.string.ex_type_creative_writing), exerciseViewModel.getTopicId());
    }

    /**
     * Flips isCap and passes its value from before the flip to setLayoutCapFeature, which updates
     * the three key rows.
     */
    public void onClickCap(View view) {
        if (isCap) {
            setLayoutCapFeature(isCap);
            isCap = false;
        } else {
            setLayoutCapFeature(isCap);
            isCap = true;
        }
    }

    private void setLayoutCapFeature(boolean isCap) {
        LinearLayout llKeyboard = findViewById(R.id.ll_keyboard_new);
        View view = llKeyboard.getChildAt(1);
        View view2 = llKeyboard.getChildAt(3);
        View view3 = llKeyboard.getChildAt(5);
        setCapOnButton((LinearLayout) view, isCap);
        setCapOnButton((LinearLayout) view2, isCap);
        setCapOnButton((LinearLayout) view3, isCap);
    }

    /**
     * Adds a space piece and rebuilds the field chosen by isZoom.
     */
    public void onClickSpaceBar(View view) {
        inputArray.add(" ");
        inputInEditText(isZoom ? etZoom : etMini);
    }

    /**
     * Saves the answer and marks the attempt finished. isDone is set before onBackPressed so the
     * back handler does not save a second time with an unfinished status.
     */
    public void onClickDone(View view) {
        saveExPerformanceLog();
        savePerformanceTrackingDb(true);
        isDone= true;
        finish();
        onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    boolean isDone = false;
    /**
     * Leaving without Done still saves the typed answer but keeps the attempt unfinished, so it
     * can be offered for resuming later.
     */
    @Override
    public void onBackPressed() {
      if (!isDone){
          saveExPerformanceLog();
          savePerformanceTrackingDb(false);
      }
        super.onBackPressed();
    }

    /**
     * A newline piece is added only while the active field has at most two lines. Past that, the
     * key just rebuilds the same text.
     */
    public void onClickEnter(View view) {
        if (etAnswerInput.getLineCount() <= 2) {
            inputArray.add("\n");
        }
        inputInEditText(isZoom ? etZoom : etMini);
    }


    /**
     * Rebuilds the text from the typed pieces and shows it in the given field
     */

    private void inputInEditText(EditText etAnswerInput) {
        if (etAnswerInput != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < inputArray.size(); i++) {
                sb.append(inputArray.get(i));
            }
            stConcatenated = sb.toString();
            // setText fires the shared TextWatcher, so each rebuild also re-checks the line count
            // and the progress.
            etAnswerInput.setText(stConcatenated);
        }

    }


    /**
     * Drops one character from both the shown text and the list. The last piece is removed and, if
     * it had more than one character, put back without its last one: ["a", "hello"] becomes ["a",
     * "hell"], and ["a", "b"] becomes ["a"]. Callers must make sure the list is not empty.
     */
    private String onClear(String fullString) {
        isClear = true;
        String stringAfterDelete = fullString;
        if (fullString != null && fullString.length() > 0) {
            int index = fullString.length() - 1;
            stringAfterDelete = fullString.substring(0, index);
        }
        String lastPiece = inputArray.remove(inputArray.size() - 1);
        if (lastPiece != null && lastPiece.length() > 1)
            inputArray.add(lastPiece.substring(0, lastPiece.length() - 1));
        setProgressOnClear();

        return stringAfterDelete;
    }

    /**
     * Holding the clear key wipes the text, the pieces and both line counters, and puts the
     * progress back to 0. The lambda reads etAnswerInput when it runs, so it clears whichever
     * field is active at that time.
     */
    private void setClearLongPress() {
        etAnswerInput = isZoom ? etZoom : etMini;
        isClear = true;
        findViewById(R.id.btn_clear).setOnLongClickListener(view -> {
            stConcatenated = "";
            etAnswerInput.setText(stConcatenated);
            inputArray = new ArrayList<>();
            currentLineCount = 0;
            previousLineCount = 0;
            setProgressBar(2, 0);
            return false;
        });
    }

    private void setProgress() {
        int n = etAnswerInput.getLineCount() - 1;
        if (n == currentLineCount) {
            setProgressBar(2, n - 1);
        }
    }

    private void setProgressByWordsCount() {
        int wordCount = wordsCount();
        setProgressBar(2, wordCount - 1);
    }

    /**
     * Updates the progress on delete only when the line index has changed and is at most 2.
     */
    private void setProgressOnClear() {
        if (previousLineCount != currentLineCount && currentLineCount <= 2) {
            setProgressBar(2, currentLineCount);
        }
    }

    private void moveCursorWhenTouch() {
        etAnswerInput.setOnTouchListener((view, motionEvent) -> {
            etAnswerInput.setCursorVisible(true);
            Toast.makeText(CreativeWriting.this, "asdsad", Toast.LENGTH_SHORT).show();
            return false;
        });
    }

    /**
     * Counts words by splitting on runs of whitespace, so "hi there" gives 2. Empty text still
     * gives 1, because split returns the empty string itself, and " hi" gives 2 because of a
     * leading empty element.
     */
    private int wordsCount() {
        String str = etAnswerInput.getText().toString();
        String tmpString = str;
        String[] countString = tmpString.split("\\s+");
        return countString.length;
    }

    private int setLineCount() {
        int n = etAnswerInput.getLineCount();
        return n - 1;
    }

    /**
     * One watcher instance serves both fields. It reads the line count from etAnswerInput, not
     * from the field that changed.
     */
    private void detectLineChange() {
        etMini.addTextChangedListener(textWatcher);
        etZoom.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The progress moves only when the line index changes and both the old and new index
            // are at most 2. For example, text wrapping onto a second line changes the index from
            // 0 to 1 and sends 1. The new index is stored every time, even when no update is sent.
            currentLineCount = setLineCount();
            if (previousLineCount != currentLineCount && currentLineCount <= 2 && previousLineCount <= 2)
                setProgressBar(2, currentLineCount);
            previousLineCount = currentLineCount;
        }
    };

    /**
     * Looks at the last performance record the query returns for this exercise and user. A false
     * status means an unfinished attempt: the user is asked whether to resume it, and its id
     * becomes the current one. A true status, or no record at all, starts a new unfinished record,
     * and a null status does nothing.
     */
    private void checkIfContinueExercise() {
        List<ExercisePerformance> exercisePerformanceList = AppController.getDaoSession(this).getExercisePerformanceDao().queryBuilder().where(
                ExercisePerformanceDao.Properties.ExerciseId.eq(Helper.CURRENT_CONTENTID)
                , ExercisePerformanceDao.Properties.ApplicationUserId.eq(Helper.getApplicationUserId(this))).list();
        if (exercisePerformanceList != null && exercisePerformanceList.size() > 0) {

            ExercisePerformance exercisePerformance = exercisePerformanceList.get(exercisePerformanceList.size() - 1);
            if (exercisePerformance.getStatus() != null && !exercisePerformance.getStatus()) {
                exerciseAttemptDialog(exercisePerformance);
                ExerciseLogTracking.currentExercisePerformanceId = exercisePerformance.getId();
            } else if (exercisePerformance.getStatus() != null && (exercisePerformance.getStatus())) {
                ExerciseLogTracking.saveExercisePerformanceInDb(Helper.CURRENT_CONTENTID, Helper.getApplicationUserId(this), false, this);
            }
        } else if (exercisePerformanceList == null || exercisePerformanceList.size() == 0) {
            ExerciseLogTracking.saveExercisePerformanceInDb(Helper.CURRENT_CONTENTID, Helper.getApplicationUserId(this), false, this);
        }

    }

    /**
     * Both buttons dismiss the dialog first. "Previous" restores the old answer, while "New"
     * leaves the field empty and starts a new unfinished record.
     */
    private void exerciseAttemptDialog(ExercisePerformance exercisePerformance) {
        Dialog dialog = showExerciseAttemptDialog(CreativeWriting.this);
        dialog.findViewById(R.id.btn_previous).setOnClickListener((View view) -> {
            dialog.dismiss();
            fetchPreviousData(exercisePerformance, false);
        });
        dialog.findViewById(R.id.btn_new).setOnClickListener((View view) -> {
            dialog.dismiss();
            ExerciseLogTracking.saveExercisePerformanceInDb(Helper.CURRENT_CONTENTID, Helper.getApplicationUserId(this), false, this);

        });
        ViewGroup constraintLayout = dialog.findViewById(R.id.cl_dialog_container);
        setFocusOnChild(this,constraintLayout);
    }

    /**
     * Get Previous Performance Log attempted in this question and
     * update the UI
     */
    private void fetchPreviousData(ExercisePerformance exercisePerformance, boolean isMedium) {
        // Logs come back in ascending question order and are kept in
        // ExerciseLogTracking.performanceLogList for later saves. Only the first log's answer is
        // shown, as a single piece, so clear trims it one character at a time.
        List<ExercisePerformanceLog> exercisePerformanceLogList =
                AppController.getDaoSession(this).getExercisePerformanceLogDao().queryBuilder().where(
                        ExercisePerformanceLogDao.Properties.ExercisePerformanceId.eq(exercisePerformance.getId()))
                        .orderAsc(ExercisePerformanceLogDao.Properties.ExerciseQuestionId).list();
        ExerciseLogTracking.performanceLogList = exercisePerformanceLogList;
        if (exercisePerformanceLogList.size() > 0) {
            int listSize = exercisePerformanceLogList.size();
                exerciseViewModel = ExerciseLogTracking.loadQuestionAndElapseTime(exerciseViewModel);
            loadPreviousData(exercisePerformanceLogList.get(0));
        }
    }

    private void loadPreviousData(ExercisePerformanceLog exercisePerformanceLog) {
        String prevAnswer = exercisePerformanceLog.getAnswer();
        inputArray.add(prevAnswer);

        if (etAnswerInput!= null){
            inputInEditText(etAnswerInput);
        }

    }

    /**
     * Records the time and answer log for question 0. It then takes the last unfinished record for
     * this exercise and user, sets its status and update time, and stores it. With no unfinished
     * record, get(-1) throws, and the catch leaves the database unchanged.
     */
    private void savePerformanceTrackingDb(boolean status) {
        //SET START-TIME-END-TIME
        ExerciseLogTracking.setQuesElapsedTime(exerciseViewModel.getExerciseQuestions().get(0));
        ExerciseLogTracking.saveExercisePerformanceLog(this);
        List<ExercisePerformance> exercisePerformanceList = AppController.getDaoSession(this).getExercisePerformanceDao().queryBuilder()
                .where(ExercisePerformanceDao.Properties.ExerciseId.eq(Helper.CURRENT_CONTENTID)
                , ExercisePerformanceDao.Properties.ApplicationUserId.eq(Helper.getApplicationUserId(this))
                , ExercisePerformanceDao.Properties.Status.eq(0)).list();
        if (exercisePerformanceList != null) {
            try {
                ExercisePerformance performance = exercisePerformanceList.get(exercisePerformanceList.size() - 1);
                performance.setStatus(status);
                performance.setUpdatedDate(DateUtils.getCurrentDateTime("yyyy-MM-dd' 'HH:mm:ss.SSS"));
                AppController.getDaoSession(getBaseContext()).insertOrReplace(performance);
                // The shared log list is emptied only after the record has been stored.
                ExerciseLogTracking.performanceLogList.clear();
            } catch (IndexOutOfBoundsException ignored) {

            }
        }
    }

    /**
     * Builds the answer from the active field, so the zoomed text is saved while the panel is
     * open. The answer goes to ExerciseLogTracking with question 0's id and elapsed time, and the
     * timer call at the end is the same one onCreate makes.
     */
    private void saveExPerformanceLog() {
        ExerciseAnswersViewModel selectedAnswer = new ExerciseAnswersViewModel();
        selectedAnswer.setExerciseQuestionId(exerciseViewModel.getExerciseQuestions().get(0).getId());
        selectedAnswer.setAnswer((isZoom ? etZoom : etMini).getText().toString());
        selectedAnswer.setElapsedTime(exerciseViewModel.getExerciseQuestions().get(0).getElapsedTime());
        ExerciseLogTracking.setQuesElapsedTime(selectedAnswer);
        ExerciseLogTracking.addExercisePerformanceLogForCreativeWriting(this, selectedAnswer);
        ProgressTracking.getCurrentTimeUsingCalendar(0);
    }
}
