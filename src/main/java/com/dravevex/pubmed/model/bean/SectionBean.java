/*
 * Row model keyed by chapter and module id, holding four float scores and a type that is one of
 * the TYPE_ constants. The constructor fixes the ids and the type, and the scores stay at 0.0
 * until their setters run.
 */
package com.dravevex.pubmed.model.bean;

public class SectionBean {
    /**
     * Values for the type field, compared against getType; neither the constructor nor setType
     * checks that a passed value is one of these three.
     */
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_BODY = 1;
    public static final int TYPE_FOOT = 2;

    private int chapterId;
    private int moduleId;
    /**
     * Floats default to 0.0, so a score that was never set reads the same as a real zero.
     */
    private float calculation;
    private float skill;
    private float proficiency;
    private float comprehensive;
    private int type;


    public SectionBean(int chapterId, int moduleId, int type) {
        this.chapterId = chapterId;
        this.moduleId = moduleId;
        this.type = type;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public float getCalculation() {
        return calculation;
    }

    public void setCalculation(float calculation) {
        this.calculation = calculation;
    }

    public float getSkill() {
        return skill;
    }

    public void setSkill(float skill) {
        this.skill = skill;
    }

    public float getProficiency() {
        return proficiency;
    }

    public void setProficiency(float proficiency) {
        this.proficiency = proficiency;
    }

    public float getComprehensive() {
        return comprehensive;
    }

    public void setComprehensive(float comprehensive) {
        this.comprehensive = comprehensive;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
