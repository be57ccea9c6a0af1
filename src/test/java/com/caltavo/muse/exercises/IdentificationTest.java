/*
 * Runs the identification exercise three times, each time tapping a different set of words in the
 * question and then finishing. It checks each run's result counts and the single log each run
 * adds.
 */
package com.caltavo.muse.exercises;

import android.app.Activity;

import com.caltavo.muse.R;
import com.caltavo.muse.templates.Identification;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class IdentificationTest extends ExerciseFlow {

    @Test
    public void aWrongWordOrAnUnpickedWordIsJudgedWrongAndTheRightWordsRight() {
        // Each row lists the words tapped in one run. Only the last row, "dog" then "cat", should
        // be judged right; the first two rows should each be judged wrong.
        String[][] tries = {{"dog", "park."}, {"cat", "dog", "dog"}, {"dog", "cat"}};
        for (String[] words : tries) {
            Activity identification = open(6, "English");
            assertTrue(identification instanceof Identification);
            for (String word : words) {
                tap(identification.findViewById(R.id.ll_question_container), word);
            }
            identification.findViewById(R.id.btnRightNav).performClick();
            // The identity comparison with tries[2] marks the last row as the one expected to be
            // right.
            boolean right = words == tries[2];
            result(right ? 1 : 0, right ? 0 : 1);
        }
        // Three runs give three logs, in run order.
        assertEquals(3, logs().size());
        assertEquals(Boolean.FALSE, logs().get(0).getIsCorrect());
        assertEquals(Boolean.FALSE, logs().get(1).getIsCorrect());
        assertEquals(Boolean.TRUE, logs().get(2).getIsCorrect());
    }
}
