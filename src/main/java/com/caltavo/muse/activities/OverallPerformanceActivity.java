/*
 * Builds a performance screen from local data: a badge with an overall percentage, one progress
 * card per subject, recent tests and key focus areas. onCreate binds views first, then initData
 * reads the user id and grade that every query below depends on. The subject cards are built in a
 * post() callback so the container has a measured width to divide. The badge comes from a stored
 * overall-status string and locks both badge cards when that string is unusable. The recent-test
 * and focus-area lists each switch to a new-user panel with a tinted button when their query
 * returns nothing.
 */
package com.caltavo.muse.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.adapters.RecentTestAdapter;
import com.caltavo.muse.adapters.RecentlyLearnedAdapter;
import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.database.Subject;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.RawQueries;
import com.caltavo.muse.utils.SharedPreference;
import com.caltavo.muse.viewModel.LessonViewModel;
import com.caltavo.muse.viewModel.ProgressViewModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class OverallPerformanceActivity extends BaseActivity {


    private TextView tvBadgeName;
    private ImageView ivBadge;
    private CardView cardView1, cardViewLock1, cardView2, cardViewLock2;
    private String applicationUserId, grade;
    /**
     * Held as an Activity because both the helpers and the Intent below take it as their context.
     */
    Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overall_performance);

        context = this;
        initViews();
        initData();
    }

    private void initData() {
        // Must be set before the calls below, since the raw queries and the per-subject percentage
        // lookup read these fields.
        applicationUserId = Helper.getApplicationUserId(context);
        grade = Helper.getGradeId(context);
        AppController.CreateMaster(context);
        // Posting defers the work until the container has been laid out. Running it directly here
        // would read a width of 0 and size every card to nothing.
        findViewById(R.id.container_subjects_progress).post(this::initSubjectsPercentage);
        initRecentTest();
        initTopBadges();
        initKeyFocusAreasList();
    }

    private void initTopBadges() {
        SharedPreference sharedPreference = new SharedPreference(context);
        // The stored status is used only when it is neither the literal "null" nor empty. It is
        // then parsed as a double percentage.
        if (!sharedPreference.getStringValue(sharedPreference.PREF_GET_OVERALL_STATUS).equals("null") &&
                sharedPreference.getStringValue(sharedPreference.PREF_GET_OVERALL_STATUS)!=null &&
                !sharedPreference.getStringValue(sharedPreference.PREF_GET_OVERALL_STATUS).isEmpty()
                && !sharedPreference.getStringValue(sharedPreference.PREF_GET_OVERALL_STATUS)
                .equals("")) {
            Double percentage = Double.parseDouble(sharedPreference.getStringValue(sharedPreference
                    .PREF_GET_OVERALL_STATUS));
            // Rounds to one decimal with HALF_EVEN for the label, for example 72.46 becomes 72.5.
            // The badge image and name use the unrounded value.
            Double round = new BigDecimal(percentage).setScale(1, RoundingMode.HALF_EVEN).doubleValue();
            Helper.setBadge(percentage, ivBadge);
            Helper.setBadgeText(percentage, tvBadgeName);
            String text = tvBadgeName.getText().toString();
            // Puts the first two words of the badge name on separate lines, which relies on
            // setBadgeText producing at least two words.
            String[] result = text.split(" ");
            ((TextView)findViewById(R.id.tv_percentage)).setText(round+"%");
            tvBadgeName.setText(result[0] + "\n" + result[1]);
            cardViewLock1.setVisibility(View.GONE);
            cardViewLock2.setVisibility(View.GONE);
        } else {
            // INVISIBLE keeps the real cards' space in the layout while the lock cards are shown
            // over that area.
            cardView1.setVisibility(View.INVISIBLE);
            cardView2.setVisibility(View.INVISIBLE);
            cardViewLock1.setVisibility(View.VISIBLE);
            cardViewLock2.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        tvBadgeName = findViewById(R.id.tv_badge_name);
        ivBadge = findViewById(R.id.iv_badge);
        cardView1 = findViewById(R.id.card_view1);
        cardViewLock1 = findViewById(R.id.card_view_lock_1);
        cardView2 = findViewById(R.id.card_view2);
        cardViewLock2 = findViewById(R.id.card_view_lock_2);
        initToolbar();
    }

    private void initToolbar() {
        Toolbar mToolbar = getToolBar(context, "My Performance", View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View
                .INVISIBLE, View.INVISIBLE);
        TextView textView = mToolbar.findViewById(R.id.toolBar_title);
        textView.setTextColor(getResources().getColor(R.color.profile_text_color));

    }

    private void initKeyFocusAreasList() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view_key_focus_areas);
        RawQueries rawQueries = new RawQueries();
        ArrayList<LessonViewModel> keyFocusAreaList = rawQueries.getKeyFocusAreaList(context, applicationUserId);
        // An empty result hides the list and shows the layout_new_user3 panel, with its button
        // tinted by setResourcesColor.
        if (keyFocusAreaList.size() > 0) {

            RecentlyLearnedAdapter mRecyclerViewAdapter = new RecentlyLearnedAdapter(this, keyFocusAreaList, false);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mRecyclerViewAdapter);
        } else {

            recyclerView.setVisibility(View.GONE);
            ViewGroup view = findViewById(R.id.layout_new_user3);
            view.setVisibility(View.VISIBLE);
            Button btnRecent = view.findViewById(R.id.btn_proceed3);
            Helper.setResourcesColor(context, btnRecent, R.color.colorChapterUrduBg);
        }

    }

    private void initRecentTest() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view_recently_taking_test);

        RawQueries rawQueries = new RawQueries();
        ArrayList<LessonViewModel> recentTestList = rawQueries.getRecentTests(context, applicationUserId);
        if (recentTestList.size() > 0) {

            // Sets "isRecent" to true whenever at least one recent test exists. Nothing here sets
            // it back to false.
            new SharedPreference(context).saveValueInSharedPreference("isRecent",true);
            RecentTestAdapter mAdapter = new RecentTestAdapter(this, recentTestList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mAdapter);
        } else {

            recyclerView.setVisibility(View.GONE);
            ViewGroup view = findViewById(R.id.layout_new_user4);
            view.setVisibility(View.VISIBLE);
            Button btnRecent = view.findViewById(R.id.btn_proceed4);
            Helper.setResourcesColor(context, btnRecent, R.color.colorChapterUrduBg);

        }

    }


    public void onClickStarted(View view) {
        Intent intent = new Intent(context, DiscoveryCenterActivity.class);
        // Unlike the login screen, this does not call finish(). CLEAR_TOP only removes this
        // activity if DiscoveryCenterActivity is already below it in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private List<ProgressViewModel> getProfilePerformanceCalculationFromDb() {

        List<Subject> subjects = getAllSubjects(context);
        RawQueries rawQueries = new RawQueries();
        List<ProgressViewModel> subjectPercentages = new ArrayList<>();
        // Subjects whose id contains "Game" are skipped. Each remaining subject gets one model
        // holding its percentage as a string, its colour and its id, which doubles as the
        // displayed name.
        for (int i = 0; i < subjects.size(); i++) {
            Subject subject = subjects.get(i);
            if (!subject.getId().contains("Game")) {
                String puntuation = rawQueries.getPerformancePercentage(context, subject.getId(), grade, applicationUserId) + "";
                ProgressViewModel subjectProgressModel = new ProgressViewModel();
                subjectProgressModel.setPercentage(puntuation);
                subjectProgressModel.setProgressColor(getSubjectColor(context, subject.getId()));
                subjectProgressModel.setSubjectId(subject.getId());
                subjectPercentages.add(subjectProgressModel);
            }
        }


        return subjectPercentages;
    }

    private void initSubjectsPercentage() {
        View view;
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout container_subjects_progress = findViewById(R.id.container_subjects_progress);
        List<ProgressViewModel> subjectsProgressModal = getProfilePerformanceCalculationFromDb();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Converts the container width from pixels to dp and splits it into thirds; dpToPx
        // converts each third back. For example, 1080 px at density 3 gives 360 dp, so 120 dp per
        // card, which is 360 px.
        float dpWidth = container_subjects_progress.getWidth() / metrics.density;
        float dpWidthSubject = dpWidth / 3;
        for (int i = 0; i < subjectsProgressModal.size(); i++) {
            // Inflated with a null parent, so each card is attached only by addView at the end of
            // the loop.
            view = inflater.inflate(R.layout.layout_subject_overall_progress, null, false);
            ProgressViewModel subjectProgress = subjectsProgressModal.get(i);
            CardView mcardview = view.findViewById(R.id.cardview);
            mcardview.getLayoutParams().width = Helper.dpToPx((int) dpWidthSubject, context);
            TextView tvPercentage = view.findViewById(R.id.tv_percentage);
            TextView tvSubjectName = view.findViewById(R.id.tv_subject_name);
            ProgressBar progressBar = view.findViewById(R.id.progressBar);
            // An empty percentage becomes "0" for the progress bar, which needs an integer. The
            // label still shows the raw string followed by "%".
            String string_size = TextUtils.isEmpty(subjectProgress.getPercentage()) ? "0" : subjectProgress.getPercentage();
            Helper.setProgressBarColor(context, progressBar, Integer.parseInt(string_size), subjectProgress.getSubjectId());
            tvPercentage.setText(subjectProgress.getPercentage() + "%");
            tvSubjectName.setText(subjectProgress.getSubjectId());
            tvSubjectName.setTextColor(context.getResources().getColor(R.color.profile_text_color));
            tvPercentage.setTextColor(subjectProgress.getProgressColor());
            container_subjects_progress.addView(view);

        }
    }

}
