/*
 * Lets the user reset a password by entering a phone number or email, requesting a code, and
 * submitting the 4-character code with a new password of at least 8 characters. Text watchers keep
 * tel, code and password in step with the fields and enable the get-code and done buttons.
 * VerificationCodePresenter does the sending and checking and reports back through onCodeSent,
 * onVerifySuccess and showMessage.
 */
package com.dravevex.pubmed.function.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.base.BaseActivity;
import com.dravevex.pubmed.util.AnimationHelper;
import com.dravevex.pubmed.util.ButtonCountDownTimer;
import com.dravevex.pubmed.util.Validators;
import com.dravevex.pubmed.view.MyToast;
import com.yinglan.keyboard.HideUtil;

public class ResetPasswordActivity extends BaseActivity implements VerificationCodeView {

    @Bind(R.id.reset_tel)
    EditText resetTel;
    @Bind(R.id.reset_get_code)
    Button resetGetCode;
    @Bind(R.id.reset_code)
    EditText resetCode;
    @Bind(R.id.reset_password)
    EditText resetPassword;
    @Bind(R.id.reset_errorInfo)
    TextView resetErrorInfo;
    @Bind(R.id.reset_done)
    Button resetDone;

    /**
     * Built in initViews, before any watcher or click can reach it.
     */
    private VerificationCodePresenter presenter;

    /**
     * These copy the field text and are set only by the watchers; tel stays null until the account
     * field is first edited.
     */
    private String tel, code, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_new);
        // 移除window的背景图片
        getWindow().setBackgroundDrawable(null);
        // Binding has to follow setContentView because the views are looked up in the content just
        // set.
        ButterKnife.bind(this);

        HideUtil.init(this);
        initViews();
    }

    private void initViews() {
        presenter = new VerificationCodePresenter(this);

        // INVISIBLE keeps the label's layout space, so showing a message does not shift the form.
        resetErrorInfo.setVisibility(View.INVISIBLE);
        resetGetCode.setEnabled(false);
        resetDone.setEnabled(false);

        resetTel.addTextChangedListener(new ResetFieldWatcher(resetTel));
        resetCode.addTextChangedListener(new ResetFieldWatcher(resetCode));
        resetPassword.addTextChangedListener(new ResetFieldWatcher(resetPassword));
    }

    @OnClick({R.id.reset_back, R.id.reset_get_code, R.id.reset_done})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_back:
                finish();
                break;
            case R.id.reset_get_code:
                // tel reaches this point only after isAccountValid passed, since that check is
                // what enables the button.
                presenter.sendVerificationCode(tel);
                break;
            case R.id.reset_done:
                // The done button is enabled by the code and password lengths only; tel is
                // whatever the account watcher last saved.
                presenter.verifyCode(tel, code, password);
                break;
            default:
                break;
        }
    }

    private boolean isAccountValid() {
        return !tel.equals("") && (tel.contains("@") ? Validators.isEmail(tel) : Validators.isPhoneNumber(tel));
    }

    /**
     * Records the field it watches and does all its work in onTextChanged.
     */
    private class ResetFieldWatcher implements TextWatcher {

        private TextView watchedView;

        ResetFieldWatcher(TextView textView) {
            watchedView = textView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (watchedView.getId()) {
                case R.id.reset_tel:
                    tel = resetTel.getText().toString();
                    resetGetCode.setEnabled(isAccountValid());
                    break;
                case R.id.reset_code:
                    code = resetCode.getText().toString();
                    password = resetPassword.getText().toString();
                    // Example: code "1234" with password "12345678" enables done; a 7-character
                    // password or a 3- or 5-character code disables it.
                    resetDone.setEnabled(!(code.length() != 4 || password.length() < 8));
                    break;
                case R.id.reset_password:
                    // Matches the code case, so editing either field rechecks both lengths.
                    code = resetCode.getText().toString();
                    password = resetPassword.getText().toString();
                    resetDone.setEnabled(!(code.length() != 4 || password.length() < 8));
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void onCodeSent() {
        // Starts the 60-second resend countdown on the get-code
        // button.
        new ButtonCountDownTimer(60000, 1000, resetGetCode, "没有收到验证码?点击重试").start();
    }

    @Override
    public void onVerifySuccess() {
        // After the success toast, LoginActivity opens and this screen finishes, so Back does not
        // return to the reset form.
        MyToast.makeText("密码修改成功,请重新登录");
        startActivity(new Intent(ResetPasswordActivity.this, LoginActivity.class));
        finish();
    }

    @Override
    public void showMessage(String message) {
        // The message is set before the label is handed to AnimationHelper.flashAndHide.
        resetErrorInfo.setText(message);
        AnimationHelper.flashAndHide(resetErrorInfo);
    }
}
