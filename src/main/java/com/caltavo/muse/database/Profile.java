/*
 * Plain holder for a profile: a Long Id, a ProfileDrawable string, the owning ApplicationUserId
 * and an Integer Score. It keeps no DAO session, so it cannot save, delete or load related data by
 * itself, and every field can be null.
 */
package com.caltavo.muse.database;

/**
 * Entity mapped to table "Profiles".
 */
public class Profile {

    private Long Id;
    private String ProfileDrawable;
    private String ApplicationUserId;
    /**
     * An Integer rather than an int, so an unset score stays null and is distinct from 0.
     */
    private Integer Score;

    public Profile() {
    }

    public Profile(Long Id) {
        this.Id = Id;
    }

    public Profile(Long Id, String ProfileDrawable, String ApplicationUserId, Integer Score) {
        this.Id = Id;
        this.ProfileDrawable = ProfileDrawable;
        this.ApplicationUserId = ApplicationUserId;
        this.Score = Score;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public String getProfileDrawable() {
        return ProfileDrawable;
    }

    public void setProfileDrawable(String ProfileDrawable) {
        this.ProfileDrawable = ProfileDrawable;
    }

    public String getApplicationUserId() {
        return ApplicationUserId;
    }

    public void setApplicationUserId(String ApplicationUserId) {
        this.ApplicationUserId = ApplicationUserId;
    }

    public Integer getScore() {
        return Score;
    }

    public void setScore(Integer Score) {
        this.Score = Score;
    }

}
