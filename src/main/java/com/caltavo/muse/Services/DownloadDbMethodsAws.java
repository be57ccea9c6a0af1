/*
 * Builds the lists of files to download for chapters, games, chapter and game images, badges and
 * discovery headers. It reads content rows through the greenDAO session and through raw SQLite
 * queries. Most collectors gather file paths from their tables, often asking compareDbFileSizes
 * whether the local copy is missing or short, and pass the paths to getGUIdsByPathList. That
 * method looks the paths up in the content directory table, turns them into
 * ContentDirectoryViewModel entries tagged with a module code, and removes duplicates. The
 * chapter, image, badge and header collectors then overwrite each entry's group id, content id and
 * content type with their own level, and getChaptersPaths also saves a "Progress" status on the
 * active topics it collects.
 */
package com.caltavo.muse.Services;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.caltavo.muse.R;
import com.caltavo.muse.database.ContentDirectory;
import com.caltavo.muse.database.ContentDirectoryDao;
import com.caltavo.muse.database.Document;
import com.caltavo.muse.database.DocumentDao;
import com.caltavo.muse.database.Exercise;
import com.caltavo.muse.database.ExerciseAnswer;
import com.caltavo.muse.database.ExerciseAnswerDao;
import com.caltavo.muse.database.ExerciseDao;
import com.caltavo.muse.database.ExerciseQuestion;
import com.caltavo.muse.database.ExerciseQuestionDao;
import com.caltavo.muse.database.Readaloud;
import com.caltavo.muse.database.ReadaloudDao;
import com.caltavo.muse.database.ReadaloudSlide;
import com.caltavo.muse.database.ReadaloudSlideAudio;
import com.caltavo.muse.database.ReadaloudSlideAudioDao;
import com.caltavo.muse.database.ReadaloudSlideDao;
import com.caltavo.muse.database.Subject;
import com.caltavo.muse.database.SubjectDao;
import com.caltavo.muse.database.Topic;
import com.caltavo.muse.database.TopicDao;
import com.caltavo.muse.database.Video;
import com.caltavo.muse.database.VideoDao;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.greenDao.DatabaseOpenHelper;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.SharedPreference;
import com.caltavo.muse.viewModel.ContentDirectoryViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DownloadDbMethodsAws {
    /**
     * Used for every DAO session, preference read and getGUIdsByPathList call in this class; the
     * image methods take their own context only for their subject lookups.
     */
    private Context context;
    /**
     * Compared by isLanguageSelected against Helper.languages entries to choose which video path
     * column is collected; a null value matches no index, so no video path is taken.
     */
    private String languageSelected;
    /**
     * When true, getChaptersPaths also collects each topic's active documents.
     */
    private boolean isSchoolLogin;

    /**
     * Both preferences are read once here, so a language or login change made later applies only
     * to a new instance.
     */
    public DownloadDbMethodsAws(Context context) {
        this.context = context;
        languageSelected = new SharedPreference(context).getStringValue(context.getString(R.string.PREF_LANGUAGE));
        isSchoolLogin=new SharedPreference(context).getBooleanValue(new SharedPreference(context).IS_SCHOOL_LOGIN);
    }

    /**
     * Collects the download content of all active topics of the given subjects and grades.
     *
     * @param subjectList
     * @return
     */

    public ArrayList<ContentDirectoryViewModel>getSubjectsPaths(List<String> subjectList, List<String> gradeList, boolean isChapterImage){
        // Only active topics whose subject and grade are both in the given lists are taken, and
        // their ids go to getChaptersPaths. The result is never null because getChaptersPaths
        // always returns a list.
        List<Topic> topics = AppController.getDaoSession(context).getTopicDao().queryBuilder()
                .where(TopicDao.Properties.SubjectId.in(subjectList),TopicDao.Properties.GradeId.in(gradeList),
                        TopicDao.Properties.Active.eq(true))
                .list();
        ArrayList<ContentDirectoryViewModel> contentList=new ArrayList<>();
        List<Long> topicIdForChapters=new ArrayList<>();
            for (int j = 0; j < topics.size(); j++) {
                topicIdForChapters.add(topics.get(j).getId());
            }
            contentList.addAll(getChaptersPaths(topicIdForChapters,isChapterImage));
        return contentList;
    }

    /**
     * Collects the download content of the given topics and marks the topics as in progress.
     *
     * @param topicIdForChapters
     * @return
     */

    public ArrayList<ContentDirectoryViewModel> getChaptersPaths(List<Long> topicIdForChapters, boolean isChapterImage) {
        // Topics are re-read by id without an active filter, so content of an inactive id in the
        // list is still collected, while setDownloadStatus updates only active topics.
        List<Topic> topics = AppController.getDaoSession(context).getTopicDao().queryBuilder()
                .where(TopicDao.Properties.Id.in(topicIdForChapters))
                .list();
        ArrayList<ContentDirectoryViewModel> contentListWithTags = new ArrayList<>();
        for (int i = 0; i < topics.size(); i++) {
            Long topicId = topics.get(i).getId();
            // Marks where this topic's entries begin in the shared list, so the tagging loop below
            // retags only this topic's entries and leaves earlier topics' tags as they are.
            int topicStart = contentListWithTags.size();
            // in() with a single id acts as an equality match; only active exercises of this topic
            // are passed on.
            List<Exercise> exercises = AppController.getDaoSession(context).getExerciseDao().queryBuilder()
                    .where(ExerciseDao.Properties.TopicId.in(topicId), ExerciseDao.Properties.Active.eq(true)).list();
            List<Long> exerciseIds=new ArrayList<>();
            for (int j = 0; j < exercises.size(); j++) {
                exerciseIds.add(exercises.get(j).getId());
            }
            // getAllExerciseTablePaths returns null when no path was collected, which is why each
            // result is null-checked before it is added.
            ArrayList<ContentDirectoryViewModel> exerciseContent=getAllExerciseTablePaths(exerciseIds,isChapterImage);

            List<Video> videos = AppController.getDaoSession(context).getVideoDao().queryBuilder()
                    .where(VideoDao.Properties.TopicId.in(topicId), VideoDao.Properties.Active.eq(true)).list();
            List<Long> videoIds = new ArrayList<>();
            for (int j = 0; j < videos.size(); j++) {
                videoIds.add(videos.get(j).getId());
            }
            ArrayList<ContentDirectoryViewModel> videoContent = getVideoPaths(videoIds,isChapterImage);

            List<Readaloud> readalouds = AppController.getDaoSession(context).getReadaloudDao().queryBuilder()
                    .where(ReadaloudDao.Properties.TopicId.in(topicId), ReadaloudDao.Properties.Active.eq(true)).list();
            List<Long> readloudIds = new ArrayList<>();
            for (int j = 0; j < readalouds.size(); j++) {
                readloudIds.add(readalouds.get(j).getId());
            }
            ArrayList<ContentDirectoryViewModel> readloudContent = getReadaloudPaths(readloudIds,isChapterImage);


            // Documents are queried only for a school login. When present they come first among
            // this topic's entries, ahead of exercises, videos and readalouds, even though they
            // are fetched last.
            if (isSchoolLogin) {
                List<Document> documents = AppController.getDaoSession(context).getDocumentDao().queryBuilder()
                        .where(DocumentDao.Properties.TopicId.in(topicId), DocumentDao.Properties.Active.eq(true)).list();
                List<Long> documentIds = new ArrayList<>();
                for (int j = 0; j < documents.size(); j++) {
                    documentIds.add(documents.get(j).getId());
                }
                ArrayList<ContentDirectoryViewModel> documentContent = getDocumentPaths(documentIds,isChapterImage);
                if (documentContent!=null){
                    contentListWithTags.addAll(documentContent);
                }

            }

            if (exerciseContent != null) {
                contentListWithTags.addAll(exerciseContent);
            }
            if (videoContent != null) {
                contentListWithTags.addAll(videoContent);
            }
            if (readloudContent != null) {
                contentListWithTags.addAll(readloudContent);
            }
            // This tags every entry of this topic with type 22 and this topic's group and id.
            // Topic ids must fit in an int, or parseInt throws.
            for (int j = topicStart; j < contentListWithTags.size(); j++) {
                if (topics.get(i).getId() != null && contentListWithTags.size() > 0) {
                    contentListWithTags.get(j).setGroupId(Helper.getGroupId(Helper.DownloadLevel.CHAPTER, topics.get(i).getId()));
                    contentListWithTags.get(j).setContentId(Integer.parseInt(String.valueOf(topics.get(i).getId())));
                    contentListWithTags.get(j).setContentType(Helper.DownloadLevel.CHAPTER);
                }
            }
            // Each topic with an id is marked as in progress, even when none of its files needs
            // downloading.
            if (topics.get(i).getId() != null)
                setDownloadStatus(topics.get(i).getId());
        }
        return contentListWithTags;
    }

    /**
     * Looks the topic up again with an active filter, so an inactive topic keeps its status. Each
     * matching row gets the status "Progress" and the current date and is saved one by one through
     * the topic DAO.
     */
    private void setDownloadStatus(Long topicId) {
        List<Topic> topics;
        if (topicId != null) {
            topics = AppController.getDaoSession(context).getTopicDao().queryBuilder().where(TopicDao.Properties.Id.eq(topicId), TopicDao.Properties.Active.eq(true)).list();
            if (topics != null) {
                for(int i=0;i<topics.size();i++){
                    topics.get(i).setDownloadStatus("Progress");
                    topics.get(i).setUpdatedDate(Helper.getCurrentDate());
                    AppController.getDaoSession(context).getTopicDao().save(topics.get(i));
                }

            }
        }
    }

    /**
     * Collects the exercise files together with their question and answer files.
     *
     * @param exerciseIds
     * @return
     */

    public ArrayList<ContentDirectoryViewModel> getAllExerciseTablePaths(List<Long> exerciseIds, boolean isChapterImage) {
        // Exercises are matched only by id; getChaptersPaths has already applied the active
        // filter.
        List<Exercise> exercises = AppController.getDaoSession(context).getExerciseDao().queryBuilder().where(ExerciseDao.Properties.Id.in(exerciseIds)).list();
        List<String> paths = new ArrayList<>();
        // With no exercises, paths stays empty and getGUIdsByPathList returns null. Question and
        // answer media are placed in paths first, exercise files after them.
        if (exercises.size() != 0) {
            paths.addAll(getExerciseQuestionsPath(exerciseIds,isChapterImage));
            for (int i = 0; i < exercises.size(); i++) {
                Exercise exercise = exercises.get(i);
                // The exercise file is checked with a size of 0, so compareDbFileSizes cannot
                // treat it as short. It is taken only when isFileExist reports it missing and
                // getFileSize on the stored path is at most zero. isChapterImage does not apply to
                // this file.
                if (exercise.getPath() != null && compareDbFileSizes(exercise.getPath(),0)) {
                    paths.add(exercise.getPath());
                }
            }
        }
        // Entries get module code 33 here; getChaptersPaths later replaces their group id, content
        // id and type.
        return getGUIdsByPathList(paths, 33);

    }
    /**
     * Collects only each exercise's own file, never in chapter-image mode, and checks it against
     * the stored PathFileSize rounded, with a null size passed as 0. Entries get module code 99.
     */
    public ArrayList<ContentDirectoryViewModel> getAllGames(List<Long> exerciseIds, boolean isChapterImage) {
        List<Exercise> exercises = AppController.getDaoSession(context).getExerciseDao().queryBuilder().where(ExerciseDao.Properties.Id.in(exerciseIds)).list();
        List<String> paths = new ArrayList<>();
        if (exercises.size() != 0) {
            for (int i = 0; i < exercises.size(); i++) {
                Exercise exercise = exercises.get(i);
                    if (exercise.getPath() != null && !isChapterImage && compareDbFileSizes(exercise.getPath(), exercise.getPathFileSize() != null ? Math.round(exercise.getPathFileSize()) : 0)) {
                        paths.add(exercise.getPath());
                    }
            }
        }
        return getGUIdsByPathList(paths, 99);

    }
    /**
     * Applies the same selection as getAllGames and returns entries with module code 99.
     */
    public ArrayList<ContentDirectoryViewModel> getAllGamesAws(List<Long> exerciseIds, boolean isChapterImage){
        List<Exercise> exercises = AppController.getDaoSession(context).getExerciseDao().queryBuilder().where(ExerciseDao.Properties.Id.in(exerciseIds)).list();
        List<String> paths = new ArrayList<>();
        if (exercises.size() != 0) {
            for (int i = 0; i < exercises.size(); i++) {
                Exercise exercise = exercises.get(i);
                    if (exercise.getPath() != null && !isChapterImage && compareDbFileSizes(exercise.getPath(), exercise.getPathFileSize() != null ? Math.round(exercise.getPathFileSize()) : 0)) {
                        paths.add(exercise.getPath());
                    }
            }
        }
        ContentDirectoryViewModel myCourseModel=new ContentDirectoryViewModel();
        ArrayList<ContentDirectoryViewModel> listModules=new ArrayList<>();
        for(int i=0;i<exerciseIds.size();i++){
        }
        return getGUIdsByPathList(paths, 99);

    }

    /**
     * Answer media are gathered first, then each active question's audio and image file. In
     * chapter-image mode nothing is added, because each check here and in getExerciseAnswersPaths
     * starts with !isChapterImage. Stored sizes are rounded, and a null size is passed as 0.
     */
    private List<String> getExerciseQuestionsPath(List<Long> exerciseIds, boolean isChapterImage) {
        List<ExerciseQuestion> questions = AppController.getDaoSession(context).getExerciseQuestionDao().queryBuilder().where(ExerciseQuestionDao.Properties.ExerciseId.in(exerciseIds)
                , ExerciseQuestionDao.Properties.Active.eq(true)).list();
        // Question ids drive the answer lookup, so answers of inactive questions are left out.
        List<Long> questionIds = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            questionIds.add(questions.get(i).getId());
        }
        List<String> paths = new ArrayList<>(getExerciseAnswersPaths(questionIds,isChapterImage));

        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).getAudioPath() != null && !isChapterImage && compareDbFileSizes(questions.get(i).getAudioPath(), questions.get(i).getAudioSize() != null ? Math.round(questions.get(i).getAudioSize()) : 0)) {
                paths.add(questions.get(i).getAudioPath());
            }
            if (questions.get(i).getImagePath() != null && !isChapterImage && compareDbFileSizes(questions.get(i).getImagePath(),questions.get(i).getImageSize() != null ? Math.round(questions.get(i).getImageSize()) : 0)) {
                paths.add(questions.get(i).getImagePath());
            }
        }
        return paths;
    }

    /**
     * Checks up to four files per active answer (audio, image, matching audio and matching image),
     * each against its own stored size and under the same !isChapterImage gate as the questions.
     */
    private List<String> getExerciseAnswersPaths(List<Long> questionIds, boolean isChapterImage) {
        List<String> paths = new ArrayList<>();
        List<ExerciseAnswer> answers = AppController.getDaoSession(context).getExerciseAnswerDao().queryBuilder().where(ExerciseAnswerDao.Properties.ExerciseQuestionId.in(questionIds)
                , ExerciseAnswerDao.Properties.Active.eq(true))
                .list();

        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).getAudioPath() != null && !isChapterImage && compareDbFileSizes(answers.get(i).getAudioPath(), answers.get(i).getAudioSize() != null ? Math.round(answers.get(i).getAudioSize()) : 0)) {
                paths.add(answers.get(i).getAudioPath());
            }
            if (answers.get(i).getImagePath() != null && !isChapterImage && compareDbFileSizes(answers.get(i).getImagePath(), answers.get(i).getImageSize() != null ? Math.round(answers.get(i).getImageSize()) : 0)) {
                paths.add(answers.get(i).getImagePath());
            }
            if (answers.get(i).getMatchingAudioPath() != null && !isChapterImage && compareDbFileSizes(answers.get(i).getMatchingAudioPath(), answers.get(i).getMatchingAudioSize() != null ? Math.round(answers.get(i).getMatchingAudioSize()) : 0)) {
                paths.add(answers.get(i).getMatchingAudioPath());
            }
            if (answers.get(i).getMatchingImagePath() != null && !isChapterImage && compareDbFileSizes(answers.get(i).getMatchingImagePath(),answers.get(i).getMatchingImageSize() != null ? Math.round(answers.get(i).getMatchingImageSize()) : 0)) {
                paths.add(answers.get(i).getMatchingImagePath());
            }
        }
        return paths;
    }

    /**
     * Collects the video file of each video in the selected language.
     *
     * @param videoIds
     * @return
     */

    public ArrayList<ContentDirectoryViewModel> getVideoPaths(List<Long> videoIds, boolean isChapterImage) {
        List<String> videoPath = new ArrayList<>();
        // Only active videos are read, and at most one path is taken per video.
        List<Video> videos = AppController.getDaoSession(context).getVideoDao().queryBuilder().where(VideoDao.Properties.Id.in(videoIds), VideoDao.Properties.Active.eq(true)).list();
        for (int j = 0; j < videos.size(); j++) {
            // Path is used for Helper.languages[0], getSindhiPath for index 2 and getUrduPath for
            // index 1. Outside chapter-image mode the chosen path is added without calling
            // compareDbFileSizes, so no local file is checked or deleted. In chapter-image mode it
            // is added only when compareDbFileSizes reports that it must be downloaded.
            if (isLanguageSelected(0) && videos.get(j).getPath() != null && (!isChapterImage || compareDbFileSizes(videos.get(j).getPath(), videos.get(j).getFileSize() != null ? Math.round(videos.get(j).getFileSize()) : 0)))
                videoPath.add(videos.get(j).getPath());
            else if (isLanguageSelected(2) && videos.get(j).getSindhiPath() != null && (!isChapterImage || compareDbFileSizes(videos.get(j).getSindhiPath(), videos.get(j).getSindhiFileSize() != null ? Math.round(videos.get(j).getSindhiFileSize()) : 0)))
                videoPath.add(videos.get(j).getSindhiPath());
            else {
                if (isLanguageSelected(1) && videos.get(j).getUrduPath() != null && (!isChapterImage || compareDbFileSizes(videos.get(j).getUrduPath(), videos.get(j).getUrduFileSize() != null ? Math.round(videos.get(j).getUrduFileSize()) : 0)))
                    videoPath.add(videos.get(j).getUrduPath());
            }
        }
        // Module code 55 tags video entries.
        return getGUIdsByPathList(videoPath, 55);
    }


    /**
     * Returns true only when the stored preference equals Helper.languages[lang]; with no
     * preference it returns false for every index.
     */
    private boolean isLanguageSelected(int lang) {
        if (languageSelected != null) {
            if (languageSelected.equals(Helper.languages[lang]))
                return true;
        }
        return false;
    }

    /**
     * Deletes an empty or incomplete local file and tells whether the file has to be downloaded.
     *
     * @param pathAtDb path from Db
     * @param fileSize  file size from db
     * @return true if the file has to be downloaded
     */
    private boolean compareDbFileSizes(String pathAtDb, long fileSize) {
        // The local copy lives at Helper.LOCAL_PATH followed by the stored path.
        File localFile = new File(Helper.LOCAL_PATH + pathAtDb);
        // A local file that is empty, or more than one byte smaller than the stored size, is
        // deleted first, so a partial file is fetched again from scratch. Example: with a stored
        // size of 1000, a local size of 998 is deleted because 998 < 999, while 999 is kept.
        if (Helper.getFileSize(Helper.LOCAL_PATH + pathAtDb) == 0 || Helper.getFileSize(Helper.LOCAL_PATH + pathAtDb) < fileSize - 1) {
            localFile.delete();
        }
        // Returns true when two things hold. First, isFileExist reports the stored path missing or
        // the local copy is more than one byte short. Second, the stored size is non-zero or
        // getFileSize on the bare stored path is at most zero. Example: stored 1000 and local 998
        // gives true through the size test. A stored 0 never passes the size test, so only the
        // missing-file case can give true.
        return (!Helper.isFileExist(pathAtDb) || (Helper.getFileSize(Helper.LOCAL_PATH + pathAtDb) < fileSize - 1)) && (fileSize != 0 || Helper.getFileSize(pathAtDb) <= 0);
    }

    /**
     * Collects the slide files of the given readalouds.
     *
     * @param readloudIds
     * @return
     */
    public ArrayList<ContentDirectoryViewModel> getReadaloudPaths(List<Long> readloudIds, boolean isChapterImage) {
        // Wraps the slide paths and looks them up with module code 44; the result is null when no
        // path was collected.
        ArrayList<String> readalodPath = new ArrayList<>(getReadaloudSlidePaths(readloudIds,isChapterImage));
        return getGUIdsByPathList(readalodPath, 44);
    }

    private List<String> getReadaloudSlidePaths(List<Long> readloudIds, boolean isChapterImage) {
        List<String> slidePath = new ArrayList<>();
        // Only active slides of the given readalouds are read; their ids also drive the slide
        // audio lookup.
        List<ReadaloudSlide> slides = AppController.getDaoSession(context).getReadaloudSlideDao().queryBuilder().where(ReadaloudSlideDao.Properties.ReadaloudId.in(readloudIds), ReadaloudSlideDao.Properties.Active.eq(true)).list();
        List<Long> slideIds = new ArrayList<>();
        // Slide audio and image paths follow the same isChapterImage rule as videos. The second
        // loop may add the same paths again. The IN lookup still returns each directory row once.
        for (int j = 0; j < slides.size(); j++) {
            slideIds.add(slides.get(j).getId());
            if (slides.get(j).getAudioPath() != null && (!isChapterImage || compareDbFileSizes(slides.get(j).getAudioPath(), slides.get(j).getAudioSize() != null ? Math.round(slides.get(j).getAudioSize()) : 0)))
                slidePath.add(slides.get(j).getAudioPath());
            if (slides.get(j).getImagePath() != null && (!isChapterImage || compareDbFileSizes(slides.get(j).getImagePath(), slides.get(j).getImageSize() != null ? Math.round(slides.get(j).getImageSize()) : 0)))
                slidePath.add(slides.get(j).getImagePath());
        }
        // Slide audio paths are appended after the audio and image paths from the first pass.
        slidePath.addAll(getReadaloudSlideAudioPaths(slideIds,isChapterImage));

        // This pass adds paths only outside chapter-image mode, and it calls compareDbFileSizes
        // for each non-null path, which may delete partial local files. A slide's text image file
        // is collected only in this pass.
        for (int i = 0; i < slides.size(); i++) {
            if (slides.get(i).getAudioPath() != null && !isChapterImage && compareDbFileSizes(slides.get(i).getAudioPath(), slides.get(i).getAudioSize() != null ? Math.round(slides.get(i).getAudioSize()) : 0)) {
                slidePath.add(slides.get(i).getAudioPath());
            }
            if (slides.get(i).getImagePath() != null && !isChapterImage && compareDbFileSizes(slides.get(i).getImagePath(), slides.get(i).getImageSize() != null ? Math.round(slides.get(i).getImageSize()) : 0)) {
                slidePath.add(slides.get(i).getImagePath());
            }
            if (slides.get(i).getTextImageFilePath() != null && !isChapterImage && compareDbFileSizes(slides.get(i).getTextImageFilePath(), slides.get(i).getTextImageFileSize() != null ? Math.round(slides.get(i).getTextImageFileSize()) : 0)) {
                slidePath.add(slides.get(i).getTextImageFilePath());
            }
        }
        return slidePath;
    }

    /**
     * Active audio rows of the given slides are checked against their stored AudioFileSize. They
     * follow the first slide pass: outside chapter-image mode they are added unchecked, and inside
     * it only when missing or short.
     */
    private List<String> getReadaloudSlideAudioPaths(List<Long> slideIds, boolean isChapterImage) {
        List<String> audioPaths = new ArrayList<>();
        List<ReadaloudSlideAudio> audios = AppController.getDaoSession(context).getReadaloudSlideAudioDao().queryBuilder()
                .where(ReadaloudSlideAudioDao.Properties.ReadaloudSlideId.in(slideIds), ReadaloudSlideAudioDao.Properties.Active.eq(true))
                .list();
        for (int i = 0; i < audios.size(); i++) {
            if (audios.get(i).getAudioPath() != null && (!isChapterImage || compareDbFileSizes(audios.get(i).getAudioPath(), audios.get(i).getAudioFileSize() != null ? Math.round(audios.get(i).getAudioFileSize()) : 0))) {
                audioPaths.add(audios.get(i).getAudioPath());
            }
        }
        return audioPaths;
    }

    /**
     * Collects the files of the given documents.
     *
     * @param documentIds
     * @return
     */

    public ArrayList<ContentDirectoryViewModel> getDocumentPaths(List<Long> documentIds, boolean isChapterImage) {
        List<Document> documents;
        ArrayList<String> documentsPathList = new ArrayList<>();
        // Only active documents are read.
        documents = AppController.getDaoSession(context).getDocumentDao().queryBuilder().where(DocumentDao.Properties.Id.in(documentIds), DocumentDao.Properties.Active.eq(true))
                .list();

        for (int i = 0; i < documents.size(); i++) {
            // Documents are skipped entirely in chapter-image mode; otherwise a document is taken
            // when compareDbFileSizes says it must be downloaded.
            if (documents.get(i).getPath() != null && !isChapterImage && compareDbFileSizes(documents.get(i).getPath(),documents.get(i).getFileSize() != null ? Math.round(documents.get(i).getFileSize()) : 0)) {
                documentsPathList.add(documents.get(i).getPath());
            }

        }


        // Module code 66 tags document entries.
        return getGUIdsByPathList(documentsPathList, 66);
    }
    /**
     * Returns image entries for the icons of active topics in the current grade and the given
     * subjects, keeping only topics with an active exercise, video, readaloud or document. When
     * the first subject id is "Game", it returns small title images of game exercises instead.
     * subjectIdList must hold at least one entry because its first element is read.
     */
    public ArrayList<ContentDirectoryViewModel> getChapterImagesPaths(Context context, List<String> subjectIdList){
        // Only active subjects from the list are kept, and their ids feed both the placeholders
        // and the bound arguments.
        List<Subject> subjects = AppController.getDaoSession(context).getSubjectDao().queryBuilder().
                where(SubjectDao.Properties.Active.eq(1), (SubjectDao.Properties.Id).in(subjectIdList)).list();
        List<String> subjectIds = new ArrayList<>();
        for (int i = 0; i < subjects.size(); i++) {
            subjectIds.add(subjects.get(i).getId());

        }
        // The grade comes from Helper.getGradeId, not from a parameter.
        String gradeId=Helper.getGradeId(context);
        SQLiteDatabase dboh = DatabaseOpenHelper.getSqliteDatabase();
        // one placeholder per subject id
        StringBuilder idListString = new StringBuilder();
        // Example: three subject ids give "?,?,?" once the trailing comma is removed.
        for (String ids : subjectIds)
            idListString.append("?,");
        if (idListString.length() > 0)
            idListString.deleteCharAt(idListString.length() - 1);

        // The inner query counts active exercises, videos, readalouds and documents per topic and
        // keeps active topics of the grade and subjects with at least one of them. Column 0 holds
        // the topic id and column 1 the icon path.
        String query="select Id,IconPath from(\n" +
                "                        select t.Id, t.IconPath,\n" +
                "                        (select count(*) from Exercises where TopicId = t.Id and active=1) as ExerciseCount,\n" +
                "                        (select count(*) from Videos where TopicId = t.Id and active=1) as VideoCount,\n" +
                "                        (select count(*) from Readalouds where TopicId = t.Id and active=1) as ReadaloudCount,\n" +
                "                        (select count(*) from Documents where TopicId = t.Id and active=1) as DocumentCount from Topics T \n" +
                "                        WHERE  Active =1   and gradeId=? and subjectId in("+idListString.toString()+")                         and (ExerciseCount !=0 or VideoCount !=0 or ReadaloudCount!=0 or DocumentCount !=0)\n" +
                "                        )";
        // The grade is bound first to match the first placeholder, then the subject ids in list
        // order.
        List<String> queryArgs = new ArrayList<>();
        queryArgs.add(String.valueOf(gradeId));
        for (String ids : subjectIds)
            queryArgs.add(String.valueOf(ids));
        // The "Game" branch replaces the query and drops all arguments, so grade and subjects no
        // longer restrict the rows; column 1 then holds the title image.
        if(subjectIdList.get(0).equals("Game")){
            query="select Id,TitleImage from Exercises where ExerciseTypeId='Game'";
            queryArgs.clear();
        }

        Cursor c = dboh.rawQuery(query, queryArgs.toArray(new String[0]));

        List<String> pathList =new ArrayList<>();
        ArrayList<ContentDirectoryViewModel> contentListWithTags = new ArrayList<>();
        try {

            if (c.moveToFirst()) {
                do {
                     String path=c.getString(1);
                    // A path already seen in this cursor is skipped, so an icon shared by several
                    // topics yields entries only for the first row's id.
                    if(!TextUtils.isEmpty(path)  && !pathList.contains(path)) {
                        pathList.add(path);
                        List<String> imagePath = new ArrayList<>();
                        imagePath.add(path);
                        // Module code 77 yields up to two entries per path, SM and LG, each only
                        // when its icon.png is not on disk yet.
                        List<ContentDirectoryViewModel> imageList = getGUIdsByPathList(imagePath, 77);
                        if(imageList!=null){
                            for(int j=0;j<imageList.size();j++){
                                if(subjectIdList.get(0).equals("Game")){
                                    // In Game mode only the SM entry is kept.
                                    if(imageList.get(j).getChapterImageType().contains("SM")) {
                                        imageList.get(j).setGroupId(Helper.getGroupId(Helper.DownloadLevel.CHAPTER_IMAGES, 0L));
                                        imageList.get(j).setContentId(Integer.parseInt(String.valueOf(c.getLong(0))));
                                        imageList.get(j).setContentType(Helper.DownloadLevel.CHAPTER_IMAGES);
                                        contentListWithTags.add(imageList.get(j));
                                    }

                                }else{
                                    imageList.get(j).setGroupId(Helper.getGroupId(Helper.DownloadLevel.CHAPTER_IMAGES, 0L));
                                    // The row id becomes the content id and must fit in an int, or
                                    // parseInt throws. Every image shares the CHAPTER_IMAGES group
                                    // id built with id 0.
                                    imageList.get(j).setContentId(Integer.parseInt(String.valueOf(c.getLong(0))));
                                    imageList.get(j).setContentType(Helper.DownloadLevel.CHAPTER_IMAGES);
                                    contentListWithTags.add(imageList.get(j));
                                }

                            }
                        }
                    }
                } while (c.moveToNext());

            }
        } finally {
            // Closing in finally releases the cursor even when parsing an id throws.
            c.close();
        }
        return contentListWithTags;
    }
    /**
     * Returns entries for the icon of each active reward, tagged with the BADGES level. Each row's
     * path is looked up on its own, so rows sharing a path each produce their own entries.
     */
    public ArrayList<ContentDirectoryViewModel>getBadgesImages(Context context){
        SQLiteDatabase dboh = DatabaseOpenHelper.getSqliteDatabase();
        String query="select  Id,IconPath from Rewards where Active=1";
        Cursor c = dboh.rawQuery(query, new String[0]);

        List<String> pathList =new ArrayList<>();
        ArrayList<ContentDirectoryViewModel> contentListWithTags = new ArrayList<>();
        try {

            if (c.moveToFirst()) {
                do {
                    String path=c.getString(1);
                    long id=c.getLong(0);
                    if(!TextUtils.isEmpty(path) ) {
                        pathList.add(path);
                        List<String> imagePath = new ArrayList<>();
                        imagePath.add(path);
                        // Module code 88 adds an entry only when the icon for the device density
                        // folder, named by Helper.getDrawableNameForDeviceDpiInDecimals, is
                        // missing.
                        List<ContentDirectoryViewModel> imageList = getGUIdsByPathList(imagePath, 88);
                        if(imageList!=null){
                            for(int j=0;j<imageList.size();j++){
                                imageList.get(j).setGroupId(Helper.getGroupId(Helper.DownloadLevel.BADGES, 0L));
                                // The reward id must fit in an int, or parseInt throws.
                                imageList.get(j).setContentId(Integer.parseInt(String.valueOf(id)));
                                imageList.get(j).setContentType(Helper.DownloadLevel.BADGES);
                                contentListWithTags.add(imageList.get(j));
                            }
                        }
                    }
                } while (c.moveToNext());

            }
        } finally {
            c.close();
        }
        return contentListWithTags;
    }
    /**
     * Returns SM image entries for the active header contents whose header id appears in
     * headerIds, tagged with the DISCOVERY_HEADER level.
     */
    public ArrayList<ContentDirectoryViewModel>getDiscoveryHeaderImages(Context context, String headerIds){
        SQLiteDatabase dboh = DatabaseOpenHelper.getSqliteDatabase();
        // one placeholder per header id
        List<String> headerArgs = new ArrayList<>();
        StringBuilder headerPlaceholders = new StringBuilder();
        if (headerIds != null) {
            // headerIds is a comma-separated list. Each item is trimmed and one pair of
            // surrounding single quotes is stripped before binding. Example: "'h1', h2" binds h1
            // and h2 and builds "?,?".
            for (String headerId : headerIds.split(",")) {
                String value = headerId.trim();
                if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'"))
                    value = value.substring(1, value.length() - 1);
                headerArgs.add(value);
                headerPlaceholders.append(headerPlaceholders.length() > 0 ? ",?" : "?");
            }
        }
        String query="select  Id,ImagePath from AppHeaderContentses where Active=1 and AppHeaderId IN ("+headerPlaceholders.toString()+") and ImagePath IS NOT NULL";
        Cursor c = dboh.rawQuery(query, headerArgs.toArray(new String[0]));

        List<String> pathList =new ArrayList<>();
        ArrayList<ContentDirectoryViewModel> contentListWithTags = new ArrayList<>();
        try {

            if (c.moveToFirst()) {
                do {
                    String path=c.getString(1);
                    long id=c.getLong(0);
                    if(!TextUtils.isEmpty(path) ) {
                        pathList.add(path);
                        List<String> imagePath = new ArrayList<>();
                        imagePath.add(path);
                        // Module code 100 produces only SM entries, and only when the SM icon is
                        // missing, so the SM filter below keeps each entry it receives.
                        List<ContentDirectoryViewModel> imageList = getGUIdsByPathList(imagePath, 100);
                        if(imageList!=null){
                            for(int j=0;j<imageList.size();j++){
                                if(imageList.get(j).getChapterImageType().contains("SM")) {
                                    imageList.get(j).setGroupId(Helper.getGroupId(Helper.DownloadLevel.DISCOVERY_HEADER, 0L));
                                    imageList.get(j).setContentId(Integer.parseInt(String.valueOf(c.getLong(0))));
                                    imageList.get(j).setContentType(Helper.DownloadLevel.DISCOVERY_HEADER);
                                    contentListWithTags.add(imageList.get(j));
                                }
                            }
                        }
                    }
                } while (c.moveToNext());

            }
        } finally {
            c.close();
        }
        return contentListWithTags;
    }

    /**
     * Collects the title images of all game exercises.
     * @param context
     * @param subjectIdList
     * @return
     */
    public ArrayList<ContentDirectoryViewModel> getGameIconsImagesPaths(Context context, List<String> subjectIdList) {
        List<Subject> subjects = AppController.getDaoSession(context).getSubjectDao().queryBuilder().
                where(SubjectDao.Properties.Active.eq(1), (SubjectDao.Properties.Id).in(subjectIdList)).list();
        List<String> subjectIds = new ArrayList<>();

        for (int i = 0; i < subjects.size(); i++) {
            subjectIds.add(subjects.get(i).getId());

        }
        String gradeId = Helper.getGradeId(context);
        SQLiteDatabase dboh = DatabaseOpenHelper.getSqliteDatabase();
        StringBuilder idListString = new StringBuilder();
        for (String ids : subjectIds)
            idListString.append("'").append(ids).append("',");
        if (idListString.length() > 0)
            idListString.deleteCharAt(idListString.length() - 1);

        // Reads the title image of every exercise whose ExerciseTypeId is 'Game', without a grade,
        // subject or active filter.
        String query = "select Id,TitleImage from Exercises where ExerciseTypeId='Game'";

        Cursor c = dboh.rawQuery(query, new String[0]);

        List<String> pathList = new ArrayList<>();
        ArrayList<ContentDirectoryViewModel> contentListWithTags = new ArrayList<>();
        try {
            if (c.moveToFirst()) {
                do {
                    String path = c.getString(1);
                    // Repeated title images are skipped, so each path is looked up once, with the
                    // id of its first row.
                    if(!TextUtils.isEmpty(path) && !pathList.contains(path)){
                        pathList.add(path);
                        List<String> imagePath = new ArrayList<>();
                        imagePath.add(path);
                        // Unlike the Game branch of getChapterImagesPaths, this keeps and tags
                        // both the SM and LG entries that module code 77 produces.
                        List<ContentDirectoryViewModel> imageList = getGUIdsByPathList(imagePath, 77);
                        if (imageList != null) {
                            for (int j = 0; j < imageList.size(); j++) {
                                imageList.get(j).setGroupId(Helper.getGroupId(Helper.DownloadLevel.CHAPTER_IMAGES, 0L));
                                imageList.get(j).setContentId(Integer.parseInt(String.valueOf(c.getLong(0))));
                                imageList.get(j).setContentType(Helper.DownloadLevel.CHAPTER_IMAGES);
                            }
                            contentListWithTags.addAll(imageList);

                        }
                    }


                } while (c.moveToNext());


            }
        } finally {
            c.close();
        }
        return contentListWithTags;
    }


    /**
     * Maps file paths to content directory rows and builds one view-model entry per row, tagged
     * with the module code. Module codes 77, 100 and 88 add image fields and skip images already
     * on disk. Returns null when paths is empty; otherwise it returns a list with duplicates
     * removed.
     */
    private ArrayList<ContentDirectoryViewModel> getGUIdsByPathList(List<String> paths, int module) {
        int n;
        int start;
        int end;
        List<String> pathList;
        // Stays null when paths is empty, and that null is what the method returns in that case.
        ArrayList<ContentDirectoryViewModel> contentListWithTags = null;
        ArrayList<ContentDirectory> contentList = null;
        int lenghtOfPaths = paths.size();
        if (lenghtOfPaths > 0) {
            contentList = new ArrayList<>();
            // look up the content directory entries in chunks of 500 paths
            Log.d("Dm", "getGUIdsByPathList: Total Paths size:" + paths.size());
            start = 0;
            end = 0;
            // Paths are queried in chunks of at most 500 per IN clause. Example: 1200 paths give n
            // = 2 and three passes covering 0 to 500, 500 to 1000 and 1000 to 1200. With exactly
            // 1000 paths, the third pass gets an empty sublist.
            n = paths.size() / 500;
            Log.d("Dm", "getGUIdsByPathList: n:" + n);
            for (int i = 0; i < n + 1; i++) {
                if (paths.size() > start + 500) {
                    end = end + 500;
                } else {
                    end = paths.size();
                }
                pathList = paths.subList(start, end);
                // Only paths that have a content directory row produce an entry, so the result can
                // be shorter than paths.
                contentList.addAll(getContentDirByPaths(pathList));
                start = end;
            }
            /**
             * creating data model for download
             */
            Log.d("Dm", "getGUIdsByPathList: Total GUIDs size:" + contentList.size());
            contentListWithTags = new ArrayList<>();
           for (int i = 0; i < contentList.size(); i++) {
                ContentDirectory module1 = contentList.get(i);
               ContentDirectoryViewModel contentDirectory = new ContentDirectoryViewModel();

               // When Helper.CURRENT_CONTENTID is set and the row has a path, the entry takes its
               // group and content id from it; callers that retag entries overwrite these values.
               if(Helper.CURRENT_CONTENTID!=null && module1.getPath()!=null){

                   contentDirectory.setGroupId(Helper.getGroupId(module, Helper.CURRENT_CONTENTID));
                   contentDirectory.setContentId(Integer.parseInt(String.valueOf(Helper.CURRENT_CONTENTID)));
               }

                contentDirectory.setContentType(module);
                contentDirectory.setGUID(module1.getId());
                contentDirectory.setPath(module1.getPath());
               // Module 77 also creates an LG copy of the entry. Each of SM and LG is added only
               // when its path plus type plus "/icon.png" does not exist. The copy's content type
               // is left for the retagging callers to set.
               if (module==77){
                   contentDirectory.setChapterImage(true);
                   contentDirectory.setChapterImageType("SM");
                   if(!Helper.isFileExist(contentDirectory.getPath()+contentDirectory.getChapterImageType()+"/icon.png")){
                       contentListWithTags.add(contentDirectory);
                   }
                   ContentDirectoryViewModel contentDirectory2 = new ContentDirectoryViewModel();
                   contentDirectory2.setChapterImageType(contentDirectory.getChapterImageType());
                   contentDirectory2.setChapterImage(contentDirectory.isChapterImage());
                   contentDirectory2.setPath(contentDirectory.getPath());
                   contentDirectory2.setGroupId(contentDirectory.getGroupId());
                   contentDirectory2.setGUID(contentDirectory.getGUID());
                   contentDirectory2.setContentId(contentDirectory.getContentId());
                   contentDirectory2.setChapterImageType("LG");
                   if(!Helper.isFileExist(contentDirectory2.getPath()+contentDirectory2.getChapterImageType()+"/icon.png")){
                       contentListWithTags.add(contentDirectory2);
                   }
               }else if (module==100){
                   contentDirectory.setHeaderImage(true);
                   contentDirectory.setChapterImageType("SM");
                   if(!Helper.isFileExist(contentDirectory.getPath()+contentDirectory.getChapterImageType()+"/icon.png")){
                       contentListWithTags.add(contentDirectory);
                   }
               }else if (module==88){
                   contentDirectory.setBadgeImage(true);
                   if(!Helper.isFileExist(contentDirectory.getPath()+"/"+Helper.getDrawableNameForDeviceDpiInDecimals(context)+"/icon.png")){
                       contentListWithTags.add(contentDirectory);
                   }
               }
               else{
                   // Any other module code adds the entry without a disk check.
                   contentListWithTags.add(contentDirectory);
               }


            }

            // removing duplicate entries
            ArrayList<ContentDirectoryViewModel> newList = new ArrayList<>();

            // Each entry is compared against every kept one, so this pass is quadratic in the
            // entry count. An entry is dropped when equals matches a kept one, or when a kept one
            // has the same path and either the same image type or no image type. SM and LG entries
            // for one path are both kept.
            for (ContentDirectoryViewModel element : contentListWithTags) {

                // add the element only if it is not yet in newList
                boolean found=false;
                for(ContentDirectoryViewModel newListItem:newList){
                    if((newListItem.getChapterImageType()!=null && newListItem.getPath().equals(element.getPath())) && newListItem.getChapterImageType().equals(element.getChapterImageType()) ||
                            newListItem.equals(element ) || (newListItem.getChapterImageType()==null && newListItem.getPath().equals(element.getPath()))){
                        found=true;
                        break;
                    }
                }

                if (!found) {
                    newList.add(element);
                }
            }

            return newList;



        }
        return contentListWithTags;
    }

    /**
     * Returns every content directory row whose Path is one of the given paths.
     */
    private ArrayList<ContentDirectory> getContentDirByPaths(List<String> paths) {
        return (ArrayList<ContentDirectory>) AppController.getDaoSession(context).getContentDirectoryDao().queryBuilder().
                where(ContentDirectoryDao.Properties.Path.in(paths)).list();
    }
}
