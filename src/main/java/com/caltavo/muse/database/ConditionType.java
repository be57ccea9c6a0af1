/*
 * Plain data holder for one row of the ConditionTypes table, keyed only by its String Id.
 */
package com.caltavo.muse.database;

/**
 * Entity mapped to table "ConditionTypes".
 */
public class ConditionType {

    private String Id;

    public ConditionType() {
    }

    public ConditionType(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

}
