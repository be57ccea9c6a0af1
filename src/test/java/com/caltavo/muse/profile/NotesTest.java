/*
 * Checks the note, favourite and issue-report flows that start from the Math MCQ challenge screen
 * and from the profile's lists, on the data that ProfileFlow.signedIn leaves. Each test drives
 * real activities through Robolectric, builds each started screen with ProfileFlow.follow, and
 * then reads the stored rows back through the shared DaoSession. Notes are made through savedNote,
 * which draws a stroke, types text and taps save. The list tests then filter, open and delete
 * those notes. Static Helper fields such as the current subject and content id are shared between
 * the screens, so each test sets them before the step that reads them.
 */
package com.caltavo.muse.profile;

import static com.caltavo.muse.profile.ProfileFlow.withText;
import static com.caltavo.muse.profile.ProfileFlow.laidOut;
import static com.caltavo.muse.profile.ProfileFlow.text;
import static com.caltavo.muse.profile.ProfileFlow.follow;
import static com.caltavo.muse.profile.ProfileFlow.openExercise;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.Doodle.Doodle;
import com.caltavo.muse.R;
import com.caltavo.muse.activities.FavouriteListActivity;
import com.caltavo.muse.activities.NotesListActivity;
import com.caltavo.muse.activities.ProfileActivity;
import com.caltavo.muse.database.DaoSession;
import com.caltavo.muse.database.Favourite;
import com.caltavo.muse.database.StudentNote;
import com.caltavo.muse.database.StudentNoteAudio;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.templates.MCQsActivity;
import com.caltavo.muse.utils.Helper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * Rebuilt for each test by signedIn, so every test starts from freshly imported content and a
     * signed-in user.
     */
    private Application app;
    /**
     * Used only to read back what the screens stored; the first test clears it between polls to
     * force fresh reads.
     */
    private DaoSession session;

    @Before
    public void setUp() {
        app = ProfileFlow.signedIn();
        session = AppController.getDaoSession(app);
    }

    /**
     * Draws one stroke, types the text and saves, then returns the last row of loadAll, taking it
     * to be the note just saved; with no rows, get(-1) throws.
     */
    private StudentNote savedNote(Doodle doodle, String text) {
        View canvas = doodle.findViewById(R.id.draw_view);
        // Both events share downTime t, so the MOVE belongs to the gesture the DOWN starts and
        // draws a line from (5,5) to (40,40).
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, 40, 0));
        ((EditText) doodle.findViewById(R.id.et_note_text)).setText(text);
        doodle.findViewById(R.id.btn_save).performClick();
        // A finishing activity shows that the save ran; without it the lookup below could return
        // an older note.
        assertTrue(doodle.isFinishing());
        List<StudentNote> notes = session.getStudentNoteDao().loadAll();
        return notes.get(notes.size() - 1);
    }

    /** The recorder as on a device: preparing opens its output file, which fails while the file's folder is missing. */
    @Implements(MediaRecorder.class)
    public static class RecorderOpeningItsFile extends ShadowMediaRecorder {
        /**
         * Writes an empty file at the output path before the normal shadow prepare, so a missing
         * parent folder fails here as it would on a device.
         */
        @Implementation
        @Override
        protected void prepare() {
            try {
                // The stream creates or truncates the file and is closed at once, so no handle
                // stays open.
                new FileOutputStream(getOutputPath()).close();
            } catch (IOException e) {
                // The IOException is wrapped because this override declares no checked exception.
                throw new UncheckedIOException(e);
            }
            super.prepare();
        }
    }

    /**
     * Covers the three challenge options: a doodle note with voice and text, a favourite, and an
     * issue report.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start draws: decoding the screenshot reads its file descriptor
    @Config(shadows = RecorderOpeningItsFile.class)
    public void challengeOptionsSaveADoodleNoteAFavouriteAndAnIssueReport() throws Exception {
        // openExercise sets content 1, subject Math and topic 1, and these values then show up on
        // the saved note.
        MCQsActivity exercise = openExercise(app);
        exercise.findViewById(R.id.iv_hint).performClick();
        // The hint dialog's instruction button starts the Doodle screen, which follow builds.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_instruction).performClick();
        Doodle doodle = follow(app, Doodle.class);
        // The challenge screen's screenshot is the background of the drawing.
        assertNotNull(((BitmapDrawable) ((ImageView) doodle.findViewById(R.id.iv_screenshot)).getDrawable()).getBitmap());
        // A voice part on a fresh install, where no download has made the content folder yet.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The folder is absent, so the recording must create it; otherwise RecorderOpeningItsFile
        // makes prepare throw.
        assertFalse(new File(Helper.LOCAL_PATH).exists());
        doodle.findViewById(R.id.btn_record).performClick();
        StudentNote note = savedNote(doodle, "count again");
        // The audio path is stored relative to LOCAL_PATH, while the image path checked below is
        // used as it stands.
        assertTrue(new File(Helper.LOCAL_PATH + note.getStudentNoteAudios().get(0).getAudioPath()).exists());
        assertEquals("user-Amna", note.getApplicationUserId());
        assertEquals("Math", note.getSubjectId());
        assertEquals(Long.valueOf(1L), note.getTopicId());
        assertEquals(Long.valueOf(1L), note.getExerciseId());
        assertEquals(app.getString(R.string.ex_type_mcqs), note.getScreenName());
        assertTrue(new File(note.getStudentNoteImage().getImagePath()).exists());
        assertEquals("count again", note.getStudentNoteTexts().get(0).getDescription());

        // A long press on the hint opens the favourite button.
        exercise.findViewById(R.id.iv_hint).performLongClick();
        exercise.findViewById(R.id.fb_favorite).performClick();
        // Only one favourite exists at this point, so get(0) is the one just added.
        Favourite favourite = session.getFavouriteDao().loadAll().get(0);
        assertEquals(Long.valueOf(1L), favourite.getContentId());
        assertEquals("user-Amna", favourite.getLoginId());
        assertEquals("How Many?", favourite.getTitle());
        assertTrue(favourite.getActive());

        // Report issue: posted to the server, the topic is marked reported.
        exercise.findViewById(R.id.iv_hint).performLongClick();
        exercise.findViewById(R.id.fb_report_issue).performClick();
        // Polls for up to 10 s in 50 ms steps: each round runs pending main-looper work, then
        // clear() empties greenDAO's identity cache so the next load reads isReported from the
        // database rather than a cached Topic.
        for (long end = System.currentTimeMillis() + 10000; !Boolean.TRUE.equals(session.getTopicDao().load(1L).getIsReported())
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
            session.clear();
        }
        assertTrue(session.getTopicDao().load(1L).getIsReported());
        // The report leaves no row behind in the local issue table.
        assertEquals(0, session.getApplicationIssueDao().count());
    }

    @Test
    public void notesListFiltersOpensAndDeletesNotes() {
        // Set before the doodle is built and saved, so that note carries Math, while the note
        // inserted below carries English.
        Helper.CURRENT_SUBJECTID = "Math";
        Intent toDoodle = new Intent(app, Doodle.class).putExtra(app.getString(R.string.contentType), app.getString(R.string.contentType_exercise))
                .putExtra(app.getString(R.string.topicID), 1L);
        // The content id is set before the Doodle screen is built, as the note's content
        // reference.
        Helper.CURRENT_CONTENTID = 1L;
        StudentNote doodled = savedNote(Robolectric.buildActivity(Doodle.class, toDoodle).setup().get(), "tens");
        Helper.CURRENT_SUBJECTID = "English";
        // A voice-only note with no image, inserted directly, so the list holds one doodle note
        // and one voice note.
        StudentNote spoken = new StudentNote();
        spoken.setApplicationUserId("user-Amna");
        spoken.setSubjectId("English");
        spoken.setTopicId(2L);
        spoken.setActive(true);
        session.getStudentNoteDao().insert(spoken);
        StudentNoteAudio audio = new StudentNoteAudio();
        // insert has given the note its id, so the audio row must be made after that insert to
        // link to it.
        audio.setStudentNoteId(spoken.getId());
        audio.setAudioPath("/voice_1.3gp");
        session.getStudentNoteAudioDao().insert(audio);

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        withText(profile.findViewById(android.R.id.content), "My Notes").performClick();
        NotesListActivity list = follow(app, NotesListActivity.class);
        RecyclerView notes = laidOut(list, R.id.recycler_notes);
        // With no filter, both notes are listed.
        assertEquals(2, notes.getAdapter().getItemCount());

        Spinner type = list.findViewById(R.id.spinner_notes);
        // Each selection is followed by idleMainLooper so the spinner's listener runs and the
        // adapter is refiltered before the count is read.
        type.setSelection(1); // Voice
        ShadowLooper.idleMainLooper();
        assertEquals(1, notes.getAdapter().getItemCount());
        type.setSelection(2); // Doodle
        ShadowLooper.idleMainLooper();
        assertEquals(1, notes.getAdapter().getItemCount());
        // The type filter is reset before the subject filter, so the two are not combined.
        type.setSelection(0);
        Spinner subjects = list.findViewById(R.id.spinner_subjects);
        subjects.setSelection(indexOf(subjects, "English"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, notes.getAdapter().getItemCount());
        // The view is laid out again after the reset so that position 0 has a bound view holder to
        // read.
        subjects.setSelection(0);
        ShadowLooper.idleMainLooper();
        laidOut(list, R.id.recycler_notes);

        // Open: the doodle shows the saved note, read-only.
        View row = notes.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Numbers", text(row, R.id.tv_title));
        assertEquals("How Many?", text(row, R.id.tv_description));
        row.findViewById(R.id.card_view).performClick();
        Doodle shown = follow(app, Doodle.class);
        assertEquals("tens", text(shown, R.id.et_note_text));
        // The save button is hidden because the note is opened for viewing.
        assertEquals(View.GONE, shown.findViewById(R.id.btn_save).getVisibility());

        // Delete: the note turns inactive and its drawing is removed.
        row.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // The count drops from 2 to 1, yet the database row stays and is only marked inactive.
        assertEquals(1, notes.getAdapter().getItemCount());
        assertFalse(session.getStudentNoteDao().load(doodled.getId()).getActive());
        assertFalse(new File(doodled.getStudentNoteImage().getImagePath()).exists());
    }

    /**
     * Adds a favourite from the challenge screen, then opens it and removes it from the profile's
     * favourites list.
     */
    @Test
    public void favouritesListOpensAndRemovesTheFavouritesOfThePlayers() {
        MCQsActivity exercise = openExercise(app);
        exercise.findViewById(R.id.iv_hint).performLongClick();
        exercise.findViewById(R.id.fb_favorite).performClick();
        assertEquals("Exercise", session.getFavouriteDao().loadAll().get(0).getContentType());

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        withText(profile.findViewById(android.R.id.content), "My Favourites").performClick();
        FavouriteListActivity list = follow(app, FavouriteListActivity.class);
        RecyclerView favourites = laidOut(list, R.id.favourite_list);
        View row = favourites.getChildAt(0);
        assertEquals("Math", text(row, R.id.subject_name));
        assertEquals("Numbers", text(row, R.id.topic_name));
        assertEquals("How Many?", text(row, R.id.content_name));

        // Cleared so the assertion below proves that tapping the row set the content id.
        Helper.CURRENT_CONTENTID = null;
        row.findViewById(R.id.gotoactivity).performClick();
        follow(app, MCQsActivity.class);
        assertEquals(Long.valueOf(1L), Helper.CURRENT_CONTENTID);

        row.findViewById(R.id.toggle_favourite).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // Removal empties the list but keeps the stored favourite, marked inactive.
        assertEquals(0, favourites.getAdapter().getItemCount());
        assertFalse(session.getFavouriteDao().loadAll().get(0).getActive());
    }

    /**
     * Inflates each spinner item with no recycled view and searches it for the text, returning the
     * first match. When nothing matches it fails with the missing item as the message.
     */
    private static int indexOf(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (withText(spinner.getAdapter().getView(i, null, spinner), item) != null) return i;
        }
        throw new AssertionError(item);
    }
}
