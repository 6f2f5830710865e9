/*
 * Compound view for one practice entry: every constructor inflates the practice item layout into
 * this FrameLayout and binds its name text and image through ButterKnife, and two setters then
 * fill them.
 */
package com.dravevex.pubmed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravevex.pubmed.R;

/**
 * Function :练习项的自定义组合控件
 */

public class MyPracticeItem extends FrameLayout {
    @Bind(R.id.practice_name)
    TextView practiceName;
    @Bind(R.id.item_practice_img)
    ImageView itemPracticeImg;
    public MyPracticeItem(Context context) {
        super(context);
        initView(context);
    }

    public MyPracticeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyPracticeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_practice, this);
        // The fields stay null until this binding runs, and both setters use them directly, so it
        // has to run in every constructor.
        ButterKnife.bind(this, view);
    }

    public void setPracticeName(String practiceNameStr) {
        practiceName.setText(practiceNameStr);
    }

    /**
     * Takes a drawable resource id and shows it as given.
     */
    public void setItemPracticeImg(int res) {
        itemPracticeImg.setImageResource(res);
    }
}
