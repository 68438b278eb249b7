/*
 * Binds XYCollectionActivity's annotated view fields to views looked up under a root view, and
 * routes both buttons' clicks to its onClick. The one-argument constructor searches the window's
 * decor view, while the two-argument one accepts any root. unbind nulls the fields, detaches both
 * click listeners and drops the target. Calling it a second time throws IllegalStateException.
 */
package com.lorrera.xiyouji.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.view.MyTabStrip2;

public class XYCollectionActivity_ViewBinding implements Unbinder {
  private XYCollectionActivity target;

  private View lButtonView;

  private View okBtnView;

  @UiThread
  public XYCollectionActivity_ViewBinding(XYCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XYCollectionActivity_ViewBinding(final XYCollectionActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent, findRequiredView throws with a message naming the field, so a layout
    // missing any of these views aborts binding.
    view = Utils.findRequiredView(source, R.id.LButton, "field 'LButton' and method 'onClick'");
    target.LButton = Utils.castView(view, R.id.LButton, "field 'LButton'", Button.class);
    // The view is kept so unbind can remove its listener later.
    lButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive right after an earlier one, so rapid
    // double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.okBtn, "field 'okBtn' and method 'onClick'");
    target.okBtn = Utils.castView(view, R.id.okBtn, "field 'okBtn'", TextView.class);
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mPagerSlidingTabStrip'", MyTabStrip2.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XYCollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.LButton = null;
    target.title = null;
    target.okBtn = null;
    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;

    lButtonView.setOnClickListener(null);
    lButtonView = null;
    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
