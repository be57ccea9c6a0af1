/*
 * Types "a cat" on the template's on-screen keyboard and leaves with back. That saves a
 * performance with status false and one log holding the text. Reopening the same exercise shows a
 * dialog whose previous button restores the text. The first test then finishes the text with Done.
 * It expects the same single performance and log to be updated to status true and "a cats". The
 * second test shows that Clear on the restored text removes only its last letter.
 */
package com.caltavo.muse.exercises;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.caltavo.muse.R;
import com.caltavo.muse.database.ExercisePerformance;
import com.caltavo.muse.templates.CreativeWriting;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CreativeWritingTest extends ExerciseFlow {

    @Test
    public void aTextLeftUnfinishedIsResumedAndSavedWhenDone() {
        Activity writing = open(7, "English");
        assertTrue(writing instanceof CreativeWriting);
        // Keys are found by the text they show, so "Space" is the key that types a space.
        for (String key : new String[]{"a", "Space", "c", "a", "t"}) {
            tap(writing.findViewById(R.id.ll_keyboard_new), key);
        }
        writing.onBackPressed();
        ExercisePerformance attempt = session.getExercisePerformanceDao().loadAll().get(0);
        // Compared as a Boolean object, so the check fails if the status is null and not false.
        assertEquals(Boolean.FALSE, attempt.getStatus());
        assertEquals("a cat", logs().get(0).getAnswer());

        writing = open(7, "English");
        // The dialog shown last is the one raised when the saved attempt was found on reopening.
        Dialog resume = ShadowDialog.getLatestDialog();
        resume.findViewById(R.id.btn_previous).performClick();
        assertEquals("a cat", ((TextView) writing.findViewById(R.id.ed_mini)).getText().toString());
        writing.findViewById(R.id.btn_zoom).performClick();
        tap(writing.findViewById(R.id.ll_keyboard_new), "s");
        tap(writing.findViewById(R.id.ll_keyboard_new), "Done");

        assertTrue(writing.isFinishing());
        // A count of 1 shows that finishing updated the resumed attempt and did not add a second
        // row.
        assertEquals(1, session.getExercisePerformanceDao().count());
        assertTrue(session.getExercisePerformanceDao().loadAll().get(0).getStatus());
        assertEquals(1, logs().size());
        assertEquals("a cats", logs().get(0).getAnswer());
    }

    @Test
    public void clearOnAResumedTextTakesOffOnlyItsLastLetter() {
        Activity writing = open(7, "English");
        for (String key : new String[]{"a", "Space", "c", "a", "t"}) {
            tap(writing.findViewById(R.id.ll_keyboard_new), key);
        }
        writing.onBackPressed();

        writing = open(7, "English");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_previous).performClick();
        tap(writing.findViewById(R.id.ll_keyboard_new), "Clear");
        tap(writing.findViewById(R.id.ll_keyboard_new), "s");
        // "a cat" loses its last letter to "a ca", and "s" then gives "a cas".
        assertEquals("a cas", ((TextView) writing.findViewById(R.id.ed_mini)).getText().toString());
    }
}
