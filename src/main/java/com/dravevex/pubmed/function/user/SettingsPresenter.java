/*
 * Handles account edits on the settings screen: binding a phone or email, changing the nickname or
 * math range, sending verification codes and changing the password. sendVerifyCode stores the
 * target in pendingContact, and a later tel or email save sends that stored target, so the code
 * has to be requested first on the same presenter. A math_range save goes further. It refetches
 * chapters and modules and replaces them in Realm. It rebuilds and uploads the default schedule
 * when one is stored. It sets refresh flags on other screens before calling onSaved.
 */
package com.dravevex.pubmed.function.user;

import retrofit2.Response;

import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.BaseCallback;
import com.dravevex.pubmed.api.PubmedApi;
import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.api.response.ChapterModuleResp;
import com.dravevex.pubmed.function.free.FreeFragment;
import com.dravevex.pubmed.function.schedule.ScheduleFragment;
import com.dravevex.pubmed.model.Realm.Chapter;
import com.dravevex.pubmed.model.Realm.Module;
import com.dravevex.pubmed.model.Realm.RealmUtil;
import com.dravevex.pubmed.model.bean.Schedule;
import com.dravevex.pubmed.util.AesEncryptor;
import com.dravevex.pubmed.util.AuthManager;
import com.dravevex.pubmed.util.SharedPrefs;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

/**
 * Setting Presenter
 */
class SettingsPresenter {

    private SettingsView view;
    private PubmedApi api;
    /**
     * Holds the target last passed to sendVerifyCode; it is null until a code is requested, and
     * the tel and email saves send it and store it on success.
     */
    private String pendingContact;

    SettingsPresenter(SettingsView view) {
        this.view = view;
        api = ApiClient.createPubmedApi();
    }

    /**
     * For tel and email, newValue is sent along with pendingContact, but only pendingContact is
     * stored afterwards; for nickname, newValue is the new text, and for math_range it is a
     * numeric string.
     */
    void saveProfileField(String field, String newValue) {
        if (ApiClient.getNetworkType() == 0) {
            view.showMessage("网络未连接，请检查您的手机网络状态");
            return;
        }
        retrofit2.Call<BaseResp> call;
        switch (field) {
            case "tel":
                call = api.bindTel(AuthManager.getToken(), pendingContact, newValue);
                break;
            case "email":
                call = api.bindEmail(AuthManager.getToken(), pendingContact, newValue);
                break;
            case "nickname":
                call = api.updateNickname(AuthManager.getToken(), newValue);
                break;
            case "math_range":
                // A non-numeric value makes parseInt throw here, before the loading indicator is
                // shown or any request is sent.
                call = api.updateMathRange(AuthManager.getToken(), Integer.parseInt(newValue));
                break;
            default:
                // An unknown field name returns without showing loading or sending anything.
                return;
        }
        // Every path that reaches this call ends with hideLoading in onSuccess, retry or onError,
        // so the two stay paired.
        view.showLoading();
        call.enqueue(new BaseCallback<BaseResp>() {
            @Override
            public void onSuccess(Response<BaseResp> response) {
                view.hideLoading();
                // Nickname stores the text and calls onSaved straight away. math_range stores an
                // int and waits to call onSaved until the module reload and schedule steps finish.
                // tel and email store the pending contact under the field name.
                switch (field) {
                    case "nickname":
                        SharedPrefs.put(field, newValue);
                        view.onSaved();
                        break;
                    case "math_range":
                        SharedPrefs.put(field, Integer.parseInt(newValue));
                        loadChapterModules();
                        break;
                    default:
                        SharedPrefs.put(field, pendingContact);
                        view.onSaved();
                        break;
                }
            }

            @Override
            public void retry() {
                view.hideLoading();
                saveProfileField(field, newValue);
            }

            @Override
            public void onError(String message) {
                view.hideLoading();
            }
        });
    }

    /**
     * Without a network this returns with no message. pendingContact is set before the request, so
     * it changes even when sending fails.
     */
    void sendVerifyCode(String type, String target) {
        if (ApiClient.getNetworkType() == 0) {
            return;
        }
        pendingContact = target;
        view.showLoading();
        // Any type other than tel sends an email code.
        retrofit2.Call<BaseResp> call = type.equals("tel") ? api.sendTelCode(target, "5") : api.sendEmailCode(target, "6");
        call.enqueue(new BaseCallback<BaseResp>() {
            @Override
            public void onSuccess(Response<BaseResp> response) {
                view.hideLoading();
                view.onCodeSent();
                view.showMessage("验证码已发送,请注意查收");
            }

            @Override
            public void retry() {
                view.hideLoading();
                sendVerifyCode(type, target);
            }

            @Override
            public void onError(String message) {
                view.hideLoading();
            }
        });
    }

    /**
     * Both passwords are passed through AesEncryptor before sending. The parameters are final so
     * the retry callback can resend the original plain values.
     */
    void changePassword(final String oldPwd, final String newPwd) {
        if (ApiClient.getNetworkType() == 0) {
            return;
        }
        String oldEncode = "";
        String newEncode = "";
        try {
            oldEncode = AesEncryptor.encryptString(oldPwd);
            newEncode = AesEncryptor.encryptString(newPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.showLoading();
        api.updatePassword(AuthManager.getToken(), oldEncode, newEncode).enqueue(new BaseCallback<BaseResp>() {
            @Override
            public void onSuccess(Response<BaseResp> response) {
                view.hideLoading();
                view.onPasswordChanged();
            }

            @Override
            public void retry() {
                view.hideLoading();
                changePassword(oldPwd, newPwd);
            }

            @Override
            public void onError(String message) {
                view.hideLoading();
            }
        });
    }

    // Fetch and save chapter modules
    private void loadChapterModules() {
        // Runs only after a math_range save; an error ends silently, and onSaved is then never
        // called.
        api.getChapters(AuthManager.getToken()).enqueue(new BaseCallback<BaseResp<ChapterModuleResp>>() {
            @Override
            public void onSuccess(Response<BaseResp<ChapterModuleResp>> response) {
                saveChapterModules(response.body().getData());
            }

            @Override
            public void retry() {
                loadChapterModules();
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * Deletes every Module and Chapter in one transaction and closes that Realm. It then saves
     * each chapter and each of its modules through RealmUtil.
     */
    private void saveChapterModules(ChapterModuleResp chapterModules) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(Module.class);
        realm.delete(Chapter.class);
        realm.commitTransaction();
        realm.close();
        List<ChapterModuleResp.ChaptersBean> resChapters = chapterModules.getChapters();

        for (int i = 0; i < resChapters.size(); i++) {
            ChapterModuleResp.ChaptersBean resChapter = resChapters.get(i);
            Chapter chapter = new Chapter();
            chapter.setChapterId(resChapter.getChapter_id());
            chapter.setChapterName(resChapter.getChapter_name());
            chapter.setShortest_time(resChapter.getShortest_time());

            // modules
            List<ChapterModuleResp.ChaptersBean.ModulesBean> resModules = resChapters.get(i).getModules();
            RealmList<Module> modules = new RealmList<>();
            for (int j = 0; j < resModules.size(); j++) {
                ChapterModuleResp.ChaptersBean.ModulesBean resModule = resModules.get(j);
                Module module = new Module();
                // Each module copies its chapter's id and name, and it is saved on its own as well
                // as inside the chapter's list.
                module.setChapterId(chapter.getChapterId());
                module.setChapterName(chapter.getChapterName());
                module.setModuleId(resModule.getModule_id());
                module.setModuleName(resModule.getModule_name());
                modules.add(module);
                RealmUtil.saveModule(module);
            }
            chapter.setModuleList(modules);
            RealmUtil.saveChapter(chapter);
        }
        syncSchedule();
    }
    // Sync local schedule after modifying modules
    private void syncSchedule() {
        // The schedule is rebuilt only if one is already stored; otherwise nothing is uploaded.
        if (SharedPrefs.contains("scheduleString")) {
            // The default schedule is built from ScheduleFragment.passedModuleIds, and the literal
            // prefix string is added in front of its toString form before upload.
            String scheduleString = "string" + Schedule.setupDefaultSchedule(ScheduleFragment.passedModuleIds).toString();
            uploadSchedule(scheduleString);
        } else {
            // When no schedule is stored, only these flags are set; the schedule timeline flag is
            // set only after a successful upload.
            FreeFragment.needsRefresh = true;
            UserDataFragment.needRefresh = true;
            view.onSaved();
        }
    }
    /**
     * The schedule string is stored locally only after the server accepts it; then the free,
     * schedule and user data screens are flagged to refresh.
     */
    private void uploadSchedule(final String scheduleString) {
        if (ApiClient.getNetworkType() == 0) {
            view.showMessage("网络未连接，请检查您的手机网络状态");
            return;
        }
        view.showLoading();
        api.changeSchedule(AuthManager.getToken(), scheduleString).enqueue(new BaseCallback<BaseResp>() {
            @Override
            public void onSuccess(Response<BaseResp> response) {
                view.hideLoading();
                SharedPrefs.put("scheduleString", scheduleString);
                FreeFragment.needsRefresh = true;
                ScheduleFragment.needTimelineRefresh = true;
                UserDataFragment.needRefresh = true;
                view.onSaved();
            }

            @Override
            public void retry() {
                view.hideLoading();
                uploadSchedule(scheduleString);
            }

            @Override
            public void onError(String message) {
                view.hideLoading();
            }
        });
    }
}
