/*
 * Binds every view field of a PayActivity to the view with the matching id and sends clicks on the
 * four plan rows and the pay button to the activity's onClick. findRequiredView throws if an id is
 * missing, so bind only succeeds when the layout has all twenty views. bind must run before any
 * field is read. unbind sets each field back to null.
 */
package com.dravevex.pubmed.function.payment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravevex.pubmed.R;

/**
 * T is the concrete activity type, so the typed fields can be assigned directly without casting
 * the target.
 */
public class PayActivity$$ViewBinder<T extends com.dravevex.pubmed.function.payment.PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, because each view is only needed long enough to cast it
    // and, for clickable rows, attach a listener.
    View view;
    // The description string appears only in the exception message when the id is absent from the
    // layout, naming which field failed.
    view = finder.findRequiredView(source, R.id.pay_toolbar, "field 'payToolbar'");
    // castView casts to the field's declared type, so a layout element of another type fails here
    // rather than at first use.
    target.payToolbar = finder.castView(view, R.id.pay_toolbar, "field 'payToolbar'");
    view = finder.findRequiredView(source, R.id.pay_type_tv, "field 'payTypeTv'");
    target.payTypeTv = finder.castView(view, R.id.pay_type_tv, "field 'payTypeTv'");
    view = finder.findRequiredView(source, R.id.pay_price_tv, "field 'payPriceTv'");
    target.payPriceTv = finder.castView(view, R.id.pay_price_tv, "field 'payPriceTv'");
    view = finder.findRequiredView(source, R.id.pay_by_month, "field 'payByMonth'");
    target.payByMonth = finder.castView(view, R.id.pay_by_month, "field 'payByMonth'");
    view = finder.findRequiredView(source, R.id.pay_by_month_price, "field 'payByMonthPrice'");
    target.payByMonthPrice = finder.castView(view, R.id.pay_by_month_price, "field 'payByMonthPrice'");
    // This description names the onClick method too, because this view both fills a field and
    // carries a click binding.
    view = finder.findRequiredView(source, R.id.pay_by_month_layout, "field 'payByMonthLayout' and method 'onClick'");
    target.payByMonthLayout = finder.castView(view, R.id.pay_by_month_layout, "field 'payByMonthLayout'");
    // DebouncingOnClickListener collapses rapid repeated taps into one call, so a double tap does
    // not select twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All five listeners call the same target.onClick with the clicked view, and the activity
        // tells them apart by view id.
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_by_three, "field 'payByThree'");
    target.payByThree = finder.castView(view, R.id.pay_by_three, "field 'payByThree'");
    view = finder.findRequiredView(source, R.id.pay_by_three_price, "field 'payByThreePrice'");
    target.payByThreePrice = finder.castView(view, R.id.pay_by_three_price, "field 'payByThreePrice'");
    view = finder.findRequiredView(source, R.id.pay_by_three_layout, "field 'payByThreeLayout' and method 'onClick'");
    target.payByThreeLayout = finder.castView(view, R.id.pay_by_three_layout, "field 'payByThreeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_by_six, "field 'payBySix'");
    target.payBySix = finder.castView(view, R.id.pay_by_six, "field 'payBySix'");
    view = finder.findRequiredView(source, R.id.pay_by_six_price, "field 'payBySixPrice'");
    target.payBySixPrice = finder.castView(view, R.id.pay_by_six_price, "field 'payBySixPrice'");
    view = finder.findRequiredView(source, R.id.pay_by_six_layout, "field 'payBySixLayout' and method 'onClick'");
    target.payBySixLayout = finder.castView(view, R.id.pay_by_six_layout, "field 'payBySixLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_to_exam_day, "field 'payToExamDay'");
    target.payToExamDay = finder.castView(view, R.id.pay_to_exam_day, "field 'payToExamDay'");
    view = finder.findRequiredView(source, R.id.pay_to_exam_day_price, "field 'payToExamDayPrice'");
    target.payToExamDayPrice = finder.castView(view, R.id.pay_to_exam_day_price, "field 'payToExamDayPrice'");
    view = finder.findRequiredView(source, R.id.pay_by_exam_day_layout, "field 'payByExamDayLayout' and method 'onClick'");
    target.payByExamDayLayout = finder.castView(view, R.id.pay_by_exam_day_layout, "field 'payByExamDayLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The pay button gets the same debounced listener, which keeps a fast double tap from starting
    // two order requests.
    view = finder.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onClick'");
    target.payBtn = finder.castView(view, R.id.pay_btn, "field 'payBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The four check-mark images have no click binding. The activity only toggles their
    // visibility.
    view = finder.findRequiredView(source, R.id.pay_by_month_img, "field 'payByMonthImg'");
    target.payByMonthImg = finder.castView(view, R.id.pay_by_month_img, "field 'payByMonthImg'");
    view = finder.findRequiredView(source, R.id.pay_by_three_img, "field 'payByThreeImg'");
    target.payByThreeImg = finder.castView(view, R.id.pay_by_three_img, "field 'payByThreeImg'");
    view = finder.findRequiredView(source, R.id.pay_by_six_img, "field 'payBySixImg'");
    target.payBySixImg = finder.castView(view, R.id.pay_by_six_img, "field 'payBySixImg'");
    view = finder.findRequiredView(source, R.id.pay_to_exam_img, "field 'payToExamImg'");
    target.payToExamImg = finder.castView(view, R.id.pay_to_exam_img, "field 'payToExamImg'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references stops the activity from holding views after unbind. Any later access
    // to a field returns null.
    target.payToolbar = null;
    target.payTypeTv = null;
    target.payPriceTv = null;
    target.payByMonth = null;
    target.payByMonthPrice = null;
    target.payByMonthLayout = null;
    target.payByThree = null;
    target.payByThreePrice = null;
    target.payByThreeLayout = null;
    target.payBySix = null;
    target.payBySixPrice = null;
    target.payBySixLayout = null;
    target.payToExamDay = null;
    target.payToExamDayPrice = null;
    target.payByExamDayLayout = null;
    target.payBtn = null;
    target.payByMonthImg = null;
    target.payByThreeImg = null;
    target.payBySixImg = null;
    target.payToExamImg = null;
  }
}
