/*
 * Holds a list of PracticeListBean entries, each a flat row of ids, a count, a type code and three
 * strings. The outer getter returns the stored list itself, so callers iterate over it or edit it
 * in place.
 */
package com.dravevex.pubmed.api.response;

import java.util.List;

public class PractiseListResp {

    /**
     * Null until set, so callers must handle a missing list separately from an empty one.
     */
    private List<PracticeListBean> practice_list;

    public List<PracticeListBean> getPractice_list() {
        return practice_list;
    }

    public void setPractice_list(List<PracticeListBean> practice_list) {
        this.practice_list = practice_list;
    }

    public static class PracticeListBean {
        /**
         * practice_id : 33
         * question : 20
         * error_point : DSA
         * create_time : 2018-04-10
         * type : 0
         * module_id : 10175
         */

        private int practice_id;
        /**
         * An int, 20 in the sample block above.
         */
        private int question;
        private String error_point;
        /**
         * Kept as a raw String, not parsed.
         */
        private String create_time;
        /**
         * Not in the sample key list; like any unset String field it is null until a value is
         * stored.
         */
        private String stepString;
        private int type;
        /**
         * Module id as an int; the sample 10175 is well within int range.
         */
        private int module_id;

        public int getPractice_id() {
            return practice_id;
        }

        public void setPractice_id(int practice_id) {
            this.practice_id = practice_id;
        }

        public int getQuestion() {
            return question;
        }

        public void setQuestion(int question) {
            this.question = question;
        }

        public String getError_point() {
            return error_point;
        }

        public void setError_point(String error_point) {
            this.error_point = error_point;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getStepString() {
            return stepString;
        }

        public void setStepString(String stepString) {
            this.stepString = stepString;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getModule_id() {
            return module_id;
        }

        public void setModule_id(int module_id) {
            this.module_id = module_id;
        }
    }
}
