/*
 * Holds five double scores and an int total time. They are set either all at once by the
 * constructor or one by one through setters that overwrite without checks.
 */
package com.dravevex.pubmed.api.response;

public class EvaluateResp {
    private double proficiency;
    private double calculation;
    private double skill;
    private double correct_rate;
    private double finish_rate;
    /**
     * This is the only int among the six values, so a fractional time must be cast by the caller
     * before it reaches the constructor.
     */
    private int total_time;

    public double getProficiency() {
        return proficiency;
    }

    public void setProficiency(double proficiency) {
        this.proficiency = proficiency;
    }

    public double getCalculation() {
        return calculation;
    }

    public void setCalculation(double calculation) {
        this.calculation = calculation;
    }

    public double getSkill() {
        return skill;
    }

    public void setSkill(double skill) {
        this.skill = skill;
    }

    public double getCorrect_rate() {
        return correct_rate;
    }

    public void setCorrect_rate(double correct_rate) {
        this.correct_rate = correct_rate;
    }

    public double getFinish_rate() {
        return finish_rate;
    }

    public void setFinish_rate(double finish_rate) {
        this.finish_rate = finish_rate;
    }

    public int getTotal_time() {
        return total_time;
    }

    public void setTotal_time(int total_time) {
        this.total_time = total_time;
    }

    /**
     * Declaring this constructor removes the implicit no-argument one, so new EvaluateResp() does
     * not compile. Every instance starts with all six values supplied in this order.
     */
    public EvaluateResp(double proficiency,
                        double calculation,
                        double skill,
                        double correct_rate,
                        double finish_rate,
                        int total_time) {
        this.proficiency = proficiency;
        this.calculation = calculation;
        this.skill = skill;
        this.correct_rate = correct_rate;
        this.finish_rate = finish_rate;
        this.total_time = total_time;
    }
}
