/*
 * Holds one row of the ContentDirectories table: a text key, two nullable flags, an update date
 * kept as an unparsed String, and a path. The Boolean fields use null for a missing column value,
 * which the DAO reads and writes as SQL NULL, so callers must check for null before unboxing.
 */
package com.caltavo.muse.database;

/**
 * Entity mapped to table "ContentDirectories".
 */
public class ContentDirectory {

    private String Id;
    private Boolean Active;
    private Boolean IsDownloaded;
    private String UpdatedDate;
    private String Path;

    public ContentDirectory() {
    }

    public ContentDirectory(String Id) {
        this.Id = Id;
    }

    /**
     * Full constructor in column order, which ContentDirectoryDao.readEntity calls for each row.
     */
    public ContentDirectory(String Id, Boolean Active, Boolean IsDownloaded, String UpdatedDate, String Path) {
        this.Id = Id;
        this.Active = Active;
        this.IsDownloaded = IsDownloaded;
        this.UpdatedDate = UpdatedDate;
        this.Path = Path;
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

    public Boolean getIsDownloaded() {
        return IsDownloaded;
    }

    public void setIsDownloaded(Boolean IsDownloaded) {
        this.IsDownloaded = IsDownloaded;
    }

    public String getUpdatedDate() {
        return UpdatedDate;
    }

    public void setUpdatedDate(String UpdatedDate) {
        this.UpdatedDate = UpdatedDate;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String Path) {
        this.Path = Path;
    }

}
