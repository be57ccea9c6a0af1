/*
 * Checks that a finished identification attempt can be retaken from its detail screen. It also
 * checks that both ways of finding an exercise's screen agree for every exercise in the database.
 */
package com.caltavo.muse.exercises;

import android.app.Activity;
import android.content.Intent;

import com.caltavo.muse.R;
import com.caltavo.muse.activities.ExerciseDetailPerformanceActivity;
import com.caltavo.muse.database.Exercise;
import com.caltavo.muse.templates.Identification;
import com.caltavo.muse.utils.MapUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class RetestTest extends ExerciseFlow {

    @Test
    public void anIdentificationAttemptIsRetakenFromItsDetail() {
        Activity identification = open(6, "English");
        tap(identification.findViewById(R.id.ll_question_container), "dog");
        identification.findViewById(R.id.btnRightNav).performClick();
        // follow moves on from the finished exercise, and the stored attempt's id is then passed
        // to the detail screen under the "ExercisePerformanceId" extra.
        follow();
        long attempt = session.getExercisePerformanceDao().loadAll().get(0).getId();

        Activity detail = Robolectric.buildActivity(ExerciseDetailPerformanceActivity.class,
                new Intent(app, ExerciseDetailPerformanceActivity.class).putExtra("ExercisePerformanceId", attempt)).setup().get();
        // Tapping the exercise name on the detail screen must start the identification screen
        // again.
        detail.findViewById(R.id.tv_exercise_name).performClick();
        assertEquals(Identification.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bothRoutesOpenTheSameScreenForEveryType() {
        // For every stored exercise, the lookup by exercise must return a screen class, with the
        // type id as the failure message. It must also return the same class as the lookup by type
        // id.
        for (Exercise exercise : session.getExerciseDao().loadAll()) {
            assertNotNull(exercise.getExerciseTypeId(), MapUtil.getExerciseClass(exercise));
            assertEquals(MapUtil.getExerciseClass(exercise.getExerciseTypeId()), MapUtil.getExerciseClass(exercise));
        }
    }
}
