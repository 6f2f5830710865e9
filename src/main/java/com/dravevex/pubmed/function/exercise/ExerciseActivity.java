/*
 * Runs one practice session: reads the practice type and counts from the intent, asks
 * AnswerPresenter for a question, and shows it as title items with a footer of buttons, while the
 * options sit in a draggable slide-up panel. The presenter replies through the AnswerView
 * callbacks, which append to titleItems and notify titleAdapter. The answer button's label doubles
 * as the screen's state, read by onAnswerButtonClick. answeredCount tells confirmExit whether a
 * question is unfinished, and static flags on BeginExerciseActivity and MaterialFragment are set
 * on finishing or after a change.
 */
package com.dravevex.pubmed.function.exercise;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.api.response.AnswerResp;
import com.dravevex.pubmed.api.response.ExerciseResp;
import com.dravevex.pubmed.function.base.BaseActivity;
import com.dravevex.pubmed.function.login.RegisterActivity;
import com.dravevex.pubmed.function.material.MaterialFragment;
import com.dravevex.pubmed.model.Constant;
import com.dravevex.pubmed.model.bean.SelectionItem;
import com.dravevex.pubmed.model.bean.TitleItem;
import com.dravevex.pubmed.util.AnimationHelper;
import com.dravevex.pubmed.util.SharedPrefs;
import com.dravevex.pubmed.view.MyDragView;
import com.dravevex.pubmed.view.MyLoading;
import com.dravevex.pubmed.view.MyToast;
import com.dravevex.pubmed.view.MyToolbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExerciseActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, SelectionAdapter.SelectionListener, AnswerView, MyToolbar.OnToolbarClickListener {
    @Bind(R.id.exercise_recyclerView_title)
    RecyclerView exerciseRecyclerViewTitle;
    /**
     * 选择题.
     */
    @Bind(R.id.exercise_recyclerView_selection)
    RecyclerView exerciseRecyclerViewSelection;
    @Bind(R.id.exercise_lin_shadow)
    LinearLayout exerciseLinShadow;
    @Bind(R.id.exercise_lin_noAnswer)
    LinearLayout exerciseLinNoAnswer;
    @Bind(R.id.exercise_toolbar)
    MyToolbar exerciseToolbar;
    @Bind(R.id.exercise_noAnswer_no_hint)
    CheckBox exerciseNoAnswerNoHint;
    @Bind(R.id.exercise_dragView)
    MyDragView exerciseDragView;
    @Bind(R.id.exercise_selection_lin)
    LinearLayout exerciseSelectionLin;
    /**
     * 要拖动的view的属性.
     */
    private FrameLayout.LayoutParams dragLayoutParams;
    /**
     * Created in readIntent before the first load; it calls back into this activity through the
     * AnswerView methods.
     */
    private AnswerPresenter exercisePresenter;
    /**
     * 题目区域.
     */
    private TitleAdapter titleAdapter;
    private SelectionAdapter selectionAdapter;
    /**
     * Read from the intent with a default of 0; it picks the toolbar title, and
     * PRACTICE_SELF_COLLECT keeps the collect button hidden.
     */
    private int practiceType;
    /**
     * Id of the question now shown, set by showExercise and passed to toggleCollect.
     */
    private String questionId;
    /**
     * 答题按钮.
     */
    private Button answerButton;
    private ImageView collectButton;
    private Button rightButton;
    private Button wrongButton;
    /** 当前选择题索引. */
    private int selectedIndex;
    /**
     * Only 0 (after a right answer) or 2 (after giving up) is stored here; appendExplanation
     * passes it to the type 5 item and shows the right and wrong buttons only for 2.
     */
    private int answerState;
    /** 解答,点评的内容. */
    private TitleItem solutionItem, reviewItem;

    /**
     * Total questions in the session; with exerciseRemain it gives the progress, e.g. 10 total and
     * 7 remaining shows 3 of 10.
     */
    public int exerciseCount = 0;
    /**
     * Updated by every showExercise; when it reaches 0 the answer button reads "完成" instead of
     * "下一题".
     */
    public int exerciseRemain = 0;
    private static int initialPage = 1;
    /**
     * Nonzero while a question is under way: showExercise and showSelectionResult raise it, and a
     * right or wrong result or reloadPractice sets it back to 0. confirmExit warns about losing
     * the question only when it is nonzero.
     */
    private int answeredCount = 0;
    private MyLoading loadingView;

    /**
     * Slide animation length in milliseconds for both panels.
     */
    private final long animationDuration;
    /**
     * selectionShown mirrors the option panel, so Back closes the panel before anything else;
     * collected is the state sent with the next toggleCollect.
     */
    private boolean selectionShown = false, collected = false;
    /**
     * Gap between the finger's raw Y and the panel's top margin, taken on the first move after a
     * press; 0 means it has not been taken yet.
     */
    private float dragOffset = 0;
    /**
     * Both lists are owned here and handed to the adapters, so they are changed in place and then
     * notified, never replaced.
     */
    private List<TitleItem> titleItems = new ArrayList<>();
    private List<SelectionItem> selectionItems = new ArrayList<>();

    public ExerciseActivity() {
        animationDuration = 300;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);
        // The window background is removed, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        // Fields must be bound before the setup methods, which use them, and readIntent must run
        // before setupToolbar, which reads practiceType.
        ButterKnife.bind(this);
        readIntent();
        setupToolbar();
        setupTitleList();
        setupSelectionList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void readIntent() {
        exercisePresenter = new AnswerPresenter(this);
        practiceType = getIntent().getIntExtra("practiceType", 0);
        exerciseCount = getIntent().getIntExtra("exerciseCount", 0);
        // Without an exerciseRemain extra the session starts fresh, e.g. an exerciseCount of 20
        // gives 20 remaining.
        if (getIntent().hasExtra("exerciseRemain"))
            exerciseRemain = getIntent().getIntExtra("exerciseRemain", 0);
        else
            exerciseRemain = exerciseCount;
        exercisePresenter.loadExercise(practiceType);
    }

    private void setupToolbar() {
        exerciseToolbar.setOnToolbarClickListener(this);
        switch (practiceType) {
            case Constant.PRACTICE_BASE:
                exerciseToolbar.setTitle("基础练习");
                break;
            case Constant.PRACTICE_STRENGTHEN:
                exerciseToolbar.setTitle("强化练习");
                break;
            case Constant.PRACTICE_EXAMINATION:
                exerciseToolbar.setTitle("组卷练习");
                break;
            case Constant.PRACTICE_SELF_MISTAKE:
                exerciseToolbar.setTitle("错题集自检");
                break;
            case Constant.PRACTICE_SELF_COLLECT:
                exerciseToolbar.setTitle("收藏集自检");
                break;
            default:
                break;
        }

        // All three overlays start invisible; the two slides below move both panels to the same
        // hidden position showSelectionPanel(false) uses, in 1 ms so no motion is seen.
        exerciseLinShadow.setVisibility(View.INVISIBLE);
        exerciseSelectionLin.setVisibility(View.INVISIBLE);
        exerciseLinNoAnswer.setVisibility(View.INVISIBLE);

        AnimationHelper.slideVertical(exerciseSelectionLin, true, 1, 0);
        AnimationHelper.slideVertical(exerciseLinNoAnswer, true, 1, 0);

        exerciseNoAnswerNoHint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Unchecking clears the flag again, because onNoAnswerClick only tests whether the
                // key exists.
                if (b)
                    SharedPrefs.put("ignoreNoAnswer", true);
                else
                    SharedPrefs.remove("ignoreNoAnswer");
            }
        });
    }

    private void setupTitleList() {
        titleAdapter = new TitleAdapter(titleItems);
        exerciseRecyclerViewTitle.setLayoutManager(new LinearLayoutManager(this));
        exerciseRecyclerViewTitle.setAdapter(titleAdapter);
        View footerView = View.inflate(this, R.layout.item_title_foot, null);
        answerButton = footerView.findViewById(R.id.answer_btn_answer);
        collectButton = footerView.findViewById(R.id.answer_btn_collect);
        rightButton = footerView.findViewById(R.id.answer_btn_right);
        wrongButton = footerView.findViewById(R.id.answer_btn_wrong);

        // Right and wrong stay INVISIBLE so they keep their space in the footer; the collect
        // button is GONE until a question is answered.
        rightButton.setVisibility(View.INVISIBLE);
        wrongButton.setVisibility(View.INVISIBLE);
        collectButton.setVisibility(View.GONE);

        rightButton.setOnClickListener(this);
        wrongButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        // The answer button is handled on touch, through handleAnswerTouch on ACTION_UP; onClick
        // has no case for its id.
        answerButton.setOnClickListener(this);
        answerButton.setOnTouchListener(this);

        titleAdapter.addFooterView(footerView);
    }

    private void setupSelectionList() {
        selectionAdapter = new SelectionAdapter(selectionItems);
        exerciseRecyclerViewSelection.setLayoutManager(new LinearLayoutManager(this));
        exerciseRecyclerViewSelection.setAdapter(selectionAdapter);
        selectionAdapter.setListener(this);
        // Touches on the drag view move the option panel through dragSelectionPanel.
        exerciseDragView.setOnTouchListener(this);
        exerciseDragView.setOnClickListener(this);
    }

    @Override
    @OnClick({R.id.exercise_lin_shadow, R.id.exercise_noAnswer_back, R.id.exercise_noAnswer_show_answer})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.exercise_lin_shadow:
                showSelectionPanel(false);
                break;
            case R.id.exercise_noAnswer_back:
                // Back only slides the no-answer panel away; answerState stays 2 from
                // onNoAnswerClick.
                AnimationHelper.slideVertical(exerciseLinNoAnswer, true, animationDuration, 0);
                break;
            case R.id.exercise_noAnswer_show_answer:
                AnimationHelper.slideVertical(exerciseLinNoAnswer, true, animationDuration, 0);
                // Shows nothing if the solution and review have not arrived yet.
                appendExplanation();
                break;
            // The right and wrong buttons appear only after a no-answer explanation. They report
            // whether the user judged himself correct through checkAnswer.
            case R.id.answer_btn_right:
                exercisePresenter.checkAnswer(true);
                break;
            case R.id.answer_btn_collect:
                // A level of 0 gets the register prompt instead, and nothing is toggled.
                if (SharedPrefs.getInt("identity_level")==0){
                    showRegisterDialog(this,"收藏题集只对注册用户开放","快去注册,体验完整的收藏功能吧!");
                    break;
                }
                // Passes the current state; updateMarkButtons is where collected is changed.
                exercisePresenter.toggleCollect(this.collected, questionId);
                break;
            case R.id.answer_btn_wrong:
                exercisePresenter.checkAnswer(false);
                break;
        }
    }

    @Override
    public void clickIcon(int ico) {
        // Only -1 is handled, and it takes the same path as Back.
        switch (ico) {
            case -1:
                confirmExit();
                break;
            default:
                break;
        }
    }


    @Override
    public void showExercise(String description, String questionId, ExerciseResp.ExerciseBean.SelectionBean selection, int remain) {
        // Marks the new question as under way; reloadPractice set the count to 0 just before, so
        // it becomes 1.
        answeredCount++;
        this.exerciseRemain = remain;
        answerButton.setText("答题");
        titleAdapter.setProgress(exerciseCount - exerciseRemain, exerciseCount);
        collectButton.setImageResource(R.mipmap.button_collect);
        collectButton.setVisibility(View.GONE);
        collected = false;
        this.questionId = questionId;
        // The title list is rebuilt from scratch: a type 0 item, then the description as type 1.
        this.titleItems.clear();
        TitleItem titleItem = new TitleItem(0);
        this.titleItems.add(titleItem);
        TitleItem item = new TitleItem(1, description);
        this.titleItems.add(item);
        titleAdapter.notifyDataSetChanged();
        selectionItems.clear();
        selectionItems.add(new SelectionItem(0, "case_a", selection.getCase_a()));
        selectionItems.add(new SelectionItem(0, "case_b", selection.getCase_b()));
        selectionItems.add(new SelectionItem(0, "case_c", selection.getCase_c()));
        selectionItems.add(new SelectionItem(0, "case_d", selection.getCase_d()));
        // Options are shuffled before the type 1 item is appended, so that item stays last.
        // onConfirm maps the tapped position back to its key through getSelectionCase, so if
        // case_c lands first, tapping position 0 submits "case_c".
        Collections.shuffle(selectionItems);
        SelectionItem selectionItem = new SelectionItem(1);
        selectionItems.add(selectionItem);
        selectionAdapter.notifyDataSetChanged();
        exerciseRecyclerViewSelection.smoothScrollToPosition(0);
        // Solution and review text arrive later through showSolutions. Until then
        // appendExplanation does nothing, and the previous question's texts are not kept.
        solutionItem = reviewItem = null;
        // Requests the solution and review for this question; showSolutions stores them.
        exercisePresenter.loadKeys();

    }

    @Override
    public void onOptionSelected() {
        exerciseDragView.setDragViewTitle("再次点击以确认选择");

    }

    @Override
    public void onSelectionCleared() {
        exerciseDragView.setDragViewTitle("这里可以上下拖动");
    }

    @Override
    public void onConfirm(int index) {
        exerciseDragView.setDragViewTitle("这里可以上下拖动");
        // index is the position in the shuffled selectionItems; the key, not the position, is
        // submitted.
        selectedIndex = index;
        String key = selectionItems.get(selectedIndex).getSelectionCase();
        exercisePresenter.submitAnswer(key);
        showSelectionPanel(false);
    }

    @Override
    public void onNoAnswerClick() {
        // 2 marks a given-up question, so appendExplanation later offers the right and wrong
        // buttons.
        answerState = 2;
        // Unless the user ticked the no-hint box, the no-answer panel asks first; otherwise the
        // explanation is appended straight away.
        if (!SharedPrefs.contains("ignoreNoAnswer")) {
            exerciseLinNoAnswer.setVisibility(View.VISIBLE);
            AnimationHelper.slideVertical(exerciseLinNoAnswer, false, animationDuration, 0);
        } else {
            appendExplanation();
        }
        showSelectionPanel(false);
    }

    @Override
    public void showRightAnswer() {
        // The chosen option text is appended as a type 2 item.
        TitleItem titleItem = new TitleItem(2, selectionItems.get(selectedIndex).getSelection());
        titleItems.add(titleItem);
        titleAdapter.notifyItemInserted(titleItems.size() - 1);
        showSelectionPanel(false);
        // answerState is set before appendExplanation reads it, so the answer button stays shown
        // and right and wrong stay hidden.
        answerState = 0;
        appendExplanation();
        // The question is done, so leaving now brings no warning.
        answeredCount = 0;
        if (practiceType != Constant.PRACTICE_SELF_COLLECT)
            collectButton.setVisibility(View.VISIBLE);
        else
            collectButton.setVisibility(View.GONE);
        answerButton.setText(exerciseRemain == 0 ? "完成" : "下一题");

    }


    /**
     * A step result: the question goes on with a new set of four options, in key order and not
     * shuffled, and the "下一步" label reopens the panel.
     */
    @Override
    public void showSelectionResult(AnswerResp.SelectionBean answer) {
        showSelectionPanel(false);
        answerButton.setText("下一步");
        // The chosen option must be read before the list is cleared below, or it would come from
        // the new options.
        TitleItem titleItem = new TitleItem(2, selectionItems.get(selectedIndex).getSelection());
        titleItems.add(titleItem);
        // Stays nonzero, since the question is still under way.
        answeredCount++;
        selectionItems.clear();
        selectionItems.add(new SelectionItem(0, "case_a", answer.getCase_a()));
        selectionItems.add(new SelectionItem(0, "case_b", answer.getCase_b()));
        selectionItems.add(new SelectionItem(0, "case_c", answer.getCase_c()));
        selectionItems.add(new SelectionItem(0, "case_d", answer.getCase_d()));


        SelectionItem selectionItem = new SelectionItem(1);
        selectionItems.add(selectionItem);
        titleAdapter.notifyItemInserted(titleItems.size() - 1);
        selectionAdapter.notifyDataSetChanged();
        exerciseRecyclerViewSelection.smoothScrollToPosition(0);
    }

    @Override
    public void showWrongAnswer(String explainStr) {
        // Every item added is announced as inserted.
        TitleItem chosenItem = new TitleItem(3, selectionItems.get(selectedIndex).getSelection());
        // The state item is given 1 directly instead of answerState.
        TitleItem titleItemState = new TitleItem(5, 1);
        TitleItem errorPointItem = new TitleItem(4, "出错知识点", explainStr);
        int start = titleItems.size();
        titleItems.add(chosenItem);
        titleItems.add(titleItemState);
        titleItems.add(errorPointItem);
        // The solution and review are left out while they have not arrived.
        if (solutionItem != null && reviewItem != null) {
            titleItems.add(solutionItem);
            titleItems.add(reviewItem);
        }
        // E.g. 4 items before and both texts present gives 5 items inserted at positions 4 to 8;
        // without them only 3, at 4 to 6.
        titleAdapter.notifyItemRangeInserted(start, titleItems.size() - start);
        if (practiceType != Constant.PRACTICE_SELF_COLLECT)
            collectButton.setVisibility(View.VISIBLE);
        else
            collectButton.setVisibility(View.GONE);
        answeredCount = 0;
        answerButton.setText(exerciseRemain == 0 ? "完成" : "下一题");
        // Set on every wrong answer; the flag lives on MaterialFragment as static state.
        MaterialFragment.mistakeDirty = true;
    }

    /**
     * Only stored here; appendExplanation or showWrongAnswer adds them to the list. Both use type
     * 4 with a heading, like the error-point item.
     */
    @Override
    public void showSolutions(String solution, String review) {
        solutionItem = new TitleItem(4, "完整解法", solution);
        reviewItem = new TitleItem(4, "习题点评", review);
    }

    private void appendExplanation() {
        // Nothing is appended until both texts have arrived.
        if (solutionItem == null || reviewItem == null)
            return;
        TitleItem titleItem = new TitleItem(5, answerState);
        titleItems.add(titleItem);
        titleItems.add(solutionItem);
        titleItems.add(reviewItem);
        // The three new items are the last three, hence size minus 3.
        titleAdapter.notifyItemRangeInserted(titleItems.size() - 3, 3);
        // After giving up, the user grades himself with right or wrong, and the answer button is
        // hidden meanwhile.
        if (answerState == 2) {
            rightButton.setVisibility(View.VISIBLE);
            wrongButton.setVisibility(View.VISIBLE);
            answerButton.setVisibility(View.INVISIBLE);
        } else {
            rightButton.setVisibility(View.INVISIBLE);
            wrongButton.setVisibility(View.INVISIBLE);
            answerButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stored for the next toggleCollect; the image swap is animated by the presenter and the
     * collected set is flagged as changed.
     */
    @Override
    public void updateMarkButtons(boolean collected, boolean flag) {
        this.collected = collected;
        exercisePresenter.animateImageChange(collectButton, this.collected ? R.mipmap.button_collected : R.mipmap.button_collect);
        MaterialFragment.collectDirty = true;
    }

    /**
     * Puts the footer back as after an answer: grading buttons hidden, answer button shown with
     * the next or finish label.
     */
    @Override
    public void showSuccess() {
        rightButton.setVisibility(View.INVISIBLE);
        wrongButton.setVisibility(View.INVISIBLE);
        answerButton.setVisibility(View.VISIBLE);
        collectButton.setVisibility(practiceType != Constant.PRACTICE_SELF_COLLECT ? View.VISIBLE : View.GONE);
        answerButton.setText(exerciseRemain == 0 ? "完成" : "下一题");
    }

    public void reloadPractice() {
        answeredCount = 0;
        exercisePresenter.loadExercise(practiceType);
    }

    /**
     * Same ending as the "完成" label: no questions remain, BeginExerciseActivity is flagged with
     * showEndRequested, and this screen closes.
     */
    @Override
    public void showPracticeOver() {
        exerciseRemain = 0;
        BeginExerciseActivity.showEndRequested = true;
        finish();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    private void confirmExit() {
        // An open option panel is closed and nothing else happens.
        if (selectionShown)
            showSelectionPanel(false);
        else {
            //当前没有未做完的题
            if (answeredCount == 0) {

                // The neutral button below sets this preference, after which leaving a finished
                // question needs no dialog.
                if (SharedPrefs.getBoolean("no_longer_prompt", false)) {
                    exitExercise();
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle("您要退出此次练习吗？")
                            .setMessage("本次练习还未做完，您可以在下次练习时选择继续本次练习")
                            .setNeutralButton("退出，不再提示", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    SharedPrefs.put("no_longer_prompt", true);
                                    exitExercise();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    exitExercise();
                                }
                            })
                            .create().show();
                }
                //当前题还未做完
            } else {
                // With a question under way the dialog has no don't-ask option, so this warning is
                // always shown.
                new AlertDialog.Builder(this)
                        .setTitle("您要退出此次练习吗？")
                        .setMessage("该题还未做完，此时退出，该题将不能再做并被视为做错。建议您将该题做完再退出")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                exitExercise();
                            }
                        })
                        .create().show();
            }
        }
    }

    public void exitExercise() {
        // Flags BeginExerciseActivity through a static field before closing.
        BeginExerciseActivity.finishRequested = true;
        finish();
    }


    @Override
    public void showError(String error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(error);
        builder.setMessage("请先退出,再继续完成此次练习吧!");
        // The only button exits the practice.
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                exitExercise();
            }
        }).create().show();

    }


    /**
     * Opens or closes the option panel and its dimming shadow. Closing it
     * also scrolls the options back to the top.
     */
    private void showSelectionPanel(boolean show) {
        selectionShown = show;
        if (show) {
            exerciseLinShadow.setVisibility(View.VISIBLE);
            exerciseSelectionLin.setVisibility(View.VISIBLE);
            // Opening resets the drag view's hint text.
            onSelectionCleared();
        } else {
            selectionAdapter.hideShadowDelayed();
            exerciseLinShadow.setVisibility(View.INVISIBLE);
            exerciseSelectionLin.setVisibility(View.INVISIBLE);
            exerciseRecyclerViewSelection.smoothScrollToPosition(0);
        }

        // true slides the panel to its hidden place, false brings it in.
        AnimationHelper.slideVertical(exerciseSelectionLin, !show, animationDuration, 0);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view == exerciseDragView)
            dragSelectionPanel(motionEvent);
        if (view == answerButton)
            handleAnswerTouch(motionEvent);
        // false lets the views still get their normal click handling.
        return false;
    }

    private void dragSelectionPanel(MotionEvent event) {
        if (dragLayoutParams == null)
            dragLayoutParams = (FrameLayout.LayoutParams) exerciseSelectionLin.getLayoutParams();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragOffset = 0;
                break;
        }
        // Example: top margin 600 and a press at raw Y 650 give an offset of 50; moving to 400
        // sets the margin to 350.
        if (dragOffset == 0)
            dragOffset = event.getRawY() - dragLayoutParams.topMargin;
        // Moves that would put the top above 100 px, or the finger within 200 px of the screen
        // bottom, are ignored.
        if (event.getRawY() - dragOffset < 100) {
            return;
        }
        if (event.getRawY() > Constant.SCREEN_HEIGHT - 200) {
            return;
        }
        dragLayoutParams.topMargin = Math.round(event.getRawY() - dragOffset);
        exerciseSelectionLin.setLayoutParams(dragLayoutParams);
    }

    private void handleAnswerTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                answerButton.setBackgroundResource(R.mipmap.image_answer_btn);
                break;
            case MotionEvent.ACTION_UP:
                answerButton.setBackgroundResource(R.mipmap.image_answer_btn);
                onAnswerButtonClick();
                break;
            case MotionEvent.ACTION_CANCEL:
                answerButton.setBackgroundResource(R.mipmap.image_answer_btn);
                break;
        }
    }

    private void onAnswerButtonClick() {
        // Keyed on the label set by the show methods, so changing a label means changing it in
        // both places; other text does nothing.
        switch (answerButton.getText().toString()) {
            case "答题":
                showSelectionPanel(true);
                break;
            case "下一步":
                showSelectionPanel(true);
                break;
            case "完成":
                exerciseRemain = 0;
                BeginExerciseActivity.showEndRequested = true;
                finish();
                break;
            case "下一题":
                reloadPractice();

                break;
        }
    }

    @Override
    public void showMessage(String str) {
        MyToast.makeText(str);
    }

    @Override
    public void showLoading() {
        hideLoading(); // an earlier loading view still shown is not left behind
        loadingView = MyLoading.create(this);
        loadingView.show();
        // The loading view is dismissed after 8 seconds at most.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        },8000);
    }

    @Override
    public void hideLoading() {
        if (loadingView!=null)
            loadingView.dismiss();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }

    @Override
    public void showAlertDialog(String title, String text) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton("我知道了", null)
                .create().show();

    }




    @Override
    public void showRegisterDialog(final Context context, String title, String msg) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton("立即注册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "继续试用" just closes the dialog.
                ExerciseActivity.this.startActivity(new Intent(context, RegisterActivity.class));
            }
        }).setNegativeButton("继续试用", null).create().show();

    }


}
