/*
 * Stores settings, and Gson-encoded objects, under string keys in one private preferences file.
 * Every call reopens the file through preferences(). Writes go through apply(), so callers never
 * wait on disk. The object methods are thin layers that turn a value into JSON and back through
 * the string store. Keys come from the constants here or from callers, such as string resources.
 */
package com.caltavo.muse.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.caltavo.muse.database.Student;
import com.caltavo.muse.viewModel.ContentDirectoryViewModel;
import com.caltavo.muse.viewModel.SchoolCodeResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The app's key-value settings, all in one preferences file. The context is only kept by the
 * constructor and used on each call, so an instance may be made before an Activity is attached.
 * Absent keys read as "", false or 0; absent objects read as null.
 */
public class SharedPreference {

    /**
     * Every accessor uses this one name. Renaming it would make the app read a different, empty
     * file, and settings saved earlier would no longer be found.
     */
    private static final String PREFS_NAME = "MusePreferences";

    /**
     * IS_LOGIN is set true once a sign-in has been stored, as TestSupport.signIn does after saving
     * the school response.
     */
    public static final String IS_LOGIN = "IS_LOGIN";
    public static final String IS_SCHOOL_LOGIN = "IS_SCHOOL_LOGIN";
    public static final String PREF_LICENSE_EXPIRY_DATE = "PREF_LICENSE_EXPIRY_DATE";
    public static final String PREF_LICENSE_ACTIVATION_DATE = "PREF_LICENSE_ACTIVATION_DATE";
    public static final String PREF_GET_OVERALL_PERCENTAGE = "PREF_GET_OVERALL_PERCENTAGE";
    public static final String PREF_GET_OVERALL_STATUS = "PREF_GET_OVERALL_STATUS";
    public static final String PREF_CONTENT_DIRECTORY_DOWNLOAD_LIST = "PREF_CONTENT_DIRECTORY_DOWNLOAD_LIST";
    public static final String PREF_HEADER_CONTENT_DOWNLOAD_LIST = "PREF_HEADER_CONTENT_DOWNLOAD_LIST";
    public static final String PREF_SAVED_CHAPTER_IMAGES = "PREF_SAVED_CHAPTER_IMAGES";

    /**
     * Only stored here and resolved to the preferences file on each call, so nothing is read at
     * construction.
     */
    private final Context context;

    public SharedPreference(Context context) {
        this.context = context;
    }

    /**
     * Android caches the SharedPreferences object for a name within a process, so fetching it per
     * operation does not reread the file. MODE_PRIVATE limits the file to this app.
     */
    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** A null value removes the key. */
    public void saveValueInSharedPreference(String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        preferences().edit().putString(key, value).apply();
    }

    /**
     * The overload picks the stored type from the argument. A key must later be read with the
     * getter of that same type, because reading it as another type throws ClassCastException.
     */
    public void saveValueInSharedPreference(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public void saveValueInSharedPreference(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    /**
     * An int argument picks the int overload, not this one. A value saved from an int must
     * therefore be read with getIntValue, not getLongValue.
     */
    public void saveValueInSharedPreference(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public String getStringValue(String key) {
        return preferences().getString(key, "");
    }

    public boolean getBooleanValue(String key) {
        return preferences().getBoolean(key, false);
    }

    public int getIntValue(String key) {
        return preferences().getInt(key, 0);
    }

    public long getLongValue(String key) {
        return preferences().getLong(key, 0);
    }

    /**
     * A null response removes the key, so getUserDataFromSharedPreferences then returns null.
     */
    public void saveSchoolResponseInSharedPreferences(String key, SchoolCodeResponse response) {
        saveValueInSharedPreference(key, response == null ? null : new Gson().toJson(response));
    }

    public SchoolCodeResponse getUserDataFromSharedPreferences(String key) {
        // The null default matters: Gson returns null for a null string, and that is how an absent
        // key becomes a null object. JSON keys that no longer match a field are skipped.
        return new Gson().fromJson(preferences().getString(key, null), SchoolCodeResponse.class);
    }

    public void saveStudentInSharedPreferences(String key, Student student) {
        saveValueInSharedPreference(key, student == null ? null : new Gson().toJson(student));
    }

    public Student getStudentFromSharedPreferences(String key) {
        return new Gson().fromJson(preferences().getString(key, null), Student.class);
    }

    /** A null list removes the key. */
    public void saveContentDirList(String key, ArrayList<ContentDirectoryViewModel> list) {
        saveValueInSharedPreference(key, list == null ? null : new Gson().toJson(list));
    }

    public ArrayList<ContentDirectoryViewModel> getContentDirList(String key) {
        // The anonymous TypeToken keeps the element type at run time, so Gson builds
        // ContentDirectoryViewModel items rather than untyped maps.
        return new Gson().fromJson(preferences().getString(key, null),
                new TypeToken<ArrayList<ContentDirectoryViewModel>>() {}.getType());
    }

    /** Removes every key, as on logout. */
    public void clearSharedPreference() {
        // Also removes keys written under names that this class does not declare, such as those
        // taken from string resources.
        preferences().edit().clear().apply();
    }
}
