/*
 * Saves a schedule string for the reset-schedule screen and reports the response's status code to
 * ResetScheduleView. changeSchedule is the entry point. If its request fails with error "230", it
 * hands the same string to submitSchedule, and submitSchedule hands it back to changeSchedule on
 * "231". Each method drops the request with a message when the network type is 0, and re-issues
 * itself with the same string when the callback asks for a retry.
 */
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
     * Sends the schedule to the changeSchedule endpoint. showLoading and hideLoading wrap
     * every request.
     */
    void changeSchedule(final String scheduleString) {
        // Returning here, before showLoading, means no hideLoading is owed on the offline path.
        if (ApiClient.getNetworkType() ==  0){
            view.showMessage("网络未连接，请检查您的手机网络状态");
            return;
        }
        view.showLoading();
        apiService.changeSchedule(AuthManager.getToken(), scheduleString)
                .enqueue(new BaseCallback<BaseResp>() {
                    @Override
                    public void onSuccess(Response<BaseResp> response) {
                        // Each callback path clears the loading state first, pairing it with the
                        // showLoading above, then passes the body's status code to the view.
                        view.hideLoading();
                        view.onScheduleSaved(response.body().getStatus_code());
                    }

                    @Override
                    public void retry() {
                        view.hideLoading();
                        changeSchedule(scheduleString);
                    }

                    @Override
                    public void onError(String error) {
                        // Any error other than the one checked below only clears the loading
                        // state; the view gets no onScheduleSaved call.
                        view.hideLoading();
                        // code 230: retry with the other request
                        if (error.equals("230"))
                            submitSchedule(scheduleString);
                    }
                });
    }

    /**
     * Mirrors changeSchedule against the submitSchedule endpoint. Being private, it is reached
     * only from changeSchedule's "230" fallback and from its own retry.
     */
    private void submitSchedule(final String scheduleString) {
        if (ApiClient.getNetworkType() ==  0){
            view.showMessage("网络未连接，请检查您的手机网络状态");
            return;
        }
        view.showLoading();
        apiService.submitSchedule(AuthManager.getToken(), scheduleString)
                .enqueue(new BaseCallback<BaseResp>() {
                    @Override
                    public void onSuccess(Response<BaseResp> response) {
                        view.hideLoading();
                        view.onScheduleSaved(response.body().getStatus_code());
                    }

                    @Override
                    public void retry() {
                        view.hideLoading();
                        submitSchedule(scheduleString);
                    }

                    @Override
                    public void onError(String error) {
                        view.hideLoading();
                        // code 231: retry with the other request
                        if (error.equals("231"))
                            changeSchedule(scheduleString);
                    }
                });
    }
}
