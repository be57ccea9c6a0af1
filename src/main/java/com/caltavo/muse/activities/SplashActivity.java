/*
 * Plays a two-part splash animation while a database import from the API runs, then opens
 * LoginSplashActivity. onCreate starts the animation, sets the content root path and creates the
 * database master. If storage permission is already granted, it hands this activity to
 * DataFetcher.insertDbDataFromApi as the RevealOnContentDirLoad callback. Otherwise
 * onRequestPermissionsResult starts the import, or skips it when chapter images are already saved.
 * onSuccess and onError both end the splash by opening LoginSplashActivity. The file also holds a
 * Fetch listener, whose update method compares completed chapter-image downloads with a stored
 * expected count, and a loader that copies a CSV asset into the GeneralDictionary table when that
 * table is empty.
 */
package com.caltavo.muse.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.opencsv.CSVReader;
import com.caltavo.muse.R;
import com.caltavo.muse.Retrofit.restApi.DataFetcher;
import com.caltavo.muse.SignalR.SignalRService;
import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.database.DaoMaster;
import com.caltavo.muse.database.DaoSession;
import com.caltavo.muse.database.GeneralDictionary;
import com.caltavo.muse.database.GeneralDictionaryDao;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.greenDao.DatabaseOpenHelper;
import com.caltavo.muse.interfaces.RevealOnContentDirLoad;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.SharedPreference;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Func;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SplashActivity extends BaseActivity implements RevealOnContentDirLoad {
    Context context;
    GifDrawable drawable;
    /**
     * Set to true by the animation listener when a part finishes, and by update once every
     * expected chapter image has completed.
     */
    boolean isCompleted = false;
    GifImageView gifImageView;
    GifDrawable gifDrawable;
    GifDrawable gifDrawable2;
    /**
     * False while part 1 plays; the listener sets it once it swaps in part 2.
     */
    boolean isGif2 = false;
    FetchConfiguration fetchConfiguration;
    /**
     * Assigned only in initFetchListener; update calls it, so initFetchListener must run before
     * any update.
     */
    public Fetch fetch;

    /**
     * Holds the SignalRService binding; the service reference and the bound flag live in the
     * connection's own private fields, not in the activity.
     */
    public final ServiceConnection mConnection = new ServiceConnection() {

        private boolean mBound = false;

        private SignalRService mService;

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // We've bound to LocalService, cast the IBinder and get LocalService instance
            SignalRService.LocalBinder binder = (SignalRService.LocalBinder) service;
            // The binder hands back the running service instance, which is kept until
            // disconnection.
            mService = binder.getService();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Only the flag is cleared; mService keeps its last reference.
            mBound = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;
        // -------------------------- PERMISSION STATE --------------------------
        // Verify READ_WRITE Permission
        verifyStoragePermissions(this);

        // Needs the layout from setContentView, because it looks up the gif1 view.
        initGifAnimation();

        /** Get the content root path */
        Helper.setContentRootPath(this, false);

        // -------------------------- DATABASE MASTER --------------------------
        AppController.CreateMaster(this);
        // With permission already granted the import starts now; otherwise it starts from
        // onRequestPermissionsResult once the user answers. Passing this as the callback means the
        // import's result ends the splash.
        if (Helper.isStoragePermissionGranted(context)) {
            DataFetcher dataFetcher = new DataFetcher(context);
            dataFetcher.insertDbDataFromApi(context, this);
        }
    }

    /**
     * Plays part 1 and, when it ends, swaps in part 2 with the same listener. isGif2 tells the
     * listener which part has just ended, so the second completion hides the view.
     */
    private void initGifAnimation() {

        gifImageView = findViewById(R.id.gif1);
        gifImageView.setVisibility(View.VISIBLE);
        isCompleted = false;
        isGif2 = false;
        try {
            gifDrawable = new GifDrawable(getResources(), R.drawable.gif_muse_yellow_part_1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        gifImageView.setImageDrawable(gifDrawable);
        // Rewinds the newly set drawable so part 1 plays from its first frame.
        gifDrawable.reset();
        // Reads the drawable back from the view, which is the one just set, so the listener below
        // is attached to what is on screen.
        gifDrawable = (GifDrawable) gifImageView.getDrawable();
        gifDrawable.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                isCompleted = true;
                if (isGif2) {
                    // The splash stays until the import reports back and leads on to the entry screen.
                    gifImageView.setVisibility(View.INVISIBLE);
                } else {
                    try {
                        gifDrawable = new GifDrawable(getResources(), R.drawable.gif_muse_yellow_part_2);
                        gifImageView.setImageDrawable(gifDrawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    gifDrawable.reset();
                    gifDrawable.start();
                    // Re-registers this same listener on the part 2 drawable, so when part 2 ends
                    // this method runs again and takes the isGif2 branch.
                    gifDrawable.addAnimationListener(this);
                    isGif2 = true;
                    isCompleted = true;
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of grantResults is checked, and requestCode is not compared.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("MUSE", "Permission: " + permissions[0] + "was " + grantResults[0]);
            // -------------------------- DATABASE MASTER --------------------------
            AppController.CreateMaster(context);
            DataFetcher dataFetcher = new DataFetcher(context);


            SharedPreference sharedPreference = new SharedPreference(context);
            // The import runs only when PREF_SAVED_CHAPTER_IMAGES is still false; if it is already
            // true, onSuccess is called directly with an empty message.
            if (!sharedPreference.getBooleanValue(sharedPreference.PREF_SAVED_CHAPTER_IMAGES)) {
                dataFetcher.insertDbDataFromApi(context, this);
            } else {
                onSuccess("");
            }

        } else {
            // A denied or empty result still ends the splash, because onError opens
            // LoginSplashActivity.
            onError(new SecurityException("Storage permission not granted"));
        }
    }

    /**
     * The finished import sends the user to LoginSplashActivity and closes this screen.
     */
    @Override
    public void onSuccess(String message) {
        Log.d("MUSE", "onSuccess: subject loaded");
        startActivity(new Intent(context, LoginSplashActivity.class));
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    @Override
    public void onError(Throwable e) {
        // Leads to the same screen as onSuccess; the throwable is neither logged nor shown.
        Intent intent = new Intent(context, LoginSplashActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Builds a Fetch configuration that allows one download at a time, turns file-exist checks
     * off, retries when the network returns and logs. It then attaches a listener in which only
     * onCompleted does any work; every other event is ignored.
     */
    private void initFetchListener() {
        //Fetch config
        fetchConfiguration = new FetchConfiguration.Builder(context)
                .setDownloadConcurrentLimit(1)
                .enableFileExistChecks(false)
                .enableRetryOnNetworkGain(true)
                .enableLogging(true)
                .build();
        fetch = Fetch.Impl.getInstance(fetchConfiguration);
        fetch.addListener(new FetchListener() {
            @Override
            public void onWaitingNetwork(@NotNull Download download) {

            }

            @Override
            public void onStarted(@NotNull Download download, @NotNull List<? extends DownloadBlock> list, int i) {

            }

            @Override
            public void onResumed(@NotNull Download download) {

            }

            @Override
            public void onRemoved(@NotNull Download download) {

            }

            @Override
            public void onQueued(@NotNull Download download, boolean b) {

            }

            @Override
            public void onProgress(@NotNull Download download, long l, long l1) {

            }

            @Override
            public void onPaused(@NotNull Download download) {

            }

            @Override
            public void onError(@NotNull Download download, @NotNull Error error, @Nullable Throwable throwable) {

            }

            @Override
            public void onDownloadBlockUpdated(@NotNull Download download, @NotNull DownloadBlock downloadBlock, int i) {


            }

            @Override
            public void onDeleted(@NotNull Download download) {

            }

            @Override
            public void onCompleted(@NotNull Download download) {
                // Each finished download goes to update, which filters by group and status itself.
                update(download);
            }

            @Override
            public void onCancelled(@NotNull Download download) {

            }

            @Override
            public void onAdded(@NotNull Download download) {

            }
        });
    }

    /**
     * Sets PREF_SAVED_CHAPTER_IMAGES once the number of COMPLETED downloads in group
     * getGroupId(Helper.DownloadLevel.CHAPTER_IMAGES, 0) equals the expected count. That count is stored under key "[0]" of the
     * JSON map in "fileCountHashmap". Downloads from other groups, or with other statuses, change
     * nothing.
     */
    public void update(@NotNull Download download) {
        // The chapter-image group id comes from DownloadLevel.CHAPTER_IMAGES with index 0.
        int groupId = Helper.getGroupId(Helper.DownloadLevel.CHAPTER_IMAGES, 0L);
        switch (download.getStatus()) {
            case COMPLETED: {
                if (download.getGroup() == groupId) {
                    Gson gson = new Gson();
                    SharedPreference sharedPreference = new SharedPreference(this);
                    java.lang.reflect.Type type = new TypeToken<HashMap<String, Long>>() {
                    }.getType();
                    // The expected count is read from a JSON map saved under "fileCountHashmap"
                    // and parsed into String keys with Long values.
                    String json = sharedPreference.getStringValue("fileCountHashmap");
                    HashMap<String, Long> myMap = gson.fromJson(json, type);
                    // The Long goes through a string to become an int: for example 12L becomes
                    // "12" and then 12. A missing "[0]" key gives "null", which Integer.valueOf
                    // rejects with NumberFormatException.
                    int finalFileSize = Integer.valueOf(String.valueOf(myMap.get("[0]")));
                    List<Status> statuses = new ArrayList<>();
                    statuses.add(Status.COMPLETED);
                    // Asks Fetch for every COMPLETED download in the group; the answer arrives
                    // later in call, not before this method returns.
                    fetch.getDownloadsInGroupWithStatus(groupId, statuses, new Func<List<Download>>() {
                        @Override
                        public void call(@NotNull List<Download> downloads) {
                            // Example: with a stored count of 12, the preference is set only when
                            // the query returns exactly 12 downloads; 11 or 13 change nothing.
                            if (finalFileSize == downloads.size()) {
                                SharedPreference sharedPreference1 = sharedPreference;
                                sharedPreference1.saveValueInSharedPreference(sharedPreference1.PREF_SAVED_CHAPTER_IMAGES, true);
                                isCompleted = true;
                            }
                        }
                    });
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Reads dict.csv from the assets and inserts one GeneralDictionary row per CSV line, taking
     * word, word type and definition from columns 0, 1 and 2. Rows are inserted only when the
     * table is empty. It returns the inserted records, or an empty list when the table already has
     * rows.
     */
    private ArrayList<GeneralDictionary> dumpDictionaryIntoDb() throws IOException {
        BufferedReader reader = null;
        try {
            AssetManager assetManager = getAssets();
            reader = new BufferedReader(
                    new InputStreamReader(assetManager.open("dict.csv")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        ArrayList<GeneralDictionary> records = new ArrayList<>();
        // -------------------------- DATABASE CREATION AND CONNECTIONS --------------------------
        DatabaseOpenHelper helper = new DatabaseOpenHelper(this, "MUSE-Db9.db", null);
        // Opens MUSE-Db9.db for writing through DatabaseOpenHelper and builds a DAO session on it
        // for the inserts below.
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        GeneralDictionaryDao generalDictionaryDao = daoSession.getGeneralDictionaryDao();

        CSVReader csvReader = new CSVReader(reader);

        // The emptiness check stops a second call from inserting the whole file again.
        if (checkGeneralDictSize() == 0) {
            String nextRecord[];
            Log.d("dumpDictionaryIntoDb: ", "checked");

            // readNext returns null at the end of the file; a line with fewer than three fields
            // throws ArrayIndexOutOfBoundsException at the column reads.
            while ((nextRecord = csvReader.readNext()) != null) {
                GeneralDictionary dic = new GeneralDictionary();
                dic.setWord(nextRecord[0]);
                dic.setWordType(nextRecord[1]);
                dic.setDefinition(nextRecord[2]);
                // Each row is inserted on its own as it is read, so a failure partway through
                // leaves the earlier rows in the table.
                generalDictionaryDao.insert(dic);
                records.add(dic);
                Log.d("dumpDictionaryIntoDb: ", dic.getWord());
            }
        }
        return records;
    }

    /**
     * Counts the rows in GeneralDictionaries through the database handle from
     * DatabaseOpenHelper.getSqliteDatabase, not through the helper opened in dumpDictionaryIntoDb.
     */
    private int checkGeneralDictSize() {
        SQLiteDatabase helper = DatabaseOpenHelper.getSqliteDatabase();

        // count(Id) counts only rows whose Id is not null.
        String query = "Select count(Id)  as cnt from GeneralDictionaries";
        Cursor cur = helper.rawQuery(query, new String[]{});
        // The query returns a single row holding the count
        int recordSize = cur.moveToFirst() ? cur.getInt(0) : 0;
        cur.close();
        return recordSize;
    }


}
