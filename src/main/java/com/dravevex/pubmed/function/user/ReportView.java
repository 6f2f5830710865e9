package com.dravevex.pubmed.function.user;

import com.dravevex.pubmed.function.base.LoadingView;
import com.dravevex.pubmed.model.bean.SectionBean;

import java.util.List;

/**
 * The statistics page: today's six values and the previous ones, the chapter and module scores,
 * and the module recommended for practice.
 */
interface ReportView extends LoadingView {
    /**
     * Each current value has its last* counterpart in the same order, twelve ints in all.
     */
    void showEvaluate(int proficiency, int correctRate, int calculation, int finishRate, int skill, int practiceTime,
                      int lastProficiency, int lastCorrectRate, int lastCalculation, int lastFinishRate, int lastSkill, int lastPracticeTime);

    void showSections(List<SectionBean> sections, List<List<SectionBean>> moduleSections);

    void showRecommendModule(int moduleId);
}
