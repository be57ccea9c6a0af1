/*
 * Holds one row of the ContentRewards table: a numeric Id, an Integer value and a String content
 * type id. On a new object the Id stays null until an insert through the DAO writes the generated
 * key back.
 */
package com.caltavo.muse.database;

/**
 * Entity mapped to table "ContentRewards".
 */
public class ContentReward {

    private Long Id;
    private Integer Value;
    private String ContentTypeId;

    public ContentReward() {
    }

    public ContentReward(Long Id) {
        this.Id = Id;
    }

    public ContentReward(Long Id, Integer Value, String ContentTypeId) {
        this.Id = Id;
        this.Value = Value;
        this.ContentTypeId = ContentTypeId;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public Integer getValue() {
        return Value;
    }

    public void setValue(Integer Value) {
        this.Value = Value;
    }

    public String getContentTypeId() {
        return ContentTypeId;
    }

    public void setContentTypeId(String ContentTypeId) {
        this.ContentTypeId = ContentTypeId;
    }

}
