/*
 * Lists one topic's exercise results, each card showing the exercise name, topic, correct count
 * and incorrect count. ProfileChapterProgressAdapter uses it as the horizontal inner list of each
 * topic row. Tapping a card opens ExerciseDetailPerformanceActivity for that result, except for
 * Sequencing, Categorization and Creative Writing exercises, whose cards do nothing.
 */
package com.caltavo.muse.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.activities.ExerciseDetailPerformanceActivity;
import com.caltavo.muse.viewModel.ProfileExercisePerformanceViewModel;

import java.util.List;

public class ProfileTopicProgressAdapter extends RecyclerView.Adapter<ProfileTopicProgressAdapter.MyViewHolder> {
    /**
     * Supplied by ProfileChapterProgressAdapter from one topic's performance model, and used as
     * is.
     */
    private List<ProfileExercisePerformanceViewModel> performanceViewModelList;
    private Context mContext;
    private ItemClickListener clickListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_unit_name, tv_exercise_name, tv_correct_count,tv_incorrect_count;
        RecyclerView exerciseList;
        CardView layout;

        MyViewHolder(View view) {
            super(view);
            tv_unit_name = view.findViewById(R.id.tv_unit_name);
            tv_exercise_name = view.findViewById(R.id.tv_exercise_name);
            tv_correct_count = view.findViewById(R.id.tv_correct);
            tv_incorrect_count = view.findViewById(R.id.tv_incorrect);
            layout = view.findViewById(R.id.layout);
        }
    }

    public ProfileTopicProgressAdapter(Context mContext, List<ProfileExercisePerformanceViewModel> performanceViewModelList) {
        this.mContext = mContext;
        this.performanceViewModelList = performanceViewModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_unit_item_performance, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ProfileExercisePerformanceViewModel pvm = performanceViewModelList.get(position);
        holder.tv_exercise_name.setText(pvm.getExerciseName());
        holder.tv_unit_name.setText(pvm.getTopicName());
        // The counts are handed straight to setText, so their text form is whatever the model
        // returns.
        holder.tv_correct_count.setText(pvm.getCorrect());
        holder.tv_incorrect_count.setText(pvm.getIncorrect());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comparison is an exact, case-sensitive string match on the type id, and a
                // null type id throws NullPointerException on tap. For any other type, the detail
                // screen receives the result's id under "ExercisePerformanceId".
                if(!pvm.getExerciseTypeId().equals("Sequencing") &&!pvm.getExerciseTypeId().equals("Categorization") &&!pvm.getExerciseTypeId().equals("Creative Writing")) {
                    Intent intent = new Intent(mContext, ExerciseDetailPerformanceActivity.class);
                    intent.putExtra("ExercisePerformanceId", pvm.getExercisePerformanceId());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return performanceViewModelList.size();
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
