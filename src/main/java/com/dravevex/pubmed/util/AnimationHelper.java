/*
 * Static helpers that start one-shot ObjectAnimator or AnimatorSet animations on a view and return
 * at once without keeping a handle, so callers cannot cancel them. Each call builds a fresh
 * animator, and the named properties ("alpha", "translationY", "scaleX", "scaleY") are matched to
 * the view's setters.
 */
package com.dravevex.pubmed.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Small property animations shared by the screens.
 */
public class AnimationHelper {

    /**
     * 透明度从from变到to
     */
    public static void fadeAlpha(View view, float from, float to, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * 淡入
     */
    public static void fadeIn(View view, long duration) {
        fadeAlpha(view, 0, 1, duration);
    }

    /**
     * out为true时向下滑出自身高度，为false时从下方滑回原位
     */
    public static void slideVertical(View view, boolean out, long duration, long delay) {
        ObjectAnimator animator;
        if (out) {
            // With a single value, the animation starts from the view's current translationY, so a
            // view that has already moved part of the way continues from where it is.
            animator = ObjectAnimator.ofFloat(view, "translationY", view.getHeight());
        } else {
            // Always starts a full view height below, even if the view was not slid out before.
            animator = ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0);
        }
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.start();
    }

    /**
     * 闪烁提醒，闪三次后停在不透明
     */
    public static void pulseAlpha(View view, long period) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1, 0.2f);
        animator.setDuration(period);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        // Five repeats mean six runs in all. REVERSE alternates 1→0.2 and 0.2→1, so three
        // dim-and-return cycles end on the sixth run at alpha 1.
        animator.setRepeatCount(5);
        animator.start();
    }

    /**
     * 显示后淡出，再设为INVISIBLE（保留占位）
     */
    public static void flashAndHide(final View view) {
        // Resetting first makes a second call during a running fade start fully visible again.
        view.setAlpha(1);
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        // The view stays fully shown for 2000 ms, then fades over 1000 ms.
        animator.setStartDelay(2000);
        animator.setDuration(1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
                // Alpha goes back to 1 once the view is hidden, so a later plain
                // setVisibility(VISIBLE) shows it opaque.
                view.setAlpha(1);
            }
        });
        animator.start();
    }

    /**
     * 缩放从from变到to
     */
    public static void scale(View view, float from, float to, long duration) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", from, to),
                ObjectAnimator.ofFloat(view, "scaleY", from, to));
        set.setDuration(duration);
        set.start();
    }
}
