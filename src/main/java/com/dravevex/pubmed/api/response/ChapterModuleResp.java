package com.dravevex.pubmed.api.response;

import java.util.List;

/**
 * The chapters of the user's math range, each with its modules.
 */
public class ChapterModuleResp {
    /**
     * Each chapter carries its own module list, so modules are reached through their chapter.
     */
    private List<ChaptersBean> chapters;

    public List<ChaptersBean> getChapters() {
        return chapters;
    }

    /**
     * One chapter. shortest_time is the number of days the chapter takes at least.
     */
    public static class ChaptersBean {
        private int chapter_id;
        private String chapter_name;
        /**
         * A whole number of days, not hours or minutes.
         */
        private int shortest_time;
        private List<ModulesBean> modules;

        public int getChapter_id() {
            return chapter_id;
        }

        public String getChapter_name() {
            return chapter_name;
        }

        public int getShortest_time() {
            return shortest_time;
        }

        /**
         * The modules of this chapter only. Read them per chapter, since a flat module list is not
         * given.
         */
        public List<ModulesBean> getModules() {
            return modules;
        }

        /**
         * One module of the chapter.
         */
        public static class ModulesBean {
            private int module_id;
            private String module_name;

            public int getModule_id() {
                return module_id;
            }

            public String getModule_name() {
                return module_name;
            }
        }
    }
}
