package com.dravevex.pubmed.function.login;

import com.dravevex.pubmed.function.base.BaseView;

/**
 * View told when the math range has been saved.
 */
interface SchoolView extends BaseView{
    void onMathRangeSaved();
}
