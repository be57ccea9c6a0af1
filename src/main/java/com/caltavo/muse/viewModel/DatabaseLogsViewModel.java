/*
 * Holds, as one object, lists of record objects from the com.caltavo.muse.database package:
 * rewards and their conditions and triggers, user reward, score and topic histories, session logs,
 * and read-aloud, video, document and exercise logs. Gson can fill it from JSON or write it out.
 * Each of the seventeen fields is a List bound by @SerializedName to a fixed JSON key. Each has a
 * plain getter and setter that pass the list reference straight through. No method touches more
 * than one field, so the collections share no state and need no call order.
 */
package com.caltavo.muse.viewModel;

import com.google.gson.annotations.SerializedName;
import com.caltavo.muse.database.ApplicationSessionLog;
import com.caltavo.muse.database.DocumentLog;
import com.caltavo.muse.database.DocumentPageLog;
import com.caltavo.muse.database.DocumentViewLog;
import com.caltavo.muse.database.ExercisePerformance;
import com.caltavo.muse.database.ExercisePerformanceLog;
import com.caltavo.muse.database.ReadaloudLog;
import com.caltavo.muse.database.ReadaloudSlideLog;
import com.caltavo.muse.database.ReadaloudViewLog;
import com.caltavo.muse.database.Reward;
import com.caltavo.muse.database.RewardCondition;
import com.caltavo.muse.database.RewardTrigger;
import com.caltavo.muse.database.UserRewardHistory;
import com.caltavo.muse.database.UserScoreHistory;
import com.caltavo.muse.database.UserTopicHistory;
import com.caltavo.muse.database.VideoDetailLog;
import com.caltavo.muse.database.VideoLog;

import java.util.List;

/**
 * Declares no constructor, so it has the implicit no-argument one, which Gson can use to create an
 * instance before assigning fields by reflection. Every list starts as null.
 */
public class DatabaseLogsViewModel {
    @SerializedName("rewards")
    private List<Reward> rewards;
    @SerializedName("rewardConditions")
    private List<RewardCondition> rewardConditions;
    @SerializedName("rewardTriggers")
    private List<RewardTrigger> rewardTriggers;
    @SerializedName("userRewardHistories")
    private List<UserRewardHistory> userRewardHistories;
    @SerializedName("userScoreHistories")
    private List<UserScoreHistory> userScoreHistories;
    @SerializedName("userTopicHistories")
    private List<UserTopicHistory> userTopicHistories;
    /**
     * A key absent from the incoming JSON leaves its field null rather than an empty list, here
     * and for every other collection, so callers must check for null before iterating.
     */
    @SerializedName("applicationSessionLogs")
    private List<ApplicationSessionLog> applicationSessionLogs;
    @SerializedName("readaloudLogs")
    private List<ReadaloudLog> readaloudLogs;
    @SerializedName("readaloudViewLogs")
    private List<ReadaloudViewLog> readaloudViewLogs;
    @SerializedName("readaloudSlideLogs")
    private List<ReadaloudSlideLog> readaloudSlideLogs;
    @SerializedName("videoLogs")
    private List<VideoLog> videoLogs;
    @SerializedName("videoDetailLogs")
    private List<VideoDetailLog> videoDetailLogs;
    /**
     * This key is the singular documentLog although the field and its accessors say documentLogs.
     * A payload must use documentLog for this list to be filled, and serialization writes it under
     * that name.
     */
    @SerializedName("documentLog")
    private List<DocumentLog> documentLogs;
    @SerializedName("documentViewLogs")
    private List<DocumentViewLog> documentViewLogs;
    @SerializedName("documentPageLogs")
    private List<DocumentPageLog> documentPageLogs;
    @SerializedName("exercisePerformances")
    private List<ExercisePerformance> exercisePerformances;
    @SerializedName("exercisePerformanceLogs")
    private List<ExercisePerformanceLog> exercisePerformanceLogs;

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it are seen by this
     * object and by any later serialization.
     */
    public List<Reward> getRewards() {
        return rewards;
    }
    /**
     * Keeps the passed reference without copying or null-checking. Passing null clears the list,
     * and with Gson's default settings a null field is left out of the serialized JSON.
     */
    public void setRewards(List<Reward> rewards) {
        this.rewards = rewards;
    }
    public List<RewardCondition> getRewardConditions() {
        return rewardConditions;
    }
    public void setRewardConditions(List<RewardCondition> rewardConditions) {
        this.rewardConditions = rewardConditions;
    }
    public List<RewardTrigger> getRewardTriggers() {
        return rewardTriggers;
    }
    public void setRewardTriggers(List<RewardTrigger> rewardTriggers) {
        this.rewardTriggers = rewardTriggers;
    }
    public List<UserRewardHistory> getUserRewardHistories() {
        return userRewardHistories;
    }
    public void setUserRewardHistories(List<UserRewardHistory> userRewardHistories) {
        this.userRewardHistories = userRewardHistories;
    }
    public List<UserScoreHistory> getUserScoreHistories() {
        return userScoreHistories;
    }
    public void setUserScoreHistories(List<UserScoreHistory> userScoreHistories) {
        this.userScoreHistories = userScoreHistories;
    }
    public List<UserTopicHistory> getUserTopicHistories() {
        return userTopicHistories;
    }
    public void setUserTopicHistories(List<UserTopicHistory> userTopicHistories) {
        this.userTopicHistories = userTopicHistories;
    }
    public List<ApplicationSessionLog> getApplicationSessionLogs() {
        return applicationSessionLogs;
    }
    public void setApplicationSessionLogs(List<ApplicationSessionLog> applicationSessionLogs) {
        this.applicationSessionLogs = applicationSessionLogs;
    }
    public List<ReadaloudLog> getReadaloudLogs() {
        return readaloudLogs;
    }
    public void setReadaloudLogs(List<ReadaloudLog> readaloudLogs) {
        this.readaloudLogs = readaloudLogs;
    }
    public List<ReadaloudViewLog> getReadaloudViewLogs() {
        return readaloudViewLogs;
    }
    public void setReadaloudViewLogs(List<ReadaloudViewLog> readaloudViewLogs) {
        this.readaloudViewLogs = readaloudViewLogs;
    }
    public List<ReadaloudSlideLog> getReadaloudSlideLogs() {
        return readaloudSlideLogs;
    }
    public void setReadaloudSlideLogs(List<ReadaloudSlideLog> readaloudSlideLogs) {
        this.readaloudSlideLogs = readaloudSlideLogs;
    }
    public List<VideoLog> getVideoLogs() {
        return videoLogs;
    }
    public void setVideoLogs(List<VideoLog> videoLogs) {
        this.videoLogs = videoLogs;
    }
    public List<VideoDetailLog> getVideoDetailLogs() {
        return videoDetailLogs;
    }
    public void setVideoDetailLogs(List<VideoDetailLog> videoDetailLogs) {
        this.videoDetailLogs = videoDetailLogs;
    }
    public List<DocumentLog> getDocumentLogs() {
        return documentLogs;
    }
    public void setDocumentLogs(List<DocumentLog> documentLogs) {
        this.documentLogs = documentLogs;
    }
    public List<DocumentViewLog> getDocumentViewLogs() {
        return documentViewLogs;
    }
    public void setDocumentViewLogs(List<DocumentViewLog> documentViewLogs) {
        this.documentViewLogs = documentViewLogs;
    }
    public List<DocumentPageLog> getDocumentPageLogs() {
        return documentPageLogs;
    }
    public void setDocumentPageLogs(List<DocumentPageLog> documentPageLogs) {
        this.documentPageLogs = documentPageLogs;
    }
    public List<ExercisePerformance> getExercisePerformances() {
        return exercisePerformances;
    }
    public void setExercisePerformances(List<ExercisePerformance> exercisePerformances) {
        this.exercisePerformances = exercisePerformances;
    }
    public List<ExercisePerformanceLog> getExercisePerformanceLogs() {
        return exercisePerformanceLogs;
    }
    /**
     * Follows the same pattern as every other setter. The list is stored as given, with no link to
     * exercisePerformances even though the names are related, so keeping the two consistent is up
     * to the caller.
     */
    public void setExercisePerformanceLogs(List<ExercisePerformanceLog> exercisePerformanceLogs) {
        this.exercisePerformanceLogs = exercisePerformanceLogs;
    }
}
