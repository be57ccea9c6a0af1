/*
 * Service that, on each start command, starts a background thread which loads the saved
 * content-directory download list and the header-image list from SharedPreference. Each non-empty
 * list is passed to its own DownloadFetch via startDownload, and START_STICKY asks the system to
 * recreate the service if it is killed.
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

public class DownloadServiceAws extends Service {
    public static final String TAG = "DMservice";
    public Fetch fetch;
    FetchConfiguration fetchConfiguration;


    @Override
    public IBinder onBind(Intent intent) {
        Log.d("MUSEDM", "onBind: ");
        // Binding is not supported; only start commands drive the service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The thread keeps preference reads and request setup off the calling thread; each start
        // command creates a new thread, so repeated starts can overlap.
        Thread t = new Thread() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {

                //Start download service code
                SharedPreference sharedPreference = new SharedPreference(DownloadServiceAws.this);
                ArrayList<ContentDirectoryViewModel> nonHeaderImagesContentDirViewModel = sharedPreference.getContentDirList(sharedPreference.PREF_CONTENT_DIRECTORY_DOWNLOAD_LIST);
                DownloadFetch downloadFetch = new DownloadFetch(DownloadServiceAws.this);
                if (nonHeaderImagesContentDirViewModel != null && nonHeaderImagesContentDirViewModel.size() > 0) {
                    downloadFetch.startDownload(nonHeaderImagesContentDirViewModel, DownloadServiceAws.this);
                }

                // Header images are read from their own preference key and queued by a separate
                // instance after the main list.
                ArrayList<ContentDirectoryViewModel> headerImageList = sharedPreference.getContentDirList(sharedPreference.PREF_HEADER_CONTENT_DOWNLOAD_LIST);
                DownloadFetch headerImageOnly = new DownloadFetch(DownloadServiceAws.this);
                if (headerImageList != null && headerImageList.size() > 0) {
                    headerImageOnly.startDownload(headerImageList, DownloadServiceAws.this);
                }
            }
        };
        t.start();

        Log.d("MUSEDM", "onStartCommand: ");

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
