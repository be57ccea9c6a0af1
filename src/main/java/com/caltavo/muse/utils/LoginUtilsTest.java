/*
 * Runs the login and registration flows for school codes, email or phone verification codes and
 * student codes, and turns server responses into stored preferences, database rows and screen
 * changes. Each flow builds a TabletViewModel request, often with data from the newest
 * ReferralHistory row added, and sends it through DataFetcher while a progress dialog is shown.
 * The callback then either shows an error dialog or stores the response and opens
 * DiscoveryCenterActivity before finishing the current activity. Some flows wait for user input
 * first: spinners and an avatar grid write their picks into instance fields such as gradeSelected,
 * genderSelected and selectedAge, which later click handlers read. Score data go to the Profile
 * and UserScore tables through saveUserScores, and several paths reset active topics to not
 * completed.
 */
package com.caltavo.muse.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;
import com.caltavo.muse.R;
import com.caltavo.muse.Retrofit.restApi.DataFetcher;
import com.caltavo.muse.activities.DiscoveryCenterActivity;
import com.caltavo.muse.adapters.AvatarAdapter;
import com.caltavo.muse.adapters.GradeSpinnerAdapter;
import com.caltavo.muse.adapters.OnItemClickListener;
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
 * Methods take the target Activity as a parameter and look up views on it, so the screens they
 * change belong to that activity. The database lookups in getDeepLinkData, saveImageInDb,
 * setTopicCompleteStatus, mapSchoolData and loginManually pass this instance as the context
 * instead.
 */
public class LoginUtilsTest extends BaseActivity {
    /**
     * Grade chosen in whichever grade spinner was set up last. The enter-button handlers read it
     * and treat null, empty or the select_class placeholder as no choice.
     */
    String gradeSelected;
    /**
     * Language chosen in the language spinner. It starts as the first entry of Helper.languages.
     */
    private String languageSelected;
    /**
     * Age string picked from the Helper.getListAge list. The age screens set it to the list's
     * first entry, and the avatar handlers parse it with Integer.parseInt.
     */
    private String selectedAge;
    /**
     * Written by the initSchoolLoginApi callbacks: the response when it lists no students,
     * otherwise null.
     */
    private SchoolCodeResponse schoolCodeResponse;
    /**
     * Static, so one timer reference is shared by all instances; switchScreen and resetTimer
     * cancel whichever timer was started last.
     */
    public static CountDownTimer countDownTimer;
    /**
     * Countdown length in milliseconds. 59000 ms with 1000 ms ticks shows 00:59 first and counts
     * down to 00:00.
     */
    int timerOtp = 59000;
    /**
     * Avatar for the student path. initAvatarListForStudent preselects the first avatar, so the
     * skip button has a value to send.
     */
    private String selectedAvatar;
    /**
     * Gender chosen in the gender spinner; the registration enter handler checks it.
     */
    private String genderSelected;
    ProgressDialog progressDialog;
    /**
     * Set to true when a code request starts and again when the countdown finishes.
     */
    boolean isResendCodeEnable;
    /**
     * Outcome flag of the email or phone request. Validation, the offline branch and the request
     * callbacks set it, and VerifyEmailOrPhoneApi returns it.
     */
    boolean isSucessfullLoginEmail;
    /**
     * Toast that cancelDisplayMessage hides while it is still on screen.
     */
    Toast opt_resend_code;
    /**
     * True while the countdown ticks, false once it finishes.
     */
    boolean isRunning ;
    int count = 0;

    public LoginUtilsTest() {
    }

    /**
     * Validates the school code and sends it with device details and referral data. A response
     * with students is saved to the School and Student tables and to preferences, then routed by
     * startActivityBySchoolType. A response with no students is kept in schoolCodeResponse, and a
     * null response shows the login-failed dialog. The return value is read from
     * schoolCodeResponse at the moment the method returns; the callbacks below assign that field
     * when they run.
     */
    public SchoolCodeResponse initSchoolLoginApi(final Activity context, String code) {
        // An empty or null code stops here with the incorrect-school-code dialog and a null
        // result, before any request or dialog is created.
        if (TextUtils.isEmpty(code)) {
            loginErrorDialog(context, context.getResources().getString(R.string.incorrect_school_code), "Error", 0);
            return null;
        }
        final TabletViewModel tabletViewModel = new TabletViewModel();
        tabletViewModel.setMacAddress(Helper.getMacAddress());
        tabletViewModel.setSchoolCode(code);
        tabletViewModel.setIpAddress(Helper.getIpAddress(context));
        tabletViewModel.setOperatingSystem("Android " + Build.VERSION.RELEASE);
        // Adds campaign fields from the newest referral row. The same instance comes back, so
        // tabletViewModel and finalTabletViewModel are one object.
        TabletViewModel finalTabletViewModel = getDeepLinkData(tabletViewModel);
        final DataFetcher dataFetcher = new DataFetcher(context);

        // Local dialog captured by the callbacks below; it is separate from the progressDialog
        // field.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Checking school code...");
        progressDialog.show();
        BaseActivity baseActivity = new BaseActivity();
        baseActivity.updateTopicProgress(context);

        // Both callbacks dismiss the dialog first, so it closes whether the request succeeds or
        // fails.
        dataFetcher.GetSchool(finalTabletViewModel, new GetCallBack<SchoolCodeResponse>() {
            @Override
            public void onSuccess(SchoolCodeResponse returnValue) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (returnValue != null) {
                    // A null list and an empty list both count as a school with no student roster.
                    // Only in that case is the response kept for the caller.
                    if (returnValue.getStudents() == null || returnValue.getStudents().size() == 0) {
                        schoolCodeResponse = returnValue;
                    } else if (returnValue.getStudents().size() > 0) {
                        // Maps and saves the school and bulk-inserts the students. It then saves
                        // preferences, which also moves the screen on, and only after that logs
                        // session data.
                        School school = mapSchoolData(returnValue);
                        AppController.getDaoSession(context).getStudentDao().insertOrReplaceInTx(mapStudentViewModel(returnValue.getStudents()));
                        saveDataInToSharePreference(context, returnValue, school);
                        Helper.mapApplicationSessionLogData(context);
                        schoolCodeResponse = null;
                    }
                } else {
                    // A null success value is handled as a failed login and clears the kept
                    // response.
                    loginErrorDialog(context, context.getResources().getString(R.string.login_failed), context.getResources().getString(R.string.error_msg), context.getResources().getColor(R.color.colorText));
                    schoolCodeResponse = null;
                }
            }

            @Override
            public void onError(SchoolCodeResponse returnValue) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // The field is cleared only inside the isShowing check, so if the dialog was
                    // already gone the previous value stays.
                    schoolCodeResponse = null;
                }


            }
        });
        return schoolCodeResponse;
    }

    /**
     * Copies raw dump, username, campaign, source and referral user id onto the given model from
     * the newest ReferralHistory row, ordered by CreatedDate descending. With no rows the model
     * comes back unchanged.
     */
    private TabletViewModel getDeepLinkData(TabletViewModel finalTabletViewModel) {
        // limit(1) keeps the query to at most one row, which unique() expects.
        ReferralHistory referralHistory = AppController.getDaoSession(this).getReferralHistoryDao().queryBuilder().orderDesc(ReferralHistoryDao.Properties.CreatedDate).limit(1).unique();
        if (referralHistory != null) {
            finalTabletViewModel.setRawDump(referralHistory.getRawDump());
            finalTabletViewModel.setUsername(referralHistory.getUsername());
            finalTabletViewModel.setCampaign(referralHistory.getCampaign());
            finalTabletViewModel.setSource(referralHistory.getSource());
            finalTabletViewModel.setReferralUserId(referralHistory.getReferralUserId());
        }
        return finalTabletViewModel;
    }

    /**
     * Checks that the input is an email or a phone number, normalises phone input, and asks the
     * server to send a verification code while a non-cancelable dialog is shown. Invalid input and
     * a missing connection show a dialog and return false. Otherwise the method returns
     * isSucessfullLoginEmail as it stands on return; the request callbacks set it to true or false
     * when they run.
     */
    public boolean VerifyEmailOrPhoneApi(final Activity context, final String emailOrPhone) {
        boolean emailPhoneValidate = true;
        // Either format passes through isEmailOrPhoneValid, although the dialog text lists only
        // phone formats.
        if (TextUtils.isEmpty(emailOrPhone) || ((isEmailOrPhoneValid(emailOrPhone)) == false)) {
            loginErrorDialog(context, "Follow any of these Format: \n03120000000,\n00923120000000,\n+923120000000", "Error", 0);
            emailPhoneValidate = false;
            isSucessfullLoginEmail = false;
        }
        if (emailPhoneValidate) {
            if (InternetDetector.checkIntern(context)) {
                BaseActivity baseActivity = new BaseActivity();
                baseActivity.updateTopicProgress(context);
                final TabletViewModel tabletViewModel = new TabletViewModel();
                tabletViewModel.setMacAddress(Helper.getMacAddress());
                String email = "";
                email = emailOrPhone;
                // Emails are sent as typed; only input that passes isValidPhone is rewritten.
                if (isValidPhone(emailOrPhone)) {
                    // Removes every character that is not a digit or a plus, then any plus that is
                    // not the first character. "+92-312-0000000" becomes "+923120000000", and
                    // "0312 0000000" becomes "03120000000".
                    email = emailOrPhone.replaceAll("[^\\d+]|(?!^)\\+", "");
                }
                tabletViewModel.setEmail(email);
                tabletViewModel.setIpAddress(Helper.getIpAddress(context));
                tabletViewModel.setOperatingSystem("Android " + Build.VERSION.RELEASE);
                final DataFetcher dataFetcher = new DataFetcher(context);

                final ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setTitle("Sending Code...");
                progressDialog.show();
                progressDialog.setCancelable(false);
                // Resend is marked available as soon as a code request is sent.
                isResendCodeEnable = true;
                dataFetcher.VerifyUsingEmailOrPhone(email, new GetCallBack<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody returnValue) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            Helper.hideKeyboard(context);
                        }
                        isSucessfullLoginEmail = true;
                    }

                    @Override
                    public void onError(ResponseBody returnValue) {
                        isSucessfullLoginEmail = false;
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            } else {
                DialogUtils.showPromptDialog(context, context.getString(R.string.error_internet_connect), "", "Error", context.getResources().getColor(R.color.colorText));
                isSucessfullLoginEmail = false;
            }

        }
        return isSucessfullLoginEmail;
    }

    /**
     * Starts a 59-second countdown that writes the remaining seconds into tvTimer and greys the
     * resend label while it runs. On finish it shows 00:00, re-enables resend and gives the label
     * its clickable colour. The new timer replaces the static countDownTimer reference, so
     * switchScreen and resetTimer cancel this one.
     */
    private void startTimer(final TextView tv_resend_code, final TextView tvTimer, final Activity context) {

        countDownTimer = new CountDownTimer(timerOtp, 1000) {

            public void onTick(long millisUntilFinished) {
                // Whole seconds, padded to two digits. With 5400 ms left, integer division gives 5
                // and the label shows 00:05.
                String sec = String.format("%02d", millisUntilFinished / 1000);
                tvTimer.setText("00:" + sec);
                isRunning = true;
                tv_resend_code.setTextColor(context.getResources().getColor(R.color.colorTextHint));
            }

            public void onFinish() {
                tvTimer.setText("00:00");
                isRunning =false;
                isResendCodeEnable = true;
                tv_resend_code.setTextColor(context.getResources().getColor(R.color.color_text_login_click_here));
            }

        };
        countDownTimer.start();

    }

    /**
     * Asks for a new code for the given address. Both outcomes are ignored, so no dialog appears
     * and no flag changes.
     */
    private void resendVerificationCode(DataFetcher dataFetcher, String emailOrPhone) {
        dataFetcher.VerifyUsingEmailOrPhone(emailOrPhone, new GetCallBack<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody returnValue) {
            }

            @Override
            public void onError(ResponseBody returnValue) {

            }
        });
    }

    /**
     * Sends the address and the entered code, as email and password, together with referral data.
     * A null success value leads to the registration form, whose enter button goes on to
     * initAgeAndAvatarList. A non-null value is stored, and scores and login state are saved.
     * Topic progress is reset, badges and topic histories are fetched, and DiscoveryCenterActivity
     * replaces this screen. Without a connection only the internet error dialog is shown.
     */
    public void PostVerificationCode(final Activity context, final String email, final String code) {
        if (InternetDetector.checkIntern(context)) {
            TabletViewModel tabletViewModel = new TabletViewModel();
            // Referral data go into a fresh model, which the registration handler below reuses and
            // extends.
            TabletViewModel finalTabletViewModel = getDeepLinkData(tabletViewModel);
            finalTabletViewModel.setEmail(email);
            finalTabletViewModel.setPassword(code);
            Helper.hideKeyboard(context);
            final DataFetcher dataFetcher = new DataFetcher(context);

            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Verifying Code...");
            progressDialog.show();
            BaseActivity baseActivity = new BaseActivity();
            baseActivity.updateTopicProgress(context);

            String newobj = new Gson().toJson(finalTabletViewModel);

            dataFetcher.PostVerificationCodeLogin(finalTabletViewModel, new GetCallBack<SchoolCodeResponse>() {
                @Override
                public void onSuccess(SchoolCodeResponse returnValue) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    EditText et_name;
                    ImageView btn_enter;
                    // Null means the registration form path; non-null means the stored-account
                    // path in the else branch.
                    if (returnValue == null) {
                        BaseActivity.setEventLogFirebase(context, context.getString(R.string.FIREBASE_EVENT_SIGN_IN_EMAIL_PHONE), Helper.CURRENT_GRADE, Helper.CURRENT_SUBJECTID, Helper.CURRENT_TOPICID, Helper.CURRENT_CONTENT_TYPE, Helper.CURRENT_CONTENTID);
                        showGradeSpinnerInSchool(context, null);
                        showGenderSpinner(context);
                        showLanguageSpinner(context);
                        btn_enter = context.findViewById(R.id.btn_enter);
                        et_name = context.findViewById(R.id.tv_name);
                        et_name.setHint(context.getString(R.string.login_name_hint));
                        et_name.clearFocus();
                        Helper.hideKeyboard(context);
                        et_name.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
                        // Checks run in the order name, gender, grade. Each failed check shows its
                        // own dialog and stops, and the captured request is filled in only when
                        // all three pass.
                        btn_enter.setOnClickListener(v -> {
                            if (TextUtils.isEmpty(et_name.getText())) {
                                loginErrorDialog(context, context.getResources().getString(R.string.name_enter), null, context.getResources().getColor(R.color.colorText));
                                return;
                            }
                            // genderSelected stays null until the gender spinner reports a
                            // selection, and a null value also fails this check.
                            if (!TextUtils.isEmpty(genderSelected) && !genderSelected.equals("Select Gender")) {
                                if (!TextUtils.isEmpty(gradeSelected) && !gradeSelected.equals(context.getString(R.string.select_class))) {
                                    if (!TextUtils.isEmpty(gradeSelected) && !TextUtils.isEmpty(et_name.getText()) && !gradeSelected.equals(context.getString(R.string.select_class))) {
                                        Helper.hideKeyboard(context);

                                        // Clears the stored overall percentage and status, so no
                                        // earlier values remain before registration.
                                        SharedPreference sharedPreference = new SharedPreference(context);
                                        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_GET_OVERALL_PERCENTAGE, null);
                                        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_GET_OVERALL_STATUS, null);

                                        // Values are copied at click time, so the request carries
                                        // the latest spinner choices and name.
                                        finalTabletViewModel.setGradeId(gradeSelected);
                                        finalTabletViewModel.setGender(genderSelected);
                                        finalTabletViewModel.setName(et_name.getText().toString());
                                        // Registration is posted later, from the avatar or skip
                                        // handlers.
                                        initAgeAndAvatarList(context, finalTabletViewModel);
                                    } else
                                        loginErrorDialog(context, context.getResources().getString(R.string.msg_name_gender_grade), null, context.getResources().getColor(R.color.colorText));
                                    return;
                                }
                                loginErrorDialog(context, context.getString(R.string.grade_select), null, context.getResources().getColor(R.color.colorText));
                                return;
                            }
                            loginErrorDialog(context, context.getResources().getString(R.string.gender_select), null, context.getResources().getColor(R.color.colorText));
                        });
                    } else {
                        BaseActivity.setEventLogFirebase(context, context.getString(R.string.FIREBASE_EVENT_SIGN_IN_EMAIL_PHONE), Helper.CURRENT_GRADE, Helper.CURRENT_SUBJECTID, Helper.CURRENT_TOPICID, Helper.CURRENT_CONTENT_TYPE, Helper.CURRENT_CONTENTID);
                        Gson gson = new Gson();
                        SharedPreference sharedPreference = new SharedPreference(context);
                        // The address typed at login is written into the response before it is
                        // saved, so the stored response carries it.
                        returnValue.setEmail(email);
                        sharedPreference.saveSchoolResponseInSharedPreferences(context.getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE), returnValue);
                        Log.d("PERFORMANCE", "PERFORMANCE CHECK3:");
                        Log.d("PERFORMANCE", "PERFORMANCE CHECK3:");
                        String userId = returnValue.getApplicationUserId();
                        // Not a student and not a school score: Profile gets the account score,
                        // and UserScore rows are built from the exercise, video and read-aloud
                        // counts.
                        saveUserScores(returnValue, userId, false, context, false);
                        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_GET_OVERALL_PERCENTAGE, returnValue != null ? returnValue.getProgressRank() : null);
                        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_GET_OVERALL_STATUS, returnValue.getPerformanceRank() != null ? returnValue.getPerformanceRank() : null);
                        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_LICENSE_EXPIRY_DATE, returnValue.getLicenseExpiredDate());
                        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_LICENSE_ACTIVATION_DATE, returnValue.getLicenseActivationDate());
                        sharedPreference.saveValueInSharedPreference(sharedPreference.IS_LOGIN, true);
                        Helper.mapApplicationSessionLogData(context);
                        Helper.getUserDataPageCount(context);
                        // Marks every active topic as not completed.
                        setTopicCompleteStatus(false);
                        downloadBadges(context);
                        // userId comes from this response.
                        new DataFetcher(context).GetUserTopicHistories(userId);
                        context.startActivity(new Intent(context, DiscoveryCenterActivity.class));
                        context.finish();
                    }
                }

                @Override
                public void onError(SchoolCodeResponse returnValue) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } else {
            DialogUtils.showPromptDialog(context, context.getString(R.string.error_internet_connect), "", "Error", context.getResources().getColor(R.color.colorText));
        }
    }

    /**
     * Writes score data from a response into the Profile and UserScore tables. isSchoolScore is
     * checked first; when true, the account score and the server's UserScore list are stored.
     * Otherwise, isStudent false builds UserScore rows from the response's counts for one account,
     * and isStudent true walks the response's students. Profile rows are matched by
     * ApplicationUserId and are then updated or created through insertOrReplace.
     */
    public void saveUserScores(SchoolCodeResponse returnValue, String userId, boolean isStudent, Context context, boolean isSchoolScore) {
        if (isSchoolScore) {
            String userScore = returnValue.getScore();
            Profile mProfile = AppController.getDaoSession(context).getProfileDao().queryBuilder().where(ProfileDao.Properties.ApplicationUserId.eq(userId)).limit(1).unique();
            if (userScore != null) {
                if (mProfile != null) {
                    // The score arrives as a string. Integer.parseInt throws NumberFormatException
                    // when it is not a whole number, for example "12.5".
                    mProfile.setScore(Integer.parseInt(userScore));
                    AppController.getDaoSession(context).getProfileDao().insertOrReplace(mProfile);
                } else {
                    mProfile = new Profile();
                    mProfile.setApplicationUserId(userId);
                    mProfile.setScore(Integer.parseInt(returnValue.getScore()));
                    AppController.getDaoSession(context).getProfileDao().insertOrReplace(mProfile);
                }
            }
            // A null or empty list skips the write.
            List<UserScore> list = returnValue.getUserScore();
            if (list != null && list.size() > 0)
                AppController.getDaoSession(context).getUserScoreDao().insertOrReplaceInTx(list);
        } else {
            if (!isStudent) {
                String userScore = returnValue.getScore();
                Profile mProfile = AppController.getDaoSession(context).getProfileDao().queryBuilder().where(ProfileDao.Properties.ApplicationUserId.eq(userId)).limit(1).unique();
                if (userScore != null) {
                    if (mProfile != null) {
                        mProfile.setScore(Integer.parseInt(userScore));
                        AppController.getDaoSession(context).getProfileDao().insertOrReplace(mProfile);
                    } else {
                        mProfile = new Profile();
                        mProfile.setApplicationUserId(userId);
                        mProfile.setScore(Integer.parseInt(returnValue.getScore()));
                        AppController.getDaoSession(context).getProfileDao().insertOrReplace(mProfile);
                    }
                }
                // One row per non-zero count. Exercise 5, video 0 and read-aloud 2 give two rows:
                // Exercise with 5 and Readaloud with 2.
                List<UserScore> list = new ArrayList<>();

                if (returnValue.getExercise() != 0) {
                    UserScore userScore1 = new UserScore();
                    userScore1.setContentTypeId("Exercise");
                    userScore1.setValue(returnValue.getExercise());
                    userScore1.setApplicationUserId(userId);
                    list.add(userScore1);
                }

                if (returnValue.getVideo() != 0) {
                    UserScore userScore1 = new UserScore();
                    userScore1.setContentTypeId("Video");
                    userScore1.setValue(returnValue.getVideo());
                    userScore1.setApplicationUserId(userId);
                    list.add(userScore1);
                }
                if (returnValue.getReadaloud() != 0) {
                    UserScore userScore1 = new UserScore();
                    userScore1.setContentTypeId("Readaloud");
                    userScore1.setValue(returnValue.getReadaloud());
                    userScore1.setApplicationUserId(userId);
                    list.add(userScore1);
                }
                // With all three counts zero, this writes an empty list.
                AppController.getDaoSession(context).getUserScoreDao().insertOrReplaceInTx(list);
            } else {
                // A null students list writes nothing.
                if (returnValue.getStudents() != null) {
                    List<StudentViewModel> mStudent = returnValue.getStudents();
                    for (int i = 0; i < mStudent.size(); i++) {
                        StudentViewModel studentViewModel = returnValue.getStudents().get(i);
                        int score = studentViewModel.getScore();
                        // A zero score leaves that student's Profile untouched, but the student's
                        // UserScore list below is still saved.
                        if (score != 0) {
                            Profile mProfile = AppController.getDaoSession(context).getProfileDao().queryBuilder().where(ProfileDao.Properties.ApplicationUserId.eq(studentViewModel.getUserId())).limit(1).unique();
                            if (mProfile != null) {
                                mProfile.setScore(score);
                                AppController.getDaoSession(context).getProfileDao().insertOrReplace(mProfile);
                            } else {
                                mProfile = new Profile();
                                mProfile.setApplicationUserId(studentViewModel.getUserId());
                                mProfile.setScore(score);
                                AppController.getDaoSession(context).getProfileDao().insertOrReplace(mProfile);
                            }
                        }
                        // Each student's own UserScore list is saved whenever it is non-empty,
                        // whatever the score.
                        List<UserScore> list = studentViewModel.getUserScore();
                        if (list != null && list.size() > 0)
                            AppController.getDaoSession(context).getUserScoreDao().insertOrReplaceInTx(list);
                    }
                }
            }
        }

    }

    /**
     * Fills the language spinner from Helper.languages and saves each selection in shared
     * preferences under PREF_LANGUAGE. languageSelected starts as the first language without being
     * saved.
     */
    public void showLanguageSpinner(Activity activity) {
        Spinner sp_language = activity.findViewById(R.id.sp_language);
        List<String> languages = Arrays.asList(Helper.languages);
        GradeSpinnerAdapter languageSpinnerAdapter = new GradeSpinnerAdapter(activity, R.layout.row_login_grade_spinner_list, languages);
        sp_language.setAdapter(languageSpinnerAdapter);
        languageSelected = languages.get(0);
        SharedPreference sharedPreference = new SharedPreference(activity);
        // Each selection is also persisted, so the chosen language outlasts this screen.
        sp_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                languageSelected = languages.get(i);
                sharedPreference.saveValueInSharedPreference(activity.getString(R.string.PREF_LANGUAGE), languageSelected);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Sets up the registration age-and-avatar step. The age defaults to the first entry of
     * Helper.getListAge(1, 12). The skip button posts registration at once, and each avatar click
     * posts it with the chosen avatar and age.
     */
    public void initAgeAndAvatarList(final Activity context, final TabletViewModel tabletViewModel) {
        final ArrayList<String> age = Helper.getListAge(1, 12);
        TextView tv_skip = context.findViewById(R.id.tv_skip);
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip sends the request without setting age or avatar on the model; only the
                // avatar click path copies them.
                selectedAge = age.get(0);
                PostCustomRegisterVerificationCode(context, tabletViewModel);
            }
        });
        // Default age before any avatar is tapped; the avatar handler parses it into the request.
        selectedAge = age.get(0);
        initAvatarList(context, tabletViewModel);
    }

    /**
     * Student-code variant. On skip or avatar click, the student gets an avatar, and
     * UpdateStudentProfile sends avatar and age for that student's user id.
     */
    public void initAgeAndAvatarListForStudent(final Activity context, final Student student) {
        final ArrayList<String> age = Helper.getListAge(1, 12);
        TextView tv_skip = context.findViewById(R.id.tv_skip);
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAge = age.get(0);
                // selectedAvatar holds the first avatar. initAvatarListForStudent sets it below,
                // before any click can happen.
                student.setAvatar(selectedAvatar);
                UpdateStudentProfile(context, selectedAvatar, Integer.parseInt(selectedAge), student);
            }
        });
        selectedAge = age.get(0);
        initAvatarListForStudent(context, student);

    }

    /**
     * Shows the avatars from GenerateRandomImages in a two-row horizontal grid with left and right
     * scroll buttons. Clicking one finishes registration.
     */
    private void initAvatarList(final Activity context, final TabletViewModel tabletViewModel) {
        GenerateRandomImages generateRandomImages = new GenerateRandomImages(context);
        final String[] avatarList = generateRandomImages.getAvatarArray(false);
        RecyclerView recyler_view_avatar = context.findViewById(R.id.recyler_view_avatar);
        ImageView btn_avatar_left = context.findViewById(R.id.btn_avatar_left);
        ImageView btn_avatar_right = context.findViewById(R.id.btn_avatar_right);
        // Two rows laid out horizontally, so positions fill each column top to bottom before
        // moving right.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false);
        final List<String> avatarItems = Arrays.asList(avatarList);
        recyler_view_avatar.setLayoutManager(gridLayoutManager);
        // Tapping an avatar records it and at once posts the registration.
        AvatarAdapter avatarAdapter = new AvatarAdapter(context, avatarItems, recyler_view_avatar, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                tabletViewModel.setAvatar(avatarItems.get(position));
                tabletViewModel.setAge(Integer.parseInt(selectedAge));
                PostCustomRegisterVerificationCode(context, tabletViewModel);
            }
        });
        btn_avatar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back one position from the first visible item and clamps at 0, so it never
                // asks for position -1.
                if (gridLayoutManager.findFirstVisibleItemPosition() > 0)
                    recyler_view_avatar.smoothScrollToPosition(gridLayoutManager.findFirstVisibleItemPosition() - 1);
                else {
                    recyler_view_avatar.smoothScrollToPosition(0);
                }
            }
        });
        btn_avatar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps one position past the last visible item.
                recyler_view_avatar.smoothScrollToPosition(gridLayoutManager.findLastVisibleItemPosition() + 1);
            }
        });
        recyler_view_avatar.setAdapter(avatarAdapter);
    }

    private void initAvatarListForStudent(final Activity context, final Student student) {
        GenerateRandomImages generateRandomImages = new GenerateRandomImages(context);
        final String[] avatarList = generateRandomImages.getAvatarArray(false);

        RecyclerView recyler_view_avatar = context.findViewById(R.id.recyler_view_avatar);
        ImageView btn_avatar_left = context.findViewById(R.id.btn_avatar_left);
        ImageView btn_avatar_right = context.findViewById(R.id.btn_avatar_right);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false);
        final List<String> avatarItems = Arrays.asList(avatarList);
        recyler_view_avatar.setLayoutManager(gridLayoutManager);
        // Preselected so the skip handler has an avatar even if none is clicked.
        selectedAvatar = avatarList[0];
        AvatarAdapter avatarAdapter = new AvatarAdapter(context, avatarItems, recyler_view_avatar, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                student.setAvatar(avatarItems.get(position));
                UpdateStudentProfile(context, avatarItems.get(position), Integer.parseInt(selectedAge), student);
            }
        });
        btn_avatar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gridLayoutManager.findFirstVisibleItemPosition() > 0)
                    recyler_view_avatar.smoothScrollToPosition(gridLayoutManager.findFirstVisibleItemPosition() - 1);
                else
                    recyler_view_avatar.smoothScrollToPosition(0);
            }
        });
        btn_avatar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyler_view_avatar.smoothScrollToPosition(gridLayoutManager.findLastVisibleItemPosition() + 1);
            }
        });
        recyler_view_avatar.setAdapter(avatarAdapter);
    }

    /**
     * Sends age, avatar and user id for a student. On the exact success string, it saves the
     * student to the database and preferences, opens DiscoveryCenterActivity, downloads badges and
     * finishes. Any other string shows the generic error dialog, and onError only closes the
     * progress dialog.
     */
    private void UpdateStudentProfile(final Activity context, final String avatar, final int age, final Student student) {
        UpdateStudentProfileViewModel updateStudentProfileViewModel = new UpdateStudentProfileViewModel();
        updateStudentProfileViewModel.setAge(age);
        updateStudentProfileViewModel.setAvatar(avatar);
        updateStudentProfileViewModel.setApplicationUserId(student.getUserId());
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Updating...");
        progressDialog.show();
        DataFetcher dataFetcher = new DataFetcher(context);

        dataFetcher.UpdateStudentProfile(updateStudentProfileViewModel, new GetCallBack<String>() {
            @Override
            public void onSuccess(String returnValue) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                // Only this exact literal counts as success, and the comparison is case-sensitive.
                if (returnValue.equals("Succcess")) {
                    // Writes the student, with its new avatar, through the session's generic
                    // insertOrReplace.
                    AppController.getDaoSession(context).insertOrReplace(student);
                    SharedPreference sharedPreference = new SharedPreference(context);
                    sharedPreference.saveStudentInSharedPreferences(context.getString(R.string.PREF_STUDENT), student);
                    context.startActivity(new Intent(context, DiscoveryCenterActivity.class));
                    downloadBadges(context);
                    context.finish();

                } else
                    loginErrorDialog(context, context.getResources().getString(R.string.error_msg), "Error", context.getResources().getColor(R.color.colorText));
            }

            @Override
            public void onError(String returnValue) {
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * Inserts a new Profile with only the drawable set.
     */
    private void saveImageInDb(String drawable) {
        Profile mProfile = new Profile();
        mProfile.setProfileDrawable(drawable);
        AppController.getDaoSession(this).insert(mProfile);
    }


    /**
     * Fills the gender spinner and stores each selection in genderSelected. The return value is
     * null, so callers use the method only for its side effects.
     */
    private Spinner showGenderSpinner(Activity activity) {
        Spinner sp_team_grade = activity.findViewById(R.id.sp_gender);

        // Only two options and no placeholder row.
        final ArrayList<String> gender = new ArrayList<>();
        gender.add("Male");
        gender.add("Female");

        GradeSpinnerAdapter gradeSpinnerAdapter = new GradeSpinnerAdapter(activity, R.layout.row_login_grade_spinner_list, gender);
        sp_team_grade.setAdapter(gradeSpinnerAdapter);

        sp_team_grade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                genderSelected = gender.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        return null;
    }

    /**
     * Posts the completed registration. A non-null response gets the request's avatar, grade and
     * email copied into it before it is saved. Then ranks, license dates and the login flag are
     * stored, scores are saved and topic progress is reset. Badges and topic histories are
     * fetched, and DiscoveryCenterActivity replaces this screen.
     */
    public void PostCustomRegisterVerificationCode(final Activity context, final TabletViewModel tabletViewModel) {
        if (InternetDetector.checkIntern(context)) {
            final DataFetcher dataFetcher = new DataFetcher(context);
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Registering...");
            progressDialog.show();
            BaseActivity baseActivity = new BaseActivity();
            baseActivity.updateTopicProgress(context);

            dataFetcher.PostCustomRegisterVerificationCode(tabletViewModel, new GetCallBack<SchoolCodeResponse>() {
                @Override
                public void onSuccess(SchoolCodeResponse returnValue) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // A null response leaves the user on this screen with no message.
                    if (returnValue != null) {
                        Log.d("PERFORMANCE", "PERFORMANCE CHECK4:" + returnValue.getPerformanceRank());
                        Log.d("PERFORMANCE", "PERFORMANCE CHECK4:" + returnValue.getProgressRank());
                        SharedPreference sharedPreference = new SharedPreference(context);
                        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_GET_OVERALL_PERCENTAGE, returnValue != null ? returnValue.getProgressRank() : null);
                        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_GET_OVERALL_STATUS, returnValue.getPerformanceRank() != null ? returnValue.getPerformanceRank() : null);
                        // Copies form values onto the response, so the stored response carries the
                        // choices made on the form.
                        returnValue.setAvatar(tabletViewModel.getAvatar());
                        returnValue.setGradeId(tabletViewModel.getGradeId());
                        returnValue.setEmail(tabletViewModel.getEmail());
                        sharedPreference.saveSchoolResponseInSharedPreferences(context.getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE), returnValue);
                        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_LICENSE_EXPIRY_DATE, returnValue.getLicenseExpiredDate());
                        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_LICENSE_ACTIVATION_DATE, returnValue.getLicenseActivationDate());
                        sharedPreference.saveValueInSharedPreference(sharedPreference.IS_LOGIN, true);
                        Helper.getUserDataPageCount(context);
                        setTopicCompleteStatus(false);
                        String userId = returnValue.getApplicationUserId();
                        saveUserScores(returnValue, userId, false, context, false);
                        downloadBadges(context);
                        DataFetcher dataFetcher = new DataFetcher(context);
                        dataFetcher.GetUserTopicHistories(Helper.getApplicationUserId(context));
                        context.startActivity(new Intent(context, DiscoveryCenterActivity.class));
                        context.finish();
                    }
                }

                @Override
                public void onError(SchoolCodeResponse returnValue) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } else
            DialogUtils.showPromptDialog(context, context.getString(R.string.error_internet_connect), "", "Error", context.getResources().getColor(R.color.colorText));
    }

    /**
     * Accepts phone formats in three shapes. The raw length must be 11 to 18; then spaces and
     * brackets are stripped. What remains must match one of three forms: +92 or 0092 followed by 3
     * digits and 7 digits, with optional hyphens; 11 plain digits; or 4 digits, a hyphen and 7
     * digits.
     */
    public static boolean isValidPhone(CharSequence target) {
        // Length is checked before stripping. "(0312) 0000000" is 14 characters, so it passes here
        // and becomes "03120000000", which matches the 11-digit form.
        if (target.toString().length() > 18 || target.toString().length() < 11) {
            return false;
        } else {
            // matches() requires the whole input to match, so the first alternative is anchored at
            // both ends like the others.
            Pattern pattern = Pattern.compile("((\\+92)|(0092))-{0,1}\\d{3}-{0,1}\\d{7}$|^\\d{11}$|^\\d{4}-\\d{7}$", Pattern.CASE_INSENSITIVE);
            // Spaces are removed first, then round, square and curly brackets.
            Matcher matcher = pattern.matcher(target.toString().replaceAll(" ", "").toString().replaceAll("[\\(\\)\\[\\]\\{\\}]",""));
            return matcher.matches();
        }
    }

    private static boolean isValidEmail(CharSequence target) {
        // make the matching ignore the case of the pattern
        Pattern pattern = Pattern.compile("\\A(?:[a-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])?)\\Z", Pattern.CASE_INSENSITIVE);

        // match the pattern and hence check the validation of the email address
        Matcher matcher = pattern.matcher(target);
        return matcher.matches();
    }

    public static boolean checkPhone(String phone){
        return isValidPhone(phone);
    }

    /**
     * True when either check passes; the email check runs first.
     */
    public static boolean isEmailOrPhoneValid(String string) {
        return isValidEmail(string) || isValidPhone(string);
    }

    /**
     * Cancels any running countdown, then shows the view switchOnId and hides switchOffId.
     * INVISIBLE means the hidden view still takes its layout space. The toolbar progress bar is
     * hidden, and the home icon follows isShowHome.
     */
    public void switchScreen(Activity context, int switchOffId, int switchOnId, boolean isShowHome) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        View rl_login = context.findViewById(switchOffId);
        context.findViewById(switchOnId).setVisibility(View.VISIBLE);
        // Hidden after the other view is shown, so both are briefly visible rather than neither.
        rl_login.setVisibility(View.INVISIBLE);
        Toolbar toolbar = context.findViewById(R.id.tool_bar);
        ImageView iv_home = toolbar.findViewById(R.id.iv_home);
        ProgressBar progressBar = toolbar.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.INVISIBLE);
        iv_home.setVisibility(isShowHome ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Builds the grade list for a spinner. The school's grades are kept, in the school's order,
     * only if they are in Helper.getGradeArray; when the school gives none, all allowed grades are
     * used. A select_class placeholder goes first, then Helper.StringOrderInNumber is applied, and
     * the final list replaces the response's grades. For example, allowed grades 1, 2, 3 and
     * school grades 2, 5 give placeholder and 2 before ordering.
     */
    public Spinner showGradeSpinnerInSchool(Activity activity, SchoolCodeResponse schoolCodeResponse) {
        List<String> schoolGradesList;
        final List<String> allowedSchoolGradesList = Helper.getGradeArray(activity);
        Spinner sp_team_grade = activity.findViewById(R.id.sp_grade);
        // No response means no school grade list, which selects the fallback below.
        if (schoolCodeResponse != null)
            schoolGradesList = schoolCodeResponse.getGrades();
        else schoolGradesList = null;

        final List<String> allowedGradeListFinal = new ArrayList<>();
        // Filters by membership: school grades not in the allowed list are dropped, and duplicates
        // in the school list stay.
        if (schoolGradesList != null && schoolGradesList.size() > 0) {
            for (int i = 0; i < schoolGradesList.size(); i++) {
                if (allowedSchoolGradesList.contains(schoolGradesList.get(i)))
                    allowedGradeListFinal.add(schoolGradesList.get(i));
            }
        } else allowedGradeListFinal.addAll(allowedSchoolGradesList);

        // Placeholder at index 0, which the enter handlers treat as no choice.
        allowedGradeListFinal.add(0, activity.getString(R.string.select_class));

        Helper.StringOrderInNumber(allowedGradeListFinal);

        String[] allowedGradeArray = allowedGradeListFinal.toArray(new String[0]);
        // Overwrites the response's grades with the filtered list, placeholder included.
        if (schoolCodeResponse != null)
            schoolCodeResponse.setGrades(allowedGradeListFinal);
        GradeSpinnerAdapter gradeSpinnerAdapter = new GradeSpinnerAdapter(activity, R.layout.row_login_grade_spinner_list, allowedGradeListFinal);
        sp_team_grade.setAdapter(gradeSpinnerAdapter);
        sp_team_grade.setPrompt(activity.getString(R.string.select_class));
        sp_team_grade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the spinner's selected position. When the first row is selected, it stores
                // the placeholder text, which the enter handlers reject.
                gradeSelected = allowedGradeListFinal.get(sp_team_grade.getSelectedItemPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return sp_team_grade;
    }

    /**
     * Grade step for an account that already exists. It hides the gender card, shows the
     * response's name read-only and sets up a grade spinner from Helper.getGradeArray with the
     * placeholder first. Enter calls updateGrade once a real grade is chosen.
     */
    public void showGradePickerDialog(Activity activity, String userId, String emailOrPhone, SchoolCodeResponse schoolCodeResponse) {
        final List<String> allowedGradeListFinal = Helper.getGradeArray(activity);
        Log.d("CHECK", "CHECKING GENDER WORK2");
        // Inserts the placeholder into the list returned by Helper.getGradeArray, and the spinner
        // then shows it at position 0.
        allowedGradeListFinal.add(0, activity.getString(R.string.select_class));
        final String[] allowedGradeArray = Helper.getGradeArray(activity).toArray(new String[0]);
        ImageView btn_enter = activity.findViewById(R.id.btn_enter);
        EditText tv_name = activity.findViewById(R.id.tv_name);
        CardView cvContainerGender = activity.findViewById(R.id.cv_container_gender);
        // The gender card is hidden, although showGenderSpinner still fills the spinner.
        cvContainerGender.setVisibility(View.GONE);
        tv_name.setText(schoolCodeResponse.getName());
        tv_name.setFocusable(false);
        showGenderSpinner(activity);
        // The handler reads gradeSelected at click time, so it uses the spinner set up below.
        btn_enter.setOnClickListener((View.OnClickListener) view -> {
            if (!TextUtils.isEmpty(gradeSelected) && !gradeSelected.equals(activity.getString(R.string.select_class))) {
                updateGrade(activity, userId, emailOrPhone, schoolCodeResponse);
            } else
                loginErrorDialog(activity, activity.getString(R.string.grade_select), null, activity.getResources().getColor(R.color.colorText));
        });
        Spinner sp_team_grade = activity.findViewById(R.id.sp_grade);
        GradeSpinnerAdapter gradeSpinnerAdapter = new GradeSpinnerAdapter(activity, R.layout.row_login_grade_spinner_list, allowedGradeListFinal);
        sp_team_grade.setAdapter(gradeSpinnerAdapter);
        sp_team_grade.setPrompt(activity.getString(R.string.select_class));
        sp_team_grade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                gradeSelected = allowedGradeListFinal.get(sp_team_grade.getSelectedItemPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Sends the chosen grade for the user and address. On the exact success string, it stores the
     * grade in the response, saves the response, opens DiscoveryCenterActivity and finishes. The
     * steps after finish still run in this callback, because finish does not end the method. Other
     * strings show the error dialog; onError only closes the progress dialog.
     */
    private void updateGrade(Activity context, String userId, String emailOrPhone, SchoolCodeResponse schoolCodeResponse) {
        if (InternetDetector.checkIntern(context)) {
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Please wait ...");
            progressDialog.show();
            DataFetcher dataFetcher = new DataFetcher(context);
            dataFetcher.CustomExternalUpdateGrade(userId, gradeSelected, emailOrPhone, new GetCallBack<String>() {
                @Override
                public void onSuccess(String returnValue) {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    if (returnValue.equals("Succcess")) {
                        SharedPreference sharedPreference = new SharedPreference(context);
                        // The grade is stored into the response before saving, so later reads of
                        // the saved response see it.
                        schoolCodeResponse.setGradeId(gradeSelected);
                        sharedPreference.saveSchoolResponseInSharedPreferences(context.getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE), schoolCodeResponse);
                        context.startActivity(new Intent(context, DiscoveryCenterActivity.class));
                        context.finish();

                        Helper.mapApplicationSessionLogData(context);
                        sharedPreference.saveValueInSharedPreference(sharedPreference.IS_LOGIN, true);
                        // This userId comes from Helper and is used for topic histories, while
                        // scores use the response's ApplicationUserId.
                        String userId = Helper.getApplicationUserId(context);
                        saveUserScores(schoolCodeResponse, schoolCodeResponse.getApplicationUserId(), false, context, false);
                        Helper.getUserDataPageCount(context);
                        setTopicCompleteStatus(false);
                        downloadBadges(context);
                        DataFetcher dataFetcher = new DataFetcher(context);
                        dataFetcher.GetUserTopicHistories(userId);
                        context.finish();
                    } else
                        loginErrorDialog(context, context.getResources().getString(R.string.error_msg), context.getResources().getString(R.string.login_failed), context.getResources().getColor(R.color.colorText));
                }

                @Override
                public void onError(String returnValue) {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }
            });
        } else
            DialogUtils.showPromptDialog(context, context.getString(R.string.error_internet_connect), "", "Error", context.getResources().getColor(R.color.colorText));
    }

    /**
     * The download task is given the application context rather than the activity; each caller in
     * this class finishes its activity right after.
     */
    private void downloadBadges(Activity activity) {
        new FetchBadgePathsDownloadTask(activity.getApplicationContext()).execute();
    }

    /**
     * Persists the school response, the school-login flag and the license dates, then hands off to
     * startActivityBySchoolType, so saving also moves the flow on.
     */
    private void saveDataInToSharePreference(final Activity context, SchoolCodeResponse schoolCodeResponse, School school) {
        SharedPreference sharedPreference = new SharedPreference(context);
        sharedPreference.saveSchoolResponseInSharedPreferences(context.getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE), schoolCodeResponse);
        sharedPreference.saveValueInSharedPreference(sharedPreference.IS_SCHOOL_LOGIN, true);
        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_LICENSE_EXPIRY_DATE, schoolCodeResponse.getLicenseExpiredDate());
        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_LICENSE_ACTIVATION_DATE, schoolCodeResponse.getLicenseActivationDate());
        startActivityBySchoolType(context, schoolCodeResponse, school);
    }

    /**
     * Looks up a stored student by the entered code and uses the first match. A student with an
     * avatar is saved to preferences, scores are saved, topics are reset and
     * DiscoveryCenterActivity is opened with CLEAR_TOP. A student without an avatar goes to the
     * age-and-avatar step. No match shows the incorrect-student-code dialog.
     */
    private void checkStudentCodeForLogin(Activity context, String code, SchoolCodeResponse schoolCodeResponse) {
        BaseActivity baseActivity = new BaseActivity();
        baseActivity.updateTopicProgress(context);

        Student student = null;
        // All rows with this code are loaded; if several share it, the first one returned is used.
        List<Student> list = AppController.getDaoSession(context).getStudentDao().queryBuilder().where(StudentDao.Properties.StudentCode.eq(code)).list();
        if (list != null && list.size() > 0) {
            SharedPreference sharedPreference = new SharedPreference(context);
            // The login flag is set as soon as a match is found, before the avatar step.
            sharedPreference.saveValueInSharedPreference(sharedPreference.IS_LOGIN, true);
            student = list.get(0);
            Helper.hideKeyboard(context);
            if (student.getAvatar() != null) {
                Intent intent = new Intent(context, DiscoveryCenterActivity.class);
                // CLEAR_TOP removes activities above an existing DiscoveryCenterActivity in the
                // task instead of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                sharedPreference.saveStudentInSharedPreferences(context.getResources().getString(R.string.PREF_STUDENT), student);
                Helper.getUserDataPageCount(context);
                setTopicCompleteStatus(false);
                // Student mode stores scores for every student in the school response, not just
                // this one.
                saveUserScores(schoolCodeResponse, student.getUserId(), true, context, false);
                Helper.mapApplicationSessionLogData(context);
                context.startActivity(intent);
                downloadBadges(context);
                context.finish();
            } else initAgeAndAvatarListForStudent(context, student);
        } else
            DialogUtils.showPromptDialog(context, context.getResources().getString(R.string.login_failed), "", context.getResources().getString(R.string.student_code_incorrect), context.getResources().getColor(R.color.colorText));

    }

    /**
     * Routes after a school login, using the School entity's students. With students, the screen
     * becomes a four-digit student-code entry whose completion calls checkStudentCodeForLogin with
     * the saved response. Without students, scores are stored as school scores, the login flag is
     * set, badges are fetched and DiscoveryCenterActivity is opened.
     */
    private void startActivityBySchoolType(final Activity context, final SchoolCodeResponse mapData, School schoolCodeResponse) {
        SharedPreference sharedPreference = new SharedPreference(context);
        // The School entity's students decide the branch, not the response's list.
        if (schoolCodeResponse.getStudents() != null && schoolCodeResponse.getStudents().size() > 0) {
            TextView tvTitleCode = context.findViewById(R.id.tv_title_code);
            TextView tvSchoolMessage = context.findViewById(R.id.tv_school_message);
            tvTitleCode.setText("Enter Student Code to continue");
            tvTitleCode.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            tvSchoolMessage.setText("Welcome " + schoolCodeResponse.getName());

            // Numeric input with HideReturnsTransformationMethod, so the digits are displayed
            // rather than masked.
            OtpView otpView = context.findViewById(R.id.otp_view);
            otpView.setRawInputType(InputType.TYPE_CLASS_PHONE);
            otpView.setInputType(InputType.TYPE_CLASS_NUMBER);
            otpView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // The student code has four items.
            otpView.setItemCount(4);
            otpView.setText("");
            Helper.hideKeyboard(context);
            // Keep the entered student code visible while typing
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
            // Completion passes the entered code and the saved response to the student lookup; an
            // empty code shows the incorrect-code dialog instead.
            otpView.setOtpCompletionListener(new OnOtpCompletionListener() {
                @Override
                public void onOtpCompleted(String otp) {
                    if (!TextUtils.isEmpty(otp)) {
                        checkStudentCodeForLogin(context, otp, mapData);
                    } else
                        DialogUtils.showPromptDialog(context, context.getResources().getString(R.string.incorrect_code), "", "Error", context.getResources().getColor(R.color.colorText));
                }
            });
        } else {
            Helper.getUserDataPageCount(context);
            // isSchoolScore is true, so the response's score and UserScore list are stored for the
            // school account.
            saveUserScores(mapData, mapData.getApplicationUserId(), false, context, true);
            sharedPreference.saveValueInSharedPreference(sharedPreference.IS_LOGIN, true);
            downloadBadges(context);
            context.startActivity(new Intent(context, DiscoveryCenterActivity.class));
            context.finish();
        }
    }

    /**
     * Loads topics with Active equal to 1, sets the completion flag on each and writes them back.
     * Inactive topics are untouched.
     */
    private void setTopicCompleteStatus(boolean isCompleted) {
        List<Topic> allTopics = AppController.getDaoSession(this).getTopicDao().queryBuilder().where(TopicDao.Properties.Active.eq(1)).list();
        for (int d = 0; d < allTopics.size(); d++) {
            Topic mTopic = allTopics.get(d);
            mTopic.setIsCompleted(isCompleted);
        }
        // One transaction for all loaded topics, even when the list is empty.
        AppController.getDaoSession(this).getTopicDao().insertOrReplaceInTx(allTopics);
    }

    /**
     * Thin wrapper over DialogUtils.showPromptDialog with an empty middle text. Callers pass null
     * for msg2 and 0 for color in some cases.
     */
    public void loginErrorDialog(Context context, String msg1, String msg2, int color) {
        DialogUtils.showPromptDialog(context, msg1, "", msg2, color);
    }

    /**
     * Offline login from the stored school response. An expired license, or a code that does not
     * match the stored code ignoring case, shows an error. With students, the stored data are
     * saved again and routed as after an online login. Without students, a grade picker with the
     * school name read-only is shown, and enter saves the response with the chosen grade.
     */
    public void loginManually(final Activity context, String schoolCode) {
        // A license that Helper reports as expired blocks offline login before anything else is
        // read.
        boolean isLicenceExpire = Helper.checkLicenseExpiryDate(context);
        if (!isLicenceExpire) {
            SchoolCodeResponse schoolCodeResponse = Helper.getSchoolCodeResponse(context);
            // A null code or a missing stored response fails this check and shows login failed.
            if (schoolCode != null && schoolCodeResponse != null && schoolCode.equalsIgnoreCase(schoolCodeResponse.getSchoolCode())) {
                // Same steps as an online school login with students.
                if (schoolCodeResponse.getStudents() != null && schoolCodeResponse.getStudents().size() > 0) {
                    School mapData = mapSchoolData(schoolCodeResponse);
                    AppController.getDaoSession(this).getStudentDao().insertOrReplaceInTx(mapStudentViewModel(schoolCodeResponse.getStudents()));
                    saveDataInToSharePreference(context, schoolCodeResponse, mapData);
                    Helper.mapApplicationSessionLogData(context);
                } else {
                    // Grades are limited to those in the stored response.
                    showGradeSpinnerInSchool(context, schoolCodeResponse);
                    CardView cvContainerGender = context.findViewById(R.id.cv_container_gender);
                    cvContainerGender.setVisibility(View.GONE);
                    ImageView btn_enter = context.findViewById(R.id.btn_enter);
                    EditText tv_name = context.findViewById(R.id.tv_name);
                    tv_name.setFocusable(false);
                    tv_name.setText(schoolCodeResponse.getName());
                    tv_name.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
                    btn_enter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The placeholder or no choice shows the grade-select dialog, and
                            // nothing is saved.
                            if (!TextUtils.isEmpty(gradeSelected) && !gradeSelected.equals(context.getString(R.string.select_class))) {
                                School school = mapSchoolData(schoolCodeResponse);
                                schoolCodeResponse.setGradeId(gradeSelected);
                                saveDataInToSharePreference(context, schoolCodeResponse, school);
                                Helper.mapApplicationSessionLogData(context);

                            } else
                                loginErrorDialog(context, context.getResources().getString(R.string.grade_select), null, context.getResources().getColor(R.color.colorText));
                        }
                    });
                }
            } else
                loginErrorDialog(context, context.getResources().getString(R.string.login_failed), "Error", context.getResources().getColor(R.color.colorText));
        } else
            loginErrorDialog(context, context.getResources().getString(R.string.msg_license_expired), "Error", context.getResources().getColor(R.color.colorText));
    }

    /**
     * Copies each StudentViewModel field by field into a new Student, keeping list order.
     */
    private List<Student> mapStudentViewModel(List<StudentViewModel> studentList) {
        List<Student> list = new ArrayList<>();
        for (int i = 0; i < studentList.size(); i++) {
            StudentViewModel studentViewModel = studentList.get(i);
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
            list.add(student);
        }
        return list;
    }

    /**
     * Builds a School from the response and saves it with insertOrReplaceInTx. Id, code and type
     * id are copied only when non-null; the name is always copied, and the school is marked
     * active.
     */
    public School mapSchoolData(SchoolCodeResponse schoolCodeResponse) {
        School mSchool = new School();
        // Null fields are skipped rather than copied, leaving the School's defaults.
        if (schoolCodeResponse.getId() != null)
            mSchool.setId(schoolCodeResponse.getId());
        if (schoolCodeResponse.getSchoolCode() != null)
            mSchool.setSchoolCode(schoolCodeResponse.getSchoolCode());
        mSchool.setName(schoolCodeResponse.getName());
        mSchool.setActive(true);
        if (schoolCodeResponse.getSchoolTypeId() != null)
            mSchool.setSchoolTypeId(schoolCodeResponse.getSchoolTypeId());
        AppController.getDaoSession(this).getSchoolDao().insertOrReplaceInTx(mSchool);
        return mSchool;
    }

    /**
     * Saves a personal-account response, license dates, session data and the login flag. It then
     * resets topics, fetches topic histories and badges, and opens DiscoveryCenterActivity before
     * finishing.
     */
    public void startActivityPersonal(final Activity context, SchoolCodeResponse schoolCodeResponse) {
        SharedPreference sharedPreference = new SharedPreference(context);
        sharedPreference.saveSchoolResponseInSharedPreferences(context.getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE), schoolCodeResponse);
        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_LICENSE_EXPIRY_DATE, schoolCodeResponse.getLicenseExpiredDate());
        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_LICENSE_ACTIVATION_DATE, schoolCodeResponse.getLicenseActivationDate());
        Helper.mapApplicationSessionLogData(context);
        sharedPreference.saveValueInSharedPreference(sharedPreference.IS_LOGIN, true);
        Helper.getUserDataPageCount(context);
        setTopicCompleteStatus(false);
        DataFetcher dataFetcher = new DataFetcher(context);
        dataFetcher.GetUserTopicHistories(Helper.getApplicationUserId(context));
        Intent intent = new Intent(context, DiscoveryCenterActivity.class);
        downloadBadges(context);
        context.startActivity(intent);
        context.finish();
    }

    /**
     * Dismisses only the dialog held in the field. The dialogs in the request methods are locals
     * that shadow it, so this call does not reach them.
     */
    public void closeDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Cancels the shared static countdown if one was started.
     */
    public void resetTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Hides the resend Toast if it exists and its view is on screen.
     */
    public void cancelDisplayMessage() {
        Log.d("cancelDisplayMessage", "cancelDisplayMessage 1");
        Log.d("cancelDisplayMessage", "cancelDisplayMessage 1.1" + opt_resend_code);
        Log.d("cancelDisplayMessage", "cancelDisplayMessage 1.2" + (opt_resend_code != null && opt_resend_code.getView().isShown()));
        if (opt_resend_code != null && opt_resend_code.getView().isShown()) {
            Log.d("cancelDisplayMessage", "LOGINACTIVITY cancelDisplayMessage 2");
            opt_resend_code.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("cancelDisplayMessage", "LOGINACTIVITY LoginUtils onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("cancelDisplayMessage", "LOGINACTIVITY LoginUtils onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("cancelDisplayMessage", "LOGINACTIVITY LoginUtils onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("cancelDisplayMessage", "LOGINACTIVITY LoginUtils onDestroy");
        // Closes the field dialog and hides the Toast when the activity is destroyed.
        closeDialog();
        cancelDisplayMessage();
    }

    /**
     * Without the super call, back presses neither finish this activity nor navigate away from it.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is intentionally ignored
    }
}
