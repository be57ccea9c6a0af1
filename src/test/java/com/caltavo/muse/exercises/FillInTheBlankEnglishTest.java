/*
 * Checks the English fill-in-the-blank screen using the shared ExerciseFlow helpers. The first
 * test taps a word in the question to open its dictionary popup, then types one answer per
 * question on the on-screen keyboard and checks the result screen and the performance logs. The
 * second test checks that going back to a question brings back its typed text, and that later key
 * presses add to that text.
 */
package com.caltavo.muse.exercises;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.caltavo.muse.R;
import com.caltavo.muse.activities.LoginSplashActivity;
import com.caltavo.muse.database.ExercisePerformanceLog;
import com.caltavo.muse.templates.FillInTheBlankInputEnglish;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class FillInTheBlankEnglishTest extends ExerciseFlow {

    @Test
    public void aDictionaryWordPopsUpAndTypedWordsAreJudgedAndLogged() {
        Robolectric.buildActivity(LoginSplashActivity.class).setup();
        Activity english = open(4, "English");
        assertTrue(english instanceof FillInTheBlankInputEnglish);
        tap(english.findViewById(R.id.ll_question_container), "cow");
        Dialog dictionary = ShadowDialog.getLatestDialog();
        assertEquals("cow", ((TextView) dictionary.findViewById(R.id.tv_title)).getText().toString().trim());
        assertEquals("A big farm animal that gives us milk. It says moo.", ((TextView) dictionary.findViewById(R.id.tv_defination)).getText().toString());
        dictionary.dismiss();
        // "moo" is typed for the first question and must be judged right; "cat" for the second
        // question must be logged as typed and not judged right.
        for (String letter : new String[]{"m", "o", "o"}) {
            tap(english.findViewById(R.id.keyboard), letter);
        }
        english.findViewById(R.id.btnRightNav).performClick();
        for (String letter : new String[]{"c", "a", "t"}) {
            tap(english.findViewById(R.id.keyboard), letter);
        }
        english.findViewById(R.id.btnRightNav).performClick();

        // One right and one wrong answer are expected. The logs follow question order, so index 0
        // holds the "moo" answer and index 1 the "cat" answer.
        result(1, 1);
        List<ExercisePerformanceLog> logs = logs();
        assertEquals(2, logs.size());
        assertEquals(Boolean.TRUE, logs.get(0).getIsCorrect());
        assertEquals("cat", logs.get(1).getAnswer());
        // assertNotEquals against TRUE lets the wrong answer's flag be either FALSE or null.
        assertNotEquals(Boolean.TRUE, logs.get(1).getIsCorrect());
    }

    @Test
    public void goingBackShowsTheEarlierAnswerAndTheKeysGoOnFromIt() {
        Activity english = open(4, "English");
        // "mo" is typed on the first question and "p" on the second, then the learner goes back.
        // The key after that must extend the restored "mo" into "moo", with no trace of the second
        // question's "p".
        tap(english.findViewById(R.id.keyboard), "m");
        tap(english.findViewById(R.id.keyboard), "o");
        english.findViewById(R.id.btnRightNav).performClick();
        tap(english.findViewById(R.id.keyboard), "p");
        english.findViewById(R.id.btnLeftNav).performClick();
        tap(english.findViewById(R.id.keyboard), "o");
        assertEquals("moo", ((TextView) english.findViewById(R.id.etaTextView)).getText().toString());
    }
}
