package com.dravevex.pubmed.function.login;

import com.dravevex.pubmed.function.base.BaseActivity;

// PLACEHOLDER: replaced by the job issue that owns this screen.
public class EditInfoActivity extends BaseActivity {
    public static String mySchoolName, targetSchoolName;
}
