/*
 * Holds one month number with its list of TimeTableDayBean entries; the setter keeps the list it
 * is given and the getter returns it unchanged.
 */
package com.dravevex.pubmed.model.bean;

import java.util.List;

public class TimeTableMonthBean {

    private int month;
    private List<TimeTableDayBean> timeTableDayBean;

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public List<TimeTableDayBean> getTimeTableDayBean() {
        return timeTableDayBean;
    }

    public void setTimeTableDayBean(List<TimeTableDayBean> timeTableDayBean) {
        this.timeTableDayBean = timeTableDayBean;
    }
}
