/*
 * Realm-stored record for one chapter: its id, its name, a time value and an owned list of Module
 * objects, plus two float priority fields that have no accessors. RealmUtil finds chapters by
 * chapterId and copies each one, module by module, into unmanaged objects.
 */
package com.dravevex.pubmed.model.Realm;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Chapter extends RealmObject {

    private int chapterId;

    private String chapterName;

    private float averagePriority;

    private float totalPriority;

    /**
     * On a managed Chapter this list is live and readable only while its Realm is open, so
     * RealmUtil copies the modules out before it closes the Realm.
     */
    private RealmList<Module> moduleList;

    private int shortest_time;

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

    public int getShortest_time() {
        return shortest_time;
    }

    public void setShortest_time(int shortest_time) {
        this.shortest_time = shortest_time;
    }

    public RealmList<Module> getModuleList() {
        return moduleList;
    }

    public void setModuleList(RealmList<Module> moduleList) {
        this.moduleList = moduleList;
    }
}
