/*
 * Startup screen that hands the routing decision to SplashPresenter and acts on it through the
 * three SplashNavigator methods: open the main screen, open login, or on first start show the
 * guide images. Each route ends in finish, so Back never returns to the splash.
 */
package com.dravevex.pubmed.function.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.base.BaseActivity;
import com.dravevex.pubmed.function.main.MainActivity;
import com.dravevex.pubmed.model.Constant;
import com.dravevex.pubmed.util.SharedPrefs;
import com.dravevex.pubmed.view.MyGuideDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页：由SplashPresenter决定进入主页、登录页，或首次启动时的引导页
 */
public class SplashActivity extends BaseActivity implements SplashNavigator {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new SplashPresenter(this).start();
    }

    @Override
    public void goToMainAfterLogin() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void goToLogin() {
        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
        finish();
    }

    /**
     * 首次启动：写入first_in，展示引导图片，看完后进入登录页
     */
    @Override
    public void goToGuide() {
        // The flag is written before the guide is shown, so it is stored even if the app is closed
        // while the guide is open.
        SharedPrefs.put(Constant.FIRST_LOGIN, Constant.FIRST_LOGIN);
        List<Integer> guideImages = new ArrayList<>();
        // GUIDE_IMAGES is iterated as ints, so each is boxed into the list the dialog takes.
        for (int image : Constant.GUIDE_IMAGES) {
            guideImages.add(image);
        }
        final MyGuideDialog guideDialog = new MyGuideDialog(this, R.style.MyGuideDialogStyle);
        guideDialog.init(guideImages, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideDialog.dismiss();
                goToLogin();
            }
        }, Constant.FIRST_LOGIN);
        // With Back disabled, the dialog's click listener is the only way on, and it leads to
        // login.
        guideDialog.setCancelable(false);
        guideDialog.show();
    }
}
