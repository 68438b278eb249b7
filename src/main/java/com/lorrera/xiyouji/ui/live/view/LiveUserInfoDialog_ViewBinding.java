/*
 * Connects a LiveUserInfoDialog to the views of its layout and undoes that connection later. The
 * constructor looks up each view by id under a root view, stores it in a field of the dialog, and
 * attaches click listeners to five views that all forward to the dialog's single onClick. unbind
 * clears those fields and listeners, and it may run only once per binding.
 */
package com.lorrera.xiyouji.ui.live.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.view.ContourImageView;

public class LiveUserInfoDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog until unbind, where it is set to null to mark the bindings as cleared.
   */
  private LiveUserInfoDialog target;

  /**
   * Clickable views are kept here so that unbind can detach their listeners, since some of them
   * are never stored on the dialog.
   */
  private View view2131297646;

  private View view2131296819;

  private View view2131297640;

  private View view2131297883;

  private View view2131297671;

  @UiThread
  public LiveUserInfoDialog_ViewBinding(LiveUserInfoDialog target) {
    // Searches the dialog window's decor view, so the dialog's content must already be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveUserInfoDialog_ViewBinding(final LiveUserInfoDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ContourImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvXiNum = Utils.findRequiredViewAsType(source, R.id.tv_xi_num, "field 'tvXiNum'", TextView.class);
    target.tvXiType = Utils.findRequiredViewAsType(source, R.id.tv_xi_type, "field 'tvXiType'", TextView.class);
    target.tvCareCount = Utils.findRequiredViewAsType(source, R.id.tv_care_count, "field 'tvCareCount'", TextView.class);
    target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'tvFansCount'", TextView.class);
    target.tvGiftCount = Utils.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'tvGiftCount'", TextView.class);
    target.tvSendCount = Utils.findRequiredViewAsType(source, R.id.tv_send_count, "field 'tvSendCount'", TextView.class);
    // This view both fills a field and takes a click listener, so it is found once and then cast
    // separately.
    view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onClick'");
    target.tvAttention = Utils.castView(view, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    view2131297646 = view;
    // All five listeners call the same onClick, so the dialog must tell the views apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vSplitView = Utils.findRequiredView(source, R.id.v_split_view, "field 'vSplitView'");
    target.llOpBar = Utils.findRequiredViewAsType(source, R.id.ll_op_bar, "field 'llOpBar'", LinearLayout.class);
    // This view is only wired for clicks and is not stored on the dialog.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131296819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ait, "method 'onClick'");
    view2131297640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_page, "method 'onClick'");
    view2131297883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat, "method 'onClick'");
    view2131297671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveUserInfoDialog target = this.target;
    // A second unbind throws rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog must not touch these fields, because each one is null.
    target.ivHead = null;
    target.tvName = null;
    target.tvXiNum = null;
    target.tvXiType = null;
    target.tvCareCount = null;
    target.tvFansCount = null;
    target.tvGiftCount = null;
    target.tvSendCount = null;
    target.tvAttention = null;
    target.vSplitView = null;
    target.llOpBar = null;

    // Removing the listeners drops the views' references back to the dialog through the anonymous
    // listener classes.
    view2131297646.setOnClickListener(null);
    view2131297646 = null;
    view2131296819.setOnClickListener(null);
    view2131296819 = null;
    view2131297640.setOnClickListener(null);
    view2131297640 = null;
    view2131297883.setOnClickListener(null);
    view2131297883 = null;
    view2131297671.setOnClickListener(null);
    view2131297671 = null;
  }
}
