/*
 * Entity for the RewardTypes table, holding only a string Id that is its primary key.
 */
package com.caltavo.muse.database;

/**
 * Entity mapped to table "RewardTypes".
 */
public class RewardType {

    private String Id;

    public RewardType() {
    }

    public RewardType(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

}
