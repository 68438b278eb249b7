/*
 * Binds the address row holder's name text and check image to the views with those ids inside a
 * row, and fails at once if either view is missing or has the wrong type. unbind nulls both fields
 * again.
 */
package com.lorrera.xiyouji.common.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;

public class ChooseOtherAddrDialog$AddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseOtherAddrDialog.AddressAdapter.ViewHolder target;

  @UiThread
  public ChooseOtherAddrDialog$AddressAdapter$ViewHolder_ViewBinding(
      ChooseOtherAddrDialog.AddressAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tvAreaName, "field 'tvAreaName'", TextView.class);
    target.ivYes = Utils.findRequiredViewAsType(source, R.id.ivYes, "field 'ivYes'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseOtherAddrDialog.AddressAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call has already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAreaName = null;
    target.ivYes = null;
  }
}
