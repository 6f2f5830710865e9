/*
 * Lists the mistake set or the collection page by page, chosen by the exerciseSet extra, and for
 * the mistake set adds a keyword box and a chapter spinner. Every filter change goes through
 * reload, which resets to page 0 and asks ReviewPresenter for the first page and, for the mistake
 * set, the filtered count; load-more asks for the next page with the same filter. Results return
 * through showExercises and showQuantity. The static exercises list is what DetailActivity reads
 * by tapped position, so it must stay in step with the rows shown.
 */
package com.dravevex.pubmed.function.material;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.api.response.ReviewListResp;
import com.dravevex.pubmed.function.base.BaseActivity;
import com.dravevex.pubmed.function.exercise.CheckSelfActivity;
import com.dravevex.pubmed.function.exercise.DetailActivity;
import com.dravevex.pubmed.model.Constant;
import com.dravevex.pubmed.view.MyToolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题集(exerciseSet 0)与收藏集(exerciseSet 1)：分页列出题目，错题可按关键字和章节筛选，
 * 点击题目查看详情，右上角进入自检
 */
public class ExerciseSetActivity extends BaseActivity implements ReviewView, MyToolbar.OnToolbarClickListener {

    /**
     * 当前列出的题目，DetailActivity按exerciseIndex读取
     */
    public static List<ReviewListResp.ExercisesEntity> exercises;

    private MyToolbar toolbar;
    private TextView countTv;
    private ReviewListAdapter adapter;
    private ReviewPresenter presenter;
    private int exerciseSet; // 0 错题集，1 收藏集
    /**
     * Taken from the intent and passed on to CheckSelfActivity unchanged; a filtered count from
     * loadQuantity only changes the text, not this field.
     */
    private int exerciseCount; // 题集中的题目数量
    /**
     * 0-based; set back to 0 by every reload and incremented before each load-more request.
     */
    private int page = 0; // 已请求到的页
    private String keyword; // 错题筛选：关键字，null为不筛选
    private String chapterId; // 错题筛选：章节id，null为全部章节

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_set);
        // A missing extra gives 0, the mistake set.
        exerciseSet = getIntent().getIntExtra("exerciseSet", 0);
        exerciseCount = getIntent().getIntExtra("exerciseCount", 0);
        presenter = new ReviewPresenter(this);
        initView();
        if (exerciseSet == Constant.EXERCISE_SET_MISTAKE) {
            initFilter();
        } else {
            findViewById(R.id.exercise_set_filter).setVisibility(View.GONE);
        }
        // The count from the intent is shown at once, before the first page or a filtered count
        // arrives.
        showQuantity(exerciseCount);
        reload();
    }

    private void initView() {
        toolbar = findViewById(R.id.exercise_set_toolbar);
        // Any value other than EXERCISE_SET_COLLECT is titled 错题集.
        toolbar.setTitle(exerciseSet == Constant.EXERCISE_SET_COLLECT ? "收藏集" : "错题集");
        toolbar.setOnToolbarClickListener(this);
        countTv = findViewById(R.id.exercise_set_count);
        RecyclerView recyclerView = findViewById(R.id.exercise_set_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 每次打开都从空列表开始，不显示上一个题集的题目
        exercises = new ArrayList<>();
        adapter = new ReviewListAdapter(exercises);
        // 上拉到底部时请求下一页，最后一页由refreshAdapterData关闭
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                presenter.loadExercises(exerciseSet, keyword, chapterId, page, Constant.LOADMORE_COUNT);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ExerciseSetActivity.this, DetailActivity.class);
                // The position indexes the static exercises list, which DetailActivity reads.
                intent.putExtra("exerciseIndex", position);
                // 1 错题详情，2 收藏详情
                intent.putExtra("detailFrom", exerciseSet + 1);
                startActivity(intent);
            }
        });
    }

    /**
     * 错题集的关键字搜索与章节筛选，筛选条件改变后从第一页重新加载
     */
    private void initFilter() {
        final EditText keywordEt = findViewById(R.id.exercise_set_keyword);
        keywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                keyword = keywordEt.getText().toString().trim();
                // Every keyboard action reloads from page 0, even when the keyword is unchanged.
                reload();
                return true;
            }
        });
        // chapterIds must be in the same order as getChapterNames, because names are shifted by
        // one behind 全部章节 and ids are not.
        final List<Integer> chapterIds = presenter.getChapterIds();
        List<String> chapterNames = new ArrayList<>();
        chapterNames.add("全部章节");
        chapterNames.addAll(presenter.getChapterNames());
        Spinner chapterSp = findViewById(R.id.exercise_set_chapter);
        chapterSp.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, chapterNames));
        chapterSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: position 0 is 全部章节 and gives null; position 3 gives the id at
                // chapterIds index 2.
                String selected = position == 0 ? null : String.valueOf(chapterIds.get(position - 1));
                // 初次显示时也会回调一次，章节未变则不重新加载
                if (!TextUtils.equals(selected, chapterId)) {
                    chapterId = selected;
                    reload();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void reload() {
        page = 0;
        showLoading();
        presenter.loadExercises(exerciseSet, keyword, chapterId, page, Constant.LOADMORE_COUNT);
        // Only the mistake set is recounted per filter; the collection keeps the count from the
        // intent.
        if (exerciseSet == Constant.EXERCISE_SET_MISTAKE) {
            presenter.loadQuantity(keyword, chapterId);
        }
    }

    @Override
    public void showQuantity(int quantity) {
        countTv.setText("共 " + quantity + " 道题目");
    }

    @Override
    public void showExercises(List<ReviewListResp.ExercisesEntity> exercisesEntityList) {
        // Ends the load-more indicator before the returned page is merged.
        adapter.loadMoreComplete();
        refreshAdapterData(adapter, page, exercises, exercisesEntityList);
    }

    @Override
    public void clickIcon(int type) {
        switch (type) {
            case -1: // 返回
                finish();
                break;
            case 0: // 自检
                Intent intent = new Intent(this, CheckSelfActivity.class);
                intent.putExtra("exerciseSet", exerciseSet);
                // The count and set from the intent are passed, not the current filter.
                intent.putExtra("exerciseCount", exerciseCount);
                startActivity(intent);
                break;
        }
    }
}
