package com.caltavo.muse.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.TestSupport;
import com.caltavo.muse.activities.ProfileActivity;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.templates.MCQsActivity;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.MapUtil;
import com.caltavo.muse.viewModel.LessonViewModel;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Drives the profile screens as the user does: opens them, lays out their lists, taps rows. */
final class ProfileFlow {

    private ProfileFlow() {
    }

    /** Imports the content and signs Amna in to Grade 1, as the home screen leaves it before opening the profile. */
    static Application signedIn() {
        Application app = TestSupport.imported();
        TestSupport.signIn(app, "Amna", "Grade 1");
        Helper.CURRENT_GRADE = "Grade 1";
        return app;
    }

    /** Idles the main looper until the view shows at least n rows (the profile loads them in an AsyncTask). */
    static RecyclerView rows(Activity activity, int id, int n) {
        RecyclerView list = activity.findViewById(id);
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            laidOut(activity, id);
            if (list.getAdapter() != null && list.getAdapter().getItemCount() >= n && list.getChildCount() > 0) return list;
        }
        throw new AssertionError("rows not shown");
    }

    /** The row labelled `label` of the profile's list `listId`. */
    static View row(Activity profile, int listId, String label) {
        RecyclerView list = rows(profile, listId, 5);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            laidOut(profile, listId);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (label.contentEquals(((TextView) row.findViewById(R.id.tv_overall)).getText())) return row;
        }
        throw new AssertionError("no row " + label);
    }

    /** The view under `view` that shows `text`, or null. */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lays out the list `id` on a 2000 px square so that its rows are bound. */
    static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 2000);
        return list;
    }

    /** Opens the profile and taps the row labelled `label` of its list `listId`; returns the started intent. */
    static Intent tapProfileRow(Application app, int listId, String label) {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        row(profile, listId, label).findViewById(R.id.card_view).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The text of view `id` inside an activity or a view. */
    static String text(Object root, int id) {
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** The subject cards of overall progress or performance as "Math 25%", each checked to be laid out wider than 0 px inside its row. */
    static List<String> subjectCards(Activity activity) {
        ShadowLooper.idleMainLooper();
        ViewGroup cards = activity.findViewById(R.id.container_subjects_progress);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i).findViewById(R.id.cardview);
            assertTrue(text(card, R.id.tv_subject_name) + " not shown", card.getWidth() > 0 && cards.getChildAt(i).getLeft() + card.getRight() <= cards.getWidth());
            shown.add(text(card, R.id.tv_subject_name) + " " + text(card, R.id.tv_percentage));
        }
        return shown;
    }

    /** Builds the activity the app started last. */
    static <T extends Activity> T follow(Application app, Class<T> type) {
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Opens the Math MCQ exercise as a tap on the lesson map does. */
    static MCQsActivity openExercise(Application app) {
        Helper.CURRENT_CONTENTID = 1L;
        Helper.CURRENT_SUBJECTID = "Math";
        Helper.CURRENT_TOPICID = 1L;
        Activity map = Robolectric.buildActivity(Activity.class).setup().get();
        MapUtil.redirectToContent(map, new LessonViewModel(AppController.getDaoSession(app).getExerciseDao().load(1L)));
        return follow(app, MCQsActivity.class);
    }
}
