/*
 * Gson target for one school license, the item type of SchoolCodeResponse's SchoolLicenses list.
 * It holds dates, active and expired flags, device limits, a list of tablets and a list of
 * SchoolContents entries. The accessors store and return fields with no checks, and toString
 * prints every field except the SchoolContents list.
 */
package com.caltavo.muse.viewModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SchoolLicensesItem {
	/**
	 * The expiry, creation and activation dates are Strings, while createdBy, updatedDate and
	 * updatedBy are Object; no date parsing happens in this class.
	 */
	@SerializedName("ExpiryDate")
	private String expiryDate;

	@SerializedName("CreatedBy")
	private Object createdBy;

	@SerializedName("Tablets")
	private List<TabletsItem> tablets;

	@SerializedName("UpdatedDate")
	private Object updatedDate;

	/**
	 * The flag is read as sent and not computed from expiryDate, so the two can disagree. A
	 * missing key decodes as false.
	 */
	@SerializedName("LicenseExpired")
	private boolean licenseExpired;

	@SerializedName("UpdatedBy")
	private Object updatedBy;

	@SerializedName("School")
	private Object school;

	@SerializedName("Active")
	private boolean active;

	/**
	 * Both device limits are ints that default to 0 when their keys are absent, and nothing here
	 * checks perStudentDevicesAllowed against maxDevicesAllowed.
	 */
	@SerializedName("PerStudentDevicesAllowed")
	private int perStudentDevicesAllowed;

	@SerializedName("CreatedDate")
	private String createdDate;

	@SerializedName("MaxDevicesAllowed")
	private int maxDevicesAllowed;

	@SerializedName("ActivationDate")
	private String activationDate;

	@SerializedName("Id")
	private int id;

	private List<SchoolContents> SchoolContents;

	@SerializedName("SchoolId")
	private int schoolId;

	public List<SchoolContents> getSchoolContents() {
		return SchoolContents;
	}

	/**
	 * Stores the caller's list reference, so later changes to that list are visible through
	 * getSchoolContents().
	 */
	public void setSchoolContents(List<SchoolContents> schoolContents) {
		SchoolContents = schoolContents;
	}

	public void setExpiryDate(String expiryDate){
		this.expiryDate = expiryDate;
	}

	public String getExpiryDate(){
		return expiryDate;
	}

	public void setCreatedBy(Object createdBy){
		this.createdBy = createdBy;
	}

	public Object getCreatedBy(){
		return createdBy;
	}

	public void setTablets(List<TabletsItem> tablets){
		this.tablets = tablets;
	}

	public List<TabletsItem> getTablets(){
		return tablets;
	}

	public void setUpdatedDate(Object updatedDate){
		this.updatedDate = updatedDate;
	}

	public Object getUpdatedDate(){
		return updatedDate;
	}

	public void setLicenseExpired(boolean licenseExpired){
		this.licenseExpired = licenseExpired;
	}

	public boolean isLicenseExpired(){
		return licenseExpired;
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

	public void setPerStudentDevicesAllowed(int perStudentDevicesAllowed){
		this.perStudentDevicesAllowed = perStudentDevicesAllowed;
	}

	public int getPerStudentDevicesAllowed(){
		return perStudentDevicesAllowed;
	}

	public void setCreatedDate(String createdDate){
		this.createdDate = createdDate;
	}

	public String getCreatedDate(){
		return createdDate;
	}

	public void setMaxDevicesAllowed(int maxDevicesAllowed){
		this.maxDevicesAllowed = maxDevicesAllowed;
	}

	public int getMaxDevicesAllowed(){
		return maxDevicesAllowed;
	}

	public void setActivationDate(String activationDate){
		this.activationDate = activationDate;
	}

	public String getActivationDate(){
		return activationDate;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setSchoolId(int schoolId){
		this.schoolId = schoolId;
	}

	public int getSchoolId(){
		return schoolId;
	}

	/**
	 * Leaves out SchoolContents and wraps every value in single quotes, booleans and ints
	 * included. The tablets list prints through List.toString, which calls each element's own
	 * toString.
	 */
	@Override
 	public String toString(){
		return 
			"SchoolLicensesItem{" + 
			"expiryDate = '" + expiryDate + '\'' + 
			",createdBy = '" + createdBy + '\'' + 
			",tablets = '" + tablets + '\'' + 
			",updatedDate = '" + updatedDate + '\'' + 
			",licenseExpired = '" + licenseExpired + '\'' + 
			",updatedBy = '" + updatedBy + '\'' + 
			",school = '" + school + '\'' + 
			",active = '" + active + '\'' + 
			",perStudentDevicesAllowed = '" + perStudentDevicesAllowed + '\'' + 
			",createdDate = '" + createdDate + '\'' + 
			",maxDevicesAllowed = '" + maxDevicesAllowed + '\'' + 
			",activationDate = '" + activationDate + '\'' + 
			",id = '" + id + '\'' + 
			",schoolId = '" + schoolId + '\'' + 
			"}";
		}
}
