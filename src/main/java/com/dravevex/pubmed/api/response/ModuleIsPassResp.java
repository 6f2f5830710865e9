/*
 * Carries one int flag; an unset value reads 0, Java's default for int.
 */
package com.dravevex.pubmed.api.response;

public class ModuleIsPassResp {
    private int is_pass;

    public int getIs_pass() {
        return is_pass;
    }

    public void setIs_pass(int is_pass) {
        this.is_pass = is_pass;
    }
}
