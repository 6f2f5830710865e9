/*
 * Binds each month item of the year list by handing its month index and day list to the
 * TimeTableMonth inside it.
 */
package com.dravevex.pubmed.view.MyTimeTable;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.model.bean.TimeTableMonthBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 时间主界面显示一整年时间view，每个月是一个item
 */

class AdapterYear extends BaseQuickAdapter<TimeTableMonthBean, BaseViewHolder> {

    AdapterYear(List<TimeTableMonthBean> data) {
        super(R.layout.my_time_table_month_item,data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, TimeTableMonthBean item) {
        TimeTableMonth timeTableMonth = helper.getView(R.id.time_table_month_month);
        // setData also clears the month's saved-image flag, so a rebound item is saved as an image
        // again.
        timeTableMonth.setData(item.getMonth(),item.getTimeTableDayBean());
    }
}
