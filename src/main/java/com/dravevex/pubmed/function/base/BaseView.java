/*
 * Callbacks through which UpdateChecker and screens drive an activity's loading, messages, login
 * and update dialog.
 */
package com.dravevex.pubmed.function.base;

/**
 * 供activity实现的提示、加载框与版本更新相关方法
 */

public interface BaseView {
    void showLoading();
    void showMessage(String msg);
    void showUpdateDialog(String msg, boolean force, String version, String nowVersion);
    void hideLoading();
    void openLogin();
    void continueWithoutUpdate();
}
