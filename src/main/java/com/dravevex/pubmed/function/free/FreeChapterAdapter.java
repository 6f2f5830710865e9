/*
 * Binds one column of chapter rows, each showing a chapter name and badge and, for the single
 * selected position, an expanded list of its modules. A row click records the position and reports
 * it through OnChapterClickListener; the owner decides the new selection, calls
 * setSelectedPosition and refreshes. Module entries are TextViews whose view id is the module id,
 * registered as child clicks so the owner's item-child listener can read the module id from the
 * clicked view.
 */
package com.dravevex.pubmed.function.free;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.util.DensityUtils;
import com.dravevex.pubmed.model.Realm.Module;
import com.dravevex.pubmed.model.Realm.RealmUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

class FreeChapterAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * -1 means no row is expanded; other values are layout positions in this adapter.
     */
    private int selectedPosition = -1;
    private List<Integer> chapterIds = new ArrayList<>();

    FreeChapterAdapter(List<Integer> chapterIds) {
        super(R.layout.item_free_chapter, chapterIds);
    }

    void setSelectedPosition(int position) {
        selectedPosition = position;
    }


    /**
     * Runs on every bind through convert, so it must fully reset any state a recycled row may
     * carry.
     */
    protected void convertChapter(BaseViewHolder holder, final Integer chapterId) {
        Context context = holder.getConvertView().getContext();

        TextView tv = holder.getView(R.id.free_chapter_name);
        tv.setText(RealmUtil.getChapterNameById(chapterId));
        tv.getPaint().setFakeBoldText(true);

        ImageView iv = holder.getView(R.id.free_chapter_image);
        setBadgeImage(iv, chapterId);

        // Captured at bind time and reported by the click handler below.
        final int position = holder.getLayoutPosition();
        final LinearLayout modules = holder.getView(R.id.free_chapter_modules);


        holder.getView(R.id.free_chapter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set here as well as by the owner, but the owner's setSelectedPosition call that
                // follows overwrites it, which is how a second click on the same row collapses it.
                selectedPosition = position;
                chapterClickListener.onChapterClick(position);
            }
        });

        // Only the selected chapter shows its module list
        if(position != selectedPosition) {
            // Collapsed rows drop their module views so a recycled holder does not show another
            // chapter's modules.
            modules.setVisibility(View.GONE);
            modules.removeAllViews();
        } else {
            modules.setVisibility(View.VISIBLE);
            List<Module> moduleList = RealmUtil.getModules(chapterId);
            for(int i = 0; i < moduleList.size(); ++i) {
                // Each module is preceded by a 1 dp grey line: 148 dp wide for the first module,
                // 138 dp for the rest.
                FrameLayout.LayoutParams flp;
                if(i == 0)
                    flp = new FrameLayout.LayoutParams(
                            DensityUtils.dpToPx(148),
                            DensityUtils.dpToPx(1));
                else
                    flp = new FrameLayout.LayoutParams(
                            DensityUtils.dpToPx(138),
                            DensityUtils.dpToPx(1));
                FrameLayout layout = new FrameLayout(context);
                layout.setLayoutParams(flp);
                layout.setBackgroundColor(ContextCompat.getColor(context, R.color.shadow_gray));

                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(context);
                textView.setLayoutParams(lp);
                textView.setText(moduleList.get(i).getModuleName());
                textView.setTextColor(ContextCompat.getColor(context, R.color.text_green));
                textView.setTextSize(13);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(20, 24, 20, 24);
                // The module id doubles as the view id; FreeFragment reads it back with getId when
                // the entry is clicked.
                textView.setId(moduleList.get(i).getModuleId());
                holder.addOnClickListener(textView.getId());
                modules.addView(layout);
                modules.addView(textView);
            }

        }


    }

    private void setBadgeImage(ImageView iv, int chapterId) {
        // Only the listed chapter ids have a badge; any other id leaves the ImageView's current
        // image untouched.
        switch (chapterId) {
            case 19:
                iv.setImageResource(R.mipmap.badge_19);
                break;
            case 22:
                iv.setImageResource(R.mipmap.badge_22);
                break;
            case 35:
                iv.setImageResource(R.mipmap.badge_35);
                break;
            case 43:
                iv.setImageResource(R.mipmap.badge_43);
                break;
            case 57:
                iv.setImageResource(R.mipmap.badge_57);
                break;
            case 66:
                iv.setImageResource(R.mipmap.badge_66);
                break;
            case 77:
                iv.setImageResource(R.mipmap.badge_77);
                break;
            case 88:
                iv.setImageResource(R.mipmap.badge_88);
                break;
            case 93:
                iv.setImageResource(R.mipmap.badge_93);
                break;
            case 107:
                iv.setImageResource(R.mipmap.badge_107);
                break;
            case 112:
                iv.setImageResource(R.mipmap.badge_112);
                break;
            case 128:
                iv.setImageResource(R.mipmap.badge_128);
                break;
            case 134:
                iv.setImageResource(R.mipmap.badge_134);
                break;
            case 149:
                iv.setImageResource(R.mipmap.badge_149);
                break;
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        convertChapter(helper, item);
    }

    /**
     * Must be set before the first row click, since onClick calls it without a null check.
     */
    private OnChapterClickListener chapterClickListener;

    void setOnChapterClickListener( OnChapterClickListener listener) {
        chapterClickListener = listener;
    }

    interface OnChapterClickListener {
        void onChapterClick(int position);
    }

}
