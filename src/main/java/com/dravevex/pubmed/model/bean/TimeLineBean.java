/*
 * Entry in a timeline list whose row kind, one of the five TYPE_ constants, reaches the adapter
 * through getItemType. Besides the kind, it carries a date, a chapter and a list of practices.
 * Each of these is null until its setter runs.
 */
package com.dravevex.pubmed.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TimeLineBean implements MultiItemEntity {
    /**
     * Numbering starts at 1, so a bean built with itemType 0 matches none of these constants.
     */
    public static final int TYPE_CHECK = 1;
    public static final int TYPE_TASK_PAST = 2;
    public static final int TYPE_TASK = 3;
    public static final int TYPE_TASK_CUR = 4;
    public static final int TYPE_EXAM = 5;
    private int itemType;

    public TimeLineBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    private String date;
    private List<PracticeBean> practiceList;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ChapterBean getChapter() {
        return chapter;
    }

    public void setChapter(ChapterBean chapter) {
        this.chapter = chapter;
    }

    private ChapterBean chapter;

    public List<PracticeBean> getPracticeList() {
        return practiceList;
    }

    public void setPracticeList(List<PracticeBean> practiceList) {
        this.practiceList = practiceList;
    }
}
