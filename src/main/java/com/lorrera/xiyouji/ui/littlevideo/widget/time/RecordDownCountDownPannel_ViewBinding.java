/*
 * ButterKnife.bind creates this class for the panel, filling its seek bar field and routing
 * confirm-button clicks to its onClick; unbind reverses both.
 */
package com.lorrera.xiyouji.ui.littlevideo.widget.time;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;
import com.xw.repo.BubbleSeekBar;

public class RecordDownCountDownPannel_ViewBinding implements Unbinder {
  private RecordDownCountDownPannel target;

  private View btnBgmConfirmView;

  @UiThread
  public RecordDownCountDownPannel_ViewBinding(RecordDownCountDownPannel target) {
    // The panel itself is the view searched for its children.
    this(target, target);
  }

  @UiThread
  public RecordDownCountDownPannel_ViewBinding(final RecordDownCountDownPannel target, View source) {
    this.target = target;

    View view;
    // If the layout lacks either id, this lookup throws during construction.
    target.mBbubbleSeekBar = Utils.findRequiredViewAsType(source, R.id.bsb_seek_bar, "field 'mBbubbleSeekBar'", BubbleSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_bgm_confirm, "method 'onClick'");
    btnBgmConfirmView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap reports its progress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordDownCountDownPannel target = this.target;
    // Because the first call clears target, calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBbubbleSeekBar = null;

    btnBgmConfirmView.setOnClickListener(null);
    btnBgmConfirmView = null;
  }
}
