/*
 * Shows the active voice recordings in a vertical list by loading VoiceRecording rows whose Active
 * flag is true through the greenDAO session and handing them to RecordingListAdapter.
 */
package com.caltavo.muse.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.adapters.RecordingListAdapter;
import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.database.VoiceRecording;
import com.caltavo.muse.database.VoiceRecordingDao;
import com.caltavo.muse.greenDao.AppController;

import java.util.ArrayList;
import java.util.List;

public class RecordingList extends BaseActivity {

    List<VoiceRecording> voiceRecordings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording_list);
        RecyclerView recyclerView = findViewById(R.id.voice_recording_list);

        getToolBar(this, "My Voice Notes", 0, 4, 4, 4, 4, 4);

        // Recyclerview
        voiceRecordings = new ArrayList<>();
        voiceRecordings = AppController.getDaoSession(this).
                getVoiceRecordingDao().queryBuilder().where(VoiceRecordingDao.Properties.Active.eq(true)).
                list();

        // queryDeep takes a raw WHERE clause in which T is the alias of the recording table; the
        // boolean Active column is stored as an integer, so true is matched with the string "1".
        voiceRecordings = AppController.getDaoSession(this).getVoiceRecordingDao().
                queryDeep(" WHERE T." + VoiceRecordingDao.Properties.Active.columnName + "=?", "1");

        RecordingListAdapter recordingListAdapter = new RecordingListAdapter(this, voiceRecordings, true);
        recyclerView.setAdapter(recordingListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
}
