/*
 * Plain data holder for one row of the ContentTypes table, whose only field is its String key.
 */
package com.caltavo.muse.database;

/**
 * Entity mapped to table "ContentTypes".
 */
public class ContentType {

    private String Id;

    public ContentType() {
    }

    public ContentType(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

}
