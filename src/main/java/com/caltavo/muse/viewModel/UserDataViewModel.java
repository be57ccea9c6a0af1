/*
 * Bundles three history lists for one user, covering topics, rewards and scores, and each list is
 * stored and returned as the same reference the caller supplied. A list that is never set stays
 * null rather than empty, so readers must check for null before iterating. The class neither
 * merges nor orders the entries.
 */
package com.caltavo.muse.viewModel;

import com.caltavo.muse.database.UserRewardHistory;
import com.caltavo.muse.database.UserScoreHistory;
import com.caltavo.muse.database.UserTopicHistory;

import java.util.List;

public class UserDataViewModel {
    private List<UserTopicHistory> UserTopicHistories;
    private List<UserRewardHistory> UserRewardHistories;
    private List<UserScoreHistory> UserScoreHistories;

    public List<UserTopicHistory> getUserTopicHistories() {
        return UserTopicHistories;
    }

    public void setUserTopicHistories(List<UserTopicHistory> userTopicHistories) {
        UserTopicHistories = userTopicHistories;
    }

    public List<UserRewardHistory> getUserRewardHistories() {
        return UserRewardHistories;
    }

    public void setUserRewardHistories(List<UserRewardHistory> userRewardHistories) {
        UserRewardHistories = userRewardHistories;
    }

    public List<UserScoreHistory> getUserScoreHistories() {
        return UserScoreHistories;
    }

    public void setUserScoreHistories(List<UserScoreHistory> userScoreHistories) {
        UserScoreHistories = userScoreHistories;
    }
}
