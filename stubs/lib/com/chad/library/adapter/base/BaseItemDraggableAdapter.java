// Stand-in for BaseRecyclerViewAdapterHelper's BaseItemDraggableAdapter (the library is served by no registry).
package com.chad.library.adapter.base;

import java.util.List;

/**
 * The base of adapters whose rows may be dragged. Only the constructor is called (by
 * ResetScheduleAdapter); no drag is enabled anywhere.
 */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * Unlike the library, this class has no drag members such as enableDragItem.
     */
    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
