/*
 * Binds the live publisher screen by finding the views of a TCLivePublisherActivity layout under a
 * root view and storing most of them in the activity's fields. Taps on eleven views are routed to
 * the activity's onClick(View) through debouncing listeners. Eight of those clickable views also
 * fill a field, while btn_back, btn_im_msg and btn_share get only a listener. Every lookup is
 * required, so construction fails with IllegalStateException if the layout lacks an id or holds a
 * different widget class. unbind() may run at most once; it nulls the activity fields and detaches
 * all eleven listeners.
 */
package com.lorrera.xiyouji.ui.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.like.TCHeartLayout;
import com.lorrera.xiyouji.ui.live.music.TCAudioControl;
import com.lorrera.xiyouji.ui.live.view.TCVideoView;
import com.lorrera.xiyouji.view.RoundImageView3;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Implements Unbinder; each instance serves one activity and becomes inert after unbind().
 */
public class TCLivePublisherActivity_ViewBinding implements Unbinder {
  /**
   * Set for the binding's lifetime and nulled by unbind(), which relies on that null to reject a
   * second call.
   */
  private TCLivePublisherActivity target;

  /**
   * This field and the ten like it below hold the clickable views only so unbind() can remove
   * their listeners. Three of them (back, IM message and share) have no matching field on the
   * activity.
   */
  private View viewIvHeadIcon;

  private View viewBtnMessageInput;

  private View viewBtnAudioCtrl;

  private View viewBtnShowpop;

  private View viewBtnAudioEffect;

  private View viewBtnAudioClose;

  private View viewTvStartLive;

  private View viewLlClose;

  private View viewBtnBack;

  private View viewBtnImMsg;

  private View viewBtnShare;

  @UiThread
  public TCLivePublisherActivity_ViewBinding(TCLivePublisherActivity target) {
    // Searches the decor view, so setContentView must already have run; otherwise the first lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TCLivePublisherActivity_ViewBinding(final TCLivePublisherActivity target, View source) {
    this.target = target;

    View view;
    // The video surface is found under R.id.video_view and cast to TCVideoView; a different widget
    // class under that id makes the lookup throw.
    target.mTXCloudVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mTXCloudVideoView'", TCVideoView.class);
    // Fetching the raw View before casting lets one reference serve the field, the listener and
    // the field kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_head_icon, "field 'ivHeadIcon' and method 'onClick'");
    target.ivHeadIcon = Utils.castView(view, R.id.iv_head_icon, "field 'ivHeadIcon'", RoundImageView3.class);
    viewIvHeadIcon = view;
    // The debouncing listener passes one tap from a burst and ignores the rest until a runnable
    // posted to the view re-enables clicks. It captures target, which ties this view to the
    // activity until unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eleven listeners call the same onClick with the tapped view, so a clickable view
        // added here also has to be handled there.
        target.onClick(p0);
      }
    });
    // tv_name and tv_attention are fetched without listeners here, unlike the clickable head icon
    // above.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tvMemberCounts = Utils.findRequiredViewAsType(source, R.id.tv_member_counts, "field 'tvMemberCounts'", TextView.class);
    target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    target.x_count = Utils.findRequiredViewAsType(source, R.id.x_count, "field 'x_count'", TextView.class);
    target.x_xyh = Utils.findRequiredViewAsType(source, R.id.x_xyh, "field 'x_xyh'", TextView.class);
    target.mUserAvatarList = Utils.findRequiredViewAsType(source, R.id.rv_user_avatar_list, "field 'mUserAvatarList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_message_input, "field 'btnMessageInput' and method 'onClick'");
    target.btnMessageInput = Utils.castView(view, R.id.btn_message_input, "field 'btnMessageInput'", Button.class);
    viewBtnMessageInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
    target.btnStopPush = Utils.findRequiredViewAsType(source, R.id.btn_stop_push, "field 'btnStopPush'", Button.class);
    target.llStopPush = Utils.findRequiredViewAsType(source, R.id.ll_stop_push, "field 'llStopPush'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_audio_ctrl, "field 'btnAudioCtrl' and method 'onClick'");
    target.btnAudioCtrl = Utils.castView(view, R.id.btn_audio_ctrl, "field 'btnAudioCtrl'", Button.class);
    viewBtnAudioCtrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llMusic = Utils.findRequiredViewAsType(source, R.id.ll_music, "field 'llMusic'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_showpop, "field 'btnShowpop' and method 'onClick'");
    target.btnShowpop = Utils.castView(view, R.id.btn_showpop, "field 'btnShowpop'", Button.class);
    viewBtnShowpop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llShowpop = Utils.findRequiredViewAsType(source, R.id.ll_showpop, "field 'llShowpop'", LinearLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_audio_effect, "field 'btnAudioEffect' and method 'onClick'");
    target.btnAudioEffect = Utils.castView(view, R.id.btn_audio_effect, "field 'btnAudioEffect'", Button.class);
    viewBtnAudioEffect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_audio_close, "field 'btnAudioClose' and method 'onClick'");
    target.btnAudioClose = Utils.castView(view, R.id.btn_audio_close, "field 'btnAudioClose'", Button.class);
    viewBtnAudioClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAudioPluginLayout = Utils.findRequiredViewAsType(source, R.id.audio_plugin, "field 'mAudioPluginLayout'", LinearLayout.class);
    target.im_msg_listview = Utils.findRequiredViewAsType(source, R.id.im_msg_listview, "field 'im_msg_listview'", ListView.class);
    target.mAudioCtrl = Utils.findRequiredViewAsType(source, R.id.layoutAudioControlContainer, "field 'mAudioCtrl'", TCAudioControl.class);
    target.heart_layout = Utils.findRequiredViewAsType(source, R.id.heart_layout, "field 'heart_layout'", TCHeartLayout.class);
    target.inRoom = Utils.findRequiredViewAsType(source, R.id.inRoom, "field 'inRoom'", TextView.class);
    target.danmakuView = Utils.findRequiredViewAsType(source, R.id.danmakuView, "field 'danmakuView'", DanmakuView.class);
    target.rl_controllLayer = Utils.findRequiredViewAsType(source, R.id.rl_controllLayer, "field 'rl_controllLayer'", RelativeLayout.class);
    target.mNetBusyTips = Utils.findRequiredViewAsType(source, R.id.netbusy_tv, "field 'mNetBusyTips'", TextView.class);
    target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
    target.et_room_title = Utils.findRequiredViewAsType(source, R.id.et_room_title, "field 'et_room_title'", EditText.class);
    // The start button is both a field and a click source: the activity uses the TextView for
    // display and receives its taps through onClick.
    view = Utils.findRequiredView(source, R.id.tv_start_live, "field 'tv_start_live' and method 'onClick'");
    target.tv_start_live = Utils.castView(view, R.id.tv_start_live, "field 'tv_start_live'", TextView.class);
    viewTvStartLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_click = Utils.findRequiredViewAsType(source, R.id.rl_click, "field 'rl_click'", RelativeLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ll_gift_container = Utils.findRequiredViewAsType(source, R.id.ll_gift_container, "field 'll_gift_container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_close, "field 'llClose' and method 'onClick'");
    // llClose is a LinearLayout used as a tap target, so a tap anywhere in the layout area counts
    // as the click.
    target.llClose = Utils.castView(view, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    viewLlClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'flFragmentContainer'", FrameLayout.class);
    target.ll_chat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'll_chat'", LinearLayout.class);
    target.rlPublishRoot = Utils.findRequiredViewAsType(source, R.id.rl_publish_root, "field 'rlPublishRoot'", RelativeLayout.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    // The description names only the method, so a failed lookup reports the click handler rather
    // than a field, and no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_im_msg, "method 'onClick'");
    viewBtnImMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    viewBtnShare = view;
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
    TCLivePublisherActivity target = this.target;
    // Because target is cleared before anything else, a second call stops here instead of throwing
    // NullPointerException on the already-nulled listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so its view references go away with the binding; anything
    // that reads them afterward must handle null.
    target.mTXCloudVideoView = null;
    target.ivHeadIcon = null;
    target.tv_name = null;
    target.tvMemberCounts = null;
    target.tv_attention = null;
    target.x_count = null;
    target.x_xyh = null;
    target.mUserAvatarList = null;
    target.btnMessageInput = null;
    target.llMsg = null;
    target.btnStopPush = null;
    target.llStopPush = null;
    target.btnAudioCtrl = null;
    target.llMusic = null;
    target.btnShowpop = null;
    target.llShowpop = null;
    target.llShare = null;
    target.toolBar = null;
    target.btnAudioEffect = null;
    target.btnAudioClose = null;
    target.mAudioPluginLayout = null;
    target.im_msg_listview = null;
    target.mAudioCtrl = null;
    target.heart_layout = null;
    target.inRoom = null;
    target.danmakuView = null;
    target.rl_controllLayer = null;
    target.mNetBusyTips = null;
    target.tv_count_down = null;
    target.et_room_title = null;
    target.tv_start_live = null;
    target.rl_click = null;
    target.rlTitle = null;
    target.ll_gift_container = null;
    target.llClose = null;
    target.flFragmentContainer = null;
    target.ll_chat = null;
    target.rlPublishRoot = null;
    target.rlHeader = null;

    // Detaching each listener drops the captured activity reference from the view, so a view held
    // elsewhere no longer keeps the activity alive.
    viewIvHeadIcon.setOnClickListener(null);
    viewIvHeadIcon = null;
    viewBtnMessageInput.setOnClickListener(null);
    viewBtnMessageInput = null;
    viewBtnAudioCtrl.setOnClickListener(null);
    viewBtnAudioCtrl = null;
    viewBtnShowpop.setOnClickListener(null);
    viewBtnShowpop = null;
    viewBtnAudioEffect.setOnClickListener(null);
    viewBtnAudioEffect = null;
    viewBtnAudioClose.setOnClickListener(null);
    viewBtnAudioClose = null;
    viewTvStartLive.setOnClickListener(null);
    viewTvStartLive = null;
    viewLlClose.setOnClickListener(null);
    viewLlClose = null;
    // The listener-only views are cleared the same way, since their listeners capture target too.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnImMsg.setOnClickListener(null);
    viewBtnImMsg = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
  }
}
