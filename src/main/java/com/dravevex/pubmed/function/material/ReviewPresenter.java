/*
 * Loads pages of mistake or collected exercises and the mistake count for ReviewView, and reads
 * chapter names and ids from the local Realm. The constructor warns once when the network type is
 * 1. Each network method shows a message and sends nothing when the type is 0. The chapter name
 * and id lists come from separate queries on the same table, so callers pairing them by index
 * depend on both queries returning chapters in the same order.
 */
package com.dravevex.pubmed.function.material;

import retrofit2.Response;

import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.BaseCallback;
import com.dravevex.pubmed.api.PubmedApi;
import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.api.response.QuantityResp;
import com.dravevex.pubmed.api.response.ReviewListResp;
import com.dravevex.pubmed.model.Realm.Chapter;
import com.dravevex.pubmed.util.AuthManager;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

class ReviewPresenter {
    private ReviewView view;
    private PubmedApi api;

    ReviewPresenter(ReviewView view) {
        this.view = view;
        // Created once and shared by all requests from this presenter.
        this.api = ApiClient.createPubmedApi();
        //检查网络是否有可能导致流量费用
        checkNetwork();
    }

    private void checkNetwork() {
        if (1 == ApiClient.getNetworkType()) {
            view.showMessage("您当前正使用3G/4G网络,可能会产生一定的流量费用");
        }
    }

    /**
     * mode 1 loads collections and ignores keyword and chapterId. Any other mode loads mistakes
     * filtered by keyword and chapterId.
     */
    void loadExercises(final int mode, final String keyword, final String chapterId, final int page, final int size) {
        // Offline, only the message is shown and no callback runs.
        if (ApiClient.getNetworkType() == 0) {
            view.showMessage("网络未连接，请检查您的手机网络状态");
        } else {
            (mode == 1 ? api.getCollectionList(AuthManager.getToken(), page, size)
                    : api.getMistakesList(AuthManager.getToken(), null, keyword, chapterId, page, size))
                    .enqueue(new BaseCallback<BaseResp<ReviewListResp>>() {
                @Override
                public void onSuccess(Response<BaseResp<ReviewListResp>> response) {
                    // hideLoading is called on success, on retry and on error alike, so it runs
                    // once per callback.
                    view.hideLoading();
                    view.showExercises(response.body().getData().getExercises());
                }

                @Override
                public void retry() {
                    view.hideLoading();
                    // Issues the same request again with the same mode, filters, page and size.
                    loadExercises(mode, keyword, chapterId, page, size);
                }

                @Override
                public void onError(String message) {
                    // The error leaves the list unchanged; showExercises is not called.
                    view.hideLoading();
                }
            });
        }
    }

    /**
     * Counts mistakes only, filtered by keyword and chapterId.
     */
    void loadQuantity(final String keyword, final String chapterId) {
        if (ApiClient.getNetworkType() == 0) {
            view.showMessage("网络未连接，请检查您的手机网络状态");
        } else {
            api.getMistakesQuantity(AuthManager.getToken(), keyword, chapterId).enqueue(new BaseCallback<BaseResp<QuantityResp>>() {
                @Override
                public void onSuccess(Response<BaseResp<QuantityResp>> response) {
                    view.showQuantity(response.body().getData().getQuantity());
                }

                @Override
                public void retry() {
                    loadQuantity(keyword, chapterId);
                }

                @Override
                public void onError(String message) {

                }
            });
        }
    }

    List<String> getChapterNames() {
        // The Realm is opened and closed within the call. The chapter names are copied into a
        // plain list first because managed objects cannot be read after close.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        RealmResults results = realm.where(Chapter.class).findAll();
        List<String> chapterNames = new ArrayList<>();
        for (int i = 0; i < results.size(); i++) {
            // The cast is needed because the RealmResults is raw.
            chapterNames.add(((Chapter) results.get(i)).getChapterName());
        }
        realm.close();
        return chapterNames;
    }

    List<Integer> getChapterIds() {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        RealmResults results = realm.where(Chapter.class).findAll();
        List<Integer> chapterIds = new ArrayList<>();
        for (int i = 0; i < results.size(); i++) {
            chapterIds.add(((Chapter) results.get(i)).getChapterId());
        }
        // Closing after the loop is safe for the returned list because it holds boxed ids, not
        // managed objects.
        realm.close();
        return chapterIds;
    }
}
