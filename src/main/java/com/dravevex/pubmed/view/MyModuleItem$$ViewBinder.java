/*
 * ButterKnife binder for MyModuleItem: bind finds the task name, status text and icon by id in the
 * source and casts each into the target field of the same name, and unbind sets those three fields
 * back to null. The field description passed to each lookup names the field in the error raised
 * when a required view is missing or has the wrong type.
 */
package com.dravevex.pubmed.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravevex.pubmed.R;

public class MyModuleItem$$ViewBinder<T extends MyModuleItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.task_name, "field 'taskName'");
    target.taskName = finder.castView(view, R.id.task_name, "field 'taskName'");
    view = finder.findRequiredView(source, R.id.task_check, "field 'taskCheck'");
    target.taskCheck = finder.castView(view, R.id.task_check, "field 'taskCheck'");
    view = finder.findRequiredView(source, R.id.task_image, "field 'taskImage'");
    target.taskImage = finder.castView(view, R.id.task_image, "field 'taskImage'");
  }

  /**
   * After this the target no longer holds references to its views.
   */
  @Override public void unbind(T target) {
    target.taskName = null;
    target.taskCheck = null;
    target.taskImage = null;
  }
}
