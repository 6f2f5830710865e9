/*
 * A ScrollView whose smoothScrollBySlow animates scrollX and scrollY together with one
 * ObjectAnimator, so the caller chooses how long a relative scroll takes.
 */
package com.dravevex.pubmed.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that can scroll by a distance over a given time.
 */
public class SlowScrollView extends ScrollView {

    public SlowScrollView(Context context) {
        super(context);
    }

    public SlowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 从当前位置滚动(dx, dy)，用时duration毫秒
     */
    public void smoothScrollBySlow(int dx, int dy, int duration) {
        // Both targets are fixed from the offsets at call time: from scrollY 100 with dy 300 the
        // animation always ends at 400, even if the view scrolls in between.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofInt("scrollX", getScrollX() + dx),
                PropertyValuesHolder.ofInt("scrollY", getScrollY() + dy));
        animator.setDuration(duration);
        animator.start();
    }
}
