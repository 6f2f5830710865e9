package com.dravevex.pubmed.model.bean;

import java.util.List;

/**
 * A chapter as the timeline shows it. The module list stays null for a checkpoint entry.
 */
public class ChapterBean {
    private int chapterId;
    private String name;
    private List<ModuleBean> moduleList;

    public ChapterBean(int chapterId, String name, List<ModuleBean> moduleList) {
        this.chapterId = chapterId;
        this.name = name;
        this.moduleList = moduleList;
    }

    /**
     * This is for checkpoint entries. moduleList stays null, so callers must check getModuleList
     * before iterating.
     */
    public ChapterBean(int chapterId, String name) {
        this.chapterId = chapterId;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<ModuleBean> getModuleList() {
        return moduleList;
    }
}
