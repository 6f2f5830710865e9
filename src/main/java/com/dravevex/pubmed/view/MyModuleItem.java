/*
 * Compound view for one study task: each constructor inflates the item layout into this
 * FrameLayout and binds name, status text and icon through ButterKnife, with the icon hidden until
 * a status is set. setTaskName fills the name; setTaskLockStatus shows the icon and picks the
 * status text, its color and the icon for codes 0 to 3, and for codes 2 and 3 also makes the icon
 * shake when tapped.
 */
package com.dravevex.pubmed.view;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.application.MyApplication;

/**
 * Function :用于展示学习任务的自定义组合控件
 */

public class MyModuleItem extends FrameLayout {

    /**
     * Package-private so the binder can assign the fields directly.
     */
    @Bind(R.id.task_name)
    TextView taskName;
    @Bind(R.id.task_check)
    TextView taskCheck;
    @Bind(R.id.task_image)
    ImageView taskImage;

    /**
     * Kept so the icon's click listener can load the shake animator.
     */
    private Context context;

    public MyModuleItem(Context context) {
        super(context);
        initView(context);
    }

    public MyModuleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyModuleItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_module, this);
        // Binding has to follow the inflation, since the lookups search the children just added.
        ButterKnife.bind(this, view);
        taskImage.setVisibility(View.GONE);
    }

    public void setTaskName(String taskNameStr) {
        taskName.setText(taskNameStr);
    }

    /**
     * 设置界面的状态id
     *
     * @param lockStatus 0, 开锁，绿色
     *                   1, 钥匙，绿色
     *                   2， 未解锁灰色状态，点击抖动
     *                   3， 已解锁灰色状态，点击抖动
     */
    public void setTaskLockStatus(int lockStatus) {
        // A code outside 0 to 3 matches no case, so the icon becomes visible with whatever image
        // and text it had before.
        taskImage.setVisibility(View.VISIBLE);
        switch (lockStatus) {
            case 0:
                taskCheck.setText("强化练习");
                // Colors are resolved through the application context rather than this view's
                // context.
                taskCheck.setTextColor(ContextCompat.getColor(MyApplication.getAppContext(), R.color.text_green));
                taskImage.setImageResource(R.drawable.ic_lock_open_green_24dp);
                break;
            case 1:
                taskCheck.setText("基础练习");
                taskCheck.setTextColor(ContextCompat.getColor(MyApplication.getAppContext(), R.color.text_green));
                taskImage.setImageResource(R.drawable.ic_key_green_24dp);
                break;
            // Codes 2 and 3 use gray text and attach the tap shake; code 3 keeps the open-lock
            // icon but in the gray style.
            case 2:
                taskCheck.setText("等待解锁");
                taskCheck.setTextColor(ContextCompat.getColor(MyApplication.getAppContext(), R.color.text_gray));
                taskImage.setImageResource(R.drawable.ic_lock_locked_gray_24dp);
                addClickAnimShake(taskImage);
                break;
            case 3:
                taskCheck.setText("已经解锁");
                taskCheck.setTextColor(ContextCompat.getColor(MyApplication.getAppContext(), R.color.text_gray));
                taskImage.setImageResource(R.drawable.ic_lock_open_green_24dp);
                addClickAnimShake(taskImage);
                break;
        }
    }


    /**
     * 给View添加一个点击抖动动画
     *
     * @param view View对象
     */
    private void addClickAnimShake(View view) {
        // Each call replaces the icon's click listener; every tap loads a fresh AnimatorSet, so
        // rapid taps start separate animations on the same view.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimatorSet shakeSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.anim_time_line_point_shake);
                shakeSet.setTarget(v);
                shakeSet.start();
            }
        });
    }
}
