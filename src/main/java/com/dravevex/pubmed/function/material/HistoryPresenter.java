/*
 * Fetches the user's practice history and turns the server's flat list into PracticeListBean date
 * groups for HistoryView. parseHistory makes two passes. The first creates a group each time an
 * entry's date differs from the previous group's date. The second places each entry whose module
 * name is found into its group, moving a forward-only index. Groups whose entries were all skipped
 * stay in the result with empty practice lists.
 */
package com.dravevex.pubmed.function.material;

import retrofit2.Response;

import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.BaseCallback;
import com.dravevex.pubmed.api.PubmedApi;
import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.api.response.HistoryResp;
import com.dravevex.pubmed.model.Realm.RealmUtil;
import com.dravevex.pubmed.model.bean.PracticeBean;
import com.dravevex.pubmed.model.bean.PracticeListBean;
import com.dravevex.pubmed.util.AuthManager;

import java.util.ArrayList;
import java.util.List;

public class HistoryPresenter {
    private HistoryView view;

    HistoryPresenter(HistoryView view) {
        this.view = view;
    }

    //历史练习
    void loadHistory() {
        PubmedApi api = ApiClient.createPubmedApi();
        // The request carries the current AuthManager token and runs asynchronously; results
        // arrive through the callback.
        api.getHistory(AuthManager.getToken()).enqueue(new BaseCallback<BaseResp<HistoryResp>>() {
            @Override
            public void onSuccess(Response<BaseResp<HistoryResp>> response) {
                view.showHistory(parseHistory(response));
            }

            @Override
            public void retry() {
                loadHistory();


            }

            @Override
            public void onError(String message) {

            }
        });
    }

    //    解析历史练习数据
    public static List<PracticeListBean> parseHistory(Response<BaseResp<HistoryResp>> response) {
        List<PracticeListBean> practiceList = new ArrayList<>();
        // A null history list returns an empty result, which HistoryActivity shows as its empty
        // layout.
        if (response.body().getData().getHistory() != null) {
            List<HistoryResp.HistoryBean> data = response.body().getData().getHistory();
            for (int i = 0; i < data.size(); i++) {
                String date = data.get(i).getDate();
                // Only adjacent equal dates share a group: dates A, A, B, A give three groups A,
                // B, A.
                if (practiceList.size() == 0) {
                    PracticeListBean listBean = new PracticeListBean();
                    listBean.setDate(date);
                    listBean.setPracticeList(new ArrayList<PracticeBean>());
                    practiceList.add(listBean);
                } else {
                    if (!date.equals(practiceList.get(practiceList.size() - 1).getDate())) {
                        PracticeListBean listBean = new PracticeListBean();
                        listBean.setDate(date);
                        listBean.setPracticeList(new ArrayList<PracticeBean>());
                        practiceList.add(listBean);
                    }
                }
            }
            // Index of the group the current entry belongs to. It only moves forward, which
            // matches the server order used in the first pass.
            int pos = 0;
            for (int i = 0; i < data.size(); i++) {
                HistoryResp.HistoryBean historyBean = data.get(i);
                String moduleName = RealmUtil.getModuleNameById(historyBean.getModule_id());
                // Entries whose module id has no name from RealmUtil are dropped entirely.
                if (!moduleName.equals("")) {
                    String date = historyBean.getDate();
                    PracticeBean practiceBean = new PracticeBean();
                    practiceBean.setPracticeId(historyBean.getPractice_id());
                    practiceBean.setPracticeType(historyBean.getType());
                    practiceBean.setModuleId(historyBean.getModule_id());
                    // The first entry's date is the date of group 0 by construction of the first
                    // pass.
                    if (i == 0) {
                        pos = 0;
                    } else {
                        // skipped entries may leave whole date groups behind
                        while (!date.equals(practiceList.get(pos).getDate())) {
                            pos++;
                        }
                    }
                    practiceList.get(pos).getPracticeList().add(practiceBean);
                }
            }
        }
        return practiceList;
    }
}
