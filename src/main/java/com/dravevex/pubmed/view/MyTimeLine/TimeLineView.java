/*
 * Shows the study schedule as a vertical timeline, or a prompt when no schedule is stored.
 * setupData rebuilds the shared static timeLineList from the saved schedule and Realm chapters,
 * notifies TimeLineAdapter and scrolls to today's task. The adapter reads the static
 * unlockingModuleId, which setupData and refreshTimeline reset. Child clicks inside rows are
 * forwarded to a TimeLineViewsClickListener, and a scroll listener adds or removes a jump-to-today
 * button depending on whether today's row is on screen.
 */
package com.dravevex.pubmed.view.MyTimeLine;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.util.SharedPrefs;
import com.dravevex.pubmed.model.Realm.Chapter;
import com.dravevex.pubmed.model.Realm.RealmUtil;
import com.dravevex.pubmed.model.bean.ChapterBean;
import com.dravevex.pubmed.model.bean.ModuleBean;
import com.dravevex.pubmed.model.bean.Schedule;
import com.dravevex.pubmed.model.bean.TimeLineBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.ArrayList;
import java.util.List;

public class TimeLineView extends FrameLayout implements View.OnClickListener {

    @Bind(R.id.schedule_recyclerView)
    RecyclerView timeLineRecyclerView;
    @Bind(R.id.schedule_text)
    TextView scheduleText;

    private LinearLayoutManager layoutManager;
    private TimeLineAdapter adapter;
    /**
     * Static and handed to the adapter once, so setupData must clear and refill this same list
     * rather than replace it.
     */
    public static List<TimeLineBean> timeLineList = new ArrayList<>();

    private View toTodayView;
    /**
     * Position of the first today's-task item, found by moveToToday; stays 0 until one is found
     * and keeps its old value if a rebuild has none.
     */
    private int todayIndex = 0;
    /**
     * One exam item reused as the last entry of every rebuild.
     */
    private TimeLineBean timelineExam = new TimeLineBean(5);
    private TimeLineViewsClickListener timeLineViewsClickListener;
    /**
     * -1 means no module of today's task has been marked unlockable yet; the adapter sets it to
     * the first unfinished module while binding.
     */
    public static int unlockingModuleId = -1;

    public TimeLineView(Context context) {
        super(context);
        initView(context);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as parent attaches the layout before ButterKnife fills the two
        // bound fields that the rest of initView uses.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.my_time_line, this));

        layoutManager = new LinearLayoutManager(context);
        timeLineRecyclerView.setLayoutManager(layoutManager);

        adapter = new TimeLineAdapter(timeLineList);
        timeLineRecyclerView.setAdapter(adapter);
        // The listener is called without a null check, so setTimeLineViewsClickListener must run
        // before any registered child view is tapped.
        timeLineRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                timeLineViewsClickListener.clickView(view);
            }
        });

        timeLineRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                showMoveToTodayBtn();
            }
        });

        // Runs at construction, so the list is filled as soon as the view exists if a schedule is
        // saved.
        setupData();
    }

    /**
     * Shows a prompt in place of the list; with needToClickToRefresh the text asks for a retry and
     * a tap hides it and calls listener, otherwise no click handler is set.
     */
    public void noSchedule(boolean needToClickToRefresh, final GetScheduleAgain listener) {
        String text = "快点击'进度安排'给自己制作一份复习计划表吧";
        if (needToClickToRefresh) {
            text = "没有获取到您的复习计划表\n\n点击重试";
        }
        scheduleText.setText(text);
        scheduleText.setVisibility(View.VISIBLE);
        timeLineRecyclerView.setVisibility(INVISIBLE);
        if (needToClickToRefresh) {
            scheduleText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    scheduleText.setVisibility(INVISIBLE);
                    listener.getScheduleAgain();
                }
            });
        }
    }

    public void setupData() {
        // Without a saved schedule nothing here changes, so the view keeps whatever it last
        // showed.
        if (SharedPrefs.contains("scheduleString")) {
            scheduleText.setVisibility(INVISIBLE);
            timeLineRecyclerView.setVisibility(VISIBLE);
            // Resetting before the rebuild lets the adapter pick today's unlockable module afresh.
            unlockingModuleId = -1;
            timeLineList.clear();

            List<Schedule.CheckPoint> checkPointList = Schedule.getSchedule().getCheckPoints();
            List<Schedule.CheckPoint> passedCheckPoints = new ArrayList<>();
            List<Schedule.CheckPoint> upcomingCheckPoints = new ArrayList<>();
            // Only check points in the schedule count; past ones become passed tasks and the rest,
            // in schedule order, become upcoming ones.
            for (int i = 0; i < checkPointList.size(); i++) {
                Schedule.CheckPoint checkPoint = checkPointList.get(i);
                if (checkPoint.getInSchedule() == 1)
                    if (checkPoint.getPast() == 1) {
                        passedCheckPoints.add(checkPoint);
                    } else {
                        upcomingCheckPoints.add(checkPoint);
                    }
            }

            for (int i = 0; i < passedCheckPoints.size(); i++) {
                Schedule.CheckPoint checkPoint = passedCheckPoints.get(i);

                int chapterId = checkPoint.getChapterId();
                Chapter chapter = RealmUtil.getChapterById(chapterId);
                // A chapter missing from Realm is skipped and adds no item.
                if (chapter != null) {

                    List<ModuleBean> moduleList = new ArrayList<>();

                    for (int j = 0; j < chapter.getModuleList().size(); j++) {
                        ModuleBean moduleBean = new ModuleBean();
                        moduleBean.setId(chapter.getModuleList().get(j).getModuleId());
                        moduleBean.setName(chapter.getModuleList().get(j).getModuleName());
                        moduleList.add(moduleBean);
                    }

                    // passed task
                    TimeLineBean timeLineBean = new TimeLineBean(2);
                    ChapterBean chapterBean = new ChapterBean(chapterId, chapter.getChapterName(), moduleList);
                    timeLineBean.setChapter(chapterBean);
                    timeLineList.add(timeLineBean);
                }
            }

            for (int i = 0; i < upcomingCheckPoints.size(); i++) {
                Schedule.CheckPoint checkPoint = upcomingCheckPoints.get(i);

                int chapterId = checkPoint.getChapterId();
                Chapter chapter = RealmUtil.getChapterById(chapterId);

                if (chapter != null) {
                    List<ModuleBean> moduleList = new ArrayList<>();

                    for (int j = 0; j < chapter.getModuleList().size(); j++) {
                        ModuleBean moduleBean = new ModuleBean();
                        moduleBean.setId(chapter.getModuleList().get(j).getModuleId());
                        moduleBean.setName(chapter.getModuleList().get(j).getModuleName());
                        moduleList.add(moduleBean);
                    }

                    // the first upcoming task is today's task
                    TimeLineBean timeLineBean;
                    // Only the first upcoming check point (i == 0) becomes today's task; if its
                    // chapter is missing, no item is today's.
                    if (i == 0) {
                        timeLineBean = new TimeLineBean(4);
                    } else {
                        timeLineBean = new TimeLineBean(3);
                    }

                    ChapterBean chapterBean = new ChapterBean(chapterId, chapter.getChapterName(), moduleList);
                    timeLineBean.setChapter(chapterBean);
                    timeLineList.add(timeLineBean);

                    // check point
                    TimeLineBean checkBean = new TimeLineBean(1);
                    checkBean.setDate(checkPoint.getDate());
                    checkBean.setChapter(new ChapterBean(chapterId, chapter.getChapterName()));
                    timeLineList.add(checkBean);
                }
            }

            timeLineList.add(timelineExam);
            adapter.notifyDataSetChanged();

            moveToToday();
        }
    }

    /**
     * Only today's row is rebound, after the reset, so its modules' lock states are recomputed
     * from the current passed ids.
     */
    public void refreshTimeline() {
        unlockingModuleId = -1;
        adapter.notifyItemChanged(todayIndex);
    }

    /**
     * Takes the first item of type 4; when none exists todayIndex keeps its previous value and the
     * scroll still goes there.
     */
    private void moveToToday() {
        for (int i = 0; i < timeLineList.size(); i++) {
            if (timeLineList.get(i).getItemType() == 4) {
                todayIndex = i;
                break;
            }
        }
        timeLineRecyclerView.smoothScrollToPosition(todayIndex);
    }

    private void showMoveToTodayBtn() {
        int firstIndex = layoutManager.findFirstVisibleItemPosition();
        int lastIndex = layoutManager.findLastVisibleItemPosition();
        // Today's row is more than one position above the first visible row, so the button goes at
        // the top; when it is below the last visible row it goes at the bottom. An existing button
        // is left in place, keeping its first placement until it is removed.
        if (firstIndex > todayIndex + 1) {
            if (toTodayView == null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                toTodayView = View.inflate(getContext(), R.layout.my_to_today, null);
                toTodayView.setOnClickListener(this);
                addView(toTodayView, params);
            }
        } else if (lastIndex < todayIndex) {
            if (toTodayView == null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM;
                toTodayView = View.inflate(getContext(), R.layout.my_to_today, null);
                toTodayView.setOnClickListener(this);
                addView(toTodayView, params);
            }
        } else if (toTodayView != null) {
            removeView(toTodayView);
            toTodayView = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Scrolls back to today and drops the button; the next scroll-state change adds it again
        // if today's row is still off screen.
        if (view == toTodayView) {
            moveToToday();
            removeView(toTodayView);
            toTodayView = null;
        }
    }

    public void setTimeLineViewsClickListener(TimeLineViewsClickListener timeLineViewsClickListener) {
        this.timeLineViewsClickListener = timeLineViewsClickListener;
    }

    public interface TimeLineViewsClickListener {
        void clickView(View view);
    }

    public interface GetScheduleAgain {
        void getScheduleAgain();
    }
}
