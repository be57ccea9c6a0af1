/*
 * Keeps the splash animation looping until every chapter image has downloaded, then opens
 * LoginSplashActivity. onCreate registers a Fetch listener, starts the animation and, if
 * permission is granted and PREF_SAVED_CHAPTER_IMAGES is already true, leaves at once. Each
 * completed download in the chapter-images group runs update. update compares the group's
 * completed count with the stored expected count and, on a match, saves the preference and sets
 * isCompleted. The animation listener repeats part 1 while isCompleted is false; after that the
 * next ending switches to part 2, and the end of part 2 opens LoginSplashActivity. The listener is
 * kept in a field so onDestroy can detach it.
 */
package com.caltavo.muse.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caltavo.muse.R;
import com.caltavo.muse.Retrofit.restApi.DataFetcher;
import com.caltavo.muse.SignalR.SignalRService;
import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.greenDao.AppController;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SplashChapImgDownloadsActivity extends BaseActivity implements RevealOnContentDirLoad {
    Context context;
    GifDrawable drawable;
    /**
     * Links the two flows: update writes it from the download callback and the animation listener
     * reads it each time a part ends.
     */
    boolean isCompleted = false;
    GifImageView gifImageView;
    GifDrawable gifDrawable;
    GifDrawable gifDrawable2;
    boolean isGif2 = false;
    FetchConfiguration fetchConfiguration;
    public Fetch fetch;
    /**
     * Kept so that onDestroy can remove exactly the listener added in initFetchListener.
     */
    FetchListener fetchListener;

    public final ServiceConnection mConnection = new ServiceConnection() {

        private boolean mBound = false;

        private SignalRService mService;

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // We've bound to LocalService, cast the IBinder and get LocalService instance
            SignalRService.LocalBinder binder = (SignalRService.LocalBinder) service;
            mService = binder.getService();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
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

        // Runs first so that fetch and fetchListener are set before any download completes and
        // before onDestroy uses them.
        initFetchListener();
        initGifAnimation();

        /** Get the content root path */
        Helper.setContentRootPath(this, false);

        // -------------------------- DATABASE MASTER --------------------------
        if (Helper.isStoragePermissionGranted(context)) {
            AppController.CreateMaster(this);
            SharedPreference sharedPreference = new SharedPreference(context);
            // When the images were saved on an earlier run, the wait is skipped and the login
            // screen opens at once.
            if (sharedPreference.getBooleanValue(sharedPreference.PREF_SAVED_CHAPTER_IMAGES)) {
                Intent intent = new Intent(context, LoginSplashActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    private void initGifAnimation() {

        gifImageView = findViewById(R.id.gif1);
        // Uses the drawable the layout already placed in gif1; the cast requires it to be a
        // GifDrawable.
        gifDrawable = (GifDrawable) gifImageView.getDrawable();
        gifDrawable.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {

                // Until the downloads are done, part 1 restarts from its first frame each time it
                // ends, so it loops.
                if (!isCompleted) {
                    gifDrawable.reset();
                    gifDrawable.start();
                } else {
                    // isGif2 is true only after part 2 has been swapped in, so this branch runs
                    // when part 2 ends.
                    if (isGif2) {
                        Intent intent = new Intent(context, LoginSplashActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        try {
                            gifDrawable = new GifDrawable(getResources(), R.drawable.gif_muse_yellow_part_2);
                            gifImageView.setImageDrawable(gifDrawable);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        gifDrawable.reset();
                        gifDrawable.start();
                        // The same listener is attached to part 2, so its ending comes back to
                        // this method with isGif2 set.
                        gifDrawable.addAnimationListener(this);
                        isGif2 = true;
                    }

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
    protected void onDestroy() {
        // fetch is set by initFetchListener during onCreate, so it is available here.
        fetch.removeListener(fetchListener);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("MUSE", "Permission: " + permissions[0] + "was " + grantResults[0]);
            // -------------------------- DATABASE MASTER --------------------------
            AppController.CreateMaster(context);
            DataFetcher dataFetcher = new DataFetcher(context);
            SharedPreference sharedPreference = new SharedPreference(context);
            // If the images are not saved yet the activity stays and waits for downloads. A denied
            // permission has no branch, so the animation keeps looping.
            if (sharedPreference.getBooleanValue(sharedPreference.PREF_SAVED_CHAPTER_IMAGES)) {
                Intent intent = new Intent(context, LoginSplashActivity.class);
                startActivity(intent);
                finish();
            }

        }
    }

    @Override
    public void onSuccess(String message) {
        // Only logs; leaving this screen is driven by the animation once isCompleted turns true.
        Log.d("MUSE", "onSuccess: subject loaded");
    }

    @Override
    public void onError(Throwable e) {
        // An error skips the animation and goes straight to the login screen.
        Intent intent = new Intent(context, LoginSplashActivity.class);
        startActivity(intent);
        finish();
    }

    private void initFetchListener() {
        //Fetch config
        fetchConfiguration = new FetchConfiguration.Builder(context)
                .setDownloadConcurrentLimit(1)
                .enableFileExistChecks(false)
                .enableRetryOnNetworkGain(true)
                .enableLogging(true)
                .build();
        fetch = Fetch.Impl.getInstance(fetchConfiguration);
        // The assignment inside the call keeps a reference to the listener for onDestroy.
        fetch.addListener(fetchListener = new FetchListener() {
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
                // Every completed download goes to update, which filters by group itself.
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
     * Sets isCompleted and PREF_SAVED_CHAPTER_IMAGES when the COMPLETED count in group
     * getGroupId(Helper.DownloadLevel.CHAPTER_IMAGES, 0) equals the "[0]" value in "fileCountHashmap". For example, a stored 12
     * needs 12 completed downloads in that group.
     */
    public void update(@NotNull Download download) {
        int groupId = Helper.getGroupId(Helper.DownloadLevel.CHAPTER_IMAGES, 0L);
        switch (download.getStatus()) {
            case COMPLETED: {
                if (download.getGroup() == groupId) {
                    Gson gson = new Gson();
                    SharedPreference sharedPreference = new SharedPreference(this);
                    java.lang.reflect.Type type = new TypeToken<HashMap<String, Long>>() {
                    }.getType();
                    String json = sharedPreference.getStringValue("fileCountHashmap");
                    HashMap<String, Long> myMap = gson.fromJson(json, type);
                    // The stored Long is converted through its text form to an int; a missing
                    // "[0]" key gives "null" and Integer.valueOf throws NumberFormatException.
                    int finalFileSize = Integer.valueOf(String.valueOf(myMap.get("[0]")));
                    List<Status> statuses = new ArrayList<>();
                    statuses.add(Status.COMPLETED);
                    // The result is delivered later to call, so isCompleted may change after
                    // update has returned.
                    fetch.getDownloadsInGroupWithStatus(groupId, statuses, new Func<List<Download>>() {
                        @Override
                        public void call(@NotNull List<Download> downloads) {
                            if (finalFileSize == downloads.size()) {
                                SharedPreference sharedPreference1 = sharedPreference;
                                sharedPreference1.saveValueInSharedPreference(sharedPreference1.PREF_SAVED_CHAPTER_IMAGES, true);
                                // The animation listener picks this up the next time part 1 ends
                                // and switches to part 2.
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
}
