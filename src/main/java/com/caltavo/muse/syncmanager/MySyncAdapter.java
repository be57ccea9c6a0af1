/*
 * Runs the app's background sync. When the framework calls onPerformSync and storage permission is
 * granted, it pushes locally recorded data to the server through DataFetcher and then pulls
 * content updates. Rows not yet sent are read from greenDAO tables through AppController's DAO
 * session and mapped into view models. After they are posted, the success callback marks them as
 * posted so later runs skip them. Session logs are sent with their video, readaloud, document and
 * action child logs, and the scores returned for user histories are written to the profile and
 * score tables. Content download either counts pages from a saved or fixed date, or resumes paging
 * from page numbers saved in shared preferences.
 */
package com.caltavo.muse.syncmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

import com.caltavo.muse.R;
import com.caltavo.muse.Retrofit.restApi.DataFetcher;
import com.caltavo.muse.database.ActionLog;
import com.caltavo.muse.database.ActionLogDao;
import com.caltavo.muse.database.ApplicationSessionLog;
import com.caltavo.muse.database.ApplicationSessionLogDao;
import com.caltavo.muse.database.DocumentLog;
import com.caltavo.muse.database.DocumentViewLog;
import com.caltavo.muse.database.DocumentViewLogDao;
import com.caltavo.muse.database.ExercisePerformance;
import com.caltavo.muse.database.ExercisePerformanceDao;
import com.caltavo.muse.database.Profile;
import com.caltavo.muse.database.ProfileDao;
import com.caltavo.muse.database.ReadaloudLog;
import com.caltavo.muse.database.ReadaloudLogDao;
import com.caltavo.muse.database.ReadaloudSlideLog;
import com.caltavo.muse.database.ReadaloudSlideLogDao;
import com.caltavo.muse.database.ReadaloudViewLog;
import com.caltavo.muse.database.ReadaloudViewLogDao;
import com.caltavo.muse.database.UserRewardHistory;
import com.caltavo.muse.database.UserRewardHistoryDao;
import com.caltavo.muse.database.UserScore;
import com.caltavo.muse.database.UserScoreDao;
import com.caltavo.muse.database.UserScoreHistory;
import com.caltavo.muse.database.UserScoreHistoryDao;
import com.caltavo.muse.database.UserTopicHistory;
import com.caltavo.muse.database.UserTopicHistoryDao;
import com.caltavo.muse.database.VideoDetailLog;
import com.caltavo.muse.database.VideoDetailLogDao;
import com.caltavo.muse.database.VideoLog;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.interfaces.GetCallBack;
import com.caltavo.muse.utils.DateUtils;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.SharedPreference;
import com.caltavo.muse.viewModel.ApplicationSessionLogViewModel;
import com.caltavo.muse.viewModel.ExercisePerformanceViewModel;
import com.caltavo.muse.viewModel.ReadaloudViewLogViewModel;
import com.caltavo.muse.viewModel.UserDataViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MySyncAdapter extends AbstractThreadedSyncAdapter {
    private final AccountManager mAccountManager;
    Context context;
    public static boolean pushed = false;

    /**
     * Keeps the context for the DAO session, preference and permission lookups made during each
     * sync.
     */
    public MySyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        mAccountManager = AccountManager.get(context);
        this.context = context;
    }

    /**
     * Returns the current time in the default locale and time zone, to the second, as
     * year-month-day then hour:minute:second with a 24-hour clock.
     */
    public static String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return dateFormat.format(date);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {

        Bundle settingsBundle = new Bundle();
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
       try {

            // Without storage permission nothing is read or sent, and the sync simply returns.
            if (Helper.isStoragePermissionGranted(context)) {
                // Called before any DAO session query below, which all go through AppController.
                AppController.CreateMaster(context);
                // Local data is pushed first, then content updates are requested, then the rank
                // and topic histories for the current user id are fetched, and finally the user
                // data page count.
                PostApplicationSessionLog();
                PostUserData();
                PostUserPerformance();
                getContentUpdatedDate();
                new DataFetcher(context).GetUserRankPerformance(Helper.getApplicationUserId(context));
                new DataFetcher(context).GetUserTopicHistories(Helper.getApplicationUserId(context));
                Helper.getUserDataPageCount(this.context);
            }
        } catch (Exception e) {

            // An exception from any step is logged and swallowed, so the remaining steps of this
            // run are skipped while the framework still sees the sync finish normally.
            e.printStackTrace();
            Log.i("SyncAdapter:", "" + e.getMessage());
        }

    }



    /**
     * get all the user's topic, reward and score histories which were not yet posted
     * post them to the server and mark them as posted on success
     * store the returned scores in the user's profile and score tables
     **/
    private void PostUserData() {

        // A null PostStatus marks a row that has not been sent yet; the success callback sets it
        // to true.
        List<UserTopicHistory> userTopicHistories = AppController.getDaoSession(context).getUserTopicHistoryDao().queryBuilder()
                .where(UserTopicHistoryDao.Properties.PostStatus.isNull()).list();

        List<UserRewardHistory> userRewardHistories = AppController.getDaoSession(context).getUserRewardHistoryDao().queryBuilder()
                .where(UserRewardHistoryDao.Properties.PostStatus.isNull()).list();

        List<UserScoreHistory> userScoreHistories = AppController.getDaoSession(context).getUserScoreHistoryDao().queryBuilder()
                .where(UserScoreHistoryDao.Properties.PostStatus.isNull()).list();

        // Each list is attached only when it is non-empty, but the request is sent even when all
        // three are empty, so the scores the server returns are still applied.
        UserDataViewModel viewModel = new UserDataViewModel();
        if (userRewardHistories.size() > 0)
            viewModel.setUserRewardHistories(userRewardHistories);
        if (userScoreHistories.size() > 0)
            viewModel.setUserScoreHistories(userScoreHistories);
        if (userTopicHistories.size() > 0)
            viewModel.setUserTopicHistories(userTopicHistories);


        new DataFetcher(context).PostUserData(viewModel, new GetCallBack<List<UserScore>>() {
            @Override
            public void onSuccess(List<UserScore> obj) {
                // Every fetched history row is marked as posted and written back, so the isNull
                // filters above exclude it on the next sync.
                for (int i = 0; i < userRewardHistories.size(); i++) {
                    userRewardHistories.get(i).setPostStatus(true);
                }
                for (int i = 0; i < userScoreHistories.size(); i++) {
                    userScoreHistories.get(i).setPostStatus(true);
                }
                for (int i = 0; i < userTopicHistories.size(); i++) {
                    userTopicHistories.get(i).setPostStatus(true);
                }
                AppController.getDaoSession(context).getUserTopicHistoryDao().insertOrReplaceInTx(userTopicHistories);
                AppController.getDaoSession(context).getUserScoreHistoryDao().insertOrReplaceInTx(userScoreHistories);
                // On error nothing is marked, so the same rows are sent again on the next sync.
                AppController.getDaoSession(context).getUserRewardHistoryDao().insertOrReplaceInTx(userRewardHistories);

                if (obj != null && obj.size() > 0) {

                    String userId = Helper.getApplicationUserId(context);
                    for (int i = 0; i < obj.size(); i++) {
                        UserScore userScore = obj.get(i);

                        // Null or zero scores are skipped and leave the stored values unchanged;
                        // for example, returned values 0 and 12 apply only the 12.
                        if (userScore.getValue() == null || userScore.getValue() == 0)
                            continue;

                        // The "All Content" score is stored on the user's Profile; every other
                        // content type gets its own UserScore row, keyed by user id and content
                        // type.
                        if (userScore.getContentTypeId().equals("All Content")) {

                            // The id that came from the server is cleared, so it is not used as
                            // the local row key.
                            userScore.setId(null);
                            Profile profile = AppController.getDaoSession(context).getProfileDao().queryBuilder().
                                    where(ProfileDao.Properties.ApplicationUserId.eq(userId)).
                                    limit(1).unique();

                            if (profile != null) {
                                profile.setScore(userScore.getValue());
                                AppController.getDaoSession(context).getProfileDao().insertOrReplace(profile);
                            } else {

                                // When the user has no profile row yet, one is created holding
                                // only the user id and the score.
                                Profile EmptyProfile = new Profile();
                                EmptyProfile.setApplicationUserId(userId);
                                EmptyProfile.setScore(userScore.getValue());
                                AppController.getDaoSession(context).getProfileDao().insertOrReplace(EmptyProfile);
                            }
                        } else {

                            userScore.setId(null);

                            UserScore dbuserScore = AppController.getDaoSession(context).getUserScoreDao().queryBuilder().
                                    where(UserScoreDao.Properties.ApplicationUserId.eq(userId),
                                            UserScoreDao.Properties.ContentTypeId.eq(userScore.getContentTypeId())).limit(1).unique();

                            // An existing row for this user and content type is updated in place;
                            // only when none exists is the server object inserted.
                            if (dbuserScore != null) {
                                dbuserScore.setValue(userScore.getValue());
                                AppController.getDaoSession(context).getUserScoreDao().update(dbuserScore);
                            } else {

                                AppController.getDaoSession(context).getUserScoreDao().insertInTx(userScore);
                            }

                        }
                    }
                }
            }

            @Override
            public void onError(List<UserScore> obj) {
                // The histories keep a null PostStatus, so they are picked up again on the next
                // run.
                Log.d("PostUserTopicHistories", "onError: ");
            }
        });
    }



    /**
     * this method post application session logs to server to track who uses , where and device information
     **/

    private void PostApplicationSessionLog() {

        // Takes only this user's unposted sessions (PostStatus 0), oldest first, so the last entry
        // is the newest session.
        String userId = Helper.getApplicationUserId(context);
        final List<ApplicationSessionLog> applicationSessionLogs = AppController.getDaoSession(context).getApplicationSessionLogDao().queryBuilder()
                .where(ApplicationSessionLogDao.Properties.ApplicationUserId.eq(userId),
                        ApplicationSessionLogDao.Properties.PostStatus.eq(0))
                .orderAsc(ApplicationSessionLogDao.Properties.CreatedDate)
                .list();

        final List<ApplicationSessionLogViewModel> applicationSessionLogViewModels = new ArrayList<>();
        int count = applicationSessionLogs.size();
        // With zero or one session nothing is sent; for example, with 3 sessions, indices 0 and 1
        // are posted and index 2 waits for a later sync.
        if (count > 1) {
            for (int i = 0; i < count - 1; i++) {            //always remove last item of list because it's log is in progress


                ApplicationSessionLogViewModel logViewModel = new ApplicationSessionLogViewModel();

                ApplicationSessionLog appSessionLog = applicationSessionLogs.get(i);

                // Each session is copied into a view model and then filled with its child logs;
                // each loader returns early when its table does not exist.
                mapApplicationSessionLogTOViewModel(logViewModel, appSessionLog);
                getVideoLogsDataFromDb(logViewModel, appSessionLog);
                getReadAloudViewDataFromDb(logViewModel, appSessionLog);
                getDocumentViewDataFromDb(logViewModel, appSessionLog);
                getActionLogDataFromDb(logViewModel, appSessionLog);
                applicationSessionLogViewModels.add(logViewModel);
            }

            if (applicationSessionLogViewModels.size() > 0) {

                new DataFetcher(context).PostApplicationSessionLog(applicationSessionLogViewModels,
                        new GetCallBack<Void>() {
                            @Override
                            public void onSuccess(Void obj) {
                                //mark posted logs
                                if (Helper.checkTableExisistance(context,
                                        AppController.getDaoSession(context).getApplicationSessionLogDao().getTablename())) {

                                    // Loops over the same size()-1 range as the building loop, so
                                    // exactly the sent sessions are marked and the newest one
                                    // stays unposted.
                                    for (int i = 0; i < applicationSessionLogs.size() - 1; i++) {
                                        applicationSessionLogs.get(i).setPostStatus(true);
                                        // Each session row is saved in its own transaction.
                                        AppController.getDaoSession(context).getApplicationSessionLogDao().
                                                insertOrReplaceInTx(applicationSessionLogs.get(i));
                                    }


                                }
                            }

                            @Override
                            public void onError(Void obj) {
                                Log.d("PostApplicationSession", "onError: ");
                            }
                        });
            }
        }
    }



    /*
     *Map application Session Log Db Object to App Session View Model
     *  */

    private void mapApplicationSessionLogTOViewModel(ApplicationSessionLogViewModel logViewModel, ApplicationSessionLog appSessionLog) {
        // Copies the session fields one by one, including the local id; child logs are attached
        // afterwards by the loader methods.
        logViewModel.setSessionStartTime(appSessionLog.getSessionStartTime());
        logViewModel.setSyncDate(appSessionLog.getSyncDate());
        logViewModel.setUpdatedBy(appSessionLog.getUpdatedBy());
        logViewModel.setUpdatedDate(appSessionLog.getUpdatedDate());
        logViewModel.setSessionEndTime(appSessionLog.getSessionEndTime());
        logViewModel.setActive(appSessionLog.getActive());
        logViewModel.setCreatedBy(appSessionLog.getCreatedBy());
        logViewModel.setApplicationUserId(appSessionLog.getApplicationUserId());
        logViewModel.setApplicationVersion(appSessionLog.getApplicationVersion());
        logViewModel.setCreatedDate(appSessionLog.getCreatedDate());
        logViewModel.setLocationAddress(appSessionLog.getLocationAddress());
        logViewModel.setMacAddress(appSessionLog.getMacAddress());
        logViewModel.setDeviceModelNumber(appSessionLog.getDeviceModelNumber());
        logViewModel.setIpAddress(appSessionLog.getIpAddress());
        logViewModel.setOperatingSystem(appSessionLog.getOperatingSystem());
        logViewModel.setGradeId(appSessionLog.getGradeId());
        logViewModel.setId(appSessionLog.getId());
    }


    /*
     *get Document Logs from data base and set to their parent logs
     *  */
    private void getDocumentViewDataFromDb(ApplicationSessionLogViewModel logViewModel, ApplicationSessionLog appSessionLog) {
        // When the table does not exist yet, the view model's document logs are left unset.
        if (!Helper.checkTableExisistance(context, AppController.getDaoSession(context).getDocumentViewLogDao().getTablename()))
            return;
        final List<DocumentViewLog> documentViewLogs = AppController.getDaoSession(context).getDocumentViewLogDao().queryBuilder()
                .where(DocumentViewLogDao.Properties.ApplicationSessionLogId.eq(appSessionLog.getId())).list();

        if (documentViewLogs.size() > 0) {

            // Each view log then gets its DocumentLog loaded by DocumentLogId through loadDeep,
            // which also fetches the log's to-one related entities in the same query.
            logViewModel.setDocumentViewLogs(documentViewLogs);
            for (int j = 0; j < documentViewLogs.size(); j++) {
                Long documentLogId = documentViewLogs.get(j).getDocumentLogId();
                DocumentLog documentLog = AppController.getDaoSession(context).getDocumentLogDao().loadDeep(documentLogId);
                documentViewLogs.get(j).setDocumentLog(documentLog);
            }
        }
    }


    /*
     *get All ReadAloud Logs of application Session Log
     *  */
    private void getReadAloudViewDataFromDb(ApplicationSessionLogViewModel logViewModel, ApplicationSessionLog appSessionLog) {
        if (!Helper.checkTableExisistance(context, AppController.getDaoSession(context).getReadaloudViewLogDao().getTablename()))
            return;

        // Only active view logs that point at a readaloud log and belong to this session are
        // taken.
        final List<ReadaloudViewLog> readaloudViewLogs = AppController.getDaoSession(context).getReadaloudViewLogDao().queryBuilder()
                .where(ReadaloudViewLogDao.Properties.Active.eq(true),
                        ReadaloudViewLogDao.Properties.ReadaloudLogId.isNotNull(),
                        ReadaloudViewLogDao.Properties.ApplicationSessionLogId.eq(appSessionLog.getId()))
                .list();

        // logViewModels is index-aligned with readaloudViewLogs; the second loop relies on this
        // when it uses j for both lists.
        final List<ReadaloudViewLogViewModel> logViewModels = new ArrayList<>();
        if (readaloudViewLogs.size() > 0) {

            for (int j = 0; j < readaloudViewLogs.size(); j++) {

                logViewModels.add(mapReadaloudViewLogInToViewModel(readaloudViewLogs.get(j)));

            }

            final List<ReadaloudViewLogViewModel> myReadaloudViewLogs = new ArrayList<>();

            for (int j = 0; j < readaloudViewLogs.size(); j++) {

                // The query's isNotNull filter on ReadaloudLogId means this unboxing never meets a
                // null.
                long readaloudlogId = readaloudViewLogs.get(j).getReadaloudLogId();
                // readaloud logs and their slide logs are only attached when the slide log table exists
                if (Helper.checkTableExisistance(context,
                        AppController.getDaoSession(context).getReadaloudSlideLogDao().getTablename())) {

                    final ReadaloudLog readaloudLog = AppController.getDaoSession(context).getReadaloudLogDao().queryBuilder()
                            .where(ReadaloudLogDao.Properties.ReadaloudId.isNotNull(),
                                    ReadaloudLogDao.Properties.Id.eq(readaloudlogId)).unique();

                    final List<ReadaloudSlideLog> readaloudSlideLogs = AppController.getDaoSession(context).getReadaloudSlideLogDao().queryBuilder()
                            .where(ReadaloudSlideLogDao.Properties.ReadaloudViewLogId.isNotNull(), ReadaloudSlideLogDao.Properties.ReadaloudViewLogId
                                    .eq(readaloudViewLogs.get(j).getId())).list();

                    // Entries whose readaloud log is not found, or has a null ReadaloudId, are
                    // dropped; for example, with 3 view logs where the second one's log is
                    // missing, 2 are sent.
                    if (readaloudLog != null) {

                        logViewModels.get(j).setReadaloudLog(readaloudLog);
                        logViewModels.get(j).setReadaloudSlideLogs(readaloudSlideLogs);
                        myReadaloudViewLogs.add(logViewModels.get(j));
                    }
                }
            }

            // When the slide log table does not exist, no entry passes the check and this sets an
            // empty list.
            logViewModel.setReadaloudViewLogs(myReadaloudViewLogs);
        }
    }


    /*
     *get All Video Logs From data base of application Session Log
     *  */
    private void getVideoLogsDataFromDb(ApplicationSessionLogViewModel logViewModel, ApplicationSessionLog appSessionLog) {

        // When the video detail table does not exist yet, the session's video logs are left unset.
        if (!Helper.checkTableExisistance(context, AppController.getDaoSession(context).getVideoDetailLogDao().getTablename()))
            return;

        final List<VideoDetailLog> videoDetailLogs = AppController.getDaoSession(context).getVideoDetailLogDao().queryBuilder()
                .where(VideoDetailLogDao.Properties.ApplicationSessionLogId.eq(appSessionLog.getId())).list();
        if (videoDetailLogs.size() > 0) {
            logViewModel.setVideoDetailLogs(videoDetailLogs);

            for (int j = 0; j < videoDetailLogs.size(); j++) {

                // loadDeep fetches the VideoLog by its id together with its to-one related
                // entities, and the result is attached to the detail entry.
                final VideoLog videoLog = AppController.getDaoSession(context).getVideoLogDao().loadDeep(videoDetailLogs.get(j).getVideoLogId());

                videoDetailLogs.get(j).setVideoLog(videoLog);
            }
        }
    }


    /**
     * Attaches the session's action logs exactly as stored, with no mapping; nothing is set when
     * there are none or the table is missing.
     */
    private void getActionLogDataFromDb(ApplicationSessionLogViewModel logViewModel, ApplicationSessionLog appSessionLog) {


        if (!Helper.checkTableExisistance(context, AppController.getDaoSession(context).getActionLogDao().getTablename()))
            return;

        final List<ActionLog> actionLogs = AppController.getDaoSession(context).getActionLogDao().queryBuilder()
                .where(ActionLogDao.Properties.ApplicationSessionLogId.eq(appSessionLog.getId())).list();

        if (actionLogs.size() > 0) {
            logViewModel.setActionLogs(actionLogs);
        }
    }


    /**
     * get User Evaluation
     * After Fetching mapped the result according to domain server required format
     **/

    private void PostUserPerformance() {
        if (!Helper.checkTableExisistance(context, AppController.getDaoSession(context).getExercisePerformanceDao().getTablename()))
            return;

        // Active rows with a null PostStatus are the ones not yet sent.
        final List<ExercisePerformance> exercisePerformanceList = AppController.getDaoSession(context).getExercisePerformanceDao().queryBuilder()
                .where(ExercisePerformanceDao.Properties.Active.eq(true), ExercisePerformanceDao.Properties.PostStatus.isNull()).list();

        final List<ExercisePerformanceViewModel> exeEvaluationViewModels = new ArrayList<>();


        for (int i = 0; i < exercisePerformanceList.size(); i++) {

            mapExercisePerformanceIntoViewModel(exercisePerformanceList, exeEvaluationViewModels, i);
        }

        // No request is made when nothing is pending.
        if (exeEvaluationViewModels.size() > 0) {

            new DataFetcher(context).PostUserPerformance(exeEvaluationViewModels, new GetCallBack<Void>() {
                @Override
                public void onSuccess(Void obj) {

                    // Marks every sent row, each in its own transaction, so it drops out of the
                    // next query; on error the rows stay pending.
                    for (int i = 0; i < exercisePerformanceList.size(); i++) {

                        exercisePerformanceList.get(i).setPostStatus(true);
                        AppController.getDaoSession(context).getExercisePerformanceDao().
                                insertOrReplaceInTx(exercisePerformanceList.get(i));
                    }
                    Log.d("PostUserPerformance", "onSuccess: ");
                }

                @Override
                public void onError(Void obj) {
                    Log.d("PostUserPerformance", "onFail: ");
                }
            });
        }
    }

    /**
     * Copies row i into a new view model and appends it, so calling it for i = 0 to n-1 keeps the
     * output in the same order as the input.
     */
    private void mapExercisePerformanceIntoViewModel(List<ExercisePerformance> exercisePerformanceList, List<ExercisePerformanceViewModel> exeEvaluationViewModels, int i) {
        ExercisePerformanceViewModel obj = new ExercisePerformanceViewModel();
        ExercisePerformance dbObject = exercisePerformanceList.get(i);
        obj.setActive(dbObject.getActive());
        obj.setId(dbObject.getId());
        obj.setPostStatus(dbObject.getPostStatus());
        obj.setStatus(dbObject.getStatus());
        obj.setApplicationUserId(dbObject.getApplicationUserId());
        obj.setCreatedBy(dbObject.getCreatedBy());
        obj.setCreatedDate(dbObject.getCreatedDate());
        obj.setExerciseId(dbObject.getExerciseId());
        obj.setExercisePerformanceLogs(dbObject.getExercisePerformanceLogs());
        obj.setLoginLogId(dbObject.getLoginLogId());
        exeEvaluationViewModels.add(obj);
    }


    /**
     * Builds the view model without its ReadaloudLog or slide logs; getReadAloudViewDataFromDb
     * attaches those afterwards, when the log exists.
     */
    private ReadaloudViewLogViewModel mapReadaloudViewLogInToViewModel(ReadaloudViewLog readaloudViewLog) {
        ReadaloudViewLogViewModel model = new ReadaloudViewLogViewModel();
        model.setId(readaloudViewLog.getId());
        model.setReadaloudLogId(readaloudViewLog.getReadaloudLogId());
        model.setApplicationSessionLogId(readaloudViewLog.getApplicationSessionLogId());
        model.setSlidesWatched(readaloudViewLog.getSlidesWatched());
        model.setElapsedTime(readaloudViewLog.getElapsedTime());
        model.setActive(readaloudViewLog.getActive());
        model.setCreatedBy(readaloudViewLog.getCreatedBy());
        model.setCreatedDate(readaloudViewLog.getCreatedDate());
        model.setUpdatedBy(readaloudViewLog.getUpdatedBy());
        model.setUpdatedDate(readaloudViewLog.getUpdatedDate());
        return model;
    }


    /**
     * this method calls GET content updated by page method from DataFetcher class
     * if no last sync date is saved, it gets total pages of content from a fixed start date
     * Else : if the last sync completed it gets total pages from the last sync date,
     * otherwise it continues from the page where the last sync failed
     **/
    private void getContentUpdatedDate() {
        // The preference keys below are read from string resources, and every stored value is read
        // back as a string except the completion flag.
        SharedPreference sharedPreference = new SharedPreference(context);

        // With no last sync date saved, a first full page count is requested from a fixed start
        // date up to the current date.
        if (sharedPreference.getStringValue(context.getResources().getString(R.string.PRE_LAST_SYNC_DATE)).isEmpty() ||
                sharedPreference.getStringValue(context.getResources().getString(R.string.PRE_LAST_SYNC_DATE)).equals("") ||
                sharedPreference.getStringValue(context.getResources().getString(R.string.PRE_LAST_SYNC_DATE)) == null) {

            new DataFetcher(context).GetContentTotalPages("2019-7-17", DateUtils.getCurrentDate());

        } else {

            // PRE_SYNC_COMPLETED chooses the path: when true, a new page count runs from the last
            // sync date; when false, interrupted paging resumes from the saved failed page number
            // and last page number.
            if (sharedPreference.getBooleanValue(context.getResources().getString
                    (R.string.PRE_SYNC_COMPLETED))) {

                //need check from last successful transaction

                Log.d("Current Date", "onPerformSync: " + DateUtils.getCurrentDate());

                new DataFetcher(context).GetContentTotalPages(sharedPreference.getStringValue(context.getResources().getString(
                        R.string.PRE_LAST_SYNC_DATE)), DateUtils.getCurrentDate());
            } else {
                //need to call from page number

                new DataFetcher(context).GetPaginatedDatabaseByUpdatedDate(

                        sharedPreference.getStringValue(context.getResources().getString(R.string.PRE_LAST_SYNC_DATE)),

                        sharedPreference.getStringValue(context.getResources().getString(R.string.PRE_FAIL_CURRENT_PAGE_NUMBER)),

                        sharedPreference.getStringValue(context.getResources().getString(R.string.PRE_LAST_PAGE_NUMBER)));
            }
        }
    }


}
