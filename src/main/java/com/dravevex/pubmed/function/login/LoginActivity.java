/*
 * Login screen that enables its login button only while the account field holds exactly 11
 * characters and the password at least six. A text watcher on each field copies both inputs into
 * account and password. Pressing login runs the update check first, then hides the keyboard and
 * hands both values to LoginPresenter. The presenter answers through the LoginView callbacks:
 * success opens MainActivity and closes this screen, an identity error opens a verification-code
 * dialog whose code goes to bindDevice, and a failure offers a way to feedback.
 */
package com.dravevex.pubmed.function.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.base.BaseActivity;
import com.dravevex.pubmed.function.main.MainActivity;
import com.dravevex.pubmed.function.user.FeedbackActivity;
import com.dravevex.pubmed.util.DeviceInfoUtils;
import com.dravevex.pubmed.util.SharedPrefs;
import com.dravevex.pubmed.view.MyToast;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.yinglan.keyboard.HideUtil;

public class LoginActivity extends BaseActivity implements LoginView {

    @Bind(R.id.login_account_edt)
    EditText loginAccountEdt;
    @Bind(R.id.login_password_edt)
    EditText loginPasswordEdt;
    @Bind(R.id.login_login_btn)
    Button loginLoginBtn;
    /**
     * Static, so the last typed account outlives this activity instance and onResume can refill
     * the field; within this class only the text watcher writes it.
     */
    public static String account;
    public String password;
    private LoginPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getWindow().setBackgroundDrawable(null);
        ButterKnife.bind(this);
        // 点击页面空白处自动收起软键盘
        HideUtil.init(LoginActivity.this);
        Intent intent = getIntent();
        // A missing extra defaults to false, so a plain launch shows no notice; when true, the
        // user is told the login expired or was used on another device.
        boolean isTokenEx = intent.getBooleanExtra("token_ex", false);
        if (isTokenEx) {
            showMessage("您太久没登陆了,或者您在其它设备上登录过该账号,请重新登录一次");
        }
        loginPresenter = new LoginPresenter(this);
        loginAccountEdt.addTextChangedListener(new LoginTextWatcher(loginAccountEdt));
        loginPasswordEdt.addTextChangedListener(new LoginTextWatcher(loginPasswordEdt));
        // Starts disabled because the watchers only re-evaluate the button after the first edit.
        loginLoginBtn.setEnabled(false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // setText also fires the account watcher, which re-reads both fields and recomputes
        // whether the login button is enabled.
        if (LoginActivity.account != null) {
            loginAccountEdt.setText(LoginActivity.account);
        }
    }

    /**
     * 双击退出
     */
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        // lastBackPressTime starts at 0, so the first press always just warns; e.g. a press at
        // 10000 ms records that time, and a second at 11500 ms is 1500 ms later, within the 2000
        // ms window, so it exits.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Exit goes through MainActivity with ask_for_exit set, and this screen finishes as
            // well.
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            intent.putExtra("ask_for_exit", true);// 是否退出的标志
            startActivity(intent);
            finish();
        }
    }

    @OnClick({R.id.login_tourist_btn, R.id.login_login_btn, R.id.login_forget_psw_tv, R.id.login_register_tv})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.login_tourist_btn:
                loginPresenter.loginAsGuest();
                break;

            case R.id.login_login_btn:
                checkVersionAndLogin();
                break;
            case R.id.login_forget_psw_tv:
                startActivity(new Intent(LoginActivity.this, ResetPasswordActivity.class));
                break;
            case R.id.login_register_tv:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
        }

    }

    /**
     * 游客登录验证码弹出框
     */
    public void showGuestCodeDialog() {
        View view = View.inflate(this, R.layout.my_verification_dialog, null);
        final EditText text = view.findViewById(R.id.verification_et);
        final ImageView imageView = view.findViewById(R.id.verification_img);
        TextView resetText = view.findViewById(R.id.reset_img_tv);
        // The image URL is the stored base address plus the tourist code path, with this device's
        // IMEI as the query value.
        String imei = DeviceInfoUtils.getImei();
        final String url = SharedPrefs.getString("pubmed_adress") + "user/tourist/code?imei=" + imei;
        // Both memory policies bypass Picasso's memory cache on read and write, so each load,
        // including the refreshes below, requests the image again instead of showing a cached
        // bitmap.
        Picasso.with(this).load(url)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(imageView);
        // Tapping either the refresh text or the image itself reloads the same URL.
        resetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Picasso.with(LoginActivity.this).load(url)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(imageView);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Picasso.with(LoginActivity.this).load(url)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(imageView);
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // No check is made here; the text goes to bindDevice as typed, possibly empty.
                final String code = text.getText().toString();
                loginPresenter.bindDevice(code);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }


    private void doLogin() {
        // The window's token hides the keyboard whether or not a view has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        // Uses the values last captured by the text watcher, which match the fields because every
        // edit rewrites both.
        loginPresenter.login(account, password);
    }

    @Override
    public void onLoginSuccess() {
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        // Finishing removes the login screen, so back from MainActivity does not return here.
        finish();
    }

    @Override
    public void onIdentityError() {
        // Reached through LoginView; the dialog collects a verification code that is sent to
        // bindDevice.
        showGuestCodeDialog();
    }

    @Override
    public void onLoginError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("很抱歉，您访问的服务器没有回应");
        builder.setMessage("您可以：");
        builder.setNegativeButton("停止访问", null);
        // The positive button opens FeedbackActivity, while the negative one only closes the
        // dialog.
        builder.setPositiveButton("猛烈吐槽", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(LoginActivity.this, FeedbackActivity.class);
                startActivity(intent);
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * 检查版本后登陆
     */
    public void checkVersionAndLogin() {
        // The callback flag decides the branch: false shows an outdated-version toast and stops,
        // true proceeds to doLogin.
        checkUpdate(new DownloadCallback() {
            @Override
            public void onDownloadChoice(boolean flag) {
                if (!flag) {
                    MyToast.makeText("您当前版本过旧,请更新到最新版后使用");
                } else {
                    doLogin();
                }
            }
        });
    }

    /**
     * One watcher class serves both fields because onTextChanged ignores which field changed and
     * re-reads both.
     */
    private class LoginTextWatcher implements TextWatcher {

        private TextView textView;

        LoginTextWatcher (TextView textView) {
            this.textView = textView;
        }
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            account = loginAccountEdt.getText().toString();
            password = loginPasswordEdt.getText().toString();
            // An 11-character account with a 6-character password enables the button; a
            // 10-character account or a 5-character password disables it.
            loginLoginBtn.setEnabled(account.length() == 11 && password.length() >= 6);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

}
