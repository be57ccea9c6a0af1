/*
 * Plain data holder for one row of the Actions table: a text Id used as the primary key, a
 * nullable active flag, and created/updated dates and users kept as strings. ActionDao copies
 * these fields to and from database rows through the getters, setters and the six-argument
 * constructor.
 */
package com.caltavo.muse.database;

public class Action {
    
    private String Id;
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;

    public Action() {
    }

    public Action(String Id) {
        this.Id = Id;
    }

    /**
     * The argument order matches the column order ActionDao reads by cursor offset, so reordering
     * these parameters would silently shuffle column values between fields.
     */
    public Action(String Id, Boolean Active, String CreatedDate, String CreatedBy, String UpdatedDate, String UpdatedBy) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
    }

    public String getId() {
        return this.Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public Boolean getActive() {
        return this.Active;
    }

    public void setActive(Boolean Active) {
        this.Active = Active;
    }

    public String getCreatedDate() {
        return this.CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public String getCreatedBy() {
        return this.CreatedBy;
    }

    public void setCreatedBy(String CreatedBy) {
        this.CreatedBy = CreatedBy;
    }

    public String getUpdatedDate() {
        return this.UpdatedDate;
    }

    public void setUpdatedDate(String UpdatedDate) {
        this.UpdatedDate = UpdatedDate;
    }

    public String getUpdatedBy() {
        return this.UpdatedBy;
    }

    public void setUpdatedBy(String UpdatedBy) {
        this.UpdatedBy = UpdatedBy;
    }

}
