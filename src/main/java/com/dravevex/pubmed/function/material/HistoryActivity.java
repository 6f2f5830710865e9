/*
 * Shows the user's finished practices grouped by date and lets a tap on one open
 * CheckPastActivity. onCreate binds the views, then initData creates HistoryPresenter and enqueues
 * the history request, then initView builds the adapter over practiceList. The presenter's
 * callback reaches showHistory, which uses the adapter, so that callback has to arrive after
 * initView has run. Each practice item carries a "<id>-<name>" tag set by HistoryAdapter, and the
 * click handler splits it back into the extras CheckPastActivity receives.
 */
package com.dravevex.pubmed.function.material;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.base.BaseActivity;
import com.dravevex.pubmed.function.exercise.CheckPastActivity;
import com.dravevex.pubmed.model.bean.PracticeListBean;
import com.dravevex.pubmed.view.MyToolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity implements HistoryView, MyToolbar.OnToolbarClickListener {

    @Bind(R.id.history_toolbar)
    MyToolbar historyToolbar;
    @Bind(R.id.history_recyclerView)
    RecyclerView historyRecyclerView;
    private HistoryPresenter presenter;
    /**
     * The same list instance is handed to the adapter, so showHistory only appends to it and calls
     * notifyDataSetChanged.
     */
    private List<PracticeListBean> practiceList=new ArrayList<>();
    private HistoryAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Must run before initView, which dereferences both bound fields.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    //加载历史练习
    private void initData() {
        presenter = new HistoryPresenter(this);
        presenter.loadHistory();
    }

    private void initView() {
        historyToolbar.setOnToolbarClickListener(this);
        adapter=new HistoryAdapter(practiceList);
        historyRecyclerView.setAdapter(adapter);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        historyRecyclerView.setLayoutManager(manager);
        historyRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tag is built in HistoryAdapter as practice_id + "-" + name; for example
                // "12-Name" gives tags {"12", "Name"}.
                String tag=(String)view.getTag();
                String[] tags=tag.split("-", 2);
                Intent it=new Intent(HistoryActivity.this,CheckPastActivity.class);
                // Only the first hyphen splits, so a hyphen inside the name stays in tags[1].
                it.putExtra("practiceId",Integer.parseInt(tags[0]));
                // An empty name leaves "<id>-" with an empty second part, which is sent as is.
                if(tags.length>1){
                    it.putExtra("practiceName",tags[1]);
                }
                HistoryActivity.this.startActivity(it);
            }
        });
    }

    @Override
    public void clickIcon(int id) {
        // Every toolbar icon closes the screen; the id is not examined.
        this.finish();
    }

    @Override
    public void showHistory(List<PracticeListBean> practiceLists) {
        // A null or empty result shows the empty layout instead. Other results are appended, so a
        // second call would add to what is already listed.
        if(practiceLists==null||practiceLists.size()==0){
            adapter.setEmptyView(View.inflate(this,R.layout.history_load_empty,null));
        }else{
            practiceList.addAll(practiceLists);
            adapter.notifyDataSetChanged();
        }
    }
}
