/*
 * Checks the app's key-value preference store and its date and duration helpers under Robolectric.
 * The first test shows that unset keys read as empty, false, zero or null. It shows that a saved
 * student can be read back through a fresh store, and that a null write or a full clear makes keys
 * read as absent again. The other tests give worked examples of duration arithmetic on
 * "HH:mm:ss.SSS" strings and of splitting a date by a given pattern.
 */
package com.caltavo.muse.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContextWrapper;

import com.caltavo.muse.utils.DateUtils;
import com.caltavo.muse.utils.SharedPreference;
import com.caltavo.muse.viewModel.ContentDirectoryViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.ParseException;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PreferencesAndDatesTest {

    @Test
    public void preferencesDefaultToEmptyAndClearedKeysReadAsAbsent() {
        // UnityBridgeActivity makes one before its context is attached.
        new SharedPreference(new ContextWrapper(null));

        // A store over the Robolectric application context, which is fresh for each test, so every
        // key starts unset.
        SharedPreference preference = new SharedPreference(RuntimeEnvironment.getApplication());
        assertEquals("", preference.getStringValue("PRE_LAST_SYNC_DATE"));
        assertFalse(preference.getBooleanValue(preference.IS_LOGIN));
        assertEquals(0, preference.getIntValue("ACCESS_COUNTER"));
        assertEquals(0L, preference.getLongValue("CURRENT_TOPICID"));
        assertNull(preference.getStudentFromSharedPreferences("student"));
        assertNull(preference.getUserDataFromSharedPreferences("school"));
        assertNull(preference.getContentDirList(preference.PREF_CONTENT_DIRECTORY_DOWNLOAD_LIST));

        Student student = new Student(null, "Ann", "Lee", 7, "a1", "u1", "Grade 1", 0, 1234, 4L);
        student.setSchool(new School(4L, true, "SC1", "Hill School", "Primary"));
        preference.saveStudentInSharedPreferences("student", student);
        // Reading through a second instance shows the student was written to the store and not
        // only held by the first object.
        assertEquals("u1", new SharedPreference(RuntimeEnvironment.getApplication())
                .getStudentFromSharedPreferences("student").getUserId());
        // Writing null under the same key makes the object read return null again.
        preference.saveValueInSharedPreference("student", null);
        assertNull(preference.getStudentFromSharedPreferences("student"));

        preference.saveContentDirList(preference.PREF_CONTENT_DIRECTORY_DOWNLOAD_LIST, new ArrayList<>(
                java.util.Collections.singletonList(new ContentDirectoryViewModel())));
        assertEquals(1, preference.getContentDirList(preference.PREF_CONTENT_DIRECTORY_DOWNLOAD_LIST).size());
        preference.saveValueInSharedPreference(preference.IS_LOGIN, true);
        // One clear removes every key, so both the boolean flag and the saved list read as unset
        // afterwards.
        preference.clearSharedPreference();
        assertFalse(preference.getBooleanValue(preference.IS_LOGIN));
        assertNull(preference.getContentDirList(preference.PREF_CONTENT_DIRECTORY_DOWNLOAD_LIST));
    }

    @Test
    public void durationsAddAndSubtractInMilliseconds() {
        // From 10:00:00.000 to 10:01:23.456 is 1 min 23.456 s, which is 83456 ms.
        assertEquals(83456, DateUtils.getTimeDifference("10:00:00.000", "10:01:23.456"));
        // From 23:59:00 to 00:01:00 gives 120000 ms (two minutes), so the difference wraps past
        // midnight and does not go negative.
        assertEquals(120000, DateUtils.getTimeDifference("23:59:00.000", "00:01:00.000"));
        // A null operand yields 0 and does not throw.
        assertEquals(0, DateUtils.getTimeDifference(null, "10:00:00.000"));
        // An empty first time counts as zero, so the sum is just 1.5 s, or 1500 ms.
        assertEquals(1500, DateUtils.addTime("", "00:00:01.500"));
        // 01:00:03.000 is 3603000 ms and 00:30:00.250 is 1800250 ms, which add to 5403250.
        assertEquals(5403250, DateUtils.addTime("01:00:03.000", "00:30:00.250"));
        // Fractions are dropped, so 3.9 s gives 3, and null gives 0.
        assertEquals(3, DateUtils.getSecondsFromTime("00:00:03.900"));
        assertEquals(0, DateUtils.getSecondsFromTime(null));
    }

    @Test
    public void datesAreFormattedAndSplitByPattern() throws ParseException {
        assertTrue(DateUtils.getCurrentDate().matches("\\d{4}-\\d{2}-\\d{2}"));
        assertTrue(DateUtils.getCurrentDateTime("yyyy-MM-dd' 'HH:mm:ss.SSS")
                .matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}\\.\\d{3}"));

        DateUtils.DateModel day = DateUtils.getDaysMonthsFromDate("2019-03-07", "yyyy-MM-dd");
        assertEquals("2019", day.getYear());
        // Month and day are parsed to ints, so the checks hold whether or not the strings are
        // zero-padded.
        assertEquals(3, Integer.parseInt(day.getMonthNumber()));
        assertEquals(7, Integer.parseInt(day.getDay()));
        DateUtils.DateModel time = DateUtils.getDaysMonthsFromDate("2020-12-31T18:05:09.120", "yyyy-MM-dd'T'HH:mm:ss.SSS");
        assertEquals("December", time.getMonthString());
        // Hours come in 24-hour form, so 18:05 stays 18 and is not 06.
        assertEquals("18:05", time.getHours() + ":" + time.getMinutes());
        try {
            // The text has a space in place of the 'T' and no seconds, so it doesn't fit the
            // pattern and a ParseException must be thrown.
            DateUtils.getDaysMonthsFromDate("2020-12-31 18:05", "yyyy-MM-dd'T'HH:mm:ss.SSS");
            fail();
        } catch (ParseException expected) {
        }
    }
}
