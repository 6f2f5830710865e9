/*
 * Drives a practice session against PubmedApi: starting a practice of a given type, submitting it,
 * loading a report's scores and a module's pass status, and checking for an unfinished practice.
 * Every method first checks ApiClient.getNetworkType(). When it returns 0, the method only shows a
 * not-connected message, and loadUnfinishedPractice also calls showUnfinishedPractice(null).
 * Otherwise each method enqueues one call with AuthManager's token and reports back through
 * PracticeView, and each retry calls its own method again with the same arguments. Only
 * startPractice and loadUnfinishedPractice drive the loading indicator.
 */
package com.dravevex.pubmed.function.exercise;

import com.dravevex.pubmed.api.BaseCallback;
import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.PubmedApi;
import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.api.response.ModuleIsPassResp;
import com.dravevex.pubmed.api.response.PracticeIdResp;
import com.dravevex.pubmed.api.response.PracticeReportResp;
import com.dravevex.pubmed.api.response.UnFinishPracticeResp;
import com.dravevex.pubmed.model.Constant;
import com.dravevex.pubmed.util.AuthManager;

class PracticePresenter {
    private PubmedApi apiService;
    private PracticeView view;

    PracticePresenter(PracticeView view) {
        this.view = view;
        this.apiService = ApiClient.createPubmedApi();
    }

    /**
     * The type picks the request. The id is sent with every request except the examination one,
     * which sends only the token.
     */
    void startPractice(final int id, final int type) {
        if (ApiClient.getNetworkType() == 0) {
            this.view.showMessage("网络未连接，请检查您的手机网络状态");
        } else {
            retrofit2.Call<BaseResp<PracticeIdResp>> c;
            // the request depends on the practice type; unknown types do nothing
            switch (type) {
                case Constant.PRACTICE_BASE:
                    c = apiService.startModule(AuthManager.getToken(), id);
                    break;
                case Constant.PRACTICE_STRENGTHEN:
                    c = apiService.startIntensity(AuthManager.getToken(), id);
                    break;
                case Constant.PRACTICE_EXAMINATION:
                    c = apiService.getPaper(AuthManager.getToken());
                    break;
                case Constant.PRACTICE_SELF_MISTAKE:
                    c = apiService.startSelfCheckMistakes(AuthManager.getToken(), id);
                    break;
                case Constant.PRACTICE_SELF_COLLECT:
                    c = apiService.startSelfCheckCollection(AuthManager.getToken(), id);
                    break;
                case Constant.PRACTICE_FREE:
                    c = apiService.startFreeModule(AuthManager.getToken(), id);
                    break;
                default:
                    return;
            }
            // showLoading is called before the request, and hideLoading is called on every
            // outcome path, so the two calls stay paired. An unknown type returns before either
            // call.
            view.showLoading();
            // All six request kinds share this callback, because each one returns a
            // PracticeIdResp.
            c.enqueue(new BaseCallback<BaseResp<PracticeIdResp>>() {
                @Override
                public void onSuccess(retrofit2.Response<BaseResp<PracticeIdResp>> response) {
                    view.hideLoading();
                    // hideLoading runs before showPracticeId, so the indicator is already gone
                    // when the view acts on the new id.
                    view.showPracticeId(response.body().getData().getPractice_id());
                }

                @Override
                public void retry() {
                    // The retry starts a fresh request, which calls showLoading again, and
                    // then calls hideLoading for the attempt that failed.
                    startPractice(id, type);
                    view.hideLoading();
                }

                @Override
                public void onError(String errorCode) {
                    view.hideLoading();
                }
            });
        }
    }

    /**
     * Submits the current practice. The request carries only the token and no practice id.
     */
    void commitPractice() {
        if (ApiClient.getNetworkType() == 0) {
            this.view.showMessage("网络未连接，请检查您的手机网络状态");
        } else {
            // The callback is typed with raw BaseResp because no response data is read.
            this.apiService.retirePractice(AuthManager.getToken()).enqueue(new BaseCallback<BaseResp>() {
                @Override
                public void onSuccess(retrofit2.Response<BaseResp> response) {
                    // After a successful submit, control goes back to the view's onPracticeRetired
                    // method.
                    view.onPracticeRetired();
                }

                @Override
                public void retry() {
                    commitPractice();
                }

                @Override
                public void onError(String errorCode) {

                }
            });
        }
    }

    /**
     * Loads the report for id and passes its proportion score and correct rate to showScores.
     */
    void loadReport(final int id) {
        if (ApiClient.getNetworkType() == 0) {
            this.view.showMessage("网络未连接，请检查您的手机网络状态");
        } else {
            this.apiService.getPracticeReport(AuthManager.getToken(), id).enqueue(new BaseCallback<BaseResp<PracticeReportResp>>() {
                @Override
                public void onSuccess(retrofit2.Response<BaseResp<PracticeReportResp>> response) {
                    PracticeReportResp.PracticeBean practice = response.body().getData().getPractice();
                    view.showScores(practice.getProportion_score(), practice.getCorrect_rate());
                }

                @Override
                public void retry() {
                    loadReport(id);
                }

                @Override
                public void onError(String errorCode) {
                }
            });
        }
    }

    void loadModulePass(final int id) {
        if (ApiClient.getNetworkType() == 0) {
            this.view.showMessage("网络未连接，请检查您的手机网络状态");
        } else {
            this.apiService.getModulePassStatus(AuthManager.getToken(), id).enqueue(new BaseCallback<BaseResp<ModuleIsPassResp>>() {
                @Override
                public void onSuccess(retrofit2.Response<BaseResp<ModuleIsPassResp>> response) {
                    // An is_pass of 1 becomes true; 0 or any other value becomes false.
                    view.showModulePass(response.body().getData().getIs_pass() == 1);
                }

                @Override
                public void retry() {
                    loadModulePass(id);
                }

                @Override
                public void onError(String errorCode) {
                }
            });
        }
    }

    /**
     * Asks the server whether a practice was left unfinished. showUnfinishedPractice receives the
     * data on success, and null when offline or on error code "300", so the view has to accept
     * null.
     */
    void loadUnfinishedPractice() {
        if (ApiClient.getNetworkType() == 0) {
            this.view.showMessage("网络未连接，请检查您的手机网络状态");
            // When offline, the view receives the same null it gets for error code "300".
            this.view.showUnfinishedPractice(null);
        } else {
            view.showLoading();
            this.apiService.getUnfinishedPractice(AuthManager.getToken()).enqueue(new BaseCallback<BaseResp<UnFinishPracticeResp>>() {
                @Override
                public void onSuccess(retrofit2.Response<BaseResp<UnFinishPracticeResp>> response) {
                    // Here the view gets the data before hideLoading, the reverse of
                    // startPractice's order.
                    view.showUnfinishedPractice(response.body().getData());
                    view.hideLoading();
                }

                @Override
                public void retry() {
                    // hideLoading runs first here, and the repeated call then shows the indicator
                    // again, which keeps one show for each hide.
                    view.hideLoading();
                    loadUnfinishedPractice();
                }

                @Override
                public void onError(String errorCode) {
                    view.hideLoading();
                    // Only error code "300" is reported to the view as having no unfinished
                    // practice; other errors leave the view unchanged apart from hideLoading.
                    if (errorCode.equals("300")) {
                        view.showUnfinishedPractice(null);
                    }
                }
            });
        }
    }
}
