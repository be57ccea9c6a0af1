/*
 * Fetches app content and user progress from a REST service through Retrofit and stores it in the
 * local greenDAO database. It also posts local logs, histories and login or registration requests
 * back to that service. The content loaders each enqueue one call. On success a loader writes its
 * rows and, for most of them, sets a per-table "loaded" flag through SharedPreference;
 * insertDbDataFromApi fires all of them at once. Incremental sync first asks for a page count,
 * then walks the pages downward to zero, one response at a time, and hands each page to a
 * background AsyncTask that calls one of the InsertAll overloads. Post and login methods report
 * through a GetCallBack, and the daoSession, sharedPreference and context fields are set once in
 * the constructor and shared by every callback.
 */
package com.caltavo.muse.Retrofit.restApi;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.caltavo.muse.R;
import com.caltavo.muse.database.ApplicationIssue;
import com.caltavo.muse.database.ContentDirectory;
import com.caltavo.muse.database.ContentReward;
import com.caltavo.muse.database.DaoSession;
import com.caltavo.muse.database.Document;
import com.caltavo.muse.database.Exercise;
import com.caltavo.muse.database.ExerciseAnswer;
import com.caltavo.muse.database.ExerciseQuestion;
import com.caltavo.muse.database.Grade;
import com.caltavo.muse.database.Readaloud;
import com.caltavo.muse.database.ReadaloudSlide;
import com.caltavo.muse.database.ReadaloudSlideAudio;
import com.caltavo.muse.database.ReferralHistory;
import com.caltavo.muse.database.ReferralHistoryDao;
import com.caltavo.muse.database.Student;
import com.caltavo.muse.database.SubTopic;
import com.caltavo.muse.database.Subject;
import com.caltavo.muse.database.Topic;
import com.caltavo.muse.database.TopicDao;
import com.caltavo.muse.database.UserScore;
import com.caltavo.muse.database.UserTopicHistory;
import com.caltavo.muse.database.Video;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.greenDao.DatabaseOpenHelper;
import com.caltavo.muse.interfaces.GetCallBack;
import com.caltavo.muse.interfaces.RevealOnContentDirLoad;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.SharedPreference;
import com.caltavo.muse.viewModel.AccessSocialMediaLogin;
import com.caltavo.muse.viewModel.AllDataViewModelByComplete;
import com.caltavo.muse.viewModel.ApplicationSessionLogViewModel;
import com.caltavo.muse.viewModel.DatabaseLogsViewModel;
import com.caltavo.muse.viewModel.DatabaseViewModel;
import com.caltavo.muse.viewModel.DiscoveryCenterAllData;
import com.caltavo.muse.viewModel.ErrorBody;
import com.caltavo.muse.viewModel.ExercisePerformanceViewModel;
import com.caltavo.muse.viewModel.PersonalLogin;
import com.caltavo.muse.viewModel.RankViewModel;
import com.caltavo.muse.viewModel.RegisterViewModel;
import com.caltavo.muse.viewModel.RewardViewModel;
import com.caltavo.muse.viewModel.SchoolCodeResponse;
import com.caltavo.muse.viewModel.TabletViewModel;
import com.caltavo.muse.viewModel.UpdateStudentProfileViewModel;
import com.caltavo.muse.viewModel.UserDataViewModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * No method returns data directly. Every network call is enqueued, and its outcome reaches the
 * rest of the app only through a GetCallBack, a RevealOnContentDirLoad, a SharedPreference value
 * or rows written to the database, so callers must not expect anything to be stored when a method
 * returns.
 */
public class DataFetcher {
    private static final String TAG = "";
    /**
     * Built once in the constructor, but only GetAllReadalouds and GetAllReadaloudSlides use it;
     * every other method creates its own ApiInterface from ApiClient.getClient() or
     * getCustomClient() at call time.
     */
    private ApiInterface mApiInterface;
    private DaoSession daoSession;
    private SharedPreference sharedPreference;
    /**
     * Kept because the Retrofit callbacks run after the constructor has returned and still need it
     * for getResources() lookups of preference keys and for the table-existence checks.
     */
    private Context context;
    /**
     * Gains one entry for each successful page in GetPaginatedDatabaseByUpdatedDate and is never
     * cleared in this class, so it holds every content page model fetched by this instance for as
     * long as the instance lives.
     */
    List<DatabaseViewModel> databaseViewModelList = new ArrayList<>();
    List<DatabaseLogsViewModel> databaseLogViewModelList = new ArrayList<>();
    /**
     * Resolves the DAO session through AppController for the given context and creates the
     * preference wrapper, so all later writes from this instance go to that session and those
     * preferences.
     */
    public DataFetcher(Context context)
    {
        // This local variable has the same name as the field and shadows it until the assignment
        // two lines down copies it across; code between the two lines would still see a null
        // field.
        DaoSession daoSession = AppController.getDaoSession(context);
        mApiInterface = ApiClient.getClient().create(ApiInterface.class);
        this.daoSession = daoSession;
        this.context = context;
        sharedPreference = new SharedPreference(context);
    }

    /*Inserts Unique Ids on SubjectId Column against each Item */
    private void addUniqueIds(List<Subject> subjectList){
        // Ids come only from list position, starting at 1, so any SubjectId the server sent is
        // overwritten. For three subjects the loop sets 1, 2 and 3, and the same reply order
        // yields the same ids on the next load, which lets insert-or-replace hit the same rows
        // again.
        int subjectId=0;

        for (Subject subject:subjectList){
            // The pre-increment makes the first id 1, not 0; a post-increment here would shift
            // every id down by one.
            subject.setSubjectId((long) ++subjectId);
        }
    }

    /**
     * Uploads all session logs in one POST. The caller gets onSuccess(null) for a 2xx reply and
     * onError(null) for any other status or a transport failure, so the argument never tells the
     * two error kinds apart.
     */
    public void PostApplicationSessionLog(final List<ApplicationSessionLogViewModel> appSessions, final GetCallBack<Void> getDataCallBack){
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);

        Call<Void> call = apiService.PostApplicationSessionLog(appSessions);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // The body type is Void, so no JSON is parsed for this response; the try only
                // guards the callback calls themselves.
                try {
                    if (response.isSuccessful()) {
                        getDataCallBack.onSuccess(null);
                    } else
                        getDataCallBack.onError(null);
                }
                catch (JsonSyntaxException ex)
                {
                    // A JsonSyntaxException is logged and swallowed here, and in that case no
                    // callback runs at all, so a caller waiting on getDataCallBack would get no
                    // answer.
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                getDataCallBack.onError(null);
            }
        });




    }
    /**
     * Same contract as PostApplicationSessionLog, for the list of topic histories: 2xx gives
     * onSuccess(null), any other status or a failure gives onError(null), and any reply body is
     * ignored.
     */
    public void PostUserTopicHistories(List<UserTopicHistory> topicHistories, final GetCallBack<Void> getDataCallBack){
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<Void> call = apiService.PostUserTopicHistories(topicHistories);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                try {
                    if (response.isSuccessful()) {
                        getDataCallBack.onSuccess(null);
                    } else
                        getDataCallBack.onError(null);
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.d("AudioPlayer", "PostUserTopicHistories error loading from API");
                getDataCallBack.onError(null);
            }
        });




    }
    /**
     * Unlike the other posts, this one returns data. On 2xx the parsed List<UserScore> goes to
     * onSuccess. For another status, onError receives response.body(), which Retrofit leaves null
     * when the reply is not successful, so the caller gets null there as it does for a transport
     * failure.
     */
    public void PostUserData(UserDataViewModel userDataViewModels, final GetCallBack<List<UserScore>> getDataCallBack){
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<List<UserScore>> call = apiService.PostUserData(userDataViewModels);
        call.enqueue(new Callback<List<UserScore>>() {
            @Override
            public void onResponse(Call<List<UserScore>> call, Response<List<UserScore>> response) {
                try {
                    if (response.isSuccessful()) {
                        getDataCallBack.onSuccess(response.body());
                        Log.d("AudioPlayer", "PostUserTopicHistories loaded from API : " + response.code());
                    } else
                        getDataCallBack.onError(response.body());
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }

            }

            @Override
            public void onFailure(Call<List<UserScore>> call, Throwable t) {
                Log.d("AudioPlayer", "PostUserTopicHistories error loading from API");
                getDataCallBack.onError(null);
            }
        });




    }

    /**
     * Only a 2xx reply reaches the caller, as onSuccess(null). Any other status is just logged and
     * no callback is called, while a transport failure gives onError(null), so a caller cannot
     * rely on always hearing back.
     */
    public void PostUserPerformance(List<ExercisePerformanceViewModel> exercisePerformances, final GetCallBack<Void> getDataCallBack){
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<Void> call = apiService.PostUserPerformance(exercisePerformances);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        getDataCallBack.onSuccess(null);
                        Log.d("AudioPlayer", "PostApplicationSessionLog loaded from API : " + response.code());
                    } else
                        {
                            Log.d("AudioPlayer", "PostApplicationSessionLog loaded from API : " + response.code());
                            }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.d("AudioPlayer", "PostApplicationSessionLog error loading from API");
                getDataCallBack.onError(null);
            }
        });




    }

    /**
     * Posts one ReferralHistory record. On a non-2xx reply the error body is read and parsed as
     * ErrorBody before onError(null) fires, so the caller hears about the error either way but
     * gets no details.
     */
    public void PostLogReferralHistory(ReferralHistory accessSocialMediaLogin, final GetCallBack<Void> getDataCallBack){
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<Void>call = apiService.PostLogReferralHistory(accessSocialMediaLogin);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, final Response<Void> response) {
                try {
                    if (response.isSuccessful()) {
                        getDataCallBack.onSuccess(null);
                    } else {
                        Gson gson = new Gson();
                        ErrorBody msgResponse=null;
                        // Reading errorBody().string() can throw IOException, and Gson can throw a
                        // RuntimeException on a malformed body. Both are caught and printed so
                        // that the onError call after this block still runs.
                        try {
                            msgResponse = gson.fromJson(response.errorBody().string(), ErrorBody.class);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        getDataCallBack.onError(null);
                    }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.d("AudioPlayer", "PostApplicationSessionLog error loading from API");
                getDataCallBack.onError(null);
            }
        });




    }

    //region Grades
    private void GetAllGrades()
    {
        // Downloads every grade and upserts it. The grades flag becomes true only when the reply
        // is 2xx and the grade table exists, false for any other reply, and stays as it was on a
        // transport failure; a false or absent flag therefore means this call stored nothing.
        Call<List<Grade>> call = ApiClient.getClient().create(ApiInterface.class).GetAllGrades();
        // Retrofit on Android delivers onResponse and onFailure on the main thread, so the DAO
        // writes in this and the other loader callbacks run on that thread.
        call.enqueue(new Callback<List<Grade>>() {
            @Override
            public void onResponse(Call<List<Grade>> call, Response<List<Grade>> response) {
                try {
                    // Helper.checkTableExisistance gates the write, so an HTTP success with no
                    // grade table takes the else branch and records the flag as false even though
                    // the reply itself was fine.
                    if (response != null && response.isSuccessful() && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getGradeDao().getTablename())) {

                        List<Grade> gradeList = response.body();

                        Log.d("AudioPlayer", "Grades loaded from API : " + gradeList.size());
                        // insertOrReplaceInTx writes the whole list in one transaction and
                        // replaces rows that share a primary key, so running the loader twice
                        // leaves one row per grade key instead of failing on duplicates.
                        daoSession.getGradeDao().insertOrReplaceInTx(gradeList);
                        sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_GRADES_LOADED),true);
                } else {
                    response.code();

                    Log.d("AudioPlayer", "Grades loaded from API : " + response.code());
                    sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_GRADES_LOADED),false);
                }
                }
                catch (JsonSyntaxException ex)
                    {
                        Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                    }




            }

            @Override
            public void onFailure(Call<List<Grade>> call, Throwable t) {
                //Failure
                Log.d("AudioPlayer", "error loading from API");
            }
        });
    }
    private void GetAllRewards()
    {
        // Rewards arrive as one RewardViewModel holding three lists, which are written to three
        // DAOs in sequence. There is no table-existence check in this loader.
        Call<RewardViewModel> call = ApiClient.getClient().create(ApiInterface.class).GetAllRewards();
        call.enqueue(new Callback<RewardViewModel>() {
            @Override
            public void onResponse(Call<RewardViewModel> call, Response<RewardViewModel> response) {
                try {
                    if (response != null && response.isSuccessful() ) {

                        RewardViewModel rewards = response.body();

                        // Each insertOrReplaceInTx is its own transaction. If a later write
                        // throws, the lists written before it stay stored and the rewards flag
                        // below is never set, because only JsonSyntaxException is caught.
                        daoSession.getRewardDao().insertOrReplaceInTx(rewards.getRewards());
                        daoSession.getRewardConditionDao().insertOrReplaceInTx(rewards.getRewardConditions());
                        daoSession.getRewardTriggerDao().insertOrReplaceInTx(rewards.getRewardTriggers());
                        sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_REWARD_LOADED),true);
                    } else {
                        response.code();

                        Log.d("AudioPlayer", "Grades loaded from API : " + response.code());
                        sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_REWARD_LOADED),false);
                    }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }




            }

            @Override
            public void onFailure(Call<RewardViewModel> call, Throwable t) {
                //Failure
                Log.d("AudioPlayer", "error loading from API");
            }
        });
    }

    private void GetAllContentRewards()
    {
        // Same pattern as the rewards loader, for the content-reward list: a 2xx reply upserts the
        // rows and sets the flag true, any other status sets it false, and a transport failure
        // leaves it untouched. There is no table check here.
        Call<List<ContentReward>> call = ApiClient.getClient().create(ApiInterface.class).GetAllContentRewards();
        call.enqueue(new Callback<List<ContentReward>>() {
            @Override
            public void onResponse(Call<List<ContentReward>> call, Response<List<ContentReward>> response) {
                try {
                    if (response != null && response.isSuccessful() ) {

                        List<ContentReward> contentRewards = response.body();

                        daoSession.getContentRewardDao().insertOrReplaceInTx(contentRewards);
                        sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_CONTENT_REWARD_LOADED),true);
                    } else {
                        response.code();

                        Log.d("AudioPlayer", "Content Reward loaded from API : " + response.code());
                        sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_CONTENT_REWARD_LOADED),false);
                    }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }




            }

            @Override
            public void onFailure(Call<List<ContentReward>> call, Throwable t) {
                //Failure
                Log.d("AudioPlayer", "error loading from API");
            }
        });
    }
    //endregion

    //region Topics
    private void GetAllTopics()
    {
        // Topics follow the grades loader's rules: the write happens only for a 2xx reply with the
        // topic table present, and that same condition decides whether the topics flag is true or
        // false.
        Call<List<Topic>> call = ApiClient.getClient().create(ApiInterface.class).GetAllTopics();
        call.enqueue(new Callback<List<Topic>>() {
            @Override
            public void onResponse(Call<List<Topic>> call, Response<List<Topic>> response) {
                try {
                    if (response != null && response.isSuccessful() && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getTopicDao().getTablename())) {

                        List<Topic> topicList = response.body();

                        Log.d("AudioPlayer", "Topics loaded from API : " + topicList.size());
                        // A replaced row takes every column from the server's object. Local values
                        // such as the IsCompleted mark set by the topic-history sync in this class
                        // are therefore overwritten by whatever the downloaded Topic carries.
                        daoSession.getTopicDao().insertOrReplaceInTx(topicList);
                        sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_TOPICS_LOADED),true);
                    } else {
                        response.code();

                        Log.d("AudioPlayer", "Topics loaded from API : " + response.code());
                        sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_TOPICS_LOADED),false);
                    }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }




            }

            @Override
            public void onFailure(Call<List<Topic>> call, Throwable t) {
                //Failure
                Log.d("AudioPlayer", "error loading from API");
            }
        });
    }
    //endregion

    //region Subjects
    private void GetAllSubjects()
    {
        // Subjects are renumbered by addUniqueIds before they are stored, so local SubjectIds
        // reflect the order of the reply rather than values from the server.
        Call<List<Subject>> call = ApiClient.getClient().create(ApiInterface.class).GetAllSubjects();
        call.enqueue(new Callback<List<Subject>>() {
            @Override
            public void onResponse(Call<List<Subject>> call, Response<List<Subject>> response) {
                try {
                    if (response != null && response.isSuccessful() && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getSubjectDao().getTablename())) {

                        List<Subject> subjectsList = response.body();

                        Log.d("AudioPlayer", "Subjects loaded from API : " + subjectsList.size());
                        // An empty or null list on a 2xx reply skips both the write and the flag
                        // update. The subjects flag then keeps whatever value it had before,
                        // rather than becoming false as it does for an error status.
                        if(subjectsList!=null && subjectsList.size()>0)
                        {
                            // Renumbering has to come before the insert, because
                            // insertOrReplaceInTx stores the ids set by addUniqueIds.
                            addUniqueIds(subjectsList);
                            daoSession.getSubjectDao().insertOrReplaceInTx(subjectsList);
                            sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_SUBJECT_LOADED),true);
                        }
                    } else {
                        response.code();

                        Log.d("AudioPlayer", "Subjects loaded from API : " + response.code());
                        sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_SUBJECT_LOADED),false);
                    }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }




            }

            @Override
            public void onFailure(Call<List<Subject>> call, Throwable t) {
                //Failure
                Log.d("AudioPlayer", "error loading from API");
            }
        });
    }
    //endregion

    //region SubTopics
    private void GetAllSubTopics()
    {
        // No table-existence check here, so any 2xx reply is written. The flag key this loader
        // owns is PREF_IS_ALL_SUB_SUBJECT_LOADED; true after a write, false for a non-2xx reply.
        Call<List<SubTopic>> call = ApiClient.getClient().create(ApiInterface.class).GetAllSubTopics();
        call.enqueue(new Callback<List<SubTopic>>() {
            @Override
            public void onResponse(Call<List<SubTopic>> call, Response<List<SubTopic>> response) {
                try {
                    if (response != null && response.isSuccessful()) {

                        List<SubTopic> subTopicList = response.body();

                        Log.d("AudioPlayer", "SubTopics loaded from API : " + subTopicList.size());
                        daoSession.getSubTopicDao().insertOrReplaceInTx(subTopicList);


                        sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_SUB_SUBJECT_LOADED),true);
                    } else {
                        response.code();


                        sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_SUB_SUBJECT_LOADED),false);
                    }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }




            }

            @Override
            public void onFailure(Call<List<SubTopic>> call, Throwable t) {
                //Failure
                Log.d("AudioPlayer", "error loading from API");
            }
        });
    }
    //endregion

    //region Readalouds
    private void GetAllReadalouds()
    {
        // Uses the mApiInterface built in the constructor instead of a new interface; otherwise
        // the call follows the grades pattern, with a table check gating both the write and the
        // readalouds flag.
        Call<List<Readaloud>> call = mApiInterface.GetAllReadalouds();
        call.enqueue(new Callback<List<Readaloud>>() {
            @Override
            public void onResponse(Call<List<Readaloud>> call, Response<List<Readaloud>> response) {

            try {


                if (response != null && response.isSuccessful() && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getReadaloudDao().getTablename())) {

                    List<Readaloud> readaloudList = response.body();

                    Log.d("AudioPlayer", "Readalouds loaded from API : " + readaloudList.size());

                    daoSession.getReadaloudDao().insertOrReplaceInTx(readaloudList);
                    sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_READALOUDS_LOADED),true);
                } else {
                    response.code();

                    Log.d("AudioPlayer", "Readalouds loaded from API : " + response.code());
                    sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_READALOUDS_LOADED),false);
                }
            }
            catch (JsonSyntaxException ex)
            {
                Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
            }




            }

            @Override
            public void onFailure(Call<List<Readaloud>> call, Throwable t) {
                //Failure
                Log.d("AudioPlayer", "error loading from API");
            }
        });
    }
    //endregion

    //region ReadaloudSlides
    private void GetAllReadaloudSlides()
    {
        // Slides are fetched independently of the readaloud call. Both requests are in flight
        // together and replies arrive in any order, so slides may be stored before the readalouds
        // they belong to.
        Call<List<ReadaloudSlide>> call = mApiInterface.GetAllReadaloudSlides();
        call.enqueue(new Callback<List<ReadaloudSlide>>() {
            @Override
            public void onResponse(Call<List<ReadaloudSlide>> call, Response<List<ReadaloudSlide>> response) {
                try {


                if (response != null && response.isSuccessful() && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getReadaloudSlideDao().getTablename())) {

                    List<ReadaloudSlide> readaloudList = response.body();

                    Log.d("AudioPlayer", "ReadaloudSlides loaded from API : " + readaloudList.size());

                    daoSession.getReadaloudSlideDao().insertOrReplaceInTx(readaloudList);
                    sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_READALOUD_SLIDES_LOADED),true);
                } else {
                    response.code();

                    Log.d("AudioPlayer", "ReadaloudSlides loaded from API : " + response.code());
                    sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_READALOUD_SLIDES_LOADED),false);
                }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }




            }

            @Override
            public void onFailure(Call<List<ReadaloudSlide>> call, Throwable t) {
                //Failure
                Log.d("AudioPlayer", "error loading from API");
            }
        });
    }
    //endregion

    //region ReadaloudSlideAudios
    private void GetAllReadaloudSlideAudios()
    {
        // Audio entries use a fresh interface and follow the same table check, upsert and flag
        // handling as the slides loader.
        Call<List<ReadaloudSlideAudio>> call = ApiClient.getClient().create(ApiInterface.class).GetAllReadaloudSlideAudios();
        call.enqueue(new Callback<List<ReadaloudSlideAudio>>() {
            @Override
            public void onResponse(Call<List<ReadaloudSlideAudio>> call, Response<List<ReadaloudSlideAudio>> response) {
                try {


                if (response.isSuccessful() && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getReadaloudSlideAudioDao().getTablename())) {

                    List<ReadaloudSlideAudio> readaloudList = response.body();

                    Log.d("AudioPlayer", "ReadaloudSlideAudios loaded from API : " + readaloudList.size());

                    daoSession.getReadaloudSlideAudioDao().insertOrReplaceInTx(readaloudList);

                    sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_READALOUD_SLIDES_AUDIO_LOADED),true);


                } else {
                    response.code();

                    Log.d("AudioPlayer", "ReadaloudSlideAudios loaded from API : " + response.code());
                    sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_READALOUD_SLIDES_AUDIO_LOADED),false);
                }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }




            }

            @Override
            public void onFailure(Call<List<ReadaloudSlideAudio>> call, Throwable t) {
                //Failure
                Log.d("AudioPlayer", "error loading from API");
            }
        });
    }
    //endregion

    //region GetContentTotalPages
    public void GetContentTotalPages(final String lastSyncDate, final String syncStartDate)
    {
        // Starts the content sync. The reply body is the highest page number as text, and a usable
        // nonzero value launches GetPaginatedDatabaseByUpdatedDate from that page downward,
        // passing lastSyncDate and syncStartDate through unchanged to every page request.
        Call<String> call = ApiClient.getClient().create(ApiInterface.class).GetContentTotalPages(lastSyncDate, syncStartDate);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.isSuccessful()) {
                        String start = response.body();
                        Log.d("GetContentTotalPages", "Start loaded from API page : " + start);
                        // The text must pass the null, literal "null" and empty checks and then
                        // parse as an int. A count of "0" means nothing is fetched, and no
                        // sync-complete flag or date is written. For "4", pages 4, 3, 2, 1 and 0
                        // are requested in turn.
                        if (start!=null && !start.equals("null") && !start.isEmpty() && Integer.parseInt(start) != 0)
                            GetPaginatedDatabaseByUpdatedDate(lastSyncDate, syncStartDate, start);
                    } else {
                        response.code();
                        Log.d("GetContentTotalPages", "pageCount loaded from API : " + response.code());
                    }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d("AudioPlayer", "error loading from API");
            }
        });
    }


    public void GetUserDataPageCount(final String lastSyncDate, final String syncStartDate)
    {
        // User-data counterpart of GetContentTotalPages, scoped to the current application user id
        // from Helper. Here the reply body is handed to GetPaginatedUserData without checks, and
        // that method treats empty or non-digit text as page 0.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String userId = Helper.getApplicationUserId(context);
        Call<String> call = apiInterface.GetUserDataPageCount(lastSyncDate, syncStartDate,userId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.isSuccessful()) {
                        String start = response.body();
                        Log.d("GetContentTotalPages", "Start loaded from API page : " + start);
                        // Unlike the content path, a count of 0 (or unparseable text) still issues
                        // one request for page 0, and a reply to that request marks the user sync
                        // complete.
                        GetPaginatedUserData(lastSyncDate, syncStartDate, start);
                    } else {
                        response.code();
                        Log.d("GetContentTotalPages", "pageCount loaded from API : " + response.code());
                    }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d("AudioPlayer", "error loading from API");
            }
        });
    }
    //endregion

    //region PaginatedDatabase

    public void GetPaginatedDatabaseByUpdatedDate(final String lastSyncDate, final String syncStartDate,final String pageNumber)
    {
        // pageNumber must be decimal text, since it is parsed here before any request is made. The
        // same string is sent to the API unchanged, and pageCount drives the downward walk.
        final int pageCount = Integer.parseInt(pageNumber);
        Call<DatabaseViewModel> call = ApiClient.getClient().create(ApiInterface.class).GetPaginatedDatabaseByUpdatedDate(lastSyncDate, syncStartDate,pageNumber);
        call.enqueue(new Callback<DatabaseViewModel>() {
            @Override
            public void onResponse(Call<DatabaseViewModel> call, Response<DatabaseViewModel> response) {
                try {
                    if (response.isSuccessful()) {
                        DatabaseViewModel databaseViewModel = response.body();
                        // Each page model is also kept in databaseViewModelList for the life of
                        // this object, in the order the pages arrive.
                        databaseViewModelList.add(databaseViewModel);

                        // The page is stored by a background AsyncTask, so the next request below
                        // is enqueued without waiting for the insert; inserts for earlier pages
                        // may still be running when later pages arrive.
                        new databaseModelTask().execute(databaseViewModel);

                            // Pages are walked downward one response at a time: a successful page
                            // n requests page n-1, and page 0 ends the chain. Only then is the
                            // last sync date set to syncStartDate and the completed flag set to
                            // true. This happens as soon as page 0's insert task is started, not
                            // after that insert finishes.
                            if ((pageCount != 0)) {
                                GetPaginatedDatabaseByUpdatedDate(lastSyncDate,syncStartDate,String.valueOf(pageCount-1));
                                Log.d("GetPaginatedDatabase", "success with page number " + String.valueOf(pageCount-1));
                            } else {
                                Log.d("GetPaginatedDatabase", pageCount + "onError with page number " + response.code());
                                sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PRE_LAST_SYNC_DATE),syncStartDate);
                                sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PRE_SYNC_COMPLETED),true);
                            }

                    } else {

                        // A non-2xx reply stops the chain at this page. Only when the failing page
                        // is 0 is the sync still recorded as complete; an error on page 3 of a
                        // count of 3 leaves the date and flag as they were.
                        Log.d("GetPaginatedDatabase", pageCount+ "onError with page number " + response.code());
                        if(pageCount==0)
                        {
                            Log.d("GetPaginatedDatabase", pageCount+ "onError with page number " + response.code());
                            sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PRE_LAST_SYNC_DATE),syncStartDate);
                            sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PRE_SYNC_COMPLETED),true);
                        }
                    }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }

            }

            @Override
            public void onFailure(Call<DatabaseViewModel> call, Throwable t) {
                // A transport failure ends the chain and records where it stopped: the failing
                // page number, the lastSyncDate the sync started from, and syncStartDate under the
                // PRE_FAIL_CURRENT_PAGE_NUMBER key.
                Log.d("GetPaginatedDatabase", "onFail loading from API");

                sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PRE_LAST_PAGE_NUMBER),pageNumber);
                sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PRE_LAST_SYNC_DATE),lastSyncDate);
                sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PRE_FAIL_CURRENT_PAGE_NUMBER),syncStartDate);
            }
        });
    }
    public void GetPaginatedUserData(final String lastSyncDate, final String syncStartDate,final String pageNumber)
    {
        // Null, empty or non-digit pageNumber becomes 0. A minus sign is not a digit, so "-1" also
        // becomes 0, but the original string is still sent to the API below.
        final int pageCount;
        if(!TextUtils.isEmpty(pageNumber) && TextUtils.isDigitsOnly(pageNumber)) {
            pageCount = Integer.parseInt(pageNumber);
        }
        else {
            pageCount = 0;
        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Final so the callbacks can read it. Every preference key written by this method is
        // suffixed with the user id, keeping sync date, completion and failure state separate for
        // each user.
        final String userId = Helper.getApplicationUserId(context);
        Call<DatabaseLogsViewModel> call = apiInterface.GetPaginatedUserData(lastSyncDate, syncStartDate,pageNumber,userId);
        call.enqueue(new Callback<DatabaseLogsViewModel>() {
            @Override
            public void onResponse(Call<DatabaseLogsViewModel> call, Response<DatabaseLogsViewModel> response) {
                try {
                    if (response.isSuccessful()) {
                        DatabaseLogsViewModel databaseViewModel = response.body();

                        // Inserts go through InsertData, which calls the DatabaseLogsViewModel
                        // overload of InsertAll off the main thread.
                        InsertData insertData = new InsertData(databaseViewModel);
                        // On API 11 and above the task runs on THREAD_POOL_EXECUTOR, so inserts
                        // for different pages may run at the same time and in any order.
                        if (Build.VERSION.SDK_INT >= 11)
                        {Log.d("Insertion", "Insertion execute previous one");
                            insertData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                        else
                        {Log.d("Insertion", "Insertion execute new one");
                            insertData.execute();
                        }

                        // Same downward walk as the content path. For "2", pages 2, 1 and 0 are
                        // fetched, and the reply for page 0 writes the per-user last sync date and
                        // completed flag.
                        if ((pageCount != 0)) {
                            GetPaginatedUserData(lastSyncDate,syncStartDate,String.valueOf(pageCount-1));
                            Log.d("GetPaginatedDatabase", "success with page number " + String.valueOf(pageCount-1));
                        } else {

                            if(pageCount==0)
                            {

                                Log.d("GetPaginatedDatabase", pageCount+ "onError with page number " + response.code());
                                sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PRE_LAST_SYNC_DATE_USER_DATA)+userId,syncStartDate);
                                sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PRE_SYNC_COMPLETED_USER_DATA)+userId,true);
                            }
                        }

                    } else {

                        // A non-2xx reply ends the walk here. Only page 0 still records the user
                        // sync as complete with syncStartDate; earlier pages leave the per-user
                        // keys unchanged.
                        Log.d("GetPaginatedDatabase", pageCount+ "onError with page number " + response.code());
                        if(pageCount==0)
                        {
                            Log.d("GetPaginatedDatabase", pageCount+ "onError with page number " + response.code());
                            sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PRE_LAST_SYNC_DATE_USER_DATA)+userId,syncStartDate);
                            sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PRE_SYNC_COMPLETED_USER_DATA)+userId,true);
                        }
                    }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }

            }

            @Override
            public void onFailure(Call<DatabaseLogsViewModel> call, Throwable t) {
                // A transport failure stores the failing page, the starting lastSyncDate and
                // syncStartDate under the per-user keys, mirroring the content path's failure
                // handling.
                Log.d("GetPaginatedDatabase", "onFail loading from API");

                sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PRE_LAST_PAGE_NUMBER_USER_DATA)+userId,pageNumber);
                sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PRE_LAST_SYNC_DATE_USER_DATA)+userId,lastSyncDate);
                sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PRE_FAIL_CURRENT_PAGE_NUMBER_USER_DATA)+userId,syncStartDate);
            }
        });
    }

    // Marks lessons as completed when matching logs exist
    private void updateLessonsIsCompleted()
    {

        String qry;
        // Runs three raw UPDATE statements against the database returned by DatabaseOpenHelper.
        // Each is a separate execSQL with no enclosing transaction, so a failure partway leaves
        // the earlier updates applied.
        SQLiteDatabase sqliteDatabase = DatabaseOpenHelper.getSqliteDatabase();

        // A video is marked done when its id appears at least once in VideoLogs. The IsCompleted
        // filter skips rows already at 1 and includes NULL rows, which IsCompleted!=1 alone would
        // miss, because comparisons with NULL are never true in SQL.
        qry =" update Videos set IsCompleted=1 where id in (select id from Videos where id in ( select DISTINCT videoId from VideoLogs )) and (IsCompleted!=1 or IsCompleted is null)\n";
        sqliteDatabase.execSQL(qry);

        // Same rule for readalouds, keyed on ReadaloudId in ReadaloudLogs.
        qry ="update Readalouds set IsCompleted=1 where id in (select id from Readalouds where id in ( select DISTINCT ReadaloudId from ReadaloudLogs ))and (IsCompleted!=1 or IsCompleted is null)\n";
        sqliteDatabase.execSQL(qry);

        // Same rule for exercises, using ExercisePerformances as the evidence table and ExerciseId
        // as the link.
        qry ="update Exercises set IsCompleted=1 where id in (select id from Exercises where id in ( select DISTINCT ExerciseId from ExercisePerformances )) and (IsCompleted!=1 or IsCompleted is null)";
        sqliteDatabase.execSQL(qry);

    }



    //region Documents
    private void GetAllDocuments()
    {

        // Documents follow the shared loader pattern: the table check gates the upsert, and the
        // documents flag records whether it happened.
        Call<List<Document>> call = ApiClient.getClient().create(ApiInterface.class).GetAllDocuments();
        call.enqueue(new Callback<List<Document>>() {
            @Override
            public void onResponse(Call<List<Document>> call, Response<List<Document>> response) {
                try {


                if (response.isSuccessful() && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getDocumentDao().getTablename())) {

                    List<Document> videoList = response.body();
                    Log.d("AudioPlayer", "Documents loaded from API : " + videoList.size());
                    daoSession.getDocumentDao().insertOrReplaceInTx(videoList);
                    Log.d("AudioPlayer", "Documents Insertion Completed : " + videoList.size());
                    sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_DOCUMENT_LOADED),true);
                } else {
                    response.code();

                    Log.d("AudioPlayer", "Documents loaded from API : " + response.code());
                    sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_DOCUMENT_LOADED),false);
                }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }




            }

            @Override
            public void onFailure(Call<List<Document>> call, Throwable t) {
                Log.d("AudioPlayer", "error loading from API");
            }
        });
    }
   //endregion

    //region Videos
    private void GetAllVideos()
    {
        // Videos follow the same pattern. The insert count is logged only after the write returns,
        // so a missing log line points to a failed write.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<Video>> call = apiInterface.GetAllVideos();
        call.enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                try {
                    if (response.isSuccessful() && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getVideoDao().getTablename())) {

                        List<Video> videoList = response.body();
                        daoSession.getVideoDao().insertOrReplaceInTx(videoList);
                        Log.d("AudioPlayer", "Videos Insertion Completed : " + videoList.size());
                        sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_VIDEO_LOADED), true);
                    } else {
                        response.code();

                        Log.d("AudioPlayer", "Videos loaded from API : " + response.code());
                        sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_VIDEO_LOADED), false);
                    }
                } catch (JsonSyntaxException ex) {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:" + ex.getMessage());
                }


            }

            @Override
            public void onFailure(Call<List<Video>> call, Throwable t) {
                //Failure
                Log.d("AudioPlayer", "error loading from API");
            }
        });
    }
    //endregion

    //region Exercises
    private void GetAllExercises()
    {
        // Exercises follow the same pattern. Unlike most loaders, the failure log here includes
        // the Throwable's message.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Log.d(TAG, "GetAllExercises: ");
        Call<List<Exercise>> call = apiInterface.GetAllExercises();

        call.enqueue(new Callback<List<Exercise>>() {
            @Override
            public void onResponse(Call<List<Exercise>> call, Response<List<Exercise>> response) {
                try {
                    if (response.isSuccessful() && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getExerciseDao().getTablename())) {

                        List<Exercise> exerciseList = response.body();

                        Log.d("AudioPlayer", "Exercises loaded from API : " + exerciseList.size());
                        daoSession.getExerciseDao().insertOrReplaceInTx(exerciseList);
                        sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_EXERCISES_LOADED), true);
                    } else {
                        response.code();

                        Log.d("AudioPlayer", "Exercises loaded from API : " + response.code());
                        sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_EXERCISES_LOADED), false);
                    }
                } catch (JsonSyntaxException ex) {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:" + ex.getMessage());
                }


            }

            @Override
            public void onFailure(Call<List<Exercise>> call, Throwable t) {
                //Failure
                Log.d("AudioPlayer", "Exercises error loading from API" + t.getMessage());
            }
        });
    }
    //endregion

    //region ExerciseQuestions
    private void GetAllExerciseQuestions()
    {
        // Exercise questions are fetched independently of exercises. The two writes can land in
        // either order, and each sets only its own flag.
        Call<List<ExerciseQuestion>> call = ApiClient.getClient().create(ApiInterface.class).GetAllExerciseQuestions();
        call.enqueue(new Callback<List<ExerciseQuestion>>() {
            @Override
            public void onResponse(Call<List<ExerciseQuestion>> call, Response<List<ExerciseQuestion>> response) {
                try {


                if (response.isSuccessful() && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getExerciseQuestionDao().getTablename())) {

                    List<ExerciseQuestion> exerciseQuestionList = response.body();

                    Log.d("AudioPlayer", "ExerciseQuestions loaded from API : " + exerciseQuestionList.size());

                    daoSession.getExerciseQuestionDao().insertOrReplaceInTx(exerciseQuestionList);
                    sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_EXERCISES_QUESTIONS_LOADED),true);
                } else {
                    response.code();

                    Log.d("AudioPlayer", "ExerciseQuestions loaded from API : " + response.code());
                    sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_EXERCISES_QUESTIONS_LOADED),false);
                }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }




            }

            @Override
            public void onFailure(Call<List<ExerciseQuestion>> call, Throwable t) {
                //Failure
                Log.d("AudioPlayer", "error loading from API");
            }
        });
    }
    //endregion

    //region ExerciseAnswers
    private void GetAllExerciseAnswers()
    {
        // Exercise answers follow the same independent pattern, with their own flag and a second
        // log after the write.
        Call<List<ExerciseAnswer>> call = ApiClient.getClient().create(ApiInterface.class).GetAllExerciseAnswers();
        call.enqueue(new Callback<List<ExerciseAnswer>>() {
            @Override
            public void onResponse(Call<List<ExerciseAnswer>> call, Response<List<ExerciseAnswer>> response) {
                try {


                if (response.isSuccessful() && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getExerciseAnswerDao().getTablename())) {

                    List<ExerciseAnswer> exerciseAnswerList = response.body();

                    Log.d("AudioPlayer", "ExerciseAnswers loaded from API : " + exerciseAnswerList.size());

                    daoSession.getExerciseAnswerDao().insertOrReplaceInTx(exerciseAnswerList);
                    Log.d("AudioPlayer", "ExerciseAnswers Insertion Completed : " + exerciseAnswerList.size());
                    sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_EXERCISES_ANSWERS_LOADED),true);
                } else {
                    response.code();

                    Log.d("AudioPlayer", "ExerciseAnswers loaded from API : " + response.code());
                    sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_EXERCISES_ANSWERS_LOADED),false);
                }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }




            }

            @Override
            public void onFailure(Call<List<ExerciseAnswer>> call, Throwable t) {
                //Failure
                Log.d("AudioPlayer", "error loading from API");
            }
        });
    }
    //endregion

    //region Discovery Center
    private void GetDiscoveryCenterAllData()
    {
        // Stores app headers and their contents from one reply, each list only when it is not
        // null. There is no table check and no loaded flag here, so nothing in preferences shows
        // whether this call succeeded.
        Call<DiscoveryCenterAllData> call = ApiClient.getClient().create(ApiInterface.class).GetDiscoveryCenterAllData();
        call.enqueue(new Callback<DiscoveryCenterAllData>() {
            @Override
            public void onResponse(Call<DiscoveryCenterAllData> call, Response<DiscoveryCenterAllData> response) {
                try {


                    if (response.isSuccessful()) {

                        // response.body() is read again for every access instead of being held in
                        // a local variable; Retrofit returns the same parsed object each time, so
                        // the checks and writes all see one body.
                        if(response.body().getAppHeaders()!=null) {
                            daoSession.getAppHeaderDao().insertOrReplaceInTx(response.body().getAppHeaders());
                            Log.d("AudioPlayer", "getAppHeader loaded from API : " + response.body().getAppHeaders().size());
                        }

                        if(response.body().getAppHeaderContents()!=null)
                            daoSession.getAppHeaderContentsDao().insertOrReplaceInTx(response.body().getAppHeaderContents());

                    } else {
                        Log.d("AudioPlayer", "GetDiscoveryCenterAllData loaded from API : " + response.code());
                    }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }




            }

            @Override
            public void onFailure(Call<DiscoveryCenterAllData> call, Throwable t) {
                //Failure
                Log.d("GetPaginatedDatabase", "onFail loading from API");
            }
        });
    }
    //endregion
    //region ContentDirectories
    private void GetAllContentDirectories(final RevealOnContentDirLoad loadContentDir)
    {
        // The only loader here that uses ApiClient.getCustomClient() instead of getClient().
        Call<List<ContentDirectory>> call = ApiClient.getCustomClient().create(ApiInterface.class).GetAllContentDirectory();
        call.enqueue(new Callback<List<ContentDirectory>>() {
            @Override
            public void onResponse(Call<List<ContentDirectory>> call, Response<List<ContentDirectory>> response) {

                try {
                    // The RevealOnContentDirLoad callback gets onSuccess("") after a 2xx store and
                    // also after any other reply, so the caller resumes either way. The
                    // content-directories flag, not the callback, shows whether rows were written;
                    // onError receives the Throwable only on a transport failure.
                    if (response.isSuccessful() && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getContentDirectoryDao().getTablename())) {

                        List<ContentDirectory> contentDirectories = response.body();

                        Log.d("AudioPlayer", "contentDirectories loaded from API : " + contentDirectories.size());

                        daoSession.getContentDirectoryDao().insertOrReplaceInTx(contentDirectories);
                        Log.d("AudioPlayer", "contentDirectories Insertion Completed : " + contentDirectories.size());
                        sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_CONTENT_DIRECTORIES_LOADED), true);
                        if(loadContentDir!=null)
                            loadContentDir.onSuccess("");
                    } else {
                        sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_CONTENT_DIRECTORIES_LOADED), false);
                        if (loadContentDir != null)
                            loadContentDir.onSuccess("");
                    }
                } catch (JsonSyntaxException ex) {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:" + ex.getMessage());
                }

            }

            @Override
            public void onFailure(Call<List<ContentDirectory>> call, Throwable t) {
                if(loadContentDir!=null)
                    loadContentDir.onError(t);
                Log.d("AudioPlayer", "error loading from API  GetAllContentDirectories");
            }
        });
    }
    //endregion

    //region Students
    public void GetSchool(TabletViewModel tabletViewModel, final GetCallBack<SchoolCodeResponse> getDataCallBack)
    {
        // On 2xx the parsed SchoolCodeResponse goes to onSuccess first, and the school-loaded flag
        // is set true afterwards. A non-2xx reply gives onError(null) and leaves the flag
        // unchanged.
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<SchoolCodeResponse> call = apiService.GetSchool(tabletViewModel);
        call.enqueue(new Callback<SchoolCodeResponse>() {
            @Override
            public void onResponse(Call<SchoolCodeResponse> call, Response<SchoolCodeResponse> response) {
                try {
                    if (response.isSuccessful()) {

                        SchoolCodeResponse schoolCodeResponse = response.body();
                        getDataCallBack.onSuccess(schoolCodeResponse);
                        sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_SCHOOL_LOADED),true);
                    } else
                        getDataCallBack.onError(null);
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }

            }

            @Override
            public void onFailure(Call<SchoolCodeResponse> call, Throwable t) {
                Log.d("AudioPlayer", "error loading from API SchoolCodeResponse");
                getDataCallBack.onError(null);
            }
        });




    }
    /**
     * On 2xx the raw ResponseBody goes to the caller, who then owns reading and closing it, as
     * OkHttp requires. A non-2xx reply is only logged and no callback fires; a transport failure
     * gives onError(null).
     */
    public void VerifyUsingEmailOrPhone(String emailOrPhone, final GetCallBack<ResponseBody> getDataCallBack)
    {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<ResponseBody> call = apiService.VerifyUsingEmailOrPhone(emailOrPhone);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {

                        getDataCallBack.onSuccess(response.body());
                    } else {
                        Log.d("AudioPlayer", "Students loaded from API : " + response.code());
                    }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }




            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("AudioPlayer", "error loading from API");
                getDataCallBack.onError(null);
            }
        });
    }
    /**
     * Every outcome calls back: onSuccess with the parsed body on 2xx, and onError(null) on any
     * other status or on failure.
     */
    public void PostVerificationCodeLogin(TabletViewModel tabletViewModel, final GetCallBack<SchoolCodeResponse> getDataCallBack)
    {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<SchoolCodeResponse> call = apiService.PostVerificationCodeLogin(tabletViewModel);
        call.enqueue(new Callback<SchoolCodeResponse>() {
            @Override
            public void onResponse(Call<SchoolCodeResponse> call, Response<SchoolCodeResponse> response) {
                try {
                    if (response.isSuccessful()) {

                        getDataCallBack.onSuccess(response.body());
                    } else getDataCallBack.onError(null);
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }

            }

            @Override
            public void onFailure(Call<SchoolCodeResponse> call, Throwable t) {
                getDataCallBack.onError(null);
            }
        });




    }
    /**
     * The reply body is a plain String. Only a 2xx reply or a transport failure reaches the
     * caller; any other status produces no callback.
     */
    public void UpdateStudentProfile(UpdateStudentProfileViewModel updateStudentProfileViewModel, final GetCallBack<String> getDataCallBack)
    {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<String> call = apiService.UpdateStudentProfile(updateStudentProfileViewModel);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.isSuccessful()) {

                        getDataCallBack.onSuccess(response.body());
                    }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                getDataCallBack.onError(null);
            }
        });




    }
    /**
     * Same reporting as UpdateStudentProfile, but the body is parsed as a SchoolCodeResponse; a
     * non-2xx status calls nothing.
     */
    public void PostCustomRegisterVerificationCode(TabletViewModel tabletViewModel, final GetCallBack<SchoolCodeResponse> getDataCallBack)
    {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<SchoolCodeResponse> call = apiService.PostCustomRegisterVerificationCode(tabletViewModel);
        call.enqueue(new Callback<SchoolCodeResponse>() {
            @Override
            public void onResponse(Call<SchoolCodeResponse> call, Response<SchoolCodeResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        getDataCallBack.onSuccess(response.body());
                    }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }

            }

            @Override
            public void onFailure(Call<SchoolCodeResponse> call, Throwable t) {
                getDataCallBack.onError(null);
            }
        });




    }
    /**
     * Registers a user from a RegisterViewModel. A non-2xx reply sets the school-loaded flag to
     * false instead of calling back, so the caller hears only about success or a transport
     * failure.
     */
    public void PostUser(RegisterViewModel tabletViewModel, final GetCallBack<SchoolCodeResponse> getDataCallBack)
    {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<SchoolCodeResponse> call = apiService.PostUser(tabletViewModel);
        call.enqueue(new Callback<SchoolCodeResponse>() {
            @Override
            public void onResponse(Call<SchoolCodeResponse> call, Response<SchoolCodeResponse> response) {
                try {
                    if (response.isSuccessful()) {

                        getDataCallBack.onSuccess(response.body());
                    } else {
                        Log.d("AudioPlayer", "Students loaded from API : " + response.code());
                        sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_SCHOOL_LOADED),false);
                    }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }

            }

            @Override
            public void onFailure(Call<SchoolCodeResponse> call, Throwable t) {
                Log.d("AudioPlayer", "error loading from API");
                getDataCallBack.onError(null);
            }
        });




    }
    /**
     * The registration payload is sent as a single String. A non-2xx reply clears the
     * school-loaded flag without a callback; success gives onSuccess(null) and a failure gives
     * onError(null).
     */
    public void PostSchoolRegister(String schoolRegistration, final GetCallBack<Void> getDataCallBack)
    {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<Void> call = apiService.PostSchoolRegister(schoolRegistration);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                try {
                    if (response.isSuccessful()) {
                        getDataCallBack.onSuccess(null);
                    } else {
                        sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_SCHOOL_LOADED),false);
                    }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.d("AudioPlayer", "error loading from API");
                getDataCallBack.onError(null);
            }
        });




    }
    public void PostPersonalLogin(String userName, String password, final GetCallBack<SchoolCodeResponse> getDataCallBack)
    {
        // The user name and password are wrapped in a PersonalLogin object, which becomes the POST
        // body.
        PersonalLogin personalLogin = new PersonalLogin(userName,password);

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<SchoolCodeResponse> call = apiService.PostPersonalLogin(personalLogin);
        call.enqueue(new Callback<SchoolCodeResponse>() {
            @Override
            public void onResponse(Call<SchoolCodeResponse> call, Response<SchoolCodeResponse> response) {
                try {
                    // Success reaches onSuccess; HTTP errors and transport failures reach onError.
                    if (response.isSuccessful()) {

                        getDataCallBack.onSuccess(response.body());
                    } else {
                        Log.d("AudioPlayer", "Students loaded from API : " + response.code());
                        getDataCallBack.onError(null);
                    }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }

            }

            @Override
            public void onFailure(Call<SchoolCodeResponse> call, Throwable t) {
                Log.d("AudioPlayer", "error loading from API");
                getDataCallBack.onError(null);
            }
        });




    }
    /**
     * Sends one ApplicationIssue through the ApplicationIssues endpoint. A non-2xx status is only
     * logged; success and transport failure reach the caller.
     */
    public void PostApplicationIssues(ApplicationIssue applicationIssue, final GetCallBack<Void> getDataCallBack)
    {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<Void> call = apiService.ApplicationIssues(applicationIssue);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                try {
                    if (response.isSuccessful()) {

                        getDataCallBack.onSuccess(null);
                    } else {
                        Log.d("AudioPlayer", "Students loaded from API : " + response.code());
                    }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.d("AudioPlayer", "error loading from API");
                getDataCallBack.onError(null);
            }
        });




    }
    /**
     * Sends the token and grade id as an AccessSocialMediaLogin. Transport failures and non-2xx
     * statuses do not call back at all.
     */
    public void FacebookLogin(String token, String gradeId, final GetCallBack<SchoolCodeResponse> getDataCallback)
    {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        AccessSocialMediaLogin socialLogin = new AccessSocialMediaLogin();
        socialLogin.setGradeId(gradeId);
        socialLogin.setToken(token);

        Call<SchoolCodeResponse> call = apiService.FacebookLogin(socialLogin);
        call.enqueue(new Callback<SchoolCodeResponse>() {
            @Override
            public void onResponse(Call<SchoolCodeResponse> call, Response<SchoolCodeResponse> response) {
                try {
                    if (response.isSuccessful()) {

                        // The caller is told before the response is saved under
                        // PREF_SCHOOL_CODE_RESPONSE, so code inside onSuccess that reads that
                        // preference still sees the previous value.
                        getDataCallback.onSuccess(response.body());
                        SchoolCodeResponse schoolCodeResponse = response.body();
                        sharedPreference.saveSchoolResponseInSharedPreferences(context.getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE), schoolCodeResponse);
                        Log.d("AudioPlayer", "FacebookLogin loaded from API : " + response.code());
                    }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }

            }

            @Override
            public void onFailure(Call<SchoolCodeResponse> call, Throwable t) {
                Log.d("AudioPlayer", "error loading from API");
            }
        });




    }
    /**
     * Same flow as FacebookLogin, sent to its own endpoint: the callback fires before the response
     * is saved, and errors produce no callback.
     */
    public void GoogleLogin(String token, String gradeId, final GetCallBack<SchoolCodeResponse> getDataCallback)
    {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        AccessSocialMediaLogin socialLogin = new AccessSocialMediaLogin();
        socialLogin.setGradeId(gradeId);
        socialLogin.setToken(token);

        Call<SchoolCodeResponse> call = apiService.GoogleLogin(socialLogin);
        call.enqueue(new Callback<SchoolCodeResponse>() {
            @Override
            public void onResponse(Call<SchoolCodeResponse> call, Response<SchoolCodeResponse> response) {
                try {
                    if (response.isSuccessful()) {

                        getDataCallback.onSuccess(response.body());
                        SchoolCodeResponse schoolCodeResponse = response.body();
                        sharedPreference.saveSchoolResponseInSharedPreferences(context.getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE), schoolCodeResponse);
                    }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }

            }

            @Override
            public void onFailure(Call<SchoolCodeResponse> call, Throwable t) {
                Log.d("AudioPlayer", "error loading from API");
            }
        });




    }
    /**
     * Adds externalProvider to the same token and grade body. On 2xx the String body goes to
     * onSuccess; a transport failure gives onError(null); any other status calls nothing.
     */
    public void CustomExternalUpdateGrade(String token, String gradeId, String externalProvider, final GetCallBack<String> getDataCallback)
    {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        AccessSocialMediaLogin socialLogin = new AccessSocialMediaLogin();
        socialLogin.setGradeId(gradeId);
        socialLogin.setToken(token);
        socialLogin.setExternalProvider(externalProvider);

        Call<String> call = apiService.CustomExternalUpdateGrade(socialLogin);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.isSuccessful()) {

                        getDataCallback.onSuccess(response.body());
                    }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d("AudioPlayer", "error loading from API");
                getDataCallback.onError(null);
            }
        });




    }
    /**
     * Same body as CustomExternalUpdateGrade, plus referral details from the newest stored
     * ReferralHistory when one exists. Only a 2xx reply calls back; errors and failures are logged
     * or silent.
     */
    public void CustomExternalLogin(String token, String gradeId, String externalProvider, final GetCallBack<SchoolCodeResponse> getDataCallback)
    {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        AccessSocialMediaLogin socialLogin = new AccessSocialMediaLogin();
        socialLogin.setGradeId(gradeId);
        socialLogin.setToken(token);
        socialLogin.setExternalProvider(externalProvider);
        // Runs synchronously on the calling thread before the request is enqueued. Rows are sorted
        // by CreatedDate, newest first, and limited to one, so unique() returns the latest record,
        // or null when the table is empty.
        ReferralHistory referralHistory = AppController.getDaoSession(context).getReferralHistoryDao().queryBuilder().orderDesc(ReferralHistoryDao.Properties.CreatedDate).limit(1).unique();
        // With no stored referral, the referral fields stay unset on the request and only token,
        // grade and provider are sent.
        if(referralHistory!=null)
        {
            socialLogin.setRawDump(referralHistory.getRawDump());
            socialLogin.setUsername(referralHistory.getUsername());
            socialLogin.setCampaign(referralHistory.getCampaign());
            socialLogin.setSource(referralHistory.getSource());
            socialLogin.setReferralUserId(referralHistory.getReferralUserId());

        }

        Call<SchoolCodeResponse> call = apiService.CustomExternalLogin(socialLogin);
        call.enqueue(new Callback<SchoolCodeResponse>() {
            @Override
            public void onResponse(Call<SchoolCodeResponse> call, Response<SchoolCodeResponse> response) {
                try {
                    if (response.isSuccessful()) {

                        getDataCallback.onSuccess(response.body());
                    }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }

            }

            @Override
            public void onFailure(Call<SchoolCodeResponse> call, Throwable t) {
                Log.d("AudioPlayer", "error loading from API");
            }
        });




    }
    
    
    private void GetStudents() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        TabletViewModel tabletViewModel = new TabletViewModel();
        // The request body is built from constant values set here, not from device or stored data.
        // Storage and flag handling follow the shared loader pattern.
        tabletViewModel.setMacAddress("abc");
        tabletViewModel.setSchoolCode("Test1");
        Call<List<Student>> call = apiInterface.GetStudents(tabletViewModel);
        call.enqueue(new Callback<List<Student>>() {
            @Override
            public void onResponse(Call<List<Student>> call, Response<List<Student>> response) {
                try {


                if (response.isSuccessful() && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getStudentDao().getTablename())) {

                    List<Student> studentList = response.body();

                    Log.d("AudioPlayer", "Students loaded from API : " + studentList.size());


                    daoSession.getStudentDao().insertOrReplaceInTx(studentList);

                    sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_STUDENT_LOADED),true);
                } else {


                        Log.d("AudioPlayer", "Students loaded from API : " + response.code());
                        sharedPreference.saveValueInSharedPreference(context.getResources().getString(R.string.PREF_IS_ALL_STUDENT_LOADED),false);
                    }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }




            }

            @Override
            public void onFailure(Call<List<Student>> call, Throwable t) {
                Log.d("AudioPlayer", "error loading from API");
            }
        });
    }
    //endregion

    public void GetUserTopicHistories(final String userId)
    {
        // Pulls the user's topic histories, stores them marked as posted, then marks the matching
        // topics completed. A non-2xx reply or an empty list changes nothing.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Log.d("getAllData","Api calling Started ");
        Call<List<UserTopicHistory>> call = apiInterface.GetUserTopicHistories(userId);
        call.enqueue(new Callback<List<UserTopicHistory>>() {
            @Override
            public void onResponse(Call<List<UserTopicHistory>> call, Response<List<UserTopicHistory>> response) {
                try{
                    if (response.isSuccessful()) {
                        try {

                            Log.d("getAllData", "Grades loaded from API : ");
                            List<UserTopicHistory> topicHistories = response.body();
                            if (topicHistories != null && topicHistories.size()>0)
                            {
                                // The list is written twice: first as received, then again after
                                // setPostStatus(true) below. The second insertOrReplaceInTx
                                // replaces the same rows, so the stored rows end up with the
                                // posted flag set.
                                AppController.getDaoSession(context).getUserTopicHistoryDao().insertOrReplaceInTx(topicHistories);

                                        // mark the histories as already posted
                                        for(int i=0;i<topicHistories.size();i++)
                                        {
                                            topicHistories.get(i).setPostStatus(true);
                                        }
                                        daoSession.getUserTopicHistoryDao().insertOrReplaceInTx(topicHistories);

                            // Ids are taken from the histories in order, duplicates included; the
                            // IN clause below matches each topic once however often its id
                            // repeats.
                            List<Long> topicsId = getTopicIdsFromUserTopicHistories(topicHistories);

                            // Only active topics not yet completed are selected, so finished rows
                            // are not rewritten. A topic whose IsCompleted is NULL does not match
                            // eq(false) and stays unmarked.
                            List<Topic> topicList = AppController.getDaoSession(context).getTopicDao().queryBuilder().where(TopicDao.Properties.Active.eq(true), TopicDao.Properties.IsCompleted.eq(false), TopicDao.Properties.Id.in(topicsId)).list();

                            if (topicList != null && topicList.size() > 0) {
                                for (int i = 0; i < topicList.size(); i++) {
                                    topicList.get(i).setIsCompleted(true);
                                    // Each topic is saved with its own insertOrReplace call rather
                                    // than in one transaction, so topics earlier in the loop stay
                                    // saved if a later write throws.
                                    daoSession.getTopicDao().insertOrReplace(topicList.get(i));
                                }
                            }
                        }


                            }
                        catch (RuntimeException e) {
                            // Any RuntimeException from the DAO calls is logged here and nothing
                            // is reported back. A failure partway leaves the writes made before it
                            // in place.
                            Log.d("Error","Error in fetcher:"+e.toString());
                        }
                    }
                    else {
                        response.code();

                        Log.d("getAllData", "Grades loaded from API : " + response.code());


                    }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }




            }

            @Override
            public void onFailure(Call<List<UserTopicHistory>> call, Throwable t) {
                //Failure
                Log.d("getAllData", "error loading from API "+t.getCause() + " "+t.getMessage());
            }
        });
    }


    /**
     * Fetches the two rank strings and stores them in preferences, after turning the text "null"
     * and empty strings into real nulls.
     */
    public void GetUserRankPerformance(final String userId)
    {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Log.d("getAllData","Api calling Started ");
        Call<RankViewModel> call = apiInterface.GetUserRank(userId);
        call.enqueue(new Callback<RankViewModel>() {
            @Override
            public void onResponse(Call<RankViewModel> call, Response<RankViewModel> response) {
                try{
                    // A non-2xx reply writes nothing, so both stored ranks keep their values from
                    // the previous successful run.
                    if (response.isSuccessful()) {
                        RankViewModel rankViewModel;

                        // A body with both ranks usable is kept as is. With only progress usable,
                        // performance is dropped. With progress unusable, only performance is
                        // copied, even if it is itself "null" or empty. No body, or both ranks
                        // null, makes both null. For progress "12" and performance "", the saved
                        // values are "12" and "null".
                        if ((response.body() != null && (response.body().getProgressRank()!=null || response.body().getPerformanceRank() != null))) {

                            if ((response.body().getProgressRank()!=null && !response.body().getProgressRank().equals("null")) && !response.body().getProgressRank().equals("")) {

                                if ((response.body() != null && response.body().getPerformanceRank()==null) || response.body().getPerformanceRank().equals("null") || response.body().getPerformanceRank().equals("")) {
                                    rankViewModel = new RankViewModel();
                                    rankViewModel.setProgressRank(response.body().getProgressRank());
                                    rankViewModel.setPerformanceRank(null);
                                }
                                else {
                                    rankViewModel = response.body();
                                }
                            }
                            else {
                                rankViewModel = new RankViewModel();
                                rankViewModel.setPerformanceRank(response.body().getPerformanceRank());
                                rankViewModel.setProgressRank(null);
                            }
                        }
                        else {
                            rankViewModel = new RankViewModel();
                            rankViewModel.setPerformanceRank(null);
                            rankViewModel.setProgressRank(null);
                        }

                        // A new SharedPreference is created here, shadowing the field. Values pass
                        // through String.valueOf, so a missing rank is saved as the text "null",
                        // the same literal the checks above treat as absent.
                        SharedPreference sharedPreference = new SharedPreference(context);
                        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_GET_OVERALL_PERCENTAGE, String.valueOf(rankViewModel!=null?rankViewModel.getProgressRank(): null));
                        sharedPreference.saveValueInSharedPreference(sharedPreference.PREF_GET_OVERALL_STATUS, String.valueOf(rankViewModel.getPerformanceRank()!=null?rankViewModel.getPerformanceRank(): null));
                    }
                }
                catch (JsonSyntaxException ex)
                {
                    Log.d("INVALIDJSON", "INVALIDJSON:Not a valid Json String:"+ex.getMessage());
                }




            }

            @Override
            public void onFailure(Call<RankViewModel> call, Throwable t) {
                //Failure
                Log.d("getAllData", "error loading from Rank API");
            }
        });
    }

    //region Insert All In Background
    public void InsertAll(final AllDataViewModelByComplete allDataViewModelByComplete)
    {
        // Runs on the caller's thread with no exception handling. It uses insertInTx, a plain
        // insert, rather than the insert-or-replace of the other overloads, so a row whose key
        // already exists makes greenDAO throw instead of replacing it, and that stops the
        // remaining tables.
        Log.d("AudioPlayer", "Insertion Started ");

        // Every table follows the same guard: a non-null, non-empty list and an existing table,
        // otherwise the table is skipped without any log.
        if(allDataViewModelByComplete.getGrades()!=null && allDataViewModelByComplete.getGrades().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getGradeDao().getTablename()))
        {

            daoSession.getGradeDao().insertInTx(allDataViewModelByComplete.getGrades());

        }

        if(allDataViewModelByComplete.getDocuments()!=null && allDataViewModelByComplete.getDocuments().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getDocumentDao().getTablename()))
        {
            Log.d("AudioPlayer", "getDocuments Started "+allDataViewModelByComplete.getDocuments().size());

            daoSession.getDocumentDao().insertInTx(allDataViewModelByComplete.getDocuments());
        }
        if(allDataViewModelByComplete.getReadalouds()!=null && allDataViewModelByComplete.getReadalouds().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getReadaloudDao().getTablename()))
        {
            Log.d("AudioPlayer", "getReadalouds Started "+allDataViewModelByComplete.getReadalouds().size());

            daoSession.getReadaloudDao().insertInTx(allDataViewModelByComplete.getReadalouds());

        }

        if(allDataViewModelByComplete.getReadaloudSlides()!=null && allDataViewModelByComplete.getReadaloudSlides().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getReadaloudSlideDao().getTablename()))
        {
            Log.d("AudioPlayer", "getReadaloudSlides Started "+allDataViewModelByComplete.getReadaloudSlides().size());

            daoSession.getReadaloudSlideDao().insertInTx(allDataViewModelByComplete.getReadaloudSlides());

        }

        if(allDataViewModelByComplete.getReadaloudDictionaries()!=null && allDataViewModelByComplete.getReadaloudDictionaries().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getReadaloudDictionaryDao().getTablename()) )
        {
            Log.d("AudioPlayer", "getReadaloudDictionaries Started "+allDataViewModelByComplete.getReadaloudDictionaries().size());

            daoSession.getReadaloudDictionaryDao().insertInTx(allDataViewModelByComplete.getReadaloudDictionaries());

        }

        if(allDataViewModelByComplete.getVideos()!=null && allDataViewModelByComplete.getVideos().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getVideoDao().getTablename()))
        {
            Log.d("AudioPlayer", "getVideos Started "+allDataViewModelByComplete.getVideos().size());

            daoSession.getVideoDao().insertInTx(allDataViewModelByComplete.getVideos());

        }

        if(allDataViewModelByComplete.getExercises()!=null && allDataViewModelByComplete.getExercises().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getExerciseDao().getTablename()))
        {
            Log.d("AudioPlayer", "getExercises Started "+allDataViewModelByComplete.getExercises().size());

            daoSession.getExerciseDao().insertInTx(allDataViewModelByComplete.getExercises());

        }

        if(allDataViewModelByComplete.getExerciseAnswers()!=null && allDataViewModelByComplete.getExerciseAnswers().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getExerciseAnswerDao().getTablename()))
        {
            Log.d("AudioPlayer", "getExerciseAnswers Started "+allDataViewModelByComplete.getExerciseAnswers().size());

            daoSession.getExerciseAnswerDao().insertInTx(allDataViewModelByComplete.getExerciseAnswers());

        }

        if(allDataViewModelByComplete.getExerciseQuestions()!=null && allDataViewModelByComplete.getExerciseQuestions().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getExerciseQuestionDao().getTablename()))
        {
            Log.d("AudioPlayer", "getExerciseQuestions Started "+allDataViewModelByComplete.getExerciseQuestions().size());

            daoSession.getExerciseQuestionDao().insertInTx(allDataViewModelByComplete.getExerciseQuestions());

        }

        // Topics and sub-topics are written last. Each list is its own transaction, so writes made
        // earlier stay if one of these throws.
        if(allDataViewModelByComplete.getTopics()!=null && allDataViewModelByComplete.getTopics().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getTopicDao().getTablename()))
        {
            Log.d("AudioPlayer", "getTopics Started "+allDataViewModelByComplete.getTopics().size());

            daoSession.getTopicDao().insertInTx(allDataViewModelByComplete.getTopics());

        }

        if(allDataViewModelByComplete.getSubTopics()!=null && allDataViewModelByComplete.getSubTopics().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getSubTopicDao().getTablename()))
        {
            Log.d("AudioPlayer", "getSubTopics Started "+allDataViewModelByComplete.getSubTopics().size());

            daoSession.getSubTopicDao().insertInTx(allDataViewModelByComplete.getSubTopics());

        }
        Log.d("AudioPlayer", "Insertion 2 Ended ");

        Log.d("AudioPlayer", "Insertion 2===================================== ");

    }
    private void InsertAll(DatabaseViewModel allDataViewModelByComplete)
    {

        // Stores one content page from GetPaginatedDatabaseByUpdatedDate, called by
        // databaseModelTask on a background thread. Every list is upserted, so overlapping or
        // repeated pages replace rows instead of failing.
        Log.d("AudioPlayer", "Insertion 1 Started ");

        // SQLiteDatabaseLockedException and NullPointerException are caught around all the tables
        // together. One failure skips every table after it, while those already written stay.
        try {
            if(allDataViewModelByComplete.getGrades()!=null && allDataViewModelByComplete.getGrades().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getGradeDao().getTablename()))
            {

                // Grades are written without a log line, unlike every other table in this
                // overload.
                daoSession.getGradeDao().insertOrReplaceInTx(allDataViewModelByComplete.getGrades());

            }

            if(allDataViewModelByComplete.getDocuments()!=null && allDataViewModelByComplete.getDocuments().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getDocumentDao().getTablename()))
            {
                Log.d("AudioPlayer", "getDocuments Started "+allDataViewModelByComplete.getDocuments().size());

                daoSession.getDocumentDao().insertOrReplaceInTx(allDataViewModelByComplete.getDocuments());
            }
            if(allDataViewModelByComplete.getReadAlouds()!=null && allDataViewModelByComplete.getReadAlouds().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getReadaloudDao().getTablename()))
            {
                Log.d("AudioPlayer", "getReadalouds Started "+allDataViewModelByComplete.getReadAlouds().size());

                daoSession.getReadaloudDao().insertOrReplaceInTx(allDataViewModelByComplete.getReadAlouds());

            }

            if(allDataViewModelByComplete.getReadaloudSlides()!=null && allDataViewModelByComplete.getReadaloudSlides().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getReadaloudSlideDao().getTablename()))
            {
                Log.d("AudioPlayer", "getReadaloudSlides Started "+allDataViewModelByComplete.getReadaloudSlides().size());

                daoSession.getReadaloudSlideDao().insertOrReplaceInTx(allDataViewModelByComplete.getReadaloudSlides());

            }

            if(allDataViewModelByComplete.getReadaloudSlideAudios()!=null && allDataViewModelByComplete.getReadaloudSlideAudios().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getReadaloudSlideAudioDao().getTablename()))
            {
                Log.d("AudioPlayer", "getReadAloudSlideAudios Started "+allDataViewModelByComplete.getReadaloudSlideAudios().size());

                daoSession.getReadaloudSlideAudioDao().insertOrReplaceInTx(allDataViewModelByComplete.getReadaloudSlideAudios());

            }

            if(allDataViewModelByComplete.getReadaloudDictionaries()!=null && allDataViewModelByComplete.getReadaloudDictionaries().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getReadaloudDictionaryDao().getTablename()) )
            {
                Log.d("AudioPlayer", "getReadaloudDictionaries Started "+allDataViewModelByComplete.getReadaloudDictionaries().size());

                daoSession.getReadaloudDictionaryDao().insertOrReplaceInTx(allDataViewModelByComplete.getReadaloudDictionaries());

            }

            if(allDataViewModelByComplete.getVideos()!=null && allDataViewModelByComplete.getVideos().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getVideoDao().getTablename()))
            {
                Log.d("AudioPlayer", "getVideos Started "+allDataViewModelByComplete.getVideos().size());

                daoSession.getVideoDao().insertOrReplaceInTx(allDataViewModelByComplete.getVideos());

            }

            if(allDataViewModelByComplete.getExercises()!=null && allDataViewModelByComplete.getExercises().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getExerciseDao().getTablename()))
            {
                Log.d("AudioPlayer", "getExercises Started "+allDataViewModelByComplete.getExercises().size());

                daoSession.getExerciseDao().insertOrReplaceInTx(allDataViewModelByComplete.getExercises());

            }

            if(allDataViewModelByComplete.getExerciseAnswers()!=null && allDataViewModelByComplete.getExerciseAnswers().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getExerciseAnswerDao().getTablename()))
            {
                Log.d("AudioPlayer", "getExerciseAnswers Started "+allDataViewModelByComplete.getExerciseAnswers().size());

                daoSession.getExerciseAnswerDao().insertOrReplaceInTx(allDataViewModelByComplete.getExerciseAnswers());

            }

            if(allDataViewModelByComplete.getExerciseQuestions()!=null && allDataViewModelByComplete.getExerciseQuestions().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getExerciseQuestionDao().getTablename()))
            {
                Log.d("AudioPlayer", "getExerciseQuestions Started "+allDataViewModelByComplete.getExerciseQuestions().size());

                daoSession.getExerciseQuestionDao().insertOrReplaceInTx(allDataViewModelByComplete.getExerciseQuestions());

            }

            if(allDataViewModelByComplete.getSubjects()!=null && allDataViewModelByComplete.getSubjects().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getSubjectDao().getTablename()))
            {
                Log.d("AudioPlayer", "getSubjects Started "+allDataViewModelByComplete.getSubjects().size());

                // Subjects here are stored with the ids the server sent. Unlike GetAllSubjects,
                // this path does not renumber them through addUniqueIds.
                daoSession.getSubjectDao().insertOrReplaceInTx(allDataViewModelByComplete.getSubjects());

            }

            if(allDataViewModelByComplete.getTopics()!=null && allDataViewModelByComplete.getTopics().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getTopicDao().getTablename()))
            {
                Log.d("AudioPlayer", "getTopics Started "+allDataViewModelByComplete.getTopics().size());

                daoSession.getTopicDao().insertOrReplaceInTx(allDataViewModelByComplete.getTopics());

            }
            // App headers and their contents are not gated by a table check, unlike the lists
            // above.
            if (allDataViewModelByComplete.getAppHeader() != null && allDataViewModelByComplete.getAppHeader().size() > 0) {
                daoSession.getAppHeaderDao().insertOrReplaceInTx(allDataViewModelByComplete.getAppHeader());
                Log.d("AudioPlayer", "getAppHeader loaded from API : " + allDataViewModelByComplete.getAppHeader().size());

            }

            if (allDataViewModelByComplete.getAppHeaderContent() != null && allDataViewModelByComplete.getAppHeaderContent().size() > 0) {
                daoSession.getAppHeaderContentsDao().insertOrReplaceInTx(allDataViewModelByComplete.getAppHeaderContent());
            }

        }
        catch (SQLiteDatabaseLockedException ex)
        {
            ex.printStackTrace();

        }

        catch (NullPointerException ex)
        {
            ex.printStackTrace();
        }

    }
    private void InsertAll(DatabaseLogsViewModel allDataViewModelByComplete)
    {

        // Stores one page of user activity from GetPaginatedUserData, through InsertData on a pool
        // thread. Performances, topic histories, score histories and reward histories came from
        // the server, so they are flagged as posted before storing.
        Log.d("AudioPlayer", "Insertion Method 3 CALLING ");

        Log.d("AudioPlayer", "Insertion Started ");
        try {
            if(allDataViewModelByComplete.getExercisePerformances()!=null && allDataViewModelByComplete.getExercisePerformances().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getExercisePerformanceDao().getTablename()))
            {
                // mark the performances as already posted
                for(int i=0;i<allDataViewModelByComplete.getExercisePerformances().size();i++)
                {
                    allDataViewModelByComplete.getExercisePerformances().get(i).setPostStatus(true);
                }
                // The performance write has its own catch, so a RuntimeException there is logged
                // and the log tables below are still written.
                try{
                    daoSession.getExercisePerformanceDao().insertOrReplaceInTx(allDataViewModelByComplete.getExercisePerformances());
                }
                catch(RuntimeException e)
                {
                    Log.d("Eror","CHECK ERORR:"+e.toString());
                }

            }

            if(allDataViewModelByComplete.getExercisePerformanceLogs()!=null && allDataViewModelByComplete.getExercisePerformanceLogs().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getExercisePerformanceLogDao().getTablename()))
            {
                Log.d("AudioPlayer", "Insertion getExercisePerformanceLogs Started "+allDataViewModelByComplete.getExercisePerformanceLogs().size());
                daoSession.getExercisePerformanceLogDao().insertOrReplaceInTx(allDataViewModelByComplete.getExercisePerformanceLogs());

            }

            if(allDataViewModelByComplete.getReadaloudLogs()!=null && allDataViewModelByComplete.getReadaloudLogs().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getReadaloudLogDao().getTablename()))
            {
                Log.d("AudioPlayer", "Insertion getReadalouds Started "+allDataViewModelByComplete.getReadaloudLogs().size());

                daoSession.getReadaloudLogDao().insertOrReplaceInTx(allDataViewModelByComplete.getReadaloudLogs());

            }

            if(allDataViewModelByComplete.getReadaloudViewLogs()!=null && allDataViewModelByComplete.getReadaloudViewLogs().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getReadaloudViewLogDao().getTablename()))
            {
                Log.d("AudioPlayer", "Insertion getReadaloudSlides Started "+allDataViewModelByComplete.getReadaloudViewLogs().size());

                daoSession.getReadaloudViewLogDao().insertOrReplaceInTx(allDataViewModelByComplete.getReadaloudViewLogs());

            }
            if(allDataViewModelByComplete.getReadaloudSlideLogs()!=null && allDataViewModelByComplete.getReadaloudSlideLogs().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getReadaloudSlideLogDao().getTablename()))
            {
                Log.d("AudioPlayer", "Insertion getReadaloudDictionaries Started "+allDataViewModelByComplete.getReadaloudSlideLogs().size());

                daoSession.getReadaloudSlideLogDao().insertOrReplaceInTx(allDataViewModelByComplete.getReadaloudSlideLogs());

            }

            if(allDataViewModelByComplete.getVideoLogs()!=null && allDataViewModelByComplete.getVideoLogs().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getVideoLogDao().getTablename()))
            {
                Log.d("AudioPlayer", "Insertion getVideos Started "+allDataViewModelByComplete.getVideoLogs().size());

                daoSession.getVideoLogDao().insertOrReplaceInTx(allDataViewModelByComplete.getVideoLogs());

            }

            // Video detail logs skip the table-existence check that the neighbouring tables apply.
            if(allDataViewModelByComplete.getVideoDetailLogs()!=null && allDataViewModelByComplete.getVideoDetailLogs().size()>0)
            {
                Log.d("AudioPlayer", "Insertion getExercises Started "+allDataViewModelByComplete.getVideoDetailLogs().size());

                daoSession.getVideoDetailLogDao().insertOrReplaceInTx(allDataViewModelByComplete.getVideoDetailLogs());

            }

            if(allDataViewModelByComplete.getDocumentLogs()!=null && allDataViewModelByComplete.getDocumentLogs().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getDocumentLogDao().getTablename()))
            {
                Log.d("AudioPlayer", "Insertion getExerciseAnswers Started "+allDataViewModelByComplete.getDocumentLogs().size());

                daoSession.getDocumentLogDao().insertOrReplaceInTx(allDataViewModelByComplete.getDocumentLogs());

            }

            if(allDataViewModelByComplete.getDocumentViewLogs()!=null && allDataViewModelByComplete.getDocumentViewLogs().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getDocumentViewLogDao().getTablename()))
            {
                Log.d("AudioPlayer", "Insertion getExerciseQuestions Started "+allDataViewModelByComplete.getDocumentViewLogs().size());

                daoSession.getDocumentViewLogDao().insertOrReplaceInTx(allDataViewModelByComplete.getDocumentViewLogs());

            }

            if(allDataViewModelByComplete.getDocumentPageLogs()!=null && allDataViewModelByComplete.getDocumentPageLogs().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getDocumentPageLogDao().getTablename()))
            {
                Log.d("AudioPlayer", "Insertion getTopics Started "+allDataViewModelByComplete.getDocumentPageLogs().size());

                daoSession.getDocumentPageLogDao().insertOrReplaceInTx(allDataViewModelByComplete.getDocumentPageLogs());

            }

            if(allDataViewModelByComplete.getApplicationSessionLogs()!=null && allDataViewModelByComplete.getApplicationSessionLogs().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getApplicationSessionLogDao().getTablename()))
            {
                Log.d("AudioPlayer", "Insertion getTopics Started "+allDataViewModelByComplete.getApplicationSessionLogs().size());

                AppController.getDaoSession(context).getApplicationSessionLogDao().insertOrReplaceInTx(allDataViewModelByComplete.getApplicationSessionLogs());

            }


            if(allDataViewModelByComplete.getUserTopicHistories()!=null && allDataViewModelByComplete.getUserTopicHistories().size()>0 && Helper.checkTableExisistance(context,AppController.getDaoSession(context).getUserTopicHistoryDao().getTablename()))
            {
                Log.d("AudioPlayer", "Insertion getTopics Started "+allDataViewModelByComplete.getUserTopicHistories().size());
                for(int i=0;i<allDataViewModelByComplete.getUserTopicHistories().size();i++)
                {
                    allDataViewModelByComplete.getUserTopicHistories().get(i).setPostStatus(true);
                }




                // After the histories are saved as posted, their topics are looked up and marked
                // completed, following the same rules as GetUserTopicHistories.
                AppController.getDaoSession(context).getUserTopicHistoryDao().insertOrReplaceInTx(allDataViewModelByComplete.getUserTopicHistories());

                List<Long> topicsId = getTopicIdsFromUserTopicHistories(allDataViewModelByComplete.getUserTopicHistories());

                List<Topic> topicList = AppController.getDaoSession(context).getTopicDao().queryBuilder().where(TopicDao.Properties.Active.eq(true), TopicDao.Properties.IsCompleted.eq(false),  TopicDao.Properties.Id.in(topicsId)).list();
                for (int i = 0; i<topicList.size(); i++)
                {
                    topicList.get(i).setIsCompleted(true);
                    AppController.getDaoSession(context).getTopicDao().insertOrReplace(topicList.get(i));

                }

            }
            if(allDataViewModelByComplete.getUserScoreHistories()!=null && allDataViewModelByComplete.getUserScoreHistories().size()>0 )
            {
                Log.d("AudioPlayer", "Insertion getTopics Started "+allDataViewModelByComplete.getUserScoreHistories().size());
                for(int i=0;i<allDataViewModelByComplete.getUserScoreHistories().size();i++)
                {
                    allDataViewModelByComplete.getUserScoreHistories().get(i).setPostStatus(true);
                    // Clearing the id before insertOrReplaceInTx makes the DAO store each score
                    // history under a newly assigned local key, never the server's id. Each insert
                    // therefore adds rows instead of matching existing ones by id.
                    allDataViewModelByComplete.getUserScoreHistories().get(i).setId(null);

                }


                daoSession.getUserScoreHistoryDao().insertOrReplaceInTx(allDataViewModelByComplete.getUserScoreHistories());

            }
            if(allDataViewModelByComplete.getUserRewardHistories()!=null && allDataViewModelByComplete.getUserRewardHistories().size()>0)
            {
                Log.d("AudioPlayer", "Insertion getTopics Started "+allDataViewModelByComplete.getUserRewardHistories().size());

                for(int i=0;i<allDataViewModelByComplete.getUserRewardHistories().size();i++)
                {
                    allDataViewModelByComplete.getUserRewardHistories().get(i).setPostStatus(true);
                    // The same id clearing applies to reward histories, so they also get fresh
                    // local keys.
                    allDataViewModelByComplete.getUserRewardHistories().get(i).setId(null);
                }

                daoSession.getUserRewardHistoryDao().insertOrReplaceInTx(allDataViewModelByComplete.getUserRewardHistories());

            }

            // Rewards, their conditions and their triggers are upserted without table checks,
            // using the same DAOs as GetAllRewards.
            if(allDataViewModelByComplete.getRewards()!=null && allDataViewModelByComplete.getRewards().size()>0)
            {
                Log.d("AudioPlayer", "Insertion getTopics Started "+allDataViewModelByComplete.getRewards().size());

                daoSession.getRewardDao().insertOrReplaceInTx(allDataViewModelByComplete.getRewards());

            }

            if(allDataViewModelByComplete.getRewardConditions()!=null && allDataViewModelByComplete.getRewardConditions().size()>0)
            {
                Log.d("AudioPlayer", "Insertion getTopics Started "+allDataViewModelByComplete.getRewardConditions().size());

                daoSession.getRewardConditionDao().insertOrReplaceInTx(allDataViewModelByComplete.getRewardConditions());

            }

            if(allDataViewModelByComplete.getRewardTriggers()!=null && allDataViewModelByComplete.getRewardTriggers().size()>0)
            {
                Log.d("AudioPlayer", "Insertion getTopics Started "+allDataViewModelByComplete.getRewardTriggers().size());

                daoSession.getRewardTriggerDao().insertOrReplaceInTx(allDataViewModelByComplete.getRewardTriggers());

            }

        }
        catch (NullPointerException ex)
        {
            // Only NullPointerException is caught for the whole block. Other exceptions from the
            // DAO propagate out to InsertData's doInBackground.
            ex.printStackTrace();
        }


        Log.d("AudioPlayer", "Insertion 3 Ended ");
        Log.d("AudioPlayer", "Insertion 3===================================== ");

    }

    /**
     * Maps histories to topic ids in list order, one per history, keeping duplicates and null ids.
     * Both callers pass only non-empty lists.
     */
    private List<Long> getTopicIdsFromUserTopicHistories(List<UserTopicHistory> userTopicHistoryList) {

        List<Long> topicIds = new ArrayList<>();
        for(int i=0;i<userTopicHistoryList.size();i++)
        {
            topicIds.add(userTopicHistoryList.get(i).getTopicId());
        }

        return topicIds;
    }
    //endregion

    //region InsertDatabase

    public void insertDbDataFromApi(Context context, RevealOnContentDirLoad loadContentDir)
    {
        // Works through a new DataFetcher built from the context argument, not through this
        // instance. All seventeen loaders are enqueued back to back without waiting, their replies
        // land in any order, and only the content-directory loader reports back, through
        // loadContentDir.
        DataFetcher dataFetcher = new DataFetcher(context);
        dataFetcher.GetStudents();

        dataFetcher.GetAllGrades();
        dataFetcher.GetAllTopics();
        dataFetcher.GetAllContentDirectories(loadContentDir);
        dataFetcher.GetAllSubjects();
        dataFetcher.GetAllSubTopics();
        dataFetcher.GetAllReadalouds();
        dataFetcher.GetAllReadaloudSlides();
        dataFetcher.GetAllReadaloudSlideAudios();
        dataFetcher.GetAllVideos();
        dataFetcher.GetAllExercises();
        dataFetcher.GetAllExerciseQuestions();
        dataFetcher.GetAllExerciseAnswers();
        dataFetcher.GetAllDocuments();
        dataFetcher.GetDiscoveryCenterAllData();
        dataFetcher.GetAllRewards();
        dataFetcher.GetAllContentRewards();

        Log.d(TAG, "insertDbDataFromApi: ");
    }
    //endregion

    private class databaseModelTask extends AsyncTask<DatabaseViewModel,Void,Void>
    {

        /**
         * Runs the DatabaseViewModel overload of InsertAll on the AsyncTask's background thread.
         * Only params[0] is used, and a null page is skipped.
         */
        @Override
        protected Void doInBackground(DatabaseViewModel... params) {


            try
            {
                if(params[0]!=null) {
                    DatabaseViewModel databaseViewModel = params[0];
                    InsertAll(databaseViewModel);
                }
            }


            catch (SQLiteDatabaseLockedException ex)
            {

                ex.printStackTrace();
            }
            return null;
        }
    }
    class InsertData extends AsyncTask<Void,Void,Void>
    {
        /**
         * Only one of these two model fields is meant to be filled; checkForMethod says which one
         * doInBackground passes on.
         */
        DatabaseViewModel _databaseViewModel;
        DatabaseLogsViewModel _databaseLogsViewModel;
        boolean checkForMethod;

        /**
         * The only constructor sets checkForMethod to true and fills only the logs model, so every
         * task built through it takes the logs branch in doInBackground.
         */
        public InsertData(DatabaseLogsViewModel databaseLogsViewModel)
        {
            checkForMethod = true;
            _databaseLogsViewModel = databaseLogsViewModel;
        }


        @Override
        protected Void doInBackground(Void... params) {

            Log.d("INSERTION", "Insertion do in background");
            // True selects the DatabaseLogsViewModel overload; false would pass _databaseViewModel
            // to the content overload.
            if(checkForMethod)
                InsertAll(_databaseLogsViewModel);
            else
                InsertAll(_databaseViewModel);



            return null;
        }
    }

}
