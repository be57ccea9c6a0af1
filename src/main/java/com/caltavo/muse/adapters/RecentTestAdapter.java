/*
 * Shows recently taken tests as rows, each with title, topic, subject id, a formatted creation
 * date and a fixed exercise icon. Each row has two actions, and both write static fields in Helper
 * before starting another screen. Analyze opens a performance-detail activity for most exercise
 * types. Retest loads the matching Exercise from the greenDAO session and starts whatever activity
 * class MapUtil maps it to.
 */
package com.caltavo.muse.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.activities.ExerciseDetailPerformanceActivity;
import com.caltavo.muse.database.Exercise;
import com.caltavo.muse.database.ExerciseDao;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.templates.ResultScreen;
import com.caltavo.muse.utils.DateUtils;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.MapUtil;
import com.caltavo.muse.viewModel.LessonViewModel;

import java.text.ParseException;
import java.util.List;

public class RecentTestAdapter extends RecyclerView.Adapter<RecentTestAdapter.MyViewHolder> {

    /**
     * Kept as the caller's own list, not a copy; bind indexes it by position and getItemCount
     * reports its size.
     */
    private List<LessonViewModel> lessonViewModelList;
    private Context mContext;
    private ItemClickListener clickListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated row, so binding reuses these references instead of searching
         * the view tree.
         */
        public TextView tvTopicName, tvSubjectName, tvDate, tvTitle, tvRetest, tvAnalyze;
        ImageView  iv_content;
        ConstraintLayout constraintLayout;

        MyViewHolder(View view) {
            super(view);
            tvTopicName = view.findViewById(R.id.tv_topic_name);
            tvSubjectName = view.findViewById(R.id.tv_subject_name);
            tvRetest = view.findViewById(R.id.tv_retest);
            tvAnalyze = view.findViewById(R.id.tv_analyse);
            tvDate = view.findViewById(R.id.tv_time);
            tvTitle = view.findViewById(R.id.tv_content_name);
            iv_content = view.findViewById(R.id.iv_content_icon);
            constraintLayout = view.findViewById(R.id.card_view);
        }
    }


    public RecentTestAdapter(Context mContext, List<LessonViewModel> lessonViewModelList) {
        this.mContext = mContext;
        this.lessonViewModelList = lessonViewModelList;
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

        // Cleared first because holders are recycled. Without this, a row with a null or
        // unparsable date would keep the date of whichever row last used the holder.
        holder.tvDate.setText("");
        if (lessonViewModel.getCreatedDate() != null) {
            try {
                DateUtils.DateModel dateModel;
                // A value with a 'T' between date and time uses the first pattern; any other value
                // is parsed as if a space separates them.
                if(lessonViewModel.getCreatedDate().contains("T"))
                    dateModel= DateUtils.getDaysMonthsFromDate(lessonViewModel.getCreatedDate(),"yyyy-MM-dd'T'HH:mm:ss.SSS");
                else
                    dateModel = DateUtils.getDaysMonthsFromDate(lessonViewModel.getCreatedDate(),"yyyy-MM-dd' 'HH:mm:ss.SSS");

                // Builds "day month, year hours:minutes" by plain string concatenation of whatever
                // DateModel returns.
                holder.tvDate.setText(dateModel.getDay()+" "+dateModel.getMonthString() + ", "+dateModel.getYear()+" "+ dateModel.getHours()+":"+dateModel.getMinutes());
            } catch (ParseException e) {
                // A parse failure is only printed, so the date label stays empty.
                e.printStackTrace();
            }
        }
        holder.iv_content.setImageResource(R.drawable.ic_exercise_yellow);
        holder.tvAnalyze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs before the type check, so the subject id is updated even when no screen
                // opens.
                setCurrentSubject(position);
                // Sequencing, Categorization and Creative Writing exercises open nothing here.
                // getExerciseType must not return null.
                if(!lessonViewModel.getExerciseType().equals("Sequencing") && !lessonViewModel.getExerciseType().equals("Categorization") && !lessonViewModel.getExerciseType().equals("Creative Writing")){
                    Intent intent = new Intent(mContext, ExerciseDetailPerformanceActivity.class);
                    // The performance id travels as an extra under this exact key.
                    intent.putExtra("ExercisePerformanceId", lessonViewModel.getExercisePerformanceId());
                    mContext.startActivity(intent);
                }
            }
        });

        holder.tvRetest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCurrentSubject(position);
                // These global flags are set before startActivity so the launched screen can read
                // them.
                Helper.IS_FROM_PROFILE = true;
                ResultScreen.isReview = false;
                // Takes the first Exercise whose id matches. If none matches, get(0) throws
                // IndexOutOfBoundsException.
                Exercise exercise = AppController.getDaoSession(mContext).getExerciseDao().queryBuilder()
                        .where(ExerciseDao.Properties.Id.eq(lessonViewModel.getId())).list().get(0);

                Helper.CURRENT_CONTENTID = lessonViewModel.getId();
                Helper.CURRENT_CONTENT_TYPE = Helper.DownloadLevel.EXERCISE;
                Log.d("CONTENT_TYPE", "CONTENT TYPE:"+Helper.CURRENT_CONTENT_TYPE);
                Helper.CURRENT_SUBJECTID = lessonViewModel.getSubjectId();

                // MapUtil picks the activity class from the loaded Exercise.
                mContext.startActivity(new Intent(mContext, MapUtil.getExerciseClass(exercise)));


            }
        });
    }


    @Override
    public int getItemCount() {
        return lessonViewModelList.size();
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * Reads the item now at this index and publishes its subject id through Helper.
     */
    private void setCurrentSubject(int position) {
        LessonViewModel model = lessonViewModelList.get(position);
        Helper.CURRENT_SUBJECTID = model.getSubjectId();
    }


}
