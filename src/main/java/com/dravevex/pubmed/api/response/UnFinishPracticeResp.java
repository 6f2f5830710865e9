/*
 * Holds six int fields describing one practice, each with a plain getter and setter and a default
 * of 0.
 */
package com.dravevex.pubmed.api.response;

public class UnFinishPracticeResp {
    /**
     * practice_id : 32
     * chapter_id : 1
     * module_id : 10175
     * exercises : 20
     * remain_exercises : 9
     * practice_type : 0
     */

    private int practice_id;
    private int chapter_id;
    private int module_id;
    /**
     * exercises and remain_exercises are set separately. With the sample 20 and 9, nothing here
     * computes the difference of 11 or checks that the remainder stays at or below the total.
     */
    private int exercises;
    private int remain_exercises;
    /**
     * An int code with no named constants; 0 is both the default and the sample value.
     */
    private int practice_type;

    public int getPractice_id() {
        return practice_id;
    }

    public void setPractice_id(int practice_id) {
        this.practice_id = practice_id;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public int getModule_id() {
        return module_id;
    }

    public void setModule_id(int module_id) {
        this.module_id = module_id;
    }

    public int getExercises() {
        return exercises;
    }

    public void setExercises(int exercises) {
        this.exercises = exercises;
    }

    public int getRemain_exercises() {
        return remain_exercises;
    }

    public void setRemain_exercises(int remain_exercises) {
        this.remain_exercises = remain_exercises;
    }

    public int getPractice_type() {
        return practice_type;
    }

    public void setPractice_type(int practice_type) {
        this.practice_type = practice_type;
    }
}
