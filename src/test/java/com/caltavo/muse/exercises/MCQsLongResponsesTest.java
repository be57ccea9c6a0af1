/*
 * Opens the long-response multiple-choice exercise twice. The first time it picks a wrong sentence
 * and the second time the right one, then checks each result and the two logs in attempt order.
 */
package com.caltavo.muse.exercises;

import android.app.Activity;

import com.caltavo.muse.R;
import com.caltavo.muse.templates.MCQsLongResponsesActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MCQsLongResponsesTest extends ExerciseFlow {

    @Test
    public void aWrongThenTheRightLongAnswerAreJudgedAndLogged() {
        Activity mcqs = open(9, "Science");
        assertTrue(mcqs instanceof MCQsLongResponsesActivity);
        // Options are found by their full sentence text, so these strings must match the option
        // text exactly.
        tap(mcqs.findViewById(R.id.llOptionsContainer), "Plants use sunlight to stay warm at night.");
        mcqs.findViewById(R.id.btnRightNav).performClick();
        result(0, 1);

        mcqs = open(9, "Science");
        tap(mcqs.findViewById(R.id.llOptionsContainer), "Plants use sunlight to make their own food.");
        mcqs.findViewById(R.id.btnRightNav).performClick();
        result(1, 0);
        assertEquals(2, logs().size());
        assertEquals(Boolean.FALSE, logs().get(0).getIsCorrect());
        assertEquals(Boolean.TRUE, logs().get(1).getIsCorrect());
    }
}
