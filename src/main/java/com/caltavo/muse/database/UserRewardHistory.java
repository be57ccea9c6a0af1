/*
 * Holds one reward-history record as plain fields, each with a getter and a setter, and does
 * nothing beyond storing values, with no validation. Boxed types such as Long, Integer and Boolean
 * allow every field, Id included, to be null.
 */
package com.caltavo.muse.database;

public class UserRewardHistory {

    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    /**
     * A null Id means no key has been assigned yet; the one-argument constructor sets only this
     * field.
     */
    private Long Id;
    private Boolean Active;
    private String ApplicationUserId;
    private Integer UserScore;
    private Boolean PostStatus;
    private Long RewardId;

    /**
     * Leaves every field null; values are then filled in through the setters.
     */
    public UserRewardHistory() {
    }

    public UserRewardHistory(Long Id) {
        this.Id = Id;
    }

    /**
     * The parameters follow the order in which the fields are declared, so CreatedDate comes first
     * and RewardId last. Passing arguments in another order compiles without error but swaps
     * same-typed values, such as the four leading String fields.
     */
    public UserRewardHistory(String CreatedDate, String CreatedBy, String UpdatedDate, String UpdatedBy, Long Id, Boolean Active, String ApplicationUserId, Integer UserScore, Boolean PostStatus, Long RewardId) {
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.Id = Id;
        this.Active = Active;
        this.ApplicationUserId = ApplicationUserId;
        this.UserScore = UserScore;
        this.PostStatus = PostStatus;
        this.RewardId = RewardId;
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

    public String getApplicationUserId() {
        return ApplicationUserId;
    }

    public void setApplicationUserId(String ApplicationUserId) {
        this.ApplicationUserId = ApplicationUserId;
    }

    public Integer getUserScore() {
        return UserScore;
    }

    public void setUserScore(Integer UserScore) {
        this.UserScore = UserScore;
    }

    public Boolean getPostStatus() {
        return PostStatus;
    }

    public void setPostStatus(Boolean PostStatus) {
        this.PostStatus = PostStatus;
    }

    public Long getRewardId() {
        return RewardId;
    }

    public void setRewardId(Long RewardId) {
        this.RewardId = RewardId;
    }

}
