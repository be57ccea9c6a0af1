/*
 * Opens exercise 8 through the content router, which must start the categorization template. It
 * drags four words out of the options container into the two answer containers and presses the
 * next button. It expects a result of 2 correct and 2 wrong, four answer logs and a performance
 * row saved with status true.
 */
package com.caltavo.muse.exercises;

import android.app.Activity;
import android.view.ViewGroup;

import com.caltavo.muse.R;
import com.caltavo.muse.templates.Categorizationll;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CategorizationTest extends ExerciseFlow {

    @Test
    public void wordsDraggedIntoTheirGroupsAreJudgedAndLogged() {
        Activity categorization = open(8, "Science");
        assertTrue(categorization instanceof Categorizationll);
        ViewGroup words = categorization.findViewById(R.id.llOptionsContainer);
        drop(categorization.findViewById(R.id.rlAnswerContainer1), child(words, "Tree"));
        drop(categorization.findViewById(R.id.rlAnswerContainer2), child(words, "Fish"));
        drop(categorization.findViewById(R.id.rlAnswerContainer2), child(words, "Rock"));
        drop(categorization.findViewById(R.id.rlAnswerContainer1), child(words, "Chair"));
        // Each dropped word left the options container, so none remain.
        assertEquals(0, words.getChildCount());
        categorization.findViewById(R.id.btnRightNav).performClick();

        result(2, 2);
        assertEquals(4, logs().size());
        assertTrue(session.getExercisePerformanceDao().loadAll().get(0).getStatus());
    }
}
