/*
 * Reads a learner's progress figures from the app's local SQLite database with hand-written SQL
 * and turns them into view-model objects, counts, percentages or HH:MM:SS strings. Each public
 * method gets the shared database from DatabaseOpenHelper, runs one query with arguments built by
 * queryArgs or performanceQueryArgs, reads the first row or every row of the cursor and closes it
 * in a finally block. Several methods pick a per-subject or a grade-wide form of their query
 * depending on whether a subject id is given. getTopicPerformance takes a list of topic models
 * like the one getTopicIds returns and fills each with per-exercise results. The class has no
 * fields, so no state is kept between calls.
 */
package com.caltavo.muse.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caltavo.muse.database.Grade;
import com.caltavo.muse.database.GradeDao;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.greenDao.DatabaseOpenHelper;
import com.caltavo.muse.viewModel.LessonViewModel;
import com.caltavo.muse.viewModel.ProfileExercisePerformanceViewModel;
import com.caltavo.muse.viewModel.TopicPerformanceViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Most methods first check the grade through isGradeExist and return a neutral value when it
 * fails: 0, "0", an empty list, an empty string or the list they were given.
 */
public class RawQueries {
    // fetch records by using raw query
    public List<TopicPerformanceViewModel> getTopicPerformance(Context context, String subjectId, String userId, String gradeId, List<TopicPerformanceViewModel> topicPerformanceViewModels) {

        // The grade check runs once, before the loop; for an inactive or unknown grade the input
        // list comes back untouched. Otherwise each topic model is changed in place and the same
        // list object is returned.
        if (isGradeExist(context, gradeId))
            for (int i = 0; i < topicPerformanceViewModels.size(); i++) {

                SQLiteDatabase db = DatabaseOpenHelper.getSqliteDatabase();
                TopicPerformanceViewModel topicPerformanceViewModel = topicPerformanceViewModels.get(i);
                // The inner select makes one row per completed (Status=1) performance, counting
                // correct logs and treating an IsCorrect of 0 or NULL as incorrect. The outer
                // group by ExId keeps one row per exercise; because min() is the only aggregate,
                // SQLite takes the other columns from the attempt with the fewest incorrect
                // answers. select * puts ExId, Id, ExerciseTitle, Correct, Incorrect and
                // ExerciseTypeId in columns 0 to 5, which the reads below rely on.
                Cursor cursor = db.rawQuery("select *,min(Incorrect) from (\n" +
                        "select e.id as ExId ,ep.Id,e.ExerciseTitle ,sum( CASE epl.IsCorrect WHEN 1 THEN 1 else 0 END) as Correct,sum( CASE WHEN (epl.IsCorrect in(0) or epl.IsCorrect is null) THEN 1 else 0 END) as Incorrect,e.ExerciseTypeId \n" +
                        "from ExercisePerformances ep\n" +
                        "inner join Exercises e on e.Id = ep.ExerciseId\n" +
                        "inner join ExercisePerformanceLogs epl on epl.ExercisePerformanceId=ep.Id\n" +
                        "where ep.Status=1 and e.topicid=" + topicPerformanceViewModel.getTopicId() + " and ep.ApplicationUserId=? and e.GradeId=? and e.SubjectId=?\n" +
                        " group by ep.Id  \n" +
                        ")x group by exId ", queryArgs(userId, gradeId, subjectId));


                List<ProfileExercisePerformanceViewModel> list = new ArrayList<>();
                try {
                    while (cursor.moveToNext()) {
                        // Ids are read with getInt and widened to long, so the value is exact only
                        // for ids within int range.
                        long exerciseId = cursor.getInt(0);
                        long exercisePerformanceId = cursor.getInt(1);
                        String exerciseName = cursor.getString(2);
                        int correct = cursor.getInt(3);
                        int incorrect = cursor.getInt(4);
                        String exerciseTypeId = cursor.getString(5);
                        ProfileExercisePerformanceViewModel profileExercisePerformanceViewModel = new ProfileExercisePerformanceViewModel();
                        profileExercisePerformanceViewModel.setExerciseName(exerciseName);
                        profileExercisePerformanceViewModel.setExerciseId(exerciseId);
                        profileExercisePerformanceViewModel.setExercisePerformanceId(exercisePerformanceId);
                        profileExercisePerformanceViewModel.setTopicName(topicPerformanceViewModel.getTopicName());
                        profileExercisePerformanceViewModel.setExerciseTypeId(exerciseTypeId);
                        // The view model keeps the counts as text, so 3 correct answers become
                        // "3".
                        profileExercisePerformanceViewModel.setCorrect(correct + "");
                        profileExercisePerformanceViewModel.setIncorrect(incorrect + "");
                        list.add(profileExercisePerformanceViewModel);
                    }
                    // A new list is made for every topic, so a topic with no matching attempts
                    // gets an empty list rather than keeping an older one or null.
                    topicPerformanceViewModel.setProfileExercisePerformanceViewModels(list);
                    topicPerformanceViewModel.setProfileExercisePerformanceViewModels(list);
                } finally {
                    // Closing inside each iteration keeps only one cursor open at a time, however
                    // long the topic list is.
                    cursor.close();
                }
            }
        return topicPerformanceViewModels;
    }

    /**
     * Parameter order here is subject, user, grade, which differs from getTotalItems and the
     * percentage methods.
     */
    public List<TopicPerformanceViewModel> getTopicIds(Context context, String subjectId, String userId, String gradeId) {
        SQLiteDatabase db = DatabaseOpenHelper.getSqliteDatabase();
        List<TopicPerformanceViewModel> list = new ArrayList<>();
        // Topics come only from exercises the user has a completed (Status=1) performance of in
        // that grade and subject, so topics without such work are absent.
        if (isGradeExist(context, gradeId)) {
            // The user, grade and subject filters sit in the join condition; with inner joins this
            // filters the same way a where clause would. distinct on id and name collapses the
            // per-exercise groups to one row per topic.
            Cursor cursor = db.rawQuery("select distinct t.id,t.TopicName from ExercisePerformances ep " +
                    "inner join Exercises e on e.Id = ep.ExerciseId and ep.ApplicationUserId=? and e.GradeId=? and e.SubjectId=? \n" +
                    "inner join Topics t on e.TopicId=t.Id " +
                    "where ep.Status=1 " +
                    "group by e.id,t.Id", queryArgs(userId, gradeId, subjectId));

            try {
                // moveToFirst guards the do-while so an empty result adds nothing and the list
                // stays empty.
                if (cursor.moveToFirst()) {
                    do {
                        int topicId = cursor.getInt(0);
                        String topicName = cursor.getString(1);

                        TopicPerformanceViewModel topicPerformanceViewModel = new TopicPerformanceViewModel();
                        topicPerformanceViewModel.setTopicId(topicId);
                        topicPerformanceViewModel.setTopicName(topicName);
                        list.add(topicPerformanceViewModel);
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }

        }
        return list;
    }

    /**
     * Counts distinct finished items for the user: active exercises with a completed performance,
     * active read-alouds logged as completed and active videos logged as completed, each item once
     * however often it was done. For example 4 exercises, 2 read-alouds and 3 videos give 9.
     */
    public int getTotalItems(Context context, String gradeId, String userId, String subjectId) {
        int totalItems = 0;
        if (isGradeExist(context, gradeId)) {
            SQLiteDatabase db = DatabaseOpenHelper.getSqliteDatabase();

            String byGradeQuery = "select \n" +
                    "((select count(*) from (select ep.exerciseId,count(*) from ExercisePerformances ep \n" +
                    " inner join Exercises e on e.Id=ep.ExerciseId where ep.Status=1 and e.Active=1 and Gradeid=? and ep.ApplicationUserId=? group by ep.exerciseId ))+\n" +
                    " (select count(*) from (select rl.ReadaloudId,count(*) from ReadaloudLogs rl \n" +
                    " inner join Readalouds r on r.Id=rl.ReadaloudId where rl.IsCompleted=1 and r.Active=1 and Gradeid=? and rl.ApplicationUserId=? group by rl.ReadaloudId ))+\n" +
                    " (select count(*) from (select vl.VideoId,count(*) from VideoLogs vl \n" +
                    " inner join Videos v on v.Id=vl.VideoId where vl.IsCompleted=1 and v.Active=1 and Gradeid=? and vl.ApplicationUserId=? group by vl.VideoId ))\n" +
                    " )";

            String bySubjectQuery = "select \n" +
                    "((select count(*) from (select ep.exerciseId,count(*) from ExercisePerformances ep \n" +
                    " inner join Exercises e on e.Id=ep.ExerciseId where ep.Status=1 and e.Active=1 and SubjectId=? and Gradeid=? and ep.ApplicationUserId=? group by ep.exerciseId ))+\n" +
                    " (select count(*) from (select rl.ReadaloudId,count(*) from ReadaloudLogs rl \n" +
                    " inner join Readalouds r on r.Id=rl.ReadaloudId where rl.IsCompleted=1 and r.Active=1  and SubjectId=? and Gradeid=? and rl.ApplicationUserId=? group by rl.ReadaloudId ))+\n" +
                    " (select count(*) from (select vl.VideoId,count(*) from VideoLogs vl \n" +
                    " inner join Videos v on v.Id=vl.VideoId where vl.IsCompleted=1 and v.Active=1 and SubjectId=? and Gradeid=? and vl.ApplicationUserId=? group by vl.VideoId ))\n" +
                    " )";

            Cursor cursor = null;
            // Only a null subject selects the grade-wide query; an empty string goes to the
            // subject query and is bound as a value. The subject arguments repeat subject, grade,
            // user three times and the grade ones grade, user three times, matching the three
            // sub-selects in order.
            if (subjectId != null)
                cursor = db.rawQuery(bySubjectQuery, queryArgs(subjectId, gradeId, userId, subjectId, gradeId, userId, subjectId, gradeId, userId));
            else
                cursor = db.rawQuery(byGradeQuery, queryArgs(gradeId, userId, gradeId, userId, gradeId, userId));
            try {
                // The outer select has no FROM, so it yields a single row holding the sum of the
                // three counts.
                if (cursor.moveToFirst()) {
                    totalItems = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }
        return totalItems;
    }

    /**
     * Sums the ElapsedTime of every exercise performance log of the user's active exercises in the
     * grade, whatever the performance status, and returns it as hours, minutes and seconds.
     * Returns the text "0" for an inactive grade.
     */
    public String getTotalLearningTimeExercises(Context context, String userId, String gradeId, String subjectId) {
        if (isGradeExist(context, gradeId)) {

            SQLiteDatabase db = DatabaseOpenHelper.getSqliteDatabase();
            // ElapsedTime holds a time-of-day string. Subtracting strftime('%s', '00:00') cancels
            // the shared default date and leaves plain seconds, so '00:05:30' becomes 330.
            // The summed seconds are turned back into HH:MM:SS, with hours kept past 24.
            String bySubjectQuery = "select case when s < 86400 then time(s, 'unixepoch') else (s / 3600) || substr(time(s, 'unixepoch'), 3) end from (select sum(e1) s from (\n\n" +
                    "select sum(strftime('%s', epl.ElapsedTime) -\n" +
                    " strftime('%s', '00:00' )) e1 from ExercisePerformances ep \n" +
                    "inner join Exercises e on e.Id=ep.ExerciseId inner join ExercisePerformanceLogs epl on epl.ExercisePerformanceId=ep.Id where e.SubjectId=? and e.Active=1 and GradeId=? and ep.ApplicationUserId=?\n" +
                    "))";

            String byGradeQuery = "select case when s < 86400 then time(s, 'unixepoch') else (s / 3600) || substr(time(s, 'unixepoch'), 3) end from (select sum(e1) s from (\n\n" +
                    "select sum(strftime('%s', epl.ElapsedTime) -\n" +
                    " strftime('%s', '00:00' )) e1 from ExercisePerformances ep \n" +
                    "inner join Exercises e on e.Id=ep.ExerciseId inner join ExercisePerformanceLogs epl on epl.ExercisePerformanceId=ep.Id  where GradeId=? and e.Active=1 and ep.ApplicationUserId=?\n" +
                    "))";

            Cursor cursor = null;
            // Stays empty only if the cursor has no first row.
            String totalLearningTime = "";
            // Only a null subject selects the grade-wide query; the arguments follow the
            // placeholder order subject, grade, user or grade, user.
            if (subjectId != null)
                cursor = db.rawQuery(bySubjectQuery, queryArgs(subjectId, gradeId, userId));
            else
                cursor = db.rawQuery(byGradeQuery, queryArgs(gradeId, userId));
            try {
                if (cursor.moveToFirst()) {
                    // With no matching logs SQLite's sum() returns NULL, which carries through
                    // time() and the case expression, so column 0 holds NULL.
                    totalLearningTime = cursor.getString(0);

                }
            } finally {
                cursor.close();
            }
            return totalLearningTime;
        }

        return "0";
    }

    /**
     * Adds exercise, read-aloud and video time in one statement: each UNION ALL branch yields one
     * summed row and the outer sum adds them, skipping NULL branches. It does not check the grade,
     * and time() on the total gives a clock time in the range 00:00:00 to 23:59:59.
     */
    public String getTotalLearningTimeMaths(Context context, String userId, String gradeId, String subjectId) {
        SQLiteDatabase db = DatabaseOpenHelper.getSqliteDatabase();
        // Starts with UNION ALL so it can be appended straight after the exercise select; its six
        // placeholders take subject, grade and user once for read-alouds and once for videos.
        String viewLogsQuery = " UNION ALL select sum(strftime('%s', rvl.ElapsedTime) -\n" +
                " strftime('%s', '00:00' )) e1 from ReadaloudLogs rl\n" +
                "inner join Readalouds r on r.Id=rl.ReadaloudId inner join ReadaloudViewLogs rvl on rvl.ReadaloudLogId=rl.Id where r.SubjectId=? and GradeId=? and rl.ApplicationUserId=?\n" +
                "UNION ALL \n" +
                "select sum(strftime('%s', vdl.ElapsedTime) -\n" +
                " strftime('%s', '00:00' )) e1 from VideoLogs vl\n" +
                "inner join Videos v on v.Id=vl.VideoId inner join VideoDetailLogs vdl on vdl.VideoLogId=vl.Id where v.SubjectId=? and GradeId=? and vl.ApplicationUserId=?\n";

        String query = "select time(sum(e1), 'unixepoch') from (\n\n" +
                "select sum(strftime('%s', epl.ElapsedTime) -\n" +
                " strftime('%s', '00:00' )) e1 from ExercisePerformances ep \n" +
                "inner join Exercises e on e.Id=ep.ExerciseId inner join ExercisePerformanceLogs epl on epl.ExercisePerformanceId=ep.Id where e.SubjectId=? and e.Active=1 and GradeId=? and ep.ApplicationUserId=?\n" +
                viewLogsQuery +
                ")";

        Cursor cursor = null;
        String totalLearningTime = "";
        // Every part of the query is by subject, so without one there is no time to sum.
        if (subjectId == null)
            return totalLearningTime;
        // Nine arguments: subject, grade, user for the exercise, read-aloud and video branches in
        // that order.
        cursor = db.rawQuery(query, queryArgs(subjectId, gradeId, userId, subjectId, gradeId, userId, subjectId, gradeId, userId));
        try {
            if (cursor.moveToFirst()) {
                totalLearningTime = cursor.getString(0);

            }
        } finally {
            cursor.close();
        }
        return totalLearningTime;
    }


    /**
     * Totals only read-aloud view time and video watch time; exercise time comes from
     * getTotalLearningTimeExercises, whose parameters run user before grade where this one takes
     * grade before user. Returns "0" for an inactive grade and "" if a RuntimeException is thrown
     * while querying.
     */
    public String getTotalLearningTime(Context context, String gradeId, String userId, String subjectId) {

        if (isGradeExist(context, gradeId)) {
            try {
                SQLiteDatabase db = DatabaseOpenHelper.getSqliteDatabase();

                // Each UNION ALL branch returns one summed row; the outer sum adds the two and the
                // case expression formats totals of a day or more with hours above 24, as in the
                // exercise query.
                String bySubjectQuery = "select case when s < 86400 then time(s, 'unixepoch') else (s / 3600) || substr(time(s, 'unixepoch'), 3) end from (select sum(e1) s from (\n" +
                        "select sum(strftime('%s', rvl.ElapsedTime) -\n" +
                        " strftime('%s', '00:00' )) e1 from ReadaloudLogs rl\n" +
                        "inner join Readalouds r on r.Id=rl.ReadaloudId inner join ReadaloudViewLogs rvl on rvl.ReadaloudLogId=rl.Id where r.SubjectId=? and GradeId=? and rl.ApplicationUserId=?\n" +
                        "UNION ALL \n" +
                        "select sum(strftime('%s', vdl.ElapsedTime) -\n" +
                        " strftime('%s', '00:00' )) e1 from VideoLogs vl\n" +
                        "inner join Videos v on v.Id=vl.VideoId inner join VideoDetailLogs vdl on vdl.VideoLogId=vl.Id where v.SubjectId=? and GradeId=? and vl.ApplicationUserId=?\n\n" +
                        "))";


                String byGradeQuery = "select case when s < 86400 then time(s, 'unixepoch') else (s / 3600) || substr(time(s, 'unixepoch'), 3) end from (select sum(e1) s from (\n" +
                        "select sum(strftime('%s', rvl.ElapsedTime) -\n" +
                        " strftime('%s', '00:00' )) e1 from ReadaloudLogs rl\n" +
                        "inner join Readalouds r on r.Id=rl.ReadaloudId inner join ReadaloudViewLogs rvl on rvl.ReadaloudLogId=rl.Id where GradeId=? and rl.ApplicationUserId=?\n" +
                        "UNION ALL \n" +
                        "select sum(strftime('%s', vdl.ElapsedTime) -\n" +
                        " strftime('%s', '00:00' )) e1 from VideoLogs vl\n" +
                        "inner join Videos v on v.Id=vl.VideoId inner join VideoDetailLogs vdl on vdl.VideoLogId=vl.Id where GradeId=? and vl.ApplicationUserId=?\n\n" +
                        "))";


                Cursor cursor = null;
                String totalLearningTime = "";
                // Only a null subject selects the grade-wide query; the arguments are subject,
                // grade, user for read-alouds and again for videos, or grade, user twice.
                if (subjectId != null)
                    cursor = db.rawQuery(bySubjectQuery, queryArgs(subjectId, gradeId, userId, subjectId, gradeId, userId));
                else
                    cursor = db.rawQuery(byGradeQuery, queryArgs(gradeId, userId, gradeId, userId));
                try {
                    if (cursor.moveToFirst()) {
                        totalLearningTime = cursor.getString(0);

                    }
                } finally {
                    cursor.close();
                }
                return totalLearningTime;
            } catch (RuntimeException e) {
                return "";
            }
        }
        return "0";
    }

    /**
     * Counts distinct active exercises the user has at least one completed (Status=1) performance
     * of, so repeat attempts of one exercise count once. It is the same count as the exercise part
     * of getTotalItems.
     */
    public int getTotalChallengesCompleted(Context context, String userId, String gradeId, String subjectId) {

        int totalChallengesCompleted = 0;
        if (isGradeExist(context, gradeId)) {
            SQLiteDatabase db = DatabaseOpenHelper.getSqliteDatabase();

            String byGradeQuery = " select count(*) from " +
                    "(select ep.exerciseId,count(*) from ExercisePerformances ep " +
                    "inner join Exercises e on e.Id=ep.ExerciseId where ep.Status=1 and e.Active=1 and e.GradeId=? " +
                    "and ep.ApplicationUserId=? " +
                    "group by ep.exerciseId )";

            String bySubjectQuery = " select count(*) from (select ep.exerciseId,count(*) from ExercisePerformances ep " +
                    "inner join Exercises e on e.Id=ep.ExerciseId where ep.Status=1 and e.Active=1 and e.SubjectId=? and e.GradeId=? and ep.ApplicationUserId=? " +
                    "group by ep.exerciseId )";

            Cursor cursor = null;
            if (subjectId != null)
                cursor = db.rawQuery(bySubjectQuery, queryArgs(subjectId, gradeId, userId));
            else
                cursor = db.rawQuery(byGradeQuery, queryArgs(gradeId, userId));
            try {
                if (cursor.moveToFirst()) {
                    totalChallengesCompleted = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }
        return totalChallengesCompleted;
    }

    /**
     * Completed items as a share of all active items, in percent. The total is divided by 100.0
     * first, so 12 done out of 48 active gives 12 / 0.48 = 25.0, and getInt drops any fraction.
     * With no active items SQLite's division by zero yields NULL. Parameter order here is subject,
     * grade, user.
     */
    public int getProgressPercentage(Context context, String subjectId, String gradeId, String userId) {
        int progressPercentage = 0;
        if (isGradeExist(context, gradeId)) {
            SQLiteDatabase db = DatabaseOpenHelper.getSqliteDatabase();

            String bySubjectQuery = "select \n" +
                    " ( \n" +
                    " (select count(*) from (select ep.exerciseId,count(*) from ExercisePerformances ep \n" +
                    "inner join Exercises e on e.Id=ep.ExerciseId where ep.Status=1 and e.Active=1 and SubjectId=? and GradeId=? and ep.ApplicationUserId=? group by ep.exerciseId ))+\n" +

                    "(select count(*) from (select rl.ReadaloudId,count(*) from ReadaloudLogs rl \n" +
                    "inner join Readalouds r on r.Id=rl.ReadaloudId where rl.IsCompleted=1 and r.Active=1 and SubjectId=? and GradeId=? and rl.ApplicationUserId=? group by rl.ReadaloudId ))+\n" +

                    "(select count(*) from (select vl.VideoId,count(*) from VideoLogs vl \n" +
                    "inner join Videos v on v.Id=vl.VideoId where vl.IsCompleted=1 and v.Active=1 and SubjectId=? and GradeId=? and vl.ApplicationUserId=? group by vl.VideoId ))\n" +

                    ")\n" +
                    " /(((select count(*) from Exercises where GradeId=? and SubjectId=? and Active=1)+\n" +
                    " (select count(*) from Readalouds where GradeId=? and SubjectId=? and Active=1)+\n" +
                    " (select count(*) from Videos where GradeId=? and SubjectId=? and Active=1)\n" +
                    " )\n" +
                    " /\n" +
                    " 100.0\n" +
                    " )as perc";


            String byGradeQuery = "select \n" +
                    " ( \n" +
                    " (select count(*) from (select ep.exerciseId,count(*) from ExercisePerformances ep \n" +
                    "inner join Exercises e on e.Id=ep.ExerciseId where ep.Status=1 and e.Active=1 and GradeId=? and ep.ApplicationUserId=? group by ep.exerciseId ))+\n" +

                    "(select count(*) from (select rl.ReadaloudId,count(*) from ReadaloudLogs rl \n" +
                    "inner join Readalouds r on r.Id=rl.ReadaloudId where rl.IsCompleted=1 and r.Active=1 and GradeId=? and rl.ApplicationUserId=? group by rl.ReadaloudId ))+\n" +

                    "(select count(*) from (select vl.VideoId,count(*) from VideoLogs vl \n" +
                    "inner join Videos v on v.Id=vl.VideoId where vl.IsCompleted=1 and v.Active=1 and GradeId=? and vl.ApplicationUserId=? group by vl.VideoId ))\n" +

                    ")\n" +
                    " /(((select count(*) from Exercises where GradeId=? and Active=1)+\n" +
                    " (select count(*) from Readalouds where GradeId=? and Active=1)+\n" +
                    " (select count(*) from Videos where GradeId=? and Active=1)\n" +
                    " )\n" +
                    " /\n" +
                    " 100.0\n" +
                    " )as perc";


            Cursor cursor = null;
            // Here a null or empty subject selects the grade-wide form, unlike getTotalItems where
            // only null does.
            if (subjectId != null && !subjectId.equals("")) {
                // Nine numerator arguments (subject, grade, user for exercises, read-alouds and
                // videos) are followed by grade and subject for each of the three total counts;
                // the grade form uses grade, user three times and then grade three times.
                cursor = db.rawQuery(bySubjectQuery, queryArgs(subjectId, gradeId, userId, subjectId, gradeId, userId, subjectId, gradeId, userId,
                        gradeId, subjectId, gradeId, subjectId, gradeId, subjectId));
            } else {
                cursor = db.rawQuery(byGradeQuery, queryArgs(gradeId, userId, gradeId, userId, gradeId, userId, gradeId, gradeId, gradeId));
            }
            try {
                if (cursor.moveToFirst()) {
                    progressPercentage = cursor.getInt(0);
                }
            } catch (RuntimeException e) {
                // A RuntimeException while reading is printed and the method returns 0.
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return progressPercentage;
    }


    /**
     * Scores the user's exercise answers as a percentage. The numerator takes, for each exercise,
     * the completed attempt with the most correct logs and adds those best counts. The denominator
     * counts the active questions of each attempted non-Sequencing exercise plus every answer of
     * each attempted Sequencing exercise, then divides by 100.0. For example 45 best-attempt
     * correct answers over 60 gradable items give 45 / 0.6 = 75.
     */
    public int getPerformancePercentage(Context context, String subjectId, String gradeId, String userId) {

        int performancePercentage = 0;

        if (isGradeExist(context, gradeId)) {
            SQLiteDatabase db = DatabaseOpenHelper.getSqliteDatabase();
            // The inner group by a counts correct logs per performance, the outer group by eid
            // keeps the highest count per exercise, and sum(b) adds those maxima.
            String logsQuery = " Select sum(b) from ( Select max(b) as b,a,eid from (\n" +
                    " select ep.exerciseId as eid,count(epl.IsCorrect) b,ep.Id as a from ExercisePerformances ep \n" +
                    " inner join Exercises e on e.Id=ep.ExerciseId \n" +
                    "\tinner join ExercisePerformanceLogs epl \n" +
                    "\ton epl.ExercisePerformanceId=ep.Id \n" +
                    "\twhere \n" +
                    "\tep.Status=1 and e.Active=1 \n" +
                    "\tand SubjectId=? and Gradeid=? and epl.IsCorrect=1 and ep.ApplicationUserId=?\n" +
                    "\tgroup by a ) group by eid\n" +
                    "\t)";
            // Lists exercises other than the Sequencing type that the user has any performance of,
            // whatever its status; the max() column only accompanies the grouping and is never
            // read.
            String nonSequencingIds = "Select Id from (  Select ExercisePerformances.ExerciseId as Id,max(ExercisePerformances.Id) from ExercisePerformances " +
                    " inner join Exercises " +
                    " on Exercises.Id=ExercisePerformances.ExerciseId " +
                    " where Exercises.SubjectId=? and Exercises.GradeId=? " +
                    " and ExercisePerformances.ApplicationUserId=? " +
                    " and Exercises.ExerciseTypeId <> 'Sequencing' " +
                    " group by ExercisePerformances.ExerciseId )";

            // The same list for Sequencing exercises, whose share of the denominator counts
            // answers instead of questions.
            String sequencingIds = "Select Id from (  Select ExercisePerformances.ExerciseId as Id,max(ExercisePerformances.Id) from ExercisePerformances " +
                    " inner join Exercises " +
                    " on Exercises.Id=ExercisePerformances.ExerciseId " +
                    " where Exercises.SubjectId=? and Exercises.GradeId=? " +
                    " and ExercisePerformances.ApplicationUserId=? " +
                    " and Exercises.ExerciseTypeId = 'Sequencing' " +
                    " group by ExercisePerformances.ExerciseId  )";

            // Placeholder order is logsQuery (subject, grade, user), question count (grade,
            // subject), nonSequencingIds (subject, grade, user), answer count (subject, grade) and
            // sequencingIds (subject, grade, user), which is the order performanceQueryArgs
            // produces.
            String query = "\n" +
                    "\t\tselect \n" +
                    " ( \n" +
                    logsQuery + ""
                    +
                    " )\n" +
                    " /\n" +
                    "\t (((" +
                    "\n" +
                    "\t \n" +
                    "\t Select sum(cnt) from ( Select count(Id) as cnt from ( Select ExerciseQuestions.Id from ExerciseQuestions\n" +
                    "inner join Exercises \n" +
                    "on Exercises.Id=ExerciseQuestions.ExerciseId\n" +
                    "where ExerciseQuestions.Active=1 \n" +
                    "and Exercises.GradeId=?\n" +
                    "and Exercises.SubjectId=? and Exercises.Id IN \n" +
                    "(\n" + nonSequencingIds + ")) \n" +
                    "Union ALL\n" +
                    "Select count(ExerciseAnswers.Id) as cnt from ExerciseAnswers \n" +
                    "inner join ExerciseQuestions on ExerciseQuestions.Id=ExerciseAnswers.ExerciseQuestionId\n" +
                    "inner join Exercises on Exercises.Id=ExerciseQuestions.ExerciseId\n" +
                    "where \n" +
                    " Exercises.SubjectId=? \n" +
                    " and Exercises.GradeId=?\n" +
                    " and Exercises.Id In\n" +
                    " (\n" + sequencingIds +
                    " )\n" +
                    " )\n" +
                    "\t \n" +
                    "\t )\n" +
                    " )\n" +
                    " /\n" +
                    " 100.0\n" +
                    " )as perc";


            Cursor cursor;
            if (subjectId != null && !subjectId.equals(""))
                cursor = db.rawQuery(query, performanceQueryArgs(subjectId, gradeId, userId));
            else {

                // Without a subject the three per-subject queries are chained with union all into
                // one statement that returns one perc row per subject.
                String queryUnion = getQueryForSubject(context, "English", gradeId, userId) +
                        " union all " + getQueryForSubject(context, "Science", gradeId, userId) +
                        " union all " + getQueryForSubject(context, "Math", gradeId, userId);

                // Arguments are appended in the same subject order as the union, so each block
                // gets its own thirteen values.
                List<String> unionArgs = new ArrayList<>();
                for (String subject : new String[]{"English", "Science", "Math"}) {
                    unionArgs.addAll(Arrays.asList(performanceQueryArgs(subject, gradeId, userId)));
                }
                cursor = db.rawQuery(queryUnion, unionArgs.toArray(new String[0]));
            }
            try {
                if (cursor.getCount() > 0) {
                    if (subjectId != null && !subjectId.equals("")) {
                        if (cursor.moveToFirst()) {
                            performancePercentage = cursor.getInt(0);
                        }
                    } else {
                        // Averages only the subjects whose percentage is non-zero: 80, 0 and 60
                        // give avg 140 and p 2, so 70. If every subject is 0, p stays 0 and the
                        // result stays 0.
                        int avg = 0;
                        int p = 0;
                        // A fresh cursor sits before its first row, so moveToNext also reads row
                        // 0.
                        while (cursor.moveToNext()) {
                            int percent = cursor.getInt(cursor.getColumnIndex("perc"));
                            avg += percent;
                            if (cursor.getInt(cursor.getColumnIndex("perc")) != 0) {
                                p += 1;
                            }
                        }
                        if (p != 0) {

                            performancePercentage = avg / p;
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return performancePercentage;
    }

    /**
     * Ranks the user's exercises by summed IsCorrect across all their performances, takes the five
     * lowest, keeps one of them through LIMIT 1, picks the first active video of that exercise's
     * topic by [order] and returns that video with its topic name, so the list holds at most one
     * entry.
     */
    public ArrayList<LessonViewModel> getKeyFocusAreaList(Context context, String userId) {
        SQLiteDatabase db = DatabaseOpenHelper.getSqliteDatabase();
        ArrayList<LessonViewModel> recentPracticeList = new ArrayList<>();
        Cursor cursor = null;
        String query = "select v.Id,v.SubjectId,v.Title,t.TopicName,1 as ContentType from Videos v inner join Topics t on t.Id=v.TopicId where v.id in (\n" +
                "select (select id from Videos where TopicId = Exercises.TopicId and Videos.Active = 1 order by [order]) from Exercises where Id in (\n" +
                "select ExerciseId from (\n" +
                "select ApplicationUserId, ExerciseId, sum(iscorrect) [Score] from ExercisePerformances join ExercisePerformanceLogs on ExercisePerformanceId = ExercisePerformances.Id\n" +
                "where ApplicationUserId = ? " +
                "group by ApplicationUserId, ExerciseId\n" +
                "order by Score LIMIT 5) x LIMIT 1))";

        cursor = db.rawQuery(query, queryArgs(userId));

        try {
            if (cursor.moveToFirst()) {

                do {
                    LessonViewModel lessonViewModel = new LessonViewModel();
                    lessonViewModel.setId(cursor.getLong(0));
                    lessonViewModel.setSubjectId(cursor.getString(1));
                    lessonViewModel.setTitle(cursor.getString(2));
                    lessonViewModel.setTopicName(cursor.getString(3));
                    // ContentType is the constant 1 in the query, so each row maps to the enum
                    // constant at index 1 of LessonViewModel.ContentType.
                    lessonViewModel.setContentType(LessonViewModel.ContentType.values()[cursor.getInt(4)]);
                    recentPracticeList.add(lessonViewModel);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            // Exceptions while reading are swallowed by the empty catch, so a failure part-way
            // returns the rows read until then.
            cursor.close();
        }
        return recentPracticeList;
    }

    /**
     * Reads the grade from Helper.getGradeId instead of taking it as a parameter, and does not
     * check it against the active grades.
     */
    public ArrayList<LessonViewModel> getRecentTests(Context context, String userId) {
        SQLiteDatabase db = DatabaseOpenHelper.getSqliteDatabase();
        String gradeId = Helper.getGradeId(context);
        ArrayList<LessonViewModel> recentTestsList = new ArrayList<>();
        Cursor cursor = null;
        // group by v.Id gives one row per exercise with an active, completed performance in the
        // grade's topics; CreatedDate and ExercisePerformanceId are bare columns, so SQLite takes
        // them from one of that exercise's performance rows. limit 5 caps the list, and the query
        // sets no order.
        String query = "select v.Id,v.ExerciseTitle,v.ExerciseTypeId,t.TopicName,t.SubjectId,vl.CreatedDate,vl.Id as ExercisePerformanceId ,v.TopicId from ExercisePerformances vl inner join Exercises v on v.Id=vl.ExerciseId inner join Topics t on t.Id=v.topicId where vl.Active=1 " +
                "and vl.ApplicationUserId=? and vl.Status = 1\n" +
                " and t.GradeId=? group by v.Id limit 5";

        cursor = db.rawQuery(query, queryArgs(userId, gradeId));

        try {
            if (cursor.moveToFirst()) {

                do {
                    LessonViewModel lessonViewModel = new LessonViewModel();
                    lessonViewModel.setId(cursor.getLong(0));
                    lessonViewModel.setTitle(cursor.getString(1));
                    lessonViewModel.setExerciseType(cursor.getString(2));
                    lessonViewModel.setTopicName(cursor.getString(3));
                    lessonViewModel.setSubjectId(cursor.getString(4));
                    lessonViewModel.setCreatedDate(cursor.getString(5));
                    lessonViewModel.setExercisePerformanceId(cursor.getLong(6));
                    lessonViewModel.setTopicId(cursor.getLong(7));
                    recentTestsList.add(lessonViewModel);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return recentTestsList;
    }

    /**
     * Builds the per-subject performance select used in the union of getPerformancePercentage,
     * with the same shape as its single-subject query. The subject is never written into the text;
     * it arrives through the thirteen bound arguments in performanceQueryArgs order. Returns an
     * empty string for an inactive grade.
     */
    private String getQueryForSubject(Context context, String subjectId, String gradeId, String userId) {
        if (isGradeExist(context, gradeId)) {
            String logsQuery = "\tselect \n" +
                    " ( \n" +
                    " Select sum(b) from ( Select max(b) as b,a,eid from (\n" +
                    " select ep.exerciseId as eid,count(epl.IsCorrect) b,ep.Id as a from ExercisePerformances ep \n" +
                    " inner join Exercises e on e.Id=ep.ExerciseId \n" +
                    "\tinner join ExercisePerformanceLogs epl \n" +
                    "\ton epl.ExercisePerformanceId=ep.Id \n" +
                    "\twhere \n" +
                    "\tep.Status=1 and e.Active=1 \n" +
                    "\tand SubjectId=? and Gradeid=? and epl.IsCorrect=1 and ep.ApplicationUserId=?\n" +
                    "\tgroup by a ) group by eid\n" +
                    "\t) )\n" +
                    " /\n" +
                    "\t (((" +
                    "\n" +
                    "\t \n" +
                    "\t Select sum(cnt) from ( Select count(Id) as cnt from ( Select ExerciseQuestions.Id from ExerciseQuestions\n" +
                    "inner join Exercises \n" +
                    "on Exercises.Id=ExerciseQuestions.ExerciseId\n" +
                    "where ExerciseQuestions.Active=1 \n" +
                    "and Exercises.GradeId=?\n" +
                    "and Exercises.SubjectId=? " +
                    "and Exercises.Id IN \n" +
                    "(\n" +
                    "Select Id from (  Select ExercisePerformances.ExerciseId as Id,max(ExercisePerformances.Id) from ExercisePerformances " +
                    " inner join Exercises " +
                    " on Exercises.Id=ExercisePerformances.ExerciseId " +
                    " where Exercises.SubjectId=? and Exercises.GradeId=? " +
                    " and ExercisePerformances.ApplicationUserId=? " +
                    " and Exercises.ExerciseTypeId <> 'Sequencing' " +
                    " group by ExercisePerformances.ExerciseId )" +
                    "))" +
                    " \n" +
                    "Union ALL\n" +
                    "Select count(ExerciseAnswers.Id) as cnt from ExerciseAnswers \n" +
                    "inner join ExerciseQuestions on ExerciseQuestions.Id=ExerciseAnswers.ExerciseQuestionId\n" +
                    "inner join Exercises on Exercises.Id=ExerciseQuestions.ExerciseId\n" +
                    "where \n" +
                    " Exercises.SubjectId=?\n" +
                    " and Exercises.GradeId=?\n" +
                    " and Exercises.Id In\n" +
                    " (\n" +
                    "Select Id from (  Select ExercisePerformances.ExerciseId as Id,max(ExercisePerformances.Id) from ExercisePerformances " +
                    " inner join Exercises " +
                    " on Exercises.Id=ExercisePerformances.ExerciseId " +
                    " where Exercises.SubjectId==? and Exercises.GradeId=? " +
                    " and ExercisePerformances.ApplicationUserId=? " +
                    " and Exercises.ExerciseTypeId = 'Sequencing' " +
                    " group by ExercisePerformances.ExerciseId  )" +
                    " )\n" +
                    " )\n" +
                    "\t \n" +
                    "\t )\n" +
                    " )\n" +
                    " /\n" +
                    " 100.0\n" +
                    " )as perc";

            return logsQuery;
        }
        return "";
    }


    /**
     * Loads every active Grade through the greenDAO session on each call and compares each id with
     * gradeId using equals, so a null gradeId never matches.
     */
    private boolean isGradeExist(Context context, String gradeId) {
        boolean isExist = false;
        List<Grade> grades =
                AppController.getDaoSession(context).getGradeDao().queryBuilder().
                        where(GradeDao.Properties.Active.eq(true)).list();
        for (int i = 0; i < grades.size(); i++) {
            if (grades.get(i).getId().equals(gradeId)) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * Expands one subject, grade and user into thirteen values in the placeholder order of the
     * performance query: subject, grade, user; grade, subject; subject, grade, user; subject,
     * grade; subject, grade, user.
     */
    private static String[] performanceQueryArgs(String subjectId, String gradeId, String userId) {
        return queryArgs(subjectId, gradeId, userId, gradeId, subjectId, subjectId, gradeId, userId,
                subjectId, gradeId, subjectId, gradeId, userId);
    }

    /**
     * Copies the values into the array rawQuery binds; String.valueOf turns a null into the text
     * "null", so a missing id is bound as that word rather than as SQL NULL.
     */
    private static String[] queryArgs(String... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }

}
