/*
 * Shared base for exercise screens. It builds question and option views, shows the tick/cross,
 * hint, challenge, zoom and prompt dialogs, grades answers into an ExerciseViewModel and turns
 * that model into a ResultViewModel for ResultScreen. Subclasses call setNavigation as the learner
 * moves between questions, checkIfAnswerCorrect or checkIfAnswerOrderCorrect when they answer, and
 * one navigateToResultScreen variant at the end. Grading writes its outcome into the model's
 * question and answer objects and appends attempts to ExerciseLogTracking's static performance
 * log. One static MediaPlayer and the isSoundClicked flag are shared by the hint dialog,
 * navigation and onPause, so hint audio stops when the screen pauses or the question changes.
 */
package com.caltavo.muse.baseActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltavo.muse.Doodle.Doodle;
import com.caltavo.muse.R;
import com.caltavo.muse.activities.ChapterActivity;
import com.caltavo.muse.activities.InteractiveReadAloudActivity;
import com.caltavo.muse.database.Dictionary;
import com.caltavo.muse.database.DictionaryDao;
import com.caltavo.muse.database.ExercisePerformanceLog;
import com.caltavo.muse.database.GeneralDictionary;
import com.caltavo.muse.database.GeneralDictionaryDao;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.templates.ResultScreen;
import com.caltavo.muse.utils.DialogDesign;
import com.caltavo.muse.utils.ExerciseLogTracking;
import com.caltavo.muse.utils.ExerciseUIUtils;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.ImageLoad;
import com.caltavo.muse.utils.MediaPlayerUtil;
import com.caltavo.muse.utils.ProgressTracking;
import com.caltavo.muse.utils.ScreenshotUtil;
import com.caltavo.muse.utils.UnderlinedTextView;
import com.caltavo.muse.viewModel.ExerciseAnswersViewModel;
import com.caltavo.muse.viewModel.ExerciseQuestionViewModel;
import com.caltavo.muse.viewModel.ExerciseViewModel;
import com.caltavo.muse.viewModel.ResultViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class BaseExerciseActivity extends BaseActivity {

    /**
     * Static, so one player is shared by every exercise activity instance. showHintDialog replaces
     * it with whatever MediaPlayerUtil returns, which may be null, hence the null checks before
     * each stop.
     */
    private static MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Written by every navigateToResultScreen variant with the activity that launched the result
     * screen. Being static, it outlives this instance and can be read without a reference to it.
     */
    public static Activity toActivity;


    /**
     * Written by both checkIfAllQuestionsCompleted overloads. Being static, the last value written
     * is visible from any exercise activity.
     */
    protected static boolean isAllQuestionsAttempted = false;
    /**
     * Set true when a dictionary word is tapped in setUpForDictionaryWords. While it is true, that
     * method attaches no new click listener and clears it back to false instead.
     */
    public static boolean isDictionaryDialog = false; //variable to check only one dialog is open
    /**
     * True means the hint sound may start. It goes false while a clip plays and back to true on
     * completion, on pause, when a dialog's cross is pressed, or on navigation.
     */
    private boolean isSoundClicked = true; //Variable to check after sound complete play only
    /**
     * Incremented only by checkIfAnswerCorrect when the input matches; nothing in this class
     * resets it.
     */
    public byte correctAnswerCount;

    /**
     * The mode field below starts null until a subclass assigns one of these values.
     */
    public enum MODE {
        PRACTICE, TEST
    }

    public MODE mode = null;

    @Override
    protected void onPause() {
        // Stopping here keeps hint audio from playing behind the next screen; resetting
        // isSoundClicked lets the sound button start it again when the user returns.
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            isSoundClicked = true;
        }

    }

    /**
     * Maps the screen's density bucket to a character count, starting from a fallback of 20.
     * Example: a 480 dpi (XXHIGH) device gets 60, a 640 dpi (XXXHIGH) device gets 55, and a 120
     * dpi (LOW) device matches no case and keeps 20.
     */
    public int getQuestionCharacterLength(final Context context) {
        int length = 20;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int density = metrics.densityDpi;
        switch (density) {
            case DisplayMetrics.DENSITY_DEFAULT:  //160
            case DisplayMetrics.DENSITY_TV:       //213
            case DisplayMetrics.DENSITY_HIGH:     //240
                length = 47;
                break;
            case DisplayMetrics.DENSITY_280:
            case DisplayMetrics.DENSITY_XHIGH:
                length = 50;

                break;
            case DisplayMetrics.DENSITY_420:
            case DisplayMetrics.DENSITY_XXHIGH:
            case DisplayMetrics.DENSITY_400:
            case DisplayMetrics.DENSITY_360:
                length = 60;
                break;
            case DisplayMetrics.DENSITY_560:
            case DisplayMetrics.DENSITY_XXXHIGH:
                length = 55;
                break;
            default:
                break;
        }
        return length;
    }

    /**
     * Shows a right or wrong icon in a frameless dialog and closes it after one second.
     * rightAnswer must not be null, because the if condition unboxes it.
     */
    public void showTickCross(Boolean rightAnswer, final Context context) {
        final Dialog dialog = new Dialog(context);
        // A window feature must be requested before setContentView, so this call has to come
        // first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tick_cross); //setting the layout
        dialog.setCancelable(true);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView status = dialog.findViewById(R.id.btnStatus);
        if (rightAnswer) {
            status.setImageResource(R.drawable.right_answer);
        } else if (!rightAnswer) {
            status.setImageResource(R.drawable.wrong_answer);
        }
        dialog.show();

        // The no-argument Handler binds to the calling thread's Looper, so this method must run on
        // a thread that has one, such as the main thread.
        final Handler handler = new Handler();

        final Runnable closeDialog = () -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        };

        // If the user closes the dialog before the second is up, this removes the queued Runnable
        // so nothing fires on a dismissed dialog.
        dialog.setOnDismissListener(dialog1 -> handler.removeCallbacks(closeDialog));

        handler.postDelayed(closeDialog, 1000L);
    }

    /**
     * Shows the mode layout as non-cancelable and returns it with no listeners. The caller must
     * wire the buttons and dismiss it, since the back key cannot.
     */
    protected Dialog showChooseModeDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_choose_mode); //setting the layout
        dialog.setCancelable(false);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        return dialog;
    }

    public void onClickRefreshReadAloud(View v) {
        // Restarts the read-aloud flow by launching a fresh InteractiveReadAloudActivity and
        // finishing this screen.
        Intent intent = new Intent(BaseExerciseActivity.this, InteractiveReadAloudActivity.class);
        startActivity(intent);
        this.finish();
    }

    public void onClickHomeReadAloud(View v) {
        // CLEAR_TOP returns to an existing ChapterActivity in the task and closes the activities
        // above it, instead of stacking a new copy.
        Intent intent = new Intent(BaseExerciseActivity.this, ChapterActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void setProgressBar(int questionLength, int questionIndex) {
        ProgressBar progress = findViewById(R.id.progressBar);
        // The float cast avoids integer division. Example: index 3 of 8 gives 3 / 8.0 = 0.375,
        // times 100 = 37.5, truncated to 37. A length of 0 gives a float NaN (index 0), which
        // casts to 0, or infinity, which casts to Integer.MAX_VALUE.
        int current = (int) ((questionIndex / (float) questionLength) * 100);
        Log.d("-----PROGRESS", "questionLength " + questionLength + "questionIndex " + questionIndex + "current  " + current);

        // Picks the progress drawable by subject and stores a color resource in
        // Helper.CURRENT_PROGRESS_COLOR. A subject matching no case keeps the current drawable and
        // color. CURRENT_SUBJECTID must be non-null, since a switch on a null String throws.
        switch (Helper.CURRENT_SUBJECTID) {
            case "Math":
                progress.setProgressDrawable(getResources().getDrawable(R.drawable.circular_progress_bar_math));
                Helper.CURRENT_PROGRESS_COLOR = R.color.colorChapterScienceBg;
                break;

            case "Science":
                progress.setProgressDrawable(getResources().getDrawable(R.drawable.circular_progress_bar_science));
                Helper.CURRENT_PROGRESS_COLOR = R.drawable.circular_progress_bar_science;
                Helper.CURRENT_PROGRESS_COLOR = R.color.colorChapterMathBg;
                break;

            case "English":
                progress.setProgressDrawable(getResources().getDrawable(R.drawable.circular_progress_bar_english));
                Helper.CURRENT_PROGRESS_COLOR = R.color.colorChapterUrduBg;
                break;

            case "Urdu":
                progress.setProgressDrawable(getResources().getDrawable(R.drawable.circular_progress_bar_urdu));
                Helper.CURRENT_PROGRESS_COLOR = R.drawable.circular_progress_bar_urdu;
                Helper.CURRENT_PROGRESS_COLOR = R.color.colorChapterEnglishBg;
                break;
        }
        progress.setProgress(current);
    }


    /**
     * Horizontal row that wraps its width, with a fixed _35sdp height, centred. Its 5 margins at
     * start and end are raw pixels, not dp.
     */
    protected LinearLayout generatellOptionUI(Activity activity) {

        LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen._35sdp));
        lp.gravity = Gravity.CENTER;
        lp.setMarginStart(5);
        lp.setMarginEnd(5);
        ll.setLayoutParams(lp);
        return ll;
    }


    /**
     * Variant where the caller supplies size and all four margins in pixels. A weight of 0 skips
     * the assignment and leaves the default weight of 0.
     */
    protected LinearLayout generatellOptionUI(Activity activity, int width, int height, int weight, int left, int top, int right, int bottom) {

        LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        lp.gravity = Gravity.CENTER;
        if (weight != 0)
            lp.weight = weight;
        lp.setMargins(left, top, right, bottom);
        ll.setLayoutParams(lp);
        return ll;
    }


    /**
     * Same as the above, but margins are fixed: the start margin is 15 dp converted to pixels by
     * Helper.dpToPx, and the end margin is a raw 5 px.
     */
    protected LinearLayout generatellOptionUI(Activity activity, int width, int height, int weight) {
        LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        lp.gravity = Gravity.CENTER;
        if (weight != 0)
            lp.weight = weight;
        lp.setMarginStart(Helper.dpToPx(15, activity));
        lp.setMarginEnd(5);

        ll.setLayoutParams(lp);
        return ll;
    }

    /**
     * Builds an ImageView and loads string into it through ImageLoad. Params passed by the caller
     * are used as they are; only a null params triggers the defaults below.
     */
    protected ImageView generateQuestionIv(Activity activity, String string, String terString, LinearLayout.LayoutParams params) {

        ImageView iv = new ImageView(activity);
        if (params == null) {
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen._80sdp), getResources().getDimensionPixelSize(R.dimen._80sdp));

            LinearLayout.LayoutParams lp = null;
            // A null terString, or one that is "-" after trimming, gives a fixed _80sdp square;
            // any other value fills the parent. Both get centred gravity, a _8sdp top margin and
            // weight 1.
            if (terString == null || terString.trim().equals("-")) {
                lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen._80sdp), getResources().getDimensionPixelSize(R.dimen._80sdp));
            } else
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            lp.setMargins(0, getResources().getDimensionPixelSize(R.dimen._8sdp), 0, 0);
            lp.weight = 1.0f;
            params = lp;
        }
        iv.setLayoutParams(params);
        ImageLoad imageLoader = new ImageLoad(BaseExerciseActivity.this);
        imageLoader.setImage(string, iv);

        return iv;
    }

    public int getDpFromDimens(Activity activity, int dimension) {
        // getDimension returns pixels, so dividing by the density factor gives dp. Example: a 24dp
        // dimension on a 3.0 density screen reads as 72 px, and 72 / 3.0 = 24. The cast truncates
        // any fraction.
        return (int) (activity.getResources().getDimension(dimension) / activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the image in a non-cancelable dialog, so the cross button is the only way to close it.
     */
    public void showImageInZoom(Activity context, String imageUrl) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_zoom_image); //setting the layout
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView imageview = dialog.findViewById(R.id.ivImage);
        ImageLoad imageLoader = new ImageLoad(context);
        imageLoader.setImage(imageUrl, imageview);


        final ImageView cancel = dialog.findViewById(R.id.btnCross);
        cancel.setOnClickListener(v -> dialog.dismiss());
        removeBarsFromNavigation(dialog);

        // Making the cross focusable, with a glow color while focused, lets it be reached and
        // pressed with key navigation instead of touch.
        cancel.setFocusable(true);
        cancel.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                cancel.setBackgroundColor(context.getResources().getColor(R.color.color_glowing));
            } else {
                cancel.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
        });
        dialog.show();
    }

    /**
     * Builds a non-cancelable hint dialog. The value passed as hintTitlePaddingRight is applied as
     * the title's text color, and 0 keeps the layout's color. The return value is the shared
     * mediaPlayer as it stands when the dialog is shown, not a player that a later sound tap
     * creates.
     */
    public MediaPlayer showHintDialog(final Context context, String instruction, String hintAudio, String hintImage, String hintTitle, int hintTitlePaddingRight) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        boolean hasHintImage = false;
        // The image layout is used only when hintImage is non-empty and isFileExist confirms it;
        // otherwise the plain layout is set further down.
        if (hintImage != null && !hintImage.equals("") && hintImage != null) {
            if (isFileExist(hintImage)) {
                dialog.setContentView(R.layout.dialog_exercise_instruction_image); //setting the layout
                hasHintImage = true;
                ImageView hintImageView = dialog.findViewById(R.id.iv_instruction_image);
                hintImageView.setVisibility(View.VISIBLE);
                ImageLoad imageLoader = new ImageLoad(BaseExerciseActivity.this);
                imageLoader.setImage(hintImage, hintImageView);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        }
        // The plain layout is set only after the image check, so exactly one layout is installed.
        if (!hasHintImage) {
            dialog.setContentView(R.layout.dialog_exercise_instruction);
        }
        // instruction and hintAudio must be non-null, because equals is called on them directly.
        // An empty instruction keeps the layout's default text.
        if (!instruction.equals("")) {
            TextView instructionText = dialog.findViewById(R.id.tv_ex_instruction);
            instructionText.setText(instruction);
        }
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        if (hintTitle != null && !hintTitle.equals("")) {
            tvTitle.setText(hintTitle);
        }
        if (hintTitlePaddingRight != 0) {
            tvTitle.setTextColor(hintTitlePaddingRight);
        }
        // The sound button stays hidden unless the audio path is non-empty and the file exists.
        if (!hintAudio.equals("") && isFileExist(hintAudio)) {
            ImageView sound = dialog.findViewById(R.id.btnSound);
            sound.setVisibility(View.VISIBLE);
            sound.setOnClickListener(view -> {

                // Taps are ignored while a clip plays. If MediaPlayerUtil returns null, the flag
                // stays true so the next tap can try again.
                if (isSoundClicked) {
                    mediaPlayer = new MediaPlayerUtil().playSound(BaseExerciseActivity.this, hintAudio, "exercise", false);
                    if (mediaPlayer == null)
                        return;
                    isSoundClicked = false;
                    // The completion listener re-enables the button once the clip ends. The
                    // lambda's parameter hides the field name but refers to the same finished
                    // player.
                    mediaPlayer.setOnCompletionListener(mediaPlayer -> isSoundClicked = true);
                }
            });
        }

        // Closing the dialog also stops any hint audio, so the sound does not keep playing after
        // the dialog is gone.
        dialog.findViewById(R.id.btnCross).setOnClickListener(view -> {
            dialog.dismiss();
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                isSoundClicked = true;
            }
        });
        dialog.show();

        return mediaPlayer;
    }

    /**
     * Offers a Doodle entry from a non-cancelable dialog and returns the shared mediaPlayer
     * untouched. context must be an Activity, because the instruction button casts it to one for
     * the screenshot.
     */
    public MediaPlayer showChallengeOptions(final Context context, String contentType, String navigateFrom, Long topicId) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        }

        dialog.setContentView(R.layout.dialog_challenge_option); //setting the layout
        dialog.findViewById(R.id.btnCross).setOnClickListener(view -> {
            dialog.dismiss();
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                isSoundClicked = true;
            }
        });
        dialog.findViewById(R.id.btn_instruction).setOnClickListener(view -> {
            // The screenshot is taken before the dialog is dismissed. A null result simply leaves
            // out the screenshot extra. navigateFrom, contentType and topicId are always passed,
            // under keys read from string resources.
            final File screenshot = new ScreenshotUtil().takeScreenshot((Activity) context);
            Intent intent = new Intent(BaseExerciseActivity.this, Doodle.class);
            intent.putExtra(getResources().getString(R.string.navigateFrom), navigateFrom);
            if (screenshot != null)
                intent.putExtra(getResources().getString(R.string.screenshot_file), screenshot);

            intent.putExtra(getResources().getString(R.string.contentType), contentType);
            intent.putExtra(getResources().getString(R.string.topicID), topicId);
            startActivity(intent);
            dialog.dismiss();
        });
        dialog.show();

        // These lines make both buttons and the cross reachable by key focus, using
        // setFocusOnChild on the container and Helper.setFocusOnBtn on the cross.
        Button btnInstructionDoodle = dialog.findViewById(R.id.btn_instruction);
        Button btnChallenge = dialog.findViewById(R.id.btn_hint);
        btnChallenge.setFocusable(true);
        btnInstructionDoodle.setFocusable(true);
        ViewGroup parentLayoutForHint = dialog.findViewById(R.id.ll_container);
        setFocusOnChild(context, parentLayoutForHint);
        ImageView cancel = dialog.findViewById(R.id.btnCross);
        Helper.setFocusOnBtn(context, cancel);
        return mediaPlayer;
    }

    /**
     * Both buttons here only dismiss the dialog. Any other reaction to the user's choice must be
     * attached by the caller to the returned dialog.
     */
    public static Dialog showExerciseAttemptDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        }

        dialog.setContentView(R.layout.dialog_exercise_attempt_prompt); //setting the layout
        dialog.findViewById(R.id.btn_previous).setOnClickListener(view ->
                dialog.dismiss());
        dialog.findViewById(R.id.btn_new).setOnClickListener(view -> dialog.dismiss());
        dialog.show();

        return dialog;
    }

    protected void checkIfAllQuestionsCompleted(final ExerciseViewModel model) {

        //check all questions are attempted or not
        List<ExerciseQuestionViewModel> listQuestions = model.getExerciseQuestions();
        // The flag ends true only if every question's selected flag is TRUE. A null flag counts as
        // not attempted, the loop stops at the first such question, and an empty list leaves it
        // true.
        isAllQuestionsAttempted = true;
        for (int i = 0; i < listQuestions.size(); i++) {

            final ExerciseQuestionViewModel tempModel = listQuestions.get(i);
            if (tempModel.getSelected() == null || !tempModel.getSelected()) {
                isAllQuestionsAttempted = false;
                break;
            }
        }
    }

    protected void checkIfAllQuestionsCompleted(ExerciseViewModel model, boolean isAllQuestionsSkipped) {
        //check all questions are attempted or not
        List<ExerciseQuestionViewModel> listQuestions = model.getExerciseQuestions();
        // Same scan without an early exit. When isAllQuestionsSkipped is true, each pass sets the
        // flag back to true, so it ends true whatever the selections. When it is false, the result
        // matches the other overload.
        isAllQuestionsAttempted = true;
        for (int i = 0; i < listQuestions.size(); i++) {

            final ExerciseQuestionViewModel tempModel = listQuestions.get(i);
            if (tempModel.getSelected() == null || !tempModel.getSelected()) {
                isAllQuestionsAttempted = false;
            }
            if (isAllQuestionsSkipped) {
                isAllQuestionsAttempted = true;
            }
        }

    }

    /**
     * Runs when moving to question questionNumber. It updates the progress bar, stops the player
     * passed in (the parameter hides the static field), sets arrow visibility, writes
     * clickedOptionId into the first answer, and reapplies arrow focus handling. questionNumber
     * must be a valid index and the question must have at least one answer, or get throws.
     */
    public void setNavigation(final ExerciseViewModel model, MediaPlayer mediaPlayer,
                              final int questionNumber, final String clickedOptionId, boolean isClick) {

        List<ExerciseQuestionViewModel> questions = model.getExerciseQuestions();
        setProgressBar(questions.size(), questionNumber);
        final Button btnRight = BaseExerciseActivity.this.findViewById(R.id.btnRightNav);
        final Button btnLeft = BaseExerciseActivity.this.findViewById(R.id.btnLeftNav);

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            isSoundClicked = true;
        }


        //Check the visibility of navigation button
        setButtonVisibilityOnNavigation(model, questionNumber, questions, btnRight, btnLeft);

        setAnswerIntoAnswerViewModel(model, questionNumber, clickedOptionId);

        model
                .getExerciseQuestions().get(questionNumber)
                .getExerciseAnswers().get(0).setSelectedAnswer(clickedOptionId);

        setFocusOnBtn(btnRight, btnLeft);

    }

    /**
     * Gives each arrow a focus tint and a D-pad up route. Either button may be null and is then
     * skipped.
     */
    public void setFocusOnBtn(Button btnRight, Button btnLeft) {
        if (btnRight != null) {
            btnRight.setBackgroundResource(R.drawable.ic_right);
            btnRight.setFocusable(true);
            btnRight.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    // On focus the ic_right drawable is tinted with a MULTIPLY filter; on blur it
                    // is tinted with navigationColor and set as the background again.
                    getResources().getDrawable(R.drawable.ic_right).setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorChapterUrduBg), PorterDuff.Mode.MULTIPLY));
                } else {
                    getResources().getDrawable(R.drawable.ic_right).setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.navigationColor), PorterDuff.Mode.MULTIPLY));
                    btnRight.setBackgroundResource(R.drawable.ic_right);
                }
            });

            btnRight.setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // In review mode, D-pad up moves focus to the cancel icon; otherwise
                            // it moves to the hint icon for the right arrow and the home icon for
                            // the left one.
                            if (ResultScreen.isReview)
                                BaseExerciseActivity.this.findViewById(R.id.iv_cancel).requestFocus();
                            else
                                BaseExerciseActivity.this.findViewById(R.id.iv_hint).requestFocus();
                            // Returning true consumes the key, so the default focus search does
                            // not also move focus. Other keys and key-up events return false and
                            // are handled normally.
                            return true;

                        default:
                            break;
                    }
                }
                return false;
            });
        }

        if (btnLeft != null) {
            btnLeft.setBackgroundResource(R.drawable.ic_left);

            btnLeft.setFocusable(true);
            btnLeft.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    getResources().getDrawable(R.drawable.ic_left).setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorChapterUrduBg), PorterDuff.Mode.MULTIPLY));
                } else {
                    getResources().getDrawable(R.drawable.ic_left).setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.navigationColor), PorterDuff.Mode.MULTIPLY));
                    btnLeft.setBackgroundResource(R.drawable.ic_left);
                }
            });

            btnLeft.setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (ResultScreen.isReview)
                                BaseExerciseActivity.this.findViewById(R.id.iv_cancel).requestFocus();
                            else
                                BaseExerciseActivity.this.findViewById(R.id.iv_home).requestFocus();
                            return true;

                        default:
                            break;
                    }
                }
                return false;
            });
        }
    }

    protected void setButtonVisibilityOnNavigation(ExerciseViewModel model, int questionNumber, List<ExerciseQuestionViewModel> questions, Button btnRight, Button btnLeft) {
        // On the first question only the left arrow is hidden, and the right arrow keeps whatever
        // visibility it had. Every later index, including the last, shows both arrows.
        if (questionNumber == 0) {
            btnLeft.setVisibility(View.INVISIBLE);
        } else if (questionNumber == questions.size() - 1) {
            btnRight.setVisibility(View.VISIBLE);
            btnLeft.setVisibility(View.VISIBLE);
        } else {
            btnRight.setVisibility(View.VISIBLE);
            btnLeft.setVisibility(View.VISIBLE);
        }
    }

    public void setAnswerIntoAnswerViewModel(ExerciseViewModel model, int questionNumber, String answer) {
        // Writes only to the first answer, so the question must have at least one answer.
        model
                .getExerciseQuestions().get(questionNumber)
                .getExerciseAnswers().get(0).setSelectedAnswer(answer);
    }

    /**
     * Grades typed input against the first stored answer and returns the same model it was given,
     * now updated. Every branch marks the question selected; only a match marks it correct and
     * increments correctAnswerCount. A fresh ExerciseAnswersViewModel records the attempt and is
     * added to the performance log.
     */
    public ExerciseViewModel checkIfAnswerCorrect(final ExerciseViewModel model, final String clickedOptionId, int questionIndex) {
        ExerciseAnswersViewModel answer = null;

        ArrayList<ExerciseAnswersViewModel> answerList = model.getExerciseQuestions().get(questionIndex).getExerciseAnswers();
        Boolean rightAnswer = false;
        // Commas are removed from the stored answer only. Example: stored "1,000" becomes "1000",
        // so input " 1000 " matches after trimming and lower-casing, but typed "1,000" does not.
        // clickedOptionId must be non-null.
        String rightResult = answerList.get(0).getAnswer().replace(",", "");
        ExerciseAnswersViewModel rightAnswerModel = model.getExerciseQuestions().get(questionIndex).getExerciseAnswers().get(0);

        String rightAns = rightResult.trim().toLowerCase();
        String selectedAns = clickedOptionId.trim().toLowerCase();
        answer = new ExerciseAnswersViewModel();
        if (rightAns.equals(selectedAns)) {
            Log.d("CHECK", "MATHS INPUT CORRECT ANS");
            rightAnswer = true;
            correctAnswerCount = (byte) (correctAnswerCount + 1);
            model.getExerciseQuestions().get(questionIndex).setSelected(true);
            model.getExerciseQuestions().get(questionIndex).setCorrect(true);
            ExerciseLogTracking.setQuesElapsedTime(answer);
            answer.setAnswer(selectedAns);
            answer.setCorrectAnswer(true);
            answer.setIsCorrectGivenAnswer(true);
        } else if (selectedAns.isEmpty()) {
            Log.d("CHECK", "MATHS INPUT EMPTY ANS");
            rightAnswer = false;
            model.getExerciseQuestions().get(questionIndex).setSelected(true);
            model.getExerciseQuestions().get(questionIndex).setCorrect(rightAnswer);
            ExerciseLogTracking.setQuesElapsedTime(answer);
            answer.setAnswer("");
            answer.setCorrectAnswer(rightAnswer);
            answer.setIsCorrectGivenAnswer(false);
        } else {
            Log.d("CHECK", "MATHS INPUT WRONG ANS");
            rightAnswer = false;
            model.getExerciseQuestions().get(questionIndex).setSelected(true);
            model.getExerciseQuestions().get(questionIndex).setCorrect(rightAnswer);
            answer.setAnswer(selectedAns);
            ExerciseLogTracking.setQuesElapsedTime(answer);
            answer.setIsCorrectGivenAnswer(false);
        }


        // Ties the logged attempt to the question's id before adding it to the log.
        answer.setExerciseQuestionId(model.getExerciseQuestions().get(questionIndex).getId());
        ExerciseLogTracking.addExercisePerformanceLog(answer);


        ProgressTracking.getCurrentTimeUsingCalendar(0);
        return model;
    }

    /*
     * Remove log tracking of unselected option.*/
    protected void removeUnselectedOptionFromPerformLogTracking(ExerciseAnswersViewModel answer) {
        // Removes every log entry whose answer id matches the given answer's id. After remove(i),
        // i-- makes the loop check the same index again, which now holds the next entry, so
        // back-to-back matches are not skipped. Entries with a null id are kept.
        if (ExerciseLogTracking.performanceLogList != null) {
            for (int i = 0; i < ExerciseLogTracking.performanceLogList.size(); i++) {
                ExercisePerformanceLog obj = ExerciseLogTracking.performanceLogList.get(i);
                Long id = obj.getExerciseAnswerId();
                if (id != null) {
                    if (answer.getId() == id) {
                        ExerciseLogTracking.performanceLogList.remove(i);
                        i--;
                    }
                }
            }
        }
    }

    /*
     * Remove log tracking of unselected option based on existing option.*/
    protected void removeUnselectedOptionFromPerformLogTrackingByOption(String selectedOption) {

        // Matching uses the output of Helper.filterString, not the raw option text. Every log
        // entry whose answer equals it exactly is removed, with the same i-- step so adjacent
        // matches are not skipped.
        String selectedoptionValue = Helper.filterString(selectedOption);

        if (ExerciseLogTracking.performanceLogList != null) {
            for (int i = 0; i < ExerciseLogTracking.performanceLogList.size(); i++) {
                ExercisePerformanceLog obj = ExerciseLogTracking.performanceLogList.get(i);
                String answer = obj.getAnswer();
                if (answer != null) {
                    if (selectedoptionValue.equals(answer)) {
                        ExerciseLogTracking.performanceLogList.remove(i);
                        i--;
                    }
                }
            }
        }
    }

    /**
     * Only question 0 is used. It records order as the given order on answer ansIndex and flags
     * that answer correct only when order equals rightAnswerOrder. These per-answer flags are what
     * setResultMultipleleOption counts.
     */
    public boolean checkIfAnswerOrderCorrect(int rightAnswerOrder, int order, final ExerciseViewModel model, int ansIndex) {
        model.getExerciseQuestions().get(0).getExerciseAnswers().get(ansIndex).setGivenOrder(order);
        if (rightAnswerOrder == order) {
            model.getExerciseQuestions().get(0).getExerciseAnswers().get(ansIndex).setIsCorrectGivenAnswer(true);
            return true;
        } else {
            model.getExerciseQuestions().get(0).getExerciseAnswers().get(ansIndex).setIsCorrectGivenAnswer(false);
            return false;
        }
    }


    /**
     * A 50 by 50 px speaker icon with fixed pixel margins. No click listener is attached here.
     */
    protected ImageView generateOptionSoundButton(ExerciseAnswersViewModel answer) {
        ImageView iv = new ImageView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(50, 50);
        lp.gravity = Gravity.CENTER;
        lp.setMargins(40, 20, 20, 20);
        iv.setLayoutParams(lp);
        iv.setBackgroundResource(R.drawable.ic_volume_up);
        return iv;
    }

    protected ImageView generateCheckBox(ExerciseAnswersViewModel answer) {

        ImageView iv = new ImageView(this);
        // The tag is the integer resource id R.string.multiSelectCb, not the string's text.
        iv.setTag(R.string.multiSelectCb);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.ic_yellow_check_box_width),
                getResources().getDimensionPixelSize(R.dimen.ic_yellow_check_box_width));
        lp.gravity = Gravity.CENTER;
        lp.setMargins(getResources().getDimensionPixelSize(R.dimen.ic_yellow_check_box_margin_start), 0, getResources().getDimensionPixelSize(R.dimen.ic_yellow_check_box_margin_start), 0);
        iv.setLayoutParams(lp);
        // The filled icon shows only when selected is TRUE; a null flag shows the empty checkbox.
        if (answer.getSelected() != null && answer.getSelected()) {
            iv.setImageResource(R.drawable.ic_checkbox_yellow_filled);
        } else
            iv.setImageResource(R.drawable.ic_checkbox_yellow_normal);

        return iv;
    }

    /**
     * Counts whole questions through setResultSingleOption. It passes the ResultViewModel and the
     * caller's simple class name as extras, and stores the caller in toActivity before launching.
     */
    public void navigateToResultScreen(Activity fromAcitivty, ExerciseViewModel model) {
        Intent intent = new Intent(fromAcitivty, ResultScreen.class);
        toActivity = fromAcitivty;
        ResultViewModel result = setResultSingleOption(model);

        intent.putExtra(getString(R.string.result_model), result);

        intent.putExtra(getString(R.string.to_activity), fromAcitivty.getClass().getSimpleName());
        startActivity(intent);
    }

    /**
     * Same launch, but it scores per answer through setResultMultipleleOption instead of per
     * question.
     */
    public void navigateToResultScreenForMultipleOption(Activity fromAcitivty, ExerciseViewModel model) {
        Intent intent = new Intent(fromAcitivty, ResultScreen.class);
        toActivity = fromAcitivty;
        ResultViewModel result = setResultMultipleleOption(model);

        intent.putExtra(getString(R.string.result_model), result);

        intent.putExtra(getString(R.string.to_activity), fromAcitivty.getClass().getSimpleName());
        startActivity(intent);
    }

    /**
     * Scores per answer like the variant above, then clears the shared performance log after
     * starting the result screen. performanceLogList must be non-null here.
     */
    public void navigateToResultScreenForMultipleOptionForSequencing(Activity fromAcitivty, ExerciseViewModel model) {
        Intent intent = new Intent(fromAcitivty, ResultScreen.class);
        toActivity = fromAcitivty;
        ResultViewModel result = setResultMultipleleOption(model);

        intent.putExtra(getString(R.string.result_model), result);

        intent.putExtra(getString(R.string.to_activity), fromAcitivty.getClass().getSimpleName());
        startActivity(intent);
        ExerciseLogTracking.performanceLogList.clear();
    }

    /**
     * A question counts as right only when its correct flag is TRUE; a null question or a null
     * flag counts as wrong. Example: 5 questions with 3 marked correct give total 5, right 3,
     * wrong 2.
     */
    public ResultViewModel setResultSingleOption(ExerciseViewModel model) {
        int result = 0;

        for (int i = 0; i < model.getExerciseQuestions().size(); i++) {
            ExerciseQuestionViewModel question = model.getExerciseQuestions().get(i);
            if (question != null && question.getCorrect() != null && question.getCorrect()) {
                result++;
            }
        }
        return new ResultViewModel(model.getExerciseQuestions().size(), result, (model.getExerciseQuestions().size() - result), model.getExerciseTitle());
    }

    /**
     * Counts every answer of every question, not questions. Example: 2 questions with 4 answers
     * each, 5 of them flagged correct, give total 8, right 5, wrong 3. A null answer is still
     * counted in the total.
     */
    public ResultViewModel setResultMultipleleOption(ExerciseViewModel model) {
        int total = 0, result = 0;

        for (int i = 0; i < model.getExerciseQuestions().size(); i++) {
            for (int j = 0; j < model.getExerciseQuestions().get(i).getExerciseAnswers().size(); j++) {
                ExerciseAnswersViewModel question = model.getExerciseQuestions().get(i).getExerciseAnswers().get(j);
                if (question != null && question.getIsCorrectGivenAnswer()) {
                    result++;
                }
                total++;
            }
        }

        return new ResultViewModel(total, result, total - result, model.getExerciseTitle());
    }


    /**
     * Recurses depth-first so nested groups are covered. Only the descendants change; viewGroup
     * itself keeps its enabled state.
     */
    public static void enableDisableViewGroup(ViewGroup viewGroup, boolean enabled) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = viewGroup.getChildAt(i);
            view.setEnabled(enabled);
            if (view instanceof ViewGroup) {
                enableDisableViewGroup((ViewGroup) view, enabled);
            }
        }
    }

    /**
     * Adds a tick or cross image to rlMain through ExerciseUIUtils and applies the given
     * visibility. mLeft is -5 for a tick and -2 for a cross. A null correct flag shows the cross.
     */
    public void generateResultStatus(RelativeLayout rlMain, int visibility, ExerciseQuestionViewModel question) {
        boolean isCorrect = false;
        if (question.getCorrect() != null && question.getCorrect() == true)
            isCorrect = true;

        int mLeft = isCorrect ? -5 : -2;
        ImageView iv = ExerciseUIUtils.generateImageView(BaseExerciseActivity.this, rlMain, isCorrect ? getTickColor() : getCrossColor(), 5, -2, -2, mLeft, 0, 0, 0, "");
        iv.setVisibility(visibility);
    }

    /**
     * Builds a _32sdp tick or cross for a RelativeLayout parent, anchored bottom-left with a 30 px
     * bottom margin. The icons come from getTickColor and getCrossColor.
     */
    public ImageView generateQuesResultStatus(Context context, boolean isCorrect) {
        ImageView resultStatus = new ImageView(context);
        resultStatus.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen._32sdp), getResources().getDimensionPixelSize(R.dimen._32sdp));
        lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp1.setMargins(0, 0, 0, 30);
        resultStatus.setLayoutParams(lp1);
        if (isCorrect)
            resultStatus.setImageResource(getTickColor());
        else
            resultStatus.setImageResource(getCrossColor());
        resultStatus.bringToFront();
        return resultStatus;
    }

    /**
     * Bottom-right version driven by the question's correct flag, using fixed blue tick and cross
     * icons. A null flag shows the cross.
     */
    public ImageView generateQuesResultStatus(Context context, ExerciseQuestionViewModel ques) {
        ImageView isCorrectAnswer = new ImageView(context);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen._32sdp), getResources().getDimensionPixelSize(R.dimen._32sdp));
        lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        System.out.println("IN THIS METHOD 2");
        lp1.setMargins(0, 0, 0, 30);
        isCorrectAnswer.setLayoutParams(lp1);
        if (ques.getCorrect() != null && ques.getCorrect())
            isCorrectAnswer.setImageResource(R.drawable.ic_blue_tick);
        else
            isCorrectAnswer.setImageResource(R.drawable.ic_cross_blue);
        isCorrectAnswer.bringToFront();
        return isCorrectAnswer;
    }

    public static String searchWordInDictionary(final Context context, final String wordSelected) {
        // The word is trimmed and passed through Helper.firstWordCaplitalString, so the stored
        // entries are matched in that form.
        String word = wordSelected.trim();
        String word1 = Helper.firstWordCaplitalString(word);
        String Word = "";
        // greenDAO's unique() returns null when nothing matches and throws when more than one
        // active row matches. A row with a null or empty definition falls through to the general
        // lookup.
        Dictionary dictionaryWord = AppController.getDaoSession(context).getDictionaryDao().queryBuilder().where(DictionaryDao.Properties.Word.eq(word1), DictionaryDao.Properties.Active.eq(true)).unique();
        if (dictionaryWord != null && dictionaryWord.getDefinition() != null && !dictionaryWord.getDefinition().equals("")) {
            Word = dictionaryWord.getDefinition();
        } else {
            // limit(1) keeps unique() from throwing on duplicate words. The first match's
            // definition is returned as is, even if it is null. With no match at all, the
            // error_msg_dictionary string is returned.
            GeneralDictionary generalDictionaryWord = AppController.getDaoSession(context).getGeneralDictionaryDao().queryBuilder().where(GeneralDictionaryDao.Properties.Word.eq(word1)).limit(1).unique();
            if (generalDictionaryWord != null) {
                Word = generalDictionaryWord.getDefinition();
            } else {
                Word = context.getString(R.string.error_msg_dictionary);
            }
        }

        return Word;
    }


    /**
     * This is a case-insensitive exact match against the question's comma-separated list. Spaces
     * around commas are dropped, so "cat, dog" stores "dog" and matches "dog". A null
     * list never matches.
     */
    public static boolean isWordExistInQuestionDictionary(String word, final ExerciseViewModel model, int questionIndex) {

        boolean isWordExistInQuestionDictionary = false;
        String dictionaryWords = model.getExerciseQuestions().get(questionIndex).getDictionaryWords();
        word = word.trim().toLowerCase();
        if (dictionaryWords != null) {
            dictionaryWords = dictionaryWords.trim().toLowerCase();

            // The regex splits only at commas, so spaces inside a multi-word entry survive: "ice
            // cream, tea" yields "ice cream" and "tea". word must be non-null.
            List<String> words = Arrays.asList(dictionaryWords.split("\\s*,\\s*"));
            if (words.contains(word)) {
                isWordExistInQuestionDictionary = true;
                return isWordExistInQuestionDictionary;
            }
        }

        return isWordExistInQuestionDictionary;
    }


    public static void setUpForDictionaryWords(final Context context, final int questionIndex, String wordSelected, final ExerciseViewModel model, UnderlinedTextView word) {
        // The one-slot array lets the click lambda assign the dialog, because a captured local
        // must be effectively final.
        final Dialog[] dialog = new Dialog[1];

        // Only words in the question's list are underlined and made clickable. The lookup on click
        // uses the view's current text, not wordSelected.
        if (isWordExistInQuestionDictionary(wordSelected, model, questionIndex)) {
            word.setUnderLineColor(context.getResources().getColor(R.color.colorChapterUrduBg));

            // While no dictionary dialog is flagged open, the click opens DialogDesign's dialog,
            // sets the flag and fills tv_defination with the definition. If the flag is already
            // set when this runs, no listener is attached and the flag is cleared.
            if (!isDictionaryDialog) {
                word.setOnClickListener(v -> {
                    isDictionaryDialog = true;
                    dialog[0] = new DialogDesign().viewClickListener(context, word);

                    String mean = BaseExerciseActivity.searchWordInDictionary(context, word.getText().toString());

                    TextView tvDefination = dialog[0].findViewById(R.id.tv_defination);
                    tvDefination.setText(mean);
                });
            } else {
                if (dialog[0] != null) {
                    dialog[0].dismiss();
                }
                isDictionaryDialog = false;//dialog close
            }
        }
    }
}
