/*
 * Screen that queues a batch of twenty video downloads through a Fetch instance and reports the
 * progress of one of them. Button clicks call startDownload, which builds the Fetch on first use
 * and registers this activity as its FetchListener, so the library's callbacks arrive in the
 * methods below. onProgress hands its data to updateViews, which refreshes the text views only for
 * the download matching the most recently built request. The pause button and every queued request
 * share group id 11. onDestroy detaches and closes the Fetch, so a later startDownload would build
 * a new one.
 */
package com.caltavo.muse.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;

import com.caltavo.muse.R;
import com.caltavo.muse.Services.DownloadService;
import com.caltavo.muse.utils.DownlaodUtils;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2core.DownloadBlock;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadManagerActivity extends AppCompatActivity implements FetchListener, ActionListener {

    Button btnPause;

    /**
     * Last Request built by startDownload; its id picks which download's progress the views show,
     * and it stays null until the first click.
     */
    Request request;
    FetchConfiguration fetchConfiguration;
    Button btnDownload;
    Button btnSingleDownload;
    private TextView progressTextView;
    private TextView etaTextView;
    private TextView downloadSpeedTextView;

    private TextView titleTextView;
    /**
     * getDownloadProgress reads the values as per-file percentages out of 100 each; the keys are
     * only iterated.
     */
    private final ArrayMap<Integer, Integer> fileProgressMap = new ArrayMap<>();
    Button btnStartService;

    private Fetch fetch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager);
        initView();
        viewListener();
    }

    @Override
    protected void onDestroy() {
        // Removing the listener before closing stops further callbacks from reaching this
        // activity, and nulling the field lets startDownload create a fresh instance.
        if (fetch != null) {
            fetch.removeListener(this);
            fetch.close();
            fetch = null;
        }
        super.onDestroy();
    }

    private void fetchingProgress() {
        // On the first click request is still null and the Fetch is not yet built, so nothing is
        // read; on later clicks the stored state of the previous batch's last request is fetched
        // asynchronously and shown.
        if (request != null) {
            fetch.getDownload(request.getId(), download -> {
                if (download != null) {
                    setProgressView(download.getStatus(), download.getProgress());
                }
            });
        }
    }

    private void setProgressView(Status status, int progress) {
        // A progress of -1 shows the generic downloading text instead of a formatted percentage.
        if (progress == -1) {
            progressTextView.setText(R.string.downloading);
        } else {
            String progressString = getResources().getString(R.string.percent_progress, progress);
            progressTextView.setText(progressString);
        }
    }

    private void viewListener() {
        btnDownload.setOnClickListener(view -> startDownload());
        btnSingleDownload.setOnClickListener(view -> startDownload());
        btnPause.setOnClickListener(view -> {
            if (fetch != null) {
                // Group 11 is the id every request in startDownload receives, so this pauses the
                // whole batch at once.
                fetch.pauseGroup(11);
            }
        });
        btnStartService.setOnClickListener(view -> {
            Intent intent = new Intent(this, DownloadService.class);
            intent.putExtra("KEY1", "Value to be used by the service");
            startService(intent);
        });
    }

    private void initView() {
        btnDownload = findViewById(R.id.btnDownload);
        btnSingleDownload = findViewById(R.id.btnDownload);
        btnPause = findViewById(R.id.btnPause);
        progressTextView = findViewById(R.id.progressTextView);
        titleTextView = findViewById(R.id.titleTextView);
        etaTextView = findViewById(R.id.etaTextView);
        downloadSpeedTextView = findViewById(R.id.downloadSpeedTextView);
        btnStartService = findViewById(R.id.btnStartService);
    }

    private void singleFileDownload() {

    }

    /**
     * Reads progress for the previous request first, then builds the Fetch on first use, removes all
     * downloads it already holds, and queues the new batch with this activity as listener.
     */
    private void startDownload() {
        fetchingProgress();
        if (fetch == null) {
            // Allows up to three files to download at the same time, with file-exist checks
            // enabled.
            fetchConfiguration = new FetchConfiguration.Builder(this)
                    .setDownloadConcurrentLimit(3)
                    .enableFileExistChecks(true)
                    .build();
            fetch = Fetch.Impl.getInstance(fetchConfiguration);
            fetch.addListener(this);
        }
        // Clearing everything the instance already holds means a repeated click restarts from an
        // empty queue instead of stacking a second batch on the first.
        fetch.removeAll();
        final List<Request> requests = new ArrayList<>();
        int totalVideos = 20;
        for (int i = 0; i < totalVideos; i++) {
            String videoNumber = "video_lesson" + (i + 1) + ".mp4";
            // Each iteration targets its own file, video_lesson1.mp4 through video_lesson20.mp4,
            // in a video folder under external storage, while all share one source URL.
            String filePath = Environment.getExternalStorageDirectory() + "/video/" + videoNumber;
            // Reassigning the field each pass leaves it pointing at the twentieth request after
            // the loop, which is the one updateViews tracks.
            request = new Request("http://studio.example//Content/Videos/Grade%201-English/1208/G1-e-u1-meet%20The%20Plonster%20With%20Pause%20Signs.mp4", filePath);
            request.setGroupId(11);
            request.setPriority(Priority.HIGH);
            // Group 11, high priority and Wi-Fi only are applied to each request in the batch.
            request.setNetworkType(NetworkType.WIFI_ONLY);
            if (!requests.contains(request)) {
                requests.add(request);
            }
        }
        // The whole list is queued in one call with no result callback, so progress is observed
        // only through the listener methods.
        fetch.enqueue(requests, null);
    }

    /**
     * Returns true only when a file or directory exists at the given path.
     */
    public boolean isFileExist(String fileNormalPath) {
        File file = new File(fileNormalPath);
        if (file.exists()) return true;
        else return false;
    }

    @Override
    public void onAdded(Download download) {
        Log.d("DM", "onAdded: " + download.getFile());
    }

    @Override
    public void onQueued(Download download, boolean b) {
        Log.d("DM", "onQueued: " + download.getFile());
    }

    @Override
    public void onWaitingNetwork(Download download) {

    }

    @Override
    public void onCompleted(Download download) {
        Log.d("DM", "onCompleted: " + download.getFile());
    }

    @Override
    public void onProgress(Download download, long l, long l1) {
        // The two longs are the remaining time in milliseconds and the speed in bytes per second,
        // matching updateViews' parameters; passing null as the error means its error branch is
        // never reached from here.
        updateViews(download, l, l1, null);
    }

    @Override
    public void onPaused(Download download) {
        Log.d("DM", "onPaused: " + download.getFile());
    }

    @Override
    public void onResumed(Download download) {
        Log.d("MUSE", "onResumed: " + download.getFile());
    }

    @Override
    public void onCancelled(Download download) {
        Log.d("DM", "onCancelled: " + download.getFile());
    }

    @Override
    public void onRemoved(Download download) {

    }

    @Override
    public void onDeleted(Download download) {
        Log.d("DM", "onDeleted: " + download.getFile());
    }

    @Override
    public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int i) {

    }

    @Override
    public void onStarted(Download download, List<? extends DownloadBlock> list, int i) {
    }

    @Override
    public void onError(Download download, Error error, Throwable throwable) {
        Log.d("DM", "onError: " + error.getThrowable().getStackTrace());
    }

    @Override
    public void onPauseDownload(int id) {

    }

    @Override
    public void onResumeDownload(int id) {

    }

    @Override
    public void onRemoveDownload(int id) {

    }

    @Override
    public void onRetryDownload(int id) {

    }

    private void updateViews(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond, Error error) {
        // Only the download whose id matches the last built request updates the views; callbacks
        // for the other nineteen change nothing on screen.
        if (request.getId() == download.getId()) {
            setProgressView(download.getStatus(), download.getProgress());
            etaTextView.setText(DownlaodUtils.getETAString(this, etaInMilliSeconds));
            downloadSpeedTextView.setText(DownlaodUtils.getDownloadSpeedString(this, downloadedBytesPerSecond));
            if (error != null) {
                showDownloadErrorSnackBar(download.getError());
            }
        }
    }

    private void showDownloadErrorSnackBar(Error error) {

    }

    private int getDownloadProgress() {
        // Each entry contributes up to 100, so the result is the mean percentage: entries 100 and
        // 50 give 150 of 200, 0.75, returned as 75. With an empty map the division is 0.0 by 0.0,
        // NaN, which the int cast turns into 0.
        int totalSize = fileProgressMap.size() * 100;
        int currentProgress = 0;
        for (int key : fileProgressMap.keySet()) {
            currentProgress = currentProgress + fileProgressMap.get(key);
        }
        return (int) (((double) currentProgress / (double) totalSize) * 100);
    }

    /**
     * Holder pairing a download with its remaining-time and speed figures; eta starts at -1 and
     * downloadedBytesPerSecond at 0 until set.
     */
    public static class DownloadData {

        public Download download;

        public int id;

        long eta = -1;

        long downloadedBytesPerSecond = 0;

        @Override
        public int hashCode() {
            // The hash is the id, matching equals, which compares only id, so two holders with the
            // same id are equal even if their downloads differ.
            return id;
        }

        @Override
        public String toString() {
            // A holder without a download prints as an empty string rather than failing on the
            // null.
            if (download == null) {
                return "";
            }
            return download.toString();
        }

        @Override
        public boolean equals(Object obj) {
            return obj == this ||
                    obj instanceof DownloadData &&
                            ((DownloadData) obj).id == id;
        }
    }
}
