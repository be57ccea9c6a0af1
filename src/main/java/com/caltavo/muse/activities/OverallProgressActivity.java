/*
 * Shows a learner's progress screen: a badge and overall percentage read from shared preferences,
 * one progress card per subject, the five most recent completed lessons, a count of learned
 * topics, total learning minutes and a line chart of minutes per day. onCreate binds the views
 * first, then initData copies the user and grade ids into fields that the raw SQLite queries here
 * bind as arguments. The date spinner turns its choice into a day count (0 for all time, 7 or 30)
 * and reruns setupOverallStatistics. That method either fills the chart and totals or swaps in an
 * empty-state layout. Chart x values are epoch milliseconds that the axis formatter turns back
 * into dates.
 */
package com.caltavo.muse.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.caltavo.muse.R;
import com.caltavo.muse.adapters.DateFilterSpinnerAdapter;
import com.caltavo.muse.adapters.RecentlyLearnedAdapter;
import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.database.Subject;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.greenDao.DatabaseOpenHelper;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.MyMarkerView;
import com.caltavo.muse.utils.RawQueries;
import com.caltavo.muse.utils.SharedPreference;
import com.caltavo.muse.viewModel.DateFilterViewModel;
import com.caltavo.muse.viewModel.LessonViewModel;
import com.caltavo.muse.viewModel.OverallProgressLearningTime;
import com.caltavo.muse.viewModel.ProgressViewModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OverallProgressActivity extends BaseActivity implements OnChartValueSelectedListener {

    /**
     * This activity, used as the Context for helpers, resources, inflation and database queries.
     */
    private Activity context;
    /**
     * Grade id bound into the topic and learning-time queries; set in initData, so it must be
     * filled before any query runs.
     */
    private String grade;
    /**
     * User id bound into every progress query; set in initData alongside grade.
     */
    private String applicationUserId;
    /**
     * Written by getTopicsLearned; if that query throws, the value from the previous run is kept.
     */
    private int topicsLearned = 0;
    /**
     * Total minutes shown on screen, rebuilt from zero on each getTotalLearningTime call.
     */
    private int learningTime = 0;
    /**
     * Assigned in initGraph; setData reads it, so initGraph must run before setData.
     */
    private LineChart chart;

    private TextView tvBadgeName;
    private ImageView ivBadge;
    /**
     * initTopBadges toggles these card pairs: the lock cards are shown while no overall percentage
     * is stored, and hidden once one is.
     */
    CardView cardView1;
    CardView cardViewLock1;
    CardView cardView2;
    CardView cardViewLock2;

    LinearLayout layoutForStatistics;
    LinearLayout layoutForStatisticsMetric;

    Spinner spinner1;

    Button btnProceedProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overall_progress);
        context = this;
        AppController.CreateMaster(this);
        // Views are bound before initData because initData and initTopBadges write to tvBadgeName,
        // ivBadge and the cards.
        initViews();
        initToolbar();
        initData();
    }

    private void initData() {
        // Both ids are read here, before any of the query methods below run.
        applicationUserId = Helper.getApplicationUserId(context);
        grade = Helper.getGradeId(context);
        // Shows the zero-percent badge first; initTopBadges replaces it when a stored percentage
        // exists.
        Helper.setBadge(0, ivBadge);
        // Posted so it runs after the first layout pass; before that the container's getWidth
        // returns 0 and every subject card would get zero width.
        findViewById(R.id.container_subjects_progress).post(this::initSubjectsPercentage);
        // Both start with filter 0 (all time), which matches the spinner's initially selected
        // "Overall" item.
        initRecentTopicsLearned(0);
        setupOverallStatistics(0);
        initGraphFilter();
        initTopBadges();
    }

    private void initTopBadges() {
        SharedPreference sharedPreference = new SharedPreference(context);
        // Treats a missing value, an empty string or the literal text "null" as no stored
        // percentage, which keeps the badge cards locked.
        if (sharedPreference.getStringValue(sharedPreference.PREF_GET_OVERALL_PERCENTAGE).equals("null")
                || sharedPreference.getStringValue(sharedPreference.PREF_GET_OVERALL_PERCENTAGE) == null
                || sharedPreference.getStringValue(sharedPreference.PREF_GET_OVERALL_PERCENTAGE).isEmpty()
                || sharedPreference.getStringValue(sharedPreference.PREF_GET_OVERALL_PERCENTAGE).equals("")) {
            cardView1.setVisibility(View.INVISIBLE);
            cardView2.setVisibility(View.INVISIBLE);
            cardViewLock1.setVisibility(View.VISIBLE);
            cardViewLock2.setVisibility(View.VISIBLE);
        } else {
            Double percentage = Double.parseDouble(sharedPreference.getStringValue(sharedPreference.PREF_GET_OVERALL_PERCENTAGE));
            Double roundOffPercentage = percentage;
            // Rounds to one decimal with HALF_EVEN, so a stored 66.6666 is shown as 66.7%.
            roundOffPercentage = new BigDecimal(roundOffPercentage).setScale(1, RoundingMode.HALF_EVEN).doubleValue();
            // The badge image and badge name use the unrounded percentage.
            Helper.setBadge(percentage, ivBadge);
            Helper.setBadgeText(percentage, tvBadgeName);
            // The badge text must hold at least two space-separated words, because split[1] is
            // read below; the first two words are put on separate lines.
            String[] split = tvBadgeName.getText().toString().split(" ");
            TextView tvPercentage = findViewById(R.id.tv_percentage);
            tvPercentage.setText(roundOffPercentage + "%");
            tvBadgeName.setText(split[0] + "\n" + split[1]);
            cardViewLock1.setVisibility(View.GONE);
            cardViewLock2.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        tvBadgeName = findViewById(R.id.tv_badge_name);
        ivBadge = findViewById(R.id.iv_badge);
        cardView1 = findViewById(R.id.card_view1);
        cardViewLock1 = findViewById(R.id.card_view_lock_1);
        cardView2 = findViewById(R.id.card_view2);
        cardViewLock2 = findViewById(R.id.card_view_lock_2);
        layoutForStatistics = findViewById(R.id.layout_new_user2);
        btnProceedProgress = findViewById(R.id.btn_proceed1);
    }

    private void initToolbar() {
        // Builds the shared toolbar with the title "My Progress", then recolours its title text.
        View toolBar = getToolBar(context, "My Progress",
                View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
        TextView tvTitle = toolBar.findViewById(R.id.toolBar_title);
        tvTitle.setTextColor(getResources().getColor(R.color.profile_text_color));
    }

    /**
     * Refreshes the topic count, the total minutes and the chart for a day-count filter (0 = all
     * time, 7 or 30); when no day has any learning time, it hides the chart and shows the
     * empty-state layout instead.
     */
    private void setupOverallStatistics(int selectedDateFilterId) {
        // Updates the topicsLearned field, which is written to the screen only in the branch that
        // has data.
        getTopicsLearned(selectedDateFilterId);
        List<OverallProgressLearningTime> overallProgressLearningTimes = getLearningTimeForGraph(selectedDateFilterId);
        getTotalLearningTime(overallProgressLearningTimes);
        // The list holds only days with a nonzero rounded minute total, so days under half a
        // minute do not count as data.
        boolean hasData = overallProgressLearningTimes.size() > 0;
        if (!hasData)
        {
            TextView tvmessag = findViewById(R.id.tv_message);
            // The all-time filter with no data means the learner has never studied in this grade.
            if (selectedDateFilterId == 0) {
                tvmessag.setText(getString(R.string.message_new_user));
            } else {
                // Runs the all-time query again: a learner who has studied before but not in the
                // last 7 or 30 days gets the week or month message rather than the new-user one.
                if (getLearningTimeForGraph(0).size() > 0) {
                    if (selectedDateFilterId == 7) {
                        tvmessag.setText(getString(R.string.message_new_user_week));
                    } else if (selectedDateFilterId == 30) {
                        tvmessag.setText(getString(R.string.message_new_user_month));
                    }
                } else {
                    tvmessag.setText(getString(R.string.message_new_user));
                }
            }
            // Empty state: the graph container is hidden and layout_new_user1 is shown with its
            // button tinted.
            findViewById(R.id.container_graph).setVisibility(View.GONE);
            ViewGroup viewById = findViewById(R.id.layout_new_user1);
            viewById.setVisibility(View.VISIBLE);
            Button button = viewById.findViewById(R.id.btn_proceed1);
            Helper.setResourcesColor(context, button, R.color.colorChapterUrduBg);
        } else {
            findViewById(R.id.container_graph).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_new_user1).setVisibility(View.GONE);
            // initGraph finds the same chart view on every filter change, so any data set from an
            // earlier run stays in place and setData updates it.
            initGraph();
            // Gives the same total as the earlier call, because getTotalLearningTime resets
            // learningTime before summing.
            getTotalLearningTime(overallProgressLearningTimes);
            TextView txtTopicsLearned = findViewById(R.id.tv_topics_learned);
            txtTopicsLearned.setText("" + topicsLearned);
            setData(overallProgressLearningTimes);
        }

    }

    /**
     * Starts DiscoveryCenterActivity as the root of a fresh task; CLEAR_TASK with NEW_TASK removes
     * this screen, so Back does not return here.
     */
    public void onClickStarted(View v) {
        Intent intent = new Intent(context, DiscoveryCenterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void initGraphFilter() {
        spinner1 = findViewById(R.id.spinner1);
        List<DateFilterViewModel> langList = new ArrayList<>();
        // These labels are compared as exact strings in onItemSelected below, so renaming one
        // means changing both places or the filter silently stays at 0.
        langList.add(new DateFilterViewModel("Overall", true));
        langList.add(new DateFilterViewModel("Last 7 days", false));
        langList.add(new DateFilterViewModel("Last 30 days", false));
        DateFilterSpinnerAdapter dateFilterAdapter = new DateFilterSpinnerAdapter(this, langList);
        spinner1.setAdapter(dateFilterAdapter);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DateFilterViewModel clickedLang = langList.get(position);
                int selectedDateFilter = 0;
                // Marks only the clicked item as selected so that the adapter can highlight it
                // after notifyDataSetChanged.
                for (int i = 0; i < langList.size(); i++) {
                    if (i == position) {
                        langList.get(i).setSelected(true);
                    } else {
                        langList.get(i).setSelected(false);
                    }
                }
                dateFilterAdapter.notifyDataSetChanged();
                // Maps the label to a day count: "Overall" gives 0, "Last 7 days" gives 7, "Last
                // 30 days" gives 30.
                if (clickedLang.getDate().equals("Overall")) {
                    selectedDateFilter = 0;
                } else if (clickedLang.getDate().equals("Last 7 days")) {
                    selectedDateFilter = 7;
                } else if (clickedLang.getDate().equals("Last 30 days")) {
                    selectedDateFilter = 30;
                }
                // Only the statistics and chart are refreshed; the recent-topics list and the
                // subject cards keep their all-time content.
                setupOverallStatistics(selectedDateFilter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Adds up each day's whole-minute string and shows the sum, for example days of 12, 5 and 30
     * minutes display "47 min(s)".
     */
    private void getTotalLearningTime(List<OverallProgressLearningTime> items) {
        // The reset is needed because setupOverallStatistics can call this twice for one refresh,
        // and the spinner calls it again on each selection.
        learningTime = 0;
        for (int i = 0; i < items.size(); i++) {
            OverallProgressLearningTime overallProgressLearningTime = items.get(i);
            learningTime += Integer.parseInt(overallProgressLearningTime.getMinutes());
        }
        TextView txtLearningTime = findViewById(R.id.tv_learning_time);
        txtLearningTime.setText(learningTime + " min(s)");
    }

    private void initRecentTopicsLearned(int selectedDateFilterId) {
        RecyclerView recyclerView = findViewById(R.id.recycler_view_recently_learned);
        ArrayList<LessonViewModel> subjects = getRecentTopics(selectedDateFilterId);
        // With at least one completed lesson the list is shown in a vertical RecyclerView;
        // otherwise the list is hidden and layout_new_user2 is shown with a tinted button.
        if (subjects.size() > 0) {
            RecentlyLearnedAdapter mAdapter = new RecentlyLearnedAdapter(OverallProgressActivity.this, subjects, true);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            ViewGroup viewById = findViewById(R.id.layout_new_user2);
            viewById.setVisibility(View.VISIBLE);
            Button button = viewById.findViewById(R.id.btn_proceed2);
            Helper.setResourcesColor(context, button, R.color.colorChapterUrduBg);
        }
    }

    /**
     * Returns up to five completed videos and read-alouds for the current user and grade, newest
     * first; an empty list means nothing has been completed.
     */
    private ArrayList<LessonViewModel> getRecentTopics(int selectedDateFilterId) {
        SQLiteDatabase db = DatabaseOpenHelper.getSqliteDatabase();
        ArrayList<LessonViewModel> lessonViewModels = new ArrayList<>();
        String query = "";
        String gradeId = Helper.getGradeId(context);
        // ContentType is 1 for video rows and 0 for read-aloud rows. ORDER BY 5 (CreatedDate) and
        // LIMIT 5 apply to the whole UNION ALL, so the five newest rows are chosen across both
        // kinds, and a lesson completed twice can appear twice.
        query = "select v.Id,v.Title,t.TopicName,t.SubjectId,vl.CreatedDate,1 as ContentType " +
                "from VideoLogs vl inner join Videos v on v.Id=vl.videoId " +
                "inner join Topics t on t.Id=v.topicId where vl.Active=1 and vl.ApplicationUserId=? " +
                " and vl.IsCompleted = 1\n" +
                " and t.GradeId=? " +
                "union all\n " +
                "select v.Id,v.Title,t.TopicName,t.SubjectId,vl.CreatedDate,0 as ContentType from ReadaloudLogs vl " +
                "inner join Readalouds v on v.Id=vl.ReadaloudId " +
                "inner join Topics t on t.Id=v.topicId " +
                "where vl.Active=1 and vl.ApplicationUserId=? " +
                " and vl.IsCompleted = 1" +
                " and t.GradeId=? " +
                "order by 5 desc limit 5";
        // Arguments follow the placeholder order: user then grade for the video part, then user
        // then grade for the read-aloud part.
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(applicationUserId), String.valueOf(gradeId),
                String.valueOf(applicationUserId), String.valueOf(gradeId)});
        // Any exception while reading stops the loop without being reported; rows read up to that
        // point are still returned, and the cursor is closed in finally.
        try {
            if (c.moveToFirst()) {
                do {
                    LessonViewModel lessonViewModel = new LessonViewModel();
                    long id = c.getLong(0);
                    lessonViewModel.setId(id);
                    lessonViewModel.setTitle(c.getString(1));
                    lessonViewModel.setTopicName(c.getString(2));
                    lessonViewModel.setSubjectId(c.getString(3));
                    lessonViewModel.setCreatedDate(c.getString(4));
                    // Relies on the enum's declaration order: ordinal 0 must be the read-aloud
                    // type and ordinal 1 the video type, matching the ContentType column.
                    lessonViewModel.setContentType(LessonViewModel.ContentType.values()[c.getInt(5)]);
                    lessonViewModels.add(lessonViewModel);
                } while (c.moveToNext());
            }
        } catch (Exception ex) {

        } finally {
            c.close();
        }
        return lessonViewModels;
    }

    /**
     * Stores in topicsLearned the number of distinct completed videos plus the number of distinct
     * completed read-alouds for the user and grade; for example, 3 videos and 2 read-alouds give
     * 5.
     */
    private void getTopicsLearned(int selectedDateFilterId) {
        SQLiteDatabase db = DatabaseOpenHelper.getSqliteDatabase();
        String query = "";
        // The query has no date condition, so the count covers all time whatever filter is chosen.
        // Each branch counts distinct ids, so repeat completions of the same lesson count once.
        query = " select sum(Learned) TopicsLearned\n" +
                "from (select count( DISTINCT VideoLogs.VideoId ) Learned from VideoLogs\n" +
                "inner join Videos on VideoLogs.VideoId=Videos.Id where VideoLogs.Active = 1 and Videos.GradeId=?\n" +
                "and VideoLogs.ApplicationUserId = ? and VideoLogs.IsCompleted = 1  \n" +
                "UNION ALL\n" +
                "\n" +
                " select count( DISTINCT ReadaloudLogs.ReadaloudId ) Learned from ReadaloudLogs\n" +
                "inner join ReadAlouds on ReadaloudLogs.ReadaloudId=ReadAlouds.Id where Readalouds.GradeId=?\n" +
                " and ReadaloudLogs.Active = 1\n" +
                " and ReadaloudLogs.ApplicationUserId = ?" +
                "  and ReadaloudLogs.IsCompleted = 1 ) x";

        // Placeholder order here is grade then user for each branch, the reverse of
        // getRecentTopics.
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(grade), String.valueOf(applicationUserId),
                String.valueOf(grade), String.valueOf(applicationUserId)});
        try {
            if (c.moveToFirst()) {
                do {
                    // The outer SUM returns one row, so the loop runs once.
                    topicsLearned = c.getInt(0);
                } while (c.moveToNext());
            }
        } catch (Exception ex) {

        } finally {
            c.close();
        }
    }

    /**
     * Returns one entry per calendar date with that date's learning minutes for the user and
     * grade, limited to the last selectedDateFilterId days when it is nonzero. Days that round to
     * 0 minutes are left out.
     */
    private List<OverallProgressLearningTime> getLearningTimeForGraph(int selectedDateFilterId) {
        SQLiteDatabase db = DatabaseOpenHelper.getSqliteDatabase();
        String query = "";
        String[] queryArgs;
        if (selectedDateFilterId != 0) {
            // The day count is an int, so only digits enter the SQL; for 7 this keeps rows created
            // at or after the local time seven days ago.
            String ctReadaloud = "  where   DATETIME(ReadaloudViewLogs.CreatedDate) >= datetime('now','LocalTime','-" + selectedDateFilterId + " day')";
            String ctVideo = "  where   DATETIME(VideoLogs.CreatedDate) >= datetime('now','LocalTime','-" + selectedDateFilterId + " day')";
            // ElapsedTime is turned into minutes as (hours*3600 + minutes*60 + seconds) / 60.0, so
            // "00:02:30" gives 2.5. Read-aloud time is summed per date and session and video time
            // per date and user. The outer query then adds both per date for the requested user
            // and keeps totals above zero.
            query = "select * from ( select     ApplicationUserId, [Date], sum([Time]) s from\n" +
                    "            (select (select ApplicationUserId from ReadaloudLogs where Id = ReadaloudLogId and GradeId=?) ApplicationUserId,\n" +
                    "                    DATE(ReadaloudViewLogs.CreatedDate) [Date],\n" +
                    "                    sum(((strftime('%H',ElapsedTime)*3600 + strftime('%M',ElapsedTime)*60 + strftime('%S',ElapsedTime)) / 60.0)) [Time]\n" +
                    "            from ReadaloudViewLogs inner join ReadaloudLogs on ReadaloudViewLogs.ReadaloudLogId=ReadaloudLogs.Id inner join \n" +
                    "\t\t\t\tReadAlouds on ReadaloudLogs.ReadaloudId=ReadAlouds.Id               " + ctReadaloud + " and ReadAlouds.GradeId=?  " +
                    " group by DATE(ReadaloudViewLogs.CreatedDate), ReadaloudViewLogs.ApplicationSessionLogId\n" +
                    "UNION ALL\n" +
                    "          select (select ApplicationUserId from VideoLogs where Id = VideoLogId) ApplicationUserId,\n" +
                    "                    Date(VideoDetailLogs.CreatedDate) [Date],\n" +
                    "                    sum(((strftime('%H',ElapsedTime)*3600 + strftime('%M',ElapsedTime)*60 + strftime('%S',ElapsedTime)) / 60.0)) [Time]\n" +
                    "            from VideoDetailLogs\n" +
                    "  inner join VideoLogs on VideoDetailLogs.VideoLogId=VideoLogs.Id inner join Videos on VideoLogs.VideoId=Videos.Id  " + ctVideo + " and Videos.GradeId=?   " +
                    " group by DATE(VideoDetailLogs.CreatedDate), VideoDetailLogs.ApplicationUserId) ActivityTime\n" +
                    "    where ApplicationUserId = ?\n" +
                    "group by ActivityTime.[Date], ApplicationUserId ) where s>0";
            // Three grade arguments come first (read-aloud log subquery, read-alouds, videos) and
            // the user id last, matching the placeholder order.
            queryArgs = new String[]{String.valueOf(grade), String.valueOf(grade), String.valueOf(grade),
                    String.valueOf(applicationUserId)};
        } else {
            String gradeId = Helper.getGradeId(context);
            // This version has no WHERE clause in the read-aloud branch, so the read-aloud grade
            // check goes into the JOIN condition with "and". In the filtered version, the
            // ctReadaloud WHERE clause comes first and the grade check follows it.
            query = "select * from ( select     ApplicationUserId, [Date], sum([Time]) s from\n" +
                    "            (select (select ApplicationUserId from ReadaloudLogs where Id = ReadaloudLogId and GradeId=?) ApplicationUserId,\n" +
                    "                    DATE(ReadaloudViewLogs.CreatedDate) [Date],\n" +
                    "                    sum(((strftime('%H',ElapsedTime)*3600 + strftime('%M',ElapsedTime)*60 + strftime('%S',ElapsedTime)) / 60.0)) [Time]\n" +
                    "            from ReadaloudViewLogs inner join ReadaloudLogs on ReadaloudViewLogs.ReadaloudLogId=ReadaloudLogs.Id inner join \n" +
                    "\t\t\t\tReadAlouds on ReadaloudLogs.ReadaloudId=ReadAlouds.Id                and ReadAlouds.GradeId=?  " +
                    " group by DATE(ReadaloudViewLogs.CreatedDate), ReadaloudViewLogs.ApplicationSessionLogId\n" +
                    "UNION ALL\n" +
                    "          select (select ApplicationUserId from VideoLogs where Id = VideoLogId) ApplicationUserId,\n" +
                    "                    Date(VideoDetailLogs.CreatedDate) [Date],\n" +
                    "                    sum(((strftime('%H',ElapsedTime)*3600 + strftime('%M',ElapsedTime)*60 + strftime('%S',ElapsedTime)) / 60.0)) [Time]\n" +
                    "            from VideoDetailLogs\n" +
                    "  inner join VideoLogs on VideoDetailLogs.VideoLogId=VideoLogs.Id inner join Videos on VideoLogs.VideoId=Videos.Id  where Videos.GradeId=?   " +
                    " group by DATE(VideoDetailLogs.CreatedDate), VideoDetailLogs.ApplicationUserId) ActivityTime\n" +
                    "    where ApplicationUserId = ?\n" +
                    "group by ActivityTime.[Date], ApplicationUserId ) where s>0";
            queryArgs = new String[]{String.valueOf(gradeId), String.valueOf(gradeId), String.valueOf(gradeId),
                    String.valueOf(applicationUserId)};
        }
        // Column 1 is the date (yyyy-MM-dd from SQLite DATE) and column 2 is the summed minutes.
        Cursor c = db.rawQuery(query, queryArgs);
        List<OverallProgressLearningTime> overallProgressLearningTimes = new ArrayList<>();
        try {
            if (c.moveToFirst()) {
                do {
                    OverallProgressLearningTime overallProgressLearningTime = new OverallProgressLearningTime();
                    overallProgressLearningTime.setDate(c.getString(1));
                    double minutes = Double.parseDouble(c.getString(2));
                    // Math.round rounds half up to whole minutes, so 2.5 becomes 3 and 0.4 becomes
                    // 0.
                    overallProgressLearningTime.setMinutes(Math.round(minutes) + "");
                    overallProgressLearningTimes.add(overallProgressLearningTime);
                } while (c.moveToNext());
            }
        } catch (Exception ex) {

        } finally {
            c.close();
        }

        List<OverallProgressLearningTime> temp = new ArrayList<>();

        // Removes days whose rounded total is 0, which keeps sub-minute days off the chart and out
        // of the empty-state check.
        for (int i = 0; i < overallProgressLearningTimes.size(); i++) {
            if (Integer.parseInt(overallProgressLearningTimes.get(i).getMinutes()) != 0) {
                temp.add(overallProgressLearningTimes.get(i));
            }
        }
        return temp;
    }

    /**
     * Adds one card per non-game subject to the container, each a third of the container width,
     * with a coloured progress bar, the percentage and the subject id as its label.
     */
    private void initSubjectsPercentage() {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout linearLayout = findViewById(R.id.container_subjects_progress);
        List<ProgressViewModel> item = getProfileProgressCalculationFromDb();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        int screenHeight = linearLayout.getHeight();
        float density = displayMetrics.density;
        float dpHeight = screenHeight / density;

        // each subject card takes a third of the container width
        int screenWidth = linearLayout.getWidth();
        // The height-based value is replaced here; the card width is the container width in dp
        // divided by 3, for example 1080 px at density 3 gives 360 dp and 120 dp per card.
        dpHeight = screenWidth / displayMetrics.density;
        dpHeight = dpHeight / 3;
        for (int i = 0; i < item.size(); i++) {
            View view = inflater.inflate(R.layout.layout_subject_overall_progress, null, false);
            ProgressViewModel progressModel = item.get(i);
            CardView cardView = view.findViewById(R.id.cardview);

            int widthDps = (int) dpHeight;

            // The dp width goes back through Helper.dpToPx before it is set as the card's pixel
            // width.
            cardView.getLayoutParams().width = Helper.dpToPx(widthDps, context);

            TextView txtPercentage = view.findViewById(R.id.tv_percentage);
            TextView txtSubjectName = view.findViewById(R.id.tv_subject_name);
            ProgressBar progressBar = view.findViewById(R.id.progressBar);

            // The percentage must be empty (treated as 0) or plain integer text, because
            // Integer.parseInt throws on anything else.
            Helper.setProgressBarColor(context, progressBar, Integer.parseInt((!TextUtils.isEmpty(progressModel.getPercentage()) ? progressModel.getPercentage() : "0")), progressModel.getSubjectId());
            txtPercentage.setText(progressModel.getPercentage() + "%");
            // The subject id itself is shown as the subject's label.
            txtSubjectName.setText(progressModel.getSubjectId());
            txtSubjectName.setTextColor(context.getResources().getColor(R.color.profile_text_color));
            txtPercentage.setTextColor(progressModel.getProgressColor());
            // Cards are appended without clearing the container, so this must run only once per
            // activity instance.
            linearLayout.addView(view);
        }
    }

    /**
     * Builds one progress model per subject, holding the subject's percentage from RawQueries as
     * text and its colour from getSubjectColor.
     */
    private List<ProgressViewModel> getProfileProgressCalculationFromDb() {
        List<Subject> subjects = getAllSubjects(context);
        RawQueries rawQueries = new RawQueries();
        List<ProgressViewModel> progressModels = new ArrayList<>();
        for (int i = 0; i < subjects.size(); i++) {
            Subject subject = subjects.get(i);
            // Subjects whose id contains "Game" get no progress card.
            if (subject.getId().contains("Game")) {
                continue;
            }
            String lessonCount = "" + rawQueries.getProgressPercentage(context, subject.getId(), grade, applicationUserId);
            ProgressViewModel progressModel = new ProgressViewModel();
            progressModel.setPercentage(lessonCount);
            progressModel.setProgressColor(getSubjectColor(context, subject.getId()));
            progressModel.setSubjectId(subject.getId());
            progressModels.add(progressModel);
        }
        return progressModels;
    }


    /**
     * Configures the line chart: a date-labelled bottom x-axis, a left y-axis starting at zero, a
     * marker view for tapped points, and drag and pinch zoom.
     */
    private void initGraph() {
        chart = findViewById(R.id.chart1);
        chart.setBackgroundColor(Color.WHITE);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setOnChartValueSelectedListener(this);

        chart.setDrawGridBackground(false);
        chart.setHorizontalScrollBarEnabled(true);
        // The line is drawn in from left to right over 1500 ms.
        chart.animateX(1500);
        chart.setAutoScaleMinMaxEnabled(true);
        XAxis x = chart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setTextSize(11f);
        x.setTextColor(getResources().getColor(R.color.colorChapterUrduBg));
        x.setAxisLineColor(getResources().getColor(R.color.color_axis_line));
        x.setDrawGridLines(false);
        x.setAvoidFirstLastClipping(true);
        x.setGranularityEnabled(true);
        x.setDrawAxisLine(true);
        // X values are epoch milliseconds held as floats; the formatter turns each one into a long
        // and prints it as yyyy-MM-dd in the default time zone.
        x.setValueFormatter(new ValueFormatter() {
            private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");

            @Override
            public String getFormattedValue(float value) {

                final Date d = new Date((long) value);
                Float fd = new Float(value);
                return mFormat.format(new Date(fd.longValue()));
            }
        });

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(getResources().getColor(R.color.colorChapterUrduBg));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.color_axis_line));
        // Minutes are never negative, so the axis starts at 0; the fill formatter below fills down
        // to this minimum.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setGranularityEnabled(false);

        YAxis rightAxis = chart.getAxisRight();
        // Right-axis labels are white on the white chart background, so they do not show.
        rightAxis.setTextColor(Color.WHITE);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setGranularityEnabled(false);

        // The marker draws over a selected point, which is why the selection callbacks below can
        // stay empty.
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
        mv.setChartView(chart);
        chart.setMarker(mv);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(true);
    }

    private void setData(List<OverallProgressLearningTime> items) {

        ArrayList<Entry> values = new ArrayList<>();
        long now = TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis());
        // X is the epoch milliseconds of local noon on each date, which the axis
        // formatter turns back into yyyy-MM-dd. Dates that cannot be parsed are skipped.
        for (int i = 0; i < items.size(); i++) {
            OverallProgressLearningTime item = items.get(i);
            String date = item.getDate();
            // SimpleDateFormat parses in the default time zone, giving local midnight; adding 12
            // hours keeps the value well inside the same day even after the float rounding of a
            // timestamp, which is about two minutes at current epoch values.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date d = null;
            try {
                d = sdf.parse(date);
                // A star icon is attached to each entry, but a new data set has icons turned off,
                // so it is not drawn.
                values.add(new Entry(d.getTime() + TimeUnit.HOURS.toMillis(12), Integer.parseInt(item.getMinutes()), getResources().getDrawable(R.drawable.star)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // On later filter changes the existing data set is reused: its values are replaced and the
        // chart is told to recompute and redraw.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            chart.setVisibility(View.VISIBLE);
            LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.notifyDataSetChanged();
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // The first call creates a single unlabeled data set with circles, no value labels and
            // a filled area under the line.
            LineDataSet set1 = new LineDataSet(values, "");
            set1.setDrawIcons(false);
            set1.setDrawValues(false);
            set1.setColor(context.getResources().getColor(R.color.colorChapterUrduBg));
            set1.setCircleColor(context.getResources().getColor(R.color.colorChapterUrduBg));
            set1.setLineWidth(2f);
            set1.setCircleRadius(5f);
            set1.setCircleHoleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setValueTextSize(9f);
            set1.setDrawFilled(true);
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    // Fills from the line down to the left axis minimum, which is 0.
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });
            // The gradient drawable fill is used on API 18 and above; older versions get a solid
            // black fill.
            if (Utils.getSDKInt() >= 18) {
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_yellow);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1);
            LineData data = new LineData(dataSets);
            chart.setData(data);
        }
    }

    /**
     * Both selection callbacks of OnChartValueSelectedListener are empty; showing a tapped value
     * is left to the marker view.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
}
