/*
 * Binds the schedule timeline's items to their layouts by item type: exams get a clickable button,
 * check points show their date and a bolded chapter name, and chapter tasks get one module row per
 * module. A task's module lock states depend on whether it is passed (2), upcoming (3) or today's
 * (4). convert dispatches on the view type registered in the constructor and stores the holder's
 * Context for the module rows and click animations. Lock states come from
 * ScheduleFragment.passedModuleIds, and for today's task the static TimeLineView.unlockingModuleId
 * is read and written so that only one unfinished module is marked unlockable.
 */
package com.dravevex.pubmed.view.MyTimeLine;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.function.schedule.ScheduleFragment;
import com.dravevex.pubmed.model.Realm.RealmUtil;
import com.dravevex.pubmed.model.bean.TimeLineBean;
import com.dravevex.pubmed.view.MyModuleItem;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

class TimeLineAdapter extends BaseMultiItemQuickAdapter<TimeLineBean, BaseViewHolder> {
    /**
     * Taken from the bound view on every convert call; the module rows and the click-animation
     * listeners use it, so it is null until the first item binds.
     */
    private Context context;

    TimeLineAdapter(List<TimeLineBean> dataList) {
        super(dataList);

        // 5: exam, 1: check point, 2: passed task, 3: upcoming task, 4: today's task
        addItemType(5, R.layout.my_time_line_item_exam);
        addItemType(1, R.layout.my_time_line_item_check);
        addItemType(2, R.layout.my_time_line_item_task);
        addItemType(3, R.layout.my_time_line_item_task);
        addItemType(4, R.layout.my_time_line_item_task);
    }

    @Override
    protected void convert(BaseViewHolder holder, TimeLineBean item) {
        context = holder.getConvertView().getContext();

        // Types 2, 3 and 4 share one layout, so the type is passed on to setupTaskItem, which
        // picks the lock rules and the line height from it.
        switch (holder.getItemViewType()) {
            case 1:
                setupCheckItem(holder, item);
                break;
            case 2:
                setupTaskItem(holder, item, 2);
                break;
            case 3:
                setupTaskItem(holder, item, 3);
                break;
            case 4:
                setupTaskItem(holder, item, 4);
                break;
            case 5:
                setupExamItem(holder);
                break;
        }
    }

    private void setupExamItem(BaseViewHolder holder) {
        holder.addOnClickListener(R.id.timeLine_exam_btn);
    }

    private void setupCheckItem(BaseViewHolder holder, TimeLineBean item) {
        addClickAnimScaleSmall(holder.getView(R.id.timeLine_check_point));

        String date = item.getDate();
        String dateString = "";
        // Only a date with exactly three dash-separated parts is shown, as its second part + 月 +
        // third part + 日; null or any other shape leaves just the label.
        if (date != null && date.split("-").length == 3)
            dateString = date.split("-")[1] + "月" + date.split("-")[2] + "日";
        holder.setText(R.id.timeLine_check_date, "任务检查点" + dateString);
        ((TextView) holder.getView(R.id.timeLine_check_date)).getPaint().setFakeBoldText(true);

        String text = "基础练习解锁 " + item.getChapter().getName() + " 所有模块";
        SpannableString spannableString = new SpannableString(text);
        // The prefix is six characters followed by a space, so the bold span starts at that space
        // (index 6) and ends right after the name: for a two-character name it covers indices 6 to
        // 8.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 6, 7 + item.getChapter().getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.timeLine_check_assignment, spannableString);

        holder.getView(R.id.timeLine_check_show).setVisibility(View.INVISIBLE);
    }

    private void setupTaskItem(BaseViewHolder holder, TimeLineBean item, int taskType) {
        holder.setText(R.id.timeLine_task_title, item.getChapter().getName());
        ((TextView) holder.getView(R.id.timeLine_task_title)).getPaint().setFakeBoldText(true);

        LinearLayout taskLinearLayout = holder.getView(R.id.timeLine_task_task_lin);
        addModuleItems(holder, taskLinearLayout, item, taskType);

        // The green line's height marks progress: full height for passed tasks, zero for upcoming
        // ones, and 60 pixels for today's task, whose current tag is also shown and stretches when
        // tapped.
        ViewGroup.LayoutParams layout = holder.getView(R.id.timeLine_task_greenLine).getLayoutParams();
        switch (taskType) {
            case 2:
                holder.getView(R.id.timeLine_task_curTag).setVisibility(View.INVISIBLE);
                layout.height = ViewGroup.LayoutParams.MATCH_PARENT;
                break;
            case 3:
                holder.getView(R.id.timeLine_task_curTag).setVisibility(View.INVISIBLE);
                layout.height = 0;
                break;
            case 4:
                holder.getView(R.id.timeLine_task_curTag).setVisibility(View.VISIBLE);
                addClickAnimStretch(holder.getView(R.id.timeLine_task_curTag));
                layout.height = 60;
                break;
        }
        // The params object is changed in place but set again so the view lays out with the new
        // height.
        holder.getView(R.id.timeLine_task_greenLine).setLayoutParams(layout);
    }

    private void addModuleItems(BaseViewHolder holder, LinearLayout taskLinearLayout, TimeLineBean item, int taskType) {
        // Holders are recycled, so earlier rows are cleared first; without this a rebound task
        // would keep the previous item's modules as well as its own.
        taskLinearLayout.removeAllViews();

        if (item.getChapter().getModuleList() != null) {
            for (int j = 0; j < item.getChapter().getModuleList().size(); j++) {
                MyModuleItem moduleItem = new MyModuleItem(context);

                // The module id doubles as the row's view id, which is what addOnClickListener
                // registers and what the child-click listener later receives.
                int moduleId = item.getChapter().getModuleList().get(j).getId();
                moduleItem.setId(moduleId);
                moduleItem.setTaskName(RealmUtil.getModuleNameById(moduleId));

                // Status values set here: 0 for modules of passed tasks, 2 or 3 for upcoming ones,
                // and 0, 1 or 2 for today's task; only the 0 and 1 cases register the row for
                // clicks.
                switch (taskType) {
                    case 2:
                        moduleItem.setTaskLockStatus(0);
                        holder.addOnClickListener(moduleItem.getId());
                        break;
                    case 3:
                        setTaskUnLockStatus(moduleId, moduleItem);
                        break;
                    case 4:
                        setTaskLockStatus(holder, j, moduleId, item, moduleItem);
                        break;
                }
                taskLinearLayout.addView(moduleItem);
            }
        }
    }

    /**
     * Walks today's modules in order: a passed module gets 0, the first unfinished one claims
     * unlockingModuleId and gets 1, and every later unfinished one gets 2. Because the id stays
     * set between binds, rebinding the same item hands 1 back to the same module; refreshTimeline
     * resets it to -1 so the next unfinished module can be chosen. The status is written both to
     * the bean's module list and to the row.
     */
    private void setTaskLockStatus(BaseViewHolder holder, int j, int moduleId, TimeLineBean item, MyModuleItem moduleItem) {
        if (ScheduleFragment.passedModuleIds.contains(moduleId)) {
            //已完成练习的模块
            item.getChapter().getModuleList().get(j).setLockStatus(0);
            moduleItem.setTaskLockStatus(0);
            //拥有模块的点击权限
            holder.addOnClickListener(moduleItem.getId());
        } else {
            if (TimeLineView.unlockingModuleId != -1
                    && TimeLineView.unlockingModuleId != moduleId) {
                //可解锁模块只有一个，其余锁定
                item.getChapter().getModuleList().get(j).setLockStatus(2);
                moduleItem.setTaskLockStatus(2);
            } else {
                //将第一个未完成练习的模块设定为可解锁
                item.getChapter().getModuleList().get(j).setLockStatus(1);
                moduleItem.setTaskLockStatus(1);
                //拥有模块的点击权限
                holder.addOnClickListener(moduleItem.getId());
                TimeLineView.unlockingModuleId = moduleId;
            }
        }
    }

    /**
     * Upcoming modules are never registered for clicks: 3 if already passed, otherwise 2.
     */
    private void setTaskUnLockStatus(int moduleId, MyModuleItem moduleItem) {
        if (ScheduleFragment.passedModuleIds.contains(moduleId)) {
            //已完成练习的模块
            moduleItem.setTaskLockStatus(3);
        } else {
            //未完成练习的模块为锁定状态
            moduleItem.setTaskLockStatus(2);
        }
    }

    /**
     * The animator is loaded anew on each click, so every tap starts its own instance on the
     * tapped view.
     */
    private void addClickAnimScaleSmall(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.anim_time_line_point_scale_s);
                animator.setTarget(view);
                animator.start();
            }
        });
    }

    /**
     * Same pattern as addClickAnimScaleSmall but with the stretch animator; it is attached to
     * today's current tag.
     */
    private void addClickAnimStretch(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.anim_time_line_point_stretch);
                animator.setTarget(view);
                animator.start();
            }
        });
    }
}
