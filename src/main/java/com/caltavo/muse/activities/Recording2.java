/*
 * Hosts a button that opens a non-cancelable dialog for recording microphone audio to a file on
 * external storage and saving that file's path as a VoiceRecording row. The start button toggles:
 * when idle it builds a new random file path, prepares and starts a MediaRecorder and starts the
 * elapsed-seconds timer; when recording it stops. Stopping from the start button, the redo button
 * or by dismissing the dialog goes through stopRecorder, which releases the recorder, resets the
 * counter and inserts the database row. The recorder, the recording flag and the tick counter are
 * fields shared by all these listeners, and every stop path first checks that a recording is
 * running.
 */
package com.caltavo.muse.activities;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.caltavo.muse.R;
import com.caltavo.muse.database.VoiceRecording;
import com.caltavo.muse.greenDao.AppController;

import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.Random;

public class Recording2 extends AppCompatActivity {

    /**
     * Full path of the current output file; the start button sets it before MediaRecorderReady
     * reads it, and stopRecorder later stores it in the database row or deletes the file.
     */
    String AudioSavePathInDevice = null;
    public static final int RequestPermissionCode = 1;

    Context context;
    Random random;
    /**
     * Alphabet from which CreateRandomAudioFileName draws its characters.
     */
    String RandomAudioFileName = "ABCDEFGHIJKLMNOP";

    CountDownTimer countDownTimer;
    TextView tvTimer;

    Dialog mDialog;
    /**
     * True from a successful start until the next stopRecorder; each stop path checks it so the
     * recorder is not stopped or released twice.
     */
    boolean isRecording;
    MediaRecorder mediaRecorder;

    MediaPlayer mediaPlayer;

    /**
     * Seconds counted by the timer since the current recording began, reset to 0 by onFinish;
     * stopRecorder reads it to decide whether stop may be called.
     */
    int cnt = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rec);
        this.context = this;

        // The dialog is built once in onCreate and only shown here, so the same views, listeners
        // and timer are reused for every recording.
        findViewById(R.id.btn_show_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mDialog != null) {

                    mDialog.show();

                }
            }
        });

        initRecordingDialog();
    }

    private void initRecordingDialog() {

        isRecording = false;

        mDialog = new Dialog(this.context);
        // no title for the dialog
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancel is disabled, so back presses and outside taps don't close it; the cross button's
        // dismiss is the only way out, and it passes through the dismiss listener below.
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.activity_recording2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        }

        mDialog.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDialog.dismiss();
            }
        });

        // The timer must exist before any listener can start or cancel it.
        initTimer();

        ImageView buttonStart = mDialog.findViewById(R.id.button);
        ImageView buttonRefresh = mDialog.findViewById(R.id.button_redo);
        tvTimer = mDialog.findViewById(R.id.timer);

        // Dimmed while idle; startRecording raises it to full opacity and stopRecorder dims it
        // again.
        buttonRefresh.setAlpha(0.3f);
        random = new Random();

        // Closing the dialog while recording stops and saves, so no recording keeps running after
        // the dialog is gone.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if (mediaRecorder != null && isRecording) {

                    stopRecorder(buttonStart, buttonRefresh, true);

                }

            }
        });


        buttonRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isRecording) {
                    stopRecorder(buttonStart, buttonRefresh, true);
                }
            }
        });


        buttonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!isRecording) {

                    // A fresh path for each recording: five random letters plus a fixed suffix,
                    // e.g. KDAAP gives <storage root>/KDAAPAudioRecording.mp3; 16 letters in 5
                    // positions give 1,048,576 possible names.
                    AudioSavePathInDevice = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
                            CreateRandomAudioFileName(5) + "AudioRecording.mp3";

                    startRecording(buttonStart, buttonRefresh);

                } else {

                    stopRecorder(buttonStart, buttonRefresh, true);
                }

            }
        });
    }

    private void stopMediaPlayer(Button btnStop, Button btnRecord, Button btnRefresh, Button btnPlay, MediaPlayer mediaPlayer) {
        countDownTimer.cancel();
        countDownTimer.onFinish();

        btnStop.setEnabled(false);
        btnRecord.setEnabled(true);

        if (mediaPlayer != null) {

            mediaPlayer.stop();
            mediaPlayer.release();
            MediaRecorderReady();
        }
    }

    /**
     * Ends the current recording: stops and releases the recorder, cancels the timer and calls its
     * onFinish by hand (cancel alone does not call it) so the counter and label reset, restores
     * the idle icons, then inserts a VoiceRecording row for the file or, when isAttached is false,
     * deletes the file.
     */
    private void stopRecorder(ImageView button, ImageView button_redo, boolean isAttached) {
        // stop runs only after at least one tick; MediaRecorder.stop throws a RuntimeException
        // when no valid data has been captured yet, so a stop within the first second only
        // releases.
        if (cnt != 0) {
            mediaRecorder.stop();
        }
        mediaRecorder.release();
        countDownTimer.cancel();
        countDownTimer.onFinish();
        button.setImageResource(R.drawable.microphone);
        isRecording = false;
        button_redo.setAlpha(0.3f);
        if (isAttached) {
            AppController.CreateMaster(Recording2.this);
            //Add object in DB

            VoiceRecording voiceRecording = new VoiceRecording();
            // Grade, subject, topic and content type are fixed values here, not taken from the
            // screen.
            voiceRecording.setVoiceNotePath(AudioSavePathInDevice);
            voiceRecording.setActive(true);
            voiceRecording.setGradeId("Grade 1");
            voiceRecording.setSubjectId("Math");
            voiceRecording.setTopicId(1269l);
            voiceRecording.setContentType("Video");

            AppController.getDaoSession(context).getVoiceRecordingDao().insert(voiceRecording);
        } else {
            File file = new File(AudioSavePathInDevice);
            if (file.exists()) file.delete();
        }
    }


    /**
     * Records only when both permissions are already granted; otherwise it asks for them and
     * returns, and since the result callback does not start recording, the user must tap start
     * again.
     */
    private void startRecording(ImageView button, ImageView button_redo) {
        if (checkPermission()) {

            // A new MediaRecorder is built for each recording because stopRecorder releases the
            // previous one.
            MediaRecorderReady();

            try {

                mediaRecorder.prepare();
                mediaRecorder.start();
                // Flag and icons change only after start succeeds; on an exception isRecording
                // stays false and the microphone icon remains.
                isRecording = true;
                countDownTimer.start();
                button_redo.setAlpha(1.0f);
                button.setImageResource(R.drawable.stop);

            } catch (IllegalStateException e) {

                e.printStackTrace();
            } catch (IOException e) {

                e.printStackTrace();
            }

        } else {

            requestPermission();
        }

    }

    private void initTimer() {

        // A Long.MAX_VALUE duration keeps the timer ticking once a second until cancelled; elapsed
        // time is counted in cnt instead of being derived from the remaining millis.
        countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
            @Override
            public void onTick(long l) {
                cnt++;
                String cnt1 = new Integer(cnt).toString();
                // Example: cnt = 3725 gives 1 hour, 2 minutes and 5 seconds, shown as 1:02:05.
                long totalSecs = cnt;
                int hours = (int) ((totalSecs / 60) / 60);
                int minutes = (int) ((totalSecs / 60) % 60);
                int seconds = (int) ((totalSecs % 60));

                tvTimer.setText(String.format("%d:%02d:%02d", hours, minutes, seconds));
            }

            @Override
            public void onFinish() {

                cnt = 0;
                tvTimer.setText("0:00:00");
            }
        };
    }

    /**
     * Configures but does not prepare the recorder; MediaRecorder needs the source set before the
     * format and the encoder and output file after it, all before prepare, which startRecording
     * calls.
     */
    public void MediaRecorderReady() {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(AudioSavePathInDevice);
    }

    /**
     * Builds a string of the given length from random picks out of RandomAudioFileName; needs the
     * random field that initRecordingDialog creates.
     */
    public String CreateRandomAudioFileName(int string) {


        StringBuilder stringBuilder = new StringBuilder(string);
        int i = 0;
        while (i < string) {
            stringBuilder.append(RandomAudioFileName.
                    charAt(random.nextInt(RandomAudioFileName.length())));

            i++;
        }
        return stringBuilder.toString();
    }

    private void requestPermission() {

        // Storage and microphone are requested together under RequestPermissionCode, matching the
        // two checks in checkPermission.
        ActivityCompat.requestPermissions(Recording2.this, new
                String[]{WRITE_EXTERNAL_STORAGE, RECORD_AUDIO}, RequestPermissionCode);
    }

    /**
     * {@link ActivityCompat.OnRequestPermissionsResultCallback} for the {@link android.app.Activity}
     * or {@link android.app.Fragment} containing this view.
     *
     * @param requestCode  The request code passed in {@link ActivityCompat#requestPermissions(android.app.Activity, String[], int)}
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {@link PackageManager#PERMISSION_GRANTED}
     *                     or {@link PackageManager#PERMISSION_DENIED}. Never null.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {

            case RequestPermissionCode:
                if (grantResults.length > 0) {
                    boolean StoragePermission = grantResults[0] ==
                            PackageManager.PERMISSION_GRANTED;
                    boolean RecordPermission = grantResults[1] ==
                            PackageManager.PERMISSION_GRANTED;


                }
                break;
        }
    }

    /**
     * True only when WRITE_EXTERNAL_STORAGE and RECORD_AUDIO are both granted; if either is
     * missing, startRecording calls requestPermission instead.
     */
    public boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(),
                WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(),
                RECORD_AUDIO);
        return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED;
    }
}
