/*
 * Lets the user change one profile item: nickname, phone, email, password or math exam category.
 * The item is chosen by the "modifyItem" intent extra. initView shows only the layout section that
 * item needs and titles the toolbar. The toolbar's confirm icon then checks the input and hands it
 * to SettingsPresenter, which reports back through onCodeSent, onSaved or onPasswordChanged. Phone
 * and email send a verification code requested with the code button. Math range first passes
 * through a confirmation dialog. The hardware back key and the toolbar back icon both end in
 * exitWithConfirm.
 */
package com.dravevex.pubmed.function.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.util.ButtonCountDownTimer;
import com.dravevex.pubmed.util.SharedPrefs;
import com.dravevex.pubmed.function.base.BaseActivity;
import com.dravevex.pubmed.function.login.LoginActivity;
import com.dravevex.pubmed.function.login.MathRangeActivity;
import com.dravevex.pubmed.model.Constant;
import com.dravevex.pubmed.view.MyToolbar;

/**
 * 修改用户基本信息活动页
 */
public class ModifyInfoActivity extends BaseActivity implements SettingsView, MyToolbar.OnToolbarClickListener {

    @Bind(R.id.info_toolbar)
    MyToolbar infoToolbar;
    @Bind(R.id.info_title)
    TextView infoTitle;
    @Bind(R.id.info_value)
    EditText infoValue;
    @Bind(R.id.info_field1)
    LinearLayout infoField1;
    @Bind(R.id.info_contact)
    TextView infoContact;
    @Bind(R.id.info_value2)
    EditText infoValue2;
    @Bind(R.id.info_code)
    EditText infoCode;
    @Bind(R.id.info_code_btn)
    Button infoCodeBtn;
    @Bind(R.id.info_field2)
    LinearLayout infoField2;
    @Bind(R.id.info_password)
    EditText infoPassword;
    @Bind(R.id.info_password_new)
    EditText infoPasswordNew;
    @Bind(R.id.info_field3)
    LinearLayout infoField3;
    @Bind(R.id.modify_reset_mathRange_spinner)
    Spinner modifyResetMathRangeSpinner;
    @Bind(R.id.modify_reset_mathRange_layout)
    LinearLayout modifyResetMathRangeLayout;
    /**
     * title holds the Chinese label of the item being edited and is reused in the toolbar title
     * and in prompts. contact holds the phone or email read when a code was last requested.
     */
    private String title, value, modifyItem, contact;
    private SettingsPresenter presenter;
    /**
     * A 1-based category number: spinner position 0 maps to 1.
     */
    private int mathRange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_info);
        // Views must be bound before initView runs, because initView reads and hides them.
        ButterKnife.bind(this);
        initPresenter();
        initView();
    }

    private void initPresenter() {
        presenter = new SettingsPresenter(this);
        // Starts at 1 and is replaced once the spinner reports a selection.
        mathRange = 1;
    }

    private void initView() {
        //初始化考试类型Spinner
        String[] mathRangeArray = getResources().getStringArray(R.array.math_type);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mathRangeArray);
        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        modifyResetMathRangeSpinner.setAdapter(adapter);
        // The stored math_range is 1-based and spinner positions are 0-based. A stored 2 selects
        // position 1.
        modifyResetMathRangeSpinner.setSelection(SharedPrefs.getInt("math_range") - 1);
        modifyResetMathRangeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mathRange = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        modifyItem = getIntent().getStringExtra("modifyItem");

        // Each case hides the sections its item does not use. Nickname keeps infoField1, a single
        // value. Phone and email keep infoField2, the contact and code, with infoContact
        // relabelled. Password keeps infoField3, old and new password. Math range hides all three
        // and keeps only the spinner layout.
        switch (modifyItem) {
            case "nickname":
                title = "昵称";
                modifyResetMathRangeLayout.setVisibility(View.GONE);
                infoField2.setVisibility(View.GONE);
                infoField3.setVisibility(View.GONE);
                infoTitle.setText(title);
                break;
            case "tel":
                title = "手机";
                modifyResetMathRangeLayout.setVisibility(View.GONE);
                infoField1.setVisibility(View.GONE);
                infoField3.setVisibility(View.GONE);
                infoContact.setText(title);
                break;
            case "email":
                title = "邮箱";
                modifyResetMathRangeLayout.setVisibility(View.GONE);
                infoField1.setVisibility(View.GONE);
                infoField3.setVisibility(View.GONE);
                infoContact.setText(title);
                break;
            case "password":
                title = "密码";
                modifyResetMathRangeLayout.setVisibility(View.GONE);
                infoField1.setVisibility(View.GONE);
                infoField2.setVisibility(View.GONE);
                break;
            case "math_range":
                title = "数学类别";
                infoField1.setVisibility(View.GONE);
                infoField2.setVisibility(View.GONE);
                infoField3.setVisibility(View.GONE);
                infoTitle.setText(title);
                break;
        }

        infoToolbar.setOnToolbarClickListener(this);
        infoToolbar.setTitle("修改" + title);
    }

    @Override
    public void clickIcon(int iconId) {
        // -1 leads to the discard check and 0 to submission; any other icon id is ignored.
        switch (iconId) {
            case -1:
                exitWithConfirm();
                break;
            case 0:
                if (modifyItem.equals("math_range"))
                    showMathRangeConfirm();
                else
                    submitModify();
                break;
            default:
                break;
        }
    }

    /**
     * 数学考试范围确认弹窗
     */
    private void showMathRangeConfirm() {
        if (mathRange < 0 || mathRange > 3)
            return;
        // MATH_RANGE_S is indexed from 0, so mathRange 2 reads element 1 as the text shown for
        // confirmation.
        String msg = Constant.MATH_RANGE_S[mathRange - 1];
        new AlertDialog.Builder(this).setTitle("请确认数学考试类别")
                .setMessage(msg)
                .setNegativeButton("重新选择", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saves the 1-based number as a string; the result comes back through
                        // onSaved.
                        presenter.saveProfileField("math_range", String.valueOf(mathRange));
                    }
                })
                .create()
                .show();
    }

    @OnClick({R.id.info_code_btn, R.id.info_math_detail_modify})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.info_math_detail_modify:
                Intent intent = new Intent(this, MathRangeActivity.class);
                startActivity(intent);
                break;
            case R.id.info_code_btn:
                // The contact comes from infoValue2, the input inside infoField2.
                contact = infoValue2.getText().toString();
                // A code is requested only for a non-empty contact; the cooldown starts when
                // onCodeSent fires.
                if (contact.equals(""))
                    showMessage("请填写" + title);
                else
                    presenter.sendVerifyCode(modifyItem, contact);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        exitWithConfirm();
    }

    public void exitWithConfirm() {
        // For phone and email, infoField1 is hidden, so the check reads infoValue2. The same
        // fallback applies to password and math range, where infoValue2 sits in the hidden contact
        // section. Only a non-empty value brings up the discard dialog; otherwise the screen
        // closes at once.
        value = infoField1.getVisibility() == View.VISIBLE ? infoValue.getText().toString() : infoValue2.getText().toString();
        if (value.equals(""))
            finish();
        else
            new AlertDialog.Builder(this).setTitle("放弃修改？")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setPositiveButton("放弃", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    })
                    .create()
                    .show();
    }

    /**
     * 提交修改信息
     */
    private void submitModify() {
        // Passwords skip the code flow and go through changePassword with the old and new values.
        if (modifyItem.equals("password")) {
            // The checks run in order: both passwords non-empty, new password length 6 to 18, new
            // differs from old. For example, new "abc12" has length 5 and gets the length message.
            String password = infoPassword.getText().toString();
            String passwordNew = infoPasswordNew.getText().toString();
            if (password.equals("") || passwordNew.equals(""))
                showMessage("密码不能为空");
            else if (passwordNew.length() < 6 || passwordNew.length() > 18)
                showMessage("请使用6-18位数字／字母组合作为密码");
            else if (passwordNew.equals(password))
                showMessage("新密码和旧密码不能相同");
            else
                presenter.changePassword(password, passwordNew);
        } else {
            // Nickname submits the typed value. Phone and email submit the verification code from
            // infoCode, not the contact; the contact was already sent with sendVerifyCode.
            value = infoField1.getVisibility() == View.VISIBLE ? infoValue.getText().toString() : infoCode.getText().toString();
            // The prompt matches whichever input was read.
            String hint = infoField1.getVisibility() == View.VISIBLE ? "请填写" + title : "请填写验证码";
            if (value.equals("")) {
                showMessage(hint);
            } else
                presenter.saveProfileField(modifyItem, value);
        }
    }

    @Override
    public void onCodeSent() {
        // Runs a 60000 ms countdown with 1000 ms ticks, so 60 ticks, on the code button. The retry
        // text is handed to the timer.
        new ButtonCountDownTimer(60000, 1000, infoCodeBtn, "没有收到验证码?点击重试").start();
    }

    @Override
    public void onSaved() {
        showMessage("修改成功");
        // These static flags tell the user screens that their cached data is stale.
        UserInfoFragment.needRefresh = true;
        UserFragment.nicknameDirty = true;
        // The 1500 ms delay keeps the success message visible before the screen closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1500);
    }

    @Override
    public void onPasswordChanged() {
        showMessage("密码修改成功，请重新登录");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ModifyInfoActivity.this, LoginActivity.class);
                // Opens login with the ask_for_exit flag after the password change.
                intent.putExtra("ask_for_exit", true);
                startActivity(intent);
                // Closes this screen so it does not remain under the login screen.
                finish();
            }
        }, 1500);
    }
}
