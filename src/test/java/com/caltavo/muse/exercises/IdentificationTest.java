package com.caltavo.muse.exercises;

import android.app.Activity;

import com.caltavo.muse.R;
import com.caltavo.muse.templates.Identification;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class IdentificationTest extends ExerciseFlow {

    @Test
    public void aWrongThenTheRightWordsTappedAreJudgedAndLogged() {
        Activity identification = open(6, "English");
        assertTrue(identification instanceof Identification);
        tap(identification.findViewById(R.id.ll_question_container), "play");
        identification.findViewById(R.id.btnRightNav).performClick();
        result(0, 1);

        identification = open(6, "English");
        tap(identification.findViewById(R.id.ll_question_container), "dog");
        tap(identification.findViewById(R.id.ll_question_container), "cat");
        identification.findViewById(R.id.btnRightNav).performClick();
        result(1, 0);
        assertEquals(2, logs().size());
        assertEquals(Boolean.FALSE, logs().get(0).getIsCorrect());
        assertEquals(Boolean.TRUE, logs().get(1).getIsCorrect());
    }
}
