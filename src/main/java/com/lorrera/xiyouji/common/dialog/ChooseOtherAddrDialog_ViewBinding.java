/*
 * Wires a ChooseOtherAddrDialog to its layout. The constructor looks up each required view under
 * the source root, stores the typed ones in the dialog's fields, and attaches debounced click
 * listeners that forward taps to the dialog. The three region radio buttons share onRadioClick,
 * which gets the clicked view so it can tell them apart. The close and back icons both call
 * onBackClick. Views that only carry listeners are kept in private fields so that unbind, which
 * may run once after binding, can detach them.
 */
package com.lorrera.xiyouji.common.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;

public class ChooseOtherAddrDialog_ViewBinding implements Unbinder {
  private ChooseOtherAddrDialog target;

  private View rbProvinceView;

  private View rbCityView;

  private View rbDistrictView;

  private View ivCloseView;

  private View ivBackView;

  @UiThread
  public ChooseOtherAddrDialog_ViewBinding(ChooseOtherAddrDialog target) {
    // Binding from the dialog alone uses its window's decor view as the root, so the dialog's
    // content must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseOtherAddrDialog_ViewBinding(final ChooseOtherAddrDialog target, View source) {
    this.target = target;

    target.moveView = Utils.findRequiredView(source, R.id.moveView, "field 'moveView'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    View view;
    // The description names both the field and the handler, so the error for a missing view points
    // at both uses.
    view = Utils.findRequiredView(source, R.id.rbProvince, "field 'rbProvince' and method 'onRadioClick'");
    target.rbProvince = Utils.castView(view, R.id.rbProvince, "field 'rbProvince'", RadioButton.class);
    rbProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRadioClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbCity, "field 'rbCity' and method 'onRadioClick'");
    target.rbCity = Utils.castView(view, R.id.rbCity, "field 'rbCity'", RadioButton.class);
    rbCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRadioClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbDistrict, "field 'rbDistrict' and method 'onRadioClick'");
    target.rbDistrict = Utils.castView(view, R.id.rbDistrict, "field 'rbDistrict'", RadioButton.class);
    rbDistrictView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRadioClick(clicked);
      }
    });
    // ivClose has no field in the dialog; only its listener is bound, so the View is held here
    // solely for unbind.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onBackClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseOtherAddrDialog target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing fields on
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moveView = null;
    target.listView = null;
    target.progressbar = null;
    target.rbProvince = null;
    target.rbCity = null;
    target.rbDistrict = null;

    // Removing the listeners stops each view from holding an anonymous listener that references
    // the dialog.
    rbProvinceView.setOnClickListener(null);
    rbProvinceView = null;
    rbCityView.setOnClickListener(null);
    rbCityView = null;
    rbDistrictView.setOnClickListener(null);
    rbDistrictView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
