/*
 * Shows favourite rows in a RecyclerView, each with its topic name, the topic's subject id and,
 * for known content types, a title looked up in the local greenDAO database by content id. Tapping
 * the favourite icon opens a confirmation dialog; confirming marks the favourite inactive, writes
 * it back, drops it from the adapter's list and refreshes. The go icon stores the subject and
 * content ids in static Helper fields before starting an activity, so the started screen reads
 * those fields rather than intent extras.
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

import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.activities.ExoPlayer;
import com.caltavo.muse.database.Exercise;
import com.caltavo.muse.database.ExerciseDao;
import com.caltavo.muse.database.Favourite;
import com.caltavo.muse.database.Readaloud;
import com.caltavo.muse.database.ReadaloudDao;
import com.caltavo.muse.database.Video;
import com.caltavo.muse.database.VideoDao;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.MapUtil;

import java.util.List;

public class FavouriteListAdapter extends RecyclerView.Adapter<FavouriteListAdapter.MyViewHolder> {
    /**
     * Held by reference, not copied: removals in showDialog change the caller's list as well, and
     * getItemCount reads its current size.
     */
    private List<Favourite> favouriteList;
    /**
     * Used for DAO sessions, starting activities and the dialog; showDialog casts it to Activity,
     * so it must be an Activity when the favourite icon is tapped.
     */
    private Context mContext;

    /**
     * Caches the views of one row_favourite_list row so binding does not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView subject, topic_name, content_name;
        ImageView toggle_favourite,gotoactivity;

        MyViewHolder(View view) {
            super(view);
            subject = view.findViewById(R.id.subject_name);
            topic_name = view.findViewById(R.id.topic_name);
            content_name = view.findViewById(R.id.content_name);
            toggle_favourite = view.findViewById(R.id.toggle_favourite);
            gotoactivity = view.findViewById(R.id.gotoactivity);

        }

    }

    public FavouriteListAdapter(Context mContext, List<Favourite> favouriteList) {
        this.mContext = mContext;
        this.favouriteList = favouriteList;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_favourite_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The click listeners below capture this Favourite object rather than the position, so a
        // tap acts on the item this row was last bound to.
        final Favourite favourite = favouriteList.get(position);
        holder.topic_name.setText(favourite.getTopic().getTopicName());
        holder.subject.setText(favourite.getTopic().getSubjectId());
        // The content title is only filled in when a content id is present. Types other than
        // "Video", "Exercise" and "Readaloud" leave content_name empty.
        holder.content_name.setText("");
        // The empty text is set first because holders are reused; without it a recycled row would
        // keep the title of an earlier favourite when this one has no content id or no match.
        if (favourite.getContentId() != null) {
            switch (favourite.getContentType()) {
                case "Video":
                    // Lookup by primary id, so at most the first match is used. An empty result
                    // leaves the title empty.
                    List<Video> video = AppController.getDaoSession(mContext)
                            .getVideoDao()
                            .queryBuilder()
                            .where(VideoDao.Properties.Id.eq(favourite.getContentId()))
                            .list();
                    if (video != null && video.size() > 0) {
                        Video video1 = video.get(0);
                        holder.content_name.setText(video1.getTitle());
                    }
                    break;
                case "Exercise":
                    // Same lookup as for videos, but against the exercise table, showing
                    // getExerciseTitle of the first row found.
                    List<Exercise> exercise = AppController.getDaoSession(mContext)
                            .getExerciseDao()
                            .queryBuilder()
                            .where(ExerciseDao.Properties.Id.eq(favourite.getContentId()))
                            .list();
                    if (exercise != null && exercise.size() > 0) {
                        Exercise exercise1 = exercise.get(0);
                        holder.content_name.setText(exercise1.getExerciseTitle());
                    }
                    break;

                case "Readaloud":
                    // Readaloud rows take their title from getTitle; the local name exercise1
                    // still refers to a Readaloud.
                    List<Readaloud> list = AppController.getDaoSession(mContext)
                            .getReadaloudDao()
                            .queryBuilder()
                            .where(ReadaloudDao.Properties.Id.eq(favourite.getContentId()))
                            .list();
                    if (list != null && list.size() > 0) {
                        Readaloud exercise1 = list.get(0);
                        holder.content_name.setText(exercise1.getTitle());
                    }
                    break;
            }
        }


        // Nothing changes on this tap; removal happens only if the dialog's Yes button is pressed.
        holder.toggle_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(mContext, favourite);
            }
        });
        holder.gotoactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contentType = favourite.getContentType();
                // Both static ids are set before the switch, so they change even for content types
                // that then open nothing.
                Helper.CURRENT_SUBJECTID =favourite.getSubjectId();
                Helper.CURRENT_CONTENTID =favourite.getContentId();
                // Only Video and Exercise start an activity; any other type, Readaloud included,
                // does nothing beyond setting the Helper ids.
                switch (contentType){
                    case "Video":
                        // No extras are passed; the player relies on Helper.CURRENT_CONTENTID set
                        // just above.
                        mContext.startActivity(new Intent(mContext, ExoPlayer.class));
                        break;
                    case "Exercise":
                        List<Exercise> exercise = AppController.getDaoSession(mContext)
                                .getExerciseDao()
                                .queryBuilder()
                                .where(ExerciseDao.Properties.Id.eq(favourite.getContentId()))
                                .list();
                            // Nothing opens unless the favourite's content id matches an exercise
                            // row, because the first result is used to pick the activity class.
                            if (exercise != null && exercise.size() > 0) {
                                Exercise exercise1 = exercise.get(0);
                                // MapUtil.getExerciseClass picks which activity class handles this
                                // exercise row.
                                mContext.startActivity(new Intent(mContext, MapUtil.getExerciseClass(exercise1)));
                            }
                        break;

                }
            }
        });
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);

    }

    @Override
    public int getItemCount() {
        return favouriteList.size();
    }

    /**
     * Builds a titleless, transparent confirmation dialog over the given context, which must be an
     * Activity because of the cast below.
     */
    public void showDialog(final Context context, final Favourite favourite) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_alert_message);
        // Back presses and outside touches do not close it; only Yes, No and the cross button
        // dismiss it.
        mDialog.setCancelable(false);
        // The window is made non-focusable before show, given the host activity's system UI
        // visibility flags, and only then made focusable, so the dialog takes over the activity's
        // bar visibility and its buttons can still receive input.
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        mDialog.show();
        mDialog.getWindow().getDecorView().setSystemUiVisibility(((Activity) context).getWindow().getDecorView().getSystemUiVisibility());
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Button btnYes = mDialog.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // The favourite is kept in the database with active false rather than deleted;
                // insertOrReplaceInTx overwrites the row with the same key.
                favourite.setActive(false);
                AppController.getDaoSession(context).getFavouriteDao().insertOrReplaceInTx(favourite);

                // Matches on getId with equals, so a favourite with a null id would throw here.
                for (int i = 0; i < favouriteList.size(); i++) {
                    if (favourite.getId().equals(favouriteList.get(i).getId())) {
                        favouriteList.remove(i);
                    }
                }
                // A full refresh rebinds every row, so positions captured by later binds match the
                // shortened list.
                notifyDataSetChanged();
            }
        });

        Button btnCancel = mDialog.findViewById(R.id.btnNo);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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

        TextView tvResult = mDialog.findViewById(R.id.tvMessage);
        tvResult.setText("Are you sure you want this to remove from favourites?");

        mDialog.show();
    }
}
