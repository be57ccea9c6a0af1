/*
 * Loads an exercise, together with its questions and their answers, through the greenDAO session
 * and wraps it in view models. setExerciseViewModel wraps each answer in an
 * ExerciseAnswersViewModel and each question in an ExerciseQuestionViewModel, keeping source
 * order, and then builds the ExerciseViewModel. Lookup by id then passes the result through
 * filterOutInActiveQuestionOptions, which prunes inactive questions and answers in place. Lookup
 * by topic returns the unpruned model. The class holds no state, and the Context is passed with
 * each call.
 */
package com.caltavo.muse.datasource;

import android.content.Context;

import com.caltavo.muse.database.Exercise;
import com.caltavo.muse.database.ExerciseAnswer;
import com.caltavo.muse.database.ExerciseDao;
import com.caltavo.muse.database.ExerciseQuestion;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.viewModel.ExerciseAnswersViewModel;
import com.caltavo.muse.viewModel.ExerciseQuestionViewModel;
import com.caltavo.muse.viewModel.ExerciseViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * <h1></h1>
 * * <p>
 * * This class provide the data of Exercise.
 * It is connected to the database and fetch the Exercise detail
 * from the table corresponding to Exercise
 * * </p>
 */
public class ExerciseDataFetcher  {


    public ExerciseDataFetcher() {

    }


    /**
     * Only the first exercise matching the id is used. The method returns null when nothing
     * matches, and otherwise returns the model with inactive questions and answers removed.
     */
    public ExerciseViewModel getExercisesFromDb(Context context, long id) {
        List<Exercise> exercises;


        exercises = AppController.getDaoSession(context).getExerciseDao().queryBuilder()
                .where(ExerciseDao.Properties.Id.eq(id)).list();

        if (exercises.size() > 0)
            return filterOutInActiveQuestionOptions(setExerciseViewModel(exercises.get(0)));
        else
            return null;

    }
    /**
     * The topic must have at least one exercise, because the first list element is read directly.
     * Inactive questions and answers are kept here, unlike in getExercisesFromDb.
     */
    public ExerciseViewModel getExercisesByTopicIdFromDb(Context context, int topicId) {

        List<Exercise> exercises = AppController.getDaoSession(context).getExerciseDao().queryBuilder()
                .where(ExerciseDao.Properties.TopicId.eq(topicId)).list();
        return setExerciseViewModel(exercises.get(0));


    }

    /**
     * Works on the view model's own lists and returns the same object, so the model passed in is
     * changed too.
     */
    private ExerciseViewModel filterOutInActiveQuestionOptions(ExerciseViewModel exerciseViewModel) {
        List<ExerciseQuestionViewModel> exerciseQuestionViewModels = exerciseViewModel.getExerciseQuestions();
        for (int i = 0; i < exerciseQuestionViewModels.size(); i++) {
            boolean isReMoved = false;
            // After a removal, i is stepped back so that the loop revisits the same index, which
            // now holds the next question. For example, with [A inactive, B], A is removed at 0, i
            // becomes -1, and the loop increment brings it back to 0, which is now B.
            if (exerciseQuestionViewModels.get(i).getActive()==false){
                exerciseQuestionViewModels.remove(i);
                i--;
                isReMoved = true;
            }
            // Answers are filtered only for a question that was kept; the flag also stops get(i)
            // from being called when i has just been stepped back, possibly to -1.
            if (!isReMoved) {
                List<ExerciseAnswersViewModel>exerciseAnswersViewModels= exerciseQuestionViewModels.get(i).getExerciseAnswers();
                for(int j=0;j<exerciseAnswersViewModels.size();j++){
                    if (exerciseAnswersViewModels.get(j).isActive()==false) {
                        // Uses the same step-back as for questions, so two inactive answers in a
                        // row are both removed.
                        exerciseAnswersViewModels.remove(j);
                        j--;
                    }
                }
            }
        }


        return exerciseViewModel;
    }


    /**
     * Every question and answer is wrapped, whether active or not, in the order the entity returns
     * them; filtering is left to the caller.
     */
    private ExerciseViewModel setExerciseViewModel(Exercise getExercise) {
        ArrayList<ExerciseQuestionViewModel> exerciseQuestionViewModels = new ArrayList<>();

        for (int i = 0; i < getExercise.getExerciseQuestions().size(); i++) {
            ArrayList<ExerciseAnswersViewModel> answersViewModels = new ArrayList<>();

            ExerciseQuestion exerciseQuestion = getExercise.getExerciseQuestions().get(i);
            for (int j = 0; j < getExercise.getExerciseQuestions().get(i).getExerciseAnswers().size(); j++) {
                ExerciseAnswer exerciseAnswer = exerciseQuestion.getExerciseAnswers().get(j);
                answersViewModels.add(new ExerciseAnswersViewModel(exerciseAnswer));
            }
            exerciseQuestionViewModels.add(new ExerciseQuestionViewModel(getExercise.getExerciseQuestions().get(i), answersViewModels));
        }

        return new ExerciseViewModel(getExercise, exerciseQuestionViewModels);
    }
}
