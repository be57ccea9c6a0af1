/*
 * Runs the app's login and sign-up flows: school-code login, email or phone verification with a
 * code, registration of a new user with name, gender, grade, age and avatar, and student-code
 * login inside a school. Each network flow builds a request model, shows a progress dialog, calls
 * DataFetcher with a GetCallBack, and on success writes the response to SharedPreference and
 * greenDAO tables before opening DiscoveryCenterActivity and finishing the Activity it was given.
 * Most methods take an explicit Activity whose views they look up and rewire, while the user's
 * picks (grade, gender, language, age, avatar) live in instance fields that spinner listeners
 * write and click handlers read later. Several database steps pass this object, not the given
 * Activity, to AppController as their context.
 */
package com.caltavo.muse.Login;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.caltavo.muse.utils.DialogUtils;
import com.caltavo.muse.utils.FetchBadgePathsDownloadTask;
import com.caltavo.muse.utils.GenerateRandomImages;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.InternetDetector;
import com.caltavo.muse.utils.LoginUtilsTest;
import com.caltavo.muse.utils.SharedPreference;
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

public class SiginActivity extends BaseActivity {

    /**
     * Length of the resend countdown in milliseconds; with a 1000 ms tick, startTimer shows whole
     * seconds counting down from about 59 to "00:00".
     */
    int timerOtp = 59000;
    /**
     * Only this field is dismissed by closeDialog on destroy; the network methods each create a
     * local ProgressDialog of the same name that shadows it, so those dialogs are closed only by
     * their own callbacks.
     */
    ProgressDialog progressDialog;
    int count = 0;
    /**
     * Written by the grade spinner listeners and read by the enter-button handlers and
     * updateGrade; it holds the select_class placeholder text until a real grade is picked, which
     * is why every check compares against that string.
     */
    String gradeSelected;
    /**
     * Age chosen for registration; set to the first entry of the age list before any avatar tap or
     * skip, and parsed with Integer.parseInt when sent.
     */
    private String selectedAge;
    /**
     * Avatar passed to UpdateStudentProfile when the student skips; initAvatarListForStudent sets
     * it to the first avatar so the skip path never sends null.
     */
    private String selectedAvatar;
    /**
     * Written by the gender spinner; PostVerificationCode's enter handler rejects null, empty or
     * the literal "Select Gender".
     */
    private String genderSelected;
    /**
     * Set to the first language when the spinner is built and overwritten on each selection, which
     * also saves it to PREF_LANGUAGE.
     */
    private String languageSelected;
    /**
     * Static, so the timer is shared by every instance; startTimer replaces it and resetTimer
     * cancels it without clearing the reference.
     */
    public static CountDownTimer countDownTimer;
    /**
     * True while startTimer's countdown is ticking and false once it finishes.
     */
    boolean isRunning;
    /**
     * Turned on when a verification code is requested and again when the countdown ends.
     */
    boolean isResendCodeEnable;
    /**
     * Toast cancelled from onDestroy through cancelDisplayMessage when it is still on screen.
     */
    Toast opt_resend_code;

    /**
     * Checks a school code with the server and, on success, either moves to student-code entry
     * (school has students) or asks for a grade before saving the school session.
     */
    public void initSchoolLoginApi(final Activity context, final String schoolCode) {

        // An empty code shows the incorrect-code dialog and makes no network call.
        if (TextUtils.isEmpty(schoolCode)) {
            loginErrorDialog(context, context.getResources().getString(R.string.incorrect_school_code), "Error", 0);
        } else {

            TabletViewModel tabletViewModel = new TabletViewModel();

            // Device details (MAC, IP, OS release) travel with the school-code request.
            tabletViewModel.setMacAddress(Helper.getMacAddress());
            tabletViewModel.setSchoolCode(schoolCode);
            tabletViewModel.setIpAddress(Helper.getIpAddress(context));
            tabletViewModel.setOperatingSystem("Android " + Build.VERSION.RELEASE);

            // Adds the newest stored referral fields, if any, to the same model before it is sent.
            TabletViewModel finalTabletViewModel = getDeepLinkData(tabletViewModel);

            DataFetcher fetcher = new DataFetcher(context);
            // Local dialog captured by both callbacks; each callback dismisses it before doing
            // anything else.
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Checking school code...");
            progressDialog.show();

            // Topic progress is updated through a newly built BaseActivity that is given the
            // caller's context.
            new BaseActivity().updateTopicProgress(context);

                // The request runs asynchronously; everything below happens in the callback, after
                // initSchoolLoginApi has returned.
                fetcher.GetSchool(finalTabletViewModel, new GetCallBack<SchoolCodeResponse>() {
                    @Override
                    public void onSuccess(SchoolCodeResponse schoolCodeResponse) {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();

                        if (schoolCodeResponse != null) {

                            // A non-empty student list marks a school whose pupils log in with
                            // their own student codes.
                            if (schoolCodeResponse.getStudents() != null && schoolCodeResponse.getStudents().size() != 0) {

                                if (schoolCodeResponse.getStudents().size() > 0) {
                                    // The School row is written first, then every student is
                                    // inserted or replaced, so checkStudentCodeForLogin can later
                                    // find them by code in the local database.
                                    School school = mapSchoolData(schoolCodeResponse);
                                    AppController.getDaoSession(context).getStudentDao().insertOrReplaceInTx(mapStudentViewModel(schoolCodeResponse.getStudents()));
                                    // Stores the response and licence dates, then hands over to
                                    // startActivityBySchoolType, which decides the next screen.
                                    saveDataInToSharePreference(context, schoolCodeResponse, school);
                                    Helper.mapApplicationSessionLogData(context);
                                }

                            } else {
                                // No student list: the school login itself becomes the user, so
                                // the form asks only for grade and language; the gender card is
                                // hidden and the name is filled from the response and locked.
                                showGradeSpinnerInSchool(context, schoolCodeResponse);
                                showLanguageSpinner(context);
                                final CardView cardViewMain = context.findViewById(R.id.cv_container_gender);
                                cardViewMain.setVisibility(View.GONE);
                                final ImageView tv_enter = context.findViewById(R.id.btn_enter);
                                EditText tv_name = context.findViewById(R.id.tv_name);
                                tv_name.setFocusable(false);
                                tv_name.setText(schoolCodeResponse.getName());
                                tv_name.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
                                // The enter button is rebound on each successful response,
                                // replacing any earlier handler on the same view.
                                tv_enter.setOnClickListener(v -> {
                                    // The grade must be set and must not be the placeholder;
                                    // otherwise a grade-select message is shown and nothing is
                                    // saved.
                                    if (!TextUtils.isEmpty(gradeSelected) && !gradeSelected.equals(context.getString(R.string.select_class))) {
                                        School school1 = mapSchoolData(schoolCodeResponse);
                                        // The chosen grade is written into the response before it
                                        // is stored, so the saved session carries it.
                                        schoolCodeResponse.setGradeId(gradeSelected);
                                        saveDataInToSharePreference(context, schoolCodeResponse, school1);
                                        Helper.mapApplicationSessionLogData(context);
                                    } else {
                                        loginErrorDialog(context, context.getResources().getString(R.string.grade_select), null, context.getResources().getColor(R.color.colorText));
                                    }
                                });

                            }

                        } else {
                            // A null success response is treated as a failed login.
                            loginErrorDialog(context, context.getResources().getString(R.string.login_failed), context.getResources().getString(R.string.error_msg), context.getResources().getColor(R.color.colorText));
                        }
                    }

                    @Override
                    public void onError(SchoolCodeResponse schoolCodeResponse) {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                });
        }
    }

    /**
     * Looks up the most recent ReferralHistory by CreatedDate (descending, limit 1) and copies its
     * raw dump, username, campaign, source and referral user id into the given model; with no
     * stored referral the model comes back unchanged. The same object is mutated and returned.
     */
    private TabletViewModel getDeepLinkData(TabletViewModel tabletViewModel) {
        ReferralHistory referralHistory = AppController.getDaoSession(this).getReferralHistoryDao().queryBuilder().orderDesc(ReferralHistoryDao.Properties.CreatedDate).limit(1).unique();
        if (referralHistory != null) {
            tabletViewModel.setRawDump(referralHistory.getRawDump());
            tabletViewModel.setUsername(referralHistory.getUsername());
            tabletViewModel.setCampaign(referralHistory.getCampaign());
            tabletViewModel.setSource(referralHistory.getSource());
            tabletViewModel.setReferralUserId(referralHistory.getReferralUserId());
        }
        return tabletViewModel;
    }

    /**
     * Validates an email or phone entry and asks the server to send a verification code to it; the
     * code itself is submitted later through PostVerificationCode.
     */
    public void VerifyEmailOrPhoneApi(final Activity context, String emailOrPhone) {
        // Empty or unrecognised input shows a dialog listing the accepted phone formats; an email
        // that passes isValidEmail also gets through.
        if (TextUtils.isEmpty(emailOrPhone) || !isEmailOrPhoneValid(emailOrPhone)) {
            loginErrorDialog(context, "Follow any of these Format: \n03120000000,\n00923120000000,\n+923120000000", "Error", 0);
        } else {
            // Offline devices get the internet-connection prompt and no request is made.
            if (InternetDetector.checkIntern(context)) {
                new BaseActivity().updateTopicProgress(context);
                TabletViewModel tabletViewModel = new TabletViewModel();
                tabletViewModel.setMacAddress(Helper.getMacAddress());

                String mobile = null;
                // Phone numbers are normalised before sending: every character that is not a digit
                // or plus is removed, and so is any plus not at the start. Example: "0312 0000000"
                // becomes "03120000000"; "(0312)0000000" becomes "03120000000". Emails are sent
                // unchanged.
                if (isValidPhone((emailOrPhone))) {
                    mobile = emailOrPhone.replaceAll("[^\\d+]|(?!^)\\+", "");
                    emailOrPhone = mobile;
                }
                // The email field carries either the email address or the normalised phone number.
                tabletViewModel.setEmail(emailOrPhone);
                tabletViewModel.setIpAddress(Helper.getIpAddress(context));
                tabletViewModel.setOperatingSystem("Android " + Build.VERSION.RELEASE);

                DataFetcher fetcher = new DataFetcher(context);
                ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setTitle("Sending Code...");
                progressDialog.show();
                // The dialog cannot be dismissed by the user, so only the callbacks close it.
                progressDialog.setCancelable(false);
                isResendCodeEnable = true;

                // Changes the percent width of the card_view layout params object in place to 60
                // percent of its constraint.
                CardView cv_container_timer = context.findViewById(R.id.card_view);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cv_container_timer.getLayoutParams();
                params.matchConstraintPercentWidth = 0.6f;

                String finalEmailOrPhone = emailOrPhone;

                // Success only closes the dialog and hides the keyboard; the response body is not
                // read.
                fetcher.VerifyUsingEmailOrPhone(finalEmailOrPhone, new GetCallBack<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody model) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            Helper.hideKeyboard(context);
                        }
                    }

                    // Failure closes the dialog without any message.
                    @Override
                    public void onError(ResponseBody model) {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                });
            } else {
                DialogUtils.showPromptDialog(context, context.getString(R.string.error_internet_connect), "", "Error", context.getResources().getColor(R.color.colorText));
            }
        }
    }

    /**
     * Starts a countdown of timerOtp ms ticking every second. Each tick shows the remaining whole
     * seconds as two digits after "00:" (9500 ms left shows "00:09") and greys the resend label;
     * on finish it shows "00:00", clears isRunning, re-enables resend and gives the label its
     * clickable colour. The new timer replaces the static field.
     */
    private void startTimer(TextView tv_resend_code, TextView tv_countdown_timer, Activity context) {

        countDownTimer = new CountDownTimer(timerOtp, 1000) {
            public void onTick(long millisUntilFinished) {
                String format = String.format("%02d", millisUntilFinished / 1000);
                tv_countdown_timer.setText("00:" + format);
                isRunning = true;

                tv_resend_code.setTextColor(context.getResources().getColor(R.color.colorTextHint));
            }

            public void onFinish() {
                tv_countdown_timer.setText("00:00");
                isRunning = false;
                isResendCodeEnable = true;
                tv_resend_code.setTextColor(context.getResources().getColor(R.color.color_text_login_click_here));
            }
        }.start();
    }

    /**
     * Sends the same verification request again for the given address; both callback bodies are
     * empty, so neither success nor failure changes the UI.
     */
    private void resendVerificationCode(DataFetcher fetcher, String email) {
        fetcher.VerifyUsingEmailOrPhone(email, new GetCallBack<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody model) {

            }

            @Override
            public void onError(ResponseBody model) {

            }
        });
    }

    /**
     * Submits the verification code, sent as the password together with the address and referral
     * fields. A null response means no account exists, so the form switches to registration; a
     * non-null response is an existing account whose session is stored before moving on to
     * DiscoveryCenterActivity.
     */
    public void PostVerificationCode(Activity context, String emailOrPhone, String finalCode) {

        // Offline devices get the internet-connection prompt instead.
        if (InternetDetector.checkIntern(context)) {
            TabletViewModel tabletViewModel = new TabletViewModel();
            // This model starts empty apart from referral data; no device details are added on
            // this path.
            TabletViewModel finalTabletViewModel = getDeepLinkData(tabletViewModel);

            finalTabletViewModel.setEmail(emailOrPhone);
            finalTabletViewModel.setPassword(finalCode);
            Helper.hideKeyboard(context);
            DataFetcher fetcher = new DataFetcher(context);
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Verifying Code...");
            progressDialog.show();
            new BaseActivity().updateTopicProgress(context);

            Gson gson = new Gson();
            String model22 = gson.toJson(finalTabletViewModel);
            fetcher.PostVerificationCodeLogin(finalTabletViewModel, new GetCallBack<SchoolCodeResponse>() {
                @Override
                public void onSuccess(SchoolCodeResponse schoolCodeResponse) {
                    // The dialog is closed first in both outcomes.
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();

                    if (schoolCodeResponse == null) {

                        // The same sign-in analytics event, with the current grade, subject, topic
                        // and content values from Helper, is logged in both branches.
                        setEventLogFirebase(context, context.getString(R.string.FIREBASE_EVENT_SIGN_IN_EMAIL_PHONE), Helper.CURRENT_GRADE, Helper.CURRENT_SUBJECTID, Helper.CURRENT_TOPICID, Helper.CURRENT_CONTENT_TYPE, Helper.CURRENT_CONTENTID);
                        // Passing null makes the grade spinner offer every grade in the app's
                        // grade list.
                        showGradeSpinnerInSchool(context, null);
                        showGenderSpinner(context);
                        showLanguageSpinner(context);
                        // The enter button now drives registration rather than code entry.
                        final ImageView tv_enter = context.findViewById(R.id.btn_enter);
                        EditText tv_name = context.findViewById(R.id.tv_name);
                        tv_name.setHint(context.getString(R.string.login_name_hint));
                        tv_name.clearFocus();
                        Helper.hideKeyboard(context);
                        tv_name.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
                        //  init age and avatar selection
                        tv_enter.setOnClickListener(v -> {
                            // Checks run in a fixed order (name, gender, grade) and the first
                            // failure shows its own message and stops.
                            if (TextUtils.isEmpty(tv_name.getText())) {
                                loginErrorDialog(context, context.getResources().getString(R.string.name_enter), null, context.getResources().getColor(R.color.colorText));
                                return;
                            }
                            if (TextUtils.isEmpty(genderSelected) || genderSelected.equals("Select Gender")) {
                                loginErrorDialog(context, context.getResources().getString(R.string.gender_select), null, context.getResources().getColor(R.color.colorText));
                                return;
                            }
                            if (!TextUtils.isEmpty(gradeSelected) && !gradeSelected.equals(context.getString(R.string.select_class))) {
                                if (!TextUtils.isEmpty(gradeSelected) && !TextUtils.isEmpty(tv_name.getText()) && !gradeSelected.equals(context.getString(R.string.select_class))) {
                                    Helper.hideKeyboard(context);
                                    SharedPreference sharedPreference = new SharedPreference(context);
                                    // Any overall percentage and status stored from an earlier
                                    // account are cleared before the new user continues.
                                    sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_GET_OVERALL_PERCENTAGE, null);
                                    sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_GET_OVERALL_STATUS, null);
                                    // Grade, gender and name are added to the same model that
                                    // holds the email and code, so the final registration call
                                    // sends them all together.
                                    finalTabletViewModel.setGradeId(gradeSelected);
                                    finalTabletViewModel.setGender(genderSelected);
                                    finalTabletViewModel.setName(tv_name.getText().toString());
                                    // Registration is not sent yet; it goes out once an avatar is
                                    // tapped or the age step is skipped.
                                    initAgeAndAvatarList(context, finalTabletViewModel);
                                } else {
                                    loginErrorDialog(context, context.getResources().getString(R.string.msg_name_gender_grade), null, context.getResources().getColor(R.color.colorText));
                                }
                            } else {
                                loginErrorDialog(context, context.getString(R.string.grade_select), null, context.getResources().getColor(R.color.colorText));
                            }
                        });

                    } else {
                        setEventLogFirebase(context, context.getString(R.string.FIREBASE_EVENT_SIGN_IN_EMAIL_PHONE), Helper.CURRENT_GRADE, Helper.CURRENT_SUBJECTID, Helper.CURRENT_TOPICID, Helper.CURRENT_CONTENT_TYPE, Helper.CURRENT_CONTENTID);
                        Gson topicsModel = new Gson();
                        SharedPreference sharedPreference = new SharedPreference(context);
                        // The address the user typed is stored in the response before it is saved,
                        // keeping it for later sessions.
                        schoolCodeResponse.setEmail(emailOrPhone);
                        sharedPreference.saveSchoolResponseInSharedPreferences(context.getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE), schoolCodeResponse);

                        Log.d("PERFORMANCE", "PERFORMANCE CHECK3:");
                        Log.d("PERFORMANCE", "PERFORMANCE CHECK3:");

                        // The application user id keys both the saved scores and the topic-history
                        // request.
                        String studentIds = schoolCodeResponse.getApplicationUserId();
                        // Both flags false selects the per-content-type score branch of
                        // saveUserScores.
                        saveUserScores(schoolCodeResponse, studentIds, false, context, false);
                        // Overall progress and performance ranks from the server replace whatever
                        // was stored before.
                        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_GET_OVERALL_PERCENTAGE, schoolCodeResponse != null ? schoolCodeResponse.getProgressRank() : null);
                        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_GET_OVERALL_STATUS, schoolCodeResponse.getPerformanceRank() != null ? schoolCodeResponse.getPerformanceRank() : null);
                        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_LICENSE_EXPIRY_DATE, schoolCodeResponse.getLicenseExpiredDate());
                        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_LICENSE_ACTIVATION_DATE, schoolCodeResponse.getLicenseActivationDate());
                        // IS_LOGIN is set only after the response and licence dates are saved.
                        sharedPreference.saveValueInSharedPreference(sharedPreference.IS_LOGIN, true);

                        Helper.mapApplicationSessionLogData(context);
                        Helper.getUserDataPageCount(context);
                        // Every active topic is marked not completed for the newly signed-in user.
                        setTopicCompleteStatus(false);
                        downloadBadges(context);

                        // Topic histories are requested before the Activity switches;
                        // DiscoveryCenterActivity is then started and this Activity finished.
                        new DataFetcher(context).GetUserTopicHistories(studentIds);
                        context.startActivity(new Intent(context, DiscoveryCenterActivity.class));
                        context.finish();
                    }
                }

                @Override
                public void onError(SchoolCodeResponse model) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            });
        } else {
            DialogUtils.showPromptDialog(context, context.getString(R.string.error_internet_connect), "", "Error", context.getResources().getColor(R.color.colorText));
        }
    }

    /**
     * Saves score data from a server response in one of three ways, chosen by flags. Direct
     * student login writes the profile score and the response's user-score list; a non-school
     * account writes the profile score and builds one UserScore per non-zero content type; a
     * school account walks every student and writes each one's score and scores. A school account
     * with a null student list writes nothing.
     */
    public void saveUserScores(SchoolCodeResponse schoolCodeResponse, String userId, boolean isSchoolAccount, Context context, boolean isDirectStudentLogin) {

        // Direct student login: the score and the user scores come straight from the response.
        if (isDirectStudentLogin) {
            String studentScore = schoolCodeResponse.getScore();
            // At most one Profile is fetched for the user; null means a new Profile row is created
            // below.
            Profile profile = AppController.getDaoSession(context).getProfileDao().queryBuilder().where(ProfileDao.Properties.ApplicationUserId.eq(userId)).limit(1).unique();
            // A null score string leaves any existing profile untouched; a non-numeric one makes
            // Integer.parseInt throw NumberFormatException.
            if (studentScore != null) {
                if (profile != null) {
                    profile.setScore(Integer.parseInt(studentScore));
                    AppController.getDaoSession(context).getProfileDao().insertOrReplace(profile);
                } else {
                    Profile studentScoreProfile = new Profile();
                    studentScoreProfile.setApplicationUserId(userId);
                    studentScoreProfile.setScore(Integer.parseInt(schoolCodeResponse.getScore()));
                    AppController.getDaoSession(context).getProfileDao().insertOrReplace(studentScoreProfile);
                }
            }

            List<UserScore> userScoreList = schoolCodeResponse.getUserScore();
            // An empty or null list is skipped so no empty transaction is run.
            if (userScoreList != null && userScoreList.size() > 0) {
                AppController.getDaoSession(context).getUserScoreDao().insertOrReplaceInTx(userScoreList);
            }

        } else if (!isSchoolAccount) {
            String studentScore = schoolCodeResponse.getScore();
            // Same profile lookup and update as the direct-login branch, keyed by the given user
            // id.
            Profile profile = AppController.getDaoSession(context).getProfileDao().queryBuilder().where(ProfileDao.Properties.ApplicationUserId.eq(userId)).limit(1).unique();

            if (studentScore != null) {
                if (profile != null) {
                    profile.setScore(Integer.parseInt(studentScore));
                    AppController.getDaoSession(context).getProfileDao().insertOrReplace(profile);
                } else {
                    Profile studentScoreProfile = new Profile();
                    studentScoreProfile.setApplicationUserId(userId);
                    studentScoreProfile.setScore(Integer.parseInt(schoolCodeResponse.getScore()));
                    AppController.getDaoSession(context).getProfileDao().insertOrReplace(studentScoreProfile);
                }
            }

            // One row per content type with a non-zero value. Example: exercise 5, video 0,
            // readaloud 2 gives two rows, "Exercise"=5 and "Readaloud"=2; all three zero gives an
            // empty list.
            List<UserScore> userScoreList = new ArrayList<>();

            if (schoolCodeResponse.getExercise() != 0) {
                UserScore userScoreModel = new UserScore();
                userScoreModel.setContentTypeId("Exercise");
                userScoreModel.setValue(schoolCodeResponse.getExercise());
                userScoreModel.setApplicationUserId(userId);
                userScoreList.add(userScoreModel);
            }

            if (schoolCodeResponse.getVideo() != 0) {
                UserScore userScoreModel = new UserScore();
                userScoreModel.setContentTypeId("Video");
                userScoreModel.setValue(schoolCodeResponse.getVideo());
                userScoreModel.setApplicationUserId(userId);
                userScoreList.add(userScoreModel);
            }

            if (schoolCodeResponse.getReadaloud() != 0) {
                UserScore userScoreModel = new UserScore();
                userScoreModel.setContentTypeId("Readaloud");
                userScoreModel.setValue(schoolCodeResponse.getReadaloud());
                userScoreModel.setApplicationUserId(userId);
                userScoreList.add(userScoreModel);
            }

            // Rows are inserted or replaced in one transaction, so existing rows with the same key
            // are overwritten.
            AppController.getDaoSession(context).getUserScoreDao().insertOrReplaceInTx(userScoreList);

        } else if (schoolCodeResponse.getStudents() != null) {

            List<StudentViewModel> studentViewModelList = schoolCodeResponse.getStudents();

            // Students are visited in response order; each is handled on its own.
            for (int i = 0; i < studentViewModelList.size(); i++) {

                StudentViewModel studentViewModel = schoolCodeResponse.getStudents().get(i);

                int studentScore = studentViewModel.getScore();

                // A zero score is skipped, so that student's existing profile keeps its earlier
                // score.
                if (studentScore != 0) {
                    Profile profile = AppController.getDaoSession(context).getProfileDao().queryBuilder().where(ProfileDao.Properties.ApplicationUserId.eq(studentViewModel.getUserId())).limit(1).unique();
                    if (profile != null) {
                        profile.setScore(studentScore);
                        AppController.getDaoSession(context).getProfileDao().insertOrReplace(profile);
                    } else {
                        Profile studentScoreProfile = new Profile();
                        studentScoreProfile.setApplicationUserId(studentViewModel.getUserId());
                        studentScoreProfile.setScore(studentScore);
                        AppController.getDaoSession(context).getProfileDao().insertOrReplace(studentScoreProfile);
                    }
                }

                // Each student's own UserScore list, when present and non-empty, is written in its
                // own transaction.
                List<UserScore> userScoreList = studentViewModel.getUserScore();
                if (userScoreList != null && userScoreList.size() > 0) {
                    AppController.getDaoSession(context).getUserScoreDao().insertOrReplaceInTx(userScoreList);
                }

            }
        }
    }

    /**
     * Fills the language spinner from Helper.languages. The first language becomes the field value
     * at once but reaches preferences only when the listener fires; every selection saves it under
     * PREF_LANGUAGE.
     */
    public void showLanguageSpinner(Activity context) {

        Spinner spinner = context.findViewById(R.id.sp_language);
        List<String> categories = Arrays.asList(Helper.languages);
        GradeSpinnerAdapter dataAdapter = new GradeSpinnerAdapter(context, R.layout.row_login_grade_spinner_list, categories);
        spinner.setAdapter(dataAdapter);
        languageSelected = categories.get(0);

        SharedPreference sharedPreference = new SharedPreference(context);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                languageSelected = categories.get(position);
                sharedPreference.saveValueInSharedPreference(context.getString(R.string.PREF_LANGUAGE), languageSelected);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Prepares the last registration step: the age list comes from Helper.getListAge(1, 12), and
     * the skip link registers immediately using its first entry. The default age is set before the
     * avatar grid is built, so an avatar tap always has an age to parse.
     */
    public void initAgeAndAvatarList(Activity context, TabletViewModel tabletViewModel) {
        ArrayList<String> ageList = Helper.getListAge(1, 12);
        TextView tvSkipAge = context.findViewById(R.id.tv_skip);
        tvSkipAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedAge = ageList.get(0);
                // Age is sent as an integer, so the age list entries must be numeric strings.
                tabletViewModel.setAge(Integer.parseInt(selectedAge));
                PostCustomRegisterVerificationCode(context, tabletViewModel);
            }
        });
        selectedAge = ageList.get(0);
        initAvatarList(context, tabletViewModel);
    }

    /**
     * Student-code version of the age and avatar step; skipping sends the default age and the
     * default avatar to UpdateStudentProfile. initAvatarListForStudent runs before any tap can
     * happen and sets that default avatar.
     */
    public void initAgeAndAvatarListForStudent(Activity context, Student student) {
        ArrayList<String> ageList = Helper.getListAge(1, 12);
        TextView tvSkipAge = context.findViewById(R.id.tv_skip);
        tvSkipAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedAge = ageList.get(0);
                UpdateStudentProfile(context, selectedAvatar, selectedAge, student);
            }
        });

        selectedAge = ageList.get(0);
        initAvatarListForStudent(context, student);
    }

    /**
     * Shows the avatars from GenerateRandomImages in a two-row horizontally scrolling grid.
     * Tapping an avatar stores it and the current age on the registration model and sends the
     * registration at once; the arrow buttons scroll the grid.
     */
    private void initAvatarList(Activity context, TabletViewModel tabletViewModel) {

        final String[] avatarArray = new GenerateRandomImages(context).getAvatarArray(false);
        final RecyclerView recyclerView = context.findViewById(R.id.recyler_view_avatar);
        final ImageView btnAvatarLeft = context.findViewById(R.id.btn_avatar_left);
        final ImageView btnAvatarRight = context.findViewById(R.id.btn_avatar_right);
        final GridLayoutManager manager = new GridLayoutManager(context, 2, LinearLayoutManager.HORIZONTAL, false);

        List<String> avatarList = Arrays.asList(avatarArray);

        recyclerView.setLayoutManager(manager);

        AvatarAdapter adapter = new AvatarAdapter(context, avatarList, recyclerView, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Avatar and age are set on the same model built during sign-up, then the whole
                // model is submitted.
                tabletViewModel.setAvatar(avatarList.get(position));
                tabletViewModel.setAge(Integer.parseInt(selectedAge));
                PostCustomRegisterVerificationCode(context, tabletViewModel);
            }
        });

        btnAvatarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Left scrolls one position before the first visible item, or to the start when
                // the first item is already visible.
                if (manager.findFirstVisibleItemPosition() > 0) {
                    recyclerView.smoothScrollToPosition(manager.findFirstVisibleItemPosition() - 1);
                } else {
                    recyclerView.smoothScrollToPosition(0);
                }
            }
        });

        btnAvatarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Right scrolls one position past the last visible item.
                recyclerView.smoothScrollToPosition(manager.findLastVisibleItemPosition() + 1);
            }
        });

        // The adapter is attached last, after the layout manager and arrow handlers are in place.
        recyclerView.setAdapter(adapter);
    }

    /**
     * Same grid as initAvatarList, but a tap updates the local Student and sends a profile update
     * rather than a registration.
     */
    private void initAvatarListForStudent(Activity context, Student student) {

        final String[] avatarArray = new GenerateRandomImages(context).getAvatarArray(false);
        final RecyclerView recyclerView = context.findViewById(R.id.recyler_view_avatar);
        final ImageView btnAvatarLeft = context.findViewById(R.id.btn_avatar_left);
        final ImageView btnAvatarRight = context.findViewById(R.id.btn_avatar_right);
        final GridLayoutManager manager = new GridLayoutManager(context, 2, LinearLayoutManager.HORIZONTAL, false);

        List<String> avatarList = Arrays.asList(avatarArray);

        recyclerView.setLayoutManager(manager);

        // First avatar is the default used by the skip path in initAgeAndAvatarListForStudent.
        selectedAvatar = avatarArray[0];
        AvatarAdapter adapter = new AvatarAdapter(context, avatarList, recyclerView, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The Student object is changed before the request, and the same object is saved
                // locally after a successful reply.
                student.setAvatar(avatarList.get(position));
                UpdateStudentProfile(context, avatarList.get(position), selectedAge, student);
            }
        });

        btnAvatarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (manager.findFirstVisibleItemPosition() > 0) {
                    recyclerView.smoothScrollToPosition(manager.findFirstVisibleItemPosition() - 1);
                } else {
                    recyclerView.smoothScrollToPosition(0);
                }
            }
        });

        btnAvatarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(manager.findLastVisibleItemPosition() + 1);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * Sends the chosen age and avatar for a student identified by its user id; only the exact
     * reply string compared below counts as success, and then the student is saved to the database
     * and preferences before DiscoveryCenterActivity opens.
     */
    private void UpdateStudentProfile(Activity context, String selectedAvatar, String selectedAge, Student student) {
        UpdateStudentProfileViewModel updateStudentProfileViewModel = new UpdateStudentProfileViewModel();
        // Integer.parseInt throws NumberFormatException if the age string is not numeric.
        updateStudentProfileViewModel.setAge(Integer.parseInt(selectedAge));
        updateStudentProfileViewModel.setAvatar(selectedAvatar);
        updateStudentProfileViewModel.setApplicationUserId(student.getUserId());

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Updating...");
        DataFetcher fetcher = new DataFetcher(context);
        fetcher.UpdateStudentProfile(updateStudentProfileViewModel, new GetCallBack<String>() {
            @Override
            public void onSuccess(String success) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // Any other reply shows the generic error dialog and leaves the student unsaved.
                if (success.equals("Succcess")) {
                    AppController.getDaoSession(context).insertOrReplace(student);
                    SharedPreference sharedPreference = new SharedPreference(context);
                    sharedPreference.saveStudentInSharedPreferences(context.getString(R.string.PREF_STUDENT), student);
                    // The next Activity is started, then badges are queued, then this Activity is
                    // finished.
                    context.startActivity(new Intent(context, DiscoveryCenterActivity.class));
                    downloadBadges(context);
                    context.finish();
                } else {
                    loginErrorDialog(context, context.getResources().getString(R.string.error_msg), "Error", context.getResources().getColor(R.color.colorText));
                }

            }

            @Override
            public void onError(String error) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * Inserts a new Profile holding only a drawable path, using this object as the database
     * context; insert (not insertOrReplace) adds a fresh row each call.
     */
    private void saveImageInDb(String path) {
        Profile profile = new Profile();
        profile.setProfileDrawable(path);
        AppController.getDaoSession(this).insert(profile);
    }

    /**
     * Fills the gender spinner with "Male" and "Female" and writes each selection to
     * genderSelected. It returns null in every case, so callers use it only for its side effects.
     */
    private Spinner showGenderSpinner(Activity context) {

        Spinner spinner = context.findViewById(R.id.sp_gender);
        ArrayList<String> categories = new ArrayList<>();
        categories.add("Male");
        categories.add("Female");
        GradeSpinnerAdapter dataAdapter = new GradeSpinnerAdapter(context, R.layout.row_login_grade_spinner_list, categories);
        spinner.setAdapter(dataAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                genderSelected = categories.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return null;
    }

    /**
     * Sends the finished registration model (email, code, name, grade, gender, age, avatar and
     * referral data). A non-null response is stored as the session and the user is taken to
     * DiscoveryCenterActivity; a null response only closes the dialog.
     */
    public void PostCustomRegisterVerificationCode(Activity context, TabletViewModel tabletViewModel) {

        if (InternetDetector.checkIntern(context)) {

            DataFetcher fetcher = new DataFetcher(context);
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Registering...");
            progressDialog.show();

            new BaseActivity().updateTopicProgress(context);

            fetcher.PostCustomRegisterVerificationCode(tabletViewModel, new GetCallBack<SchoolCodeResponse>() {
                @Override
                public void onSuccess(SchoolCodeResponse schoolCodeResponse) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();

                    if (schoolCodeResponse != null) {

                        Log.d("PERFORMANCE", "PERFORMANCE CHECK4:" + schoolCodeResponse.getPerformanceRank());
                        Log.d("PERFORMANCE", "PERFORMANCE CHECK4:" + schoolCodeResponse.getProgressRank());

                        SharedPreference sharedPreference = new SharedPreference(context);
                        // Ranks from the new account replace the values cleared during the name
                        // and grade step.
                        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_GET_OVERALL_PERCENTAGE, schoolCodeResponse != null ? schoolCodeResponse.getProgressRank()
                                : null);
                        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_GET_OVERALL_STATUS, schoolCodeResponse.getPerformanceRank() != null
                                ? schoolCodeResponse.getPerformanceRank()
                                : null);
                        // Avatar, grade and email from the request are copied into the response
                        // before saving, so the stored session reflects what the user chose.
                        schoolCodeResponse.setAvatar(tabletViewModel.getAvatar());
                        schoolCodeResponse.setGradeId(tabletViewModel.getGradeId());
                        schoolCodeResponse.setEmail(tabletViewModel.getEmail());
                        sharedPreference.saveSchoolResponseInSharedPreferences(context.getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE), schoolCodeResponse);
                        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_LICENSE_EXPIRY_DATE, schoolCodeResponse.getLicenseExpiredDate());
                        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_LICENSE_ACTIVATION_DATE, schoolCodeResponse.getLicenseActivationDate());
                        // IS_LOGIN is set after the response and licence dates are stored.
                        sharedPreference.saveValueInSharedPreference(sharedPreference.IS_LOGIN, true);
                        Helper.getUserDataPageCount(context);
                        setTopicCompleteStatus(false);

                        String userId = schoolCodeResponse.getApplicationUserId();
                        // Both flags false: profile score plus per-content-type rows.
                        saveUserScores(schoolCodeResponse, userId, false, context, false);

                        downloadBadges(context);

                        // Topic histories are requested for the id returned by Helper, after the
                        // response has been saved.
                        new DataFetcher(context).GetUserTopicHistories(Helper.getApplicationUserId(context));
                        context.startActivity(new Intent(context, DiscoveryCenterActivity.class));
                        context.finish();
                    }
                }

                @Override
                public void onError(SchoolCodeResponse model) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();

                }
            });
        } else {
            DialogUtils.showPromptDialog(context, context.getString(R.string.error_internet_connect), "", "Error", context.getResources().getColor(R.color.colorText));
        }
    }

    /**
     * Starts a FetchBadgePathsDownloadTask built with the application context rather than the
     * Activity, so it can run on after the Activity finishes.
     */
    private void downloadBadges(Activity context) {
        FetchBadgePathsDownloadTask badgeDownloadTask = new FetchBadgePathsDownloadTask(context.getApplicationContext());
        badgeDownloadTask.execute();
    }

    /**
     * True when the input matches either the email pattern or the phone rules.
     */
    public static boolean isEmailOrPhoneValid(String Str) {
        return (isValidEmail(Str) || isValidPhone(Str));
    }

    /**
     * Same result as isValidPhone for the given string.
     */
    public static boolean checkPhone(String Str) {
        return (isValidPhone(Str));
    }

    /**
     * A fast length check runs on the raw text first (11 to 18 characters, spaces and brackets
     * included); then spaces and brackets are stripped and the whole string must match one
     * pattern. Example: "(0312) 0000000" is 14 long, passes the length check, becomes
     * "03120000000" and matches the eleven-digit form. A 10-character input fails before the
     * pattern is tried.
     */
    public static boolean isValidPhone(CharSequence phone) {
        boolean check;
        int length = phone.toString().length();
        if (length > 18 || length < 11) {
            check = false;
        } else {
            // Three accepted forms: a +92 or 0092 prefix followed by three and seven digits with
            // optional hyphens between them, exactly eleven digits, or four digits, a hyphen and
            // seven digits.
            Pattern pattern = Pattern.compile("((\\+92)|(0092))-{0,1}\\d{3}-{0,1}\\d{7}$|^\\d{11}$|^\\d{4}-\\d{7}$", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern
                    .matcher(phone.toString().replaceAll(" ", "").toString().replaceAll("[\\(\\)\\[\\]\\{\\}]", ""));
            // matches() requires the whole cleaned string to fit, not just part of it.
            check = matcher.matches();
        }
        return check;
    }

    /**
     * Matches the whole text, ignoring case: a local part of allowed characters in dot-separated
     * runs, an @, then one or more domain labels each ending in a letter or digit. A null target
     * would make Pattern.matcher throw NullPointerException, so callers check for empty input
     * first.
     */
    private static boolean isValidEmail(CharSequence target) {
        Pattern emailPattern = Pattern.compile("\\A(?:[a-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])?)\\Z", Pattern.CASE_INSENSITIVE);
        Matcher emailMatcher = emailPattern.matcher(target);
        return emailMatcher.matches();
    }

    /**
     * Swaps two login screens and sets up the toolbar. The view passed as enableSceenId is hidden
     * and the one passed as disableScreenId is shown; the toolbar progress bar is hidden and the
     * home icon follows isEnableButton.
     */
    public void switchScreen(final Activity context, final int enableSceenId, final int disableScreenId, final boolean isEnableButton) {

        // This cancels the timer held by LoginUtilsTest, not this class's static countDownTimer.
        if (LoginUtilsTest.countDownTimer != null) {
            LoginUtilsTest.countDownTimer.cancel();
        }

        final View visbleView = context.findViewById(enableSceenId);


        final View vCrossedView = context.findViewById(disableScreenId);
        vCrossedView.setVisibility(View.VISIBLE);

        visbleView.setVisibility(View.INVISIBLE);


        Toolbar mToolBar = context.findViewById(R.id.tool_bar);
        final ImageView ivHome = mToolBar.findViewById(R.id.iv_home);
        ProgressBar progressBar = mToolBar.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.INVISIBLE);

        if (isEnableButton) {
            ivHome.setVisibility(View.VISIBLE);
        } else {
            ivHome.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds the grade spinner. Grades from the response are kept only if they appear in
     * Helper.getGradeArray, in the response's order; with no response, or an empty grade list,
     * every app grade is offered. The placeholder is put at index 0 and the list goes through
     * Helper.StringOrderInNumber before display. Example: a response listing three grades, only
     * two known to the app, gives the placeholder plus those two.
     */
    public Spinner showGradeSpinnerInSchool(Activity context, SchoolCodeResponse schoolCodeResponse) {

        final List<String> gradeArray = Helper.getGradeArray(context);

        List<String> categories = schoolCodeResponse != null ? schoolCodeResponse.getGrades() : null;

        ArrayList<String> sortedList = new ArrayList<>();

        if (categories != null && categories.size() > 0) {
            for (int i = 0; i < categories.size(); i++) {
                if (gradeArray.contains(categories.get(i)))
                    sortedList.add(categories.get(i));
            }
        } else {
            sortedList.addAll(gradeArray);
        }

        sortedList.add(0, context.getString(R.string.select_class));

        Helper.StringOrderInNumber(sortedList);
        final String[] strings = sortedList.toArray(new String[0]);

        // The filtered list, placeholder included, replaces the response's grades, so a response
        // saved later carries this list.
        if (schoolCodeResponse != null) {
            schoolCodeResponse.setGrades(sortedList);
        }

        Spinner spinner = context.findViewById(R.id.sp_grade);

        // Spinner Drop down elements
        GradeSpinnerAdapter dataAdapter = new GradeSpinnerAdapter(context, R.layout.row_login_grade_spinner_list, sortedList);
        spinner.setAdapter(dataAdapter);
        spinner.setPrompt(context.getString(R.string.select_class));

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the spinner's selected position, which is the position just chosen, and
                // stores that label.
                gradeSelected = sortedList.get(spinner.getSelectedItemPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return spinner;
    }

    /**
     * Rewires the login form so an existing user can choose a grade: the name comes from the
     * response and is locked, the gender card is hidden though its spinner is still filled, and
     * enter calls updateGrade once a real grade is chosen. The placeholder is added at index 0 of
     * the list returned by Helper.getGradeArray.
     */
    public void showGradePickerDialog(Activity context, String emailOrPhone, String finalCode, SchoolCodeResponse schoolCodeResponse) {

        List<String> gradeAllowed = Helper.getGradeArray(context);

        Log.d("CHECK", "CHECKING GENDER WORK2");

        gradeAllowed.add(0, context.getString(R.string.select_class));

        final String[] strings = Helper.getGradeArray(context).toArray(new String[0]);

        final ImageView tv_enter = context.findViewById(R.id.btn_enter);
        EditText tv_name = context.findViewById(R.id.tv_name);
        final CardView cardViewMain = context.findViewById(R.id.cv_container_gender);
        cardViewMain.setVisibility(View.GONE);
        tv_name.setText(schoolCodeResponse.getName());
        tv_name.setFocusable(false);

        showGenderSpinner(context);

        // The enter handler reads gradeSelected at click time, so it sees the latest spinner
        // choice.
        tv_enter.setOnClickListener(v -> {
            if (TextUtils.isEmpty(gradeSelected) || gradeSelected.equals(context.getString(R.string.select_class))) {
                loginErrorDialog(context, context.getString(R.string.grade_select), null, context.getResources().getColor(R.color.colorText));
            } else {
                updateGrade(context, emailOrPhone, finalCode, schoolCodeResponse);
            }
        });

        Spinner spinner = context.findViewById(R.id.sp_grade);

        // Spinner Drop down elements
        GradeSpinnerAdapter dataAdapter = new GradeSpinnerAdapter(context, R.layout.row_login_grade_spinner_list, gradeAllowed);
        spinner.setAdapter(dataAdapter);
        spinner.setPrompt(context.getString(R.string.select_class));

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Labels come from gradeAllowed, the same list the adapter shows, so positions
                // line up.
                gradeSelected = gradeAllowed.get(spinner.getSelectedItemPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Sends the chosen grade for the account identified by email and code. On the expected success
     * reply the grade is stored in the response and saved, DiscoveryCenterActivity is started and
     * this Activity finished; the rest of the callback still runs, since finish() does not stop
     * the method, and sets the session data, login flag, scores, badges and topic histories.
     */
    private void updateGrade(Activity context, String email, String password, SchoolCodeResponse schoolCodeResponse) {
        if (InternetDetector.checkIntern(context)) {
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Please wait ...");
            progressDialog.show();
            new DataFetcher(context).CustomExternalUpdateGrade(email, gradeSelected, password, new GetCallBack<String>() {
                @Override
                public void onSuccess(String success) {
                    // Dismissed without an isShowing check, unlike the other callbacks.
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    if (success.equals("Succcess")) {
                        SharedPreference sharedPreference = new SharedPreference(context);
                        // The grade is written into the response before saving so the session uses
                        // the new grade.
                        schoolCodeResponse.setGradeId(gradeSelected);
                        sharedPreference.saveSchoolResponseInSharedPreferences(context.getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE), schoolCodeResponse);
                        context.startActivity(new Intent(context, DiscoveryCenterActivity.class));
                        context.finish();

                        Helper.mapApplicationSessionLogData(context);
                        sharedPreference.saveValueInSharedPreference(sharedPreference.IS_LOGIN, true);

                        // Topic histories use the user id from Helper, while the scores below use
                        // the id in the response.
                        String studentIds = Helper.getApplicationUserId(context);
                        saveUserScores(schoolCodeResponse, schoolCodeResponse.getApplicationUserId(), false, context, false);
                        Helper.getUserDataPageCount(context);
                        setTopicCompleteStatus(false);

                        downloadBadges(context);

                        new DataFetcher(context).GetUserTopicHistories(studentIds);
                        context.finish();
                    } else {
                        // Any other reply shows the error and login-failed dialog and stores
                        // nothing.
                        loginErrorDialog(context, context.getResources().getString(R.string.error_msg), context.getResources().getString(R.string.login_failed), context.getResources().getColor(R.color.colorText));
                    }

                }

                @Override
                public void onError(String error) {
                    // Failure closes the dialog only.
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }
            });
        } else {
            DialogUtils.showPromptDialog(context, context.getString(R.string.error_internet_connect), "", "Error", context.getResources().getColor(R.color.colorText));
        }
    }

    /**
     * Saves the school response, marks the session as a school login and stores the licence dates,
     * then lets startActivityBySchoolType pick the next screen; the preferences are written before
     * that choice is made.
     */
    private void saveDataInToSharePreference(Activity context, SchoolCodeResponse schoolCodeResponse, School school) {
        SharedPreference sharedPreference = new SharedPreference(context);
        sharedPreference.saveSchoolResponseInSharedPreferences(context.getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE), schoolCodeResponse);
        sharedPreference.saveValueInSharedPreference(sharedPreference.IS_SCHOOL_LOGIN, true);
        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_LICENSE_EXPIRY_DATE, schoolCodeResponse.getLicenseExpiredDate());
        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_LICENSE_ACTIVATION_DATE, schoolCodeResponse.getLicenseActivationDate());
        startActivityBySchoolType(context, schoolCodeResponse, school);
    }


    /**
     * Logs a pupil in by the student code typed into the OtpView, searching the Student rows
     * inserted from the school response. The first match is used: a student with an avatar goes
     * straight to DiscoveryCenterActivity, one without goes through the age and avatar step. An
     * unknown code shows the incorrect-code prompt.
     */
    private void checkStudentCodeForLogin(Activity context, String studentCode, SchoolCodeResponse schoolCodeResponse) {
        new BaseActivity().updateTopicProgress(context);

        List<Student> scoreList = AppController.getDaoSession(context).getStudentDao().queryBuilder()
                .where(StudentDao.Properties.StudentCode.eq(studentCode)).list();
        if (scoreList != null && scoreList.size() > 0) {
            SharedPreference sharedPreference = new SharedPreference(context);
            // IS_LOGIN is set as soon as a matching student is found, before the avatar check.
            sharedPreference.saveValueInSharedPreference(sharedPreference.IS_LOGIN, true);
            Student student = scoreList.get(0);
            Helper.hideKeyboard(context);
            if (student.getAvatar() != null) {
                Intent intent = new Intent(context, DiscoveryCenterActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP is added so an existing DiscoveryCenterActivity in the
                // task is reused and the activities above it are cleared.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                sharedPreference.saveStudentInSharedPreferences(context.getResources().getString(R.string.PREF_STUDENT), student);
                Helper.getUserDataPageCount(context);
                setTopicCompleteStatus(false);

                // isSchoolAccount true: scores are refreshed for every student in the school
                // response, not only this one.
                saveUserScores(schoolCodeResponse, student.getUserId(), true, context, false);

                Helper.mapApplicationSessionLogData(context);

                context.startActivity(intent);

                downloadBadges(context);

                context.finish();
            } else {
                // A student without an avatar finishes setup through UpdateStudentProfile, which
                // saves the student and navigates on success.
                initAgeAndAvatarListForStudent(context, student);
            }
        } else {
            DialogUtils.showPromptDialog(context, context.getResources().getString(R.string.login_failed), "", context.getResources().getString(R.string.student_code_incorrect), context.getResources().getColor(R.color.colorText));
        }
    }

    /**
     * With a non-empty student list on the School, the code screen is turned into a four-digit
     * numeric student-code entry whose completion calls checkStudentCodeForLogin. Otherwise the
     * school response is treated as a single direct student: scores are saved, the user is logged
     * in and DiscoveryCenterActivity opens.
     */
    private void startActivityBySchoolType(Activity context, SchoolCodeResponse mapData, School school) {
        SharedPreference preference = new SharedPreference(context);

        if (school.getStudents() != null && school.getStudents().size() > 0) {
            TextView tvTextCode = context.findViewById(R.id.tv_title_code);
            TextView schoolMessage = context.findViewById(R.id.tv_school_message);
            tvTextCode.setText("Enter Student Code to continue");
            tvTextCode.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            schoolMessage.setText("Welcome " + school.getName());
            OtpView otpView = context.findViewById(R.id.otp_view);
            // Raw input type phone is set first and input type number after it, giving a numeric
            // keypad for the code.
            otpView.setRawInputType(InputType.TYPE_CLASS_PHONE);
            otpView.setInputType(InputType.TYPE_CLASS_NUMBER);
            // HideReturnsTransformationMethod shows the typed digits in clear text; the watcher
            // applies it again before and on each change so the digits stay visible.
            HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
            otpView.setTransformationMethod(method);
            // Four boxes: completion fires once four characters are entered.
            otpView.setItemCount(4);
            otpView.setText("");
            Helper.hideKeyboard(context);
            otpView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    otpView.setTransformationMethod(method);
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    otpView.setTransformationMethod(method);
                }

                @Override
                public void afterTextChanged(Editable editable) {


                }
            });
            otpView.setOtpCompletionListener(new OnOtpCompletionListener() {
                @Override
                public void onOtpCompleted(String code) {
                    // An empty code shows the incorrect-code prompt rather than a lookup.
                    if (!TextUtils.isEmpty(code)) {
                        checkStudentCodeForLogin(context, code, mapData);
                    } else {
                        DialogUtils.showPromptDialog(context, context.getResources().getString(R.string.incorrect_code), "", "Error", context.getResources().getColor(R.color.colorText));
                    }
                }
            });
        } else {
            Helper.getUserDataPageCount(context);

            // isDirectStudentLogin true: the score and UserScore list are taken straight from the
            // response for its own user id.
            saveUserScores(mapData, mapData.getApplicationUserId(), false, context, true);

            preference.saveValueInSharedPreference(preference.IS_LOGIN, true);

            downloadBadges(context);

            context.startActivity(new Intent(context, DiscoveryCenterActivity.class));
            context.finish();
        }
    }

    /**
     * Sets the completed flag on every topic with Active equal to 1 and writes them back in one
     * transaction; an empty result writes nothing. Every call in this class passes false,
     * resetting topic completion for the signed-in user.
     */
    private void setTopicCompleteStatus(boolean isComplete) {
        List<Topic> topic = AppController.getDaoSession(this).getTopicDao().queryBuilder().where(TopicDao.Properties.Active.eq(1)).list();

        for (int i = 0; i < topic.size(); i++) {
            Topic topicModel = topic.get(i);
            topicModel.setIsCompleted(isComplete);
        }
        AppController.getDaoSession(this).getTopicDao().insertOrReplaceInTx(topic);

    }

    /**
     * Thin wrapper over DialogUtils.showPromptDialog with an empty second text; callers pass null
     * headings and a colour of 0 in some cases.
     */
    public void loginErrorDialog(final Context context, final String message, String heading, int color) {
        DialogUtils.showPromptDialog(context, message, "", heading, color);
    }

    /**
     * Logs in again from the cached school response without a network call. An expired licence
     * stops the flow with an error. The typed code must equal the cached school code ignoring
     * case, so "abc1" matches a cached "ABC1"; then the same two outcomes as initSchoolLoginApi
     * follow.
     */
    public void loginManually(final Activity context, String schoolCode) {

        if (Helper.checkLicenseExpiryDate(context)) {
            // Show license error message here
            loginErrorDialog(context, context.getResources().getString(R.string.msg_license_expired), "Error", context.getResources().getColor(R.color.colorText));
            return;
        }

        // The cached response is read from preferences; null means no earlier school login, which
        // ends in the login-failed dialog.
        SchoolCodeResponse schoolCodeResponse = Helper.getSchoolCodeResponse(context);
        if (schoolCode != null && schoolCodeResponse != null && schoolCode.equalsIgnoreCase(schoolCodeResponse.getSchoolCode())) {

            if (schoolCodeResponse.getStudents() != null && schoolCodeResponse.getStudents().size() > 0) {
                School school = mapSchoolData(schoolCodeResponse);
                // Cached students are written to the Student table again so code lookup works.
                AppController.getDaoSession(this).getStudentDao().insertOrReplaceInTx(mapStudentViewModel(schoolCodeResponse.getStudents()));
                saveDataInToSharePreference(context, schoolCodeResponse, school);

                Helper.mapApplicationSessionLogData(context);

            } else {
                // No language spinner is set up on this path, unlike initSchoolLoginApi.
                showGradeSpinnerInSchool(context, schoolCodeResponse);
                final CardView cardViewMain = context.findViewById(R.id.cv_container_gender);
                cardViewMain.setVisibility(View.GONE);

                final ImageView tv_enter = context.findViewById(R.id.btn_enter);
                EditText tv_name = context.findViewById(R.id.tv_name);
                tv_name.setFocusable(false);
                tv_name.setText(schoolCodeResponse.getName());
                tv_name.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

                tv_enter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same grade check as the online flow before the session is saved.
                        if (!TextUtils.isEmpty(gradeSelected) && !gradeSelected.equals(context.getString(R.string.select_class))) {
                            School school1 = mapSchoolData(schoolCodeResponse);
                            schoolCodeResponse.setGradeId(gradeSelected);
                            saveDataInToSharePreference(context, schoolCodeResponse, school1);
                            Helper.mapApplicationSessionLogData(context);
                        } else {
                            loginErrorDialog(context, context.getResources().getString(R.string.grade_select), null, context.getResources().getColor(R.color.colorText));
                        }
                    }
                });
            }
        } else {
            // Shown when the code is null, nothing is cached, or the codes differ.
            loginErrorDialog(context, context.getResources().getString(R.string.login_failed), "Error", context.getResources().getColor(R.color.colorText));
        }
    }

    /**
     * Copies each StudentViewModel into a new Student, field by field (names, age, avatar, user
     * id, grade, score, student code, school id); the output has the same size and order as the
     * input.
     */
    private List<Student> mapStudentViewModel(List<StudentViewModel> student) {
        List<Student> list = new ArrayList<>();
        for (int i = 0; i < student.size(); i++) {
            StudentViewModel viewModel = student.get(i);
            Student studentModel = new Student();
            studentModel.setFirstName(viewModel.getFirstName());
            studentModel.setLastName(viewModel.getLastName());
            studentModel.setAge(viewModel.getAge());
            studentModel.setAvatar(viewModel.getAvatar());
            studentModel.setUserId(viewModel.getUserId());
            studentModel.setGrade(viewModel.getGrade());
            studentModel.setScore(viewModel.getScore());
            studentModel.setStudentCode(viewModel.getStudentCode());
            studentModel.setSchoolId(viewModel.getSchoolId());
            list.add(studentModel);
        }
        return list;
    }

    /**
     * Builds a School from the response and writes it with insertOrReplace, using this object as
     * the database context. Id, school code and type id are copied only when non-null, the name is
     * copied as is and the row is always active; the list of students is not set here.
     */
    public School mapSchoolData(SchoolCodeResponse schoolCodeResponse) {
        School model = new School();
        if (schoolCodeResponse.getId() != null) {
            model.setId(schoolCodeResponse.getId());
        }
        if (schoolCodeResponse.getSchoolCode() != null) {
            model.setSchoolCode(schoolCodeResponse.getSchoolCode());
        }
        model.setName(schoolCodeResponse.getName());
        model.setActive(true);
        if (schoolCodeResponse.getSchoolTypeId() != null) {
            model.setSchoolTypeId(schoolCodeResponse.getSchoolTypeId());
        }
        AppController.getDaoSession(this).getSchoolDao().insertOrReplaceInTx(model);
        return model;
    }

    /**
     * Stores a personal account's response and licence dates, logs the session, sets IS_LOGIN,
     * resets topic completion, requests topic histories and badges, then opens
     * DiscoveryCenterActivity and finishes.
     */
    public void startActivityPersonal(Activity context, SchoolCodeResponse schoolCodeResponse) {

        SharedPreference sharedPreference = new SharedPreference(context);
        sharedPreference.saveSchoolResponseInSharedPreferences(context.getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE), schoolCodeResponse);
        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_LICENSE_EXPIRY_DATE, schoolCodeResponse.getLicenseExpiredDate());
        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_LICENSE_ACTIVATION_DATE, schoolCodeResponse.getLicenseActivationDate());
        Helper.mapApplicationSessionLogData(context);
        sharedPreference.saveValueInSharedPreference(sharedPreference.IS_LOGIN, true);
        Helper.getUserDataPageCount(context);
        setTopicCompleteStatus(false);
        new DataFetcher(context).GetUserTopicHistories(Helper.getApplicationUserId(context));
        Intent baseActivity = new Intent(context, DiscoveryCenterActivity.class);

        // Badges are queued before the Activity switch; the task holds only the application
        // context.
        downloadBadges(context);
        context.startActivity(baseActivity);
        context.finish();
    }

    /**
     * Closes only the field dialog; the local dialogs made by the network methods are not
     * reachable from here.
     */
    public void closeDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Stops the shared static countdown; the reference stays set, so later calls cancel the same
     * finished timer harmlessly.
     */
    public void resetTimer() {
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    public void cancelDisplayMessage() {
        Log.d("cancelDisplayMessage", "cancelDisplayMessage 1");
        Log.d("cancelDisplayMessage", "cancelDisplayMessage 1.1" + opt_resend_code);
        Log.d("cancelDisplayMessage", "cancelDisplayMessage 1.2" + (opt_resend_code != null && opt_resend_code.getView() != null && opt_resend_code.getView().isShown()));

        // The toast is cancelled only when it exists, has a view, and that view is on screen; the
        // null checks keep getView() results from causing a crash.
        if (opt_resend_code != null && opt_resend_code.getView() != null && opt_resend_code.getView().isShown()) {
            Log.d("cancelDisplayMessage", "LOGINACTIVITY cancelDisplayMessage 2");
            opt_resend_code.cancel();
        }
    }

    @Override
    protected void onResume() {
        // Lifecycle callbacks here only call super and log.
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
        // super.onDestroy runs first, then the field dialog is closed and the resend toast
        // cancelled.
        super.onDestroy();
        Log.d("cancelDisplayMessage", "LOGINACTIVITY LoginUtils onDestroy");
        closeDialog();
        cancelDisplayMessage();
    }
}
