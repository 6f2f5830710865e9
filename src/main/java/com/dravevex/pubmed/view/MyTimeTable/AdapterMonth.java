/*
 * Renders one day cell of a month grid from a TimeTableDayBean. The cell shows the day number, is
 * sized from the screen width, and gets a text color and a background drawable. Inside convert the
 * background is set in three passes, each overriding the one before: a default based on the date,
 * then a drawable for the status, then a drawable for the achievement. The two constructors differ
 * only in which drawable set they load and in the yearView flag. That flag switches between small
 * year-view squares and larger cells.
 */
package com.dravevex.pubmed.view.MyTimeTable;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.util.DateUtils;
import com.dravevex.pubmed.util.DensityUtils;
import com.dravevex.pubmed.function.application.MyApplication;
import com.dravevex.pubmed.model.bean.TimeTableDayBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 年视图界面中每个月view中每天的adapter
 */

class AdapterMonth extends BaseQuickAdapter<TimeTableDayBean, BaseViewHolder>{
    /**
     * Read again on every convert call, so it follows the current display width.
     */
    private int screenWidth; //屏幕宽度
    private boolean yearView = true; // 年视图界面，还是准备定制界面.
    /**
     * The constructor picks these drawable resource ids once per adapter, and convert only chooses
     * among them.
     */
    private int bgNormal ;
    private int bgBegin;
    private int bgToday;
    private int bgBasicEnd;
    private int bgExam;
    private int bgCheck;
    private int bgTest;
    private int bgAchieve0;
    private int bgAchieve1;
    private int bgAchieve2;
    private int bgAchieve3;

    /**
     * Keeps yearView true and loads the plain drawable set.
     */
    AdapterMonth(List<TimeTableDayBean> data) {
        super(R.layout.my_time_table_day_item,data);
        bgNormal = R.drawable.frame_time_table_day_normal;
        bgBegin = R.drawable.frame_time_table_day_begin;
        bgToday= R.drawable.frame_time_table_day_today;
        bgBasicEnd = R.drawable.frame_time_table_day_basic_end;
        bgExam = R.drawable.frame_time_table_day_exam;
        bgCheck = R.drawable.frame_time_table_day_check;
        bgTest = R.drawable.frame_time_table_day_test;
        bgAchieve0 = R.drawable.frame_time_table_day_achieve_0;
        bgAchieve1 = R.drawable.frame_time_table_day_achieve_1;
        bgAchieve2 = R.drawable.frame_time_table_day_achieve_2;
        bgAchieve3 = R.drawable.frame_time_table_day_achieve_3;
    }

    /**
     * Always loads the drawables ending in _b, whatever value is passed for yearView.
     */
    AdapterMonth(List<TimeTableDayBean> data,boolean yearView) {
        super(R.layout.my_time_table_day_item,data);
        this.yearView = yearView;
        bgNormal = R.drawable.frame_time_table_day_normal_b;
        bgBegin = R.drawable.frame_time_table_day_begin_b;
        bgToday= R.drawable.frame_time_table_day_today_b;
        bgBasicEnd = R.drawable.frame_time_table_day_basic_end_b;
        bgExam = R.drawable.frame_time_table_day_exam_b;
        bgCheck = R.drawable.frame_time_table_day_check_b;
        bgTest = R.drawable.frame_time_table_day_test_b;
        bgAchieve0 = R.drawable.frame_time_table_day_achieve_0_b;
        bgAchieve1 = R.drawable.frame_time_table_day_achieve_1_b;
        bgAchieve2 = R.drawable.frame_time_table_day_achieve_2_b;
        bgAchieve3 = R.drawable.frame_time_table_day_achieve_3_b;
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeTableDayBean item) {
        screenWidth = MyApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
        // The bean's day is zero-based, so a day of 0 is shown as 1.
        helper.setText(R.id.time_table_day_text, "" + (item.getDay() + 1));
        TextView text = helper.getView(R.id.time_table_day_text);
        FrameLayout.LayoutParams lp ;
        // Outside the year view, the whole cell is fixed at 40dp with 8dp top and bottom margins,
        // and the text square is one ninth of the screen width. On a 1080px screen that is 120px,
        // against 60px in the year view.
        if (!yearView){
            text.setTextSize(15);
            FrameLayout.LayoutParams layoutParams0 = new FrameLayout.LayoutParams(DensityUtils.dpToPx(40),DensityUtils.dpToPx(40));
            layoutParams0.bottomMargin = DensityUtils.dpToPx(8);
            layoutParams0.topMargin = DensityUtils.dpToPx(8);
            layoutParams0.gravity = Gravity.CENTER;
            helper.<FrameLayout>getView(R.id.time_table_day).setLayoutParams(layoutParams0);
            lp = new FrameLayout.LayoutParams(screenWidth / 9,screenWidth / 9);
        }else {
            // 每个日期方块为屏幕宽度的1/18.
            // 定义方块的大小.
            lp = new FrameLayout.LayoutParams(screenWidth / 18,screenWidth / 18);
        }
        lp.gravity = Gravity.CENTER;
        text.setLayoutParams(lp);
        // 开始日、基础期结束、考试日的字体变成白色
        if (item.getStatus() == 1 ||
                item.getStatus() == 3 ||
                item.getStatus() == 4
                ){
            // Statuses 1, 3 and 4 get white text. Every other status, including today (2), gets
            // gray unless the achievement pass below turns it white.
            helper.setTextColor(R.id.time_table_day_text, Color.WHITE);
        }else {
            helper.setTextColor(R.id.time_table_day_text,Color.GRAY);
        }

        String today = DateUtils.getCurrentDate(); // 今天的日期
        // Month and day are the second and third dash-separated fields, made zero-based to match
        // the bean, so a month field of 03 gives 2.
        int month = Integer.parseInt(today.split("-")[1]) - 1; // 现在的月份.
        int day = Integer.parseInt(today.split("-")[2]) - 1; // 现在的天.

        //当日之前使用普通背景，今天和今天之后不设背景
        if (item.getMonth() < month){
            helper.setBackgroundRes(R.id.time_table_day, bgNormal);
        }else if (item.getMonth() == month && (item.getDay() < day)){
            helper.setBackgroundRes(R.id.time_table_day, bgNormal);
        }else {
            // Resource 0 removes any background left over from the previous item bound to this
            // reused view holder.
            helper.setBackgroundRes(R.id.time_table_day, 0);
        }

        // This pass runs after the date pass, so any status with a case here replaces the date
        // background, and any other status keeps it.
        switch (item.getStatus()){
            case 1: // 开始日
                helper.setBackgroundRes(R.id.time_table_day, bgBegin);
                break;
            case 2: // 今天
                helper.setBackgroundRes(R.id.time_table_day, bgToday);
                break;
            case 3: // 基础期结束
                helper.setBackgroundRes(R.id.time_table_day, bgBasicEnd);
                break;
            case 4: // 考试日
                helper.setBackgroundRes(R.id.time_table_day, bgExam);
                break;
            case 5: // 打卡日
                helper.setBackgroundRes(R.id.time_table_day, bgCheck);
                break;
            case 6: // 模拟考试日
                helper.setBackgroundRes(R.id.time_table_day, bgTest);
                break;

        }

        //按每天达成度设置背景
        if (item.getAchievement() >0){
            // A positive achievement overrides both earlier passes and forces white text. Zero or
            // less leaves the earlier passes as they are.
            helper.setTextColor(R.id.time_table_day_text,Color.WHITE);
            // The bands are up to 5, above 5 to 10, above 10 to 20, and above 20. For example, 7
            // selects bgAchieve1 and 25 selects bgAchieve3.
            if (item.getAchievement() <= 5){
                helper.setBackgroundRes(R.id.time_table_day,bgAchieve0);
            }else if (item.getAchievement() > 5 && item.getAchievement() <= 10){
                helper.setBackgroundRes(R.id.time_table_day,bgAchieve1);
            }else if (item.getAchievement() > 10 && item.getAchievement() <= 20){
                helper.setBackgroundRes(R.id.time_table_day,bgAchieve2);
            }else if (item.getAchievement() > 20){
                helper.setBackgroundRes(R.id.time_table_day,bgAchieve3);
            }
        }

    }

}
