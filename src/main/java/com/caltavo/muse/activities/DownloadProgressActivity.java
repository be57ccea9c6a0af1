/*
 * Screen showing download progress in a progress bar and a text view, backed by a Fetch instance
 * built in onCreate with this activity registered as its listener. Each onProgress callback looks
 * up every download in the same group and displays their average, so the bar follows the group
 * rather than one file. updateProgress and getDownloadId serve a single-download view keyed to the
 * request field. onDestroy removes the listener and closes the Fetch.
 */
package com.caltavo.muse.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.caltavo.muse.R;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Func;

import java.util.List;

public class DownloadProgressActivity extends AppCompatActivity implements FetchListener {
    private static final String TAG = "MUSEDM";
    private ProgressBar progressBar;
    private Request request;
    private TextView progressTextView;
    Context context;
    public Fetch fetch;
    FetchConfiguration fetchConfiguration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_progress);
        context = this;
        progressBar = findViewById(R.id.progressBar);
        progressTextView = findViewById(R.id.progressTextView);
        // Shows 0 percent before any download reports in.
        updateProgress(0);
        // One download at a time, no file-exist checks, automatic retry when the network returns,
        // and library logging switched on.
        fetchConfiguration = new FetchConfiguration.Builder(context)
                .setDownloadConcurrentLimit(1)
                .enableFileExistChecks(false)
                .enableRetryOnNetworkGain(true)
                .enableLogging(true)
                .build();
        fetch = Fetch.Impl.getInstance(fetchConfiguration);
        fetch.addListener(this);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before close so no callbacks reach the activity once it is torn
        // down.
        fetch.removeListener(this);
        fetch.close();
        super.onDestroy();
    }

    public void updateProgress(int progress) {
        // -1 is clamped to 0 so neither the bar nor the formatted percentage shows a negative
        // value.
        progress = progress == -1 ? 0 : progress;
        progressBar.setProgress(progress);
        String progressString = getResources().getString(R.string.percent_progress, progress);
        progressTextView.setText(progressString);
    }

    private void updateProgressForDownload(Download download) {
        // Downloads other than the one matching the request field leave the views unchanged.
        if (download.getId() == getDownloadId()) {
            updateProgress(download.getProgress());
        }
    }

    public int getDownloadId() {
        // Returns -1 whenever request is null.
        return request != null ? request.getId() : -1;
    }

    @Override
    public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
        int groupId = download.getGroup();
        // Progress is read per group, so a callback from any one download refreshes the figure for
        // its whole group.
        getGroupDownloadProgress(groupId);
    }

    // Shows the average progress of all downloads in the group.
    public void getGroupDownloadProgress(int listId) {
        fetch.getDownloadsInGroup(listId, new Func<List<Download>>() {
            @Override
            public void call(List<Download> downloads) {
                int totalProgress = 0;
                for (int i = 0; i < downloads.size(); i++) {

                    totalProgress += downloads.get(i).getProgress();
                }
                // Integer sum and division truncate: downloads at 100, 50 and 1 sum to 151 and
                // show 50.
                progressBar.setProgress(totalProgress / downloads.size());
                // Unlike updateProgress, the text is the bare number without the percent_progress
                // format.
                progressTextView.setText("" + totalProgress / downloads.size());
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onAdded(Download download) {

    }

    @Override
    public void onQueued(Download download, boolean b) {

    }

    @Override
    public void onWaitingNetwork(Download download) {

    }

    @Override
    public void onCompleted(Download download) {

    }

    @Override
    public void onError(Download download, Error error, Throwable throwable) {

    }

    @Override
    public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int i) {

    }

    @Override
    public void onStarted(Download download, List<? extends DownloadBlock> list, int i) {

    }

    @Override
    public void onPaused(Download download) {

    }

    @Override
    public void onResumed(Download download) {

    }

    @Override
    public void onCancelled(Download download) {

    }

    @Override
    public void onRemoved(Download download) {

    }

    @Override
    public void onDeleted(Download download) {

    }
}
