/*
 * Shows progress cards where the first row is the overall summary and each later row is one
 * subject. Each card shows study time, lessons explored and a percentage, tinted with the row's
 * progress colour. The progress bar is filled through Helper.setProgressBarColor. Tapping the
 * first card opens OverallProgressActivity; any other card opens ProgressSubjectDetail for its
 * subject.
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
import com.caltavo.muse.activities.OverallProgressActivity;
import com.caltavo.muse.activities.ProgressSubjectDetail;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.viewModel.ProgressViewModel;

import java.util.List;

public class ProfileProgressAdapter extends RecyclerView.Adapter<ProfileProgressAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Position 0 is treated as the overall entry, so the caller must put the summary first.
     */
    private List<ProgressViewModel> subjectProgressList;
    private ItemClickListener clickListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_first_heading, tvFirstResult, tv_second_heading, tv_second_result, tv_percentage, tv_overall;
        ConstraintLayout constraintLayout;
        ProgressBar progressbar;

        MyViewHolder(View view) {
            super(view);
            tv_first_heading = view.findViewById(R.id.tv_first_heading);
            tvFirstResult = view.findViewById(R.id.tvFirstResult);
            tv_second_heading = view.findViewById(R.id.tv_second_heading);
            tv_second_result = view.findViewById(R.id.tv_second_result);
            tv_percentage = view.findViewById(R.id.tv_percentage);
            tv_overall = view.findViewById(R.id.tv_overall);
            progressbar = view.findViewById(R.id.progressBar);
            constraintLayout = view.findViewById(R.id.card_view);
        }
    }

    public ProfileProgressAdapter(Context mContext, List<ProgressViewModel> subjectProgressList) {
        this.mContext = mContext;
        this.subjectProgressList = subjectProgressList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_progress_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ProgressViewModel pvm = subjectProgressList.get(position);
        // Row 0 gets a fixed "OVERALL" label, and every other row shows its subject id as its
        // label.
        if (position == 0) {
            holder.tv_overall.setText("OVERALL");
        } else {
            holder.tv_overall.setText(subjectProgressList.get(position).getSubjectId());
        }
        holder.tv_first_heading.setText("Total time studied");
        holder.tv_second_heading.setText("No. of lessons explored");
        // The time may arrive as the literal text "null" as well as a real null, and both show
        // "00:00".
        holder.tvFirstResult.setText(pvm.getTotalLearningTime() != null && !pvm.getTotalLearningTime().equals("null") ? pvm.getTotalLearningTime() : "00:00");
        holder.tv_second_result.setText(pvm.getTotalLearningItems() != null ? pvm.getTotalLearningItems() : "0");
        holder.tv_percentage.setText(pvm.getPercentage() + "%");
        holder.tv_percentage.setTextColor(pvm.getProgressColor());
        holder.tv_first_heading.setTextColor(pvm.getProgressColor());
        holder.tv_second_heading.setTextColor(pvm.getProgressColor());
        holder.tv_overall.setTextColor(pvm.getProgressColor());
        holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time decides the target: 0 opens the overall
                // screen, and any other value passes this row's subject id under "Subject".
                if (position != 0) {
                    Intent intent = new Intent(mContext, ProgressSubjectDetail.class);
                    intent.putExtra("Subject", pvm.getSubjectId());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, OverallProgressActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
        // An empty or null percentage becomes 0. A non-numeric string such as "12.5" makes
        // Integer.parseInt throw NumberFormatException during binding. The subject id is passed
        // along as well, so Helper can pick the subject's colour.
        Helper.setProgressBarColor(mContext, holder.progressbar, Integer.parseInt(!TextUtils.isEmpty(pvm.getPercentage()) ? pvm.getPercentage() : "0"), subjectProgressList.get(position).getSubjectId());
    }

    @Override
    public int getItemCount() {
        return subjectProgressList.size();
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
