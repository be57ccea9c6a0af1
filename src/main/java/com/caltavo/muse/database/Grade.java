/*
 * Plain two-field value for a grade, with a String Id as its key and a nullable Active flag. It
 * holds no session, so saving and loading go through GradeDao.
 */
package com.caltavo.muse.database;

/**
 * Entity mapped to table "Grades".
 */
public class Grade {

    private String Id;
    private Boolean Active;

    public Grade() {
    }

    public Grade(String Id) {
        this.Id = Id;
    }

    public Grade(String Id, Boolean Active) {
        this.Id = Id;
        this.Active = Active;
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

}
