/*
 * Background task that finds chapter image paths for one subject and queues them for
 * DownloadService. The path query uses only the subject, while grade is used only when no paths
 * are found, to mark that subject and grade's ChapterImage row as downloaded. When paths exist,
 * their count goes into "fileCountHashmap" under "[0]" and the list is saved under
 * PREF_CONTENT_DIRECTORY_DOWNLOAD_LIST. onPostExecute starts DownloadService in both cases.
 */
package com.caltavo.muse.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.caltavo.muse.Services.DownloadDbMethods;
import com.caltavo.muse.Services.DownloadService;
import com.caltavo.muse.database.ChapterImage;
import com.caltavo.muse.database.ChapterImageDao;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.viewModel.ContentDirectoryViewModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class FetchPathsDownloadTask extends AsyncTask<String,Boolean,Boolean> {

    String subject,grade;
    Long chapterId;
    Context context;


    public FetchPathsDownloadTask(Context context,String subject, String grade) {
        this.subject = subject;
        this.context = context;
        this.grade = grade;
    }

    @Override
    protected Boolean doInBackground(String... strings) {

        // Wraps the single subject into the one-element list that getChapterImagesPaths takes.
        List<String> data = Arrays.asList(subject);
        ArrayList<String> subjectIds = new ArrayList<String>(data);

        List<Long> gameIds = new ArrayList<>();
        // The key "[0]" matches the one FetchBadgePathsDownloadTask writes.
        gameIds.add(0L);

        ArrayList<ContentDirectoryViewModel> contentDirectoryViewModels = new ArrayList<>();

        DownloadDbMethods downloadDbMethods = new DownloadDbMethods(context);
        contentDirectoryViewModels = downloadDbMethods.getChapterImagesPaths(context,subjectIds);

        SharedPreference sharedPreference = new SharedPreference(context);
        Log.d("MUSE", "doInBackground: total paths:" + contentDirectoryViewModels.size());

        if (contentDirectoryViewModels.size() != 0) {
            HashMap<String, Integer> result = null;
            Gson gson = new Gson();

            if (sharedPreference.getStringValue("fileCountHashmap") == null || sharedPreference.getStringValue("fileCountHashmap") == "") {
                result = new HashMap<>();
            } else {
                String hashmapString = sharedPreference.getStringValue("fileCountHashmap");
                // Guava's TypeToken is used here; its getType yields the parameterized
                // HashMap<String, Integer> type, which Gson accepts like its own.
                Type type = new com.google.common.reflect.TypeToken<HashMap<String, Integer>>() {
                }.getType();
                result = gson.fromJson(hashmapString, type);
            }

            // For example, 40 chapter images store {"[0]":40}, replacing any earlier "[0]" count.
            result.put(gameIds + "", contentDirectoryViewModels.size());

            String hasmapToSave = gson.toJson(result);
            sharedPreference.saveValueInSharedPreference("fileCountHashmap", hasmapToSave);

            sharedPreference.saveContentDirList(sharedPreference.PREF_CONTENT_DIRECTORY_DOWNLOAD_LIST,
                    contentDirectoryViewModels);
        } else {
            // With no paths to fetch, this subject and grade are recorded as already downloaded.
            saveChapterImageRow(subject,grade,true);
        }

        return true;
    }

    @Override
    protected void onProgressUpdate(Boolean... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // Start Download...
        Intent intent = new Intent(context, DownloadService.class);
        // Starts the service even when nothing was queued in doInBackground.
        context.startService(intent);
    }

    /**
     * Upsert keyed by subject and grade: the first matching row has its flag updated, and
     * otherwise a new row is inserted. When several rows match, only the first changes; a null
     * subject does nothing.
     */
    public void saveChapterImageRow(String subject, String grade, Boolean isDownloaded) {
        if (subject != null) {
            List<ChapterImage> chapterImageList = AppController.getDaoSession(context).getChapterImageDao().queryBuilder().where(ChapterImageDao.Properties.SubjectId.eq(subject),ChapterImageDao.Properties.GradeId.eq(grade)).list();
            if (chapterImageList.size() == 0) {
                ChapterImage chapterImage = new ChapterImage();
                chapterImage.setSubjectId(subject);
                chapterImage.setGradeId(grade);
                chapterImage.setIsDownloaded(isDownloaded);
                AppController.getDaoSession(context).getChapterImageDao().insertOrReplace(chapterImage);
            } else {
                ChapterImage chapterImage = chapterImageList.get(0);
                chapterImage.setIsDownloaded(isDownloaded);
                AppController.getDaoSession(context).getChapterImageDao().insertOrReplace(chapterImage);
            }
        }
    }
}
