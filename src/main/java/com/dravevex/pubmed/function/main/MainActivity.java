/*
 * Host screen with four tabs whose fragments share one container: each fragment is added when its
 * tab is first opened and afterwards only hidden or shown, so it keeps its state across switches.
 * It fetches the user profile on create, and again on resume when needRefresh was set elsewhere,
 * saving it through User.saveUserInfo. An intent carrying Constant.ASKFOR_EXIT closes it, both
 * when it starts and when it is already running.
 */
package com.dravevex.pubmed.function.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import retrofit2.Response;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.api.ApiClient;
import com.dravevex.pubmed.api.BaseCallback;
import com.dravevex.pubmed.api.response.BaseResp;
import com.dravevex.pubmed.function.base.BaseActivity;
import com.dravevex.pubmed.function.free.FreeFragment;
import com.dravevex.pubmed.function.material.MaterialFragment;
import com.dravevex.pubmed.function.schedule.ScheduleFragment;
import com.dravevex.pubmed.function.user.UserFragment;
import com.dravevex.pubmed.model.Constant;
import com.dravevex.pubmed.model.bean.User;
import com.dravevex.pubmed.util.AuthManager;

/**
 * 主页：进度、资料、自由练习、我的四个标签页，切换时显示/隐藏对应的Fragment
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 账号信息变化后(如注册)置为true，回到主页时重新加载用户信息
     */
    public static boolean needRefresh = false;

    /**
     * Order matters: index i here is the tab for fragments[i] and the value kept in currentTab.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_schedule, R.id.main_tab_material, R.id.main_tab_free, R.id.main_tab_user};
    private Fragment[] fragments;
    /**
     * -1 means no tab yet, so the first selectTab(0) hides nothing and is not skipped as a repeat.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so an exit request finishes without building the tabs or
        // loading the profile.
        if (getIntent().getBooleanExtra(Constant.ASKFOR_EXIT, false)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        fragments = new Fragment[]{new ScheduleFragment(), new MaterialFragment(), new FreeFragment(), new UserFragment()};
        selectTab(0);
        loadUserInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onNewIntent runs when an intent reaches the existing instance, so the exit extra is
        // honoured there too.
        if (intent.getBooleanExtra(Constant.ASKFOR_EXIT, false)) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            // Cleared before the request, so one change of account data causes one reload.
            needRefresh = false;
            loadUserInfo();
        }
    }

    @Override
    public void onClick(View view) {
        // A click on any view that is not one of the four tabs matches no index and changes
        // nothing.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == view.getId()) {
                selectTab(i);
            }
        }
    }

    private void selectTab(int index) {
        // Tapping the tab already open does nothing.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(fragments[currentTab]);
            findViewById(TAB_IDS[currentTab]).setSelected(false);
        }
        // A tab's fragment is added when the tab is first opened, so it reads the profile and chapters loaded by then.
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.main_container, fragments[index]);
        }
        transaction.commit();
        findViewById(TAB_IDS[index]).setSelected(true);
        currentTab = index;
    }

    /**
     * 登录后加载用户信息(身份、数学范围、可用日期等)到本地
     */
    private void loadUserInfo() {
        ApiClient.createPubmedApi().getUserInformation(AuthManager.getToken()).enqueue(new BaseCallback<BaseResp<User>>() {
            @Override
            public void onSuccess(Response<BaseResp<User>> response) {
                User.saveUserInfo(response.body().getData());
            }

            @Override
            public void retry() {
                // Starts a whole new request, with a fresh api object and whatever token
                // AuthManager holds at that moment.
                loadUserInfo();
            }

            @Override
            public void onError(String errorCode) {

            }
        });
    }
}
