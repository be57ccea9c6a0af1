package com.caltavo.muse.exercises;

import android.app.Activity;

import com.caltavo.muse.R;
import com.caltavo.muse.database.ExercisePerformanceLog;
import com.caltavo.muse.templates.FillInTheBlankInputEnglish;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FillInTheBlankEnglishTest extends ExerciseFlow {

    @Test
    public void typedWordsAreJudgedLoggedAndCounted() {
        Activity english = open(4, "English");
        assertTrue(english instanceof FillInTheBlankInputEnglish);
        for (String letter : new String[]{"m", "o", "o"}) {
            tap(english.findViewById(R.id.keyboard), letter);
        }
        english.findViewById(R.id.btnRightNav).performClick();
        for (String letter : new String[]{"c", "a", "t"}) {
            tap(english.findViewById(R.id.keyboard), letter);
        }
        english.findViewById(R.id.btnRightNav).performClick();

        result(1, 1);
        List<ExercisePerformanceLog> logs = logs();
        assertEquals(2, logs.size());
        assertEquals(Boolean.TRUE, logs.get(0).getIsCorrect());
        assertEquals("cat", logs.get(1).getAnswer());
        assertNotEquals(Boolean.TRUE, logs.get(1).getIsCorrect());
    }
}
