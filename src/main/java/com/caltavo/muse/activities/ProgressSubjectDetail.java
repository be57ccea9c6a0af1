/*
 * Shows one subject's learning progress for the current grade and user: completed against active
 * exercises, read-alouds and videos, plus an overall percentage. onCreate reads the subject from
 * the "Subject" intent extra, binds the views, then calls getOverallPerformance, which runs one
 * aggregate SQLite query, stores the counts in fields and draws them into the text views and the
 * subject-tinted progress bars. The grade and user ids come from Helper on each query. getTopicIds
 * runs a separate query that lists topics with completed exercises.
 */
package com.caltavo.muse.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.caltavo.muse.R;
import com.caltavo.muse.adapters.ProfileChapterProgressAdapter;
import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.greenDao.DatabaseOpenHelper;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.viewModel.TopicPerformanceViewModel;

import java.util.ArrayList;
import java.util.List;

public class ProgressSubjectDetail extends BaseActivity {

    Context context;
    /**
     * Read from the "Subject" intent extra; used as the SubjectId query argument, as the subject
     * title and to choose the tint in setProgressBar.
     */
    String subject = "";
    /**
     * Filled by getOverallPerformance from the query row; each pair is completed against total for
     * one content type.
     */
    long exerciseDoneCount = 0, exerciseCount = 0;
    long readaloudDoneCount = 0, readaloudCount = 0;
    long videoDoneCount = 0, videoCount = 0;
    /**
     * Integer text from the query's Percentage column, so Integer.parseInt can read it when
     * drawing the overall bar.
     */
    String percentage = "";

    ProgressBar progressBarOverall, progressbar_exercises, progressbar_ebook, progressbar_video;
    TextView tvExercisesCount, tv_ebook_count, tv_videos_count, tv_percentage, tv_subject,tv_exercises,tv_ebook,tv_video;
    private ProfileChapterProgressAdapter adapter;

    private Toolbar mToolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_subject_detail);

        context = ProgressSubjectDetail.this;

        Intent intent = getIntent();
        subject = intent.getStringExtra("Subject");
        // Also stored in the static Helper.CURRENT_SUBJECTID, where code outside this activity can
        // read it.
        Helper.CURRENT_SUBJECTID = subject;
        tvExercisesCount = findViewById(R.id.tv_exercisescount);
        tv_ebook_count = findViewById(R.id.tv_ebook_count);
        tv_videos_count = findViewById(R.id.tv_videos_count);
        tv_percentage = findViewById(R.id.tv_percentage);
        progressBarOverall = findViewById(R.id.progressBarOverall);
        tv_subject = findViewById(R.id.tv_subject);

        progressbar_exercises = findViewById(R.id.progressbar_exercises);
        progressbar_ebook = findViewById(R.id.progressbar_ebook);
        progressbar_video = findViewById(R.id.progressbar_video);


        tv_video = findViewById(R.id.tv_video);
        tv_ebook = findViewById(R.id.tv_ebook);
        tv_exercises = findViewById(R.id.tv_exercises);


        tv_subject.setText(subject);

        initUnitList();

        mToolbar = getToolBar(this, "", 0, 4, 4, 4, 4, 4);
        startAnimation();
        // Runs last because it writes into the views found above.
        getOverallPerformance();
    }



    private void initUnitList() {
    }

    public void getOverallPerformance() {
		SQLiteDatabase db = DatabaseOpenHelper.getSqliteDatabase();
        String gradeId=Helper.getGradeId(context);
        String ApplicationUserId=Helper.getApplicationUserId(ProgressSubjectDetail.this);
        // Completed and total counts per content type for the subject, plus the overall percentage
		String sql = "select  100 * (exerciseDoneCount+readaloudDoneCount+videoDoneCount)/(exerciseCount+readaloudCount+videoCount) as Percentage,x.* from " +
                "(select\n" +
                "                       (select count(*) from (select ep.exerciseId,count(*) from ExercisePerformances ep\n" +
                "                        inner join Exercises e on e.Id=ep.ExerciseId  where ep.Status=1 and SubjectId=? and Gradeid=? and ep.ApplicationUserId=? group by ep.exerciseId )) as exerciseDoneCount,\n" +
                "                        (select count(*) from Exercises e where e.SubjectId=? and e.Active=1 and e.GradeId=?)  as exerciseCount,\n" +
                "                        (select count(*) from (select rl.ReadaloudId,count(*) from ReadaloudLogs rl\n" +
                "                        inner join Readalouds r on r.Id=rl.ReadaloudId  where rl.IsCompleted=1 and SubjectId=? and Gradeid=? and rl.ApplicationUserId=? group by rl.ReadaloudId )) as readaloudDoneCount,\n" +
                "                        (select count(*) from Readalouds r where r.SubjectId=?  and r.Active=1 and r.GradeId=?) as readaloudCount,\n" +
                "                        (select count(*) from (select vl.VideoId,count(*) from VideoLogs vl \n" +
                "                        inner join Videos v on v.Id=vl.VideoId  where vl.IsCompleted=1 and SubjectId=? and Gradeid=? and vl.ApplicationUserId=? group by vl.VideoId )) as videoDoneCount,\n" +
                "                        (select count(*) from Videos v where v.SubjectId=? and v.Active=1 and v.GradeId=?) as videoCount )x";
        String subjectArg = String.valueOf(subject);
        String gradeArg = String.valueOf(gradeId);
        String userArg = String.valueOf(ApplicationUserId);
        // Order must match the 15 placeholders in the query: subject, grade and user for each
        // completed count, then subject and grade for each total, repeated for exercises,
        // read-alouds and videos.
        String[] args = new String[]{
                subjectArg, gradeArg, userArg,
                subjectArg, gradeArg,
                subjectArg, gradeArg, userArg,
                subjectArg, gradeArg,
                subjectArg, gradeArg, userArg,
                subjectArg, gradeArg};

            // The outer select reads a subquery of scalar counts, so the cursor holds exactly one
            // row.
            Cursor cursor = db.rawQuery(sql, args);
            // Reset first so the views show zeros when the row cannot be read.
            exerciseDoneCount = 0;
            exerciseCount = 0;
            readaloudDoneCount = 0;
            readaloudCount = 0;
            videoDoneCount = 0;
            videoCount = 0;
            percentage = "";
            try {
                if (cursor.moveToFirst()) {
                    // Integer arithmetic in SQLite, with the multiply done before the divide: 7
                    // done of 20 gives 700/20 = 35. When all three totals are 0 the division
                    // yields NULL, which is turned into "0".
                    percentage = cursor.isNull(0) ? "0" : cursor.getString(0);
                    // Columns 1 to 6 come from x.* in the subquery's order. Completed counts group
                    // by content id, so an exercise finished three times counts once.
                    exerciseDoneCount = cursor.getInt(1);
                    exerciseCount = cursor.getInt(2);
                    readaloudDoneCount = cursor.getInt(3);
                    readaloudCount = cursor.getInt(4);
                    videoDoneCount = cursor.getInt(5);
                    videoCount = cursor.getInt(6);
                }
            } finally {
                cursor.close();
                // Inside finally, so the views are filled even when reading the cursor throws.
                tvExercisesCount.setText(exerciseDoneCount+"/"+exerciseCount);
                tv_ebook_count.setText(readaloudDoneCount+"/"+readaloudCount);
                tv_videos_count.setText(videoDoneCount+"/"+videoCount);

                tv_percentage .setText(percentage+"%");

                // Per-type percentage for the small bars: 3 of 4 videos gives 75.0, drawn as 75.
                // With a total of 0 the result is NaN, and the int cast turns it into 0.
                double videoper=(double)videoDoneCount/videoCount *100;
                double exerciseper= (double)exerciseDoneCount/exerciseCount *100;
                double readaloudper=(double)readaloudDoneCount/readaloudCount *100;

                progressbar_ebook.setProgressDrawable(setProgressBar(subject));
                progressbar_exercises.setProgressDrawable(setProgressBar(subject));
                progressbar_video.setProgressDrawable(setProgressBar(subject));

                progressbar_video.setProgress((int)videoper);
                progressbar_exercises.setProgress((int)exerciseper);
                progressbar_ebook.setProgress((int)readaloudper);

                setProgressBar(progressBarOverall, Integer.parseInt(percentage), subject);

                int color = getSubjectColor(context,subject);

                tv_ebook.setTextColor(color);
                tv_exercises.setTextColor(color);
                tv_video.setTextColor(color);


            }
    }

    /**
     * Gives the overall bar a fresh circular drawable, tints it for English, Math, Science or Urdu
     * (any other subject keeps the drawable's own colour), then sets the progress.
     */
    private void setProgressBar(ProgressBar progressBar,int percent, String subjectName){
        final Drawable drawable = getResources().getDrawable(R.drawable.circular_profile_progress_bar_overall);
        progressBar.setProgressDrawable(drawable);
        switch (subjectName) {
            case "English":
                DrawableCompat.setTint(drawable, getResources().getColor(R.color.colorChapterEnglishBg));
                break;
            case "Math":
                DrawableCompat.setTint(drawable, getResources().getColor(R.color.colorChapterMathBg));
                break;
            case "Science":
                DrawableCompat.setTint(drawable, getResources().getColor(R.color.colorChapterScienceBg));
                break;
            case "Urdu":
                DrawableCompat.setTint(drawable, getResources().getColor(R.color.colorChapterUrduBg));
                break;
        }
        progressBar.setProgress(percent);
    }

    /**
     * Lists each topic, by id and name, that has at least one exercise with Status 1 for this
     * user, grade and subject, in the order the cursor returns them.
     */
    private List<TopicPerformanceViewModel> getTopicIds() {

        SQLiteDatabase db = DatabaseOpenHelper.getSqliteDatabase();
        String gradeId=Helper.getGradeId(context);
        String ApplicationUserId=Helper.getApplicationUserId(ProgressSubjectDetail.this);
        List<TopicPerformanceViewModel> topicPerformanceViewModelList = new ArrayList<>();
		String sq="select distinct t.id,t.TopicName from ExercisePerformances ep inner join Exercises e on e.Id = ep.ExerciseId and ep.ApplicationUserId=? and e.GradeId=? and e.SubjectId=? \n" +
                "inner join Topics t on e.TopicId=t.Id where ep.Status=1 group by e.id,t.Id";
        // Argument order follows the placeholders: user, then grade, then subject.
        Cursor cursor= db.rawQuery(sq, new String[]{
                String.valueOf(ApplicationUserId), String.valueOf(gradeId), String.valueOf(subject)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    int topicId=cursor.getInt(0);
                    String topicName= cursor.getString(1);
                    TopicPerformanceViewModel topicPerformanceViewModel = new TopicPerformanceViewModel();
                    topicPerformanceViewModel.setTopicId(topicId);
                    topicPerformanceViewModel.setTopicName(topicName);
                    topicPerformanceViewModelList.add(topicPerformanceViewModel);
                } while (cursor.moveToNext());
            }
        }
        finally {
            cursor.close();
        }

        return topicPerformanceViewModelList;
    }

}
