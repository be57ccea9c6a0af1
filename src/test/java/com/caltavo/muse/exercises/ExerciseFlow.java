/*
 * Base for the exercise tests: before each test it imports the seed content and resets static
 * state the templates share. It also checks that 33 answers were imported. open sets the Helper
 * statics for the chosen exercise and routes from a bare activity, then follow builds whatever
 * activity was started. result follows on to the result screen and checks its counts. tap, press,
 * child, find and drop find views by their visible text and drive them with clicks, D-pad keys or
 * synthetic drag events. The static fields reset here persist across tests in one JVM, so each
 * test starts from the same values.
 */
package com.caltavo.muse.exercises;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltavo.muse.TestSupport;
import com.caltavo.muse.database.Exercise;
import com.caltavo.muse.database.ExercisePerformanceLog;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.database.DaoSession;
import com.caltavo.muse.templates.ResultScreen;
import com.caltavo.muse.utils.ExerciseLogTracking;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.MapUtil;
import com.caltavo.muse.viewModel.LessonViewModel;
import com.caltavo.muse.viewModel.ResultViewModel;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Imports the seed content as the splash screen does and opens exercises through the content router. */
@RunWith(RobolectricTestRunner.class)
public abstract class ExerciseFlow {

    protected Application app;
    protected DaoSession session;
    /**
     * Holds the controller of each activity built by follow, keyed by that activity.
     */
    protected final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    @Before
    public void importSeed() {
        app = TestSupport.imported();
        session = AppController.getDaoSession(app);
        ResultScreen.isReview = false;
        Helper.IS_FROM_PROFILE = false;
        Helper.ACCESS_COUNTER = 0;
        ExerciseLogTracking.performanceLogList.clear();
        // A seed answer count of 33 shows the import finished before any exercise is opened.
        assertEquals(33, session.getExerciseAnswerDao().count());
    }

    /** Opens the exercise as a map tap does, and returns the template screen the router started. */
    protected Activity open(long exerciseId, String subject) {
        Exercise exercise = session.getExerciseDao().load(exerciseId);
        // The current content, subject and topic are set in these statics before routing, so they
        // are in place when the template starts.
        Helper.CURRENT_CONTENTID = exerciseId;
        Helper.CURRENT_SUBJECTID = subject;
        Helper.CURRENT_TOPICID = exercise.getTopicId();
        // A bare, fully set up activity serves as the launching context, as the map screen would.
        Activity map = Robolectric.buildActivity(Activity.class).setup().get();
        MapUtil.redirectToContent(map, new LessonViewModel(exercise));
        return follow();
    }

    /** Builds the activity that was started last. */
    protected Activity follow() {
        // Runs pending main-looper work first, so a start posted by the previous step has been
        // recorded.
        ShadowLooper.idleMainLooper();
        // Takes the oldest start not yet consumed, so each call moves on to the next started
        // activity.
        Intent next = shadowOf(app).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives the new activity through create, start and resume with the intent it
            // was started with.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            Activity activity = controller.get();
            controllers.put(activity, controller);
            // Lets work posted during startup, such as dialogs or layout, finish before the caller
            // inspects the screen.
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Follows the template to the result screen and checks its counts. */
    protected ResultScreen result(int correct, int wrong) {
        Activity next = follow();
        assertTrue(next instanceof ResultScreen);
        // The result counts are read from the serialized model in the "result_model" extra.
        ResultViewModel model = (ResultViewModel) next.getIntent().getSerializableExtra("result_model");
        assertEquals(correct, model.getCorrectAnswer());
        assertEquals(wrong, model.getWrongAnswer());
        return (ResultScreen) next;
    }

    /** Clicks the view under root whose text is text, or its nearest clickable parent, which must show with a width. */
    protected static void tap(View root, String text) {
        // Idling first lets pending layout run, so the width check below sees laid-out sizes.
        ShadowLooper.idleMainLooper();
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        // Text views often sit inside a clickable container, so the walk climbs to the first
        // clickable ancestor or stops at the top of the hierarchy.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // A width above zero shows that the view was laid out with space to be seen.
        assertTrue(text + " shows 0 px wide", view.getWidth() > 0);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Selects with the D-pad centre key the child of root that shows text. */
    protected static void press(ViewGroup root, String text) {
        View view = child(root, text);
        // Leaving touch mode lets requestFocus take effect on views that are focusable but not
        // focusable in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        view.requestFocus();
        // Only the key-down event is dispatched.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        ShadowLooper.idleMainLooper();
    }

    /** The child of root that shows text. */
    protected static View child(ViewGroup root, String text) {
        View view = find(root, text);
        // Climbs from the matching text view until it reaches root's direct child, for example the
        // whole option layout that wraps the word.
        while (view.getParent() != root) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Drags dragged onto target as the system does: the drag starts, drops on target and ends. */
    protected static void drop(View target, View dragged) {
        // Dispatches the three events in the order the system sends them, each to target, with the
        // looper idled between them.
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            target.dispatchDragEvent(dragEvent(action, dragged));
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Builds a DragEvent through reflection on its static obtain factory. getMethods lists only
     * public methods, and only overloads with more than six parameters are taken. Each int
     * parameter gets 0, each float 0f and each boolean false. The Object-typed parameter gets
     * dragged, so listeners can read it as the local state, and all other parameters get null.
     * Index 0 is then set to the action, so for ACTION_DROP the first argument is ACTION_DROP.
     */
    private static DragEvent dragEvent(int action, View dragged) {
        for (Method obtain : DragEvent.class.getMethods()) {
            if (obtain.getName().equals("obtain") && obtain.getParameterCount() > 6) {
                Class<?>[] types = obtain.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 1; i < args.length; i++) {
                    args[i] = types[i] == int.class ? (Object) 0 : types[i] == float.class ? (Object) 0f : types[i] == boolean.class ? (Object) false
                            : types[i] == Object.class ? dragged : null;
                }
                args[0] = action;
                try {
                    return (DragEvent) obtain.invoke(null, args);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // Reached only when no obtain overload with more than six parameters exists.
        throw new AssertionError("no DragEvent.obtain");
    }

    /**
     * Depth-first search in child order that returns the first TextView whose trimmed text equals
     * text, or null when none does.
     */
    protected static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected List<ExercisePerformanceLog> logs() {
        return session.getExercisePerformanceLogDao().loadAll();
    }
}
