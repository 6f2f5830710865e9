/*
 * Header view for a draggable list section: each constructor inflates one layout into this
 * FrameLayout and keeps its text view, which setDragViewTitle then fills. On every touch it asks
 * its parent not to intercept, so a gesture that starts here stays with this view instead of being
 * taken over by a scrolling parent.
 */
package com.dravevex.pubmed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravevex.pubmed.R;

/**
 * Function :拖动视图的头部布局
 */

public class MyDragView extends FrameLayout {
    private TextView textView;
    public MyDragView(Context context) {
        super(context);
        // Inflating with this view as root attaches the layout as a child and returns this view,
        // so findViewById searches the new children.
        View view = LayoutInflater.from(context).inflate(R.layout.item_selection_head, this);
        textView = view.findViewById(R.id.dragView_tv);
    }

    public MyDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.item_selection_head, this);
        textView = view.findViewById(R.id.dragView_tv);
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setDragViewTitle(String title) {
        textView.setText(title);
    }

    /**
     * The request is sent on every event, including the first down, before normal handling runs;
     * the parent passes the flag on up its own parent chain.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //触摸时不让父布局拦截事件
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
}
