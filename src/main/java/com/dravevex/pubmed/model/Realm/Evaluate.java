/*
 * Realm-stored evaluation record: a date string, the owning account and six integer scores.
 * RealmUtil.saveEvaluate copies one into the default Realm. getEvaluateList reads every record
 * back, from all accounts with no filter, as unmanaged copies in reverse of Realm's result order.
 * That copy sets each field through these setters, so a new field also needs a matching line in
 * that loop.
 */
package com.dravevex.pubmed.model.Realm;

import io.realm.RealmObject;

public class Evaluate extends RealmObject {

    //评估记录存在realm数据库中
    private String date;//评估记录的时间

    private String account;//评估所属的用户

    private int calculation;//计算

    private int skill;//计算技能

    private int correctRate;//准确率

    private int proficiency;//熟练

    private int practiceTime;//练习时间

    private int finishRate;//完成率

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getProficiency() {
        return proficiency;
    }

    public void setProficiency(int proficiency) {
        this.proficiency = proficiency;
    }

    public int getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(int correctRate) {
        this.correctRate = correctRate;
    }

    public int getCalculation() {
        return calculation;
    }

    public void setCalculation(int calculation) {
        this.calculation = calculation;
    }

    public int getFinishRate() {
        return finishRate;
    }

    public void setFinishRate(int finishRate) {
        this.finishRate = finishRate;
    }

    public int getSkill() {
        return skill;
    }

    public void setSkill(int skill) {
        this.skill = skill;
    }

    public int getPracticeTime() {
        return practiceTime;
    }

    public void setPracticeTime(int practiceTime) {
        this.practiceTime = practiceTime;
    }
}
