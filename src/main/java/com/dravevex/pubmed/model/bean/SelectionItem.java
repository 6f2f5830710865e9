/*
 * List item for the adapter library's multi-type lists: getItemType reports TYPE_SELECTION or
 * TYPE_BUTTON so the adapter can pick a layout for each row.
 */
package com.dravevex.pubmed.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SelectionItem implements MultiItemEntity {
    public static final int TYPE_SELECTION = 0;
    public static final int TYPE_BUTTON= 1;
    private int itemType;

    private String selection;
    private String selectionCase;

    /**
     * Leaves selection and selectionCase null, so a row built this way must not rely on either
     * text.
     */
    public SelectionItem(int itemType) {
        this.itemType = itemType;
    }

    /**
     * The case label comes before the selection text in this argument order, which differs from
     * the field order.
     */
    public SelectionItem(int itemType, String selectionCase, String selection) {
        this.itemType = itemType;
        this.selectionCase = selectionCase;
        this.selection = selection;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getSelection() {
        return selection;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }

    public String getSelectionCase() {
        return selectionCase;
    }

    public void setSelectionCase(String selectionCase) {
        this.selectionCase = selectionCase;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
