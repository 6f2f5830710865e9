/*
 * Drives the registration step where the user enters a phone number, an SMS code and a password.
 * Text watchers copy each field into tel, code and password and enable the get-code button for a
 * valid phone number, and the done button once the code, password and phone number all pass their
 * checks. Clicks go to RegisterPresenter, either to send the code or to register or upgrade a
 * tourist account. The presenter answers through the RegisterView callbacks. The lifecycle order
 * matters: onAttach stores the context before onCreate uses it, and views are bound in
 * onCreateView and unbound in onDestroyView.
 */
package com.dravevex.pubmed.function.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.base.BaseFragment;
import com.dravevex.pubmed.function.main.MainActivity;
import com.dravevex.pubmed.function.user.UserInfoFragment;
import com.dravevex.pubmed.model.bean.User;
import com.dravevex.pubmed.util.ButtonCountDownTimer;
import com.dravevex.pubmed.util.SharedPrefs;
import com.dravevex.pubmed.util.Validators;
import com.dravevex.pubmed.view.MyLoading;
import com.yinglan.keyboard.HideUtil;

public class RegisterCreateFragment extends BaseFragment implements RegisterView {

    /**
     * Created once per fragment instance in onCreate with this fragment as its view, so its
     * results come back through onCodeSent, onAccountReady and onRegisterSuccess.
     */
    private RegisterPresenter presenter;
    /**
     * Built lazily on the first onAccountReady and reused after that.
     */
    private MyLoading autoLoginDialog;
    /**
     * Set in onAttach, which runs before onCreate, so it is available when HideUtil.init and
     * MyLoading.create use it.
     */
    private Context context;

    /**
     * These copy the field text and are written only by the watchers. tel stays null until the
     * phone field is first edited; code and password are both refreshed whenever either of their
     * fields changes.
     */
    private String tel, code, password;

    @Bind(R.id.create_code_btn)
    Button createCodeBtn;
    @Bind(R.id.create_done_btn)
    Button createDoneBtn;
    @Bind(R.id.create_tel)
    EditText createTel;
    @Bind(R.id.create_code)
    EditText createCode;
    @Bind(R.id.create_password)
    EditText createPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new RegisterPresenter(this);

        // The cast relies on the context from onAttach being the host Activity.
        HideUtil.init((Activity) context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_create, container, false);
        // Binding must come before initViews, which uses the bound buttons and fields.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void initViews() {
        // Both buttons start disabled; only the watchers and onCodeSent turn them on.
        createCodeBtn.setEnabled(false);
        createDoneBtn.setEnabled(false);

        // One watcher class serves all three fields and tells them apart by the id of the view it
        // was given.
        createTel.addTextChangedListener(new RegisterFieldWatcher(createTel));
        createCode.addTextChangedListener(new RegisterFieldWatcher(createCode));
        createPassword.addTextChangedListener(new RegisterFieldWatcher(createPassword));
    }

    @OnClick({R.id.create_code_btn, R.id.create_back_btn, R.id.create_done_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_code_btn:
                sendVerifyCode();
                break;
            case R.id.create_back_btn:
                ((RegisterActivity) getActivity()).goPrevious();
                break;
            case R.id.create_done_btn:
                // A tourist account sends the stored token with the upgrade call; any other identity
                // level, or none saved (not logged in), takes the plain register call.
                if (SharedPrefs.contains("identity_level") && User.getUserInfo().getIdentity_level() == User.IDENTITY_TOURIST) {
                    // The upgrade call takes its arguments in a different order (token, tel,
                    // password, code) from register (tel, code, password).
                    presenter.upgradeTouristAccount(SharedPrefs.getString("token"), tel, password, code);
                } else {
                    //注册
                    presenter.register(tel, code, password);
                }
                break;
            default:
                break;
        }
    }

    private void sendVerifyCode() {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the soft keyboard through the window token of the currently focused view before
        // the request goes out.
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        // tel holds the last phone text seen by the watcher, which enabled this button only when
        // that text passed Validators.isPhoneNumber.
        presenter.sendRegisterCode(tel);
    }

    @Override
    public void onCodeSent() {
        // Runs a 60000 ms countdown with 1000 ms ticks, so 60 steps, on the get-code button, with
        // the retry prompt passed as its text.
        new ButtonCountDownTimer(60000, 1000, createCodeBtn, "没有收到验证码?点击重试").start();
        // Done follows the same check as the watchers, on the fields as they are now.
        createDoneBtn.setEnabled(!(createCode.length() != 4 || createPassword.length() < 6 || createPassword.length() > 18 || !Validators.isPhoneNumber(tel)));
    }

    @Override
    public void onAccountReady() {
        // Reuses the same dialog if the callback fires again.
        if (autoLoginDialog == null) {
            autoLoginDialog = MyLoading.create(context);
        }
        autoLoginDialog.setTitle("正在为您自动登录");
        autoLoginDialog.show();
    }

    @Override
    public void onRegisterSuccess() {
        // Static flags tell MainActivity and UserInfoFragment to reload. EditInfoActivity is
        // started next, and finishing the host keeps Back from returning to registration.
        MainActivity.needRefresh = true;
        UserInfoFragment.needRefresh = true;
        startActivity(new Intent(getActivity(), EditInfoActivity.class));
        getActivity().finish();
    }

    /**
     * Holds the field it was attached to; all the work happens in onTextChanged.
     */
    private class RegisterFieldWatcher implements TextWatcher {

        private TextView watchedView;

        RegisterFieldWatcher(TextView textView) {
            watchedView = textView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (watchedView.getId()) {
                case R.id.create_tel:
                    tel = createTel.getText().toString();
                    // Only a valid phone number enables get-code; editing it back to an invalid
                    // one disables the button again.
                    createCodeBtn.setEnabled(Validators.isPhoneNumber(tel));
                    break;
                case R.id.create_code:
                    code = createCode.getText().toString();
                    password = createPassword.getText().toString();
                    // Example: code "1234", a 6-character password and a valid tel enable done; a
                    // 3-digit code, a 5- or 19-character password, or a null or invalid tel
                    // disable it.
                    createDoneBtn.setEnabled(!(code.length() != 4 || password.length() < 6 || password.length() > 18 || !Validators.isPhoneNumber(tel)));
                    break;
                case R.id.create_password:
                    // Mirrors the code case, so editing either field rechecks both against the tel
                    // last saved by the phone watcher.
                    code = createCode.getText().toString();
                    password = createPassword.getText().toString();
                    createDoneBtn.setEnabled(!(code.length() != 4 || password.length() < 6 || password.length() > 18 || !Validators.isPhoneNumber(tel)));
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields bound in onCreateView so the fragment does not hold views once its
        // view is gone.
        ButterKnife.unbind(this);
    }
}
