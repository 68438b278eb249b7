/*
 * Looks up the detail screen's views by id under one root view and stores each in the activity's
 * fields. The three clickable views are also kept in this object's own fields. unbind can then
 * detach their listeners after the activity's fields are nulled. Construct on the UI thread after
 * the activity's layout is set, and call unbind at most once: the nulled target is what makes a
 * second call throw.
 */
package com.lorrera.xiyouji.ui.headline;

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

/**
 * Binds the activity's view fields from its layout and routes clicks on three buttons to the
 * activity's onClick. unbind() undoes both the field assignments and the listeners.
 */
public class XYHeadLVidoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here means the bindings are already
   * cleared.
   */
  private XYHeadLVidoDetailActivity target;

  /**
   * This field and the next two hold the same views as target.iv_xiaoxi, iv_shoucang and
   * iv_zhuanfa, so their click listeners can still be removed once those activity fields are null.
   */
  private View viewIvXiaoxi;

  private View viewIvShoucang;

  private View viewIvZhuanfa;

  @UiThread
  public XYHeadLVidoDetailActivity_ViewBinding(XYHeadLVidoDetailActivity target) {
    // The decor view is used as the search root, so every id below must already be in the
    // activity's view tree when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XYHeadLVidoDetailActivity_ViewBinding(final XYHeadLVidoDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view has
    // a different type, so removing or retyping any of these ids in the layout breaks binding
    // here.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", TxSuperVideoPlayer.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
    target.ivBackBtn = Utils.findRequiredViewAsType(source, R.id.iv_back_btn, "field 'ivBackBtn'", ImageView.class);
    target.buynew = Utils.findRequiredViewAsType(source, R.id.buy, "field 'buynew'", ImageView.class);
    target.replay = Utils.findRequiredViewAsType(source, R.id.replay, "field 'replay'", TextView.class);
    target.previewLayout = Utils.findRequiredViewAsType(source, R.id.rl_preview_layout, "field 'previewLayout'", RelativeLayout.class);
    target.vedioParent = Utils.findRequiredViewAsType(source, R.id.vedio_parent, "field 'vedioParent'", RelativeLayout.class);
    // Bound as a plain View, so no type check is made for this id.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.et_video = Utils.findRequiredViewAsType(source, R.id.et_video, "field 'et_video'", EditText.class);
    // Lookup and cast are split so the raw view can be both cast into the field and kept for its
    // listener; the description names the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.iv_xiaoxi, "field 'iv_xiaoxi' and method 'onClick'");
    target.iv_xiaoxi = Utils.castView(view, R.id.iv_xiaoxi, "field 'iv_xiaoxi'", TextView.class);
    viewIvXiaoxi = view;
    // Each of the three buttons forwards to the activity's one onClick, which must tell them apart
    // by view id; the debouncing listener filters rapid repeat taps before doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_news_count = Utils.findRequiredViewAsType(source, R.id.tv_news_count, "field 'tv_news_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_shoucang, "field 'iv_shoucang' and method 'onClick'");
    target.iv_shoucang = Utils.castView(view, R.id.iv_shoucang, "field 'iv_shoucang'", ImageView.class);
    viewIvShoucang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zhuanfa, "field 'iv_zhuanfa' and method 'onClick'");
    target.iv_zhuanfa = Utils.castView(view, R.id.iv_zhuanfa, "field 'iv_zhuanfa'", TextView.class);
    viewIvZhuanfa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
    target.buy2 = Utils.findRequiredViewAsType(source, R.id.buy2, "field 'buy2'", TextView.class);
    target.bottomlayout = Utils.findRequiredViewAsType(source, R.id.bottomlayout, "field 'bottomlayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XYHeadLVidoDetailActivity target = this.target;
    // A repeat call finds target already null and throws here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any field is cleared, so the guard above holds for every later call.
    this.target = null;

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

    // The listeners are detached through the views kept here, because the activity's own fields
    // were nulled just above.
    viewIvXiaoxi.setOnClickListener(null);
    viewIvXiaoxi = null;
    viewIvShoucang.setOnClickListener(null);
    viewIvShoucang = null;
    viewIvZhuanfa.setOnClickListener(null);
    viewIvZhuanfa = null;
  }
}
