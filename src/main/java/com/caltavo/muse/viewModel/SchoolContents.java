/*
 * Gson target for one school content entry that carries a school license id, school id, grade id
 * and subject id. Audit values and related records (grade, subject, license, school, students) are
 * typed Object, so Gson fills them with its generic types. The accessors only store and return
 * fields, and toString prints them all under the label Response.
 */
package com.caltavo.muse.viewModel;

import com.google.gson.annotations.SerializedName;

public class SchoolContents {

	/**
	 * Because this is typed Object, a JSON string arrives as String, a number as Double, a nested
	 * object as a map and null as null. Callers must check the runtime type before casting. The
	 * same holds for every Object field below.
	 */
	@SerializedName("UpdatedDate")
	private Object updatedDate;

	@SerializedName("CreatedBy")
	private Object createdBy;

	/**
	 * Primitive ints default to 0 when the key is missing, so a 0 here cannot be told apart from
	 * an absent id.
	 */
	@SerializedName("SchoolLicenseId")
	private int schoolLicenseId;

	@SerializedName("Grade")
	private Object grade;

	@SerializedName("Subject")
	private Object subject;

	@SerializedName("SchoolLicense")
	private Object schoolLicense;

	@SerializedName("UpdatedBy")
	private Object updatedBy;

	@SerializedName("School")
	private Object school;

	/**
	 * A missing Active key decodes as false, the same as an explicit false.
	 */
	@SerializedName("Active")
	private boolean active;

	@SerializedName("Students")
	private Object students;

	@SerializedName("CreatedDate")
	private Object createdDate;

	/**
	 * GradeId and SubjectId are Strings while SchoolId and SchoolLicenseId are ints, so compare
	 * the Strings with equals and not with ==.
	 */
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

	public void setSchoolLicense(Object schoolLicense){
		this.schoolLicense = schoolLicense;
	}

	public Object getSchoolLicense(){
		return schoolLicense;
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

	public void setStudents(Object students){
		this.students = students;
	}

	public Object getStudents(){
		return students;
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
	 * Labels the output Response instead of the class name and puts every value in quotes, ints
	 * and booleans included, so an id of 5 prints as id = '5'.
	 */
	@Override
 	public String toString(){
		return 
			"Response{" + 
			"createdBy = '" + createdBy + '\'' + 
			",updatedDate = '" + updatedDate + '\'' + 
			",schoolLicenseId = '" + schoolLicenseId + '\'' + 
			",grade = '" + grade + '\'' + 
			",subject = '" + subject + '\'' + 
			",schoolLicense = '" + schoolLicense + '\'' + 
			",updatedBy = '" + updatedBy + '\'' + 
			",school = '" + school + '\'' + 
			",active = '" + active + '\'' + 
			",students = '" + students + '\'' + 
			",createdDate = '" + createdDate + '\'' + 
			",gradeId = '" + gradeId + '\'' + 
			",id = '" + id + '\'' + 
			",subjectId = '" + subjectId + '\'' + 
			",schoolId = '" + schoolId + '\'' + 
			"}";
		}
}
