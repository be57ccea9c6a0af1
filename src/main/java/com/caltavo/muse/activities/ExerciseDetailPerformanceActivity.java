/*
 * Screen summarizing one stored exercise attempt, picked by the ExercisePerformanceId intent
 * extra. onCreate runs three SQLite reads in a fixed order: the overview fills the title, topic,
 * counts and times; the question read fills the question list and sets exerciseId and topicId from
 * its rows; the video read then uses topicId to load up to two videos for that topic, so it must
 * stay after the question read. Each performance query is limited to rows of the current
 * application user, and each read builds its views in a finally block even when reading fails.
 * onClickExercise reopens the exercise itself.
 */
package com.caltavo.muse.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.adapters.ExerciseDetailPerformanceAdapter;
import com.caltavo.muse.adapters.ExerciseDetailPerformanceVideoAdapter;
import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.database.Exercise;
import com.caltavo.muse.database.ExerciseDao;
import com.caltavo.muse.database.Video;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.greenDao.DatabaseOpenHelper;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.MapUtil;
import com.caltavo.muse.viewModel.ExercisePerformanceLogVMSingleOption;

import java.util.ArrayList;
import java.util.List;

public class ExerciseDetailPerformanceActivity extends BaseActivity {
    RecyclerView recyclerViewQuestions, recyclerViewVideo;
    Context context;
    TextView tvCorrect, tvInCorrect, tvAvgQuestionTime, tvOverallTime, tvTopicName, tvExerciseName;
    String exerciseTitle, topicName, overallTime, avgQuesTime;
    /**
     * These stay 0 until the queries fill them; if the question query returns no rows, topicId
     * remains 0 and the video query looks for topic 0.
     */
    long epId = 0, exerciseId = 0, topicId = 0;
    int correctCount, inCorrectCount;
    List<ExercisePerformanceLogVMSingleOption> exercisePerformanceLogVMSingleOptions;
    List<Video> videoList;
    ExerciseDetailPerformanceAdapter exerciseDetailPerformanceAdapter;
    ExerciseDetailPerformanceVideoAdapter exerciseDetailPerformanceVideoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_detail_performance);
        context = this;
        initViews();
        // Falls back to 0 when the extra is absent.
        epId = getIntent().getLongExtra("ExercisePerformanceId", 0);
        Log.d("Performance", "onCreate: " + epId);
        getExercisePerformanceOverview();
        getExerciseQuestions();
        getRecommendedVideos();
    }

    private void getRecommendedVideos() {
        SQLiteDatabase database = DatabaseOpenHelper.getSqliteDatabase();
        videoList = new ArrayList<>();
        // topicId is written into the SQL text as a quoted literal, and limit 2 caps the
        // recommendations at two videos.
        String query = "select  id,title from Videos where topicId='" + topicId + "' limit 2";
        Cursor cursor = database.rawQuery(query, new String[]{});
        try {
            if (cursor.moveToFirst()) {
                do {
                    Video video = new Video();
                    video.setId(cursor.getLong(0));
                    video.setTitle(cursor.getString(1));
                    videoList.add(video);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

        } finally {
            // The adapter is built in finally, so the video row is attached even when reading
            // throws, holding whatever rows were read; the cursor is closed afterwards.
            initVideoAdapter();
            cursor.close();
        }
    }

    private void initAdapter() {
        exerciseDetailPerformanceAdapter = new ExerciseDetailPerformanceAdapter(context, exercisePerformanceLogVMSingleOptions);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewQuestions.setLayoutManager(mLayoutManager);
        recyclerViewQuestions.setItemAnimator(new DefaultItemAnimator());
        recyclerViewQuestions.setAdapter(exerciseDetailPerformanceAdapter);
        recyclerViewQuestions.setNestedScrollingEnabled(false);
    }

    private void initVideoAdapter() {
        exerciseDetailPerformanceVideoAdapter = new ExerciseDetailPerformanceVideoAdapter(context, videoList);
        // Videos scroll horizontally, unlike the vertical question list.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewVideo.setLayoutManager(mLayoutManager);
        recyclerViewVideo.setItemAnimator(new DefaultItemAnimator());
        recyclerViewVideo.setAdapter(exerciseDetailPerformanceVideoAdapter);
        recyclerViewVideo.setNestedScrollingEnabled(false);
    }

    private void initViews() {
        recyclerViewQuestions = findViewById(R.id.recyler_view_questions);
        recyclerViewVideo = findViewById(R.id.recyler_view_videos);
        tvCorrect = findViewById(R.id.tv_correct);
        tvInCorrect = findViewById(R.id.tv_incorrect);
        tvAvgQuestionTime = findViewById(R.id.tv_time);
        tvOverallTime = findViewById(R.id.tv_overall_time);
        tvTopicName = findViewById(R.id.tv_topic_name);
        tvExerciseName = findViewById(R.id.tv_exercise_name);
        startAnimation();
        getToolBar(ExerciseDetailPerformanceActivity.this, Helper.CURRENT_SUBJECTID, 0, 4, 4, 4, 4, 4);
    }

    private void getExerciseQuestions() {
        SQLiteDatabase database = DatabaseOpenHelper.getSqliteDatabase();
        String userId = Helper.getApplicationUserId(ExerciseDetailPerformanceActivity.this);
        // One row per log: the question text, the answer from ExerciseAnswers when the log links
        // one and otherwise the log's own answer, the elapsed time turned into seconds and back to
        // HH:MM:SS, the correct flag and the topic id. epId is spliced into the text while the
        // user id is bound as the single ? argument.
        String query = "select  * from (\n" +
                "                            select e.Id as exId,q.Question,case when a.Answer is not null then a.Answer else epl.answer end as Answer, time(strftime('%s', epl.ElapsedTime)-strftime('%s', '00:00') , 'unixepoch') as OverallTime, epl.IsCorrect,e.TopicId\n" +
                "                            from ExercisePerformances ep\n" +
                "                            inner join Exercises e on e.Id = ep.ExerciseId\n" +
                "                            inner join ExercisePerformanceLogs epl on epl.ExercisePerformanceId=ep.Id\n" +
                "\t\t\t\t\t\t\tinner join ExerciseQuestions q on q.id=epl.ExerciseQuestionId\n" +
                "\t\t\t\t\t\t\tleft join ExerciseAnswers a on a.Id=epl.ExerciseAnswerId\n" +
                "                            where  ep.Id='" + epId + "' and ep.ApplicationUserId=?                            \n" +
                "                            )x ";
        Log.d("EXER_QUESTION", "Query1:" + query);
        exercisePerformanceLogVMSingleOptions = new ArrayList<>();
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(userId)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Every row overwrites exerciseId and topicId, so the last row's values
                    // remain; all rows belong to the same performance and exercise.
                    exerciseId = cursor.getInt(0);
                    topicId = cursor.getInt(5);
                    ExercisePerformanceLogVMSingleOption exercisePerformanceLogVMSingleOption = new ExercisePerformanceLogVMSingleOption();
                    exercisePerformanceLogVMSingleOption.setExerciseQuestion(cursor.getString(1));
                    exercisePerformanceLogVMSingleOption.setExerciseQuestion(cursor.getString(1));
                    exercisePerformanceLogVMSingleOption.setAnswer(cursor.getString(2));
                    exercisePerformanceLogVMSingleOption.setTimeTaken(cursor.getString(3));
                    // Any IsCorrect value above 0 counts as correct.
                    exercisePerformanceLogVMSingleOption.setCorrect(cursor.getInt(4) > 0 ? true : false);
                    exercisePerformanceLogVMSingleOptions.add(exercisePerformanceLogVMSingleOption);
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {

        } finally {
            cursor.close();
            // The adapter is attached in finally, so rows read before any failure are still shown.
            initAdapter();
        }
    }

    private void getExercisePerformanceOverview() {
        SQLiteDatabase database = DatabaseOpenHelper.getSqliteDatabase();
        String userId = Helper.getApplicationUserId(ExerciseDetailPerformanceActivity.this);
        // Aggregates the attempt's logs: OverallTime sums elapsed seconds, so logs of 00:01:30 and
        // 00:00:45 give 135 s, shown as 00:02:15; AvgQuesTime adds 0.5 to the mean before
        // rounding, so a mean of 67.5 s becomes 68 s, 00:01:08. Correct counts logs with IsCorrect
        // 1, Incorrect those with 0 or null.
        String query = "select  * from (\n" +
                "                            select  e.id as ExId ,ep.Id,e.ExerciseTitle as ExerciseTitle,t.TopicName as TopicName,time(sum(strftime('%s', epl.ElapsedTime)-strftime('%s', '00:00') ), 'unixepoch') as OverallTime ,time(round(Avg(strftime('%s', epl.ElapsedTime)-strftime('%s', '00:00') )+0.5), 'unixepoch')as AvgQuesTime,sum( CASE epl.IsCorrect WHEN 1 THEN 1 else 0 END) as Correct,sum( CASE  WHEN (epl.IsCorrect in(0) or epl.IsCorrect is null) THEN 1 else 0 END) as Incorrect\n" +
                "                            from ExercisePerformances ep\n" +
                "                            inner join Exercises e on e.Id = ep.ExerciseId\n" +
                "\t\t\t\t\t\t\tinner join Topics t on t.Id=e.TopicId\n" +
                "                            inner join ExercisePerformanceLogs epl on epl.ExercisePerformanceId=ep.Id\n" +
                "                            where  ep.Id='"+epId+"' and ep.ApplicationUserId=? " +
                "                            group by ep.Id  order by ep.Id asc\n" +
                "                            )x group by exId";
        Log.d("EXER_QUESTION", "Query1:" + query);
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(userId)});
        try {
            // Only the first row is read; filtering on one ep.Id and grouping by it yields at most
            // one row.
            if (cursor.moveToFirst()) {
                     exerciseId = cursor.getInt(0);
                     // Overwrites epId with the id read back, which equals the one filtered on.
                     epId = cursor.getInt(1);
                     topicName = cursor.getString(3);
                     exerciseTitle = cursor.getString(2);
                     overallTime = cursor.getString(4);
                     avgQuesTime = cursor.getString(5);
                     correctCount = cursor.getInt(6);
                     inCorrectCount = cursor.getInt(7);
            }
        } catch (Exception e) {
            Log.d("MUSE", "getExerciseQuestions: " + e.getStackTrace());
        } finally {
            // Views are filled in finally; with no row the counts show 0, both times fall back to
            // 00:00:00, and the title and topic are set from fields that stay null.
            tvExerciseName.setText(exerciseTitle);
            tvTopicName.setText(topicName);
            tvCorrect.setText("" + correctCount);
            tvInCorrect.setText("" + inCorrectCount);
            tvAvgQuestionTime.setText(avgQuesTime != null ? avgQuesTime : "00:00:00");
            tvOverallTime.setText(overallTime != null ? overallTime : "00:00:00");
            cursor.close();

        }
    }

    public void onClickExercise(View view) {
        // Loads the exercise by exerciseId through the greenDAO session; an empty result returns
        // without opening anything.
        List<Exercise> exercises = AppController.getDaoSession(this).getExerciseDao().queryBuilder()
                .where(ExerciseDao.Properties.Id.eq(exerciseId)).list();
        if (exercises.isEmpty()) {
            return;
        }
        Exercise exercise = exercises.get(0);
        // Static Helper fields are set before the launch, and MapUtil.getExerciseClass chooses
        // which activity class to start for this exercise.
        Helper.CURRENT_CONTENTID = exerciseId;
        Helper.IS_FROM_PROFILE = true;
        context.startActivity(new Intent(context, MapUtil.getExerciseClass(exercise)));
    }

}
