/*
 * Wraps one practice record, reached through getPractice(), that holds ids, a date string, a type
 * code, a count and three float scores. Every accessor is a direct read or write, and nothing
 * converts the date or rounds the rates.
 */
package com.dravevex.pubmed.api.response;

public class HistoryInfoResp {
    private PracticeBean practice;

    public PracticeBean getPractice() {
        return practice;
    }

    public void setPractice(PracticeBean practice) {
        this.practice = practice;
    }

    /**
     * This is a static nested class, so a PracticeBean can be built and filled without an outer
     * HistoryInfoResp.
     */
    public static class PracticeBean {
        /**
         * practice_id : 30
         * date : 2018-04-04
         * chapter_id : 3
         * module_id : 4
         * type : 1
         * correct_rate : 80.0
         * exercise_count : 20
         * finish_rate : 98.9
         * proportion_score:20.1
         */

        private int practice_id;
        /**
         * Kept as the raw String; no parsing happens here.
         */
        private String date;
        private int chapter_id;
        private int module_id;
        /**
         * A numeric code with no named constants; it is 0 if never set.
         */
        private int type;
        /**
         * The rates and score are float here, not double as in PracticeReportResp, so a value such
         * as 98.9 is held only to float precision, about seven significant digits.
         */
        private float correct_rate;
        private int exercise_count;
        private float finish_rate;
        /**
         * Like the other float fields, this reads 0.0 until it is set.
         */
        private float proportion_score;

        public int getPractice_id() {
            return practice_id;
        }

        public void setPractice_id(int practice_id) {
            this.practice_id = practice_id;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public float getCorrect_rate() {
            return correct_rate;
        }

        public void setCorrect_rate(float correct_rate) {
            this.correct_rate = correct_rate;
        }

        public int getExercise_count() {
            return exercise_count;
        }

        public void setExercise_count(int exercise_count) {
            this.exercise_count = exercise_count;
        }

        public float getFinish_rate() {
            return finish_rate;
        }

        public void setFinish_rate(float finish_rate) {
            this.finish_rate = finish_rate;
        }

        public float getProportion_score() {
            return proportion_score;
        }

        public void setProportion_score(float proportion_score) {
            this.proportion_score = proportion_score;
        }
    }
}
