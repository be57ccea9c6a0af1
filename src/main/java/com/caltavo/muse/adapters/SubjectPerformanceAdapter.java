/*
 * Shows one card per ProgressViewModel with time spent, challenges completed, a percentage and a
 * circular progress bar, with the text tinted in the model's progress color. The first row is
 * treated as the overall summary, and every later row as one subject labelled by its subject id.
 * Tapping a card opens the overall performance screen for the first row, opens the subject
 * performance screen for a subject with completed challenges, or shows a prompt dialog when
 * nothing has been done. Activities are started from the context given to the constructor.
 */
package com.caltavo.muse.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.activities.OverallPerformanceActivity;
import com.caltavo.muse.activities.PerformanceSubject;
import com.caltavo.muse.utils.DialogUtils;
import com.caltavo.muse.viewModel.ProgressViewModel;

import java.util.List;

public class SubjectPerformanceAdapter extends RecyclerView.Adapter<SubjectPerformanceAdapter.MyViewHolder> {
    private Context mContext;
    private List<ProgressViewModel> subjectProgressList;
    private ItemClickListener clickListener;

    public SubjectPerformanceAdapter(Context context, List<ProgressViewModel> progressList) {
        this.mContext = context;
        this.subjectProgressList = progressList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_first_heading, tvFirstResult, tv_second_heading, tv_second_result, tv_percentage, tv_overall;
        ProgressBar progressbar;
        ConstraintLayout constraintLayout;

        MyViewHolder(View itemView) {
            super(itemView);
            tv_first_heading = itemView.findViewById(R.id.tv_first_heading);
            tvFirstResult = itemView.findViewById(R.id.tvFirstResult);
            tv_second_heading = itemView.findViewById(R.id.tv_second_heading);
            tv_second_result = itemView.findViewById(R.id.tv_second_result);
            tv_percentage = itemView.findViewById(R.id.tv_percentage);
            tv_overall = itemView.findViewById(R.id.tv_overall);
            progressbar = itemView.findViewById(R.id.progressBar);
            constraintLayout = itemView.findViewById(R.id.card_view);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_progress_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ProgressViewModel pvm = subjectProgressList.get(position);

        // Row 0's label is fixed to "Overall" no matter what its model holds, so the overall
        // summary must be first in the list.
        if (position == 0) {
            holder.tv_overall.setText("Overall");
        } else {
            holder.tv_overall.setText(subjectProgressList.get(position).getSubjectId());
        }
        holder.tv_first_heading.setText("Total time spent");
        holder.tv_second_heading.setText("Total challenges completed");
        // A null learning time shows as "00:00"; the challenges-completed count gets no such
        // fallback.
        holder.tvFirstResult.setText(pvm.getTotalLearningTime() != null ? pvm.getTotalLearningTime() : "00:00");
        holder.tv_second_result.setText(pvm.getTotalChallengesCompleted());
        holder.tv_percentage.setText(pvm.getPercentage() + "%");
        holder.tv_percentage.setTextColor(pvm.getProgressColor());
        holder.tv_first_heading.setTextColor(pvm.getProgressColor());
        holder.tv_second_heading.setTextColor(pvm.getProgressColor());
        holder.tv_overall.setTextColor(pvm.getProgressColor());

        holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branches are checked in order. A subject row opens PerformanceSubject with
                // its id under the "Subject" extra only when its completed count parses to a
                // non-zero number. With zero completed and a null totalTimeSpent the prompt
                // appears; with zero completed but a non-null time the tap does nothing. The count
                // must be an integer string, or parseInt throws NumberFormatException.
                if (position == 0) {

                    Intent intent = new Intent(mContext, OverallPerformanceActivity.class);
                    mContext.startActivity(intent);
                } else if (position != 0 && Integer.parseInt(pvm.getTotalChallengesCompleted()) != 0) {
                    Intent intent = new Intent(mContext, PerformanceSubject.class);
                    intent.putExtra("Subject", pvm.getSubjectId());
                    mContext.startActivity(intent);
                } else if (pvm.totalTimeSpent == null && Integer.parseInt(pvm.getTotalChallengesCompleted()) == 0) {
                    DialogUtils.showPromptDialog(mContext, mContext.getResources().getString(R.string.complete_ex_performance), "", "",0);
                }
            }
        });


        // A null or empty percentage becomes "0" before parsing. Any other value must be an
        // integer string, so "45.5" would throw NumberFormatException. The row's subject id,
        // including row 0's, chooses the drawable.
        setProgressBar(holder.progressbar, Integer.parseInt(!TextUtils.isEmpty(pvm.getPercentage()) ? pvm.getPercentage() : "0"), subjectProgressList.get(position).getSubjectId());

    }

    public void setProgressBar(ProgressBar progressBar, int value, String title) {
        // Titles are matched exactly. An unlisted title leaves whatever drawable the bar already
        // has, which on a reused holder can be the one set for an earlier row. A null title makes
        // the switch throw NullPointerException.
        switch (title) {
            case "Math":
                progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.circular_profile_progress_bar_science));
                break;
            case "English":
                progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.circular_profile_progress_bar_urdu));
                break;
            case "Science":
                progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.circular_profile_progress_bar_math));
                break;
            case "Urdu":
                progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.circular_profile_progress_bar_english));
                break;
        }

        progressBar.setProgress(value);
    }

    @Override
    public int getItemCount() {
        return subjectProgressList.size();
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }
}
