/*
 * Holds one AppHeaders row as plain mutable fields with getters and setters and no database logic
 * of its own; each field is a nullable wrapper or a String, so any column can be absent.
 * AppHeaderContents loads an AppHeader through AppHeaderDao using its own AppHeaderId as the key,
 * so that value must equal this Id.
 */
package com.caltavo.muse.database;

/**
 * Entity mapped to table "AppHeaders".
 */
public class AppHeader {

    /**
     * AppHeaderContents.setAppHeader copies this Id into AppHeaderId; a null Id there clears the
     * link.
     */
    private Long Id;
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    private String Title;
    private String Order;
    private String Query;
    private String ItemLimit;
    private String GradeId;

    /**
     * The no-argument constructor leaves every field null.
     */
    public AppHeader() {
    }

    /**
     * Sets only Id and leaves the other fields null.
     */
    public AppHeader(Long Id) {
        this.Id = Id;
    }

    /**
     * Arguments follow the field declaration order; swapping two adjacent String arguments such as
     * Title and Order still compiles but stores each value in the other's field.
     */
    public AppHeader(Long Id, Boolean Active, String CreatedDate, String CreatedBy, String UpdatedDate, String UpdatedBy, String Title, String Order, String Query, String ItemLimit, String GradeId) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.Title = Title;
        this.Order = Order;
        this.Query = Query;
        this.ItemLimit = ItemLimit;
        this.GradeId = GradeId;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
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

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getOrder() {
        return Order;
    }

    public void setOrder(String Order) {
        this.Order = Order;
    }

    public String getQuery() {
        return Query;
    }

    public void setQuery(String Query) {
        this.Query = Query;
    }

    public String getItemLimit() {
        return ItemLimit;
    }

    public void setItemLimit(String ItemLimit) {
        this.ItemLimit = ItemLimit;
    }

    public String getGradeId() {
        return GradeId;
    }

    public void setGradeId(String GradeId) {
        this.GradeId = GradeId;
    }

}
