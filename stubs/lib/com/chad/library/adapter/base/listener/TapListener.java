// Part of the stand-in for BaseRecyclerViewAdapterHelper's click listeners (the library is served by no registry).
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * An item touch listener that watches the RecyclerView's touches without taking them and reports
 * each tap on a data row (not the footer or empty view) with the row's holder.
 */
abstract class TapListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;

    abstract void onTap(RecyclerView recyclerView, BaseViewHolder holder, float x, float y);

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    if (child != null) {
                        BaseViewHolder holder = (BaseViewHolder) rv.getChildViewHolder(child);
                        int viewType = holder.getItemViewType();
                        if (viewType != BaseQuickAdapter.FOOTER_VIEW && viewType != BaseQuickAdapter.EMPTY_VIEW) {
                            onTap(rv, holder, e.getX(), e.getY());
                        }
                    }
                    return false;
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
