/*
 * Binds Schedule.CheckPoint rows for a draggable list in one of two layouts, chosen by
 * inScheduleMode. In schedule mode a row shows the chapter name, its review days and an
 * in-schedule switch; toggling the switch reports the row's position to the CheckedChangeListener,
 * and past checkpoints are greyed out. Otherwise a row shows read-only reset info, with the review
 * time multiplied by reviewScale. The setters only store values, so a change takes effect the next
 * time rows are bound.
 */
package com.dravevex.pubmed.function.schedule;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.application.MyApplication;
import com.dravevex.pubmed.model.Realm.RealmUtil;
import com.dravevex.pubmed.model.bean.Schedule;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

class ResetScheduleAdapter extends BaseItemDraggableAdapter {

    /**
     * False by default, so rows use the reset layout until setInScheduleMode(true) is called.
     */
    private boolean inScheduleMode = false;
    /**
     * Left at 0.0, every reset row shows "0天", since any review time multiplied by zero truncates
     * to 0.
     */
    private double reviewScale = 0.0d;
    private CheckedChangeListener checkedListener;

    ResetScheduleAdapter(List data) {
        super(R.layout.item_reset_schedule, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Every item is cast to CheckPoint, so the data list may hold only CheckPoints or the cast
        // throws.
        fillItem(holder, (Schedule.CheckPoint) item);
    }

    public void setReviewScale(double scale) {
        reviewScale = scale;
    }

    void setInScheduleMode(boolean inScheduleMode) {
        this.inScheduleMode = inScheduleMode;
    }

    @SuppressWarnings("deprecation")
    protected void fillItem(BaseViewHolder holder,
                            final Schedule.CheckPoint checkPoint) {
        if (inScheduleMode) {
            holder.setText(R.id.name, RealmUtil.getChapterNameById(checkPoint.getChapterId()));
            // A past checkpoint is greyed out and hides its sort handle and duration. Its switch
            // stays visible. A recycled row gets them back for an active checkpoint.
            if (checkPoint.getPast() == 1) {
                holder.setTextColor(R.id.name, ContextCompat.getColor(MyApplication.getAppContext(), R.color.text_secondary));
                holder.getView(R.id.sort).setVisibility(View.INVISIBLE);
                holder.getView(R.id.shortest_time).setVisibility(View.INVISIBLE);
            } else {
                holder.setTextColor(R.id.name, ContextCompat.getColor(MyApplication.getAppContext(), R.color.text_primary));
                holder.getView(R.id.sort).setVisibility(View.VISIBLE);
                holder.getView(R.id.shortest_time).setVisibility(View.VISIBLE);
                holder.setText(R.id.shortest_time, checkPoint.getReviewTime() + "天");
            }
            Switch itemSwitcher = holder.getView(R.id.switcher);
            itemSwitcher.setVisibility(View.VISIBLE);
            itemSwitcher.setOnCheckedChangeListener(null);
            itemSwitcher.setChecked(checkPoint.getInSchedule() == 1);
            // The position sent to onItemChecked is read back from this tag, which holds the
            // adapter position at bind time.
            itemSwitcher.setTag(holder.getAdapterPosition());
            // The listener is replaced on every bind. setChecked runs while none is set, so it
            // does not report the old listener's row.
            itemSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Toggles made before setCheckedListener is called are dropped rather than
                    // queued.
                    if (checkedListener != null)
                        checkedListener.onItemChecked((int) compoundButton.getTag(), b);
                }
            });
        } else {
            // Reset mode sets the visibility of each reset view explicitly and hides the name,
            // duration and sort handle that schedule mode uses.
            holder.getView(R.id.reset_chapter_info).setVisibility(View.VISIBLE);
            holder.getView(R.id.name).setVisibility(View.GONE);
            holder.getView(R.id.shortest_time).setVisibility(View.GONE);
            holder.getView(R.id.reset_name).setVisibility(View.VISIBLE);
            holder.setText(R.id.reset_name, RealmUtil.getChapterNameById(checkPoint.getChapterId()));
            holder.getView(R.id.reset_time).setVisibility(View.VISIBLE);
            // The product is truncated by the int cast: a review time of 10 at scale 1.5 shows
            // "15天", and 7 at 0.5 gives 3.5, shown as "3天".
            holder.setText(R.id.reset_time, (int)(checkPoint.getReviewTime() * reviewScale) + "天");
            holder.getView(R.id.item_reset_switcher).setVisibility(View.GONE);
            holder.getView(R.id.sort).setVisibility(View.GONE);
            holder.getView(R.id.reset_schedule_space).setVisibility(View.VISIBLE);
            holder.getView(R.id.reset_schedule_img).setVisibility(View.VISIBLE);
        }
    }

    void setCheckedListener(CheckedChangeListener listener) {
        checkedListener = listener;
    }

    /**
     * Receives the row position stored in the switch's tag and the switch's new checked state.
     */
    interface CheckedChangeListener {
        void onItemChecked(int position, boolean isChecked);
    }


}
