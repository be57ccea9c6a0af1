/*
 * Lists the logged-in user's active notes and filters them with two spinners, one for subject and
 * one for note type. filteredStudentNotes is created once in onCreate and handed to the adapter.
 * loadData then clears and refills that same list instance, so the adapter sees the changes after
 * notifyDataSetChanged. Each spinner selection stores its label in selectedSubject or selectedType
 * and calls loadData. loadData queries notes for the subject, then keeps only notes with audio
 * (Voice), with text entries (Text) or with an image (Doodle), or keeps all of them (All notes).
 */
package com.caltavo.muse.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.adapters.NotesListAdapter;
import com.caltavo.muse.adapters.ProfileSubjectSpinnerAdapter;
import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.database.StudentNote;
import com.caltavo.muse.database.Subject;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.utils.Helper;

import java.util.ArrayList;
import java.util.List;

public class NotesListActivity extends BaseActivity {

    private Toolbar mToolbar;
    List<StudentNote> studentNotes;
    List<StudentNote> filteredStudentNotes;
    private NotesListAdapter adapter;
    List<Subject> subjects;
    List<String> subjectNames;
    private Spinner spinner_subjects;
    private Spinner spinner_type;
    /**
     * loadData compares this against the same literal labels that addTypeSpinner puts in the type
     * spinner.
     */
    String selectedType = "All notes";
    String selectedSubject = "All Subjects";
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_list);

        context = this;
        AppController.CreateMaster(this);
        subjects = getAllSubjects(context);

        // The spinners' first selection callbacks arrive after layout. By then onCreate has
        // assigned the adapter and the list that loadData uses.
        addSubjectSpinner();
        addTypeSpinner();

        mToolbar = getToolBar(this, "MY NOTES", View.VISIBLE, View.INVISIBLE, View.INVISIBLE,
                View.INVISIBLE, View.INVISIBLE,
                View.INVISIBLE);
        String userId = Helper.getApplicationUserId(this);
        // This list instance is the adapter's backing data for the life of the screen, and
        // loadData only mutates it.
        filteredStudentNotes = AppController.getDaoSession(this).getStudentNoteDao()
                .queryDeep("where t.Active=1 and t.ApplicationUserId=?", userId);
        adapter = new NotesListAdapter(this, filteredStudentNotes);

        RecyclerView recyclerView = findViewById(R.id.recycler_notes);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

    }

    public void addSubjectSpinner() {
        // Position 0 is the unfiltered choice. Position n shows the id of subjects.get(n - 1),
        // which is used both as the label and as the filter value.
        subjectNames = new ArrayList<>();
        subjectNames.add("All subjects");
        for (int i = 0; i < subjects.size(); i++) {
            subjectNames.add(subjects.get(i).getId());
        }
        spinner_subjects = findViewById(R.id.spinner_subjects);
        ProfileSubjectSpinnerAdapter subjectSpinnerAdapter = new ProfileSubjectSpinnerAdapter(this,R.layout
                .row_profile_subject_spinner_list,subjectNames,true);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, subjectNames);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner_subjects.setAdapter(subjectSpinnerAdapter);
        spinner_subjects.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The label is a subject id, so it is passed directly as the SubjectId query
                // parameter.
                selectedSubject = subjectNames.get(position);
                loadData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });

    }

    void loadData() {
        String userId = Helper.getApplicationUserId(this);
        // Any label other than "All subjects" adds a SubjectId condition to the active-notes
        // query.
        if (selectedSubject != "All subjects")
            studentNotes = AppController.getDaoSession(context).getStudentNoteDao()
                    .queryDeep("where t.ApplicationUserId=? and t.Active=1 and t" +
                            ".SubjectId=?", userId,selectedSubject);
        else
            studentNotes = AppController.getDaoSession(context).getStudentNoteDao()
                    .queryDeep("where t.Active=1 and t.ApplicationUserId=?", userId);
        if (studentNotes != null) {
            // Empties the adapter's list in place and notifies before refilling, so the previous
            // filter's rows are gone first.
            filteredStudentNotes.clear();
            adapter.notifyDataSetChanged();
        }
        // Keeps notes with at least one audio entry. For example, among three queried notes where
        // only one has audio, one row is shown.
        if (selectedType == "Voice") {
            for (int i = 0; i < studentNotes.size(); i++) {
                if (studentNotes.get(i).getStudentNoteAudios() != null && studentNotes.get(i).getStudentNoteAudios().size() > 0)
                    filteredStudentNotes.add(studentNotes.get(i));
            }
            if (studentNotes.size() > 0)
                adapter.notifyDataSetChanged();
        }
        if (selectedType == "Text") {
            for (int i = 0; i < studentNotes.size(); i++)
                if (studentNotes.get(i).getStudentNoteTexts() != null && studentNotes.get(i).getStudentNoteTexts().size() > 0)
                    filteredStudentNotes.add(studentNotes.get(i));
            if (studentNotes.size() > 0)
                adapter.notifyDataSetChanged();
        }
        // Keeps any note whose image reference is non-null, whether or not it also has audio or
        // text.
        if (selectedType == "Doodle") {
            for (int i = 0; i < studentNotes.size(); i++)
                if (studentNotes.get(i).getStudentNoteImage() !=null)
                    filteredStudentNotes.add(studentNotes.get(i));
            if (studentNotes.size() > 0)
                adapter.notifyDataSetChanged();
        }

        if (selectedType == "All notes") {
            // Copies every queried note, so the subject filter alone applies.
            filteredStudentNotes.addAll(studentNotes);
            adapter.notifyDataSetChanged();
        }
    }

    public void addTypeSpinner() {
        selectedType = "All notes";
        spinner_type = findViewById(R.id.spinner_notes);
        // The order here fixes the positions that onItemSelected maps back to labels.
        List<String> type = new ArrayList<>();
        type.add("All notes");
        type.add("Voice");
        type.add("Doodle");
        type.add("Text");

        ProfileSubjectSpinnerAdapter subjectSpinnerAdapter = new ProfileSubjectSpinnerAdapter(this,R.layout
                .row_profile_subject_spinner_list,type,false);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, type);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_type.setAdapter(subjectSpinnerAdapter);
        spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedType = type.get(position);
                loadData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });
    }


    public void onClicHint(View view) {

    }
}
