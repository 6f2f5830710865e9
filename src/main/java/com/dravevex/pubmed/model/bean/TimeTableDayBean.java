package com.dravevex.pubmed.model.bean;

/**
 * One day of the time table. month and day are zero-based. status is 0 for a plain day, 1 begin,
 * 2 today, 3 base end, 4 exam, 5 checkpoint and 6 mock exam; achievement is the number of
 * exercises done that day.
 */
public class TimeTableDayBean {
    /**
     * Both are zero-based, so 2 March is month 2, day 1.
     */
    private int month;
    private int day;
    private int status;
    /**
     * There is no setter. This is filled only by deserialisation and stays 0 otherwise.
     */
    private int achievement;

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAchievement() {
        return achievement;
    }
}
