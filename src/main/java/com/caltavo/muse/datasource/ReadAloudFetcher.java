/*
 * Serves read-aloud content and records viewing progress. For content, getFromDb loads the active
 * slides of one read-aloud, descending by Order for the Urdu subject id and ascending otherwise,
 * pads a single-slide result to two entries and attaches the topic id.
 * getAudioPathFromContentDirectoryList then swaps each audio path for its ContentDirectory id. For
 * logging, the builders share static fields across all instances: READ_ALOUD_LOG supplies the log
 * id and the slides watched so far, and READ_ALOUD_VIEW_LOG supplies the view log that slide logs
 * link to. Because getReadAloudViewLog reads its id, READ_ALOUD_LOG must hold a log before that
 * method runs.
 */
package com.caltavo.muse.datasource;

import android.content.Context;
import android.util.Log;

import com.caltavo.muse.R;
import com.caltavo.muse.database.ContentDirectory;
import com.caltavo.muse.database.ContentDirectoryDao;
import com.caltavo.muse.database.Readaloud;
import com.caltavo.muse.database.ReadaloudDao;
import com.caltavo.muse.database.ReadaloudDictionary;
import com.caltavo.muse.database.ReadaloudDictionaryDao;
import com.caltavo.muse.database.ReadaloudLog;
import com.caltavo.muse.database.ReadaloudLogDao;
import com.caltavo.muse.database.ReadaloudSlide;
import com.caltavo.muse.database.ReadaloudSlideAudio;
import com.caltavo.muse.database.ReadaloudSlideAudioDao;
import com.caltavo.muse.database.ReadaloudSlideDao;
import com.caltavo.muse.database.ReadaloudSlideLog;
import com.caltavo.muse.database.ReadaloudViewLog;
import com.caltavo.muse.database.ReadaloudViewLogDao;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.utils.DateUtils;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.ProgressTracking;
import com.caltavo.muse.viewModel.ReadAloudViewModel;
import com.caltavo.muse.viewModel.ReadaloudSlideAudioViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * <h1></h1>
 * * <p>
 * * This class provide the data of ReadAloud.
 * It is connected to the database and fetch the ReadAloud detail
 * from the table corresponding to ReadAloud
 * * </p>
 */
public class ReadAloudFetcher {

    /**
     * Used for DAO session access, for the user and session ids read through Helper, and for
     * string resources.
     */
    private Context context;


    public ReadAloudFetcher(Context context) {

        this.context = context;
    }


    public List<ReadAloudViewModel> getReadAloudData(Long readaloudId) {
        return getFromDb(readaloudId);
    }

    /**
     * Returns an empty string when the id is null, when no active read-aloud has that id, or when
     * its type id is null.
     */
    public String getReadAloudByType(Long readAloudId) {

        String rType = "";
        if (readAloudId != null) {
            AppController.CreateMaster(context);
            Readaloud readaloud = AppController.getDaoSession(context).getReadaloudDao().queryBuilder()
                    .where(ReadaloudDao.Properties.Id.eq(readAloudId),
                            ReadaloudDao.Properties.Active.eq(true)).unique();
            if (readaloud != null && readaloud.getReadaloudTypeId() != null) {
                rType = readaloud.getReadaloudTypeId();
            }
        }
        return rType;
    }


    /**
     * The argument is matched against ReadaloudDictionary's ReadaloudSlideId, and only active
     * entries are returned.
     */
    public List<ReadaloudDictionary> readAloudDictionaryByReadAloudId(Long rSlideId) {
        AppController.CreateMaster(context);
        List<ReadaloudDictionary> readaloudDictionaries = AppController.getDaoSession(context).getReadaloudDictionaryDao().queryBuilder()
                .where(ReadaloudDictionaryDao.Properties.ReadaloudSlideId.eq(rSlideId),
                        ReadaloudDictionaryDao.Properties.Active.eq(true)).list();

        return readaloudDictionaries;
    }

    /**
     * Each active audio row becomes a view model. The part of its Word before "-", as returned by
     * Helper, must parse as an integer or Integer.valueOf throws NumberFormatException. That
     * integer becomes the order, and the list is then sorted by it.
     */
    public List<ReadaloudSlideAudioViewModel> getReadAloudSlideAudios(Long readAloudSlideId) {
        AppController.CreateMaster(context);
        List<ReadaloudSlideAudio> readaloudSlideAudio = new ArrayList<>();
        List<ReadaloudSlideAudioViewModel> readaloudSlideAudioViewModel = new ArrayList<>();

        readaloudSlideAudio = AppController.getDaoSession(context).getReadaloudSlideAudioDao().queryBuilder()
                .where(ReadaloudSlideAudioDao.Properties.ReadaloudSlideId.eq(readAloudSlideId),
                        ReadaloudSlideAudioDao.Properties.Active.eq(true)).list();
        for (int rslAudioIndex = 0; rslAudioIndex < readaloudSlideAudio.size(); rslAudioIndex++) {
            readaloudSlideAudioViewModel.add(new ReadaloudSlideAudioViewModel(
                    readaloudSlideAudio.get(rslAudioIndex).getId(), readaloudSlideAudio.get(rslAudioIndex).getAudioPath(),
                    readaloudSlideAudio.get(rslAudioIndex).getAudioFileSize(), readaloudSlideAudio.get(rslAudioIndex).getWord(),
                    readaloudSlideAudio.get(rslAudioIndex).getReadaloudSlideId(),
                    Integer.valueOf(Helper.getSplitedFirstString(readaloudSlideAudio.get(rslAudioIndex).getWord(), "-")),
                    Helper.getSplitedLastStringWithoutSeparator(readaloudSlideAudio.get(rslAudioIndex).getWord(), "-")));
        }

        separateWordsListBySlideId(readaloudSlideAudioViewModel);
        return readaloudSlideAudioViewModel;
    }

    /**
     * Only sorts the list in place, by ascending getOrder. Collections.sort is stable, so entries
     * with equal order keep their query order.
     */
    public void separateWordsListBySlideId(List<ReadaloudSlideAudioViewModel> _readAloudSlideAudios) {

        Collections.sort(_readAloudSlideAudios, new Comparator<ReadaloudSlideAudioViewModel>() {
            @Override
            public int compare(ReadaloudSlideAudioViewModel o1, ReadaloudSlideAudioViewModel o2) {
                return Double.compare(o1.getOrder(), o2.getOrder());
            }
        });
    }

    /**
     * Splits the comma-separated string and looks for an exact token. For example, 3 is found in
     * "1,3,5" but not in "13,5", because "13" is a different token.
     */
    public boolean isIndexAlreadyExist(int index, String strIndexes) {
        String[] items = strIndexes.split(",");
        String valStr = String.valueOf(index);
        boolean isFound = false;
        List<String> list = Arrays.asList(items);

        if (list.contains(valStr))
            isFound = true;

        return isFound;
    }

    private List<ReadAloudViewModel> getFromDb(Long readaloudId) {
        AppController.CreateMaster(context);
        List<ReadaloudSlide> readaloudSlides;
        String subjectId = Helper.CURRENT_SUBJECTID;

        // For the Urdu subject id, slides are ordered by Order descending; every other subject
        // uses ascending order.
        if (subjectId.equals(context.getResources().getString(R.string.subject_id_urdu))) {
            readaloudSlides = AppController.getDaoSession(context).getReadaloudSlideDao().queryBuilder()
                    .where(ReadaloudSlideDao.Properties.ReadaloudId.eq(readaloudId),
                            ReadaloudSlideDao.Properties.Active.eq(true))
                    .orderDesc(ReadaloudSlideDao.Properties.Order).list();
        } else {
            readaloudSlides = AppController.getDaoSession(context).getReadaloudSlideDao().queryBuilder()
                    .where(ReadaloudSlideDao.Properties.ReadaloudId.eq(readaloudId),
                            ReadaloudSlideDao.Properties.Active.eq(true))
                    .orderAsc(ReadaloudSlideDao.Properties.Order).list();
        }
        List<ReadAloudViewModel> readAloudViewModels = new ArrayList<>();
        if (readaloudSlides != null && readaloudSlides.size() > 0) {

            for (int i = 0; i < readaloudSlides.size(); i++) {
                readAloudViewModels.add(new ReadAloudViewModel(readaloudSlides.get(i).getImagePath(), readaloudSlides.get(i).getAudioPath(), readaloudSlides.get(i).getText(), readaloudSlides.get(i).getId()));
            }
            if (Helper.CURRENT_SUBJECTID.equals(context.getResources().getString(R.string.subject_id_urdu))) {
                // For the Urdu subject id, a single slide is duplicated, giving two identical
                // entries.
                if (readAloudViewModels.size() == 1) {

                    readAloudViewModels.add(new ReadAloudViewModel(readaloudSlides.get(0).getImagePath(), readaloudSlides.get(0).getAudioPath(), readaloudSlides.get(0).getText(), readaloudSlides.get(0).getId()));
                }
            }
            if (!Helper.CURRENT_SUBJECTID.equals(context.getResources().getString(R.string.subject_id_urdu))) {
                // For other subjects, a single slide is followed by an entry with the last slide's
                // image, empty audio path and text, and id 0.
                if (readAloudViewModels.size() == 1) {
                    readAloudViewModels.add(new ReadAloudViewModel(readaloudSlides.get(readaloudSlides.size() - 1).getImagePath(), "", "", 0L));
                }
            }
            // The topic id comes from the parent read-aloud, or is null if it cannot be loaded,
            // and is set on every entry, including padding.
            Readaloud readaloud = AppController.getDaoSession(context).getReadaloudDao().load(readaloudId);
            for (ReadAloudViewModel readAloudViewModel : readAloudViewModels)
                readAloudViewModel.setTopicId(readaloud != null ? readaloud.getTopicId() : null);
        }
        return readAloudViewModels;
    }

    /**
     * These static fields are shared by every ReadAloudFetcher instance and keep their values
     * between instances.
     */
    public static List<ReadaloudSlideLog> READ_ALOUD_SLIDE_LOG_LIST = new ArrayList<>();
    /**
     * Set by calculateSlideElapseTime as "HH:mm:ss.SSS" and read by ReadAloudViewLog.
     */
    public static String OVER_ALL_ELAPS_TIME;
    /**
     * Written into each view log and reset to 0 after insertUpdateReadAloudViewLog.
     */
    public static int TOTAL_SLIDES_WATCHED;
    public static ReadaloudLog READ_ALOUD_LOG;
    public static ReadaloudViewLog READ_ALOUD_VIEW_LOG;

    /**
     * Builds a new ReadaloudLog but reuses READ_ALOUD_LOG's id when one exists, so insertOrReplace
     * updates that row. slidesWatched is appended to: a stored "0,2" with slideNo 3 gives "0,2,3",
     * and with no stored log it is just "3". The read-aloud id comes from
     * Helper.CURRENT_CONTENTID, not from a parameter.
     */
    public ReadaloudLog ReadAloudLogs(int slideNo, boolean isLastSlide) {

        ReadaloudLog readaloudLog = new ReadaloudLog();
        readaloudLog.setApplicationUserId(Helper.getApplicationUserId(context));


        if (READ_ALOUD_LOG != null)
            readaloudLog.setId(READ_ALOUD_LOG.getId());

        readaloudLog.setIsCompleted(isLastSlide);
        readaloudLog.setReadaloudId(Helper.CURRENT_CONTENTID);

        Log.d("ReadaloudLog", "ReadAloudLogs: isLastSlide:" + isLastSlide);
        readaloudLog.setCreatedDate(DateUtils.getCurrentDateTime("yyyy-MM-dd' 'HH:mm:ss.SSS"));
        readaloudLog.setCreatedBy(Helper.getSchoolCodeResponse(context).getName());
        readaloudLog.setUpdatedDate(DateUtils.getCurrentDateTime("yyyy-MM-dd' 'HH:mm:ss.SSS"));

        readaloudLog.setSlidesWatched(READ_ALOUD_LOG != null ? READ_ALOUD_LOG.getSlidesWatched() + "," + slideNo : slideNo + "");


        readaloudLog.setActive(true);


        return readaloudLog;
    }

    public ReadaloudViewLog ReadAloudViewLog() {

        // Reuses and changes the stored view log object when one exists, so repeated saves carry
        // its id; otherwise it starts a new one.
        ReadaloudViewLog readaloudViewLog = READ_ALOUD_VIEW_LOG != null ? READ_ALOUD_VIEW_LOG : new ReadaloudViewLog();

        if (READ_ALOUD_LOG != null)
            readaloudViewLog.setReadaloudLogId(READ_ALOUD_LOG.getId());

        readaloudViewLog.setApplicationSessionLogId(Helper.getApplicationSessionLogId(context));
        readaloudViewLog.setCreatedDate(DateUtils.getCurrentDateTime("yyyy-MM-dd' 'HH:mm:ss.SSS"));
        readaloudViewLog.setUpdatedDate(DateUtils.getCurrentDateTime("yyyy-MM-dd' 'HH:mm:ss.SSS"));
        readaloudViewLog.setCreatedBy(Helper.getSchoolCodeResponse(context).getName());
        readaloudViewLog.setSlidesWatched(TOTAL_SLIDES_WATCHED);
        // Falls back to "00:00:00" when no elapsed time has been computed yet.
        if (OVER_ALL_ELAPS_TIME != null && OVER_ALL_ELAPS_TIME != "")
            readaloudViewLog.setElapsedTime(OVER_ALL_ELAPS_TIME);
        else
            readaloudViewLog.setElapsedTime("00:00:00");

        readaloudViewLog.setActive(true);


        return readaloudViewLog;
    }

    /**
     * Links the slide log to the stored view log's id when one exists, and copies the current
     * ProgressTracking elapsed time when it is set.
     */
    public ReadaloudSlideLog readaloudSlideLog(String swiped, long readaloudSlideId) {

        ReadaloudSlideLog readaloudSlideLog = new ReadaloudSlideLog();
        if (READ_ALOUD_VIEW_LOG != null)
            readaloudSlideLog.setReadaloudViewLogId(READ_ALOUD_VIEW_LOG.getId());

        readaloudSlideLog.setReadaloudSlideId(readaloudSlideId);
        readaloudSlideLog.setCreatedDate(DateUtils.getCurrentDateTime("yyyy-MM-dd' 'HH:mm:ss.SSS"));
        readaloudSlideLog.setUpdatedDate(DateUtils.getCurrentDateTime("yyyy-MM-dd' 'HH:mm:ss.SSS"));
        readaloudSlideLog.setCreatedBy(Helper.getSchoolCodeResponse(context).getName());
        readaloudSlideLog.setSwiped(swiped);

        if (ProgressTracking.ELAPSED_TIME != null)
            readaloudSlideLog.setElapsedTime(ProgressTracking.ELAPSED_TIME);

        readaloudSlideLog.setActive(true);

        return readaloudSlideLog;
    }


    /**
     * Finds an unfinished, active log for the current user and this read-aloud. limit(1) means at
     * most one row reaches unique(), which returns that row or null.
     */
    public ReadaloudLog getReadAloudLogsByReadaloudID(long readaloudId) {
        AppController.CreateMaster(context);
        ReadaloudLog readaloudLog = AppController.getDaoSession(context).getReadaloudLogDao().queryBuilder()
                .where(ReadaloudLogDao.Properties.ApplicationUserId.eq(Helper.getApplicationUserId(context))
                        , ReadaloudLogDao.Properties.ReadaloudId.eq(readaloudId)
                        , ReadaloudLogDao.Properties.IsCompleted.eq(0)
                        , ReadaloudLogDao.Properties.Active.eq(true))
                .limit(1)
                .unique();


        return readaloudLog;
    }


    /**
     * Stores in READ_ALOUD_VIEW_LOG the newest active view log for this session and
     * READ_ALOUD_LOG's id; the value is null when none exists.
     */
    public void getReadAloudViewLog() {
        AppController.CreateMaster(context);
        long id = READ_ALOUD_LOG.getId();
        ReadaloudViewLog readaloudViewLog = AppController.getDaoSession(context).getReadaloudViewLogDao().queryBuilder()
                .where(ReadaloudViewLogDao.Properties.ApplicationSessionLogId.eq(Helper.getApplicationSessionLogId(context)),
                        ReadaloudViewLogDao.Properties.ReadaloudLogId.eq(id),
                        ReadaloudViewLogDao.Properties.Active.eq(true))
                .orderDesc(ReadaloudViewLogDao.Properties.CreatedDate).limit(1).unique();

        READ_ALOUD_VIEW_LOG = readaloudViewLog;


    }

    /**
     * Builds the log with slide 0 and not completed, so slidesWatched becomes "0", or has ",0"
     * appended when READ_ALOUD_LOG is set.
     */
    public ReadaloudLog insertReadAloudLog() {
        ReadaloudLog _readaloudLog = ReadAloudLogs(0, false);
        AppController.getDaoSession(context).insert(_readaloudLog);
        return _readaloudLog;
    }


    public void insertReadAloudViewLog() {

        ReadaloudViewLog readaloudViewLog = ReadAloudViewLog();
        AppController.getDaoSession(context).insert(readaloudViewLog);
    }

    /**
     * Writes the view log by insert-or-replace and then resets the slide counter for the next
     * viewing.
     */
    public void insertUpdateReadAloudViewLog() {
        ReadaloudViewLog readaloudViewLog = ReadAloudViewLog();
        AppController.getDaoSession(context).insertOrReplace(readaloudViewLog);
        TOTAL_SLIDES_WATCHED = 0;
    }

    /**
     * A null log is ignored.
     */
    public void insertUpdateReadAloudLogs(ReadaloudLog readaloudLog) {
        if (readaloudLog != null)
            AppController.getDaoSession(context).insertOrReplace(readaloudLog);
    }

    /**
     * All slide logs are written in one transaction.
     */
    public void insertReadAloudSlideLogs(List<ReadaloudSlideLog> readaloudSlideLogList) {
        AppController.getDaoSession(context).getReadaloudSlideLogDao().insertOrReplaceInTx(readaloudSlideLogList);
    }


    /**
     * Both branches call ProgressTracking.getCurrentTimeUsingCalendar(1) and then recompute
     * OVER_ALL_ELAPS_TIME. Only the non-swipe branch also runs
     * ProgressTracking.calculateElapsedTime first and calls getCurrentTimeUsingCalendar(0)
     * afterwards.
     */
    public void calculateSlidElapseTime( final int currentItem, boolean swiped)
    {
        if (!swiped) {
            ProgressTracking.getCurrentTimeUsingCalendar(1);
            ProgressTracking.calculateElapsedTime();
            calculateSlideElapseTime();
            ProgressTracking.getCurrentTimeUsingCalendar(0);

        }
        else if (swiped) {
            ProgressTracking.getCurrentTimeUsingCalendar(1);
            calculateSlideElapseTime();

        }
    }




    /**
     * Formats the millisecond gap between START_DATE and END_DATE as a time of day. For example,
     * 3723004 ms gives "01:02:03.004". Because HH runs from 00 to 23, a gap of 24 hours or more
     * wraps around.
     */
    private void calculateSlideElapseTime() {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss.SSS");
        long diff = DateUtils.getTimeDifference(ProgressTracking.START_DATE, ProgressTracking.END_DATE);
        // GMT+0 keeps the device's time zone offset out of the formatted duration.
        df.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        OVER_ALL_ELAPS_TIME = df.format(new Date(diff));
    }


    /**
     * Maps each stored path to its directory id with a single IN query; paths with no row are
     * absent from the map.
     */
    private HashMap<String, String> getContentDirByPaths(List<String> paths) {
        List<ContentDirectory> contentDirectories = new ArrayList<>();
        contentDirectories = AppController.getDaoSession(context).getContentDirectoryDao().queryBuilder()
                .where(ContentDirectoryDao.Properties.Path.in(paths))
                .orderAsc(ContentDirectoryDao.Properties.Path).list();
        HashMap<String, String> contentDir = new HashMap<>();
        for (int i = 0; i < contentDirectories.size(); i++) {
            contentDir.put(contentDirectories.get(i).getPath(), contentDirectories.get(i).getId());
        }
        return contentDir;
    }

    /**
     * Collects the non-empty audio paths, resolves them in one query, and replaces every non-null
     * path with the matching directory id. Paths with no directory row become null. The Urdu
     * branch walks the list backwards but produces the same mapping.
     */
    public List<ReadAloudViewModel> getAudioPathFromContentDirectoryList(Long rId) {
        List<ReadAloudViewModel> readAloudViewModels = getReadAloudData(rId);

        List<ContentDirectory> contentDirectories = new ArrayList<>();
        HashMap<String, String> contentDir;
        List<String> paths = new ArrayList<>();

        String subjectId = Helper.CURRENT_SUBJECTID;
        if (subjectId.equals(context.getResources().getString(R.string.subject_id_urdu))) {
            for (int i = readAloudViewModels.size() - 1; i >= 0; i--) {
                if (readAloudViewModels.get(i).getAudioPath() != null && !readAloudViewModels.get(i).getAudioPath().equals("")) {
                    paths.add(readAloudViewModels.get(i).getAudioPath());
                }
            }
            contentDir = getContentDirByPaths(paths);
            for (int i = readAloudViewModels.size() - 1; i >= 0; i--) {
                ReadAloudViewModel readAloudViewModel = readAloudViewModels.get(i);
                if (readAloudViewModel.getAudioPath() != null) {
                    readAloudViewModel.setAudioPath(contentDir.get(readAloudViewModels.get(i).getAudioPath()));
                    readAloudViewModels.set(i, readAloudViewModel);
                }

            }
        } else {
            for (int i = 0; i < readAloudViewModels.size(); i++) {
                if (readAloudViewModels.get(i).getAudioPath() != null && !readAloudViewModels.get(i).getAudioPath().equals("")) {
                    paths.add(readAloudViewModels.get(i).getAudioPath());
                }
            }
            contentDir = getContentDirByPaths(paths);
            for (int i = 0; i < readAloudViewModels.size(); i++) {
                ReadAloudViewModel readAloudViewModel = readAloudViewModels.get(i);
                if (readAloudViewModel.getAudioPath() != null) {
                    readAloudViewModel.setAudioPath(contentDir.get(readAloudViewModels.get(i).getAudioPath()));
                    readAloudViewModels.set(i, readAloudViewModel);
                }
            }
        }
        return readAloudViewModels;

    }


    /**
     * Returns the id of the directory row whose path matches exactly. Such a row must exist,
     * because the result is dereferenced directly.
     */
    public String getGUIDFromPath(String path) {

        ContentDirectory contentDirectory = AppController.getDaoSession(context).getContentDirectoryDao().queryBuilder()
                .where(ContentDirectoryDao.Properties.Path.eq(path)).
                        build().unique();

        return contentDirectory.getId();
    }

}
