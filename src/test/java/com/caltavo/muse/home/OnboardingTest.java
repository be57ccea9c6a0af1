/*
 * Tests that the home, chapter and lesson map screens run their first-visit tour when the matching
 * onboarding flag is false. The base class saves every flag as true, so this test turns three of
 * them back off first. On the home and chapter screens it checks that the list blocks touches
 * until finishTour() has clicked through the tour and the screen has saved its flag. On the lesson
 * map it checks only that the tour completes.
 */
package com.caltavo.muse.home;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.activities.ChapterActivity;
import com.caltavo.muse.activities.DiscoveryCenterActivity;
import com.caltavo.muse.activities.LessonMapActivity;
import com.caltavo.muse.utils.Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest extends HomeFlow {

    /**
     * Sends a synthetic ACTION_DOWN at (5, 5) and returns whether the list intercepts it. The
     * tests read true as the tour still holding touches.
     */
    private static boolean blocks(RecyclerView list) {
        return list.onInterceptTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    /** Taps Next on each step of the tour until it saves its flag. */
    private void finishTour(Activity screen, int flag) {
        // At most eight steps. Each pass idles 2 s so the next tour step can appear, and returns
        // as soon as the flag is saved. Next is looked up from the window's decor view, so a
        // button added outside the content layout is still found. If eight clicks never save the
        // flag, the final assert fails.
        for (int i = 0; i < 8; i++) {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            if (prefs.getBooleanValue(app.getString(flag))) {
                return;
            }
            View next = screen.getWindow().getDecorView().findViewById(R.id.btn_next);
            assertNotNull(next);
            next.performClick();
        }
        assertTrue(prefs.getBooleanValue(app.getString(flag)));
    }

    @Test
    public void firstVisitsRunTheirTourAndThenTakeTouches() {
        for (int key : new int[]{R.string.PREF_IS_SUBJECT_ON_BOARDING, R.string.PREF_IS_CHAPTER_ON_BOARDING, R.string.PREF_IS_LESSON_ON_BOARDING}) {
            prefs.saveValueInSharedPreference(app.getString(key), false);
        }
        DiscoveryCenterActivity home = Robolectric.buildActivity(DiscoveryCenterActivity.class).setup().get();
        RecyclerView header = home.findViewById(R.id.rv_app_header);
        assertTrue(blocks(header));
        finishTour(home, R.string.PREF_IS_SUBJECT_ON_BOARDING);
        assertFalse(blocks(header));

        // The chapter screen lists the subject named in Helper.CURRENT_SUBJECTID, and the lesson
        // map below reads Helper.CURRENT_TOPICID, so both are set before the screen is built.
        Helper.CURRENT_SUBJECTID = "Math";
        ChapterActivity chapters = Robolectric.buildActivity(ChapterActivity.class).setup().get();
        RecyclerView list = chapters.findViewById(R.id.recycler_view);
        assertTrue(blocks(list));
        finishTour(chapters, R.string.PREF_IS_CHAPTER_ON_BOARDING);
        assertFalse(blocks(list));

        Helper.CURRENT_TOPICID = 1L;
        finishTour(Robolectric.buildActivity(LessonMapActivity.class).setup().get(), R.string.PREF_IS_LESSON_ON_BOARDING);
    }
}
