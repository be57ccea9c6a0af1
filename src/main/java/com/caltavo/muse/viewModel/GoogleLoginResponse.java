/*
 * Maps a JSON token response into a Java object for Gson, using the same ten keys as the Facebook
 * login response: access token, token type, lifetime, issue and expiry times, user id, name, grade
 * id and license dates. Each field's SerializedName names the JSON key it reads, and the accessors
 * only read and write those fields.
 */
package com.caltavo.muse.viewModel;

import com.google.gson.annotations.SerializedName;

/**
 * Gson populates the fields reflectively, so the setters and getters can go unreferenced in code
 * without affecting parsing.
 */
@SuppressWarnings("unused")
public class GoogleLoginResponse {

	@SerializedName("access_token")
	private String accessToken;

	@SerializedName("LicenseExpiredDate")
	private String licenseExpiredDate;

	@SerializedName("LicenseActivationDate")
	private String licenseActivationDate;

	@SerializedName("ApplicationUserId")
	private String applicationUserId;

	/**
	 * A key starting with a dot, as .expires and .issued do, can't be a field name, so these keys
	 * reach their fields only through the annotation.
	 */
	@SerializedName(".expires")
	private String expires;

	@SerializedName("GradeId")
	private String gradeId;

	@SerializedName("token_type")
	private String tokenType;

	/**
	 * Held as a String; a numeric lifetime such as "3600" must be parsed by the caller.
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
	 * Lists each value under its JSON key name and prints the access token in full, so the output
	 * carries the token wherever it is logged.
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
