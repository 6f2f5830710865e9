/*
 * Agreement page of registration: the next button stays disabled until the checkbox is ticked, and
 * the back and next buttons ask the hosting RegisterActivity to change page.
 */
package com.dravevex.pubmed.function.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravevex.pubmed.R;

public class RegisterAgreementFragment extends Fragment {

    @Bind(R.id.agreement_next_btn)
    Button agreementNextBtn;
    @Bind(R.id.agreement_checkBox)
    CheckBox agreementCheckBox;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_register_agreement, container, false);
        // Binding here fills the fields before initAgreementViews uses them.
        ButterKnife.bind(this, view);
        initAgreementViews();
        return view;
    }

    private void initAgreementViews() {

        agreementNextBtn.setEnabled(false);   // 无论之前是什么状态，做什么事，都使进入该页面时按钮恢复成初始状态

        // The button tracks the checkbox both ways: ticking enables it and unticking disables it
        // again.
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreementNextBtn.setEnabled(isChecked);
            }
        });
    }

    @OnClick({R.id.agreement_back_btn, R.id.agreement_next_btn})
    public void onClick(View view) {
        // getActivity() is cast to RegisterActivity, so this fragment must be hosted by that
        // activity or the cast throws ClassCastException.
        switch (view.getId()) {
            case R.id.agreement_back_btn:   // 点击回退
                ((RegisterActivity)getActivity()).goPrevious();
                break;
            case R.id.agreement_next_btn:   // 点击前进（下一步）
                ((RegisterActivity)getActivity()).goNext();
                break;
        }
    }
}
