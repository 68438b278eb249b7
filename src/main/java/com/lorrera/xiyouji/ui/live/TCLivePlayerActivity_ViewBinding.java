/*
 * Looks up the live player screen's views under a root view and assigns them into the
 * TCLivePlayerActivity's fields. It also wires six clickable views to the activity's single
 * onClick(View) handler through ButterKnife's debouncing listener. The constructor can only
 * succeed after the layout is inflated, because every lookup is required and throws if an id is
 * absent or holds the wrong widget type. unbind() reverses the work by clearing the activity's
 * fields and the six listeners, and it may be called only once per binding.
 */
package com.lorrera.xiyouji.ui.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.like.TCHeartLayout;
import com.lorrera.xiyouji.ui.live.view.TCVideoView;
import com.lorrera.xiyouji.view.RoundImageView3;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Implements ButterKnife's Unbinder, so the activity can keep this object and call unbind() when
 * its views are torn down.
 */
public class TCLivePlayerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which treats a null value here as proof of an
   * earlier call.
   */
  private TCLivePlayerActivity target;

  /**
   * Kept only so unbind() can detach the listener set on this view; the five fields below do the
   * same for the other clickable views.
   */
  private View viewIvHeadIcon;

  private View viewTvName;

  private View viewTvAttention;

  private View viewPlayBtn;

  private View viewBtnBack;

  private View viewVChatClose;

  @UiThread
  public TCLivePlayerActivity_ViewBinding(TCLivePlayerActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TCLivePlayerActivity_ViewBinding(final TCLivePlayerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType searches source for the id and casts the result. A missing id or a
    // view of another class raises IllegalStateException, with the quoted text naming the field,
    // so a layout change that drops any of these ids breaks the whole binding.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", TCVideoView.class);
    target.ivScreenMode = Utils.findRequiredViewAsType(source, R.id.iv_screen_mode, "field 'ivScreenMode'", TextView.class);
    target.mBgImageView = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mBgImageView'", ImageView.class);
    // A clickable view is fetched as a raw View first, so the same reference can be cast into the
    // field, stored for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_head_icon, "field 'ivHeadIcon' and method 'onClick'");
    target.ivHeadIcon = Utils.castView(view, R.id.iv_head_icon, "field 'ivHeadIcon'", RoundImageView3.class);
    viewIvHeadIcon = view;
    // The debouncing listener drops taps that arrive before a runnable posted to the view
    // re-enables clicks, so a fast double tap reaches onClick once. The anonymous class captures
    // target, which is why unbind() must clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to this same onClick, which receives the tapped view and
        // must tell the sources apart itself.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    viewTvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMemberCounts = Utils.findRequiredViewAsType(source, R.id.tv_member_counts, "field 'tvMemberCounts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onClick'");
    target.tvAttention = Utils.castView(view, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    viewTvAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutLivePusherInfo = Utils.findRequiredViewAsType(source, R.id.layout_live_pusher_info, "field 'layoutLivePusherInfo'", RelativeLayout.class);
    target.xCount = Utils.findRequiredViewAsType(source, R.id.x_count, "field 'xCount'", TextView.class);
    target.xXyh = Utils.findRequiredViewAsType(source, R.id.x_xyh, "field 'xXyh'", TextView.class);
    target.rvUserAvatar = Utils.findRequiredViewAsType(source, R.id.rv_user_avatar, "field 'rvUserAvatar'", RecyclerView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.btnMessageInput = Utils.findRequiredViewAsType(source, R.id.btn_message_input, "field 'btnMessageInput'", TextView.class);
    target.btnImMsg = Utils.findRequiredViewAsType(source, R.id.btn_im_msg, "field 'btnImMsg'", TextView.class);
    target.btnGift = Utils.findRequiredViewAsType(source, R.id.btn_gift, "field 'btnGift'", TextView.class);
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btnLike'", TextView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", RelativeLayout.class);
    target.imMsgListview = Utils.findRequiredViewAsType(source, R.id.im_msg_listview, "field 'imMsgListview'", ListView.class);
    target.heartLayout = Utils.findRequiredViewAsType(source, R.id.heart_layout, "field 'heartLayout'", TCHeartLayout.class);
    target.inRoom = Utils.findRequiredViewAsType(source, R.id.inRoom, "field 'inRoom'", TextView.class);
    target.danmakuView = Utils.findRequiredViewAsType(source, R.id.danmakuView, "field 'danmakuView'", DanmakuView.class);
    view = Utils.findRequiredView(source, R.id.play_btn, "field 'mPlayIcon' and method 'onClick'");
    target.mPlayIcon = Utils.castView(view, R.id.play_btn, "field 'mPlayIcon'", ImageView.class);
    viewPlayBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnVodShare = Utils.findRequiredViewAsType(source, R.id.btn_vod_share, "field 'btnVodShare'", TextView.class);
    target.mTextProgress = Utils.findRequiredViewAsType(source, R.id.progress_time, "field 'mTextProgress'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.rlControllLayer = Utils.findRequiredViewAsType(source, R.id.rl_controllLayer, "field 'rlControllLayer'", RelativeLayout.class);
    target.llGiftContainer = Utils.findRequiredViewAsType(source, R.id.ll_gift_container, "field 'llGiftContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_chat_close, "field 'vChatClose' and method 'onClick'");
    // v_chat_close is stored as a plain View with no cast, so any widget type under that id is
    // accepted.
    target.vChatClose = view;
    viewVChatClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'flFragmentContainer'", FrameLayout.class);
    target.llChat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
    target.rlPlayRoot = Utils.findRequiredViewAsType(source, R.id.rl_play_root, "field 'rlPlayRoot'", RelativeLayout.class);
    target.rlProgressbarContainer = Utils.findRequiredViewAsType(source, R.id.rl_progressbar_container, "field 'rlProgressbarContainer'", RelativeLayout.class);
    target.videoViewLoading = Utils.findRequiredViewAsType(source, R.id.video_view_loading, "field 'videoViewLoading'", SpinKitView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TCLivePlayerActivity target = this.target;
    // Because target is cleared before anything else, a repeated unbind() fails here instead of
    // hitting the already-nulled listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be collected even if the activity outlives
    // its layout; code that reads these fields after unbind() sees null.
    target.videoView = null;
    target.ivScreenMode = null;
    target.mBgImageView = null;
    target.ivHeadIcon = null;
    target.tvName = null;
    target.tvMemberCounts = null;
    target.tvAttention = null;
    target.layoutLivePusherInfo = null;
    target.xCount = null;
    target.xXyh = null;
    target.rvUserAvatar = null;
    target.rlHeader = null;
    target.btnMessageInput = null;
    target.btnImMsg = null;
    target.btnGift = null;
    target.btnLike = null;
    target.btnShare = null;
    target.toolBar = null;
    target.imMsgListview = null;
    target.heartLayout = null;
    target.inRoom = null;
    target.danmakuView = null;
    target.mPlayIcon = null;
    target.btnVodShare = null;
    target.mTextProgress = null;
    target.seekbar = null;
    target.rlControllLayer = null;
    target.llGiftContainer = null;
    target.btnBack = null;
    target.vChatClose = null;
    target.flFragmentContainer = null;
    target.llChat = null;
    target.rlPlayRoot = null;
    target.rlProgressbarContainer = null;
    target.videoViewLoading = null;

    // Removing each listener breaks the reference from the view back to the activity through the
    // captured target.
    viewIvHeadIcon.setOnClickListener(null);
    viewIvHeadIcon = null;
    viewTvName.setOnClickListener(null);
    viewTvName = null;
    viewTvAttention.setOnClickListener(null);
    viewTvAttention = null;
    viewPlayBtn.setOnClickListener(null);
    viewPlayBtn = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewVChatClose.setOnClickListener(null);
    viewVChatClose = null;
  }
}
