/*
 * A plain holder that its builder fills through setters: a topic's id and name, plus the
 * performances of its exercises. Every field stays at its default until it is set.
 */
package com.caltavo.muse.viewModel;

import java.util.List;

/**
 * One topic of the progress screens with the performance of its exercises.
 */
public class TopicPerformanceViewModel {
    /**
     * A primitive long, so an unset id reads as 0, unlike the null of the wrapper ids elsewhere.
     */
    private long TopicId;
    private String TopicName;
    private List<ProfileExercisePerformanceViewModel> profileExercisePerformanceViewModels;

    public long getTopicId() {
        return TopicId;
    }

    public void setTopicId(long topicId) {
        TopicId = topicId;
    }

    public String getTopicName() {
        return TopicName;
    }

    public void setTopicName(String topicName) {
        TopicName = topicName;
    }

    /**
     * Null until the setter has run. Callers that loop over it directly need the list to be set
     * first.
     */
    public List<ProfileExercisePerformanceViewModel> getProfileExercisePerformanceViewModels() {
        return profileExercisePerformanceViewModels;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it show up here.
     */
    public void setProfileExercisePerformanceViewModels(List<ProfileExercisePerformanceViewModel> profileExercisePerformanceViewModels) {
        this.profileExercisePerformanceViewModels = profileExercisePerformanceViewModels;
    }
}
