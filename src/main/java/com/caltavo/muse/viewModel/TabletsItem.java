/*
 * Maps one tablet item from JSON through Gson, where each field's @SerializedName gives the exact
 * JSON key, so the Java names may differ from the keys. Fields typed Object take whatever Gson
 * builds for the value, such as a map for a nested object, a list for an array, a Double for a
 * number, or null when the key is absent or null. toString prints every field on one line.
 */
package com.caltavo.muse.viewModel;

import com.google.gson.annotations.SerializedName;

public class TabletsItem{

	@SerializedName("CreatedBy")
	private Object createdBy;

	@SerializedName("UpdatedDate")
	private Object updatedDate;

	@SerializedName("SchoolLicenseId")
	private int schoolLicenseId;

	@SerializedName("Grade")
	private Object grade;

	@SerializedName("Subject")
	private Object subject;

	@SerializedName("UpdatedBy")
	private Object updatedBy;

	@SerializedName("School")
	private Object school;

	/**
	 * Primitive fields such as active, id, schoolId and schoolLicenseId keep their Java defaults
	 * of false or 0 when the key is missing from the JSON.
	 */
	@SerializedName("Active")
	private boolean active;

	@SerializedName("CreatedDate")
	private Object createdDate;

	@SerializedName("GradeId")
	private String gradeId;

	@SerializedName("Id")
	private int id;

	@SerializedName("SubjectId")
	private String subjectId;

	@SerializedName("SchoolId")
	private int schoolId;

	public void setCreatedBy(Object createdBy){
		this.createdBy = createdBy;
	}

	public Object getCreatedBy(){
		return createdBy;
	}

	public void setUpdatedDate(Object updatedDate){
		this.updatedDate = updatedDate;
	}

	public Object getUpdatedDate(){
		return updatedDate;
	}

	public void setSchoolLicenseId(int schoolLicenseId){
		this.schoolLicenseId = schoolLicenseId;
	}

	public int getSchoolLicenseId(){
		return schoolLicenseId;
	}

	public void setGrade(Object grade){
		this.grade = grade;
	}

	public Object getGrade(){
		return grade;
	}

	public void setSubject(Object subject){
		this.subject = subject;
	}

	public Object getSubject(){
		return subject;
	}

	public void setUpdatedBy(Object updatedBy){
		this.updatedBy = updatedBy;
	}

	public Object getUpdatedBy(){
		return updatedBy;
	}

	public void setSchool(Object school){
		this.school = school;
	}

	public Object getSchool(){
		return school;
	}

	public void setActive(boolean active){
		this.active = active;
	}

	public boolean isActive(){
		return active;
	}

	public void setCreatedDate(Object createdDate){
		this.createdDate = createdDate;
	}

	public Object getCreatedDate(){
		return createdDate;
	}

	public void setGradeId(String gradeId){
		this.gradeId = gradeId;
	}

	public String getGradeId(){
		return gradeId;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setSubjectId(String subjectId){
		this.subjectId = subjectId;
	}

	public String getSubjectId(){
		return subjectId;
	}

	public void setSchoolId(int schoolId){
		this.schoolId = schoolId;
	}

	public int getSchoolId(){
		return schoolId;
	}

	/**
	 * Each value is wrapped in single quotes and set off by commas; for example, id 5 with a null
	 * grade prints as id = '5' and grade = 'null'. Object fields print through their own toString.
	 */
	@Override
 	public String toString(){
		return 
			"TabletsItem{" + 
			"createdBy = '" + createdBy + '\'' + 
			",updatedDate = '" + updatedDate + '\'' + 
			",schoolLicenseId = '" + schoolLicenseId + '\'' + 
			",grade = '" + grade + '\'' + 
			",subject = '" + subject + '\'' + 
			",updatedBy = '" + updatedBy + '\'' + 
			",school = '" + school + '\'' + 
			",active = '" + active + '\'' + 
			",createdDate = '" + createdDate + '\'' + 
			",gradeId = '" + gradeId + '\'' + 
			",id = '" + id + '\'' + 
			",subjectId = '" + subjectId + '\'' + 
			",schoolId = '" + schoolId + '\'' + 
			"}";
		}
}
