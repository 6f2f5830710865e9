package com.dravevex.pubmed.function.update;

import android.app.IntentService;
import android.content.Intent;

// PLACEHOLDER: replaced by the job issue that owns this service.
public class UpdateService extends IntentService {
    public static final String updateUrlKey = "update_url";

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
