package com.caltavo.muse.viewModel;

import com.google.gson.annotations.SerializedName;
import com.caltavo.muse.database.Readaloud;
import com.caltavo.muse.database.SubTopic;

import java.util.List;

/**
 * Body of GetDatabaseByUpdatedDate: the content tables of DatabaseViewModel, under the same keys,
 * plus the sub-topics. DataFetcher.InsertAll writes it.
 */
public class AllDataViewModelByComplete extends DatabaseViewModel {
    @SerializedName("subTopics")
    private List<SubTopic> subTopics;

    public List<Readaloud> getReadalouds() {
        return getReadAlouds();
    }

    public List<SubTopic> getSubTopics() {
        return subTopics;
    }
}
