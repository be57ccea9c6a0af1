/*
 * Service that, on each start command, reads two saved lists from SharedPreference on a new
 * background thread: the content-directory download list and the header-image list. It hands each
 * non-empty list to its own DownloadFetch through startDownload.
 */
package com.caltavo.muse.Services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.caltavo.muse.utils.SharedPreference;
import com.caltavo.muse.viewModel.ContentDirectoryViewModel;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;

import java.util.ArrayList;

public class DownloadService extends Service {

    public static final String TAG = "DMservice";
    public Fetch fetch;
    FetchConfiguration fetchConfiguration;

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("MUSEDM", "onBind: ");
        // Returning null means clients cannot bind; the service is used only through start
        // commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("**GAME**", "Service: Started");
        // Reading preferences and building requests run off the thread that calls onStartCommand,
        // which returns at once.
        Thread t = new Thread() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {

                //Start download service code
                SharedPreference sharedPreference = new SharedPreference(DownloadService.this);
                ArrayList<ContentDirectoryViewModel> nonHeaderImagesContentDirViewModel = sharedPreference.getContentDirList(sharedPreference.PREF_CONTENT_DIRECTORY_DOWNLOAD_LIST);

                DownloadFetch downloadFetch = new DownloadFetch(DownloadService.this);
                if (nonHeaderImagesContentDirViewModel != null && nonHeaderImagesContentDirViewModel.size() > 0) {
                    downloadFetch.startDownload(nonHeaderImagesContentDirViewModel, DownloadService.this);
                }


                ArrayList<ContentDirectoryViewModel> headerImageList = sharedPreference.getContentDirList(sharedPreference.PREF_HEADER_CONTENT_DOWNLOAD_LIST);
                // A second instance handles header images, so the two lists are queued as separate
                // startDownload calls.
                DownloadFetch headerImageOnly = new DownloadFetch(DownloadService.this);
                if (headerImageList != null && headerImageList.size() > 0) {
                    headerImageOnly.startDownload(headerImageList, DownloadService.this);
                }
            }
        };
        t.start();

        Log.d("MUSEDM", "onStartCommand: ");
        // START_STICKY lets the system recreate the service after it is killed; the intent is
        // never read, so a restart with a null intent runs the same steps.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: DownloadService ");
        super.onDestroy();
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }
}
