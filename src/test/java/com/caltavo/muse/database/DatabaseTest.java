/*
 * Tests the greenDAO session that AppController hands out, against Robolectric's SQLite. One
 * database file must hold every DAO's table and be reopened after it is closed. To-many and to-one
 * relations must load through their foreign keys. String keys, save() and insertOrReplace must
 * update rows in place. Before the reads, session.clear() empties greenDAO's identity scope, so
 * the asserts see rows loaded from the database rather than the cached objects that were just
 * inserted.
 */
package com.caltavo.muse.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.greenDao.DatabaseOpenHelper;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private Context context;
    /**
     * The first test asserts that AppController returns this same session until the database is
     * closed.
     */
    private DaoSession session;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        session = AppController.getDaoSession(context);
    }

    /**
     * Lists table names from sqlite_master. The type filter leaves out indexes and views. The
     * cursor closes through try-with-resources even when a read fails.
     */
    private static Set<String> tables(SQLiteDatabase db) {
        Set<String> names = new HashSet<>();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    @Test
    public void oneSharedDatabaseFileGetsEveryTableAndIsReopenedWhenClosed() {
        // The raw handle that the helper holds statically must be the very object the session
        // wraps. Otherwise DAOs and direct SQL would work on different connections.
        SQLiteDatabase db = DatabaseOpenHelper.getSqliteDatabase();
        assertSame(db, session.getDatabase().getRawDatabase());
        // Pins the file name. Under another name the app would open a separate, empty database.
        assertEquals(context.getDatabasePath("MUSE-Db9.db").getPath(), db.getPath());
        assertSame(session, AppController.getDaoSession(context));
        // 59 is the number of DAOs the session registers. Adding or removing an entity changes it,
        // and then this assert must change too.
        assertEquals(59, session.getAllDaos().size());
        Set<String> names = tables(db);
        // Each DAO's table must exist. The table name serves as the failure message, so a failure
        // shows which table is missing.
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            assertTrue(dao.getTablename(), names.contains(dao.getTablename()));
        }

        // A file from an older build lacks a table: opening it again adds the table back.
        db.execSQL("DROP TABLE VideoDetailLogs");
        // After close, getDaoSession must see the closed handle and open the file again, giving a
        // new session. That open has to create missing tables, which brings the dropped one back
        // empty.
        db.close();
        DaoSession reopened = AppController.getDaoSession(context);
        assertNotSame(session, reopened);
        assertTrue(tables(DatabaseOpenHelper.getSqliteDatabase()).contains("VideoDetailLogs"));
        // A count of 0 shows the recreated table is both present and queryable through the new
        // session's DAO.
        assertEquals(0, reopened.getVideoDetailLogDao().count());
    }

    @Test
    public void toManyRelationsResolveThroughTheChildQueries() {
        Video video = new Video();
        video.setId(5L);
        session.getVideoDao().insert(video);
        // The second document points at video 6, which has no row. Only document 1 belongs to
        // video 5, so the list asserted below has size 1.
        session.getVideoDocumentDao().insertInTx(new VideoDocument(1L, 5L), new VideoDocument(2L, 6L));

        ReadaloudSlide slide = new ReadaloudSlide();
        slide.setId(7L);
        session.getReadaloudSlideDao().insert(slide);
        // The dictionary and audio rows both refer to slide 7 by their last argument, so both
        // lists of slide 7 should hold one row.
        session.getReadaloudDictionaryDao().insert(new ReadaloudDictionary(1L, true, null, null, null, null, "cat", "an animal", 7L));
        session.getReadaloudSlideAudioDao().insert(new ReadaloudSlideAudio(1L, true, "a/1.mp3", 2.5f, "0-cat", 7L));

        StudentNote note = new StudentNote();
        session.getStudentNoteDao().insert(note);
        // note.getId() is only known because insert wrote the generated row id back into the
        // entity. The children need it as their foreign key, so the note must be inserted first.
        session.getStudentNoteTextDao().insert(new StudentNoteText(null, true, null, null, null, null, "u", "my note", note.getId()));
        session.getStudentNoteAudioDao().insert(new StudentNoteAudio(null, true, null, null, null, null, null, "u", "t", "d", "n.mp3", note.getId()));

        ApplicationIssue issue = new ApplicationIssue();
        session.getApplicationIssueDao().insert(issue);
        // Same order for the issue: its id exists only after its insert, and the attachment refers
        // to it.
        session.getApplicationIssueAttachmentDao().insert(new ApplicationIssueAttachment(null, issue.getId()));

        Reward reward = new Reward();
        reward.setId(3L);
        session.getRewardDao().insert(reward);
        // The trigger has id 9 and activity "All Content", and refers to reward 3 by its last
        // argument.
        session.getRewardTriggerDao().insert(new RewardTrigger(null, null, null, null, 1.5f, 9L, true, "Completed", "All Content", 3L));

        School school = new School(4L, true, "SC1", "Hill School", "Primary");
        session.getSchoolDao().insert(school);
        // Both students carry school key 4. Only the first has the code 1234 that the lookup below
        // searches for.
        session.getStudentDao().insertInTx(new Student(null, "Ann", "Lee", 7, "a1", "u1", "Grade 1", 0, 1234, 4L),
                new Student(null, "Bob", "Ray", 8, "a2", "u2", "Grade 2", 0, 5678, 4L));
        // Empties the identity scope. Without it, the loads below could return the inserted
        // objects from cache, and the relations would go untested.
        session.clear();

        // Of the two documents, only one has video key 5, so the size is 1.
        assertEquals(1, session.getVideoDao().load(5L).getVideoDocuments().size());
        ReadaloudSlide loadedSlide = session.getReadaloudSlideDao().load(7L);
        assertEquals("cat", loadedSlide.getReadaloudDictionaries().get(0).getWord());
        assertEquals(2.5f, loadedSlide.getReadaloudSlideAudios().get(0).getAudioFileSize(), 0f);
        StudentNote loadedNote = session.getStudentNoteDao().load(note.getId());
        assertEquals("my note", loadedNote.getStudentNoteTexts().get(0).getDescription());
        assertEquals("n.mp3", loadedNote.getStudentNoteAudios().get(0).getAudioPath());
        assertEquals(1, session.getApplicationIssueDao().load(issue.getId()).getApplicationIssueAttachments().size());
        RewardTrigger trigger = session.getRewardDao().load(3L).getRewardTriggers().get(0);
        // Checks the trigger's own id and activity id came back as inserted, which shows the
        // constructor arguments land in the intended columns.
        assertEquals(Long.valueOf(9L), trigger.getId());
        assertEquals("All Content", trigger.getActivityId());
        // Two students refer to school 4, so the school's list holds both.
        assertEquals(2, session.getSchoolDao().load(4L).getStudents().size());

        // Login by student code compares the typed text with the INTEGER column.
        Student student = session.getStudentDao().queryBuilder()
                .where(StudentDao.Properties.StudentCode.eq("1234")).unique();
        // unique() throws if more than one row matches; only Ann has this code. getSchool() then
        // loads school 4 through the student's key.
        assertEquals("Hill School", student.getSchool().getName());
    }

    @Test
    public void toOneRelationsLoadThroughTheirKeys() {
        // Grade and ContentType use their name string as key, and the logs below refer to them by
        // that string.
        session.getGradeDao().insert(new Grade("Grade 1", true));
        session.getContentTypeDao().insert(new ContentType("Video"));
        Topic topic = new Topic();
        topic.setId(2L);
        topic.setTopicName("Plants");
        session.getTopicDao().insert(topic);
        Video video = new Video();
        video.setId(5L);
        video.setTitle("Seeds");
        session.getVideoDao().insert(video);
        Document document = new Document();
        document.setId(8L);
        session.getDocumentDao().insert(document);
        ApplicationSessionLog sessionLog = new ApplicationSessionLog();
        sessionLog.setId("s1");
        // The string id "s1" is what the detail log and the view log use to refer to this session
        // log.
        session.getApplicationSessionLogDao().insert(sessionLog);

        ActionLog actionLog = new ActionLog();
        actionLog.setGradeId("Grade 1");
        session.getActionLogDao().insert(actionLog);
        RewardCondition condition = new RewardCondition();
        condition.setContentTypeId("Video");
        session.getRewardConditionDao().insert(condition);
        VideoLog videoLog = new VideoLog(null, true, null, null, null, null, 5L, "u1", "1,2", true);
        session.getVideoLogDao().insert(videoLog);
        // Uses videoLog's generated id, which exists only after its insert above. The insert order
        // is therefore required.
        VideoDetailLog detailLog = new VideoDetailLog(null, true, "2020-01-02 10:00:00.000", videoLog.getId(), "s1", "1,2", "00:01:00.000", "60", "u1");
        session.getVideoDetailLogDao().insert(detailLog);
        DocumentLog documentLog = new DocumentLog(null, true, null, null, null, null, 8L, false, "1", "u1");
        session.getDocumentLogDao().insert(documentLog);
        // Refers to documentLog's generated id, so documentLog must be inserted before this row is
        // built.
        DocumentViewLog viewLog = new DocumentViewLog(null, true, null, null, null, null, documentLog.getId(), "s1", "1", "00:00:10.000", "u1");
        session.getDocumentViewLogDao().insert(viewLog);
        // The two recordings differ only in the active flag and the path, so the active filter
        // below must keep r1 alone.
        session.getVoiceRecordingDao().insertInTx(
                new VoiceRecording(null, true, null, null, null, null, "Grade 1", "Science", 2L, 5L, "r1.3gp", "Video", "u1", 10L),
                new VoiceRecording(null, false, null, null, null, null, "Grade 1", "Science", 2L, 5L, "r2.3gp", "Video", "u1", 10L));
        // From here on, every entity is read back from the tables rather than from the identity
        // scope.
        session.clear();

        // A plain load is enough: getGrade resolves lazily through the stored grade key.
        assertEquals("Grade 1", session.getActionLogDao().load(actionLog.getId()).getGrade().getId());
        // loadDeep joins the to-one tables into the same query, so getContentType needs no second
        // lookup.
        assertEquals("Video", session.getRewardConditionDao().loadDeep(condition.getId()).getContentType().getId());
        assertEquals("Seeds", session.getVideoLogDao().loadDeep(videoLog.getId()).getVideo().getTitle());
        assertEquals(videoLog.getId(), session.getVideoDetailLogDao().loadDeep(detailLog.getId()).getVideoLog().getId());
        DocumentViewLog loadedView = session.getDocumentViewLogDao().loadDeep(viewLog.getId());
        // Two hops: view log to document log, then document log to document 8.
        assertEquals(Long.valueOf(8L), loadedView.getDocumentLog().getDocument().getId());
        assertEquals("s1", loadedView.getApplicationSessionLog().getId());
        // An id that no row has gives null from loadDeep rather than an exception.
        assertNull(session.getDocumentLogDao().loadDeep(viewLog.getId() + 100));

        List<VoiceRecording> active = session.getVoiceRecordingDao()
                .queryDeep(" WHERE T." + VoiceRecordingDao.Properties.Active.columnName + "=?", "1");
        assertEquals(1, active.size());
        assertEquals("r1.3gp", active.get(0).getVoiceNotePath());
        // The recording's topic key 2 reaches the topic named Plants through the deep join.
        assertEquals("Plants", active.get(0).getTopic().getTopicName());
    }

    @Test
    public void stringKeysAreKeptAndSaveUpdatesInPlace() {
        // The key is a caller-supplied string, not a generated number, and it must come back
        // unchanged.
        ContentDirectory directory = new ContentDirectory("guid-1", true, false, null, "/a/b.png");
        session.getContentDirectoryDao().insert(directory);
        directory.setIsDownloaded(true);
        // save() updates rather than inserts when the entity already has a key, so the file still
        // holds a single row, now marked downloaded.
        session.getContentDirectoryDao().save(directory);
        session.clear();
        List<ContentDirectory> rows = session.getContentDirectoryDao().queryBuilder()
                .where(ContentDirectoryDao.Properties.Path.eq("/a/b.png")).list();
        assertEquals(1, rows.size());
        assertEquals("guid-1", rows.get(0).getId());
        assertTrue(rows.get(0).getIsDownloaded());

        // The null id lets the database assign one. The profile then starts with a score of 10.
        session.insertOrReplace(new Profile(null, "p1", "u1", 10));
        Profile profile = session.getProfileDao().queryBuilder().where(ProfileDao.Properties.ApplicationUserId.eq("u1")).unique();
        profile.setScore(profile.getScore() + 5);
        // The loaded profile carries its id, so insertOrReplace replaces that same row: the count
        // stays 1 and the score goes from 10 to 15.
        session.insertOrReplace(profile);
        assertEquals(1, session.getProfileDao().count());
        session.clear();
        // Reloading after clear shows that the replaced score of 15 reached the table.
        assertEquals(Integer.valueOf(15), session.getProfileDao().load(profile.getId()).getScore());
    }
}
