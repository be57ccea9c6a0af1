/*
 * Lets the child draw over a screenshot, add text and record a voice clip, then saves everything
 * as database rows, or shows an earlier note read-only. onCreate picks the mode from the intent.
 * In editing mode the clear, save and record buttons drive the DrawView, the MediaRecorder and
 * saveNote. toggleRecording and stopRecording share the recorder and audioFile fields with
 * saveNote, which reads audioFile to decide whether to attach audio. saveNote writes a PNG of the
 * canvas area, inserts the image row, then the note row that points to it, then optional text and
 * audio rows that point to the note, so each insert supplies the id the next one needs.
 */
package com.caltavo.muse.Doodle;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.caltavo.muse.R;
import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.database.DaoSession;
import com.caltavo.muse.database.StudentNote;
import com.caltavo.muse.database.StudentNoteAudio;
import com.caltavo.muse.database.StudentNoteImage;
import com.caltavo.muse.database.StudentNoteText;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.utils.DateUtils;
import com.caltavo.muse.utils.Helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The child draws on the screenshot of the challenge screen, may add a text and a voice note, and
 * saves it all as a StudentNote with its StudentNoteImage, StudentNoteText and StudentNoteAudio.
 * Started with the extra studentNoteID, it shows that saved note instead.
 */
public class Doodle extends BaseActivity {

    private static final String TAG = "Doodle";
    private static final String DATE_PATTERN = "yyyy-MM-dd' 'HH:mm:ss.SSS";

    private DrawView drawView;
    private ImageView ivScreenshot;
    private EditText etNote;
    private Button btnRecord;
    /**
     * Null whenever no recording is running, which is how toggleRecording tells a start tap from a
     * stop tap.
     */
    private MediaRecorder recorder;
    private MediaPlayer player;
    /**
     * Points at the newest recording's file and is kept after stopping; each new recording points
     * it at a new file, so saveNote attaches only the last clip.
     */
    private File audioFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doodle);
        AppController.CreateMaster(this);
        drawView = findViewById(R.id.draw_view);
        ivScreenshot = findViewById(R.id.iv_screenshot);
        etNote = findViewById(R.id.et_note_text);
        btnRecord = findViewById(R.id.btn_record);
        getToolBar(this, "", 0, 4, 4, 4, 4, 4);

        // The default of 0 stands for "no note id", so any non-zero id switches the screen to
        // viewing mode.
        long noteId = getIntent().getLongExtra(getString(R.string.studentNoteID), 0);
        if (noteId != 0) {
            showNote(noteId);
            // Returning here skips the clear, save and record listeners, so a viewed note cannot
            // be edited; showNote gives the record button its own play listener.
            return;
        }
        // If the file is missing or gone, the image view keeps whatever the layout gives it and
        // drawing still works.
        File screenshot = (File) getIntent().getSerializableExtra(getString(R.string.screenshot_file));
        if (screenshot != null && screenshot.exists()) {
            ivScreenshot.setImageBitmap(BitmapFactory.decodeFile(screenshot.getAbsolutePath()));
        }
        findViewById(R.id.btn_clear).setOnClickListener(v -> drawView.clear());
        findViewById(R.id.btn_save).setOnClickListener(v -> saveNote());
        btnRecord.setOnClickListener(v -> toggleRecording());
    }

    private void toggleRecording() {
        if (recorder == null) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // This tap only asks for the permission and records nothing; once the permission
                // is granted, a later tap starts recording.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                return;
            }
            // Voice parts live under Helper.LOCAL_PATH, where the notes list deletes them.
            new File(Helper.LOCAL_PATH).mkdirs();
            // A millisecond timestamp gives each clip its own name, for example
            // voice_1700000000000.3gp.
            audioFile = new File(Helper.LOCAL_PATH, "voice_" + System.currentTimeMillis() + ".3gp");
            recorder = new MediaRecorder();
            // MediaRecorder needs this order (source, format, encoder, output file) before
            // prepare, or it throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            try {
                recorder.prepare();
                recorder.start();
                btnRecord.setText("Stop");
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "record", e);
                recorder.release();
                recorder = null;
                audioFile = null;
            }
        } else {
            stopRecording();
        }
    }

    /**
     * Does nothing when no recording is running, so saveNote and onDestroy can call it freely.
     */
    private void stopRecording() {
        if (recorder != null) {
            try {
                // stop throws RuntimeException when no audio was captured, for example right after
                // start; the recorder is still released below so the microphone is freed.
                recorder.stop();
            } catch (RuntimeException e) {
                Log.e(TAG, "stop", e);
            }
            recorder.release();
            recorder = null;
            btnRecord.setText("Record");
        }
    }

    private File noteDir() {
        // Drawings go to the app's internal files directory; mkdirs does nothing when it already
        // exists.
        File dir = new File(getFilesDir(), "notes");
        dir.mkdirs();
        return dir;
    }

    private void saveNote() {
        // Stopping first finalizes the clip on disk before audioFile is checked further down.
        stopRecording();
        String now = DateUtils.getCurrentDateTime(DATE_PATTERN);
        String userId = Helper.getApplicationUserId(this);
        DaoSession session = AppController.getDaoSession(this);

        View canvasArea = findViewById(R.id.layout_doodle_canvas);
        // createBitmap throws on a zero width or height, for example before layout, so each side
        // is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, canvasArea.getWidth()), Math.max(1, canvasArea.getHeight()), Bitmap.Config.ARGB_8888);
        // Renders the canvas area with everything it currently shows into the bitmap, so the saved
        // PNG is one flat image.
        canvasArea.draw(new Canvas(bitmap));
        File imageFile = new File(noteDir(), "doodle_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            // compress reports failure by returning false, so it is turned into an IOException to
            // reach the same cleanup as a write error.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("compress failed");
            }
        } catch (IOException e) {
            Log.e(TAG, "save image", e);
            // Deletes the partial file and returns before any row is written, so a failed save
            // leaves no database trace.
            imageFile.delete();
            Toast.makeText(this, "Could not save the note", Toast.LENGTH_SHORT).show();
            return;
        }
        StudentNoteImage image = new StudentNoteImage();
        image.setImagePath(imageFile.getAbsolutePath());
        image.setApplicationUserId(userId);
        image.setActive(true);
        image.setCreatedDate(now);
        // The insert assigns the row id that the note needs as its image reference below.
        session.getStudentNoteImageDao().insert(image);

        StudentNote note = new StudentNote();
        note.setApplicationUserId(userId);
        note.setGradeId(Helper.getGradeId(this));
        note.setSubjectId(Helper.CURRENT_SUBJECTID);
        long topicId = getIntent().getLongExtra(getString(R.string.topicID), 0);
        // A topic id passed in the intent wins; 0 means none was passed, and then the current
        // topic is used.
        note.setTopicId(topicId != 0 ? Long.valueOf(topicId) : Helper.CURRENT_TOPICID);
        String contentType = getIntent().getStringExtra(getString(R.string.contentType));
        // The current content id goes into exactly one of three columns chosen by content type; an
        // unknown or missing type leaves all three empty.
        if (getString(R.string.contentType_exercise).equals(contentType)) {
            note.setExerciseId(Helper.CURRENT_CONTENTID);
        } else if (getString(R.string.contentType_readaloud).equals(contentType)) {
            note.setReadaloudId(Helper.CURRENT_CONTENTID);
        } else if (getString(R.string.contentType_video).equals(contentType)) {
            note.setVideoId(Helper.CURRENT_CONTENTID);
        }
        note.setScreenName(getIntent().getStringExtra(getString(R.string.navigateFrom)));
        note.setApplicationSessionLogId(Helper.getApplicationSessionLogId(this));
        note.setStudentNoteImageId(image.getId());
        note.setActive(true);
        note.setCreatedDate(now);
        // Inserted before the text and audio rows because they store note.getId().
        session.getStudentNoteDao().insert(note);

        String text = etNote.getText().toString().trim();
        // Text made of spaces only is empty after trim and gets no row.
        if (!TextUtils.isEmpty(text)) {
            StudentNoteText noteText = new StudentNoteText();
            noteText.setStudentNoteId(note.getId());
            noteText.setDescription(text);
            noteText.setApplicationUserId(userId);
            noteText.setActive(true);
            noteText.setCreatedDate(now);
            session.getStudentNoteTextDao().insert(noteText);
        }
        if (audioFile != null && audioFile.exists()) {
            StudentNoteAudio audio = new StudentNoteAudio();
            audio.setStudentNoteId(note.getId());
            // Only "/" plus the file name is stored; showNote puts Helper.LOCAL_PATH in front of
            // it, for example LOCAL_PATH + "/voice_1700000000000.3gp".
            audio.setAudioPath("/" + audioFile.getName());
            audio.setApplicationUserId(userId);
            audio.setActive(true);
            audio.setCreatedDate(now);
            session.getStudentNoteAudioDao().insert(audio);
        }
        Toast.makeText(this, "Note saved", Toast.LENGTH_SHORT).show();
        finish();
    }

    /** Shows a saved note: its drawing, its text and a button that plays its voice note. */
    private void showNote(long noteId) {
        // loadDeep loads the note together with its related image row.
        StudentNote note = AppController.getDaoSession(this).getStudentNoteDao().loadDeep(noteId);
        // The screen is made read-only before the null check, so even an id with no note shows a
        // disabled, empty screen.
        drawView.setEnabled(false);
        etNote.setEnabled(false);
        findViewById(R.id.btn_clear).setVisibility(View.GONE);
        findViewById(R.id.btn_save).setVisibility(View.GONE);
        if (note == null) {
            return;
        }
        if (note.getStudentNoteImage() != null) {
            ivScreenshot.setImageBitmap(BitmapFactory.decodeFile(note.getStudentNoteImage().getImagePath()));
        }
        if (note.getStudentNoteTexts() != null && !note.getStudentNoteTexts().isEmpty()) {
            // Only the first text and the first audio row are shown, even when there are more.
            etNote.setText(note.getStudentNoteTexts().get(0).getDescription());
        }
        if (note.getStudentNoteAudios() != null && !note.getStudentNoteAudios().isEmpty()) {
            String path = note.getStudentNoteAudios().get(0).getAudioPath();
            btnRecord.setText("Play");
            btnRecord.setOnClickListener(v -> {
                try {
                    // Releasing the previous player makes each tap restart the clip instead of
                    // playing two copies over each other.
                    if (player != null) {
                        player.release();
                    }
                    player = new MediaPlayer();
                    player.setDataSource(Helper.LOCAL_PATH + path);
                    player.prepare();
                    player.start();
                } catch (IOException e) {
                    Log.e(TAG, "play", e);
                }
            });
        } else {
            btnRecord.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Finalizes and frees a recording still running when the screen closes, then frees the
        // player.
        stopRecording();
        if (player != null) {
            player.release();
        }
    }

    /** The surface the child draws on with a finger. */
    public static class DrawView extends View {
        /**
         * Holds every stroke since the last clear; each touch-down starts a new subpath, so
         * strokes are never joined.
         */
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public DrawView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(8f);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        void clear() {
            path.reset();
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning false when disabled lets the touch pass on, which is how showNote makes
            // the drawing read-only.
            if (!isEnabled()) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                path.lineTo(event.getX(), event.getY());
            }
            // Returning true for ACTION_DOWN is what makes the view receive the following MOVE
            // events; ACTION_UP and other actions only redraw.
            invalidate();
            return true;
        }
    }
}
