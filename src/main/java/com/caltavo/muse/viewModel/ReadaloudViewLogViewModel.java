/*
 * Holds one read-aloud view log record: audit fields, a ReadaloudLog id, a session id, a slide
 * count and elapsed time, plus a linked ReadaloudLog object and its ReadaloudSlideLog list. Each
 * getter returns its field as stored, and each setter replaces it with no checks and no copying,
 * so caller and holder share the same list and log objects.
 */
package com.caltavo.muse.viewModel;

import com.caltavo.muse.database.ReadaloudLog;
import com.caltavo.muse.database.ReadaloudSlideLog;

import java.util.List;

public class ReadaloudViewLogViewModel {

    /**
     * All scalar fields use boxed types, so each stays null until set, and unboxing getId() or
     * getSlidesWatched() into a primitive while it is null throws NullPointerException.
     */
    private java.lang.Long Id;
    private java.lang.Boolean Active;
    /**
     * Audit dates are plain strings; nothing in this class parses them or checks their format.
     */
    private java.lang.String CreatedDate;
    private java.lang.String CreatedBy;
    private java.lang.String UpdatedDate;
    private java.lang.String UpdatedBy;

    private java.lang.Long ReadaloudLogId;
    /**
     * The session id is text while ReadaloudLogId is a Long, so callers must convert before
     * comparing the two kinds of id.
     */
    private java.lang.String ApplicationSessionLogId;
    private java.lang.Integer SlidesWatched;
    /**
     * Elapsed time is kept as text, so any arithmetic on it needs parsing by the caller first.
     */
    private java.lang.String ElapsedTime;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * getReadaloudSlideLogs().
     */
    private List<ReadaloudSlideLog> readaloudSlideLogs;
    /**
     * Nothing ties this object's own id to ReadaloudLogId; the two are set separately and can
     * disagree.
     */
    private ReadaloudLog readaloudLog;

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public Boolean getActive() {
        return Active;
    }

    public void setActive(Boolean active) {
        Active = active;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getUpdatedDate() {
        return UpdatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        UpdatedDate = updatedDate;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }

    public Long getReadaloudLogId() {
        return ReadaloudLogId;
    }

    public void setReadaloudLogId(Long readaloudLogId) {
        ReadaloudLogId = readaloudLogId;
    }

    public String getApplicationSessionLogId() {
        return ApplicationSessionLogId;
    }

    public void setApplicationSessionLogId(String applicationSessionLogId) {
        ApplicationSessionLogId = applicationSessionLogId;
    }

    public Integer getSlidesWatched() {
        return SlidesWatched;
    }

    public void setSlidesWatched(Integer slidesWatched) {
        SlidesWatched = slidesWatched;
    }

    public String getElapsedTime() {
        return ElapsedTime;
    }

    public void setElapsedTime(String elapsedTime) {
        ElapsedTime = elapsedTime;
    }

    public List<ReadaloudSlideLog> getReadaloudSlideLogs() {
        return readaloudSlideLogs;
    }

    public void setReadaloudSlideLogs(List<ReadaloudSlideLog> readaloudSlideLogs) {
        this.readaloudSlideLogs = readaloudSlideLogs;
    }

    public ReadaloudLog getReadaloudLog() {
        return readaloudLog;
    }

    public void setReadaloudLog(ReadaloudLog readaloudLog) {
        this.readaloudLog = readaloudLog;
    }
}
