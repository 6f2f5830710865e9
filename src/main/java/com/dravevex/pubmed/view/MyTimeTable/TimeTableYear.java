/*
 * Draws a year as a vertical list of month rows with text tags marking schedule dates, and zooms
 * into a seven-column day grid when a row is tapped. setupTimeTableData builds twelve months of
 * day beans and stamps their statuses from the saved Schedule. setData copies that list in, drops
 * the months before the schedule's start month and rebuilds the tag list. Tags are positioned on a
 * later layout pass, from the row spacing and from two floats read from SharedPrefs. Tapping a day
 * with a positive status reports it as a yyyy-MM-dd string and returns to the year view.
 */
package com.dravevex.pubmed.view.MyTimeTable;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.util.AnimationHelper;
import com.dravevex.pubmed.util.DateUtils;
import com.dravevex.pubmed.util.SharedPrefs;
import com.dravevex.pubmed.model.Constant;
import com.dravevex.pubmed.model.bean.DayTag;
import com.dravevex.pubmed.model.bean.Schedule;
import com.dravevex.pubmed.model.bean.TimeTableDayBean;
import com.dravevex.pubmed.model.bean.TimeTableMonthBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间表（年）
 */
public class TimeTableYear extends FrameLayout {

    @Bind(R.id.time_table_year_recyclerView)
    RecyclerView timeTableYearRecyclerView;
    @Bind(R.id.time_table_month_recyclerView)
    RecyclerView timeTableMonthRecyclerView;
    @Bind(R.id.time_table_month_view)
    LinearLayout timeTableMonthView;
    @Bind(R.id.time_table_tag_bg)
    FrameLayout timeTableTagBg;
    @Bind(R.id.time_table_month_text)
    TextView timeTableMonthText;

    private Context context;
    private AdapterYear adapterYear;
    private AdapterMonth adapterMonth;

    /**
     * Backing list of the year adapter, refilled in place by setData; its size also gives the
     * number of leading months that were trimmed.
     */
    private List<TimeTableMonthBean> monthList = new ArrayList<>();
    /**
     * Backing list of the month grid, holding the days of the month that is open and refilled by
     * showMonth.
     */
    private List<TimeTableDayBean> dayList = new ArrayList<>();

    /**
     * Zero-based month index (0–11) of the open month, set in showMonth.
     */
    private int thisMonth; //获取本月的月份值，以用于某些标识

    /**
     * Used both as the animation length and as the postDelayed delay in milliseconds, so views are
     * hidden only once their animation ends.
     */
    private static int ANIM_DURATION = 800;

    //监听日期被点击事件
    private OnDayClickListener dayClickListener;

    public interface OnDayClickListener {
        void clickDay(String date);
    }

    public void setOnDayClickListener(OnDayClickListener dayClickListener) {
        this.dayClickListener = dayClickListener;
    }

    //tag相关
    private float timeTableDiffX; //x1-x0
    /**
     * Vertical distance between two month rows, used as the row height when placing tags.
     */
    private float timeTableDiffY; //y1-y0
    /**
     * Keeps measureAndAddTags from adding the tags again on every layout change; setData resets it
     * so new tags get drawn.
     */
    private boolean hasDrawTag = false;


    private List<DayTag> dayTagList = new ArrayList<>();

    @OnClick(R.id.time_table_month_back_btn)
    public void onClick() {
        hideMonth();
    }

    public TimeTableYear(Context context) {
        super(context);
        initView(context);
    }

    public TimeTableYear(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TimeTableYear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.my_time_table_year, this);
        ButterKnife.bind(this, rootView);
        this.context = context;

        initYear();
        // The month grid starts hidden, so only the year list shows until a row is tapped.
        timeTableMonthView.setVisibility(GONE);
        initMonth();
    }

    private void initYear() {
        adapterYear = new AdapterYear(monthList);
        timeTableYearRecyclerView.setAdapter(adapterYear);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        timeTableYearRecyclerView.setLayoutManager(layoutManager);
        timeTableYearRecyclerView.setNestedScrollingEnabled(false);

        timeTableYearRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Fires on every layout of the list; hasDrawTag makes the tags go in only once per
                // setData.
                measureAndAddTags();
            }
        });

        timeTableYearRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                showMonth(position);
            }
        });
    }

    private void initMonth() {
        adapterMonth = new AdapterMonth(dayList, false);
        timeTableMonthRecyclerView.setAdapter(adapterMonth);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 7);
        timeTableMonthRecyclerView.setLayoutManager(gridLayoutManager);
        timeTableMonthRecyclerView.setNestedScrollingEnabled(false);

        timeTableMonthRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (dayClickListener != null) {
                    // Padded month and day strings are built here; e.g. thisMonth 2 and day 14
                    // give "03" and "15", since both values are zero-based.
                    TimeTableDayBean dayBean = dayList.get(position);
                    String currentMonth;
                    String currentDay;
                    if (thisMonth + 1 < 10) {
                        currentMonth = "0" + (thisMonth + 1);
                    } else {
                        currentMonth = "" + (thisMonth + 1);
                    }
                    if (dayBean.getDay() + 1 < 10) {
                        currentDay = "0" + (dayBean.getDay() + 1);
                    } else {
                        currentDay = "" + (dayBean.getDay() + 1);
                    }
                    // Statuses come from resetDayStatus: 1 begin, 2 today, 3 base end, 4 exam, 5
                    // checkpoint.
                    if (dayBean.getStatus() > 0) {
                        //因为只需要得到有效日期，所以只有状态大于0时才会进行回调
                        dayClickListener.clickDay(DateUtils.getCurrentYear() + "-" + currentMonth + "-" + currentDay);
                        hideMonth();
                    }
                }
            }
        });
    }

    //按行事历规则从监听到的postition获得月份值
    //monthList已去掉起始月之前的月份，故需加上偏移量 12 - monthList.size()
    private void showMonth(int position) {
        showTag(false);
        // position indexes the trimmed list, so the trimmed count is added back; e.g. 9 months
        // left and position 0 give thisMonth 3, which is April.
        thisMonth = 12 - monthList.size() + position;
        timeTableMonthText.setText(Constant.MONTH[thisMonth]);
        dayList.clear();
        //将监听到的postition与该月的dayList联系起来
        dayList.addAll(monthList.get(position).getTimeTableDayBean());
        adapterMonth.notifyDataSetChanged();
        timeTableMonthView.setVisibility(VISIBLE);

        // The year list grows to twice its size and fades out while the month grid grows from
        // nothing and fades in.
        AnimationHelper.scale(timeTableYearRecyclerView, 1, 2, ANIM_DURATION);
        AnimationHelper.fadeAlpha(timeTableYearRecyclerView, 1, 0, ANIM_DURATION);

        AnimationHelper.scale(timeTableMonthView, 0, 1, ANIM_DURATION);
        AnimationHelper.fadeAlpha(timeTableMonthView, 0, 1, ANIM_DURATION);

        // The Handler posts to the looper of the calling thread, here the click's thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                timeTableYearRecyclerView.setVisibility(GONE);
            }
        }, ANIM_DURATION);
    }

    private void hideMonth() {
        // The list is made visible first, or its reverse animation could not be seen.
        timeTableYearRecyclerView.setVisibility(VISIBLE);
        AnimationHelper.scale(timeTableYearRecyclerView, 2, 1, ANIM_DURATION);
        AnimationHelper.fadeAlpha(timeTableYearRecyclerView, 0, 1, ANIM_DURATION);

        AnimationHelper.scale(timeTableMonthView, 1, 0, ANIM_DURATION);
        AnimationHelper.fadeAlpha(timeTableMonthView, 1, 0, ANIM_DURATION);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                timeTableMonthView.setVisibility(GONE);
                // Tags return only after the grid is gone, matching showMonth, which hides them
                // before the zoom.
                showTag(true);
            }
        }, ANIM_DURATION);
    }

    public void setData(List<TimeTableMonthBean> timeTableMonthBeanList) {
        monthList.clear();
        // For an empty list monthList is only cleared; the tags and the adapter are left as they
        // were.
        if (timeTableMonthBeanList.size() != 0) {
            monthList.addAll(timeTableMonthBeanList);
            Schedule schedule = Schedule.getSchedule();
            int dateBeginMonth = 1;
            //对Android而言，若schedule.getDateBegin()为空，会崩溃，需避免
            if (schedule.getDateBegin() != null){
                // getDateBegin is in yyyy-MM-dd form, so the second field is the one-based start
                // month.
                dateBeginMonth = Integer.parseInt(schedule.getDateBegin().split("-")[1]);
            }
            //去掉起始月之前的月份
            for (int i = 0; i < dateBeginMonth - 1; ++i) {
                monthList.remove(0);
            }
            // The old tags are removed and rebuilt here; measureAndAddTags draws them on the next
            // layout.
            hasDrawTag = false;
            // Old tag views are cleared here so the rebuilt set does not stack on top of them.
            timeTableTagBg.removeAllViews();
            setupDayTag();
            adapterYear.notifyDataSetChanged();
        }
    }

    //存入tag
    private void setupDayTag() {
        // Four tags are built in a fixed order, each a label paired with a yyyy-MM-dd date.
        Schedule schedule = Schedule.getSchedule();
        dayTagList.clear();
        dayTagList.add(new DayTag("基础练习开始", schedule.getDateBegin()));
        dayTagList.add(new DayTag("今日", DateUtils.getCurrentDate()));
        dayTagList.add(new DayTag("基础练习结束", schedule.getDateBaseEnd()));
        dayTagList.add(new DayTag("考研日", schedule.getDateExam()));
    }


    //获得月和日tag的所需的信息
    private void measureAndAddTags() {
        // The row height can only be measured when two rows are laid out.
        if (timeTableYearRecyclerView.getChildCount() >= 2) {//必须要listView中存在两个item，才可以获取
            float y0 = timeTableYearRecyclerView.getChildAt(0).getY(); //第1个Item左上角坐标
            float y1 = timeTableYearRecyclerView.getChildAt(1).getY(); //第2个Item左上角坐标

            float x0 = SharedPrefs.getFloat("timeTable_X0");
            float x1 = SharedPrefs.getFloat("timeTable_X1");


            timeTableDiffX = x1 - x0;
            timeTableDiffY = y1 - y0;

            //当获取到Item坐标，即xy坐标的差值不为0时，且未绘制tag，则添加全部tag
            if (timeTableDiffX != 0 && timeTableDiffY != 0 && !hasDrawTag) {
                hasDrawTag = true;
                for (int i = 0; i < dayTagList.size(); ++i) {
                    addTag(dayTagList.get(i).getTag(), dayTagList.get(i).getDate());
                }
            }
        }
    }

    //添加tag
    private void addTag(String tag, String date) {
        TextView textView = new TextView(context);
        textView.setText(tag);
        // The 30 px text size matches the 30 px per character width estimate in setupLayoutParams.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
        FrameLayout.LayoutParams layoutParams = setupLayoutParams(textView, date);
        timeTableTagBg.addView(textView, layoutParams);
    }

    //设置Tag参数，设置Tag在FrameLayout中的位置，动态生成（-2,-2）尺寸
    private FrameLayout.LayoutParams setupLayoutParams(TextView textView, String date) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        // Turns the date's month into a row index in the trimmed list; e.g. month 05 with 9 rows
        // left gives 5 - 1 - 3 = 1, the second row.
        int month = Integer.parseInt(date.split("-")[1]) - 1 - (12 - monthList.size());
        int day = Integer.parseInt(date.split("-")[2]) - 1;

        int x = 0, y = 0;
        // Each month row is drawn as two lines, so zero-based days from 16 onward go on the second
        // line. The first line starts 24 px into the month row and the two lines share the rest of
        // it, so the second starts half of that rest lower, again at x = 10.
        if (day >= 16) { //下半月
            // E.g. day index 20 (the 21st) gives x = 4 * timeTableDiffX + 10.
            x = (int) (((day - 16)) * timeTableDiffX) + 10;
            // With timeTableDiffY 200, a first-line tag sits at month*200+24 and a second-line tag
            // at month*200+112.
            y = (int) (month * timeTableDiffY + 24 + (timeTableDiffY - 24) / 2);
        } else { //上半月
            x = (int) (day * timeTableDiffX) + 10;
            y = (int) (month * timeTableDiffY + 24);
        }

        //根据text的长度调整x，防止Tag显示不完整
        int textLength = textView.getText().toString().length();

        int width = getWidth();
        // The text width is estimated at 30 px per character. If the tag would pass the view's
        // right edge, x moves left so the edge lines up; e.g. width 1000, x 900 and 4 characters
        // give x 880.
        if (x + textLength * 30 > width) {
            x -= (x + textLength * 30 - width);
        }

        layoutParams.setMargins(x, y, 0, 0);
        return layoutParams;
    }




    //生成全年的日期数据
    public static List<TimeTableMonthBean> setupTimeTableData() {
        // Months and days are zero-based, and each month list holds exactly as many days as that
        // month has.
        List<TimeTableMonthBean> list = new ArrayList<>();
        for (int month = 0; month < 12; ++month) {
            TimeTableMonthBean timeTableMonthBean = new TimeTableMonthBean();
            List<TimeTableDayBean> timeTableDayBeanList = new ArrayList<>();


            //dayCount是某月的总天数
            int dayCount = 0;
            if (month == 0 || month == 2 || month == 4 || month == 6 || month == 7
                    || month == 9 || month == 11)
                dayCount = 31;
            if (month == 3 || month == 5 || month == 8 || month == 10)
                dayCount = 30;
            if (month == 1) {
                // The February length follows the current year, the year the table shows.
                if (DateUtils.isLeapYear(DateUtils.getCurrentYear()))
                    dayCount = 29;
                else
                    dayCount = 28;
            }

            for (int day = 0; day < dayCount; ++day) {
                TimeTableDayBean dayBean = new TimeTableDayBean();
                dayBean.setMonth(month);
                dayBean.setDay(day);
                timeTableDayBeanList.add(dayBean);
            }
            timeTableMonthBean.setMonth(month);
            timeTableMonthBean.setTimeTableDayBean(timeTableDayBeanList);
            list.add(timeTableMonthBean);
        }
        // Statuses are stamped on the full twelve-month list, before setData trims it.
        resetTimeTableDataBySchedule(list);
        return list;
    }

    //按Schedule的信息设置各日期的状态
    private static void resetTimeTableDataBySchedule(List<TimeTableMonthBean> list) {
        // Statuses are set only when a schedule string is saved in preferences; otherwise every
        // day keeps its default status.
        if (!SharedPrefs.getString("scheduleString").equals("")) {
            Schedule schedule = Schedule.getSchedule();

            List<Schedule.CheckPoint> checkPointList = schedule.getCheckPoints();
            for (Schedule.CheckPoint checkPoint : checkPointList) {
                // Only checkpoints that are not past and are in the schedule get status 5.
                if (checkPoint.getPast() == 0 && checkPoint.getInSchedule() == 1) {
                    String checkPointDate = checkPoint.getDate();
                    resetDayStatus(checkPointDate, 5, list);
                }
            }
            String dateBegin = schedule.getDateBegin();
            String dateBaseEnd = schedule.getDateBaseEnd();
            String dateExam = schedule.getDateExam();
            String today = DateUtils.getCurrentDate();

            // Order matters because later calls overwrite earlier ones. Schedule dates replace
            // checkpoint statuses, and today goes last, so status 2 wins on a shared date.
            resetDayStatus(dateBegin, 1, list);
            resetDayStatus(dateBaseEnd, 3, list);
            resetDayStatus(dateExam, 4, list);
            resetDayStatus(today, 2, list);
        }
    }

    //设置指定日期（yyyy-MM-dd）的status
    private static void resetDayStatus(String date, int status, List<TimeTableMonthBean> list) {
        // The year field is ignored; the month and day parse to zero-based indexes into the
        // untrimmed list. A day beyond the month's length makes get throw.
        int month = Integer.parseInt(date.split("-")[1]) - 1;
        int day = Integer.parseInt(date.split("-")[2]) - 1;
        TimeTableDayBean dayBean = list.get(month).getTimeTableDayBean().get(day);

        dayBean.setStatus(status);
    }

    //显示月视图时将tag设为不可见
    private void showTag(boolean isShow) {
        // Tags are hidden while the month grid is open, since they are placed over the year rows.
        if (isShow) {
            timeTableTagBg.setVisibility(VISIBLE);
        } else {
            timeTableTagBg.setVisibility(GONE);
        }
    }
}
