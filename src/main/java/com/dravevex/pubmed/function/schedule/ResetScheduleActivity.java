/*
 * Edits the Schedule object read at start: a day tapped in the year calendar becomes the
 * base-practice end date, and each chapter row's switch sets its in-schedule flag. The confirm
 * icon runs Schedule.setupCheckPoint and uploads the plan string through CheckPointPresenter; only
 * a "200" reply stores that same string locally, flags the timeline for redrawing and closes the
 * screen.
 */
package com.dravevex.pubmed.function.schedule;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.base.BaseActivity;
import com.dravevex.pubmed.model.bean.Schedule;
import com.dravevex.pubmed.util.SharedPrefs;
import com.dravevex.pubmed.view.MyTimeTable.TimeTableYear;
import com.dravevex.pubmed.view.MyToolbar;

/**
 * 进度安排：在日历上查看计划，选择基础练习结束日，开关各章节，保存后上传复习计划
 */
public class ResetScheduleActivity extends BaseActivity implements ResetScheduleView {

    private Schedule schedule;
    private CheckPointPresenter presenter;
    private TextView baseEndText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_schedule);
        // 没有保存的计划时得到默认计划
        schedule = Schedule.getSchedule();
        presenter = new CheckPointPresenter(this);

        MyToolbar toolbar = findViewById(R.id.reset_schedule_toolbar);
        toolbar.setOnToolbarClickListener(new MyToolbar.OnToolbarClickListener() {
            @Override
            public void clickIcon(int id) {
                if (id == -1) {
                    finish();
                } else if (id == 0) {
                    // Runs before toString, so the uploaded string is built from the schedule
                    // after this step.
                    Schedule.setupCheckPoint(schedule);
                    // The stored string in onScheduleSaved is built the same way, "string" plus
                    // toString, so the local copy matches what was sent.
                    presenter.changeSchedule("string" + schedule.toString());
                }
            }
        });

        baseEndText = findViewById(R.id.reset_schedule_base_end);
        showBaseEnd();
        TimeTableYear timeTable = findViewById(R.id.reset_schedule_time_table);
        timeTable.setData(TimeTableYear.setupTimeTableData());
        // 点击日历中标出的日期，作为基础练习结束日
        timeTable.setOnDayClickListener(new TimeTableYear.OnDayClickListener() {
            @Override
            public void clickDay(String date) {
                schedule.setDateBaseEnd(date);
                showBaseEnd();
            }
        });

        // Positions from the checked listener index schedule.getCheckPoints(), the same list given
        // to the adapter here.
        ResetScheduleAdapter adapter = new ResetScheduleAdapter(schedule.getCheckPoints());
        adapter.setInScheduleMode(true);
        adapter.setCheckedListener(new ResetScheduleAdapter.CheckedChangeListener() {
            @Override
            public void onItemChecked(int position, boolean isChecked) {
                // Stored as an int flag: checked gives 1, unchecked 0.
                schedule.getCheckPoints().get(position).setInSchedule(isChecked ? 1 : 0);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.reset_schedule_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void showBaseEnd() {
        baseEndText.setText("基础练习结束：" + schedule.getDateBaseEnd());
    }

    /**
     * 上传成功(200)后保存计划，进度页回来时重绘时间线
     */
    @Override
    public void onScheduleSaved(String code) {
        // Any other code leaves the screen open and nothing stored, so saving can be tried again.
        if (code.equals("200")) {
            SharedPrefs.put("scheduleString", "string" + schedule.toString());
            // The fragment is not reachable from here, so a static flag tells it to redraw when it
            // is shown again.
            ScheduleFragment.needTimelineRefresh = true;
            finish();
        }
    }
}
