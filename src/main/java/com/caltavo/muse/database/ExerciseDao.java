/*
 * Maps Exercise objects to rows of the "Exercises" SQLite table by extending greenDAO's
 * AbstractDao, which calls the overrides below during its insert, update, load and refresh
 * operations. Column position is the shared contract: the Properties ordinals, the CREATE TABLE
 * column list, the 1-based parameter indexes in bindValues and the 0-based cursor offsets in
 * readEntity all follow the same order of 40 columns. The DaoSession passed in is kept so that
 * entities can be attached to it and so that deep loading can reach the Topic and SubTopic DAOs.
 * Deep loading builds one LEFT JOIN select and reads three entities out of each row by moving a
 * column offset past each table's columns in turn. The two topic and sub-topic list methods build
 * a parameterised query once and reuse it on every call.
 */
package com.caltavo.muse.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The key type is Long because the Id column is an INTEGER primary key and may be null before the
 * row is inserted.
 */
public class ExerciseDao extends AbstractDao<Exercise, Long> {

  /**
   * The CREATE, DROP and deep-select SQL below spell the table name out as literals instead of
   * reading this constant, so renaming the table means changing every one of those strings too.
   */
  public static final String TABLENAME = "Exercises";

  /**
   * Properties of entity Exercise.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {
    /**
     * The first constructor argument is the column ordinal, which must match the column's position
     * in createTable, bindValues and readEntity. For example, ordinal 0 is bound at parameter 1
     * and read at cursor offset + 0. The fourth argument, true, marks Id as the primary key.
     */
    public final static Property Id = new Property(0, Long.class, "Id", true, "Id");
    /**
     * Boolean properties such as this one are stored in INTEGER columns as 1 or 0 and read back as
     * true when the stored value is non-zero.
     */
    public final static Property Active = new Property(1, Boolean.class, "Active", false, "Active");
    public final static Property IsDownloaded = new Property(2, Boolean.class, "IsDownloaded", false, "IsDownloaded");
    public final static Property CreatedDate = new Property(3, String.class, "CreatedDate", false, "CreatedDate");
    public final static Property CreatedBy = new Property(4, String.class, "CreatedBy", false, "CreatedBy");
    public final static Property UpdatedDate = new Property(5, String.class, "UpdatedDate", false, "UpdatedDate");
    public final static Property UpdatedBy = new Property(6, String.class, "UpdatedBy", false, "UpdatedBy");
    public final static Property ExerciseTitle = new Property(7, String.class, "ExerciseTitle", false, "ExerciseTitle");
    public final static Property UrduTitle = new Property(8, String.class, "UrduTitle", false, "UrduTitle");
    public final static Property UrduTitleImagePath = new Property(9, String.class, "UrduTitleImagePath", false, "UrduTitleImagePath");
    public final static Property SindhiTitle = new Property(10, String.class, "SindhiTitle", false, "SindhiTitle");
    public final static Property Instruction = new Property(11, String.class, "Instruction", false, "Instruction");
    public final static Property InstructionSoundPath = new Property(12, String.class, "InstructionSoundPath", false, "InstructionSoundPath");
    public final static Property TranslationImagePath = new Property(13, String.class, "TranslationImagePath", false, "TranslationImagePath");
    public final static Property UrduInstructionImage = new Property(14, String.class, "UrduInstructionImage", false, "UrduInstructionImage");
    public final static Property Path = new Property(15, String.class, "Path", false, "Path");
    /**
     * Float properties are stored in REAL columns and are widened to double when they are bound.
     */
    public final static Property UrduTitleImageSize = new Property(16, Float.class, "UrduTitleImageSize", false, "UrduTitleImageSize");
    public final static Property InstructionSoundSize = new Property(17, Float.class, "InstructionSoundSize", false, "InstructionSoundSize");
    public final static Property TranslationImageSize = new Property(18, Float.class, "TranslationImageSize", false, "TranslationImageSize");
    public final static Property PathFileSize = new Property(19, Float.class, "PathFileSize", false, "PathFileSize");
    public final static Property UrduInstructionImageSize = new Property(20, Float.class, "UrduInstructionImageSize", false, "UrduInstructionImageSize");
    /**
     * "Order" is an SQL keyword, so every statement in this class quotes the column name.
     */
    public final static Property Order = new Property(21, Integer.class, "Order", false, "Order");
    public final static Property TotalMarks = new Property(22, Integer.class, "TotalMarks", false, "TotalMarks");
    public final static Property Timer = new Property(23, Integer.class, "Timer", false, "Timer");
    public final static Property Reviewed = new Property(24, Boolean.class, "Reviewed", false, "Reviewed");
    public final static Property IsZoom = new Property(25, Boolean.class, "IsZoom", false, "IsZoom");
    public final static Property IsSquare = new Property(26, Boolean.class, "IsSquare", false, "IsSquare");
    public final static Property IsQuiz = new Property(27, Boolean.class, "IsQuiz", false, "IsQuiz");
    public final static Property IsCompleted = new Property(28, Boolean.class, "IsCompleted", false, "IsCompleted");
    public final static Property IsReported = new Property(29, Boolean.class, "IsReported", false, "IsReported");
    public final static Property Description = new Property(30, String.class, "Description", false, "Description");
    public final static Property TitleImage = new Property(31, String.class, "TitleImage", false, "TitleImage");
    public final static Property UnityPackageName = new Property(32, String.class, "UnityPackageName", false, "UnityPackageName");
    public final static Property GradeId = new Property(33, String.class, "GradeId", false, "GradeId");
    public final static Property SubjectId = new Property(34, String.class, "SubjectId", false, "SubjectId");
    /**
     * TopicId and SubTopicId are the columns that getSelectDeep joins against the Id columns of
     * Topics and SubTopics.
     */
    public final static Property TopicId = new Property(35, Long.class, "TopicId", false, "TopicId");
    public final static Property SubTopicId = new Property(36, Long.class, "SubTopicId", false, "SubTopicId");
    public final static Property ExerciseId = new Property(37, Long.class, "ExerciseId", false, "ExerciseId");
    public final static Property ReadaloudId = new Property(38, Long.class, "ReadaloudId", false, "ReadaloudId");
    public final static Property ExerciseTypeId = new Property(39, String.class, "ExerciseTypeId", false, "ExerciseTypeId");
  }

  /**
   * This field is set only by the two-argument constructor and stays null otherwise. attachEntity,
   * getSelectDeep and loadCurrentDeep all read it.
   */
  private DaoSession daoSession;

  /**
   * Holds the join SELECT once getSelectDeep has built it. The text ends with a space so that a
   * WHERE clause can be appended directly.
   */
  private String selectDeep;

  /**
   * Leaves daoSession null, so this instance does not give entities a session or reach the related
   * DAOs.
   */
  public ExerciseDao(DaoConfig config) {
    super(config);
  }

  public ExerciseDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
    // The session is kept here as well as in the superclass because attachEntity and the deep-load
    // helpers read this field.
    this.daoSession = daoSession;
  }

  /**
   * Creates the underlying database table.
   */
  public static void createTable(Database db, boolean ifNotExists) {
    // With ifNotExists true, creating a table that already exists does nothing instead of failing.
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    // Id is declared INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it NULL gets a
    // new row id from SQLite. updateKeyAfterInsert then copies that id back into the entity.
    db.execSQL("CREATE TABLE " + constraint + "\"Exercises\" (" + //
                    "\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                    "\"Active\" INTEGER," + // 1: active
                    "\"IsDownloaded\" INTEGER," + // 2: isDownloaded
                    "\"CreatedDate\" TEXT," + // 3: createdDate
                    "\"CreatedBy\" TEXT," + // 4: createdBy
                    "\"UpdatedDate\" TEXT," + // 5: updatedDate
                    "\"UpdatedBy\" TEXT," + // 6: updatedBy
                    "\"ExerciseTitle\" TEXT," + // 7: exerciseTitle
                    "\"UrduTitle\" TEXT," + // 8: urduTitle
                    "\"UrduTitleImagePath\" TEXT," + // 9: urduTitleImagePath
                    "\"SindhiTitle\" TEXT," + // 10: sindhiTitle
                    "\"Instruction\" TEXT," + // 11: instruction
                    "\"InstructionSoundPath\" TEXT," + // 12: instructionSoundPath
                    "\"TranslationImagePath\" TEXT," + // 13: translationImagePath
                    "\"UrduInstructionImage\" TEXT," + // 14: urduInstructionImage
                    "\"Path\" TEXT," + // 15: path
                    "\"UrduTitleImageSize\" REAL," + // 16: urduTitleImageSize
                    "\"InstructionSoundSize\" REAL," + // 17: instructionSoundSize
                    "\"TranslationImageSize\" REAL," + // 18: translationImageSize
                    "\"PathFileSize\" REAL," + // 19: pathFileSize
                    "\"UrduInstructionImageSize\" REAL," + // 20: urduInstructionImageSize
                    "\"Order\" INTEGER," + // 21: order
                    "\"TotalMarks\" INTEGER," + // 22: totalMarks
                    "\"Timer\" INTEGER," + // 23: timer
                    "\"Reviewed\" INTEGER," + // 24: reviewed
                    "\"IsZoom\" INTEGER," + // 25: isZoom
                    "\"IsSquare\" INTEGER," + // 26: isSquare
                    "\"IsQuiz\" INTEGER," + // 27: isQuiz
                    "\"IsCompleted\" INTEGER," + // 28: isCompleted
                    "\"IsReported\" INTEGER," + // 29: isReported
                    "\"Description\" TEXT," + // 30: description
                    "\"TitleImage\" TEXT," + // 31: titleImage
                    "\"UnityPackageName\" TEXT," + // 32: unityPackageName
                    "\"GradeId\" TEXT," + // 33: gradeId
                    "\"SubjectId\" TEXT," + // 34: subjectId
                    "\"TopicId\" INTEGER," + // 35: topicId
                    "\"SubTopicId\" INTEGER," + // 36: subTopicId
                    "\"ExerciseId\" INTEGER," + // 37: exerciseId
                    "\"ReadaloudId\" INTEGER," + // 38: readaloudId
                    "\"ExerciseTypeId\" TEXT);"); // 39: exerciseTypeId
  }

  /**
   * Drops the underlying database table.
   */
  public static void dropTable(Database db, boolean ifExists) {
    // With ifExists false, dropping a missing table makes execSQL fail.
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Exercises\"";
    db.execSQL(sql);
  }

  /**
   * Parameter index equals property ordinal plus one, because statement parameters start at 1.
   * Each null field is skipped rather than bound, which leaves that parameter as SQL NULL.
   */
  @Override
  protected final void bindValues(DatabaseStatement stmt, Exercise entity) {
    // Statements are reused across entities and null fields are skipped. Without clearing, a value
    // bound for the previous entity would stay at that index and be written into this row.
    stmt.clearBindings();

    // When id is null, parameter 1 stays NULL, so an insert lets SQLite assign the key through
    // AUTOINCREMENT.
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }

    Boolean active = entity.getActive();
    if (active != null) {
      // A Boolean is stored as 1L for true and 0L for false. readEntity turns any non-zero value
      // back into true.
      stmt.bindLong(2, active ? 1L : 0L);
    }

    Boolean isDownloaded = entity.getIsDownloaded();
    if (isDownloaded != null) {
      stmt.bindLong(3, isDownloaded ? 1L : 0L);
    }

    String createdDate = entity.getCreatedDate();
    if (createdDate != null) {
      stmt.bindString(4, createdDate);
    }

    String createdBy = entity.getCreatedBy();
    if (createdBy != null) {
      stmt.bindString(5, createdBy);
    }

    String updatedDate = entity.getUpdatedDate();
    if (updatedDate != null) {
      stmt.bindString(6, updatedDate);
    }

    String updatedBy = entity.getUpdatedBy();
    if (updatedBy != null) {
      stmt.bindString(7, updatedBy);
    }

    String exerciseTitle = entity.getExerciseTitle();
    if (exerciseTitle != null) {
      stmt.bindString(8, exerciseTitle);
    }

    String urduTitle = entity.getUrduTitle();
    if (urduTitle != null) {
      stmt.bindString(9, urduTitle);
    }

    String urduTitleImagePath = entity.getUrduTitleImagePath();
    if (urduTitleImagePath != null) {
      stmt.bindString(10, urduTitleImagePath);
    }

    String sindhiTitle = entity.getSindhiTitle();
    if (sindhiTitle != null) {
      stmt.bindString(11, sindhiTitle);
    }

    String instruction = entity.getInstruction();
    if (instruction != null) {
      stmt.bindString(12, instruction);
    }

    String instructionSoundPath = entity.getInstructionSoundPath();
    if (instructionSoundPath != null) {
      stmt.bindString(13, instructionSoundPath);
    }

    String translationImagePath = entity.getTranslationImagePath();
    if (translationImagePath != null) {
      stmt.bindString(14, translationImagePath);
    }

    String urduInstructionImage = entity.getUrduInstructionImage();
    if (urduInstructionImage != null) {
      stmt.bindString(15, urduInstructionImage);
    }

    String path = entity.getPath();
    if (path != null) {
      stmt.bindString(16, path);
    }

    Float urduTitleImageSize = entity.getUrduTitleImageSize();
    if (urduTitleImageSize != null) {
      // bindDouble takes a double, so the Float is unboxed and widened. A value such as 1.5f is
      // stored unchanged as 1.5 in the REAL column.
      stmt.bindDouble(17, urduTitleImageSize);
    }

    Float instructionSoundSize = entity.getInstructionSoundSize();
    if (instructionSoundSize != null) {
      stmt.bindDouble(18, instructionSoundSize);
    }

    Float translationImageSize = entity.getTranslationImageSize();
    if (translationImageSize != null) {
      stmt.bindDouble(19, translationImageSize);
    }

    Float pathFileSize = entity.getPathFileSize();
    if (pathFileSize != null) {
      stmt.bindDouble(20, pathFileSize);
    }

    Float urduInstructionImageSize = entity.getUrduInstructionImageSize();
    if (urduInstructionImageSize != null) {
      stmt.bindDouble(21, urduInstructionImageSize);
    }

    Integer order = entity.getOrder();
    if (order != null) {
      // The Integer is unboxed and widened to long for bindLong. readEntity reads it back with
      // getInt.
      stmt.bindLong(22, order);
    }

    Integer totalMarks = entity.getTotalMarks();
    if (totalMarks != null) {
      stmt.bindLong(23, totalMarks);
    }

    Integer timer = entity.getTimer();
    if (timer != null) {
      stmt.bindLong(24, timer);
    }

    Boolean reviewed = entity.getReviewed();
    if (reviewed != null) {
      stmt.bindLong(25, reviewed ? 1L : 0L);
    }

    Boolean isZoom = entity.getIsZoom();
    if (isZoom != null) {
      stmt.bindLong(26, isZoom ? 1L : 0L);
    }

    Boolean isSquare = entity.getIsSquare();
    if (isSquare != null) {
      stmt.bindLong(27, isSquare ? 1L : 0L);
    }

    Boolean isQuiz = entity.getIsQuiz();
    if (isQuiz != null) {
      stmt.bindLong(28, isQuiz ? 1L : 0L);
    }

    Boolean isCompleted = entity.getIsCompleted();
    if (isCompleted != null) {
      stmt.bindLong(29, isCompleted ? 1L : 0L);
    }

    Boolean isReported = entity.getIsReported();
    if (isReported != null) {
      stmt.bindLong(30, isReported ? 1L : 0L);
    }

    String description = entity.getDescription();
    if (description != null) {
      stmt.bindString(31, description);
    }

    String titleImage = entity.getTitleImage();
    if (titleImage != null) {
      stmt.bindString(32, titleImage);
    }

    String unityPackageName = entity.getUnityPackageName();
    if (unityPackageName != null) {
      stmt.bindString(33, unityPackageName);
    }

    String gradeId = entity.getGradeId();
    if (gradeId != null) {
      stmt.bindString(34, gradeId);
    }

    String subjectId = entity.getSubjectId();
    if (subjectId != null) {
      stmt.bindString(35, subjectId);
    }

    Long topicId = entity.getTopicId();
    if (topicId != null) {
      stmt.bindLong(36, topicId);
    }

    Long subTopicId = entity.getSubTopicId();
    if (subTopicId != null) {
      stmt.bindLong(37, subTopicId);
    }

    Long exerciseId = entity.getExerciseId();
    if (exerciseId != null) {
      stmt.bindLong(38, exerciseId);
    }

    Long readaloudId = entity.getReadaloudId();
    if (readaloudId != null) {
      stmt.bindLong(39, readaloudId);
    }

    String exerciseTypeId = entity.getExerciseTypeId();
    if (exerciseTypeId != null) {
      // This is the last of the 40 columns, at parameter 40 for ordinal 39. Adding a column means
      // extending this method, its twin below, both readEntity methods, Properties and createTable
      // in the same order.
      stmt.bindString(40, exerciseTypeId);
    }
  }

  /**
   * This overload does the same binding for the Android SQLiteStatement type and must be kept
   * identical, index for index, to the DatabaseStatement version above.
   */
  @Override
  protected final void bindValues(SQLiteStatement stmt, Exercise entity) {
    // Clearing is needed here for the same reason as above: skipped null fields must not inherit a
    // value from the previous entity.
    stmt.clearBindings();

    Long id = entity.getId();
    if (id != null) {
      // Parameter 1 is left NULL when id is null, so SQLite assigns the key on insert.
      stmt.bindLong(1, id);
    }

    Boolean active = entity.getActive();
    if (active != null) {
      stmt.bindLong(2, active ? 1L : 0L);
    }

    Boolean isDownloaded = entity.getIsDownloaded();
    if (isDownloaded != null) {
      stmt.bindLong(3, isDownloaded ? 1L : 0L);
    }

    String createdDate = entity.getCreatedDate();
    if (createdDate != null) {
      stmt.bindString(4, createdDate);
    }

    String createdBy = entity.getCreatedBy();
    if (createdBy != null) {
      stmt.bindString(5, createdBy);
    }

    String updatedDate = entity.getUpdatedDate();
    if (updatedDate != null) {
      stmt.bindString(6, updatedDate);
    }

    String updatedBy = entity.getUpdatedBy();
    if (updatedBy != null) {
      stmt.bindString(7, updatedBy);
    }

    String exerciseTitle = entity.getExerciseTitle();
    if (exerciseTitle != null) {
      stmt.bindString(8, exerciseTitle);
    }

    String urduTitle = entity.getUrduTitle();
    if (urduTitle != null) {
      stmt.bindString(9, urduTitle);
    }

    String urduTitleImagePath = entity.getUrduTitleImagePath();
    if (urduTitleImagePath != null) {
      stmt.bindString(10, urduTitleImagePath);
    }

    String sindhiTitle = entity.getSindhiTitle();
    if (sindhiTitle != null) {
      stmt.bindString(11, sindhiTitle);
    }

    String instruction = entity.getInstruction();
    if (instruction != null) {
      stmt.bindString(12, instruction);
    }

    String instructionSoundPath = entity.getInstructionSoundPath();
    if (instructionSoundPath != null) {
      stmt.bindString(13, instructionSoundPath);
    }

    String translationImagePath = entity.getTranslationImagePath();
    if (translationImagePath != null) {
      stmt.bindString(14, translationImagePath);
    }

    String urduInstructionImage = entity.getUrduInstructionImage();
    if (urduInstructionImage != null) {
      stmt.bindString(15, urduInstructionImage);
    }

    String path = entity.getPath();
    if (path != null) {
      stmt.bindString(16, path);
    }

    Float urduTitleImageSize = entity.getUrduTitleImageSize();
    if (urduTitleImageSize != null) {
      stmt.bindDouble(17, urduTitleImageSize);
    }

    Float instructionSoundSize = entity.getInstructionSoundSize();
    if (instructionSoundSize != null) {
      stmt.bindDouble(18, instructionSoundSize);
    }

    Float translationImageSize = entity.getTranslationImageSize();
    if (translationImageSize != null) {
      stmt.bindDouble(19, translationImageSize);
    }

    Float pathFileSize = entity.getPathFileSize();
    if (pathFileSize != null) {
      stmt.bindDouble(20, pathFileSize);
    }

    Float urduInstructionImageSize = entity.getUrduInstructionImageSize();
    if (urduInstructionImageSize != null) {
      stmt.bindDouble(21, urduInstructionImageSize);
    }

    Integer order = entity.getOrder();
    if (order != null) {
      stmt.bindLong(22, order);
    }

    Integer totalMarks = entity.getTotalMarks();
    if (totalMarks != null) {
      stmt.bindLong(23, totalMarks);
    }

    Integer timer = entity.getTimer();
    if (timer != null) {
      stmt.bindLong(24, timer);
    }

    Boolean reviewed = entity.getReviewed();
    if (reviewed != null) {
      stmt.bindLong(25, reviewed ? 1L : 0L);
    }

    Boolean isZoom = entity.getIsZoom();
    if (isZoom != null) {
      stmt.bindLong(26, isZoom ? 1L : 0L);
    }

    Boolean isSquare = entity.getIsSquare();
    if (isSquare != null) {
      stmt.bindLong(27, isSquare ? 1L : 0L);
    }

    Boolean isQuiz = entity.getIsQuiz();
    if (isQuiz != null) {
      stmt.bindLong(28, isQuiz ? 1L : 0L);
    }

    Boolean isCompleted = entity.getIsCompleted();
    if (isCompleted != null) {
      stmt.bindLong(29, isCompleted ? 1L : 0L);
    }

    Boolean isReported = entity.getIsReported();
    if (isReported != null) {
      stmt.bindLong(30, isReported ? 1L : 0L);
    }

    String description = entity.getDescription();
    if (description != null) {
      stmt.bindString(31, description);
    }

    String titleImage = entity.getTitleImage();
    if (titleImage != null) {
      stmt.bindString(32, titleImage);
    }

    String unityPackageName = entity.getUnityPackageName();
    if (unityPackageName != null) {
      stmt.bindString(33, unityPackageName);
    }

    String gradeId = entity.getGradeId();
    if (gradeId != null) {
      stmt.bindString(34, gradeId);
    }

    String subjectId = entity.getSubjectId();
    if (subjectId != null) {
      stmt.bindString(35, subjectId);
    }

    Long topicId = entity.getTopicId();
    if (topicId != null) {
      stmt.bindLong(36, topicId);
    }

    Long subTopicId = entity.getSubTopicId();
    if (subTopicId != null) {
      stmt.bindLong(37, subTopicId);
    }

    Long exerciseId = entity.getExerciseId();
    if (exerciseId != null) {
      stmt.bindLong(38, exerciseId);
    }

    Long readaloudId = entity.getReadaloudId();
    if (readaloudId != null) {
      stmt.bindLong(39, readaloudId);
    }

    String exerciseTypeId = entity.getExerciseTypeId();
    if (exerciseTypeId != null) {
      // This is the final binding, at index 40. It must stay in step with ordinal 39 in
      // Properties.
      stmt.bindString(40, exerciseTypeId);
    }
  }

  @Override
  protected final void attachEntity(Exercise entity) {
    // The superclass call runs first so its own attach handling is done before the entity receives
    // this DAO's session.
    super.attachEntity(entity);
    // Gives the entity the session it needs to resolve its relations. The value is null if this
    // DAO was built without a session.
    entity.__setDaoSession(daoSession);
  }


  @Override
  public Long readKey(Cursor cursor, int offset) {
    // The key is read at offset + 0 instead of column 0 because, in a joined row, this entity's
    // columns may start after another table's columns.
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }

  /**
   * @inheritdoc
   */
  @Override
  public Exercise readEntity(Cursor cursor, int offset) {
    // The arguments must be in the order of Exercise's constructor parameters, and each cursor
    // index is offset plus the property ordinal. A NULL column becomes a null field. Boolean
    // columns are read with getShort and compared to 0, so a stored 2 would also read as true.
    Exercise entity = new Exercise( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // active
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // isDownloaded
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createdDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createdBy
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // updatedDate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // updatedBy
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // exerciseTitle
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // urduTitle
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // urduTitleImagePath
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sindhiTitle
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // instruction
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // instructionSoundPath
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // translationImagePath
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // urduInstructionImage
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // path
            cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16), // urduTitleImageSize
            cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17), // instructionSoundSize
            cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18), // translationImageSize
            cursor.isNull(offset + 19) ? null : cursor.getFloat(offset + 19), // pathFileSize
            cursor.isNull(offset + 20) ? null : cursor.getFloat(offset + 20), // urduInstructionImageSize
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // order
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // totalMarks
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // timer
            cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0, // reviewed
            cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0, // isZoom
            cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0, // isSquare
            cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0, // isQuiz
            cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0, // isCompleted
            cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0, // isReported
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // description
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // titleImage
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // unityPackageName
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // gradeId
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // subjectId
            cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35), // topicId
            cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36), // subTopicId
            cursor.isNull(offset + 37) ? null : cursor.getLong(offset + 37), // exerciseId
            cursor.isNull(offset + 38) ? null : cursor.getLong(offset + 38), // readaloudId
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39) // exerciseTypeId
    );
    // A new object is returned on each call. Sharing instances through the identity scope is left
    // to the superclass callers.
    return entity;
  }

  /**
   * @inheritdoc
   */
  @Override
  public void readEntity(Cursor cursor, Exercise entity, int offset) {
    // This variant overwrites every field of an existing instance from the row, including setting
    // fields to null where columns are NULL. It uses the same offsets and conversions as the
    // constructor-based readEntity above.
    entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity.setActive(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
    entity.setIsDownloaded(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
    entity.setCreatedDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    entity.setCreatedBy(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    entity.setUpdatedDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    entity.setUpdatedBy(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    entity.setExerciseTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    entity.setUrduTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    entity.setUrduTitleImagePath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    entity.setSindhiTitle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    entity.setInstruction(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    entity.setInstructionSoundPath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    entity.setTranslationImagePath(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    entity.setUrduInstructionImage(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    entity.setPath(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    entity.setUrduTitleImageSize(cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16));
    entity.setInstructionSoundSize(cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17));
    entity.setTranslationImageSize(cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18));
    entity.setPathFileSize(cursor.isNull(offset + 19) ? null : cursor.getFloat(offset + 19));
    entity.setUrduInstructionImageSize(cursor.isNull(offset + 20) ? null : cursor.getFloat(offset + 20));
    entity.setOrder(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
    entity.setTotalMarks(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
    entity.setTimer(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
    entity.setReviewed(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
    entity.setIsZoom(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
    entity.setIsSquare(cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0);
    entity.setIsQuiz(cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0);
    entity.setIsCompleted(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0);
    entity.setIsReported(cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0);
    entity.setDescription(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
    entity.setTitleImage(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
    entity.setUnityPackageName(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
    entity.setGradeId(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
    entity.setSubjectId(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
    entity.setTopicId(cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35));
    entity.setSubTopicId(cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36));
    entity.setExerciseId(cursor.isNull(offset + 37) ? null : cursor.getLong(offset + 37));
    entity.setReadaloudId(cursor.isNull(offset + 38) ? null : cursor.getLong(offset + 38));
    // Column offset + 39 is the last column of this table. A caller reading a joined row continues
    // at offset + 40.
    entity.setExerciseTypeId(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
  }

  /**
   * @inheritdoc
   */
  @Override
  protected final Long updateKeyAfterInsert(Exercise entity, long rowId) {
    // Copies the row id produced by the insert into the entity, so an entity inserted with a null
    // Id now holds its database key. The same value is returned as the key.
    entity.setId(rowId);
    return rowId;
  }

  /**
   * @inheritdoc
   */
  @Override
  public Long getKey(Exercise entity) {
    // A null entity yields a null key instead of an exception.
    if (entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  /**
   * @inheritdoc
   */
  @Override
  public boolean hasKey(Exercise entity) {
    // Returns false for an entity whose Id is still null, for example one that has not been
    // inserted yet.
    return entity.getId() != null;
  }

  /**
   * @inheritdoc
   */
  @Override
  protected final boolean isEntityUpdateable() {
    // Returning true allows entities to be refreshed in place through the three-argument
    // readEntity.
    return true;
  }

  /**
   * Returns every exercise whose TopicId equals the argument. The query is compiled once, under
   * this DAO's lock, and then reused on each call.
   */
  public List<Exercise> _queryTopic_Exercises(Long topicId) {
    synchronized (this) {
      // The null check runs inside the lock, so concurrent first calls build the query only once.
      if (topic_ExercisesQuery == null) {
        QueryBuilder<Exercise> queryBuilder = queryBuilder();
        // The equality condition creates parameter 0, which setParameter below fills with the
        // caller's value on each call.
        queryBuilder.where(Properties.TopicId.eq(null));
        topic_ExercisesQuery = queryBuilder.build();
      }
    }
    // forCurrentThread returns an instance owned by the calling thread, so setting its parameter
    // does not disturb a query running on another thread.
    Query<Exercise> query = topic_ExercisesQuery.forCurrentThread();
    query.setParameter(0, topicId);
    return query.list();
  }

  /**
   * This cache starts null and is filled by the first call to _queryTopic_Exercises.
   */
  private Query<Exercise> topic_ExercisesQuery;

  /**
   * This is the sub-topic counterpart of _queryTopic_Exercises. It filters on SubTopicId and
   * caches its own compiled query.
   */
  public List<Exercise> _querySubTopic_Exercises(Long subTopicId) {
    synchronized (this) {
      if (subTopic_ExercisesQuery == null) {
        QueryBuilder<Exercise> queryBuilder = queryBuilder();
        queryBuilder.where(Properties.SubTopicId.eq(null));
        subTopic_ExercisesQuery = queryBuilder.build();
      }
    }
    // A per-thread instance keeps the parameter set on the next line separate for each thread.
    Query<Exercise> query = subTopic_ExercisesQuery.forCurrentThread();
    query.setParameter(0, subTopicId);
    return query.list();
  }

  /**
   * This cache starts null and is filled by the first call to _querySubTopic_Exercises.
   */
  private Query<Exercise> subTopic_ExercisesQuery;

  /**
   * Builds the SELECT once and caches it in selectDeep. The columns come in three groups, this
   * table's as T, Topics as T0 and SubTopics as T1, in the same order that loadCurrentDeep reads
   * them.
   */
  protected String getSelectDeep() {
    if (selectDeep == null) {
      StringBuilder builder = new StringBuilder("SELECT ");
      SqlUtils.appendColumns(builder, "T", getAllColumns());
      builder.append(',');
      // Needs daoSession, so this throws a NullPointerException when the DAO was built with the
      // one-argument constructor.
      SqlUtils.appendColumns(builder, "T0", daoSession.getTopicDao().getAllColumns());
      builder.append(',');
      SqlUtils.appendColumns(builder, "T1", daoSession.getSubTopicDao().getAllColumns());
      // LEFT JOIN keeps exercises that have no matching topic or sub-topic. The joined columns for
      // those rows are NULL. The trailing space lets callers append a WHERE clause directly.
      selectDeep = builder.append(" FROM Exercises T").append(" LEFT JOIN Topics T0 ON T.\"TopicId\"=T0.\"Id\"").append(" LEFT JOIN SubTopics T1 ON T.\"SubTopicId\"=T1.\"Id\"").append(' ').toString();
    }
    return selectDeep;
  }

  /**
   * Reads one joined row. The Exercise comes from offset 0, the Topic starts after this table's 40
   * columns, and the SubTopic starts after the Topic's columns as well. If Topics had 5 columns,
   * for example, the SubTopic would start at offset 45.
   */
  protected Exercise loadCurrentDeep(Cursor cursor, boolean lock) {
    // The lock flag is passed through so that a caller already holding the identity-scope lock can
    // skip taking it again for every row.
    Exercise entity = loadCurrent(cursor, 0, lock);
    int offset = getAllColumns().length;
    Topic topic = loadCurrentOther(daoSession.getTopicDao(), cursor, offset);
    entity.setTopic(topic);
    // The offset moves past the Topic columns so it lands exactly where getSelectDeep placed the
    // SubTopic columns.
    offset += daoSession.getTopicDao().getAllColumns().length;
    SubTopic subTopic = loadCurrentOther(daoSession.getSubTopicDao(), cursor, offset);
    entity.setSubTopic(subTopic);
    return entity;
  }

  /**
   * Loads one Exercise with its Topic and SubTopic by primary key, or returns null when the key is
   * null or no row matches.
   */
  public Exercise loadDeep(Long key) {
    // assertSinglePk guards against tables whose key spans several columns, because the WHERE
    // clause below binds only one key argument.
    assertSinglePk();
    if (key == null) {
      return null;
    }

    StringBuilder builder = new StringBuilder(getSelectDeep());
    builder.append("WHERE ");
    // This appends T."Id"=? to the cached SELECT, which already ends with a space.
    SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
    String sql = builder.toString();

    // rawQuery takes string arguments, so the key is passed as text, for example 42 becomes "42",
    // and SQLite compares it against the INTEGER Id column.
    String[] keyArray = new String[]{key.toString()};
    Cursor cursor = db.rawQuery(sql, keyArray);

    try {
      // No row gives null. More than one row throws an exception that reports the count. The
      // finally block closes the cursor on every path, including the throw.
      boolean available = cursor.moveToFirst();
      if (!available) {
        return null;
      } else if (!cursor.isLast()) {
        throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
      }
      // true asks loadCurrent to take the identity-scope lock itself, since no outer lock is held
      // for this single row.
      return loadCurrentDeep(cursor, true);
    } finally {
      cursor.close();
    }
  }

  /**
   * Reads all available rows from the given cursor and returns a list of new Exercise objects.
   */
  public List<Exercise> loadAllDeepFromCursor(Cursor cursor) {
    // Returns an empty list when the cursor has no rows. The list is presized to the row count.
    int count = cursor.getCount();
    List<Exercise> list = new ArrayList<Exercise>(count);

    if (cursor.moveToFirst()) {
      // The identity scope, when there is one, is locked once for the whole loop and sized for
      // count entries. Each row is then loaded with lock false.
      if (identityScope != null) {
        identityScope.lock();
        identityScope.reserveRoom(count);
      }
      try {
        do {
          list.add(loadCurrentDeep(cursor, false));
        } while (cursor.moveToNext());
      } finally {
        // The unlock sits in finally so that an exception on any row still releases the
        // identity-scope lock.
        if (identityScope != null) {
          identityScope.unlock();
        }
      }
    }
    return list;
  }

  /**
   * Closes the cursor even when reading a row throws. The caller must not use the cursor after
   * this returns.
   */
  protected List<Exercise> loadDeepAllAndCloseCursor(Cursor cursor) {
    try {
      return loadAllDeepFromCursor(cursor);
    } finally {
      cursor.close();
    }
  }


  /**
   * A raw-style query where you can pass any WHERE clause and arguments.
   */
  public List<Exercise> queryDeep(String where, String... selectionArg) {
    // where is appended as raw text right after the SELECT, so it must begin with the WHERE
    // keyword or another clause. Values should go in selectionArg as ? parameters rather than
    // being written into the text.
    Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
    return loadDeepAllAndCloseCursor(cursor);
  }

}
