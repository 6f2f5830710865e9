/*
 * Shows one question's analysis at a time in a WebView and pages through a static list. The list
 * is CheckPastActivity's history when detailFrom is 0, and ExerciseSetActivity's exercises
 * otherwise. onCreate runs initData, which reads the index and source and fills a cache with one
 * empty entry per question, then initToolbar, then showExercise. showExercise either replays
 * cached HTML or asks a new ExercisePresenter, built with this activity as its view, for the
 * detail. showAnalysis, showNoExercise and updateCollectState are the ExerciseView callbacks that
 * render the page, the empty state and the star icon. Toggling the favourite uses whichever
 * presenter the field holds at that moment.
 */
package com.dravevex.pubmed.function.exercise;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.base.BaseActivity;
import com.dravevex.pubmed.function.material.ExerciseSetActivity;
import com.dravevex.pubmed.function.material.MaterialFragment;
import com.dravevex.pubmed.util.Validators;
import com.dravevex.pubmed.view.MyToolbar;

import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends BaseActivity implements ExerciseView, MyToolbar.OnToolbarClickListener {
    @Bind(R.id.detail_toolbar)
    MyToolbar detailToolbar;
    @Bind(R.id.detail_webView)
    WebView detailWebView;
    @Bind(R.id.button_lastExercise)
    Button buttonLastExercise;
    @Bind(R.id.button_nextExercise)
    Button buttonNextExercise;
    @Bind(R.id.activity_detail_no_title)
    TextView activityDetailNoTitle;

    /**
     * Zero-based position in the active static list; the toolbar shows it plus one.
     */
    private int currentIndex; // 当前题目索引
    /**
     * 0 means history, 1 means mistake detail with a steps menu, and 2 means a collected question;
     * this value picks both the list and the presenter call.
     */
    private int detailFrom; // 从哪个页面跳转进来
    private int totalCount; // 一共有多少个题目
    private ExercisePresenter presenter;
    /**
     * Read from the intent only for history (detailFrom 0); -1 for the other sources.
     */
    private int practiceId;
    private String exerciseNumber; // 当前题目编号
    private String exerciseTitle; // 当前题目标题
    /**
     * Passed to toggleCollect as the current state, so the presenter knows which way to switch.
     */
    private boolean collected; // 当前题目是否收藏
    /**
     * Holds one entry per question; an empty string means not loaded yet. It must hold totalCount
     * entries before showExercise calls get(currentIndex).
     */
    private List<String> contentCache = new ArrayList<>(); // 缓存已经加载过的题目内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);
        // initData must come first, because the toolbar and showExercise read currentIndex,
        // totalCount and the cache it prepares.
        initData();
        initToolbar();
        showExercise();

    }


    @OnClick({R.id.button_lastExercise, R.id.button_nextExercise})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_lastExercise:
                // At the first question the click does nothing; showExercise has greyed the button
                // out.
                if (currentIndex > 0) {
                    currentIndex--;
                    showExercise();
                }
                break;
            case R.id.button_nextExercise:
                // With totalCount 5, index 4 is the last question, so next stops there.
                if (currentIndex < totalCount - 1) {
                    currentIndex++;
                    showExercise();
                }
                break;
        }
    }

    private void initData() {
        presenter = new ExercisePresenter(this);
        currentIndex = getIntent().getIntExtra("exerciseIndex", 0);
        detailFrom = getIntent().getIntExtra("detailFrom", 0);
        practiceId = detailFrom == 0 ? getIntent().getIntExtra("practiceId", 0) : -1;
        // Read once; every later lookup indexes the same static list with currentIndex.
        totalCount = (detailFrom == 0) ? CheckPastActivity.pastExercises.size() : ExerciseSetActivity.exercises.size();
        // Fills every slot with an empty placeholder so that get and set by index work before any
        // page has loaded.
        for (int i = 0; i < totalCount; i++) {
            contentCache.add("");
        }
    }

    /**
     * 初始化toolbar显示
     */
    private void initToolbar() {
        detailToolbar.setLeftText((currentIndex + 1) + "/" + totalCount);
        detailToolbar.setOnToolbarClickListener(this);
        // Only the mistake-detail source gets icon 1, which clickIcon uses to open StepActivity.
        if (detailFrom == 1) {
            detailToolbar.setToolbarIcon1(R.drawable.ic_more_horiz_white_24dp);
        }
        if (detailFrom == 1) {
            List<Integer> guideList = new ArrayList<>();
            guideList.add(R.mipmap.guide_detail);
            // Hands one guide image and the key "guide_detail" to BaseActivity's showGuideDialog.
            showGuideDialog(this, guideList, "guide_detail");
        }

    }

    /**
     * 显示题目
     */
    private void showExercise() {
        // 先将webView滚动到顶部
        detailWebView.scrollTo(0, 0);
        // Undoes the empty state that showNoExercise may have left from the previous question.
        detailWebView.setVisibility(View.VISIBLE);
        activityDetailNoTitle.setVisibility(View.INVISIBLE);
        // 获取题目信息
        exerciseNumber = detailFrom == 0 ? CheckPastActivity.pastExercises.get(currentIndex).getExercise_number() : ExerciseSetActivity.exercises.get(currentIndex).getExercise_number();
        // The title is only filled for source 1; it is used only when opening StepActivity.
        exerciseTitle = detailFrom == 1 ? ExerciseSetActivity.exercises.get(currentIndex).getTitle() : "";
        detailToolbar.setLeftText((currentIndex + 1) + "/" + totalCount); // 设置页码
        // Greys the button that cannot move: previous on the first question, next on the last.
        buttonLastExercise.setTextColor(currentIndex == 0 ? ContextCompat.getColor(this, R.color.btn_gray) : ContextCompat.getColor(this, R.color.btn_green));
        buttonNextExercise.setTextColor(currentIndex == totalCount - 1 ? ContextCompat.getColor(this, R.color.btn_gray) : ContextCompat.getColor(this, R.color.btn_green));
        // 请求当前题目是否收藏
        presenter.loadCollectStatus(exerciseNumber);
        // 缓存中已有当前解析则直接显示，否则重新请求
        if (!contentCache.get(currentIndex).equals("")) {
            detailWebView.loadDataWithBaseURL(null, contentCache.get(currentIndex), "text/html", "utf-8", null);
        } else {
            // questionId is only used in the history case below.
            int questionId = detailFrom == 0 ? CheckPastActivity.pastExercises.get(currentIndex).getQuestion() : ExerciseSetActivity.exercises.get(currentIndex).getQuestion();
            // The presenter builds its page from fields it appends to, so each question gets its own.
            presenter = new ExercisePresenter(this);
            // Any detailFrom outside 0 to 2 sends no request, so the web view keeps its previous
            // content.
            switch (detailFrom) {
                case 0: // 从历史记录点进来的题目
                    // 当前题目是否答对
                    boolean correct = CheckPastActivity.pastExercises.get(currentIndex).getResult() == 1;
                    presenter.loadDetail(practiceId, exerciseNumber, questionId, correct);
                    break;
                case 1:
                    presenter.loadMistakeDetail(exerciseNumber);
                    break;
                case 2: // 来自收藏的题目
                    presenter.loadCollectDetail(exerciseNumber);
                    break;
            }
        }
    }

    @Override
    public void clickIcon(int type) {
        switch (type) {
            case -1: // 左边
                finish();
                break;
            case 1: // 跳转到StepActivity
                Intent intent = new Intent(this, StepActivity.class);
                // StepActivity receives the current question's number and title, and the title is
                // empty unless the source is 1.
                intent.putExtra("exerciseNumber", exerciseNumber);
                intent.putExtra("exerciseTitle", exerciseTitle);
                startActivity(intent);
                break;
            case 2: // 收藏或取消收藏
                // Uses the presenter currently in the field, which showExercise replaces on every
                // uncached load.
                presenter.toggleCollect(collected, exerciseNumber);
                break;
        }
    }

    @Override
    public void updateCollectState(boolean collect, boolean playAnim) {
        // The static flag is set on every call, whether the state changed by a toggle or by a
        // status load.
        MaterialFragment.collectDirty = true;
        collected = collect;
        if (collect) {
            detailToolbar.setToolbarIcon2(R.drawable.ic_star_black_24dp);
        } else {
            detailToolbar.setToolbarIcon2(R.drawable.ic_star_border_black_24dp);
            // In collection mode an uncollected question's cached page is dropped, so returning to
            // it requests it again.
            if(detailFrom == 2) { // 取消收藏后清除该题的缓存
                contentCache.set(currentIndex, "");
            }
        }
        // The animation targets toolbar icon 2, the star whose image was just set.
        if (playAnim) {
            Animator animator = AnimatorInflater.loadAnimator(this, R.animator.anim_collect);
            animator.setTarget(detailToolbar.getToolbarIcon2());
            animator.start();
        }
    }

    @Override
    public void showAnalysis(String type, String rawData) {
        // Refreshes the page indicator and button colours for whatever currentIndex is when the
        // result is shown.
        detailToolbar.setLeftText((currentIndex + 1) + "/" + totalCount);
        buttonLastExercise.setTextColor(currentIndex == 0 ? ContextCompat.getColor(this, R.color.btn_gray) : ContextCompat.getColor(this, R.color.btn_green));
        buttonNextExercise.setTextColor(currentIndex == totalCount - 1 ? ContextCompat.getColor(this, R.color.btn_gray) : ContextCompat.getColor(this, R.color.btn_green));
        String title = Validators.wrapNormalText(detailFrom == 0 ? CheckPastActivity.pastExercises.get(currentIndex).getTitle() : ExerciseSetActivity.exercises.get(currentIndex).getTitle());
        String prefix = "";
        // Type codes "1", "2" and "3" get a grey label for choice, fill-in and worked-answer
        // questions; any other code gets no label.
        switch (type) {
            case "1": // 选择题
                prefix = "<span style=\"font-size:14px;color:#888;display:block;width:100%;padding-bottom:2px\">选择题</span>";
                break;
            case "2": // 填空题
                prefix = "<span style=\"font-size:14px;color:#888;display:block;width:100%;padding-bottom:2px\">填空题</span>";
                break;
            case "3": // 解答题
                prefix = "<span style=\"font-size:14px;color:#888;display:block;width:100%;padding-bottom:2px\">解答题</span>";
                break;
        }
        // The page is built in this order: label, closing span tag, wrapped title, then the
        // presenter's HTML. For example, type "2" puts the fill-in label first.
        String content = prefix + "</span>" + title + rawData;
        detailWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        // Stored under currentIndex, so showExercise replays this HTML without a new request.
        contentCache.set(currentIndex, content);
    }

    @Override
    public void showNoExercise() {
        // showExercise reverses both visibilities when the next question is shown.
        detailWebView.setVisibility(View.INVISIBLE);
        activityDetailNoTitle.setVisibility(View.VISIBLE);
    }

}
