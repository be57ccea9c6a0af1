/*
 * Opens exercise 5 through the router, which must start the drag-and-drop template. On the first
 * pass it picks "swim" with the D-pad and submits, which gives 0 right and 1 wrong. On a second
 * open it picks "fly", which gives 1 right. Each submission adds its own performance row and
 * answer log, and the second log holds "fly".
 */
package com.caltavo.muse.exercises;

import android.app.Activity;

import com.caltavo.muse.R;
import com.caltavo.muse.templates.DragAndDropActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DragAndDropTest extends ExerciseFlow {

    @Test
    public void aWrongThenARightWordMovedIntoTheBlankAreJudgedAndLogged() {
        Activity dnd = open(5, "English");
        assertTrue(dnd instanceof DragAndDropActivity);
        press(dnd.findViewById(R.id.llOptionsContainer), "swim");
        dnd.findViewById(R.id.btnRightNav).performClick();
        result(0, 1);

        dnd = open(5, "English");
        press(dnd.findViewById(R.id.llOptionsContainer), "fly");
        dnd.findViewById(R.id.btnRightNav).performClick();
        result(1, 0);
        assertEquals(2, logs().size());
        assertEquals("fly", logs().get(1).getAnswer());
        assertEquals(2, session.getExercisePerformanceDao().count());
    }
}
