package com.dravevex.pubmed.api;

import a.aa;
import a.ac;
import a.v;

import c.b.e;
import c.b.f;
import c.b.l;
import c.b.o;
import c.b.p;
import c.b.q;
import c.b.t;
import c.b.w;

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

public interface PubmedApi {

    @f(a = "pubmed/list")
    c.b_2<BaseResp<PubmedListResp>> getPubmedList();

    @f(a = "release")
    c.b_2<BaseResp<UpdateResp>> checkRelease(@t(a = "device") int mobileType,
                                             @t(a = "version") String version,
                                             @t(a = "short_name") String shortName);

    /** 发送反馈，返回状态码 */
    @l
    @o(a = "feedback")
    c.b_2<BaseResp> submitFeedback(@q(a = "short_name") aa shortName,
                                  @q(a = "app_version") aa appVersion,
                                  @q(a = "uuid") aa uuid,
                                  @q(a = "content") aa content,
                                  @q(a = "user_info") aa user,
                                  @q v.b_2 image);

    /** 发送头像，返回状态码 */
    @l
    @o(a = "user/avatar")
    c.b_2<BaseResp<SendAvatarResp>> uploadAvatar(@q(a = "token") aa token,
                                                 @q v.b_2 image);

    @f
    c.b_2<ac> fetchUrl(@w String path);

    @p(a = "user/math_range")
    c.b_2<BaseResp> updateMathRange(@t(a = "token") String token, @t(a = "math_range") int mathRange);

    /**
     * 获取回顾收藏习题列表
     */
    @f(a = "collection/list")
    c.b_2<BaseResp<ReviewListResp>> getCollectionList(@t(a = "token") String token,
                                                      @t(a = "page") int page,
                                                      @t(a = "number") int numberPer_page);

    /**
     * 获取回顾习题选项
     */
    @f(a = "history/exercise/detail")
    c.b_2<BaseResp<DetailResp>> getHistoryExerciseDetail(@t(a = "token") String token,
                                                         @t(a = "practice_id") int practiceId,
                                                         @t(a = "exercise_number") String exerciseNumber,
                                                         @t(a = "question") int question);



    @e
    @o(a = "exception")
    c.b_2<BaseResp> reportException(@c.b.c_2(a = "content") String errorCode,
                                    @c.b.c_2(a = "uuid") String UUID);
    @e
    @o(a = "user/register/tel")
    c.b_2<BaseResp> registerByTel(@c.b.c_2(a = "tel") String tel,
                                  @c.b.c_2(a = "password") String password,
                                  @c.b.c_2(a = "code") String code);
    @e
    @o(a = "user/tourist/update")
    c.b_2<BaseResp> updateTouristAccount(@c.b.c_2(a = "token") String token,
                                         @c.b.c_2(a = "tel") String tel,
                                         @c.b.c_2(a = "password") String password,
                                         @c.b.c_2(a = "code") String code);

    @f(a = "mistakes/list")
    c.b_2<BaseResp<ReviewListResp>> getMistakesList(@t(a = "token") String token,
                                                   @t(a = "order") String order,
                                                   @t(a = "keyword") String keyword,
                                                   @t(a = "chapter_id") String chapterId,
                                                   @t(a = "page") int page,
                                                   @t(a = "number") int number);

    @e
    @o(a = "channel")
    c.b_2<BaseResp> reportChannel(@c.b.c_2(a = "short_name") String shortName,
                                     @c.b.c_2(a = "version") String version,
                                     @c.b.c_2(a = "platform") String platform,
                                     @c.b.c_2(a = "channel") String channel,
                                     @c.b.c_2(a = "uuid") String uuid);

    @f(a = "device/uuid")
    c.b_2<BaseResp<UUIDResp>> registerDeviceUuid(@t(a = "client_info") String clientInfo,
                                                  @t(a = "imei") String imei,
                                                  @t(a = "os_release") String osRelease,
                                                  @t(a = "os_sdk") String osSdk,
                                                  @t(a = "phone_cpu") String phoneCpu,
                                                  @t(a = "phone_memory") String phoneMemory,
                                                  @t(a = "phone_model") String phoneModel,
                                                  @t(a = "phone_network") int networkType,
                                                  @t(a = "phone_size") String phoneSize,
                                                  @t(a = "phone_system") int phoneSystem);

    @e
    @o(a = "server/unhealthy")
    c.b_2<BaseResp> reportUnhealthyServer(
                              @c.b.c_2(a = "short_name") String shortName,
                              @c.b.c_2(a = "key") String key,
                              @c.b.c_2(a = "server_ip") String host,
                              @c.b.c_2(a = "endpoint") String endpoint,//get请求,post没用
                              @c.b.c_2(a = "params") String params,//post请求,get没用
                              @c.b.c_2(a = "response_status_code") String errorCode,
                              @c.b.c_2(a = "response_msg") String reportMsg,
                              @c.b.c_2(a = "responded_at") String respondedAt,
                              @c.b.c_2(a = "remark") String extra);

    @e
    @o(a = "exercise/check")
    c.b_2<BaseResp> checkExercise(@c.b.c_2(a = "token") String token,
                                  @c.b.c_2(a = "is_right") boolean isRight);

    @f(a = "user/initialization")
    c.b_2<BaseResp> initializeUser(@t(a = "token") String token);
    /**
     * 开始一个习题模块，返回practice_id
     */
    @e
    @o(a = "module")
    c.b_2<BaseResp<PracticeIdResp>> startModule(@c.b.c_2(a = "token") String token,
                                                @c.b.c_2(a = "module_id") int moduleId);


    /**
     * 获取回顾习题解答步骤
     */
    @f(a = "history/exercise/detail/steps")
    c.b_2<BaseResp<StepsResp>> getHistoryExerciseSteps(@t(a = "token") String token,
                                                       @t(a = "practice_id") int practiceId,
                                                       @t(a = "exercise_number") String exerciseNumber,
                                                       @t(a = "question") int question);

    /**
     * 验证-登录
     */
    @e
    @o(a = "user/authentication")
    c.b_2<BaseResp<TokenResp>> authenticateUser(@c.b.c_2(a = "login_key") String phone,
                                              @c.b.c_2(a = "password") String password);

    /**
     * 重置密码（通过手机号）
     */
    @p(a = "user/password/tel")
    c.b_2<BaseResp> resetPasswordByTel(@t(a = "tel") String tel,
                                        @t(a = "code") String code,
                                        @t(a = "password") String password);

    /**
     * 刷新token
     */
    @e
    @o(a = "user/token")
    c.b_2<BaseResp<TokenResp>> refreshToken(@c.b.c_2(a = "refresh_token") String refreshToken);

    /**
     * 判断是否过关（根据模块编号）
     *
     */
    @f(a = "module/pass")
    c.b_2<BaseResp<ModuleIsPassResp>> getModulePassStatus(@t(a = "token") String token,
                                       @t(a = "module_id") int moduleId);

    @e
    @o(a = "user/tel/code")
    c.b_2<BaseResp> requestTelCode(@c.b.c_2(a = "tel") String tel,
                                   @c.b.c_2(a = "tag") String tag);

    /**
     * 获取当前用户已经通过的模块
     */
    @f(a = "module/record")
    c.b_2<BaseResp<PassedModulesResp>> getPassedModules(@t(a = "token") String token);

    /**
     * 重置密码（通过邮箱）
     */
    @p(a = "user/password/email")
    c.b_2<BaseResp> resetPasswordByEmail(@t(a = "email") String email,
                                        @t(a = "code") String code,
                                        @t(a = "password") String password);

    @e
    @o(a = "user/password/email/code")
    c.b_2<BaseResp> requestPasswordEmailCode(@c.b.c_2(a = "email") String email);

    @e
    @o(a = "intensity")
    c.b_2<BaseResp<PracticeIdResp>> startIntensity(@c.b.c_2(a = "token") String token,
                                                   @c.b.c_2(a = "module_id") int moduleId);

    @e
    @o(a = "user/email/code")
    c.b_2<BaseResp> requestEmailCode(@c.b.c_2(a = "email") String email,
                                     @c.b.c_2(a = "tag") String tag);

    @e
    @o(a = "user/tel")
    c.b_2<BaseResp> bindTel(@c.b.c_2(a = "token") String token,
                            @c.b.c_2(a = "tel") String tel,
                            @c.b.c_2(a = "code") String code);

    @f(a = "user/information")
    c.b_2<BaseResp<User>> getUserInformation(@t(a = "token") String token);

    @f(a = "history/detail")
    c.b_2<BaseResp<HistoryInfoResp>> getHistoryDetail(@t(a = "token") String token,
                                                      @t(a = "practice_id") int practiceId);

    @p(a = "user/nickname")
    c.b_2<BaseResp> updateNickname(@t(a = "token") String token,
                                   @t(a = "nickname") String nickname);

    @e
    @o(a = "user/email")
    c.b_2<BaseResp> bindEmail(@c.b.c_2(a = "token") String token,
                              @c.b.c_2(a = "email") String email,
                              @c.b.c_2(a = "code") String code);

    @f(a = "user/schedule")
    c.b_2<BaseResp<ScheduleResp>> getSchedule(@t(a = "token") String token);

    /**
     * 获取练习报告
     */
    @f(a = "practice/report")
    c.b_2<BaseResp<PracticeReportResp>> getPracticeReport(@t(a = "token") String token,
                                         @t(a = "practice_id") int practiceId);
    /**
     * 修改用户学校
     */
    @p(a = "user/university")
    c.b_2<BaseResp> updateUniversity(@t(a = "token") String token,
                                      @t(a = "university") String university);

    @p(a = "user/password")
    c.b_2<BaseResp> updatePassword(@t(a = "token") String token,
                                    @t(a = "old_password") String oldPassword,
                                    @t(a = "new_password") String newPassword);
    /**
     * 游客登录验证
     */
    @e
    @o(a = "user/tourist/authentication")
    c.b_2<BaseResp<TokenResp>> authenticateTourist(@c.b.c_2(a = "imei") String imei);

    /**
     * 获取当前用户某次练习的习题列表
     */
    @f(a = "history/exercise/list")
    c.b_2<BaseResp<HistoryExerciseListResp>> getHistoryExerciseList(@t(a = "token") String token,
                                                                    @t(a = "practice_id") int practiceId);
    /**
     * 修改用户心目中的学校
     */
    @p(a = "user/university/target")
    c.b_2<BaseResp> updateTargetUniversity(@t(a = "token") String token,
                                            @t(a = "university") String university);

    /**
     * 获取错题数量
     */
    @f(a = "mistakes/quantity")
    c.b_2<BaseResp<QuantityResp>> getMistakesQuantity(@t(a = "token") String token,
                                                          @t(a = "keyword") String keyword,
                                                          @t(a = "chapter_id") String chapterId);


    @f(a = "module/exercise")
    c.b_2<BaseResp<ExerciseResp>> getModuleExercise(@t(a = "token") String token);

    @e
    @o(a = "self_check/mistakes")
    c.b_2<BaseResp<PracticeIdResp>> startSelfCheckMistakes(@c.b.c_2(a = "token") String token,
                                                           @c.b.c_2(a = "number") int number);

    @e
    @o(a = "user/schedule")
    c.b_2<BaseResp> submitSchedule(@c.b.c_2(a = "token") String token,
                                   @c.b.c_2(a = "schedule") String schedule);

    @e
    @o(a = "self_check/collection")
    c.b_2<BaseResp<PracticeIdResp>> startSelfCheckCollection(@c.b.c_2(a = "token") String token,
                                                             @c.b.c_2(a = "number") int number);

    @e
    @o(a = "user/schedule/change")
    c.b_2<BaseResp> changeSchedule(@c.b.c_2(a = "token") String token,
                                   @c.b.c_2(a = "schedule") String schedule);

    @f(a = "intensity/exercise")
    c.b_2<BaseResp<ExerciseResp>> getIntensityExercise(@t(a = "token") String token);


    /**
     * 开始自由达标，返回practice_id
     */
    @e
    @o(a = "free")
    c.b_2<BaseResp<PracticeIdResp>> startFreeModule(@c.b.c_2(a = "token") String token,
                                                   @c.b.c_2(a = "module_id") int moduleId);
    /**
     * 游客注册
     */
    @e
    @o(a = "user/tourist/register")
    c.b_2<BaseResp<TokenResp>> registerTourist(@c.b.c_2(a = "imei") String imei,
                                               @c.b.c_2(a = "image_code") String imageCode);

    @f(a = "exercise/keys")
    c.b_2<BaseResp<KeysResp>> getExerciseKeys(@t(a = "token") String token);

    /**
     * 提交答案
     */
    @e
    @o(a = "exercise/answer")
    c.b_2<BaseResp<AnswerResp>> submitAnswer(@c.b.c_2(a = "token") String token,
                                             @c.b.c_2(a = "case_x") String answer);

    /**
     * 获取筛选列表
     */
    @f(a = "chapter")
    c.b_2<BaseResp<ChapterModuleResp>> getChapters(@t(a = "token") String token);

    /**
     * 获取错题习题选项
     */
    @f(a = "mistakes/exercise")
    c.b_2<BaseResp<MistakeDetailResp>> getMistakeDetail(@t(a = "token") String token,
                                                             @t(a = "exercise_number") String exerciseNumber);
    /**
     * 获取章节报告
     */
    @f(a = "report/chapter")
    c.b_2<BaseResp<ReportChapterResp>> getChapterReport(@t(a = "token") String token);

    @c.b.b_2(a = "collection/exercise")
    c.b_2<BaseResp> removeCollectionExercise(@t(a = "token") String token,
                                                                     @t(a = "exercise_number") String exerciseNumber);

    /**
     * 获取综合评价报告
     */
    @f(a = "report/comprehensive")
    c.b_2<BaseResp<EvaluateResp>> getComprehensiveReport(@t(a = "token") String token);


    @e
    @o(a = "collection/exercise")
    c.b_2<BaseResp> addCollectionExercise(@c.b.c_2(a = "token") String token,
                                      @c.b.c_2(a = "exercise_number") String exerciseNumber);

    /**
     * 获取错题数量
     */
    @f(a = "mistakes/quantity")
    c.b_2<BaseResp<QuantityResp>> getMistakeCount(@t(a = "token") String token);

    @f(a = "collection/exercise")
    c.b_2<BaseResp<CollectDetailResp>> getCollectionExercise(@t(a = "token") String token,
                                                             @t(a = "exercise_number") String exerciseNumber);

    /**
     * 获取收藏数
     */
    @f(a = "collection/quantity")
    c.b_2<BaseResp<QuantityResp>> getCollectionCount(@t(a = "token") String token);

    /**
     * 判断一道题是否收藏
     */
    @f(a = "collection/existence")
    c.b_2<BaseResp<CollectStatusResp>> checkCollectionExistence(@t(a = "token") String token,
                                                                @t(a = "exercise_number") String exerciseNumber);
    /**
     * 获取当前用户是否有历史数据
     */
    @f(a = "history")
    c.b_2<BaseResp<HistoryResp>> getHistory(@t(a = "token") String token);

    /**
     * 获取某道习题当前用户回顾的答案够
     */
    @f(a = "history/exercise/practice")
    c.b_2<BaseResp<PractiseListResp>> getExercisePracticeList(@t(a = "token") String token,
                                              @t(a = "exercise_number") String exerciseNumber);

    /**
     * 获取题库信息
     */
    @f(a = "product/list")
    c.b_2<BaseResp<ProductResp>> getProductList(@t(a = "token") String token);

    /**
     * 创建阿里支付订单
     */
    @e
    @o(a = "alipay/order")
    c.b_2<BaseResp<OrderInfoResp>> createAlipayOrder(@c.b.c_2(a = "token") String token,
                                                     @c.b.c_2(a = "number") String number);
    /**
     * 获取未完成的考试
     */
    @f(a = "practice/check")
    c.b_2<BaseResp<UnFinishPracticeResp>> getUnfinishedPractice(@t(a = "token") String token);

    /**
     * 终止未完成的考试
     */
    @e
    @o(a = "practice/retire")
    c.b_2<BaseResp> retirePractice(@c.b.c_2(a = "token") String token);

    /**
     * 开始一个模拟试卷，返回practice_id
     */
    @f(a = "paper")
    c.b_2<BaseResp<PracticeIdResp>> getPaper(@t(a = "token") String token);

    /**
     * 获取模拟试卷习题列表
     */
    @f(a = "paper/exercise")
    c.b_2<BaseResp<ExerciseResp>> getPaperExercise(@t(a = "token") String token);

    /**
     * 获取自测习题列表
     */
    @f(a = "self_check/exercise")
    c.b_2<BaseResp<ExerciseResp>> getSelfCheckExercise(@t(a = "token") String token);


    /**
     * 获取自由达标习题列表
     */
    @f(a = "free/exercise")
    c.b_2<BaseResp<ExerciseResp>> getFreeExercise(@t(a = "token") String token);
}
