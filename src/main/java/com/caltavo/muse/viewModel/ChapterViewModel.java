/*
 * Mutable model holding a topic id, title, description, image references, progress and download
 * state for one list entry. The constructor sets ten fields. The rest keep Java defaults or the
 * two initializers shown, so group id, order, file count, waiting and in-progress flags read 0 or
 * false until their setters run.
 */
package com.caltavo.muse.viewModel;

import android.graphics.drawable.Drawable;

public class ChapterViewModel {

    /**
     * Boxed Long, so it can be null. Comparing two ids with == compares references rather than
     * values.
     */
    private Long topicId;
    private String title;
    private String description;
    /**
     * An int, not an image or a path; the icon path is kept separately in iconPath.
     */
    private int thumbnail;
    /**
     * No range is enforced; any int passed to the constructor or setProgress is kept.
     */
    private int progress;
    private boolean isDownloaded;
    /**
     * Holds a Drawable, not a colour value, and keeps the reference passed in.
     */
    private Drawable progressBarColor;
    private boolean inProgress;
    /**
     * Free-form string; no set of allowed statuses is checked here.
     */
    private String downloadStatus;
    private int GroupId;
    private int Order;
    private String iconPath;
    private boolean isCompleted;

    /**
     * Not set by the constructor, so it reads 0 until setFileCount is called.
     */
    private int fileCount;

    private boolean isWaiting;
    private String guid;
    /**
     * These are the only fields with explicit initializers. isRecentDownloaded starts false and
     * expandable starts true, so an entry is expandable unless setExpandable(false) is called.
     */
    private boolean isRecentDownloaded = false;
    private boolean expandable = true;

    /**
     * Argument order differs from field order: progressBarColor comes before isDownloaded, and
     * progress comes after iconPath. Positional calls must follow this signature.
     */
    public ChapterViewModel(Long topicId, String title, String description,
                            int thumbnail, Drawable progressBarColor, boolean isDownloaded,
                            String downloadStatus, String iconPath, int progress, boolean isCompleted) {
        this.topicId = topicId;
        this.title = title;
        this.description = description;
        this.thumbnail = thumbnail;
        this.progressBarColor = progressBarColor;
        this.isDownloaded = isDownloaded;
        this.downloadStatus = downloadStatus;
        this.iconPath  = iconPath;
        this.progress = progress;
        this.isCompleted = isCompleted;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int groupId) {
        GroupId = groupId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getOrder() {
        return Order;
    }

    public void setOrder(int order) {
        Order = order;
    }

    public Long getTopicId() {
        return topicId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(int thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public Drawable getProgressBarColor() {
        return progressBarColor;
    }

    public void setProgressBarColor(Drawable progressBarColor) {
        this.progressBarColor = progressBarColor;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getFileCount() {
        return fileCount;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public boolean isWaiting() {
        return isWaiting;
    }

    public void setWaiting(boolean waiting) {
        isWaiting = waiting;
    }

    public boolean isRecentDownloaded() {
        return isRecentDownloaded;
    }

    public void setRecentDownloaded(boolean recentDownloaded) {
        isRecentDownloaded = recentDownloaded;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }
}
