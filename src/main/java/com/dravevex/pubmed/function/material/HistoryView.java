/*
 * Receives the date groups that HistoryPresenter.parseHistory builds from the server history.
 */
package com.dravevex.pubmed.function.material;

import com.dravevex.pubmed.function.base.BaseView;
import com.dravevex.pubmed.model.bean.PracticeListBean;

import java.util.List;

public interface HistoryView extends BaseView {

    //展示练习历史记录
    void showHistory(List<PracticeListBean> practiceLists);


}
