/*
 * Shows the review of one finished practice: a header with its title, score, correct rate and
 * question count, above a list of its exercises. onCreate reads the practice id and name from the
 * intent and asks the HistoryPresenter for the header data and the exercise list, which arrive
 * through showHistoryInfo and showExercises. The list is a static field that the adapter displays
 * directly. It is filled when the exercises load and emptied on toolbar back and in onDestroy.
 * Tapping a row opens DetailActivity at that position.
 */
package com.dravevex.pubmed.function.exercise;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.api.response.HistoryExerciseListResp;
import com.dravevex.pubmed.function.base.BaseActivity;
import com.dravevex.pubmed.model.Constant;
import com.dravevex.pubmed.view.MyToolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CheckPastActivity extends BaseActivity implements HistoryView, MyToolbar.OnToolbarClickListener {

    @Bind(R.id.past_recyclerView)
    RecyclerView pastRecyclerView;
    @Bind(R.id.activity_check_past)
    LinearLayout activityCheckPast;

    private PastExerciseAdapter adapter;
    /**
     * Static, so every instance shares it. The adapter wraps this same list, so items must be
     * added to it rather than the field being replaced, and the list keeps its data until it is
     * cleared.
     */
    public static List<HistoryExerciseListResp.ExercisesBean> pastExercises = new ArrayList<>();

    @Bind(R.id.history_name_tv)
    TextView historyNameTv;
    @Bind(R.id.history_score_tv)
    TextView historyScoreTv;
    @Bind(R.id.history_correctRate_tv)
    TextView historyCorrectRateTv;
    @Bind(R.id.history_count_tv)
    TextView historyCountTv;
    @Bind(R.id.history_toolbar)
    MyToolbar historyToolbar;

    private String practiceName;
    private int practiceId;
    private String chapterName = "";
    private String moduleName = "";

    private HistoryPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_past);
        ButterKnife.bind(this);
        // Reads the intent and starts both loads. The adapter is created afterwards in initView,
        // so results must not arrive before that.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared list so a later instance does not start with this practice's
        // exercises.
        pastExercises.clear();
    }

    private void initData() {
        presenter = new HistoryPresenter(this);
        practiceName = getIntent().getStringExtra("practiceName");
        practiceId = getIntent().getIntExtra("practiceId", 0);
        presenter.loadHistoryInfo(practiceId);
        presenter.loadHistoryExercises(practiceId);
    }

    private void initView() {
        historyToolbar.setOnToolbarClickListener(this);
        adapter = new PastExerciseAdapter(pastExercises);
        pastRecyclerView.setAdapter(adapter);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        pastRecyclerView.setLayoutManager(llm);
        // A row tap passes the adapter position straight to openDetail.
        pastRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                openDetail(position);
            }
        });
    }

    @Override
    public void showHistoryInfo(int practiceType,float score,float correctRate, int exercisesSize) {
        updateHeader(practiceType,score,correctRate,exercisesSize);
    }

    /**
     * practiceName must be non-null, since it is split here. For module-based and examination
     * types, a name with two or more ':' parts becomes the first two parts joined with no
     * separator ("A:B:C" gives "AB"); otherwise the whole name is used. Names built in
     * BeginExerciseActivity use a line break, not ':', so they take the whole-name branch.
     */
    private void updateHeader(int practiceType,float score,float correctRate, int exercisesSize){
        String title = "";
        String[] temps = practiceName.split(":");
        switch (practiceType) {
            case Constant.PRACTICE_BASE:
                if (temps.length > 1){
                    chapterName = temps[0];
                    moduleName = temps[1];
                    title = chapterName + moduleName;
                }else {
                    title = practiceName;
                }
                break;
            case Constant.PRACTICE_STRENGTHEN:
                if (temps.length > 1){
                    chapterName = temps[0];
                    moduleName = temps[1];
                    title = chapterName + moduleName;
                }else {
                    title = practiceName;
                }
                break;
            case Constant.PRACTICE_EXAMINATION:
                if (temps.length > 1){
                    chapterName = temps[0];
                    moduleName = temps[1];
                    title = chapterName + moduleName;
                }else {
                    title = practiceName;
                }
                break;
            // Self-check types ignore the name and use fixed titles; a type that matches no case
            // leaves the title empty.
            case Constant.PRACTICE_SELF_MISTAKE:
                title = "错题集自检";
                break;
            case Constant.PRACTICE_SELF_COLLECT:
                title = "收藏集自检";
                break;
            case Constant.PRACTICE_FREE:
                if (temps.length > 1){
                    chapterName = temps[0];
                    moduleName = temps[1];
                    title = chapterName + moduleName;
                }else {
                    title = practiceName;
                }
                break;
        }
        historyNameTv.setText(title);
        // Values are truncated: a score of 87.9 shows 87, and a correctRate of 0.756 shows 75 %.
        historyScoreTv.setText("分数 "+ (int)score + " 分");
        historyCorrectRateTv.setText("正确率 " + (int)(correctRate*100) + " %");
        historyCountTv.setText("一共 "+ exercisesSize + " 题");
    }

    @Override
    public void showExercises(List<HistoryExerciseListResp.ExercisesBean> exercisesBeanList) {
        // Appends to the shared list, so the adapter must already exist when this runs.
        pastExercises.addAll(exercisesBeanList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the practice id and the tapped row's position as exerciseIndex.
     */
    private void openDetail(int position) {
        Intent intent = new Intent(this,DetailActivity.class);
        intent.putExtra("practiceId",practiceId);
        intent.putExtra("exerciseIndex",position);
        startActivity(intent);
    }

    @Override
    public void clickIcon(int type) {
        switch (type) {
            case -1:
                pastExercises.clear();
                finish();
                break;
        }
    }
}
