package com.dravevex.pubmed.api.response;

import java.util.List;

/**
 * The modules the user has passed. The list may be null.
 */
public class PassedModulesResp {
    private List<ModulesBean> modules;

    /**
     * Null is possible, so check before looking up a module id in it.
     */
    public List<ModulesBean> getModules() {
        return modules;
    }

    /**
     * One passed module.
     */
    public static class ModulesBean {
        private int module_id;

        public int getModule_id() {
            return module_id;
        }
    }
}
