/*
 * Mutable description of one content item. It holds a group id, content type and id, a path, a
 * GUID string and a chapter image type, plus three independent image flags. All fields keep Java
 * defaults (0, false, null) until their setters run.
 */
package com.caltavo.muse.viewModel;

public class ContentDirectoryViewModel {

    private int groupId;
    private int contentType;
    private int contentId;
    private String path;
    /**
     * The chapter, badge and header flags are separate booleans, and nothing here stops several
     * from being true at once.
     */
    private boolean isChapterImage;
    private boolean isBadgeImage;
    private String GUID;
    private String chapterImageType;
    private boolean isHeaderImage;

    public boolean isBadgeImage() {
        return isBadgeImage;
    }

    public void setBadgeImage(boolean badgeImage) {
        isBadgeImage = badgeImage;
    }

    public String getChapterImageType() {
        return chapterImageType;
    }

    public void setChapterImageType(String chapterImageType) {
        this.chapterImageType = chapterImageType;
    }

    public boolean isChapterImage() {
        return isChapterImage;
    }

    public void setChapterImage(boolean chapterImage) {
        isChapterImage = chapterImage;
    }

    public String getGUID() {
        return GUID;
    }

    public void setGUID(String GUID) {
        this.GUID = GUID;
    }

    /**
     * The path is stored as given and is not checked against the file system here.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public boolean isHeaderImage() {
        return isHeaderImage;
    }

    public void setHeaderImage(boolean headerImage) {
        isHeaderImage = headerImage;
    }
}
