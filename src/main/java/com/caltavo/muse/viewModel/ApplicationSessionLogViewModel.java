/*
 * Mutable data holder for one application session. It holds identity and audit strings, session
 * timing, device and network details, sync status and grade. It also holds four child lists of
 * action, read-aloud, document view and video detail logs. Every member is a plain getter or
 * setter with no validation or conversion, and dates and durations are kept as strings in whatever
 * format the caller supplies.
 */
package com.caltavo.muse.viewModel;

import com.caltavo.muse.database.ActionLog;
import com.caltavo.muse.database.DocumentViewLog;
import com.caltavo.muse.database.VideoDetailLog;

import java.util.List;

public class ApplicationSessionLogViewModel {

   private String Id;
   /**
    * Boxed Boolean, so it is null until set. Unboxing getActive() into a boolean at that point
    * throws NullPointerException.
    */
   private Boolean Active;
   private String CreatedDate;
   private String CreatedBy;
   private String UpdatedDate;
   private String UpdatedBy;
   /**
    * Start, end and duration are independent strings, and nothing here keeps SessionDuration
    * consistent with the two times.
    */
   private String SessionStartTime;
   private String SessionEndTime;
   private String SessionDuration;
   private String LocationAddress;
   private String MacAddress;
   private String DeviceModelNumber;
   private String IpAddress;
   private String OperatingSystem;
   /**
    * Boxed Integer, null when unset rather than defaulting to 0 as a primitive would.
    */
   private Integer ApplicationVersion;
   private String ApplicationUserId;
   /**
    * Also a boxed Boolean that stays null until setPostStatus is called.
    */
   private Boolean PostStatus;
   private String SyncDate;
   private String GradeId;
   /**
    * The child lists are package-private and null until set, so readers must handle null. Three of
    * them hold database entities, while the read-aloud list holds ReadaloudViewLogViewModel
    * objects.
    */
   List<ActionLog> actionLogs;
   List<ReadaloudViewLogViewModel> ReadaloudViewLogs;
   List<DocumentViewLog> documentViewLogs;
   List<VideoDetailLog> videoDetailLogs;

    public List<ActionLog> getActionLogs() {
        return actionLogs;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through
     * getActionLogs.
     */
    public void setActionLogs(List<ActionLog> actionLogs) { this.actionLogs = actionLogs; }

    /**
     * Id is a string and is not generated here; it stays null until setId runs.
     */
    public String getId() {
        return Id;
   }

   public void setId(String id) {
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

   public String getSessionStartTime() {
      return SessionStartTime;
   }

   public void setSessionStartTime(String sessionStartTime) {
      SessionStartTime = sessionStartTime;
   }

   public String getSessionEndTime() {
      return SessionEndTime;
   }

   public void setSessionEndTime(String sessionEndTime) {
      SessionEndTime = sessionEndTime;
   }

   public String getSessionDuration() {
      return SessionDuration;
   }

   public void setSessionDuration(String sessionDuration) {
      SessionDuration = sessionDuration;
   }

   public String getLocationAddress() {
      return LocationAddress;
   }

   public void setLocationAddress(String locationAddress) {
      LocationAddress = locationAddress;
   }

   public String getMacAddress() {
      return MacAddress;
   }

   public void setMacAddress(String macAddress) {
      MacAddress = macAddress;
   }

   public String getDeviceModelNumber() {
      return DeviceModelNumber;
   }

   public void setDeviceModelNumber(String deviceModelNumber) {
      DeviceModelNumber = deviceModelNumber;
   }

   public String getIpAddress() {
      return IpAddress;
   }

   public void setIpAddress(String ipAddress) {
      IpAddress = ipAddress;
   }

   public String getOperatingSystem() {
      return OperatingSystem;
   }

   public void setOperatingSystem(String operatingSystem) {
      OperatingSystem = operatingSystem;
   }

   public Integer getApplicationVersion() {
      return ApplicationVersion;
   }

   public void setApplicationVersion(Integer applicationVersion) {
      ApplicationVersion = applicationVersion;
   }

   public String getApplicationUserId() {
      return ApplicationUserId;
   }

   public void setApplicationUserId(String applicationUserId) {
      ApplicationUserId = applicationUserId;
   }

   public Boolean getPostStatus() {
      return PostStatus;
   }

   public void setPostStatus(Boolean postStatus) {
      PostStatus = postStatus;
   }

   public String getSyncDate() {
      return SyncDate;
   }

   public void setSyncDate(String syncDate) {
      SyncDate = syncDate;
   }

   public String getGradeId() {
      return GradeId;
   }

   public void setGradeId(String gradeId) {
      GradeId = gradeId;
   }

   /**
    * Returns the stored list itself, so edits made through it change this object's contents.
    */
   public List<ReadaloudViewLogViewModel> getReadaloudViewLogs() {
      return ReadaloudViewLogs;
   }

   public void setReadaloudViewLogs(List<ReadaloudViewLogViewModel> readaloudViewLogs) {
      ReadaloudViewLogs = readaloudViewLogs;
   }

   /**
    * Returns the same reference setDocumentViewLogs stored, or null.
    */
   public List<DocumentViewLog> getDocumentViewLogs() { return documentViewLogs; }

   public void setDocumentViewLogs(List<DocumentViewLog> documentViewLogs) { this.documentViewLogs = documentViewLogs; }

   public List<VideoDetailLog> getVideoDetailLogs() {
      return videoDetailLogs;
   }

   /**
    * Like the other list setters, this accepts null and keeps the caller's list as is.
    */
   public void setVideoDetailLogs(List<VideoDetailLog> videoDetailLogs) {
      this.videoDetailLogs = videoDetailLogs;
   }
}
