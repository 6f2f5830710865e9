/*
 * ButterKnife binder for MyReleaseDialog: bind looks up seven required views by id (the previous
 * and current version texts, the update message, three buttons and the detail layout) and casts
 * each into the dialog field of the same name; unbind sets the same seven fields to null. The
 * field description passed with each lookup names the field in the error raised when an id is
 * missing from the layout or its view has the wrong type.
 */
package com.dravevex.pubmed.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravevex.pubmed.R;

public class MyReleaseDialog$$ViewBinder<T extends MyReleaseDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * For a dialog the lookups search its content view, so binding must come after setContentView,
   * as the dialog's onCreate does.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.release_version_previous, "field 'releaseVersionPrevious'");
    target.releaseVersionPrevious = finder.castView(view, R.id.release_version_previous, "field 'releaseVersionPrevious'");
    view = finder.findRequiredView(source, R.id.release_version_now, "field 'releaseVersionNow'");
    target.releaseVersionNow = finder.castView(view, R.id.release_version_now, "field 'releaseVersionNow'");
    view = finder.findRequiredView(source, R.id.update_message, "field 'updateMessage'");
    target.updateMessage = finder.castView(view, R.id.update_message, "field 'updateMessage'");
    view = finder.findRequiredView(source, R.id.release_update_now, "field 'releaseUpdateNow'");
    target.releaseUpdateNow = finder.castView(view, R.id.release_update_now, "field 'releaseUpdateNow'");
    view = finder.findRequiredView(source, R.id.release_dialog_ignore_update, "field 'releaseDialogIgnoreUpdate'");
    target.releaseDialogIgnoreUpdate = finder.castView(view, R.id.release_dialog_ignore_update, "field 'releaseDialogIgnoreUpdate'");
    view = finder.findRequiredView(source, R.id.release_dialog_latter_remind, "field 'releaseDialogLatterRemind'");
    target.releaseDialogLatterRemind = finder.castView(view, R.id.release_dialog_latter_remind, "field 'releaseDialogLatterRemind'");
    view = finder.findRequiredView(source, R.id.release_detail_layout, "field 'releaseDetailLayout'");
    target.releaseDetailLayout = finder.castView(view, R.id.release_detail_layout, "field 'releaseDetailLayout'");
  }

  /**
   * Once unbound, the dialog's view fields are null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.releaseVersionPrevious = null;
    target.releaseVersionNow = null;
    target.updateMessage = null;
    target.releaseUpdateNow = null;
    target.releaseDialogIgnoreUpdate = null;
    target.releaseDialogLatterRemind = null;
    target.releaseDetailLayout = null;
  }
}
