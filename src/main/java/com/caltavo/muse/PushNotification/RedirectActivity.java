/*
 * Handles a Firebase Dynamic Link that opened the app and routes the user to the content it names.
 * The link's query parameters become a ReferralHistory record, which is filled from the matching
 * content row (topic, grade, subject, order) and with device details, then posted to the server,
 * stored locally and passed to OpenContentByDeepLink. That method copies the record's ids into
 * static Helper fields, getLessonViewModels reads those fields to build the topic's lesson list
 * into LessonMapActivity.lessonViewModels, and the lookup method searches that list. So the fields
 * must be set before the list is built, and the list must be built before it is searched.
 */
package com.caltavo.muse.PushNotification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.common.base.Splitter;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.gson.Gson;
import com.caltavo.muse.R;
import com.caltavo.muse.Retrofit.restApi.DataFetcher;
import com.caltavo.muse.activities.DiscoveryCenterActivity;
import com.caltavo.muse.activities.LessonMapActivity;
import com.caltavo.muse.activities.LoginActivity;
import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.database.Document;
import com.caltavo.muse.database.DocumentDao;
import com.caltavo.muse.database.Exercise;
import com.caltavo.muse.database.ExerciseDao;
import com.caltavo.muse.database.ExercisePerformance;
import com.caltavo.muse.database.ExercisePerformanceDao;
import com.caltavo.muse.database.Readaloud;
import com.caltavo.muse.database.ReadaloudDao;
import com.caltavo.muse.database.ReadaloudLog;
import com.caltavo.muse.database.ReadaloudLogDao;
import com.caltavo.muse.database.ReferralHistory;
import com.caltavo.muse.database.ReferralHistoryDao;
import com.caltavo.muse.database.Video;
import com.caltavo.muse.database.VideoDao;
import com.caltavo.muse.database.VideoLog;
import com.caltavo.muse.database.VideoLogDao;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.interfaces.GetCallBack;
import com.caltavo.muse.utils.DateUtils;
import com.caltavo.muse.utils.DeviceInformation;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.LessonComparator;
import com.caltavo.muse.utils.MapUtil;
import com.caltavo.muse.utils.ProgressTracking;
import com.caltavo.muse.utils.SharedPreference;
import com.caltavo.muse.viewModel.LessonViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.greendao.query.QueryBuilder;

public class RedirectActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored flag is copied into the static Helper.IS_GAME_OPEN so that other code reading
        // Helper sees the persisted value. RedirectPushNotificationActivity saves it as true when
        // it launches a game.
        Helper.IS_GAME_OPEN = (new SharedPreference(RedirectActivity.this)).getBooleanValue("IS_GAME_OPEN");
        // Both conditions must hold for the link to be read: no game marked open, and
        // ACCESS_COUNTER at 0, 1 or 2. At 3 or more the link is ignored. The counter is not
        // changed here.
        if (!Helper.IS_GAME_OPEN && Helper.ACCESS_COUNTER < 3) {
            dynamicLinkReceiving();
        } else {
            // The three flags start DiscoveryCenterActivity as the root of a new task and clear
            // the activities already there, so back does not return into the old stack.
            finish();

            Intent i = new Intent(this, DiscoveryCenterActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            Log.d("IS_GAME_OPEN", "Create else: Base");
        }
    }

    /**
     * Resolves the link from the launching intent asynchronously. Listeners registered with an
     * Activity are dropped when it stops, so late results are not delivered to a stopped screen. A
     * failure is only logged and no screen is opened. When the result has no link data, the
     * success callback does nothing.
     */
    private void dynamicLinkReceiving() {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, pendingDynamicLinkData -> {
                    ReferralHistory referralHistory = null;
                    // Get deep link from result (may be null if no link is found)
                    if (pendingDynamicLinkData != null) {
                        Uri deepLink = pendingDynamicLinkData.getLink();

                        // A static flag set for the rest of the process, marking that the app was
                        // entered through a deep link.
                        Helper.IS_DEEP_LINK = true;
                        String url = deepLink.toString();

                        // Only the text after the first '?' is parsed as the query. For
                        // "path?ContentType=Video&ContentId=12", the query is
                        // "ContentType=Video&ContentId=12". A link without one has an empty query.
                        String[] str = url.split("\\?");
                        String query = str.length > 1 ? str[1] : "";
                        // Guava's map splitter turns "ContentType=Video&ContentId=12" into
                        // {ContentType=Video, ContentId=12}. Values are not URL-decoded. It throws
                        // IllegalArgumentException if an entry has no '=' or a key repeats.
                        Map<String, String> mapKeys = query.isEmpty() ? new HashMap<>() : Splitter.on('&').trimResults().withKeyValueSeparator('=').split(query);

                        referralHistory = new ReferralHistory();
                        // The undivided query string is kept alongside the parsed fields.
                        referralHistory.setRawDump(query);

                        // Each key is optional. An absent key leaves its field unset on the
                        // record.
                        if (mapKeys.get("ContentType") != null) {
                            referralHistory.setContentType(mapKeys.get("ContentType"));
                        }
                        if (mapKeys.get("ContentId") != null) {
                            // The id is set before mapNavigationIds runs because that call may
                            // reset it to null when no row matches.
                            referralHistory.setContentId(convertStringIntoLong(mapKeys.get("ContentId")));
                            // For example, ContentType=Video and ContentId=12 read row 12 of the
                            // video table, and copy its topic, grade, subject and order onto the
                            // record.
                            referralHistory = mapNavigationIds(mapKeys.get("ContentType"), convertStringIntoLong(mapKeys.get("ContentId")), referralHistory);
                        }
                        if (mapKeys.get("PartnerId") != null) {
                            referralHistory.setPartnerId(convertStringIntoLong(mapKeys.get("PartnerId")));
                        }
                        if (mapKeys.get("Username") != null) {
                            referralHistory.setUsername(mapKeys.get("Username"));
                        }
                        if (mapKeys.get("Campaign") != null) {
                            referralHistory.setCampaign(mapKeys.get("Campaign"));
                        }
                        if (mapKeys.get("Source") != null) {
                            referralHistory.setSource(mapKeys.get("Source"));
                        }

                        // Device details are gathered fresh for each link, and the MAC address
                        // comes from Helper.
                        DeviceInformation deviceInformation = new DeviceInformation();
                        referralHistory.setDevice(deviceInformation.getDevice());
                        referralHistory.setManufacturer(deviceInformation.getManufacturer());
                        referralHistory.setSerial(deviceInformation.getSerial());
                        referralHistory.setModel(deviceInformation.getModel());
                        referralHistory.setBrand(deviceInformation.getBrand());
                        referralHistory.setDisplay(deviceInformation.getDisplay());
                        referralHistory.setAndroidVersion(deviceInformation.getAndroidVersion());
                        referralHistory.setMacAddress(Helper.getMacAddress());

                        // The timestamp and the created date are two separate clock reads in the
                        // same millisecond-precision pattern, with a space between date and time,
                        // so they can differ slightly.
                        referralHistory.setTimestamp(DateUtils.getCurrentDateTime("yyyy-MM-dd' 'HH:mm:ss.SSS"));
                        referralHistory.setActive(true);
                        referralHistory.setCreatedDate(DateUtils.getCurrentDateTime("yyyy-MM-dd' 'HH:mm:ss.SSS"));

                        // The record is sent and stored before routing, because
                        // OpenContentByDeepLink can finish this activity.
                        checkIfDataAlreadyInsert(referralHistory);
                        OpenContentByDeepLink(this, referralHistory);
                    }
                })
                .addOnFailureListener(this, e -> Log.d("FIRENASE", "getDynamicLink:onFailure", e));
    }

    /**
     * Posts the record to the server on every call. It is inserted into the local ReferralHistory
     * table only when a campaign or username is present. A null username or campaign is compared
     * as an empty string in the query.
     */
    private void checkIfDataAlreadyInsert(ReferralHistory referralHistory) {
        callPostReferralApi(referralHistory);

        if (referralHistory.getCampaign() != null || referralHistory.getUsername() != null) {
            QueryBuilder<ReferralHistory> referralHistoryDao = AppController.getDaoSession(RedirectActivity.this).getReferralHistoryDao().queryBuilder().
                    where(ReferralHistoryDao.Properties.Username.eq(referralHistory.getUsername() != null ? referralHistory.getUsername() : ""),
                            ReferralHistoryDao.Properties.Campaign.eq(referralHistory.getCampaign() != null ? referralHistory.getCampaign() : ""));
            List<ReferralHistory> list = referralHistoryDao.list();
            AppController.getDaoSession(getBaseContext()).getReferralHistoryDao().insert(referralHistory);
        }
    }

    /**
     * The server result is only logged. No retry or local state depends on it.
     */
    private void callPostReferralApi(ReferralHistory referralHistory) {
        new DataFetcher(RedirectActivity.this).PostLogReferralHistory(referralHistory, new GetCallBack<Void>() {
            @Override
            public void onSuccess(Void object) {
                Log.d("getDeepLinkDataDao", "onSuccess: ");
            }

            @Override
            public void onError(Void object) {
                Log.d("getDeepLinkDataDao", "onFail: ");
            }
        });
    }

    /**
     * Routes on the record's content type. "Readaloud", "Video", "Exercise" and "Document" open
     * the matching lesson, "Game" starts the game, and other types finish with no new screen. A
     * record lacking a type or an id opens the discovery center when logged in, or login
     * otherwise. Each Helper id is overwritten only when the record has a value, so null fields
     * keep the previous ids.
     */
    public static void OpenContentByDeepLink(Activity activity, ReferralHistory referralHistory) {
        if (referralHistory.getTopicId() != null) {
            Helper.CURRENT_TOPICID = referralHistory.getTopicId();
        }
        if (referralHistory.getContentId() != null) {
            Helper.CURRENT_CONTENTID = referralHistory.getContentId();
        }
        if (referralHistory.getSubjectId() != null) {
            Helper.CURRENT_SUBJECTID = referralHistory.getSubjectId();
        }
        if (referralHistory.getGradeId() != null) {
            Helper.CURRENT_GRADE = referralHistory.getGradeId();
        }

        if (referralHistory.getContentType() != null && referralHistory.getContentId() != null) {
            switch (referralHistory.getContentType()) {
                case "Readaloud":
                case "Video":
                case "Exercise":
                case "Document": {
                    // The lesson list is built from the Helper ids assigned above, so those
                    // assignments must come first. The map's list also holds the topic's documents.
                    // The model is null when the content is not among the active lessons of the
                    // current topic.
                    getLessonViewModels(activity);
                    // A match needs both the id and the type. For example, the type "Video"
                    // matches only models whose ContentType enum name is Video, because ids can
                    // repeat across tables.
                    LessonViewModel model = getLessonFromAllLessonListByContentId(LessonMapActivity.lessonViewModels, referralHistory.getContentType());
                    ProgressTracking.getCurrentTimeUsingCalendar(0);
                    MapUtil.redirectToContent(activity, model);
                    // This activity finishes only after the redirect is requested. finish()
                    // schedules destruction and does not stop the method.
                    activity.finish();
                    break;
                }
                case "Game": {
                    // The content id was checked for null above, so requireNonNull in setupForGame
                    // does not throw on this path. This branch does not call finish() on the
                    // activity.
                    setupForGame(activity, referralHistory);
                    break;
                }
                // Known types with unexpected spelling or case, such as "video", fall here and
                // open nothing.
                default:
                    activity.finish();
                    break;
            }
        } else {
            activity.finish();
            Intent intent = null;

            // With no content to show, the target screen depends on the login state.
            Boolean isLoggedIn = new Helper().isLoggedIn(activity);
            if (isLoggedIn) {
                intent = new Intent(activity, DiscoveryCenterActivity.class);
            } else {
                intent = new Intent(activity, LoginActivity.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }

    /**
     * Passes the game name and path that mapNavigationIds copied from the exercise row. They are
     * null if no row was found.
     */
    private static void setupForGame(Activity activity, ReferralHistory referralHistory) {
        BaseActivity.gameFileDownloadAndPlay(activity, activity, Objects.requireNonNull(referralHistory.getContentId()), referralHistory.getGameName(), referralHistory.getGamePath());
    }

    /**
     * Linear search for Helper.CURRENT_CONTENTID of the given content type, since ids are per
     * table. It stores the 1-based map position (a match at index 0 gives 1) and returns null when
     * nothing matches, leaving the position unchanged.
     */
    public static LessonViewModel getLessonFromAllLessonListByContentId(List<LessonViewModel> lessonViewModels, String contentType) {
        LessonViewModel model = null;
        for (int index = 0; index < lessonViewModels.size(); index++) {
            if (lessonViewModels.get(index).getId().equals(Helper.CURRENT_CONTENTID) && lessonViewModels.get(index).getContentType().name().equals(contentType)) {
                Helper.CURRENT_MAP_ITEM_POSITION = index + 1;
                model = lessonViewModels.get(index);
                break;
            }
        }
        return model;
    }

    /**
     * Starts the class that MapUtil gives for "Game", with the title, id and package path under
     * resource-string keys. The id is sent as text: 42 becomes "42", and null becomes "null".
     * Afterwards Helper records the exercise content type and this id as current.
     */
    public static void setUpForGame(Context context, String title, Long videoId, String unityPackagePath) {
        Class gameClass = MapUtil.getExerciseClass("Game");
        HashMap params = new HashMap<>();
        params.put(context.getString(R.string.gameName), title);
        params.put(context.getString(R.string.unityId), videoId + "");
        params.put(context.getString(R.string.gamePath), unityPackagePath);
        Log.d("UnityPathTest", "setUpForGame: unityPackagePath" + unityPackagePath);
        MapUtil.startLesson(context, gameClass, params);
        Helper.CURRENT_CONTENT_TYPE = Helper.DownloadLevel.EXERCISE;
        Helper.CURRENT_CONTENTID = videoId;

    }

    /**
     * Looks up the row whose id matches contentId in the table named by contentType. "Exercise"
     * and "Game" both read the exercise table and also copy the unity package name and path that
     * the game launcher uses. Unknown types leave the record unchanged; a missing row clears its
     * content id.
     */
    private ReferralHistory mapNavigationIds(String contentType, Long contentId, ReferralHistory referralHistory) {
        switch (contentType) {
            case "Video":
                Video video = AppController.getDaoSession(RedirectActivity.this).getVideoDao().queryBuilder().
                        where(VideoDao.Properties.Id.eq(contentId)).unique();
                if (video == null) {
                    // A cleared id makes OpenContentByDeepLink take its fallback route to the
                    // discovery center or login screen.
                    referralHistory.setContentId(null);
                    break;
                }
                mapContentModelIntoReferralHistory(referralHistory, video.getOrder(), video.getTopicId(), video.getGradeId(), video.getSubjectId());
                break;
            case "Readaloud":
                Readaloud readaloud = AppController.getDaoSession(RedirectActivity.this).getReadaloudDao().queryBuilder().
                        where(ReadaloudDao.Properties.Id.eq(contentId)).unique();
                if (readaloud == null) {
                    referralHistory.setContentId(null);
                    break;
                }
                mapContentModelIntoReferralHistory(referralHistory, readaloud.getOrder(), readaloud.getTopicId(), readaloud.getGradeId(), readaloud.getSubjectId());
                break;
            case "Exercise":
                Exercise exercise = AppController.getDaoSession(RedirectActivity.this).getExerciseDao().queryBuilder().
                        where(ExerciseDao.Properties.Id.eq(contentId)).unique();
                if (exercise == null) {
                    referralHistory.setContentId(null);
                    break;
                }
                mapContentModelIntoReferralHistory(referralHistory, exercise.getOrder(), exercise.getTopicId(), exercise.getGradeId(), exercise.getSubjectId());
                referralHistory.setGameName(exercise.getUnityPackageName());
                referralHistory.setGamePath(exercise.getPath());
                Log.d("Game", "mapNavigationIds: " + new Gson().toJson(referralHistory));

                break;
            case "Document":
                Document document = AppController.getDaoSession(RedirectActivity.this).getDocumentDao().queryBuilder().
                        where(DocumentDao.Properties.Id.eq(contentId)).unique();
                if (document == null) {
                    referralHistory.setContentId(null);
                    break;
                }
                mapContentModelIntoReferralHistory(referralHistory, document.getOrder(), document.getTopicId(), document.getGradeId(), document.getSubjectId());
                break;
            case "Game":
                Exercise gameRedirect = AppController.getDaoSession(RedirectActivity.this).getExerciseDao().queryBuilder().
                        where(ExerciseDao.Properties.Id.eq(contentId)).unique();
                if (gameRedirect == null) {
                    referralHistory.setContentId(null);
                    break;
                }
                mapContentModelIntoReferralHistory(referralHistory, gameRedirect.getOrder(), gameRedirect.getTopicId(), gameRedirect.getGradeId(), gameRedirect.getSubjectId());
                referralHistory.setGameName(gameRedirect.getUnityPackageName());
                referralHistory.setGamePath(gameRedirect.getPath());
                Log.d("Game", "mapNavigationIds: " + new Gson().toJson(referralHistory));

                break;
            default:
                break;
        }
        return referralHistory;
    }

    /**
     * The four values are assigned as given, so a null from the content row replaces any earlier
     * value on the record.
     */
    private void mapContentModelIntoReferralHistory(ReferralHistory referralHistory, Integer order, Long topicId, String gradeId, String subjectId) {
        referralHistory.setOrderNumber(order);
        referralHistory.setTopicId(topicId);
        referralHistory.setGradeId(gradeId);
        referralHistory.setSubjectId(subjectId);
    }

    /**
     * Builds the lesson list for Helper.CURRENT_TOPICID from active exercise, video and readaloud
     * rows, plus active documents for school logins outside Urdu. The sequenced list is stored in
     * LessonMapActivity.lessonViewModels, and that is the list lookups use. The return value is
     * the sorted list before sequencing, without documents. Callers in this document ignore it.
     */
    public static List<LessonViewModel> getLessonViewModels(Context context) {
        QueryBuilder<Exercise> exerciseQueryBuilder = AppController.getDaoSession(context).getExerciseDao().queryBuilder();
        QueryBuilder<Video> videoQueryBuilder = AppController.getDaoSession(context).getVideoDao().queryBuilder();
        QueryBuilder<Readaloud> readaloudQueryBuilder = AppController.getDaoSession(context).getReadaloudDao().queryBuilder();
        QueryBuilder<Document> documentQueryBuilder = AppController.getDaoSession(context).getDocumentDao().queryBuilder();

        List<LessonViewModel> mappedDataList = new ArrayList<>();
        // The static ids are repaired before the queries below filter on the topic id.
        if (Helper.CURRENT_TOPICID == null) {
            Helper.repairStaticVariables(context);
        }
        List<Exercise> exercises = exerciseQueryBuilder.where(exerciseQueryBuilder.and(ExerciseDao.Properties.Active.eq(true), ExerciseDao.Properties.TopicId.eq(Helper.CURRENT_TOPICID))).list();
        List<Video> videos = videoQueryBuilder.where(videoQueryBuilder.and(VideoDao.Properties.Active.eq(true), VideoDao.Properties.TopicId.eq(Helper.CURRENT_TOPICID))).list();
        List<Readaloud> readalouds = readaloudQueryBuilder.where(readaloudQueryBuilder.and(ReadaloudDao.Properties.Active.eq(true), ReadaloudDao.Properties.TopicId.eq(Helper.CURRENT_TOPICID))).list();

        SharedPreference sharedPreference = new SharedPreference(context);
        // For the "Urdu" subject, exercises are queried but not added, so the map holds only
        // videos and readalouds, and documents are never appended.
        if (Helper.CURRENT_SUBJECTID.equals("Urdu")) {
            mappedDataList.addAll(castVideosToViewModelList(videos));
            mappedDataList.addAll(castReadaloudsToViewModelList(readalouds));
            // Completion flags are set on the models before LessonComparator orders them.
            checkLessonsCompleted(context, mappedDataList);
            Collections.sort(mappedDataList, new LessonComparator());
            LessonMapActivity.lessonViewModels = MapUtil.sequencingContent(mappedDataList);
        } else {
            mappedDataList.addAll(castExercisesToViewModelList(exercises));
            mappedDataList.addAll(castVideosToViewModelList(videos));
            mappedDataList.addAll(castReadaloudsToViewModelList(readalouds));
            checkLessonsCompleted(context, mappedDataList);
            Collections.sort(mappedDataList, new LessonComparator());
            LessonMapActivity.lessonViewModels = MapUtil.sequencingContent(mappedDataList);

            // Documents are appended after sequencing, so they are neither sorted nor checked for
            // completion. For example, 3 sequenced lessons followed by 2 documents give the
            // documents map positions 4 and 5 in the lookup.
            if (sharedPreference.getBooleanValue(sharedPreference.IS_SCHOOL_LOGIN)) {
                List<Document> documents = documentQueryBuilder.where(documentQueryBuilder.and(DocumentDao.Properties.Active.eq(true), DocumentDao.Properties.TopicId.eq(Helper.CURRENT_TOPICID))).list();
                LessonMapActivity.lessonViewModels.addAll(castDocumentToViewModelList(documents));
            }
        }
        return mappedDataList;
    }

    /**
     * A model counts as completed when any performance or log row exists for its id and the
     * current application user. Documents are never marked. One query runs per model. limit(1)
     * keeps unique() from throwing when a user has several rows for the same item.
     */
    private static void checkLessonsCompleted(Context context, List<LessonViewModel> mappedDataList) {
        for (int i = 0; i < mappedDataList.size(); i++) {
            LessonViewModel model = mappedDataList.get(i);

            if (model.getContentType() == LessonViewModel.ContentType.Exercise) {
                ExercisePerformance dbData = AppController.getDaoSession(context).getExercisePerformanceDao().queryBuilder().
                        where(ExercisePerformanceDao.Properties.ExerciseId.eq(model.getId()),
                                ExercisePerformanceDao.Properties.ApplicationUserId.eq(Helper.getApplicationUserId(context)))
                        .limit(1)
                        .unique();
                if (dbData != null) {
                    model.setCompleted(true);
                }
            } else if (model.getContentType() == LessonViewModel.ContentType.Readaloud) {
                ReadaloudLog dbData = AppController.getDaoSession(context).getReadaloudLogDao().queryBuilder().
                        where(ReadaloudLogDao.Properties.ReadaloudId.eq(model.getId()),
                                ReadaloudLogDao.Properties.ApplicationUserId.eq(Helper.getApplicationUserId(context))).limit(1).unique();
                if (dbData != null) {
                    model.setCompleted(true);
                }
            } else if (model.getContentType() == LessonViewModel.ContentType.Video) {
                VideoLog dbData = AppController.getDaoSession(context).getVideoLogDao().queryBuilder().
                        where(VideoLogDao.Properties.VideoId.eq(model.getId()),
                                VideoLogDao.Properties.ApplicationUserId.eq(Helper.getApplicationUserId(context))).limit(1).unique();
                if (dbData != null) {
                    model.setCompleted(true);
                }
            }
        }
    }

    /**
     * Wraps each row in a LessonViewModel in query order. An empty input gives an empty list. The
     * three helpers below work the same way for their row types.
     */
    private static List<LessonViewModel> castExercisesToViewModelList(List<Exercise> exercises) {
        List<LessonViewModel> lessonViewModels = new ArrayList<>();
        for (int i = 0; i < exercises.size(); i++) {
            lessonViewModels.add(new LessonViewModel(exercises.get(i)));
        }
        return lessonViewModels;
    }

    private static List<LessonViewModel> castVideosToViewModelList(List<Video> videos) {
        List<LessonViewModel> lessonViewModels = new ArrayList<>();
        for (int i = 0; i < videos.size(); i++) {
            lessonViewModels.add(new LessonViewModel(videos.get(i)));
        }
        return lessonViewModels;
    }

    private static List<LessonViewModel> castReadaloudsToViewModelList(List<Readaloud> readalouds) {
        List<LessonViewModel> lessonViewModels = new ArrayList<>();
        for (int i = 0; i < readalouds.size(); i++) {
            lessonViewModels.add(new LessonViewModel(readalouds.get(i)));
        }
        return lessonViewModels;
    }

    private static List<LessonViewModel> castDocumentToViewModelList(List<Document> documents) {
        List<LessonViewModel> lessonViewModels = new ArrayList<>();
        for (int i = 0; i < documents.size(); i++) {
            lessonViewModels.add(new LessonViewModel(documents.get(i)));
        }
        return lessonViewModels;
    }

    /**
     * Parses through double, so decimal text is accepted. "12" and "12.0" give 12, "12.7"
     * truncates to 12, " 5 " gives 5, and an empty string gives 0. Text that is not a number,
     * including whitespace alone, makes parseDouble throw NumberFormatException, which is not
     * caught here. Values beyond the long range clamp to Long.MAX_VALUE or Long.MIN_VALUE.
     */
    private long convertStringIntoLong(String value) {
        long parsedLong = 0;
        if (!value.isEmpty()) {
            parsedLong = Double.valueOf(Double.parseDouble(value.trim())).longValue();
        }
        return parsedLong;
    }
}
