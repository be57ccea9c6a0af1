/*
 * Checks the labeling screen, where text or picture labels are dragged from the options container
 * into numbered places in the question. The first test drops three labels, finishes, and checks
 * that exactly one is judged right and that the attempt is closed. The second test turns one
 * question's labels into pictures and checks that a dropped picture moves into its place.
 */
package com.caltavo.muse.exercises;

import android.app.Activity;
import android.view.ViewGroup;

import com.caltavo.muse.R;
import com.caltavo.muse.activities.LabelingActivity;
import com.caltavo.muse.database.ExercisePerformanceLog;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LabelingTest extends ExerciseFlow {

    @Test
    public void labelsDraggedIntoNumberedPlacesAreJudgedAndLogged() {
        Activity labeling = open(10, "Science");
        assertTrue(labeling instanceof LabelingActivity);
        ViewGroup labels = labeling.findViewById(R.id.llOptionsContainer);
        ViewGroup places = labeling.findViewById(R.id.llQuestionContainer);
        // Places are picked by position and labels by their text, so each drop fills one numbered
        // place with one named label.
        drop(places.getChildAt(0), child(labels, "Flower"));
        drop(places.getChildAt(1), child(labels, "Root"));
        drop(places.getChildAt(2), child(labels, "Leaf"));
        labeling.findViewById(R.id.btnRightNav).performClick();

        result(1, 2);
        assertEquals(3, logs().size());
        for (ExercisePerformanceLog log : logs()) {
            // Only the log whose answer id is 27 may be judged right; every other log must be
            // judged wrong. This matches the one-right, two-wrong count above.
            assertEquals(log.getExerciseAnswerId() == 27, log.getIsCorrect());
        }
        // Reaching the result screen marks the stored attempt as finished.
        assertTrue(session.getExercisePerformanceDao().loadAll().get(0).getStatus());
    }

    @Test
    public void aLabelShownAsAPictureDropsIntoItsPlace() {
        // Sets an image path on the answers of question 14 directly in the database. The session's
        // cached entities are then cleared so the screen reloads the rows with the image path
        // instead of the cached ones.
        session.getDatabase().execSQL("UPDATE ExerciseAnswers SET ImagePath = '/Content/Science/plant.png' WHERE ExerciseQuestionId = 14");
        session.clear();
        Activity labeling = open(10, "Science");
        ViewGroup labels = labeling.findViewById(R.id.llOptionsContainer);
        ViewGroup place = (ViewGroup) ((ViewGroup) labeling.findViewById(R.id.llQuestionContainer)).getChildAt(0);
        drop(place, labels.getChildAt(0));
        // After the drop, the place holds three children and the options list has one fewer child,
        // so the picture moved instead of being copied.
        assertEquals(3, place.getChildCount());
        assertEquals(2, labels.getChildCount());
    }
}
