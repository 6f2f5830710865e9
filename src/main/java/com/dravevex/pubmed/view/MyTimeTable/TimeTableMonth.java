/*
 * A month card that inflates its layout, shows the month label and lays the days out in a
 * 16-column grid. The grid uses an AdapterMonth that shares this view's dayList instance. setData
 * swaps the list contents, notifies the adapter and re-arms the snapshot flag. Each layout change
 * of the grid then stores the x positions of its first two cells in SharedPrefs. It also saves the
 * whole card as a JPEG named after the month index, once per setData.
 */
package com.dravevex.pubmed.view.MyTimeTable;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.util.AppFiles;
import com.dravevex.pubmed.util.SharedPrefs;
import com.dravevex.pubmed.model.Constant;
import com.dravevex.pubmed.model.bean.TimeTableDayBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 年视图界面中每个月view
 */

public class TimeTableMonth extends FrameLayout {

    // 12个月，每个月的文字
    @Bind(R.id.time_table_month_text)
    TextView timeTableMonthText;
    @Bind(R.id.time_table_month_recyclerView)
    RecyclerView timeTableMonthRecyclerView;

    private AdapterMonth adapter;
    private List<TimeTableDayBean> dayList = new ArrayList<>();

    /**
     * Makes sure the month is saved as an image at most once per setData, even though layout
     * changes keep firing.
     */
    private boolean toImage = false;
    /**
     * Month index from setData. It must be a valid index into Constant.MONTH_SHORT, and it goes
     * into the image file name.
     */
    private int thisMonth = 0;


    public TimeTableMonth(Context context) {
        super(context);
        initView(context);
    }

    public TimeTableMonth(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TimeTableMonth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){

        View view = LayoutInflater.from(context).inflate(R.layout.my_time_table_month,this);
        // Binding must come before the recycler view is configured below, because binding is what
        // fills timeTableMonthRecyclerView.
        ButterKnife.bind(this, view);

        // 每个月的日期.
        adapter = new AdapterMonth(dayList);
        timeTableMonthRecyclerView.setAdapter(adapter);
        //每月日子所用布局，使用grid布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 16);
        timeTableMonthRecyclerView.setLayoutManager(gridLayoutManager);
        // Nested scrolling is off so the grid does not scroll separately from its parent.
        timeTableMonthRecyclerView.setNestedScrollingEnabled(false);
        timeTableMonthRecyclerView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // 记录位置并转化成图片.
                recordPosition();
               viewToImage();

            }
        });

    }


    /**
     * 每个月的日览表. 加载数据
     */
    public void setData(int month, List<TimeTableDayBean> data){
        thisMonth = month;
        toImage = false;
        timeTableMonthText.setText(Constant.MONTH_SHORT[month]);
        // The adapter holds this same list, so it is cleared and refilled in place rather than
        // replaced.
        dayList.clear();
        dayList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    private void recordPosition(){
        // Needs at least two laid-out cells. Every month writes to the same two keys, so the last
        // layout to run wins.
        if (timeTableMonthRecyclerView.getChildCount() > 1) {
            float x0 = timeTableMonthRecyclerView.getChildAt(0).getX();
            float x1 = timeTableMonthRecyclerView.getChildAt(1).getX();
            SharedPrefs.put("timeTable_X0", x0);
            SharedPrefs.put("timeTable_X1", x1);
        }
    }


    private void viewToImage(){
        // 转化成图片.
        if (!toImage) {
            setDrawingCacheEnabled(true);
            Bitmap cacheBitmap = getDrawingCache();
            // The bitmap is saved before it is recycled and before the drawing cache is turned
            // off.
            AppFiles.saveBitmap(cacheBitmap, "timeTableMonth" + thisMonth + ".jpeg");

            toImage = true;
            cacheBitmap.recycle();
            setDrawingCacheEnabled(false);
        }
    }
}
