/*
 * Shows one subject's performance topic by topic. The "Subject" extra becomes the current subject
 * and the title, and the per-topic results that RawQueries builds for this user and grade fill a
 * vertical list.
 */
package com.caltavo.muse.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.adapters.ProfileChapterProgressAdapter;
import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.RawQueries;
import com.caltavo.muse.viewModel.TopicPerformanceViewModel;

import java.util.List;

/**
 * Shows one subject's exercise performance topic by topic: the Performance-tab counterpart of
 * ProgressSubjectDetail, started with the same "Subject" extra.
 */
public class PerformanceSubject extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_subject);

        String subject = getIntent().getStringExtra("Subject");
        // Must come before startAnimation, which colours the background from
        // Helper.CURRENT_SUBJECTID; the favourite and issue buttons read it too.
        Helper.CURRENT_SUBJECTID = subject;
        ((TextView) findViewById(R.id.tv_subject)).setText(subject);

        String userId = Helper.getApplicationUserId(this);
        String gradeId = Helper.getGradeId(this);
        RawQueries rawQueries = new RawQueries();
        List<TopicPerformanceViewModel> topics = rawQueries.getTopicPerformance(this, subject, userId, gradeId,
                rawQueries.getTopicIds(this, subject, userId, gradeId));

        RecyclerView recyclerView = findViewById(R.id.recycler_topic_performance);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ProfileChapterProgressAdapter(this, topics));

        // Visibility codes: 0 is View.VISIBLE for home, and 4 is View.INVISIBLE for hint, play,
        // cancel, shadow and both floating buttons.
        getToolBar(this, "", 0, 4, 4, 4, 4, 4);
        startAnimation();
    }
}
