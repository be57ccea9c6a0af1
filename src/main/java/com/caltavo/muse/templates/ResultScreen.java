/*
 * Shows the outcome of a finished exercise: a ResultViewModel read from the launching intent
 * supplies the title and the correct and wrong counts, drawn as rows of tick and cross icons.
 * Navigation state is shared through statics: isReview, several Helper fields and
 * LessonMapActivity.lessonViewModels. IsNextContent advances Helper.CURRENT_MAP_ITEM_POSITION and
 * records the target in currentMapPosition, which onClickNext later opens. Score and reward are
 * generated only on non-review visits. Key and focus listeners let the screen be driven by a
 * D-pad.
 */
package com.caltavo.muse.templates;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.caltavo.muse.R;
import com.caltavo.muse.activities.LessonMapActivity;
import com.caltavo.muse.baseActivity.BaseExerciseActivity;
import com.caltavo.muse.utils.DialogUtils;
import com.caltavo.muse.utils.ExerciseLogTracking;
import com.caltavo.muse.utils.ExerciseUIUtils;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.ImageLoad;
import com.caltavo.muse.utils.MapUtil;
import com.caltavo.muse.utils.MyScrollView;
import com.caltavo.muse.utils.RewardUtils;
import com.caltavo.muse.utils.SharedPreference;
import com.caltavo.muse.viewModel.LessonViewModel;
import com.caltavo.muse.viewModel.ResultViewModel;

import java.util.ArrayList;
import java.util.List;

public class ResultScreen extends BaseExerciseActivity {

    public static final String TAG = "DeviceTypeRuntimeCheck";
    Toolbar mToolbar;
    String fromActivity;

    Context context;
    Activity activity;
    /**
     * Static, so its value outlives this activity instance: the review and next buttons set it
     * true, and the home button clears it on the profile/discovery path; while true, onCreate
     * skips the reward and IsNextContent keeps the current map position.
     */
    static public boolean isReview = false;
    /**
     * Map index chosen by IsNextContent and opened by onClickNext.
     */
    int currentMapPosition;

    /**
     * Last vertical scroll offset, shared by both scroll views' listeners, so it reflects
     * whichever one scrolled most recently.
     */
    private int mScrollDistance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_screen_copy);
        // initView runs before context and activity are assigned, so everything it calls uses this
        // directly.
        initView();

        context = this;
        activity = this;
        // Overrides the visibility initView set from IsNextContent; the isRecent flag is reset to
        // false right away, so it hides the next button for one result screen only.
        if(Helper.IS_FROM_PROFILE || new SharedPreference(context).getBooleanValue("isRecent")){
            findViewById(R.id.ll_next_container).setVisibility(View.GONE);
            new SharedPreference(context).saveValueInSharedPreference("isRecent",false);
        }else {
            findViewById(R.id.ll_next_container).setVisibility(View.VISIBLE);
        }

        //generate score and reward for this particular Exercise
        if (!isReview) {
            Log.d(TAG, "onCreate: Review called");
            Helper.CURRENT_CONTENT_TYPE = Helper.DownloadLevel.EXERCISE;
            new RewardUtils().generateScoreAndReward(context, RewardUtils.ALL_EXERCISES, RewardUtils.CONDITION_ACTION_COMPLETED);
        }
    }



    private void initView() {
        setProgressBar(100, 100);
        Log.d("COLOR", "COLOR IN CHECK1");
        setResourcesColor();

        // IsNextContent has a side effect (it can advance the shared map position), so it must be
        // evaluated once per screen.
        findViewById(R.id.ll_next_container).setVisibility(IsNextContent() ? View.VISIBLE : View.GONE);

        // A missing model only yields an empty toolbar title here.
        final ResultViewModel resultViewModel = (ResultViewModel) getIntent().getSerializableExtra(getResources().getString(R.string.result_model));
        fromActivity = getIntent().getStringExtra(getResources().getString(R.string.to_activity));
        mToolbar = getToolBar(this,
                resultViewModel != null ? resultViewModel.getExerciseTitle() : "",
                0, 4, 4, 4, 4, 4);
        setBackgroundBarAnimation(this, Helper.CURRENT_SUBJECTID);

        // Outside profile and discovery this reopens the lesson map with CLEAR_TOP; otherwise it
        // closes the inherited toActivity, if set, and goes back; either way this screen finishes.
        mToolbar.findViewById(R.id.iv_home).setOnClickListener(view1 -> {
            if (!Helper.IS_FROM_PROFILE && !Helper.IS_FROM_DISCOERY) {
                startActivity(new Intent(this, LessonMapActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else {
                if (toActivity != null) {
                    toActivity.finish();
                    onBackPressed();
                    isReview = false;
                }
            }
            finish();

        });

        setResult(resultViewModel.getCorrectAnswer(), resultViewModel.getWrongAnswer());


        initAutoScroll(R.id.sv_correct);
        initAutoScroll(R.id.sv_wrong);
        setFocusOnViews();

        //setup tool bar focus
        Helper.setToolBarFocus(this, mToolbar);

    }

    private void setResourcesColor() {
        Log.d("COLOR", "COLOR IN CHECK 2");
        Button btnNext = findViewById(R.id.btn_review);
        Drawable newDrawableReview = DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_boarder_result, null));
        Log.d("COLOR", "COLOR DRAWABLE");
        btnNext.setBackground(newDrawableReview);
        // The tint, not the drawable, carries the subject color, so the one rounded border
        // resource serves every subject.
        ViewCompat.setBackgroundTintList(btnNext, ColorStateList.valueOf((getResources().getColor(getReviewColor()))));

    }

    /**
     * Each subject gets another subject's chapter color, for example English uses
     * colorChapterUrduBg and Math uses colorChapterScienceBg; an unknown subject falls back to the
     * Urdu color.
     */
    private int getReviewColor() {
        Log.d("COLOR", "COLOR IN SUBJECT:" + Helper.CURRENT_SUBJECTID);
        int i;
        switch (Helper.CURRENT_SUBJECTID) {
            case "English":
                i = R.color.colorChapterUrduBg;
                Log.d("COLOR", "COLOR CHECK ENGLISH");
                break;
            case "Urdu":
                i = R.color.colorChapterEnglishBg;
                Log.d("COLOR", "COLOR CHECK URDU");
                break;
            case "Math":
                i = R.color.colorChapterScienceBg;
                Log.d("COLOR", "COLOR CHECK MATH");
                break;
            case "Science":
                i = R.color.colorChapterMathBg;
                Log.d("COLOR", "COLOR CHECK SCIENCE");
                break;

            default:
                i= R.color.colorChapterUrduBg;
        }
        return i;


    }

    private void setResult(int correctAnswer, int wrongAnswer) {
        setMainContainer(correctAnswer, R.id.ll_correct, R.id.tv_correct, getTickColor(), true);
        setMainContainer(wrongAnswer, R.id.ll_wrong, R.id.tv_wrong, getCrossColor(), false);

    }

    /**
     * Arguments are the answer count, container id, label id and icon drawable; icons are grouped
     * three per row, so 7 answers create rows at i = 0, 3 and 6 holding 3, 3 and 1 icons, while 0
     * answers set only the label and add no rows.
     */
    private void setMainContainer(int rightAnswer, int llWrong, int tvWrong, int cross, boolean isCorrect) {
        LinearLayout linearLayout = findViewById(llWrong);
        TextView rightWrongText = findViewById(tvWrong);
        String result = isCorrect ? rightAnswer + " " + getString(R.string.correct) : rightAnswer + " " + getString(R.string.wrong);
        rightWrongText.setText(result);

        LinearLayout parent = null;
        int counter = 0;
        for (int i = 0; i < rightAnswer; i++) {

            // counter starts at 0, so the first pass always creates a row before parent is used.
            if (counter % 3 == 0) {

                // Tick rows and cross rows get different top margins from their own dimension
                // resources.
                parent = ExerciseUIUtils.generateLinearLayout(this, 0, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                        Gravity.CENTER, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        "mainContainer", 0, 0, isCorrect == true ? Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.result_screen_tick_top)) : Helper.getPixelValue(this, getResources().getDimensionPixelSize(R.dimen.result_screen_cross_top)), 0);
                linearLayout.addView(parent);
            }

            generateItem(parent, cross, isCorrect);
            counter++;
        }


    }

    private void initAutoScroll(int svid) {
        MyScrollView scrollView=findViewById(svid);
        scrollView.setOnScrollViewListener(v1 -> {
            mScrollDistance = scrollView.getScrollY();
        });

        //this is to handle dragging and scroll position
        //custom listener for drag events



        scrollView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
        scrollView.setScrollbarFadingEnabled(false);


        // Dragging over the inner container auto-scrolls its scroll view: y is the drag point in
        // container coordinates and translated subtracts the last scroll offset, giving roughly
        // the on-screen position.
        findViewById(svid == R.id.sv_correct ? R.id.ll_correct : R.id.ll_wrong).setOnDragListener((v, event) -> {

            switch(event.getAction()) {
                case DragEvent.ACTION_DROP:
                    // Do nothing
                    break;
                case DragEvent.ACTION_DRAG_ENDED:break;
                case DragEvent.ACTION_DRAG_ENTERED:break;
                case DragEvent.ACTION_DRAG_EXITED:break;
                // DRAG_LOCATION falls through into DRAG_STARTED, so both run the scroll check.
                case DragEvent.ACTION_DRAG_LOCATION:
                case DragEvent.ACTION_DRAG_STARTED:
                    int y = Math.round(v.getY()) + Math.round(event.getY());
                    int translated = y - mScrollDistance;
                    Log.i("translated",translated+" "+  mScrollDistance +" "+y);
                    // Scrolls up near the top and down once translated exceeds 400; for a view at
                    // y 50, event y 500 and scroll offset 100, y is 550, translated is 450, so it
                    // scrolls down 15 px.
                    if (translated < 200) scrollView.smoothScrollBy(0,-15);
                    if (translated +100 > 500) scrollView.smoothScrollBy(0, +15); break;
                default:
                    break;
            }
            // Returning true for every action keeps this listener receiving the rest of the drag's
            // events.
            return true;
        });
    }



    /**
     * Source is passed as 0, so generateImageView takes its ImageLoad branch with a null URL, and
     * the visible icon is then set through setImageResource; a margin argument of 0 means no
     * margin.
     */
    private void generateItem(LinearLayout parent, int cross, boolean isCorrect) {

        ImageView iconView = generateImageView(ResultScreen.this, parent, 0, Gravity.CENTER_HORIZONTAL,
                isCorrect ? R.dimen.result_screen_tick_width : R.dimen.result_screen_cross_width,
                isCorrect ? R.dimen.result_screen_tick_height : R.dimen.result_screen_cross_height,
                isCorrect ? 0 : R.dimen.result_screen_cross_left_margin,
                isCorrect ? R.dimen.result_screen_tick_right_margin : R.dimen.result_screen_cross_right_margin,
                isCorrect ? 0 : R.dimen.result_screen_cross_top_marign, 0, null);
        iconView.setImageResource(cross);

    }

    public void onClickReview(View view) {

        // Set before going back so the next result screen skips reward generation and keeps the
        // same map position.
        isReview = true;
        onBackPressed();
        // Starts a fresh performance log for the reviewed attempt.
        ExerciseLogTracking.performanceLogList = new ArrayList<>();

    }

    public void onClickNext(View view) {
        if(LessonMapActivity.lessonViewModels!=null) {
            // Uses the position fixed earlier by IsNextContent rather than reading
            // Helper.CURRENT_MAP_ITEM_POSITION again.
            LessonViewModel nextLessonModel = LessonMapActivity.lessonViewModels.get(currentMapPosition);
            Helper.CURRENT_CONTENTID = LessonMapActivity.lessonViewModels.get(currentMapPosition).getId();
            isReview = true;
            // A user who is not logged in and whose ACCESS_COUNTER has reached 3 gets the sign-in
            // dialog instead, and this screen stays open.
            if (!new SharedPreference(this).getBooleanValue(new SharedPreference(this).IS_LOGIN) && Helper.ACCESS_COUNTER >= 3) {
                DialogUtils.showNewSigninDialog(activity);
            } else {
                MapUtil.redirectToContent(this, nextLessonModel);
                finish();
            }
        }
    }

    private void setFocusOnViews() {

        MyScrollView scrollViewCorrect = findViewById(R.id.sv_correct);
        MyScrollView scrollViewWrong = findViewById(R.id.sv_wrong);
        LinearLayout llNext = findViewById(R.id.ll_next_container);
        Button btnReview = findViewById(R.id.btn_review);

        // List order sets the index each view gets in setFocusOnChild, where index 3 must be the
        // review button.
        List<View> viewList = new ArrayList<>();

        viewList.add(scrollViewCorrect);
        viewList.add(scrollViewWrong);
        viewList.add(llNext);
        viewList.add(btnReview);
        setFocusOnChild(viewList);

        scrollViewCorrect.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                switch (keyCode) {
                    // D-pad up from the list jumps focus to the toolbar's home icon and consumes
                    // the key; all other keys fall through to default handling.
                    case KeyEvent.KEYCODE_DPAD_UP:
                        mToolbar.requestFocus();
                        mToolbar.setFocusable(true);
                        mToolbar.findViewById(R.id.iv_home).requestFocus();
                        return true;
                }
                return false;
            }

        });

        scrollViewWrong.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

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
    }

    //set focus on child view
    private void setFocusOnChild(List<View> viewList) {

        // Indexes 0 to 2 show a light yellow selector background while focused and none otherwise;
        // index 3 dims to half opacity instead, leaving its subject tint visible.
        for (int a = 0; a < viewList.size(); a++) {
            View view = viewList.get(a);
            // Copied into a final local because the lambda captures the loop index.
            final int position = a;

            view.setOnFocusChangeListener((v, hasFoucus) -> {

                        if (hasFoucus) {

                            switch (position) {
                                case 0:
                                    view.setBackground(getResources().getDrawable(R.drawable.button_selector_light_yellow));
                                    break;

                                case 1:
                                    view.setBackground(getResources().getDrawable(R.drawable.button_selector_light_yellow));
                                    break;

                                case 2:
                                    view.setBackground(getResources().getDrawable(R.drawable.button_selector_light_yellow));
                                    break;

                                case 3:
                                    viewList.get(3).setAlpha((float) 0.5);
                                    break;


                            }

                        } else {

                            switch (position) {
                                case 0:
                                    view.setBackground(null);
                                    break;

                                case 1:
                                    view.setBackground(null);
                                    break;
                                case 2:
                                    view.setBackground(null);
                                    break;

                                case 3:
                                    viewList.get(3).setAlpha((float) 1.0);
                                    break;

                                default:
                                    break;
                            }
                        }

                    }

            );
        }

    }

    /**
     * Width, height and margins are dimension resource ids, each resolved to pixels and passed
     * through Helper.getPixelValue; a margin id of 0 gives 0 px, a non-zero source becomes the
     * background drawable, otherwise the image is loaded from imageUrl, and the view is added to
     * the parent before being returned.
     */
    public static ImageView generateImageView(Context context, LinearLayout parentLayout, int source, int gravity, int width, int height, int leftMargin, int rightMargin, int topMargin, int bottomMargin, String imageUrl) {

        ImageView image = new ImageView(context);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(Helper.getPixelValue(context, context.getResources().getDimensionPixelSize(width)), Helper.getPixelValue(context, context.getResources().getDimensionPixelSize(height)));

        imageParams.gravity = gravity;
        imageParams.setMargins(leftMargin != 0 ? Helper.getPixelValue(context, context.getResources().getDimensionPixelSize(leftMargin)) : 0,
                topMargin != 0 ? Helper.getPixelValue(context, context.getResources().getDimensionPixelSize(topMargin)) : 0,
                rightMargin != 0 ? Helper.getPixelValue(context, context.getResources().getDimensionPixelSize(rightMargin)) : 0,
                bottomMargin != 0 ? Helper.getPixelValue(context, context.getResources().getDimensionPixelSize(bottomMargin)) : 0);

        if (source != 0) {
            image.setBackground(context.getResources().getDrawable(source));

        } else {
            ImageLoad imageLoad = new ImageLoad(context);
            imageLoad.setImage(imageUrl, image);

        }
        image.setLayoutParams(imageParams);

        parentLayout.addView(image);

        return image;
    }

    //check next contents in map
    private boolean IsNextContent() {


        // In review outside the profile flow the position is not advanced, so next reopens the
        // current map item.
        if (isReview && !Helper.IS_FROM_PROFILE) {
            currentMapPosition = Helper.CURRENT_MAP_ITEM_POSITION;
            return true;
        }
        // Advances only when a later item exists: with 5 items, position 3 becomes 4 and returns
        // true for the listed content types, while position 4 stays put and returns false.
        if (LessonMapActivity.lessonViewModels != null && Helper.CURRENT_MAP_ITEM_POSITION < LessonMapActivity.lessonViewModels.size() - 1) {
            Helper.CURRENT_MAP_ITEM_POSITION += 1;
            LessonViewModel nextLessonModel = LessonMapActivity.lessonViewModels.get(Helper.CURRENT_MAP_ITEM_POSITION);
            currentMapPosition = Helper.CURRENT_MAP_ITEM_POSITION;
            // A content type missing from this switch returns false even though the shared
            // position has already moved forward.
            switch (nextLessonModel.getContentType()) {
                case Document:
                    return true;

                case Video:
                    return true;
                case Game:
                    return true;
                case Exercise:
                    return true;
                case Readaloud:
                    return true;
            }
        }
        return false;
    }

}
