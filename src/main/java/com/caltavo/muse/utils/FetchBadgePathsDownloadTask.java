/*
 * Background task that finds badge images to download, records how many there are, stores the list
 * and then starts DownloadService. doInBackground asks DownloadDbMethods for badge image entries.
 * When some are found, it puts their count into the JSON map kept under "fileCountHashmap" and
 * saves the list under PREF_CONTENT_DIRECTORY_DOWNLOAD_LIST; when none are found, it calls
 * DatabaseUpdate.updateBadges. onPostExecute runs on the main thread and starts the service in
 * both cases.
 */
package com.caltavo.muse.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caltavo.muse.Services.DatabaseUpdate;
import com.caltavo.muse.Services.DownloadDbMethods;
import com.caltavo.muse.Services.DownloadService;
import com.caltavo.muse.database.Reward;
import com.caltavo.muse.database.RewardDao;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.viewModel.ContentDirectoryViewModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FetchBadgePathsDownloadTask extends AsyncTask<String,Boolean,Boolean> {

    Context context;
    public FetchBadgePathsDownloadTask(Context context) {
        this.context = context;

    }

    @Override
    protected Boolean doInBackground(String... strings) {
        // Badges belong to no game, so the map key is a list holding only 0, whose string form is
        // "[0]"; FetchPathsDownloadTask uses the same key.
        List<Long> gameIds = new ArrayList<>();
        gameIds.add(0L);
        ArrayList<ContentDirectoryViewModel> contentDirectoryViewModels = new ArrayList<>();
        DownloadDbMethods downloadDbMethods = new DownloadDbMethods(context);
        contentDirectoryViewModels = downloadDbMethods.getBadgesImages(context);

        SharedPreference sharedPreference = new SharedPreference(context);
        if (contentDirectoryViewModels.size() != 0) {
            HashMap<String, Integer> result = null;
            Gson gson = new Gson();

            // With no stored map, a fresh one is started; otherwise the saved JSON is parsed back
            // into a String-to-Integer map, so counts stored under other keys are kept.
            if (sharedPreference.getStringValue("fileCountHashmap") == null || sharedPreference.getStringValue("fileCountHashmap") == "") {
                result = new HashMap<>();
            } else {
                String hashmapString = sharedPreference.getStringValue("fileCountHashmap");
                Type type = new TypeToken<HashMap<String, Integer>>() {
                }.getType();
                result = gson.fromJson(hashmapString, type);
            }

            // Replaces any earlier "[0]" count; for example, 12 badge images store {"[0]":12}
            // alongside the existing keys.
            result.put(gameIds+"", contentDirectoryViewModels.size());

            String hasmapToSave = gson.toJson(result);
            sharedPreference.saveValueInSharedPreference("fileCountHashmap", hasmapToSave);

            sharedPreference.saveContentDirList(sharedPreference.PREF_CONTENT_DIRECTORY_DOWNLOAD_LIST,
                    contentDirectoryViewModels);

        }else {
            DatabaseUpdate.updateBadges(context);
        }

        return true;
    }

    /**
     * Sets the icon-downloaded flag on every Reward row and writes all rows back in one
     * transaction; an empty table writes nothing.
     */
    private void saveBadgeDownloadStatus(boolean b) {
        RewardDao rewardDao = AppController.getDaoSession(context).getRewardDao();
        List<Reward> rewards = rewardDao.queryBuilder().list();
        for(int i = 0 ; i < rewards.size() ; i++){
            rewards.get(i).setIsIconDownloaded(b);

        }
        rewardDao.insertOrReplaceInTx(rewards);

    }

    @Override
    protected void onProgressUpdate(Boolean... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // Start Download...
        try {
            // startService can throw IllegalStateException when the app is in the background on
            // API 26+; it is caught and logged so the task ends without crashing.
            Intent intent = new Intent(context, DownloadService.class);
            context.startService(intent);
        } catch (IllegalStateException e){
            e.printStackTrace();
            Log.d("FetchBadgePaths", "onPostExecute: "+e.getMessage());
        }
    }
}
