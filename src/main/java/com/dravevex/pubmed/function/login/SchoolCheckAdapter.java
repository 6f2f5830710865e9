/*
 * Uses the same item_school rows as SchoolAdapter, but marks the selected row by showing its check
 * image instead of changing the background color.
 */
package com.dravevex.pubmed.function.login;

import android.view.View;

import com.dravevex.pubmed.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

class SchoolCheckAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Defaults to the first row.
     */
    private int selectedPosition = 0;

    SchoolCheckAdapter(List<String> data) {
        super(R.layout.item_school, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindSchool(helper, item);
    }

    protected void bindSchool(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_select_school_tv, item);
        // Unselected rows use INVISIBLE rather than GONE, so the image keeps its space and the row
        // layout does not shift when the selection moves.
        if (helper.getAdapterPosition() == selectedPosition) {
            helper.getView(R.id.item_select_school_img).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_select_school_img).setVisibility(View.INVISIBLE);
        }
    }

    void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
