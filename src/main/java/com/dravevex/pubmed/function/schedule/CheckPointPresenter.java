package com.dravevex.pubmed.function.schedule;

import retrofit2.Response;

import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.BaseCallback;
import com.dravevex.pubmed.api.PubmedApi;
import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.util.AuthManager;

class CheckPointPresenter {

    private ResetScheduleView view;
    private PubmedApi apiService;

    CheckPointPresenter(ResetScheduleView view) {
        this.view = view;
        this.apiService = ApiClient.createPubmedApi();
    }

    /**
     * Sends the chapter to the changeSchedule endpoint. showLoading and hideLoading wrap
     * every request.
     */
    void addToSchedule(final String chapterId) {
        // Network type 0 means no connection. The request is skipped and the user gets a toast.
        if (ApiClient.getNetworkType() ==  0){
            view.showMessage("网络未连接，请检查您的手机网络状态");
            return;
        }
        view.showLoading();
        apiService.changeSchedule(AuthManager.getToken(), chapterId)
                .enqueue(new BaseCallback<BaseResp>() {
                    @Override
                    public void onSuccess(Response<BaseResp> response) {
                        view.hideLoading();
                        view.showError(response.body().getStatus_code());
                    }

                    @Override
                    public void retry() {
                        view.hideLoading();
                        addToSchedule(chapterId);
                    }

                    @Override
                    public void onError(String error) {
                        view.hideLoading();
                        // code 230: retry with the other request
                        if (error.equals("230"))
                            removeFromSchedule(chapterId);
                    }
                });
    }

    private void removeFromSchedule(final String chapterId) {
        if (ApiClient.getNetworkType() ==  0){
            view.showMessage("网络未连接，请检查您的手机网络状态");
            return;
        }
        view.showLoading();
        apiService.submitSchedule(AuthManager.getToken(), chapterId)
                .enqueue(new BaseCallback<BaseResp>() {
                    @Override
                    public void onSuccess(Response<BaseResp> response) {
                        view.hideLoading();
                        view.showError(response.body().getStatus_code());
                    }

                    @Override
                    public void retry() {
                        view.hideLoading();
                        removeFromSchedule(chapterId);
                    }

                    @Override
                    public void onError(String error) {
                        view.hideLoading();
                        // code 231: retry with the other request
                        if (error.equals("231"))
                            addToSchedule(chapterId);
                    }
                });
    }
}
