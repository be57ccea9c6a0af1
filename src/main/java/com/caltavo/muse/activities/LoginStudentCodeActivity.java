/*
 * Lets a student log in by typing a student code on an on-screen keypad, looking it up in the
 * local database within the school whose id arrives in the "SchoolCode" intent extra. Keypad
 * buttons call onClickAlphabet, which appends to inputArray and rebuilds str_concatenated into the
 * OtpView. onClickClear drops the last entry from both, and a long press on clear resets
 * everything. Login runs through initLoginApi, either from the done arrow or when the OtpView
 * reports completion. A match stores the login flag and student in shared preferences, logs
 * session data and opens DiscoveryCenterActivity; no match shows an error dialog.
 */
package com.caltavo.muse.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;
import com.caltavo.muse.R;
import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.database.Student;
import com.caltavo.muse.database.StudentDao;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.utils.DialogUtils;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;

public class LoginStudentCodeActivity extends BaseActivity {

    /**
     * Each keypad press adds its button text here. str_concatenated is always rebuilt from this
     * list, and a clear removes its last element, so the list and the string must change together.
     */
    ArrayList<String> inputArray = new ArrayList<>();

    private String str_concatenated = "";
    /**
     * Falls back to 0 when the extra is absent. initLoginApi only matches students of this school.
     */
    private long schoolCode;
    Context context;


    private OtpView otpView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_student_code);

        context = this;

        ImageView btnDone = findViewById(R.id.next_arrow_school_login);
        // Dims the done arrow to 80% opacity while it holds focus and restores full opacity when
        // focus leaves.
        btnDone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    btnDone.setAlpha(0.8f);
                    btnDone.getWidth();
                    btnDone.getHeight();
                } else {
                    btnDone.setAlpha(1f);
                    btnDone.getWidth();
                    btnDone.getHeight();
                }
            }
        });
        TextView textView = findViewById(R.id.tv_enter_school_code);
        TextView welcomeText = findViewById(R.id.title);
        getToolBar(View.VISIBLE);
        Long code = getIntent().getLongExtra("SchoolCode", 0);
        textView.setText("Enter your student code");
        schoolCode = getIntent().getLongExtra("SchoolCode", 0);
        // Takes the welcome title from the school of the first student stored for this school id,
        // so the school name is reached through a student record.
        List<Student> students = AppController.getDaoSession(context).getStudentDao().queryBuilder().where(StudentDao
                .Properties.SchoolId.eq(code)).list();
        welcomeText.setText("Welcome to the "+students.get(0).getSchool().getName());
        welcomeText.setVisibility(View.VISIBLE);
        // This assigns otpView, which the long-press handler set up next uses without a null
        // check.
        initOtpCode();
        setClearLongPress();

        // Submits whatever the OtpView holds, even a partial code. An empty view shows the
        // incorrect-code dialog instead of querying.
        btnDone.setOnClickListener(v -> {
            String code_str = otpView.getText().toString();
            if (!TextUtils.isEmpty(code_str)) {
                initLoginApi(code_str);
            } else {
                DialogUtils.showPromptDialog(context, context.getResources().getString(R.string.incorrect_code), "", "Error", 0);
            }
        });


        setFocus();
    }

    private void initOtpCode() {
        otpView = findViewById(R.id.otp_view);
        // The soft keyboard is suppressed and the view made non-focusable, so text reaches it only
        // through the on-screen keypad handlers.
        setSoftKeyBoardOffWhenActivityLaunch();
        otpView.setFocusable(false);
        // Fires the same login path as the done arrow as soon as the view reports a full code, so
        // a completed code logs in without pressing done.
        otpView.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                if (!TextUtils.isEmpty(otp)) {
                    initLoginApi(otp);
                } else {
                    DialogUtils.showPromptDialog(context, context.getResources().getString(R.string.incorrect_code),
                            "", "Error", context.getResources().getColor(R.color.colorText));
                }
                Log.d("onOtpCompleted=>", otp);
            }
        });

    }

    public void onClickClear(View v) {
        if (otpView != null) {
            // The size check keeps onClear from removing from an empty list. For example, with
            // entries 1, 2, 3 the text "123" becomes "12".
            if (inputArray.size() > 0) {
                str_concatenated = onClear(str_concatenated);
                otpView.setText(str_concatenated);
            }
        }
    }

    private void setClearLongPress() {
        findViewById(R.id.btn_clear).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                str_concatenated = "";
                otpView.setText("");
                inputArray = new ArrayList<>();
                // Returning false lets the normal click still fire on release. onClickClear then
                // sees an empty inputArray and does nothing.
                return false;
            }
        });

    }

    private void inputInEditText(EditText editText) {
        if (editText != null) {
            // Rebuilds the whole text from the list instead of appending. For example, entries 1,
            // 2 give "12", which keeps str_concatenated equal to the joined list.
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < inputArray.size(); i++) {
                stringBuilder.append(inputArray.get(i));
            }

            str_concatenated = stringBuilder.toString();

            editText.setText(str_concatenated);
        }


    }

    private String onClear(String concatenatedString) {
        String str_update_string = concatenatedString;
        if (str_update_string != null && str_update_string.length() > 0) {
            str_update_string = str_update_string.substring(0, str_update_string.length() - 1);
        }
        // Runs even when the string is empty, so callers must ensure inputArray has at least one
        // entry.
        inputArray.remove(inputArray.size() - 1);

        return str_update_string;
    }

    private void setFocus() {
        LinearLayout linearLayout = findViewById(R.id.keyboard);

        LinearLayout linearLayoutFirstRow = (LinearLayout) linearLayout.getChildAt(0);
        linearLayout.getChildAt(1);
        linearLayout.getChildAt(2);
        setFocusKeyboardOnChild(this, linearLayoutFirstRow);
    }

    public void onClickAlphabet(View buttonView) {
        TextView textView = (TextView) buttonView;
        String text = textView.getText().toString();
        int size = inputArray.size();
        inputArray.add(text);
        inputInEditText(otpView);
    }

    /**
     * The parameter is a visibility value applied to the home icon, whose click acts as back.
     */
    public void getToolBar(int resId) {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        toolbar.findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
        ImageView iv_home = findViewById(R.id.iv_home);
        iv_home.setVisibility(resId);
        iv_home.setOnClickListener(v -> onBackPressed());
    }

    private void initLoginApi(String pin) {
        // Lookup is by StudentCode within the school given by schoolCode. When several
        // students match, the first is used.
        List<Student> students = AppController.getDaoSession(context).getStudentDao().queryBuilder().where(StudentDao
                .Properties.StudentCode.eq(pin), StudentDao.Properties.SchoolId.eq(schoolCode)).list();
        // On a match the IS_LOGIN flag is set and the first student is saved under PREF_STUDENT
        // before moving on.
        if (students != null && students.size() > 0) {
            SharedPreference sharedPreference = new SharedPreference(context);
            sharedPreference.saveValueInSharedPreference(sharedPreference.IS_LOGIN, true);
            Student student = students.get(0);
            sharedPreference.saveStudentInSharedPreferences(getResources().getString(R.string.PREF_STUDENT), student);

            Intent intent = new Intent(context, DiscoveryCenterActivity.class);
            // CLEAR_TOP together with finish() removes this screen, so back from the next screen
            // does not return to code entry.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Helper.mapApplicationSessionLogData(context);
            startActivity(intent);
            finish();
        } else {
            DialogUtils.showPromptDialog(context, context.getResources().getString(R.string.login_failed),
                    "", context.getResources().getString(R.string.error_msg), context.getResources().getColor
                            (R.color.colorText));
        }

    }
}
