/*
 * Toast and loading-dialog calls that BaseFragment implements for fragments.
 */
package com.dravevex.pubmed.function.base;

/**
 * 供fragment实现的提示与加载框方法
 */

public interface LoadingView {

    void showToast(String msg);

    void showLoading();

    void hideLoading();
}
