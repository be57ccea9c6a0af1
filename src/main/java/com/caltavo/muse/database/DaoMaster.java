/*
 * Sets up the greenDAO schema for the app's local SQLite database. The static helpers create or
 * drop each entity table by calling that DAO's own createTable or dropTable, and the nested open
 * helpers call them when Android creates or upgrades the database file. An instance registers the
 * DAO classes so sessions can be opened over one Database. A typical start opens a Database
 * through an OpenHelper subclass, wraps it in a DaoMaster, then calls newSession to get a
 * DaoSession whose DAOs read and write the tables. The DAO config map built in the constructor is
 * passed to each session this master creates.
 */
package com.caltavo.muse.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Version handed to the open helper. Android stores it in the database file and calls
     * onUpgrade when a later build passes a higher number. With DevOpenHelper, raising it from 1
     * to 2 drops and recreates every table listed in dropAllTables, so the rows stored in them are
     * lost.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Tables are created one statement at a time in this order. With ifNotExists true, a table
        // already present is skipped; with false, CREATE TABLE fails on it and the tables after it
        // are not created. A new entity has to be added here, in dropAllTables and in the
        // constructor, or its table, its cleanup or its DAO config will be missing.
        ProfileDao.createTable(db, ifNotExists);
        ExerciseDao.createTable(db, ifNotExists);
        ExerciseQuestionDao.createTable(db, ifNotExists);
        ExerciseAnswerDao.createTable(db, ifNotExists);
        GradeDao.createTable(db, ifNotExists);
        SubjectDao.createTable(db, ifNotExists);
        TopicDao.createTable(db, ifNotExists);
        ChapterImageDao.createTable(db, ifNotExists);
        SubTopicDao.createTable(db, ifNotExists);
        VideoDao.createTable(db, ifNotExists);
        VideoQuestionDao.createTable(db, ifNotExists);
        VideoExternalLinkDao.createTable(db, ifNotExists);
        VideoDocumentDao.createTable(db, ifNotExists);
        DocumentDao.createTable(db, ifNotExists);
        ReadaloudDao.createTable(db, ifNotExists);
        ReadaloudSlideDao.createTable(db, ifNotExists);
        ReadaloudSlideAudioDao.createTable(db, ifNotExists);
        ReadaloudDictionaryDao.createTable(db, ifNotExists);
        SchoolDao.createTable(db, ifNotExists);
        ApplicationSessionLogDao.createTable(db, ifNotExists);
        StudentNoteDao.createTable(db, ifNotExists);
        ApplicationIssueDao.createTable(db, ifNotExists);
        ApplicationIssueAttachmentDao.createTable(db, ifNotExists);
        StudentNoteTextDao.createTable(db, ifNotExists);
        StudentNoteAudioDao.createTable(db, ifNotExists);
        StudentNoteImageDao.createTable(db, ifNotExists);
        StudentDao.createTable(db, ifNotExists);
        AppHeaderDao.createTable(db, ifNotExists);
        AppHeaderContentsDao.createTable(db, ifNotExists);
        ContentDirectoryDao.createTable(db, ifNotExists);
        VoiceRecordingDao.createTable(db, ifNotExists);
        FavouriteDao.createTable(db, ifNotExists);
        VideoLogDao.createTable(db, ifNotExists);
        VideoDetailLogDao.createTable(db, ifNotExists);
        ExercisePerformanceDao.createTable(db, ifNotExists);
        ExercisePerformanceLogDao.createTable(db, ifNotExists);
        ReferralHistoryDao.createTable(db, ifNotExists);
        ReadaloudLogDao.createTable(db, ifNotExists);
        ReadaloudSlideLogDao.createTable(db, ifNotExists);
        ReadaloudViewLogDao.createTable(db, ifNotExists);
        DocumentLogDao.createTable(db, ifNotExists);
        DocumentViewLogDao.createTable(db, ifNotExists);
        DocumentPageLogDao.createTable(db, ifNotExists);
        UserTopicHistoryDao.createTable(db, ifNotExists);
        ActionLogDao.createTable(db, ifNotExists);
        ActivityDao.createTable(db, ifNotExists);
        ContentTypeDao.createTable(db, ifNotExists);
        ConditionTypeDao.createTable(db, ifNotExists);
        ActionDao.createTable(db, ifNotExists);
        RewardTypeDao.createTable(db, ifNotExists);
        RewardDao.createTable(db, ifNotExists);
        RewardConditionDao.createTable(db, ifNotExists);
        UserRewardHistoryDao.createTable(db, ifNotExists);
        UserScoreHistoryDao.createTable(db, ifNotExists);
        UserScoreDao.createTable(db, ifNotExists);
        ContentRewardDao.createTable(db, ifNotExists);
        RewardTriggerDao.createTable(db, ifNotExists);
        GeneralDictionaryDao.createTable(db, ifNotExists);
        DictionaryDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Mirrors createAllTables. With ifExists true each drop becomes DROP TABLE IF EXISTS, so a
        // table that was never created does not stop the rest. With false, a missing table raises
        // an error and the tables after it are left untouched.
        ProfileDao.dropTable(db, ifExists);
        ExerciseDao.dropTable(db, ifExists);
        ExerciseQuestionDao.dropTable(db, ifExists);
        ExerciseAnswerDao.dropTable(db, ifExists);
        GradeDao.dropTable(db, ifExists);
        SubjectDao.dropTable(db, ifExists);
        TopicDao.dropTable(db, ifExists);
        ChapterImageDao.dropTable(db, ifExists);
        SubTopicDao.dropTable(db, ifExists);
        VideoDao.dropTable(db, ifExists);
        VideoQuestionDao.dropTable(db, ifExists);
        VideoExternalLinkDao.dropTable(db, ifExists);
        VideoDocumentDao.dropTable(db, ifExists);
        DocumentDao.dropTable(db, ifExists);
        ReadaloudDao.dropTable(db, ifExists);
        ReadaloudSlideDao.dropTable(db, ifExists);
        ReadaloudSlideAudioDao.dropTable(db, ifExists);
        ReadaloudDictionaryDao.dropTable(db, ifExists);
        SchoolDao.dropTable(db, ifExists);
        ApplicationSessionLogDao.dropTable(db, ifExists);
        StudentNoteDao.dropTable(db, ifExists);
        ApplicationIssueDao.dropTable(db, ifExists);
        ApplicationIssueAttachmentDao.dropTable(db, ifExists);
        StudentNoteTextDao.dropTable(db, ifExists);
        StudentNoteAudioDao.dropTable(db, ifExists);
        StudentNoteImageDao.dropTable(db, ifExists);
        StudentDao.dropTable(db, ifExists);
        AppHeaderDao.dropTable(db, ifExists);
        AppHeaderContentsDao.dropTable(db, ifExists);
        ContentDirectoryDao.dropTable(db, ifExists);
        VoiceRecordingDao.dropTable(db, ifExists);
        FavouriteDao.dropTable(db, ifExists);
        VideoLogDao.dropTable(db, ifExists);
        VideoDetailLogDao.dropTable(db, ifExists);
        ExercisePerformanceDao.dropTable(db, ifExists);
        ExercisePerformanceLogDao.dropTable(db, ifExists);
        ReferralHistoryDao.dropTable(db, ifExists);
        ReadaloudLogDao.dropTable(db, ifExists);
        ReadaloudSlideLogDao.dropTable(db, ifExists);
        ReadaloudViewLogDao.dropTable(db, ifExists);
        DocumentLogDao.dropTable(db, ifExists);
        DocumentViewLogDao.dropTable(db, ifExists);
        DocumentPageLogDao.dropTable(db, ifExists);
        UserTopicHistoryDao.dropTable(db, ifExists);
        ActionLogDao.dropTable(db, ifExists);
        ActivityDao.dropTable(db, ifExists);
        ContentTypeDao.dropTable(db, ifExists);
        ConditionTypeDao.dropTable(db, ifExists);
        ActionDao.dropTable(db, ifExists);
        RewardTypeDao.dropTable(db, ifExists);
        RewardDao.dropTable(db, ifExists);
        RewardConditionDao.dropTable(db, ifExists);
        UserRewardHistoryDao.dropTable(db, ifExists);
        UserScoreHistoryDao.dropTable(db, ifExists);
        UserScoreDao.dropTable(db, ifExists);
        ContentRewardDao.dropTable(db, ifExists);
        RewardTriggerDao.dropTable(db, ifExists);
        GeneralDictionaryDao.dropTable(db, ifExists);
        DictionaryDao.dropTable(db, ifExists);
    }
    
    /**
     * Base helper that builds the schema on first open and leaves the upgrade policy to subclasses
     * such as DevOpenHelper. Both constructors pin the version to SCHEMA_VERSION, so callers
     * cannot open the file with a different number.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        /**
         * A cursor factory, if given, is passed through to Android's helper and used for cursors
         * from queries on this database.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Android calls this only when the file has no stored version yet, that is, on first
         * creation. No tables can exist then, so plain CREATE TABLE (ifNotExists false) is used,
         * and a clash would throw.
         */
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Runs when the stored version is lower than SCHEMA_VERSION. Every listed table is dropped
         * and rebuilt empty with no data migration, so all existing rows are discarded.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true lets the drop go through even when some tables never existed in the
            // old file.
            dropAllTables(db, true);
            // Reuses the create path, so the rebuilt schema matches a fresh install.
            onCreate(db);
        }
    }

    /**
     * Convenience for a raw Android database: wraps it in greenDAO's StandardDatabase and
     * continues in the main constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * The superclass keeps db and the version. Each registerDaoClass call builds a DaoConfig
     * (table name, columns, key) from the DAO class and stores it in daoConfigMap. A DAO left out
     * here has no config, so newSession has nothing to hand DaoSession for it.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ProfileDao.class);
        registerDaoClass(ExerciseDao.class);
        registerDaoClass(ExerciseQuestionDao.class);
        registerDaoClass(ExerciseAnswerDao.class);
        registerDaoClass(GradeDao.class);
        registerDaoClass(SubjectDao.class);
        registerDaoClass(TopicDao.class);
        registerDaoClass(ChapterImageDao.class);
        registerDaoClass(SubTopicDao.class);
        registerDaoClass(VideoDao.class);
        registerDaoClass(VideoQuestionDao.class);
        registerDaoClass(VideoExternalLinkDao.class);
        registerDaoClass(VideoDocumentDao.class);
        registerDaoClass(DocumentDao.class);
        registerDaoClass(ReadaloudDao.class);
        registerDaoClass(ReadaloudSlideDao.class);
        registerDaoClass(ReadaloudSlideAudioDao.class);
        registerDaoClass(ReadaloudDictionaryDao.class);
        registerDaoClass(SchoolDao.class);
        registerDaoClass(ApplicationSessionLogDao.class);
        registerDaoClass(StudentNoteDao.class);
        registerDaoClass(ApplicationIssueDao.class);
        registerDaoClass(ApplicationIssueAttachmentDao.class);
        registerDaoClass(StudentNoteTextDao.class);
        registerDaoClass(StudentNoteAudioDao.class);
        registerDaoClass(StudentNoteImageDao.class);
        registerDaoClass(StudentDao.class);
        registerDaoClass(AppHeaderDao.class);
        registerDaoClass(AppHeaderContentsDao.class);
        registerDaoClass(ContentDirectoryDao.class);
        registerDaoClass(VoiceRecordingDao.class);
        registerDaoClass(FavouriteDao.class);
        registerDaoClass(VideoLogDao.class);
        registerDaoClass(VideoDetailLogDao.class);
        registerDaoClass(ExercisePerformanceDao.class);
        registerDaoClass(ExercisePerformanceLogDao.class);
        registerDaoClass(ReferralHistoryDao.class);
        registerDaoClass(ReadaloudLogDao.class);
        registerDaoClass(ReadaloudSlideLogDao.class);
        registerDaoClass(ReadaloudViewLogDao.class);
        registerDaoClass(DocumentLogDao.class);
        registerDaoClass(DocumentViewLogDao.class);
        registerDaoClass(DocumentPageLogDao.class);
        registerDaoClass(UserTopicHistoryDao.class);
        registerDaoClass(ActionLogDao.class);
        registerDaoClass(ActivityDao.class);
        registerDaoClass(ContentTypeDao.class);
        registerDaoClass(ConditionTypeDao.class);
        registerDaoClass(ActionDao.class);
        registerDaoClass(RewardTypeDao.class);
        registerDaoClass(RewardDao.class);
        registerDaoClass(RewardConditionDao.class);
        registerDaoClass(UserRewardHistoryDao.class);
        registerDaoClass(UserScoreHistoryDao.class);
        registerDaoClass(UserScoreDao.class);
        registerDaoClass(ContentRewardDao.class);
        registerDaoClass(RewardTriggerDao.class);
        registerDaoClass(GeneralDictionaryDao.class);
        registerDaoClass(DictionaryDao.class);
    }

    /**
     * Uses the Session identity scope. Within one session, loading the same key twice returns the
     * same cached object rather than a new copy, so every holder of that entity sees the same
     * edits.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller pick the scope; IdentityScopeType.None turns that cache off, so each load
     * builds a fresh entity.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Development shortcut. Each call builds a new DevOpenHelper and DaoMaster instead of reusing
     * them, and the returned session uses the Session scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, running onCreate or onUpgrade first when the
        // stored version calls for it. A failure to open throws here.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

}
