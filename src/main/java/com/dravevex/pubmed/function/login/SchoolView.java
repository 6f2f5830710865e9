package com.dravevex.pubmed.function.login;

import com.dravevex.pubmed.function.base.BaseView;

/**
 * View told when a school choice has been saved.
 */
interface SchoolView extends BaseView{
    void onSchoolSelected();
}
