/*
 * Records finished downloads in the local greenDAO database and in shared preferences.
 * matchAndUpdateContentDirectory takes a download-level code and hands off to one updater per
 * table. Each updater looks up active rows by their own id or by chapter id, sets the downloaded
 * flag and the updated date, and saves each row back. A chapter update can also cascade to the
 * chapter's videos, exercises, readalouds and documents through updateChapterChildIsDownloaded.
 * The class holds no shared state besides two static fields, and each updater gets a fresh DAO
 * session from AppController.
 */
package com.caltavo.muse.Services;

import android.content.Context;
import android.util.Log;

import com.caltavo.muse.database.Document;
import com.caltavo.muse.database.DocumentDao;
import com.caltavo.muse.database.Exercise;
import com.caltavo.muse.database.ExerciseDao;
import com.caltavo.muse.database.Readaloud;
import com.caltavo.muse.database.ReadaloudDao;
import com.caltavo.muse.database.Reward;
import com.caltavo.muse.database.RewardDao;
import com.caltavo.muse.database.Subject;
import com.caltavo.muse.database.SubjectDao;
import com.caltavo.muse.database.Topic;
import com.caltavo.muse.database.TopicDao;
import com.caltavo.muse.database.Video;
import com.caltavo.muse.database.VideoDao;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.SharedPreference;

import java.util.List;

/**
 * A static-only helper with no instance state, so callers use the class name and never create an
 * object.
 */
public class DatabaseUpdate {
    private static final String TAG = "DownloadUpdate" ;
    /**
     * Evaluated once when the class loads. The update methods read the current date at the time
     * of each update instead.
     */
    private static String formattedDate = Helper.getCurrentDate();

    /**
     * Codes not listed below do nothing. downloadStatus and includeChildren are only passed on for code 22,
     * and isDownloaded only for 22 and 55. Every other branch marks its target as downloaded.
     */
    public static void matchAndUpdateContentDirectory(int resourceType, long resourceId , String downloadStatus , boolean isDownloaded , Context context , boolean includeChildren) {
        switch (resourceType) {
            case Helper.DownloadLevel.SUBJECT:
                updateSubject(context, resourceId);
                break;
            case Helper.DownloadLevel.CHAPTER:
                updateChapter(context, resourceId, downloadStatus , isDownloaded , includeChildren);
                break ;
            case Helper.DownloadLevel.EXERCISE:
                // Passing false for byChapter makes resourceId the exercise's own id, so at most
                // the matching active row is marked, not the whole chapter.
                updateExercise(context, resourceId, false);
                break;
            case Helper.DownloadLevel.READALOUD:
                updateReadaloud(context, resourceId, false);
                break;
            case Helper.DownloadLevel.VIDEO:
                // Video is the only single-item branch that forwards isDownloaded, so a video can
                // be marked as not downloaded from here.
                updateVideo(context, resourceId, false, isDownloaded);
                break;
            case Helper.DownloadLevel.DOCUMENT:
                updateDocument(context, resourceId, false);
                break;
            case Helper.DownloadLevel.CHAPTER_IMAGES:
                saveChapterImageDownloadStatus(context);
                break;
            case Helper.DownloadLevel.BADGES:
                updateBadges(context);
                break;
            // Same single-exercise update as EXERCISE.
            case Helper.DownloadLevel.GAME:
                updateExercise(context, resourceId, false);
                break;
        }
    }


    /**
     * Takes no id because it sets one app-wide flag rather than a per-chapter flag. Each call
     * writes true again.
     */
    private static void saveChapterImageDownloadStatus(Context context)
    {
        SharedPreference sharedPreference = new SharedPreference(context);
        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_SAVED_CHAPTER_IMAGES,true);
    }
    /***
     *  update subject Table
     */

    public static void updateSubject(Context context, Long resourceId) {
        if (resourceId != null) {
            // unique() returns null when no row matches. An inactive subject is treated the same
            // as a missing one, so nothing is saved for it.
            Subject subject = AppController.getDaoSession(context).getSubjectDao().queryBuilder().where(SubjectDao.Properties.Id.eq(resourceId), SubjectDao.Properties.Active.eq(true)).unique();
            if (subject != null) {
                // The flag is always set to true here, whatever the download outcome. Callers that
                // need to clear it must use another path.
                subject.setIsDownloaded(true);
                subject.setUpdatedDate(Helper.getCurrentDate());
                AppController.getDaoSession(context).getSubjectDao().save(subject);
                Log.d(TAG, "Subject Updated: ");
            }
        }
    }


    /**
     * update Chapter
     */
    public static void updateChapter(Context context, Long resourceId, String downloadStatus , boolean isDownloaded , boolean includeChildren) {
        if (resourceId != null) {
            Topic chapter = AppController.getDaoSession(context).getTopicDao().queryBuilder().where(TopicDao.Properties.Id.eq(resourceId), TopicDao.Properties.Active.eq(true)).unique();
            if (chapter != null) {
                // Unlike updateSubject, the flag comes from the caller, so this can also mark a
                // chapter as not downloaded. downloadStatus is stored exactly as passed, including
                // null.
                chapter.setIsDownloaded(isDownloaded);
                chapter.setUpdatedDate(Helper.getCurrentDate());
                chapter.setDownloadStatus(downloadStatus);
                AppController.getDaoSession(context).getTopicDao().save(chapter);
                Log.d(TAG, "Topic Updated: ");
            }
            // This sits outside the chapter null check, so the children are still updated when the
            // chapter row is missing or inactive.
            if (includeChildren==true){
                updateChapterChildIsDownloaded(context,resourceId,isDownloaded);
            }
        }
    }


    /***
     * Update Badges
     */

    public static void updateBadges(Context context)
    {
        // Has no id filter: every active reward is picked up, whichever download triggered the
        // call.
        List<Reward> chRewardList = AppController.getDaoSession(context).getRewardDao().queryBuilder().where(RewardDao.Properties.Active.eq(1)).list();

        for(int i=0; i<chRewardList.size(); i++)
        {
            chRewardList.get(i).setIsIconDownloaded(true);
        }
        // Writes all rewards in one transaction, not as a save per row. An empty list writes
        // nothing.
        AppController.getDaoSession(context).getRewardDao().insertOrReplaceInTx(chRewardList);

    }


    /**
     * update Chapter
     */
    public static void updateChapter(Context context, Long resourceId, String downloadStatus) {
        // This overload is the failure path. It always clears the downloaded flag and records the
        // given status, and it never touches child content.
        if (resourceId != null) {
            Topic chapter = AppController.getDaoSession(context).getTopicDao().queryBuilder().where(TopicDao.Properties.Id.eq(resourceId), TopicDao.Properties.Active.eq(true)).unique();
            if (chapter != null) {
                chapter.setIsDownloaded(false);
                chapter.setDownloadStatus(downloadStatus);
                chapter.setUpdatedDate(Helper.getCurrentDate());
                AppController.getDaoSession(context).getTopicDao().save(chapter);
                Log.d(TAG, "Topic Updated with error handle: ");
            }
        }
    }

    public static void updateExercise(Context context, Long resourceId, boolean byChapter) {
        if (resourceId != null) {
            List<Exercise> exercise;
            // When byChapter is true, resourceId is a chapter id and every active exercise in that
            // chapter is marked. Otherwise it is the exercise's own id.
            if (byChapter == true) {
                exercise = AppController.getDaoSession(context).getExerciseDao().queryBuilder().where(ExerciseDao.Properties.TopicId.eq(resourceId), ExerciseDao.Properties.Active.eq(true)).list();
            } else {
                exercise = AppController.getDaoSession(context).getExerciseDao().queryBuilder().where(ExerciseDao.Properties.Id.eq(resourceId), ExerciseDao.Properties.Active.eq(true)).list();
            }
            // greenDAO's list() gives an empty list rather than null when nothing matches, so in
            // practice the loop simply runs zero times.
            if (exercise != null) {
                for (int i = 0; i < exercise.size(); i++) {
                    exercise.get(i).setIsDownloaded(true);
                    // The date is read again for each row, so rows saved in one call can carry
                    // slightly different timestamps.
                    exercise.get(i).setUpdatedDate(Helper.getCurrentDate());
                    // Saves one row at a time, so a failure partway through leaves the earlier
                    // rows already written.
                    AppController.getDaoSession(context).getExerciseDao().save(exercise.get(i));
                    Log.d(TAG, "Exercise Updated: ");
                }
            }
        }
    }


    /**
     * Follows the same lookup rule as updateExercise: a chapter id when byChapter is true, the
     * item's own id otherwise. Matched rows are always set to downloaded.
     */
    public static void updateReadaloud(Context context, Long resourceId, boolean byChapter) {
        if (resourceId != null) {
            List<Readaloud> readaloud;
            if (byChapter == true) {
                readaloud = AppController.getDaoSession(context).getReadaloudDao().queryBuilder().where(ReadaloudDao.Properties.TopicId.eq(resourceId), ReadaloudDao.Properties.Active.eq(true)).list();
            } else {
                readaloud = AppController.getDaoSession(context).getReadaloudDao().queryBuilder().where(ReadaloudDao.Properties.Id.eq(resourceId), ReadaloudDao.Properties.Active.eq(true)).list();
            }
            if (readaloud != null) {
                for (int i = 0; i < readaloud.size(); i++) {
                    readaloud.get(i).setIsDownloaded(true);
                    readaloud.get(i).setUpdatedDate(Helper.getCurrentDate());
                    AppController.getDaoSession(context).getReadaloudDao().save(readaloud.get(i));
                    Log.d(TAG, "Readaloud Updated: ");
                }
            }
        }
    }


    /**
     * update video status
     */
    public static void updateVideo(Context context, Long resourceId, boolean byChapter , boolean isDownloaded) {
        if (resourceId != null) {
            List<Video> videos;
            if (byChapter == true) {
                videos = AppController.getDaoSession(context).getVideoDao().queryBuilder().where(VideoDao.Properties.TopicId.eq(resourceId), VideoDao.Properties.Active.eq(true)).list();
            } else {
                videos = AppController.getDaoSession(context).getVideoDao().queryBuilder().where(VideoDao.Properties.Id.eq(resourceId), VideoDao.Properties.Active.eq(true)).list();
            }
            if (videos != null) {
                for (int i = 0; i < videos.size(); i++) {
                    // Uses the caller's flag, unlike the exercise, readaloud and document
                    // updaters, which always write true.
                    videos.get(i).setIsDownloaded(isDownloaded);
                    videos.get(i).setUpdatedDate(Helper.getCurrentDate());
                    AppController.getDaoSession(context).getVideoDao().save(videos.get(i));
                }
            }

        }

    }

    /**
     * update document table
     */
    public static void updateDocument(Context context, Long resourceId, boolean byChapter) {
        // When byChapter is true, resourceId is a chapter id. Matched documents are always set to
        // downloaded.
        if (resourceId != null) {

            // Filled by one of the two queries below, depending on byChapter.
            List<Document> documents;
            if (byChapter == true) {
                documents = AppController.getDaoSession(context).getDocumentDao().queryBuilder().where(DocumentDao.Properties.TopicId.eq(resourceId)
                        , DocumentDao.Properties.Active.eq(true)).list();
            } else {
                documents = AppController.getDaoSession(context).getDocumentDao().queryBuilder().where(DocumentDao.Properties.Id.eq(resourceId), DocumentDao.Properties.Active.eq(true)).list();
            }
            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    documents.get(i).setIsDownloaded(true);
                    documents.get(i).setUpdatedDate(Helper.getCurrentDate());
                    AppController.getDaoSession(context).getDocumentDao().save(documents.get(i));
                    Log.d(TAG, "Video Updated: ");
                }
            }
        }
    }

    /**
     * update download status of all content belonging to a chapter
     */
    public static void updateChapterChildIsDownloaded(Context context,Long resourceId , boolean isDownloaded) {
        // Every call runs its own query on the chapter id. Only videos receive isDownloaded. For
        // example, with isDownloaded false, the chapter's videos are cleared while its exercises,
        // readalouds and documents are still set to downloaded.
        updateVideo(context, resourceId, true , isDownloaded);
        updateExercise(context, resourceId, true);
        updateReadaloud(context, resourceId, true);
        updateDocument(context, resourceId, true);
    }
}
