/*
 * Binds LessonViewModel items to row_recent_test_taken_item rows, showing title, topic name,
 * subject id, a creation date reformatted from a fixed timestamp pattern and an icon chosen by
 * content type. The list passed to the constructor is held by reference and only read.
 * setClickListener stores an ItemClickListener in a field.
 */
package com.caltavo.muse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.utils.DateUtils;
import com.caltavo.muse.viewModel.LessonViewModel;

import java.text.ParseException;
import java.util.List;

public class KeyFocusAreaAdapter extends RecyclerView.Adapter<KeyFocusAreaAdapter.MyViewHolder> {


    private Context mContext;
    /**
     * Read directly by onBindViewHolder and getItemCount, so the caller must notify the adapter
     * after changing this list.
     */
    private List<LessonViewModel> lessonViewModelList;
    private ItemClickListener clickListener;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvTopicName;
        public TextView tvSubjectName;
        public TextView tvDate;
        public TextView tvRetest;
        public TextView tvAnalyze;
        ConstraintLayout constraintLayout;
        ImageView iv_content;

        MyViewHolder(View view) {
            super(view);
            tvTopicName =view.findViewById(R.id.tv_topic_name);
            tvSubjectName = view.findViewById(R.id.tv_subject_name);
            tvRetest = view.findViewById(R.id.tv_retest);
            tvAnalyze = view.findViewById(R.id.tv_analyse);
            tvDate = view.findViewById(R.id.tv_time);
            tvTitle = view.findViewById(R.id.tv_content_name);
            iv_content = view.findViewById(R.id.iv_content_icon);
            constraintLayout = view.findViewById(R.id.card_view);

        }

    }

    public KeyFocusAreaAdapter(Context mContext, List<LessonViewModel> moviesList) {
        this.mContext = mContext;
        this.lessonViewModelList = moviesList;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_recent_test_taken_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final LessonViewModel lessonViewModel = lessonViewModelList.get(position);
        holder.tvTitle.setText(lessonViewModel.getTitle());
        holder.tvTopicName.setText(lessonViewModel.getTopicName());
        holder.tvSubjectName.setText(lessonViewModel.getSubjectId());
        try {
            // The stored date must match this pattern, with a literal space between date and
            // milliseconds-precision time, or parsing fails.
            DateUtils.DateModel dateModel = DateUtils.getDaysMonthsFromDate(lessonViewModel.getCreatedDate(), "yyyy-MM-dd' 'HH:mm:ss.SSS");
            // Text is built as day, month name, comma, year, then hours and minutes joined by a
            // colon, using whatever the DateModel getters return.
            holder.tvDate.setText("" + dateModel.getDay() + " " + dateModel.getMonthString() + ", " + dateModel.getYear() + " " + dateModel.getHours() + ":" + dateModel.getMinutes());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Only Video and Readaloud set an icon, and Readaloud uses the exercise drawable. A null
        // or other type clears the image.
        if (lessonViewModel.getContentType() != null && lessonViewModel.getContentType().equals(LessonViewModel.ContentType.Video)) {
            holder.iv_content.setImageResource(R.drawable.ic_video_yellow);
        } else if (lessonViewModel.getContentType() != null && lessonViewModel.getContentType().equals(LessonViewModel.ContentType.Readaloud)) {
            holder.iv_content.setImageResource(R.drawable.ic_exercise);
        } else {
            holder.iv_content.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return lessonViewModelList.size();
    }


    /**
     * Replaces any previously stored listener.
     */
    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
