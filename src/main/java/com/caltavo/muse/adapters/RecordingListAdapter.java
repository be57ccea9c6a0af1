/*
 * Lists voice recordings and plays them one at a time through a single MediaPlayer.
 * playingPosition and playingHolder record which row and holder currently own the player. While
 * audio plays, a Handler message repeats every 100 ms to move that row's seek bar and time label.
 * Tapping play on the current row toggles pause; tapping another row releases the old player and
 * starts a new one. In full-list mode, rows show subject, topic and a content title looked up in
 * greenDAO. Rows can open their source content, or be deleted through a confirmation dialog.
 */
package com.caltavo.muse.adapters;

import static android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.activities.ExoPlayer;
import com.caltavo.muse.database.Exercise;
import com.caltavo.muse.database.ExerciseDao;
import com.caltavo.muse.database.Video;
import com.caltavo.muse.database.VideoDao;
import com.caltavo.muse.database.VoiceRecording;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.MapUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class RecordingListAdapter extends RecyclerView.Adapter<RecordingListAdapter.MyViewHolder> implements Handler.Callback {

    /**
     * This is the caller's list object. Deletion removes entries from it directly, so the caller's
     * list shrinks too.
     */
    private List<VoiceRecording> recordingList;
    private Context mContext;
    private ItemClickListener clickListener;

    /**
     * Null until a recording is loaded. startMediaPlayer creates it; releaseMediaPlayer and
     * stopPlaying set it back to null.
     */
    private MediaPlayer mPlayer;
    /**
     * Adapter position of the row whose recording is loaded, or -1 for none.
     */
    private int playingPosition;
    /**
     * Holder currently displaying the playing row. It is set to null when that holder is recycled
     * and reattached on the next bind of that position.
     */
    private MyViewHolder playingHolder;
    /**
     * Built with this adapter as its callback, on the Looper of the thread that ran the
     * constructor.
     */
    private Handler uiUpdateHandler;
    /**
     * Message code for the seek-bar tick; handleMessage and removeMessages compare against it.
     */
    private static final int MSG_UPDATE_SEEK_BAR = 1845;
     /**
      * Read inside the MyViewHolder constructor. The adapter constructor sets it before any holder
      * can be created.
      */
     private boolean isFullList;

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_UPDATE_SEEK_BAR:
                playingHolder.seekBar.setProgress(mPlayer.getCurrentPosition());
                playingHolder.tv_time.setText("" + milliSecondsToTimer(mPlayer.getCurrentPosition()));
                uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
                return true;
        }
        return false;
    }

    //To convert milliseconds into [h:]m:ss format
    public String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";

        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            finalTimerString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        finalTimerString = finalTimerString + minutes + ":" + secondsString;
        return finalTimerString;
    }

    /**
     * prepare() is synchronous. A file that cannot be opened releases the player and resets its
     * row, so nothing plays. When playback completes, the player is released and its row is reset.
     */
    private void startMediaPlayer(String path) {
        // Assigned to the field before prepare so the failure path has a player to release.
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            releaseMediaPlayer();
            return;
        }
        mPlayer.start();
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                releaseMediaPlayer();
            }
        });
        mPlayer.start();
    }

    /**
     * Resets the old row's view, frees the player and clears playingPosition, but leaves
     * playingHolder set. mPlayer must be non-null when this runs.
     */
    private void releaseMediaPlayer() {
        if (playingHolder != null) {
            updateNonPlayingView(playingHolder);
        }
        mPlayer.release();
        mPlayer = null;
        playingPosition = -1;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
        public TextView  subject, topic_name, content_name, tv_time;
        ImageView play, delete,gotoactivity;
        SeekBar seekBar;

        MyViewHolder(View view) {
            super(view);
            subject = view.findViewById(R.id.subject_name);
            topic_name = view.findViewById(R.id.topic_name);
            content_name = view.findViewById(R.id.content_name);
            // Sub-list rows hide subject, topic and content name, and binding never fills them in
            // that mode.
            if(!isFullList)
            {
                subject.setVisibility(View.GONE);
                topic_name.setVisibility(View.GONE);
                content_name.setVisibility(View.GONE);
            }
            tv_time = view.findViewById(R.id.tv_time);
            play = view.findViewById(R.id.play);
            // Only the play button uses this listener; delete and gotoactivity get theirs during
            // binding.
            play.setOnClickListener(this::onClick);
            delete = view.findViewById(R.id.delete);
            gotoactivity=view.findViewById(R.id.gotoactivity);
            seekBar = view.findViewById(R.id.seek_bar);
            seekBar.setOnSeekBarChangeListener(this);
        }

        @Override
        public void onClick(View view) {
            if (getAdapterPosition() == playingPosition) {
                //toggle playback
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else {
                    mPlayer.start();
                }
            } else {
                // playingPosition is updated first, then the old row is reset and its player
                // released before startMediaPlayer replaces mPlayer.
                playingPosition = getAdapterPosition();
                if (mPlayer != null) {
                    if (playingHolder != null) {
                        updateNonPlayingView(playingHolder);
                    }
                    mPlayer.release();
                }
                playingHolder = this;
                startMediaPlayer(recordingList.get(playingPosition).getVoiceNotePath());
            }
            // mPlayer is null here if the new file failed to open, so the row stays in its idle
            // look.
            if (mPlayer != null) {
                updatePlayingView();
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            // Only drags by the user seek. The progress updates that handleMessage makes do not
            // feed back into seekTo.
            if (b) {
                mPlayer.seekTo(i);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    public RecordingListAdapter(Context mContext, List<VoiceRecording> recordingList, boolean isFullList) {
        this.mContext = mContext;
        this.recordingList = recordingList;
        // Starts at -1 so no row matches until one is played.
        playingPosition = -1;
        uiUpdateHandler = new Handler(this);
        this.isFullList = isFullList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =isFullList?  LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_voice_recording_list, parent, false) : LayoutInflater.from(parent.getContext()).inflate(R.layout.row_voice_recording_sublist,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final VoiceRecording voiceRecording = recordingList.get(position);

        // Holders are recycled, so each bind either reattaches playingHolder to the holder showing
        // the playing position or forces the row to idle. Without the else branch, a reused holder
        // could keep a stop icon and an enabled seek bar.
        if (position == playingPosition) {
            playingHolder = holder;
            updatePlayingView();
        } else {
            updateNonPlayingView(holder);

        }

		voiceRecording.getVoiceNotePath();
        if(isFullList) {
           // A recording with no topic shows empty subject and topic text.
           holder.topic_name.setText(voiceRecording.getTopic()!=null? voiceRecording.getTopic().getTopicName():"");
            holder.subject.setText(voiceRecording.getTopic()!=null? voiceRecording.getTopic().getSubjectId():"");

            // Only Video and Exercise content get a title lookup. For other types, or when no row
            // matches, content_name is left as it was.
            if (voiceRecording.getContentId() != null) {
				switch (voiceRecording.getContentType()) {
				case "Video":
					List<Video> video = AppController.getDaoSession(mContext)
							.getVideoDao().queryBuilder()
							.where(VideoDao.Properties.Id
									.eq(voiceRecording.getContentId()))
							.list();
					if (video != null && video.size() > 0) {
						holder.content_name.setText(video.get(0)
								.getTitle());
					}
					break;
				case "Exercise":
					List<Exercise> exercises = AppController.getDaoSession(mContext)
							.getExerciseDao().queryBuilder()
							.where(ExerciseDao.Properties.Id
									.eq(voiceRecording.getContentId()))
							.list();
					if (exercises != null && exercises.size() > 0) {
						holder.content_name.setText(exercises.get(0)
								.getExerciseTitle());
					}
					break;

				}

            }
        }
        // Listeners are set again on every bind so they capture the recording now shown by this
        // holder.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(mContext, voiceRecording);
            }
        });
        holder.gotoactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                voiceRecording.getContentType();
				// The Video branch starts ExoPlayer with no extras, so the ids reach it only
				// through these Helper fields.
				Helper.CURRENT_SUBJECTID=voiceRecording.getSubjectId();
				Helper.CURRENT_CONTENTID=voiceRecording.getContentId();
			// String.valueOf turns a null type into "null", which matches no case, so the tap does
			// nothing.
			switch (String.valueOf(voiceRecording.getContentType())) {

				case "Video":

				mContext.startActivity(new Intent(mContext,ExoPlayer.class));

					break;
				case "Exercise":

					List<Exercise> exercise = AppController.getDaoSession(mContext)
							.getExerciseDao().queryBuilder()
							.where(ExerciseDao.Properties.Id.eq(voiceRecording.getContentId())).list();
					// Requires an Exercise with this id; with none, get(0) throws
					// IndexOutOfBoundsException.
					mContext.startActivity(new Intent(mContext, MapUtil.getExerciseClass(exercise.get(0))));
					break;


			}

            }
        });
    }

    private void updateNonPlayingView(MyViewHolder holder) {
        if (holder != null) {
            // Ticks only ever update playingHolder, so they are cancelled only when that holder is
            // the one being reset.
            if (holder == playingHolder) {
                uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
            }
            if (holder.seekBar != null) {
                holder.seekBar.setEnabled(false);
                holder.seekBar.setProgress(0);
            }
            if (holder.play != null) {
                holder.play.setImageResource(R.drawable.ic_rec_play);
            }
        }
    }

    private void updatePlayingView() {
        // Duration and position are both in milliseconds, the same unit handleMessage writes to
        // the bar.
        playingHolder.seekBar.setMax(mPlayer.getDuration());
        playingHolder.seekBar.setProgress(mPlayer.getCurrentPosition());
        playingHolder.seekBar.setEnabled(true);

        // Playing schedules the next tick; paused removes any pending tick so the bar freezes
        // where it is.
        if (mPlayer.isPlaying()) {
            uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
            playingHolder.play.setImageResource(R.drawable.ic_rec_stop);
        } else {
            uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
            playingHolder.play.setImageResource(R.drawable.ic_rec_play);
        }
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
        // Detaching calls updateNonPlayingView on playingHolder, which also cancels ticks.
        // onBindViewHolder then reattaches a holder and restarts them.
        if (playingPosition == holder.getAdapterPosition()) {
            updateNonPlayingView(playingHolder);
            playingHolder = null;
        }
    }

    @Override
    public int getItemCount() {
        return recordingList.size();
    }

    /**
     * Unlike releaseMediaPlayer, this leaves playingPosition, playingHolder, row views and pending
     * ticks unchanged.
     */
    protected void stopPlaying() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void showDialog(Context mContext, VoiceRecording voiceRecording) {
        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(1);
        mDialog.setContentView(R.layout.dialog_alert_message);
        mDialog.setCancelable(false);
        // The window is shown while unfocusable, takes the activity's system UI visibility flags,
        // and only then becomes focusable. mContext must be an Activity or the cast throws
        // ClassCastException.
        mDialog.getWindow().setFlags(
                FLAG_NOT_FOCUSABLE,
                FLAG_NOT_FOCUSABLE);

        mDialog.show();
        mDialog.getWindow().getDecorView().setSystemUiVisibility(
                ((Activity) mContext).getWindow().getDecorView().getSystemUiVisibility());
        mDialog.getWindow().clearFlags(
                FLAG_NOT_FOCUSABLE);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Button btnYes = mDialog.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(view -> {
            mDialog.dismiss();
            // The audio file is deleted if present. The database row is kept but marked inactive
            // through insertOrReplaceInTx.
            File file = new File(voiceRecording.getVoiceNotePath());

            if (file.exists()) {
                file.delete();
            }

			voiceRecording.setActive(false);
			AppController.getDaoSession(mContext).getVoiceRecordingDao()
					.insertOrReplaceInTx(voiceRecording);
            // Example: while row 3 plays, deleting row 1 moves playingPosition to 2, so the same
            // recording keeps playing. Deleting row 3 releases the player.
            for (int i = 0; i < recordingList.size(); i++) {
                if (voiceRecording.getId().equals(recordingList.get(i).getId())) {
                    recordingList.remove(i);
                    if (i < playingPosition) {
                        playingPosition--;
                    } else if (i == playingPosition) {
                        releaseMediaPlayer();
                    }
                }
            }
            // A full refresh re-binds every row, so positions and listeners match the shortened
            // list.
            notifyDataSetChanged();

        });

        Button btnNo = mDialog.findViewById(R.id.btnNo);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        ImageView btnCross = mDialog.findViewById(R.id.btnCross);
        btnCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        TextView tvMessage = mDialog.findViewById(R.id.tvMessage);
        tvMessage.setText("Are you sure you want to delete?");
        mDialog.show();
    }

}
