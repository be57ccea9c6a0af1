/*
 * Builds and shows the app's modal dialogs: each method creates a title-less Dialog, makes its
 * window background transparent so the layout's own background shows, sets a layout, fills its
 * text views and wires the close and action buttons. Most methods return the shown Dialog so the
 * caller can dismiss it later. Several login prompts dismiss themselves and then start
 * LoginActivity in a fresh task. The settings dialog writes SharedPreference values the moment a
 * control changes. It also owns two AsyncTasks that query SQLite for topic ids, delete the
 * matching chapter files under Helper.LOCAL_PATH, update each deleted chapter through
 * DatabaseUpdate and toast the freed megabytes.
 */
package com.caltavo.muse.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.caltavo.muse.R;
import com.caltavo.muse.Services.DatabaseUpdate;
import com.caltavo.muse.Services.DownloadDbMethods;
import com.caltavo.muse.activities.LoginActivity;
import com.caltavo.muse.adapters.GradeSpinnerAdapter;
import com.caltavo.muse.greenDao.DatabaseOpenHelper;
import com.caltavo.muse.viewModel.ContentDirectoryViewModel;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * The class keeps no fields. Each call builds a new Dialog, so two calls show two separate
 * windows.
 */
public class DialogUtils {

    /**
     * Shows a dismissable instruction prompt and returns it. An empty exDetail or heading leaves
     * the layout's own text in place. A headingColor of 0 keeps the layout's colour, so 0 cannot
     * be used to ask for a fully transparent colour. exDetail must be non-null because equals is
     * called on it.
     */
    public static Dialog showPromptDialog(Context context, String exDetail, String instructionImagePath, String heading, int headingColor) {
        final Dialog mDialog = new Dialog(context);
        // The title feature has to be removed before setContentView, because Android rejects
        // window feature requests once content has been set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(true);
        View closeButton;
        // The image is loaded only for a non-empty path whose file exists; its layout holds the
        // prompt's views below the image.
        boolean hasImage = instructionImagePath != null && !instructionImagePath.equals("") && instructionImagePath != null && Helper.isFileExist(instructionImagePath);
        if (hasImage) {
            mDialog.setContentView(R.layout.dialog_exercise_instruction_image);
            ImageView imgInstructionImage = mDialog.findViewById(R.id.iv_instruction_image);
            imgInstructionImage.setVisibility(View.VISIBLE);
            // ImageLoad fills the image view from the local file path that was just checked to
            // exist.
            new ImageLoad(context).setImage(instructionImagePath, imgInstructionImage);
        }

        // A transparent window background lets the layout draw its own background instead of the
        // default dialog frame. This is applied only from KitKat up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        }

        // setting custom layout to dialog
        if (!hasImage) {
            mDialog.setContentView(R.layout.dialog_prompt);
        }

        // An empty string skips the update. A null value would throw here before any view is
        // touched.
        if (!exDetail.equals("")) {
            ((TextView) mDialog.findViewById(R.id.tv_ex_instruction)).setText(exDetail);
        }
        TextView headingTextView = mDialog.findViewById(R.id.tv_title);
        if (heading != null && !heading.equals("")) {
            headingTextView.setText(heading);
        }

        // 0 means "no colour given" here, so any non-zero ARGB int, for example 0xFFFF0000 for
        // opaque red, replaces the layout's colour.
        if (headingColor != 0) {
            headingTextView.setTextColor(headingColor);
        }

        // on dialog cross button click closing dialog
        closeButton = mDialog.findViewById(R.id.btnCross);
        closeButton.setOnClickListener(v -> mDialog.dismiss());

        // The dialog is shown before it is returned, so callers always receive a visible dialog
        // that they can dismiss later.
        mDialog.show();
        return mDialog;
    }

    /**
     * Uses the same message layout as showMessageDialogLogin, with three differences: a touch
     * outside cancels it, the rate button stays visible and calls Helper.rateUs, and nothing is
     * returned, so the caller has no handle to dismiss it. Both strings must be non-null.
     */
    public static void showMessageDialog(Context context, String warningMessage, String heading) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        }

        // setting custom layout to dialog
        mDialog.setContentView(R.layout.dialog_message);

        if (!warningMessage.equals("")) {
            ((TextView) mDialog.findViewById(R.id.tv_ex_instruction)).setText(warningMessage);
        }
        if (!heading.equals("")) {
            ((TextView) mDialog.findViewById(R.id.tv_title)).setText(heading);
        }
        // on dialog cross button click closing dialog
        View closeButton = mDialog.findViewById(R.id.btnCross);
        closeButton.setOnClickListener(v -> mDialog.dismiss());

        mDialog.show();
        // Views can be looked up after show(). The rate listener is attached to the button that is
        // already on screen.
        View rateButton = mDialog.findViewById(R.id.btn_rate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.rateUs(context);
            }
        });

    }

    /**
     * Login variant of the message dialog: a touch outside does not cancel it, and the rate button
     * is set GONE, so it takes no space in the layout. The returned dialog lets the caller close
     * it, for example once login finishes.
     */
    public static Dialog showMessageDialogLogin(Context context, String warningMessage, String heading) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only outside touches are blocked. setCancelable is left at its default, so the back key
        // can still cancel the dialog.
        mDialog.setCanceledOnTouchOutside(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        }

        // setting custom layout to dialog
        mDialog.setContentView(R.layout.dialog_message);

        if (!warningMessage.equals("")) {
            ((TextView) mDialog.findViewById(R.id.tv_ex_instruction)).setText(warningMessage);
        }
        if (!heading.equals("")) {
            ((TextView) mDialog.findViewById(R.id.tv_title)).setText(heading);
        }
        // on dialog cross button click closing dialog
        View closeButton = mDialog.findViewById(R.id.btnCross);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        View rateButton = mDialog.findViewById(R.id.btn_rate);
        rateButton.setVisibility(View.GONE);

        mDialog.show();
        return mDialog;

    }


    /**
     * Shows the signup layout with mainMessage and up to two buttons. A null mainBtnText hides the
     * login button, and a null occasional hides the second button, which only dismisses. With both
     * null, only the close cross remains.
     */
    public static Dialog showLoginDialog(Activity context, String mainMessage, String mainBtnText, String occasional) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        }


        // setting custom layout to dialog

        mDialog.setContentView(R.layout.new_signup_dialog);
        View closeButton = mDialog.findViewById(R.id.btnCross);
        closeButton.setOnClickListener(view -> mDialog.dismiss());
        // Turning on cancel-on-outside also makes the Dialog cancelable again, so after this line
        // the earlier setCancelable(false) no longer blocks the back key or outside touches.
        mDialog.setCanceledOnTouchOutside(true);
        // show() is skipped for a finishing activity, because a dialog shown against a finishing
        // activity's window can fail. The views below are still filled and the dialog is still
        // returned.
        if (context != null && !context.isFinishing()) {
            mDialog.show();
        }


        // The texts are set after show(). The content view already exists, so they appear in the
        // open dialog.
        TextView message = mDialog.findViewById(R.id.textView);
        message.setText(mainMessage);


        Button loginBtn = mDialog.findViewById(R.id.btn_option_1);
        if (mainBtnText != null) {
            loginBtn.setText(mainBtnText);
        } else {
            loginBtn.setVisibility(View.GONE);
        }

        Button occasionalBtn = mDialog.findViewById(R.id.fl_continue);

        if (occasional != null) {
            occasionalBtn.setText(occasional);
        } else {
            occasionalBtn.setVisibility(View.GONE);
        }

        loginBtn.setFocusable(true);
        occasionalBtn.setFocusable(true);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the new task starts so its window is not left
                // attached to an activity that CLEAR_TASK is about to remove.
                mDialog.dismiss();
                Intent intent = new Intent(context, LoginActivity.class);
                // NEW_TASK combined with CLEAR_TASK clears the whole current task, so
                // LoginActivity becomes the only activity and back does not return to the screen
                // that showed the dialog.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);

            }
        });

        occasionalBtn.setOnClickListener(view -> {
            mDialog.dismiss();
        });

        Helper.setFocusOnBtn(context, (ImageView) mDialog.findViewById(R.id.btnCross));

        return mDialog;

    }

    /**
     * Single-button variant on dialog_new_login_prompt. A null mainBtnText hides the login button
     * and leaves only the cross. Otherwise a tap on the button dismisses and opens LoginActivity
     * in a cleared task.
     */
    public static Dialog showNewLoginDialog(Activity context, String mainMessage, String mainBtnText) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        }


        // setting custom layout to dialog
        mDialog.setContentView(R.layout.dialog_new_login_prompt);
        View closeButton = mDialog.findViewById(R.id.btnCross);
        closeButton.setOnClickListener(view -> mDialog.dismiss());
        mDialog.setCanceledOnTouchOutside(true);
        // Same finishing-activity guard as in showLoginDialog. The view setup continues even when
        // show() is skipped.
        if (context != null && !context.isFinishing()) {
            mDialog.show();
        }

        TextView message = mDialog.findViewById(R.id.textView_dialog);
        message.setText(mainMessage);

        Button loginBtn = mDialog.findViewById(R.id.btn_option_1);
        if (mainBtnText != null) {
            loginBtn.setText(mainBtnText);
        } else {
            loginBtn.setVisibility(View.GONE);
        }

        loginBtn.setFocusable(true);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                Intent intent = new Intent(context, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        });

        Helper.setFocusOnBtn(context, (ImageView) mDialog.findViewById(R.id.btnCross));

        return mDialog;
    }

    /**
     * Reuses the signup layout with its own texts. fl_NotNow and the cross only dismiss.
     * fl_continue, held in notNowBtn, records isProfile and then opens LoginActivity in a cleared
     * task.
     */
    public static Dialog showNewSigninDialog(Activity context) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        }

        // setting custom layout to dialog
        mDialog.setContentView(R.layout.new_signup_dialog);
        View closeButton = mDialog.findViewById(R.id.btnCross);
        closeButton.setOnClickListener(view -> mDialog.dismiss());
        mDialog.setCanceledOnTouchOutside(true);
        if (context != null && !context.isFinishing()) {
            mDialog.show();
        }

        View notNowBtn = mDialog.findViewById(R.id.fl_continue);
        View skipButton = mDialog.findViewById(R.id.fl_NotNow);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // A view keeps one click listener, so this replaces the lambda set above. Both listeners
        // only dismiss.
        closeButton = mDialog.findViewById(R.id.btnCross);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        notNowBtn.setFocusable(true);
        notNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                Intent intent = new Intent(context, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The flag is written before startActivity, so it is already saved when the new
                // task begins.
                SharedPreference preference = new SharedPreference(context);
                preference.saveValueInSharedPreference("isProfile", true);
                context.startActivity(intent);
            }
        });


        Helper.setFocusOnBtn(context, (ImageView) mDialog.findViewById(R.id.btnCross));

        return mDialog;
    }

    /**
     * Shows mainMessage with a fixed Continue button. The login decision reads isAgeExceed
     * together with the school-login and login flags at click time, not when the dialog is built.
     * A login finished while the dialog stays open therefore makes Continue just dismiss.
     */
    public static Dialog showParentPermissionDialog(Activity activity, String mainMessage, boolean isAgeExceed) {
        final Dialog mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        }
        mDialog.setContentView(R.layout.dialog_new_login_prompt);

        TextView message = mDialog.findViewById(R.id.textView_dialog);
        message.setText(mainMessage);

        View closeButton = mDialog.findViewById(R.id.btnCross);
        closeButton.setOnClickListener(view -> mDialog.dismiss());
        mDialog.setCanceledOnTouchOutside(true);
        if (activity != null && !activity.isFinishing()) {
            mDialog.show();
        }

        Button okayBtn = mDialog.findViewById(R.id.btn_option_1);
        // The button label is set in code, replacing whatever text the layout defines for
        // btn_option_1.
        okayBtn.setText("Continue");
        okayBtn.setFocusable(true);
        // Both branches dismiss. On the login path LoginActivity then starts with isAgeCheck
        // set to true.
        okayBtn.setOnClickListener(view -> {
            SharedPreference sharedPreference = new SharedPreference(activity);
            // When the age check applies and the user is not logged in,
            // let the user log in and come back.
            if (isAgeExceed && !sharedPreference.getBooleanValue(sharedPreference.IS_SCHOOL_LOGIN) && !(sharedPreference.getBooleanValue(sharedPreference.IS_LOGIN))) {
                mDialog.dismiss();
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("isAgeCheck", true);
                activity.startActivity(intent);
            } else {
                mDialog.dismiss();
            }
        });

        Helper.setFocusOnBtn(activity, (ImageView) mDialog.findViewById(R.id.btnCross));
        return mDialog;
    }

    /**
     * Builds the Options dialog. Every control saves to SharedPreference as soon as it changes,
     * with no save or cancel step, and the cross only dismisses. Because setCancelable(false) is
     * never reversed here, the cross is the only way out.
     */
    public static Dialog showSettingsDialog(Context context) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        }


        // setting custom layout to dialog
        mDialog.setContentView(R.layout.dialog_setting);
        TextView headingTxt = mDialog.findViewById(R.id.tv_title);
        headingTxt.setText("Options");

        View closeButton = mDialog.findViewById(R.id.btnCross);
        closeButton.setOnClickListener(view -> mDialog.dismiss());


        SharedPreference sharedPreference;

        sharedPreference = new SharedPreference(context);


        // The list is a fixed-size view over Helper.languages. indexOf maps a stored language name
        // to its spinner row; for example, a name at index 2 selects the third row.
        List<String> languageList = Arrays.asList(Helper.languages);

        Spinner langSpinner = mDialog.findViewById(R.id.spinner_language);
        langSpinner.setAdapter(new GradeSpinnerAdapter(context, R.layout.row_setting_lang_spinner, languageList));

        String language = sharedPreference.getStringValue(context.getString(R.string.PREF_LANGUAGE));
        // An empty stored value, or one not in the list, leaves the spinner on its default first
        // row.
        if (!TextUtils.isEmpty(language) && languageList.indexOf(language) != -1) {
            langSpinner.setSelection(languageList.indexOf(language));
        }

        langSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Captured after setSelection, so the callback the spinner fires for its starting row
            // matches and is ignored.
            private int shownPosition = langSpinner.getSelectedItemPosition();

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The initial layout and reselecting the shown item write nothing.
                if (position == shownPosition) {
                    return;
                }
                // Updated before the writes, so a later callback for the same row is dropped.
                shownPosition = position;
                // Every changed selection writes both the language and the changed flag.
                sharedPreference.saveValueInSharedPreference(context.getString(R.string.PREF_LANGUAGE), languageList.get(position));
                sharedPreference.saveValueInSharedPreference(context.getString(R.string.PREF_LANGUAGE_CHANGED), true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        boolean isModeWifi = sharedPreference.getBooleanValue(context.getString(R.string.PREF_IS_DOWNLOAD_WIFI_ONLY));

        SwitchButton dataSwitch = mDialog.findViewById(R.id.toggle_btn_download_mode);
        // The saved state is applied before the listener is attached, so restoring it does not
        // write the same value back.
        dataSwitch.setChecked(isModeWifi);
        dataSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Each toggle writes at once. isChecked true means downloads are limited to Wi-Fi.
                sharedPreference.saveValueInSharedPreference(context.getString(R.string.PREF_IS_DOWNLOAD_WIFI_ONLY), isChecked);
            }
        });


        Button delCompletedDataBtn = mDialog.findViewById(R.id.btn_delete_all_completed_data);
        delCompletedDataBtn.setVisibility(View.GONE);
        delCompletedDataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new task instance, because an AsyncTask can be executed only
                // once.
                new DeleteCompletedTopicsDataTask(context).execute();
            }
        });


        Button delDataBtn = mDialog.findViewById(R.id.btn_delete_all);
        delDataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DeleteAllTopicsTask(context).execute();
            }
        });
        delDataBtn.setVisibility(View.GONE);


        mDialog.show();
        return mDialog;
    }

    /**
     * Tints nine swatch views and anchors the window near the bottom of the screen. The dialog
     * cannot be cancelled by back or outside touch, and no close listener is set here, so the
     * caller owns dismissing the returned dialog.
     */
    public static Dialog showPaletteDialog(Context context) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        }

        mDialog.setContentView(R.layout.dialog_palette);
        ImageView blueDrawable = mDialog.findViewById(R.id.btn_blue);
        ImageView yellowDrawable = mDialog.findViewById(R.id.btn_yellow);
        ImageView pinkDrawable = mDialog.findViewById(R.id.btn_pink);
        ImageView greenDrawable = mDialog.findViewById(R.id.btn_green);
        ImageView orangeDrawable = mDialog.findViewById(R.id.btn_orange);
        ImageView purpleDrawable = mDialog.findViewById(R.id.btn_purple);
        ImageView darkBlueDrawable = mDialog.findViewById(R.id.btn_dark_blue);
        ImageView greenRepresentativeDrawable = mDialog.findViewById(R.id.btn_green_rep);
        ImageView pinkRepresentativeDrawable = mDialog.findViewById(R.id.btn_pink_rep);


        // Two pairs share colours: btn_green and btn_green_rep both use the English colour, and
        // btn_pink and btn_pink_rep both use the Science colour.
        Helper.setDrawableColor(context, R.color.colorChapterMathBg, blueDrawable);
        Helper.setDrawableColor(context, R.color.colorChapterEnglishBg, greenDrawable);
        Helper.setDrawableColor(context, R.color.colorChapterScienceBg, pinkDrawable);
        Helper.setDrawableColor(context, R.color.colorChapterUrduBg, yellowDrawable);
        Helper.setDrawableColor(context, R.color.colorMUSEPurpleBg, purpleDrawable);
        Helper.setDrawableColor(context, R.color.colorMUSEOrangeBg, orangeDrawable);
        Helper.setDrawableColor(context, R.color.colorMUSEDarkBlueBg, darkBlueDrawable);
        Helper.setDrawableColor(context, R.color.colorChapterEnglishBg, greenRepresentativeDrawable);
        Helper.setDrawableColor(context, R.color.colorChapterScienceBg, pinkRepresentativeDrawable);



        // TO SET ALIGNMENT
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // With BOTTOM gravity, y is the pixel offset upward from the bottom edge. It comes from a
        // dimension resource, so it scales with screen density.
        wlp.gravity = Gravity.BOTTOM;
        wlp.y = context.getResources().getDimensionPixelSize(R.dimen.palette_dialog_y);
        wlp.x = context.getResources().getDimensionPixelSize(R.dimen.palette_dialog_x);
        window.setAttributes(wlp);


        // Unlike the KitKat-guarded call above, this one runs on every SDK level.
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.show();
        return mDialog;
    }

    /**
     * Cleans up finished topics off the main thread. onPreExecute shows a spinner while ids are
     * gathered, doInBackground deletes files, onProgressUpdate switches to a percent bar and
     * onPostExecute toasts the MB count. execute() has to be called from the UI thread.
     */
    static class DeleteCompletedTopicsDataTask extends AsyncTask<String, Integer, Integer> {
        ProgressDialog progressDialog;
        Context context;
        /**
         * Stays false until the first progress value arrives and guards the one-time dialog swap.
         * It is read and written only in onProgressUpdate, which runs on the UI thread.
         */
        private boolean deleting;

        public DeleteCompletedTopicsDataTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Calculating files...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(String... variables) {
            return deleteCompletedTopics(context);
        }

        /**
         * get the ids of all active topics whose exercises, readalouds and videos are all completed
         */
        private static List<Long> getCompletedTopics(Context context) {
            SQLiteDatabase db=DatabaseOpenHelper.getSqliteDatabase();
            List<Long> mTopics = new ArrayList<>();
            // Per active topic, the completed counts are distinct exercise, readaloud or video ids
            // that have at least one completed log, because GROUP BY collapses repeated logs. The
            // totals count active items, and ifnull turns a topic with no rows into 0. A topic
            // qualifies when all three pairs match and at least one total is non-zero. For
            // example, 3/3 exercises, 0/0 readalouds and 2/2 videos passes, while 0/0 in all three
            // is excluded.
            String query="select  t.Id,\n" +
                    "(select count(*) from ((select ep.Id from ExercisePerformances ep inner join exercises e on e.Id=ep.ExerciseId where ep.Status=1 and  TopicId=t.Id GROUP by ep.ExerciseId,e.TopicId ))) completedEx,\n" +
                    "ifnull((select count(*) from Exercises where TopicId=t.Id and active=1 GROUP by TopicId ),0) totalEx,\n" +
                    " (select count(*) from ((select ep.Id from ReadaloudLogs ep inner join readalouds e on e.Id=ep.ReadaloudId where ep.IsCompleted=1 and  TopicId=t.Id GROUP by ep.ReadaloudId,e.TopicId ))) completedRa,\n" +
                    "ifnull((select count(*) from Readalouds where TopicId=t.Id and active=1 GROUP by TopicId ),0) totalRa,\n" +
                    "(select count(*) from ((select ep.Id from VideoLogs ep inner join videos e on e.Id=ep.VideoId where ep.IsCompleted=1 and  TopicId=t.Id GROUP by ep.VideoId,e.TopicId ))) completedVd,\n" +
                    "ifnull((select count(*) from Videos where TopicId=t.Id and active=1 GROUP by TopicId ),0) totalVd\n" +
                    "from Topics t  where t.Active=1 and totalEx=completedEx and totalRa =completedra and completedVd=totalVd" +
                    " and (totalVd!=0 or totalRa!=0 or totalEx!=0)";

            Cursor cursor=db.rawQuery(query,new String[]{});


            try {

                // An empty result leaves moveToFirst false, so an empty list is returned. The
                // finally block closes the cursor even if reading fails.
                if (cursor.moveToFirst()) {
                    do {
                        // Column 0 is t.Id. It is boxed as Long because getChaptersPaths takes a
                        // list of Long ids.
                        mTopics.add((long) cursor.getInt(0));
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }

            return mTopics;
        }

        /**
         * Deletes the chapters of all completed topics and returns the freed size in MB
         */
        private int deleteCompletedTopics(Context context) {
            // Works in two passes. The first keeps only chapters whose file is still on disk. The
            // second adds each file's length and deletes it, and when the delete succeeds it
            // updates that chapter's row.
            List<Long> mTopicsID = getCompletedTopics(context);
            DownloadDbMethods downloadDbMethods = new DownloadDbMethods(context);
            ArrayList<ContentDirectoryViewModel> contents = downloadDbMethods.getChaptersPaths(mTopicsID, false);
            ArrayList<ContentDirectoryViewModel> newContentsList = new ArrayList<>();
            for (int i = 0; i < contents.size(); i++) {
                ContentDirectoryViewModel contentDirectoryViewModel = contents.get(i);
                File file = new File(Helper.LOCAL_PATH + contentDirectoryViewModel.getPath());
                if (Helper.isFileExist(file.getPath())) {
                    newContentsList.add(contentDirectoryViewModel);
                }
            }
            long size = 0;
            for (int j = 0; j < newContentsList.size(); j++) {
                ContentDirectoryViewModel model = newContentsList.get(j);
                File file = new File(Helper.LOCAL_PATH + model.getPath());
                // The percent uses j over contents.size(), the count before filtering, and is
                // computed before the deletion. With 4 existing files out of 4, the values are 0,
                // 25, 50 and 75, so the bar never reaches 100.
                int progress = (int) (((double) j / (double) contents.size()) * 100);
                // The length is read before delete(), because a deleted file reports length 0. A
                // file whose delete fails is still counted.
                size = size + file.length();
                boolean contentDeleted = file.delete();
                publishProgress(progress);
                if (contentDeleted) {
                    DatabaseUpdate.updateChapter(context, (long) model.getContentId(), null, false, true);
                }
            }
            // Two integer divisions truncate to whole MB: 3,500,000 bytes becomes 3,417 KB and
            // then 3 MB, and anything under 1 MB shows as 0.
            return (int) ((size / 1024) / 1024);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // On the first published value the spinner is replaced by a horizontal dialog, since
            // the style of a dialog already shown cannot change.
            if (!deleting) {
                deleting = true;
                progressDialog.dismiss();
                progressDialog = new ProgressDialog(context);
                progressDialog.setTitle("Deleting files...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.show();
            }
            // values[0] is the percent from doInBackground. A horizontal ProgressDialog defaults
            // to a maximum of 100, so it fills in proportion.
            progressDialog.setProgress(values[0]);

        }

        @Override
        protected void onPostExecute(Integer s) {
            // The toast shows the rounded-down total, for example "0 MB is freed" when no file was
            // deleted.
            Toast.makeText(context, s + " MB is freed", Toast.LENGTH_SHORT).show();
            // When no chapter file existed, no progress was published, so the spinner from
            // onPreExecute is the dialog dismissed here.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }


    }

    /**
     * Same flow as DeleteCompletedTopicsDataTask, but the topic ids come from every downloaded
     * active item of the listed grades, whether or not it is completed. File existence is checked
     * with File.exists.
     */
    static class DeleteAllTopicsTask extends AsyncTask<String, Integer, Integer> {
        ProgressDialog progressDialog;
        Context context;
        private boolean deleting;

        public DeleteAllTopicsTask(Context context) {
            this.context = context;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Calculating files...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(String... strings) {
            //Delete all downloaded active topics of grades 3 to 5
           return  deleteAllTopicsContent(context);
        }

        /**
         * Deletes the chapters of all downloaded topics and returns the freed size in MB
         */
        private int deleteAllTopicsContent(Context context) {
            List<Long> mTopics = getAllTopics(context);
            DownloadDbMethods downloadDbMethods = new DownloadDbMethods(context);
            ArrayList<ContentDirectoryViewModel> contents = downloadDbMethods.getChaptersPaths(mTopics, false);
            ArrayList<ContentDirectoryViewModel> newContentsList = new ArrayList<>();
            for (int i = 0; i < contents.size(); i++) {
                ContentDirectoryViewModel contentDirectoryViewModel = contents.get(i);
                File file = new File(Helper.LOCAL_PATH + contentDirectoryViewModel.getPath());
                if (file.exists()) {
                    newContentsList.add(contentDirectoryViewModel);
                }
            }
            long size = 0;
            for (int j = 0; j < newContentsList.size(); j++) {
                ContentDirectoryViewModel model = newContentsList.get(j);
                File file = new File(Helper.LOCAL_PATH + model.getPath());
                // Same percent rule as the completed-topics task: j over the unfiltered chapter
                // count, published before each deletion.
                int progress = (int) (((double) j / (double) contents.size()) * 100);
                Log.d("MUSE", "deleteAllTopicsContent: " + progress);
                publishProgress(progress);
                // The length is taken before delete() for the same reason as above, and here it is
                // taken after the progress value is published.
                size = size + file.length();
                boolean contentDeleted = file.delete();
                if (contentDeleted) {
                    DatabaseUpdate.updateChapter(context, (long) model.getContentId(), null, false, true);
                }
            }
            return (int) ((size / 1024) / 1024);
        }

        /**
         * get the ids of all downloaded active topics of grades 3 to 5
         */
        private static List<Long> getAllTopics(Context context) {
            SQLiteDatabase db = DatabaseOpenHelper.getSqliteDatabase();
            List<Long> mTopics = new ArrayList<>();
            // UNION already removes duplicate rows across the three tables, so a topic with
            // downloaded exercises, readalouds and videos yields one id. GradeId is matched
            // against the literal grade names.
            String query = "select DISTINCT TopicId from (\n" +
                    "select TopicId from Exercises where Active=1 and GradeId in ('Grade 3','Grade 4','Grade 5') and isDownloaded=1 \n" +
                    "union\n" +
                    "select TopicId from Readalouds where Active=1 and GradeId in ('Grade 3','Grade 4','Grade 5')and isDownloaded=1 \n" +
                    "union\n" +
                    "select TopicId from Videos where Active=1 and GradeId in ('Grade 3','Grade 4','Grade 5') and isDownloaded=1 \n" +
                    ")";

            Cursor cursor = db.rawQuery(query, new String[]{});

            try {
                if (cursor.moveToFirst()) {
                    do {
                        mTopics.add((long) cursor.getInt(0));
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }

            return mTopics;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Same switch as the completed-topics task: the first published value replaces the
            // spinner with a horizontal dialog.
            if (!deleting) {
                deleting = true;
                progressDialog.dismiss();
                progressDialog = new ProgressDialog(context);
                progressDialog.setTitle("Deleting files...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.show();
            }
            // values[0] is the percent published in deleteAllTopicsContent and fits the default
            // maximum of 100.
            progressDialog.setProgress(values[0]);

        }

        @Override
        protected void onPostExecute(Integer s) {
            // Reports whole MB, truncated the same way as the completed-topics task, then closes
            // whichever progress dialog is current.
            Toast.makeText(context, s + " MB is freed", Toast.LENGTH_SHORT).show();
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Instance method, so it needs a DialogUtils object, unlike the static prompt above. It shows
     * the permission layout, where both the okay button, labelled highlightedText, and the cross
     * only dismiss. The dialog is not cancelable, and heading and text must be non-null.
     */
    public Dialog showPromptDialog(final Activity activity, String heading, String text, String highlightedText) {
        final Dialog mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
        // The background is set directly with a ColorDrawable, without the KitKat check the static
        // dialogs use.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // setting custom layout to dialog
        mDialog.setContentView(R.layout.dialog_permission);
        View headingTxt = mDialog.findViewById(R.id.permission_heading);
        // The heading is hidden first so an empty heading leaves no gap. It is made visible only
        // when non-empty text is given.
        headingTxt.setVisibility(View.GONE);
        if (!(text.equals(""))) {
            ((TextView) mDialog.findViewById(R.id.permission_text)).setText(text);
        }
        if (!(heading.equals(""))) {
            headingTxt.setVisibility(View.VISIBLE);
            ((TextView) mDialog.findViewById(R.id.permission_heading)).setText(heading);
        }


        // The button label and listeners are set after show(), on views that are already on
        // screen.
        mDialog.show();
        Button dialogButton = mDialog.findViewById(R.id.okay_button);
        dialogButton.setText(highlightedText);
        dialogButton.setOnClickListener(v -> {
            mDialog.dismiss();
        });

        ImageView closeButton = mDialog.findViewById(R.id.permission_btnCross);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        return mDialog;
    }
}
