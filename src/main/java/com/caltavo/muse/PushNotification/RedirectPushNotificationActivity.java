/*
 * Opens the content named by a push notification's "ContentType" and "ContentId" extras, unless
 * the stored game-open flag is set. The extras become a ReferralHistory, which is filled by
 * looking up the content row and then routed. Lesson types reuse
 * RedirectActivity.getLessonViewModels to build the topic's list and open the matching item.
 * "Game" marks a game as open and starts download and play. Missing or unknown content leads to
 * the discovery center or login screen. Unlike the deep-link path, nothing is posted to the server
 * or stored in the referral table.
 */
package com.caltavo.muse.PushNotification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.caltavo.muse.activities.DiscoveryCenterActivity;
import com.caltavo.muse.activities.LessonMapActivity;
import com.caltavo.muse.activities.LoginActivity;
import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.database.Document;
import com.caltavo.muse.database.DocumentDao;
import com.caltavo.muse.database.Exercise;
import com.caltavo.muse.database.ExerciseDao;
import com.caltavo.muse.database.Readaloud;
import com.caltavo.muse.database.ReadaloudDao;
import com.caltavo.muse.database.ReferralHistory;
import com.caltavo.muse.database.Video;
import com.caltavo.muse.database.VideoDao;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.MapUtil;
import com.caltavo.muse.utils.ProgressTracking;
import com.caltavo.muse.utils.SharedPreference;
import com.caltavo.muse.viewModel.LessonViewModel;
import com.caltavo.muse.viewModel.PushNotification;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

public class RedirectPushNotificationActivity extends Activity {
    /**
     * Filled from the intent extras in onCreate and read by dynamicLinkReceiving.
     */
    PushNotification pushNotification = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pushNotification = new PushNotification();
        Helper.IS_GAME_OPEN = (new SharedPreference(RedirectPushNotificationActivity.this)).getBooleanValue("IS_GAME_OPEN");

        if (getIntent() != null) {
            // The type is copied as given and may be null. It must match the case used in the
            // switch, such as "Video".
            pushNotification.setContentType(getIntent().getStringExtra("ContentType"));
            // BigDecimal throws NumberFormatException for text that is not a number, such as "abc"
            // or an empty string. That exception is not caught here.
            if (getIntent().getStringExtra("ContentId") != null) {
                // Decimal text such as "12.0" is accepted and read as a whole number. An id of 0
                // leaves the content id null, which routes the user to the discovery center or
                // login screen.
                Long aLong = new BigDecimal(getIntent().getStringExtra("ContentId")).longValue();
                if (aLong != null && aLong != 0) {
                    pushNotification.setContentId(aLong);
                }
            }
        }

        // While a game is marked open, onCreate does nothing further: nothing is routed and the
        // activity is not finished.
        if (!Helper.IS_GAME_OPEN) {
            dynamicLinkReceiving();
        }
    }

    /**
     * The record starts with the notification's raw id and type. mapNavigationIds then fills the
     * location fields, or clears the id when the row is missing, before routing.
     */
    private void dynamicLinkReceiving() {
        if (pushNotification != null) {
            ReferralHistory referralHistory = null;
            referralHistory = new ReferralHistory();
            referralHistory.setContentId(pushNotification.getContentId());
            referralHistory.setContentType(pushNotification.getContentType());
            referralHistory = mapNavigationIds(pushNotification.getContentType(), pushNotification.getContentId(), referralHistory);
            OpenContentByDeepLink(this, referralHistory);
        }
    }

    /**
     * Mirrors RedirectActivity.OpenContentByDeepLink, with two differences. Here the activity
     * finishes before the lesson list is built. The "Game" branch also records the open game,
     * which makes later launches of either redirect activity skip link handling.
     */
    public void OpenContentByDeepLink(Activity activity, ReferralHistory referralHistory) {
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
                case "Video":
                case "Exercise":
                case "Readaloud":
                case "Document": {
                    // finish() only schedules this activity's destruction. The code below still
                    // runs and can start the lesson screen.
                    activity.finish();

                    // The list must be rebuilt after the Helper ids above are set, because it is
                    // filtered by Helper.CURRENT_TOPICID.
                    RedirectActivity.getLessonViewModels(activity);
                    LessonViewModel model = getLessonFromAllLessonListByContentId(LessonMapActivity.lessonViewModels, referralHistory.getContentType());
                    ProgressTracking.getCurrentTimeUsingCalendar(0);
                    MapUtil.redirectToContent(activity, model);
                    break;
                }
                case "Game": {
                    activity.finish();

                    // The flag is set both in memory and in shared preferences, so the next
                    // onCreate of either redirect activity reads it as true.
                    Helper.IS_GAME_OPEN = true;
                    (new SharedPreference(activity)).saveValueInSharedPreference("IS_GAME_OPEN", true);
                    ProgressTracking.getCurrentTimeUsingCalendar(0);
                    // The content id was checked for null above, so requireNonNull does not throw
                    // here.
                    BaseActivity.gameFileDownloadAndPlay(activity, activity, Objects.requireNonNull(referralHistory.getContentId()), referralHistory.getGameName(), referralHistory.getGamePath());
                    break;
                }
                default:
                    activity.finish();
                    break;
            }
        } else {
            // Reached when the type is null, or when the id is null, zero, or was cleared because
            // no row matched.
            activity.finish();
            Intent intent = null;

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
     * Same lookup as in RedirectActivity, by id and content type. It sets the 1-based
     * Helper.CURRENT_MAP_ITEM_POSITION on a match and returns null when the content is absent.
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
     * Fills topic, grade, subject and order from the row with this id in the table named by
     * contentType. "Exercise" and "Game" also copy the unity package name and path used by the
     * game launcher. A missing row sets the id to null, and unknown types leave the record as it
     * is.
     */
    private ReferralHistory mapNavigationIds(String contentType, Long contentId, ReferralHistory referralHistory) {

        // Nothing to look up without both a content type and a content id
        if (contentType == null || contentId == null || contentId == 0) {
            return referralHistory;
        }

        Video video;
        switch (contentType) {
            case "Video":
                video = AppController.getDaoSession(RedirectPushNotificationActivity.this).getVideoDao().queryBuilder().
                        where(VideoDao.Properties.Id.eq(contentId)).unique();
                if (video == null) {
                    referralHistory.setContentId(null);
                    break;
                }
                referralHistory = mapContentModelIntoReferralHistory(referralHistory, video.getOrder(), video.getTopicId(), video.getGradeId(), video.getSubjectId());
                break;
            case "Readaloud":
                Readaloud readaloud = AppController.getDaoSession(RedirectPushNotificationActivity.this).getReadaloudDao().queryBuilder().
                        where(ReadaloudDao.Properties.Id.eq(contentId)).unique();
                if (readaloud == null) {
                    referralHistory.setContentId(null);
                    break;
                }
                referralHistory = mapContentModelIntoReferralHistory(referralHistory, readaloud.getOrder(), readaloud.getTopicId(), readaloud.getGradeId(), readaloud.getSubjectId());
                break;
            case "Exercise":
                Exercise exercise = AppController.getDaoSession(RedirectPushNotificationActivity.this).getExerciseDao().queryBuilder().
                        where(ExerciseDao.Properties.Id.eq(contentId)).unique();
                if (exercise == null) {
                    referralHistory.setContentId(null);
                    break;
                }
                referralHistory = mapContentModelIntoReferralHistory(referralHistory, exercise.getOrder(), exercise.getTopicId(), exercise.getGradeId(), exercise.getSubjectId());
                referralHistory.setGameName(exercise.getUnityPackageName());
                referralHistory.setGamePath(exercise.getPath());
                Log.d("Game", "mapNavigationIds: " + new Gson().toJson(referralHistory));

                break;
            case "Document":
                Document document = AppController.getDaoSession(RedirectPushNotificationActivity.this).getDocumentDao().queryBuilder().
                        where(DocumentDao.Properties.Id.eq(contentId)).unique();
                if (document == null) {
                    referralHistory.setContentId(null);
                    break;
                }
                referralHistory = mapContentModelIntoReferralHistory(referralHistory, document.getOrder(), document.getTopicId(), document.getGradeId(), document.getSubjectId());
                break;
            case "Game":
                Exercise gameRedirect = AppController.getDaoSession(RedirectPushNotificationActivity.this).getExerciseDao().queryBuilder().
                        where(ExerciseDao.Properties.Id.eq(contentId)).unique();
                if (gameRedirect == null) {
                    referralHistory.setContentId(null);
                    break;
                }
                referralHistory = mapContentModelIntoReferralHistory(referralHistory, gameRedirect.getOrder(), gameRedirect.getTopicId(), gameRedirect.getGradeId(), gameRedirect.getSubjectId());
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
     * Returns the same instance it changes, so the reassignments at the call sites keep the same
     * object.
     */
    private ReferralHistory mapContentModelIntoReferralHistory(ReferralHistory referralHistory, Integer order, Long topicId, String gradeId, String subjectId) {
        referralHistory.setOrderNumber(order);
        referralHistory.setTopicId(topicId);
        referralHistory.setGradeId(gradeId);
        referralHistory.setSubjectId(subjectId);
        return referralHistory;
    }
}
