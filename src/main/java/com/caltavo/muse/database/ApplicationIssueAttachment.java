/*
 * Holds one ApplicationIssueAttachments row: an Id and the ApplicationIssueId that
 * ApplicationIssueAttachmentDao matches when it lists one issue's attachments.
 */
package com.caltavo.muse.database;

/**
 * Entity mapped to table "ApplicationIssueAttachments".
 */
public class ApplicationIssueAttachment {

    private Long Id;
    private Long ApplicationIssueId;

    public ApplicationIssueAttachment() {
    }

    public ApplicationIssueAttachment(Long Id) {
        this.Id = Id;
    }

    /**
     * Either argument may be null; a null Id lets the autoincrement column assign one on insert.
     */
    public ApplicationIssueAttachment(Long Id, Long ApplicationIssueId) {
        this.Id = Id;
        this.ApplicationIssueId = ApplicationIssueId;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public Long getApplicationIssueId() {
        return ApplicationIssueId;
    }

    public void setApplicationIssueId(Long ApplicationIssueId) {
        this.ApplicationIssueId = ApplicationIssueId;
    }

}
