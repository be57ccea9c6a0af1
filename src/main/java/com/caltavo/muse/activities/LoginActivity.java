package com.caltavo.muse.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mukesh.OtpView;
import com.caltavo.muse.R;
import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.interfaces.LoginCallbackListener;
import com.caltavo.muse.utils.DialogUtils;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.InternetDetector;
import com.caltavo.muse.utils.LoginUtils;
import com.caltavo.muse.utils.SharedPreference;
import com.caltavo.muse.viewModel.SchoolCodeResponse;

import java.util.Calendar;
import java.util.Objects;

/**
 * Sign-in screen. The steps themselves live in LoginUtils, which switches this layout's
 * sub-screens by id: email or phone with a verification code, school code then student code, the
 * kid and grade steps. This class only hands it the entries and the buttons.
 */
public class LoginActivity extends BaseActivity implements LoginCallbackListener {

    LoginUtils loginUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginUtils = new LoginUtils();
        loginUtils.setClickListener(this);
        loginUtils.getToolBar(this, View.INVISIBLE);
        setToolbarVisibility(false);

        SharedPreference sharedPreference = new SharedPreference(this);
        // "isFirsTime" is true when a guest already on the home screen was sent here, so the
        // guest goes back there; otherwise the guest still has to pick a grade.
        boolean isGuestOnHome = sharedPreference.getBooleanValue("isFirsTime");
        sharedPreference.saveValueInSharedPreference("isFirsTime", false);
        // A parent sent here from inside the app (the age check, or sign-in from the profile)
        // gets the email or phone sign-in straight away.
        if (getIntent().getBooleanExtra("isAgeCheck", false) || sharedPreference.getBooleanValue("isProfile")) {
            sharedPreference.saveValueInSharedPreference("isProfile", false);
            loginUtils.switchScreen(this, R.id.layout_main_dialog, R.id.login_seld, true, " ");
            setToolbarVisibility(true);
        }

        findViewById(R.id.btn_send_code).setOnClickListener(v -> loginUtils.VerifyEmailOrPhoneApi(this, getInput(R.id.et_email_phone)));
        findViewById(R.id.btn_send_code_seld).setOnClickListener(v -> loginUtils.VerifyEmailOrPhoneApiSeld(this, getInput(R.id.et_email_phone_seld)));
        findViewById(R.id.btn_school_code).setOnClickListener(v -> {
            String schoolCode = getInput(R.id.et_school_code);
            // The school's answer (student code or grade) is shown on the code screen; an empty
            // code gets its error where the user is.
            if (!schoolCode.isEmpty()) {
                loginUtils.switchScreen(this, R.id.layout_main_dialog, R.id.layout_verification_code, true, " ");
                setToolbarVisibility(true);
            }
            if (InternetDetector.checkIntern(this))
                loginUtils.initSchoolLoginApi(this, schoolCode);
            else
                loginUtils.loginManually(this, schoolCode);
        });
        findViewById(R.id.btn_guest).setOnClickListener(v -> {
            startActivity(new Intent(this, isGuestOnHome ? DiscoveryCenterActivity.class : GuestGradeSelection.class));
            finish();
        });

        SchoolCodeResponse response = sharedPreference.getUserDataFromSharedPreferences(getString(R.string.PREF_SCHOOL_CODE_RESPONSE));
        if (response == null || Helper.checkLicenseExpiryDate(this))
            return;
        if (sharedPreference.getBooleanValue(sharedPreference.IS_LOGIN) && !sharedPreference.getBooleanValue(sharedPreference.IS_SCHOOL_LOGIN) && TextUtils.isEmpty(response.getGradeId())) {
            // A signed-in account without a grade, made by verification code or external login, picks one first.
            loginUtils.showGradePickerDialog(this, response.getApplicationUserId(), response.getName(), response);
        } else if (sharedPreference.getBooleanValue(sharedPreference.IS_SCHOOL_LOGIN) && !sharedPreference.getBooleanValue(sharedPreference.IS_LOGIN)
                && response.getStudents() != null && !response.getStudents().isEmpty()) {
            // The school code was accepted earlier but no student code was entered yet.
            startActivity(new Intent(this, LoginStudentCodeActivity.class).putExtra("SchoolCode", (long) response.getId()));
        }
    }

    /** LoginUtils is not started as an activity, so its own onDestroy never runs. */
    @Override
    protected void onDestroy() {
        loginUtils.closeDialog();
        super.onDestroy();
    }

    private String getInput(int editTextId) {
        return ((EditText) findViewById(editTextId)).getText().toString().trim();
    }

    @Override
    public void setToolbarVisibility(boolean visible) {
        findViewById(R.id.new_login_tool_bar).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The parent check of DiscoveryCenterActivity: a birth year that makes the user 14 or older
     * passes. SubjectAnimation calls it on a bare instance, so only the activity passed in is used.
     */
    public Dialog showParentConfirmationDialog(final Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.fullScreeDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_parent_confirmation_2);
        dialog.setCanceledOnTouchOutside(false);
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
        dialog.findViewById(R.id.btnCross).setOnClickListener(v -> dialog.dismiss());

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        final OtpView otpViewAge = dialog.findViewById(R.id.otp_view_age);
        otpViewAge.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        dialog.setOnShowListener(d -> imm.showSoftInput(otpViewAge, InputMethodManager.SHOW_IMPLICIT));
        otpViewAge.setHint("Select age");
        otpViewAge.setEnabled(true);
        otpViewAge.setOtpCompletionListener(otp -> {
            // the entered value is a birth year, counted from the same day as DiscoveryCenterActivity
            Calendar dob = Calendar.getInstance();
            Calendar today = Calendar.getInstance();
            dob.set(Integer.parseInt(otp), 1, 1);
            int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
            if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            imm.hideSoftInputFromWindow(otpViewAge.getWindowToken(), 0);
            dialog.dismiss();
            if (age <= 13 || age >= 170) {
                DialogUtils.showParentPermissionDialog(activity, activity.getString(R.string.parent_confirmation_error_setting), true);
            }
        });
        return dialog;
    }
}
