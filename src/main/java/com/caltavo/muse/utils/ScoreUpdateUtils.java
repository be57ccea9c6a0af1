/*
 * Adds the points a content type is worth to a user's score once content is consumed. scoreUpdate
 * looks up the ContentReward row for Helper's current content type and applies its value in three
 * places: the profile total, the per-type UserScore row and a new UserScoreHistory entry linked to
 * the current content id. With no ContentReward row the value is 0, so the totals stay the same
 * but a history row with 0 is still written.
 */
package com.caltavo.muse.utils;

import android.content.Context;

import com.caltavo.muse.database.ContentReward;
import com.caltavo.muse.database.ContentRewardDao;
import com.caltavo.muse.database.Profile;
import com.caltavo.muse.database.ProfileDao;
import com.caltavo.muse.database.UserScore;
import com.caltavo.muse.database.UserScoreDao;
import com.caltavo.muse.database.UserScoreHistory;
import com.caltavo.muse.greenDao.AppController;

public class ScoreUpdateUtils {
    /**
     * Static, so RewardUtils can read the last value found after scoreUpdate returns.
     */
    public static int CONTENT_SCORE = 0;

    public void scoreUpdate(Context context) {

        String applicationUserId = Helper.getApplicationUserId(context);

        ContentReward contentReward = AppController.getDaoSession(context).getContentRewardDao().queryBuilder().where(ContentRewardDao.Properties.ContentTypeId.eq(Helper.getContentType())).limit(1).unique();
        int value = 0;
        if (contentReward != null) {
            value = contentReward.getValue();
            CONTENT_SCORE = value;
        }

        updateProfileScore(context, applicationUserId, value);
        updateUserScore(context, applicationUserId, value);
        InsertUserScoreHistory(context, applicationUserId, value);
    }

    /**
     * Adds the value to an existing profile, or creates one that starts at the value;
     * insertOrReplace stores either case.
     */
    private void updateProfileScore(Context context, String applicationUserId, int value) {
        Profile profile = AppController.getDaoSession(context).getProfileDao().queryBuilder().where(ProfileDao.Properties.ApplicationUserId.eq(applicationUserId))
                .limit(1).unique();
        if (profile != null) {
            int previousScore = profile.getScore();
            profile.setScore(previousScore + value);
        } else {
            profile = new Profile();
            profile.setScore(value);
            profile.setApplicationUserId(applicationUserId);
        }

        AppController.getDaoSession(context).insertOrReplace(profile);
    }

    private void InsertUserScoreHistory(Context context, String applicationUserId, int value) {


        UserScoreHistory userScoreHistory = new UserScoreHistory();
        userScoreHistory.setApplicationUserId(applicationUserId);
        userScoreHistory.setContentTypeId(Helper.getContentType());
        userScoreHistory.setCreatedDate(DateUtils.getCurrentDateTime("yyyy-MM-dd' 'HH:mm:ss.SSS"));
        userScoreHistory.setCreatedBy("Android");
        userScoreHistory.setValue(value);

        // Only Exercise, Video and Readaloud link the row to Helper.CURRENT_CONTENTID, each in its
        // own field; other types leave all three ids unset, and a null content type throws at the
        // switch.
        switch (Helper.getContentType()) {
            case "Exercise":
                userScoreHistory.setExerciseId(Helper.CURRENT_CONTENTID);
                break;

            case "Video":
                userScoreHistory.setVideoId(Helper.CURRENT_CONTENTID);
                break;

            case "Readaloud":
                userScoreHistory.setReadaloudId(Helper.CURRENT_CONTENTID);
                break;

        }

        AppController.getDaoSession(context).insert(userScoreHistory);
    }

    private void updateUserScore(Context context, String applicationUserId, int value) {
        // The row is matched on both content type and user, so a user's score of 30 for a type
        // with a reward value of 10 becomes 40.
        UserScore userScore = AppController.getDaoSession(context).getUserScoreDao().queryBuilder().where(UserScoreDao.Properties.ContentTypeId.eq(Helper.getContentType()), UserScoreDao.Properties.ApplicationUserId.eq(applicationUserId))
                .limit(1).unique();
        if (userScore != null) {
            int previousScore = userScore.getValue();

            userScore.setValue(previousScore + value);
            userScore.setContentTypeId(Helper.getContentType());
            userScore.setApplicationUserId(applicationUserId);
            userScore.setUpdatedDate(DateUtils.getCurrentDateTime("yyyy-MM-dd' 'HH:mm:ss.SSS"));

        } else {
            userScore = new UserScore();
            userScore.setValue(value);
            userScore.setContentTypeId(Helper.getContentType());
            userScore.setApplicationUserId(applicationUserId);
            userScore.setCreatedDate(DateUtils.getCurrentDateTime("yyyy-MM-dd' 'HH:mm:ss.SSS"));


        }
        AppController.getDaoSession(context).insertOrReplace(userScore);

    }

}
