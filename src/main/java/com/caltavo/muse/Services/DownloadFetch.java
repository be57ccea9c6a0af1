/*
 * Downloads the files and images listed in a batch of content-directory entries through the Fetch
 * library, then records the results in the local database and a progress notification.
 * startDownload works out a URL and a local path for each entry, skips files already on disk, and
 * enqueues the rest under one group id. Fetch reports back through the FetchListener callbacks.
 * onCompleted marks matching database rows as downloaded, and onCompleted and onError check
 * whether the whole group has finished. Shared state set by startDownload (groupId, formattedDate,
 * the static request and group lists) is read later by these callbacks, so startDownload must run
 * before any callback can act on a group.
 */
package com.caltavo.muse.Services;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.caltavo.muse.activities.ActionListener;
import com.caltavo.muse.activities.DownloadManagerActivity;
import com.caltavo.muse.database.ContentDirectory;
import com.caltavo.muse.database.ContentDirectoryDao;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.utils.DownloadNotification;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.SharedPreference;
import com.caltavo.muse.viewModel.ContentDirectoryViewModel;
import com.caltavo.muse.viewModel.DownloadStatus;
import com.caltavo.muse.viewModel.ErrorBody;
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
import com.tonyodev.fetch2core.Func;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadFetch implements FetchListener, ActionListener {

    private final static String TAG = "DownloadFetch";
    /**
     * Created in the constructor and used by every method here; pause, resume and cancel all act
     * through this instance.
     */
    public Fetch fetch;
    Context context;
    private final List<DownloadManagerActivity.DownloadData> downloads = new ArrayList<>();
    FetchConfiguration fetchConfiguration;
    private List<Request> requests;
    ArrayList<ContentDirectoryViewModel> contentDirectoryVMArrayList;
    int groupId;
    /**
     * Static, so every instance shares it; startDownload replaces it with an empty list on each
     * call.
     */
    public static List<Request> myRequestList;
    List<DownloadStatus> downloadStatusList = new ArrayList<>();
    Request request;
    String formattedDate;
    boolean inComplete = false;
    /**
     * Static ids of the requests enqueued by the latest startDownload call, read through
     * getRequestList and reset by makeListEmpty or the next startDownload.
     */
    public static List<Integer> requestIDs;
    byte downloadedFileCount = 0;
    byte downloadFileCount = 0;
    /**
     * Every group id ever passed to startDownload across all instances; nothing here removes
     * entries, so the notification pass visits all of them.
     */
    private static ArrayList<Integer> _groupID= new ArrayList<>();
    /**
     * The counters on this line and the next four are written inside the asynchronous Fetch
     * queries in onChapterDownloadNotification, then read when the notification is built.
     */
    AtomicLong countDownload = new AtomicLong();
    AtomicLong totalFiles = new AtomicLong();
    AtomicLong totalFileInProgress = new AtomicLong();
    AtomicLong downloadSize = new AtomicLong();
    AtomicLong queuesSize = new AtomicLong();
    /**
     * Group ids that have already reached onStarted, so the Progress database update runs once per
     * group.
     */
    List<Integer> listGroupIdToUpdateProgress = new ArrayList<Integer>();




    /**
     * Builds the Fetch instance from the shared configuration; no listener is attached until
     * startDownload.
     */
    public DownloadFetch(Context context) {
        //setup Fetch to run with config
        fetchConfiguration = Helper.initFetchConfiguration(context);
        fetch = Fetch.Impl.getInstance(fetchConfiguration);
        this.context = context;
    }

    /**
     * Precondition: the list is non-empty, since the group id is taken from element 0; every
     * request in the batch gets that one group id.
     */
    public void startDownload(final ArrayList<ContentDirectoryViewModel> contentDirectoryVMArrayList, Context context) {
        Log.d("**GAME**", "Fetech Service: Started");
        // Removing finished, failed and deleted records first means later group queries count only
        // downloads that are still live or were added after this point.
        fetch.removeAllWithStatus(Status.DELETED);
        fetch.removeAllWithStatus(Status.COMPLETED);
        fetch.removeAllWithStatus(Status.FAILED);

        // Attached on every call, so callbacks from all groups in this Fetch instance arrive here,
        // not only the current one.
        fetch.addListener(this);

        // Overwrites the field, so pauseDownload, resumeDownload and the group check in
        // onCompleted act only on the most recent batch.
        groupId = contentDirectoryVMArrayList.get(0).getGroupId();
        _groupID.add(groupId);
        formattedDate = Helper.getCurrentDate();
        requests = new ArrayList<Request>();
        requestIDs = new ArrayList<>();
        myRequestList = new ArrayList<Request>();
        this.contentDirectoryVMArrayList = contentDirectoryVMArrayList;

        for (int i = 0; i < contentDirectoryVMArrayList.size(); i++) {

            String guid = contentDirectoryVMArrayList.get(i).getGUID();
            boolean isChapterImage = contentDirectoryVMArrayList.get(i).isChapterImage();
            boolean isBadgeImage = contentDirectoryVMArrayList.get(i).isBadgeImage();
            boolean isHeaderImage = contentDirectoryVMArrayList.get(i).isHeaderImage();
            // Content type 99 picks the LIVE_VIDEO_PATH URL in the plain-file branch below; other
            // types use FILE_DOWNLOAD_URL.
            boolean isLiveVideo = contentDirectoryVMArrayList.get(i).getContentType() == 99 ? true : false;
            boolean checkIfFileExist = true;
            String url;
            String path;
            String chapterImageType = "";

            // Badge images use the literal segment "null/" in their URL instead of their chapter
            // image type.
            if (!isBadgeImage) {
                chapterImageType = contentDirectoryVMArrayList.get(i).getChapterImageType() + "/";
            } else {
                chapterImageType = "null" + "/";
            }

            // All three image branches build a density-specific URL and store the file as
            // icon.png. The existence check runs on the path before ".png" is added, so other
            // extensions are covered.
            if (isHeaderImage) {
                //Header image
                url = Helper.FILE_DOWNLOAD_URL + guid + "/" + "null" + "/" + Helper.getDrawableNameForDeviceDpi(context);
                path = Helper.LOCAL_PATH + contentDirectoryVMArrayList.get(i).getPath() + "/" + Helper.getDrawableNameForDeviceDpiInDecimals(context) + "/icon";
                checkIfFileExist = Helper.checkIfFileExistOnDifferentExtensions(path);
                path = path + ".png";

            } else if (isChapterImage) {
                //Chapter Image
                url = Helper.FILE_DOWNLOAD_URL + guid + "/" + chapterImageType + Helper.getDrawableNameForDeviceDpi(context);
                path = Helper.LOCAL_PATH + contentDirectoryVMArrayList.get(i).getPath() + "/" + chapterImageType + "/" + Helper.getDrawableNameForDeviceDpiInDecimals(context) + "/icon";
                checkIfFileExist = Helper.checkIfFileExistOnDifferentExtensions(path);
                path = path + ".png";
            } else if (isBadgeImage) {
                //Badge Image of chapters
                url = Helper.FILE_DOWNLOAD_URL + guid + "/" + chapterImageType + Helper.getDrawableNameForDeviceDpi(context);
                path = Helper.LOCAL_PATH + contentDirectoryVMArrayList.get(i).getPath() + "/" + Helper.getDrawableNameForDeviceDpiInDecimals(context) + "/icon";
                checkIfFileExist = Helper.checkIfFileExistOnDifferentExtensions(path);
                path = path + ".png";
            } else {
                //Files
                if (isLiveVideo) {
                    // Plain files use the entry path twice: appended to the base URL for live
                    // video and as the local path under LOCAL_PATH.
                    url = Helper.LIVE_VIDEO_PATH + contentDirectoryVMArrayList.get(i).getPath();
                } else {
                    url = Helper.FILE_DOWNLOAD_URL + guid;
                }
                path = Helper.LOCAL_PATH + contentDirectoryVMArrayList.get(i).getPath();
            }

            File f = new File(path);
            // Only spaces are encoded; any other character in the URL is sent as is.
            url = url.replaceAll(" ", "%20");
            long l1 = f.length();
            // Size in whole kilobytes, rounded down. A 900-byte file gives 900 / 1024 = 0, so it
            // counts as absent and is downloaded again.
            long l2 = l1 / 1024;
            int fileSize = Integer.parseInt(String.valueOf(l2));
            // A file is skipped only when all three hold: the extension check passes, the exact
            // path exists, and it is at least 1 KB.
            if ((checkIfFileExist && f.exists() && fileSize != 0)) {

                Log.d("DownloadFetch", "startDownload groupId:" + groupId + " file exists: " + f.getName());

            } else {
                downloadFileCount += 1;
                String pathDir = "";
                if (!isChapterImage) {
                    pathDir = f.getParent();
                } else {
                    pathDir = f.getParent();
                }

                Log.d("DownloadFetch", "startDownload:" + groupId + " file path=" + pathDir);
                File dir = new File(pathDir);

                // Creates the parent folders before enqueuing so Fetch can write the file at that
                // path.
                dir.mkdirs();
                Log.d("REQ", "REQS loop:" + "========================================================");
                Log.d("REQ", "REQS loop:" + i);
                Log.d("REQ", "REQS name:" + contentDirectoryVMArrayList.get(i).getPath());
                Log.d("REQ", "REQS loop:" + i);
                Log.d("REQ", "REQS url:" + url);
                Log.d("REQ", "REQS path:" + path);
                Log.d("REQ", "REQS loop:" + "========================================================");

                // The group id ties each completion and error callback back to this batch.
                // WIFI_ONLY leaves requests queued until a Wi-Fi network is available.
                Request request = new Request(url, path);
                request.setGroupId(groupId);
                request.setPriority(Priority.HIGH);
                request.setNetworkType(NetworkType.WIFI_ONLY);
                requests.add(request);
                requestIDs.add(request.getId());
                DownloadStatus downloadStatus = new DownloadStatus(path, false);
                downloadStatusList.add(downloadStatus);

            }
        }

        // Enqueues the whole batch at once with no result callback; if every file already existed,
        // the list is empty.
        fetch.enqueue(requests, null);
        SharedPreference sharedPreference = new SharedPreference(context);
        // Clears the saved download list in preferences once the batch has been handed to Fetch.
        sharedPreference.saveContentDirList(sharedPreference.PREF_CONTENT_DIRECTORY_DOWNLOAD_LIST, null);
    }

    public static List<Integer> getRequestList() {
        return requestIDs;
    }

    public static void makeListEmpty() {
        requestIDs = new ArrayList<>();
    }

    /**
     * Resume and pause apply to the whole group of the latest startDownload call, not to a single
     * download.
     */
    void resumeDownload() {
        fetch.resume(groupId);
    }

    void pauseDownload() {
        fetch.pause(groupId);
    }

    @Override
    public void onCompleted(@NotNull final Download download) {
        Log.d("**GAME**", "COMPLETE");
        Log.d(TAG, "onCompleted: Download Fetch completed called:" + download.getGroup());
        downloadedFileCount += 1;
        // The helper splits the file path on "/Content", and the result is matched against the
        // Path column to find the row.
        String path = Helper.getSplitLastString(download.getFile(), "/Content");
        if (download.getGroup() == groupId && download.getStatus().name().equals("COMPLETED")) {
            // Takes at most one active row with this path; with no match the row update and the
            // notification refresh are both skipped.
            ContentDirectory contentDirectory = AppController.getDaoSession(context).getContentDirectoryDao().queryBuilder()
                    .where(ContentDirectoryDao.Properties.Path.eq(path), ContentDirectoryDao.Properties.Active.eq(true)).limit(1).unique();
            if (contentDirectory != null) {
                contentDirectory.setIsDownloaded(true);
                contentDirectory.setUpdatedDate(formattedDate);
                AppController.getDaoSession(context).getContentDirectoryDao().save(contentDirectory);
                onChapterDownloadNotification(fetch, false);
            }
        }

        // The group query is asynchronous, so the completion check runs later with the group's
        // current list.
        fetch.getDownloadsInGroup(download.getGroup(), downloadList1 -> {
            checkIfAllCompletedorFailed(downloadList1, download);
        });
    }

    /**
     * Classifies a group by its downloads' statuses. Example: 5 downloads, all COMPLETED, gives
     * "Completed". 4 COMPLETED and 1 FAILED gives 5 == 5, so "InCompleteDownload". 3 COMPLETED, 1
     * FAILED and 1 still downloading matches neither case and writes nothing. An empty list leaves
     * the flag true and takes the "Completed" path.
     */
    private void checkIfAllCompletedorFailed(List<Download> downloadList1, Download download) {
        int failedDownloads = 0;
        int compeletedDownlods = 0;
        boolean isBookDownloadCompleted = true;
        try {
            for (int i = 0; i < downloadList1.size(); i++) {
                if (downloadList1.get(i).getStatus().equals(Status.FAILED)) {
                    failedDownloads++;
                    isBookDownloadCompleted = false;
                } else if (downloadList1.get(i).getStatus().equals(Status.COMPLETED)) {
                    compeletedDownlods++;
                } else {
                    isBookDownloadCompleted = false;
                }
            }

            final int countCompletedOrFailed = compeletedDownlods + failedDownloads;
            if (isBookDownloadCompleted) {
                DownloadNotification downloadNotification = new DownloadNotification(context);
                downloadNotification.ClearNotification();

                // The group id is decoded back into a content type and content id to find the
                // directory entry to mark complete.
                DatabaseUpdate.matchAndUpdateContentDirectory(Helper.decodeGroupId(download.getGroup()).getContentType(), new Long(Helper.decodeGroupId(download.getGroup()).getContentId()), "Completed", true, context, true);
                SharedPreference sp = new SharedPreference(context);
                // The chapter-images batch uses a fixed group id, built with content id 0;
                // finishing it sets a preference flag.
                if (download.getGroup() == Helper.getGroupId(Helper.DownloadLevel.CHAPTER_IMAGES, 0l)) {
                    sp.saveValueInSharedPreference(sp.PREF_SAVED_CHAPTER_IMAGES, true);
                }

            } else if (countCompletedOrFailed == downloadList1.size()) {
                DatabaseUpdate.matchAndUpdateContentDirectory(Helper.decodeGroupId(download.getGroup()).getContentType(), new Long(Helper.decodeGroupId(download.getGroup()).getContentId()), "InCompleteDownload", false, context, false);

            }

        } catch (Exception e) {
            // Any exception while classifying or updating is logged and swallowed, so one failing
            // group does not stop later callbacks.
            Log.d("MUSEDM", "onError:Detailed Log: " + e.toString());
        }
    }

    @Override
    public void onAdded(@NotNull Download download) {
    }

    @Override
    public void onError(@NotNull final Download download, @NotNull Error error, @Nullable Throwable throwable) {
        // Any error marks the instance incomplete, but the group check below runs only for HTTP
        // errors.
        inComplete = true;
        Log.d("MUSEDM", "onError: " + (error.getThrowable() != null ? error.getThrowable().getStackTrace().toString() : error));
        if (error.getHttpResponse() != null) {
            String message = error.getHttpResponse().getErrorResponse();
            Gson gson1 = new Gson();
            ErrorBody errorBody;
            try {
                // If the body does not parse into a message, the null check or the catch below
                // skips the group check. The group is rechecked only when the server gives a
                // specific message other than the generic "An error has occurred.".
                errorBody = gson1.fromJson(message, ErrorBody.class);
                if (errorBody.getMessage() != null && !errorBody.getMessage().equals("An error has occurred.")) {
                    fetch.getDownloadsInGroup(download.getGroup(), new Func<List<Download>>() {
                        @Override
                        public void call(@NotNull List<Download> downloadList) {
                            checkIfAllCompletedorFailed(downloadList, download);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDownloadBlockUpdated(@NotNull Download download, @NotNull DownloadBlock downloadBlock, int i) {
    }

    @Override
    public void onProgress(@NotNull Download download, long l, long l1) {

    }

    @Override
    public void onQueued(@NotNull Download download, boolean waitingOnNetwork) {
        //The request has successfully queued for download
        if (!waitingOnNetwork) {
            // Set only when the request queued with a network available; a request waiting on
            // Wi-Fi leaves the flag unchanged.
            inComplete = true;
        }
    }

    @Override
    public void onStarted(@NotNull Download download, @NotNull List<? extends DownloadBlock> list, int i) {
        Log.d(TAG, "onStarted: ");
            // The local groupId below shadows the field and holds the id decoded from the
            // download's own group.
            ContentDirectoryViewModel cm = Helper.decodeGroupId(download.getGroup());
        int groupId = Helper.decodeGroupId(download.getGroup()).getGroupId();
        Long contentId = new Long(Helper.decodeGroupId(download.getGroup()).getContentId());
        // For content type 22, the first download to start in a group writes a "Progress" status;
        // later starts in the same group skip it.
        if(cm.getContentType() == 22 && !listGroupIdToUpdateProgress.contains(groupId)) {
            DatabaseUpdate.matchAndUpdateContentDirectory(Helper.decodeGroupId(download.getGroup()).getContentType(), new Long(Helper.decodeGroupId(download.getGroup()).getContentId()), "Progress", false, context, true);
        }
            // Added on every start, so the list can hold repeats; the contains check only needs
            // the first entry.
            listGroupIdToUpdateProgress.add(groupId);
            Log.d(TAG, "onStarted: " + listGroupIdToUpdateProgress.size());


    }

    @Override
    public void onWaitingNetwork(@NotNull Download download) {
        Log.d(TAG, "onWaitingNetwork: ");
    }

    @Override
    public void onCancelled(@NotNull Download download) {
    }


    @Override
    public void onDeleted(@NotNull Download download) {
    }

    @Override
    public void onPaused(@NotNull Download download) {
    }

    @Override
    public void onRemoved(@NotNull Download download) {
    }

    @Override
    public void onResumed(@NotNull Download download) {
    }


    /**
     * Logs the error only.
     */
    private void showDownloadErrorSnackBar(@NotNull Error error) {
        Log.d(TAG, "Download Failed: ErrorCode: " + error);
    }


    /************************    Action Listener    *********************************/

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

    /**
     * Rebuilds the progress notification from Fetch's current download lists. Each query is
     * asynchronous, and the notification code sits inside the DOWNLOADING query's callback, so it
     * reads the counters as the earlier queries left them.
     */
    private void onChapterDownloadNotification(Fetch fetch, boolean isCalledOnPause) {
        final AtomicLong totalDownloads = new AtomicLong();
        fetch.getDownloads(new Func<List<Download>>() {
            @Override
            public void call(@NotNull List<Download> downloads1) {
                totalDownloads.set(downloads1.size());
            }
        });
        // Resets both counters to the completed count; the queued and downloading queries then add
        // to totalFiles.
        fetch.getDownloadsWithStatus(Status.COMPLETED, downloads1 -> {
            List<Download> completeDownloads = new ArrayList<>(downloads1);
            countDownload.set(downloads1.size());
            totalFiles.set(downloads1.size());
        });

        // queuesSize holds the queued count, and the notification is cleared only when this and
        // the downloading count are both zero.
        fetch.getDownloadsWithStatus(Status.QUEUED, downloads1 -> {
            ArrayList<Download> downloadQueues = new ArrayList<>(downloads1);
            totalFiles.getAndAdd(downloads1.size());
            queuesSize.set(downloads1.size());
        });
        fetch.getDownloadsWithStatus(Status.QUEUED, downloads1 -> {
            ArrayList<Download> downloadQueues = new ArrayList<>(downloads1);
            long queuesSize = totalFiles.intValue();
        });
        final AtomicInteger queueSize = new AtomicInteger();
        queueSize.set(0);
        // After this, totalFiles is completed + queued + downloading. Example: 3 completed, 2
        // queued, 1 downloading shows the notification as 3 of 6.
        fetch.getDownloadsWithStatus(Status.DOWNLOADING, downloads1 -> {
            new ArrayList<>(downloads1);
            totalFiles.getAndAdd(downloads1.size());
            totalFileInProgress.set(downloads1.size());
            queueSize.set(downloads1.size());
            long totalFileOfDownload = totalFiles.intValue();
            downloadSize.set(downloads1.size());

        AtomicLong p = new AtomicLong();
        // Chooses between two branches by SDK level, Android M (API 23) and up versus below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            final DownloadNotification downloadNotification = new DownloadNotification(context);
            downloadNotification.CallNotification(countDownload.get(), totalFiles.get());
            AtomicInteger completedSize = new AtomicInteger();
            AtomicInteger failedSize = new AtomicInteger();
            completedSize.set(0);
            failedSize.set(0);
            // Walks every group id recorded in _groupID, querying each group's downloads
            // asynchronously.
            for (int i=0; i<_groupID.size(); i++)
            {
                fetch.getDownloadsInGroup(_groupID.get(i), new Func<List<Download>>() {
                    @Override
                    public void call(@NotNull List<Download> downloads12) {
                        if (downloads12 != null && downloads12.size() != 0) {
                            int completed = 0;
                            for (int j = 0; j < downloads12.size(); j++) {
                                if (downloads12.get(j).getStatus() == Status.COMPLETED) {
                                    downloads12.get(j).getId();
                                    completed++;
                                }
                            }
                            // Integer division makes completed / size equal 1 only when every
                            // download is complete. Example: 5 of 5 gives 1 * 100 = 100 and counts
                            // as completed, while 4 of 5 gives 0 and counts as failed.
                            if ((completed / downloads12.size() * 100) == 100) {
                                completedSize.getAndIncrement();
                            } else {
                                failedSize.getAndIncrement();
                            }
                        }
                    }
                });
            }

            {
                // With nothing downloading and nothing queued, the notification is removed and its
                // visibility flag turned off.
                if (downloadSize.get() == 0 && queuesSize.get() == 0) {
                    downloadNotification.ClearNotification();
                    downloadNotification.checkVisibility = false;

                }
            }

        }
        else{
            final DownloadNotification downloadNotification = new DownloadNotification(context);
            // Shows completed count against total files, the same as the other branch.
            downloadNotification.CallNotification(countDownload.get(), totalFiles.get());
            System.out.println("totalFileInProgress");
            AtomicInteger completedSize = new AtomicInteger();
            AtomicInteger failedSize = new AtomicInteger();
            completedSize.set(0);
            failedSize.set(0);
            for (int i=0; i<_groupID.size(); i++)
            {
                fetch.getDownloadsInGroup(_groupID.get(i), new Func<List<Download>>() {
                    @Override
                    public void call(@NotNull List<Download> downloads12) {
                        if (downloads12 != null && downloads12.size() != 0) {
                            int completed = 0;
                            for (int j = 0; j < downloads12.size(); j++) {
                                if (downloads12.get(j).getStatus() == Status.COMPLETED) {
                                    downloads12.get(j).getId();
                                    completed++;
                                }
                            }
                            if ((completed / downloads12.size() * 100) == 100) {
                                completedSize.getAndIncrement();
                            } else {
                                failedSize.getAndIncrement();
                            }
                        }
                    }
                });
            }

            {
                // Same clearing rule as the other branch: no active and no queued downloads.
                if (downloadSize.get() == 0 && queuesSize.get() == 0) {
                    downloadNotification.ClearNotification();
                    downloadNotification.checkVisibility = false;
                }
            }
        }
        });
    }

    /**
     * Cancels every download in this Fetch instance, across all groups, not only the current one.
     */
    public void cancelFetch()
    {
        fetch.cancelAll();
    }

}
