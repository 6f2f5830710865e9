/*
 * Declares every HTTP endpoint the app calls as Retrofit methods with paths relative to the base
 * URL. ApiClient builds implementations of this interface against the pay, main or manager server,
 * so the server that receives a call depends on which factory built the instance. Replies are
 * wrapped in BaseResp, either raw or typed with a data class, except fetchUrl, which returns the
 * raw body. POST methods send form fields through @FormUrlEncoded and @Field, or multipart parts
 * through @Part. PUT, GET and DELETE methods put their values in the query string.
 * ApiClient.buildRequestParams depends on this split: when a request fails, it reads form fields
 * from a FormBody and query values from the URL.
 */
package com.dravevex.pubmed.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import com.dravevex.pubmed.api.response.AnswerResp;
import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.api.response.ChapterModuleResp;
import com.dravevex.pubmed.api.response.CollectDetailResp;
import com.dravevex.pubmed.api.response.CollectStatusResp;
import com.dravevex.pubmed.api.response.DetailResp;
import com.dravevex.pubmed.api.response.EvaluateResp;
import com.dravevex.pubmed.api.response.ExerciseResp;
import com.dravevex.pubmed.api.response.HistoryExerciseListResp;
import com.dravevex.pubmed.api.response.HistoryInfoResp;
import com.dravevex.pubmed.api.response.HistoryResp;
import com.dravevex.pubmed.api.response.MistakeDetailResp;
import com.dravevex.pubmed.api.response.ModuleIsPassResp;
import com.dravevex.pubmed.api.response.OrderInfoResp;
import com.dravevex.pubmed.api.response.PassedModulesResp;
import com.dravevex.pubmed.api.response.PracticeIdResp;
import com.dravevex.pubmed.api.response.PracticeReportResp;
import com.dravevex.pubmed.api.response.PractiseListResp;
import com.dravevex.pubmed.api.response.ProductResp;
import com.dravevex.pubmed.api.response.PubmedListResp;
import com.dravevex.pubmed.api.response.QuantityResp;
import com.dravevex.pubmed.api.response.ReportChapterResp;
import com.dravevex.pubmed.api.response.ReviewListResp;
import com.dravevex.pubmed.api.response.ScheduleResp;
import com.dravevex.pubmed.api.response.SendAvatarResp;
import com.dravevex.pubmed.api.response.StepsResp;
import com.dravevex.pubmed.api.response.TokenResp;
import com.dravevex.pubmed.api.response.UUIDResp;
import com.dravevex.pubmed.api.response.UnFinishPracticeResp;
import com.dravevex.pubmed.api.response.UpdateResp;
import com.dravevex.pubmed.model.bean.KeysResp;
import com.dravevex.pubmed.model.bean.User;

/**
 * Every method is available on every instance ApiClient creates; the instance's base URL decides
 * the target, as with getPubmedList and reportUnhealthyServer, which ApiClient calls through the
 * manager instance.
 */
public interface PubmedApi {

    /**
     * Called through the manager instance by ApiClient.fetchPubmedAddress, which stores the url of
     * the first entry in data.list as the main-server address; a missing or empty list makes that
     * lookup fail.
     */
    @GET("pubmed/list")
    retrofit2.Call<BaseResp<PubmedListResp>> getPubmedList();

    /**
     * Sends the device type as an int and the version and short name as strings, all as query
     * parameters of a GET; the data is parsed as UpdateResp.
     */
    @GET("release")
    retrofit2.Call<BaseResp<UpdateResp>> checkRelease(@Query("device") int mobileType,
                                             @Query("version") String version,
                                             @Query("short_name") String shortName);

    /** 发送反馈，返回状态码 */
    @Multipart
    @POST("feedback")
    retrofit2.Call<BaseResp> submitFeedback(@Part("short_name") RequestBody shortName,
                                  @Part("app_version") RequestBody appVersion,
                                  @Part("uuid") RequestBody uuid,
                                  @Part("content") RequestBody content,
                                  @Part("user_info") RequestBody user,
                                  @Part MultipartBody.Part image);

    /** 发送头像，返回状态码 */
    @Multipart
    @POST("user/avatar")
    retrofit2.Call<BaseResp<SendAvatarResp>> uploadAvatar(@Part("token") RequestBody token,
                                                 @Part MultipartBody.Part image);

    @GET
    retrofit2.Call<ResponseBody> fetchUrl(@Url String path);

    /**
     * The token and math range are query parameters of the PUT; the raw BaseResp carries only the
     * status code and message.
     */
    @PUT("user/math_range")
    retrofit2.Call<BaseResp> updateMathRange(@Query("token") String token, @Query("math_range") int mathRange);

    /**
     * 获取回顾收藏习题列表
     */
    @GET("collection/list")
    retrofit2.Call<BaseResp<ReviewListResp>> getCollectionList(@Query("token") String token,
                                                      @Query("page") int page,
                                                      @Query("number") int numberPer_page);

    /**
     * 获取回顾习题选项
     */
    @GET("history/exercise/detail")
    retrofit2.Call<BaseResp<DetailResp>> getHistoryExerciseDetail(@Query("token") String token,
                                                         @Query("practice_id") int practiceId,
                                                         @Query("exercise_number") String exerciseNumber,
                                                         @Query("question") int question);



    /**
     * A form POST of the content text and device uuid; if it fails through a BaseCallback,
     * buildRequestParams reports it as "content=...&uuid=...".
     */
    @FormUrlEncoded
    @POST("exception")
    retrofit2.Call<BaseResp> reportException(@retrofit2.http.Field("content") String errorCode,
                                    @retrofit2.http.Field("uuid") String UUID);
    /**
     * Sends tel, password and code as form fields; if this request fails through a BaseCallback,
     * buildRequestParams joins all three, password included, into the params field of the
     * unhealthy-server report.
     */
    @FormUrlEncoded
    @POST("user/register/tel")
    retrofit2.Call<BaseResp> registerByTel(@retrofit2.http.Field("tel") String tel,
                                  @retrofit2.http.Field("password") String password,
                                  @retrofit2.http.Field("code") String code);
    /**
     * Takes the same three fields as registerByTel, plus the current token as an extra form field.
     */
    @FormUrlEncoded
    @POST("user/tourist/update")
    retrofit2.Call<BaseResp> updateTouristAccount(@retrofit2.http.Field("token") String token,
                                         @retrofit2.http.Field("tel") String tel,
                                         @retrofit2.http.Field("password") String password,
                                         @retrofit2.http.Field("code") String code);

    @GET("mistakes/list")
    retrofit2.Call<BaseResp<ReviewListResp>> getMistakesList(@Query("token") String token,
                                                   @Query("order") String order,
                                                   @Query("keyword") String keyword,
                                                   @Query("chapter_id") String chapterId,
                                                   @Query("page") int page,
                                                   @Query("number") int number);

    /**
     * Posts the app short name, version, platform, channel and uuid as form fields; the reply has
     * no typed data.
     */
    @FormUrlEncoded
    @POST("channel")
    retrofit2.Call<BaseResp> reportChannel(@retrofit2.http.Field("short_name") String shortName,
                                     @retrofit2.http.Field("version") String version,
                                     @retrofit2.http.Field("platform") String platform,
                                     @retrofit2.http.Field("channel") String channel,
                                     @retrofit2.http.Field("uuid") String uuid);

    /**
     * A device-registration GET that carries the hardware details as query parameters;
     * phone_network takes an int, the same kind of value as the 0, 1 or 2 that
     * ApiClient.getNetworkType returns, and the data is parsed as UUIDResp.
     */
    @GET("device/uuid")
    retrofit2.Call<BaseResp<UUIDResp>> registerDeviceUuid(@Query("client_info") String clientInfo,
                                                  @Query("imei") String imei,
                                                  @Query("os_release") String osRelease,
                                                  @Query("os_sdk") String osSdk,
                                                  @Query("phone_cpu") String phoneCpu,
                                                  @Query("phone_memory") String phoneMemory,
                                                  @Query("phone_model") String phoneModel,
                                                  @Query("phone_network") int networkType,
                                                  @Query("phone_size") String phoneSize,
                                                  @Query("phone_system") int phoneSystem);

    /**
     * ApiClient.reportError calls this through the manager instance, passing the stored
     * main-server address as server_ip, the stripped endpoint, the params, two empty strings, the
     * current time and the matched exception name as remark; enqueueSilently drops the result.
     */
    @FormUrlEncoded
    @POST("server/unhealthy")
    retrofit2.Call<BaseResp> reportUnhealthyServer(
                              @retrofit2.http.Field("short_name") String shortName,
                              @retrofit2.http.Field("key") String key,
                              @retrofit2.http.Field("server_ip") String host,
                              @retrofit2.http.Field("endpoint") String endpoint,//get请求,post没用
                              @retrofit2.http.Field("params") String params,//post请求,get没用
                              @retrofit2.http.Field("response_status_code") String errorCode,
                              @retrofit2.http.Field("response_msg") String reportMsg,
                              @retrofit2.http.Field("responded_at") String respondedAt,
                              @retrofit2.http.Field("remark") String extra);

    /**
     * is_right is a boolean, and Retrofit writes it into the form body as the text true or false.
     */
    @FormUrlEncoded
    @POST("exercise/check")
    retrofit2.Call<BaseResp> checkExercise(@retrofit2.http.Field("token") String token,
                                  @retrofit2.http.Field("is_right") boolean isRight);

    /**
     * Takes only the token; the raw BaseResp reply has no typed data.
     */
    @GET("user/initialization")
    retrofit2.Call<BaseResp> initializeUser(@Query("token") String token);
    /**
     * 开始一个习题模块，返回practice_id
     */
    @FormUrlEncoded
    @POST("module")
    retrofit2.Call<BaseResp<PracticeIdResp>> startModule(@retrofit2.http.Field("token") String token,
                                                @retrofit2.http.Field("module_id") int moduleId);


    /**
     * 获取回顾习题解答步骤
     */
    @GET("history/exercise/detail/steps")
    retrofit2.Call<BaseResp<StepsResp>> getHistoryExerciseSteps(@Query("token") String token,
                                                       @Query("practice_id") int practiceId,
                                                       @Query("exercise_number") String exerciseNumber,
                                                       @Query("question") int question);

    /**
     * 验证-登录
     */
    @FormUrlEncoded
    @POST("user/authentication")
    retrofit2.Call<BaseResp<TokenResp>> authenticateUser(@retrofit2.http.Field("login_key") String phone,
                                              @retrofit2.http.Field("password") String password);

    /**
     * 重置密码（通过手机号）
     */
    @PUT("user/password/tel")
    retrofit2.Call<BaseResp> resetPasswordByTel(@Query("tel") String tel,
                                        @Query("code") String code,
                                        @Query("password") String password);

    /**
     * 刷新token
     */
    @FormUrlEncoded
    @POST("user/token")
    retrofit2.Call<BaseResp<TokenResp>> refreshToken(@retrofit2.http.Field("refresh_token") String refreshToken);

    /**
     * 判断是否过关（根据模块编号）
     *
     */
    @GET("module/pass")
    retrofit2.Call<BaseResp<ModuleIsPassResp>> getModulePassStatus(@Query("token") String token,
                                       @Query("module_id") int moduleId);

    /**
     * Posts a phone number and a tag string, both passed through as given; sendEmailCode has the
     * same shape with an email.
     */
    @FormUrlEncoded
    @POST("user/tel/code")
    retrofit2.Call<BaseResp> sendTelCode(@retrofit2.http.Field("tel") String tel,
                                   @retrofit2.http.Field("tag") String tag);

    /**
     * 获取当前用户已经通过的模块
     */
    @GET("module/record")
    retrofit2.Call<BaseResp<PassedModulesResp>> getPassedModules(@Query("token") String token);

    /**
     * 重置密码（通过邮箱）
     */
    @PUT("user/password/email")
    retrofit2.Call<BaseResp> resetPasswordByEmail(@Query("email") String email,
                                        @Query("code") String code,
                                        @Query("password") String password);

    /**
     * Takes only an email, unlike sendEmailCode, which also sends a tag; the two use different
     * paths.
     */
    @FormUrlEncoded
    @POST("user/password/email/code")
    retrofit2.Call<BaseResp> sendPasswordEmailCode(@retrofit2.http.Field("email") String email);

    /**
     * Posts the token and an int module_id, like startModule and startFreeModule, and like them
     * returns PracticeIdResp as data.
     */
    @FormUrlEncoded
    @POST("intensity")
    retrofit2.Call<BaseResp<PracticeIdResp>> startIntensity(@retrofit2.http.Field("token") String token,
                                                   @retrofit2.http.Field("module_id") int moduleId);

    /**
     * The email counterpart of sendTelCode, with email and tag as form fields.
     */
    @FormUrlEncoded
    @POST("user/email/code")
    retrofit2.Call<BaseResp> sendEmailCode(@retrofit2.http.Field("email") String email,
                                     @retrofit2.http.Field("tag") String tag);

    /**
     * Sends token, tel and code as form fields; bindEmail has the same shape with email in place
     * of tel.
     */
    @FormUrlEncoded
    @POST("user/tel")
    retrofit2.Call<BaseResp> bindTel(@retrofit2.http.Field("token") String token,
                            @retrofit2.http.Field("tel") String tel,
                            @retrofit2.http.Field("code") String code);

    /**
     * Returns the model class User directly as data, not a class from the response package.
     */
    @GET("user/information")
    retrofit2.Call<BaseResp<User>> getUserInformation(@Query("token") String token);

    /**
     * practice_id is an int here, as it is in getHistoryExerciseList, getPracticeReport and the
     * history exercise endpoints.
     */
    @GET("history/detail")
    retrofit2.Call<BaseResp<HistoryInfoResp>> getHistoryDetail(@Query("token") String token,
                                                      @Query("practice_id") int practiceId);

    /**
     * The nickname goes into the query string, where Retrofit URL-encodes it, so non-ASCII names
     * are sent percent-encoded.
     */
    @PUT("user/nickname")
    retrofit2.Call<BaseResp> updateNickname(@Query("token") String token,
                                   @Query("nickname") String nickname);

    /**
     * The email counterpart of bindTel, with token, email and code as form fields.
     */
    @FormUrlEncoded
    @POST("user/email")
    retrofit2.Call<BaseResp> bindEmail(@retrofit2.http.Field("token") String token,
                              @retrofit2.http.Field("email") String email,
                              @retrofit2.http.Field("code") String code);

    /**
     * Reads the schedule as ScheduleResp; submitSchedule posts a schedule string to the same path,
     * and changeSchedule posts one to a sub-path.
     */
    @GET("user/schedule")
    retrofit2.Call<BaseResp<ScheduleResp>> getSchedule(@Query("token") String token);

    /**
     * 获取练习报告
     */
    @GET("practice/report")
    retrofit2.Call<BaseResp<PracticeReportResp>> getPracticeReport(@Query("token") String token,
                                         @Query("practice_id") int practiceId);
    /**
     * 修改用户学校
     */
    @PUT("user/university")
    retrofit2.Call<BaseResp> updateUniversity(@Query("token") String token,
                                      @Query("university") String university);

    /**
     * The old and new passwords travel as query parameters of the PUT, so both are part of the
     * request URL.
     */
    @PUT("user/password")
    retrofit2.Call<BaseResp> updatePassword(@Query("token") String token,
                                    @Query("old_password") String oldPassword,
                                    @Query("new_password") String newPassword);
    /**
     * 游客登录验证
     */
    @FormUrlEncoded
    @POST("user/tourist/authentication")
    retrofit2.Call<BaseResp<TokenResp>> authenticateTourist(@retrofit2.http.Field("imei") String imei);

    /**
     * 获取当前用户某次练习的习题列表
     */
    @GET("history/exercise/list")
    retrofit2.Call<BaseResp<HistoryExerciseListResp>> getHistoryExerciseList(@Query("token") String token,
                                                                    @Query("practice_id") int practiceId);
    /**
     * 修改用户心目中的学校
     */
    @PUT("user/university/target")
    retrofit2.Call<BaseResp> updateTargetUniversity(@Query("token") String token,
                                            @Query("university") String university);

    /**
     * 获取错题数量
     */
    @GET("mistakes/quantity")
    retrofit2.Call<BaseResp<QuantityResp>> getMistakesQuantity(@Query("token") String token,
                                                          @Query("keyword") String keyword,
                                                          @Query("chapter_id") String chapterId);


    /**
     * Takes only the token; ExerciseResp is also the data type of getIntensityExercise,
     * getPaperExercise, getSelfCheckExercise and getFreeExercise.
     */
    @GET("module/exercise")
    retrofit2.Call<BaseResp<ExerciseResp>> getModuleExercise(@Query("token") String token);

    /**
     * Posts the token and an int number field and returns PracticeIdResp, as the other start
     * endpoints do.
     */
    @FormUrlEncoded
    @POST("self_check/mistakes")
    retrofit2.Call<BaseResp<PracticeIdResp>> startSelfCheckMistakes(@retrofit2.http.Field("token") String token,
                                                           @retrofit2.http.Field("number") int number);

    /**
     * The schedule is sent as one string field, and any structure inside it is built by the
     * caller.
     */
    @FormUrlEncoded
    @POST("user/schedule")
    retrofit2.Call<BaseResp> submitSchedule(@retrofit2.http.Field("token") String token,
                                   @retrofit2.http.Field("schedule") String schedule);

    /**
     * The collection counterpart of startSelfCheckMistakes, with the same token and number fields
     * and the same PracticeIdResp reply.
     */
    @FormUrlEncoded
    @POST("self_check/collection")
    retrofit2.Call<BaseResp<PracticeIdResp>> startSelfCheckCollection(@retrofit2.http.Field("token") String token,
                                                             @retrofit2.http.Field("number") int number);

    /**
     * Takes the same fields as submitSchedule but posts to the change sub-path.
     */
    @FormUrlEncoded
    @POST("user/schedule/change")
    retrofit2.Call<BaseResp> changeSchedule(@retrofit2.http.Field("token") String token,
                                   @retrofit2.http.Field("schedule") String schedule);

    /**
     * Takes only the token; no module or practice id is passed with it.
     */
    @GET("intensity/exercise")
    retrofit2.Call<BaseResp<ExerciseResp>> getIntensityExercise(@Query("token") String token);


    /**
     * 开始自由达标，返回practice_id
     */
    @FormUrlEncoded
    @POST("free")
    retrofit2.Call<BaseResp<PracticeIdResp>> startFreeModule(@retrofit2.http.Field("token") String token,
                                                   @retrofit2.http.Field("module_id") int moduleId);
    /**
     * 游客注册
     */
    @FormUrlEncoded
    @POST("user/tourist/register")
    retrofit2.Call<BaseResp<TokenResp>> registerTourist(@retrofit2.http.Field("imei") String imei,
                                               @retrofit2.http.Field("image_code") String imageCode);

    /**
     * The data type KeysResp comes from the model.bean package rather than api.response.
     */
    @GET("exercise/keys")
    retrofit2.Call<BaseResp<KeysResp>> getExerciseKeys(@Query("token") String token);

    /**
     * 提交答案
     */
    @FormUrlEncoded
    @POST("exercise/answer")
    retrofit2.Call<BaseResp<AnswerResp>> submitAnswer(@retrofit2.http.Field("token") String token,
                                             @retrofit2.http.Field("case_x") String answer);

    /**
     * 获取筛选列表
     */
    @GET("chapter")
    retrofit2.Call<BaseResp<ChapterModuleResp>> getChapters(@Query("token") String token);

    /**
     * 获取错题习题选项
     */
    @GET("mistakes/exercise")
    retrofit2.Call<BaseResp<MistakeDetailResp>> getMistakeDetail(@Query("token") String token,
                                                             @Query("exercise_number") String exerciseNumber);
    /**
     * 获取章节报告
     */
    @GET("report/chapter")
    retrofit2.Call<BaseResp<ReportChapterResp>> getChapterReport(@Query("token") String token);

    /**
     * A DELETE with the token and exercise number as query parameters; the same path with POST and
     * with GET backs addCollectionExercise and getCollectionExercise.
     */
    @retrofit2.http.DELETE("collection/exercise")
    retrofit2.Call<BaseResp> removeCollectionExercise(@Query("token") String token,
                                                                     @Query("exercise_number") String exerciseNumber);

    /**
     * 获取综合评价报告
     */
    @GET("report/comprehensive")
    retrofit2.Call<BaseResp<EvaluateResp>> getComprehensiveReport(@Query("token") String token);


    /**
     * A form POST to the same path as removeCollectionExercise and getCollectionExercise, so only
     * the HTTP method tells the three apart.
     */
    @FormUrlEncoded
    @POST("collection/exercise")
    retrofit2.Call<BaseResp> addCollectionExercise(@retrofit2.http.Field("token") String token,
                                      @retrofit2.http.Field("exercise_number") String exerciseNumber);

    /**
     * 获取错题数量
     */
    @GET("mistakes/quantity")
    retrofit2.Call<BaseResp<QuantityResp>> getMistakeCount(@Query("token") String token);

    /**
     * Reads one collected exercise as CollectDetailResp; exercise_number is a string here, as it
     * is on every exercise-number endpoint.
     */
    @GET("collection/exercise")
    retrofit2.Call<BaseResp<CollectDetailResp>> getCollectionExercise(@Query("token") String token,
                                                             @Query("exercise_number") String exerciseNumber);

    /**
     * 获取收藏数
     */
    @GET("collection/quantity")
    retrofit2.Call<BaseResp<QuantityResp>> getCollectionCount(@Query("token") String token);

    /**
     * 判断一道题是否收藏
     */
    @GET("collection/existence")
    retrofit2.Call<BaseResp<CollectStatusResp>> checkCollectionExistence(@Query("token") String token,
                                                                @Query("exercise_number") String exerciseNumber);
    /**
     * 获取当前用户是否有历史数据
     */
    @GET("history")
    retrofit2.Call<BaseResp<HistoryResp>> getHistory(@Query("token") String token);

    /**
     * 获取某道习题当前用户回顾的答案够
     */
    @GET("history/exercise/practice")
    retrofit2.Call<BaseResp<PractiseListResp>> getExercisePracticeList(@Query("token") String token,
                                              @Query("exercise_number") String exerciseNumber);

    /**
     * 获取题库信息
     */
    @GET("product/list")
    retrofit2.Call<BaseResp<ProductResp>> getProductList(@Query("token") String token);

    /**
     * 创建阿里支付订单
     */
    @FormUrlEncoded
    @POST("alipay/order")
    retrofit2.Call<BaseResp<OrderInfoResp>> createAlipayOrder(@retrofit2.http.Field("token") String token,
                                                     @retrofit2.http.Field("number") String number);
    /**
     * 获取未完成的考试
     */
    @GET("practice/check")
    retrofit2.Call<BaseResp<UnFinishPracticeResp>> getUnfinishedPractice(@Query("token") String token);

    /**
     * 终止未完成的考试
     */
    @FormUrlEncoded
    @POST("practice/retire")
    retrofit2.Call<BaseResp> retirePractice(@retrofit2.http.Field("token") String token);

    /**
     * 开始一个模拟试卷，返回practice_id
     */
    @GET("paper")
    retrofit2.Call<BaseResp<PracticeIdResp>> getPaper(@Query("token") String token);

    /**
     * 获取模拟试卷习题列表
     */
    @GET("paper/exercise")
    retrofit2.Call<BaseResp<ExerciseResp>> getPaperExercise(@Query("token") String token);

    /**
     * 获取自测习题列表
     */
    @GET("self_check/exercise")
    retrofit2.Call<BaseResp<ExerciseResp>> getSelfCheckExercise(@Query("token") String token);


    /**
     * 获取自由达标习题列表
     */
    @GET("free/exercise")
    retrofit2.Call<BaseResp<ExerciseResp>> getFreeExercise(@Query("token") String token);
}
