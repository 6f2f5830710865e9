/*
 * Wraps one PracticeBean of ids, a type code and two double scores, reached through getPractice().
 * That reference stays null until setPractice is called.
 */
package com.dravevex.pubmed.api.response;

public class PracticeReportResp {
    private PracticeBean practice;

    public PracticeBean getPractice() {
        return practice;
    }

    public void setPractice(PracticeBean practice) {
        this.practice = practice;
    }

    /**
     * Shares field names with HistoryInfoResp.PracticeBean but has fewer fields and uses double,
     * so the two are separate types and must be copied field by field.
     */
    public static class PracticeBean {
        /**
         * practice_id : 30
         * chapter_id : 3
         * module_id : 4
         * type : 1
         * correct_rate : 80.0
         * proportion_score:30
         */

        private int practice_id;
        private int chapter_id;
        private int module_id;
        /**
         * An int code with no named values; 0 is both the default and a possible real value.
         */
        private int type;
        /**
         * This is a double, so a rate like 80.0 keeps full double precision; the matching field in
         * HistoryInfoResp is a float.
         */
        private double correct_rate;
        private double proportion_score;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public double getCorrect_rate() {
            return correct_rate;
        }

        public void setCorrect_rate(double correct_rate) {
            this.correct_rate = correct_rate;
        }

        public double getProportion_score() {
            return proportion_score;
        }

        public void setProportion_score(double proportion_score) {
            this.proportion_score = proportion_score;
        }
    }
}
