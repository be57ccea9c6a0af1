/*
 * Shows a student's notes as cards with topic title, a description, an image and a delete icon.
 * Tapping a card opens the Doodle screen for that note's id. The delete icon opens a confirmation
 * dialog whose Yes button removes the note's audio and image files, marks the note inactive and
 * saves it through the DAO. It also drops the note from the list this adapter shares with its
 * caller, so the row disappears without reloading from the database.
 */
package com.caltavo.muse.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caltavo.muse.Doodle.Doodle;
import com.caltavo.muse.R;
import com.caltavo.muse.database.StudentNote;
import com.caltavo.muse.database.StudentNoteAudio;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.utils.Helper;

import java.io.File;
import java.util.List;

public class NotesListAdapter extends RecyclerView.Adapter<NotesListAdapter.MyViewHolder> {
    /**
     * Held by reference from the constructor, so removals in removeStudentNoteFromList also change
     * the caller's list.
     */
    private List<StudentNote> studentNotes;
    private Context mContext;
    private ItemClickListener clickListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title, tv_description;
        ConstraintLayout constraintLayout;
        ImageView iv_note, iv_delete;

        MyViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_description = view.findViewById(R.id.tv_description);
            iv_note = view.findViewById(R.id.iv_note);
            constraintLayout = view.findViewById(R.id.card_view);
            iv_delete = view.findViewById(R.id.iv_delete);
        }
    }

    public NotesListAdapter(Context mContext, List<StudentNote> studentNotes) {
        this.mContext = mContext;
        this.studentNotes = studentNotes;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notes_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Recycled holders have their old text cleared when a field below is missing, so no
        // text from a previously bound note remains.
        final StudentNote note = studentNotes.get(position);
        if (note.getTopic() != null) {
            holder.tv_title.setText(studentNotes.get(position).getTopic().getTopicName());
        } else {
            holder.tv_title.setText("");
        }
        // The description comes from the first linked item that exists, checked in order:
        // exercise, then read-aloud, then video. A note with both an exercise and a video shows
        // the exercise title.
        if (note.getExercise() != null) {
            holder.tv_description.setText(note.getExercise().getExerciseTitle());
        } else if (note.getReadaloud() != null) {
            holder.tv_description.setText(note.getReadaloud().getTitle());
        } else if (note.getVideo() != null) {
            holder.tv_description.setText(note.getVideo().getTitle());
        } else {
            holder.tv_description.setText("");
        }
        holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, Doodle.class);
                // The Doodle screen receives the note's id under the key taken from the
                // studentNoteID string resource, not the note object itself.
                intent.putExtra(mContext.getString(R.string.studentNoteID), studentNotes.get(position).getId());
                mContext.startActivity(intent);
            }
        });
        // The note is captured at bind time, so the dialog always acts on the note shown in this
        // row when it was bound.
        holder.iv_delete.setOnClickListener(view -> showDialog(mContext, note));

        if (note.getStudentNoteImage() != null) {
            Glide.with(mContext).load(note.getStudentNoteImage().getImagePath()).into(holder.iv_note);
        } else {
            // Clearing Glide's pending or finished load stops a recycled holder from showing the
            // image of an earlier note, and the yellow background fills the empty slot.
            Glide.with(mContext).clear(holder.iv_note);
            holder.iv_note.setBackgroundResource(R.drawable.button_normal_yellow);
        }
    }

    /**
     * Builds and shows a confirmation dialog for deleting one note. The context must be an
     * Activity, because its window's system UI visibility is copied onto the dialog.
     */
    public void showDialog(Context context, final StudentNote note) {

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert_message);
        dialog.setCancelable(false);
        // The window is made unfocusable before show(), the activity's system UI flags are copied,
        // and only then is focusability restored. This keeps the dialog from bringing back system
        // bars the activity has hidden.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();

        dialog.getWindow().getDecorView().setSystemUiVisibility(((Activity) context).getWindow().getDecorView().getSystemUiVisibility());

        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        Button btnYes = dialog.findViewById(R.id.btnYes);
        // Deletion is a soft delete: the files on disk are removed, but the note row is rewritten
        // with active set to false rather than deleted.
        btnYes.setOnClickListener(view -> {
            if (note.getStudentNoteAudios() != null) {
                List<StudentNoteAudio> studentNoteAudios = note.getStudentNoteAudios();
                for (int i = 0; i < studentNoteAudios.size(); i++) {
                    // Audio paths are stored relative to Helper.LOCAL_PATH, while the image path
                    // further down is used as stored.
                    String audioFilePath = Helper.LOCAL_PATH + studentNoteAudios.get(i).getAudioPath();
                    File file = new File(audioFilePath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                if (note.getStudentNoteImage() != null) {
                    String imagePath = note.getStudentNoteImage().getImagePath();
                    File imageFile = new File(imagePath);
                    if (imageFile.exists()) {
                        imageFile.delete();
                    }
                }
                dialog.dismiss();
                note.setActive(false);
                // The note leaves the on-screen list before the database write, so the row
                // vanishes even while the write runs on this thread.
                removeStudentNoteFromList(note);
                AppController.getDaoSession(context).getStudentNoteDao().insertOrReplaceInTx(note);
            }
        });

        Button btnNo = dialog.findViewById(R.id.btnNo);
        btnNo.setOnClickListener(view -> dialog.dismiss());

        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
        tvMessage.setText("Are you sure you want to delete?");

        dialog.show();
    }

    /**
     * Removes the first list entry whose id matches the note's, then redraws the whole list. If no
     * id matches, the list is unchanged but still redrawn.
     */
    private void removeStudentNoteFromList(StudentNote note) {
        for (int i = 0; i < studentNotes.size(); i++) {
            if(studentNotes.get(i).getId()==note.getId()){
                studentNotes.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return studentNotes.size();
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
