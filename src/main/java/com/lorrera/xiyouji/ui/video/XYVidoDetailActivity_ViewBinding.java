/*
 * Binds the views of the video detail screen to fields of XYVidoDetailActivity and routes their
 * clicks to it. The constructor looks up each view by id under the given root, casts it, and
 * stores it in the matching activity field. Seven of those views also get a debounced click
 * listener that forwards to target.onClick, and each of these views is kept in a field here.
 * unbind() is meant to run once: it nulls every activity field, detaches the seven listeners, and
 * throws if it is called a second time.
 */
package com.lorrera.xiyouji.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.videoview.TxSuperVideoPlayer;

public class XYVidoDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind(), and that null is how a repeated
   * unbind is detected.
   */
  private XYVidoDetailActivity target;

  /**
   * The clickable views are held here as well as in the activity, because unbind nulls the
   * activity fields first and still has to reach these views to clear their listeners.
   */
  private View ivBackBtnView;
  private View buyView;
  private View replayView;
  private View ivXiaoxiView;
  private View ivShoucangView;
  private View ivZhuanfaView;
  private View buy2View;

  @UiThread
  public XYVidoDetailActivity_ViewBinding(XYVidoDetailActivity target) {
    // Uses the window's decor view as the root, so the id lookups search the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XYVidoDetailActivity_ViewBinding(final XYVidoDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted string names the field in that error.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", TxSuperVideoPlayer.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
    // Lookup and cast are done in two steps so the uncast View can be stored and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "field 'ivBackBtn' and method 'onClick'");
    target.ivBackBtn = Utils.castView(view, R.id.iv_back_btn, "field 'ivBackBtn'", ImageView.class);
    ivBackBtnView = view;
    // The DebouncingOnClickListener drops a repeat tap that arrives before its re-enable post has
    // run, so fast double taps reach target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id buy fills the field named buynew; the error text uses the field name, not the id.
    view = Utils.findRequiredView(source, R.id.buy, "field 'buynew' and method 'onClick'");
    target.buynew = Utils.castView(view, R.id.buy, "field 'buynew'", ImageView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.replay, "field 'replay' and method 'onClick'");
    target.replay = Utils.castView(view, R.id.replay, "field 'replay'", TextView.class);
    replayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.previewLayout = Utils.findRequiredViewAsType(source, R.id.rl_preview_layout, "field 'previewLayout'", RelativeLayout.class);
    target.vedioParent = Utils.findRequiredViewAsType(source, R.id.vedio_parent, "field 'vedioParent'", RelativeLayout.class);
    // No cast here, since this field holds a plain View.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.et_video = Utils.findRequiredViewAsType(source, R.id.et_video, "field 'et_video'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_xiaoxi, "field 'iv_xiaoxi' and method 'onClick'");
    // The cast type is TextView, so the layout must put a TextView (or a subclass) at this id, or
    // binding fails.
    target.iv_xiaoxi = Utils.castView(view, R.id.iv_xiaoxi, "field 'iv_xiaoxi'", TextView.class);
    ivXiaoxiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_news_count = Utils.findRequiredViewAsType(source, R.id.tv_news_count, "field 'tv_news_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_shoucang, "field 'iv_shoucang' and method 'onClick'");
    target.iv_shoucang = Utils.castView(view, R.id.iv_shoucang, "field 'iv_shoucang'", ImageView.class);
    ivShoucangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zhuanfa, "field 'iv_zhuanfa' and method 'onClick'");
    target.iv_zhuanfa = Utils.castView(view, R.id.iv_zhuanfa, "field 'iv_zhuanfa'", TextView.class);
    ivZhuanfaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buy2, "field 'buy2' and method 'onClick'");
    target.buy2 = Utils.castView(view, R.id.buy2, "field 'buy2'", TextView.class);
    buy2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomlayout = Utils.findRequiredViewAsType(source, R.id.bottomlayout, "field 'bottomlayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work, so a second
    // call hits the null check and throws instead of running again.
    XYVidoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views of a layout that is being
    // torn down.
    target.videoplayer = null;
    target.layoutTop = null;
    target.ivBackBtn = null;
    target.buynew = null;
    target.replay = null;
    target.previewLayout = null;
    target.vedioParent = null;
    target.view = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.et_video = null;
    target.iv_xiaoxi = null;
    target.tv_news_count = null;
    target.iv_shoucang = null;
    target.iv_zhuanfa = null;
    target.ll = null;
    target.notice = null;
    target.buy2 = null;
    target.bottomlayout = null;

    // Clearing each listener removes the anonymous listener, which captures target, from the view.
    ivBackBtnView.setOnClickListener(null);
    ivBackBtnView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    replayView.setOnClickListener(null);
    replayView = null;
    ivXiaoxiView.setOnClickListener(null);
    ivXiaoxiView = null;
    ivShoucangView.setOnClickListener(null);
    ivShoucangView = null;
    ivZhuanfaView.setOnClickListener(null);
    ivZhuanfaView = null;
    buy2View.setOnClickListener(null);
    buy2View = null;
  }
}
