/*
 * ButterKnife binding. The constructor looks up each field by id in the source view and fails with
 * an exception naming the field if a required view is missing. The eight tappable views get a
 * debouncing listener and are also kept in fields here, so unbind can detach those listeners
 * later. unbind clears all seventeen fields and the eight listeners, and it may run only once.
 */
package com.lorrera.xiyouji.ui.headline.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.view.CircleImageView;
import com.lorrera.xiyouji.common.view.MyListView;

/**
 * Binds the panel's views from its own layout (xyheadview_videodetail); the follow, collect,
 * like, vote, load-more and head taps go to onClick.
 */
public class HeadVideoDetailPannal_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; unbind uses it as its once-only guard.
   */
  private HeadVideoDetailPannal target;

  /**
   * Each of the eight view fields from here down keeps a tappable view so that unbind can remove
   * its click listener. All are set in the constructor and cleared in unbind.
   */
  private View view2131298567;

  private View view2131298569;

  private View view2131298571;

  private View view2131298134;

  private View view2131298560;

  private View view2131298561;

  private View view2131298564;

  private View view2131297998;

  @UiThread
  public HeadVideoDetailPannal_ViewBinding(HeadVideoDetailPannal target) {
    // This form uses the panel itself as the source view, so the panel's own view tree must
    // contain every id looked up below.
    this(target, target);
  }

  @UiThread
  public HeadVideoDetailPannal_ViewBinding(final HeadVideoDetailPannal target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting this description, when the id
    // is missing; it also fails when the view has the wrong type. The description string is used
    // only in those messages.
    target.tvAnthorName = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvAnthorName'", TextView.class);
    target.tvPlayTimes = Utils.findRequiredViewAsType(source, R.id.tv_play_times, "field 'tvPlayTimes'", TextView.class);
    // Two steps for tappable fields: find the plain View, then cast it. The uncast View is kept
    // for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    view2131297998 = view;
    // The debouncing listener ignores taps until it re-enables itself on the main thread, so a
    // quick double tap reaches onClick once. Every listener passes the tapped view as p0, so
    // onClick must branch on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVedioPrice = Utils.findRequiredViewAsType(source, R.id.tv_vedio_price, "field 'tvVedioPrice'", TextView.class);
    // The same pattern repeats for each remaining tappable view. The order of lookups only decides
    // which missing view is reported first.
    view = Utils.findRequiredView(source, R.id.tv_guanzhu, "field 'tvGuanzhu' and method 'onClick'");
    target.tvGuanzhu = Utils.castView(view, R.id.tv_guanzhu, "field 'tvGuanzhu'", TextView.class);
    view2131298134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLable = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'tvLable'", TextView.class);
    target.mylistview = Utils.findRequiredViewAsType(source, R.id.mylistview, "field 'mylistview'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.load_more, "field 'loadMore' and method 'onClick'");
    target.loadMore = Utils.castView(view, R.id.load_more, "field 'loadMore'", TextView.class);
    view2131298564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.newGuanzhu = Utils.findRequiredViewAsType(source, R.id.new_guanzhu, "field 'newGuanzhu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_guanzhu, "field 'rlGuanzhu' and method 'onClick'");
    target.rlGuanzhu = Utils.castView(view, R.id.rl_guanzhu, "field 'rlGuanzhu'", RelativeLayout.class);
    view2131298567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.newShowcang = Utils.findRequiredViewAsType(source, R.id.new_showcang, "field 'newShowcang'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_shoucang, "field 'rlShoucang' and method 'onClick'");
    target.rlShoucang = Utils.castView(view, R.id.rl_shoucang, "field 'rlShoucang'", RelativeLayout.class);
    view2131298569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.newZan = Utils.findRequiredViewAsType(source, R.id.new_zan, "field 'newZan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_zan, "field 'rlZan' and method 'onClick'");
    target.rlZan = Utils.castView(view, R.id.rl_zan, "field 'rlZan'", RelativeLayout.class);
    view2131298571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // zanUp and zanDown have no separate count field bound here, unlike the follow, collect and
    // like rows.
    view = Utils.findRequiredView(source, R.id.zan_up, "field 'zanUp' and method 'onClick'");
    target.zanUp = Utils.castView(view, R.id.zan_up, "field 'zanUp'", TextView.class);
    view2131298560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zan_down, "field 'zanDown' and method 'onClick'");
    target.zanDown = Utils.castView(view, R.id.zan_down, "field 'zanDown'", TextView.class);
    view2131298561 = view;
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
    HeadVideoDetailPannal target = this.target;
    // A second call throws instead of passing silently, because the target has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so the guard holds even if a later line throws.
    this.target = null;

    // Nulls all seventeen bound fields; code that reads them after unbind gets null.
    target.tvAnthorName = null;
    target.tvPlayTimes = null;
    target.ivHead = null;
    target.tvVedioPrice = null;
    target.tvGuanzhu = null;
    target.tvTitle = null;
    target.tvLable = null;
    target.mylistview = null;
    target.loadMore = null;
    target.newGuanzhu = null;
    target.rlGuanzhu = null;
    target.newShowcang = null;
    target.rlShoucang = null;
    target.newZan = null;
    target.rlZan = null;
    target.zanUp = null;
    target.zanDown = null;

    // Removing each listener also drops that listener's reference to the target; the stored view
    // is then cleared.
    view2131298567.setOnClickListener(null);
    view2131298567 = null;
    view2131298569.setOnClickListener(null);
    view2131298569 = null;
    view2131298571.setOnClickListener(null);
    view2131298571 = null;
    view2131298134.setOnClickListener(null);
    view2131298134 = null;
    view2131298560.setOnClickListener(null);
    view2131298560 = null;
    view2131298561.setOnClickListener(null);
    view2131298561 = null;
    view2131298564.setOnClickListener(null);
    view2131298564 = null;
    view2131297998.setOnClickListener(null);
    view2131297998 = null;
  }
}
