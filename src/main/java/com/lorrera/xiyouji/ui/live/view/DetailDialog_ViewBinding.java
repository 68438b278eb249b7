/*
 * Connects DetailDialog to its layout. The constructor finds the three text views by id, stores
 * them in the dialog's fields and routes cancel-button clicks to the dialog's onClick.
 * ButterKnife.bind(dialog, view) creates it with the inflated view as the source, and unbind later
 * clears those fields and the listener.
 */
package com.lorrera.xiyouji.ui.live.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;

public class DetailDialog_ViewBinding implements Unbinder {
  private DetailDialog target;

  private View btnCancelView;

  @UiThread
  public DetailDialog_ViewBinding(DetailDialog target) {
    // With no source view given, it searches the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailDialog_ViewBinding(final DetailDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another type.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMembers = Utils.findRequiredViewAsType(source, R.id.tv_members, "field 'tvMembers'", TextView.class);
    target.tvAdmires = Utils.findRequiredViewAsType(source, R.id.tv_admires, "field 'tvAdmires'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
    // The debouncing listener ignores rapid repeat clicks before calling onClick.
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
    DetailDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind stops at the check above with an exception.
    this.target = null;

    target.tvTime = null;
    target.tvMembers = null;
    target.tvAdmires = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
