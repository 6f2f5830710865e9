// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (the library is served by no registry).
package com.chad.library.adapter.base.entity;

/**
 * An item of a BaseMultiItemQuickAdapter; its item type picks the layout registered with addItemType.
 */
public interface MultiItemEntity {

    int getItemType();
}
