/*
 * Collects one performance log entry per answer event of the current exercise attempt in a static
 * list. It restores those entries into exercise view models when a question is shown again, and
 * writes them to the greenDAO database. saveExercisePerformanceInDb finds or creates the attempt
 * row and stores its id in currentExercisePerformanceId, which each add method stamps on new
 * entries, so it must run before answers are logged. The add methods replace a matching entry in
 * place and carry over its database id, so a later insertOrReplaceInTx updates rows instead of
 * duplicating them. Sequencing helpers read the correct answer order with raw SQL and pad or
 * rebuild the list against it.
 */
package com.caltavo.muse.utils;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.database.DaoSession;
import com.caltavo.muse.database.ExercisePerformance;
import com.caltavo.muse.database.ExercisePerformanceDao;
import com.caltavo.muse.database.ExercisePerformanceLog;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.greenDao.DatabaseOpenHelper;
import com.caltavo.muse.viewModel.ExerciseAnswersViewModel;
import com.caltavo.muse.viewModel.ExerciseQuestionViewModel;
import com.caltavo.muse.viewModel.ExerciseViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All members are static, so the attempt id, the log list and the timing strings are shared by
 * every caller in the process; no method here uses instance state.
 */
public class ExerciseLogTracking extends BaseActivity {

    /**
     * THIS CLASS TRACK ANSWERS AND ELAPSED TIME OF QUESTIONS AND ANSWERS.
     * */

    public static long currentExercisePerformanceId = 0;
    public static int totalElapsedTimeWatched = 0;
    public static int totalVideoTime = 0;
    /**
     * Elapsed time written on each entry made by saveExercisePerformanceLogInDb; it is read when
     * that method runs rather than taken from an answer view model.
     */
    public static String elapsedTime;
    public static String totalTimeWatched;
    /**
     * Shared working list for the current attempt; every add, remove, restore and save method
     * reads or edits this same list, and entries that already carry a database id keep it when
     * replaced, so later saves overwrite those rows.
     */
    public static List<ExercisePerformanceLog> performanceLogList = new ArrayList<>();
    static String endDate;
    static String startDate;
    static String secondWatched;


    /**
     * ADDING EXERCISE LOG ---> ARRAYLIST.
     */
    public static void addExercisePerformanceLog(ExerciseAnswersViewModel e) {
        // A fresh entry is built from the answer view model; an earlier entry for the same answer
        // is replaced by it, never merged with it.
        boolean isExist = false;
        ExercisePerformanceLog exercisePerformanceLog = new ExercisePerformanceLog();
        exercisePerformanceLog.setExerciseAnswerId(e.getId());
        exercisePerformanceLog.setElapsedTime(e.getElapsedTime());
        exercisePerformanceLog.setAnswer(e.getAnswer());
        exercisePerformanceLog.setExercisePerformanceId(currentExercisePerformanceId);
        exercisePerformanceLog.setExerciseQuestionId(e.getExerciseQuestionId());
        exercisePerformanceLog.setIsCorrect(e.getCorrectAnswer());
        long id = 0;
        // An earlier entry matches when the question ids are equal and one of these holds: same
        // answer id, both answer ids missing within the same attempt, or same answer text. With an
        // entry for question 5 and answer 12, a second tap on answer 12 replaces it, while answer
        // 13 with different text is appended, so several selections on one question each keep
        // their own entry.
        for (int i = 0; i < performanceLogList.size(); i++) {
            // The missing-id branch lets typed answers, which may have no answer id, replace
            // their earlier entry for the same question in the same attempt.
            if (performanceLogList.get(i).getExerciseQuestionId().equals(exercisePerformanceLog.getExerciseQuestionId()) && ((performanceLogList.get(i).getExerciseAnswerId() != null && performanceLogList.get(i).getExerciseAnswerId().equals(exercisePerformanceLog.getExerciseAnswerId())) || (performanceLogList.get(i).getExerciseAnswerId() == null && exercisePerformanceLog.getExerciseAnswerId() == null && exercisePerformanceLog.getExercisePerformanceId().equals(performanceLogList.get(i).getExercisePerformanceId())) || (performanceLogList.get(i).getAnswer() != null && performanceLogList.get(i).getAnswer().equals(exercisePerformanceLog.getAnswer())))) {
                // The old entry's database id is read before the slot is overwritten; putting it
                // on the new entry makes a later insertOrReplaceInTx update the stored row instead
                // of inserting another.
                if (performanceLogList.get(i).getId() != null)
                    id = performanceLogList.get(i).getId();
                performanceLogList.set(i, exercisePerformanceLog);

                // Zero means the old entry had no id, so the new entry's own id is left as it is.
                if (id != 0) {
                    performanceLogList.get(i).setId(id);
                }
                isExist = true;
                break;
            }
        }
        // No entry matched, so the answer becomes a new entry at the end of the list.
        if (!isExist) {
            Log.d("CHECK", "MATHS INPUT ADDED");
            performanceLogList.add(exercisePerformanceLog);
        }
    }

    /**
     * Sequencing entries are keyed on answer id alone, so each answer item has one entry and
     * moving it again replaces that entry with its new order and time. Unlike the plain add, this
     * also records the order and stamps the audit fields.
     */
    public static void addExercisePerformanceLogForSequencing(Context context, ExerciseAnswersViewModel e) {
        boolean isExist = false;
        ExercisePerformanceLog exercisePerformanceLog = new ExercisePerformanceLog();
        exercisePerformanceLog.setExerciseAnswerId(e.getId());

        exercisePerformanceLog.setElapsedTime(e.getElapsedTime());
        exercisePerformanceLog.setExercisePerformanceId(currentExercisePerformanceId);

        exercisePerformanceLog.setAnswer(e.getAnswer());
        exercisePerformanceLog.setOrder(e.getOrder());

        exercisePerformanceLog.setExerciseQuestionId(e.getExerciseQuestionId());
        exercisePerformanceLog.setIsCorrect(e.getCorrectAnswer());
        setBaseAuditPropertyExercisePerformance(context, exercisePerformanceLog);
        // An existing entry with no answer id never matches here, so answers without an id are
        // always appended.
        for (int i = 0; i < performanceLogList.size(); i++) {
            if ((performanceLogList.get(i).getExerciseAnswerId() != null && performanceLogList.get(i).getExerciseAnswerId().equals(exercisePerformanceLog.getExerciseAnswerId()))) {
                long id = 0;
                if (performanceLogList.get(i).getId() != null) {
                    id = performanceLogList.get(i).getId();
                }
                performanceLogList.set(i, exercisePerformanceLog);
                if (id != 0) {
                    performanceLogList.get(i).setId(id);

                }
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            performanceLogList.add(exercisePerformanceLog);
        }
        Log.d("PERF", "PREF CALL2");
    }

    /**
     * ADDING EXERCISE LOG ----> ARRAYLIST FOR IDENTIFICATION QUESTION TYPE.
     */
    public static void addExercisePerformanceLogForIdentification(Context context, ExerciseAnswersViewModel e) {
        // Identification questions keep one entry per question: a new answer for a question that
        // already has an entry replaces it, whichever answer it held before.
        boolean isExist = false;
        ExercisePerformanceLog exercisePerformanceLog = new ExercisePerformanceLog();
        exercisePerformanceLog.setExerciseAnswerId(e.getId());
        exercisePerformanceLog.setElapsedTime(e.getElapsedTime());
        exercisePerformanceLog.setExercisePerformanceId(currentExercisePerformanceId);
        exercisePerformanceLog.setAnswer(e.getAnswer());
        exercisePerformanceLog.setExerciseQuestionId(e.getExerciseQuestionId());
        exercisePerformanceLog.setIsCorrect(e.getCorrectAnswer());
        setBaseAuditPropertyExercisePerformance(context, exercisePerformanceLog);
        for (int i = 0; i < performanceLogList.size(); i++) {
            if (performanceLogList.get(i).getExerciseQuestionId() != null && performanceLogList.get(i).getExerciseQuestionId().equals(exercisePerformanceLog.getExerciseQuestionId())) {
                long id = 0;
                if (performanceLogList.get(i).getId() != null) {
                    id = performanceLogList.get(i).getId();
                }
                performanceLogList.set(i, exercisePerformanceLog);
                if (id != 0) {
                    performanceLogList.get(i).setId(id);
                }
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            performanceLogList.add(exercisePerformanceLog);
        }
    }

    /**ADDING EXERCISE LOG ----> ARRAYLIST FOR  CREATIVE WRITING
     * */
    public static void addExercisePerformanceLogForCreativeWriting(Context context, ExerciseAnswersViewModel e) {
        // Creative writing entries hold only text, time, attempt and question; no answer id or
        // correctness is set, and the entry is keyed on question id so each save of the text
        // replaces the previous one.
        boolean isExist = false;
        ExercisePerformanceLog exercisePerformanceLog = new ExercisePerformanceLog();
        exercisePerformanceLog.setAnswer(e.getAnswer());
        exercisePerformanceLog.setElapsedTime(e.getElapsedTime());
        exercisePerformanceLog.setExercisePerformanceId(currentExercisePerformanceId);
        exercisePerformanceLog.setExerciseQuestionId(e.getExerciseQuestionId());
        setBaseAuditPropertyExercisePerformance(context, exercisePerformanceLog);
        for (int i = 0; i < performanceLogList.size(); i++) {
            if (performanceLogList.get(i).getExerciseQuestionId().equals(exercisePerformanceLog.getExerciseQuestionId())) {
                long id = 0;
                if (performanceLogList.get(i).getId() != null) {
                    id = performanceLogList.get(i).getId();
                }
                performanceLogList.set(i, exercisePerformanceLog);
                if (id != 0) {
                    performanceLogList.get(i).setId(id);
                }
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            performanceLogList.add(exercisePerformanceLog);
        }
    }

    /**
     * EXERCISE VIEWMODEL FOR DIFFFERENTIATE QUESTION
     */
    public static ExerciseViewModel loadQuestionAndElapseTime(ExerciseViewModel viewModel) {
        // Restores a differentiate attempt: each logged entry is matched to its question by id,
        // that question's answers are shuffled, and what was chosen is marked. Entries whose
        // question is not in this view model give position -1 and are skipped. The same view model
        // object is returned.
        List<ExerciseQuestionViewModel> mQuestions = viewModel.getExerciseQuestions();

        for (int i = 0; i < performanceLogList.size(); i++) {
            int q = getQuestionPosition(mQuestions, performanceLogList.get(i).getExerciseQuestionId());
            if (q >= 0) {
                ExercisePerformanceLog exercisePerformanceLog = performanceLogList.get(i);

                //suffle the answers
                List<ExerciseAnswersViewModel> exerciseAnswersViewModelList = mQuestions.get(q).getExerciseAnswers();
                // This runs once per log entry of a question, so a question with three entries is
                // shuffled three times; selection flags are set on the answer objects themselves,
                // so they stay with each answer after a shuffle.
                Collections.shuffle(exerciseAnswersViewModelList);
                mQuestions.get(q).setFirstTime(false);

                // Three cases per answer. If the logged answer id matches this answer, it alone is
                // selected with the logged time. If the entry has typed text and no answer id,
                // every answer of the question receives that text and is selected. Otherwise only
                // the question is flagged as selected.
                for (int j = 0; j < exerciseAnswersViewModelList.size(); j++) {
                    if (exercisePerformanceLog.getExerciseAnswerId() != null && exercisePerformanceLog.getExerciseAnswerId().equals(exerciseAnswersViewModelList.get(j).getId())) {
                        exerciseAnswersViewModelList.get(j).setSelected(true);
                        mQuestions.get(q).setSelected(true);
                        exerciseAnswersViewModelList.get(j).setElapsedTime(exercisePerformanceLog.getElapsedTime());
                    } else if (exercisePerformanceLog.getAnswer() != null && !exercisePerformanceLog.getAnswer().equals("") && exercisePerformanceLog.getExerciseAnswerId() == null) {
                        exerciseAnswersViewModelList.get(j).setSelectedAnswer(performanceLogList.get(i).getAnswer());
                        exerciseAnswersViewModelList.get(j).setElapsedTime(exercisePerformanceLog.getElapsedTime());
                        exerciseAnswersViewModelList.get(j).setSelected(true);
                        mQuestions.get(q).setSelected(true);
                    } else {
                        /**
                         *  FOR CATEGORIZATION--> IF QUESTION NOT SELECTED BUT LOG PRESENT
                         * */
                        mQuestions.get(q).setSelected(true);
                    }
                }
            }
        }
        return viewModel;
    }

    /**
     * EXERCISE VIEWMODEL FOR CATEGORIZATION QUESTION
     */
    public static ExerciseViewModel loadQuestionAndElapseTimeCategorization(ExerciseViewModel viewModel) {
        // A null view model is returned unchanged. Answers of all questions are flattened into one
        // list so an entry can be matched by answer id wherever its question sits.
        if (viewModel != null) {
            List<ExerciseQuestionViewModel> mQuestions = viewModel.getExerciseQuestions();

            List<ExerciseAnswersViewModel> mAnswers = new ArrayList<>();
            for (int i = 0; i < mQuestions.size(); i++) {
                mAnswers.addAll(mQuestions.get(i).getExerciseAnswers());
            }

            for (int i = 0; i < performanceLogList.size(); i++) {
                ExercisePerformanceLog exercisePerformanceLog = performanceLogList.get(i);
                // Any IndexOutOfBoundsException is caught so the remaining logs are still tried.
                try {
                    for (int j = 0; j < mAnswers.size(); j++) {
                        // Matching uses the answer id only; the entry's question id is not
                        // compared.
                        if (mAnswers.get(j).getId().equals(performanceLogList.get(i).getExerciseAnswerId())) {
                            mAnswers.get(j).setElapsedTime(performanceLogList.get(i).getElapsedTime());
                            mAnswers.get(j).setIsCorrectGivenAnswer(performanceLogList.get(i).getIsCorrect());
                            // A missing order and an order of -1 both become -1 on the answer; any
                            // other value is copied from the entry.
                            if (exercisePerformanceLog.getOrder() == null || exercisePerformanceLog.getOrder() == -1) {
                                mAnswers.get(j).setOrder(-1);
                            } else {
                                mAnswers.get(j).setOrder(performanceLogList.get(i).getOrder());
                            }
                        }
                    }
                } catch (IndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                }
            }

        }

        return viewModel;
    }

    /**
     * EXERCISE VIEWMODEL FOR SEQUENCE QUESTION
     */

    public static ExerciseViewModel loadQuestionAndElapseTimeSequence(ExerciseViewModel viewModel) {
        // Restores sequencing state: answers are flattened in question order, then each answer
        // visited is looked up in the log by its own id to copy time, correctness and order.
        List<ExerciseQuestionViewModel> mQuestions = viewModel.getExerciseQuestions();

        List<ExerciseAnswersViewModel> mAnswers = new ArrayList<>();
        for (int i = 0; i < mQuestions.size(); i++) {
            mAnswers.addAll(mQuestions.get(i).getExerciseAnswers());
        }

        // The loop runs once per log entry but indexes the flattened answers with the same
        // counter, so with three entries only the first three answers are looked up.
        for (int i = 0; i < performanceLogList.size(); i++) {

            if (checkLogExsist(performanceLogList, mAnswers.get(i).getId())) {
                // checkLogExsist has just found a match, so this is the real index of the first
                // entry for the answer rather than the fallback 0.
                int position = getLogId(performanceLogList, mAnswers.get(i).getId());

                mAnswers.get(i).setElapsedTime(performanceLogList.get(position).getElapsedTime());
                // Correctness, elapsed time and order are all read from log position.
                mAnswers.get(i).setIsCorrectGivenAnswer(performanceLogList.get(position).getIsCorrect());
                if (performanceLogList.get(position).getOrder() == null || performanceLogList.get(position).getOrder() == -1) {
                    mAnswers.get(i).setOrder(-1);
                } else {
                    mAnswers.get(i).setOrder(performanceLogList.get(position).getOrder());
                }
            }
        }
        return viewModel;
    }

    /**
     * EXERCISE VIEWMODEL FOR LABELING QUESTION
     */
    public static ExerciseViewModel loadQuestionAndElapseTimeLabeling(ExerciseViewModel viewModel) {
        // Same matching as categorization, by answer id across all questions, but only elapsed
        // time and order are copied back; correctness is not restored here.
        List<ExerciseQuestionViewModel> mQuestions = viewModel.getExerciseQuestions();

        List<ExerciseAnswersViewModel> mAnswers = new ArrayList<>();
        for (int i = 0; i < mQuestions.size(); i++) {
            mAnswers.addAll(mQuestions.get(i).getExerciseAnswers());
        }

        for (int i = 0; i < performanceLogList.size(); i++) {
            ExercisePerformanceLog exercisePerformanceLog = performanceLogList.get(i);
            for (int j = 0; j < mAnswers.size(); j++) {
                if (mAnswers.get(j).getId().equals(performanceLogList.get(i).getExerciseAnswerId())) {
                    mAnswers.get(j).setElapsedTime(performanceLogList.get(i).getElapsedTime());

                    if (exercisePerformanceLog.getOrder() == null || exercisePerformanceLog.getOrder() == -1) {
                        mAnswers.get(j).setOrder(-1);
                    } else {
                        mAnswers.get(j).setOrder(performanceLogList.get(i).getOrder());
                    }


                }
            }
        }
        return viewModel;
    }

    /**
     * SETTING QUESTION ELAPSED TIME FOR FIRST TIME FOR  BUTTONS
     */
    public static void setQuesElapsedTime(ExerciseAnswersViewModel viewModel) {

        // The two ProgressTracking calls capture the current time and compute
        // ProgressTracking.ELAPSED_TIME for the interval just ended. An answer with no time yet
        // takes that interval. One that already has a time adds it only when it is longer than
        // DRAG_N_DROP_IGNORANCE_TIME in seconds, otherwise keeping the old time.
        ProgressTracking.getCurrentTimeUsingCalendar(1);
        ProgressTracking.calculateElapsedTime();
        viewModel.setElapsedTime(
                viewModel.getElapsedTime() != null && !viewModel.getElapsedTime().equals("")
                        ? viewModel.getElapsedTime() != null && DateUtils.getSecondsFromTime(ProgressTracking.ELAPSED_TIME) > ProgressTracking.DRAG_N_DROP_IGNORANCE_TIME
                        ? ProgressTracking.formatMSInStringTime
                        (DateUtils.addTime(viewModel.getElapsedTime(), ProgressTracking.ELAPSED_TIME)) : viewModel.getElapsedTime()
                        : ProgressTracking.ELAPSED_TIME
        );
        // Clearing the shared value means any later reader sees null until calculateElapsedTime
        // runs again, so one interval is not added twice.
        ProgressTracking.ELAPSED_TIME = null;
    }

    /**
     * SETTING QUESTION ELAPSED TIME FOR FIRST TIME FOR DRAG AND DROP
     */

    public static void setQuesElapsedTime(ExerciseQuestionViewModel viewModel) {
        // Same rule as the answer overload, applied to the question's time: an empty or missing
        // time takes the new interval, and an existing one grows only when the interval exceeds
        // DRAG_N_DROP_IGNORANCE_TIME.
        ProgressTracking.getCurrentTimeUsingCalendar(1);
        ProgressTracking.calculateElapsedTime();
        viewModel.setElapsedTime(viewModel.getElapsedTime() == null || viewModel.getElapsedTime().equals("") ? ProgressTracking.ELAPSED_TIME : viewModel.getElapsedTime() != null && DateUtils.getSecondsFromTime(ProgressTracking.ELAPSED_TIME) > ProgressTracking.DRAG_N_DROP_IGNORANCE_TIME ? ProgressTracking.formatMSInStringTime(DateUtils.addTime(viewModel.getElapsedTime(), ProgressTracking.ELAPSED_TIME)) : viewModel.getElapsedTime());
        ProgressTracking.ELAPSED_TIME = null;
    }

    /**
     * SAVE INFORMATION OF EXERCISE
     */
    public static long saveExercisePerformanceInDb(long exerciseId, String userID, boolean watched, Context context) {
        // Finds or creates the attempt row for this exercise and user and returns its id, also
        // storing it in currentExercisePerformanceId for the add methods. The query keeps only
        // rows whose status column equals 0.
        DaoSession daoSession = AppController.getDaoSession(context);
        List<ExercisePerformance> list = AppController.getDaoSession(context).getExercisePerformanceDao().queryBuilder()
                .where(ExercisePerformanceDao.Properties.ExerciseId.eq(exerciseId),
                        ExercisePerformanceDao.Properties.ApplicationUserId.eq(userID),
                        ExercisePerformanceDao.Properties.Status.eq(0)).list();
        // A new row is made when nothing matched or the last match has a non-null false status;
        // otherwise the last match is reused with its status set to the watched flag.
        if (list == null || list.size() == 0 || list.get(list.size() - 1).getStatus() != null && !list.get(list.size() - 1).getStatus()) {

            ExercisePerformance exercisePerformance = new ExercisePerformance();
            exercisePerformance.setApplicationUserId(userID);
            exercisePerformance.setExerciseId(exerciseId);
            exercisePerformance.setStatus(watched);
            setBaseAuditPropertyExercisePerformance(context, exercisePerformance);
            // greenDAO puts the generated key on the entity when it inserts, which is why getId
            // can be read right after this call.
            daoSession.getExercisePerformanceDao().insertOrReplaceInTx(exercisePerformance);

            Log.d("PER", "PERFORMANCELOGS EXERCISESAVE 2.1" + exercisePerformance.getId());
            currentExercisePerformanceId = exercisePerformance.getId();
        } else {
            ExercisePerformance exercisePerformance = list.get(list.size() - 1);
            exercisePerformance.setStatus(watched);
            daoSession.getExercisePerformanceDao().insertOrReplaceInTx(exercisePerformance);

            Log.d("PER", "PERFORMANCELOGS EXERCISESAVE 2.2" + exercisePerformance.getId());
            currentExercisePerformanceId = list.get(list.size() - 1).getId();
        }
        return currentExercisePerformanceId;
    }

    /**
     * ADDING EXERCISE LOG ---> ARRAYLIST FOR CATEGORIZATION.
     */
    public static void addExercisePerformanceLogForCategorization(ExerciseAnswersViewModel e) {
        boolean isExist = false;
        ExercisePerformanceLog exercisePerformanceLog = new ExercisePerformanceLog();
        exercisePerformanceLog.setExerciseAnswerId(e.getId());
        exercisePerformanceLog.setElapsedTime(e.getElapsedTime());
        exercisePerformanceLog.setExercisePerformanceId(currentExercisePerformanceId);
        exercisePerformanceLog.setAnswer(e.getAnswer());
        exercisePerformanceLog.setExerciseQuestionId(e.getExerciseQuestionId());
        exercisePerformanceLog.setIsCorrect(e.getCorrectAnswer());
        // The second setIsCorrect overwrites the first, so the stored correctness is the
        // given-answer flag, not getCorrectAnswer.
        exercisePerformanceLog.setIsCorrect(e.getIsCorrectGivenAnswer());

        long id = 0;
        for (int i = 0; i < performanceLogList.size(); i++) {
            // Both answer ids must be non-null and equal; an answer without an id is always
            // appended.
            if ((performanceLogList.get(i).getExerciseAnswerId() != null && exercisePerformanceLog.getExerciseAnswerId() != null && performanceLogList.get(i).getExerciseAnswerId().equals(exercisePerformanceLog.getExerciseAnswerId()))) {
                if (performanceLogList.get(i).getId() != null)
                    id = performanceLogList.get(i).getId();
                performanceLogList.set(i, exercisePerformanceLog);
                if (id != 0) {
                    performanceLogList.get(i).setId(id);
                }
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            performanceLogList.add(exercisePerformanceLog);
        }
    }

    /**REMOVING CATEGORIZATION LOG FROM ARRAYLIST.
     * */

    public static void removeExercisePerformanceLogForCategorization(ExerciseAnswersViewModel e) {
        // Only the answer id of the built entry is used: the first list entry with the same answer
        // id is removed. The loop breaks right after removing, so the shifted indexes are never
        // read.
        ExercisePerformanceLog exercisePerformanceLog = new ExercisePerformanceLog();
        exercisePerformanceLog.setExerciseAnswerId(e.getId());
        exercisePerformanceLog.setElapsedTime(e.getElapsedTime());
        exercisePerformanceLog.setExercisePerformanceId(currentExercisePerformanceId);
        exercisePerformanceLog.setAnswer(e.getAnswer());
        exercisePerformanceLog.setExerciseQuestionId(e.getExerciseQuestionId());
        exercisePerformanceLog.setIsCorrect(e.getCorrectAnswer());
        exercisePerformanceLog.setIsCorrect(e.getIsCorrectGivenAnswer());

        for (int i = 0; i < performanceLogList.size(); i++) {
            if (performanceLogList.get(i).getExerciseAnswerId().equals(exercisePerformanceLog.getExerciseAnswerId())) {
                performanceLogList.remove(i);
                break;
            }
        }

    }

    /**
     * SETTING BASE PROPERTY.
     */
    private static void setBaseAuditPropertyExercisePerformance(Context context, ExercisePerformance e) {
        // Attempt rows record the school code response name as creator, while log entries record
        // the login name; both get the current time down to milliseconds.
        e.setActive(true);
        e.setCreatedBy(Helper.getSchoolCodeResponse(context).getName());
        e.setCreatedDate(DateUtils.getCurrentDateTime("yyyy-MM-dd' 'HH:mm:ss.SSS"));
    }

    private static void setBaseAuditPropertyExercisePerformance(Context context, ExercisePerformanceLog e) {
        e.setActive(true);
        e.setCreatedBy(Helper.getLoginName(context));
        e.setCreatedDate(DateUtils.getCurrentDateTime("yyyy-MM-dd' 'HH:mm:ss.SSS"));

    }

    /**
     * SAVE EXERCISE LOG LIST IN DB.
     */
    public static void saveExercisePerformanceLog(Context context) {

        // An empty list is not written. The whole list goes in one insertOrReplaceInTx
        // transaction, so entries carrying an id overwrite their rows and the rest are inserted.
        // Exceptions from logging or the write are caught with no handling, so the method returns
        // normally either way.
        if (performanceLogList.size() > 0) {
            try {
                Log.d("PERFORMANCE_LIST", "PERFORMANCE_LIST SIZE:" + performanceLogList.size());
                for (int i = 0; i < performanceLogList.size(); i++) {
                    Log.d("PERFORMANCE_LIST", "PERFORMANCE_LIST ID:" + performanceLogList.get(i).getId() + "");
                    Log.d("PERFORMANCE_LIST", "PERFORMANCE_LIST  question id:" + performanceLogList.get(i).getExerciseQuestionId() + "");
                    Log.d("PERFORMANCE_LIST", "PERFORMANCE_LIST answer id:" + performanceLogList.get(i).getExerciseAnswerId() + "");

                }
                DaoSession daoSession = AppController.getDaoSession(context);
                daoSession.getExercisePerformanceLogDao().insertOrReplaceInTx(performanceLogList);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Completes and saves a sequencing attempt against the order from getSequenceingAnswerId,
     * where the question id argument is matched against ExerciseQuestions.ExerciseId. If the
     * counts are equal, the list is written as is. A shorter non-empty list is padded from
     * answerIndexList. An empty or longer list is rebuilt with one entry per item of
     * mExerciseAnswersID.
     */
    public static void saveExercisePerformanceLog(Context context, Long mExerciseQuestionID, ArrayList<Long> mExerciseAnswersID, Long ExercisePerformanceId, ArrayList<Long> answerIndexList) {
        ArrayList<SequencingType> mSequenceingAnswerId = getSequenceingAnswerId(context, mExerciseQuestionID);


        if (performanceLogList.size() == mSequenceingAnswerId.size()) {
            DaoSession daoSession1 = AppController.getDaoSession(context);
            daoSession1.getExercisePerformanceLogDao().insertOrReplaceInTx(performanceLogList);
        } else if (performanceLogList.size() > 0 && performanceLogList.size() < mSequenceingAnswerId.size()) {
            // Padding: the i-th submitted id gets an entry unless one exists; it takes the
            // question id of the i-th correct row and is correct only when it equals the i-th
            // correct answer id. With correct order 7, 8, 9 and submitted 8, 7, 9, the entries are
            // false, false, true.
            for (int i = 0; i < answerIndexList.size(); i++) {
                if (checkLogExsist(performanceLogList, answerIndexList.get(i))) {
                    continue;
                }
                ExercisePerformanceLog log = new ExercisePerformanceLog();
                log.setActive(true);
                log.setExerciseQuestionId(mSequenceingAnswerId.get(i).get_questionID());
                log.setExerciseAnswerId(answerIndexList.get(i));


                if (answerIndexList.get(i).equals(mSequenceingAnswerId.get(i).get_answerID())) {
                    log.setIsCorrect(true);
                } else {
                    log.setIsCorrect(false);
                }
                log.setExercisePerformanceId(ExercisePerformanceId);
                setBaseAuditPropertyExercisePerformance(context, log);
                performanceLogList.add(log);
            }
            DaoSession dao = AppController.getDaoSession(context);
            dao.getExercisePerformanceLogDao().insertOrReplaceInTx(performanceLogList);

            Log.d("PERFORMANCE_LIST", "PERFORMANCE_LIST size:" + performanceLogList.size());

        } else {
            // Rebuild: each entry stores the i-th correct answer id, and correctness compares it
            // with the i-th submitted id, so 7, 8, 9 against 8, 7, 9 again gives false, false,
            // true. answerIndexList and the correct rows need at least as many items as
            // mExerciseAnswersID.
            performanceLogList.clear();
            for (int i = 0; i < mExerciseAnswersID.size(); i++) {
                ExercisePerformanceLog log = new ExercisePerformanceLog();
                log.setActive(true);
                log.setExerciseQuestionId(mSequenceingAnswerId.get(i).get_questionID());
                log.setExerciseAnswerId(mSequenceingAnswerId.get(i).get_answerID());

                if (answerIndexList.get(i).equals(mSequenceingAnswerId.get(i).get_answerID())) {
                    log.setIsCorrect(true);
                } else {
                    log.setIsCorrect(false);
                }
                log.setExercisePerformanceId(ExercisePerformanceId);
                setBaseAuditPropertyExercisePerformance(context, log);
                performanceLogList.add(log);
            }

            DaoSession daoSession2 = AppController.getDaoSession(context);
            daoSession2.getExercisePerformanceLogDao().insertOrReplaceInTx(performanceLogList);
        }
    }

    public static void saveValueExercisePerformance(Context context, Long mExerciseQuestionID, ArrayList<Long> mExerciseAnswersID, Long ExercisePerformanceId, ArrayList<Long> answerIndexList) {
        // Same shape as the sequencing save, but the list is only prepared here, not written;
        // equal counts fall into the rebuild branch because only the shorter case is tested.
        ArrayList<SequencingType> mSequenceingAnswerId = getSequenceingAnswerId(context, mExerciseQuestionID);

        if (performanceLogList.size() > 0 && performanceLogList.size() < mSequenceingAnswerId.size()) {
            Log.d("PERFORMANCE LIST", "PERFORMANCE LIST SIZE:" + performanceLogList.size());
            for (int i = 0; i < mExerciseAnswersID.size(); i++) {
                // Only indexes past the end of the current list get a new entry. Its correctness
                // compares the i-th id in mExerciseAnswersID with the correct answer at the
                // position of the i-th submitted id, as found by getQuestionIndex.
                if (i > performanceLogList.size() - 1) {
                    ExercisePerformanceLog log = new ExercisePerformanceLog();
                    log.setActive(true);
                    log.setExerciseQuestionId(mSequenceingAnswerId.get(i).get_questionID());
                    log.setExerciseAnswerId(mSequenceingAnswerId.get(i).get_answerID());
                    if (mExerciseAnswersID.get(i).equals(mSequenceingAnswerId.get(getQuestionIndex(mSequenceingAnswerId, answerIndexList.get(i))).get_answerID())) {
                        log.setIsCorrect(true);
                    } else {
                        log.setIsCorrect(false);
                    }
                    log.setExercisePerformanceId(ExercisePerformanceId);
                    setBaseAuditPropertyExercisePerformance(context, log);
                    performanceLogList.add(log);
                }
                // Every entry up to the count of mExerciseAnswersID loses its database id and gets
                // this attempt id, so when the list is next written with insertOrReplaceInTx they
                // go in as new rows under this attempt.
                performanceLogList.get(i).setId(null);
                performanceLogList.get(i).setExercisePerformanceId(ExercisePerformanceId);
            }

        } else {
            // Rebuilds with the same rule as the sequencing save: the i-th entry holds the i-th
            // correct answer id and is correct when the i-th submitted id equals it.
            performanceLogList.clear();
            Log.d("PERFORMANCE", "PERFORMANCESIZE:1:" + performanceLogList.size());
            for (int i = 0; i < mExerciseAnswersID.size(); i++) {
                ExercisePerformanceLog log = new ExercisePerformanceLog();
                log.setActive(true);
                log.setExerciseQuestionId(mSequenceingAnswerId.get(i).get_questionID());
                log.setExerciseAnswerId(mSequenceingAnswerId.get(i).get_answerID());
                if (answerIndexList.get(i).equals(mSequenceingAnswerId.get(i).get_answerID())) {
                    log.setIsCorrect(true);
                } else {
                    log.setIsCorrect(false);
                }
                log.setExercisePerformanceId(ExercisePerformanceId);
                setBaseAuditPropertyExercisePerformance(context, log);
                performanceLogList.add(log);
            }


            for (int i = 0; i < performanceLogList.size(); i++) {
                Log.d("PERFORMANCE", "PERFORMANCESIZE:1.1: printing value" +performanceLogList.get(i).getId() + "" );
                Log.d("PERFORMANCE", "PERFORMANCESIZE:1.1: printing value" +performanceLogList.get(i).getIsCorrect() + "" );
                Log.d("PERFORMANCE", "PERFORMANCESIZE:1.1: printing value" +performanceLogList.get(i).getExercisePerformanceId() + "" );
                Log.d("PERFORMANCE", "PERFORMANCESIZE:1.1: printing value" +performanceLogList.get(i).getExerciseQuestionId() + "" );
                Log.d("PERFORMANCE", "PERFORMANCESIZE:1.1: printing value" +performanceLogList.get(i).getExerciseAnswerId() + "" );

            }
            Log.d("PERFORMANCE", "PERFORMANCESIZE:1.1:" + performanceLogList.size());
        }

    }

    /**
     * ADDING SINGLE EXERCISE LOG ----> SQLITE.
     */
    public static void saveExercisePerformanceLogInDb(Context context, long exerciseQuestionId, long exerciseAnswerId, long exercisePerformanceId, String answer, boolean isCorrect, long matchingAnswerId) {
        // Writes one entry straight to the database with insert, apart from performanceLogList, so
        // it is never replaced or matched against other entries; no audit fields are set and its
        // time is the static elapsedTime.
        DaoSession daoSession = AppController.getDaoSession(context);
        ExercisePerformanceLog exercisePerformanceLog = new ExercisePerformanceLog();
        exercisePerformanceLog.setElapsedTime(elapsedTime);
        exercisePerformanceLog.setExerciseQuestionId(exerciseQuestionId);
        exercisePerformanceLog.setExerciseAnswerId(exerciseAnswerId);
        exercisePerformanceLog.setExercisePerformanceId(exercisePerformanceId);
        exercisePerformanceLog.setMatchingAnswerId(matchingAnswerId);
        exercisePerformanceLog.setAnswer(answer);
        exercisePerformanceLog.setIsCorrect(isCorrect);
        daoSession.getExercisePerformanceLogDao().insert(exercisePerformanceLog);
    }

    public static ArrayList<SequencingType> getSequenceingAnswerId(Context context, Long questionId) {
        // Returns the question id and answer id of every active answer of the exercise whose id is
        // given, ordered by CorrectOrder, so list position i is the i-th place in the correct
        // sequence.
        String query = "Select ExerciseQuestions.Id,ExerciseAnswers.Id as ansID from ExerciseQuestions\n" +
                "inner join Exercises on Exercises.Id=ExerciseQuestions.ExerciseId\n" +
                "inner join ExerciseAnswers on ExerciseAnswers.ExerciseQuestionId=ExerciseQuestions.Id\n" +
                " where ExerciseQuestions.ExerciseId=" + "'" + questionId + "'" + " and ExerciseAnswers.Active=1  order by ExerciseAnswers.CorrectOrder ";
        Cursor cursor = DatabaseOpenHelper.getSqliteDatabase().rawQuery(query, new String[]{});
        ArrayList<SequencingType> mQuestionAnswerId = new ArrayList<>();
        // An empty result gives an empty list; column 0 is the question id and column 1 the answer
        // id selected as ansID.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                SequencingType sequencingType = new SequencingType();
                sequencingType.set_questionID(cursor.getLong(0));
                sequencingType.set_answerID(cursor.getLong(1));
                mQuestionAnswerId.add(sequencingType);
            }
        }
        // The cursor is closed after reading whether or not any rows came back.
        cursor.close();
        return mQuestionAnswerId;
    }


    /**
     * Pair of question id and answer id for one row of the correct sequence.
     */
    public static class SequencingType {
        public Long get_questionID() {
            return _questionID;
        }

        public void set_questionID(Long _questionID) {
            this._questionID = _questionID;
        }

        public Long get_answerID() {
            return _answerID;
        }

        public void set_answerID(Long _answerID) {
            this._answerID = _answerID;
        }

        Long _questionID;
        Long _answerID;

    }


    /**
     * Returns the last index whose answer id equals ansId, or 0 when none does, so a missing id
     * gives the same result as the first position.
     */
    public static int getQuestionIndex(ArrayList<SequencingType> mQuestionAnswerId, Long ansId) {
        int index = 0;
        for (int i = 0; i < mQuestionAnswerId.size(); i++) {
            if (mQuestionAnswerId.get(i).get_answerID().equals(ansId)) {
                index = i;
            }
        }
        Log.d("SEQUENCING", "getQuestionIndex: " + index);
        return index;
    }

    /**
     * False for a null list or null id; otherwise true as soon as any entry has the given answer
     * id.
     */
    private static boolean checkLogExsist(List<ExercisePerformanceLog> list, Long ansId) {
        if (list != null && ansId != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getExerciseAnswerId().equals(ansId)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Index of the first entry with the given answer id, or 0 when none matches; callers check
     * with checkLogExsist first to tell those apart.
     */
    private static int getLogId(List<ExercisePerformanceLog> list, Long ansId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getExerciseAnswerId().equals(ansId)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Position of the question with the given id, or -1 when the id is null or not present.
     */
    private static int getQuestionPosition(List<ExerciseQuestionViewModel> questions, Long questionId) {
        for (int q = 0; q < questions.size(); q++) {
            if (questionId != null && questionId.equals(questions.get(q).getId())) {
                return q;
            }
        }
        return -1;
    }
}
