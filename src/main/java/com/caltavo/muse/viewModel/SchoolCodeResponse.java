/*
 * Gson fills this from a response that mixes school and license data, user identity, token fields
 * (access_token, token_type, expires_in, .issued, .expires), ranks, scores, activity counts and
 * nested lists of students, kids, licenses, grades and user scores. Fields without @SerializedName
 * are matched by their exact field names. toString prints every field except Kids. writeToParcel
 * flattens a subset of the fields into one String array in a fixed order, and any reader of that
 * parcel must use the same order.
 */
package com.caltavo.muse.viewModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.caltavo.muse.database.UserScore;

import java.util.List;

public class SchoolCodeResponse implements Parcelable {

    /**
     * Both ranks are kept as text, not numbers, and neither is written by writeToParcel.
     */
    @SerializedName("PerformanceRank")
    private String PerformanceRank;
    @SerializedName("ProgressRank")
    private String ProgressRank;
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

    @SerializedName("LicenseExpiredDate")
	private String licenseExpiredDate;

	@SerializedName("SchoolCode")
	private String schoolCode;

	@SerializedName("LogoPath")
	private String logoPath;

	/**
	 * Because this is typed Object, Gson stores a JSON string as String, a number as Double and an
	 * object as a map. writeToParcel casts it to String, so it must hold a String or null when the
	 * object is parcelled.
	 */
	@SerializedName("CurriculumId")
	private Object curriculumId;

	@SerializedName("Students")
	private List<StudentViewModel> students;

	@SerializedName("ApplicationUserId")
	private String applicationUserId;

	@SerializedName("LicenseActivationDate")
	private String licenseActivationDate;

	@SerializedName("SchoolTypeId")
	private String schoolTypeId;

	/**
	 * A boxed Long stays null when the key is absent, and writeToParcel then writes the text
	 * "null" in its slot.
	 */
	@SerializedName("Id")
	private Long id;

	@SerializedName("Name")
	private String name;

	@SerializedName("Password")
	private String password;

	@SerializedName("SchoolLicenses")
	private List<SchoolLicensesItem> schoolLicenses;

	/**
	 * All token values are Strings, expires_in included, so callers must parse them before doing
	 * any time arithmetic.
	 */
	@SerializedName("access_token")
	private String accessToken;

	@SerializedName(".expires")
	private String expires;

	@SerializedName("GradeId")
	private String gradeId;

	@SerializedName("token_type")
	private String tokenType;

	@SerializedName("expires_in")
	private String expiresIn;
	private String score;

	@SerializedName("Email")
	private String Email;

	@SerializedName(".issued")
	private String issued;

	@SerializedName("Avatar")
	private String Avatar;

	@SerializedName("ParentApplicationUserId")
	private String ParentApplicationUserId;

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

	public List<KidViewModel> getKids() {
		return Kids;
	}

	public void setKids(List<KidViewModel> kids) {
		Kids = kids;
	}

	/**
	 * Kids is written to the parcel only as its String.valueOf text, so the list itself cannot be
	 * rebuilt from the parcel.
	 */
	@SerializedName("Kids")
	private List<KidViewModel> Kids;

	public String getScore() {
		return Score;
	}

	public void setScore(String score) {
		Score = score;
	}

	/**
	 * Score has no annotation, so it maps to the JSON key Score and is the field that getScore and
	 * setScore read and write.
	 */
	private String Score;

    private List<String> Grades;

    private int Exercise;

    private int Readaloud;

    private int Video;

    private List<UserScore> userScore;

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

	public void setLicenseExpiredDate(String licenseExpiredDate){
		this.licenseExpiredDate = licenseExpiredDate;
	}

	public String getLicenseExpiredDate(){
		return licenseExpiredDate;
	}

	public void setSchoolCode(String schoolCode){
		this.schoolCode = schoolCode;
	}

	public String getSchoolCode(){
		return schoolCode;
	}

	public String getLogoPath(){
		return logoPath;
	}

	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	public Object getCurriculumId(){
		return curriculumId;
	}

	public void setCurriculumId(Object curriculumId) { this.curriculumId = curriculumId; }

	public List<StudentViewModel> getStudents(){
		return students;
	}

	public void setStudents(List<StudentViewModel> students) {
		this.students = students;
	}

	public void setApplicationUserId(String applicationUserId){
		this.applicationUserId = applicationUserId;
	}

	public String getApplicationUserId(){
		return applicationUserId;
	}

	public void setLicenseActivationDate(String licenseActivationDate){
		this.licenseActivationDate = licenseActivationDate;
	}

	public String getLicenseActivationDate(){
		return licenseActivationDate;
	}

	public void setSchoolTypeId(String schoolTypeId){
		this.schoolTypeId = schoolTypeId;
	}

	public String getSchoolTypeId(){
		return schoolTypeId;
	}

	public Long getId(){
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setSchoolLicenses(List<SchoolLicensesItem> schoolLicenses){
		this.schoolLicenses = schoolLicenses;
	}

	public List<SchoolLicensesItem> getSchoolLicenses(){
		return schoolLicenses;
	}

	public String getAccessToken(){
		return accessToken;
	}

	public void setAccessToken(String accessToken) { this.accessToken = accessToken; }

	public String getExpires(){
		return expires;
	}

	public void setExpires(String expires) { this.expires = expires; }

	public String getGradeId(){
		return gradeId;
	}

	public void setGradeId(String gradeId) {this.gradeId = gradeId;}

	public String getTokenType(){
		return tokenType;
	}

	public void setTokenType(String tokenType) { this.tokenType = tokenType; }

	public String getExpiresIn(){
		return expiresIn;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}

	public String getIssued(){
		return issued;
	}

	public void setIssued(String issued) {
		this.issued = issued;
	}

	/**
	 * Builds a one-line dump of every field except Kids. Lists and curriculumId print through
	 * their own toString, and null values print as null.
	 */
	@Override
 	public String toString(){
		return 
			"SchoolCodeResponse{" + 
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
			"}";
		}

	/**
	 * Returns 0 because the parcel carries only Strings and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes 22 values as one String array in declaration-independent order, from id first through
	 * Kids last. Reading the array back needs the same index order, so inserting a value in the
	 * middle shifts every later index. Ranks, Avatar, both score fields, the three counts and
	 * userScore are not written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// String.valueOf turns id 42 into "42" and a null id or list into "null". Each list,
		// Grades included, survives only as its toString text.
		dest.writeStringArray(new String[]{String.valueOf(id),name, password,String.valueOf(schoolLicenses),accessToken, expires,gradeId,tokenType,expiresIn,Email,issued,String.valueOf(Grades),licenseExpiredDate,schoolCode,logoPath,(String) curriculumId,String.valueOf(students),applicationUserId,licenseActivationDate,schoolTypeId,ParentApplicationUserId,String.valueOf(Kids)});

	}
}
