/*
 * Mutable record of one practice: a name and three int codes, each read and replaced through plain
 * accessors with no checks. TimeLineBean and PracticeListBean carry lists of these, and an unset
 * int reads as 0.
 */
package com.dravevex.pubmed.model.bean;

public class PracticeBean {

    private String practiceName;
    private int practiceId;
    private int practiceType;
    private int moduleId;

    public String getPracticeName() {
        return practiceName;
    }

    public void setPracticeName(String practiceName) {
        this.practiceName = practiceName;
    }

    public int getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(int practiceId) {
        this.practiceId = practiceId;
    }

    public int getPracticeType() {
        return practiceType;
    }

    public void setPracticeType(int practiceType) {
        this.practiceType = practiceType;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }
}
