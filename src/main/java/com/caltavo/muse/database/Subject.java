package com.caltavo.muse.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class Subject {

    @Id(autoincrement = false)
    private String Id;
    private Boolean Active;
    private Boolean IsDownloaded;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    private String Description;
    private String IconPath;
    private Float IconSize;
    private Long SubjectId;

    public Subject(String Id) {
        this.Id = Id;
    }

    @Generated(hash = 630203043)
    public Subject(String Id, Boolean Active, Boolean IsDownloaded,
            String CreatedDate, String CreatedBy, String UpdatedDate,
            String UpdatedBy, String Description, String IconPath,
            Float IconSize, Long SubjectId) {
        this.Id = Id;
        this.Active = Active;
        this.IsDownloaded = IsDownloaded;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.Description = Description;
        this.IconPath = IconPath;
        this.IconSize = IconSize;
        this.SubjectId = SubjectId;
    }
    @Generated(hash = 554757979)
    public Subject() {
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
    public Boolean getIsDownloaded() {
        return this.IsDownloaded;
    }
    public void setIsDownloaded(Boolean IsDownloaded) {
        this.IsDownloaded = IsDownloaded;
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
    public String getDescription() {
        return this.Description;
    }
    public void setDescription(String Description) {
        this.Description = Description;
    }
    public String getIconPath() {
        return this.IconPath;
    }
    public void setIconPath(String IconPath) {
        this.IconPath = IconPath;
    }
    public Float getIconSize() {
        return this.IconSize;
    }
    public void setIconSize(Float IconSize) {
        this.IconSize = IconSize;
    }
    public Long getSubjectId() {
        return this.SubjectId;
    }
    public void setSubjectId(Long SubjectId) {
        this.SubjectId = SubjectId;
    }
}
