/*
 * Callbacks SchedulePresenter uses to drive the schedule screen: timeline redraws, the no-schedule
 * state, passed modules and the delay dialog.
 */
package com.dravevex.pubmed.function.schedule;

import com.dravevex.pubmed.api.response.PassedModulesResp;
import com.dravevex.pubmed.function.base.LoadingView;

import java.util.List;

interface ScheduleView extends LoadingView {

    void refreshTimeLine();

    void showNoSchedule(boolean noSchedule);

    void onPassedModulesLoaded(List<PassedModulesResp.ModulesBean> passedModules);

    void showDelayDialog();
}
