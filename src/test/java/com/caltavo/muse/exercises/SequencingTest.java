/*
 * Puts the sequencing screen's rows into ascending order by dragging tiles onto rows, then checks
 * that all four answers are judged right. move and tile read and change rows by child position;
 * each row's text tile is its child at index 2.
 */
package com.caltavo.muse.exercises;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltavo.muse.R;
import com.caltavo.muse.database.ExercisePerformanceLog;
import com.caltavo.muse.templates.SequenceAndOrdering;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SequencingTest extends ExerciseFlow {

    /**
     * The ascending order the four rows must end up in, from top to bottom.
     */
    static final List<String> ORDER = Arrays.asList("3", "8", "12", "20");

    /** Drags the tile showing text onto the given row (1-based). */
    static void move(ViewGroup rows, String text, int row) {
        // Searches the rows from the top for the one whose tile shows the text. The text must be
        // present, or the search runs past the last row.
        int at = 0;
        while (!tile(rows, at).equals(text)) {
            at++;
        }
        // Drops the found tile onto the target row. The main looper is then advanced 2500 ms, so
        // work posted within that time runs before the rows are read again.
        drop(rows.getChildAt(row - 1), ((ViewGroup) rows.getChildAt(at)).getChildAt(2));
        ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    static String tile(ViewGroup rows, int row) {
        return ((TextView) ((ViewGroup) rows.getChildAt(row)).getChildAt(2)).getText().toString();
    }

    @Test
    public void rowsPutInOrderByDragsThatPushTilesAsideAreAllJudgedRight() {
        Activity sequencing = open(3, "Math");
        assertTrue(sequencing instanceof SequenceAndOrdering);
        ViewGroup rows = sequencing.findViewById(R.id.llOptionsContainer);
        // "20" is moved to the top first when it is not already there, before the row-by-row pass.
        if (!tile(rows, 0).equals("20")) {
            move(rows, "20", 1);
        }
        for (int row = 0; row < 4; row++) {
            // Each pass fixes one row. The tiles that a drag pushes aside must leave the rows
            // already fixed unchanged, which the assertion after each step checks.
            if (!tile(rows, row).equals(ORDER.get(row))) {
                move(rows, ORDER.get(row), row + 1);
            }
            assertEquals(ORDER.get(row), tile(rows, row));
        }
        sequencing.findViewById(R.id.btnRightNav).performClick();

        result(4, 0);
        List<ExercisePerformanceLog> logs = logs();
        assertEquals(4, logs.size());
        for (ExercisePerformanceLog log : logs) {
            assertTrue(log.getIsCorrect());
        }
    }
}
