/*
 * Awards points and badges after a user starts or completes content, and shows the matching
 * dialog. generateScoreAndReward drives the flow: for a logged-in user it adds the content score
 * through ScoreUpdateUtils and runs fetchReward's SQL over the Rewards, RewardTriggers and
 * RewardConditions tables. It then records each earned reward in the reward history and builds a
 * reward dialog or, failing that, a score dialog. fetchReward decides each condition row using the
 * profile or per-type score for Score conditions and the count of completed logs for
 * CountCompleted ones. It hands the streak reward to getStreakReward, which counts consecutive
 * session days and keeps the last checked day in shared preferences.
 */
package com.caltavo.muse.utils;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.Receivers.AlarmReceiver;
import com.caltavo.muse.adapters.RewardAdapter;
import com.caltavo.muse.database.ExercisePerformanceDao;
import com.caltavo.muse.database.Profile;
import com.caltavo.muse.database.ProfileDao;
import com.caltavo.muse.database.ReadaloudLogDao;
import com.caltavo.muse.database.Reward;
import com.caltavo.muse.database.UserRewardHistory;
import com.caltavo.muse.database.UserRewardHistoryDao;
import com.caltavo.muse.database.UserScore;
import com.caltavo.muse.database.UserScoreDao;
import com.caltavo.muse.database.VideoDetailLog;
import com.caltavo.muse.database.VideoDetailLogDao;
import com.caltavo.muse.database.VideoLog;
import com.caltavo.muse.database.VideoLogDao;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.greenDao.DatabaseOpenHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import org.greenrobot.greendao.query.QueryBuilder;

public class RewardUtils {
    /**
     * Reward id that fetchReward never puts in its returned list; rows with this id go to
     * getStreakReward instead, whatever their condition type.
     */
    public static int streakRewardId = 4;
    public static String ALL_VIDEOS = "All Videos";
    public static String ALL_READALOUDS = "All Readalouds";
    public static String HOME_SCREEN = "Home Screen";
    public static String ALL_EXERCISES = "All Exercises";

    /**
     * Action values that fetchReward binds as RewardTriggers.ActionId when they are passed as its
     * action argument.
     */
    public static String CONDITION_ACTION_STARTED = "Started";
    public static String CONDITION_ACTION_COMPLETED = "Completed";
    private String CONDITION_COUNT_COMPLETED = "CountCompleted";

    private String ACTIVITY_ID = ALL_EXERCISES;

    int count = 0;

    /**
     * Returns the dialog it showed, or null if none was shown; a sync is requested through
     * AlarmReceiver on every return path, logged in or not.
     */
    public Dialog generateScoreAndReward(Context context, String activityId, String action) {

        Dialog scoreDialog = null;
        Dialog rewardDialog = null;
        Helper helper = new Helper();
        if (helper.isLoggedIn(context)) {


            // For the home screen the score update here and the score dialog below are both
            // skipped, so only reward dialogs can appear.
            if (activityId != HOME_SCREEN) {
                ScoreUpdateUtils scoreUpdateUtils = new ScoreUpdateUtils();
                // The score is raised before rewards are fetched so Score conditions in
                // fetchReward compare against the new total, and so ScoreUpdateUtils.CONTENT_SCORE
                // holds this content's points when showScoreDialog reads it.
                scoreUpdateUtils.scoreUpdate(context);

            }

            ArrayList<Reward> rewards = fetchReward(context, Helper.getContentType(), action, activityId);

            if (rewards.size() > 0) {
                // History rows are written before any dialog, so a later call to
                // checkIfRewardGiven counts these rewards and does not grant them again for the
                // same score.
                addUserRewardHistory(context, rewards);
            }
            if (rewards.size() > 0) {
                rewardDialog = showRewardDialog(context, rewards);
            } else {
                if (activityId != HOME_SCREEN) {
                    scoreDialog = showScoreDialog(context);
                }
            }


        }
        AlarmReceiver.requestSync(context);
        // A reward dialog takes priority; null comes back when the user is not logged in, or on
        // the home screen when no reward was earned.
        return rewardDialog != null ? rewardDialog : scoreDialog;
    }

    /**
     * Shows the running total, the points this content added and the content type name.
     * getUserScore gives -1 here if no user id is stored. Touching outside does not close the
     * dialog; the collect button dismisses it.
     */
    public Dialog showScoreDialog(Context context) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        }
        mDialog.setContentView(R.layout.dialog_score);

        TextView tvScore = mDialog.findViewById(R.id.tv_score);
        int score = getUserScore(context);
        tvScore.setText(score + "");

        TextView tvConetnetScore = mDialog.findViewById(R.id.tv_content_score);
        // CONTENT_SCORE is static and is only overwritten by scoreUpdate when a ContentReward row
        // exists, so without one it still holds an earlier value.
        tvConetnetScore.setText(ScoreUpdateUtils.CONTENT_SCORE + "");

        TextView tvContentType = mDialog.findViewById(R.id.tv_content);
        tvContentType.setText(Helper.getContentType());

        mDialog.show();

        tvScore.setText(score + "");
        mDialog.findViewById(R.id.btn_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();

            }
        });
        return mDialog;
    }

    /**
     * Counts the text view up from 0 to score by posting one update per number on a Handler bound
     * to the calling thread's looper. The delay is the running count divided by 5 in integer
     * milliseconds, so for score 10 the updates land at 0, 0, 0, 0, 1, 1, 1, 1, 1, 2 and 2 ms.
     */
    private void scoreCounter(final TextView scoreCurrent, int score) {
        int count = 0;
        Handler mHandler = new Handler();
        for (int i = 0; i <= score; i++) {
            final String text = i + "";
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    scoreCurrent.setText(text);
                }
            }, ++count / 5);
        }
    }


    /**
     * Uses the single-reward layout for exactly one reward and the carousel layout otherwise. The
     * code then looks up tv_score, carousel and btn_collect in whichever layout was set, so both
     * need those ids. RewardAdapter lays the rewards out in a horizontal list.
     */
    public Dialog showRewardDialog(Context context, List<Reward> rewards) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        }

        if (rewards.size() == 1) {
            mDialog.setContentView(R.layout.dialog_single_reward_lg);
        } else {
            mDialog.setContentView(R.layout.dialog_reward_lg);
        }
        TextView tvScore = mDialog.findViewById(R.id.tv_score);
        int score = getUserScore(context);

        mDialog.show();
        tvScore.setText(score + "");

        RewardAdapter adapter = new RewardAdapter(context, rewards);

        RecyclerView recyclerView = mDialog.findViewById(R.id.carousel);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        mDialog.findViewById(R.id.btn_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();

            }
        });
        return mDialog;
    }

    /**
     * Posts to the image view so the work runs after the view is attached. A scale from 0 to 1
     * around the view's centre is started, then setAnimation assigns the pop_out animation to the
     * same view in its place.
     */
    private void setCongratsAnim(final Context context, final Dialog mDialog) {


        final ImageView ivCongrats = mDialog.findViewById(R.id.iv_congrats);
        ivCongrats.post(new Runnable() {
            @Override
            public void run() {


                ScaleAnimation anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                ivCongrats.startAnimation(anim);

                Animation animation = AnimationUtils.loadAnimation(context, R.anim.pop_out);
                ivCongrats.setAnimation(animation);
            }
        });
    }

    /**
     * Builds three placeholder rewards but appends only the first to the caller's list, which is
     * changed in place and also returned.
     */
    private List<Reward> getSampleRewards(List<Reward> rewards) {
        Reward reward1 = new Reward();
        reward1.setName("Abc");
        reward1.setIconPath("/Content/Badges/2-Superstar Solver/");
        reward1.setIconColor("green");
        reward1.setDescription("You just earned 1000 points");


        Reward reward2 = new Reward();
        reward2.setName("Abc");
        reward2.setIconPath("/Content/Badges/3-Vigilant Viewer/");
        reward2.setIconColor("green");
        reward2.setDescription("You just earned 1000 points");


        Reward reward3 = new Reward();
        reward3.setName("Abc");
        reward3.setIconPath("/C ontent/Badges/6-5000 Points/");
        reward3.setIconColor("green");
        reward3.setDescription("You just earned 1000 points");


        rewards.add(reward1);


        return rewards;

    }

    /**
     * The stored value is the day of year of the latest session found by the previous run, so once
     * a run has seen a session from today, later calls on the same day do nothing. A stored 0 also
     * lets the scan run.
     */
    public static void getStreakReward(Context context, Reward reward) {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        SharedPreference sharedPreference = new SharedPreference(context);
        int savedDay = sharedPreference.getIntValue(context.getString(R.string.PREF_DAY_OF_YEAR_STREAK));
        if (savedDay == 0 || day != savedDay) {
            // The session dates come from raw SQL, so the database is opened directly; the cursor
            // and helper are both closed in the finally block.
            DatabaseOpenHelper helper = new DatabaseOpenHelper(context, "MUSE-Db9.db", null);
            SQLiteDatabase db = helper.getWritableDatabase();

            // date() drops the time so each calendar day appears once, and the ascending order is
            // what the backwards walk below depends on.
            String query = "select distinct date(CreatedDate) Dates" + " from ApplicationSessionLogs order by date (CreatedDate)";

            Cursor cursor = db.rawQuery(query, new String[]{});


            List<Integer> daysOfYear = new ArrayList<>();

            try {

                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {

                        String date = cursor.getString(cursor.getColumnIndex("Dates"));
                        // Each yyyy-MM-dd string is applied to a Calendar that starts from the
                        // current time, and only its day of year is kept.
                        DateUtils.DateModel dateModel = DateUtils.getDaysMonthsFromDate(date, "yyyy-MM-dd");
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, Integer.parseInt(dateModel.getYear()));
                        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateModel.getDay()));
                        calendar.set(Calendar.MONTH, Integer.parseInt(dateModel.getMonthNumber()) - 1);
                        int day1 = calendar.get(Calendar.DAY_OF_YEAR);

                        daysOfYear.add(day1);


                    }
                }
            } catch (ParseException e) {
                // A ParseException ends the scan; the days read before it are still used for the
                // streak below.
                e.printStackTrace();

            } finally {
                cursor.close();
                helper.close();
            }

            // Count consecutive session days backwards from the most recent one
            int streakCount = 0;
            // Days 40, 41, 42 give a streak of 3; days 38, 41, 42 give 2, because 41 and 38 differ
            // by 3. The first step, the latest day, is the one saved as the checked day.
            for (int i = daysOfYear.size() - 1; i >= 0; i--) {


                Integer currentDay = daysOfYear.get(i);

                if (i == daysOfYear.size() - 1 || (Math.abs(currentDay - daysOfYear.get(i + 1)) == 1)) {


                    streakCount++;
                    if (streakCount == 1) {
                        sharedPreference.saveValueInSharedPreference(context.getString(R.string.PREF_DAY_OF_YEAR_STREAK), daysOfYear.get(i).intValue());
                    }
                } else {
                    break;
                }

            }
            // The streak length is stored on every run, but the dialog is shown only when the
            // streak is exactly 1.
            sharedPreference.saveValueInSharedPreference(context.getString(R.string.PREF_DAY_OF_STREAK), streakCount);
            System.out.println(streakCount);
            if (streakCount == 1) {
                showStreakDialog(context, streakCount, reward);
            }


        }


    }

    /**
     * Fills in the streak number and the reward's heading and description; appending "" turns a
     * null heading or description into the text null.
     */
    private static Dialog showStreakDialog(Context context, int streak, Reward reward) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        }

        mDialog.setContentView(R.layout.dialog_streak);


        TextView tvRunningStreak = mDialog.findViewById(R.id.tv_streak);
        tvRunningStreak.setText(streak + "");

        ImageView iv_badge = mDialog.findViewById(R.id.iv_badge);

        TextView tv_description = mDialog.findViewById(R.id.tv_description);

        tv_description.setText(reward.getDescription() + "");

        TextView tv_title = mDialog.findViewById(R.id.tv_title);

        tv_title.setText(reward.getHeading() + "");

        mDialog.show();
        iv_badge = mDialog.findViewById(R.id.iv_badge);
        mDialog.findViewById(R.id.btn_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();

            }
        });
        return mDialog;


    }

    /**
     * Builds one history row per reward, each stamped with the user id, the current total score
     * and a timestamp, and inserts them all in one transaction.
     */
    private void addUserRewardHistory(Context context, ArrayList<Reward> reward) {
        List<UserRewardHistory> rewardsHistory = new ArrayList<>();
        for (int i = 0; i < reward.size(); i++) {
            UserRewardHistory userRewardHistory = new UserRewardHistory();
            userRewardHistory.setRewardId(reward.get(i).getId());
            userRewardHistory.setApplicationUserId(Helper.getApplicationUserId(context));
            userRewardHistory.setUserScore(getUserScore(context));
            userRewardHistory.setCreatedBy("Android");
            userRewardHistory.setCreatedDate(DateUtils.getCurrentDateTime("yyyy-MM-dd' 'HH:mm:ss.SSS"));
            rewardsHistory.add(userRewardHistory);

        }
        AppController.getDaoSession(context).getUserRewardHistoryDao().insertInTx(rewardsHistory);
    }

    /* Returns -1 when no user is logged in and 0 when the user has no profile yet. */
    public static int getUserScore(Context context) {
        int score = -1;

        String applicationUserId = Helper.getApplicationUserId(context);

        if (applicationUserId != null) {
            Profile profile = AppController.getDaoSession(context).getProfileDao().queryBuilder().where(ProfileDao.Properties.ApplicationUserId.eq(Helper.getApplicationUserId(context))).limit(1).unique();

            if (profile != null) {
                score = profile.getScore();
            } else {
                score = 0;
            }
        }

        return score;
    }

    /**
     * Counts the user's finished items of one content type: video logs joined to their detail
     * logs, readalouds with IsCompleted 1 and exercises with Status 1. Any other type returns -1,
     * which is not above 0 and so fails every recurring CountCompleted check.
     */
    private static int getAttemptForContent(Context context, String contentTypeId) {
        String applicationUserId = Helper.getApplicationUserId(context);
        int count = -1;
        switch (contentTypeId) {
            case "Video":

                QueryBuilder<VideoLog> qb = AppController.getDaoSession(context).getVideoLogDao().queryBuilder();
                // The join on VideoDetailLog.VideoLogId limits the count to video logs that have
                // detail log rows pointing at them.
                qb.join(VideoDetailLog.class, VideoDetailLogDao.Properties.VideoLogId);
                count = qb.where(VideoLogDao.Properties.ApplicationUserId.eq(applicationUserId)).list().size();

                break;

            case "Readaloud":
                count = AppController.getDaoSession(context).getReadaloudLogDao().queryBuilder().where(ReadaloudLogDao.Properties.IsCompleted.eq(1),ReadaloudLogDao.Properties.ApplicationUserId.eq(applicationUserId)).list().size();
                break;

            case "Exercise":
                count = AppController.getDaoSession(context).getExercisePerformanceDao().queryBuilder().where(ExercisePerformanceDao.Properties.Status.eq(1), ExercisePerformanceDao.Properties.ApplicationUserId.eq(applicationUserId)).list().size();
                break;

                default:
                    break;

        }
        return count;
    }

    /**
     * A null, empty or "All Content" type reads the profile's total and needs a profile row to
     * exist for the user. Any other type takes the first UserScore row with that content type id,
     * or 0 when there is none.
     */
    private static int getUserScore(Context context, String contentTypeId) {

        int score = 0;
        /*if content type is 'ALL', get overall score from profile table else
         means fetch individual score from User score table*/
        if ("All Content".equals(contentTypeId) || contentTypeId == null || contentTypeId.equals("")) {
            Profile profile = AppController.getDaoSession(context).getProfileDao().queryBuilder().where(ProfileDao.Properties.ApplicationUserId.eq(Helper.getApplicationUserId(context))).limit(1).unique();
            score = profile.getScore();
        } else {
            UserScore userScore = AppController.getDaoSession(context).getUserScoreDao().queryBuilder().where(UserScoreDao.Properties.ContentTypeId.eq(contentTypeId)).limit(1).unique();

            if (userScore != null) {
                score = userScore.getValue();
            } else {
                score = 0;
            }
        }

        return score;
    }


    /**
     * Returns the rewards earned by this action in query order. The streak reward is never in the
     * list but may show its own dialog along the way.
     */
    public static ArrayList<Reward> fetchReward(Context context, String contentTypeId, String action, String activityId) {
        ArrayList<Reward> rewards = new ArrayList<>();
        DatabaseOpenHelper helper = new DatabaseOpenHelper(context, "MUSE-Db9.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();

        // Three bound parameters, in order: action, activity id, content type. A row is kept for
        // an active reward whose trigger matches the action and either "All Content" or this
        // activity, and whose condition has an empty content type, this content type, or a Score
        // or CountCompleted type. One row comes out per matching trigger and condition pair.
        String query = "Select Rewards.Heading as heading,Rewards.ID as id ,Rewards.Description as descr,Rewards.IconColor as color\n" +
                "                ,Rewards.IconPath as iconPath ,Rewards.IconSize as iconsize,RewardConditions.Value as value\n" +
                ",   RewardConditions.ConditionTypeId as scoreCheck,Rewards.IsRecurring as recurr,Rewards.Name as name,RewardConditions.ContentTypeId                from Rewards inner join RewardTriggers\n" +
                "                on Rewards.Id=RewardTriggers.RewardId\n" +
                "                inner join RewardConditions  on\n" +
                "                RewardConditions.RewardId=Rewards.Id\n" +
                "                and RewardTriggers.ActionId=? and ( RewardTriggers.ActivityId='All Content' or RewardTriggers.ActivityId=?)\n" +
                "\t\t\t\tand (ifnull(RewardConditions.ContentTypeId,' ')='' or ifnull(RewardConditions.ContentTypeId,' ')=?  or  ifnull(RewardConditions.ConditionTypeId,' ')='Score' or  ifnull(RewardConditions.ConditionTypeId,' ')='CountCompleted')  and Rewards.Active=1";


        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(action), String.valueOf(activityId), String.valueOf(contentTypeId)});

        String scoreCheck = null;
        int value = 0;
        // Attempts carry over to rows without a content type
        int attempts = 0;
        // Any Throwable while reading rows ends the loop; the rewards collected up to that point
        // are still returned.
        try {


            if (cursor.getCount() > 0) {


                while (cursor.moveToNext()) {

                    value = cursor.getInt(cursor.getColumnIndex("value"));
                    scoreCheck = cursor.getString(cursor.getColumnIndex("scoreCheck"));
                    int isRecurring = cursor.getInt(cursor.getColumnIndex("recurr"));
                    int rewardId = cursor.getInt(cursor.getColumnIndex("id"));
                    String reward_content_type = cursor.getString(cursor.getColumnIndex("ContentTypeId"));

                    if (reward_content_type != null && !reward_content_type.equals("") && !reward_content_type.equals("All Content"))
                        attempts = getAttemptForContent(context, reward_content_type);

                    int score = getUserScore(context, reward_content_type);


                    // Score rewards are granted once for each full multiple of the condition value
                    // the score has reached, as counted by checkIfRewardGiven against the history.
                    if (scoreCheck.equals("Score") && checkIfRewardGiven(context, value, score, rewardId) && rewardId != streakRewardId) {
                        rewards.add(getReward(cursor));
                    } else if (scoreCheck.equals("CountCompleted")
                            && ((isRecurring == 0 && attempts == value) || (isRecurring == 1 && attempts > 0 && isMultiple(attempts, value)))
                            && rewardId != streakRewardId) {
                        // A one-off CountCompleted reward needs attempts equal to value. A
                        // recurring one comes at every multiple: value 5 gives it at 5, 10 and 15,
                        // and 0 attempts does not count.
                        rewards.add(getReward(cursor));
                    } else if (rewardId == streakRewardId) {
                        // Only the streak reward reaches this branch, because both branches above
                        // exclude its id.
                        getStreakReward(context, getReward(cursor));
                    }

                }

            }
        } catch (Throwable ignored) {


        } finally {

            cursor.close();
            helper.close();
        }
        return rewards;

    }

    /**
     * Returns true while the reward is still owed: score / value is how many times the threshold
     * has been passed, and the history count is how many times it was given. With value 1000 and
     * score 2500, reper is 2, so the result stays true until 2 rows exist for this user and
     * reward.
     */
    private static boolean checkIfRewardGiven(Context context, int value, int score, int rewardId) {


        long count = AppController.getDaoSession(context).getUserRewardHistoryDao().queryBuilder().where(UserRewardHistoryDao.Properties.RewardId.eq(rewardId), UserRewardHistoryDao.Properties.ApplicationUserId.eq(Helper.getApplicationUserId(context))).count();
        int reper = score / value;
        if (score >= value && count < reper) {
            return true;
        }
        return false;
    }

    private static boolean isMultiple(int attempts, int value) {
        return (attempts % value) == 0;
    }

    /**
     * Copies the aliased columns of the cursor's current row, so the cursor has to be on the row
     * being awarded; condition fields such as value are not copied.
     */
    private static Reward getReward(Cursor cursor) {
        Reward reward = new Reward();
        reward.setId(cursor.getLong(cursor.getColumnIndex("id")));
        reward.setHeading(cursor.getString(cursor.getColumnIndex("heading")));
        reward.setDescription(cursor.getString(cursor.getColumnIndex("descr")));
        reward.setIconColor(cursor.getString(cursor.getColumnIndex("color")));
        reward.setIconPath(cursor.getString(cursor.getColumnIndex("iconPath")));
        reward.setIconSize(cursor.getFloat(cursor.getColumnIndex("iconsize")));
        reward.setName(cursor.getString(cursor.getColumnIndex("name")));

        return reward;

    }

    /**
     * Counts history rows for the reward across all users, while checkIfRewardGiven also filters
     * by the current user.
     */
    private static long getUserRewardHistoryCount(Context context, int rewardID) {
        return AppController.getDaoSession(context).getUserRewardHistoryDao().queryBuilder().where(UserRewardHistoryDao.Properties.RewardId.eq(rewardID)).count();
    }


}
