/*
 * Settings screen for the signed-in user: app language, a Wi-Fi-only download switch, the kid
 * profile list, the shown user name and logout. onCreate wires the buttons, spinner and switch,
 * then loads the school-code response and student from SharedPreference; setLoginUserName and the
 * kid list built in onResume both read those fields, so they must be loaded first. Each choice is
 * written to SharedPreference right away, and leaving by the back arrow after a language change
 * runs updateDownloadStatusOnLangChange. The add-profile and logout buttons both run logout, which
 * clears the login state and starts LoginActivity in a fresh task.
 */
package com.caltavo.muse.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.adapters.GradeSpinnerAdapter;
import com.caltavo.muse.adapters.KidProfileDetailAdapter;
import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.database.Student;
import com.caltavo.muse.interfaces.ProfileDetailCallBack;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.SharedPreference;
import com.caltavo.muse.viewModel.KidViewModel;
import com.caltavo.muse.viewModel.SchoolCodeResponse;

import java.util.Arrays;
import java.util.List;

public class SettingActivity extends BaseActivity implements ProfileDetailCallBack {

    private Context context;
    String applicationUserId = "";
    SharedPreference sharedPreference;
    SchoolCodeResponse schoolCodeResponse;
    Student student;
    KidViewModel kidViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        this.context = SettingActivity.this;
        AddNewProfile();
        getToolBar();
        setSpinnerAndDownload();
        this.applicationUserId = Helper.getApplicationUserId(this.context);

        this.sharedPreference = new SharedPreference(this.context);
        schoolCodeResponse = sharedPreference.
                getUserDataFromSharedPreferences(getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE));

        student = sharedPreference.getStudentFromSharedPreferences(getResources().getString(R.string.PREF_STUDENT));
        setLoginUserName();

    }

    /**
     * Shows or hides the "select profile" title and the profile list together.
     */
    private void setKidListVisiblity(int visiblity) {
        View tv_select_profile = findViewById(R.id.tv_select_profile);
        tv_select_profile.setVisibility(visiblity);
        RecyclerView recyler_view_profile = findViewById(R.id.recyler_view_profile);
        recyler_view_profile.setVisibility(visiblity);
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    protected void onResume() {
        super.onResume();
        renderingKidData();
    }

    /**
     * Rebuilt on every resume from the stored response; when getKids returns null no adapter is
     * set and both views keep their layout visibility.
     */
    private void renderingKidData() {
        final RecyclerView recyler_view_profile = findViewById(R.id.recyler_view_profile);
        recyler_view_profile.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        List<KidViewModel> list = schoolCodeResponse.getKids();
        if (list != null) {
            setKidListVisiblity(View.VISIBLE);
            KidProfileDetailAdapter kidSignInAdapter = new KidProfileDetailAdapter(this, list, schoolCodeResponse);
            kidSignInAdapter.setProfileDetailCallBack(this);
            recyler_view_profile.setAdapter(kidSignInAdapter);
        }
    }

    /**
     * Adding a profile runs the same logout, returning to LoginActivity with the login flags
     * cleared.
     */
    private void AddNewProfile() {
        findViewById(R.id.fl_add_new).setOnClickListener(v -> {
            logout();
        });
    }

    /**
     * ProfileDetailCallBack entry used by KidProfileDetailAdapter: true shows the settings layout
     * with the kid-profile title; false shows the kid profile layout and, for a non-empty name
     * such as N, sets the title "Edit N's Profile". name must not be null on the false path, since
     * equals is called on it.
     */
    @Override
    public void SwitchScreen(boolean isKidSelected, String name) {

        ScrollView layout_one = findViewById(R.id.layout_setting);
        TextView edit_profile = findViewById(R.id.edit_profile);

        if (isKidSelected) {
            layout_one.setVisibility(View.VISIBLE);
            findViewById(R.id.layout_kid_profile).setVisibility(View.GONE);
            edit_profile.setText(context.getResources().getString(R.string.title_kid_profile));
        } else {
            layout_one.setVisibility(View.GONE);
            findViewById(R.id.layout_kid_profile).setVisibility(View.VISIBLE);
            if (!name.equals(""))
                edit_profile.setText("Edit " + name + "'s Profile");
        }
    }

    public void getToolBar() {
        setSupportActionBar((Toolbar) findViewById(R.id.new_login_tool_bar));
        ImageView iv_back = findViewById(R.id.iv_back_login_check);
        TextView tv_toolbar_title = findViewById(R.id.tv_title);
        tv_toolbar_title.setText(context.getResources().getString(R.string.setting_toolbar_title));
        // updateDownloadStatusOnLangChange runs only when the flag was set, i.e. the spinner
        // reported a position other than the one shown on entry.
        iv_back.setOnClickListener(v -> {
            if (new SharedPreference(context).getBooleanValue(getString(R.string.PREF_LANGUAGE_CHANGED))) {
                updateDownloadStatusOnLangChange();
            }
            finish();
        });
    }

    private void setSpinnerAndDownload() {

        SharedPreference sharedPreference = new SharedPreference(context);

        final List languageList = Arrays.asList(Helper.languages);
        Spinner spinner = findViewById(R.id.fl_language1);
        GradeSpinnerAdapter gradeSpinnerAdapter = new GradeSpinnerAdapter(context, R.layout.row_setting_lang_spinner, languageList);
        spinner.setAdapter(gradeSpinnerAdapter);

        String language = null;
        language = sharedPreference.getStringValue(context.getString(R.string.PREF_LANGUAGE));
        // The saved language preselects the spinner only when it is non-empty and present in
        // Helper.languages; otherwise the spinner keeps its default first position.
        if (!TextUtils.isEmpty(language) && languageList.indexOf(language) != -1)
            spinner.setSelection(languageList.indexOf(language));

        // Spinner also reports its first selection through onItemSelected, so the language can be
        // saved just by opening this screen; the changed flag is set only for a different position.
        final int initialPosition = spinner.getSelectedItemPosition();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                sharedPreference.saveValueInSharedPreference(context.getString(R.string.PREF_LANGUAGE), (String) languageList.get(i));
                if (i != initialPosition)
                    sharedPreference.saveValueInSharedPreference(context.getString(R.string.PREF_LANGUAGE_CHANGED), true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        boolean is_download_wifi = false;
        is_download_wifi = sharedPreference.getBooleanValue(context.getString(R.string.PREF_IS_DOWNLOAD_WIFI_ONLY));
        SwitchCompat compat = findViewById(R.id.sw_Wifi);
        compat.setChecked(is_download_wifi);

        // setChecked above runs before this listener is attached, so restoring the stored value
        // writes nothing back.
        compat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                sharedPreference.saveValueInSharedPreference(context.getString(R.string.PREF_IS_DOWNLOAD_WIFI_ONLY), checked);
            }
        });

        findViewById(R.id.fl_logout).setOnClickListener(view ->
                logout()
        );
    }

    /**
     * Saves topic progress first, then clears both login flags, the stored student and the overall
     * status and percentage; the intent flags clear the whole back stack, so back from
     * LoginActivity does not return to this screen.
     */
    private void logout() {
        updateTopicProgress(this.context);

        SharedPreference sharedPreference = new SharedPreference(context);
        sharedPreference.saveValueInSharedPreference(sharedPreference.IS_LOGIN, false);
        sharedPreference.saveValueInSharedPreference(sharedPreference.IS_SCHOOL_LOGIN, false);
        sharedPreference.saveValueInSharedPreference(getString(R.string.PREF_STUDENT), null);
        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_GET_OVERALL_STATUS, "");
        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_GET_OVERALL_PERCENTAGE, "");
        Intent intentConnect = new Intent(context, LoginActivity.class);
        intentConnect.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intentConnect);
        finish();
    }

    /**
     * tv_email's text is decided by later writes overriding earlier ones: the student's full name,
     * then a non-empty kid name, then a non-empty response name, then the school code when there
     * is no student, and last the email value when the response has an email but no school code.
     */
    private void setLoginUserName() {

        TextView tv_name = findViewById(R.id.tv_email);

        if (student != null && (student.getFirstName() != null || student.getLastName() != null)) {
            TextView tvStudentName = findViewById(R.id.tvStudentName);
            // A missing first or last name becomes empty and the joined result is trimmed, so a
            // student with only first name A shows "A" rather than "A ".
            tvStudentName.setText(((student.getFirstName() != null ? student.getFirstName() : "") + " " +
                    (student.getLastName() != null ? student.getLastName() : "")).trim());
            tv_name.setText(student.getStudentCode() + "");
            tv_name.setText(((student.getFirstName() != null ? student.getFirstName() : "") + " " +
                    (student.getLastName() != null ? student.getLastName() : "")).trim());

        }
        if (kidViewModel != null && kidViewModel.getName() != null && !kidViewModel.getName().equals("")) {
            tv_name.setText(kidViewModel.getName());
        }
        if (schoolCodeResponse != null && schoolCodeResponse.getName() != null && !schoolCodeResponse.getName().equals("")) {
            tv_name.setText(schoolCodeResponse.getName());
        }

        if (student == null) {
            if (schoolCodeResponse != null && schoolCodeResponse.getName() != null && !schoolCodeResponse.getName().equals("")) {
                tv_name.setText(schoolCodeResponse.getName());
                tv_name.setText("");
                tv_name.setText(schoolCodeResponse.getSchoolCode());
            }
        }

        // Values of 20 or more characters are split at "@" and shown on two lines, the part before
        // it, then "@" with the part after; a 19-character value is shown whole.
        if (schoolCodeResponse.getSchoolCode() == null && schoolCodeResponse.getEmail() != null) {
            tv_name.setText((Helper.isEmail(schoolCodeResponse.getEmail())) ? "Email" : "Phone");
            if (schoolCodeResponse.getEmail().length() >= 20) {
                String emailParts[] = schoolCodeResponse.getEmail().split("@");
                tv_name.setText(emailParts[0] + "\n" + "@" + emailParts[1]);
            } else {
                tv_name.setText(schoolCodeResponse.getEmail());
            }
        }
    }
}
