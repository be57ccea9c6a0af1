/*
 * Runs the login and sign-up screens of one activity by showing and hiding layouts inside it:
 * school-code login, email or phone one-time-code login, parent registration, kid-profile
 * creation, and grade, age and avatar selection. The request methods check input and connectivity,
 * call a DataFetcher endpoint behind a progress dialog, and in the callback either move to the
 * next layout through switchScreen or save the response to shared preferences and the local DAO
 * session before opening DiscoveryCenterActivity and finishing the caller. Spinner and click
 * callbacks write choices into instance fields, and later steps read them, so one instance has to
 * carry a flow from start to end. The countdown timer and the registered-user flag are static, so
 * every instance shares them.
 */
package com.caltavo.muse.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mukesh.OtpView;
import com.caltavo.muse.R;
import com.caltavo.muse.Retrofit.restApi.DataFetcher;
import com.caltavo.muse.activities.DiscoveryCenterActivity;
import com.caltavo.muse.adapters.AddKidProfileAdapter;
import com.caltavo.muse.adapters.AgeSpinnerAdapter;
import com.caltavo.muse.adapters.AvatarAdapter;
import com.caltavo.muse.adapters.GradeSpinnerAdapter;
import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.database.Profile;
import com.caltavo.muse.database.ProfileDao;
import com.caltavo.muse.database.ReferralHistory;
import com.caltavo.muse.database.ReferralHistoryDao;
import com.caltavo.muse.database.School;
import com.caltavo.muse.database.Student;
import com.caltavo.muse.database.StudentDao;
import com.caltavo.muse.database.Topic;
import com.caltavo.muse.database.TopicDao;
import com.caltavo.muse.database.UserScore;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.interfaces.GetCallBack;
import com.caltavo.muse.interfaces.LoginCallbackListener;
import com.caltavo.muse.viewModel.KidViewModel;
import com.caltavo.muse.viewModel.SchoolCodeResponse;
import com.caltavo.muse.viewModel.StudentViewModel;
import com.caltavo.muse.viewModel.TabletViewModel;
import com.caltavo.muse.viewModel.UpdateStudentProfileViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

/**
 * Extends BaseActivity so it can use that class's helpers and override
 * setSpringDotsIndicatorColor. Most work is done on the Activity passed in, not on this object, so
 * the views it touches belong to the caller's layout.
 */
public class LoginUtils extends BaseActivity {
    /**
     * Static, so it outlives this instance. PostVerificationCode sets it true when the code check
     * returns an account, and false when it returns nothing, which means a new sign-up.
     */
    public static boolean isRegisteredUser;
    /**
     * Shared by every spinner in this class, the grade pickers and the gender spinner alike. The
     * enter buttons, the kid form, the avatar click and updateGrade all read it. Whichever
     * selection callback fired last decides its value, and it stays null until one fires.
     */
    String gradeSelected;
    /**
     * Set through setClickListener. The verification callbacks call it without a null check, so it
     * must be set before a code request or code check replies.
     */
    LoginCallbackListener loginCallbackListener;
    /**
     * Holds the dialog most recently created by a request method, so that closeDialog, called from
     * onDestroy, can dismiss it. Each callback also dismisses its own local reference.
     */
    ProgressDialog progressDialog;
    /**
     * Draft kid built from the add-profile form before the avatar step.
     */
    KidViewModel kidViewModel;
    /**
     * Kids known to the current flow. It is replaced by the server's list when the add-or-continue
     * screen is shown, and PostKidsProfile appends to it and hands the whole list back as the
     * response's kids.
     */
    List<KidViewModel> kidViewModelList = new ArrayList<>();
    /**
     * Age text taken from an age list. The student avatar click passes it to Integer.parseInt, so
     * it must hold digits by then.
     */
    private String selectedAge;
    /**
     * Only initAvatarListForStudent assigns this (the first avatar image). mappingKidsProfileData
     * copies whatever it holds into new kids.
     */
    private String selectedAvatar;
    private String languageSelected;
    /**
     * Static, so a LoginUtils created elsewhere, such as the one in getToolBar's back handler, can
     * cancel a countdown that another instance started. switchScreen cancels it on every screen
     * change.
     */
    public static CountDownTimer countDownTimer;
    /**
     * Countdown length in milliseconds, as CountDownTimer expects. The resend wait is therefore 59
     * seconds, and the first tick shows 00:58.
     */
    int timerOtp = 59000;
    boolean isRunning;
    /**
     * Gate for the resend link. It is cleared when a code is requested and on every resend, and
     * only the timer's onFinish sets it, so the user can resend once per full countdown.
     */
    boolean isResendCodeEnable;

    /**
     * Kept so that cancelDisplayMessage can cancel the wait-before-resending toast when the
     * activity is destroyed.
     */
    Toast opt_resend_code;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still showing and the pending resend toast, because both belong to
        // this activity's window.
        closeDialog();
        cancelDisplayMessage();
    }


    public void setClickListener(LoginCallbackListener activity) {
        this.loginCallbackListener = activity;
    }

    /**
     * Logs in with a school code. An empty code shows an error dialog straight away. Otherwise the
     * request carries the device MAC, IP, OS string and any stored referral data. A reply with
     * students is saved as a school row, student rows and prefs, and leads to student-code entry.
     * A reply without students shows the grade and language pickers and logs in once a grade is
     * chosen. A null reply or an error shows the verification error label.
     */
    public void initSchoolLoginApi(Activity activity, String schoolCodeText) {

        if (TextUtils.isEmpty(schoolCodeText)) {
            loginErrorDialog(activity, activity.getResources().getString(R.string.incorrect_school_code), "Error", 0);
        } else {
            TabletViewModel tabletViewModel = new TabletViewModel();

            tabletViewModel.setMacAddress(Helper.getMacAddress());
            tabletViewModel.setSchoolCode(schoolCodeText);

            tabletViewModel.setIpAddress(Helper.getIpAddress(activity));
            tabletViewModel.setOperatingSystem("Android " + Build.VERSION.RELEASE);

            // Adds the newest referral-history fields, if there are any, to this same request
            // object, so the login carries attribution data.
            TabletViewModel finalTabletViewModel = getDeepLinkData(tabletViewModel);

            DataFetcher dataFetcher = new DataFetcher(activity);

            ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle("Checking school code...");
            // Stored in the field so that onDestroy can close it if the activity ends before the
            // reply arrives.
            this.progressDialog = progressDialog;
            progressDialog.show();
            BaseActivity baseActivity = new BaseActivity();
            baseActivity.updateTopicProgress(activity);

            // Looked up before the call so both callbacks update the same label.
            TextView tv_error = activity.findViewById(R.id.tv_verification_error);
            dataFetcher.GetSchool(finalTabletViewModel, new GetCallBack<SchoolCodeResponse>() {
                @Override
                public void onSuccess(SchoolCodeResponse model) {
                    tv_error.setVisibility(View.GONE);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (model != null) {
                        if (model.getStudents() != null && model.getStudents().size() != 0) {
                            if (model.getStudents().size() > 0) {
                                School school;
                                school = mapSchoolData(model);
                                // Students are written to the local table before
                                // saveDataInToSharePreference runs. checkStudentCodeForLogin later
                                // finds a typed code in that table by student code and school id.
                                AppController.getDaoSession(activity).getStudentDao().insertOrReplaceInTx(mapStudentViewModel(model.getStudents()));

                                saveDataInToSharePreference(activity, model, school);

                                Helper.mapApplicationSessionLogData(activity);
                            }
                        } else {
                            // No student list means a single-account school. The grade screen
                            // replaces the code screen, and the name field shows the school's name
                            // and cannot take focus.
                            switchScreen(activity, R.id.layout_verification_code, R.id.layout_select_grade, false, " ");
                            showGradeSpinnerInSchool(activity, model);
                            showLanguageSpinner(activity);
                            CardView containerGender = activity.findViewById(R.id.cv_container_gender);
                            containerGender.setVisibility(View.GONE);
                            ImageView btnEnter = activity.findViewById(R.id.btn_enter);
                            EditText tv_name = activity.findViewById(R.id.tv_name);
                            tv_name.setFocusable(false);
                            tv_name.setText(model.getName());
                            tv_name.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
                            btnEnter.setOnClickListener(view -> {
                                // The placeholder entry at index 0 counts as no choice, and so
                                // does a spinner that never reported a selection.
                                if (TextUtils.isEmpty(gradeSelected) || gradeSelected.equals(activity.getString(R.string.select_class))) {
                                    loginErrorDialog(activity, activity.getResources().getString(R.string.grade_select), null, activity.getResources().getColor(R.color.colorText));
                                } else {
                                    School school;
                                    school = mapSchoolData(model);

                                    // The chosen grade is put on the response before it is stored,
                                    // so the saved login carries that grade.
                                    model.setGradeId(gradeSelected);
                                    saveDataInToSharePreference(activity, model, school);
                                    Helper.mapApplicationSessionLogData(activity);
                                }
                            });
                        }
                    } else {
                        tv_error.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(SchoolCodeResponse model) {
                    // Dismissing can throw IllegalArgumentException when the dialog's window is
                    // already detached. The exception is caught and printed, so the callback ends
                    // without crashing.
                    try {
                        tv_error.setVisibility(View.VISIBLE);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }catch (IllegalArgumentException e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Requests a one-time code for an email or phone number from the main login layout. Invalid
     * input shows the inline email error, and no connection shows a prompt dialog. On success the
     * verification layout opens with a four-digit code field, a resend link gated by the
     * countdown, and a completion listener that checks the code through PostVerificationCode.
     */
    public void VerifyEmailOrPhoneApi(Activity activity, String emailPhoneText) {
        TextView tv_email_error = activity.findViewById(R.id.tv_email_error);
        if (TextUtils.isEmpty(emailPhoneText) || !isEmailOrPhoneValid(emailPhoneText)) {
            tv_email_error.setVisibility(View.VISIBLE);
        } else {
            String emailOrPhone = emailPhoneText;
            tv_email_error.setVisibility(View.GONE);
            if (InternetDetector.checkIntern(activity)) {
                BaseActivity baseActivity = new BaseActivity();
                baseActivity.updateTopicProgress(activity);
                TabletViewModel tabletViewModel = new TabletViewModel();
                tabletViewModel.setMacAddress(Helper.getMacAddress());
                if (isValidPhone(emailOrPhone)) {
                    // Phone numbers are normalised before sending: every character that is not a
                    // digit or plus is removed, and so is any plus that is not at the start. For
                    // example "+92 300-1234567" becomes "+923001234567". Emails pass through
                    // unchanged.
                    emailOrPhone = emailOrPhone.replaceAll("[^\\d+]|(?!^)\\+", "");
                }
                tabletViewModel.setEmail(emailOrPhone);

                tabletViewModel.setIpAddress(Helper.getIpAddress(activity));
                tabletViewModel.setOperatingSystem("Android " + Build.VERSION.RELEASE);

                DataFetcher dataFetcher = new DataFetcher(activity);
                ProgressDialog progressDialog = new ProgressDialog(activity);
                progressDialog.setTitle("Sending Code...");
                progressDialog.show();
                // Not cancelable, so back or an outside touch cannot dismiss it while the code is
                // being sent.
                progressDialog.setCancelable(false);
                isResendCodeEnable = true;
                // Copy that the lambdas below can capture. Resends and the code check both use
                // this normalised value.
                String finalEmail = emailOrPhone;
                TextView tv_error = activity.findViewById(R.id.tv_verification_error);
                ConstraintLayout.LayoutParams layout = (ConstraintLayout.LayoutParams) activity.findViewById(R.id.card_view).getLayoutParams();
                // Narrows the dialog card to 60 percent of its constrained width for the code
                // step.
                layout.matchConstraintPercentWidth = (float) 0.6;
                this.progressDialog = progressDialog;
                        /* API CALL */
                dataFetcher.VerifyUsingEmailOrPhone(emailOrPhone, new GetCallBack<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody model) {
                        loginCallbackListener.setToolbarVisibility(true);
                        tv_error.setVisibility(View.GONE);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            Helper.hideKeyboard(activity);
                        }
                        // Leaves the main login layout for the code layout, with the back button
                        // shown and a blank toolbar title.
                        switchScreen(activity, R.id.layout_main_dialog, R.id.layout_verification_code, true, " ");
                        TextView tvTitle = activity.findViewById(R.id.tv_title_code);
                        tvTitle.setText(R.string.title_message_verfication_code);
                        TextView tvSchoolMessage = activity.findViewById(R.id.tv_school_message);
                        tvSchoolMessage.setText("");
                        TextView tvResendCode = activity.findViewById(R.id.tv_resend);
                        TextView tvTimer = activity.findViewById(R.id.tv_timer);
                        LinearLayout layoutTimerTextReset = activity.findViewById(R.id.containerTextResendOtp);
                        tvTimer.setVisibility(View.GONE);
                        tvResendCode.setVisibility(View.VISIBLE);
                        layoutTimerTextReset.setVisibility(View.VISIBLE);
                        // The countdown starts first and the gate is cleared after it, so the
                        // first resend is refused until onFinish opens the gate again.
                        startTimer(tvResendCode, tvTimer, activity);
                        isResendCodeEnable = false;
                        // A resend closes the gate and restarts the countdown. A tap during the
                        // countdown only shows a toast, which is kept in a field so it can be
                        // cancelled later.
                        tvResendCode.setOnClickListener(view -> {
                            if (isResendCodeEnable) {
                                isResendCodeEnable = false;
                                resendVerificationCode(dataFetcher, finalEmail);
                                startTimer(tvResendCode, tvTimer, activity);
                            } else {
                                opt_resend_code = Toast.makeText(activity, activity.getResources().getString(R.string.message_otp_resend), Toast.LENGTH_SHORT);
                                opt_resend_code.show();
                            }

                        });

                        OtpView otpView = activity.findViewById(R.id.otp_view);
                        otpView.setRawInputType(3);
                        // Sets the code field up for four digits typed on a number keyboard and
                        // shown as plain text. IME_FLAG_NO_EXTRACT_UI keeps the keyboard from
                        // opening a full-screen edit box in landscape.
                        otpView.setInputType(InputType.TYPE_CLASS_NUMBER);
                        otpView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        otpView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
                        otpView.setItemCount(4);
                        otpView.clearFocus();
                        Helper.hideKeyboard(activity);
                        // Fires once all four digits are in. The field is emptied before the check
                        // is posted, so a failed attempt starts from a blank field.
                        otpView.setOtpCompletionListener(otp -> {
                            Helper.hideKeyboard(activity);
                            if (!TextUtils.isEmpty(otp)) {
                                otpView.setText("");
                                PostVerificationCode(activity, finalEmail, otp, tv_error);
                            } else
                                tv_error.setVisibility(View.VISIBLE);
                        });
                    }

                    @Override
                    public void onError(ResponseBody model) {
                        try {
                            tv_error.setVisibility(View.VISIBLE);
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }catch (IllegalArgumentException e){
                            e.printStackTrace();
                        }
                    }
                });

            } else {

                // Offline: only a prompt dialog is shown. No request is made and the progress
                // dialog field is left as it was.
                DialogUtils.showPromptDialog(activity, activity.getString(R.string.error_internet_connect), "", "Error", activity.getResources().getColor(R.color.colorText));
            }
        }
    }


    /**
     * Same flow as VerifyEmailOrPhoneApi, but for the login_seld layout. It shows its own inline
     * error label, and on success it switches away from login_seld instead of the main dialog. The
     * code step, timer and resend handling are the same.
     */
    public void VerifyEmailOrPhoneApiSeld(Activity activity, String emailPhoneText) {
        TextView tv_email_error_seld = activity.findViewById(R.id.tv_email_error_seld);
        if (TextUtils.isEmpty(emailPhoneText) || !isEmailOrPhoneValid(emailPhoneText)) {
            tv_email_error_seld.setVisibility(View.VISIBLE);
        } else {
            String emailOrPhone = emailPhoneText;
            tv_email_error_seld.setVisibility(View.GONE);
            if (InternetDetector.checkIntern(activity)) {
                BaseActivity baseActivity = new BaseActivity();
                baseActivity.updateTopicProgress(activity);
                TabletViewModel tabletViewModel = new TabletViewModel();
                tabletViewModel.setMacAddress(Helper.getMacAddress());
                if (isValidPhone(emailOrPhone)) {
                    emailOrPhone = emailOrPhone.replaceAll("[^\\d+]|(?!^)\\+", "");
                }
                tabletViewModel.setEmail(emailOrPhone);

                tabletViewModel.setIpAddress(Helper.getIpAddress(activity));
                tabletViewModel.setOperatingSystem("Android " + Build.VERSION.RELEASE);

                DataFetcher dataFetcher = new DataFetcher(activity);
                ProgressDialog progressDialog = new ProgressDialog(activity);
                progressDialog.setTitle("Sending Code...");
                progressDialog.show();
                progressDialog.setCancelable(false);
                isResendCodeEnable = true;
                String finalEmail = emailOrPhone;
                TextView tv_error = activity.findViewById(R.id.tv_verification_error);
                ConstraintLayout.LayoutParams layout = (ConstraintLayout.LayoutParams) activity.findViewById(R.id.card_view).getLayoutParams();
                layout.matchConstraintPercentWidth = (float) 0.6;
                this.progressDialog = progressDialog;
                        /* API CALL */
                dataFetcher.VerifyUsingEmailOrPhone(emailOrPhone, new GetCallBack<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody model) {
                        loginCallbackListener.setToolbarVisibility(true);
                        tv_error.setVisibility(View.GONE);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            Helper.hideKeyboard(activity);
                        }
                        switchScreen(activity, R.id.login_seld, R.id.layout_verification_code, true, " ");
                        TextView tvTitle = activity.findViewById(R.id.tv_title_code);
                        tvTitle.setText(R.string.title_message_verfication_code);
                        TextView tvSchoolMessage = activity.findViewById(R.id.tv_school_message);
                        tvSchoolMessage.setText("");
                        TextView tvResendCode = activity.findViewById(R.id.tv_resend);
                        TextView tvTimer = activity.findViewById(R.id.tv_timer);
                        LinearLayout layoutTimerTextReset = activity.findViewById(R.id.containerTextResendOtp);
                        tvTimer.setVisibility(View.GONE);
                        tvResendCode.setVisibility(View.VISIBLE);
                        layoutTimerTextReset.setVisibility(View.VISIBLE);
                        startTimer(tvResendCode, tvTimer, activity);
                        isResendCodeEnable = false;
                        tvResendCode.setOnClickListener(view -> {
                            if (isResendCodeEnable) {
                                isResendCodeEnable = false;
                                resendVerificationCode(dataFetcher, finalEmail);
                                startTimer(tvResendCode, tvTimer, activity);
                            } else {
                                opt_resend_code = Toast.makeText(activity, activity.getResources().getString(R.string.message_otp_resend), Toast.LENGTH_SHORT);
                                opt_resend_code.show();
                            }

                        });

                        OtpView otpView = activity.findViewById(R.id.otp_view);
                        otpView.setRawInputType(3);
                        otpView.setInputType(InputType.TYPE_CLASS_NUMBER);
                        otpView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        otpView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
                        otpView.setItemCount(4);
                        otpView.clearFocus();
                        Helper.hideKeyboard(activity);
                        otpView.setOtpCompletionListener(otp -> {
                            Helper.hideKeyboard(activity);
                            if (!TextUtils.isEmpty(otp)) {
                                otpView.setText("");
                                PostVerificationCode(activity, finalEmail, otp, tv_error);
                            } else
                                tv_error.setVisibility(View.VISIBLE);
                        });
                    }

                    @Override
                    public void onError(ResponseBody model) {
                        try {
                            tv_error.setVisibility(View.VISIBLE);
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }catch (IllegalArgumentException e){
                            e.printStackTrace();
                        }
                    }
                });

            } else {

                DialogUtils.showPromptDialog(activity, activity.getString(R.string.error_internet_connect), "", "Error", activity.getResources().getColor(R.color.colorText));
            }
        }
    }

    /**
     * Requests the code again for the same address. Both outcomes are ignored here, so the
     * caller's restarted countdown is the only visible response.
     */
    private void resendVerificationCode(DataFetcher dataFetcher, String finalEmail) {
        dataFetcher.VerifyUsingEmailOrPhone(finalEmail, new GetCallBack<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody model) {

            }

            @Override
            public void onError(ResponseBody model) {

            }
        });
    }


    /**
     * Posts the typed code, with the email or phone as the login pair, plus referral data. The
     * reply decides the path. A null reply means no account exists, so the flow turns into parent
     * sign-up. A non-null reply is an existing account and goes to kid selection. Errors show the
     * label under the code field.
     */
    public void PostVerificationCode(Activity activity, String email, String code, TextView tv_error) {
        if (InternetDetector.checkIntern(activity)) {
            TabletViewModel tabletViewModel = new TabletViewModel();
            TabletViewModel finalTabletViewModel = getDeepLinkData(tabletViewModel);
            finalTabletViewModel.setEmail(email);
            // The one-time code travels in the request's password field.
            finalTabletViewModel.setPassword(code);
            Helper.hideKeyboard(activity);
            DataFetcher dataFetcher = new DataFetcher(activity);
            ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle("Verifying Code...");
            this.progressDialog = progressDialog;
            progressDialog.show();
            progressDialog.setCancelable(false);
            BaseActivity baseActivity = new BaseActivity();
            baseActivity.updateTopicProgress(activity);
            dataFetcher.PostVerificationCodeLogin(finalTabletViewModel, new GetCallBack<SchoolCodeResponse>() {
                @Override
                public void onSuccess(SchoolCodeResponse model) {
                    loginCallbackListener.setToolbarVisibility(true);
                    tv_error.setVisibility(View.GONE);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // A successful call with no body is how this endpoint reports an unknown user.
                    if (model == null) {
                        isRegisteredUser = false;
                        onSuccessPostVerificationCodeAsSignUpMapping(activity, finalTabletViewModel);
                    } else {
                        isRegisteredUser = true;
                        onSuccessPostVerificationCodeAsLogin(model, activity, finalTabletViewModel);
                    }
                }

                @Override
                public void onError(SchoolCodeResponse model) {
                    try {
                        loginCallbackListener.setToolbarVisibility(true);
                        tv_error.setVisibility(View.VISIBLE);
                        // This callback checks for null, unlike the others, because the captured
                        // dialog is tested before it is dismissed.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }catch (IllegalArgumentException e){
                        e.printStackTrace();
                    }
                }
            });
        } else {
            DialogUtils.showPromptDialog(activity, activity.getString(R.string.error_internet_connect), "", "Error", activity.getResources().getColor(R.color.colorText));
        }
    }

    /**
     * Logs the sign-in event with Helper's current grade and content values. It then shows the kid
     * chooser when the account already has kids, or the add-kid form when it has none.
     */
    private void onSuccessPostVerificationCodeAsLogin(SchoolCodeResponse model, Activity activity, TabletViewModel finalTabletViewModel) {
        setEventLogFirebase(activity, activity.getString(R.string.FIREBASE_EVENT_SIGN_IN_EMAIL_PHONE), Helper.CURRENT_GRADE, Helper.CURRENT_SUBJECTID, Helper.CURRENT_TOPICID, Helper.CURRENT_CONTENT_TYPE, Helper.CURRENT_CONTENTID);
        if (model.getKids().size() > 0) {
            switchScreen(activity, R.id.layout_verification_code, R.id.layout_add_or_continue_kid_profile, true, " ");
            initAddOrContinueKidProfile(activity, model.getKids(), model, finalTabletViewModel);
        } else {
            switchScreen(activity, R.id.layout_verification_code, R.id.add_kid_profile, true, "");
            initViewKidsProfileForm(activity, model, finalTabletViewModel);
        }
    }

    /**
     * Logs the same sign-in event, prepares the age spinner and name field, then registers the
     * account as a parent at once through PostCustomRegisterVerificationCode, reusing the request
     * that carried the verified code.
     */
    private void onSuccessPostVerificationCodeAsSignUpMapping(Activity activity, TabletViewModel finalTabletViewModel) {
        setEventLogFirebase(activity, activity.getString(R.string.FIREBASE_EVENT_SIGN_IN_EMAIL_PHONE), Helper.CURRENT_GRADE, Helper.CURRENT_SUBJECTID, Helper.CURRENT_TOPICID, Helper.CURRENT_CONTENT_TYPE, Helper.CURRENT_CONTENTID);
        showAgeSpinner(activity);
        EditText etName = activity.findViewById(R.id.et_name);
        etName.clearFocus();
        Helper.hideKeyboard(activity);
        etName.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        PostCustomRegisterVerificationCode(activity, finalTabletViewModel, true);
    }


    /**
     * Shows the account's kids in a horizontal list. Tapping one marks it as the current login and
     * signs in as that kid. The add button opens the new-kid form instead. The list is also kept
     * in kidViewModelList, so a kid added later is appended to it.
     */
    private void initAddOrContinueKidProfile(Activity activity, List<KidViewModel> kidViewModelList, SchoolCodeResponse model, TabletViewModel finalTabletViewModel) {

        RecyclerView recyclerView = activity.findViewById(R.id.rv_kid);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        AddKidProfileAdapter adapter = new AddKidProfileAdapter(activity, kidViewModelList, model, position -> {

            model.getKids().get(position).setCurrentLogin(true);
            kidSelectionAndNavigateToDiscovery(activity, model, finalTabletViewModel, model.getKids().get(position));

        });
        this.kidViewModelList = kidViewModelList;
        recyclerView.setAdapter(adapter);
        ImageView ivAddKid = activity.findViewById(R.id.iv_add_kid);
        ivAddKid.setOnClickListener(view -> {
            switchScreen(activity, R.id.layout_add_or_continue_kid_profile, R.id.add_kid_profile, true, "");
            initViewKidsProfileForm(activity, model, finalTabletViewModel);
        });
    }

    /**
     * Turns the chosen kid into the stored login through mapKidAsSchoolModel and
     * valuesMappingWhileLoginOrSignUp. It then opens DiscoveryCenterActivity and finishes the
     * login activity, which removes it from the back stack.
     */
    private void kidSelectionAndNavigateToDiscovery(Activity activity, SchoolCodeResponse model, TabletViewModel finalTabletViewModel, KidViewModel kidModel) {
        valuesMappingWhileLoginOrSignUp(mapKidAsSchoolModel(model, kidModel, model.getKids()), activity, finalTabletViewModel);
        activity.startActivity(new Intent(activity, DiscoveryCenterActivity.class));
        activity.finish();
    }

    /**
     * Writes scores to the local database in one of three modes. With isSchool, the response's
     * score text goes on the user's profile and its user-score list is stored as given. With
     * isStudent false, the profile is handled the same way, but user-score rows are built from the
     * exercise, video and read-aloud counters. Otherwise each student in the response gets its own
     * profile score and user-score list. isSchool is tested first, so it wins when both flags are
     * true.
     */
    public void saveUserScores(SchoolCodeResponse schoolCodeResponse, String studentID, boolean isStudent, Context context, boolean isSchool) {


        if (isSchool) {

            String score = schoolCodeResponse.getScore();

            //Save Profile score for User
            Profile profile = AppController.getDaoSession(context).getProfileDao().queryBuilder().where(ProfileDao.Properties.ApplicationUserId.eq(studentID)).limit(1).unique();
            if (score != null) {
                if (profile != null) {
                    // Integer.parseInt throws NumberFormatException on non-numeric text. A value
                    // such as "0000" parses to 0.
                    profile.setScore(Integer.parseInt(score));
                    AppController.getDaoSession(context).getProfileDao().insertOrReplace(profile);
                } else {
                    Profile newProfileScore = new Profile();
                    newProfileScore.setApplicationUserId(studentID);
                    newProfileScore.setScore(Integer.parseInt(schoolCodeResponse.getScore()));
                    AppController.getDaoSession(context).getProfileDao().insertOrReplace(newProfileScore);
                }
            }


            // Save User Score in User Score table
            List<UserScore> userScores = schoolCodeResponse.getUserScore();
            // A null or empty list is skipped, so no empty transaction runs.
            if (userScores != null && userScores.size() > 0) {
                AppController.getDaoSession(context).getUserScoreDao().insertOrReplaceInTx(userScores);
            }

        } else if (!isStudent) {

            String score = schoolCodeResponse.getScore();
            //Save Profile score for User
            Profile profile = AppController.getDaoSession(context).getProfileDao().queryBuilder().where(ProfileDao.Properties.ApplicationUserId.eq(studentID)).limit(1).unique();
            if (score != null) {
                if (profile != null) {
                    profile.setScore(Integer.parseInt(score));
                    AppController.getDaoSession(context).getProfileDao().insertOrReplace(profile);
                } else {
                    Profile newProfileScore = new Profile();
                    newProfileScore.setApplicationUserId(studentID);
                    newProfileScore.setScore(Integer.parseInt(schoolCodeResponse.getScore()));
                    AppController.getDaoSession(context).getProfileDao().insertOrReplace(newProfileScore);
                }
            }

            // Save User Score in User Score table

            List<UserScore> userScores = new ArrayList<>();
            // Only non-zero counters become rows. For example, exercise 5, video 0 and read-aloud
            // 2 give two rows, Exercise and Readaloud. The list is written even when it ends up
            // empty.
            if (schoolCodeResponse.getExercise() != 0) {
                UserScore exerciseScore = new UserScore();
                exerciseScore.setContentTypeId("Exercise");
                exerciseScore.setValue(schoolCodeResponse.getExercise());
                exerciseScore.setApplicationUserId(studentID);
                userScores.add(exerciseScore);
            }
            if (schoolCodeResponse.getVideo() != 0) {
                UserScore videoScore = new UserScore();
                videoScore.setContentTypeId("Video");
                videoScore.setValue(schoolCodeResponse.getVideo());
                videoScore.setApplicationUserId(studentID);
                userScores.add(videoScore);
            }

            if (schoolCodeResponse.getReadaloud() != 0) {
                UserScore readAloudScore = new UserScore();
                readAloudScore.setContentTypeId("Readaloud");
                readAloudScore.setValue(schoolCodeResponse.getReadaloud());
                readAloudScore.setApplicationUserId(studentID);
                userScores.add(readAloudScore);
            }
            AppController.getDaoSession(context).getUserScoreDao().insertOrReplaceInTx(userScores);
        } else {

            // Student mode ignores the studentID argument and keys each row by that student's own
            // user id.
            if (schoolCodeResponse.getStudents() != null) {
                List<StudentViewModel> studentViewModelList = schoolCodeResponse.getStudents();
                for (int i = 0; i < studentViewModelList.size(); i++) {

                    StudentViewModel studentViewModel = schoolCodeResponse.getStudents().get(i);
                    int score = studentViewModel.getScore();
                    // A zero score leaves that student's profile alone, but the student's
                    // user-score list is still saved.
                    if (score != 0) {
                        //Save Profile score for the Student
                        Profile profile = AppController.getDaoSession(context).getProfileDao().queryBuilder().where(ProfileDao.Properties.ApplicationUserId.eq(studentViewModel.getUserId())).limit(1).unique();
                        if (profile != null) {
                            profile.setScore(score);
                            AppController.getDaoSession(context).getProfileDao().insertOrReplace(profile);
                        } else {
                            Profile newProfileScore = new Profile();
                            newProfileScore.setApplicationUserId(studentViewModel.getUserId());
                            newProfileScore.setScore(score);
                            AppController.getDaoSession(context).getProfileDao().insertOrReplace(newProfileScore);
                        }
                    }
                    // Save User Score in User Score table
                    List<UserScore> userScores = studentViewModel.getUserScore();
                    if (userScores != null && userScores.size() > 0) {
                        AppController.getDaoSession(context).getUserScoreDao().insertOrReplaceInTx(userScores);
                    }
                }
            }
        }

    }

    /**
     * Sends the chosen age and avatar for a student. When the reply is the success string, it
     * saves the student locally and in prefs, opens DiscoveryCenterActivity, starts the badge
     * download and finishes. Any other reply shows the generic error dialog. A student without a
     * user id gets the same dialog and no request is made.
     */
    private void UpdateStudentProfile(Activity activity, String avatar, int age, Student student) {

        // Debug logging of the whole student as JSON.
        Log.d("RESPONSE JSOn", new Gson().toJson(student));
        Log.d("RESPONSE JSOn", "================");

        UpdateStudentProfileViewModel updateStudentProfileViewModel = new UpdateStudentProfileViewModel();
        updateStudentProfileViewModel.setAge(age);
        updateStudentProfileViewModel.setAvatar(avatar);
        updateStudentProfileViewModel.setApplicationUserId(student.getUserId());

        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("Updating...");
        progressDialog.show();

        if (updateStudentProfileViewModel.getApplicationUserId() != null) {
            DataFetcher dataFetcher = new DataFetcher(activity);
            dataFetcher.UpdateStudentProfile(updateStudentProfileViewModel, new GetCallBack<String>() {
                @Override
                public void onSuccess(String model) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // The reply must equal this literal exactly, character for character. A server
                    // string that differs in any way takes the error branch.
                    if (model.equals("Succcess")) {
                        AppController.getDaoSession(activity).insertOrReplace(student);
                        new SharedPreference(activity).saveStudentInSharedPreferences(activity.getString(R.string.PREF_STUDENT), student);
                        activity.startActivity(new Intent(activity, DiscoveryCenterActivity.class));
                        downloadBadges(activity);
                        activity.finish();
                    } else
                        loginErrorDialog(activity, activity.getResources().getString(R.string.error_msg), "Error", activity.getResources().getColor(R.color.colorText));

                }

                @Override
                public void onError(String model) {
                    try {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }catch (IllegalArgumentException e){
                        e.printStackTrace();
                    }
                }
            });
        } else
            loginErrorDialog(activity, activity.getResources().getString(R.string.error_msg), "Error", activity.getResources().getColor(R.color.colorText));
    }

    /**
     * Each call inserts a new Profile row that holds only the avatar drawable name. No existing
     * profile is looked up.
     */
    private void saveImageInDb(String drawableDisplayName) {
        Profile profile = new Profile();
        profile.setProfileDrawable(drawableDisplayName);
        AppController.getDaoSession(this).insert(profile);
    }

    /**
     * Fills the gender spinner with two fixed entries. Its selection callback writes into
     * gradeSelected, the same field the grade spinners use, so that field holds whichever spinner
     * reported last.
     */
    private void showGenderSpinner(Activity activity) {
        Spinner spGender = activity.findViewById(R.id.sp_gender);
        ArrayList<String> gender = new ArrayList<>();
        gender.add("Male");
        gender.add("Female");
        spGender.setAdapter(new GradeSpinnerAdapter(activity, R.layout.row_login_grade_spinner_list, gender));


        spGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                gradeSelected = gender.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void showAgeSpinner(Activity activity) {

        Spinner spGrades = activity.findViewById(R.id.sp_age);
        // Age list from Helper.getListAge with the bounds 18 and 90. Until the user picks one, the
        // default is the entry at index 1, not index 0.
        ArrayList<String> ageArray = Helper.getListAge(18, 90);
        selectedAge = ageArray.get(1);
        spGrades.setPrompt("Select your favorite Planet!");
        spGrades.setAdapter(new AgeSpinnerAdapter(activity, R.layout.row_login_grade_spinner_list, ageArray));

        spGrades.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                selectedAge = ageArray.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Registers an account with the verified request. For a parent, the grade and name are first
     * set to fixed values. On success the code layout gives way to the add-kid form when the reply
     * has no kids, or to the kid chooser when it has some, and the add-kid form is set up in both
     * cases. A null reply leaves the screen as it is.
     */
    public void PostCustomRegisterVerificationCode(Activity activity, TabletViewModel finalTabletViewModel, boolean isParent) {
        if (InternetDetector.checkIntern(activity)) {
            DataFetcher dataFetcher = new DataFetcher(activity);
            ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle("Registering...");
            this.progressDialog = progressDialog;
            progressDialog.show();
            BaseActivity baseActivity = new BaseActivity();
            baseActivity.updateTopicProgress(activity);
            if (isParent) {
                finalTabletViewModel.setGradeId("All Grade");
                finalTabletViewModel.setName("Parent");
            }
            dataFetcher.PostCustomRegisterVerificationCode(finalTabletViewModel, new GetCallBack<SchoolCodeResponse>() {
                @Override
                public void onSuccess(SchoolCodeResponse model) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (model != null) {
                        if (model.getKids() == null) {
                            switchScreen(activity, R.id.layout_verification_code, R.id.add_kid_profile, false, "");
                        } else {
                            switchScreen(activity, R.id.layout_verification_code, R.id.layout_add_or_continue_kid_profile, false, "");
                        }
                        initViewKidsProfileForm(activity, model, finalTabletViewModel);
                    }
                }

                @Override
                public void onError(SchoolCodeResponse model) {
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }catch (IllegalArgumentException e){
                        e.printStackTrace();
                    }
                }
            });
        } else {
            DialogUtils.showPromptDialog(activity, activity.getString(R.string.error_internet_connect), "", "Error", activity.getResources().getColor(R.color.colorText));
        }
    }


    /**
     * Completes a login or sign-up from a response. It saves the response to prefs, runs Helper's
     * page-count step, resets topic completion, stores scores, starts the badge download, requests
     * the user's topic histories, and records the avatar in a new profile row.
     */
    private void valuesMappingWhileLoginOrSignUp(SchoolCodeResponse model, Activity activity, TabletViewModel finalTabletViewModel) {
        saveResponseInSharePreference(model, activity, finalTabletViewModel);
        Helper.getUserDataPageCount(activity);
        setTopicCompleteStatus(activity);
        // Both flags are false, so the exercise, video and read-aloud counters become user-score
        // rows keyed by the response's user id.
        saveUserScores(model, model.getApplicationUserId(), false, activity, false);
        downloadBadges(activity);
        DataFetcher dataFetcher = new DataFetcher(activity);
        dataFetcher.GetUserTopicHistories(Helper.getApplicationUserId(activity));
        saveImageInDb(model.getAvatar());
    }

    /**
     * Builds the new-kid form. The grade spinner starts with a placeholder. The add button checks
     * the name and grade, rejects a name already used by one of the response's kids, and otherwise
     * stores a draft kid in kidViewModel and opens the avatar screen.
     */
    private void initViewKidsProfileForm(Activity activity, SchoolCodeResponse model, TabletViewModel finalTabletViewModel) {

        TextView tvKidName = activity.findViewById(R.id.et_kid_name);
        List<String> gradeArray = Helper.getGradeArray(activity);
        // Placeholder at index 0, so position 0 means no grade has been chosen.
        gradeArray.add(0, activity.getString(R.string.grade_sp));
        Spinner spGrades = activity.findViewById(R.id.sp_grade_kid);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.spinner_item, gradeArray);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spGrades.setAdapter(adapter);
        spGrades.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                gradeSelected = gradeArray.get(spGrades.getSelectedItemPosition());

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        ImageView ivAddProfile = activity.findViewById(R.id.iv_add_kid_profile);
        ivAddProfile.setOnClickListener(view -> {
            try {
                // The request's name is updated on every tap. PostKidsProfile later uses it to
                // find this kid in the server's reply.
                finalTabletViewModel.setName(tvKidName.getText().toString());
                if (tvKidName.getText().toString().equals("") || tvKidName.getText().toString().isEmpty())
                    activity.findViewById(R.id.tv_name_error).setVisibility(View.VISIBLE);
                else
                    activity.findViewById(R.id.tv_name_error).setVisibility(View.GONE);

                // The grade check compares against the literal "Grade". A null gradeSelected
                // throws here and is caught below, which leaves the grade error label as it was.
                if (gradeSelected.equals("Grade"))
                    activity.findViewById(R.id.tv_grade_error).setVisibility(View.VISIBLE);
                else
                    activity.findViewById(R.id.tv_grade_error).setVisibility(View.GONE);

                // Both checks must pass before the duplicate check runs. The error labels set
                // above only change what is displayed.
                if (!tvKidName.getText().equals("") && !tvKidName.getText().toString().isEmpty() && !gradeSelected.equals("Grade")) {
                    // The match is exact and case-sensitive against the kids in this response, so
                    // "Sam" and "sam" count as different names.
                    if (checkIsUserNameAlreadyExist(model, tvKidName.getText().toString())) {
                        TextView tvNameError = activity.findViewById(R.id.tv_name_error);
                        tvNameError.setText("This user name is already exist");
                        activity.findViewById(R.id.tv_name_error).setVisibility(View.VISIBLE);
                    } else {
                        switchScreen(activity, R.id.add_kid_profile, R.id.layout_select_age_and_avatar, true, "");
                        // Drafts the kid from the response fields, using the typed name, the
                        // current grade and selectedAvatar.
                        kidViewModel = mappingKidsProfileData(model, tvKidName.getText().toString(), true);
                        activity.findViewById(R.id.tv_name_error).setVisibility(View.INVISIBLE);
                        initViewAvatarScreen(activity, model, finalTabletViewModel);
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                Log.d("initViewKidsProfileForm", "initViewKidsProfileForm: " + e.getMessage());
            }
        });
    }

    /**
     * Opens the avatar step for the kid form. Picking an avatar there submits the profile.
     */
    private void initViewAvatarScreen(Activity activity, SchoolCodeResponse model, TabletViewModel finalTabletViewModel) {

        initAvatarList(activity, finalTabletViewModel, model);
    }

    /**
     * Stores the login in shared preferences. The request's avatar, grade and email override the
     * response's values when they are non-null, so choices made during sign-up win over what the
     * server returned. License dates and the login flag are stored as well.
     */
    private void saveResponseInSharePreference(SchoolCodeResponse model, Activity activity, TabletViewModel finalTabletViewModel) {
        //Save in shared preference

        SharedPreference sharedPreference = new SharedPreference(activity);
        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_GET_OVERALL_PERCENTAGE, model != null ? model.getProgressRank() : null);
        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_GET_OVERALL_STATUS, model.getPerformanceRank() != null ? model.getPerformanceRank() : null);
        model.setAvatar(finalTabletViewModel.getAvatar() != null ? finalTabletViewModel.getAvatar() : model.getAvatar());
        model.setGradeId(finalTabletViewModel.getGradeId() != null ? finalTabletViewModel.getGradeId() : model.getGradeId());
        model.setEmail(finalTabletViewModel.getEmail() != null ? finalTabletViewModel.getEmail() : model.getEmail());
        sharedPreference.saveSchoolResponseInSharedPreferences(activity.getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE), model);
        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_LICENSE_EXPIRY_DATE, model.getLicenseExpiredDate());
        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_LICENSE_ACTIVATION_DATE, model.getLicenseActivationDate());
        sharedPreference.saveValueInSharedPreference(sharedPreference.IS_LOGIN, true);


    }


    /**
     * Submits a new kid through the same register endpoint. On success it picks the kid out of the
     * reply and logs in as that kid. A null reply leaves the avatar screen showing.
     */
    public void PostKidsProfile(Activity activity, TabletViewModel finalTabletViewModel) {
        if (InternetDetector.checkIntern(activity)) {
            DataFetcher dataFetcher = new DataFetcher(activity);
            ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle("Registering...");
            this.progressDialog = progressDialog;
            progressDialog.show();
            progressDialog.setCancelable(false);
            BaseActivity baseActivity = new BaseActivity();
            baseActivity.updateTopicProgress(activity);

            dataFetcher.PostCustomRegisterVerificationCode(finalTabletViewModel, new GetCallBack<SchoolCodeResponse>() {
                @Override
                public void onSuccess(SchoolCodeResponse model) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (model != null) {
                        model.setEmail(finalTabletViewModel.getEmail());
                        model.setPassword(finalTabletViewModel.getPassword());
                        // Score placed on the response as the text "0000", which parses to 0
                        // wherever Integer.parseInt reads it.
                        model.setScore("0000");
                        KidViewModel kidViewModel = null;
                        if (model.getKids() != null) {
                            // Finds the returned kid whose name equals the submitted name. The
                            // loop does not stop at the first match, so with duplicate names the
                            // last match wins.
                            for (KidViewModel model1 : model.getKids()) {
                                if (model1.getName().equals(finalTabletViewModel.getName()))
                                    kidViewModel = model1;
                            }
                            model.setParentApplicationUserId(finalTabletViewModel.getParentApplicationUserId());
                            // A match keeps the server's user id and score. With no match, the kid
                            // is built with empty id and score strings.
                            if (kidViewModel != null)
                                kidViewModel = mappingKidsProfileData(model, kidViewModel.getName(), true, kidViewModel.getApplicationUserId(), kidViewModel.getScore());
                            else
                                kidViewModel = mappingKidsProfileData(model, finalTabletViewModel.getName(), true, "", "");
                            // Appended to the list kept from the kid chooser. The response's kids
                            // become the earlier kids plus this one, or only this one when the
                            // chooser was skipped.
                            kidViewModelList.add(kidViewModel);
                        } else {
                            kidViewModel = mappingKidsProfileData(model, finalTabletViewModel.getName(), true);
                            kidViewModelList.add(kidViewModel);
                        }
                        model.setKids(kidViewModelList);
                        kidSelectionAndNavigateToDiscovery(activity, model, finalTabletViewModel, kidViewModel);
                    }
                }

                @Override
                public void onError(SchoolCodeResponse model) {
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }catch (IllegalArgumentException e){
                        e.printStackTrace();
                    }
                }
            });
        } else {
            DialogUtils.showPromptDialog(activity, activity.getString(R.string.error_internet_connect), "", "Error", activity.getResources().getColor(R.color.colorText));
        }
    }

    /**
     * Runs the badge-path task with the application context, which stays valid after the calling
     * activity finishes.
     */
    private void downloadBadges(Activity activity) {
        FetchBadgePathsDownloadTask fetchBadgePathsDownloadTask = new FetchBadgePathsDownloadTask(activity.getApplicationContext());
        fetchBadgePathsDownloadTask.execute();
    }

    /**
     * Shows idToScreen, hides idFromScreen, and sets the toolbar title and back button. The target
     * is shown before the source is hidden, so when both ids are the same the layout ends up
     * hidden. For the main dialog, the block below then hides every other login layout and shows
     * it again, which is how the back arrow resets the flow.
     */
    public void switchScreen(Activity activity, int idFromScreen, int idToScreen, boolean isBackButtonVisible, String title) {
        // Stops any running resend countdown, so its ticks stop updating the code screen and its
        // onFinish will not open the resend gate.
        if (countDownTimer != null)
            countDownTimer.cancel();
        View layoutFrom = activity.findViewById(idFromScreen);
        activity.findViewById(idToScreen).setVisibility(View.VISIBLE);
        layoutFrom.setVisibility(View.INVISIBLE);
        Toolbar toolbar = activity.findViewById(R.id.tool_bar);
        ImageView back = toolbar.findViewById(R.id.iv_back_login_check);
        TextView toolbarTitle = toolbar.findViewById(R.id.tv_title);
        toolbarTitle.setText(title);
        back.setVisibility(isBackButtonVisible ? View.VISIBLE : View.INVISIBLE);
        if (idToScreen == R.id.layout_main_dialog) {
            View layoutRegistrationForm = activity.findViewById(R.id.layout_school_register);
            View layoutSelectAge = activity.findViewById(R.id.layout_select_age_and_avatar);
            View layoutSelectGrade = activity.findViewById(R.id.layout_select_grade);
            View layoutVerificationCode = activity.findViewById(R.id.layout_verification_code);
            View mainLoginDialog = activity.findViewById(R.id.layout_main_dialog);
            layoutRegistrationForm.setVisibility(View.INVISIBLE);
            layoutSelectAge.setVisibility(View.INVISIBLE);
            layoutSelectGrade.setVisibility(View.INVISIBLE);
            layoutVerificationCode.setVisibility(View.INVISIBLE);
            activity.findViewById(R.id.login_seld).setVisibility(View.INVISIBLE);
            activity.findViewById(R.id.layout_add_or_continue_kid_profile).setVisibility(View.INVISIBLE);
            activity.findViewById(R.id.add_kid_profile).setVisibility(View.INVISIBLE);
            mainLoginDialog.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Builds the school grade spinner. Grades from the response are kept only when the app's own
     * grade list contains them, in the response's order. A null or empty list falls back to all
     * app grades. A placeholder goes first, Helper.StringOrderInNumber is applied, and the result
     * replaces the response's grades.
     */
    public void showGradeSpinnerInSchool(Activity activity, SchoolCodeResponse model) {
        List<String> gradeArray = Helper.getGradeArray(activity);
        List<String> grades = new ArrayList<>();
        if (model != null) {
            grades = model.getGrades();
        }

        ArrayList<String> gradeSchoolArray = new ArrayList<>();

        if (grades != null && grades.size() > 0) {
            for (int i = 0; i < grades.size(); i++) {
                // Example: response grades "1", "X" and "3", with an app list holding "1" and "3",
                // give "1" and "3". "X" is dropped.
                if (gradeArray.contains(grades.get(i))) {
                    gradeSchoolArray.add(grades.get(i));
                }
            }
        } else {
            gradeSchoolArray.addAll(gradeArray);
        }
        gradeSchoolArray.add(0, activity.getString(R.string.select_class));

        Helper.StringOrderInNumber(gradeSchoolArray);

        String[] grades2 = gradeSchoolArray.toArray(new String[0]);
        // The response then carries the filtered list, placeholder included, which is what later
        // gets stored.
        if (model != null)
            model.setGrades(gradeSchoolArray);
        Spinner spGrades = activity.findViewById(R.id.sp_grade);
        spGrades.setAdapter(new GradeSpinnerAdapter(activity, R.layout.row_login_grade_spinner_list, gradeSchoolArray));
        spGrades.setPrompt(activity.getString(R.string.select_class));
        spGrades.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                gradeSelected = gradeSchoolArray.get(spGrades.getSelectedItemPosition());

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Shows the grade screen for a user who must pick a grade before entering. The name is shown
     * read-only, the gender card is hidden, and the enter button calls updateGrade once a real
     * grade is chosen.
     */
    public void showGradePickerDialog(Activity activity, String studentUserID, String studentName, SchoolCodeResponse response) {
        List<String> gradeArray = Helper.getGradeArray(activity);
        gradeArray.add(0, activity.getString(R.string.select_class));
        String[] grades = Helper.getGradeArray(activity).toArray(new String[0]);
        switchScreen(activity, R.id.layout_main_dialog, R.id.layout_select_grade, false, " ");
        ImageView btnEnter = activity.findViewById(R.id.btn_enter);
        EditText tv_name = activity.findViewById(R.id.tv_name);
        CardView containerGender = activity.findViewById(R.id.cv_container_gender);
        containerGender.setVisibility(View.GONE);
        tv_name.setText(response.getName());
        tv_name.setFocusable(false);
        // Called before the grade spinner is set up. Both spinners write gradeSelected.
        showGenderSpinner(activity);
        btnEnter.setOnClickListener(view -> {
            if (TextUtils.isEmpty(gradeSelected) || gradeSelected.equals(activity.getString(R.string.select_class))) {
                loginErrorDialog(activity, activity.getString(R.string.grade_select), null, activity.getResources().getColor(R.color.colorText));
            } else {
                updateGrade(activity, studentUserID, studentName, response);
            }
        });
        Spinner spGrades = activity.findViewById(R.id.sp_grade);
        spGrades.setAdapter(new GradeSpinnerAdapter(activity, R.layout.row_login_grade_spinner_list, gradeArray));
        spGrades.setPrompt(activity.getString(R.string.select_class));
        spGrades.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                gradeSelected = gradeArray.get(spGrades.getSelectedItemPosition());

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Sends the chosen grade for the user. When the reply is the success string, it stores the
     * grade on the response in prefs, opens DiscoveryCenterActivity and then finishes setting up
     * the session. Any other reply shows the login-failed dialog.
     */
    private void updateGrade(Activity activity, String studentUserID, String studentName, SchoolCodeResponse response) {
        if (InternetDetector.checkIntern(activity)) {
            ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle("Please wait ...");
            this.progressDialog = progressDialog;
            progressDialog.show();

            DataFetcher dataFetcher = new DataFetcher(activity);
            dataFetcher.CustomExternalUpdateGrade(studentUserID, gradeSelected, studentName, new GetCallBack<String>() {
                @Override
                public void onSuccess(String model) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (model.equals("Succcess")) {
                        SharedPreference sharedPreference = new SharedPreference(activity);
                        response.setGradeId(gradeSelected);
                        sharedPreference.saveSchoolResponseInSharedPreferences(activity.getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE), response);
                        activity.startActivity(new Intent(activity, DiscoveryCenterActivity.class));
                        // finish only schedules the activity's end, so the saves and requests
                        // below still run in this callback.
                        activity.finish();
                        Helper.mapApplicationSessionLogData(activity);
                        sharedPreference.saveValueInSharedPreference(sharedPreference.IS_LOGIN, true);
                        String applicationUserId = Helper.getApplicationUserId(activity);
                        saveUserScores(response, response.getApplicationUserId(), false, activity, false);
                        Helper.getUserDataPageCount(activity);
                        setTopicCompleteStatus(activity);
                        downloadBadges(activity);
                        DataFetcher dataFetcher = new DataFetcher(activity);
                        dataFetcher.GetUserTopicHistories(applicationUserId);
                        activity.finish();

                    } else
                        loginErrorDialog(activity, activity.getResources().getString(R.string.error_msg), activity.getResources().getString(R.string.login_failed), activity.getResources().getColor(R.color.colorText));

                }

                @Override
                public void onError(String model) {
                    try {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }catch (IllegalArgumentException e){
                        e.printStackTrace();
                    }
                }
            });
        } else {
            DialogUtils.showPromptDialog(activity, activity.getString(R.string.error_internet_connect), "", "Error", activity.getResources().getColor(R.color.colorText));
        }
    }


    /**
     * Persists a school login (the response, the school-login flag and the license dates), then
     * branches on whether the school has students.
     */
    private void saveDataInToSharePreference(Activity activity, SchoolCodeResponse model, School school) {
        SharedPreference sharedPreference = new SharedPreference(activity);
        sharedPreference.saveSchoolResponseInSharedPreferences(activity.getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE), model);
        sharedPreference.saveValueInSharedPreference(sharedPreference.IS_SCHOOL_LOGIN, true);
        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_LICENSE_EXPIRY_DATE, model.getLicenseExpiredDate());
        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_LICENSE_ACTIVATION_DATE, model.getLicenseActivationDate());
        startActivityBySchoolType(activity, model, school);
    }


    /**
     * Looks up a typed student code among the students saved by the school login, matching both
     * the code and the school id. On a match the login flag is set and the first match is used. A
     * student with an avatar goes straight to DiscoveryCenterActivity. One with a user id but no
     * avatar goes to the age-and-avatar step. Any other student clears prefs and shows an error.
     * No match shows the incorrect-code prompt.
     */
    private void checkStudentCodeForLogin(Activity activity, String studentCode, SchoolCodeResponse model) {
        BaseActivity baseActivity = new BaseActivity();
        baseActivity.updateTopicProgress(activity);
        List<Student> students = AppController.getDaoSession(activity).getStudentDao().queryBuilder().where(StudentDao.Properties.StudentCode.eq(studentCode), StudentDao.Properties.SchoolId.eq(model.getId())).list();
        if (students != null && students.size() > 0) {
            SharedPreference sharedPreference = new SharedPreference(activity);
            sharedPreference.saveValueInSharedPreference(sharedPreference.IS_LOGIN, true);
            Student student = students.get(0);

            Helper.hideKeyboard(activity);

            if (student.getAvatar() != null) {
                Intent intent = new Intent(activity, DiscoveryCenterActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses a DiscoveryCenterActivity already in the task and
                // removes the activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                sharedPreference.saveStudentInSharedPreferences(activity.getResources().getString(R.string.PREF_STUDENT), student);
                Helper.getUserDataPageCount(activity);
                setTopicCompleteStatus(activity);
                // isStudent is true, so the score of every student in the response is saved, not
                // only this student's.
                saveUserScores(model, student.getUserId(), true, activity, false);
                Helper.mapApplicationSessionLogData(activity);
                activity.startActivity(intent);
                downloadBadges(activity);
                activity.finish();
            } else if (student.getUserId() != null)/** If avatar is not assign than assign it then navigate */ {
                initAgeAndAvatarListForStudent(activity, student);
                switchScreen(activity, R.id.layout_verification_code, R.id.layout_select_age_and_avatar, false, " ");
            } else {
                // Clears the login flag set above, through clearSharedPreference, before the error
                // is shown.
                sharedPreference.clearSharedPreference();
                loginErrorDialog(activity, activity.getResources().getString(R.string.error_msg), "Error", activity.getResources().getColor(R.color.colorText));
            }
        } else {
            DialogUtils.showPromptDialog(activity, activity.getResources().getString(R.string.login_failed), "", activity.getResources().getString(R.string.student_code_incorrect), activity.getResources().getColor(R.color.colorText));
        }
    }

    /**
     * With students, the code layout is reused as a four-digit student-code entry that calls
     * checkStudentCodeForLogin when complete. Without students, the school itself is the user:
     * scores are saved in school mode, the login flag is set and DiscoveryCenterActivity opens.
     */
    private void startActivityBySchoolType(Activity activity, SchoolCodeResponse model, School school) {

        SharedPreference sharedPreference = new SharedPreference(activity);

        if (school.getStudents() != null && school.getStudents().size() > 0) {
            TextView tvTitle = activity.findViewById(R.id.tv_title_code);
            TextView tvSchoolMessage = activity.findViewById(R.id.tv_school_message);
            tvTitle.setText(activity.getResources().getString(R.string.title_message_student_code));
            tvTitle.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            tvSchoolMessage.setText(activity.getResources().getString(R.string.welcome) + school.getName());
            OtpView otpView = activity.findViewById(R.id.otp_view);
            otpView.setRawInputType(3);
            otpView.setInputType(InputType.TYPE_CLASS_NUMBER);
            otpView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            otpView.setItemCount(4);

            otpView.setText("");
            Helper.hideKeyboard(activity);
            // Applies the plain-text transformation again on every edit, so the digits stay
            // visible.
            otpView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    otpView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    otpView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            TextView tvError = activity.findViewById(R.id.tv_verification_error);
            otpView.setOtpCompletionListener(otp -> {
                if (!TextUtils.isEmpty(otp)) {
                    tvError.setVisibility(View.GONE);
                    // Cleared before the lookup so a wrong code can be typed again.
                    otpView.setText("");
                    checkStudentCodeForLogin(activity, otp, model);
                } else
                    tvError.setVisibility(View.VISIBLE);

            });
        } else {
            Helper.getUserDataPageCount(activity);
            saveUserScores(model, model.getApplicationUserId(), false, activity, true);
            sharedPreference.saveValueInSharedPreference(sharedPreference.IS_LOGIN, true);
            downloadBadges(activity);
            activity.startActivity(new Intent(activity, DiscoveryCenterActivity.class));
            activity.finish();
        }
    }

    /**
     * Marks every active topic (Active equal to 1) as not completed and writes them back in one
     * transaction. With no active topics, the transaction is empty.
     */
    private void setTopicCompleteStatus(Activity activity) {
        List<Topic> listTopics = AppController.getDaoSession(this).getTopicDao().queryBuilder().where(TopicDao.Properties.Active.eq(1)).list();
        for (int i = 0; i < listTopics.size(); i++) {
            listTopics.get(i).setIsCompleted(false);
        }
        AppController.getDaoSession(activity).getTopicDao().insertOrReplaceInTx(listTopics);
    }

    public void loginErrorDialog(Context activity, String message, String title, int color) {
        DialogUtils.showPromptDialog(activity, message, "", title, color);
    }


    /**
     * Logs in offline from the response saved by an earlier school login. It refuses when
     * Helper.checkLicenseExpiryDate returns true, showing the expired-license message, or when the
     * typed code does not match the saved school code ignoring case. Otherwise it follows the same
     * student and grade-picker branches as initSchoolLoginApi, without a network call.
     */
    public void loginManually(Activity activity, String schoolCode) {
        if (!Helper.checkLicenseExpiryDate(activity)) {
            SchoolCodeResponse schoolCodeResponse = Helper.getSchoolCodeResponse(activity);
            boolean isAllow = false;
            // Example: a typed "ab12" matches a saved "AB12". A null code or no saved response
            // leads to refusal.
            if (schoolCode != null && schoolCodeResponse != null && schoolCode.equalsIgnoreCase(schoolCodeResponse.getSchoolCode())) {
                isAllow = true;
            }

            if (isAllow) {
                if (schoolCodeResponse.getStudents() != null && schoolCodeResponse.getStudents().size() > 0) {
                    School school;
                    school = mapSchoolData(schoolCodeResponse);
                    AppController.getDaoSession(this).getStudentDao().insertOrReplaceInTx(mapStudentViewModel(schoolCodeResponse.getStudents()));

                    saveDataInToSharePreference(activity, schoolCodeResponse, school);

                    Helper.mapApplicationSessionLogData(activity);
                } else {
                    switchScreen(activity, R.id.layout_verification_code, R.id.layout_select_grade, false, " ");
                    showGradeSpinnerInSchool(activity, schoolCodeResponse);
                    CardView containerGender = activity.findViewById(R.id.cv_container_gender);
                    containerGender.setVisibility(View.GONE);
                    ImageView btnEnter = activity.findViewById(R.id.btn_enter);
                    EditText tv_name = activity.findViewById(R.id.tv_name);
                    tv_name.setFocusable(false);
                    tv_name.setText(schoolCodeResponse.getName());
                    tv_name.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
                    btnEnter.setOnClickListener(view -> {
                        if (TextUtils.isEmpty(gradeSelected) || gradeSelected.equals(activity.getString(R.string.select_class))) {
                            loginErrorDialog(activity, activity.getResources().getString(R.string.grade_select), null, activity.getResources().getColor(R.color.colorText));
                        } else {
                            School school;
                            school = mapSchoolData(schoolCodeResponse);

                            schoolCodeResponse.setGradeId(gradeSelected);
                            saveDataInToSharePreference(activity, schoolCodeResponse, school);
                            Helper.mapApplicationSessionLogData(activity);
                        }
                    });
                }
            } else {

                loginErrorDialog(activity, activity.getResources().getString(R.string.login_failed), "Error", activity.getResources().getColor(R.color.colorText));
            }
        } else
            loginErrorDialog(activity, activity.getResources().getString(R.string.msg_license_expired), "Error", activity.getResources().getColor(R.color.colorText));
    }


    /**
     * Copies each student view model field by field into a new Student entity, keeping list order.
     * The caller must pass a non-null list.
     */
    private List<Student> mapStudentViewModel(List<StudentViewModel> studentViewModels) {

        List<Student> students = new ArrayList<>();

        for (int i = 0; i < studentViewModels.size(); i++) {
            StudentViewModel studentViewModel = studentViewModels.get(i);
            Student student = new Student();
            student.setFirstName(studentViewModel.getFirstName());
            student.setLastName(studentViewModel.getLastName());
            student.setAge(studentViewModel.getAge());
            student.setAvatar(studentViewModel.getAvatar());
            student.setUserId(studentViewModel.getUserId());
            student.setGrade(studentViewModel.getGrade());
            student.setScore(studentViewModel.getScore());
            student.setStudentCode(studentViewModel.getStudentCode());
            student.setSchoolId(studentViewModel.getSchoolId());
            students.add(student);
        }

        return students;
    }

    /**
     * Builds a School row from the response, copying the id, code and type only when present and
     * marking it active. It saves the row with insertOrReplaceInTx before returning it.
     */
    public School mapSchoolData(SchoolCodeResponse schoolCodeResponse) {
        School school = new School();
        if (schoolCodeResponse.getId() != null)
            school.setId(schoolCodeResponse.getId());
        if (schoolCodeResponse.getSchoolCode() != null)
            school.setSchoolCode(schoolCodeResponse.getSchoolCode());
        school.setName(schoolCodeResponse.getName());
        school.setActive(true);
        if (schoolCodeResponse.getSchoolTypeId() != null)
            school.setSchoolTypeId(schoolCodeResponse.getSchoolTypeId());
        AppController.getDaoSession(this).getSchoolDao().insertOrReplaceInTx(school);
        return school;
    }

    /**
     * Logs in directly with a personal response. It saves the response and license dates to prefs,
     * logs the session, sets the login flag, runs Helper's page-count step, resets topic
     * completion, requests topic histories and starts the badge download. Then it opens
     * DiscoveryCenterActivity and finishes.
     */
    public void startActivityPersonal(Activity activity, SchoolCodeResponse model) {
        SharedPreference sharedPreference = new SharedPreference(activity);
        sharedPreference.saveSchoolResponseInSharedPreferences(activity.getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE), model);
        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_LICENSE_EXPIRY_DATE, model.getLicenseExpiredDate());
        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_LICENSE_ACTIVATION_DATE, model.getLicenseActivationDate());
        Helper.mapApplicationSessionLogData(activity);
        sharedPreference.saveValueInSharedPreference(sharedPreference.IS_LOGIN, true);
        Helper.getUserDataPageCount(activity);
        setTopicCompleteStatus(activity);
        //Extracting all the students completed topic by applicationUserId
        DataFetcher dataFetcher = new DataFetcher(activity);
        dataFetcher.GetUserTopicHistories(Helper.getApplicationUserId(activity));
        Intent intent = new Intent(activity, DiscoveryCenterActivity.class);
        downloadBadges(activity);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Rebuilds the indicator under the avatar list with four dots. Old dots are removed, four new
     * ones are added with small margins and the unselected drawable, and the first dot gets the
     * selected drawable, coloured by setSpringDotsIndicatorColor.
     */
    private ImageView[] setupPagerIndicatorDots(Activity activity) {

        int dotsCount = 4;
        ImageView[] imageDots = new ImageView[dotsCount];

        LinearLayout dotsIndicator = activity.findViewById(R.id.pager_dots);


        // Remove any dots added earlier
        if (dotsIndicator.getChildCount() > 0) dotsIndicator.removeAllViews();

        // Now setup the dots for the indicator
        if (dotsIndicator.getChildCount() == 0) {
            // Create the number of ImageView objects equal to the number of dots
            for (int i = 0; i < dotsCount; i++) {
                imageDots[i] = new ImageView(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(5, 0, 5, 5);
                imageDots[i].setLayoutParams(params);
                imageDots[i].setImageResource(R.drawable.unselected_cirlce_indicator_transparent_gray);
                // Tapping a dot only sets its alpha to fully opaque.
                imageDots[i].setOnClickListener(view -> view.setAlpha(1F));
                dotsIndicator.addView(imageDots[i]);
                dotsIndicator.bringToFront();
            }
            Drawable selectedTabletView = setSpringDotsIndicatorColor(activity, "Urdu", R.drawable.cirlce_indicator_transparent, R.id.item_circle_indicator);

            imageDots[0].setImageDrawable(selectedTabletView);

        } else {

            for (int i = 0; i < dotsCount; i++) {
                imageDots[i] = (ImageView) dotsIndicator.getChildAt(i);
            }
        }
        return imageDots;
    }


    @Override
    public Drawable setSpringDotsIndicatorColor(Activity activity, String selectedLanguage, int toolbarDrawable, int itemCircleIndicator) {
        int backgroundColorUrdu = activity.getResources().getColor(R.color.colorChapterUrduBg);
        int backgroundColorEng = activity.getResources().getColor(R.color.colorGrey);

        Drawable tabletViewDrawable = activity.getResources().getDrawable(toolbarDrawable);
        Drawable tabletViewDrawableSel = tabletViewDrawable;
        GradientDrawable replaceCircleColor = (GradientDrawable) ((LayerDrawable) tabletViewDrawableSel).findDrawableByLayerId(itemCircleIndicator);

        if (selectedLanguage.equals("0")) {
            replaceCircleColor.setColor(backgroundColorEng);
        } else
            replaceCircleColor.setColor(backgroundColorUrdu);
        return tabletViewDrawableSel;
    }

    /**
     * Creates a kid from the response by a Gson round trip. The response is serialised to JSON and
     * read back as a KidViewModel, so every field whose JSON name matches carries over. Name,
     * grade (from gradeSelected), avatar (from selectedAvatar), user id, score and the
     * current-login flag are then set on top.
     */
    private KidViewModel mappingKidsProfileData(SchoolCodeResponse schoolCodeResponse, String nameUser, boolean isLogInUser, String applicationUserId, String studentScore) {
        Gson gson = new Gson();
        String json = gson.toJson(schoolCodeResponse);
        KidViewModel model = gson.fromJson(json, KidViewModel.class);
        model.setName(nameUser);
        model.setGradeId(gradeSelected);
        model.setAvatar(selectedAvatar);
        model.setApplicationUserId(applicationUserId);
        model.setScore(studentScore);
        model.setCurrentLogin(isLogInUser);
        return model;
    }

    /**
     * Same Gson copy as the five-argument overload, but the user id and score stay as they came
     * from the response.
     */
    private KidViewModel mappingKidsProfileData(SchoolCodeResponse schoolCodeResponse, String name, boolean isCurrentLogin) {

        Gson gson = new Gson();
        String json = gson.toJson(schoolCodeResponse);
        KidViewModel model = gson.fromJson(json, KidViewModel.class);

        model.setName(name);
        model.setGradeId(gradeSelected);
        model.setAvatar(selectedAvatar);
        model.setCurrentLogin(isCurrentLogin);
        return model;
    }

    /**
     * Installs the login toolbar as the action bar, so the activity must be an AppCompatActivity.
     * It wires the back arrow to cancel the countdown, hide the keyboard, empty the code field and
     * return to the main dialog.
     */
    public void getToolBar(Activity activity, int setBackButtonVisibility) {
        Toolbar toolbar = activity.findViewById(R.id.new_login_tool_bar);
        ((androidx.appcompat.app.AppCompatActivity) activity).setSupportActionBar(toolbar);
        ImageView imageView = activity.findViewById(R.id.iv_back_login_check);
        imageView.setVisibility(setBackButtonVisibility);
        imageView.setOnClickListener(view -> {
            if (countDownTimer != null)
                countDownTimer.cancel();
            Helper.hideKeyboard(activity);
            OtpView otpView = activity.findViewById(R.id.otp_view);
            otpView.setText("");
            // A fresh instance works here because switchScreen only touches the activity's views
            // and the static timer.
            LoginUtils loginUtils = new LoginUtils();
            loginUtils.switchScreen(activity, R.id.layout_main_dialog, R.id.layout_main_dialog, false, " ");
        });

    }

    /**
     * Starts the resend countdown and stores it in the static field. Each tick, about once a
     * second, shows the whole seconds left as "00:" plus two digits (7500 ms left shows "00:07")
     * and greys the resend link. onFinish restores the default timer text, opens the resend gate
     * and recolours the link.
     */
    private void startTimer(TextView tvResendCode, TextView tvTimer, Activity activity) {
        countDownTimer = new CountDownTimer(timerOtp, 1000) {

            public void onTick(long millisUntilFinished) {
                String timerText = String.format("%02d", millisUntilFinished / 1000);
                tvTimer.setText("00:" + timerText);
                isRunning = true;
                tvResendCode.setTextColor(activity.getResources().getColor(R.color.colorTextHint));
            }

            public void onFinish() {
                tvTimer.setText(R.string.default_timer);
                isRunning = false;
                isResendCodeEnable = true;
                tvResendCode.setTextColor(activity.getResources().getColor(R.color.color_text_login_click_here));
            }
        }.start();
    }

    /**
     * Fills the language spinner from Helper.languages. The first entry is only the in-memory
     * default; a language is written to prefs only when the selection callback fires, which also
     * saves each later choice.
     */
    public void showLanguageSpinner(Activity activity) {
        Spinner spLanguage = activity.findViewById(R.id.sp_language);
        List<String> selectedLanguage = Arrays.asList(Helper.languages);
        spLanguage.setAdapter(new GradeSpinnerAdapter(activity, R.layout.row_login_grade_spinner_list, selectedLanguage));
        languageSelected = selectedLanguage.get(0);
        SharedPreference sharedPreference = new SharedPreference(activity);
        spLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                languageSelected = selectedLanguage.get(position);
                sharedPreference.saveValueInSharedPreference(activity.getString(R.string.PREF_LANGUAGE), languageSelected);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public void closeDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Cancels the resend toast if it was created and its view is on screen.
     */
    public void cancelDisplayMessage() {
        if (opt_resend_code != null && opt_resend_code.getView().isShown()) {
            opt_resend_code.cancel();
        }
    }

    /**
     * Repaints the dots for selectedIndex. The selected dot gets the unselected drawable in the
     * highlight colour. An out-of-range index highlights the nearest end: below 0 the first dot,
     * equal to the length the last dot. Every other dot gets the unselected drawable in grey.
     * Finally an in-range selected dot is given the selected drawable. Example: index 2 of 4
     * leaves dots 0, 1 and 3 grey and dot 2 selected.
     */
    private void avatarSwiping(Activity activity, ImageView[] dotImages, int selectedIndex) {

        Drawable selectedTabletView = setSpringDotsIndicatorColor(activity, "Urdu", R.drawable.unselected_cirlce_indicator_transparent, R.id.item_circle_indicator_unselected);
        Drawable tabletViewDrawableSel = setSpringDotsIndicatorColor(activity, "0", R.drawable.unselected_cirlce_indicator_transparent, R.id.item_circle_indicator_unselected);

        Drawable selectedTabletView2 = setSpringDotsIndicatorColor(activity, "Urdu", R.drawable.cirlce_indicator_transparent, R.id.item_circle_indicator);

        for (int i = 0; i < dotImages.length; i++) {

            if (i == selectedIndex)
                dotImages[i].setImageDrawable(selectedTabletView);

            else if (selectedIndex < 0 && i == 0)
                dotImages[0].setImageDrawable(selectedTabletView);
            else if (selectedIndex == dotImages.length && i == dotImages.length - 1)
                dotImages[dotImages.length - 1].setImageDrawable(selectedTabletView);
            else {
                dotImages[i].setImageResource(R.drawable.cirlce_indicator_transparent_completed);
                dotImages[i].setImageDrawable(tabletViewDrawableSel);
            }
        }
        if (selectedIndex >= 0 && selectedIndex < dotImages.length)
            dotImages[selectedIndex].setImageDrawable(selectedTabletView2);
    }

    /**
     * Prepares the student's age-and-avatar step. The age list comes from Helper.getListAge with
     * the bounds 1 and 12 and defaults to its entry at index 1, which the avatar click parses as
     * the age.
     */
    public void initAgeAndAvatarListForStudent(Activity activity, Student student) {
        ArrayList<String> ageArray = Helper.getListAge(1, 12);
        selectedAge = ageArray.get(1);
        initAvatarListForStudent(activity, student);
    }

    /**
     * Shows avatars in a two-row horizontal grid with arrow buttons and dots. Picking an avatar
     * fills the request with that avatar, the parent's user id from the response and the current
     * grade, then submits the kid through PostKidsProfile.
     */
    private void initAvatarList(Activity activity, TabletViewModel finalTabletViewModel, SchoolCodeResponse model) {
        GenerateRandomImages generateRandomImages = new GenerateRandomImages(activity);
        String[] images = generateRandomImages.getAvatarArray(true);
        ImageView[] dotImages = setupPagerIndicatorDots(activity);
        RecyclerView recyclerView = activity.findViewById(R.id.rv_view_avatar);
        ImageView btnLeft = activity.findViewById(R.id.btn_avatar_left);
        ImageView btnRight = activity.findViewById(R.id.btn_avatar_right);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2, RecyclerView.HORIZONTAL, false);
        List<String> stringList = Arrays.asList(images);
        recyclerView.setLayoutManager(gridLayoutManager);
        AvatarAdapter adapter = new AvatarAdapter(activity, stringList, recyclerView, position -> {
            finalTabletViewModel.setAvatar(stringList.get(position));
            finalTabletViewModel.setParentApplicationUserId(model.getApplicationUserId());
            finalTabletViewModel.setGradeId(gradeSelected);
            PostKidsProfile(activity, finalTabletViewModel);
        });
        /** Initializing the arrow button left and right for avatar list */
        final int[] selectedIndex = {0};
        // selectedIndex is a one-element array so the lambdas can change it. Left moves the dot
        // back one and scrolls to the item before the first visible one, or to the start when
        // nothing comes before it. It does nothing on the first dot.
        btnLeft.setOnClickListener(view -> {
            if (selectedIndex[0] > 0 && dotImages.length > 0) {
                if (gridLayoutManager.findFirstVisibleItemPosition() > 0) {
                    recyclerView.smoothScrollToPosition(gridLayoutManager.findFirstVisibleItemPosition() - 1);
                    selectedIndex[0] = selectedIndex[0] < dotImages.length ? (selectedIndex[0] - 1) : (dotImages.length - 1);
                } else {
                    recyclerView.smoothScrollToPosition(0);
                    selectedIndex[0] = 0;
                }
                avatarSwiping(activity, dotImages, selectedIndex[0]);
            }
        });
        // Right scrolls to the item after the last visible one, but only while items remain beyond
        // it and the dot index is below the last dot. With four dots, at most three presses move
        // the indicator from 0 to 3.
        btnRight.setOnClickListener(view -> {
            if (images.length > gridLayoutManager.findLastVisibleItemPosition() + 1 && selectedIndex[0] < dotImages.length - 1) {
                recyclerView.smoothScrollToPosition(gridLayoutManager.findLastVisibleItemPosition() + 1);
                selectedIndex[0] = selectedIndex[0] < dotImages.length ? (selectedIndex[0] + 1) : (dotImages.length - 1);
                avatarSwiping(activity, dotImages, selectedIndex[0]);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Exact, case-sensitive name match against the response's kids. Returns false when the
     * response has no kid list.
     */
    private boolean checkIsUserNameAlreadyExist(SchoolCodeResponse model, String name) {

        if (model.getKids() != null) {
            for (int i = 0; i < model.getKids().size(); i++) {
                if (model.getKids().get(i).getName().equals(name)) {
                    return true;
                }
            }
            return false;
        } else
            return false;
    }

    /**
     * Student version of the avatar grid. selectedAvatar defaults to the first image. Picking an
     * avatar sets it on the student and calls UpdateStudentProfile with the parsed selectedAge, or
     * shows the error dialog when the student has no user id. The arrows and dots work as in
     * initAvatarList.
     */
    private void initAvatarListForStudent(Activity activity, Student student) {
        GenerateRandomImages generateRandomImages = new GenerateRandomImages(activity);
        String[] images = generateRandomImages.getAvatarArray(true);
        RecyclerView recyclerView = activity.findViewById(R.id.rv_view_avatar);
        ImageView btnLeft = activity.findViewById(R.id.btn_avatar_left);
        ImageView btnRight = activity.findViewById(R.id.btn_avatar_right);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2, RecyclerView.HORIZONTAL, false);
        List<String> stringList = Arrays.asList(images);
        recyclerView.setLayoutManager(gridLayoutManager);
        selectedAvatar = images[0];
        ImageView[] dotImages = setupPagerIndicatorDots(activity);


        AvatarAdapter adapter = new AvatarAdapter(activity, stringList, recyclerView, position -> {
            student.setAvatar(stringList.get(position));
            if (student.getUserId() != null)
                UpdateStudentProfile(activity, stringList.get(position), Integer.parseInt(selectedAge), student);
            else
                loginErrorDialog(activity, activity.getResources().getString(R.string.error_msg), "Error", activity.getResources().getColor(R.color.colorText));
        });
        /** Initializing the arrow button left and right for avatar list */
        final int[] selectedIndex = {0};
        btnLeft.setOnClickListener(view -> {
            if (selectedIndex[0] > 0 && dotImages.length > 0) {
                if (gridLayoutManager.findFirstVisibleItemPosition() > 0) {
                    recyclerView.smoothScrollToPosition(gridLayoutManager.findFirstVisibleItemPosition() - 1);
                    selectedIndex[0] = selectedIndex[0] < dotImages.length ? (selectedIndex[0] - 1) : (dotImages.length - 1);
                } else {
                    recyclerView.smoothScrollToPosition(0);
                    selectedIndex[0] = 0;
                }
                avatarSwiping(activity, dotImages, selectedIndex[0]);
            }
        });
        btnRight.setOnClickListener(view -> {
            if (images.length > gridLayoutManager.findLastVisibleItemPosition() + 1 && selectedIndex[0] < dotImages.length - 1) {
                recyclerView.smoothScrollToPosition(gridLayoutManager.findLastVisibleItemPosition() + 1);
                selectedIndex[0] = selectedIndex[0] < dotImages.length ? (selectedIndex[0] + 1) : (dotImages.length - 1);
                avatarSwiping(activity, dotImages, selectedIndex[0]);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * True when the text passes either the email check or the phone check below.
     */
    public static boolean isEmailOrPhoneValid(String target) {

        boolean isEmailValid = isValidEmail(target);
        boolean isPhoneValid = isValidPhone(target);

        return isEmailValid || isPhoneValid;
    }

    private static boolean isValidEmail(CharSequence target) {

        String expression = "\\A(?:[a-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])?)\\Z";
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        return pattern.matcher(target).matches();
    }

    /**
     * The raw length is checked first: only text of 11 to 18 characters, spaces and brackets
     * included, is tested. Spaces and brackets are then removed, and the whole string must match
     * one of three forms. The first is +92 or 0092, then three digits and seven digits, with
     * optional hyphens between. The second is eleven plain digits. The third is four digits, a
     * hyphen and seven digits. Example: "0300 1234567" is 12 characters, becomes "03001234567",
     * and passes as eleven digits.
     */
    public static boolean isValidPhone(CharSequence target) {
        // Declare the phone pattern
        String valid_phone_number = "((\\+92)|(0092))-{0,1}\\d{3}-{0,1}\\d{7}$|^\\d{11}$|^\\d{4}-\\d{7}$";


        if (target.toString().length() <= 18 && target.toString().length() >= 11) {

            String phone = "";
            // Initialize reg ex for phone.
            Pattern pattern = Pattern.compile(valid_phone_number, Pattern.CASE_INSENSITIVE);

            phone = target.toString().replaceAll(" ", "").toString();

            phone = phone.replaceAll("[\\(\\)\\[\\]\\{\\}]", "");

            Matcher matcher = pattern.matcher(phone);
            if (matcher.matches()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the newest referral record, the one with the highest CreatedDate, into the given
     * request and returns that same object. With no record, the request comes back unchanged.
     */
    private TabletViewModel getDeepLinkData(TabletViewModel tabletViewModel) {
        ReferralHistory referralHistory = AppController.getDaoSession(this).getReferralHistoryDao().queryBuilder()
                .orderDesc(ReferralHistoryDao.Properties.CreatedDate).limit(1).unique();

        if (referralHistory != null) {
            tabletViewModel.setRawDump(referralHistory.getRawDump());
            tabletViewModel.setUsername(referralHistory.getUsername());
            tabletViewModel.setCampaign(referralHistory.getCampaign());
            tabletViewModel.setSource(referralHistory.getSource());
            tabletViewModel.setReferralUserId(referralHistory.getReferralUserId());
        }
        return tabletViewModel;
    }
}
