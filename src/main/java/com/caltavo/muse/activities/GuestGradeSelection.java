/*
 * Entry screen where guests choose a grade. On creation it first checks that free storage is
 * enough for the local database; if it is not, it shows a dialog whose dismissal closes the screen
 * and skips all further setup. Otherwise it sends users who are already logged in to
 * DiscoveryCenterActivity, saves license data when the expiry check passes, asks for storage
 * permission if needed, and resets the static Helper session flags. A grade tap records the grade
 * in Helper.CURRENT_GRADE and opens DiscoveryCenterActivity, while the sign-up tap opens
 * LoginActivity.
 */
package com.caltavo.muse.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.caltavo.muse.R;
import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.utils.DialogUtils;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.SharedPreference;

import java.io.File;

public class GuestGradeSelection extends BaseActivity {
    /**
     * Set by CheckStorageAvailability when free space looks too small; onCreate reads it to skip
     * all other setup.
     */
    private boolean mIsInsufficient = false;
    Activity context;
    /**
     * Permission results captured once in onCreate; the permission prompt is shown only if either
     * one is not granted.
     */
    int writePermission, readPermission;
    /**
     * Non-null only when a low-space dialog was shown, which is how CheckStorageAvailability knows
     * to attach the closing listener.
     */
    Dialog mDialog;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guest_grade_selection_update);
        context = this;
        writePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        readPermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // Runs before anything else so that a device low on space never reaches the login checks
        // or database setup.
        CheckStorageAvailability();
        if (!mIsInsufficient) {
            checkIfAlreadyLoggedIn();
            AppController.CreateMaster(context);
            if (!(writePermission == PackageManager.PERMISSION_GRANTED) || !(readPermission == PackageManager.PERMISSION_GRANTED)) {
                customPermission(context);
            }
            // Resets the guest session state: the access counter goes back to 1, and the content
            // and topic chosen earlier are cleared unless the screen was reached through a deep
            // link, which needs them kept.
            Helper.ACCESS_COUNTER = 1;
            Helper.IS_FIRST_TIME_GUEST = true;
            if (!Helper.IS_DEEP_LINK) {
                Helper.CURRENT_CONTENTID = null;
                Helper.CURRENT_TOPICNAME = null;
            }
        }
    }

    private void checkIfAlreadyLoggedIn() {

        Helper helper = new Helper();

        // A logged-in user skips grade selection entirely; finish keeps this screen off the back
        // stack.
        if (helper.isLoggedIn(context)) {
            startActivity(new Intent(context, DiscoveryCenterActivity.class));
            finish();
        } else {
            // For guests, license data is saved to preferences only when checkLicenseExpiryDate
            // returns true.
            if (Helper.checkLicenseExpiryDate(context)) {
                saveDataInToSharePreference();
            }
        }
    }

    /**
     * Click handler wired from the layout; the grade is stored in the static Helper.CURRENT_GRADE
     * before navigating, so later screens read it from there. View ids not listed do nothing.
     */
    public void onClickSelectGrade(View view) {
        switch (view.getId()) {
            case R.id.cv_grades_kg: {
                Helper.CURRENT_GRADE = "Grade KG";
                startChapterActivity(Helper.CURRENT_GRADE);
            }
            break;
            case R.id.cv_grades_one: {
                Helper.CURRENT_GRADE = "Grade 1";
                startChapterActivity(Helper.CURRENT_GRADE);
            }
            break;
            case R.id.cv_grades_two: {
                Helper.CURRENT_GRADE = "Grade 2";
                startChapterActivity(Helper.CURRENT_GRADE);
            }
            break;
            case R.id.cv_grades_three: {
                Helper.CURRENT_GRADE = "Grade 3";
                startChapterActivity(Helper.CURRENT_GRADE);
            }
            break;
            case R.id.cv_grades_four: {
                Helper.CURRENT_GRADE = "Grade 4";
                startChapterActivity(Helper.CURRENT_GRADE);
            }
            break;
            case R.id.cv_grades_five: {
                Helper.CURRENT_GRADE = "Grade 5";
                startChapterActivity(Helper.CURRENT_GRADE);
            }
            break;
        }


    }

    /**
     * Opens DiscoveryCenterActivity and finishes, so Back from there does not return to grade
     * selection.
     */
    private void startChapterActivity(String grade) {
        startActivity(new Intent(this, DiscoveryCenterActivity.class));
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("IS_GAME_OPEN", "onStart: Guest");
        // Clears the game-open flag both in memory and in shared preferences each time this screen
        // starts.
        Helper.IS_GAME_OPEN = false;
        new SharedPreference(this).saveValueInSharedPreference("IS_GAME_OPEN", false);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void CheckStorageAvailability() {
        // Database size in whole megabytes through integer division, e.g. 5,767,168 bytes gives
        // 5632 KB and then 5 MB, with the fraction dropped.
        File DbFile = context.getDatabasePath("MUSE-Db9" + ".db");
        long mDbLengthInMB = ((DbFile.length() / 1024) / 1024);


        PackageManager m = this.context.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = m.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The flag tells whether the app is installed on external storage, which decides whether
        // external or internal free space is checked.
        if ((appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {  // this app is installed in external storage
            String availableExternalMemorySize = Helper.getAvailableExternalMemorySize();
            // Any size reported in KB counts as insufficient outright; for MB the number before
            // the unit is compared with the database size, e.g. 3MB against a 5 MB database fails
            // while 350MB passes. Other units show no dialog.
            if (availableExternalMemorySize.contains("KB")) {
                Log.d("Storage", "You have " + availableExternalMemorySize);
                mDialog = DialogUtils.showMessageDialogLogin(context, context.getString(R.string.error_insuffiecient_space), "");
                mIsInsufficient = true;
            } else if (availableExternalMemorySize.contains("MB")) {
                Log.d("Storage", "Storage You have 1:" + availableExternalMemorySize);
                String[] strArray = availableExternalMemorySize.split("MB");
                Log.d("Storage", "Storage  Your file size  " + mDbLengthInMB);
                if (Integer.parseInt(strArray[0]) == 0 || Integer.parseInt(strArray[0]) < mDbLengthInMB) {
                    mDialog = DialogUtils.showMessageDialogLogin(context, context.getString(R.string.error_insuffiecient_space), "");
                    mIsInsufficient = true;
                }
            }
        }//internal storage
        else {
            String mAvailableStorage = Helper.getAvailableInternalMemorySize();
            String mTotalStorage = Helper.getTotalInternalMemorySize();
            if (mAvailableStorage.contains("KB")) {
                Log.d("Storage", "You have " + mAvailableStorage);
                mDialog = DialogUtils.showMessageDialogLogin(context, context.getString(R.string.error_insuffiecient_space), "");
                mIsInsufficient = true;
            } else if (mAvailableStorage.contains("MB")) {
                Log.d("Storage", "Storage You have 2: " + mAvailableStorage);
                Log.d("Storage", "Storage You have total memory: " + mTotalStorage);
                String[] strArray = mAvailableStorage.split("MB");
                Log.d("Storage", "Storage  Your file size  " + mDbLengthInMB);
                if (Integer.parseInt(strArray[0]) == 0 || Integer.parseInt(strArray[0]) < mDbLengthInMB) {
                    mDialog = DialogUtils.showMessageDialogLogin(context, context.getString(R.string.error_insuffiecient_space), "");
                    mIsInsufficient = true;
                }
            }

        }
        // Dismissing the low-space dialog closes the activity, so the user cannot continue past
        // this screen.
        if (mDialog != null) {
            mDialog.setOnDismissListener(dialog -> context.finish());
        }
    }

    public void onClickSignUp(View view) {
        // Records that the first-time flow is done before moving to LoginActivity; finish removes
        // this screen from the back stack.
        new SharedPreference(this.context).saveValueInSharedPreference("isFirsTime", false);
        Intent iLogin = new Intent(this, LoginActivity.class);
        startActivity(iLogin);
        finish();
    }
}
