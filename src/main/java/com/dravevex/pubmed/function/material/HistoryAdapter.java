/*
 * Renders one date group per row: a bold "<month>月<day>日完成的练习" header and, below it, one
 * MyPracticeItem per practice, rebuilt on every bind. The practice type picks the icon and the
 * name, using RealmUtil for module-based types and fixed labels for the rest. Each item gets the
 * practice id as its view id and "<id>-<name>" as its tag, and is registered as a clickable child
 * so HistoryActivity's item-child listener can react to it.
 */
package com.dravevex.pubmed.function.material;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.model.Constant;
import com.dravevex.pubmed.model.Realm.RealmUtil;
import com.dravevex.pubmed.model.bean.PracticeListBean;
import com.dravevex.pubmed.view.MyPracticeItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

class HistoryAdapter extends BaseQuickAdapter<PracticeListBean, BaseViewHolder> {
    /**
     * Taken from the bound row each time, and used to construct the practice item views.
     */
    private Context context;

    HistoryAdapter(List<PracticeListBean> data) {
        super(R.layout.item_history_practice, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PracticeListBean practiceListBean) {
        bindItem(baseViewHolder, practiceListBean);
    }

    protected void bindItem(BaseViewHolder holder, PracticeListBean listBean) {
        context = holder.getConvertView().getContext();
        String date = listBean.getDate();
        // Uses the second and third hyphen-separated fields as month and day, so "y-m-d" becomes
        // "m月d日". A null date leaves the header as just "完成的练习".
        String day = date != null ? date.split("-")[1] + "月" + date.split("-")[2] + "日" : "";
        holder.setText(R.id.history_date, day + "完成的练习");
        ((TextView) holder.getView(R.id.history_date)).getPaint().setFakeBoldText(true);
        addPracticeItems(holder, holder.getView(R.id.history_practice), listBean);

    }

    private void addPracticeItems(final BaseViewHolder holder, LinearLayout practiceL, final PracticeListBean listBean) {
        // Recycled holders still contain the items of the group they showed before, so the old
        // items are cleared first to stop them piling up.
        practiceL.removeAllViews();
        for (int i = 0; i < listBean.getPracticeList().size(); i++) {
            MyPracticeItem practiceItem = new MyPracticeItem(context);
            int practice_id = listBean.getPracticeList().get(i).getPracticeId();
            int practice_type = listBean.getPracticeList().get(i).getPracticeType();
            int module_id = listBean.getPracticeList().get(i).getModuleId();
            String name = "";
            // A type matching no case keeps the empty name and sets no icon, so its tag becomes
            // "<id>-".
            switch (practice_type) {
                case Constant.PRACTICE_BASE://基础练习
                    name = RealmUtil.getChapterNameModuleNameById(module_id);
                    practiceItem.setItemPracticeImg(R.mipmap.icon_type_base);
                    break;
                case Constant.PRACTICE_STRENGTHEN://巩固练习
                    name = RealmUtil.getChapterNameModuleNameById(module_id);
                    practiceItem.setItemPracticeImg(R.mipmap.icon_type_strengthen);
                    break;
                case Constant.PRACTICE_EXAMINATION://组卷练习
                    name = "组卷练习";
                    practiceItem.setItemPracticeImg(R.mipmap.icon_type_exam);
                    break;
                case Constant.PRACTICE_SELF_MISTAKE://错题自检
                    name = "错题集自检";
                    practiceItem.setItemPracticeImg(R.mipmap.icon_type_mistake);
                    break;
                case Constant.PRACTICE_SELF_COLLECT://收藏题自检
                    name = "收藏集自检";
                    practiceItem.setItemPracticeImg(R.mipmap.icon_type_collect);
                    break;
                case Constant.PRACTICE_FREE://免费练习
                    practiceItem.setItemPracticeImg(R.mipmap.icon_type_free);
                    name = RealmUtil.getChapterNameModuleNameById(module_id);
                    break;
            }
            practiceItem.setTag(practice_id + "-" + name);
            // Using the practice id as the view id lets addOnClickListener register this
            // particular item as a clickable child.
            practiceItem.setId(practice_id);
            practiceItem.setPracticeName(name);
            holder.addOnClickListener(practiceItem.getId());
            practiceL.addView(practiceItem);
        }
    }
}
