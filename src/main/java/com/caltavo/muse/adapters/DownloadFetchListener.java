/*
 * Listens to a shared Fetch download queue in one of two modes. In game mode it tracks one
 * download group, shows its progress in a dialog and launches the game when that group completes.
 * In chapter mode it hands each completed download to a ChapterAdapter. Both constructors register
 * the listener with the Fetch instance built from Helper's configuration, so events for every
 * download arrive here and game mode filters them by groupId. Closing the dialog or finishing a
 * game download unregisters the listener, and isCancelled stops a closed dialog from launching the
 * game.
 */
package com.caltavo.muse.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltavo.muse.PushNotification.RedirectActivity;
import com.caltavo.muse.R;
import com.caltavo.muse.utils.Helper;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2core.DownloadBlock;

import java.util.List;
import java.util.Objects;

public class DownloadFetchListener implements FetchListener {
    Context context;
    private Fetch fetch;
    private FetchConfiguration fetchConfiguration;
    Dialog mDialog = null;
    ProgressBar progressBar;
    /**
     * Group of the game download this listener waits for. Completion and progress events for other
     * groups are ignored in game mode.
     */
    int groupId = 0;
    boolean isChapter = false;
    private boolean isCancelled = false;
    String unityPackageName;
    private String unityPackagePath;

    ChapterAdapter chapterAdapter;


    /**
     * Game mode: the progress dialog appears immediately, because initDialog calls show.
     */
    public DownloadFetchListener(Activity context, int groupId, String unityPackageName, String packagePath) {
        initFetchListener(context);
        this.mDialog = initDialog(context);
        this.groupId = groupId;
        this.unityPackageName = unityPackageName;
        this.unityPackagePath = packagePath;
    }

    /**
     * Chapter mode: no dialog is built, so progressBar stays null.
     */
    public DownloadFetchListener(Activity context, ChapterAdapter chapterAdapter, boolean isChapter) {
        initFetchListener(context);
        this.isChapter = isChapter;
        this.chapterAdapter = chapterAdapter;

    }


    private void initFetchListener(Activity context) {
        this.context = context;
        fetchConfiguration = Helper.initFetchConfiguration(context);
        this.fetch = Fetch.Impl.getInstance(fetchConfiguration);
        // Registration happens in both constructors. From here on, every download handled by this
        // Fetch instance reports to this object until it is removed.
        fetch.addListener(this);


    }

    private Dialog initDialog(Activity context) {
        Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        }

        mDialog.setContentView(R.layout.dialog_downloading_progress);
        progressBar = mDialog.findViewById(R.id.progressBar);
        ImageView btnCrossDialog = mDialog.findViewById(R.id.btnCrossDialog);
        ImageView ivConstraintBorder = mDialog.findViewById(R.id.constrainBoarderBlink);
        // Fades the border from transparent to opaque over 500 ms and back again, repeating
        // forever, so it blinks while the download runs.
        Animation blinkAnimation = new AlphaAnimation(0.0f, 1.0f);
        blinkAnimation.setDuration(500);
        blinkAnimation.setStartOffset(20);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        ivConstraintBorder.startAnimation(blinkAnimation);

        btnCrossDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing hides the dialog, sets the flag and stops listening. The download keeps
                // running, but its completion will no longer launch the game.
                isCancelled = true;
                fetch.removeListener(DownloadFetchListener.this);
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

            }
        });
        Log.d("Muse Downloading", "initDialog: abc ");
        mDialog.show();
        return mDialog;
    }

    @Override
    public void onCompleted(@NonNull Download download) {
        if (!isChapter) {
            if (!isCancelled && groupId == download.getGroup()) {
                // The group number encodes the content id, and Helper decodes it for the game
                // launcher.
                long id = Helper.decodeGroupId(download.getGroup()).getContentId();

                // Dismissal is guarded so that a failure while closing the dialog still lets the
                // game start, and finally drops the dialog reference either way.
                try {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                } catch (Exception exception) {

                } finally {
                    mDialog = null;
                }
                RedirectActivity.setUpForGame(context, unityPackageName, id, unityPackagePath);
                isCancelled = false;
                isChapter = false;
                // The game has started, so this listener has no more work.
                fetch.removeListener(this);
            }
        } else {
            // In chapter mode, every completed download goes to the adapter, whatever its group.
            chapterAdapter.update(download);
        }

    }

    @Override
    public void onProgress(@NonNull Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
        Log.d("MUSE", "onProgress: DIALOG:" + download.getProgress());
        if (!isChapter) {
            // Progress at or below 15 leaves the bar unchanged. For example, 10 is skipped and 40
            // sets the bar to 40.
            if (progressBar != null && groupId == download.getGroup() && download.getProgress() > 15) {
                progressBar.setProgress(download.getProgress());
            }
        }


    }


    @Override
    public void onQueued(@NonNull Download download, boolean waitingOnNetwork) {

    }

    @Override
    public void onWaitingNetwork(@NonNull Download download) {

    }

    @Override
    public void onAdded(@NonNull Download download) {

    }


    @Override
    public void onDownloadBlockUpdated(@NonNull Download download, @NonNull DownloadBlock downloadBlock, int totalBlocks) {

    }

    @Override
    public void onStarted(@NonNull Download download, @NonNull List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {

    }


    @Override
    public void onError(@NonNull Download download, @NonNull com.tonyodev.fetch2.Error error, @Nullable Throwable throwable) {

    }

    @Override
    public void onResumed(@NonNull Download download) {

    }

    @Override
    public void onPaused(@NonNull Download download) {

    }


    @Override
    public void onCancelled(@NonNull Download download) {

    }

    @Override
    public void onRemoved(@NonNull Download download) {

    }

    @Override
    public void onDeleted(@NonNull Download download) {

    }
}
