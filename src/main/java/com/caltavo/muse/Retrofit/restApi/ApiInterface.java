/*
 * Declares the Retrofit endpoints the app uses to reach its backend: login and registration, bulk
 * and date-filtered content downloads, paginated sync of content and user data, and uploads of
 * performance, logs and issues. Each method returns an unexecuted Call, which the caller runs with
 * execute() or enqueue(). Bodies are converted by whichever converter the Retrofit instance was
 * built with. Relative paths resolve under the base URL, while paths that begin with a slash
 * resolve from the host root.
 */
package com.caltavo.muse.Retrofit.restApi;

import com.caltavo.muse.database.ApplicationIssue;
import com.caltavo.muse.database.ContentDirectory;
import com.caltavo.muse.database.ContentReward;
import com.caltavo.muse.database.Document;
import com.caltavo.muse.database.Exercise;
import com.caltavo.muse.database.ExerciseAnswer;
import com.caltavo.muse.database.ExerciseQuestion;
import com.caltavo.muse.database.Grade;
import com.caltavo.muse.database.Readaloud;
import com.caltavo.muse.database.ReadaloudSlide;
import com.caltavo.muse.database.ReadaloudSlideAudio;
import com.caltavo.muse.database.ReferralHistory;
import com.caltavo.muse.database.Student;
import com.caltavo.muse.database.SubTopic;
import com.caltavo.muse.database.Subject;
import com.caltavo.muse.database.Topic;
import com.caltavo.muse.database.UserScore;
import com.caltavo.muse.database.UserTopicHistory;
import com.caltavo.muse.database.Video;
import com.caltavo.muse.viewModel.AccessSocialMediaLogin;
import com.caltavo.muse.viewModel.AllDataViewModel;
import com.caltavo.muse.viewModel.AllDataViewModelByComplete;
import com.caltavo.muse.viewModel.ApplicationSessionLogViewModel;
import com.caltavo.muse.viewModel.DatabaseLogsViewModel;
import com.caltavo.muse.viewModel.DatabaseViewModel;
import com.caltavo.muse.viewModel.DiscoveryCenterAllData;
import com.caltavo.muse.viewModel.ExercisePerformanceViewModel;
import com.caltavo.muse.viewModel.PersonalLogin;
import com.caltavo.muse.viewModel.RankViewModel;
import com.caltavo.muse.viewModel.RegisterViewModel;
import com.caltavo.muse.viewModel.RewardViewModel;
import com.caltavo.muse.viewModel.SchoolCodeResponse;
import com.caltavo.muse.viewModel.TabletViewModel;
import com.caltavo.muse.viewModel.UpdateStudentProfileViewModel;
import com.caltavo.muse.viewModel.UserDataViewModel;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at run time from these annotations. A method whose
 * placeholders do not match its path fails with an exception when it is invoked.
 */
public interface ApiInterface {

    //Register school and share contact details.
    @POST("api/Account/RegisterForSchool")
    Call<Void> PostSchoolRegister(@Query("contactInfo") String contactInfo);

    //Facebook Login
    @POST("/api/Account/FacebookLogin/")
    Call<SchoolCodeResponse> FacebookLogin(@Body AccessSocialMediaLogin body);

    /**
     * The date is sent as a query parameter, so a value d gives
     * api/Content/GetContentDirectoryByDate?date=d. A null date drops the parameter.
     */
    @GET("api/Content/GetContentDirectoryByDate")
    Call<List<ContentDirectory>> GetAllContentDirectoryByDate(@Query("date") String date);

    @GET(" api/Content/GetReadaloudsByDate/{date}")
    Call<List<Readaloud>> GetReadaloudsByDate(@Path("date") String date);

    @GET(" api/Content/GetSubjectsByDate/{date}")
    Call<List<Subject>> getSubjectsByDate(@Path("date") String date);

    /**
     * Takes no filter and returns the whole document list, unlike the date-based calls above.
     */
    @GET("api/Content/GetAllDocuments")
    Call<List<Document>> GetAllDocuments();


    @GET("api/Content/GetAllVideos")
    Call<List<Video>> GetAllVideos();

    /**
     * update Student Profile
     *
     * @param studentViewModel
     */
    @POST("/api/Account/UpdateStudentProfile")
    Call<String> UpdateStudentProfile(@Body UpdateStudentProfileViewModel studentViewModel);


    /**
     * String Uri to verify user exists on server or not
     *
     * @param parameter email or phone number
     */
    @GET("api/Account/VerifyUsingEmailOrPhone")
    Call<ResponseBody> VerifyUsingEmailOrPhone(@Query("emailOrPhone") String parameter);


    /**
     * Shares the AccessSocialMediaLogin body with FacebookLogin and CustomExternalLogin, and all
     * three reply with a SchoolCodeResponse.
     */
    @POST("/api/Account/GoogleLogin")
    Call<SchoolCodeResponse> GoogleLogin(@Body AccessSocialMediaLogin accessToken);


    @POST("api/Account/CustomExternalLogin")
    Call<SchoolCodeResponse> CustomExternalLogin(@Body AccessSocialMediaLogin socialMediaLoginUser);

    /**
     * Takes the same body as CustomExternalLogin, but the reply is read as a plain String.
     */
    @POST("api/Account/CustomExternalUpdateGrade")
    Call<String> CustomExternalUpdateGrade(@Body AccessSocialMediaLogin socialMediaLoginUser);

    /*Post Exercise Performances
     */
    @POST("api/PostUserPerformance")
    Call<Void> PostUserPerformance(@Body List<ExercisePerformanceViewModel> exercisePerformanceViewModel);


    /**
     * Returns everything in one AllDataViewModel, whereas GetPaginatedDatabaseByUpdatedDate splits
     * changes into pages.
     */
    @GET("api/Content/GetCompleteDatabase")
    Call<AllDataViewModel> GetCompleteDatabase();

    @GET("api/Content/GetAllRewards")
    Call<RewardViewModel> GetAllRewards();


    @GET("api/Content/GetAllContentRewards")
    Call<List<ContentReward>> GetAllContentRewards();

    /**
     * Paginated Url for get the latest requested Data to updated
     */
    @GET("api/Content/GetPaginatedDatabaseByUpdatedDate/{lastSyncDate}/{syncStartDate}/{pageNumber}")
    Call<DatabaseViewModel> GetPaginatedDatabaseByUpdatedDate(@Path("lastSyncDate") String lastSyncDate, @Path("syncStartDate") String syncStartDate, @Path("pageNumber") String pageNumber);


    /**
     * Total Pages of the content will be returned by this url request
     */
    @GET("api/Content/GetContentTotalPages/{lastSyncDate}/{syncStartDate}")
    Call<String> GetContentTotalPages(@Path("lastSyncDate") String lastSyncDate, @Path("syncStartDate") String syncStartDate);


    /**
     * Total user data pages data. it returns total pages
     */
    @GET("api/UserData/GetUserDataPageCount/{lastSyncDate}/{syncStartDate}")
    Call<String> GetUserDataPageCount(@Path("lastSyncDate") String lastSyncDate, @Path("syncStartDate") String syncStartDate, @Query("applicationUserId") String applicationUserId);

    /**
     * Unlike the other uploads, which return Void, this one returns a list of UserScore records.
     */
    @POST("api/UserData/PostUserData")
    Call<List<UserScore>> PostUserData(@Body UserDataViewModel students);


    /**
     * This is the user-data counterpart of the paginated content call. The three path segments are
     * filled first, then applicationUserId is appended as a query. For example, page 2 for user u
     * with dates L and S becomes api/UserData/GetUserData/L/S/2?applicationUserId=u.
     */
    @GET("api/UserData/GetUserData/{lastSyncDate}/{syncStartDate}/{pageNumber}")
    Call<DatabaseLogsViewModel> GetPaginatedUserData(@Path("lastSyncDate") String lastSyncDate, @Path("syncStartDate") String syncStartDate, @Path("pageNumber") String pageNumber, @Query("applicationUserId") String applicationUserId);


    /**
     * The leading slash resolves this from the host root. The Void type means only the HTTP status
     * is used.
     */
    @POST("/api/ApplicationIssues")
    Call<Void> ApplicationIssues(@Body ApplicationIssue issue);

    @POST("api/Account/LogReferralHistory")
    Call<Void> PostLogReferralHistory(@Body ReferralHistory referralHistory);


    /* *Insert Application Log
     */
    @POST("api/ApplicationLogApi/PostApplicationSessionLog")
    Call<Void> PostApplicationSessionLog(@Body List<ApplicationSessionLogViewModel> log);


    /* *Insert User Topic Histories
     */
    @POST("api/ApplicationLogApi/PostUserTopicHistories/")
    Call<Void> PostUserTopicHistories(@Body List<UserTopicHistory> topic);


    /**
     * Both verification-code endpoints post a TabletViewModel and return a SchoolCodeResponse.
     */
    @POST("api/Account/CustomRegisterVerificationCode")
    Call<SchoolCodeResponse> PostCustomRegisterVerificationCode(@Body TabletViewModel cm);

    /**
     * Login with mobile and verification code.
     */
    @POST("api/Account/VerificationCodeLogin")
    Call<SchoolCodeResponse> PostVerificationCodeLogin(@Body TabletViewModel cm);


    /**
     * Post student register request
     */
    @POST("api/Account/Register")
    Call<SchoolCodeResponse> PostUser(@Body RegisterViewModel stud);


    /**
     * Post student Login request
     */
    @POST("api/Account/Login")
    Call<SchoolCodeResponse> PostPersonalLogin(@Body PersonalLogin login);

    /**
     * The school is looked up with a POST that carries the code inside the TabletViewModel body,
     * not as a query.
     */
    @POST("api/Schools/GetSchoolBySchoolCode")
    Call<SchoolCodeResponse> GetSchool(@Body TabletViewModel tabletModel);


    /**
     * Takes the same TabletViewModel body as GetSchool, but returns the list of students instead.
     */
    @POST("api/Students/GetStudentBySchoolCode")
    Call<List<Student>> GetStudents(@Body TabletViewModel tabletModel);


    /**
     * The GetAll calls from here down take no arguments, and each returns a whole list of one
     * entity type.
     */
    @GET("api/Content/GetAllGrades")
    Call<List<Grade>> GetAllGrades();

    @GET("api/Content/GetAllSubjects")
    Call<List<Subject>> GetAllSubjects();

    @GET("api/Content/getAllTopics")
    Call<List<Topic>> GetAllTopics();


    @GET("api/Content/GetAllSubtopics")
    Call<List<SubTopic>> GetAllSubTopics();

    @GET("api/Content/GetAllExercises")
    Call<List<Exercise>> GetAllExercises();


    @GET("api/Content/GetAllExerciseQuestions")
    Call<List<ExerciseQuestion>> GetAllExerciseQuestions();

    @GET("api/Content/GetAllExerciseAnswers")
    Call<List<ExerciseAnswer>> GetAllExerciseAnswers();

    /**
     * Sent as a POST with the user id as a query parameter and no request body.
     */
    @POST("api/ApplicationLogApi/GetUserTopicHistories/")
    Call<List<UserTopicHistory>> GetUserTopicHistories(@Query("userId") String userId);


    @GET("api/Content/GetAllReadalouds")
    Call<List<Readaloud>> GetAllReadalouds();

    @GET("api/Content/GetAllReadaloudSlides")
    Call<List<ReadaloudSlide>> GetAllReadaloudSlides();

    @GET("api/Content/GetAllReadaloudSlideAudios")
    Call<List<ReadaloudSlideAudio>> GetAllReadaloudSlideAudios();

    /**
     * Returns the full directory, in contrast to GetAllContentDirectoryByDate, which filters by a
     * date query.
     */
    @GET("api/Content/GetAllContentDirectory")
    Call<List<ContentDirectory>> GetAllContentDirectory();


    /**
     * Both ids are sent as query strings, so gradeId g and subjectId s give
     * api/Content/GetTopicsByGradeSubject/?gradeId=g&subjectId=s.
     */
    @GET("api/Content/GetTopicsByGradeSubject/")
    Call<List<Topic>> GetTopicsByGradeSubject(@Query("gradeId") String gradeId, @Query("subjectId") String subjectId);

    /**
     * topicId is a boxed Long, so a null value leaves the parameter out of the URL.
     */
    @GET("api/Content/GetExercisesByTopic")
    Call<List<Exercise>> GetExercisesByTopic(@Query("topicId") Long topicId);

    /**
     * The argument fills the entire path template. The raw ResponseBody is returned so the file
     * bytes can be streamed, and it must be closed after reading.
     */
    @GET("{Path}")
    Call<ResponseBody> GetFileForPDF(@Path("Path") String path);

    /**
     * Takes a single update date as a path segment and returns all changed data in one
     * AllDataViewModelByComplete, without paging.
     */
    @GET("api/Content/GetDatabaseByUpdatedDate/{updateDate}")
    Call<AllDataViewModelByComplete> GetDatabaseByUpdatedDate(@Path("updateDate") String updateDate);

    /**
     * applicationUserId is sent as a query parameter, and the leading slash puts the path at the
     * host root.
     */
    @GET("/api/Account/GetUserRank")
    Call<RankViewModel> GetUserRank(@Query("applicationUserId") String applicationUserId);


    /**
     * Also resolved from the host root; returns the app headers wrapped in a
     * DiscoveryCenterAllData.
     */
    @GET("/api/Content/GetAllAppHeaders")
    Call<DiscoveryCenterAllData> GetDiscoveryCenterAllData();


}
