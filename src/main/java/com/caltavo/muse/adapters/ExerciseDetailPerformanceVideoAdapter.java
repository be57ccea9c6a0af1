package com.caltavo.muse.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.activities.ExoPlayer;
import com.caltavo.muse.database.Video;
import com.caltavo.muse.utils.Helper;

import java.util.List;

/**
 * Lists videos by title; tapping a row opens the player for that video.
 */
public class ExerciseDetailPerformanceVideoAdapter extends RecyclerView.Adapter<ExerciseDetailPerformanceVideoAdapter.MyViewHolder> {

    private Context mContext;
    private List<Video> videoList;
    private ItemClickListener clickListener;

    /**
     * Performance video adapter to get the video
     *
     * @param mContext
     * @param videoList
     */
    public ExerciseDetailPerformanceVideoAdapter(Context mContext, List<Video> videoList) {
        this.mContext = mContext;
        this.videoList = videoList;
    }

    /**
     * recycler view
     * find all the elements
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvVideoName;
        ConstraintLayout layout;

        MyViewHolder(View view) {
            super(view);
            tvVideoName = view.findViewById(R.id.tv_video_name);
            layout = view.findViewById(R.id.layout);

        }
    }


    /**
     * recycler view
     * inflate layout
     *
     * @param parent
     * @param viewType
     * @return MyViewHolder
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_exercise_detail_performance_video, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * recycler view
     * set the values in textView
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Video video = videoList.get(position);
        holder.tvVideoName.setText(video.getTitle());
        // A new listener is set on every bind, so a recycled row always opens its current video.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries no extras. The chosen video id is left in
                // Helper.CURRENT_CONTENTID before the player starts.
                Helper.CURRENT_CONTENTID = video.getId();
                // mContext should be an Activity context, because the intent sets no
                // FLAG_ACTIVITY_NEW_TASK.
                mContext.startActivity(new Intent(mContext, ExoPlayer.class));
            }
        });
    }

    /**
     * return the total item in the layout
     *
     * @return int
     */
    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * recycler view
     * setListener
     *
     * @param clickListener
     */
    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
