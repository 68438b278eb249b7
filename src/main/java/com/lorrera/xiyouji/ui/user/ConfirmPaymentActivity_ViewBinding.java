/*
 * Connects ConfirmPaymentActivity to its layout for Butter Knife. The constructor looks up each
 * @BindView field by id and casts it, and gives the six ids named in @OnClick a debouncing
 * listener that forwards to onViewClicked. Lookups are required, so a missing view or one of the
 * wrong type fails at bind time with the field name in the message. unbind reverses this by
 * nulling every bound field and detaching every listener, and it may run only once.
 */
package com.lorrera.xiyouji.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;

public class ConfirmPaymentActivity_ViewBinding implements Unbinder {
  private ConfirmPaymentActivity target;

  /**
   * Views that got a listener are kept so unbind can detach it; fields without a listener need no
   * such reference.
   */
  private View tvConfirmPayView;
  private View allPayView;
  private View ivBackView;
  private View rlPayType1View;
  private View rlPayType2View;
  private View rlPayType3View;

  @UiThread
  public ConfirmPaymentActivity_ViewBinding(ConfirmPaymentActivity target) {
    // Binds against the window's decor view, so it must run after setContentView, as initViews
    // does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmPaymentActivity_ViewBinding(final ConfirmPaymentActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.ivAlipayClick = Utils.findRequiredViewAsType(source, R.id.iv_alipay_click, "field 'ivAlipayClick'", ImageView.class);
    target.ivTencentClick = Utils.findRequiredViewAsType(source, R.id.iv_tencent_click, "field 'ivTencentClick'", ImageView.class);
    target.ivUnionpay = Utils.findRequiredViewAsType(source, R.id.iv_unionpay, "field 'ivUnionpay'", ImageView.class);
    // Looked up as a plain View first so the same reference can be cast into the field and also
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_confirm_pay, "field 'tv_confirm_pay' and method 'onViewClicked'");
    target.tv_confirm_pay = Utils.castView(view, R.id.tv_confirm_pay, "field 'tv_confirm_pay'", TextView.class);
    tvConfirmPayView = view;
    // Drops a click that arrives before the main thread has run the re-enable posted after the
    // previous click, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.all_pay, "field 'all_pay' and method 'onViewClicked'");
    target.all_pay = Utils.castView(view, R.id.all_pay, "field 'all_pay'", TextView.class);
    allPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_other = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tv_other'", TextView.class);
    target.et_yue = Utils.findRequiredViewAsType(source, R.id.et_yue, "field 'et_yue'", EditText.class);
    // iv_back and the three pay rows have no field; only their listener is set.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_type1, "method 'onViewClicked'");
    rlPayType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_type2, "method 'onViewClicked'");
    rlPayType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_type3, "method 'onViewClicked'");
    rlPayType3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmPaymentActivity target = this.target;
    // A second unbind throws instead of working on views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvMoney = null;
    target.ivAlipayClick = null;
    target.ivTencentClick = null;
    target.ivUnionpay = null;
    target.tv_confirm_pay = null;
    target.tv_delete = null;
    target.all_pay = null;
    target.tv_other = null;
    target.et_yue = null;

    // Clearing the listeners stops these views from holding the activity through the anonymous
    // listeners.
    tvConfirmPayView.setOnClickListener(null);
    tvConfirmPayView = null;
    allPayView.setOnClickListener(null);
    allPayView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlPayType1View.setOnClickListener(null);
    rlPayType1View = null;
    rlPayType2View.setOnClickListener(null);
    rlPayType2View = null;
    rlPayType3View.setOnClickListener(null);
    rlPayType3View = null;
  }
}
