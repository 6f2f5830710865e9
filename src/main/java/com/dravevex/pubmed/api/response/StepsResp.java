/*
 * Holds one error_point string and a list of StepsBean entries. Each entry pairs a choice with its
 * text, a step number and an int correctness flag.
 */
package com.dravevex.pubmed.api.response;

import java.util.List;

public class StepsResp {
    private String error_point;
    /**
     * The getter returns the stored list, not a copy, and the field is null until set.
     */
    private List<StepsBean> steps;

    public String getError_point() {
        return error_point;
    }

    public void setError_point(String error_point) {
        this.error_point = error_point;
    }

    public List<StepsBean> getSteps() {
        return steps;
    }

    public void setSteps(List<StepsBean> steps) {
        this.steps = steps;
    }

    public static class StepsBean {
        /**
         * choice : A8
         * choice_content : A选项具体内容
         * step : 5
         * is_correct : 0/1 //是否正确
         */

        private String choice;
        private String choice_content;
        /**
         * A plain int, and no code here sorts steps by it, so the list order and the step values
         * can differ.
         */
        private int step;
        /**
         * This is an int rather than a boolean, so values other than 0 and 1 are stored as given.
         */
        private int is_correct;

        public String getChoice() {
            return choice;
        }

        public void setChoice(String choice) {
            this.choice = choice;
        }

        public String getChoice_content() {
            return choice_content;
        }

        public void setChoice_content(String choice_content) {
            this.choice_content = choice_content;
        }

        public int getStep() {
            return step;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public int getIs_correct() {
            return is_correct;
        }

        public void setIs_correct(int is_correct) {
            this.is_correct = is_correct;
        }
    }
}
