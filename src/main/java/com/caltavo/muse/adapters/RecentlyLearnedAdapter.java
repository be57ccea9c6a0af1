/*
 * Shows recently learned lessons as rows. The toDisplayIcons flag, fixed at construction, chooses
 * both the row layout and whether a Video or Readaloud icon appears. Tapping a row stores its
 * content, subject and topic ids in static Helper fields, then hands the model to
 * MapUtil.redirectToContent for navigation.
 */
package com.caltavo.muse.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.utils.DateUtils;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.MapUtil;
import com.caltavo.muse.viewModel.LessonViewModel;

import java.text.ParseException;
import java.util.List;

public class RecentlyLearnedAdapter extends RecyclerView.Adapter<RecentlyLearnedAdapter.MyViewHolder> {

    private List<LessonViewModel> lessonViewModelList;
    /**
     * Declared as an Activity because this is the object handed to MapUtil.redirectToContent on a
     * row tap.
     */
    private Activity mContext;
    private ItemClickListener clickListener;
    /**
     * Set only in the constructor. Both layouts it selects must provide every view id MyViewHolder
     * looks up, because binding calls methods on each view without null checks.
     */
    boolean toDisplayIcons;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTopicName, tvSubjectName, tvDate, tvTitle;
        ImageView iv_content;
        ConstraintLayout constraintLayout;

        MyViewHolder(View view) {
            super(view);
            tvTopicName = view.findViewById(R.id.tv_topic_name);
            tvSubjectName = view.findViewById(R.id.tv_subject_name);
            tvDate = view.findViewById(R.id.tv_time);
            tvTitle = view.findViewById(R.id.tv_content_name);
            iv_content = view.findViewById(R.id.iv_content_icon);
            constraintLayout = view.findViewById(R.id.card_view);
        }
    }


    public RecentlyLearnedAdapter(Activity mContext, List<LessonViewModel> lessonViewModelList, boolean toDisplayIcons) {
        this.mContext = mContext;
        this.lessonViewModelList = lessonViewModelList;
        this.toDisplayIcons = toDisplayIcons;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(toDisplayIcons?R.layout.row_recently_learned_item:R.layout.row_key_focus_area_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final LessonViewModel lessonViewModel = lessonViewModelList.get(position);
        holder.tvTitle.setText(lessonViewModel.getTitle());
        holder.tvTopicName.setText(lessonViewModel.getTopicName());
        holder.tvSubjectName.setText(lessonViewModel.getSubjectId());


        // Dates come with either a 'T' or a space separator, and the pattern is chosen
        // accordingly. A parse failure is only logged, and tvDate stays empty.
        holder.tvDate.setText("");
        if(lessonViewModel.getCreatedDate()!=null){
            try {
                DateUtils.DateModel dateModel;
                if(lessonViewModel.getCreatedDate().contains("T"))
                    dateModel = DateUtils.getDaysMonthsFromDate(lessonViewModel.getCreatedDate(),"yyyy-MM-dd'T'HH:mm:ss.SSS");
                else
                    dateModel = DateUtils.getDaysMonthsFromDate(lessonViewModel.getCreatedDate(),"yyyy-MM-dd' 'HH:mm:ss.SSS");

                holder.tvDate.setText(dateModel.getDay()+" "+dateModel.getMonthString() + ", "+dateModel.getYear()+" "+ dateModel.getHours()+":"+dateModel.getMinutes());

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Reset to VISIBLE on every bind because a recycled holder may have been hidden by an
        // earlier row. INVISIBLE, unlike GONE, keeps the icon's space in the layout.
        holder.iv_content.setVisibility(View.VISIBLE);
        // Example: with the flag true and type Video, the video icon shows. With the flag false,
        // or a null or other type, the icon is hidden.
        if(toDisplayIcons && (lessonViewModel.getContentType()!=null) && lessonViewModel.getContentType().equals(LessonViewModel.ContentType.Video))
            holder.iv_content.setImageResource(R.drawable.ic_video_yellow);
        else if(toDisplayIcons && (lessonViewModel.getContentType()!=null) && lessonViewModel.getContentType().equals(LessonViewModel.ContentType.Readaloud))
            holder.iv_content.setImageResource(R.drawable.ic_readaloud_yellow);
        else holder.iv_content.setVisibility(View.INVISIBLE);
        // The Helper ids are written before the redirect so the target screen can read them.
        holder.constraintLayout.setOnClickListener(view -> {
            Helper.CURRENT_CONTENTID = lessonViewModel.getId();
            Helper.CURRENT_SUBJECTID = lessonViewModel.getSubjectId();
            Helper.CURRENT_TOPICID = lessonViewModel.getTopicId();
            MapUtil.redirectToContent(mContext, lessonViewModel);

        });

    }

    @Override
    public int getItemCount() {
        return lessonViewModelList.size();
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }


}
