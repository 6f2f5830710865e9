/*
 * Loads the practice history for one exercise and turns it into one HTML page for a
 * PracticeListView. load stores the exercise number and question text and fetches the practice
 * list, then one steps request is started per practice, and each reply writes its error-point and
 * answer-step HTML back into that practice's bean. The page is rendered only when every bean in
 * practiceList has a step string, or at once when the list is empty. The beans are the shared
 * state: the per-index callbacks fill them in and renderContent reads them.
 */
package com.dravevex.pubmed.function.exercise;

import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.BaseCallback;
import com.dravevex.pubmed.api.PubmedApi;
import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.api.response.PractiseListResp;
import com.dravevex.pubmed.api.response.StepsResp;
import com.dravevex.pubmed.model.Constant;
import com.dravevex.pubmed.model.Realm.RealmUtil;
import com.dravevex.pubmed.util.AuthManager;
import com.dravevex.pubmed.util.Validators;

import java.util.List;

class PracticeListPresenter {
    private PracticeListView view;
    private PubmedApi apiService;
    private String exerciseNumber;
    private String questionText;
    /**
     * Beans from the latest list reply; onStepsLoaded fills them in by index and allStepsLoaded
     * scans them.
     */
    private List<PractiseListResp.PracticeListBean> practiceList;

    PracticeListPresenter(PracticeListView view) {
        this.view = view;
        apiService = ApiClient.createPubmedApi();
    }

    /**
     * Entry point: both fields set here are read later by the request and render steps, so they
     * must be in place before the request is queued.
     */
    void load(String exerciseNumber, String questionText) {
        this.exerciseNumber = exerciseNumber;
        this.questionText = questionText;
        fetchPracticeList();
    }

    private void fetchPracticeList(){
        apiService.getExercisePracticeList(AuthManager.getToken(), exerciseNumber).enqueue(new BaseCallback<BaseResp<PractiseListResp>>() {
            @Override
            public void onSuccess(retrofit2.Response<BaseResp<PractiseListResp>> response) {
                onPracticeListLoaded(response.body().getData().getPractice_list());
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void retry() {
                // Reissues the same list request, reading exerciseNumber at the time of the retry.
                fetchPracticeList();
            }
        });
    }

    /**
     * Issues one steps request per practice; results arrive in any order and are stored by index.
     * An empty list starts no request, so the question alone is rendered at once.
     */
    private void onPracticeListLoaded(List<PractiseListResp.PracticeListBean> practice_list) {
        this.practiceList = practice_list;
        for (int i = 0; i < practiceList.size(); i++) {
            loadSteps(i);
        }
        if (practiceList.isEmpty())
            renderContent();
    }

    private void loadSteps(final int index) {
        // When getNetworkType reports 0, only a message is shown and no request is made for this
        // index, so its step string stays unset.
        if (ApiClient.getNetworkType() == 0) {
            view.showMessage("网络未连接，请检查您的手机网络状态");
        } else {
            PractiseListResp.PracticeListBean currentPractice = practiceList.get(index);
            apiService.getHistoryExerciseSteps(AuthManager.getToken(), currentPractice.getPractice_id(), exerciseNumber, currentPractice.getQuestion()).enqueue(new BaseCallback<BaseResp<StepsResp>>() {
                @Override
                public void onSuccess(retrofit2.Response<BaseResp<StepsResp>> response) {
                    // The index captured when the request was made ties the reply to its bean,
                    // whatever order the replies arrive in.
                    onStepsLoaded(response.body().getData(), index);
                }

                @Override
                public void onError(String msg) {

                }

                @Override
                public void retry() {
                    // Retries only this index; the other practices keep their results.
                    loadSteps(index);
                }
            });
        }
    }

    private void onStepsLoaded(StepsResp stepsResp, int index) {
        // The error-point block is a grey divider and a label, followed by the error point in red.
        String error_point = "<hr style=\"background-color:#ddd;border:none;height:1px\"><span style=\"font-size:14px;color:#888;display:block;width:100%;padding-bottom:2px\">出错知识点</span>"
                + Validators.wrapRedText(stepsResp.getError_point());
        practiceList.get(index).setError_point(error_point);

        List<StepsResp.StepsBean> steps = stepsResp.getSteps();
        String stepString = "<span style=\"font-size:14px;color:#888;display:block;width:100%;padding-bottom:2px\">我的解答</span>";
        // Only the last step can be marked wrong: earlier steps are always labelled correct in
        // normal text, and the last one is labelled correct in normal text when getIs_correct is
        // 1, else wrong in red. With three steps and a last value of 0, steps 1 and 2 read correct
        // and step 3 reads wrong. An empty steps list leaves only the answer header.
        for (int i = 0; i < steps.size(); i++) {
            String content = steps.get(i).getChoice_content();
            if (i == steps.size() - 1) {
                if (steps.get(i).getIs_correct() == 1) {
                    stepString = stepString + "<span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;第" + (i + 1) + "步，选择正确</span>" + Validators.wrapNormalText(content);
                } else {
                    stepString = stepString + "<span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;第" + (i + 1) + "步，选择错误</span>" + Validators.wrapRedText(content);
                }
            } else {
                stepString = stepString + "<span style=\"font-size:12px;color:#888;display:block;width:100%;margin-bottom:0px\">&nbsp;&nbsp;第" + (i + 1) + "步，选择正确</span>" + Validators.wrapNormalText(content);
            }
        }
        practiceList.get(index).setStepString(stepString);

        // Each reply checks the whole list, so the page is built by whichever reply completes the
        // set.
        if (allStepsLoaded()) {
            renderContent();
        }
    }

    private boolean allStepsLoaded() {
        // A practice counts as loaded once its step string is non-null; onStepsLoaded is the only
        // place here that sets it.
        for (PractiseListResp.PracticeListBean bean : practiceList) {
            if(bean.getStepString() == null)
                return false;
        }
        return true;
    }

    private void renderContent() {
        // Page order: question header and text, then for each practice a divider, title, optional
        // sub-question label, answer steps and error point.
        String content = "<span style=\"font-size:14px;color:#888;display:block;width:100%;padding-bottom:2px\">题目</span>" + Validators.wrapNormalText(questionText);
        for (int i = 0; i < practiceList.size(); i++) {
            content = content + "<hr style=\"background-color:#ddd;border:none;height:1px\">";
            PractiseListResp.PracticeListBean practiceListBean = practiceList.get(i);
            content = content + "<span style=\"font-size:14px;color:#888;display:block;width:100%;padding-bottom:2px\">"
                    + buildItemTitle(practiceListBean.getCreate_time(), practiceListBean.getType(), practiceListBean.getModule_id()) + "</span>";
            // Question number 1 gets no sub-question label; any other number is shown after the
            // label.
            if (practiceListBean.getQuestion() != 1)
                content = content + "<span style=\"font-size:14px;color:#888;display:block;width:100%;padding-bottom:2px\">小题"
                        + practiceListBean.getQuestion() + "</span>";
            content = content + practiceListBean.getStepString() + practiceListBean.getError_point();
        }

        view.showContent(content);
    }

    private String buildItemTitle(String create_time, int type, int moduleId) {
        // create_time is split on spaces and its first part on dashes, taking the second and third
        // pieces; for a value shaped yyyy-MM-dd HH:mm:ss that gives month and day. A date with
        // fewer than three dash-separated parts throws ArrayIndexOutOfBoundsException.
        String[] temp = create_time.split(" ");
        String[] date = temp[0].split("-");
        String result = date[1] + "月" + date[2] + "日练习";
        String typeTitle = "";
        // A type matching none of the cases leaves typeTitle empty, so the title just carries two
        // spaces there.
        switch (type) {
            case Constant.PRACTICE_BASE://基础练习
                typeTitle = "基础练习";
                break;
            case Constant.PRACTICE_STRENGTHEN://强化练习
                typeTitle = "强化练习";
                break;
            case Constant.PRACTICE_EXAMINATION://模拟试卷
                typeTitle = "模拟试卷";
                break;
            case Constant.PRACTICE_SELF_MISTAKE://错题集自检
                typeTitle = "错题集自检";
                break;
            case Constant.PRACTICE_SELF_COLLECT://收藏集自检
                typeTitle = "收藏集自检";
                break;
            case Constant.PRACTICE_FREE://自由练习
                typeTitle = "自由练习";
                break;
        }

        // The chapter and module name goes on a second line after the br tag.
        result = result + " " + typeTitle + " " + "<br>" + RealmUtil.getChapterNameModuleNameById(moduleId);

        return result;
    }
}
