/*
 * Checks the multiple-choice screen. The first test picks one right and one wrong option, ends on
 * the result screen, and checks the logs and the finished attempt. The second test checks that a
 * question's picture is shown again after the learner moves away from it and comes back.
 */
package com.caltavo.muse.exercises;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.caltavo.muse.R;
import com.caltavo.muse.database.ExercisePerformanceLog;
import com.caltavo.muse.templates.MCQsActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MCQsTest extends ExerciseFlow {

    @Test
    public void aRightAndAWrongChoiceEndOnTheResultScreenAndAreLogged() {
        Activity mcqs = open(1, "Math");
        assertTrue(mcqs instanceof MCQsActivity);
        // "3" answers the first question correctly and "4" answers the second wrongly; the first
        // log keeps "3" as its answer.
        tap(mcqs.findViewById(R.id.llOptionsContainer), "3");
        mcqs.findViewById(R.id.btnRightNav).performClick();
        tap(mcqs.findViewById(R.id.llOptionsContainer), "4");
        mcqs.findViewById(R.id.btnRightNav).performClick();

        result(1, 1);
        List<ExercisePerformanceLog> logs = logs();
        assertEquals(2, logs.size());
        assertEquals("3", logs.get(0).getAnswer());
        assertTrue(logs.get(0).getIsCorrect());
        assertEquals(Boolean.FALSE, logs.get(1).getIsCorrect());
        assertTrue(session.getExercisePerformanceDao().loadAll().get(0).getStatus());
    }

    @Test
    public void aQuestionsPictureShowsAgainWhenTheLearnerComesBackToIt() {
        Activity mcqs = open(1, "Math");
        // Moves to the second question without answering. The second question has no picture, so
        // the picture card is hidden.
        mcqs.findViewById(R.id.btnRightNav).performClick();
        assertEquals(View.GONE, mcqs.findViewById(R.id.cvImage).getVisibility());
        mcqs.findViewById(R.id.btnLeftNav).performClick();

        ViewGroup picture = mcqs.findViewById(R.id.cvImage);
        // Coming back to the first question shows the card again, holding exactly one child, so
        // the picture is not added twice.
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertEquals(1, picture.getChildCount());
    }
}
