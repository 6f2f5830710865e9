/*
 * Fetches a practice record's summary and its exercise list for the history screen and hands the
 * results to a HistoryView. Each load method first checks ApiClient.getNetworkType(). When it
 * returns 0, the method shows a not-connected message and sends no request. Otherwise it enqueues
 * a PubmedApi call carrying AuthManager's token and the record id. Both callbacks retry by calling
 * their own load method again with the same id.
 */
package com.dravevex.pubmed.function.exercise;

import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.BaseCallback;
import com.dravevex.pubmed.api.PubmedApi;
import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.api.response.HistoryExerciseListResp;
import com.dravevex.pubmed.api.response.HistoryInfoResp;
import com.dravevex.pubmed.model.Constant;
import com.dravevex.pubmed.util.AuthManager;

class HistoryPresenter {
    /**
     * Built once in the constructor and shared by both load methods.
     */
    private PubmedApi apiService;
    private HistoryView view;

    HistoryPresenter(HistoryView view) {
        this.view = view;
        this.apiService = ApiClient.createPubmedApi();
    }

    void loadHistoryInfo(final int id) {
        if (ApiClient.getNetworkType() == 0) {
            this.view.showMessage("网络未连接，请检查您的手机网络状态");
        } else {
            this.apiService.getHistoryDetail(AuthManager.getToken(), id).enqueue(new BaseCallback<BaseResp<HistoryInfoResp>>() {
                @Override
                public void onSuccess(retrofit2.Response<BaseResp<HistoryInfoResp>> response) {
                    // The status code is compared as a string. Only "200" reads the practice data;
                    // any other code shows the message mapped to it in Constant.CODE_MSG_MAP, or
                    // nothing if the map has no entry for it.
                    switch (response.body().getStatus_code()) {
                        case "200":
                            HistoryInfoResp.PracticeBean practice = response.body().getData().getPractice();
                            // The arguments go in this order: type, proportion score, correct
                            // rate, exercise count, as showHistoryInfo's parameters.
                            view.showHistoryInfo(practice.getType(), practice.getProportion_score(), practice.getCorrect_rate(), practice.getExercise_count());
                            break;
                        default:
                            if (Constant.CODE_MSG_MAP.containsKey(response.body().getStatus_code())) {
                                view.showMessage(Constant.CODE_MSG_MAP.get(response.body().getStatus_code()));
                            }
                            break;
                    }
                }

                @Override
                public void retry() {
                    loadHistoryInfo(id);
                }

                @Override
                public void onError(String errorCode) {

                }
            });
        }
    }

    void loadHistoryExercises(final int id) {
        if (ApiClient.getNetworkType() == 0) {
            this.view.showMessage("网络未连接，请检查您的手机网络状态");
        } else {
            this.apiService.getHistoryExerciseList(AuthManager.getToken(), id).enqueue(new BaseCallback<BaseResp<HistoryExerciseListResp>>() {
                @Override
                public void onSuccess(retrofit2.Response<BaseResp<HistoryExerciseListResp>> response) {
                    // The exercise list from the response data goes to the view without a
                    // status-code check.
                    view.showExercises(response.body().getData().getExercises());
                }

                @Override
                public void retry() {
                    loadHistoryExercises(id);
                }

                @Override
                public void onError(String errorCode) {

                }
            });
        }
    }
}
