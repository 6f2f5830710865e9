/*
 * Wrapper around a small loading dialog with an animated indicator and optional text. create
 * builds the wrapper and its dialog; setTitle stores the text, which the dialog's onCreate copies
 * into its text view, and setProgress later rewrites it with a percentage. The indicator image and
 * text view are outer-class fields that the inner dialog fills when it is created, so hideImage
 * and setProgress only reach them once the dialog has been shown.
 */
package com.dravevex.pubmed.view;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravevex.pubmed.R;

/**
 * Function :自定义的等待对话框，带动画指示图标，可以设置文字
 */

public class MyLoading {

    private Context context;
    private IndicatorDialog indicatorDialog;
    /**
     * Prefix text shown by the dialog and reused by setProgress.
     */
    private String text;

    private MyLoading(Context context) {
        this.context = context;
        indicatorDialog = new IndicatorDialog(context);
        // Cancelable by default, though show sets false each time it actually displays the dialog.
        indicatorDialog.setCancelable(true);
    }

    /**
     * 创建MyLoading对象
     *
     * @param mContext 上下文
     * @return MyLoading对象
     */
    public static MyLoading create(Context mContext) {
        return new MyLoading(mContext);
    }

    /**
     * Hides the indicator. It does nothing before the dialog has been shown once.
     */
    public void hideImage() {
        if(img != null) {
            img.setVisibility(View.GONE);
        }
    }

    /**
     * Read when the dialog is created; after that the shown text only changes through setProgress.
     */
    public MyLoading setTitle(String title) {
        text = title;
        return this;
    }

    /**
     * Example: a title "Loading " with progress 40 gives "Loading 40%". textView is assigned in
     * the dialog's onCreate, so the dialog must have been shown first.
     */
    public void setProgress(int progress) {
        textView.setText(text + progress + "%");
    }

    /**
     * 设置对话框是否可以取消
     * @param cancelable 为true表示可以取消
     */
    public MyLoading setCancelable(boolean cancelable) {
        indicatorDialog.setCancelable(cancelable);
        return this;
    }

    /**
     * 显示加载提示框
     */
    public MyLoading show() {
        // A second show while visible does nothing; otherwise any earlier setCancelable value is
        // replaced by false.
        if(!isShowing()) {
            indicatorDialog.setCancelable(false);
            indicatorDialog.show();
        }
        return this;
    }

    private boolean isShowing() {
        return indicatorDialog != null && indicatorDialog.isShowing();
    }

    /**
     * 隐藏加载提示框
     */
    public void dismiss() {
        // Dismisses only a dialog that is showing; otherwise nothing happens.
        if (indicatorDialog != null && indicatorDialog.isShowing()) {
            indicatorDialog.dismiss();
        }
    }

    private ImageView img;
    private TextView textView;
    private class IndicatorDialog extends Dialog {

        IndicatorDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.my_indicator);
            // A ColorDrawable with no color set is transparent, replacing the default window
            // background so only the layout's content is visible.
            getWindow().setBackgroundDrawable(new ColorDrawable());
            // The null check means the indicator is found and its animation started only on the
            // first creation of this wrapper's dialog.
            if(img == null) {
                img = findViewById(R.id.my_indicator_img);
                AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.anim_indicator);
                animatorSet.setTarget(img);
                animatorSet.start();
            }
            textView = findViewById(R.id.my_indicator_text);
            // Copies the stored title into the freshly found text view.
            textView.setText(text);
        }
    }
}
