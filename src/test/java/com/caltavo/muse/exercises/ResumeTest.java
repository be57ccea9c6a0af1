/*
 * Checks that leaving an exercise before the end keeps an unfinished attempt with its logs. On
 * reopening, the exercise offers that attempt, and the learner picks it up at the first question,
 * finishes it, and closes the same attempt rather than a new one.
 */
package com.caltavo.muse.exercises;

import android.app.Activity;

import com.caltavo.muse.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ResumeTest extends ExerciseFlow {

    @Test
    public void anUnfinishedAttemptIsOfferedAndResumedWhereItWasLeft() {
        Activity mcqs = open(1, "Math");
        tap(mcqs.findViewById(R.id.llOptionsContainer), "3");
        // Pressing back mid-exercise leaves one attempt marked unfinished (status FALSE) with the
        // one answer already logged.
        mcqs.onBackPressed();
        assertEquals(Boolean.FALSE, session.getExercisePerformanceDao().loadAll().get(0).getStatus());
        assertEquals(1, logs().size());

        mcqs = open(1, "Math");
        // Reopening shows the resume dialog, and btn_previous continues the stored attempt from
        // its first question.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_previous).performClick();
        assertTrue(find(mcqs.findViewById(R.id.llQuestionsContainer), "apples") != null);
        mcqs.findViewById(R.id.btnRightNav).performClick();
        tap(mcqs.findViewById(R.id.llOptionsContainer), "9");
        mcqs.findViewById(R.id.btnRightNav).performClick();

        result(2, 0);
        // Still only one attempt row, now finished, with two logs in total: the resumed answer and
        // the new "9". Both count as right.
        assertEquals(1, session.getExercisePerformanceDao().count());
        assertTrue(session.getExercisePerformanceDao().loadAll().get(0).getStatus());
        assertEquals(2, logs().size());
    }
}
