/*
 * Holds one account record as mapped from JSON by Gson: profile and school-license data, the token
 * fields of a login response, ranks, per-content counts, nested students and license and score
 * lists. Most fields carry @SerializedName so the JSON key may differ from the Java name, while
 * the rest are matched by their own names. Accessors only read and write the fields, and toString
 * renders them for logging. Because it implements Serializable, an instance can be passed whole
 * through Java serialization, as long as every object it references can be too.
 */
package com.caltavo.muse.viewModel;

import com.google.gson.annotations.SerializedName;
import com.caltavo.muse.database.UserScore;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance throws NotSerializableException if curriculumId or any element
 * of the students, schoolLicenses or userScore lists is of a type that is not Serializable; no
 * field here is marked transient, so all of them go with the object.
 */
public class KidViewModel implements Serializable {

    @SerializedName("ApplicationUserId")
    private String applicationUserId;
    /**
     * Declared as Object, so Gson fills it with whatever JSON shape arrives: a string stays a
     * String, a number becomes a Double under Gson's default handling (3 becomes 3.0), an object
     * becomes a map and null stays null, so callers must check the type before casting.
     */
    @SerializedName("CurriculumId")
    private Object curriculumId;
    @SerializedName("GradeId")
    private String gradeId;
    @SerializedName("LicenseExpiredDate")
    private String licenseExpiredDate;
    @SerializedName("LicenseActivationDate")
    private String licenseActivationDate;
    @SerializedName("LogoPath")
    private String logoPath;
    @SerializedName("SchoolCode")
    private String schoolCode;
    @SerializedName("SchoolLicenses")
    private List<SchoolLicensesItem> schoolLicenses;
    @SerializedName("SchoolTypeId")
    private String schoolTypeId;
    /**
     * Boxed Long, so an absent or null "Id" leaves it null rather than 0; unboxing it into a long
     * in that case throws NullPointerException.
     */
    @SerializedName("Id")
    private Long id;
    @SerializedName("Name")
    private String name;

    /**
     * This and the next four fields take the keys of a token-endpoint response (access_token,
     * .expires, expires_in, token_type, .issued), so the same object carries the session token
     * beside the profile; all are strings, so expiresIn is not a number until a caller parses it.
     */
    @SerializedName("access_token")
    private String accessToken;


    @SerializedName(".expires")
    private String expires;
    @SerializedName("expires_in")
    private String expiresIn;
    @SerializedName("token_type")
    private String tokenType;
    @SerializedName("Email")
    private String Email;
    @SerializedName(".issued")
    private String issued;
    @SerializedName("Password")
    private String password;
    @SerializedName("ParentApplicationUserId")
    private String ParentApplicationUserId;
    @SerializedName("ProgressRank")
    private String ProgressRank;
    @SerializedName("PerformanceRank")
    private String PerformanceRank;
    @SerializedName("Students")
    private List<StudentViewModel> students;
    @SerializedName("Avatar")
    private String Avatar;
    private List<String> Grades;
    private String Score;
    /**
     * Only Score has accessors; this lowercase field is filled only from a JSON "score" key and is
     * visible only through toString.
     */
    private String score;
    /**
     * Primitive ints, so a missing key leaves 0, not null, and a count of zero looks the same as
     * an absent count.
     */
    private int Exercise;
    private int Readaloud;
    private int Video;
    private List<UserScore> userScore;

    /**
     * Not annotated, so Gson also reads and writes it under the key "isCurrentLogin"; its setter
     * drops the "is" prefix, as the JavaBean pattern for booleans does.
     */
    private boolean isCurrentLogin;

    public boolean isCurrentLogin() {
        return isCurrentLogin;
    }

    public void setCurrentLogin(boolean currentLogin) {
        isCurrentLogin = currentLogin;
    }

    public String getProgressRank() {
        return ProgressRank;
    }

    public void setProgressRank(String progressRank) {
        ProgressRank = progressRank;
    }

    public String getPerformanceRank() {
        return PerformanceRank;
    }

    public void setPerformanceRank(String performanceRank) {
        PerformanceRank = performanceRank;
    }

    public List<UserScore> getUserScore() {
        return userScore;
    }

    public void setUserScore(List<UserScore> userScore) {
        this.userScore = userScore;
    }

    public int getExercise() {
        return Exercise;
    }

    public void setExercise(int exercise) {
        Exercise = exercise;
    }

    public int getReadaloud() {
        return Readaloud;
    }

    public void setReadaloud(int readaloud) {
        Readaloud = readaloud;
    }

    public int getVideo() {
        return Video;
    }

    public void setVideo(int video) {
        Video = video;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public List<String> getGrades() {
        return Grades;
    }

    public void setGrades(List<String> grades) {
        Grades = grades;
    }

    public void setLicenseExpiredDate(String licenseExpiredDate) {
        this.licenseExpiredDate = licenseExpiredDate;
    }

    public String getLicenseExpiredDate() {
        return licenseExpiredDate;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public String getSchoolCode() {
        return schoolCode;
    }


    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public Object getCurriculumId() {
        return curriculumId;
    }

    public void setCurriculumId(Object curriculumId) {
        this.curriculumId = curriculumId;
    }

    public List<StudentViewModel> getStudents() {
        return students;
    }

    public void setStudents(List<StudentViewModel> students) {
        this.students = students;
    }

    public void setApplicationUserId(String applicationUserId) {
        this.applicationUserId = applicationUserId;
    }

    public String getApplicationUserId() {
        return applicationUserId;
    }

    public void setLicenseActivationDate(String licenseActivationDate) {
        this.licenseActivationDate = licenseActivationDate;
    }

    public String getLicenseActivationDate() {
        return licenseActivationDate;
    }

    public void setSchoolTypeId(String schoolTypeId) {
        this.schoolTypeId = schoolTypeId;
    }

    public String getSchoolTypeId() {
        return schoolTypeId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setSchoolLicenses(List<SchoolLicensesItem> schoolLicenses) {
        this.schoolLicenses = schoolLicenses;
    }

    public List<SchoolLicensesItem> getSchoolLicenses() {
        return schoolLicenses;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getExpires() {
        return expires;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getIssued() {
        return issued;
    }

    public void setIssued(String issued) {
        this.issued = issued;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getParentApplicationUserId() {
        return ParentApplicationUserId;
    }

    public void setParentApplicationUserId(String parentApplicationUserId) {
        ParentApplicationUserId = parentApplicationUserId;
    }

    /**
     * The output is labelled "SchoolCodeResponse" rather than with the class name, so log lines
     * from this type appear under that label. Lists print through their elements' own toString,
     * null fields print as "null", and isCurrentLogin is left out.
     */
    @Override
    public String toString() {
        return "SchoolCodeResponse{" +
                "licenseExpiredDate='" + licenseExpiredDate + '\'' +
                ", schoolCode='" + schoolCode + '\'' +
                ", logoPath='" + logoPath + '\'' +
                ", curriculumId=" + curriculumId +
                ", students=" + students +
                ", applicationUserId='" + applicationUserId + '\'' +
                ", licenseActivationDate='" + licenseActivationDate + '\'' +
                ", schoolTypeId='" + schoolTypeId + '\'' +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", password='" + password + '\'' +
                ", schoolLicenses=" + schoolLicenses +
                ", accessToken='" + accessToken + '\'' +
                ", expires='" + expires + '\'' +
                ", gradeId='" + gradeId + '\'' +
                ", tokenType='" + tokenType + '\'' +
                ", expiresIn='" + expiresIn + '\'' +
                ", Email='" + Email + '\'' +
                ", issued='" + issued + '\'' +
                ", Avatar='" + Avatar + '\'' +
                ", ParentApplicationUserId='" + ParentApplicationUserId + '\'' +
                ", ProgressRank='" + ProgressRank + '\'' +
                ", PerformanceRank='" + PerformanceRank + '\'' +
                ", Grades=" + Grades +
                ", Score='" + Score + '\'' +
                ", score='" + score + '\'' +
                ", Exercise=" + Exercise +
                ", Readaloud=" + Readaloud +
                ", Video=" + Video +
                ", userScore=" + userScore +
                '}';
    }
}
