/*
 * Holds one activity record, a String Id together with an Active flag and created/updated audit
 * strings, exposed through plain getters and setters with no checks.
 */
package com.caltavo.muse.database;

public class Activity {

    /**
     * Unlike ActionLog's Long key, this Id is a String.
     */
    private String Id;
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;

    public Activity() {
    }

    /**
     * Sets only the Id; every other field stays null.
     */
    public Activity(String Id) {
        this.Id = Id;
    }

    /**
     * The arguments follow field order: Id, Active, then created date and author, then updated
     * date and author.
     */
    public Activity(String Id, Boolean Active, String CreatedDate, String CreatedBy, String UpdatedDate, String UpdatedBy) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public Boolean getActive() {
        return Active;
    }

    public void setActive(Boolean Active) {
        this.Active = Active;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String CreatedBy) {
        this.CreatedBy = CreatedBy;
    }

    public String getUpdatedDate() {
        return UpdatedDate;
    }

    public void setUpdatedDate(String UpdatedDate) {
        this.UpdatedDate = UpdatedDate;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public void setUpdatedBy(String UpdatedBy) {
        this.UpdatedBy = UpdatedBy;
    }

}
