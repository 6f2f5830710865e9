/*
 * Realm-stored module: its own id and name plus a copy of its chapter's id and name, so a module
 * alone can produce a "chapter : module" label. Modules are reached through Chapter's moduleList
 * and looked up by moduleId in RealmUtil.
 */
package com.dravevex.pubmed.model.Realm;

import io.realm.RealmObject;

public class Module extends RealmObject {

    /**
     * Duplicates the chapter's id and name instead of linking back to it;
     * getChapterNameModuleNameById reads the chapter name from here, so it must be set before the
     * module is saved.
     */
    private int chapterId;

    private String chapterName;

    private int moduleId;


    private String moduleName;


    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
}
