/*
 * Runs a drag-and-drop labeling exercise: each question shows an image, a column of numbered slots
 * (one per answer, each with an index label and an optional audio play icon), and a pool of
 * draggable answer tiles. On creation it loads the exercise and reads the latest stored attempt to
 * decide whether to review it, resume it or start a new one, and then builds the layout. Drops
 * arrive through the inherited onContainerDrag callback in checkDroppedCondition. That method
 * rebuilds the tile in its new parent, swaps out any tile already in the slot, scores the
 * placement against the slot number and updates the shared ExerciseLogTracking.performanceLogList.
 * The navigation buttons mark the current question as filled or not, move questionIndex and
 * rebuild the layout. Moving forward past the last question opens the result screen and closes the
 * attempt once every question is filled.
 */
package com.caltavo.muse.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caltavo.muse.R;
import com.caltavo.muse.database.ExercisePerformance;
import com.caltavo.muse.database.ExercisePerformanceDao;
import com.caltavo.muse.database.ExercisePerformanceLog;
import com.caltavo.muse.database.ExercisePerformanceLogDao;
import com.caltavo.muse.datasource.ExerciseDataFetcher;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.templates.ResultScreen;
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
import java.util.HashSet;
import java.util.List;

/**
 * The superclass supplies the touch and drag plumbing, the toolbar and dialog helpers, and the
 * isFabOpen and isAllQuestionsAttempted fields used here. Only onContainerDrag is given behaviour
 * in this class.
 */
public class LabelingActivity extends ObjectTouchAndDragListener {

    /**
     * Set to this activity in onCreate and used wherever a Context is needed, including the
     * database session lookups.
     */
    private Context context;
    private Long exerciseId;
    private String applicationUserId;
    private ExerciseViewModel exerciseViewModel;
    private ArrayList<ExerciseQuestionViewModel> questionViewModels;
    /**
     * Active answers of the current question, in display order. A tile's object_index tag is its
     * position in this list, so the list is rebuilt by generateOptions whenever the question
     * changes.
     */
    private ArrayList<ExerciseAnswersViewModel> allOptions;
    private ImageView iv_question;
    private TextView tvQuestion;
    private LinearLayout objectsContainer;
    /**
     * Number of answers of the current question, which is also the number of slots built by
     * initData.
     */
    private int listLength = 0;
    /**
     * Running counter over active answers only, used as each tile's object_index. Because inactive
     * answers are skipped, the counter keeps the tag in step with allOptions rather than with the
     * full answer list.
     */
    private int tagValue = 0;
    private Toolbar mToolbar;
    /**
     * Zero-based position of the question on screen. Navigation, resuming from the log and review
     * mode all change it, and every layout builder reads it.
     */
    private int questionIndex = 0;
    private Button btnLeft, btnRight;
    /**
     * Last vertical scroll offset reported by the scroll listener set in initAutoScroll. Drag
     * coordinates are converted to viewport coordinates with it.
     */
    private int mScrollDistance;
    private LinearLayout llQuestionContainer;
    /**
     * Recomputed for every slot in layoutDesign. The two size fields hold dimension resource ids,
     * not pixel sizes.
     */
    private int questionTextWidth, questionTextHeight, questionTextSize, indexTextSize;
    private MyScrollView myScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labeling);
        context=this;
        // Views must be looked up before anything that registers drag listeners or builds the
        // layout.
        initViews();
        startAnimation();
        exerciseId = Helper.CURRENT_CONTENTID;
        applicationUserId = Helper.getApplicationUserId(this);
        ExerciseDataFetcher exerciseDataFetcher = new ExerciseDataFetcher();
        // The exercise must be loaded before setToolBar, which reads its title, and before
        // checkIfContinueExercise, which builds the layout from it.
        exerciseViewModel = exerciseDataFetcher.getExercisesFromDb(context, exerciseId);
        questionViewModels = new ArrayList<>();
        setToolBar();
        myScrollView = findViewById(R.id.scroll_view);
        // The same call is repeated after every logged placement in saveExPerformanceLog.
        ProgressTracking.getCurrentTimeUsingCalendar(0);
        // Runs last because every path through it can end in generateLayout, which needs the views
        // and the loaded exercise.
        checkIfContinueExercise();
    }

    private void setToolBar() {
        // onResume calls this again in review mode, so the toolbar flags follow the current value
        // of ResultScreen.isReview.
        mToolbar = getToolBar(this, exerciseViewModel.getExerciseTitle(),
                ResultScreen.isReview ? 4 : 0, ResultScreen.isReview ? 4 : 0,
                4, ResultScreen.isReview ? 0 : 4, 4, 4);
    }

    /**
     * The order matters. initData rebuilds the slot column before generateOptions runs, because
     * already placed answers are routed straight into slots found by getContainerByOrder.
     */
    private void generateLayout(){
        setNavigation();
        initQuestionImage();
        initData();
        generateOptions();
        tvQuestion.setText(exerciseViewModel.getExerciseQuestions().get(questionIndex).getQuestion());
    }

    private void initQuestionImage(){
        // The stored path is relative and is appended to Helper.LIVE_PATH. Glide fits the image
        // and rounds its corners by 20 pixels.
        String imagePath = exerciseViewModel.getExerciseQuestions().get(questionIndex).getImagePath();
        RequestOptions requestOptions = new RequestOptions().transforms(new FitCenter(), new RoundedCorners(20));
        Glide.with(context).setDefaultRequestOptions(requestOptions)
                .load(Helper.LIVE_PATH + imagePath)
                .into(iv_question);
    }

    private void setNavigation(){
        // The progress bar gets a one-based position. For example, questionIndex 2 of 5 questions
        // shows step 3 of 5.
        setProgressBar(exerciseViewModel.getExerciseQuestions().size(),questionIndex+1);
        final MyScrollView scrollView = findViewById(R.id.scroll_view);
        // Posting defers the scroll until after the rebuilt layout is measured, so each question
        // starts at the top.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        btnRight = findViewById(R.id.btnRightNav);
        btnLeft = findViewById(R.id.btnLeftNav);
        setFocusOnBtn(btnRight, btnLeft);
        btnRight.setFocusable(true);
        btnLeft.setFocusable(true);
        // For the subject "Urdu" the right button goes back and the left button goes forward, so
        // on the first question the hidden button is the right one. For other subjects it is the
        // left one.
        if(questionIndex == 0 && Helper.CURRENT_SUBJECTID.equals("Urdu"))
            btnRight.setVisibility(View.INVISIBLE);
        else if(questionIndex == 0 && !Helper.CURRENT_SUBJECTID.equals("Urdu"))
            btnLeft.setVisibility(View.INVISIBLE);
        else{
            // From the second question on, both buttons show. On the last question, forward still
            // shows because it leads to the result screen.
            btnRight.setVisibility(View.VISIBLE);
            btnLeft.setVisibility(View.VISIBLE);
        }
        // setNavigation runs on every rebuild, and setOnClickListener replaces the earlier
        // listener, so the buttons never stack handlers.
        btnRight.setOnClickListener(v -> {
            if(!ResultScreen.isReview){
                v.clearAnimation();
            }
            if(Helper.CURRENT_SUBJECTID.equals("Urdu")){
                loadNextQuestion(false);
            }else{
                loadNextQuestion(true);
                btnLeft.setVisibility(View.VISIBLE);
            }
        });

        btnLeft.setOnClickListener(v -> {
            if(!ResultScreen.isReview){
                v.clearAnimation();
            }
            if(Helper.CURRENT_SUBJECTID.equals("Urdu")) {
                loadNextQuestion(true);
                btnRight.setVisibility(View.VISIBLE);
            }else{
                loadNextQuestion(false);
                btnRight.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The completion check runs before questionIndex changes, so it scores the question being
     * left. Going back has no lower bound check here and relies on the back button being hidden on
     * the first question.
     */
    private void loadNextQuestion(boolean nextQuestion){
        checkIfQuestionCompleted();
        if(nextQuestion){
            // On the last question, forward does not move the index. It opens the result screen
            // and, outside review, writes the log and possibly closes the attempt.
            if(questionIndex == exerciseViewModel.getExerciseQuestions().size() - 1){
                navigateToResultScreenForMultipleOption(this, exerciseViewModel);
                if(!ResultScreen.isReview)
                    savePerformanceInEnd();
            }else{
                questionIndex++;
                generateLayout();
            }
        }else{
            questionIndex--;
            generateLayout();
        }
    }

    /**
     * A question counts as filled only if every slot holds a tile. A slot always keeps its index
     * text and play icon as children, even when the icon is GONE, so an empty slot has exactly 2
     * children. For example, with 4 slots and 3 filled, one slot reports 2 children and the flag
     * is cleared.
     */
    private void checkIfQuestionCompleted(){
        exerciseViewModel.getExerciseQuestions().get(questionIndex).setSelected(true);
        for(int index = 0; index < llQuestionContainer.getChildCount(); index++){
            ViewGroup parent = (ViewGroup) llQuestionContainer.getChildAt(index);
            if(parent.getChildCount() <= 2) //2 counts for: index text + play icon
                exerciseViewModel.getExerciseQuestions().get(questionIndex).setSelected(false);
        }
    }

    private void initViews() {
        objectsContainer = findViewById(R.id.llOptionsContainer);
        iv_question = findViewById(R.id.iv_question);
        tvQuestion = findViewById(R.id.tv_question);
        Helper.setTextSizefromDimens(this, R.dimen.labeling_question_text_size, tvQuestion);
        llQuestionContainer = findViewById(R.id.llQuestionContainer);
        // The pool is also a drop target, so tiles can be dragged back out of a slot.
        objectsContainer.setOnDragListener(this);
    }

    /**
     * Goes to the result screen directly, without running the completion check or
     * savePerformanceInEnd.
     */
    public void onClickCross(View view) {
        navigateToResultScreenForMultipleOption(this, exerciseViewModel);
    }

    private void initAutoScroll() {
        final MyScrollView scrollView = findViewById(R.id.scroll_view);
        // Caches the scroll offset on each scroll, because drag events give coordinates inside the
        // container rather than inside the visible viewport.
        scrollView.setOnScrollViewListener(listener -> mScrollDistance = scrollView.getScrollY());
        scrollView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
        scrollView.setScrollbarFadingEnabled(false);

        LinearLayout llQuestionContainer = findViewById(R.id.llQuestionContainer);
        //Container drag Listener
        llQuestionContainer.setOnDragListener((v, event) -> {

            final int action = event.getAction();
            switch (action) {
                case DragEvent.ACTION_DRAG_STARTED:
                case DragEvent.ACTION_DRAG_LOCATION:
                    // Container top plus the drag's y, minus the scroll offset, gives the drag
                    // point relative to the viewport. For example, a container at y 100, a drag y
                    // of 150 and a scroll of 80 give 170.
                    int translated = Math.round(v.getY()) + Math.round(event.getY());
                    translated = translated - mScrollDistance;

                    Log.i("translated", translated + " " + mScrollDistance + " " + (translated + mScrollDistance));
                    // Below 200 the view scrolls up by 30. With the example value 170, it scrolls
                    // up.
                    if (translated < 200) {
                        scrollView.smoothScrollBy(0, -30);

                    }
                    // This fires when translated exceeds 400, and the view then scrolls down by
                    // 30. Both checks are repeated on every location event, so holding near an
                    // edge keeps scrolling.
                    if ((translated + 100) > 500) {
                        scrollView.smoothScrollBy(0, 30);
                    }
                    break;
            }
            // Returning true for ACTION_DRAG_STARTED is what keeps the container receiving the
            // later location events.
            return true;
        });
    }

    public void onClickHint(View view) {
        // While the floating menu is open, the click goes to setFloatingButtonVisibility with the
        // toolbar's favorite and report buttons. Otherwise the challenge options open for a
        // labeling exercise of this topic.
        if (isFabOpen) {
            setFloatingButtonVisibility(this, (ImageView) view, (FloatingActionButton)mToolbar.findViewById(R.id.fb_favorite), (FloatingActionButton)mToolbar.findViewById(R.id.fb_report_issue));
        } else {
            showChallengeOptions(this, getResources().getString(R.string.contentType_exercise), getResources().getString(R.string.ex_type_labeling),exerciseViewModel.getTopicId());
        }
    }

    private List<String> initData() {
        List<String> data = new ArrayList<>();
        List<ExerciseAnswersViewModel> optionsList = exerciseViewModel.getExerciseQuestions().get(questionIndex).getExerciseAnswers();
        // The shuffle works in place on the question's own answer list, so generateOptions later
        // walks the same shuffled order. In review the stored order is kept so placements show as
        // they were made.
        if(!ResultScreen.isReview)
            Collections.shuffle(optionsList);
        listLength = optionsList.size();
        LinearLayout llQuestionContainer = findViewById(R.id.llQuestionContainer);
        // Clears the previous question's slots before building new ones.
        llQuestionContainer.removeAllViews();
        for (int i = 0; i < listLength; i++) {
            // One slot is built per answer, active or not. Slots are numbered by position, not by
            // answer.
            layoutDesign(i, optionsList.get(i).getCorrectOrder(), optionsList.get(i).getId(), optionsList.get(i).getAnswer(), optionsList.get(i).getAudioPath());
        }
        return data;
    }

    private void layoutDesign(int index, int correctOrder, long answerId, String answerStr, String audioPath) {
        LinearLayout rlQuestionBorder = ExerciseUIUtils.generateLinearLayout(this, R.drawable.shape_dash_boarder_light_white_labeling, Gravity.START | Gravity.CENTER_VERTICAL,
                Gravity.START | Gravity.CENTER_VERTICAL, 0, ViewGroup.LayoutParams.MATCH_PARENT,
                Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.label_question_border_height)), "mainContainer" + index,
                Helper.getPixelValue(this,getResources().getDimensionPixelSize(R.dimen.seq_dash_boarder_margin_left)),
                Helper.getPixelValue(this,getResources().getDimensionPixelSize(R.dimen.seq_dash_boarder_margin_right)),
                0,
                Helper.getPixelValue(this,getResources().getDimensionPixelSize(R.dimen.seq_dash_boarder_margin_bottom)));

        // The container type tag tells checkDroppedCondition and setIfCorrectAnswerGiven that this
        // is a slot rather than the pool.
        rlQuestionBorder.setTag(R.string.dnd_addsub_Container_Type, getString(R.string.labeling_tag_question_container));
        // The slot's one-based number. It is compared with an answer's correctOrder, stored as the
        // answer's order and used by getContainerByOrder.
        rlQuestionBorder.setTag(R.string.labeling_order, index+1);
        questionTextHeight = Helper.getPixelValue(this,getResources().getDimensionPixelSize(R.dimen.seq_text_view_height));
        questionTextWidth = LinearLayout.LayoutParams.MATCH_PARENT;
        questionTextSize = R.dimen.seq_text_view_size;
        indexTextSize = R.dimen.labeling_index_text_size;
        // The index text is the slot's first child. Dropped tiles therefore land at child index 2,
        // after the play icon, which checkDroppedCondition and checkIfQuestionCompleted rely on.
        TextView tv_index = ExerciseUIUtils.generateTextView(this, rlQuestionBorder, getResources().getColor(R.color.colorWhite),
                ""+(index+1), 1, 0, 0,
                Gravity.START | Gravity.CENTER_VERTICAL, Gravity.START | Gravity.CENTER_VERTICAL, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                Helper.getPixelValue(this,getResources().getDimensionPixelSize(R.dimen.seq_index_text_margin_left)),
                Helper.getPixelValue(this,getResources().getDimensionPixelSize(R.dimen.seq_index_text_margin_right)), 0, 0
        );
        Helper.setTextSizefromDimens(this, indexTextSize, tv_index);

        // Drops on the slot reach onContainerDrag with the slot as the target.
        rlQuestionBorder.setOnDragListener(this);
        /**
         * audio icon to play
         **/
        int iconPlay = R.drawable.ic_play;
        ImageView imageView = ExerciseUIUtils.generateImageView(this, rlQuestionBorder, iconPlay,
                Gravity.CENTER, getResources().getDimensionPixelSize(R.dimen._20sdp), getResources().getDimensionPixelSize(R.dimen._20sdp),
                getResources().getDimensionPixelSize(R.dimen._10sdp), getResources().getDimensionPixelSize(R.dimen._10sdp), 0, 0,null);

        // A null or empty audio path is stored as "", so the click handler's toString never sees a
        // null tag.
        imageView.setTag((null == audioPath || audioPath.equals("")) ? "" : audioPath);
        imageView.setOnClickListener(v -> {
            MediaPlayerUtil mediaPlayerUtil = new MediaPlayerUtil();
            // A new MediaPlayerUtil is created for each click.
            mediaPlayerUtil.playSound(this, imageView.getTag().toString(), "exercise",false);
        });
        // The path is built as external storage root plus the stored path. When the file is absent
        // the icon is hidden but stays a child, which keeps the child count of 2 for an empty
        // slot.
        File file = new File(Environment.getExternalStorageDirectory() + audioPath);
        if(!file.exists())
            imageView.setVisibility(View.GONE);
        llQuestionContainer.addView(rlQuestionBorder);
    }
    /**
     * Adds a tick or cross image based on the answer's given-answer flag, shown or hidden
     * according to the visibility argument.
     */
    private void generateResultStatus(LinearLayout linearLayout, int visibility, ExerciseAnswersViewModel exerciseAnswersViewModel) {
        // getTickColor and getCrossColor come from the superclass.
        ImageView img = ExerciseUIUtils.generateImageView(this, linearLayout , (exerciseAnswersViewModel.getIsCorrectGivenAnswer() ? getTickColor() : getCrossColor()), Gravity.CENTER,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                Helper.getPixelValue(this,getResources().getDimensionPixelSize(R.dimen.seq_result_tick_cross_margin_left)),
                Helper.getPixelValue(this,getResources().getDimensionPixelSize(R.dimen.seq_result_tick_cross_margin_right)),
                0,0,"");
        img.setPadding(0, 0,0,0);
        img.setVisibility(visibility);
    }

    @Override
    public void onClickHome(View view) {
        onBackPressed();
    }

    private void generateOptions() {
        List<RelativeLayout> optionViewsInOptionContainer =  new ArrayList<>();
        // This is the same list initData shuffled, so the pool order matches the order used when
        // building the slots.
        final List<ExerciseAnswersViewModel> options = exerciseViewModel.getExerciseQuestions().get(questionIndex).getExerciseAnswers();
        allOptions = new ArrayList<>();
        tagValue = 0;
        if(objectsContainer != null)
            objectsContainer.removeAllViews();
        for (int i = 0; i < options.size(); i++) {
            ExerciseAnswersViewModel option = options.get(i);
            // Only active answers get a tile. For example, answers A active, B inactive and C
            // active give A index 0, C index 1 and allOptions [A, C].
            if(option.isActive()) {
                allOptions.add(option);
                RelativeLayout relativeLayout = getRelativeLayout(option, getString(R.string.labeling_tag_object_container));
                relativeLayout.setTag("a");
                relativeLayout.setTag(R.string.Dnd_addsub_containerFrom, getString(R.string.labeling_tag_object_container));
                relativeLayout.setTag(R.string.object_index, tagValue);
                relativeLayout.setTag(R.string.labeling_correct_order,option.getCorrectOrder());
                if(!ResultScreen.isReview)
                    relativeLayout.setOnTouchListener(this);
                // The pool gets its type tag only once an active answer exists. Without that tag,
                // drops cannot be identified as pool drops.
                objectsContainer.setTag(R.string.dnd_addsub_Container_Type, getString(R.string.labeling_tag_object_container));
                relativeLayout.setTag(R.string.Categorization_ExerciseAnswerId, option.getId());
                tagValue++;
                // An order other than -1 or 0 is a slot number restored from the log. The new tile
                // has no parent yet, so checkDroppedCondition places it without any swap,
                // re-scores it and, outside review, logs it again.
                if(option.getOrder() != -1 && option.getOrder() != 0){
                    // Already placed in a question container
                    checkDroppedCondition(getContainerByOrder(option.getOrder()), relativeLayout);
                }else{
                    // -1 marks a tile that sits in the pool.
                    relativeLayout.setTag(R.string.labeling_order, -1);
                    objectsContainer.addView(relativeLayout);
                    optionViewsInOptionContainer.add(relativeLayout);
                }
            }
        }
    }

    /**
     * Linear search over the slots by their labeling_order tag. It returns null when no slot has
     * that number, for example an order larger than the answer count.
     */
    private View getContainerByOrder(int order){
        for(int index = 0; index < llQuestionContainer.getChildCount(); index++){
            View linearLayout = llQuestionContainer.getChildAt(index);
            int conOrder = Integer.parseInt(linearLayout.getTag(R.string.labeling_order).toString());
            if(conOrder == order){
                return linearLayout;
            }
        }
        return null;
    }

    /**
     * Builds a separate record holding question id, answer id, elapsed time, slot order and
     * correctness, then hands it to ExerciseLogTracking. Correctness is copied from the answer, so
     * setIfCorrectAnswerGiven must already have run.
     */
    private void saveExPerformanceLog(ExerciseAnswersViewModel option, int order){
        ExerciseAnswersViewModel exerciseAnswersViewModel = new ExerciseAnswersViewModel();
        exerciseAnswersViewModel.setExerciseQuestionId(exerciseViewModel.getExerciseQuestions().get(questionIndex).getId());
        exerciseAnswersViewModel.setId(option.getId());
        exerciseAnswersViewModel.setElapsedTime(option.getElapsedTime());
        exerciseAnswersViewModel.setOrder(order);
        ExerciseLogTracking.setQuesElapsedTime(exerciseAnswersViewModel);
        if(option.getIsCorrectGivenAnswer()) {
            exerciseAnswersViewModel.setCorrectAnswer(true);
        } else {
            exerciseAnswersViewModel.setCorrectAnswer(false);
        }
        ExerciseLogTracking.addExercisePerformanceLogForSequencing(this, exerciseAnswersViewModel);
        ProgressTracking.getCurrentTimeUsingCalendar(0);
    }

    private RelativeLayout getRelativeLayout(final ExerciseAnswersViewModel option, String containerTag) {
        RelativeLayout relativeLayout;
        // Answers with an image get a fixed 65sdp square tile holding the image, and tapping the
        // image opens it zoomed.
        if(option.getImagePath() != null){
            int size = getResources().getDimensionPixelSize(R.dimen._65sdp);
            relativeLayout = generatellOptionUI(this, size,
                    size, 0, option.getIsCorrectGivenAnswer(), containerTag);
            ImageView imageView = ExerciseUIUtils.generateImageView(this, relativeLayout, 0, Gravity.CENTER,LinearLayout.LayoutParams.WRAP_CONTENT,  getResources().getDimensionPixelSize(R.dimen._25sdp), 0,0,0,0, "" + option.getImagePath());
            Log.d("MUSE", "checkDroppedCondition: Path:" + option.getImagePath());

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImageInZoom(LabelingActivity.this, option.getImagePath());
                }
            });

        }else {
            // Text tiles fill the slot's width when placed in a slot and wrap their text in the
            // pool. Pool tiles also get a minimum width so short answers stay draggable.
            int width = containerTag.equals(getString(R.string.labeling_tag_question_container)) ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            relativeLayout = generatellOptionUI(this, width,
                    Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.label_object_height)), 0, option.getIsCorrectGivenAnswer(), containerTag);
            relativeLayout.setPadding(5, 0, 5, 0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            TextView option_tv = ExerciseUIUtils.generateTextView(option.getAnswer(), context, ExerciseUIUtils.getCategoOptionTextSize(context), layoutParams, R.color.colorChapterTitle, View.TEXT_ALIGNMENT_CENTER, Gravity.CENTER);
            Helper.setTextSizefromDimens(this, R.dimen.labeling_object_text_size, option_tv);
            option_tv.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
            option_tv.setPadding(20, 0, 20, 0);
            option_tv.setLayoutParams(layoutParams);

            LinearLayout mainLinearLayout = new LinearLayout(context);
            mainLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            layoutParams = new LinearLayout.LayoutParams(containerTag.equals(getString(R.string.labeling_tag_question_container)) ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.label_object_height)));
            layoutParams.gravity = Gravity.CENTER;

            // Only tiles in a slot get the 5dp left margin that separates them from the play icon.
            layoutParams.setMargins(containerTag.equals(getString(R.string.labeling_tag_question_container)) ? Helper.dpToPx(5, context) : 0, 0, 0, 0);

            mainLinearLayout.setBackgroundResource(R.drawable.bg_normal_labeling);
            if(containerTag.equals(getString(R.string.labeling_tag_object_container)))
                mainLinearLayout.setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.label_object_min_width));
            mainLinearLayout.setLayoutParams(layoutParams);
            mainLinearLayout.addView(option_tv);
            relativeLayout.addView(mainLinearLayout);
        }
        return relativeLayout;
    }

    /**
     * Creates the empty outer tile that getRelativeLayout fills. Pool tiles get a 5dp left margin
     * and slot tiles a 10dp right margin.
     */
    protected RelativeLayout generatellOptionUI(Activity mainActivity, int widthValue, int heightValue, int bgResId, boolean correctResult, String containerTag) {
        RelativeLayout relativeLayout_mainContainer = new RelativeLayout(mainActivity);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(widthValue, heightValue);
        // In review, tiles placed in slots carry a result icon. Its translation z of 200 draws it
        // above the tile content.
        if(ResultScreen.isReview && containerTag.equals(getString(R.string.labeling_tag_question_container))) {
            ImageView imageView = generateQuesResultStatus(mainActivity , correctResult);
            imageView.setTranslationZ(200);
            relativeLayout_mainContainer.addView(imageView);
        }
        if(containerTag.equals(getString(R.string.labeling_tag_object_container))){
            linearLayoutParams.setMargins(Helper.dpToPx(5,mainActivity),0,0,0);
        }else {
            linearLayoutParams.setMargins(0,0, Helper.dpToPx(10,mainActivity),0);
        }

        relativeLayout_mainContainer.setLayoutParams(linearLayoutParams);
        // A color value of 0 is fully transparent, so only the inner content draws a background.
        relativeLayout_mainContainer.setBackgroundColor(0);
        relativeLayout_mainContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        return relativeLayout_mainContainer;
    }

    /**
     * The superclass's other drag hooks are not needed here and are left empty.
     */
    @Override
    public void onObjectTouch(View v, MotionEvent event) {

    }

    @Override
    public void onContainerDragStarted(View v) {

    }

    @Override
    public void onContainerDragLocation(DragEvent event, View v) {

    }

    /**
     * v is the container that received the drop and dropView is the tile being dragged.
     */
    @Override
    public void onContainerDrag(View v, View dropView) {
        checkDroppedCondition(v,dropView);
    }

    @Override
    public void onContainerDragEnded(View v) {

    }

    @Override
    public void onMoveChangeViewParam(View v) {

    }

    /**
     * Sums the view's offsets up to the scroll view and scrolls so the view's top reaches the top
     * of the viewport.
     */
    private void scrollToView(ScrollView scrollViewParent, View view) {
        // Get deepChild Offset
        Point childOffset = new Point();
        getDeepChildOffset(scrollViewParent, view.getParent(), view, childOffset);
        // Scroll to child.
        scrollViewParent.smoothScrollTo(0, childOffset.y);
    }

    /**
     * Adds each level's left and top while walking up the parents, and stops once the parent is
     * the scroll view. For example, offsets of 30, 200 and 50 give y 280. The view must sit inside
     * mainParent, or the walk reaches a parent that is not a ViewGroup and the cast fails.
     */
    private void getDeepChildOffset(ViewGroup mainParent, ViewParent parent, View child, Point accumulatedOffset) {
        ViewGroup parentGroup = (ViewGroup) parent;
        accumulatedOffset.x += child.getLeft();
        accumulatedOffset.y += child.getTop();
        if (parentGroup.equals(mainParent)) {
            return;
        }
        getDeepChildOffset(mainParent, parentGroup.getParent(), parentGroup, accumulatedOffset);
    }

    private void checkDroppedCondition(View dragInContainer,View dropView) {
        if(null!= dropView) {

            // The original parent is saved before detaching, because a tile displaced from the
            // target slot is moved there.
            ViewGroup myViewFrom = (ViewGroup)dropView.getParent();
            // The dragged view is discarded and a new one is built, since slot tiles and pool
            // tiles are laid out differently.
            removeViewFromGrid(dropView);
            int tag = Integer.parseInt(dropView.getTag(R.string.object_index).toString());
            // Scores the answer against the target: true only for a slot whose number equals its
            // correctOrder, and false for the pool.
            ExerciseAnswersViewModel exerciseAnswer = setIfCorrectAnswerGiven(dragInContainer, tag);

            RelativeLayout relativeLayoutObject = getRelativeLayout(allOptions.get(tag),dragInContainer.getTag(R.string.dnd_addsub_Container_Type).toString().equals(getString(R.string.labeling_tag_object_container)) ? getString(R.string.labeling_tag_object_container) : getString(R.string.labeling_tag_question_container));
            relativeLayoutObject.setTag(R.string.object_index, tag);
            if(!ResultScreen.isReview)
                relativeLayoutObject.setOnTouchListener(this);
            relativeLayoutObject.setFocusable(true);
            // Dropped back in the pool, the answer becomes unplaced. Every log entry for it is
            // removed, scanning downward so that removals do not shift entries not yet visited.
            if(dragInContainer.getTag(R.string.dnd_addsub_Container_Type).toString().equals(getString(R.string.labeling_tag_object_container))) {
                relativeLayoutObject.setTag(R.string.Dnd_addsub_containerFrom,getString(R.string.labeling_tag_object_container));
                objectsContainer.addView(relativeLayoutObject);
                exerciseAnswer.setOrder(-1);
                for (int i = ExerciseLogTracking.performanceLogList.size() - 1; i >= 0; i--){
                    if(ExerciseLogTracking.performanceLogList.get(i).getExerciseAnswerId().equals(exerciseAnswer.getId())){
                        ExerciseLogTracking.performanceLogList.remove(i);
                    }
                }

            }else{
                // myViewFrom is null for tiles created fresh in generateOptions, so restoring
                // placements never swaps.
                if(myViewFrom != null){
                    ViewGroup viewGroup = (ViewGroup) dragInContainer;
                    // If the target slot is occupied, its tile Y moves to where the dragged tile X
                    // came from. For example, X from slot 1 dropped on slot 3 sends Y to slot 1,
                    // where Y is re-scored against 1 and logged. If X came from the pool, Y goes
                    // to the pool with order -1.
                    if(viewGroup.getChildCount() > 2){ //first child shows the index and second the play icon
                        //the container already holds an object: move it to where the dragged one came from
                        View myChild = viewGroup.getChildAt(2);
                        //Remove the view from container
                        viewGroup.removeView(myChild);
                        myViewFrom.addView(myChild);
                        int myChildPosition = Integer.parseInt(myChild.getTag(R.string.object_index).toString());
                        ExerciseAnswersViewModel exerciseAnswers = allOptions.get(myChildPosition);
                        if(myViewFrom.getTag(R.string.dnd_addsub_Container_Type).toString().equals(getString(R.string.labeling_tag_question_container))){
                            setIfCorrectAnswerGiven(myViewFrom, myChildPosition);
                            saveExPerformanceLog(exerciseAnswers,Integer.parseInt(myViewFrom.getTag(R.string.labeling_order).toString()));
                            exerciseAnswers.setOrder(Integer.parseInt(myViewFrom.getTag(R.string.labeling_order).toString()));
                        }else {
                            exerciseAnswers.setOrder(-1);
                            for (int i = 0; i < ExerciseLogTracking.performanceLogList.size(); i++){
                                if(ExerciseLogTracking.performanceLogList.get(i).getExerciseAnswerId().equals(exerciseAnswers.getId())){
                                    ExerciseLogTracking.performanceLogList.remove(i);
                                }
                            }
                        }
                    }
                }
                // In review nothing is logged and the stored order stays as it was. Only the view
                // moves.
                if(!ResultScreen.isReview){
                    saveExPerformanceLog(exerciseAnswer, Integer.parseInt(dragInContainer.getTag(R.string.labeling_order).toString()));
                    exerciseAnswer.setOrder(Integer.parseInt(dragInContainer.getTag(R.string.labeling_order).toString()));
                }
                // Records on the tile that it now sits in a slot.
                relativeLayoutObject.setTag(R.string.Dnd_addsub_containerFrom,getString(R.string.labeling_tag_question_container));
                ((ViewGroup) dragInContainer).addView(relativeLayoutObject);
            }

            new Handler();
        }
    }

    /**
     * Mutates and returns the shared entry of allOptions. For example, correctOrder 2 dropped in
     * slot 2 gives true, in slot 3 gives false, and in the pool gives false.
     */
    private ExerciseAnswersViewModel setIfCorrectAnswerGiven(View dragInContainer, int myChildPosition){
        ExerciseAnswersViewModel exerciseAnswers = allOptions.get(myChildPosition);
        if(dragInContainer.getTag(R.string.dnd_addsub_Container_Type).toString().equals(getString(R.string.labeling_tag_question_container))){
            int containerOrder = Integer.parseInt(dragInContainer.getTag(R.string.labeling_order).toString());
            if(exerciseAnswers.getCorrectOrder() == containerOrder){
                exerciseAnswers.setIsCorrectGivenAnswer(true);
            }else
                exerciseAnswers.setIsCorrectGivenAnswer(false);
        }else
            exerciseAnswers.setIsCorrectGivenAnswer(false);
        return exerciseAnswers;
    }

    /**
     * Finds a pool tile by its answer id tag, returning null when none matches.
     */
    private RelativeLayout getOption(List<RelativeLayout> optionViewsInOptionContainer, Long answerId ){
        for(int index = 0; index < optionViewsInOptionContainer.size(); index++){
            RelativeLayout relativeLayout = optionViewsInOptionContainer.get(index);
            long tagAnswerId = Long.parseLong(relativeLayout.getTag(R.string.Categorization_ExerciseAnswerId).toString());
            if(tagAnswerId == answerId)
                return relativeLayout;
        }
        return null;
    }

    /**
     * A tile without a parent is left as it is.
     */
    private void removeViewFromGrid(View dropItem) {
        ViewGroup myLayout = (ViewGroup) dropItem.getParent();
        if (myLayout != null)
            myLayout.removeView(dropItem);
    }

    private void checkIfContinueExercise(){
        // Reads every attempt record for this exercise and user. The last one in the list is
        // treated as the latest.
        List<ExercisePerformance> exercisePerformanceList = AppController.getDaoSession(context).getExercisePerformanceDao().queryBuilder().where(ExercisePerformanceDao.Properties.ExerciseId.eq(Helper.CURRENT_CONTENTID),
                ExercisePerformanceDao.Properties.ApplicationUserId.eq(Helper.getApplicationUserId(this))).list();

        if(exercisePerformanceList != null && exercisePerformanceList.size() > 0){
            ExercisePerformance exercisePerformance = exercisePerformanceList.get(exercisePerformanceList.size() - 1);
            // Review mode replays the latest attempt, whatever its status.
            if(ResultScreen.isReview){
                fetchPreviousData(exercisePerformance, true);
                return;
            }

            // A false status means an unfinished attempt. The user chooses between resuming and
            // starting anew, and logs keep pointing at this record unless a new one is saved.
            if(exercisePerformance.getStatus() != null && !exercisePerformance.getStatus()){
                exerciseAttemptDialog(exercisePerformance);
                ExerciseLogTracking.currentExercisePerformanceId = exercisePerformance.getId();
            }else if(exercisePerformance.getStatus() != null && exercisePerformance.getStatus()){
                ExerciseLogTracking.saveExercisePerformanceInDb(Helper.CURRENT_CONTENTID, Helper.getApplicationUserId(this), false, this);//for new attempt
                generateLayout();
            }
        }else if(exercisePerformanceList == null || exercisePerformanceList.size() == 0) {
            ExerciseLogTracking.saveExercisePerformanceInDb(Helper.CURRENT_CONTENTID, Helper.getApplicationUserId(this), false, this);//for new attempt
            generateLayout();
        }
    }

    private void fetchPreviousData(ExercisePerformance exercisePerformance, boolean review){
        // Loads the attempt's log rows, sorted by question id then answer id, into the list shared
        // with ExerciseLogTracking.
        ExerciseLogTracking.performanceLogList = AppController.getDaoSession(context).getExercisePerformanceLogDao().queryBuilder().where(ExercisePerformanceLogDao.Properties.ExercisePerformanceId.eq(exercisePerformance.getId())).orderAsc(ExercisePerformanceLogDao.Properties.ExerciseQuestionId, ExercisePerformanceLogDao.Properties.ExerciseAnswerId).list();
        if(ExerciseLogTracking.performanceLogList.size() > 0) {
            if (!review) {
                // Resumes at the first question without log rows, counting distinct logged
                // questions. For example, rows for 2 of 5 questions give questionIndex 2. If every
                // question is logged, the index stays where it was.
                int questionCount = getUniqueQuestionsCountInLogList();
                if (questionCount < exerciseViewModel.getExerciseQuestions().size()) {
                    questionIndex = questionCount;
                }
            } else
                questionIndex = 0;
            // The view model is replaced by the one ExerciseLogTracking builds from it before the
            // layout is generated.
            exerciseViewModel = ExerciseLogTracking.loadQuestionAndElapseTimeLabeling(exerciseViewModel);
            generateLayout();
        } else{
            generateLayout();
        }
    }

    /**
     * Counts distinct question ids in the shared log. For example, rows for questions 10, 10 and
     * 11 give 2.
     */
    private int getUniqueQuestionsCountInLogList(){
        List<ExercisePerformanceLog> performanceLogs = ExerciseLogTracking.performanceLogList;
        HashSet<Long> logSet=new HashSet<Long>();
        for (ExercisePerformanceLog object: performanceLogs) {
            logSet.add(object.getExerciseQuestionId());
        }
        return logSet.size();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In review, every resume restarts at the first question and rebuilds from the stored log.
        // On first launch this follows onCreate's own call.
        if(ResultScreen.isReview) {
            questionIndex = 0;
            checkIfContinueExercise();
            setToolBar();
        }
    }

    private void exerciseAttemptDialog(final ExercisePerformance exercisePerformance){
        final Dialog dialog = showExerciseAttemptDialog(this);
        // Resume continues from the stored log rows of the unfinished attempt.
        dialog.findViewById(R.id.btn_previous).setOnClickListener(view -> {
            dialog.dismiss();

            fetchPreviousData(exercisePerformance, false);
        });

        // A new attempt saves a fresh open record and shows the first question empty.
        dialog.findViewById(R.id.btn_new).setOnClickListener(view -> {
            dialog.dismiss();
            ExerciseLogTracking.saveExercisePerformanceInDb(Helper.CURRENT_CONTENTID, Helper.getApplicationUserId(this), false, this);//for new attempt
            generateLayout();
        });
        setFocusOnChild(this, (ViewGroup)dialog.findViewById(R.id.cl_dialog_container));
    }

    /**
     * Writes the collected log first. The attempt is closed only if every question was marked
     * filled while navigating.
     */
    private void savePerformanceInEnd() {
        ExerciseLogTracking.saveExercisePerformanceLog(this);
        checkIfAllQuestionsCompleted();
        if(isAllQuestionsAttempted){
            // Open attempts are the records whose status column is 0. Only the latest of them is
            // set to completed and written back.
            List<ExercisePerformance> exercisePerformanceList = AppController.getDaoSession(context).getExercisePerformanceDao().queryBuilder().where(ExercisePerformanceDao.Properties.ExerciseId.eq(exerciseId),
                    ExercisePerformanceDao.Properties.ApplicationUserId.eq(applicationUserId),
                    ExercisePerformanceDao.Properties.Status.eq(0)).list();
            if(exercisePerformanceList != null && exercisePerformanceList.size() > 0){
                ExercisePerformance exercisePerformance = exercisePerformanceList.get(exercisePerformanceList.size() - 1);
                exercisePerformance.setStatus(true);
                AppController.getDaoSession(context).insertOrReplace(exercisePerformance);
            }
        }
    }

    /**
     * A question whose flag was never set counts as not attempted, and the scan stops at the first
     * such question.
     */
    protected void checkIfAllQuestionsCompleted(){
        List<ExerciseQuestionViewModel> exerciseQuestionViewModels = exerciseViewModel.getExerciseQuestions();
        isAllQuestionsAttempted = true;
        for(int index = 0; index < exerciseQuestionViewModels.size(); index++){
            ExerciseQuestionViewModel exerciseQuestionViewModel = exerciseQuestionViewModels.get(index);
            if(exerciseQuestionViewModel.getSelected() == null || !exerciseQuestionViewModel.getSelected()){
                isAllQuestionsAttempted = false;
                break;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }
    @Override
    public void onBackPressed() {
        // Outside review, the log is also saved when leaving this way. No completion check runs
        // for the question on screen, so it keeps its previous flag.
        super.onBackPressed();

        if(!ResultScreen.isReview)
        savePerformanceInEnd();
    }
}
