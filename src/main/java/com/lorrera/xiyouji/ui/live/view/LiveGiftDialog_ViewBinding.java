/*
 * Binds LiveGiftDialog's views by id: the gift pager, the balance text, the page indicator and the
 * send button go into the dialog's fields. Clicks on the send button and the recharge text go to
 * the dialog's onClick through debouncing listeners, which ignore rapid repeat clicks.
 * ButterKnife.bind(dialog, view) creates it with the inflated layout as the source. unbind nulls
 * the fields and detaches both listeners, and calling it a second time throws.
 */
package com.lorrera.xiyouji.ui.live.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltero.view.indicator.CirclePageIndicator;
import com.lorrera.xiyouji.R;

public class LiveGiftDialog_ViewBinding implements Unbinder {
  private LiveGiftDialog target;

  private View btnGiftSendView;

  private View tvChargeView;

  @UiThread
  public LiveGiftDialog_ViewBinding(LiveGiftDialog target) {
    // With no source view given, it searches the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveGiftDialog_ViewBinding(final LiveGiftDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is missing from the
    // layout or the view has another type.
    target.vpGiftContainer = Utils.findRequiredViewAsType(source, R.id.vp_gift_container, "field 'vpGiftContainer'", ViewPager.class);
    target.tvMoneyCount = Utils.findRequiredViewAsType(source, R.id.tv_money_count, "field 'tvMoneyCount'", TextView.class);
    target.cpiGiftIndicator = Utils.findRequiredViewAsType(source, R.id.cpi_gift_indicator, "field 'cpiGiftIndicator'", CirclePageIndicator.class);
    // The send button is both a field and a click target, so it is found once, cast to Button for
    // the field, and kept so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.btn_gift_send, "field 'btnGiftSend' and method 'onClick'");
    target.btnGiftSend = Utils.castView(view, R.id.btn_gift_send, "field 'btnGiftSend'", Button.class);
    btnGiftSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_charge has no field, so only its view is kept, for listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.tv_charge, "method 'onClick'");
    tvChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveGiftDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields means a repeated unbind stops at the check above.
    this.target = null;

    target.vpGiftContainer = null;
    target.tvMoneyCount = null;
    target.cpiGiftIndicator = null;
    target.btnGiftSend = null;

    btnGiftSendView.setOnClickListener(null);
    btnGiftSendView = null;
    tvChargeView.setOnClickListener(null);
    tvChargeView = null;
  }
}
