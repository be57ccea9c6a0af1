/*
 * Gathers the progress figures for one subject id: item, challenge, story and time totals and a
 * percentage, all as display strings, plus an int progress color. Fields are public and also
 * reachable through plain accessors, so setting either way gives the same result.
 */
package com.caltavo.muse.viewModel;

public class ProgressViewModel {
    public String totalLearningItems;
    public String totalChallengesCompleted;
    public String totalTimeSpent;
    public String totalStoriesWatched;
    public String totalLearningTime;
    /**
     * Kept as a string, so using it as a number needs parsing first: "45" must become 45.
     */
    public String percentage;
    /**
     * Primitive int, so it reads 0 until set.
     */
    public int progressColor;
    public String subjectId;

    public String getTotalLearningItems() {
        return totalLearningItems;
    }

    public void setTotalLearningItems(String totalLearningItems) {
        this.totalLearningItems = totalLearningItems;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getTotalChallengesCompleted() {
        return totalChallengesCompleted;
    }

    public void setTotalChallengesCompleted(String totalChallengesCompleted) {
        this.totalChallengesCompleted = totalChallengesCompleted;
    }

    public String getTotalTimeSpent() {
        return totalTimeSpent;
    }

    public void setTotalTimeSpent(String totalTimeSpent) {
        this.totalTimeSpent = totalTimeSpent;
    }

    public String getTotalStoriesWatched() {
        return totalStoriesWatched;
    }

    public void setTotalStoriesWatched(String totalStoriesWatched) {
        this.totalStoriesWatched = totalStoriesWatched;
    }

    public String getTotalLearningTime() {
        return totalLearningTime;
    }

    public void setTotalLearningTime(String totalLearningTime) {
        this.totalLearningTime = totalLearningTime;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }
}
