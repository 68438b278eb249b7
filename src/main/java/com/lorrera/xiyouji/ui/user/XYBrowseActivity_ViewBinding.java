/*
 * Connects XYBrowseActivity's annotated fields to the views in its layout and sends clicks on the
 * back and edit buttons to the activity's onClick. The constructor looks up each id, casts it,
 * stores it in the target field and keeps the clickable views. unbind later clears those fields
 * and listeners, and can run only once.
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

public class XYBrowseActivity_ViewBinding implements Unbinder {
  private XYBrowseActivity target;

  private View lButtonView;

  private View okBtnView;

  @UiThread
  public XYBrowseActivity_ViewBinding(XYBrowseActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set; initViews
    // calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XYBrowseActivity_ViewBinding(final XYBrowseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string goes into that
    // error message.
    view = Utils.findRequiredView(source, R.id.LButton, "field 'LButton' and method 'onClick'");
    target.LButton = Utils.castView(view, R.id.LButton, "field 'LButton'", Button.class);
    // The clickable view is kept so unbind can remove its listener later.
    lButtonView = view;
    // DebouncingOnClickListener ignores a second click that comes before the first one has been
    // handled, so a fast double tap triggers onClick only once.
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
    XYBrowseActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.LButton = null;
    target.title = null;
    target.okBtn = null;
    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;

    // Removing the listeners drops the anonymous classes' reference to the activity along with the
    // fields.
    lButtonView.setOnClickListener(null);
    lButtonView = null;
    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
