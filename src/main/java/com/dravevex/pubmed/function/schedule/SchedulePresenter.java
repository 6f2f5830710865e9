/*
 * Loads the study schedule for ScheduleFragment and keeps it in step with the server. load starts
 * two chains at once. In the first, chapters come from Realm or, when Realm has none, from the
 * server; then the schedule comes from the stored "scheduleString" or, when that key is absent,
 * from the server. In the second, passed modules are fetched and may mark a checkpoint as past.
 * Every checkpoint change ends in updateSchedule, which recomputes, redraws and uploads the
 * schedule.
 */
package com.dravevex.pubmed.function.schedule;

import retrofit2.Response;

import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.BaseCallback;
import com.dravevex.pubmed.api.PubmedApi;
import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.api.response.ChapterModuleResp;
import com.dravevex.pubmed.api.response.PassedModulesResp;
import com.dravevex.pubmed.api.response.ScheduleResp;
import com.dravevex.pubmed.model.Realm.Chapter;
import com.dravevex.pubmed.model.Realm.Module;
import com.dravevex.pubmed.model.Realm.RealmUtil;
import com.dravevex.pubmed.model.bean.Schedule;
import com.dravevex.pubmed.util.AuthManager;
import com.dravevex.pubmed.util.DateUtils;
import com.dravevex.pubmed.util.SharedPrefs;

import io.realm.RealmList;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

class SchedulePresenter {

    private ScheduleView view;
    private PubmedApi apiService;
    /**
     * Assigned only in loadSchedule from the stored string, so it stays null until that path has
     * run.
     */
    private Schedule schedule;

    SchedulePresenter(ScheduleView view) {
        this.view = view;
        this.apiService = ApiClient.createPubmedApi();
    }

    /**
     * Neither chain waits for the other; their callbacks can reach the view in either order.
     */
    void load() {
        loadChapters();
        loadPassedModules();
    }

    private void loadChapters() {
        // An empty Realm chapter table triggers the network fetch, which calls loadSchedule after
        // saving; otherwise the schedule loads straight away.
        if (RealmUtil.getChapters().size() == 0){
            fetchChapters();
        }else {
            loadSchedule();
        }
    }

    private void loadSchedule() {
        if (!SharedPrefs.contains("scheduleString")) {
            fetchSchedule();
        } else {
            schedule = Schedule.getSchedule();
            view.refreshTimeLine();
            // The delay dialog is offered only from the stored-string path; a freshly fetched
            // schedule reaches it by re-running load.
            if (hasDueCheckPoint()) {
                view.showDelayDialog();
            }
        }
    }

    void loadPassedModules() {
        apiService.getPassedModules(AuthManager.getToken())
                .enqueue(new BaseCallback<BaseResp<PassedModulesResp>>() {
                    @Override
                    public void onSuccess(Response<BaseResp<PassedModulesResp>> response) {
                        // The shared list is emptied first. When the modules are null, it stays
                        // empty and the timeline is not refreshed.
                        ScheduleFragment.passedModuleIds.clear();
                        if (response.body().getData().getModules() != null) {
                            view.onPassedModulesLoaded(response.body().getData().getModules());
                            // A result of 0 means no chapter to mark; any other value is the
                            // chapter id passed to markChapterPast.
                            int pastChapterId = Schedule.firstCheckPointIsPast(
                                    schedule, response.body().getData().getModules());
                            if (pastChapterId != 0) {
                                markChapterPast(pastChapterId);
                            }
                        }
                    }

                    @Override
                    public void retry() {
                        loadPassedModules();
                    }

                    // A failure leaves the current list and timeline as they were.
                    @Override
                    public void onError(String error) {

                    }
                });
    }

    private void markChapterPast(int chapterId) {
        List<Schedule.CheckPoint> list = schedule.getCheckPoints();
        // Only the first checkpoint with a matching chapter is marked. updateSchedule runs even
        // when none matches, so the schedule is still recomputed and uploaded.
        for (int i = 0; i < list.size(); i ++) {
            if (list.get(i).getChapterId() == chapterId) {
                list.get(i).setPast(1);
                break;
            }
        }
        updateSchedule();
    }

    private void fetchChapters() {
        if (ApiClient.getNetworkType() ==  0){
            view.showToast("网络未连接，请检查您的手机网络状态");
            return;
        }
        apiService.getChapters(AuthManager.getToken())
                .enqueue(new BaseCallback<BaseResp<ChapterModuleResp>>() {
                @Override
                public void onSuccess(Response<BaseResp<ChapterModuleResp>> response) {
                    // Saving first means later loads find chapters in Realm and skip this fetch.
                    saveChapters(response.body().getData());
                    loadSchedule();
                }

                @Override
                public void retry() {
                    fetchChapters();
                }

                @Override
                public void onError(String error) {

                }
            });
    }

    private void saveChapters(ChapterModuleResp response) {
        List<ChapterModuleResp.ChaptersBean> chapters = response.getChapters();
        // Each module is saved on its own and also linked into its chapter's RealmList, and the
        // chapter is saved after all its modules.
        for (int i = 0; i < chapters.size(); i ++) {
            ChapterModuleResp.ChaptersBean chapterBean = chapters.get(i);
            Chapter chapter = new Chapter();
            chapter.setChapterId(chapterBean.getChapter_id());
            chapter.setChapterName(chapterBean.getChapter_name());
            chapter.setShortest_time(chapterBean.getShortest_time());
            List<ChapterModuleResp.ChaptersBean.ModulesBean> modules = chapterBean.getModules();
            RealmList<Module> moduleList = new RealmList<>();
            for (int j = 0; j < modules.size(); j ++) {
                ChapterModuleResp.ChaptersBean.ModulesBean moduleBean = modules.get(j);
                Module module = new Module();
                module.setChapterId(chapter.getChapterId());
                module.setChapterName(chapter.getChapterName());
                module.setModuleId(moduleBean.getModule_id());
                module.setModuleName(moduleBean.getModule_name());
                moduleList.add(module);
                RealmUtil.saveModule(module);
            }
            chapter.setModuleList(moduleList);
            RealmUtil.saveChapter(chapter);
        }
    }

    private void fetchSchedule() {
        // Offline, this method does nothing and shows no message, unlike fetchChapters.
        if (ApiClient.getNetworkType() !=  0) {
            apiService.getSchedule(AuthManager.getToken())
                    .enqueue(new BaseCallback<BaseResp<ScheduleResp>>() {
                        @Override
                        public void onSuccess(Response<BaseResp<ScheduleResp>> response) {
                            if (response.body().getData().getSchedule() != null) {
                                try {
                                    // The server string is URL-decoded as UTF-8 before being
                                    // stored. load then re-runs both chains, and the schedule
                                    // chain now takes the stored-string path.
                                    SharedPrefs.put("scheduleString",
                                            URLDecoder.decode(response.body().getData().getSchedule(), "utf-8"));
                                    load();
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                view.showNoSchedule(true);
                            }
                        }

                        @Override
                        public void retry() {
                            fetchSchedule();
                        }

                        @Override
                        public void onError(String error) {
                            // "230" shows the screen with noSchedule false; every other error
                            // marks it as having no schedule, and the fragment then offers a
                            // callback that calls load again.
                            if (error.equals("230")) {
                                view.showNoSchedule(false);
                            } else {
                                view.showNoSchedule(true);
                            }
                        }
                    });
        }
    }

    private boolean hasDueCheckPoint() {
        // A null or empty checkpoint list counts as not due.
        if (schedule.getCheckPoints()==null||schedule.getCheckPoints().size()==0)return false;
        List<Schedule.CheckPoint> checkPoints = schedule.getCheckPoints();
        String checkPointTakeDate = "";
        // first checkpoint that is not past and still in the schedule
        for (int i = 0; i < checkPoints.size(); i ++) {
            Schedule.CheckPoint point = checkPoints.get(i);
            if (point.getPast() == 0
                    && point.getInSchedule() == 1) {
                // If the first active checkpoint has no date, the check stops and reports not due,
                // without looking at later checkpoints.
                if (point.getDate() == null) return false;
                checkPointTakeDate = point.getDate();
                break;
            }
        }
        if (checkPointTakeDate.equals("")) return false;
        // A first active checkpoint dated earlier than the current date makes the schedule overdue
        // and triggers the delay dialog.
        return DateUtils.isBefore(checkPointTakeDate, DateUtils.getCurrentDate());
    }

    void updateSchedule() {
        // Recomputing first means the redraw and the upload both see the new checkpoint values.
        Schedule.setupCheckPoint(schedule);
        view.refreshTimeLine();
        uploadSchedule();
    }

    private void uploadSchedule() {
        if (ApiClient.getNetworkType() ==  0){
            view.showToast("网络未连接，请检查您的手机网络状态");
            return;
        }
        // The uploaded text is "string" followed by schedule.toString(), and exactly this text is
        // what gets stored under scheduleString on success.
        final String scheduleJson = "string" + schedule.toString();
        view.showLoading();
        apiService.changeSchedule(AuthManager.getToken(), scheduleJson)
                .enqueue(new BaseCallback<BaseResp>() {
                    @Override
                    public void onSuccess(Response<BaseResp> response) {
                        view.hideLoading();
                        // The local copy is replaced only after the server accepts it, so a failed
                        // upload leaves the previous string for the next loadSchedule.
                        SharedPrefs.put("scheduleString", scheduleJson);
                    }

                    @Override
                    public void retry() {
                        view.hideLoading();
                        uploadSchedule();
                    }

                    @Override
                    public void onError(String error) {
                        view.hideLoading();
                    }
                });
    }
}
