/*
 * Shows the user's account state from the cached User and opens payment or registration from the
 * recharge button. The three states are paid, trial and expired. Views are bound in onCreateView
 * and unbound in onDestroyView. When the static needRefresh flag is set, onResume refetches user
 * info through UserInfoPresenter, and its onUserInfoLoaded callback redraws the view.
 */
package com.dravevex.pubmed.function.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.base.BaseFragment;
import com.dravevex.pubmed.function.payment.PayActivity;
import com.dravevex.pubmed.model.bean.User;
import com.dravevex.pubmed.util.DateUtils;

public class UserAccountFragment extends BaseFragment implements UserInfoView{

    @Bind(R.id.userAccountDate)
    TextView userAccountDate;
    @Bind(R.id.userAccountTitle)
    TextView userAccountTitle;

    /**
     * Static, so one flag is shared by every instance. Nothing here clears it, so while it is true
     * each resume fetches again.
     */
    public static boolean needRefresh = false;
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attached context is kept to build the payment Intent in onClick.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_user_account,container,false);
        ButterKnife.bind(this,view);
        updateAccountView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh){
            UserInfoPresenter presenter=new UserInfoPresenter(this);
            presenter.fetchUserInfo();
        }
    }

    // 更新账户信息界面
    private void updateAccountView(){
        User userInfo=User.getUserInfo();
        String availableDate=userInfo.getAvailable_date();
        int identityLevel=userInfo.getIdentity_level();
        String currentDate= DateUtils.getCurrentDateTime();
        // While the current time is before available_date the account is active. It then reads as
        // paid or trial by identity level, with the end date shown. Otherwise a purchase prompt
        // shows and the date is hidden.
        if (DateUtils.isBefore(currentDate,availableDate)){
            if (identityLevel==User.IDENTITY_PAID)
                userAccountTitle.setText("您正在付费使用本产品\n感谢您的支持！");
            else
                userAccountTitle.setText("您正在试用本产品");
            userAccountDate.setText("可用至"+DateUtils.formatMonthDay(availableDate));
            userAccountDate.setVisibility(View.VISIBLE);
        }else {
            userAccountTitle.setText("您没有购买当前时间段\n您可以根据您的复习计划按月购买\n也可以直接买到考研，更加实惠");
            userAccountDate.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUserInfoLoaded() {
        updateAccountView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({
            R.id.rechargeBtn
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rechargeBtn:
                // Tourist accounts get a registration dialog instead of the payment screen.
                if (User.getUserInfo().getIdentity_level() == User.IDENTITY_TOURIST)
                    showRegisterDialog(getActivity(),"欢迎您成为我们的付费用户","请先去注册再来体验我们的优质服务吧！");
                else{
                    Intent intent = new Intent(context, PayActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
}
