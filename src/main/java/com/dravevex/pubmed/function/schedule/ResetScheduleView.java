/*
 * View contract for CheckPointPresenter, adding the saved-schedule status code callback.
 */
package com.dravevex.pubmed.function.schedule;

import com.dravevex.pubmed.function.base.BaseView;

interface ResetScheduleView extends BaseView {
    void onScheduleSaved(String code);
}
