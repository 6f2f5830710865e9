/*
 * Pairs a date string with a list of PracticeBean entries; the setter stores the list it receives
 * and the getter returns that same list.
 */
package com.dravevex.pubmed.model.bean;

import java.util.List;

public class PracticeListBean {

    private String date;
    private List<PracticeBean> practiceList;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<PracticeBean> getPracticeList() {
        return practiceList;
    }

    public void setPracticeList(List<PracticeBean> practiceList) {
        this.practiceList = practiceList;
    }
}
