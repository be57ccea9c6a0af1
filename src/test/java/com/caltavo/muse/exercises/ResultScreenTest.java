/*
 * Checks the result screen that follows an exercise. The first test, with a signed-in learner and
 * a two-item lesson map, checks the counts, the score and reward rows, and the reward dialog, then
 * checks that Next opens the second exercise and finishes both screens. The other tests check that
 * Review reopens the attempt read-only, that Home returns to the lesson map with CLEAR_TOP, and
 * that Next still works after a review. The static ResultScreen.isReview flag and the Helper map
 * fields carry state between screens.
 */
package com.caltavo.muse.exercises;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caltavo.muse.R;
import com.caltavo.muse.TestSupport;
import com.caltavo.muse.activities.LessonMapActivity;
import com.caltavo.muse.database.UserScoreHistory;
import com.caltavo.muse.templates.FillInTheBlankInputMath;
import com.caltavo.muse.templates.ResultScreen;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.viewModel.LessonViewModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResultScreenTest extends ExerciseFlow {

    @Test
    public void aFinishedExerciseScoresRewardsAndLeadsOnReviewNextOrHome() {
        // A signed-in learner and a lesson map are needed here so that a score, a reward and a
        // next item exist.
        TestSupport.signIn(app, "Ali", "Grade 1");
        mapOfTheFirstTwoExercises();
        Activity mcqs = open(1, "Math");
        tap(mcqs.findViewById(R.id.llOptionsContainer), "3");
        mcqs.findViewById(R.id.btnRightNav).performClick();
        tap(mcqs.findViewById(R.id.llOptionsContainer), "4");
        mcqs.findViewById(R.id.btnRightNav).performClick();
        ResultScreen result = result(1, 1);

        assertEquals("1 Correct", ((TextView) result.findViewById(R.id.tv_correct)).getText().toString());
        assertEquals("1 Wrong", ((TextView) result.findViewById(R.id.tv_wrong)).getText().toString());
        // Scoring adds one history row worth 10 for "user-Ali", sets the profile score to 10,
        // records reward 2 and shows 10 in the reward dialog.
        UserScoreHistory score = session.getUserScoreHistoryDao().loadAll().get(0);
        assertEquals(10, (int) score.getValue());
        assertEquals("user-Ali", score.getApplicationUserId());
        assertEquals(10, (int) session.getProfileDao().loadAll().get(0).getScore());
        assertEquals(Long.valueOf(2), session.getUserRewardHistoryDao().loadAll().get(0).getRewardId());
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward.isShowing());
        assertEquals("10", ((TextView) reward.findViewById(R.id.tv_score)).getText().toString());

        // Next starts the map item after the current one, which is the math fill-in-the-blank
        // screen for content 2. It also finishes both the result screen and the exercise under it.
        result.findViewById(R.id.ll_next_container).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FillInTheBlankInputMath.class.getName(), next.getComponent().getClassName());
        assertEquals(Long.valueOf(2), Helper.CURRENT_CONTENTID);
        assertTrue(result.isFinishing());
        assertTrue(mcqs.isFinishing());
    }

    @Test
    public void reviewReopensTheAttemptReadOnlyAndHomeGoesToTheMap() {
        Activity mcqs = answerTheFirstQuestionOnly();
        ResultScreen result = result(1, 1);
        // This test signs no one in, and no score history row is expected.
        assertEquals(0, session.getUserScoreHistoryDao().count());

        result.findViewById(R.id.btn_review).performClick();
        // Review sets the static review flag and closes the result screen; pausing and resuming
        // the exercise makes it render in review mode.
        assertTrue(ResultScreen.isReview);
        assertTrue(result.isFinishing());
        controllers.get(mcqs).pause().resume();
        // In review the option rows are disabled, the first question ("apples") is shown, and no
        // new attempt row is added.
        assertFalse(((View) find(mcqs.findViewById(R.id.llOptionsContainer), "3").getParent()).isEnabled());
        assertTrue(find(mcqs.findViewById(R.id.llQuestionsContainer), "apples") != null);
        assertEquals(1, session.getExercisePerformanceDao().count());

        // isReview is static, so it is reset by hand before Home is tested to keep review mode
        // from carrying over.
        ResultScreen.isReview = false;
        result.findViewById(R.id.iv_home).performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(LessonMapActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void nextAfterAReviewOpensTheFollowingMapItem() {
        // After a review, two clicks on the next arrow walk through both questions to a new result
        // screen. Its Next button must be visible and must still open the following map item.
        mapOfTheFirstTwoExercises();
        Activity mcqs = answerTheFirstQuestionOnly();
        result(1, 1).findViewById(R.id.btn_review).performClick();
        controllers.get(mcqs).pause().resume();
        mcqs.findViewById(R.id.btnRightNav).performClick();
        mcqs.findViewById(R.id.btnRightNav).performClick();

        View next = follow().findViewById(R.id.ll_next_container);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        assertEquals(FillInTheBlankInputMath.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The lesson map of exercise 1 followed by exercise 2, on exercise 1. */
    private void mapOfTheFirstTwoExercises() {
        // Sets the static lesson map to exercises 1 and 2 and the current position to 0, so the
        // item after exercise 1 is exercise 2.
        LessonMapActivity.lessonViewModels = Arrays.asList(new LessonViewModel(session.getExerciseDao().load(1L)),
                new LessonViewModel(session.getExerciseDao().load(2L)));
        Helper.CURRENT_MAP_ITEM_POSITION = 0;
    }

    /** Exercise 1 with "3" picked on its first question and its second question left unanswered. */
    private Activity answerTheFirstQuestionOnly() {
        Activity mcqs = open(1, "Math");
        tap(mcqs.findViewById(R.id.llOptionsContainer), "3");
        mcqs.findViewById(R.id.btnRightNav).performClick();
        // The second question is passed without an answer, which gives a one-right, one-wrong
        // result.
        mcqs.findViewById(R.id.btnRightNav).performClick();
        return mcqs;
    }
}
