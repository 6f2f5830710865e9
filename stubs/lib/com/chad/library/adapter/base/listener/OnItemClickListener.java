// Stand-in for BaseRecyclerViewAdapterHelper's OnItemClickListener (the library is served by no registry).
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Added with RecyclerView.addOnItemTouchListener; a tap on a row reports the adapter, the row's
 * view and its position.
 */
public abstract class OnItemClickListener extends TapListener {

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onTap(RecyclerView recyclerView, BaseViewHolder holder, float x, float y) {
        onSimpleItemClick((BaseQuickAdapter) recyclerView.getAdapter(), holder.itemView, holder.getLayoutPosition());
    }
}
