/*
 * Immutable pair of an option label and its text, both fixed by the constructor and afterwards
 * only read.
 */
package com.dravevex.pubmed.model.bean;

public class Option {

    private String option_case;
    private String option_content;

    public Option(String option_case, String option_content) {
        this.option_case = option_case;
        this.option_content = option_content;
    }

    public String getOption_case() {
        return option_case;
    }

    public String getOption_content() {
        return option_content;
    }

}
