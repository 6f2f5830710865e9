/*
 * Binds a list of school names to item_school rows and highlights one row. The row whose adapter
 * position equals selectedPosition gets a white background, the others the light gray shadow
 * color. The check image is hidden on every row.
 */
package com.dravevex.pubmed.function.login;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.application.MyApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

class SchoolAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted until another position is set.
     */
    private int selectedPosition = 0;

    SchoolAdapter(List<String> data) {
        super(R.layout.item_school, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindSchool(helper, item);
    }

    protected void bindSchool(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_select_school_tv, item);
        helper.getView(R.id.item_select_school_img).setVisibility(View.GONE);
        // Compares against the holder's adapter position, so selectedPosition must be given in the
        // same index space.
        if (helper.getAdapterPosition() == selectedPosition) {
            helper.setBackgroundColor(R.id.item_select_school_bg, ContextCompat.getColor(MyApplication.getAppContext(), R.color.white));
        } else {
            helper.setBackgroundColor(R.id.item_select_school_bg, ContextCompat.getColor(MyApplication.getAppContext(), R.color.shadow_gray_light));
        }
    }

    /**
     * Only stores the index. Rows show the change when they are next bound, for example after the
     * caller notifies the adapter.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
