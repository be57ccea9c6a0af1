/*
 * Checks practice and draft screens that are opened directly, not through an exercise id. The
 * drag-objects sum screen is judged after the right number of objects is dropped. The
 * two-container and single-object screens must show a positive number once a mode is chosen. The
 * two categorization drafts must show their words and measured option tiles, and the copy must
 * also show a third question inserted by the test.
 */
package com.caltavo.muse.exercises;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltavo.muse.R;
import com.caltavo.muse.database.ExerciseQuestion;
import com.caltavo.muse.templates.CategorizationNewCopy;
import com.caltavo.muse.templates.CategorizationNewTemp;
import com.caltavo.muse.templates.DnDObjectsMathOperations;
import com.caltavo.muse.templates.DnDObjectsTwoContainerMathOperations;
import com.caltavo.muse.templates.DnDSingleObjectMathOperationsAndDrag;
import com.caltavo.muse.utils.Helper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PracticeScreensTest extends ExerciseFlow {

    /**
     * Returns the drawable resource id that the latest dialog's status icon was created from, so a
     * test can compare it with R.drawable.right_answer or R.drawable.wrong_answer.
     */
    static int status() {
        ImageView status = ShadowDialog.getLatestDialog().findViewById(R.id.btnStatus);
        return shadowOf(status.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aSumMadeOfDraggedObjectsIsJudgedInPractice() {
        Activity practice = Robolectric.buildActivity(DnDObjectsMathOperations.class).setup().get();
        // The screen opens with a mode dialog, and the practice button starts a practice sum.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPractice).performClick();
        int sum = Integer.parseInt(((TextView) practice.findViewById(R.id.tvFirstOperand)).getText().toString())
                + Integer.parseInt(((TextView) practice.findViewById(R.id.tv_second_operand)).getText().toString());
        ViewGroup objects = practice.findViewById(R.id.llOptionsContainer);
        // Drops exactly as many objects as the sum, cycling through the first five options. For
        // example, a sum of 7 drags children 0 to 4 and then 0 and 1. The options container must
        // have at least five children.
        for (int i = 0; i < sum; i++) {
            drop(practice.findViewById(R.id.rlAnswerContainer), objects.getChildAt(i % 5));
        }
        practice.findViewById(R.id.btnTick).performClick();
        assertEquals(R.drawable.right_answer, status());
        // Pressing tick a second time on the same answer must show the wrong-answer icon instead
        // of the right one.
        practice.findViewById(R.id.btnTick).performClick();
        assertEquals(R.drawable.wrong_answer, status());
    }

    @Test
    public void theOtherPracticeScreensAskNewSumsAndTheCategorizationDraftsShowTheirWords() {
        Activity twoContainers = Robolectric.buildActivity(DnDObjectsTwoContainerMathOperations.class).setup().get();
        // This screen's dialog uses btnTest rather than btnPractice to start; the total shown must
        // be a positive number.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnTest).performClick();
        assertTrue(Integer.parseInt(((TextView) twoContainers.findViewById(R.id.tvTotal)).getText().toString()) > 0);
        Activity single = Robolectric.buildActivity(DnDSingleObjectMathOperationsAndDrag.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPractice).performClick();
        assertTrue(Integer.parseInt(((TextView) single.findViewById(R.id.tv_number)).getText().toString()) > 0);

        // The drafts read the current subject id, so it is set to Science first. The inserted
        // question is active, belongs to exercise 1275 and has order 3, so the copy draft can show
        // "Rock" as a third heading.
        Helper.CURRENT_SUBJECTID = "Science";
        ExerciseQuestion third = new ExerciseQuestion();
        third.setExerciseId(1275L);
        third.setQuestion("Rock");
        third.setOrder(3);
        third.setActive(true);
        session.getExerciseQuestionDao().insert(third);
        for (Class<? extends Activity> draft : Arrays.asList(CategorizationNewTemp.class, CategorizationNewCopy.class)) {
            Activity categorization = Robolectric.buildActivity(draft).setup().get();
            assertTrue(find(categorization.getWindow().getDecorView(), "Animal") != null);
            ViewGroup options = categorization.findViewById(R.id.llOptionsContainer);
            // Four option tiles are expected, and a positive width on the first tile shows that
            // layout has run on them.
            assertEquals(4, options.getChildCount());
            assertTrue(options.getChildAt(0).getWidth() > 0);
            if (draft == CategorizationNewCopy.class) {
                // The copy shows the third question's heading too.
                assertTrue(find(categorization.getWindow().getDecorView(), "Rock") != null);
            }
        }
    }
}
