/*
 * Hosts the schedule timeline screen and acts as the ScheduleView for SchedulePresenter.
 * onCreateView binds the views, wires timeline taps to exercise launches and starts the
 * presenter's load. The presenter answers with timeline redraws, the passed-module list, the
 * no-schedule state and the delay dialog. Public static flags let onResume redraw the timeline or
 * reload passed modules once. The static passedModuleIds list is shared with SchedulePresenter and
 * emptied in onDestroy.
 */
package com.dravevex.pubmed.function.schedule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.api.response.PassedModulesResp;
import com.dravevex.pubmed.function.base.BaseFragment;
import com.dravevex.pubmed.function.exercise.BeginExerciseActivity;
import com.dravevex.pubmed.model.bean.User;
import com.dravevex.pubmed.util.AnimationHelper;
import com.dravevex.pubmed.util.SharedPrefs;
import com.dravevex.pubmed.view.MyTimeLine.TimeLineView;

import java.util.ArrayList;
import java.util.List;

/**
 * 计划模块的主界面
 */
public class ScheduleFragment extends BaseFragment implements ScheduleView {

    /**
     * Static, so its contents outlive a single fragment view until onDestroy clears them.
     */
    public static List<Integer> passedModuleIds = new ArrayList<>();
    private Context context;
    private SchedulePresenter presenter;
    /**
     * Used as both key and value; only its presence in SharedPrefs matters, marking that the
     * reminder has already been shown.
     */
    private static String reminderKey = "plan_reminder";
    @Bind(R.id.fragment1_schedule) TimeLineView timeLineView;
    @Bind(R.id.schedule_timeline_btn) TextView timelineBtn;
    @Bind(R.id.schedule_timeLine) FrameLayout scheduleTimeLine;
    @Bind(R.id.plan_reminder) ImageView planReminder;
    /**
     * onResume consumes each flag: it does the work once and resets the flag to false.
     */
    public static boolean needTimelineRefresh = false;
    public static boolean needScheduleReload = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule, container, false);
        ButterKnife.bind(this, view);
        // Must follow ButterKnife.bind, because it reads timeLineView.
        initTimeLineListener();
        presenter = new SchedulePresenter(this);
        presenter.load();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building dialogs and intents, since onClick and the presenter callbacks use
        // this field rather than getActivity.
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needTimelineRefresh) {
            timeLineView.setupData();
            needTimelineRefresh = false;
        }
        if (needScheduleReload) {
            presenter.loadPassedModules();
            needScheduleReload = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        passedModuleIds.clear();

    }

    private void initTimeLineListener() {
        timeLineView.setTimeLineViewsClickListener(new TimeLineView.TimeLineViewsClickListener() {
            @Override
            public void clickView(View v) {
                // The exam button starts the exam exercise; any other tapped view's id is passed
                // on as a module id.
                switch (v.getId()) {
                    case R.id.timeLine_exam_btn:
                        startExamExercise();
                        break;
                    default:
                        startModuleExercise(v.getId());  // v.id = moduleId
                        break;
                }
            }
        });
    }

    @OnClick({R.id.schedule_timeline_btn, R.id.schedule_toolbar_rightText})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.schedule_toolbar_rightText:
                planReminder.setVisibility(View.INVISIBLE);
                // The reminder hides on any tap of this action. Tourists get a register prompt,
                // and every other identity level opens ResetScheduleActivity.
                if (User.getUserInfo().getIdentity_level() == User.IDENTITY_TOURIST) {
                    showRegisterDialog(getActivity(), "复习进度只对注册用户开放", "快去注册，为自己制定一份考研复习计划吧");
                }else {
                    context.startActivity(new Intent(context, ResetScheduleActivity.class));
                }
                break;
        }
    }

    @Override
    public void showDelayDialog() {
        // The dialog is not cancelable, so the only way to dismiss it is the button, which pushes
        // the schedule back through presenter.updateSchedule.
        new AlertDialog.Builder(context)
                    .setTitle("您的复习进度已经拖延")
                    .setCancelable(false)
                    .setPositiveButton("推迟进度安排", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.updateSchedule();
                        }
                    })
                    .create()
                    .show();
    }

    @Override
    public void onPassedModulesLoaded(List<PassedModulesResp.ModulesBean> passedModules) {
        // Clearing before refilling keeps ids from an earlier load from piling up as duplicates.
        passedModuleIds.clear();
        for (PassedModulesResp.ModulesBean passedModule : passedModules) {
            passedModuleIds.add(passedModule.getModule_id());
        }
        timeLineView.refreshTimeline();
    }

    @Override
    public void refreshTimeLine() {
        timeLineView.setupData();
    }

    @Override
    public void showNoSchedule(boolean noSchedule) {
        timeLineView.noSchedule(noSchedule, new TimeLineView.GetScheduleAgain() {
            @Override
            public void getScheduleAgain() {
                presenter.load();
            }
        });
        // The key is stored before the reminder shows, so it appears only once: the first time a
        // schedule exists, pulsing its alpha with a 1000 ms period.
        if (!noSchedule && !SharedPrefs.contains(reminderKey)) {
            SharedPrefs.put(reminderKey, reminderKey);
            planReminder.setVisibility(View.VISIBLE);
            AnimationHelper.pulseAlpha(planReminder, 1000L);
        }
    }

    private void startModuleExercise(int moduleId) {
        Intent intent = new Intent(context, BeginExerciseActivity.class);
        intent.putExtra("moduleId", moduleId);
        // The module being unlocked opens with practiceType 1 and any other module with 2; the
        // exam path uses 3.
        if (moduleId == TimeLineView.unlockingModuleId) {  // 解锁该module
            intent.putExtra("practiceType", 1);
        } else {
            intent.putExtra("practiceType", 2);
        }
        startActivity(intent);
    }

    private void startExamExercise() {
        Intent intent = new Intent(context, BeginExerciseActivity.class);
        intent.putExtra("practiceType", 3);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
