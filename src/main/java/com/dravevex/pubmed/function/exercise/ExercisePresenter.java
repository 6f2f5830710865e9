/*
 * Loads one exercise's worked solution from the Pubmed API and turns it into a single HTML string
 * for ExerciseView.showAnalysis. The exercise comes from one of three sources: a collected
 * exercise, a mistake-book entry, or a practice-history question that also shows the user's own
 * steps. It also reads and toggles whether an exercise is collected. Each package-visible load
 * first checks ApiClient.getNetworkType() and, when it is 0, shows a message instead of sending a
 * request; each BaseCallback retry calls the same method again. The HTML sections live in shared
 * fields, and the history path builds most of them in renderDetail, fetches the steps, then lets
 * renderSteps assemble the page.
 */
package com.dravevex.pubmed.function.exercise;

import retrofit2.Response;
import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.BaseCallback;
import com.dravevex.pubmed.api.PubmedApi;
import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.api.response.CollectDetailResp;
import com.dravevex.pubmed.api.response.CollectStatusResp;
import com.dravevex.pubmed.api.response.DetailResp;
import com.dravevex.pubmed.api.response.MistakeDetailResp;
import com.dravevex.pubmed.api.response.StepsResp;
import com.dravevex.pubmed.util.AuthManager;
import com.dravevex.pubmed.util.Validators;

import java.util.List;

class ExercisePresenter {
    /**
     * Receives all output, from the constructor's warning to the results that the success, error
     * and retry paths of every callback deliver.
     */
    private ExerciseView view;

    private PubmedApi exerciseService;
    /**
     * Set by loadDetail before its request. renderDetail reads it to decide whether to build the
     * error-point section, and renderSteps reads it to label the last step.
     */
    private boolean isCorrect = false;

    /**
     * Section fragments shared by the build methods. The single-question builders and renderDetail
     * replace options, answer and review with =. The multiple-question builders, and the
     * question1Html line in renderDetail, append with +=, so text left from an earlier load on the
     * same presenter stays in front of the new text.
     */
    private String optionsHtml = "";
    private String stepsHtml = "";
    private String question1Html = "";
    private String question2Html = "";
    private String question3Html = "";
    private String errorPoint = "";
    private String answerHtml = "";
    private String analysis2Html = "";
    private String analysis3Html = "";
    private String reviewHtml = "";


    /**
     * Creates the API client once per presenter. The mobile-data warning is checked only here, so
     * it appears once when the presenter is built, not before each request.
     */
    ExercisePresenter(ExerciseView view) {
        this.view = view;
        exerciseService = ApiClient.createPubmedApi();
        warnMobileData();
    }

    private void warnMobileData() {
        // Type 1 is the case the message describes as mobile data. Type 0 is treated elsewhere as
        // no connection, and any other value shows nothing.
        if (1 == ApiClient.getNetworkType()) {
            view.showMessage("您当前正使用3G/4G网络,可能会产生一定的流量费用");
        }
    }

    /**
     * Asks the server whether this exercise is collected and passes the answer to the view. No
     * loading indicator is shown and errors are ignored, so on failure the view keeps its previous
     * collect state.
     */
    void loadCollectStatus(final String id) {
        if (ApiClient.getNetworkType() == 0) {
            view.showMessage("网络未连接，请检查您的手机网络状态");
        } else {
            exerciseService.checkCollectionExistence(AuthManager.getToken(), id)
                    .enqueue(new BaseCallback<BaseResp<CollectStatusResp>>() {
                        @Override
                        public void onSuccess(Response<BaseResp<CollectStatusResp>> response) {
                            // false marks this as a status read with no toast; toggleCollect
                            // passes true after the user's change.
                            view.updateCollectState(response.body().getData().isIs_collect(), false);
                        }

                        @Override
                        public void onError(String code) {
                        }

                        @Override
                        public void retry() {
                            // Re-enters through loadCollectStatus, so the network check runs again
                            // and an offline retry shows the message instead of sending a request.
                            loadCollectStatus(id);
                        }
                    });
        }
    }

    /**
     * Loads a collected exercise and renders it through showCollectSingle or showCollectMultiple.
     */
    void loadCollectDetail(final String id) {
        if (ApiClient.getNetworkType() == 0) {
            view.showMessage("网络未连接，请检查您的手机网络状态");
        } else {
            // Each request that calls showLoading is paired with hideLoading in every
            // callback path (success, error and retry). Keep the two balanced when adding a path.
            // The retry path calls hideLoading before re-issuing the request, so the re-issued
            // request opens its own pair.
            view.showLoading();
            exerciseService.getCollectionExercise(AuthManager.getToken(), id)
                    .enqueue(new BaseCallback<BaseResp<CollectDetailResp>>() {
                        @Override
                        public void onSuccess(Response<BaseResp<CollectDetailResp>> response) {
                            view.hideLoading();
                            // A questions count of exactly 1 selects the single layout. Any other
                            // value, including 0, goes to the multi-part layout, which needs
                            // question_1.
                            if (response.body().getData().getExercise().getQuestions() == 1)
                                showCollectSingle(response.body().getData().getExercise());
                            else
                                showCollectMultiple(response.body().getData().getExercise());
                        }

                        @Override
                        public void onError(String code) {
                            view.hideLoading();
                            // Only error code 250 leads to the empty-exercise view; other codes
                            // only close the loading indicator.
                            if (code.equals("250"))
                                view.showNoExercise();
                        }

                        @Override
                        public void retry() {
                            view.hideLoading();
                            loadCollectDetail(id);
                        }
                    });
        }
    }

    /**
     * Builds the one-question page from options A to D (when a selection exists), the full answer
     * and the review, then shows them with the exercise type.
     */
    private void showCollectSingle(CollectDetailResp.ExerciseBean exerciseBean) {
        // Without a selection, optionsHtml keeps its current value, which is empty on a fresh
        // presenter, so the page shows only the answer and the review.
        if (exerciseBean.getSelection() != null) {
            String wrapCaseA = Validators.wrapNormalText(exerciseBean.getSelection().getCase_a());
            String wrapCaseB = Validators.wrapNormalText(exerciseBean.getSelection().getCase_b());
            String wrapCaseC = Validators.wrapNormalText(exerciseBean.getSelection().getCase_c());
            String wrapCaseD = Validators.wrapNormalText(exerciseBean.getSelection().getCase_d());
            optionsHtml = "<span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;A.</span>" + wrapCaseA;
            optionsHtml += "<span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;B.</span>" + wrapCaseB;
            optionsHtml += "<span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;C.</span>" + wrapCaseC;
            optionsHtml += "<span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;D.</span>" + wrapCaseD;
        }
        // answerHtml and reviewHtml are reassigned here rather than appended, so each starts from
        // its heading.
        answerHtml = "<hr style=\"background-color:#ddd;border:none;height:1px\"><span style=\"font-size:14px;color:#888;display:block;width:100%;padding-bottom:2px\">完整解答</span>";
        answerHtml += buildKeysHtml(exerciseBean.getKeys());

        reviewHtml = "<hr style=\"background-color:#ddd;border:none;height:1px\"><span style=\"font-size:14px;color:#888;display:block;width:100%;padding-bottom:2px\">习题点评</span>";
        reviewHtml += Validators.wrapNormalText(exerciseBean.getReview());

        view.showAnalysis(exerciseBean.getType(), optionsHtml + answerHtml + reviewHtml);
    }

    /**
     * Builds a multi-part page. question_1 is read without a null check, while parts 2 and 3 are
     * added only when present. Each part contributes a title block followed by its solutions from
     * buildKeysHtml. The final string orders part 1, its solutions, part 2, its solutions, part 3,
     * its solutions, then the review.
     */
    private void showCollectMultiple(CollectDetailResp.ExerciseBean exerciseBean) {
        CollectDetailResp.ExerciseBean.QuestionBean questionBean = exerciseBean.getQuestion_1();
        question1Html += "<hr style=\"background-color:#ddd;border:none;height:1px\"><span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;小题1</span>" + questionBean.getTitle();
        answerHtml += "<hr style=\"background-color:#ccc;border:none;height:1px;width:90%\">";
        answerHtml += "<span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;解法</span>";
        answerHtml += buildKeysHtml(questionBean.getKeys());

        if (exerciseBean.getQuestion_2() != null) {
            CollectDetailResp.ExerciseBean.QuestionBean questionBean2 = exerciseBean.getQuestion_2();
            question2Html += "<hr style=\"background-color:#ddd;border:none;height:1px\"><span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;小题2</span>" + questionBean2.getTitle();
            analysis2Html += "<hr style=\"background-color:#ccc;border:none;height:1px;width:90%\">";
            analysis2Html += "<span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;解法</span>";
            analysis2Html += buildKeysHtml(questionBean2.getKeys());
        }

        if (exerciseBean.getQuestion_3() != null) {
            CollectDetailResp.ExerciseBean.QuestionBean questionBean3 = exerciseBean.getQuestion_3();
            question3Html += "<hr style=\"background-color:#ddd;border:none;height:1px\"><span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;小题3</span>" + questionBean3.getTitle();
            analysis3Html += "<hr style=\"background-color:#ccc;border:none;height:1px;width:90%\">";
            analysis3Html += "<span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;解法</span>";
            analysis3Html += buildKeysHtml(questionBean3.getKeys());
        }

        reviewHtml += "<hr style=\"background-color:#ddd;border:none;height:1px\">";
        reviewHtml += "<span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;点评</span>" + Validators.wrapNormalText(exerciseBean.getReview());

        view.showAnalysis(exerciseBean.getType(), question1Html + answerHtml + question2Html + analysis2Html + question3Html + analysis3Html + reviewHtml);
    }

    /**
     * Same flow as loadCollectDetail for a mistake-book entry, except that every error code only
     * hides the loading indicator.
     */
    void loadMistakeDetail(final String id) {
        if (ApiClient.getNetworkType() == 0) {
            view.showMessage("网络未连接，请检查您的手机网络状态");
        } else {
            view.showLoading();
            exerciseService.getMistakeDetail(AuthManager.getToken(), id)
                    .enqueue(new BaseCallback<BaseResp<MistakeDetailResp>>() {
                        @Override
                        public void onSuccess(Response<BaseResp<MistakeDetailResp>> response) {
                            view.hideLoading();
                            // Same single-versus-multi choice as the collection path, made on the
                            // mistake-book response.
                            if (response.body().getData().getExercise().getQuestions() == 1)
                                showMistakeSingle(response.body().getData().getExercise());
                            else
                                showMistakeMultiple(response.body().getData().getExercise());
                        }

                        @Override
                        public void onError(String code) {
                            view.hideLoading();
                        }

                        @Override
                        public void retry() {
                            view.hideLoading();
                            loadMistakeDetail(id);
                        }
                    });
        }
    }

    /**
     * Mirrors showCollectSingle for MistakeDetailResp, producing the same options, answer and
     * review sections.
     */
    private void showMistakeSingle(MistakeDetailResp.ExerciseBean exerciseBean) {
        if (exerciseBean.getSelection() != null) {
            String wrapCaseA = Validators.wrapNormalText(exerciseBean.getSelection().getCase_a());
            String wrapCaseB = Validators.wrapNormalText(exerciseBean.getSelection().getCase_b());
            String wrapCaseC = Validators.wrapNormalText(exerciseBean.getSelection().getCase_c());
            String wrapCaseD = Validators.wrapNormalText(exerciseBean.getSelection().getCase_d());
            optionsHtml = "<span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;A.</span>" + wrapCaseA;
            optionsHtml += "<span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;B.</span>" + wrapCaseB;
            optionsHtml += "<span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;C.</span>" + wrapCaseC;
            optionsHtml += "<span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;D.</span>" + wrapCaseD;
        }
        answerHtml = "<hr style=\"background-color:#ddd;border:none;height:1px\"><span style=\"font-size:14px;color:#888;display:block;width:100%;padding-bottom:2px\">完整解答</span>";
        answerHtml += buildKeysHtml(exerciseBean.getKeys());

        reviewHtml = "<hr style=\"background-color:#ddd;border:none;height:1px\"><span style=\"font-size:14px;color:#888;display:block;width:100%;padding-bottom:2px\">习题点评</span>";
        reviewHtml += Validators.wrapNormalText(exerciseBean.getReview());

        view.showAnalysis(exerciseBean.getType(), optionsHtml + answerHtml + reviewHtml);
    }

    /**
     * Mirrors showCollectMultiple for MistakeDetailResp. Here each part title is preceded by the
     * narrower #ccc rule instead of the full-width #ddd one.
     */
    private void showMistakeMultiple(MistakeDetailResp.ExerciseBean exerciseBean) {
        MistakeDetailResp.ExerciseBean.QuestionBean questionBean = exerciseBean.getQuestion_1();
        question1Html += "<hr style=\"background-color:#ccc;border:none;height:1px;width:90%\"><span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;小题1</span>" + questionBean.getTitle();
        answerHtml += "<hr style=\"background-color:#ccc;border:none;height:1px;width:90%\">";
        answerHtml += "<span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;解法</span>";
        answerHtml += buildKeysHtml(questionBean.getKeys());

        if (exerciseBean.getQuestion_2() != null) {
            MistakeDetailResp.ExerciseBean.QuestionBean questionBean2 = exerciseBean.getQuestion_2();
            question2Html += "<hr style=\"background-color:#ccc;border:none;height:1px;width:90%\"><span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;小题2</span>" + questionBean2.getTitle();
            analysis2Html += "<hr style=\"background-color:#ccc;border:none;height:1px;width:90%\">";
            analysis2Html += "<span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;解法</span>";
            analysis2Html += buildKeysHtml(questionBean2.getKeys());
        }

        if (exerciseBean.getQuestion_3() != null) {
            MistakeDetailResp.ExerciseBean.QuestionBean questionBean3 = exerciseBean.getQuestion_3();
            question3Html += "<hr style=\"background-color:#ccc;border:none;height:1px;width:90%\"><span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;小题3</span>" + questionBean3.getTitle();
            analysis3Html += "<hr style=\"background-color:#ccc;border:none;height:1px;width:90%\">";
            analysis3Html += "<span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;解法</span>";
            analysis3Html += buildKeysHtml(questionBean3.getKeys());
        }

        reviewHtml += "<hr style=\"background-color:#ddd;border:none;height:1px\">";
        reviewHtml += "<span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;点评</span>" + exerciseBean.getReview();

        view.showAnalysis(exerciseBean.getType(), question1Html + answerHtml + question2Html + analysis2Html + question3Html + analysis3Html + reviewHtml);
    }

    /**
     * Loads one question from a practice-history record, identified by practice id, exercise
     * number and question id. isCorrect says whether the user answered it correctly.
     */
    void loadDetail(final int practiceId, final String exerciseNumber, final int questionId, final boolean isCorrect) {
        // Stored in the field because renderDetail and renderSteps run later from callbacks and
        // read the field, not this parameter; the retry passes the captured parameter, so a retry
        // keeps the same value.
        this.isCorrect = isCorrect;
        if (ApiClient.getNetworkType() == 0) {
            view.showMessage("网络未连接，请检查您的手机网络状态");
        } else {
            view.showLoading();
            exerciseService.getHistoryExerciseDetail(AuthManager.getToken(), practiceId, exerciseNumber, questionId)
                    .enqueue(new BaseCallback<BaseResp<DetailResp>>() {
                        @Override
                        public void onSuccess(Response<BaseResp<DetailResp>> response) {
                            view.hideLoading();
                            // The ids are passed on because renderDetail sends the follow-up steps
                            // request with the same ids.
                            renderDetail(response.body().getData(), practiceId, exerciseNumber, questionId);
                        }

                        @Override
                        public void onError(String code) {
                            view.hideLoading();
                        }

                        @Override
                        public void retry() {
                            view.hideLoading();
                            loadDetail(practiceId, exerciseNumber, questionId, isCorrect);
                        }
                    });
        }
    }

    /**
     * Fills the question, options, answer, error-point and review sections from the history
     * detail, then hands off to loadSteps, whose callback shows the page.
     */
    private void renderDetail(DetailResp data, int practiceId, String exerciseNumber, int questionId) {
        if (data.getQuestion_title() != null) {
            // The label uses questionId as the part number, so questionId 2 gives 小题2. The title
            // is appended, not assigned.
            question1Html += "<span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;小题" + questionId + "</span>" + Validators.wrapNormalText(data.getQuestion_title());
        }

        if (data.getSelection() != null) {
            String wrapCase_a = Validators.wrapNormalText(data.getSelection().getCase_a());
            String wrapCase_b = Validators.wrapNormalText(data.getSelection().getCase_b());
            String wrapCase_c = Validators.wrapNormalText(data.getSelection().getCase_c());
            String wrapCase_d = Validators.wrapNormalText(data.getSelection().getCase_d());
            optionsHtml = "<span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;A.</span>" + wrapCase_a;
            optionsHtml += "<span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;B.</span>" + wrapCase_b;
            optionsHtml += "<span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;C.</span>" + wrapCase_c;
            optionsHtml += "<span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;D.</span>" + wrapCase_d;
        }

        answerHtml = "<hr style=\"background-color:#ddd;border:none;height:1px\"><span style=\"font-size:14px;color:#888;display:block;width:100%;padding-bottom:2px\">完整解答</span>";
        answerHtml += buildKeysHtml(data.getKeys());

        // Only a wrong answer builds the error-point section. For a correct answer, errorPoint
        // keeps its previous value, an empty string on a fresh presenter, so renderSteps adds
        // nothing there.
        if (!isCorrect) {
            errorPoint = data.getError_point();
            // The raw error point read on the line above is wrapped as red text under the 出错知识点
            // heading, replacing the raw value.
            errorPoint = "<hr style=\"background-color:#ddd;border:none;height:1px\"><span style=\"font-size:14px;color:#888;display:block;width:100%;padding-bottom:2px\">出错知识点</span>" + Validators.wrapRedText(errorPoint);
        }

        reviewHtml = "<hr style=\"background-color:#ddd;border:none;height:1px\"><span style=\"font-size:14px;color:#888;display:block;width:100%;padding-bottom:2px\">习题点评</span>";
        reviewHtml += Validators.wrapNormalText(data.getReview());

        if (errorPoint != null) {
            // stepsHtml is cleared so the steps section is empty until renderSteps fills it. If
            // the steps request fails, the page is shown without the steps.
            stepsHtml = null;
            loadSteps(practiceId, exerciseNumber, questionId);
        } else {
            view.showAnalysis("", question1Html + optionsHtml + answerHtml + reviewHtml);
        }
    }

    /**
     * This request does not call showLoading or hideLoading, so the loading pairing opened
     * by loadDetail has already been closed by this point.
     */
    private void loadSteps(final int practiceId, final String exerciseNumber, final int questionId) {
        // Fetches the steps the user took on the same question. Success and error both end in
        // renderSteps, so the page is shown either way, while retry repeats this call without a
        // new network check.
        exerciseService.getHistoryExerciseSteps(AuthManager.getToken(), practiceId, exerciseNumber, questionId)
                .enqueue(new BaseCallback<BaseResp<StepsResp>>() {
                    @Override
                    public void onSuccess(Response<BaseResp<StepsResp>> response) {
                        renderSteps(response.body().getData().getSteps());
                    }

                    @Override
                    public void onError(String code) {
                        renderSteps(null);
                    }

                    @Override
                    public void retry() {
                        loadSteps(practiceId, exerciseNumber, questionId);
                    }
                });
    }

    /**
     * Builds the 我的作答 section with one labelled block per step, then shows the whole page. Every
     * step but the last is labelled correct, and the last follows isCorrect. For three steps with
     * isCorrect false, steps 1 and 2 read 第1步，正确 and 第2步，正确 in normal text, and step 3 reads
     * 第3步，错误 in red.
     */
    private void renderSteps(List<StepsResp.StepsBean> stepsBeans) {
        String htmlStr = "";
        // A null list, as passed from the error path, leaves the section empty; an empty list
        // gives the heading with no steps.
        if (stepsBeans != null) {
            htmlStr += "<hr style=\"background-color:#ddd;border:none;height:1px\"><span style=\"font-size:14px;color:#888;display:block;width:100%;padding-bottom:2px\">我的作答</span>";
            for (int i = 0; i < stepsBeans.size(); i++) {
                String wrapStep = stepsBeans.get(i).getChoice_content();
                if (i == stepsBeans.size() - 1) {
                    if (isCorrect)
                        htmlStr += "<span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;第" + (i+1) + "步，正确</span>" + Validators.wrapNormalText(wrapStep);
                    else
                        htmlStr += "<span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;第" + (i+1) + "步，错误</span>" + Validators.wrapRedText(wrapStep);
                } else {
                    htmlStr += "<span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;第" + (i+1) + "步，正确</span>" + Validators.wrapNormalText(wrapStep);
                }
            }
        }
        // Replaces the null set in renderDetail before the concatenation below uses it.
        stepsHtml = htmlStr;

        // The steps and the error point sit between the options and the full answer; the type
        // argument is empty for history questions.
        view.showAnalysis("", question1Html + optionsHtml + stepsHtml + errorPoint + answerHtml + reviewHtml);

    }

    /**
     * Turns the solution list into HTML. null or an empty list gives an empty string, and a single
     * entry is shown without a number. Two or more entries get numbered headings: two keys give
     * 解法1 and the first key, then 解法2 and the second.
     */
    private String buildKeysHtml(List<String> keys) {
        String keysStr = "";
        if (keys == null) {
            return keysStr;
        }

        //单题的情况不需要显示题号
        if (keys.size() == 1) {
            keysStr += Validators.wrapNormalText(keys.get(0));
            return keysStr;
        }

        for (int i = 0; i < keys.size(); i++) {
            keysStr += "<span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;解法" + (i + 1) + "</span>" + Validators.wrapNormalText(keys.get(i));
        }
        return keysStr;
    }

    /**
     * Adds or removes the exercise from the collection depending on hasCollected, its state before
     * the tap. On success it reports the opposite state with a toast.
     */
    void toggleCollect(final boolean hasCollected, final String exerciseId) {
        if (ApiClient.getNetworkType() == 0) {
            view.showMessage("网络未连接，请检查您的手机网络状态");
        } else {
            // Paired with hideLoading in each of the three callback paths below.
            view.showLoading();
            (hasCollected
                    ? exerciseService.removeCollectionExercise(AuthManager.getToken(), exerciseId)
                    : exerciseService.addCollectionExercise(AuthManager.getToken(), exerciseId))
                    .enqueue(new BaseCallback<BaseResp>() {
                @Override
                public void onSuccess(Response<BaseResp> response) {
                    view.hideLoading();
                    if (hasCollected) {
                        view.updateCollectState(false, true);
                    } else {
                        view.updateCollectState(true, true);
                    }
                }

                @Override
                public void onError(String code) {
                    view.hideLoading();
                }

                @Override
                public void retry() {
                    view.hideLoading();
                    // Retry keeps the original hasCollected, so it repeats the same add or remove
                    // rather than flipping the state again.
                    toggleCollect(hasCollected, exerciseId);
                }
            });
        }
    }
}
