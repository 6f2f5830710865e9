/*
 * Binds MaterialFragment's two count labels and its toolbar, and routes clicks on the mistake,
 * collection and history entries to its single onClick, which tells them apart by view id. Every
 * lookup is required, so a missing id fails at bind time.
 */
package com.dravevex.pubmed.function.material;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravevex.pubmed.R;

public class MaterialFragment$$ViewBinder<T extends MaterialFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * target is final because the anonymous click listeners below capture it.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.material_mistake_count, "field 'materialMistakeCount'");
        target.materialMistakeCount = finder.castView(view, R.id.material_mistake_count, "field 'materialMistakeCount'");
        view = finder.findRequiredView(source, R.id.material_collect_count, "field 'materialCollectCount'");
        target.materialCollectCount = finder.castView(view, R.id.material_collect_count, "field 'materialCollectCount'");
        view = finder.findRequiredView(source, R.id.material_toolbar, "field 'materialToolbar'");
        target.materialToolbar = finder.castView(view, R.id.material_toolbar, "field 'materialToolbar'");
        view = finder.findRequiredView(source, R.id.material_mistake, "method 'onClick'");
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // been handled, so a double tap cannot start two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.material_collection, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.material_history, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay on their views.
     */
    @Override public void unbind(T target) {
        target.materialMistakeCount = null;
        target.materialCollectCount = null;
        target.materialToolbar = null;
    }
}
