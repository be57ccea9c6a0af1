/*
 * Robolectric tests for voice notes: recording one on the Recording screen, then playing, seeking,
 * opening and deleting stored notes from RecordingList. setUp grants the record-audio and storage
 * permissions and keeps the DAO session through which the tests insert notes and read them back.
 * Playback runs on Robolectric's shadow media player. Each test registers either media info or an
 * exception for a file path before the list is built, so pressing a row's play button meets that
 * data.
 */
package com.caltavo.muse.profile;

import static com.caltavo.muse.profile.ProfileFlow.withText;
import static com.caltavo.muse.profile.ProfileFlow.laidOut;
import static com.caltavo.muse.profile.ProfileFlow.text;
import static com.caltavo.muse.profile.ProfileFlow.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.activities.ProfileActivity;
import com.caltavo.muse.activities.Recording;
import com.caltavo.muse.activities.RecordingList;
import com.caltavo.muse.database.DaoSession;
import com.caltavo.muse.database.VoiceRecording;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.templates.MCQsActivity;
import com.caltavo.muse.utils.Helper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class VoiceNotesTest {

    private Application app;
    private DaoSession session;

    @Before
    public void setUp() {
        app = ProfileFlow.signedIn();
        session = AppController.getDaoSession(app);
        // Granted up front, so the screens go ahead without asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void aRecordingIsStoredAndListedAsAVoiceNote() {
        Recording recording = Robolectric.buildActivity(Recording.class).setup().get();
        recording.findViewById(R.id.btn_show_dialog).performClick();
        Dialog recorder = ShadowDialog.getShownDialogs().get(0);
        // The two dialog buttons are pressed in turn; after the second, one recording row is in
        // the database.
        recorder.findViewById(R.id.button).performClick();
        recorder.findViewById(R.id.button2).performClick();
        VoiceRecording stored = session.getVoiceRecordingDao().loadAll().get(0);
        // The stored path ends in the fixed file name with its double dot, and the note is filed
        // under Math.
        assertTrue(stored.getVoiceNotePath().endsWith("AudioRecording..mp3"));
        assertEquals("Math", stored.getSubjectId());

        RecordingList list = Robolectric.buildActivity(RecordingList.class).setup().get();
        // The list shows that single note.
        assertEquals(1, laidOut(list, R.id.voice_recording_list).getAdapter().getItemCount());
    }

    @Test
    public void voiceNotesPlaySeekOpenTheirExerciseAndDelete() throws Exception {
        File audio = new File(app.getFilesDir(), "note.mp3");
        // An empty file exists on disk, so its removal on delete can be checked.
        audio.createNewFile();
        // Gives the path a 5000 ms length in the shadow player, which becomes the seek bar's
        // maximum.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        VoiceRecording note = new VoiceRecording();
        note.setActive(true);
        note.setVoiceNotePath(audio.getPath());
        note.setSubjectId("Math");
        note.setTopicId(1L);
        note.setContentId(1L);
        // Topic 1 and content 1 of type Exercise link the note to the exercise that the row names
        // and opens.
        note.setContentType("Exercise");
        session.getVoiceRecordingDao().insert(note);

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        withText(profile.findViewById(android.R.id.content), "My Voice Notes").performClick();
        RecordingList list = follow(app, RecordingList.class);
        RecyclerView notes = laidOut(list, R.id.voice_recording_list);
        View row = notes.getChildAt(0);
        assertEquals("Math", text(row, R.id.subject_name));
        assertEquals("Numbers", text(row, R.id.topic_name));
        assertEquals("How Many?", text(row, R.id.content_name));

        row.findViewById(R.id.play).performClick();
        SeekBar seekBar = row.findViewById(R.id.seek_bar);
        assertTrue(seekBar.isEnabled());
        assertEquals(5000, seekBar.getMax());
        // The listener is called directly with fromUser true, as a drag to 3000 ms would. Then 200
        // ms of looper time lets the progress updater run, so progress is at least 3000.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 3000, true);
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(seekBar.getProgress() >= 3000);

        // Cleared so the assertion below shows that the click set it.
        Helper.CURRENT_CONTENTID = null;
        row.findViewById(R.id.gotoactivity).performClick();
        follow(app, MCQsActivity.class);
        assertEquals(Long.valueOf(1L), Helper.CURRENT_CONTENTID);

        row.findViewById(R.id.delete).performClick();
        // Confirming the dialog removes the row, keeps the record but marks it inactive, and
        // deletes the file.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertEquals(0, notes.getAdapter().getItemCount());
        assertFalse(session.getVoiceRecordingDao().load(note.getId()).getActive());
        assertFalse(audio.exists());
    }

    /** A note whose file is gone: as on a device, opening it fails and starting an unopened player throws. */
    @Test
    public void aVoiceNoteWhoseFileIsGoneStaysStopped() {
        // The file is never created; registering an IOException for its path makes opening it
        // fail.
        String gone = new File(app.getFilesDir(), "gone.mp3").getPath();
        ShadowMediaPlayer.addException(DataSource.toDataSource(gone), new IOException("missing"));
        // Every player created from here on gets the ASSERT behavior, so a start in the wrong
        // state throws instead of being ignored.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        VoiceRecording note = new VoiceRecording();
        note.setActive(true);
        note.setVoiceNotePath(gone);
        note.setSubjectId("Math");
        session.getVoiceRecordingDao().insert(note);

        RecordingList list = Robolectric.buildActivity(RecordingList.class).setup().get();
        View row = laidOut(list, R.id.voice_recording_list).getChildAt(0);
        row.findViewById(R.id.play).performClick();
        // After the failed play, the seek bar stays disabled and the button keeps its play icon.
        assertFalse(row.findViewById(R.id.seek_bar).isEnabled());
        assertEquals(R.drawable.ic_rec_play, shadowOf(((ImageView) row.findViewById(R.id.play)).getDrawable()).getCreatedFromResId());
    }
}
