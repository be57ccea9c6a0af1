/*
 * Holds the content type and id that a tapped notification refers to. Both stay null until they
 * are set.
 */
package com.caltavo.muse.viewModel;

/**
 * The content a tapped notification points at.
 */
public class PushNotification {
    private String ContentType;
    /**
     * A Long wrapper, so an absent id reads as null rather than 0.
     */
    private Long ContentId;

    public String getContentType() {
        return ContentType;
    }

    public void setContentType(String contentType) {
        ContentType = contentType;
    }

    public Long getContentId() {
        return ContentId;
    }

    public void setContentId(Long contentId) {
        ContentId = contentId;
    }
}
