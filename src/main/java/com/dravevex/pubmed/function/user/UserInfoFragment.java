/*
 * Shows the stored user's profile (math range, target school, current school, tel, email) and
 * sends each edit button to the screen that changes that item. showUserInfo reads User.getUserInfo
 * when the view is built. It reads it again in onResume when the static needRefresh flag is set,
 * then clears the flag. onClick blocks edits for identity level 0 with a register prompt.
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
import com.dravevex.pubmed.function.login.SelectSchoolActivity;
import com.dravevex.pubmed.model.Constant;
import com.dravevex.pubmed.model.bean.User;
import com.dravevex.pubmed.util.SharedPrefs;

public class UserInfoFragment extends BaseFragment {

    private Context context;

    @Bind(R.id.user_info_university_target)
    TextView userInfoUniversityTarget;
    @Bind(R.id.user_info_university)
    TextView userInfoUniversity;
    @Bind(R.id.user_info_tel)
    TextView userInfoTel;
    @Bind(R.id.user_info_email)
    TextView userInfoEmail;
    @Bind(R.id.user_info_math_range)
    TextView userInfoMathRange;

    /**
     * Set from outside this class; one redraw in onResume uses it up.
     */
    public static boolean needRefresh = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info, container, false);
        ButterKnife.bind(this, view);
        showUserInfo();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            showUserInfo();
            needRefresh = false;
        }
    }

    private void showUserInfo() {
        User user = User.getUserInfo();
        String mathRange = "";
        // Only 1 to 3 map to a label, at index value minus one: 2 shows MATH_RANGE_S[1], while 0
        // or 4 leave the field empty.
        if (user.getMath_range() > 0 && user.getMath_range() < 4) {
            mathRange = Constant.MATH_RANGE_S[user.getMath_range() - 1];
        }
        userInfoMathRange.setText(mathRange);
        // The remaining fields are shown as stored, with no check for empty values.
        userInfoUniversityTarget.setText(user.getTarget_university());
        userInfoUniversity.setText(user.getUniversity());
        userInfoTel.setText(user.getTel());
        userInfoEmail.setText(user.getEmail());
    }

    @OnClick({R.id.user_info_reset_mathRange_edit, R.id.user_info_university_target_edit,
            R.id.user_info_university_edit, R.id.user_info_tel_edit, R.id.user_info_email_edit})
    public void onClick(View v) {
        // Identity level 0 gets only the register dialog, whichever button was tapped.
        if (SharedPrefs.getInt("identity_level") == 0) {
            showRegisterDialog(context, "修改个人信息仅对注册用户开放", "快去注册,完善自己的个人信息吧!");
        } else {
            switch (v.getId()) {
                case R.id.user_info_reset_mathRange_edit:
                    // Three items share ModifyInfoActivity and are told apart by the modifyItem
                    // extra.
                    Intent intent1 = new Intent(context, ModifyInfoActivity.class);
                    intent1.putExtra("modifyItem", "math_range");
                    startActivity(intent1);
                    break;
                case R.id.user_info_university_target_edit:
                    Intent intent2 = new Intent(context, SelectSchoolActivity.class);
                    // Both school buttons open SelectSchoolActivity with select_school_from 1;
                    // select_school_type picks which school is edited.
                    intent2.putExtra("select_school_from", 1);
                    intent2.putExtra("select_school_type", 1);//1：选择目标学校/机构
                    startActivity(intent2);
                    break;
                case R.id.user_info_university_edit:
                    Intent intent3 = new Intent(context, SelectSchoolActivity.class);
                    intent3.putExtra("select_school_from", 1);
                    intent3.putExtra("select_school_type", 0);//0：选择所在学校/机构
                    startActivity(intent3);
                    break;
                case R.id.user_info_tel_edit:
                    Intent intent4 = new Intent(context, ModifyInfoActivity.class);
                    intent4.putExtra("modifyItem", "tel");
                    startActivity(intent4);
                    break;
                case R.id.user_info_email_edit:
                    Intent intent5 = new Intent(context, ModifyInfoActivity.class);
                    intent5.putExtra("modifyItem", "email");
                    startActivity(intent5);
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the five bound text fields, so showUserInfo needs a fresh onCreateView before it
        // can run again.
        ButterKnife.unbind(this);
    }
}
