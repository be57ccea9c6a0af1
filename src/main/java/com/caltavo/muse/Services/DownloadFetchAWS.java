/*
 * Queues file downloads through the Fetch library for a list of content-directory entries, and
 * reacts to Fetch callbacks to mark entries as downloaded and refresh a download notification.
 * startDownload builds one request for each entry whose local file is missing or empty, tags them
 * all with the group id of the first entry, registers this object as listener and enqueues them.
 * onCompleted marks the matching active ContentDirectory row as downloaded, updates the
 * notification, and fetches the whole group so checkIfAllCompletedorFailed can record the group as
 * completed or incomplete. The group id list and both request lists are static, so every instance
 * shares them.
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

public class DownloadFetchAWS implements FetchListener, ActionListener {

    private static final String TAG = "DownloadFetch";
    private final List<DownloadManagerActivity.DownloadData> downloads = new ArrayList<>();
    /**
     * Gets one DownloadStatus per enqueued request, built from its local path and false;
     * startDownload appends to it and never clears it.
     */
    List<DownloadStatus> downloadStatusList = new ArrayList<>();
    public Fetch fetch;
    /**
     * onQueued sets this to true when its flag is false, and every onError call sets it to true.
     */
    boolean inComplete = false;
    FetchConfiguration fetchConfiguration;
    /**
     * downloadFileCount goes up once per request built in startDownload, and downloadedFileCount
     * once per onCompleted call; as bytes, both wrap to -128 after 127.
     */
    byte downloadedFileCount = 0;
    byte downloadFileCount = 0;
    /**
     * onChapterDownloadNotification fills these from Fetch status queries: countDownload holds
     * completed downloads, totalFiles holds completed plus queued plus downloading, queuesSize
     * holds queued, and downloadSize and totalFileInProgress hold downloading.
     */
    AtomicLong countDownload = new AtomicLong();
    AtomicLong totalFiles = new AtomicLong();
    AtomicLong totalFileInProgress = new AtomicLong();
    AtomicLong downloadSize = new AtomicLong();
    AtomicLong queuesSize = new AtomicLong();
    private List<Request> requests;
    /**
     * Both lists are null until the first startDownload, which replaces each with a fresh list;
     * makeListEmpty also replaces requestIDs.
     */
    public static List<Request> myRequestList;
    public static List<Integer> requestIDs;
    /**
     * Gains one group id per startDownload call, duplicates included;
     * onChapterDownloadNotification walks it to count complete and incomplete groups.
     */
    private static ArrayList<Integer> _groupID = new ArrayList<>();
    Context context;
    int groupId;
    String formattedDate;
    /**
     * Group ids seen in onStarted; the contains check limits the "Progress" database update to the
     * first started download of a group, but an id is appended on every call.
     */
    List<Integer> listGroupIdToUpdateProgress = new ArrayList<>();

    Request request;
    ArrayList<ContentDirectoryViewModel> contentDirectoryVMArrayList;

    /**
     * Gets the Fetch instance for the configuration built by Helper; callbacks are not delivered
     * to this object until startDownload adds it as listener.
     */
    public DownloadFetchAWS(Context context) {
        fetchConfiguration = Helper.initFetchConfiguration(context);
        fetch = Fetch.Impl.getInstance(fetchConfiguration);
        this.context = context;
    }

    /**
     * Needs a non-empty list, because the group id is read from element 0 and get(0) throws on an
     * empty list.
     */
    public void startDownload(ArrayList<ContentDirectoryViewModel> contentDirectoryViewModelsArrayList, Context context) {

        // Drops deleted, completed and failed records from Fetch before queueing, so the later
        // status counts and group checks start from the downloads that are still active.
        fetch.removeAllWithStatus(Status.DELETED);
        fetch.removeAllWithStatus(Status.COMPLETED);
        fetch.removeAllWithStatus(Status.FAILED);

        // The listener receives callbacks for every download in this Fetch instance, not only this
        // group; only onCompleted filters by groupId before touching the database.
        fetch.addListener(this);

        // Every request in this call is tagged with this one id, even when later entries carry a
        // different group id.
        groupId = contentDirectoryViewModelsArrayList.get(0).getGroupId();
        _groupID.add(groupId);

        formattedDate = Helper.getCurrentDate();
        requests = new ArrayList<>();
        requestIDs = new ArrayList<>();
        myRequestList = new ArrayList<>();
        contentDirectoryVMArrayList = contentDirectoryViewModelsArrayList;
        for (int i = 0; i < contentDirectoryViewModelsArrayList.size(); i++) {
            String typeName = contentDirectoryViewModelsArrayList.get(i).getGUID();
            String _path = "";
            String localPath_ = "";
            boolean fileExist = false;
            boolean isChapterImage = contentDirectoryViewModelsArrayList.get(i).isChapterImage();
            boolean isBadgeImage = contentDirectoryViewModelsArrayList.get(i).isBadgeImage();
            boolean isHeaderImage = contentDirectoryViewModelsArrayList.get(i).isHeaderImage();

            String subFolder = "";

            // Badge images use the literal folder "null/"; the other entries use their chapter
            // image type followed by a slash.
            if (!isBadgeImage)
                subFolder = contentDirectoryViewModelsArrayList.get(i).getChapterImageType() + "/";
            else subFolder = "null/";

            // Header images: the URL is FILE_DOWNLOAD_URL + GUID + "/null/" + the dpi drawable
            // name, and the local path is LOCAL_PATH + entry path + "/" + decimal dpi name +
            // "/icon". The existence check runs on that path without an extension, and ".png" is
            // appended afterwards.
            if (isHeaderImage) {
                _path = (Helper.FILE_DOWNLOAD_URL + typeName + "/" + "null/" + Helper.getDrawableNameForDeviceDpi(context));
                localPath_ = (Helper.LOCAL_PATH + contentDirectoryViewModelsArrayList.get(i).getPath() + "/" + Helper.getDrawableNameForDeviceDpiInDecimals(context) + "/icon");
                fileExist = Helper.checkIfFileExistOnDifferentExtensions(localPath_);
                localPath_ += ".png";
            } else if (isChapterImage) {
                _path = (Helper.FILE_DOWNLOAD_URL + typeName + "/" + subFolder + Helper.getDrawableNameForDeviceDpi(context));
                localPath_ = (Helper.LOCAL_PATH + contentDirectoryViewModelsArrayList.get(i).getPath() + "/" + subFolder + "/" + Helper.getDrawableNameForDeviceDpiInDecimals(context) + "/icon");
                fileExist = Helper.checkIfFileExistOnDifferentExtensions(localPath_);
                localPath_ += ".png";
            } else if (isBadgeImage) {
                _path = (Helper.FILE_DOWNLOAD_URL + typeName + "/" + subFolder + Helper.getDrawableNameForDeviceDpi(context));
                localPath_ = (Helper.LOCAL_PATH + contentDirectoryViewModelsArrayList.get(i).getPath() + "/" + Helper.getDrawableNameForDeviceDpiInDecimals(context) + "/icon");
                fileExist = Helper.checkIfFileExistOnDifferentExtensions(localPath_);
                localPath_ += ".png";
            } else {
                _path = (Helper.FILE_DOWNLOAD_URL + typeName);
                localPath_ = (Helper.LOCAL_PATH + contentDirectoryViewModelsArrayList.get(i).getPath());
                fileExist = true;
            }


            // For image entries this is now the ".png" path, so a skip needs both the helper's
            // check and an existing, non-empty .png file.
            File currentFile = new File(localPath_);

            // Only spaces are percent-encoded; other characters in the GUID or dpi name reach
            // Fetch unchanged.
            String url = _path.replaceAll(" ", "%20");
            String localPath = localPath_;

            // Integer division gives whole kilobytes, so a 900-byte file counts as 0 and is
            // downloaded again; a missing file has length 0 and gives 0 as well.
            int fileSizeInKb = Integer.parseInt(String.valueOf(currentFile.length() / 1024));

            if (fileExist) {
                if (currentFile.exists() && fileSizeInKb != 0) {
                    Log.d(TAG, "startDownload groupId:" + groupId + " file exists: " + currentFile.getName());
                    continue;
                }
            }

            final File file = new File(localPath_);

            downloadFileCount++;

            Log.d(TAG, "startDownload:" + groupId + " file path=" + file.getParent());

            // Both branches create the parent folders so Fetch can write the file at localPath.
            if (!isChapterImage) {
                new File(file.getParent()).mkdirs();
            } else {
                new File(file.getParent()).mkdirs();
            }

            Log.d("REQ", "REQS loop:========================================================");
            Log.d("REQ", "REQS loop:" + i);
            Log.d("REQ", "REQS name:" + contentDirectoryViewModelsArrayList.get(i).getPath());
            Log.d("REQ", "REQS loop:" + i);
            Log.d("REQ", "REQS url:" + url);
            Log.d("REQ", "REQS path:" + localPath);
            Log.d("REQ", "REQS loop:========================================================");

            // The request's id is taken right after the request is built, and requestIDs keeps
            // that id so other code can look up this batch through getRequestList.
            Request request = new Request(url, localPath);
            request.setGroupId(groupId);
            request.setPriority(Priority.HIGH);
            request.setNetworkType(NetworkType.WIFI_ONLY);
            requests.add(request);
            requestIDs.add(request.getId());

            DownloadStatus downloadStatus = new DownloadStatus(localPath, false);
            downloadStatusList.add(downloadStatus);

        }

        // All requests are enqueued in one call with no result callback; progress is reported only
        // through the listener methods below.
        fetch.enqueue(requests, null);


        //Clears the temp saved data as we are done downloading the files listed in the temp variable
        SharedPreference sharedPreference = new SharedPreference(context);
        // The key cleared is always PREF_CONTENT_DIRECTORY_DOWNLOAD_LIST, whichever list was
        // passed in, and it is cleared right after queueing rather than after the downloads
        // finish.
        sharedPreference.saveContentDirList(sharedPreference.PREF_CONTENT_DIRECTORY_DOWNLOAD_LIST, null);
    }

    /**
     * Returns the ids from the most recent startDownload on any instance, or null if neither
     * startDownload nor makeListEmpty has run.
     */
    public static List<Integer> getRequestList() {
        return requestIDs;
    }

    public static void makeListEmpty() {
        requestIDs = new ArrayList<>();
    }

    /**
     * Acts on the group of this instance's latest startDownload; before that, groupId is 0.
     */
    void resumeDownload() {
        fetch.resume(groupId);
    }

    void pauseDownload() {
        fetch.pause(groupId);
    }


    @Override
    public void onAdded(Download download) {
    }

    @Override
    public void onQueued(@NotNull Download download, boolean b) {
        if (!b) {
            inComplete = true;
        }
    }

    @Override
    public void onWaitingNetwork(@NotNull Download download) {
        Log.d(TAG, "onWaitingNetwork: ");
    }

    /**
     * Runs for each finished download in this Fetch instance; the database update below is limited
     * to this instance's group.
     */
    @Override
    public void onCompleted(@NotNull Download download) {
        Log.d(TAG, "onCompleted: Download Fetch completed called:" + download.getGroup());
        downloadedFileCount++;

        // The lookup key comes from the file path through Helper.getSplitLastString with
        // "/Content", and it must equal the Path column stored for the entry.
        String filePath = Helper.getSplitLastString(download.getFile(), "/Content");

        if (download.getGroup() == groupId && download.getStatus().name().equals("COMPLETED")) {

            // Takes the first active row with that path; unique() returns null when none matches,
            // and then nothing is saved.
            ContentDirectory contentDirUpdate =
                    AppController.getDaoSession(context).getContentDirectoryDao().queryBuilder()
                            .where(ContentDirectoryDao.Properties.Path.eq(filePath),
                                    ContentDirectoryDao.Properties.Active.eq(true)).limit(1).unique();

            if (contentDirUpdate != null) {
                contentDirUpdate.setIsDownloaded(true);
                // Stores the date captured when startDownload ran, not the time this download
                // finished.
                contentDirUpdate.setUpdatedDate(formattedDate);
                AppController.getDaoSession(context).getContentDirectoryDao().save(contentDirUpdate);

                onChapterDownloadNotification(fetch, false);
            }
        }
        // Runs even for downloads of other groups, so the all-complete check uses the group of the
        // download that just finished.
        fetch.getDownloadsInGroup(download.getGroup(), downloads -> checkIfAllCompletedorFailed(downloads, download));
    }

    @Override
    public void onPauseDownload(int id) {
    }


    @Override
    public void onRetryDownload(int id) {
    }

    @Override
    public void onResumeDownload(int id) {
    }

    @Override
    public void onRemoveDownload(int id) {
    }

    @Override
    public void onResumed(Download download) {
    }

    @Override
    public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int i) {
        Log.d(TAG, "onStarted: ");
        ContentDirectoryViewModel contentDirectoryViewModel = Helper.decodeGroupId(download.getGroup());
        int contentGroupId = Helper.decodeGroupId(download.getGroup()).getGroupId();
        long contentId = new Long(Helper.decodeGroupId(download.getGroup()).getContentId());
        if (contentDirectoryViewModel.getContentType() == 22 && !listGroupIdToUpdateProgress.contains(contentGroupId))
            DatabaseUpdate.matchAndUpdateContentDirectory(Helper.decodeGroupId(download.getGroup()).getContentType(), new Long(Helper.decodeGroupId(download.getGroup()).getContentId()), "Progress", false, context, true);

        listGroupIdToUpdateProgress.add(contentGroupId);
        Log.d(TAG, "onStarted: " + listGroupIdToUpdateProgress.size());
    }

    @Override
    public void onProgress(@NotNull Download download, long downloadSize, long downloadTotal) {
    }


    @Override
    public void onPaused(@NotNull Download download) {
    }

    @Override
    public void onCancelled(@NotNull Download download) {
    }

    @Override
    public void onError(@NotNull Download download, @NotNull com.tonyodev.fetch2.Error error, @Nullable Throwable throwable) {
        inComplete = true;

        // The log line shows the error's throwable when there is one, otherwise the error itself.
        Log.d("MUSEDM", "onError: " + (error.getThrowable() != null ? error.getThrowable().getStackTrace().toString() : error));

        // Only errors with an HTTP response are looked at. The group check runs only when the
        // parsed message is non-null and differs from "An error has occurred."; a null or
        // unparsable body ends in the catch, which only prints the trace.
        if (error.getHttpResponse() != null) {
            String json = error.getHttpResponse().getErrorResponse();

            Gson gson = new Gson();
            ErrorBody errorBody;
            try {
                errorBody = gson.fromJson(json, ErrorBody.class);
                if (errorBody.getMessage() != null && !errorBody.getMessage().equals("An error has occurred.")) {

                    fetch.getDownloadsInGroup(download.getGroup(), downloads -> checkIfAllCompletedorFailed(downloads, download));
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onDownloadBlockUpdated(@NotNull Download download, @NotNull DownloadBlock downloadBlock, int i) {
    }

    @Override
    public void onRemoved(@NotNull Download download) {
    }

    @Override
    public void onDeleted(@NotNull Download download) {
    }


    private void showDownloadErrorSnackBar(com.tonyodev.fetch2.Error error) {
        Log.d(TAG, "Download Failed: ErrorCode: " + error);
    }

    /**
     * Every Fetch query here reports through a callback. The notification and group tally run
     * inside the DOWNLOADING callback, which ends just before the method closes, so they use
     * whatever counts the earlier COMPLETED and QUEUED callbacks have stored by then.
     */
    private void onChapterDownloadNotification(Fetch fetch, boolean _checkHolder) {
        AtomicLong _totalCount = new AtomicLong();
        fetch.getDownloads(new Func<List<Download>>() {
            @Override
            public void call(List<Download> downloads) {
                _totalCount.set(downloads.size());
            }
        });
        // Resets totalFiles to the completed count, and the QUEUED and DOWNLOADING callbacks add
        // to it; for example, 3 completed, 2 queued and 1 downloading give countDownload 3 and
        // totalFiles 6.
        fetch.getDownloadsWithStatus(Status.COMPLETED, downloads -> {
            new ArrayList<>(downloads);
            countDownload.set(downloads.size());
            totalFiles.set(downloads.size());
        });

        fetch.getDownloadsWithStatus(Status.QUEUED, downloads -> {
            new ArrayList<>(downloads);
            totalFiles.getAndAdd(downloads.size());
            queuesSize.set(downloads.size());
        });

        fetch.getDownloadsWithStatus(Status.QUEUED, downloads -> {
            new ArrayList<>(downloads);
            totalFiles.intValue();
        });
        AtomicInteger downloading = new AtomicInteger();
        downloading.set(0);
        fetch.getDownloadsWithStatus(Status.DOWNLOADING, downloads -> {
            new ArrayList<>(downloads);
            totalFiles.getAndAdd(downloads.size());
            totalFileInProgress.set(downloads.size());
            downloading.set(downloads.size());
            totalFiles.intValue();
            downloadSize.set(downloads.size());

        AtomicLong totalDownloads = new AtomicLong();

        // The two branches run the same steps; the older-SDK branch also prints a line to standard
        // output.
        if (Build.VERSION.SDK_INT >= 23) {
            DownloadNotification downloadNotification = new DownloadNotification(context);
            downloadNotification.CallNotification(countDownload.get(), totalFiles.get());
            AtomicInteger completedGroups = new AtomicInteger();
            AtomicInteger incompleteGroups = new AtomicInteger();
            completedGroups.set(0);
            incompleteGroups.set(0);
            // For each recorded group, progress is (completed / size) * 100 in integer math: 3 of
            // 3 gives 100, but 2 of 3 gives 0, so a group counts as complete only when every one
            // of its downloads has completed.
            for (int i = 0; i < _groupID.size(); i++) {
                fetch.getDownloadsInGroup(_groupID.get(i), new Func<List<Download>>() {
                    @Override
                    public void call(List<Download> downloads) {
                        if (downloads != null && downloads.size() != 0) {
                            int completed = 0;

                            for (int i = 0; i < downloads.size(); i++) {
                                if (downloads.get(i).getStatus() == Status.COMPLETED) {
                                    downloads.get(i).getId();
                                    completed++;
                                }
                            }
                            int progress = (completed / downloads.size()) * 100;

                            if (progress == 100) {
                                completedGroups.getAndIncrement();
                            } else {
                                incompleteGroups.getAndIncrement();
                            }
                        }
                    }
                });
            }

            // The notification is cleared and checkVisibility reset only when the last callbacks
            // found nothing downloading and nothing queued.
            if (downloadSize.get() == 0 && queuesSize.get() == 0) {
                downloadNotification.ClearNotification();
                DownloadNotification.checkVisibility = false;
            }
        } else {
            DownloadNotification downloadNotification = new DownloadNotification(context);
            downloadNotification.CallNotification(countDownload.get(), totalFiles.get());
            System.out.println("totalFileInProgress");
            AtomicInteger completedGroups = new AtomicInteger();
            AtomicInteger incompleteGroups = new AtomicInteger();
            completedGroups.set(0);
            incompleteGroups.set(0);
            for (int i = 0; i < _groupID.size(); i++) {
                fetch.getDownloadsInGroup(_groupID.get(i), new Func<List<Download>>() {
                    @Override
                    public void call(List<Download> downloads) {
                        if (downloads != null && downloads.size() != 0) {
                            int completed = 0;

                            for (int i = 0; i < downloads.size(); i++) {
                                if (downloads.get(i).getStatus() == Status.COMPLETED) {
                                    downloads.get(i).getId();
                                    completed++;
                                }
                            }
                            int progress = (completed / downloads.size()) * 100;

                            if (progress == 100) {
                                completedGroups.getAndIncrement();
                            } else {
                                incompleteGroups.getAndIncrement();
                            }
                        }
                    }
                });
            }

            if (downloadSize.get() == 0 && queuesSize.get() == 0) {
                downloadNotification.ClearNotification();
                DownloadNotification.checkVisibility = false;
            }
        }
        });
    }

    /**
     * Cancels every download in this Fetch instance, not just this object's group.
     */
    public void cancelFetch() {
        fetch.cancelAll();
    }

    /**
     * allCompleted stays true only if every status is COMPLETED, and an empty list also leaves it
     * true. For example, 2 completed and 1 failed give totalComp 3 = size, which records
     * "InCompleteDownload", while 2 completed and 1 queued change nothing yet.
     */
    private void checkIfAllCompletedorFailed(List<Download> downloads, Download download) {
        int completed = 0;
        int failed = 0;
        boolean allCompleted = true;

        try {

            for (int i = 0; i < downloads.size(); i++) {
                if (downloads.get(i).getStatus().equals(Status.FAILED)) {
                    failed++;
                    allCompleted = false;
                } else if (downloads.get(i).getStatus().equals(Status.COMPLETED)) {
                    completed++;
                } else {
                    allCompleted = false;
                }
            }
            int totalComp = failed + completed;
            if (allCompleted) {
                DownloadNotification downloadNotification = new DownloadNotification(context);
                downloadNotification.ClearNotification();
                DatabaseUpdate.matchAndUpdateContentDirectory(Helper.decodeGroupId(download.getGroup()).getContentType(), new Long(Helper.decodeGroupId(download.getGroup()).getContentId()), "Completed", true, context, true);
                SharedPreference sharedPreference = new SharedPreference(context);
                // When the finished group is the chapter-images group (content id 0), a preference
                // flag also records that chapter images are saved.
                if (download.getGroup() == Helper.getGroupId(Helper.DownloadLevel.CHAPTER_IMAGES, new Long(0))) {
                    sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_SAVED_CHAPTER_IMAGES, true);
                }
            } else {
                if (totalComp == downloads.size()) {
                    DatabaseUpdate.matchAndUpdateContentDirectory(Helper.decodeGroupId(download.getGroup()).getContentType(), new Long(Helper.decodeGroupId(download.getGroup()).getContentId()), "InCompleteDownload", false, context, false);
                }
            }

        } catch (Exception ex) {
            // Any exception here, such as one from decoding the group id, is only logged, so the
            // database keeps its earlier status.
            Log.d("MUSEDM", "onError:Detailed Log: " + ex.toString());
        }
    }
}
