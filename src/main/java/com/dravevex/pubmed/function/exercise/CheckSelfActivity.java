/*
 * Lets the user choose how many questions to redo from a question set, then starts
 * BeginExerciseActivity with that number. onCreate binds the views, initData reads the set id and
 * its total from the intent, and initView shows both numbers and attaches a seek bar listener that
 * recomputes selectedCount on every move. The answer button sends the practice type and
 * selectedCount, then closes this screen. The toolbar's left icon also closes it.
 */
package com.dravevex.pubmed.function.exercise;

import android.content.Intent;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.base.BaseActivity;
import com.dravevex.pubmed.model.Constant;
import com.dravevex.pubmed.view.MyToolbar;

public class CheckSelfActivity extends BaseActivity implements MyToolbar.OnToolbarClickListener{
    @Bind(R.id.redo_toolbar)
    MyToolbar redoToolbar;
    @Bind(R.id.redo_seekBar)
    SeekBar redoSeekBar;
    @Bind(R.id.redo_all_tv)
    TextView redoAllTv;
    @Bind(R.id.redo_count_tv)
    TextView redoCountTv;
    private int exerciseCount = 0;// 总共多少道
    private int exerciseSet = 0;// 选择的题集
    private int selectedCount = 0;// 选择的数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mistake_redo);
        // Must run before initView, which writes to the bound views; initData must run first too,
        // because initView displays the counts it reads.
        ButterKnife.bind(this);
        initData();
        initView();

    }

    /**
     * 读取传入的题集和题目数量
     */
    private void initData() {
        exerciseSet = getIntent().getIntExtra("exerciseSet", 0);
        exerciseCount = getIntent().getIntExtra("exerciseCount", 0);
        // Default matches the seek bar at progress 0 (0 / 20 + 5), capped at the set's total as
        // the seek bar's listener caps it.
        selectedCount = 5 > exerciseCount ? exerciseCount : 5;
    }

    private void initView() {
        redoAllTv.setText("题集中共有 " + exerciseCount + " 道题目");
        redoToolbar.setOnToolbarClickListener(this);
        redoCountTv.setText(String.valueOf(selectedCount));
        redoSeekBar.setProgress(0);
        redoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division makes the count rise by one every 20 progress units, starting
                // at 5 and capped at the set's total. Example: progress 47 gives 47 / 20 + 5 = 7;
                // if the set has only 6 questions, 6 is used. An empty set always gives 0.
                selectedCount = (progress / 20 + 5) > exerciseCount ? exerciseCount : (progress / 20 + 5);
                redoCountTv.setText(String.valueOf(selectedCount));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @OnClick(R.id.answer_btn_right)
    public void onClick() {
        Intent intent = new Intent(this, BeginExerciseActivity.class);
        // Any set other than the collect set is sent as the mistake practice type.
        intent.putExtra("practiceType", exerciseSet == Constant.EXERCISE_SET_COLLECT ? Constant.PRACTICE_SELF_COLLECT : Constant.PRACTICE_SELF_MISTAKE);
        intent.putExtra("exerciseCount", selectedCount);
        startActivity(intent);
        // Finishing means pressing back in the exercise screen does not return to this chooser.
        finish();
    }

    @Override
    public void clickIcon(int type) {
        switch (type) {
            // Only the left icon (-1) is handled; every other icon type is ignored.
            case -1: // 左边
                finish();
                break;
        }
    }


}
