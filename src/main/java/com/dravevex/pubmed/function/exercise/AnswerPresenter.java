/*
 * Presenter for the exercise-answering screen: it fetches the current exercise, submits answers
 * and self-checks, loads solution keys and toggles an exercise's collected state, then pushes the
 * results to an AnswerView as HTML strings or flags. Each request is a Retrofit call sent with the
 * token from AuthManager and handled by a BaseCallback whose onSuccess, retry and onError branches
 * decide what the view shows. Before sending, the request methods check ApiClient.getNetworkType,
 * and a value of 0 stops them with a no-connection message. Users at tourist level are detected
 * once, in the constructor, and get a registered-users-only notice instead of error points and
 * solutions. animateImageChange is a separate helper that flips an icon.
 */
package com.dravevex.pubmed.function.exercise;

import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.BaseCallback;
import com.dravevex.pubmed.api.PubmedApi;
import com.dravevex.pubmed.api.response.AnswerResp;
import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.api.response.ExerciseResp;
import com.dravevex.pubmed.model.Constant;
import com.dravevex.pubmed.model.bean.KeysResp;
import com.dravevex.pubmed.model.bean.User;
import com.dravevex.pubmed.util.AuthManager;

import java.util.ArrayList;
import java.util.List;

class AnswerPresenter {
    private PubmedApi api;
    private AnswerView view;
    /**
     * True unless the user's identity level equals User.IDENTITY_TOURIST when the presenter is
     * built. Only showAnswerResult and loadKeys read it, and nothing updates it later, so a change
     * of identity during the presenter's life is not picked up.
     */
    private boolean canViewFull = true;

    /**
     * Builds its own PubmedApi from ApiClient and reads the user info once. The mobile-data
     * warning is shown straight from the constructor, so the view must already be able to show
     * messages when the presenter is created.
     */
    AnswerPresenter(AnswerView view) {
        this.view = view;
        this.api = ApiClient.createPubmedApi();
        if (User.getUserInfo().getIdentity_level() == User.IDENTITY_TOURIST) {
            canViewFull = false;
        }
        showDataWarning();
    }

    private void showDataWarning() {
        // 1 表示当前为移动网络
        if (1 == ApiClient.getNetworkType()) {
            view.showMessage("您当前正使用3G/4G网络,可能会产生一定的流量费用");
        }
    }

    /**
     * Picks the endpoint by practice type. The self-mistake and self-collect types both go to
     * getSelfCheckExercise, and an unknown type returns without sending a request. On success the
     * exercise is formatted by showExercise, and retry sends the request again with the same type.
     * Error codes "300" and "310" both mean the practice is over, and any other code shows a
     * generic fetch error.
     */
    void loadExercise(final int type) {
        if (0 == ApiClient.getNetworkType()) {
            view.showMessage("网络未连接，请检查您的手机网络状态");
        } else {
            // Every request path pairs showLoading before the call with hideLoading in each
            // callback, so a new callback branch should keep that pairing.
            view.showLoading();
            retrofit2.Call<BaseResp<ExerciseResp>> call=null;
            // 按练习类型选择接口
            switch (type) {
                case Constant.PRACTICE_BASE:
                    call = api.getModuleExercise(AuthManager.getToken());
                    break;
                case Constant.PRACTICE_STRENGTHEN:
                    call = api.getIntensityExercise(AuthManager.getToken());
                    break;
                case Constant.PRACTICE_EXAMINATION:
                    call = api.getPaperExercise(AuthManager.getToken());
                    break;
                case Constant.PRACTICE_SELF_MISTAKE:
                    call = api.getSelfCheckExercise(AuthManager.getToken());
                    break;
                case Constant.PRACTICE_SELF_COLLECT:
                    call = api.getSelfCheckExercise(AuthManager.getToken());
                    break;
                case Constant.PRACTICE_FREE:
                    call = api.getFreeExercise(AuthManager.getToken());
                    break;
                default:
                    return;
            }
            call.enqueue(new BaseCallback<BaseResp<ExerciseResp>>() {
                @Override
                public void onSuccess(retrofit2.Response<BaseResp<ExerciseResp>> response) {
                    view.hideLoading();
                    showExercise(response.body().getData().getExercise());
                }

                @Override
                public void retry() {
                    view.hideLoading();
                    loadExercise(type);
                }

                @Override
                public void onError(String error) {
                    view.hideLoading();
                    if (error.equals("300")) {
                        view.showPracticeOver();
                    } else if (error.equals("310")) {
                        view.showPracticeOver();
                    } else {
                        view.showError("很抱歉,获取题目时出错");
                    }
                }
            });
        }
    }

    /**
     * Builds the HTML title shown above the options. It starts with a grey type label for
     * exercise_type "1", "2" or "3" and then adds the stem. When there is more than one question,
     * it adds a divider, a "小题N" label for the current sub-question and that sub-question's own
     * title. For example, questions 3 with current question 2 gives label + stem + hr + "小题2"
     * label + question title.
     */
    private void showExercise(ExerciseResp.ExerciseBean data) {
        int remainNumber = data.getRemain_number();
        String exerciseTitle = data.getTitle();
        // Stays empty for any other type code, so the title then begins directly with the stem.
        String exerciseType = "";
        switch (data.getExercise_type()) {
            case "1":
                exerciseType = "<span style=\"font-size:14px;color:#888;display:block;width:100%;padding-bottom:2px\">选择题</span>";
                break;
            case "2":
                exerciseType = "<span style=\"font-size:14px;color:#888;display:block;width:100%;padding-bottom:2px\">填空题</span>";
                break;
            case "3":
                exerciseType = "<span style=\"font-size:14px;color:#888;display:block;width:100%;padding-bottom:2px\">解答题</span>";
                break;
        }
        // With exactly one question, the sub-question divider and label are left out.
        if (data.getQuestions() == 1) {
            String title = exerciseType + exerciseTitle;
            view.showExercise(title, data.getExercise_number(), data.getSelection(), remainNumber);
        } else {
            // 多小题时在题干后附上当前小题
            String questionTitle = data.getQuestion_title();
            String title =
                    exerciseType + exerciseTitle
                            + "<hr style=\"background-color:#ddd;border:none;height:1px\"><span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;小题" + data.getCurrent_question() + "</span>" + questionTitle;
            view.showExercise(title, data.getExercise_number(), data.getSelection(), remainNumber);
        }
    }

    /**
     * Sends the answer string with the token. On success the returned data goes to
     * showAnswerResult, and retry resubmits the same answer.
     */
    void submitAnswer(final String answer) {
        if (0 == ApiClient.getNetworkType()) {
            view.showMessage("网络未连接，请检查您的手机网络状态");
        } else {
            view.showLoading();
            api.submitAnswer(AuthManager.getToken(), answer).enqueue(new BaseCallback<BaseResp<AnswerResp>>() {
                @Override
                public void onSuccess(retrofit2.Response<BaseResp<AnswerResp>> response) {
                    view.hideLoading();
                    showAnswerResult(response.body().getData());

                }

                @Override
                public void retry() {
                    view.hideLoading();
                    submitAnswer(answer);
                }

                @Override
                public void onError(String error) {
                    view.hideLoading();
                    // Error code "260" is treated as success here and in checkAnswer.
                    if (error.equals("260")) {
                        view.showSuccess();
                    } else {
                        view.showError("很抱歉,提交答案时出错");
                    }
                }
            });
        }
    }

    /**
     * Result "0" shows the per-option result, "1" the right answer, "2" the error point; any
     * other result leaves the view untouched.
     */
    private void showAnswerResult(AnswerResp data) {
        switch (data.getResult()) {
            case "0":
                view.showSelectionResult(data.getSelection());
                break;
            case "1":
                view.showRightAnswer();
                break;
            case "2":
                // Tourists get the registered-users-only notice in place of the server's error
                // point. The notice uses the same grey span style as the type labels.
                if (canViewFull) {
                    view.showWrongAnswer(data.getError_point());

                } else {
                    String errorPoint = "<span style=\"font-size:14px;color:#888;display:block;width:100%;padding-bottom:2px\">此内容仅对注册用户开放</span>";
                    view.showWrongAnswer(errorPoint);
                }
                break;
        }
    }

    /**
     * Unlike the other requests, this one shows no loading indicator. Tourists never reach the
     * network: they get the notice both as the solutions text and as the review text, because a
     * one-item list passes through joinSolutions unchanged. On success the keys are joined and
     * shown together with the review. Error "233" produces the same notice, any other error is
     * ignored, and retry calls loadKeys again, which re-checks canViewFull and connectivity.
     */
    void loadKeys() {
        if (!canViewFull) {
            List<String> solutionList = new ArrayList<>();
            String solution = "<span style=\"font-size:14px;color:#888;display:block;width:100%;padding-bottom:2px\">此内容仅对注册用户开放</span>";
            solutionList.add(solution);
            view.showSolutions(joinSolutions(solutionList), solution);
        } else if (0 == ApiClient.getNetworkType()) {
            view.showMessage("网络未连接，请检查您的手机网络状态");
        } else {
            api.getExerciseKeys(AuthManager.getToken()).enqueue(new BaseCallback<BaseResp<KeysResp>>() {
                @Override
                public void onSuccess(retrofit2.Response<BaseResp<KeysResp>> response) {
                    joinSolutions(response.body().getData().getKeys());
                    view.showSolutions(joinSolutions(response.body().getData().getKeys()), response.body().getData().getReview());
                }

                @Override
                public void retry() {
                    loadKeys();
                }

                @Override
                public void onError(String error) {
                    if (error.equals("233")) {
                        List<String> solutionList = new ArrayList<>();
                        String solution = "<span style=\"font-size:14px;color:#888;display:block;width:100%;padding-bottom:2px\">此内容仅对注册用户开放</span>";
                        solutionList.add(solution);
                        view.showSolutions(joinSolutions(solutionList), solution);
                    }
                }
            });
        }
    }

    /**
     * A list with one entry is returned as is, without a label. Otherwise each entry gets a "解法N"
     * label, counting from 1, and entries are separated by a rule, with no rule after the last.
     * For example, [a, b] gives label1 + a + hr + label2 + b. An empty list yields the empty
     * string.
     */
    private String joinSolutions(List<String> list) {
        String solutions = "";
        if (list.size() == 1) {
            solutions = list.get(0);
        } else {
            // 多个解法时逐个编号并以分割线隔开
            for (int i = 0; i < list.size(); i++) {
                solutions += "<span style=\"font-size:14px;color:#888;display:block;width:100%;padding-bottom:2px\">解法" + (i + 1) + "</span>" + list.get(i);
                if (i < list.size() - 1) {
                    solutions += "<hr style=\"background-color:#ddd;border:none;height:1px\">";
                }
            }
        }
        return solutions;
    }

    /**
     * Sends the user's own right or wrong judgement through checkExercise. Success and error code
     * "260" both end in showSuccess, any other error shows the submit-failure message, and retry
     * repeats the call with the same flag.
     */
    void checkAnswer(final boolean isRight) {
        if (0 == ApiClient.getNetworkType()) {
            view.showMessage("网络未连接，请检查您的手机网络状态");
        } else {
            view.showLoading();
            api.checkExercise(AuthManager.getToken(), isRight).enqueue(new BaseCallback<BaseResp>() {
                @Override
                public void onSuccess(retrofit2.Response<BaseResp> response) {
                    view.hideLoading();
                    view.showSuccess();
                }

                @Override
                public void retry() {
                    view.hideLoading();
                    checkAnswer(isRight);
                }

                @Override
                public void onError(String error) {
                    view.hideLoading();
                    if (error.equals("260")) {
                        view.showSuccess();
                    } else {
                        view.showError("很抱歉,提交答案时出错");
                    }
                }
            });
        }
    }

    /**
     * isCollected is the state before the toggle: true removes eid from the collection and false
     * adds it. On success the mark buttons are set to the new state, false after a removal and
     * true after an addition, always with refresh true. An error only hides loading and leaves the
     * buttons unchanged.
     */
    void toggleCollect(final boolean isCollected, final String eid) {
        if (ApiClient.getNetworkType() == 0) {
            view.showMessage("网络未连接，请检查您的手机网络状态");
        } else {
            view.showLoading();
            retrofit2.Call<BaseResp> call;
            if (isCollected) {
                call = api.removeCollectionExercise(AuthManager.getToken(), eid);
            } else {
                call = api.addCollectionExercise(AuthManager.getToken(), eid);
            }
            call.enqueue(new BaseCallback<BaseResp>() {
                @Override
                public void onSuccess(retrofit2.Response<BaseResp> response) {
                    view.hideLoading();
                    if (isCollected) {
                        view.updateMarkButtons(false, true);
                    } else {
                        view.updateMarkButtons(true, true);
                    }
                }

                @Override
                public void retry() {
                    // This retry skips hideLoading, unlike the other retry paths.
                    toggleCollect(isCollected, eid);
                }

                @Override
                public void onError(String error) {
                    view.hideLoading();
                }
            });
        }
    }

    /**
     * Flips an image horizontally around its centre. The first animation shrinks the x scale from
     * 1 to 0 over 500 ms; when it ends, the drawable is swapped and a second animation grows x
     * from 0 back to 1 over another 500 ms. The parameter hides the view field, so inside this
     * method view means the ImageView.
     */
    void animateImageChange(final ImageView view, final int drawableId) {
        ScaleAnimation animation = new ScaleAnimation(1f, 0f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setRepeatCount(0);
        animation.setFillAfter(false);
        animation.setInterpolator(new OvershootInterpolator());
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 缩到零宽后换图，再展开
                view.setImageResource(drawableId);
                // Mirrors the first animation's pivot, duration and interpolator, with the scale
                // running from 0 to 1.
                ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(500);
                scaleAnimation.setRepeatCount(0);
                scaleAnimation.setFillAfter(false);
                scaleAnimation.setInterpolator(new OvershootInterpolator());
                view.setAnimation(scaleAnimation);
                scaleAnimation.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
