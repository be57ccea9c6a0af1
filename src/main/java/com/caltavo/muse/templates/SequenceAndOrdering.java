/*
 * Runs a sequencing exercise as an Android screen: it loads the exercise for
 * Helper.CURRENT_CONTENTID and shuffles its answers unless ResultScreen.isReview is set. It then
 * builds one row per answer inside llOptionsContainer. The learner reorders rows by dragging a
 * tile onto another row (onContainerDrag) or by focusing a tile and pressing a digit key
 * (swappingViewTv); both paths end in swappingViews. swappingViews exchanges the two rows' text,
 * tags and view-model entries, logs whether each row is now correct and advances the progress bar.
 * checkIfContinueExercise decides on entry whether to resume, review or start a new attempt, and
 * savePerformanceTracking closes the attempt on the right-arrow or back press.
 */
package com.caltavo.muse.templates;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.caltavo.muse.utils.DeviceScreeResolution;
import com.caltavo.muse.utils.ExerciseLogTracking;
import com.caltavo.muse.utils.ExerciseUIUtils;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.MediaPlayerUtil;
import com.caltavo.muse.utils.MyScrollView;
import com.caltavo.muse.utils.ObjectTouchAndDragListener;
import com.caltavo.muse.utils.ProgressTracking;
import com.caltavo.muse.viewModel.ExerciseAnswersViewModel;
import com.caltavo.muse.viewModel.ExerciseQuestionViewModel;
import com.caltavo.muse.viewModel.ExerciseViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The touch and drag callbacks inherited from ObjectTouchAndDragListener are the entry points for
 * reordering. Tiles register this activity as their touch listener and rows register it as their
 * drag listener in layoutDesign.
 */
public class SequenceAndOrdering extends ObjectTouchAndDragListener {

    Toolbar mToolbar;
    /**
     * indexTextSize and questionTextSize hold dimen resource ids rather than pixel sizes, because
     * layoutDesign assigns R.dimen ids to them. questionTextHeight is in pixels, and
     * questionTextWidth may be a LayoutParams constant such as MATCH_PARENT.
     */
    int listLength = 0, indexTextSize, questionTextHeight, questionTextSize, questionTextWidth;
    Context context;
    TextView tempTextView;
    /**
     * Set while an answer tile has focus (onFocusUiDesign) and cleared on blur or after a
     * digit-key swap; swappingViewTv acts only while it is true.
     */
    boolean isTileSelected = false;
    List<ExerciseAnswersViewModel> exerciseAnswersViewModelList;
    /**
     * Current vertical scroll offset of the scroll view, kept up to date by the listener in
     * initAutoScroll so drag positions can be turned into on-screen positions.
     */
    private int mScrollDistance;
    private ExerciseViewModel exerciseViewModel;
    /**
     * True only during the fade-out half of swappingAnimation; while set, touches, drops and
     * digit-key swaps are ignored, so a second swap cannot start mid-animation.
     */
    private boolean isOptionClicked = false;
    /**
     * Overwritten for every row in layoutDesign, so after the rows are built it reflects the last
     * row's audio path; designTextView reads it.
     */
    private boolean isSound = false;
    /**
     * Next value passed to setProgressBar; it starts at 1 and is increased once per swap until it
     * passes the number of answers.
     */
    private int count = 1;
    /**
     * Answer ids in the order first displayed (after the shuffle); swaps never touch this list,
     * and it is handed to saveExercisePerformanceLog as the starting order.
     */
    private ArrayList<Long> _getShuffleAnswerId = new ArrayList<>();
    /**
     * Answer ids in the current on-screen order: entry i is the answer shown in row i (0-based).
     * swappingViews swaps two entries whenever two rows exchange content.
     */
    private ArrayList<Long> _dragAndDropAnswersId = new ArrayList<>();
    /**
     * Becomes true on the first real swap, and onBackPressed saves the attempt only when it is
     * set.
     */
    private boolean _checkViewSwap = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sequence_and_ordering);
        startAnimation();
        Long _currentId = Helper.CURRENT_CONTENTID;
        // The log list lives in ExerciseLogTracking, outside this activity, so entries left by an
        // earlier exercise are dropped before this one starts.
        if (ExerciseLogTracking.performanceLogList.size() > 0) {
            ExerciseLogTracking.performanceLogList.clear();
        }
        DeviceScreeResolution deviceScreeResolution = new DeviceScreeResolution();
        deviceScreeResolution.getDeviceScreenResolution(this);

        ExerciseDataFetcher exerciseDataFetcher = new ExerciseDataFetcher();
        // setToolBar and initData both read exerciseViewModel, so they have to run after this
        // fetch.
        if (_currentId != null) {
            exerciseViewModel = exerciseDataFetcher.getExercisesFromDb(context, _currentId);
        }
        setToolBar();
        initData(exerciseViewModel);
        initAutoScroll();
        ProgressTracking.getCurrentTimeUsingCalendar(0);
        // Runs after initData because in review mode it reloads the saved answers and rebuilds the
        // rows that initData has just drawn.
        checkIfContinueExercise();
        setFabClickListener(this, mToolbar);
        context = this;
        // Marks the shown content as an exercise in the shared Helper state.
        Helper.CURRENT_CONTENT_TYPE = Helper.DownloadLevel.EXERCISE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onResume right after onCreate as well, so in review mode the saved data is
        // reloaded again here. The scroll view is then returned to the top and the toolbar is
        // rebuilt with its review visibilities.
        if (ResultScreen.isReview) {
            checkIfContinueExercise();
            ScrollView sv = findViewById(R.id.scroll_view);
            sv.fullScroll(ScrollView.FOCUS_UP);
            setToolBar();
        }

    }

    private void setToolBar() {
        if (exerciseViewModel.getExerciseTitle() != null) {
            // Each visibility argument flips on ResultScreen.isReview, so review mode shows a
            // different set of toolbar controls than a live attempt. The toolbar is built only
            // when the exercise has a title.
            mToolbar = getToolBar(SequenceAndOrdering.this, exerciseViewModel.getExerciseTitle(), ResultScreen.isReview ? View.INVISIBLE : View.VISIBLE, (ResultScreen.isReview ? View.INVISIBLE : View.VISIBLE), View.INVISIBLE, ResultScreen.isReview ? View.VISIBLE : View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
        }
    }


    private void initAutoScroll() {
        MyScrollView myScrollView = findViewById(R.id.scroll_view);
        // Records the scroll offset on every scroll so the drag listener below can subtract it.
        myScrollView.setOnScrollViewListener(scroll -> mScrollDistance = myScrollView.getScrollY());
        myScrollView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
        myScrollView.setScrollbarFadingEnabled(false);
        LinearLayout targetOptions = findViewById(R.id.llOptionsContainer);
        // Auto-scrolls while a tile is being dragged near the top or bottom edge of the list,
        // since the list can be taller than the screen.
        targetOptions.setOnDragListener((v, event) -> {
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                case DragEvent.ACTION_DRAG_LOCATION:
                    // The container's own Y plus the drag point's Y inside it gives the pointer
                    // position in scroll-content coordinates.
                    int fromY = Math.round(v.getY()) + Math.round(event.getY());
                    // Subtracting the scroll offset gives the distance from the visible top. For
                    // example, a container at Y 300, a pointer at 50 inside it and a scroll of 250
                    // give 350 - 250 = 100, which is under 200, so the view scrolls up.
                    int translateY = fromY - mScrollDistance;
                    Log.i("translated", translateY + " " + mScrollDistance + " " + fromY);
                    // Within 200 px of the visible top, the view scrolls up by one small step.
                    // Past 400 px it scrolls down by one small step, so repeated drag events
                    // scroll gradually.
                    int scrollStep = getResources().getDimensionPixelSize(R.dimen._10sdp);
                    if (translateY < 200) {
                        myScrollView.smoothScrollBy(0, -scrollStep);
                    }
                    if (translateY + 100 > 500) {
                        myScrollView.smoothScrollBy(0, scrollStep);
                    }
                // ACTION_DRAG_STARTED and ACTION_DRAG_LOCATION share the scroll logic and then
                // fall through here; every other action does nothing.
                default:
                    break;
            }
            // Returning true for every action, including ACTION_DRAG_STARTED, keeps Android
            // delivering the later drag events for this drag to the container.
            return true;
        });

    }

    private void generateResultStatus(LinearLayout mainContainer, int visiblity, ExerciseAnswersViewModel exerciseAnswersViewModel) {
        // Shows a tick or a cross depending on whether the saved given answer was correct. It is
        // added to the row first, so it becomes child 0.
        ImageView statusView = ExerciseUIUtils.generateImageView(this, mainContainer, exerciseAnswersViewModel.getIsCorrectGivenAnswer() ? getTickColor() : getCrossColor(), Gravity.CENTER, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.seq_result_tick_cross_margin_left)), Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.seq_result_tick_cross_margin_right)), 0, 0, "");
        statusView.setPadding(0, 0, 0, 0);
        // The status icon is visible only in review mode and is GONE during an attempt, so it
        // takes no space then.
        statusView.setVisibility(visiblity);
    }

    @SuppressLint({"ResourceType", "SetTextI18n", "UseCompatLoadingForDrawables", "ClickableViewAccessibility"})
    private void layoutDesign(int index, int correctOrder, long id, String option, String audiopath) {

        LinearLayout targetOptions = findViewById(R.id.llOptionsContainer);
        // Each row is a horizontal LinearLayout. swappingViews relies on its child order: child 1
        // is the 1-based position label, child 2 is the answer text and child 3 is the sound icon.
        // The creation order below must stay the same.
        LinearLayout mainLayout = ExerciseUIUtils.generateLinearLayout(this, R.drawable.shape_dash_boarder_light_whit, Gravity.CENTER, Gravity.CENTER, LinearLayout.HORIZONTAL, LinearLayout.LayoutParams.MATCH_PARENT, Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.seq_dash_boarder_height)), "mainContainer" + index, Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.seq_dash_boarder_margin_left)), Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.seq_dash_boarder_margin_right)), 0, Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.seq_dash_boarder_margin_bottom)));
        // Reads the answer for this row through the view model at the same index the loop in
        // initData uses.
        generateResultStatus(mainLayout, ResultScreen.isReview ? View.VISIBLE : View.GONE, exerciseViewModel.getExerciseQuestions().get(0).getExerciseAnswers().get(index));

        questionTextHeight = Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.seq_text_view_height));
        questionTextWidth = LinearLayout.LayoutParams.MATCH_PARENT;
        questionTextSize = R.dimen.seq_text_view_size;
        indexTextSize = R.dimen.seq_index_text_view_text_size;
        /*for text View Index*/
        TextView tvIndex = ExerciseUIUtils.generateTextView(this, mainLayout, getResources().getColor(R.color.colorWhite), (index + 1) + "", 1, 0, 0, Gravity.CENTER_VERTICAL | Gravity.LEFT, Gravity.CENTER_VERTICAL | Gravity.LEFT, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.seq_index_text_margin_left)), Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.seq_index_text_margin_right)), 0, 0);
        // The position label is hidden in review mode but stays in the row, because swaps and key
        // handling parse its text.
        tvIndex.setVisibility(ResultScreen.isReview ? View.GONE : View.VISIBLE);
        Helper.setTextSizefromDimens(this, indexTextSize, tvIndex);

        /*for text View answer*/
        TextView tvAnswer = ExerciseUIUtils.generateTextView(this, mainLayout, getResources().getColor(R.color.colorChapterTitle), option, 1, R.drawable.button_normal, 0, Gravity.CENTER, Gravity.CENTER_VERTICAL | Gravity.LEFT, questionTextWidth, questionTextHeight, 0, Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.seq_text_view_margin_right)), 0, 0);
        tvAnswer.setPadding(Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.seq_text_view_padding_left)), 0, 0, 0);
        // These three tags travel with the tile. Correct order and audio path are exchanged by
        // swappingViews, while the option-index tag stays with its row and is used as the row
        // index into the id list and the view-model answers.
        tvAnswer.setTag(R.string.sequenceAnswer_correct_order, correctOrder);
        tvAnswer.setTag(R.string.sequenceAnswer_id, id);
        tvAnswer.setTag(R.string.sequence_option_index, index);
        Helper.setTextSizefromDimens(this, questionTextSize, tvAnswer);
        setFocus(tvAnswer);

        ImageView ivSound = ExerciseUIUtils.generateImageView(this, mainLayout, R.drawable.ic_play, Gravity.CENTER, getResources().getDimensionPixelSize(R.dimen._20sdp), getResources().getDimensionPixelSize(R.dimen._20sdp), getResources().getDimensionPixelSize(R.dimen._10sdp), getResources().getDimensionPixelSize(R.dimen._10sdp), 0, 0, null);
        // A null or empty audio path is stored as "", so getTag().toString() in the click handler
        // and in swappingViews always has a string to work with.
        ivSound.setTag((audiopath != null && !audiopath.equals("")) ? audiopath : "");
        ivSound.setOnClickListener(v -> {
            MediaPlayerUtil mPlayer = new MediaPlayerUtil();
            mPlayer.playSound(this, ivSound.getTag().toString(), "exercise", false);
        });


        // The icon is hidden when no file exists at the external-storage path joined with the
        // audio path.
        File file = new File(Environment.getExternalStorageDirectory() + audiopath);
        if (!file.exists()) {
            ivSound.setVisibility(View.GONE);
        }
        isSound = audiopath != null && !audiopath.equals("");
        // Touching the answer text starts the inherited drag handling, and dropping on any row
        // calls back into onContainerDrag.
        tvAnswer.setOnTouchListener(this);
        mainLayout.setOnDragListener(this);

        tvAnswer.setOnKeyListener((v, keyCode, event) -> {

            if (event.getAction() == KeyEvent.ACTION_UP) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_1:
                        // KEYCODE_1 to KEYCODE_9 are the consecutive Android codes 8 to 16, so
                        // subtracting 7 gives positions 1 to 9. For example, pressing 3 sends
                        // keyCode 10, which becomes 3 and targets the third row (child index 2).
                        swappingViewTv(targetOptions, mainLayout, keyCode - 7);
                        return true;
                    case KeyEvent.KEYCODE_2:
                        swappingViewTv(targetOptions, mainLayout, keyCode - 7);
                        return true;
                    case KeyEvent.KEYCODE_3:
                        swappingViewTv(targetOptions, mainLayout, keyCode - 7);
                        return true;
                    case KeyEvent.KEYCODE_4:
                        swappingViewTv(targetOptions, mainLayout, keyCode - 7);
                        return true;
                    case KeyEvent.KEYCODE_5:
                        swappingViewTv(targetOptions, mainLayout, keyCode - 7);
                        return true;
                    case KeyEvent.KEYCODE_6:
                        swappingViewTv(targetOptions, mainLayout, keyCode - 7);
                        return true;
                    case KeyEvent.KEYCODE_7:
                        swappingViewTv(targetOptions, mainLayout, keyCode - 7);
                        return true;
                    case KeyEvent.KEYCODE_8:
                        swappingViewTv(targetOptions, mainLayout, keyCode - 7);
                        return true;
                    case KeyEvent.KEYCODE_9:
                        swappingViewTv(targetOptions, mainLayout, keyCode - 7);
                        return true;
                    default:
                        break;
                }
            }
            return false;
        });

        // In review mode the row and its children are disabled, so no swap can start from them.
        if (ResultScreen.isReview) {
            enableDisableViewGroup(mainLayout, false);
        }

        // Rows are appended in list order, which makes the container's child index equal to the
        // row index.
        targetOptions.addView(mainLayout);
    }

    private void setFocus(TextView focusChangeView) {
        // Makes the tile reachable by D-pad or keyboard focus, and focus changes drive the glow
        // and isTileSelected through onFocusUiDesign.
        focusChangeView.setFocusable(true);
        focusChangeView.setSelected(true);
        Button navigationBtn = findViewById(R.id.btnRightNav);
        navigationBtn.setBackgroundResource(R.drawable.ic_right);
        focusChangeView.setOnFocusChangeListener((view, b) -> onFocusUiDesign(focusChangeView, b));

        // D-pad up from the right-arrow button moves focus into the toolbar: to the cancel control
        // in review mode and to the hint control otherwise.
        navigationBtn.setOnKeyListener((view, keyCode, event) -> {

            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (ResultScreen.isReview) {
                        mToolbar.findViewById(R.id.iv_cancel).requestFocus();

                    } else {
                        mToolbar.findViewById(R.id.iv_hint).requestFocus();
                    }

                    return true;
                }
            }
            return false;
        });
        // Tints the right-arrow drawable by multiplying it with one colour when the button is
        // focused and another when it is not. On blur the background is re-applied so the new tint
        // shows.
        navigationBtn.setOnFocusChangeListener((view, b) -> {
            if (b) {
                getResources().getDrawable(R.drawable.ic_right).setColorFilter(new PorterDuffColorFilter
                        (getResources().getColor(R.color.colorChapterUrduBg), PorterDuff.Mode.MULTIPLY));
            } else {
                getResources().getDrawable(R.drawable.ic_right).setColorFilter(new PorterDuffColorFilter
                        (getResources().getColor(R.color.navigationColor), PorterDuff.Mode.MULTIPLY));
                navigationBtn.setBackgroundResource(R.drawable.ic_right);
            }
        });
        focusChangeView.setOnKeyListener((View.OnKeyListener) (v, keyCode, event) -> {
            if (KeyEvent.KEYCODE_DPAD_UP == keyCode) {
                mToolbar.requestFocus();
                mToolbar.setFocusable(true);
                mToolbar.findViewById(R.id.iv_home).requestFocus();
                return true;
            }
            return false;
        });
        // setFocus runs once per row, so the listeners on the shared navigation button are set
        // again each time, and the last row's set stays in place.
        Helper.setToolBarFocus(SequenceAndOrdering.this, mToolbar);

    }


    private void swappingViewTv(LinearLayout targetOptions, LinearLayout mainLayout, int keyCode) {

        // A swap runs only if the pressed digit is within the number of answers and a tile is
        // focused. For example, with 4 answers the keys 5 to 9 do nothing.
        if (exerciseAnswersViewModelList.size() >= keyCode && isTileSelected) {
            isTileSelected = false;
            // Child 2 is this row's answer text, which acts as the dragged tile, and its focused
            // styling is undone before the swap.
            View optionView = mainLayout.getChildAt(2);
            TextView textView = (TextView) optionView;
            final LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    questionTextHeight);
            textView.setLayoutParams(flp);
            setLayoutPadding(textView, 5, 0, 60, 0, 60, 10);
            flp.setMargins(Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.seq_unfocus_margin_left_tv)), 0, Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.seq_unfocus_margin_right_tv)), 0);
            setDroppedDesign(optionView, R.drawable.button_normal, LinearLayout.LayoutParams.MATCH_PARENT
                    , Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.seq_focus_swapping_view_height)));

            // As with a drop, no swap runs while isOptionClicked is set, which swappingAnimation
            // keeps true only during its fade-out.
            if (!isOptionClicked) {
                // The digit is 1-based, so keyCode - 1 is the container child index of the target
                // row.
                LinearLayout clickedOption = (LinearLayout) targetOptions.getChildAt(keyCode - 1);
                swappingViews(clickedOption, mainLayout.getChildAt(2));
            }
        }

    }

    private void swappingAnimation(TextView s, TextView pl) {
        // The moved tile fades in over 1000 ms and then fades out from 1000 ms to 2000 ms.
        // AnimationSet(false) lets each half keep its own interpolator.
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(1000);

        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(1000);
        fadeOut.setDuration(1000);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(fadeIn);
        animationSet.addAnimation(fadeOut);
        pl.setAnimation(animationSet);
        // The listener is attached only to the fade-out, so both tiles are disabled and swaps are
        // blocked from about 1 s to 2 s after a swap, not during the fade-in.
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                s.setClickable(false);
                pl.setClickable(false);
                s.setEnabled(false);
                pl.setEnabled(false);
                isOptionClicked = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Clearing the flag and re-enabling both tiles at the end lets the next touch,
                // drop or digit key go through.
                isOptionClicked = false;
                pl.setClickable(true);
                pl.setEnabled(true);
                s.setClickable(true);
                s.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void onFocusUiDesign(TextView focusChangeView, boolean en) {
        if (en) {
            // While focused, the tile gets the glow background and a fixed focus width and height,
            // with a larger left padding. isTileSelected allows digit-key swaps.
            isTileSelected = true;
            focusChangeView.setBackground(getResources().getDrawable(R.drawable.bg_glowing));
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.seq_focus_width_tv)),
                    Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.seq_focus_height)));
            lp.setMargins(Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.seq_focus_margin_left_tv)), 0, Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.seq_focus_margin_right_tv)), 0);
            focusChangeView.setLayoutParams(lp);
            setLayoutPadding(focusChangeView, 90, 0, 0, 0, 0, 0);
            // Remembers the last focused tile.
            tempTextView = focusChangeView;
        } else {
            // On blur the tile goes back to full width at questionTextHeight with the normal
            // background, the same styling swappingViewTv applies before a swap.
            isTileSelected = false;

            final LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    questionTextHeight);
            focusChangeView.setLayoutParams(flp);
            setLayoutPadding(focusChangeView, 5, 0, 60, 0, 60, 10);
            flp.setMargins(Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.seq_unfocus_margin_left_tv)), 0, Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.seq_unfocus_margin_right_tv)), 0);
            setDroppedDesign(focusChangeView, R.drawable.button_normal, LinearLayout.LayoutParams.MATCH_PARENT
                    , Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.seq_focus_height)));

        }
    }

    private List<String> initData(ExerciseViewModel exerciseViewModel) {

        List<String> list = new ArrayList<>();
        // The answers come from the first question only; a sequencing exercise is handled here as
        // a single question.
        exerciseAnswersViewModelList = exerciseViewModel.getExerciseQuestions().get(0).getExerciseAnswers();
        if (!ResultScreen.isReview) {
            // Only a live attempt is shuffled. In review the saved order is kept so each row's
            // tick or cross matches what was answered.
            Collections.shuffle(exerciseAnswersViewModelList);
        }
        // Both id lists are appended in display order, so right after this they are equal. Swaps
        // then change only _dragAndDropAnswersId.
        for (int i = 0; i < exerciseAnswersViewModelList.size(); i++) {
            _getShuffleAnswerId.add(exerciseAnswersViewModelList.get(i).getId());
            _dragAndDropAnswersId.add(exerciseAnswersViewModelList.get(i).getId());
        }
        // After this the container is emptied so a second call, such as the review reload,
        // replaces the rows instead of adding more.
        listLength = exerciseAnswersViewModelList.size();
        LinearLayout targetOptions = findViewById(R.id.llOptionsContainer);
        targetOptions.removeAllViews();
        for (int i = 0; i < listLength; i++) {
            // Each row gets its 0-based index, correct position, id, text and audio path, which
            // become the tags and labels that swappingViews reads.
            layoutDesign(i, exerciseAnswersViewModelList.get(i).getCorrectOrder(), exerciseAnswersViewModelList.get(i).getId(), exerciseAnswersViewModelList.get(i).getAnswer(), exerciseAnswersViewModelList.get(i).getAudioPath());
        }
        return list;
    }

    public void onClickHint(View view) {
        // The hint icon works as a toggle: while the floating buttons are open it calls
        // setFloatingButtonVisibility with them, otherwise it opens the challenge options for this
        // topic.
        if (isFabOpen) {
            setFloatingButtonVisibility(this, (ImageView) view, (FloatingActionButton) mToolbar.findViewById(R.id.fb_favorite), (FloatingActionButton) mToolbar.findViewById(R.id.fb_report_issue));
        } else {
            showChallengeOptions(this, getResources().getString(R.string.contentType_exercise), getResources().getString(R.string.ex_type_sequencing), exerciseViewModel.getTopicId());
        }
    }

    @Override
    public void onObjectTouch(View selectView, MotionEvent event) {

        // Touches during the fade-out of a swap are ignored so a new drag cannot start on a
        // disabled tile.
        if (!isOptionClicked) {
            Log.d("onObjectTouch: ", "Touch");
            selectView.setBackground(getResources().getDrawable(R.drawable.bg_glowing));
            // designTextView records sizes and pads the tile; width here is passed as
            // MATCH_PARENT, which is -1, so the width-with-sound value is the one stored.
            designTextView(selectView, questionTextSize, questionTextHeight, Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.seq_on_touch_textview_width_with_sound)), LinearLayout.LayoutParams.MATCH_PARENT, Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.seq_on_Touch_textview_padding_left)), 0,
                    Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.seq_on_Touch_textview_padding_bottom)), Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.seq_on_touch_textview_layout_right)), Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.seq_on_touch_textview_layout_bottom)), Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.seq_on_touch_textview_layout_top)));
        }
    }

    /**
     * The drag start, location and end callbacks do nothing here; auto-scrolling during a drag is
     * handled by the container listener set in initAutoScroll.
     */
    @Override
    public void onContainerDragStarted(View targetContainer) {
    }

    @Override
    public void onContainerDragLocation(DragEvent event, View targetOption) {
    }

    @Override
    public void onContainerDragEnded(View targetContainer) {
    }


    @Override
    public void onContainerDrag(View targetContainer, View fromOption) {
        // A drop onto a row swaps that row's content with the dragged tile, unless a swap
        // animation's fade-out is still running.
        if (!isOptionClicked) {
            LinearLayout clickedDraggedOption = (LinearLayout) targetContainer;
            swappingViews(clickedDraggedOption, fromOption);
        }
    }

    private void swappingViews(LinearLayout clickedDraggedOption, View fromOption) {

        // A null dragged view does no swap, but the navigation-button animation at the end still
        // runs.
        if (fromOption != null) {
            _checkViewSwap = true;
            // Example: row 1 shows A (correct position 2) and row 3 shows C (correct position 1);
            // C is dropped on row 1. Then userAnsIndex = 1 and correctOrder = 1 (C's), while
            // dragedViewAnsIndex = 3 and dragedViewcorrectOrder = 2 (A's). The id list swaps
            // entries 0 and 2.
            int userAnsIndex = Integer.parseInt(((TextView) clickedDraggedOption.getChildAt(1)).getText().toString());
            int correctOrder = Integer.parseInt(fromOption.getTag(R.string.sequenceAnswer_correct_order).toString());
            String fromOptionIndex = ((TextView) ((LinearLayout) fromOption.getParent()).getChildAt(1)).getText().toString();
            int dragedViewAnsIndex = Integer.parseInt(fromOptionIndex);
            int dragedViewcorrectOrder = Integer.parseInt(clickedDraggedOption.getChildAt(2).getTag(R.string.sequenceAnswer_correct_order).toString());

            // Saving Answers Id
            long valueIntegerTo = _dragAndDropAnswersId.get(dragedViewAnsIndex - 1);
            _dragAndDropAnswersId.set(dragedViewAnsIndex - 1, _dragAndDropAnswersId.get(userAnsIndex - 1));
            _dragAndDropAnswersId.set(userAnsIndex - 1, valueIntegerTo);

            // The target row's text, sound tag, correct-order tag and option index are captured
            // first, because the lines below overwrite them.
            String focusView = ((TextView) clickedDraggedOption.getChildAt(2)).getText().toString();
            String focusViewSoundTag = clickedDraggedOption.getChildAt(3).getTag().toString();
            String focusViewCurrectOrder = clickedDraggedOption.getChildAt(2).getTag(R.string.sequenceAnswer_correct_order).toString();
            String focusViewindex = clickedDraggedOption.getChildAt(2).getTag(R.string.sequence_option_index).toString();
            // Option-index tags are not exchanged, so each still names its row: in the example 0
            // for row 1 and 2 for row 3.
            String plainTextView = fromOption.getTag(R.string.sequence_option_index).toString();

            // swap the audio path tags of both options
            clickedDraggedOption.getChildAt(3).setTag(((ViewGroup) fromOption.getParent()).getChildAt(3).getTag());
            ((ViewGroup) fromOption.getParent()).getChildAt(3).setTag(focusViewSoundTag);

            // set the dragged option's text on the focused option
            ((TextView) clickedDraggedOption.getChildAt(2)).setText(((TextView) fromOption).getText());
            // set the focused option's text on the dragged option
            ((TextView) fromOption).setText(focusView);
            // set correct order tag of the dragged option on the focused option
            clickedDraggedOption.getChildAt(2).setTag(R.string.sequenceAnswer_correct_order, fromOption.getTag(R.string.sequenceAnswer_correct_order).toString());
            // set correct order tag of the focused option on the dragged option
            fromOption.setTag(R.string.sequenceAnswer_correct_order, focusViewCurrectOrder);

            // swap the answers in the view model
            ExerciseAnswersViewModel _firstOption = exerciseViewModel.getExerciseQuestions().get(0).getExerciseAnswers().get(Integer.parseInt(focusViewindex));
            // The two answers in the view model are swapped at the rows' option indexes, so the
            // view model's order matches the screen as the id list does.
            ExerciseAnswersViewModel _lastOption = exerciseViewModel.getExerciseQuestions().get(0).getExerciseAnswers().get(Integer.parseInt(plainTextView));
            // Tags are read back with toString and parsed, so a correct-order tag set as an
            // Integer in layoutDesign and one set as a String here are read the same way.
            exerciseViewModel.getExerciseQuestions().get(0).getExerciseAnswers().set(Integer.parseInt(plainTextView), _firstOption);
            exerciseViewModel.getExerciseQuestions().get(0).getExerciseAnswers().set(Integer.parseInt(focusViewindex), _lastOption);

            // Plays the fade on the dragged tile and blocks further swaps during its fade-out.
            swappingAnimation((TextView) clickedDraggedOption.getChildAt(2), (TextView) fromOption);

            // Both rows are checked after the swap, and both results are passed to the log.
            boolean isAnsCorrect = checkIfAnswerOrderCorrect(correctOrder, userAnsIndex, exerciseViewModel, Integer.parseInt(focusViewindex));
            // Each check pairs a moved answer's correct position with the 1-based row it now sits
            // in, plus that row's index. In the example, C gets (1, 1, row 0) and A gets (2, 3,
            // row 2).
            boolean isPushedAsideCorrect = checkIfAnswerOrderCorrect(dragedViewcorrectOrder, dragedViewAnsIndex, exerciseViewModel, Integer.parseInt(((LinearLayout) fromOption.getParent()).getChildAt(2).getTag(R.string.sequence_option_index).toString()));
            saveExPerformanceLog(isAnsCorrect, clickedDraggedOption.getChildAt(2));
            saveExPerformanceLog(isPushedAsideCorrect, fromOption);
            Log.d("swappingViews: ", correctOrder + " " + userAnsIndex);
            // With 4 answers the first four swaps report progress 1, 2, 3 and 4, and later swaps
            // leave the bar unchanged.
            if (count <= exerciseAnswersViewModelList.size()) {
                setProgressBar(exerciseAnswersViewModelList.size(), count++);
            }
        }
        // Animates the right-arrow button after every drop or digit swap.
        Helper.animNavigation(this, (Button) findViewById(R.id.btnRightNav));
    }

    private void saveExPerformanceLog(boolean correctAnswer, View correctAnswerView) {
        // The option-index tag names the row, so the id looked up is the answer now shown in that
        // row after the swap.
        int index = Integer.valueOf(correctAnswerView.getTag(R.string.sequence_option_index).toString());
        long id = _dragAndDropAnswersId.get(index);
        ExerciseAnswersViewModel exerciseAnswersViewModel = new ExerciseAnswersViewModel();
        exerciseAnswersViewModel.setExerciseQuestionId(exerciseViewModel.getExerciseQuestions().get(0).getId());
        exerciseAnswersViewModel.setId(id);
        // The elapsed time comes from the view-model answer at the same row index, which
        // swappingViews has already moved to match the screen.
        exerciseAnswersViewModel.setElapsedTime(exerciseViewModel.getExerciseQuestions().get(0).getExerciseAnswers().get(index).getElapsedTime());
        ExerciseLogTracking.setQuesElapsedTime(exerciseAnswersViewModel);
        if (correctAnswer) {
            exerciseAnswersViewModel.setCorrectAnswer(true);
        } else {
            exerciseAnswersViewModel.setCorrectAnswer(false);
        }
        Log.d("PERF", "PREF CALL1");
        // Each swap adds two entries, one for each row involved, to the shared log in
        // ExerciseLogTracking.
        ExerciseLogTracking.addExercisePerformanceLogForSequencing(SequenceAndOrdering.this, exerciseAnswersViewModel);
        // Called after each log entry, as at the start in onCreate.
        ProgressTracking.getCurrentTimeUsingCalendar(0);
    }

    @Override
    public void onMoveChangeViewParam(View fromOption) {
        // Called by the drag helper when a tile is moved, to restore its normal background,
        // gravity and padding.
        setDroppedDesign(fromOption, R.drawable.button_normal, 0, 0);
    }

    private void setDroppedDesign(View fromTarget, int sequence_background, int matchParent, int wrapContent) {

        // Any move or swap reveals the right-arrow button, so the attempt can be submitted after
        // at least one change.
        findViewById(R.id.btnRightNav).setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                matchParent,
                wrapContent);
        lp.gravity = Gravity.CENTER;
        ((TextView) fromTarget).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // The visible result is left-and-centred text, the given background and a left padding of
        // _10sdp.
        lp.setMargins(getResources().getDimensionPixelSize(R.dimen._10sdp), 0, 0, 0);
        fromTarget.setBackground(getResources().getDrawable(sequence_background));
        fromTarget.setPadding(getResources().getDimensionPixelSize(R.dimen._10sdp), 0, 0, 0);

    }

    private void designTextView(View fromTarget, int questionTextSize, int q_Text_height, int q_text_width_with_sound, int textWidthWithoutSound, int padding_left, int padding_right, int padding_bottom, int right, int bottom, int top) {

        // The fields updated here are the ones layoutDesign and the focus code read for later
        // sizing of tiles.
        this.questionTextSize = questionTextSize;
        this.questionTextHeight = q_Text_height;
        // LayoutParams.MATCH_PARENT is -1, so passing it as the width without sound always takes
        // the else branch.
        if (textWidthWithoutSound != -1) {
            this.questionTextWidth = isSound ? q_text_width_with_sound : textWidthWithoutSound;

        } else {
            this.questionTextWidth = q_text_width_with_sound;
        }
        setLayoutPadding(fromTarget, padding_left, top, padding_right, padding_bottom, right, bottom);
    }

    private void setLayoutPadding(View fromTarget, int left, int top, int right, int bottom, int bottom2, int sequence_background) {
        if (fromTarget != null) {
            // Padding is set first, then View.layout places the view at 0,0 with the last two
            // arguments as right and bottom. For example, (5, 0, 60, 0, 60, 10) pads left 5 and
            // right 60 and places the view at 0,0–60,10 until the parent lays it out again.
            fromTarget.setPadding(left, top, right, bottom);
            fromTarget.layout(0, 0, bottom2, sequence_background);
        }
    }

    public void onClickCross(View view) {
        // The cross goes to the result screen without saving the attempt.
        navigateToResultScreenForMultipleOptionForSequencing(SequenceAndOrdering.this, exerciseViewModel);
    }

    public void onClickRight(View view) {

        // In review nothing is saved; otherwise the open attempt is closed before results are
        // read.
        if (!ResultScreen.isReview)
            savePerformanceTracking(context);

        // The last performance returned for this exercise and user is taken as the current
        // attempt.
        List<ExercisePerformance> exercisePerformanceList = AppController.getDaoSession(context).getExercisePerformanceDao().queryBuilder().where(ExercisePerformanceDao.Properties.ExerciseId.eq(Helper.CURRENT_CONTENTID), ExercisePerformanceDao.Properties.ApplicationUserId.eq(Helper.getApplicationUserId(this))).list();
        if (exercisePerformanceList != null && exercisePerformanceList.size() > 0) {
            // Loads that attempt's log entries, ordered by answer id, into the shared log list and
            // rebuilds the view model from them for the result screen.
            GetDataForResult(exercisePerformanceList.get(exercisePerformanceList.size() - 1));
        }
        // The result screen is opened whether or not any performance row was found.
        navigateToResultScreenForMultipleOptionForSequencing(SequenceAndOrdering.this, exerciseViewModel);
    }

    private void checkIfContinueExercise() {
        // Chooses how the screen starts, based on the last performance row for this exercise and
        // user.
        List<ExercisePerformance> exercisePerformance = AppController.getDaoSession(context).getExercisePerformanceDao().queryBuilder().where(ExercisePerformanceDao.Properties.ExerciseId.eq(Helper.CURRENT_CONTENTID), ExercisePerformanceDao.Properties.ApplicationUserId.eq(Helper.getApplicationUserId(this))).list();
        if (exercisePerformance != null && exercisePerformance.size() > 0) {
            ExercisePerformance exercisePerformance1 = exercisePerformance.get(exercisePerformance.size() - 1);
            // Review: reload the saved logs, redraw the rows in saved order and disable the whole
            // list.
            if (ResultScreen.isReview) {
                Log.d("PREF", "PREF CHECK 2");
                fetchPreviousData(exercisePerformance1, true);//should be true to reload the options ui
                enableDisableViewGroup((ViewGroup) findViewById(R.id.llOptionsContainer), false);
            } else if (exercisePerformance1.getStatus() != null && exercisePerformance1.getStatus() != true) {
                exerciseAttemptDialog(exercisePerformance1);
                Log.d("PREF", "PREF CHECK 3");
                ExerciseLogTracking.currentExercisePerformanceId = exercisePerformance1.getId();
            } else if (exercisePerformance1.getStatus() != null && exercisePerformance1.getStatus() == true) {
                Log.d("PREF", "PREF CHECK 4");
                ExerciseLogTracking.saveExercisePerformanceInDb(Helper.CURRENT_CONTENTID, Helper.getApplicationUserId(this), false, this);
            }
        } else if (exercisePerformance == null || exercisePerformance.size() == 0) {
            Log.d("PREF", "PREF CHECK 5");
            ExerciseLogTracking.saveExercisePerformanceInDb(Helper.CURRENT_CONTENTID, Helper.getApplicationUserId(this), false, this);
        }

    }

    private void fetchPreviousData(ExercisePerformance exercisePerformance1, boolean previousData) {
        // Logs are read in question-id order and stored in the shared list, which
        // loadQuestionAndElapseTimeCategorization then uses to rebuild the view model.
        List<ExercisePerformanceLog> exerciseLog = AppController.getDaoSession(context).getExercisePerformanceLogDao().queryBuilder().where(ExercisePerformanceLogDao.Properties.ExercisePerformanceId.eq(exercisePerformance1.getId())).orderAsc(ExercisePerformanceLogDao.Properties.ExerciseQuestionId).list();
        ExerciseLogTracking.performanceLogList = exerciseLog;

        if (exerciseLog.size() > 0) {
            int _count = 0;
            _count = exerciseLog.size();
            exerciseViewModel = ExerciseLogTracking.loadQuestionAndElapseTimeCategorization(exerciseViewModel);
            // Rows are redrawn only when asked; the dialog's continue choice passes false, so the
            // view model is reloaded but the rows already shown stay as they are.
            if (previousData)
                initData(exerciseViewModel);
        }
    }

    private void GetDataForResult(ExercisePerformance exerciseLog1) {
        // Same reload as fetchPreviousData but ordered by answer id and never redraws rows; it
        // only prepares the view model for the result screen.
        List<ExercisePerformanceLog> exerciseLog = AppController.getDaoSession(context).getExercisePerformanceLogDao().queryBuilder().where(ExercisePerformanceLogDao.Properties.ExercisePerformanceId.eq(exerciseLog1.getId())).orderAsc(ExercisePerformanceLogDao.Properties.ExerciseAnswerId).list();
        ExerciseLogTracking.performanceLogList = exerciseLog;
        if (exerciseLog.size() > 0) {
            int _count = 0;
            _count = exerciseLog.size();
            exerciseViewModel = ExerciseLogTracking.loadQuestionAndElapseTimeCategorization(exerciseViewModel);
        }
    }

    private void exerciseAttemptDialog(ExercisePerformance exercisePerformance1) {
        // The dialog offers two choices, and each one dismisses it first.
        Dialog dialog = showExerciseAttemptDialog(this);
        View btn_previous = dialog.findViewById(R.id.btn_previous);
        btn_previous.setOnClickListener(view -> {
            dialog.dismiss();
            // Continues the unfinished attempt by loading its logs without rebuilding the rows.
            fetchPreviousData(exercisePerformance1, false);
        });
        View btn_new = dialog.findViewById(R.id.btn_new);
        btn_new.setOnClickListener(view -> {
            dialog.dismiss();
            // Starts a new performance row, leaving the unfinished one in the database.
            ExerciseLogTracking.saveExercisePerformanceInDb(Helper.CURRENT_CONTENTID, Helper.getApplicationUserId(this), false, this);
        });
        // Puts focus inside the dialog so it can be used with a D-pad or keyboard.
        setFocusOnChild(this, (ViewGroup) dialog.findViewById(R.id.cl_dialog_container));
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // The activity is finished first; saving happens afterwards and only in a live attempt
        // that had at least one swap.
        super.onBackPressed();
        if (!ResultScreen.isReview && _checkViewSwap) {
            savePerformanceTracking(context);
        }

        // The shared log list is cleared on every back press so the next exercise starts empty.
        ExerciseLogTracking.performanceLogList.clear();
    }

    private void savePerformanceTracking(Context context) {
        // Only unfinished attempts (status 0) are found, and the last one is closed.
        List<ExercisePerformance> exercisePerformanceList = AppController.getDaoSession(context).getExercisePerformanceDao().queryBuilder().where(ExercisePerformanceDao.Properties.ExerciseId.eq(Helper.CURRENT_CONTENTID), ExercisePerformanceDao.Properties.ApplicationUserId.eq(Helper.getApplicationUserId(this)), ExercisePerformanceDao.Properties.Status.eq(0)).list();
        if (exercisePerformanceList != null && exercisePerformanceList.size() > 0) {
            ExercisePerformance exercisePerformance = exercisePerformanceList.get(exercisePerformanceList.size() - 1);
            // The status change is kept in memory until insertOrReplace below writes the row.
            exercisePerformance.setStatus(true);
            // Passes both the starting order and the current order of answer ids, so the log can
            // record where each answer began and where it ended.
            ExerciseLogTracking.saveExercisePerformanceLog(getBaseContext(), Helper.CURRENT_CONTENTID, _getShuffleAnswerId, exercisePerformance.getId(), _dragAndDropAnswersId);
            // The update time is stored as a string with milliseconds, in the pattern given here.
            exercisePerformance.setUpdatedDate(DateUtils.getCurrentDateTime("yyyy-MM-dd' 'HH:mm:ss.SSS"));
            // insertOrReplace updates the existing row because the entity carries its id.
            AppController.getDaoSession(context).insertOrReplace(exercisePerformance);
        }
        // Cleared even when no open attempt was found, so stale entries never carry over.
        ExerciseLogTracking.performanceLogList.clear();
        Log.d("PERFORMANCE", "PERFORMANCE list after clear:" + ExerciseLogTracking.performanceLogList.size());
    }

}
