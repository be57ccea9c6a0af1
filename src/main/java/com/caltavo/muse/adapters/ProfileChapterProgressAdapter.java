/*
 * Lists topics, each row showing the topic name above a horizontal list of that topic's exercise
 * results. The inner list is driven by ProfileTopicProgressAdapter over the row's exercise
 * performance models.
 */
package com.caltavo.muse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.viewModel.TopicPerformanceViewModel;

import java.util.List;

public class ProfileChapterProgressAdapter extends RecyclerView.Adapter<ProfileChapterProgressAdapter.MyViewHolder> {
    /**
     * Each element carries both the topic name and the exercise models for that topic's inner
     * list.
     */
    private List<TopicPerformanceViewModel> performanceViewModelList;
    private Context mContext;
    private ItemClickListener clickListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_unit_name;
        RecyclerView exerciseList;

        MyViewHolder(View view) {
            super(view);
            tv_unit_name = view.findViewById(R.id.tv_unit_name);
            exerciseList = view.findViewById(R.id.recycler_unit_list);
        }
    }

    public ProfileChapterProgressAdapter(Context mContext, List<TopicPerformanceViewModel> performanceViewModelList) {
        this.mContext = mContext;
        this.performanceViewModelList = performanceViewModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_unit_performance, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A recycled holder still has the previous topic's adapter attached. Building a new inner
        // adapter and layout manager on every bind replaces it, so exercises from different topics
        // never mix.
        final TopicPerformanceViewModel pvm = performanceViewModelList.get(position);
        holder.tv_unit_name.setText(performanceViewModelList.get(position).getTopicName());
        ProfileTopicProgressAdapter exerciseListAdapter = new ProfileTopicProgressAdapter(mContext, pvm.getProfileExercisePerformanceViewModels());
        // HORIZONTAL with reverseLayout false lays the exercises out left to right.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        holder.exerciseList.setLayoutManager(layoutManager);
        holder.exerciseList.setItemAnimator(new DefaultItemAnimator());
        holder.exerciseList.setAdapter(exerciseListAdapter);
    }

    @Override
    public int getItemCount() {
        return performanceViewModelList.size();
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
