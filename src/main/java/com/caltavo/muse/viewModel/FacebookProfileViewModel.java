/*
 * Holds a social profile read from JSON by Gson: names, email, gender, birthday, locale, link, a
 * nested location object, a timezone number, a verified flag and an update time. The getters and
 * setters only read and write the fields, and toString joins them into one display string.
 */
package com.caltavo.muse.viewModel;

import com.google.gson.annotations.SerializedName;

/**
 * Only updatedTime has a SerializedName annotation; for the other fields Gson matches JSON keys to field names directly.
 * Renaming a field changes the key it reads.
 */
@SuppressWarnings("unused")
public class FacebookProfileViewModel {

	private String birthday;
	private String email;
	private String first_name;
	private String gender;
	private String id;
	private String last_name;
	private String link;
	private String locale;
	/**
	 * Parsed as a nested object of type Location; it stays null when the JSON has no location key.
	 */
	private Location location;
	private String name;
	/**
	 * An int defaults to 0, so a response without a timezone key can't be told apart from one that
	 * sends 0.
	 */
	private int timezone;
	@SerializedName("updated_time")
	private String updatedTime;
	/**
	 * Likewise defaults to false, so a missing verified key reads as not verified.
	 */
	private boolean verified;

	public void setBirthday(String birthday){
		this.birthday = birthday;
	}

	public String getBirthday(){
		return birthday;
	}

	public void setUpdatedTime(String updatedTime){
		this.updatedTime = updatedTime;
	}

	public String getUpdatedTime(){
		return updatedTime;
	}

	public void setGender(String gender){
		this.gender = gender;
	}

	public String getGender(){
		return gender;
	}

	public void setTimezone(int timezone){
		this.timezone = timezone;
	}

	public int getTimezone(){
		return timezone;
	}

	public void setLink(String link){
		this.link = link;
	}

	public String getLink(){
		return link;
	}

	public void setVerified(boolean verified){
		this.verified = verified;
	}

	public boolean isVerified(){
		return verified;
	}

	/**
	 * Accessor names keep the underscore of the field, as setLast_name and getLast_name, and
	 * first_name follows the same pattern.
	 */
	public void setLast_name(String last_name){
		this.last_name = last_name;
	}

	public String getLast_name(){
		return last_name;
	}

	public void setLocale(String locale){
		this.locale = locale;
	}

	public String getLocale(){
		return locale;
	}

	public void setEmail(String email){
		this.email = email;
	}

	public String getEmail(){
		return email;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setLocation(Location location){
		this.location = location;
	}

	public Location getLocation(){
		return location;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setFirst_name(String first_name){
		this.first_name = first_name;
	}

	public String getFirst_name(){
		return first_name;
	}

	/**
	 * Each value is wrapped in single quotes, including the int and the boolean, and location
	 * prints through its own toString or as null.
	 */
	@Override
 	public String toString(){
		return 
			"FacebookProfileViewModel{" + 
			"birthday = '" + birthday + '\'' + 
			",updated_time = '" + updatedTime + '\'' + 
			",gender = '" + gender + '\'' + 
			",timezone = '" + timezone + '\'' + 
			",link = '" + link + '\'' + 
			",verified = '" + verified + '\'' + 
			",last_name = '" + last_name + '\'' + 
			",locale = '" + locale + '\'' + 
			",emaill = '" + email + '\'' + 
			",name = '" + name + '\'' + 
			",location = '" + location + '\'' + 
			",id = '" + id + '\'' + 
			",first_name = '" + first_name + '\'' + 
			"}";
		}
}
