/*
 * Builds the report screen from a daily evaluation summary and a per-chapter breakdown of module
 * scores. Evaluations are cached in Realm by date: loadEvaluate shows today's cached entry, or
 * else fetches one and passes it to saveEvaluate, which stores it and calls loadEvaluate again to
 * display it. loadReport fetches chapter scores, turns them into SectionBean lists and picks a
 * module to recommend. When the server returns no chapters or fails, loadLocalReport builds the
 * same shape from locally stored chapters using fixed scores. Both paths hand the view one flat
 * list and one nested list per chapter.
 */
package com.dravevex.pubmed.function.user;

import retrofit2.Response;

import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.BaseCallback;
import com.dravevex.pubmed.api.PubmedApi;
import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.api.response.EvaluateResp;
import com.dravevex.pubmed.api.response.ReportChapterResp;
import com.dravevex.pubmed.function.schedule.ScheduleFragment;
import com.dravevex.pubmed.model.Realm.Chapter;
import com.dravevex.pubmed.model.Realm.Evaluate;
import com.dravevex.pubmed.model.Realm.Module;
import com.dravevex.pubmed.model.Realm.RealmUtil;
import com.dravevex.pubmed.model.bean.SectionBean;
import com.dravevex.pubmed.util.AuthManager;
import com.dravevex.pubmed.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Report Presenter
 */
class ReportPresenter {

    private ReportView view;
    private PubmedApi api;

    ReportPresenter(ReportView view) {
        this.view = view;
        api = ApiClient.createPubmedApi();
    }

    void loadEvaluate() {
        List<Evaluate> evaluates = RealmUtil.getEvaluateList();
        // The cache counts as a hit only when the first stored entry carries today's date; an
        // empty list or an older first entry goes to the network branch.
        if (evaluates.size() > 0 && evaluates.get(0).getDate().equals(DateUtils.getCurrentDate())) {
            Evaluate todayEvaluate = evaluates.get(0);
            // The second entry supplies the comparison figures; when only today's entry exists,
            // today's values are passed for both sets, so the two sets are equal.
            if (evaluates.size() > 1) {
                Evaluate lastEvaluate = evaluates.get(1);
                view.showEvaluate(
                        // today
                        todayEvaluate.getProficiency(), todayEvaluate.getCorrectRate(),
                        todayEvaluate.getCalculation(), todayEvaluate.getFinishRate(),
                        todayEvaluate.getSkill(), todayEvaluate.getPracticeTime(),
                        // last
                        lastEvaluate.getProficiency(), lastEvaluate.getCorrectRate(),
                        lastEvaluate.getCalculation(), lastEvaluate.getFinishRate(),
                        lastEvaluate.getSkill(), lastEvaluate.getPracticeTime()
                );
            } else {
                view.showEvaluate(
                        // today
                        todayEvaluate.getProficiency(), todayEvaluate.getCorrectRate(),
                        todayEvaluate.getCalculation(), todayEvaluate.getFinishRate(),
                        todayEvaluate.getSkill(), todayEvaluate.getPracticeTime(),
                        // last (no last saved, load today's)
                        todayEvaluate.getProficiency(), todayEvaluate.getCorrectRate(),
                        todayEvaluate.getCalculation(), todayEvaluate.getFinishRate(),
                        todayEvaluate.getSkill(), todayEvaluate.getPracticeTime()
                );
            }
        } else {
            if (ApiClient.getNetworkType() == 0) {
                view.showToast("网络未连接，请检查您的手机网络状态");
                return;
            }
            api.getComprehensiveReport(AuthManager.getToken()).enqueue(new BaseCallback<BaseResp<EvaluateResp>>() {
                @Override
                public void onSuccess(Response<BaseResp<EvaluateResp>> response) {
                    // Saving calls loadEvaluate again, which then finds today's entry and displays
                    // it through the cache branch.
                    saveEvaluate(response.body().getData());
                }

                @Override
                public void retry() {
                    loadEvaluate();
                }

                // A failed request still stores an all-zero entry for today, so later calls on the
                // same day read the cache instead of asking the server.
                @Override
                public void onError(String message) {
                    // Init data
                    saveEvaluate(new EvaluateResp(0.0, 0.0, 0.0, 0.0, 0.0, 0));
                }
            });
        }
    }
    /**
     * Converts the server's doubles into the int fields of an Evaluate dated today; rates are
     * multiplied by 100 and truncated, so a correct_rate of 0.876 becomes 87.
     */
    private void saveEvaluate(EvaluateResp evaluateResp) {
        String date = DateUtils.getCurrentDate();
        Evaluate evaluate = new Evaluate();
        evaluate.setDate(date);
        evaluate.setProficiency((int) evaluateResp.getProficiency());
        evaluate.setCorrectRate((int) (evaluateResp.getCorrect_rate() * 100.0));
        evaluate.setCalculation((int) evaluateResp.getCalculation());
        evaluate.setFinishRate((int) (evaluateResp.getFinish_rate() * 100.0));
        evaluate.setSkill((int) evaluateResp.getSkill());
        // Two integer divisions turn milliseconds into whole minutes, for example 185000 becomes
        // 185 and then 3, dropping the leftover seconds.
        evaluate.setPracticeTime(evaluateResp.getTotal_time() / 1000 / 60);
        RealmUtil.saveEvaluate(evaluate);
        loadEvaluate();
    }

    void loadReport() {
        if (ApiClient.getNetworkType() == 0) {
            view.showToast("网络未连接，请检查您的手机网络状态");
            return;
        }
        api.getChapterReport(AuthManager.getToken()).enqueue(new BaseCallback<BaseResp<ReportChapterResp>>() {
            @Override
            public void onSuccess(Response<BaseResp<ReportChapterResp>> response) {
                // A null or empty chapter list falls back to local data.
                if (response.body().getData().getChapters() != null && response.body().getData().getChapters().size() > 0) {
                    showReport(response.body().getData());
                } else {loadLocalReport();}
            }

            @Override
            public void retry() {
                loadReport();
            }

            @Override
            public void onError(String message) {
                // Init data
                loadLocalReport();
            }
        });
    }

    /**
     * A single pass over the server chapters both builds the section lists and tracks the
     * recommended module.
     */
    private void showReport(ReportChapterResp reportChapterResp) {
        // The recommendation starts as module 1 with score 100; if no passed module scores below
        // 100, module 1 is what gets reported.
        int recommendModuleId = 1;
        float recommendModuleScore = 100; // recommend module with lowest comprehensive score
        List<List<SectionBean>> report = new ArrayList<>();
        for (int i = 0; i < reportChapterResp.getChapters().size(); i++) {
            ReportChapterResp.ChaptersBean chapter = reportChapterResp.getChapters().get(i);
            List<SectionBean> sections = new ArrayList<>();
            for (int j = 0; j < chapter.getModules().size(); j++) {
                ReportChapterResp.ChaptersBean.ModulesBean module = chapter.getModules().get(j);
                SectionBean section;
                // Position flag for the view: 0 for a chapter's first module, 2 for its last and 1
                // in between. A chapter with a single module gets 0, because the first test wins.
                if (j == 0) {
                    section = new SectionBean(chapter.getChapter_id(), module.getModule_id(), 0);
                }
                else if (j == chapter.getModules().size() - 1) {
                    section = new SectionBean(chapter.getChapter_id(), module.getModule_id(), 2);
                }
                else {
                    section = new SectionBean(chapter.getChapter_id(), module.getModule_id(), 1);
                }
                section.setCalculation(module.getCalculation());
                section.setSkill(module.getSkill());
                section.setProficiency(module.getProficiency());
                section.setComprehensive(module.getComprehensive());
                sections.add(section);
                // recommend module with lowest comprehensive score
                if (ScheduleFragment.passedModuleIds.contains(module.getModule_id()) &&
                        recommendModuleScore > module.getComprehensive()) {
                    recommendModuleId = module.getModule_id();
                    recommendModuleScore = module.getComprehensive();
                }
            }
            report.add(sections);
        }
        // for Report and radar (list of modules in all chapters)
        List<SectionBean> reports = new ArrayList<>();
        // The flat list keeps chapter order and then module order, which matches the nested list
        // passed alongside it.
        for (int i = 0; i < report.size(); i++) {
            reports.addAll(report.get(i));
        }
        view.showSections(reports, report);
        if (recommendModuleId != 0) {
            view.showRecommendModule(recommendModuleId);
        }
    }

    /**
     * Offline fallback with the same structure as showReport, built from Realm chapters, and it
     * sends no recommendation to the view.
     */
    private void loadLocalReport() {
        // Load all chapters in local
        List<Chapter> chapters = RealmUtil.getChapters();

        List<List<SectionBean>> report = new ArrayList<>();
        for (int i = 0; i < chapters.size(); i++) {
            Chapter chapter = chapters.get(i);
            List<SectionBean> sections = new ArrayList<>();
            // Load modules in single chapter
            for (int j = 0; j < chapter.getModuleList().size(); j++) {
                Module module = chapter.getModuleList().get(j);
                SectionBean section;
                if (j == 0) {
                    section = new SectionBean(chapter.getChapterId(), module.getModuleId(), 0);
                }
                else if (j == chapter.getModuleList().size() - 1) {
                    section = new SectionBean(chapter.getChapterId(), module.getModuleId(), 2);
                }
                else {
                    section = new SectionBean(chapter.getChapterId(), module.getModuleId(), 1);
                }
                // Hardcoded default scores
                section.setCalculation(60);
                section.setSkill(55);
                section.setProficiency(50);
                section.setComprehensive(57.5f);
                sections.add(section);
            }
            report.add(sections);
        }
        // for Report and radar (list of modules in all chapters)
        List<SectionBean> reports = new ArrayList<>();
        for (int i = 0; i < report.size(); i++) {
            reports.addAll(report.get(i));
        }
        // Every module in the local fallback shows the same fixed scores, whatever its chapter.
        view.showSections(reports, report);
    }
}
