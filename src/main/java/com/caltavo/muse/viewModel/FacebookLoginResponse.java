/*
 * Maps a JSON token response into a Java object for Gson. Each field carries a SerializedName
 * naming its JSON key, and the getters and setters just read and write those fields. Besides the
 * token, its type and its lifetime, the response carries a user id, a name, a grade id and license
 * dates, all kept as strings.
 */
package com.caltavo.muse.viewModel;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills the fields by reflection rather than through the setters, which is why unused-member
 * warnings are suppressed.
 */
@SuppressWarnings("unused")
public class FacebookLoginResponse {

	@SerializedName("access_token")
	private String accessToken;

	@SerializedName("LicenseExpiredDate")
	private String licenseExpiredDate;

	@SerializedName("LicenseActivationDate")
	private String licenseActivationDate;

	@SerializedName("ApplicationUserId")
	private String applicationUserId;

	/**
	 * The annotation is required here because a key starting with a dot, such as .expires or
	 * .issued, can't be a Java field name.
	 */
	@SerializedName(".expires")
	private String expires;

	@SerializedName("GradeId")
	private String gradeId;

	@SerializedName("token_type")
	private String tokenType;

	/**
	 * Kept as a String like every field here, so a caller must parse it before comparing or adding
	 * it, e.g. "3600" into 3600.
	 */
	@SerializedName("expires_in")
	private String expiresIn;

	@SerializedName("Name")
	private String name;

	@SerializedName(".issued")
	private String issued;

	public void setAccessToken(String accessToken){
		this.accessToken = accessToken;
	}

	public String getAccessToken(){
		return accessToken;
	}

	public void setLicenseExpiredDate(String licenseExpiredDate){
		this.licenseExpiredDate = licenseExpiredDate;
	}

	public String getLicenseExpiredDate(){
		return licenseExpiredDate;
	}

	public void setLicenseActivationDate(String licenseActivationDate){
		this.licenseActivationDate = licenseActivationDate;
	}

	public String getLicenseActivationDate(){
		return licenseActivationDate;
	}

	public void setApplicationUserId(String applicationUserId){
		this.applicationUserId = applicationUserId;
	}

	public String getApplicationUserId(){
		return applicationUserId;
	}

	public void setExpires(String expires){
		this.expires = expires;
	}

	public String getExpires(){
		return expires;
	}

	public void setGradeId(String gradeId){
		this.gradeId = gradeId;
	}

	public String getGradeId(){
		return gradeId;
	}

	public void setTokenType(String tokenType){
		this.tokenType = tokenType;
	}

	public String getTokenType(){
		return tokenType;
	}

	public void setExpiresIn(String expiresIn){
		this.expiresIn = expiresIn;
	}

	public String getExpiresIn(){
		return expiresIn;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setIssued(String issued){
		this.issued = issued;
	}

	public String getIssued(){
		return issued;
	}

	/**
	 * For most fields the text uses the JSON key names rather than the field names, and it
	 * includes the access token value in full.
	 */
	@Override
 	public String toString(){
		return 
			"FacebookLoginResponse{" + 
			"access_token = '" + accessToken + '\'' + 
			",licenseExpiredDate = '" + licenseExpiredDate + '\'' + 
			",licenseActivationDate = '" + licenseActivationDate + '\'' + 
			",applicationUserId = '" + applicationUserId + '\'' + 
			",.expires = '" + expires + '\'' + 
			",gradeId = '" + gradeId + '\'' + 
			",token_type = '" + tokenType + '\'' + 
			",expires_in = '" + expiresIn + '\'' + 
			",name = '" + name + '\'' + 
			",.issued = '" + issued + '\'' + 
			"}";
		}
}
