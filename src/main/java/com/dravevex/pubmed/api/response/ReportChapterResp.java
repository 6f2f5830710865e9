/*
 * Holds a two-level tree: a list of chapters, each with a chapter_id and a list of modules, and
 * each module has a module_id and four float scores. Callers walk getChapters() and then each
 * entry's getModules(). Either list may be null if never set, and the getters return the stored
 * lists themselves.
 */
package com.dravevex.pubmed.api.response;

import java.util.List;

public class ReportChapterResp {

    private List<ChaptersBean> chapters;

    public List<ChaptersBean> getChapters() {
        return chapters;
    }

    public void setChapters(List<ChaptersBean> chapters) {
        this.chapters = chapters;
    }

    /**
     * This is a static nested class, so a chapter entry can be built without an outer
     * ReportChapterResp.
     */
    public static class ChaptersBean {
        /**
         * chapter_id : 1
         * modules : [{"module_id":10227,"calculation":95,"skill":80,"comprehensive":80,"proficiency":95},{"module_id":10228,"calculation":95,"skill":80,"comprehensive":80,"proficiency":95},{"module_id":10240,"calculation":75,"skill":75,"comprehensive":75,"proficiency":75}]
         */

        private int chapter_id;
        /**
         * In the sample, one chapter holds three modules. The list has no size limit, and its
         * order is whatever order the list was given.
         */
        private List<ModulesBean> modules;

        public int getChapter_id() {
            return chapter_id;
        }

        public void setChapter_id(int chapter_id) {
            this.chapter_id = chapter_id;
        }

        public List<ModulesBean> getModules() {
            return modules;
        }

        public void setModules(List<ModulesBean> modules) {
            this.modules = modules;
        }

        /**
         * The leaf of the tree; its four scores are independent and nothing here combines them.
         */
        public static class ModulesBean {
            /**
             * module_id : 10227
             * calculation : 95
             * skill : 80
             * comprehensive : 80
             * proficiency : 95
             */

            private int module_id;
            /**
             * These scores are float, so whole-number sample values such as 95 and 80 read back as
             * 95.0 and 80.0.
             */
            private float calculation;
            private float skill;
            private float comprehensive;
            private float proficiency;

            public int getModule_id() {
                return module_id;
            }

            public void setModule_id(int module_id) {
                this.module_id = module_id;
            }

            public float getCalculation() {
                return calculation;
            }

            public void setCalculation(float calculation) {
                this.calculation = calculation;
            }

            public float getSkill() {
                return skill;
            }

            public void setSkill(float skill) {
                this.skill = skill;
            }

            public float getComprehensive() {
                return comprehensive;
            }

            public void setComprehensive(float comprehensive) {
                this.comprehensive = comprehensive;
            }

            public float getProficiency() {
                return proficiency;
            }

            public void setProficiency(float proficiency) {
                this.proficiency = proficiency;
            }
        }
    }
}
