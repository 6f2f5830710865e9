/*
 * ButterKnife binder for MyPracticeItem: bind finds the required name text and image views by id
 * in the source and casts them into the target's fields of the same name; unbind sets both back to
 * null.
 */
package com.dravevex.pubmed.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravevex.pubmed.R;

public class MyPracticeItem$$ViewBinder<T extends MyPracticeItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.practice_name, "field 'practiceName'");
    target.practiceName = finder.castView(view, R.id.practice_name, "field 'practiceName'");
    view = finder.findRequiredView(source, R.id.item_practice_img, "field 'itemPracticeImg'");
    target.itemPracticeImg = finder.castView(view, R.id.item_practice_img, "field 'itemPracticeImg'");
  }

  /**
   * Clears both references so the target stops holding its views.
   */
  @Override public void unbind(T target) {
    target.practiceName = null;
    target.itemPracticeImg = null;
  }
}
