/*
 * Shows the start screen for one practice and, once it is done, a result panel. onCreate reads the
 * practice type and module from the intent, picks a display name and question count, and asks the
 * PracticePresenter for an unfinished practice, which is shown in a resume panel if one is found.
 * Starting goes through startPractice, and the id delivered to the showPracticeId callback opens
 * ExerciseActivity. Resuming opens ExerciseActivity directly with the stored unfinished values.
 * Other screens steer this one through the two static flags, which onResume reads and resets.
 */
package com.dravevex.pubmed.function.exercise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.api.response.UnFinishPracticeResp;
import com.dravevex.pubmed.function.base.BaseActivity;
import com.dravevex.pubmed.function.schedule.ScheduleFragment;
import com.dravevex.pubmed.function.user.UserDataFragment;
import com.dravevex.pubmed.model.Constant;
import com.dravevex.pubmed.model.Realm.RealmUtil;
import com.dravevex.pubmed.util.SharedPrefs;
import com.dravevex.pubmed.view.MyToolbar;

public class BeginExerciseActivity extends BaseActivity implements PracticeView, MyToolbar.OnToolbarClickListener {

    @Bind(R.id.exercise_begin_unfinish_name)
    TextView unFinishName;
    @Bind(R.id.exercise_begin_begin)
    LinearLayout exerciseBeginBegin;
    @Bind(R.id.exercise_begin_begin_count)
    TextView beginCount;
    @Bind(R.id.exercise_begin_end)
    LinearLayout exerciseBeginEnd;
    @Bind(R.id.exercise_begin_end_score)
    TextView endScore;
    @Bind(R.id.exercise_begin_end_rate)
    TextView endRate;
    @Bind(R.id.exercise_begin_end_diamonds)
    LinearLayout endDiamonds;
    @Bind(R.id.exercise_begin_end_evaluate)
    TextView endEvaluate;
    @Bind(R.id.exercise_begin_toolbar)
    MyToolbar exerciseBeginToolbar;
    @Bind(R.id.exercise_begin_begin_name)
    TextView exerciseBeginBeginName;
    @Bind(R.id.exercise_begin_unfinish_lin)
    LinearLayout exerciseBeginUnfinishLin;

    private PracticePresenter presenter;
    private int practiceType;
    private int exerciseCount;
    private String practiceName = "";
    private int practiceId;
    private int moduleId;

    /**
     * Unfinished practice reported to showUnfinishedPractice; the resume button copies these into
     * the current fields. The defaults of 5 are overwritten as soon as that callback runs, because
     * both of its branches assign all six fields.
     */
    private String unfinishedName = "";
    private int unfinishedExerciseCount = 5;
    private int unfinishedRemain = 5;
    private int unfinishedType = 0;
    private int unfinishedPracticeId = 0;
    private int unfinishedModuleId = 0;
    /**
     * Questions left, handed to ExerciseActivity: a new practice starts with exerciseCount, and a
     * resumed one starts with the unfinished remainder.
     */
    private int exerciseRemain;

    // Checked in onResume: closes this screen
    public static boolean finishRequested = false;

    // Checked in onResume: shows the result panel instead of the start panel
    public static boolean showEndRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_begin);
        getWindow().setBackgroundDrawable( null);
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The result panel takes precedence. If both flags are set, only showEndRequested is
        // handled, and finishRequested stays true until a later onResume.
        if (showEndRequested) {
            exerciseBeginBegin.setVisibility(View.GONE);
            exerciseBeginEnd.setVisibility(View.VISIBLE);
            if (presenter == null)
                presenter = new PracticePresenter(this);
            presenter.loadReport(practiceId);
            // The module pass check runs only for base practice; for other types the evaluate text
            // is left as it is.
            if (practiceType == Constant.PRACTICE_BASE) presenter.loadModulePass(moduleId);
            showEndRequested = false;
        } else if (finishRequested) {
            finish();
            finishRequested = false;
        }
    }

    private void initData() {
        presenter = new PracticePresenter(this);
        // Requested before the intent is read. The answer goes to showUnfinishedPractice, which
        // touches only the unfinished fields and panel, not the values set below.
        presenter.loadUnfinishedPractice();
        practiceType = getIntent().getIntExtra("practiceType", 0);
        moduleId = getIntent().getIntExtra("moduleId", 0);
        // Base, strengthen and free practice use a module name and 5 questions, examination uses
        // 15, and the two self-check types read the count from the intent. A type that matches no
        // case leaves the name empty and the count at 0.
        switch (practiceType) {
            case Constant.PRACTICE_BASE:
                practiceName = "基础练习\n" + RealmUtil.getChapterNameModuleNameById(moduleId);
                exerciseCount = 5;
                break;
            case Constant.PRACTICE_STRENGTHEN:
                practiceName = "强化练习\n" + RealmUtil.getChapterNameModuleNameById(moduleId);
                exerciseCount = 5;
                break;
            case Constant.PRACTICE_EXAMINATION:
                practiceName = "组卷练习";
                exerciseCount = 15;
                break;
            case Constant.PRACTICE_SELF_MISTAKE:
                practiceName = "错题集自检";
                exerciseCount = getIntent().getIntExtra("exerciseCount", 0);
                break;
            case Constant.PRACTICE_SELF_COLLECT:
                practiceName = "收藏集自检";
                exerciseCount = getIntent().getIntExtra("exerciseCount", 0);
                break;
            case Constant.PRACTICE_FREE:
                practiceName = "自由练习\n" + RealmUtil.getChapterNameModuleNameById(moduleId);
                exerciseCount = 5;
                break;
        }
        exerciseRemain = exerciseCount;
        exerciseBeginBeginName.setText(practiceName);
    }

    /**
     * The resume panel must be hidden before the unfinished-practice answer arrives; otherwise
     * this GONE would hide a panel that showUnfinishedPractice has just shown. Example count label
     * for examination: 一共 15 道题目.
     */
    private void initViews() {
        exerciseBeginToolbar.setOnToolbarClickListener(this);
        exerciseBeginBeginName.setText(practiceName);
        beginCount.setText("一共 " + exerciseCount + " 道题目");
        exerciseBeginUnfinishLin.setVisibility(View.GONE);
    }

    @Override
    public void showPracticeId(int practiceId) {
        this.practiceId = practiceId;
        openExerciseActivity();
    }

    @Override
    public void onPracticeRetired() {
        startExercise();
        unfinishedName = "";
        unfinishedRemain = 0;
        unfinishedType = 0;
        unfinishedPracticeId = 0;
    }

    @Override
    public void showScores(double score,double correctRate) {
        endScore.setText(String.valueOf((int)score));
        endRate.setText(String.valueOf((int)(100.0*correctRate)));
        // One diamond for each full 20 points, plus one more: a score from 0 to 19 gives 1, 85
        // gives 5 and 100 gives 6.
        int diamondCount = (int) (score/20) + 1;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView imageView;
        // Diamonds are added after whatever endDiamonds already holds, and all the images share
        // one LayoutParams instance.
        for (int i = 0; i < diamondCount; i++) {
            imageView = new ImageView(this);
            imageView.setImageResource(R.mipmap.diamond);
            imageView.setLayoutParams(params);
            endDiamonds.addView(imageView);
        }
    }

    @Override
    public void showModulePass(boolean isPass) {
        if (isPass) {
            endEvaluate.setText("恭喜您通过该模块练习，您可以开始进行下一个模块的练习了！");
            ScheduleFragment.needScheduleReload = true;
        }
    }

    @Override
    public void showUnfinishedPractice(UnFinishPracticeResp unFinishPracticeResp) {
        // A practice counts as unfinished only when a response exists and has questions remaining;
        // a response with 0 remaining is handled like no response.
        if (unFinishPracticeResp != null && unFinishPracticeResp.getRemain_exercises() != 0) {
            unfinishedType = unFinishPracticeResp.getPractice_type();
            unfinishedExerciseCount = unFinishPracticeResp.getExercises();
            unfinishedRemain = unFinishPracticeResp.getRemain_exercises();
            unfinishedPracticeId = unFinishPracticeResp.getPractice_id();
            unfinishedModuleId = unFinishPracticeResp.getModule_id();
            // Same naming as initData; an unknown type keeps the previous name.
            switch (unfinishedType) {
                case Constant.PRACTICE_BASE:
                    unfinishedName = "基础练习\n" + RealmUtil.getChapterNameModuleNameById(unfinishedModuleId);
                    break;
                case Constant.PRACTICE_STRENGTHEN:
                    unfinishedName = "强化练习\n" + RealmUtil.getChapterNameModuleNameById(unfinishedModuleId);
                    break;
                case Constant.PRACTICE_EXAMINATION:
                    unfinishedName = "组卷练习";
                    break;
                case Constant.PRACTICE_SELF_MISTAKE:
                    unfinishedName = "错题集自检";
                    break;
                case Constant.PRACTICE_SELF_COLLECT:
                    unfinishedName = "收藏集自检";
                    break;
                case Constant.PRACTICE_FREE:
                    unfinishedName = "自由练习\n" + RealmUtil.getChapterNameModuleNameById(unfinishedModuleId);
                    break;
            }
            exerciseBeginUnfinishLin.setVisibility(View.VISIBLE);
            unFinishName.setText(unfinishedName);
        } else {
            unfinishedName = "";
            unfinishedType = 0;
            unfinishedExerciseCount = 0;
            unfinishedRemain = 0;
            unfinishedPracticeId = 0;
            unfinishedModuleId = 0;
        }
    }

    @OnClick({R.id.exercise_begin_unFinish_goon, R.id.exercise_begin_begin_exercise, R.id.exercise_begin_give_up_tv, R.id.exercise_begin_end_back, R.id.exercise_begin_end_review})
    public void onClick(View view) {
        switch (view.getId()) {
            // Resume: the unfinished values replace the current ones, so the later report, review
            // and back handling all refer to the resumed practice. The presenter is not asked to
            // start a new practice.
            case R.id.exercise_begin_unFinish_goon:
                practiceId = unfinishedPracticeId;
                practiceType = unfinishedType;
                practiceName = unfinishedName;
                moduleId = unfinishedModuleId;
                exerciseRemain = unfinishedRemain;
                exerciseCount = unfinishedExerciseCount;
                openExerciseActivity();
                break;
            case R.id.exercise_begin_begin_exercise:
                startExercise();
                break;
            case R.id.exercise_begin_give_up_tv:
                presenter.commitPractice();
                break;
            // For base practice, sets the refresh flags of ScheduleFragment and UserDataFragment
            // before closing.
            case R.id.exercise_begin_end_back:
                if (practiceType == Constant.PRACTICE_BASE) {
                    ScheduleFragment.needTimelineRefresh = true;
                    UserDataFragment.needRefresh = true;
                }
                finish();
                break;
            case R.id.exercise_begin_end_review:
                // identity_level 0 blocks review and shows the register dialog. Any other level
                // sets the same base-practice flags as back, opens CheckPastActivity with this
                // practice's id and name, and closes this screen.
                if (SharedPrefs.getInt("identity_level") == 0) {
                    showRegisterDialog(this, "回顾本次练习只对注册用户开放", "快去注册,查看完整的练习详情吧!");
                } else {
                    if (practiceType == Constant.PRACTICE_BASE) {
                        ScheduleFragment.needTimelineRefresh = true;
                        UserDataFragment.needRefresh = true;
                    }
                    Intent intent = new Intent(this, CheckPastActivity.class);
                    intent.putExtra("practiceId", practiceId);
                    intent.putExtra("practiceName", practiceName);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    /**
     * The first startPractice argument depends on the type: the module id for module-based types,
     * 0 for examination, and the question count for the self-check types. For example, a mistake
     * self-check of 12 questions calls startPractice(12, PRACTICE_SELF_MISTAKE). A type that
     * matches no case starts nothing.
     */
    private void startExercise() {
        switch (practiceType) {
            case Constant.PRACTICE_BASE:
            case Constant.PRACTICE_STRENGTHEN:
            case Constant.PRACTICE_FREE:
                presenter.startPractice(moduleId, practiceType);
                break;
            case Constant.PRACTICE_EXAMINATION:
                presenter.startPractice(0, Constant.PRACTICE_EXAMINATION);
                break;
            case Constant.PRACTICE_SELF_MISTAKE:
            case Constant.PRACTICE_SELF_COLLECT:
                presenter.startPractice(exerciseCount, practiceType);
                break;
        }
    }

    /**
     * Passes only the type and the remaining and total counts; no practice id or name is sent from
     * here.
     */
    private void openExerciseActivity() {
        Intent intent = new Intent(this, ExerciseActivity.class);
        intent.putExtra("practiceType", practiceType);
        intent.putExtra("exerciseRemain", exerciseRemain);
        intent.putExtra("exerciseCount", exerciseCount);
        startActivity(intent);
    }

    @Override
    public void clickIcon(int type) {
        switch (type) {
            case -1:
                finish();
                break;
        }
    }
}
