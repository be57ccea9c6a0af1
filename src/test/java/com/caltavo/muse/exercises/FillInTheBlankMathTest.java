/*
 * Checks the math fill-in-the-blank screen, which takes answers from a numeric keypad. One test
 * types a right answer and a wrong answer and checks the counts and logs. The other goes back from
 * the last question, clears and changes the first answer, and checks that the change overwrites
 * the first log rather than adding a new one.
 */
package com.caltavo.muse.exercises;

import android.app.Activity;
import android.view.View;

import com.caltavo.muse.R;
import com.caltavo.muse.database.ExercisePerformanceLog;
import com.caltavo.muse.templates.FillInTheBlankInputMath;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class FillInTheBlankMathTest extends ExerciseFlow {

    @Test
    public void keypadAnswersAreJudgedLoggedAndCounted() {
        Activity math = open(2, "Math");
        assertTrue(math instanceof FillInTheBlankInputMath);
        // "7" is keyed for the first question and judged right; "3" for the second is judged wrong
        // and logged as typed.
        tap(math.findViewById(R.id.keyboard), "7");
        math.findViewById(R.id.btnRightNav).performClick();
        tap(math.findViewById(R.id.keyboard), "3");
        math.findViewById(R.id.btnRightNav).performClick();

        result(1, 1);
        List<ExercisePerformanceLog> logs = logs();
        assertEquals(2, logs.size());
        assertEquals(Boolean.TRUE, logs.get(0).getIsCorrect());
        assertEquals("3", logs.get(1).getAnswer());
        assertNotEquals(Boolean.TRUE, logs.get(1).getIsCorrect());
    }

    @Test
    public void aLearnerGoesBackFromTheLastQuestionAndAChangedAnswerReplacesItsLog() {
        Activity math = open(2, "Math");
        tap(math.findViewById(R.id.keyboard), "5");
        math.findViewById(R.id.btnRightNav).performClick();
        // After moving past the first question the back button must be visible, or the click below
        // would do nothing.
        assertEquals(View.VISIBLE, math.findViewById(R.id.btnLeftNav).getVisibility());
        math.findViewById(R.id.btnLeftNav).performClick();
        // A long press on clear empties the stored "5", so the next key makes the answer "7"
        // rather than adding to the old digits.
        math.findViewById(R.id.btn_clear).performLongClick();
        tap(math.findViewById(R.id.keyboard), "7");
        math.findViewById(R.id.btnRightNav).performClick();
        tap(math.findViewById(R.id.keyboard), "4");
        math.findViewById(R.id.btnRightNav).performClick();

        // Both answers now count as right, and there are still only two logs. The changed first
        // answer replaced its log, so index 0 now reads "7".
        result(2, 0);
        assertEquals(2, logs().size());
        assertEquals("7", logs().get(0).getAnswer());
    }
}
