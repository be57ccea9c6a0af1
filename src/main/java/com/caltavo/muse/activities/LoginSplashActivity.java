/*
 * Entry screen shown before login. It sets up the DAO master and fills the general dictionary
 * table from the bundled dict.csv the first time that table is empty. A user whose saved login
 * flag is set goes straight to DiscoveryCenterActivity when Helper.checkLicenseExpiryDate returns
 * false. Otherwise the Enter button opens LoginActivity, and focus listeners restyle the button
 * and the create-account text for focus-based navigation.
 */
package com.caltavo.muse.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.opencsv.CSVReader;
import com.caltavo.muse.R;
import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.database.DaoMaster;
import com.caltavo.muse.database.DaoSession;
import com.caltavo.muse.database.GeneralDictionary;
import com.caltavo.muse.database.GeneralDictionaryDao;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.greenDao.DatabaseOpenHelper;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.SharedPreference;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class LoginSplashActivity extends BaseActivity {

    Button btnEnter;
    TextView tv_create_account;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_splash);
        verifyStoragePermissions(this);
        context = this;
        SharedPreference sharedPreference = new SharedPreference(this);
        AppController.CreateMaster(context);

        // An I/O failure during the import is only printed, so the screen still opens with
        // whatever rows were already written.
        try {
            dumpDictionaryIntoDb();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (sharedPreference.getBooleanValue(sharedPreference.IS_LOGIN)) {
            // finish() removes this screen from the back stack. The listeners below are still
            // attached before the activity closes.
            if (!Helper.checkLicenseExpiryDate(context)) {
                startActivity(new Intent(context, DiscoveryCenterActivity.class));
                finish();
            }
        }
        btnEnter = findViewById(R.id.btn_enter);
        tv_create_account = findViewById(R.id.tv_create_account);
        btnEnter.setFocusable(true);
        // When focused, the Enter button gets the focused yellow capsule background, and it
        // reverts to the plain one when focus leaves.
        btnEnter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AppCompatButton enter = (AppCompatButton) v;
                    enter.setBackgroundResource(R.drawable.shape_capsule_yellow_focused);
                } else {
                    AppCompatButton enter = (AppCompatButton) v;
                    enter.setBackgroundResource(R.drawable.shape_capsule_yellow);
                }
            }
        });

        tv_create_account.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                tv_create_account.setTextColor(getResources().getColor(R.color.colorText));
            } else {
                tv_create_account.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        });
        btnEnter.setOnClickListener(v -> {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });
    }


    /**
     * Reads dict.csv from assets; only if checkGeneralDictSize reports 0 rows does it insert one
     * GeneralDictionary per CSV row. Columns 0, 1 and 2 become word, word type and definition, so
     * a row with fewer than three columns throws ArrayIndexOutOfBoundsException. The method
     * returns the inserted objects, which is an empty list when the table already held rows.
     */
    private ArrayList<GeneralDictionary> dumpDictionaryIntoDb() throws IOException {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(getAssets().open("dict.csv")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        String[] nextLine;
        ArrayList<GeneralDictionary> generalDictionaries=new ArrayList<>();
        SQLiteDatabase db = DatabaseOpenHelper.getSqliteDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession session = daoMaster.newSession();
        GeneralDictionaryDao generalDictionaryDao = session.getGeneralDictionaryDao();
        CSVReader csvReader = new CSVReader(reader);
        try {
            int size=checkGeneralDictSize();
            if (size==0) {
                while ((nextLine = csvReader.readNext()) != null) {
                    GeneralDictionary generalDictionary = new GeneralDictionary();
                    generalDictionary.setWord(nextLine[0]);
                    generalDictionary.setWordType(nextLine[1]);
                    generalDictionary.setDefinition(nextLine[2]);
                    generalDictionaryDao.insert(generalDictionary);
                    generalDictionaries.add(generalDictionary);
                }
            }
        } finally {
            // Closing the CSVReader also closes the wrapped asset reader. It runs even when no
            // rows were read.
            csvReader.close();
        }
        return generalDictionaries;
    }

    /**
     * Counts the rows in GeneralDictionaries and returns 0 when the cursor yields no row.
     */
    private int checkGeneralDictSize() {
        SQLiteDatabase db = DatabaseOpenHelper.getSqliteDatabase();
        Cursor myCursor = db.rawQuery("Select count(Id)  as cnt from GeneralDictionaries", new String[]{});
        int cnt = 0;
        try {
            if (myCursor.moveToFirst()) {
                cnt = myCursor.getInt(0);
            }
        } finally {
            myCursor.close();
        }
        return cnt;
    }
}
