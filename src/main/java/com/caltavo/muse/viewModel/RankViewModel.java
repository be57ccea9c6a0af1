/*
 * Holds the progress and performance ranks that Gson reads from camel-case keys, as boxed Doubles
 * so an absent key stays null.
 */
package com.caltavo.muse.viewModel;

import com.google.gson.annotations.SerializedName;

public class RankViewModel {
    @SerializedName("progressRank")
    private Double progressRank;
    @SerializedName("performanceRank")
    private Double performanceRank;

    /**
     * Unboxing a null rank into a double throws NullPointerException.
     */
    public Double getProgressRank() {
        return progressRank;
    }

    public void setProgressRank(Double progressRank) {
        this.progressRank = progressRank;
    }

    public Double getPerformanceRank() {
        return performanceRank;
    }

    public void setPerformanceRank(Double performanceRank) {
        this.performanceRank = performanceRank;
    }
}
