/*
 * Lets the user record voice notes from the microphone inside a non-cancelable dialog, play them
 * back, and store each finished recording as a VoiceRecording row. initDialog builds the dialog,
 * the shared CountDownTimer and the button listeners. Recording, stopping and playback are tracked
 * only by which buttons are enabled. startRecording checks permissions, then prepares a new
 * MediaRecorder for the path chosen on each press and starts it together with the timer.
 * stopRecorder stops the recorder, resets the timer and inserts the database row. Closing the
 * dialog stops whichever mode is active.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.caltavo.muse.R;
import com.caltavo.muse.database.VoiceRecording;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.utils.DialogUtils;

import java.io.IOException;
import java.util.Objects;
import java.util.Random;

public class Recording extends AppCompatActivity {
    Context context;
    MediaPlayer mediaPlayer;
    Dialog mDialog;

    CountDownTimer timer;
    MediaRecorder mediaRecorder;
    Random random;
    /**
     * Set on every record press and read later by MediaRecorderReady and stopRecorder, so a
     * recording's row gets the path of the file it wrote.
     */
    String AudioSavePathInDevice = null;
    String RandomAudioFileName = "ABCDEFGHIJKLMNOP";
    public static final int RequestPermissionCode = 1;
    TextView tvTimer;
    /**
     * Seconds counted by the timer since it last started; onFinish sets it back to 0.
     */
    int cnt=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rec);
        context=Recording.this;
        findViewById(R.id.btn_show_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDialog is built by initDialog at the end of onCreate, before any click can
                // arrive.
                if(mDialog!=null){
                    mDialog.show();
                }
            }
        });
        initDialog();
    }

    private void initDialog(){
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the dialog closes only through btnCross, which fires the dismiss
        // listener below.
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.activity_recording);

        if (Build.VERSION.SDK_INT >= 19) {
            Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        }
        mDialog.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        initTimer();
        final Button btnRec=mDialog.findViewById(R.id.button);
        tvTimer = mDialog.findViewById(R.id.timer);
        final Button btnStpRec=mDialog.findViewById(R.id.button2);


        final Button btnPlaybackRec=mDialog.findViewById(R.id.button3);
        final Button btnStpPlayback=mDialog.findViewById(R.id.button4);
        // Until something is recorded, only the record button can be used.
        btnStpRec.setEnabled(false);
        btnPlaybackRec.setEnabled(false);
        btnStpPlayback.setEnabled(false);
        random = new Random();
        // Button states stand in for the current mode: btnStpRec enabled means recording,
        // btnStpPlayback enabled means playback. Whichever is active is stopped when the dialog
        // closes.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Does nothing if no recorder was ever created, that is, before the first record
                // press.
                if (mediaRecorder!=null) {
                    if(btnStpRec.isEnabled()) {

                        stopRecorder(btnStpRec, btnPlaybackRec, btnRec, btnStpPlayback);
                    } else if(btnStpPlayback.isEnabled()) {
                        stopMediaPlayer(btnStpRec,btnRec, btnStpPlayback, btnPlaybackRec,mediaPlayer);
                    }
                }
            }
        });

        btnRec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh name per press, for example the external storage root plus
                // "/KDAPBAudioRecording..mp3".
                AudioSavePathInDevice =
                        Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
                                CreateRandomAudioFileName(5) + "AudioRecording..mp3";
                startRecording(btnRec,btnStpRec);
            }
        });
        btnStpRec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopRecorder(btnStpRec,btnPlaybackRec,btnRec,btnStpPlayback);
            }
        });
    }

    private void stopMediaPlayer(Button btnStpRec, Button btnRec,Button btnStpPlayback, Button btnPlaybackRec, MediaPlayer mMediaPlayer) {
        // The timer runs for Long.MAX_VALUE ms and never finishes by itself, so onFinish is called
        // by hand to set the count and display back to zero.
        timer.cancel();
        timer.onFinish();
        btnStpRec.setEnabled(false);
        btnRec.setEnabled(true);
        btnStpPlayback.setEnabled(false);
        btnPlaybackRec.setEnabled(true);
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            // Builds a new recorder set to the current path in place of the old one.
            MediaRecorderReady();
        }
    }

    private void stopRecorder( Button btnStpRec,Button btnPlaybackRec,Button btnRec,Button btnStpPlayback) {
        // stop is called only once the timer has ticked at least once; when no second has passed,
        // the recorder is only released.
        if(cnt != 0){
            mediaRecorder.stop();
        }
        mediaRecorder.release();

        timer.cancel();
        timer.onFinish();
        btnStpRec.setEnabled(false);
        btnPlaybackRec.setEnabled(true);
        btnRec.setEnabled(true);
        btnStpPlayback.setEnabled(false);
        // CreateMaster is called before getDaoSession so that the insert below has a session to
        // use.
        AppController.CreateMaster(Recording.this);
        VoiceRecording voiceRecording=new VoiceRecording();
        voiceRecording.setVoiceNotePath(AudioSavePathInDevice);
        voiceRecording.setActive(true);
        voiceRecording.setGradeId("Grade 1");
        voiceRecording.setSubjectId("Math");
        voiceRecording.setTopicId(1269L);
        voiceRecording.setContentType("Video");

        AppController.getDaoSession(context).getVoiceRecordingDao().insert(voiceRecording);
    }

    private void startRecording( Button btnRec,Button btnStpRec) {
        // Needs both storage and microphone permission. Otherwise it only asks for them, and the
        // user has to press record again once they are granted.
        if(checkPermission()) {
            MediaRecorderReady();
            try {
                mediaRecorder.prepare();
                mediaRecorder.start();
                timer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                // On failure the recorder is released and the buttons stay unchanged, so record
                // can be pressed again.
                mediaRecorder.release();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                mediaRecorder.release();
                return;
            }
            btnRec.setEnabled(false);
            btnStpRec.setEnabled(true);
            DialogUtils.showPromptDialog(context,context.getResources().getString(R.string.start_recording),
                    "","Alert",0);
        }else {

            requestPermission();

        }
    }

    private void initTimer() {
        // Ticks once per second with no practical end. For example, cnt = 3725 gives 62 minutes
        // and 5 seconds, which is shown as "1:02:05".
        timer = new CountDownTimer(Long.MAX_VALUE, 1000L) {
            public void onTick(long millisUntilFinished) {
                cnt++;
                new Integer(cnt).toString();
                long second = cnt % 60;
                int minute = cnt / 60;
                int hrs = (minute) / 60;
                int min = minute % 60;
                tvTimer.setText(String.format("%d:%02d:%02d", hrs, min, second));
            }

            public void onFinish() {
                cnt = 0;
                tvTimer.setText("0:00:00");
            }

        };
    }

    /**
     * The source must be set before the output format, and the format before the encoder and
     * output file, because MediaRecorder expects its settings in that order.
     */
    public void MediaRecorderReady() {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(AudioSavePathInDevice);
    }

    /**
     * Builds a string of the requested length, each character drawn at random from the 16 letters
     * in RandomAudioFileName.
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
        ActivityCompat.requestPermissions(this, new
                String[]{WRITE_EXTERNAL_STORAGE, RECORD_AUDIO}, RequestPermissionCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case RequestPermissionCode:
                // Results follow the request order: index 0 is storage and index 1 is audio.
                if (grantResults.length > 0) {
                    boolean StoragePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean RecordPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                }
                break;
        }
    }

    /**
     * True only when both storage and audio permission are granted.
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
