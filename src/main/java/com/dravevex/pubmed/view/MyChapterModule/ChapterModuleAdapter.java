/*
 * Gives each grid cell its SectionBean. It inflates my_statistic_section and passes the section's
 * type, module id, comprehensive score and proficiency score to the ChapterModuleItem in that
 * layout, which picks its colour and shape from them.
 */
package com.dravevex.pubmed.view.MyChapterModule;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.model.bean.SectionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

class ChapterModuleAdapter extends BaseQuickAdapter<SectionBean, BaseViewHolder> {

	ChapterModuleAdapter(List<SectionBean> data) {
		super(R.layout.my_statistic_section, data);
	}

	@Override
	protected void convert(BaseViewHolder holder, SectionBean item) {
		ChapterModuleItem chapterModuleItem = holder.getView(R.id.statistic_item);
		chapterModuleItem.setSectionState(item.getType(), item.getModuleId(), item.getComprehensive(), item.getProficiency());
	}
}
