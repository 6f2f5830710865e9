package com.dravevex.pubmed.function.user;

import com.dravevex.pubmed.function.base.BaseActivity;

// PLACEHOLDER: replaced by the job issue that owns this screen.
public class AboutActivity extends BaseActivity {

}
