/*
 * Builds the download queue for learning content from the local greenDAO database.
 * getSubjectsPaths and getChaptersPaths walk from subjects and grades to topics, then to each
 * topic's active exercises (with their questions and answers), videos, readalouds (with slides and
 * slide audio) and, for school logins, documents. compareDbFileSizes checks each media path
 * against the local copy, deleting short files and deciding whether the path still needs a
 * download. Paths that qualify are matched to ContentDirectory rows in chunks and wrapped as
 * de-duplicated ContentDirectoryViewModel entries carrying GUID, path, a numeric content type and
 * group and content ids. Further entry points gather badge, discovery header, chapter and game
 * icon images through raw SQL, and several steps read the static Helper.CURRENT_CONTENTID and
 * Helper.CURRENT_SUBJECTID, which callers must set first.
 */
package com.caltavo.muse.Services;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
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

public class DownloadDbMethods {
    /**
     * Used to reach the DAO session, string resources and preferences for every query in this
     * class.
     */
    private Context context;
    /**
     * Read once in the constructor, so a language change made later is not seen by an existing
     * instance; isLanguageSelected compares it with Helper.languages entries to choose which video
     * path to queue.
     */
    private String languageSelected;
    /**
     * Also fixed at construction; when true, getChaptersPaths adds the active documents of each
     * topic ahead of its other content.
     */
    private boolean isSchoolLogin;

    /**
     * Reads both preference values up front, so create a new instance after the language or login
     * state changes.
     */
    public DownloadDbMethods(Context context) {
        this.context = context;
        SharedPreference preference = new SharedPreference(context);
        languageSelected = preference.getStringValue(context.getString(R.string.PREF_LANGUAGE));
        isSchoolLogin = preference.getBooleanValue(preference.IS_SCHOOL_LOGIN);
    }

    /**
     * Resolves the active topics matching both the subject and the grade lists, then hands their
     * ids to getChaptersPaths, which does all path gathering and also marks each found topic as in
     * progress. An empty topic result yields an empty list rather than null, since
     * getChaptersPaths starts from a fresh list.
     */
    public ArrayList<ContentDirectoryViewModel> getSubjectsPaths(List<String> subjectIds, List<String> gradeIds, boolean isCache) {
        List<Topic> topics = null;
        List<Long> topicIds = null;
        // Getting all active topics of the given subjects and grades
        topics = AppController.getDaoSession(context).getTopicDao().queryBuilder()
                .where(TopicDao.Properties.SubjectId.in(subjectIds),TopicDao.Properties.GradeId.in(gradeIds), TopicDao.Properties.Active.eq(true)).list();
        ArrayList<ContentDirectoryViewModel> pathList = new ArrayList<>();
        topicIds = new ArrayList<>();
        for (int i = 0; i < topics.size(); i++) {
            topicIds.add(topics.get(i).getId());
        }
        // Copying into a new list keeps the caller's result separate from the one built inside
        // getChaptersPaths.
        pathList.addAll(getChaptersPaths(topicIds, isCache));
        return pathList;
    }

    /**
     * For each topic, gathers document (school login only), exercise, video and readaloud entries,
     * in that order, then relabels every entry of that topic as chapter level with the topic's id.
     * The sub-calls return null when nothing needs downloading, which is why each result is
     * null-checked before adding. After its entries are stamped, the topic is saved with download
     * status "Progress". Returned order follows the topics as the database returns them, not the
     * order of listTopicsIds.
     */
    public ArrayList<ContentDirectoryViewModel> getChaptersPaths(List<Long> listTopicsIds, boolean isCache) {
        ArrayList<ContentDirectoryViewModel> pathList = new ArrayList<>();
        ArrayList<ContentDirectoryViewModel> pathTempList = new ArrayList<>();
        List<Exercise> exercises = null;
        // The topic lookup has no Active filter, so inactive topics still contribute paths here,
        // while setDownloadStatus below only updates active ones.
        List<Topic> topics = AppController.getDaoSession(context).getTopicDao().queryBuilder().where(TopicDao.Properties.Id.in(listTopicsIds)).list();
        // Getting all content paths of each topic
        for (int i = 0; i < topics.size(); i++) {
            // Remembers where this topic's entries begin, so the stamping loop further down
            // relabels only the entries added for this topic and leaves earlier topics' entries
            // alone.
            int topicStart = pathList.size();
            Long id = topics.get(i).getId();
            exercises = AppController.getDaoSession(context).getExerciseDao().queryBuilder().
                    where(ExerciseDao.Properties.TopicId.in(id),
                            ExerciseDao.Properties.Active.eq(true)).list();
            List<Long> exerciseIds = new ArrayList<>();
            for (int m = 0; m < exercises.size(); m++) {
                exerciseIds.add(exercises.get(m).getId());
            }
            // isCache travels down to each helper unchanged; each applies its own rule per media
            // field, so true does not simply mean an empty result.
            pathTempList = getAllExerciseTablePaths(exerciseIds, isCache);
            List<Video> videos = AppController.getDaoSession(context).getVideoDao().queryBuilder().where(VideoDao.Properties.TopicId.in(id), VideoDao.Properties.Active.eq(true)).list();
            List<Long> videoIds = new ArrayList<>();
            for (int m = 0; m < videos.size(); m++) {
                videoIds.add(videos.get(m).getId());
            }
            ArrayList<ContentDirectoryViewModel> videoPaths = getVideoPaths(videoIds, isCache);
            List<Readaloud> readaloudList = AppController.getDaoSession(context).getReadaloudDao().queryBuilder().where(ReadaloudDao.Properties.TopicId.in(id),ReadaloudDao.Properties.Active.eq(true)).list();
            List<Long> readaloudIds = new ArrayList<>();
            for(int rr=0;rr<readaloudList.size();rr++){
                readaloudIds.add(readaloudList.get(rr).getId());
            }
            ArrayList<ContentDirectoryViewModel> readaloudPath = getReadaloudPaths(readaloudIds,isCache);
            // Documents are only queried for school logins and are placed first within the topic's
            // block of entries.
            if(isSchoolLogin){
                List<Document> documentsList=AppController.getDaoSession(context).getDocumentDao().queryBuilder().where(DocumentDao.Properties.TopicId.in(id),DocumentDao.Properties.Active.eq(true)).list();
                List<Long> documentIds=new ArrayList<>();
                for(int r=0;r<documentsList.size();r++){
                    documentIds.add(documentsList.get(r).getId());
                }
                ArrayList<ContentDirectoryViewModel> docPaths=getDocumentPaths(documentIds,isCache);
                if(docPaths!=null)
                    pathList.addAll(docPaths);
            }
            // Each getter returns null when it found no path to download, so these checks avoid a
            // NullPointerException in addAll.
            if (pathTempList != null)
                pathList.addAll(pathTempList);
            if (videoPaths != null)
                pathList.addAll(videoPaths);
            if(readaloudPath != null)
                pathList.addAll(readaloudPath);

            // Overwrites the group id and content id that getGUIdsByPathList set from
            // Helper.CURRENT_CONTENTID, and replaces the numeric content type with CHAPTER, so
            // every entry of the topic shares one group.
            for (int z = topicStart; z < pathList.size(); z++) {

                if (topics.get(i).getId() != null && pathList.size() > 0) {
                    pathList.get(z).setGroupId(Helper.getGroupId(Helper.DownloadLevel.CHAPTER, topics.get(i).getId()));
                    // The Long id goes through its decimal string into an int; a topic id above
                    // Integer.MAX_VALUE would make parseInt throw NumberFormatException and end
                    // the whole walk.
                    pathList.get(z).setContentId(Integer.parseInt(String.valueOf(topics.get(i).getId())));
                    pathList.get(z).setContentType(Helper.DownloadLevel.CHAPTER);

                }

            }
            // Runs after the entries are added even when the topic had nothing to download, so
            // every topic passed in that still exists and is active is marked.
            if (topics.get(i).getId() != null) {
                setDownloadStatus(topics.get(i).getId());
            }
        }

        return pathList;
    }
    /**
     * Re-reads the topic filtered to active rows, so an inactive topic is left untouched. Each
     * match is stamped "Progress" with Helper's current date and written back through save, which
     * updates the existing row by its key.
     */
    private void setDownloadStatus(Long topicId) {
        if (topicId != null) {
            List<Topic> topics = new ArrayList<>();
            topics = AppController.getDaoSession(context).getTopicDao().queryBuilder().where(TopicDao.Properties.Id.eq(topicId), TopicDao.Properties.Active.eq(true)).list();
            if (topics != null) {
                for (int i = 0; i < topics.size(); i++) {
                    topics.get(i).setDownloadStatus("Progress");
                    topics.get(i).setUpdatedDate(Helper.getCurrentDate());
                    AppController.getDaoSession(context).getTopicDao().save(topics.get(i));

                }
            }
        }

    }

    /**
     * Lists answer and question media first, then the exercise's own file path, and resolves them
     * with content type 33. Returns null when no exercise matches or no path qualifies.
     */
    public ArrayList<ContentDirectoryViewModel> getAllExerciseTablePaths(List<Long> exerciseIds, boolean isCache) {
        List<Exercise> exercises = AppController.getDaoSession(context).getExerciseDao().queryBuilder().
                where(ExerciseDao.Properties.Id.in(exerciseIds)).list();
        List<String> exPaths = new ArrayList<>();
        List<String> ansPaaths;
        // With no matching exercises, the question lookup is skipped and exPaths stays empty, so
        // getGUIdsByPathList returns null.
        if (exercises.size() != 0) {
            ansPaaths = getExerciseQuestionsPath(exerciseIds, isCache);
            exPaths.addAll(ansPaaths);
            for (int k = 0; k < exercises.size(); k++) {
                Exercise exTemp = exercises.get(k);
                // An expected size of 0 is passed here, so any non-negative local size passes the
                // size test and the outcome rests on Helper.isFileExist and the non-empty
                // fallback. isCache plays no part for the exercise files themselves.
                if (exTemp.getPath() != null && compareDbFileSizes(exTemp.getPath(), 0)) {
                    exPaths.add(exTemp.getPath());
                }
            }
        }
        // Tag 33 is the numeric content type recorded on every entry built from this list.
        return getGUIdsByPathList(exPaths, 33);
    }

    /**
     * Filters game exercises to those with a path that needs downloading, and only when isCache is
     * false. It does not look up GUIDs; it returns a list that always holds exactly one model.
     * With no qualifying path that model keeps only its defaults plus a null path; otherwise it
     * carries the last qualifying path, typed GAME.
     */
    public ArrayList<ContentDirectoryViewModel> getAllGames(List<Long> gameTypeExercises, boolean isCache) {
        Log.d("**GAME**", "getAllGames: Started");
        List<Exercise> exercises = AppController.getDaoSession(context).getExerciseDao().queryBuilder().
                where(ExerciseDao.Properties.Id.in(gameTypeExercises)).list();
        List<String> exPaths = new ArrayList<>();
        Exercise exTemp = null;
        if (exercises.size() != 0) {
            for (int k = 0; k < exercises.size(); k++) {
                exTemp = exercises.get(k);
                // The recorded size is rounded to whole bytes before the check: 2048.6 becomes
                // 2049, so a local copy of at least 2048 bytes counts as complete. A shorter copy
                // is deleted before the return check, and a null recorded size means an expected
                // size of 0.
                if (exTemp.getPath() != null && !isCache && compareDbFileSizes(exTemp.getPath(), exTemp.getPathFileSize() != null ? Math.round(exTemp.getPathFileSize().floatValue()) : 0)) {
                    exPaths.add(exTemp.getPath());
                }
            }
        }

        // One model is reused across the loop, so each pass overwrites the fields of the previous
        // one.
        ContentDirectoryViewModel cdd = new ContentDirectoryViewModel();


        ArrayList<ContentDirectoryViewModel> gameListPaths = new ArrayList<>();
        // exTemp is non-null here because the loop only runs when at least one path was collected,
        // and that path came from some exercise.
        for (int j = 0; j < exPaths.size(); j++) {
            cdd.setPath(exTemp.getPath());
            cdd.setContentType(Helper.DownloadLevel.GAME);
            cdd.setPath(exPaths.get(j));
            cdd.setHeaderImage(false);
            cdd.setBadgeImage(false);
            cdd.setChapterImage(false);
            // Group and content id are only set when Helper.CURRENT_CONTENTID is set; otherwise
            // they keep the model's defaults.
            if (Helper.CURRENT_CONTENTID != null && cdd.getPath() != null) {
                cdd.setGroupId(Helper.getGroupId(Helper.DownloadLevel.GAME, Helper.CURRENT_CONTENTID));
                cdd.setContentId(Integer.parseInt(String.valueOf(Helper.CURRENT_CONTENTID)));
            }
        }
        // Added after the loop, outside any condition, which is why the list never comes back
        // empty.
        gameListPaths.add(cdd);
        Log.d("**GAME**", "getAllGames: End");
        return gameListPaths;
    }

    /**
     * Applies the same filter as getAllGames but resolves the paths through getGUIdsByPathList
     * with type 99, giving one entry per matching ContentDirectory row. Returns null when isCache
     * is true or no path qualifies.
     */
    public ArrayList<ContentDirectoryViewModel> getAllGamesAws(List<Long> gameTypeExercises, boolean isCache) {
        List<Exercise> exercises = AppController.getDaoSession(context).getExerciseDao().queryBuilder().
                where(ExerciseDao.Properties.Id.in(gameTypeExercises)).list();

        List<String> exPaths = new ArrayList<>();
        if (exercises.size() != 0) {
            for (int k = 0; k < exercises.size(); k++) {
                Exercise exTemp = exercises.get(k);
                if (exTemp.getPath() != null && !isCache && compareDbFileSizes(exTemp.getPath(), exTemp.getPathFileSize() != null ? Math.round(exTemp.getPathFileSize().floatValue()) : 0)) {
                    exPaths.add(exTemp.getPath());
                }
            }
        }
        ContentDirectoryViewModel cdd = new ContentDirectoryViewModel();
        ArrayList<ContentDirectoryViewModel> gameListPaths = new ArrayList<>();
        for (int j = 0; j < gameTypeExercises.size(); j++) {
        }
        // Replaces the empty list created above with the resolved result, which may be null.
        gameListPaths = getGUIdsByPathList(exPaths, 99);
        return gameListPaths;
    }

    /**
     * Collects the active questions of the given exercises, then adds their answers' media first
     * and the questions' own audio and image paths after. The result is a plain path list that
     * getAllExerciseTablePaths resolves.
     */
    private List<String> getExerciseQuestionsPath(List<Long> exerciseIds, boolean isCachedList) {
        List<ExerciseQuestion> exerciseQuestions = AppController.getDaoSession(context).getExerciseQuestionDao().queryBuilder().where(ExerciseQuestionDao.Properties.ExerciseId.in(exerciseIds), ExerciseQuestionDao.Properties.Active.eq(true)).list();
        List<Long> listQuestions = new ArrayList<>();
        for (int m = 0; m < exerciseQuestions.size(); m++) {
            listQuestions.add(exerciseQuestions.get(m).getId());
        }
        List<String> exPaths = new ArrayList<>();
        List<String> ansPaths;
        // Answer paths are gathered for all questions at once and placed ahead of the question
        // paths.
        ansPaths = getExerciseAnswersPaths(listQuestions, isCachedList);
        exPaths.addAll(ansPaths);
        for (int k = 0; k < exerciseQuestions.size(); k++) {
            // Audio is listed only when isCachedList is false and the local file needs a download;
            // for a cached list, question audio is never listed.
            if (exerciseQuestions.get(k).getAudioPath() != null && !isCachedList
                    && compareDbFileSizes(exerciseQuestions.get(k).getAudioPath(), exerciseQuestions.get(k).getAudioSize() != null ? Math.round(exerciseQuestions.get(k).getAudioSize().floatValue()) : 0)) {
                exPaths.add(exerciseQuestions.get(k).getAudioPath());
            }

            // Images use the opposite rule: with isCachedList false they are always listed and,
            // through short-circuiting, compareDbFileSizes is not called, so no partial image is
            // deleted. With isCachedList true they are listed only when needed.
            if (exerciseQuestions.get(k).getImagePath() != null && (!isCachedList
                    || compareDbFileSizes(exerciseQuestions.get(k).getImagePath(), exerciseQuestions.get(k).getImageSize() != null ? Math.round(exerciseQuestions.get(k).getImageSize().floatValue()) : 0))) {
                exPaths.add(exerciseQuestions.get(k).getImagePath());
            }
        }
        return exPaths;
    }

    /**
     * Checks four media fields per active answer. Only the plain image follows the either/or rule;
     * audio, matching audio and matching image are listed only when isCachedList is false and the
     * file needs a download.
     */
    private List<String> getExerciseAnswersPaths(List<Long> listQuestions, boolean isCachedList) {
        List<String> answersPath = new ArrayList<>();
        List<ExerciseAnswer> exerciseAnswers = AppController.getDaoSession(context).getExerciseAnswerDao().queryBuilder()
                .where(ExerciseAnswerDao.Properties.ExerciseQuestionId.in(listQuestions), ExerciseAnswerDao.Properties.Active.eq(true)).list();
        // An answer can add up to four paths, and the same path appearing under several answers is
        // kept repeatedly here; getGUIdsByPathList later removes repeats.
        for (int k = 0; k < exerciseAnswers.size(); k++) {
            if (exerciseAnswers.get(k).getAudioPath() != null && !isCachedList
                    && compareDbFileSizes(exerciseAnswers.get(k).getAudioPath(), exerciseAnswers.get(k).getAudioSize() != null ? Math.round(exerciseAnswers.get(k).getAudioSize().floatValue()) : 0)) {
                answersPath.add(exerciseAnswers.get(k).getAudioPath());
            }
            // With isCachedList false this image is always listed; with true it is listed only
            // when compareDbFileSizes reports it as needed.
            if (exerciseAnswers.get(k).getImagePath() != null && (!isCachedList
                    || compareDbFileSizes(exerciseAnswers.get(k).getImagePath(), exerciseAnswers.get(k).getImageSize() != null ? Math.round(exerciseAnswers.get(k).getImageSize().floatValue()) : 0))) {
                answersPath.add(exerciseAnswers.get(k).getImagePath());
            }
            if (exerciseAnswers.get(k).getMatchingAudioPath() != null && !isCachedList
                    && compareDbFileSizes(exerciseAnswers.get(k).getMatchingAudioPath(), exerciseAnswers.get(k).getMatchingAudioSize() != null ? Math.round(exerciseAnswers.get(k).getMatchingAudioSize().floatValue()) : 0)) {
                answersPath.add(exerciseAnswers.get(k).getMatchingAudioPath());
            }
            if (exerciseAnswers.get(k).getMatchingImagePath() != null && !isCachedList
                    && compareDbFileSizes(exerciseAnswers.get(k).getMatchingImagePath(), exerciseAnswers.get(k).getMatchingImageSize() != null ? Math.round(exerciseAnswers.get(k).getMatchingImageSize().floatValue()) : 0)) {
                answersPath.add(exerciseAnswers.get(k).getMatchingImagePath());
            }
        }
        return answersPath;
    }

    /**
     * Chooses one path per active video by subject and language, under the either/or rule, and
     * resolves the chosen paths with type 55. Helper.CURRENT_SUBJECTID is compared first with
     * equals, so it must be non-null before this is called.
     */
    public ArrayList<ContentDirectoryViewModel> getVideoPaths(List<Long> videoIdsList, boolean isCachedList) {
        List<String> videosPath = new ArrayList<>();
        List<Video> videos = AppController.getDaoSession(context).getVideoDao().queryBuilder()
                .where(VideoDao.Properties.Id.in(videoIdsList), VideoDao.Properties.Active.eq(true)).list();
        for (int v = 0; v < videos.size(); v++) {
            // Branches are tried in order; a branch whose path is null or not needed falls through
            // to the next condition. Example: for a non-English subject with language index 2
            // selected, the first two branches fail and the Sindhi path is queued when it needs
            // downloading.
            if (Helper.CURRENT_SUBJECTID.equals(context.getString(R.string.subject_id_english)) && videos.get(v).getPath() != null
                    && (!isCachedList || compareDbFileSizes(videos.get(v).getPath(), videos.get(v).getFileSize() != null ? Math.round(videos.get(v).getFileSize().floatValue()) : 0))) {
                videosPath.add(videos.get(v).getPath());
            } else if (isLanguageSelected(1) && videos.get(v).getPath() != null
                    && (!isCachedList || compareDbFileSizes(videos.get(v).getPath(), videos.get(v).getFileSize() != null ? Math.round(videos.get(v).getFileSize().floatValue()) : 0))) {
                videosPath.add(videos.get(v).getPath());
            } else if (isLanguageSelected(2) && videos.get(v).getSindhiPath() != null
                    && (!isCachedList || compareDbFileSizes(videos.get(v).getSindhiPath(), videos.get(v).getSindhiFileSize() != null ? Math.round(videos.get(v).getSindhiFileSize().floatValue()) : 0))) {
                videosPath.add(videos.get(v).getSindhiPath());
            } else if (isLanguageSelected(0) && videos.get(v).getUrduPath() != null
                    && (!isCachedList || compareDbFileSizes(videos.get(v).getUrduPath(), videos.get(v).getUrduFileSize() != null ? Math.round(videos.get(v).getUrduFileSize().floatValue()) : 0))) {
                videosPath.add(videos.get(v).getUrduPath());
            }

        }
        // Returns null when no video path qualifies, which getChaptersPaths checks for.
        return  getGUIdsByPathList(videosPath, 55);
    }

    /**
     * Helper.languages is indexed directly, so lngIndex must be within that array's bounds; a
     * missing preference value always yields false.
     */
    private boolean isLanguageSelected(int lngIndex) {
        return languageSelected != null && languageSelected.equals(Helper.languages[lngIndex]);
    }

    // Deletes an empty or incomplete local file; returns true when the path still has to be downloaded
    private boolean compareDbFileSizes(String path, long filesizee) {
        // The path is treated as relative to Helper.LOCAL_PATH for the size reads and the delete,
        // and the expected size allows one byte of slack.
        File file = new File(Helper.LOCAL_PATH + path);
        // Example with expected size 1000: a local file of 999 bytes is kept because 999 is not
        // below 999, while one of 500 bytes, or an empty one, is deleted before the return check.
        if (Helper.getFileSize(Helper.LOCAL_PATH + path) == 0 || Helper.getFileSize(Helper.LOCAL_PATH + path) < filesizee - 1) {
            file.delete();
        }
        // Reports the path as not needed when the file exists with at least expected minus one
        // bytes, or when no size is recorded (0) and Helper reports a non-empty file for the bare
        // path. Anything else returns true and the path is queued.
        return !((Helper.isFileExist(path) && Helper.getFileSize(Helper.LOCAL_PATH + path) >= filesizee - 1)
                || (filesizee == 0 && Helper.getFileSize(path) > 0));
    }

    /**
     * Readaloud slides, their images, text images and slide audio are flattened into one path list
     * and resolved with type 44; returns null when nothing qualifies.
     */
    public ArrayList<ContentDirectoryViewModel> getReadaloudPaths(List<Long> readaloudIdsList, boolean isCachedList) {
        List<String> readaloudPaths = getReadaloudSlidePaths(readaloudIdsList, isCachedList);
        return getGUIdsByPathList(new ArrayList<>(readaloudPaths), 44);
    }

    /**
     * The ids are readaloud ids, matched against ReadaloudId. Slide audio and image paths follow
     * the either/or rule of slide audio: listed whenever isCachedList is false, otherwise only when
     * needed. Below they are listed again when needed; the IN lookup and the duplicate pass in
     * getGUIdsByPathList leave one entry per path.
     */
    private List<String> getReadaloudSlidePaths(List<Long> readaloudSlidesIds, boolean isCachedList) {
        List<String> readaloudSlidePaths = new ArrayList<>();

        // Only active slides of the given readalouds are loaded; their ids feed the slide audio
        // lookup below.
        List<ReadaloudSlide> readaloudSlides = AppController.getDaoSession(context).getReadaloudSlideDao().queryBuilder()
                .where(ReadaloudSlideDao.Properties.ReadaloudId.in(readaloudSlidesIds), ReadaloudSlideDao.Properties.Active.eq(true)).list();
        List<Long> slideIds = new ArrayList<>();
        // Slide ids are collected before any path filtering, so audio of slides with no qualifying
        // media is still looked up.
        for (int r = 0; r < readaloudSlides.size(); r++) {
            slideIds.add(readaloudSlides.get(r).getId());
            if (readaloudSlides.get(r).getAudioPath() != null && (!isCachedList
                    || compareDbFileSizes(readaloudSlides.get(r).getAudioPath(), readaloudSlides.get(r).getAudioSize() != null ? Math.round(readaloudSlides.get(r).getAudioSize().floatValue()) : 0))) {
                readaloudSlidePaths.add(readaloudSlides.get(r).getAudioPath());
            }
            if (readaloudSlides.get(r).getImagePath() != null && (!isCachedList
                    || compareDbFileSizes(readaloudSlides.get(r).getImagePath(), readaloudSlides.get(r).getImageSize() != null ? Math.round(readaloudSlides.get(r).getImageSize().floatValue()) : 0))) {
                readaloudSlidePaths.add(readaloudSlides.get(r).getImagePath());
            }
        }
        // Slide audio paths are appended after the first pass over the slides and before the
        // second.
        List<String> readaloudSlidesAudios = getReadaloudSlideAudioPaths(slideIds, isCachedList);

        readaloudSlidePaths.addAll(readaloudSlidesAudios);
        for (int k = 0; k < readaloudSlides.size(); k++) {
            if (readaloudSlides.get(k).getAudioPath() != null && !isCachedList
                    && compareDbFileSizes(readaloudSlides.get(k).getAudioPath(), readaloudSlides.get(k).getAudioSize() != null ? Math.round(readaloudSlides.get(k).getAudioSize().floatValue()) : 0)) {
                readaloudSlidePaths.add(readaloudSlides.get(k).getAudioPath());
            }
            if (readaloudSlides.get(k).getImagePath() != null && !isCachedList
                    && compareDbFileSizes(readaloudSlides.get(k).getImagePath(), readaloudSlides.get(k).getImageSize() != null ? Math.round(readaloudSlides.get(k).getImageSize().floatValue()) : 0)) {
                readaloudSlidePaths.add(readaloudSlides.get(k).getImagePath());
            }
            // Text image files are only considered in this second pass, so they are listed only
            // when isCachedList is false and the file needs a download.
            if (readaloudSlides.get(k).getTextImageFilePath() != null && !isCachedList
                    && compareDbFileSizes(readaloudSlides.get(k).getTextImageFilePath(), readaloudSlides.get(k).getTextImageFileSize() != null ? Math.round(readaloudSlides.get(k).getTextImageFileSize().floatValue()) : 0)) {
                readaloudSlidePaths.add(readaloudSlides.get(k).getTextImageFilePath());
            }
        }
        return readaloudSlidePaths;
    }

    /**
     * Lists audio files of active slide audio rows for the given slide ids, using the either/or
     * rule: always when isCachedList is false, otherwise only when a download is needed.
     */
    private List<String> getReadaloudSlideAudioPaths(List<Long> readaloudSlideIds, boolean isCachedList) {
        List<String> readaloudSlidesAudioPaths = new ArrayList<>();
        List<ReadaloudSlideAudio> readaloudSlidesAudios = AppController.getDaoSession(context).getReadaloudSlideAudioDao().queryBuilder()
                .where(ReadaloudSlideAudioDao.Properties.ReadaloudSlideId.in(readaloudSlideIds),
                        ReadaloudSlideAudioDao.Properties.Active.eq(true)).list();

        for (int r = 0; r < readaloudSlidesAudios.size(); r++) {
            if (readaloudSlidesAudios.get(r).getAudioPath() != null && (!isCachedList
                    || compareDbFileSizes(readaloudSlidesAudios.get(r).getAudioPath(), readaloudSlidesAudios.get(r).getAudioFileSize() != null ? Math.round(readaloudSlidesAudios.get(r).getAudioFileSize().floatValue()) : 0))) {
                readaloudSlidesAudioPaths.add(readaloudSlidesAudios.get(r).getAudioPath());
            }
        }
        return readaloudSlidesAudioPaths;
    }

    /**
     * Lists active documents with a path only when isCachedList is false and the local file needs
     * a download, then resolves them with type 66. A cached call therefore always returns null.
     */
    public ArrayList<ContentDirectoryViewModel> getDocumentPaths(List<Long> docIdsList, boolean isCachedList) {
        ArrayList<String> docPaths = new ArrayList<>();
        List<Document> documents = AppController.getDaoSession(context).getDocumentDao().queryBuilder()
                .where(DocumentDao.Properties.Id.in(docIdsList), DocumentDao.Properties.Active.eq(true)).list();
        for (int t = 0; t < documents.size(); t++) {
            if (documents.get(t).getPath() != null && !isCachedList
                    && compareDbFileSizes(documents.get(t).getPath(), documents.get(t).getFileSize() != null ? Math.round(documents.get(t).getFileSize().floatValue()) : 0)) {
                docPaths.add(documents.get(t).getPath());
            }
        }
        return getGUIdsByPathList(docPaths, 66);
    }

    /**
     * When the first subject id is "Game", lists title images of game exercises and keeps only
     * their SM entries; otherwise lists icons of active topics in the current grade and the active
     * given subjects. Each distinct path is resolved alone with type 77 and stamped as
     * CHAPTER_IMAGES with the row id as content id. subjectIds must hold at least one element,
     * since get(0) is read.
     */
    public ArrayList<ContentDirectoryViewModel> getChapterImagesPaths(Context context, List<String> subjectIds) {
        List<Subject> subjectList = AppController.getDaoSession(context).getSubjectDao().queryBuilder().where(SubjectDao.Properties.Active.eq(1), SubjectDao.Properties.Id.in(subjectIds)).list();
        List<String> models = new ArrayList<>();
        ArrayList<ContentDirectoryViewModel> entities = new ArrayList<>();
        for (int i = 0; i < subjectList.size(); i++) {
            models.add(subjectList.get(i).getId());
        }
        // The grade comes from Helper rather than from an argument, so this method always covers a
        // single grade.
        String gradeId = Helper.getGradeId(context);
        SQLiteDatabase db = DatabaseOpenHelper.getSqliteDatabase();
        // Builds a quoted, comma-separated list such as 'a','b' for the IN clause; deleteCharAt
        // removes the trailing comma.
        StringBuilder commaSeparatedSubjects = new StringBuilder();
        for (String subject : models) {
            commaSeparatedSubjects.append("'").append(subject).append("',");
        }
        if (commaSeparatedSubjects.length() > 0) {
            commaSeparatedSubjects.deleteCharAt(commaSeparatedSubjects.length() - 1);

        }
        String query;
        // The Game branch ignores the subject list and the grade, and returns every game
        // exercise's title image.
        if (subjectIds.get(0).equals("Game")) {
            query = "select Id,TitleImage from Exercises where ExerciseTypeId='Game'";
        } else {
            // Icons of active topics of the grade that have at least one active content item
            query = "select Id,IconPath from( " +
                    "                        select t.Id, t.IconPath," +
                    "                        (select count(*) from Exercises where TopicId = t.Id and active=1) as ExerciseCount," +
                    "                        (select count(*) from Videos where TopicId = t.Id and active=1) as VideoCount," +
                    "                        (select count(*) from Readalouds where TopicId = t.Id and active=1) as ReadaloudCount," +
                    "                        (select count(*) from Documents where TopicId = t.Id and active=1) as DocumentCount from Topics T " +
                    "                        WHERE  Active =1   and gradeId='" + gradeId + "' and subjectId in(" + commaSeparatedSubjects + ") " +
                    "                        and (ExerciseCount !=0 or VideoCount !=0 or ReadaloudCount!=0 or DocumentCount !=0)" +
                    "                        )";
        }
        // The handle from DatabaseOpenHelper.getSqliteDatabase is left open here; only the cursor
        // is closed, in finally.
        Cursor cursor = db.rawQuery(query, new String[]{});
        List<String> paths = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(1);
                    // The paths list ensures a path shared by several rows is resolved once, under
                    // the first row's id.
                    if (!TextUtils.isEmpty(path) && !paths.contains(path)) {
                        paths.add(path);
                        List<String> subPath = new ArrayList<>();
                        subPath.add(path);
                        List<ContentDirectoryViewModel> guids = getGUIdsByPathList(subPath, 77);
                        if (guids != null) {
                            for (int i = 0; i < guids.size(); i++) {
                                // Outside the Game branch, short-circuiting keeps the image type
                                // from being read, so both SM and LG entries are kept; in the Game
                                // branch, only entries whose type contains "SM" are kept.
                                if (!subjectIds.get(0).equals("Game") || guids.get(i).getChapterImageType().contains("SM")) {
                                    guids.get(i).setGroupId(Helper.getGroupId(Helper.DownloadLevel.CHAPTER_IMAGES, 0L));
                                    // Column 0 is the topic or exercise id, and like the topic ids
                                    // elsewhere it must fit in an int for parseInt to succeed.
                                    guids.get(i).setContentId(Integer.parseInt(String.valueOf(cursor.getLong(0))));
                                    guids.get(i).setContentType(Helper.DownloadLevel.CHAPTER_IMAGES);
                                    entities.add(guids.get(i));
                                }
                            }
                        }

                    }
                } while (cursor.moveToNext());
            }
        } finally {

            cursor.close();
        }
        return entities;
    }
    /**
     * Opens its own helper on the named database file, lists icons of active rewards, resolves
     * each non-empty path alone with type 88, and stamps every result as BADGES with the reward
     * id. A locked database is caught and logged, returning whatever was gathered before the lock;
     * the cursor and helper are closed in finally.
     */
    public ArrayList<ContentDirectoryViewModel> getBadgesImages(Context context) {
        DatabaseOpenHelper gradeHelper = new DatabaseOpenHelper(context, "MUSE-Db9.db", null);
        SQLiteDatabase db = gradeHelper.getWritableDatabase();
        String query="select  Id,IconPath from Rewards where Active=1";
        Cursor cursor = db.rawQuery(query, new String[]{});
        List<String> paths = new ArrayList<>();
        ArrayList<ContentDirectoryViewModel> contentPaths = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    String path = "";
                    path= cursor.getString(1);
                    long id=cursor.getLong(0);
                    // There is no check for repeated paths here, so two rewards sharing an icon
                    // are each resolved and added.
                    if (!TextUtils.isEmpty(path)) {
                        paths.add(path);
                        List<String> subPath = new ArrayList<>();
                        subPath.add(path);
                        // Within getGUIdsByPathList an entry may already be dropped when the icon
                        // exists in the folder named after the device's density.
                        List<ContentDirectoryViewModel> guids = getGUIdsByPathList(subPath,88);
                        if (guids != null) {
                            for (int i = 0; i < guids.size(); i++) {
                                guids.get(i).setGroupId(Helper.getGroupId(Helper.DownloadLevel.BADGES, 0L));
                                guids.get(i).setContentId(Integer.parseInt(String.valueOf(id)));
                                guids.get(i).setContentType(Helper.DownloadLevel.BADGES);
                                contentPaths.add(guids.get(i));
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (SQLiteDatabaseLockedException exception) {
            exception.printStackTrace();
        } finally {

            // Closing the helper also closes the database it opened, so nothing from this query is
            // used after return.
            cursor.close();
            gradeHelper.close();
        }
        return contentPaths;
    }
    /**
     * ids is a comma-separated list placed inside IN ( ) as is, so it must hold valid SQL values
     * and at least one of them. Each active header content image is resolved with type 100, and
     * only entries whose image type contains "SM" are kept and stamped as DISCOVERY_HEADER with
     * the row id.
     */
    public ArrayList<ContentDirectoryViewModel> getDiscoveryHeaderImages(Context context, String ids) {
        DatabaseOpenHelper gradeHelper = new DatabaseOpenHelper(context, "MUSE-Db9.db", null);
        SQLiteDatabase db = gradeHelper.getWritableDatabase();
        String query="select  Id,ImagePath from AppHeaderContentses where Active=1 and AppHeaderId IN ("+ids+") and ImagePath IS NOT NULL";
        Cursor cursor = db.rawQuery(query, new String[]{});
        List<String> paths = new ArrayList<>();
        ArrayList<ContentDirectoryViewModel> contentPaths = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(1);
                    long id=cursor.getLong(0);
                    if (!TextUtils.isEmpty(path) ) {
                        paths.add(path);
                        List<String> subPath = new ArrayList<>();
                        subPath.add(path);
                        List<ContentDirectoryViewModel> guids = getGUIdsByPathList(subPath,100);
                        if (guids != null) {
                            for (int i = 0; i < guids.size(); i++) {
                                // The image type is set only by some branches of
                                // getGUIdsByPathList; entries without one would make this contains
                                // call throw.
                                if(guids.get(i).getChapterImageType().contains("SM")) {
                                    guids.get(i).setGroupId(Helper.getGroupId(Helper.DownloadLevel.DISCOVERY_HEADER, 0L));
                                    guids.get(i).setContentId(Integer.parseInt(String.valueOf(cursor.getLong(0))));
                                    guids.get(i).setContentType(Helper.DownloadLevel.DISCOVERY_HEADER);
                                    contentPaths.add(guids.get(i));
                                }
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }
        } finally {

            cursor.close();
            gradeHelper.close();
        }
        return contentPaths;
    }
    /**
     * Lists title images of all game exercises, whatever the subjects given; each distinct path is
     * resolved with type 77 and every returned entry is stamped CHAPTER_IMAGES with the exercise
     * id. Unlike the Game branch of getChapterImagesPaths, both SM and LG entries are kept.
     */
    public ArrayList<ContentDirectoryViewModel> getGameIconsImagesPaths(Context context, List<String> subjectIds) {
        List<Subject> subjectList = AppController.getDaoSession(context).getSubjectDao().queryBuilder().where(SubjectDao.Properties.Active.eq(1), SubjectDao.Properties.Id.in(subjectIds)).list();
        List<String> models = new ArrayList<>();
        for (int i = 0; i < subjectList.size(); i++) {
            models.add(subjectList.get(i).getId());
        }
        Helper.getGradeId(context);
        SQLiteDatabase db = DatabaseOpenHelper.getSqliteDatabase();
        StringBuilder commaSeparatedSubjects = new StringBuilder();
        for (String subject : models) {
            commaSeparatedSubjects.append("'").append(subject).append("',");
        }
        if (commaSeparatedSubjects.length() > 0) {
            commaSeparatedSubjects.deleteCharAt(commaSeparatedSubjects.length() - 1);

        }
        String query;
        query = "select Id,TitleImage from Exercises where ExerciseTypeId='Game'";
        Cursor cursor = db.rawQuery(query, new String[]{});
        List<String> paths = new ArrayList<>();
        ArrayList<ContentDirectoryViewModel> contentPaths = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(1);
                    // Repeated title images are resolved once, under the first exercise that uses
                    // them.
                    if (!TextUtils.isEmpty(path) && !paths.contains(path)) {
                        paths.add(path);
                        List<String> subPath = new ArrayList<>();
                        subPath.add(path);
                        List<ContentDirectoryViewModel> guids = getGUIdsByPathList(subPath, 77);
                        if (guids != null) {
                            for (int i = 0; i < guids.size(); i++) {
                                guids.get(i).setGroupId(Helper.getGroupId(Helper.DownloadLevel.CHAPTER_IMAGES, 0L));
                                guids.get(i).setContentId(Integer.parseInt(String.valueOf(cursor.getLong(0))));
                                guids.get(i).setContentType(Helper.DownloadLevel.CHAPTER_IMAGES);
                            }
                            // All entries of the path are added after stamping, with no image type
                            // filter.
                            contentPaths.addAll(guids);
                        }
                    }
                } while (cursor.moveToNext());
            }
        } finally {

            cursor.close();
        }
        return contentPaths;
    }

    /**
     * Maps file paths to ContentDirectory rows and builds one view model per row, tagged with
     * contentType and, when Helper.CURRENT_CONTENTID is set, its group and content id. Image
     * content types get image flags and are skipped when the icon is already on disk. An empty
     * input returns null, and paths with no ContentDirectory row are dropped, so callers must
     * null-check.
     */
    private ArrayList<ContentDirectoryViewModel> getGUIdsByPathList(List<String> pathList, int contentType) {
        int totalPaths = pathList.size();
        if (totalPaths > 0) {
            ArrayList<ContentDirectory> guidsList = new ArrayList<>();
            List<String> tempSubList;
            List<ContentDirectory> guidsTempList;
            Log.d("Dm", "getGUIdsByPathList: Total Paths size:" + pathList.size());
            // Paths are queried in chunks of 500
            int div = 500;
            // Example: 1200 paths give n = 2 and three passes over index ranges 0..500, 500..1000
            // and 1000..1200. Each IN query binds at most 500 parameters, staying under SQLite's
            // classic 999 host-parameter limit.
            int n = totalPaths / div;
            Log.d("Dm", "getGUIdsByPathList: n:" + n);
            // With an exact multiple such as 1000 paths, the last pass gets z = y = 1000 and
            // queries an empty sublist.
            for (int x = 0, z = 0, y = 0; x < n + 1; x++) {
                if (totalPaths > y + div) {
                    z += div;
                } else {
                    z = totalPaths;
                }
                // subList is a view over pathList, so pathList must not be structurally changed
                // while the chunks are queried.
                tempSubList = pathList.subList(y, z);
                guidsTempList = getContentDirByPaths(tempSubList);
                guidsList.addAll(guidsTempList);
                y = z;
            }
            Log.d("Dm", "getGUIdsByPathList: Total GUIDs size:" + guidsList.size());
            ArrayList<ContentDirectoryViewModel> tempList = new ArrayList<>();
            // Rows come back in database order, not input order, and one path can match several
            // rows, each giving its own model.
            for (int h = 0; h < guidsList.size(); h++) {
                ContentDirectory guid = guidsList.get(h);
                ContentDirectoryViewModel viewModel = new ContentDirectoryViewModel();
                // CURRENT_CONTENTID is static, so the ids stamped here depend on whatever content
                // the app last selected; most callers overwrite them afterwards.
                if (Helper.CURRENT_CONTENTID != null && guid.getPath() != null) {
                    viewModel.setGroupId(Helper.getGroupId(contentType, Helper.CURRENT_CONTENTID));
                    viewModel.setContentId(Integer.parseInt(String.valueOf(Helper.CURRENT_CONTENTID)));
                }
                viewModel.setContentType(contentType);
                viewModel.setGUID(guid.getId());
                viewModel.setPath(guid.getPath());
                // Example for one path p: when p + "SM/icon.png" exists and p + "LG/icon.png" does
                // not, only the LG model is returned.
                if (contentType == Helper.DownloadLevel.CHAPTER_IMAGES) {
                    // Chapter images are requested in both SM and LG sizes
                    viewModel.setChapterImage(true);
                    viewModel.setChapterImageType("SM");
                    // The icon path is formed by plain concatenation, so the stored path must
                    // already end where the image type folder begins.
                    if (!Helper.isFileExist(viewModel.getPath() + viewModel.getChapterImageType() + "/icon.png")) {
                        tempList.add(viewModel);
                    }
                    ContentDirectoryViewModel temModel = new ContentDirectoryViewModel();
                    temModel.setChapterImageType(viewModel.getChapterImageType());
                    temModel.setChapterImage(viewModel.isChapterImage());
                    temModel.setPath(viewModel.getPath());
                    temModel.setGroupId(viewModel.getGroupId());
                    temModel.setGUID(viewModel.getGUID());
                    temModel.setContentId(viewModel.getContentId());
                    temModel.setChapterImageType("LG");
                    // The LG model copies the fields set so far, so the group and content ids
                    // match its SM twin; the content type is not copied.
                    if (!Helper.isFileExist(temModel.getPath() + temModel.getChapterImageType() + "/icon.png")) {
                        tempList.add(temModel);
                    }

                } else if (contentType == Helper.DownloadLevel.DISCOVERY_HEADER) {
                    viewModel.setHeaderImage(true);
                    viewModel.setChapterImageType("SM");
                    if (!Helper.isFileExist(viewModel.getPath() + viewModel.getChapterImageType() + "/icon.png")) {
                        tempList.add(viewModel);
                    }

                } else if (contentType == Helper.DownloadLevel.BADGES) {
                    viewModel.setBadgeImage(true);
                    // Badges are checked in a folder named by
                    // Helper.getDrawableNameForDeviceDpiInDecimals, so an icon downloaded for a
                    // different density does not count as present.
                    if (!Helper.isFileExist(viewModel.getPath() + '/' + Helper.getDrawableNameForDeviceDpiInDecimals(context) + "/icon.png")) {
                        tempList.add(viewModel);
                    }

                } else {
                    // Every other content type is always kept, since their local presence was
                    // already settled by compareDbFileSizes.
                    tempList.add(viewModel);
                }
            }

            // Drop entries with the same path (and image type, where set)
            ArrayList<ContentDirectoryViewModel> removedDuplicatesList = new ArrayList<>();
            // Pairwise comparison is quadratic in the number of entries, and the first entry for
            // each key wins.
            for (ContentDirectoryViewModel obj : tempList) {
                boolean exists = false;
                for (ContentDirectoryViewModel objj : removedDuplicatesList) {
                    // An SM and an LG entry for the same path are both kept because their image
                    // types differ; entries without a type are matched on path alone.
                    if ((objj.getChapterImageType() != null && objj.getPath().equals(obj.getPath()) && objj.getChapterImageType().equals(obj.getChapterImageType())) || objj.equals(obj) || (objj.getChapterImageType() == null && objj.getPath().equals(obj.getPath()))) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    removedDuplicatesList.add(obj);
                }
            }
            Log.d("**GAME**", "getAllGames: End");
            return removedDuplicatesList;
        } else {
            // Callers rely on null, not an empty list, to mean there is nothing to download.
            return null;
        }
    }

    /**
     * Returns every ContentDirectory row whose Path is in the given chunk; a path listed twice
     * still matches its rows once, as the IN clause tests membership.
     */
    private ArrayList<ContentDirectory> getContentDirByPaths(List<String> pathsList) {
        return (ArrayList<ContentDirectory>) (AppController.getDaoSession(context).getContentDirectoryDao().queryBuilder()
                .where(ContentDirectoryDao.Properties.Path.in(pathsList)).list());
    }
}
