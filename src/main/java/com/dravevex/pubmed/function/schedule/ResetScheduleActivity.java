package com.dravevex.pubmed.function.schedule;

import com.dravevex.pubmed.function.base.BaseActivity;

// PLACEHOLDER: replaced by the job issue that owns this screen.
public class ResetScheduleActivity extends BaseActivity {

}
