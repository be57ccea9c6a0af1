/*
 * Background task that, given game IDs, fetches the list of game files still to download. When
 * that list is empty, it marks those games' Exercise rows as downloaded. When it has entries, it
 * stores their count under a key built from the ID list and saves the list for DownloadService.
 * The list is kept in a field so onPostExecute, on the main thread, starts the service only when
 * something is queued.
 */
package com.caltavo.muse.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caltavo.muse.Services.DownloadDbMethods;
import com.caltavo.muse.Services.DownloadService;
import com.caltavo.muse.database.Exercise;
import com.caltavo.muse.database.ExerciseDao;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.viewModel.ContentDirectoryViewModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class FetchGameFilePathsDownloadTask extends AsyncTask<Long, Boolean, Boolean> {

    Context context;
    List<Long> gameIds;
    ArrayList<ContentDirectoryViewModel> contentDirectoryViewModels;

    public FetchGameFilePathsDownloadTask(Context context) {
        this.context = context;
    }


    @Override
    protected Boolean doInBackground(Long... gameIdsParam) {
        // Copies the varargs into a mutable list. Its string form, e.g. "[3, 7]" for IDs 3 and 7,
        // becomes the count-map key, so the same IDs in a different order give a different key.
        ArrayList<Long> gameIds = new ArrayList<>(Arrays.asList(gameIdsParam));
        DownloadDbMethods downloadDbMethods = new DownloadDbMethods(context);
        contentDirectoryViewModels = downloadDbMethods.getAllGames(gameIds, false);

        // A null result skips both branches, so no exercise is marked and onPostExecute starts
        // nothing.
        if (contentDirectoryViewModels != null && contentDirectoryViewModels.size() == 0) {
            // Nothing left to fetch for these games, so mark them as downloaded
            ExerciseDao exerciseDao = AppController.getDaoSession(context).getExerciseDao();
            // Only exercises whose Id appears in gameIds are loaded; IDs with no row are ignored.
            List<Exercise> exercises = exerciseDao.queryBuilder().where(ExerciseDao.Properties.Id.in(gameIds)).list();
            for (int i = 0; i < exercises.size(); i++) {
                exercises.get(i).setIsDownloaded(true);
            }
            exerciseDao.insertOrReplaceInTx(exercises);
        }

        if (contentDirectoryViewModels != null && contentDirectoryViewModels.size() > 0) {
            HashMap<String, Integer> result = null;
            Gson gson = new Gson();
            SharedPreference sharedPreference = new SharedPreference(context);
            // With no stored map, a fresh one is started; otherwise the saved JSON is parsed back
            // so counts stored under other keys survive.
            if (sharedPreference.getStringValue("fileCountHashmap") == null || sharedPreference.getStringValue("fileCountHashmap") == "") {
                result = new HashMap<>();
            } else {
                String hashmapString = sharedPreference.getStringValue("fileCountHashmap");
                Type type = new TypeToken<HashMap<String, Integer>>() {
                }.getType();
                result = gson.fromJson(hashmapString, type);
            }

            // For example, 5 files for IDs 3 and 7 store {"[3, 7]":5}, replacing any earlier count
            // for that same list.
            result.put(gameIds + "", contentDirectoryViewModels.size());

            String hasmapToSave = gson.toJson(result);
            sharedPreference.saveValueInSharedPreference("fileCountHashmap", hasmapToSave);

            sharedPreference.saveContentDirList(sharedPreference.PREF_CONTENT_DIRECTORY_DOWNLOAD_LIST,
                    contentDirectoryViewModels);
        }
        return true;
    }

    @Override
    protected void onProgressUpdate(Boolean... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {

        Log.d("**GAME**", "Call Service: Started");
        // Start downloading the game files.
        if (contentDirectoryViewModels != null && contentDirectoryViewModels.size() > 0) {


            Intent intent = new Intent(context, DownloadService.class);
            context.startService(intent);
        }
    }
}
