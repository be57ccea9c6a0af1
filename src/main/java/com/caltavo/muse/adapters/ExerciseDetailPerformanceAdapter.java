/*
 * Shows an exercise attempt as a numbered list of questions. Each row shows the given answer, the
 * time taken, and a green or red border for right or wrong. Every row reads one item from the list
 * given to the constructor, and getItemCount returns that list's size.
 */
package com.caltavo.muse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.viewModel.ExercisePerformanceLogVMSingleOption;

import java.util.List;

public class ExerciseDetailPerformanceAdapter extends RecyclerView.Adapter<ExerciseDetailPerformanceAdapter.MyViewHolder> {

    private Context mContext;
    private List<ExercisePerformanceLogVMSingleOption> mSubjectProgress;
    private ItemClickListener clickListener;

    /**
     * Performance adapter to holds values in the form of recycler view
     *
     * @param mContext
     * @param mSubjectProgress
     */
    public ExerciseDetailPerformanceAdapter(Context mContext, List<ExercisePerformanceLogVMSingleOption> mSubjectProgress) {
        this.mContext = mContext;
        this.mSubjectProgress = mSubjectProgress;
    }

    /**
     * recycler view
     * find all the elements
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Question text, the answer given and the time taken, bound for one question per row.
         */
        public TextView tvQuestionTime, tvQuestion, tvAnswer;
        ImageView iv_right_wrong;
        RelativeLayout rl_option;

        MyViewHolder(View view) {
            super(view);
            tvQuestionTime = view.findViewById(R.id.tv_time_question);
            tvQuestion = view.findViewById(R.id.tv_question);
            tvAnswer = view.findViewById(R.id.tv_answer);
            iv_right_wrong = view.findViewById(R.id.iv_right_wrong);
            rl_option = view.findViewById(R.id.rl_option);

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
                .inflate(R.layout.row_exercise_detail_performance, parent, false);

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
        ExercisePerformanceLogVMSingleOption performanceLogVMSingleOption = mSubjectProgress.get(position);
        // Writes back into the model, replacing each "$" blank with "___ ". A later bind finds no
        // "$", so the text is not changed twice. For example, "5 + $ = 9" becomes "5 + ___  = 9".
        performanceLogVMSingleOption.setExerciseQuestion(performanceLogVMSingleOption.getExerciseQuestion().replace("$","___ "));
        // Numbering starts at 1, so position 0 shows as "1. ".
        holder.tvQuestion.setText(position + 1 + ". " + performanceLogVMSingleOption.getExerciseQuestion());
        if (performanceLogVMSingleOption.getAnswer() != null) {
            holder.tvAnswer.setText(performanceLogVMSingleOption.getAnswer());
            holder.rl_option.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space for the answer area, so rows with and
            // without an answer keep the same layout.
            holder.rl_option.setVisibility(View.INVISIBLE);
        }
        // A missing time shows as "00:00:00" instead of leaving the text from a recycled row.
        String time = performanceLogVMSingleOption.getTimeTaken() != null ? performanceLogVMSingleOption.getTimeTaken() : "00:00:00";
        holder.tvQuestionTime.setText(time);
        // The border image is set in both branches, so a recycled row never keeps the previous
        // question's colour.
        if (performanceLogVMSingleOption.getCorrect()) {
            holder.iv_right_wrong.setImageResource(R.drawable.border_image_ex_performance_detail_green);
        } else {
            holder.iv_right_wrong.setImageResource(R.drawable.border_image_ex_performance_detail_red);
        }
    }

    /**
     * return the total item in the layout
     *
     * @return int
     */
    @Override
    public int getItemCount() {
        return mSubjectProgress.size();
    }

    /**
     * recycler view setListener
     *
     * @param clickListener
     */
    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


}
