/*
 * Shows the version name and, when started with an update message and url, an update panel whose
 * button hands the url to UpdateService. Download progress is not shown here; a toast only
 * confirms the start.
 */
package com.dravevex.pubmed.function.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.base.BaseActivity;
import com.dravevex.pubmed.function.update.UpdateService;
import com.dravevex.pubmed.model.Constant;
import com.dravevex.pubmed.util.AppInfo;
import com.dravevex.pubmed.view.MyToast;
import com.dravevex.pubmed.view.MyToolbar;

/**
 * 关于：显示当前版本；UserFragment发现新版本时带来更新说明和下载地址，可在此开始下载
 */
public class AboutActivity extends BaseActivity implements MyToolbar.OnToolbarClickListener, View.OnClickListener {

    private String updateUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((MyToolbar) findViewById(R.id.about_toolbar)).setOnToolbarClickListener(this);
        ((TextView) findViewById(R.id.about_version)).setText("当前版本 " + AppInfo.getVersionName());

        // Both extras come together, and only when the Me tab found an update.
        String updateMsg = getIntent().getStringExtra(Constant.VERSION_UPDATE_MSG);
        updateUrl = getIntent().getStringExtra(Constant.VERSION_UPDATE_URL);
        // If either extra is missing the panel stays hidden and the button gets no listener, so
        // onClick is never reached with a null url.
        if (updateMsg != null && updateUrl != null) {
            ((TextView) findViewById(R.id.about_update_msg)).setText(updateMsg);
            findViewById(R.id.about_update_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.about_update_btn).setOnClickListener(this);
        }
    }

    @Override
    public void clickIcon(int id) {
        // -1 is the back icon, the only one handled here.
        if (id == -1) {
            finish();
        }
    }

    //下载新版本
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, UpdateService.class);
        intent.putExtra(UpdateService.updateUrlKey, updateUrl);
        // IntentService handles queued intents one at a time, so repeated taps run repeated
        // downloads in turn to the same file.
        startService(intent);
        MyToast.makeText("正在下载，请稍后...");
    }
}
