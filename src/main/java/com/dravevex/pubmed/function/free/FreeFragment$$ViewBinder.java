/*
 * Wires a FreeFragment to its layout: bind looks up the toolbar and two RecyclerViews by id, casts
 * them into the target's fields, and routes clicks on the exam button to target.onClick through a
 * debouncing listener. unbind only nulls the three fields.
 */
package com.dravevex.pubmed.function.free;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravevex.pubmed.R;
import com.dravevex.pubmed.view.MyToolbar;

public class FreeFragment$$ViewBinder<T extends com.dravevex.pubmed.function.free.FreeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is missing from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.free_toolbar, "field 'freeToolbar'");
    target.freeToolbar = finder.castView(view, R.id.free_toolbar, "field 'freeToolbar'");
    view = finder.findRequiredView(source, R.id.free_recyclerView1, "field 'freeRecyclerView1'");
    target.freeRecyclerView1 = finder.castView(view, R.id.free_recyclerView1, "field 'freeRecyclerView1'");
    view = finder.findRequiredView(source, R.id.free_recyclerView2, "field 'freeRecyclerView2'");
    target.freeRecyclerView2 = finder.castView(view, R.id.free_recyclerView2, "field 'freeRecyclerView2'");
    view = finder.findRequiredView(source, R.id.free_exam_btn, "method 'onClick'");
    // Rapid repeated taps on the button are collapsed into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.freeToolbar = null;
    target.freeRecyclerView1 = null;
    target.freeRecyclerView2 = null;
  }
}
