/*
 * Static helpers over the default Realm for chapters, modules and evaluation records. Each method
 * opens its own instance with Realm.getDefaultInstance and closes it before returning, so nothing
 * returned may be a managed object. The read methods therefore copy fields into new, unmanaged
 * Chapter, Module and Evaluate objects. Each write wraps copyToRealm in one transaction.
 */
package com.dravevex.pubmed.model.Realm;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RealmUtil {

    public static String getModuleNameById(int moduleId) {
        String moduleName;

        // Id 0 is never looked up; it maps to the fixed composed-paper label. An id with no stored
        // module gives an empty string.
        if (moduleId == 0) {
            moduleName = "组卷练习";
        } else {
            Realm realm = Realm.getDefaultInstance();
            Module mModule = realm.where(Module.class).equalTo("moduleId", moduleId).findFirst();
            moduleName = mModule==null?"":mModule.getModuleName();
            // The name is a plain Java String, so it stays valid after close, unlike the managed
            // Module it came from.
            realm.close();
        }
        return moduleName;
    }

    public static String getChapterNameModuleNameById(int moduleId) {
        String chapterMoudleName;
        if (moduleId == 0) {
            chapterMoudleName = "组卷练习";
        } else {
            Realm realm = Realm.getDefaultInstance();
            Module mModule = realm.where(Module.class).equalTo("moduleId", moduleId).findFirst();
            // Example: chapter "A" with module "B" gives "A : B"; a missing module gives "".
            chapterMoudleName = mModule!=null?mModule.getChapterName() + " : "+ mModule.getModuleName():"";
            realm.close();
        }
        return chapterMoudleName;
    }

    /**
     * 返回章节名
     */
    public static String getChapterNameById(int chapterId) {
        Realm realm = Realm.getDefaultInstance();
        Chapter mChapter = realm.where(Chapter.class).equalTo("chapterId", chapterId).findFirst();
        String chapterName = mChapter==null?"":mChapter.getChapterName();
        realm.close();
        return chapterName;
    }

    /**
     * 根据chapterId获取Chapter的独立副本,不存在时返回null
     */
    public static Chapter getChapterById(int chapterId) {
        Chapter mChapter;
        // Created before the lookup but only filled and returned when a match exists.
        Chapter resultChapter = new Chapter();

        Realm realm = Realm.getDefaultInstance();
        mChapter = realm.where(Chapter.class).equalTo("chapterId", chapterId).findFirst();
        // The instance is closed before this early return so every getDefaultInstance call here is
        // matched by a close.
        if (mChapter==null){
            realm.close();
            return null;
        }
        resultChapter.setChapterId(mChapter.getChapterId());
        resultChapter.setChapterName(mChapter.getChapterName());
        resultChapter.setShortest_time(mChapter.getShortest_time());
        // A RealmList created with new has no Realm behind it and acts as a plain list, so the
        // copied modules stay readable after the close below.
        RealmList<Module> newList = new RealmList<>();
        for (Module module : mChapter.getModuleList()) {
            Module resultModule = new Module();
            resultModule.setChapterName(module.getChapterName());
            resultModule.setChapterId(module.getChapterId());
            resultModule.setModuleId(module.getModuleId());
            resultModule.setModuleName(module.getModuleName());
            newList.add(resultModule);
        }
        resultChapter.setModuleList(newList);
        realm.close();

        return resultChapter;
    }

    /**
     * 返回所有章节的独立副本
     */
    public static List<Chapter> getChapters() {
        List<Chapter> chapterList = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Chapter> realmResults = realm.where(Chapter.class).findAll();
        for (Chapter aRealmResults : realmResults) {
            // Each chapter is fetched again through getChapterById, which opens and closes its own
            // instance while this one is open. If two stored chapters share an id, both entries
            // are copies of the first match.
            chapterList.add(getChapterById(aRealmResults.getChapterId()));
        }
        realm.close();
        return chapterList;
    }

    public static List<Integer> getChapterIdList() {
        // Ids come in findAll order, and duplicates are kept.
        List<Integer> chapterIdList = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Chapter> realmResults = realm.where(Chapter.class).findAll();
        for (Chapter aRealmResults : realmResults) {
            chapterIdList.add(aRealmResults.getChapterId());
        }
        realm.close();
        return chapterIdList;
    }

    /**
     * 根据chapterId返回该章下所有的module
     */
    public static List<Module> getModules(int chapterId) {
        // An unknown chapterId yields an empty list, not null as getChapterById returns.
        List<Module> moduleList = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        Chapter chapter = realm.where(Chapter.class).equalTo("chapterId", chapterId).findFirst();
        if (chapter != null) {
            for (Module realmObject : chapter.getModuleList()) {
                Module module = new Module();
                module.setChapterName(realmObject.getChapterName());
                module.setChapterId(realmObject.getChapterId());
                module.setModuleId(realmObject.getModuleId());
                module.setModuleName(realmObject.getModuleName());
                moduleList.add(module);
            }
        }
        realm.close();
        return moduleList;
    }

    //获取储存在本地的评价列表,倒序返回
    public static List<Evaluate> getEvaluateList() {
        List<Evaluate> evaluateList = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();

        RealmResults<Evaluate> realmResults = realm.where(Evaluate.class).findAll();

        for (Evaluate realmResult : realmResults) {
            Evaluate evaluate = new Evaluate();
            evaluate.setAccount(realmResult.getAccount());
            evaluate.setCalculation(realmResult.getCalculation());
            evaluate.setCorrectRate(realmResult.getCorrectRate());
            evaluate.setDate(realmResult.getDate());
            evaluate.setFinishRate(realmResult.getFinishRate());
            evaluate.setPracticeTime(realmResult.getPracticeTime());
            evaluate.setProficiency(realmResult.getProficiency());
            evaluate.setSkill(realmResult.getSkill());

            evaluateList.add(evaluate);
        }
        realm.close();
        // Reverses the order findAll returned; no sort is applied.
        Collections.reverse(evaluateList);
        return evaluateList;
    }

    /**
     * 存储chapter
     */
    public static void saveChapter(Chapter bean) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // copyToRealm stores a managed copy, including the modules in bean's moduleList, while
        // bean itself stays unmanaged. Chapter has no primary key, so saving the same chapterId
        // twice stores two chapters.
        realm.copyToRealm(bean);
        realm.commitTransaction();
        realm.close();
    }

    public static void saveModule(Module module) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // A module saved this way joins no chapter's moduleList, so getModules and getChapterById
        // won't list it, though lookups by moduleId will find it.
        realm.copyToRealm(module);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * 存储evaluate
     */
    public static void saveEvaluate(Evaluate mEvaluate) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealm(mEvaluate);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * All Module, Chapter and Evaluate records are deleted in one transaction, so either all three
     * types are cleared or none is.
     */
    public static void clearData() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(Module.class);
        realm.delete(Chapter.class);
        realm.delete(Evaluate.class);
        realm.commitTransaction();
        realm.close();
    }
}
