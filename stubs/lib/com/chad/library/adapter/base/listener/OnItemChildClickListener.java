// Stand-in for BaseRecyclerViewAdapterHelper's OnItemChildClickListener (the library is served by no registry).
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Set;

/**
 * Added with RecyclerView.addOnItemTouchListener; a tap on a child view that the row registered
 * with BaseViewHolder.addOnClickListener reports the adapter, that child view and the row's
 * position.
 */
public abstract class OnItemChildClickListener extends TapListener {

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onTap(RecyclerView recyclerView, BaseViewHolder holder, float x, float y) {
        View child = findChildClickView(recyclerView, holder.itemView, holder.getChildClickViewIds(), x, y);
        if (child != null) {
            onSimpleItemChildClick((BaseQuickAdapter) recyclerView.getAdapter(), child, holder.getLayoutPosition());
        }
    }

    private View findChildClickView(RecyclerView recyclerView, View view, Set<Integer> ids, float x, float y) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (ids.contains(view.getId())) {
            Rect bounds = new Rect(0, 0, view.getWidth(), view.getHeight());
            recyclerView.offsetDescendantRectToMyCoords(view, bounds);
            if (bounds.contains((int) x, (int) y)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findChildClickView(recyclerView, group.getChildAt(i), ids, x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
