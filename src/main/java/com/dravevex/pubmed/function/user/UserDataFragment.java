/*
 * Shows a user's study statistics: six index rows with values and up or down trend arrows, a
 * chapter module chart, and a recommended module to practise. onCreateView binds the views, and
 * initViews finds the parts inside each row and wires up the chart. loadUserData then starts
 * ReportPresenter loads unless the user is a tourist. The ReportView methods showEvaluate,
 * showSections and showRecommendModule fill the screen. The static needRefresh flag makes onResume
 * reload the report once. Taps on the chart or on the strengthen button lead to startExercise.
 */
package com.dravevex.pubmed.function.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.base.BaseFragment;
import com.dravevex.pubmed.function.exercise.BeginExerciseActivity;
import com.dravevex.pubmed.function.schedule.ScheduleFragment;
import com.dravevex.pubmed.model.Constant;
import com.dravevex.pubmed.model.Realm.RealmUtil;
import com.dravevex.pubmed.model.bean.SectionBean;
import com.dravevex.pubmed.model.bean.User;
import com.dravevex.pubmed.util.DensityUtils;
import com.dravevex.pubmed.util.SharedPrefs;
import com.dravevex.pubmed.view.MyChapterModule.ChapterModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计
 */
public class UserDataFragment extends BaseFragment implements ReportView{
    private Context context;
    /**
     * Stays null for tourists until onResume sees needRefresh and creates it.
     */
    private ReportPresenter presenter;
    @Bind(R.id.review_statistic)
    ChapterModule reviewChapterModule;
    @Bind(R.id.review_toStrengthen)
    TextView reviewToStrengthen;
    @Bind(R.id.review_recommend_module)
    TextView reviewRecommendModule;
    @Bind(R.id.index1)
    LinearLayout linIndex1;
    @Bind(R.id.index2)
    LinearLayout linIndex2;
    @Bind(R.id.index3)
    LinearLayout linIndex3;
    @Bind(R.id.index4)
    LinearLayout linIndex4;
    @Bind(R.id.index5)
    LinearLayout linIndex5;
    @Bind(R.id.index6)
    LinearLayout linIndex6;
    @Bind(R.id.user_data_title1)
    TextView userDataTitle1;
    @Bind(R.id.user_data_title2)
    TextView userDataTitle2;
    @Bind(R.id.chapter_module_layout)
    LinearLayout chapterModuleLayout;

    /**
     * Value views and trend arrows found inside each bound row by initViews; showEvaluate writes
     * into them.
     */
    private TextView indexValue1;
    private TextView indexValue2;
    private TextView indexValue3;
    private TextView indexValue4;
    private TextView indexValue5;
    private TextView indexValue6;
    private ImageView rightImage1;
    private ImageView rightImage2;
    private ImageView rightImage3;
    private ImageView rightImage4;
    private ImageView rightImage5;

    /**
     * Static, so every instance shares one flag; onResume resets it after reloading, so each time
     * it is set causes one reload.
     */
    public static boolean needRefresh = false;

    /**
     * These two lists are the same objects handed to the chart, so showSections changes them in
     * place instead of replacing them.
     */
    private List<SectionBean> sections = new ArrayList<>();
    private List<List<SectionBean>> moduleSections = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_data, container, false);
        ButterKnife.bind(this, view);
        initViews();
        // The show methods use the row views that initViews looks up, so initViews runs before any
        // load starts.
        loadUserData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            // A tourist got no presenter from loadUserData, so one is created here when first
            // needed.
            if (presenter == null) {
                presenter = new ReportPresenter(this);
            }
            // Only the report is reloaded here; the evaluate values keep whatever was last shown.
            presenter.loadReport();
            needRefresh = false;
        }
    }

    private void initViews() {

        // Identity level 0 hides the chapter module section; showSections can show it again
        // later.
        if (SharedPrefs.getInt("identity_level") == 0) {
            chapterModuleLayout.setVisibility(View.GONE);
        }

        userDataTitle1.getPaint().setFakeBoldText(true);
        userDataTitle2.getPaint().setFakeBoldText(true);

        indexValue1 = linIndex1.findViewById(R.id.index_value);
        indexValue2 = linIndex2.findViewById(R.id.index_value);
        indexValue3 = linIndex3.findViewById(R.id.index_value);
        indexValue4 = linIndex4.findViewById(R.id.index_value);
        indexValue5 = linIndex5.findViewById(R.id.index_value);
        indexValue6 = linIndex6.findViewById(R.id.index_value);
        rightImage1 = linIndex1.findViewById(R.id.index_right_image);
        rightImage2 = linIndex2.findViewById(R.id.index_right_image);
        rightImage3 = linIndex3.findViewById(R.id.index_right_image);
        rightImage4 = linIndex4.findViewById(R.id.index_right_image);
        rightImage5 = linIndex5.findViewById(R.id.index_right_image);
        // Not kept as a field: the sixth row's arrow is hidden once here and never updated.
        ImageView rightImage6 = linIndex6.findViewById(R.id.index_right_image);
        rightImage6.setVisibility(View.INVISIBLE);
        ImageView indexImage1 = linIndex1.findViewById(R.id.index_image);
        ImageView indexImage2 = linIndex2.findViewById(R.id.index_image);
        ImageView indexImage3 = linIndex3.findViewById(R.id.index_image);
        ImageView indexImage4 = linIndex4.findViewById(R.id.index_image);
        ImageView indexImage5 = linIndex5.findViewById(R.id.index_image);
        ImageView indexImage6 = linIndex6.findViewById(R.id.index_image);
        TextView indexTitle1 = linIndex1.findViewById(R.id.index_title);
        TextView indexTitle2 = linIndex2.findViewById(R.id.index_title);
        TextView indexTitle3 = linIndex3.findViewById(R.id.index_title);
        TextView indexTitle4 = linIndex4.findViewById(R.id.index_title);
        TextView indexTitle5 = linIndex5.findViewById(R.id.index_title);
        TextView indexTitle6 = linIndex6.findViewById(R.id.index_title);
        // Each row gets a fixed icon and title, so the order of rows one to six here must match
        // the order of values in showEvaluate.
        indexImage1.setImageResource(R.mipmap.icon_comprehensive_calculate);
        indexImage2.setImageResource(R.mipmap.icon_correct_rate_ave);
        indexImage3.setImageResource(R.mipmap.icon_comprehensive);
        indexImage4.setImageResource(R.mipmap.icon_finish_rate);
        indexImage5.setImageResource(R.mipmap.icon_proficiency);
        indexImage6.setImageResource(R.mipmap.icon_practice_time);
        indexTitle1.setText("综合熟练度");
        indexTitle2.setText("平均正确率");
        indexTitle3.setText("综合计算能力");
        indexTitle4.setText("任务完成率");
        indexTitle5.setText("综合技巧水平");
        indexTitle6.setText("练习时间");

        // Passes the shared list objects; showSections later clears and refills these same
        // lists.
        reviewChapterModule.setChapterModuleData(sections, moduleSections);
        reviewChapterModule.needDelay();
        reviewChapterModule.setOnChapterModuleSelectListener(new ChapterModule.OnChapterModuleSelectListener() {
            @Override
            public void selectChapterModule(int moduleId) {
                startExercise(moduleId);
            }
        });
        reviewChapterModule.setOnChapterWindowListener(new ChapterModule.OnChapterWindowWillShow() {
            @Override
            public void chapterWindowWillShow() {
                int[] location = new int[2];
                reviewChapterModule.getLocationOnScreen(location);
                int n = location[1] + reviewChapterModule.getHeight() - (Constant.SCREEN_HEIGHT - DensityUtils.dpToPx(56.0F));
                // Offsets within 8dp either way cause no scroll; the cast requires the parent
                // fragment to be a UserFragment or it throws ClassCastException.
                if (Math.abs(n) > DensityUtils.dpToPx(8.0F)) {
                    ((UserFragment)(UserDataFragment.this.getParentFragment())).scrollByY(n);
                }
            }
        });
    }

    private void loadUserData(){//加载用户数据
        // Tourists get no presenter and no requests here; both loads use the same presenter
        // instance.
        if (User.getUserInfo().getIdentity_level() != User.IDENTITY_TOURIST) {//非游客才加载数据
            presenter = new ReportPresenter(this);
            presenter.loadEvaluate();
            presenter.loadReport();
        }
    }

    @Override
    public void showEvaluate(int proficiency, int correctRate, int calculation, int finishRate, int skill, int practiceTime, int lastProficiency, int lastCorrectRate, int lastCalculation, int lastFinishRate, int lastSkill, int lastPracticeTime) {
        // Values appear as plain integers, with no unit or percent sign.
        indexValue1.setText(String.valueOf(proficiency));
        indexValue2.setText(String.valueOf(correctRate));
        indexValue3.setText(String.valueOf(calculation));
        indexValue4.setText(String.valueOf(finishRate));
        indexValue5.setText(String.valueOf(skill));
        // Row six shows minutes and has no trend arrow, so lastPracticeTime is unused.
        indexValue6.setText(practiceTime + " min");

        setTrendIcon(rightImage1, proficiency, lastProficiency);
        setTrendIcon(rightImage2, correctRate, lastCorrectRate);
        setTrendIcon(rightImage3, calculation, lastCalculation);
        setTrendIcon(rightImage4, finishRate, lastFinishRate);
        setTrendIcon(rightImage5, skill, lastSkill);
    }

    @Override
    public void showSections(List<SectionBean> sections, List<List<SectionBean>> moduleSections) {
        // The incoming lists are copied into the held lists, so later changes to the caller's
        // outer lists do not reach the chart.
        this.sections.clear();
        this.sections.addAll(sections);
        this.moduleSections.clear();
        this.moduleSections.addAll(moduleSections);
        reviewChapterModule.setChapterModuleData(this.sections, this.moduleSections);
        // Visibility follows ScheduleFragment.passedModuleIds, not the data just passed: an empty
        // id set hides the section even when sections arrived, and any id shows it, even for
        // identity level 0.
        if (ScheduleFragment.passedModuleIds.size() == 0) {
            chapterModuleLayout.setVisibility(View.GONE);
        } else {
            chapterModuleLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRecommendModule(final int moduleId) {
        // Both views are made visible on each call, and nothing in this class hides them again.
        reviewRecommendModule.setVisibility(View.VISIBLE);
        reviewToStrengthen.setVisibility(View.VISIBLE);
        String string = RealmUtil.getChapterNameModuleNameById(moduleId);
        reviewRecommendModule.getPaint().setFakeBoldText(true);
        reviewRecommendModule.setText(string);
        // Each call replaces the listener, so a tap always starts the most recently recommended
        // module.
        reviewToStrengthen.setOnClickListener(new View.OnClickListener() {//单击"去加强"按钮，进入针对性练习
            @Override
            public void onClick(View v) {
                startExercise(moduleId);
            }
        });
    }

    private void setTrendIcon(ImageView imageView, int value, int lastValue) {
        // Arrow shows up when the value is above the last one and down when below. Equal
        // values hide the arrow; a later call with differing values shows it again.
        imageView.setVisibility(View.VISIBLE);
        if (value > lastValue) {
            imageView.setImageResource(R.mipmap.trend_up);
        } else if (value < lastValue) {
            imageView.setImageResource(R.mipmap.trend_down);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    private void startExercise(int moduleId) {
        Intent intent = new Intent(context, BeginExerciseActivity.class);
        // Only the presence of a stored schedule decides the practice type; its content is not
        // read.
        if (SharedPrefs.contains("scheduleString")) {
            intent.putExtra("practiceType", 2);
        } else {
            intent.putExtra("practiceType", 10);
        }
        intent.putExtra("moduleId", moduleId);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the twelve bound view fields to null; the indexValue and rightImage fields are not
        // cleared here and keep their old views.
        ButterKnife.unbind(this);
    }
}
