/*
 * Stores video viewing progress in the local greenDAO database in two layers. saveVideoLogInDb
 * finds or creates the summary row for a video and user. It merges the newly watched seconds into
 * the stored comma-separated list through getPreviousVideoLogSecondWatch, sets completion with
 * checkIfVideoCompleted and returns the row id. saveVideoDetailLogInDb then inserts a separate
 * detail row per call, linked by that id. Completion and elapsed time read static fields
 * (totalVideoTime here and ProgressTracking.ELAPSED_TIME), so callers set these before saving.
 */
package com.caltavo.muse.utils;

import android.content.Context;
import android.util.Log;

import com.caltavo.muse.database.DaoSession;
import com.caltavo.muse.database.VideoDetailLog;
import com.caltavo.muse.database.VideoLog;
import com.caltavo.muse.database.VideoLogDao;
import com.caltavo.muse.greenDao.AppController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VideoLogTracking {

    static String secondWatched;
    public static int totalElapsedTimeWatched = 0;
    public static String totalTimeWatched;

    /**
     * Video length in milliseconds, which checkIfVideoCompleted divides by 1000. While it is 0 the
     * threshold is -8, so any non-null, non-empty seconds string counts as completed.
     */
    public static int totalVideoTime = 0;

    public static long saveVideoLogInDb(Context context, long videoId, String mApplicationUserId, String secondsWatch){
        DaoSession daoSession = AppController.getDaoSession(context);
        // Merging runs first and queries the same rows again. Its result is used by both the
        // update branch and the insert branch below.
        String mergedSecondsWatch = getPreviousVideoLogSecondWatch(context, videoId, mApplicationUserId, secondsWatch);
        List<VideoLog> mVideoLogs = AppController.getDaoSession(context).getVideoLogDao().queryBuilder()
                .where(VideoLogDao.Properties.VideoId.eq(videoId),
                        VideoLogDao.Properties.ApplicationUserId.eq(mApplicationUserId))
                .list();

        if(mVideoLogs != null && mVideoLogs.size() != 0){
            // A row already marked completed is not rewritten, but its id is still returned.
            if(!mVideoLogs.get(0).getIsCompleted()) {
                VideoLog mVideoLog = mVideoLogs.get(0);
                mVideoLog.setSecondsWatch(mergedSecondsWatch);
                // Completion is judged on the merged seconds across sessions.
                mVideoLog.setIsCompleted(checkIfVideoCompleted(mergedSecondsWatch));
                daoSession.getVideoLogDao().insertOrReplaceInTx(mVideoLogs.get(0));
            }
            return mVideoLogs.get(0).getId();
        }

        // No row matches this video and user, so a new active row is created, stamped with the
        // current time in yyyy-MM-dd HH:mm:ss.SSS form.
        VideoLog mVideoLog = new VideoLog();
        mVideoLog.setApplicationUserId(mApplicationUserId);
        mVideoLog.setVideoId(videoId);
        mVideoLog.setCreatedDate(DateUtils.getCurrentDateTime("yyyy-MM-dd' 'HH:mm:ss.SSS"));
        mVideoLog.setSecondsWatch(mergedSecondsWatch);
        mVideoLog.setIsCompleted(checkIfVideoCompleted(secondsWatch));
        mVideoLog.setActive(true);
        daoSession.getVideoLogDao().insertOrReplaceInTx(mVideoLog);
        return mVideoLog.getId();
    }

    // A video counts as completed when all but the last 8 seconds have been watched.
    private static boolean checkIfVideoCompleted(String secondsWatch) {
        // Integer division drops partial seconds: 60500 gives 60, so at least 52 comma-separated
        // entries are needed. Only the entry count is compared, not the values.
        int videoTime = totalVideoTime/1000;
        if(secondsWatch!=null){

            if(secondsWatch.isEmpty()) {
                return false;
            }

            if(secondsWatch.split(",").length>=(videoTime-8)){
                return true;
            }
        }
        return false;
    }

    // Merges the stored watched seconds with the new ones and returns them sorted, comma separated.
    private static String getPreviousVideoLogSecondWatch (Context context, long videoId, String mApplicationUserId, String secondsWatch) {
        // The lookup filters on video id and user, so it uses the first stored row for this
        // video and user.
        List<VideoLog> videoLogs = AppController.getDaoSession(context).getVideoLogDao().queryBuilder()
                .where(VideoLogDao.Properties.VideoId.eq(videoId),
                        VideoLogDao.Properties.ApplicationUserId.eq(mApplicationUserId))
                .list();

        // Returned empty whenever secondsWatch is null or empty, whatever was stored before.
        String newSecondsWatch = "";
        // Merging happens only when both the stored and the new seconds are non-empty. Otherwise
        // the else branch uses the new seconds alone.
        if(videoLogs!=null && videoLogs.size()>0
                && (videoLogs.get(0).getSecondsWatch()!=null
                    && !videoLogs.get(0).getSecondsWatch().equals(""))
                && (secondsWatch!=null && !secondsWatch.equals(""))) {
            String[] previousSeconds = videoLogs.get(0).getSecondsWatch().split(",");
            String[] currentSeconds = secondsWatch.split(",");
            List<String> previousSecondList = new ArrayList<>(Arrays.asList(previousSeconds));

            for(int i=0; i<currentSeconds.length; i++) {
                // Literal "null" tokens are dropped and tokens already in the list are skipped.
                // For example, stored 1,2,3 plus new 3,4,null gives 1,2,3,4.
                if(!(currentSeconds[i].equals("null"))) {
                    if (!previousSecondList.contains(currentSeconds[i]))
                        previousSecondList.add(currentSeconds[i]);

                }
            }

            // The sort is numeric, so 10 follows 9. Integer.parseInt does not trim here, so every
            // token must be a bare integer or a NumberFormatException escapes.
            Collections.sort(previousSecondList, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return Integer.compare (Integer.parseInt (o1), Integer.parseInt (o2));
                }
            });

            newSecondsWatch = previousSecondList.get(0);
            for (int i=1; i<previousSecondList.size(); i++) {
                newSecondsWatch = newSecondsWatch + "," + previousSecondList.get(i);
            }
        } else {
            if(!(secondsWatch==null || secondsWatch.equals(""))) {

                // Duplicates are removed by Helper.removeDuplicationStringList before sorting. The
                // comparator trims spaces for comparison, but the kept tokens keep them.
                String[] currentSeconds = secondsWatch.split(",");
                ArrayList<String> currentSecondList = new ArrayList<>(Arrays.asList(currentSeconds));
                currentSecondList = Helper.removeDuplicationStringList(currentSecondList);

                Collections.sort(currentSecondList, new Comparator<String>() {
                    @Override public int compare(String s, String t1) {
                        return Integer.compare (Integer.parseInt (s.trim()),Integer.parseInt (t1.trim()));
                    }
                });

                newSecondsWatch = currentSecondList.get(0);

                for(int i=1; i<currentSecondList.size(); i++) {
                    newSecondsWatch += ","+currentSecondList.get(i);
                }
            }
        }

        return newSecondsWatch;
    }

    /**
     * Inserts a new detail row on every call instead of updating one. The row is linked by
     * videoLogId to a summary row such as the one saveVideoLogInDb returns.
     */
    public static void saveVideoDetailLogInDb(Context context, long videoLogId, String secondsWatch, String timeWatched, String mApplicationUserId, String applicationSessionLogId){
        DaoSession daoSession = AppController.getDaoSession(context);
        VideoDetailLog videoDetailLog = new VideoDetailLog();
        videoDetailLog.setApplicationUserId(mApplicationUserId);
        videoDetailLog.setApplicationSessionLogId(applicationSessionLogId);
        videoDetailLog.setSecondsWatch(secondsWatch);
        videoDetailLog.setActive(true);
        Log.d("VIDEO", "VIDEO ELAPSED TIME:"+ProgressTracking.ELAPSED_TIME);
        // Elapsed time comes from the static ProgressTracking.ELAPSED_TIME rather than a
        // parameter, so that field must hold this session's value when this is called.
        videoDetailLog.setElapsedTime(ProgressTracking.ELAPSED_TIME);
        videoDetailLog.setTotalTimeWatched(timeWatched);
        videoDetailLog.setVideoLogId(videoLogId);
        videoDetailLog.setCreatedDate(DateUtils.getCurrentDateTime("yyyy-MM-dd' 'HH:mm:ss.SSS"));
        daoSession.getVideoDetailLogDao().insert(videoDetailLog);
    }

}
