/*
 * Holds one row of the Students table as a mutable object and, once attached, lets it delete,
 * update or refresh its own row and load its School lazily. StudentDao fills it through the
 * ten-argument constructor or the setters, then calls __setDaoSession when attaching it, which
 * sets daoSession and myDao. Until that happens, delete, update, refresh and any getSchool call
 * that needs a load throw DaoException. getSchool caches the loaded School together with the
 * SchoolId it was loaded for, and setSchool keeps the cache, SchoolId and that key in step.
 */
package com.caltavo.muse.database;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "Students".
 */
public class Student {

    /**
     * Primary key; stays null until StudentDao.updateKeyAfterInsert writes the new row id back
     * after an insert.
     */
    private Long Id;
    private String FirstName;
    private String LastName;
    private Integer Age;
    private String Avatar;
    private String UserId;
    private String Grade;
    private Integer Score;
    private Integer StudentCode;
    /**
     * Foreign key to the Schools Id column; getSchool compares it with school__resolvedKey to
     * decide whether the cached School is stale.
     */
    private Long SchoolId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient StudentDao myDao;

    /**
     * Cached School and the SchoolId value it was resolved for; a null resolved key counts as
     * nothing cached.
     */
    private transient School school;
    private transient Long school__resolvedKey;

    public Student() {
    }

    public Student(Long Id) {
        this.Id = Id;
    }

    /**
     * Argument order matches column indexes 0 to 9 of StudentDao.Properties, which
     * StudentDao.readEntity relies on.
     */
    public Student(Long Id, String FirstName, String LastName, Integer Age, String Avatar, String UserId, String Grade, Integer Score, Integer StudentCode, Long SchoolId) {
        this.Id = Id;
        this.FirstName = FirstName;
        this.LastName = LastName;
        this.Age = Age;
        this.Avatar = Avatar;
        this.UserId = UserId;
        this.Grade = Grade;
        this.Score = Score;
        this.StudentCode = StudentCode;
        this.SchoolId = SchoolId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, and __throwIfDetached treats a null myDao as detached.
        myDao = daoSession != null ? daoSession.getStudentDao() : null;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    public Integer getAge() {
        return Age;
    }

    public void setAge(Integer Age) {
        this.Age = Age;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String Grade) {
        this.Grade = Grade;
    }

    public Integer getScore() {
        return Score;
    }

    public void setScore(Integer Score) {
        this.Score = Score;
    }

    public Integer getStudentCode() {
        return StudentCode;
    }

    public void setStudentCode(Integer StudentCode) {
        this.StudentCode = StudentCode;
    }

    public Long getSchoolId() {
        return SchoolId;
    }

    /**
     * Only the key changes here; the next getSchool sees that it differs from school__resolvedKey
     * and reloads.
     */
    public void setSchoolId(Long SchoolId) {
        this.SchoolId = SchoolId;
    }

    /** To-one relationship, resolved on first access. */
    public School getSchool() {
        Long __key = this.SchoolId;
        // Loads when nothing is cached yet or SchoolId has changed since the last load; e.g.
        // resolved for 3 and then setSchoolId(5) makes this call load school 5.
        if (school__resolvedKey == null || !school__resolvedKey.equals(__key)) {
            __throwIfDetached();
            SchoolDao targetDao = daoSession.getSchoolDao();
            School schoolNew = targetDao.load(__key);
            // The load runs outside the lock; only the pair of assignments is synchronized, so
            // school and its key are stored together.
            synchronized (this) {
                school = schoolNew;
                school__resolvedKey = __key;
            }
        }
        return school;
    }

    public void setSchool(School school) {
        synchronized (this) {
            this.school = school;
            // For a non-null school, marking its id as resolved lets the next getSchool return
            // this object without a database load.
            SchoolId = school == null ? null : school.getId();
            school__resolvedKey = SchoolId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * Attachment is judged by myDao alone.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
