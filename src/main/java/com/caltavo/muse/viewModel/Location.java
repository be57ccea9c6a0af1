package com.caltavo.muse.viewModel;

/**
 * The location object of a Facebook profile. Gson matches the JSON keys to the field names.
 */
@SuppressWarnings("unused")
public class Location {
	private String id;
	private String name;

	@Override
	public String toString() {
		return "Location{id = '" + id + "',name = '" + name + "'}";
	}
}
