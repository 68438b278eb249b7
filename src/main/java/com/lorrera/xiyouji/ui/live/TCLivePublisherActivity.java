/*
 * Runs the broadcaster's side of a live room. It shows the camera preview, takes a room title,
 * runs a three-second countdown while LiveHelper prepares the push, and then starts pushing once
 * the helper reports success. LiveHelper does the streaming and messaging work and calls back
 * through the LiveView methods implemented here, and these methods only update views, lists and
 * counters. initEvents and initData rely on the StartLiveInfo extra, the helper, the adapters and
 * the fragments that initViews creates. Lifecycle methods and a phone-call listener pause, resume
 * or stop the push, and onDestroy, onReceiveExitMsg and showErrorAndQuit force the room to end.
 */
package com.lorrera.xiyouji.ui.live;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.imagecache.ImageLoaderUtil;
import cn.raltero.framework.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.rtmp.TXLog;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.TCBaseActivity;
import com.lorrera.xiyouji.base.baseAppCallback;
import com.lorrera.xiyouji.common.FusionConfig;
import com.lorrera.xiyouji.common.callback.BaseCommonCallback;
import com.lorrera.xiyouji.common.like.TCHeartLayout;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.model.TCSimpleUserInfo;
import com.lorrera.xiyouji.model.XYAudienceInfo;
import com.lorrera.xiyouji.ui.littlevideo.model.StartLiveInfo;
import com.lorrera.xiyouji.ui.live.adpter.TCChatMsgListAdapter;
import com.lorrera.xiyouji.ui.live.adpter.TCUserAvatarListAdapter;
import com.lorrera.xiyouji.ui.live.animate.AnimMessage;
import com.lorrera.xiyouji.ui.live.animate.LPAnimationManager;
import com.lorrera.xiyouji.ui.live.beautysetting.BeautyDialogFragment;
import com.lorrera.xiyouji.ui.live.danmaku.TCDanmuMgr;
import com.lorrera.xiyouji.ui.live.fragment.TCchatFragment;
import com.lorrera.xiyouji.ui.live.model.XYGiftInfo;
import com.lorrera.xiyouji.ui.live.music.TCAudioControl;
import com.lorrera.xiyouji.ui.live.presenters.LiveHelper;
import com.lorrera.xiyouji.ui.live.presenters.viewinterface.LiveView;
import com.lorrera.xiyouji.ui.live.untils.TCChatEntity;
import com.lorrera.xiyouji.ui.live.untils.TCUtils;
import com.lorrera.xiyouji.ui.live.view.DetailDialog;
import com.lorrera.xiyouji.ui.live.view.LiveUserInfoDialog;
import com.lorrera.xiyouji.ui.live.view.TCInputTextMsgDialog;
import com.lorrera.xiyouji.ui.live.view.TCSwipeAnimationController;
import com.lorrera.xiyouji.ui.live.view.TCVideoView;
import com.lorrera.xiyouji.ui.user.fragment.XYMessageFragment;
import com.lorrera.xiyouji.ui.user.model.UserAttentionInfo;
import com.lorrera.xiyouji.utils.UmengShareUtil;
import com.lorrera.xiyouji.utils.model.ShareInfo;
import com.lorrera.xiyouji.view.PopPushView;
import com.lorrera.xiyouji.view.PopupWindowView;
import com.lorrera.xiyouji.view.RoundImageView3;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

public class TCLivePublisherActivity extends TCBaseActivity implements ValueAnimator.AnimatorUpdateListener, LiveView {

    /**
     * Used as the log tag for the exit-message log line in onReceiveExitMsg.
     */
    private static final String TAG = TCLivePublisherActivity.class.getSimpleName();
    /**
     * Background music and effect panel. It gets the helper in initViews, is re-initialised in
     * every onResume, and is hidden by dispatchTouchEvent when a touch lands above its top edge.
     */
    @BindView(R.id.layoutAudioControlContainer)
    TCAudioControl mAudioCtrl;
    @BindView(R.id.btn_message_input)
    Button btnMessageInput;
    @BindView(R.id.btn_audio_close)
    Button btnAudioClose;
    @BindView(R.id.audio_plugin)
    LinearLayout mAudioPluginLayout;
    @BindView(R.id.btn_audio_ctrl)
    Button btnAudioCtrl;
    @BindView(R.id.btn_audio_effect)
    Button btnAudioEffect;
    @BindView(R.id.btn_stop_push)
    Button btnStopPush;
    @BindView(R.id.ll_stop_push)
    LinearLayout llStopPush;
    @BindView(R.id.btn_showpop)
    Button btnShowpop;
    @BindView(R.id.ll_showpop)
    LinearLayout llShowpop;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_music)
    LinearLayout llMusic;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.x_xyh)
    TextView x_xyh;
    @BindView(R.id.x_count)
    TextView x_count;
    @BindView(R.id.tv_member_counts)
    TextView tvMemberCounts;
    @BindView(R.id.iv_head_icon)
    RoundImageView3 ivHeadIcon;
    /**
     * Camera preview target. The activity forwards its onResume, onPause and onDestroy to this
     * view so rendering follows the activity lifecycle.
     */
    @BindView(R.id.video_view)
    TCVideoView mTXCloudVideoView;
    @BindView(R.id.danmakuView)
    DanmakuView danmakuView;
    @BindView(R.id.rl_click)
    RelativeLayout rl_click;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.tv_attention)
    TextView tv_attention;
    @BindView(R.id.rl_publish_root)
    RelativeLayout rlPublishRoot;
    /**
     * Tapping this view checks the title and starts the countdown and the push preparation (see
     * the tv_start_live case in onClick).
     */
    @BindView(R.id.tv_start_live)
    TextView tv_start_live;
    @BindView(R.id.fl_fragment_container)
    FrameLayout flFragmentContainer;
    @BindView(R.id.ll_chat)
    LinearLayout ll_chat;
    @BindView(R.id.ll_gift_container)
    LinearLayout ll_gift_container;
    @BindView(R.id.heart_layout)
    TCHeartLayout heart_layout;
    @BindView(R.id.rl_controllLayer)
    RelativeLayout rl_controllLayer;
    @BindView(R.id.rv_user_avatar_list)
    RecyclerView mUserAvatarList;
    @BindView(R.id.im_msg_listview)
    ListView im_msg_listview;
    @BindView(R.id.tool_bar)
    RelativeLayout toolBar;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.inRoom)
    TextView inRoom;
    /**
     * Shows the countdown digits 3, 2, 1, which the handler near the end of the class updates once
     * per second.
     */
    @BindView(R.id.tv_count_down)
    TextView tv_count_down;
    @BindView(R.id.et_room_title)
    EditText et_room_title;
    /**
     * Network-busy banner shown by onNetBusyNotify for three seconds at a time.
     */
    @BindView(R.id.netbusy_tv)
    TextView mNetBusyTips;

    /**
     * Backing list of mChatMsgListAdapter. onMsgComingNotify appends to it and trims it, and the
     * start-live click adds the system reminder entry.
     */
    private ArrayList<TCChatEntity> mArrayListChatEntity = new ArrayList<TCChatEntity>();
    /**
     * Created once in initViews and reports back through the LiveView callbacks. The null checks
     * throughout guard calls that can come before or after its lifetime.
     */
    private LiveHelper mLiveHelper;
    private TCUserAvatarListAdapter mAvatarListAdapter;
    private TCChatMsgListAdapter mChatMsgListAdapter;
    private TCInputTextMsgDialog mInputTextMsgDialog;
    private BeautyDialogFragment mBeautyDialogFragment;
    /**
     * Holds the beauty settings and is handed with the helper to the beauty dialog in initEvents,
     * so slider changes reach the helper.
     */
    private BeautyDialogFragment.BeautyParams mBeautyParams = new BeautyDialogFragment.BeautyParams();
    /**
     * Created on first use in onNetBusyNotify and bound to the main looper, so the delayed hide
     * runs on the UI thread.
     */
    private Handler mNetBusyHandler;
    private TCDanmuMgr mDanmuMgr;
    private XYMessageFragment messageFragment;
    private TCchatFragment tCchatFragment;
    /**
     * Audience shown in the avatar row, newest join first. It starts from the first page of
     * viewers and is capped at 100 entries by onAudienceInRoomNotify.
     */
    private List<TCSimpleUserInfo> audienceInfoList = new ArrayList<>();
    private TCSwipeAnimationController mTCSwipeAnimationController;
    /**
     * Share payload. When the start info has no share_info, it stays an empty ShareInfo and is
     * passed to the share call as is.
     */
    ShareInfo mShareInfo;
    /**
     * Built on the first quitRoomNotify and reused afterwards, so the summary keeps the values
     * from that first call.
     */
    DetailDialog detailDialog = null;
    /**
     * Set in initViews, so the duration computed in quitRoomNotify also counts the preview and
     * countdown time before pushing began.
     */
    private long startLiveTime = 0;
    /**
     * Counts only joins of users who were not already in audienceInfoList. Nothing in this class
     * ever decrements it, so it is a running total rather than the current audience.
     */
    private long lTotalMemberCount = 0;
    /**
     * Incremented once per like notification and shown in the end-of-live summary.
     */
    private long lHeartCount = 0;

    /**
     * Builds a new private-chat fragment on every call and stores it in tCchatFragment, passing
     * the peer id under the "position" key. Its close callback removes it, hides the chat
     * containers and resets is_chat to 0.
     */
    protected TCchatFragment getTCchatFragment(String position) {
        Bundle bundle = new Bundle();
        bundle.putString("position", position);
        tCchatFragment = new TCchatFragment();
        tCchatFragment.setArguments(bundle);
        tCchatFragment.setOnItemCloseListener(view -> {
            getSupportFragmentManager().beginTransaction().remove(tCchatFragment).commit();
            flFragmentContainer.setVisibility(View.GONE);
            ll_chat.setVisibility(View.GONE);
            is_chat = 0;
        });
        return tCchatFragment;
    }

    @Override
    protected void initViews() {
        // Keeps the keyboard hidden when the screen opens and pans the window rather than resizing
        // it when the keyboard does appear.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Keeps the screen on and lit for the whole broadcast.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // This call must stay before setContentView, because Android refuses window feature
        // requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tclive_publisher);
        // Binding has to follow setContentView, since the annotated views only exist after the
        // layout is inflated.
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageView(this, rlHeader);
        // The screen requires this extra: there is no null check, and every later step reads
        // startLiveInfo.
        startLiveInfo = (StartLiveInfo) getIntent().getSerializableExtra("startLiveInfo");
        mShareInfo = new ShareInfo();
        if (startLiveInfo.share_info != null) {
            mShareInfo.imageUrl = startLiveInfo.share_info.getImage();
            mShareInfo.title = startLiveInfo.share_info.getTitle();
            mShareInfo.content = startLiveInfo.share_info.getDetail();
            mShareInfo.url = startLiveInfo.share_info.getLink();
            mShareInfo.share_type = startLiveInfo.share_info.getShare_type();
            mShareInfo.share_target_id = startLiveInfo.share_info.getShare_target_id();
            mShareInfo.style = 14;
        }
        mUserId = startLiveInfo.user_id + "";
        // gifts_amount is held as text. onGiftComingNotify parses it as a double, adds to it and
        // writes it back.
        x_count.setText("戏票: " + startLiveInfo.gifts_amount);
        x_xyh.setText("戏友号: " + startLiveInfo.xyh);
        tv_name.setText(UserInfoPreferences.getInstance().getName());
        ImageLoaderUtil.load(this, ivHeadIcon, startLiveInfo.head_img, R.drawable.default_image);
        tvMemberCounts.setText(startLiveInfo.online_num + "");
        et_room_title.setText(startLiveInfo.title);
        tv_attention.setVisibility(View.GONE);
        // Start of the duration that quitRoomNotify reports.
        startLiveTime = System.currentTimeMillis();
        // The helper gets this activity, the audio panel and the start info. From here on it
        // drives streaming and calls back into the LiveView methods below.
        mLiveHelper = new LiveHelper(this, this, mAudioCtrl, startLiveInfo);
        // Gift animations are queued into ll_gift_container by onGiftComingNotify, and the manager
        // is released in onDestroy.
        LPAnimationManager.init(this);
        LPAnimationManager.addGiftContainer(ll_gift_container);
        mBeautyDialogFragment = new BeautyDialogFragment();
        messageFragment = new XYMessageFragment();
        // The swipe controller moves rl_controllLayer in response to touches forwarded from
        // rlPublishRoot in initEvents.
        mTCSwipeAnimationController = new TCSwipeAnimationController(this);
        mTCSwipeAnimationController.setAnimationView(rl_controllLayer);

        //观众列表
        mAvatarListAdapter = new TCUserAvatarListAdapter(this, audienceInfoList, startLiveInfo.user_id);
        mUserAvatarList.setAdapter(mAvatarListAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal layout so audience avatars form a single scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUserAvatarList.setLayoutManager(layoutManager);
        //消息列表
        mChatMsgListAdapter = new TCChatMsgListAdapter(this, im_msg_listview, mArrayListChatEntity);
        // The chat adapter renders mArrayListChatEntity, so any change to that list must be
        // followed by notifyDataSetChanged on the UI thread.
        im_msg_listview.setAdapter(mChatMsgListAdapter);
        //消息输入栏
        mInputTextMsgDialog = new TCInputTextMsgDialog(this, R.style.InputDialog);
        // Text sent from the input dialog goes straight to the helper, which sends it into the
        // room.
        mInputTextMsgDialog.setmOnTextSendListener(mLiveHelper);
        //弹幕
        mDanmuMgr = new TCDanmuMgr(this);
        // Danmaku are drawn on danmakuView. The manager is paused, resumed and destroyed along
        // with the activity.
        mDanmuMgr.setDanmakuView(danmakuView);
        //设置背景音乐
        mAudioCtrl.setLiveHelper(mLiveHelper);
        // One animation instance is reused for every countdown tick; the handler resets it before
        // each restart.
        animation = AnimationUtils.loadAnimation(this, R.anim.count_down_exit);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        //初始化电话监听，通话时停止推流
        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(getApplicationContext().TELEPHONY_SERVICE);
        // Registers for call-state changes so a call pauses the push. onDestroy unregisters it
        // with LISTEN_NONE.
        tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        // Beauty changes update mBeautyParams and are applied through the helper.
        mBeautyDialogFragment.setBeautyParamsListner(mBeautyParams, mLiveHelper);

        rlPublishRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The controller decides whether the touch is consumed, so swipes on the root can
                // slide the control layer.
                return mTCSwipeAnimationController.processEvent(event);
            }
        });

        //点击头像
        mAvatarListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes audienceInfoList directly. userid holds a decimal string
                // (user_id + "" in initCreateRoom), which is why parseInt works on it.
                final TCSimpleUserInfo info = audienceInfoList.get(position);
                // Loads the full profile before the dialog opens; on failure the server message is
                // shown and no dialog appears.
                API.LIVE_API.userInfo(Integer.parseInt(info.userid)).enqueue(new CallBack<XYAudienceInfo>() {
                    @Override
                    public void success(final XYAudienceInfo xyAudienceInfo) {

                        LiveUserInfoDialog mLiveUserInfoDialog = new LiveUserInfoDialog(TCLivePublisherActivity.this, xyAudienceInfo, new LiveUserInfoDialog.OnSubItemClickListener() {
                            @Override
                            public void onItemAita(XYAudienceInfo xyAudienceInfo) {
                                // The @-mention action opens the input dialog, prefills "@nick"
                                // and moves the cursor after it so the host can keep typing.
                                showInputMsgDialog();
                                mInputTextMsgDialog.messageTextView.setText("@" + xyAudienceInfo.nick_name);
                                mInputTextMsgDialog.messageTextView.setSelection(mInputTextMsgDialog.messageTextView.getText().length());
                            }

                            @Override
                            public void onItemChat(final XYAudienceInfo xyAudienceInfo) {
                                if (mLiveHelper != null) {
                                    // The private chat opens only after the helper's friend check
                                    // succeeds. On error the message is shown and nothing opens.
                                    mLiveHelper.checkAndAddFriend(xyAudienceInfo.user_id, new BaseCommonCallback<String>() {
                                        @Override
                                        public void onError(int i, String s) {
                                            show(s);
                                        }

                                        @Override
                                        public void onSuccess(String s) {
                                            is_chat = 1;
                                            ll_chat.setVisibility(View.VISIBLE);
                                            flFragmentContainer.setVisibility(View.VISIBLE);
                                            tCchatFragment = getTCchatFragment(String.valueOf(xyAudienceInfo.user_id));
                                            // commitAllowingStateLoss lets the add go through even
                                            // if the network callback arrives after the activity
                                            // saved its state; such a transaction is not restored
                                            // later.
                                            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_container, tCchatFragment).commitAllowingStateLoss();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onAfterAttention(UserAttentionInfo obj) {

                            }
                        });
                        mLiveUserInfoDialog.show();
                    }

                    @Override
                    public void fail(int errno, String strMsg) {
                        show(strMsg);
                    }
                });
            }
        });
        // Closing the message list removes it, hides both chat containers and sets is_chat back to
        // 0, as the private-chat close does.
        messageFragment.setOnItemCloseListener(view -> {
            getSupportFragmentManager().beginTransaction().remove(messageFragment).commit();
            flFragmentContainer.setVisibility(View.GONE);
            ll_chat.setVisibility(View.GONE);
            is_chat = 0;
        });
        //聊天页面点击某一聊天项
        messageFragment.setOnItemNewChatListener(user_id -> {
            // Choosing a conversation from the message list follows the same flow as the profile
            // dialog: friend check first, then a new private-chat fragment on success.
            if (mLiveHelper != null) {
                mLiveHelper.checkAndAddFriend(Integer.parseInt(user_id), new BaseCommonCallback<String>() {
                    @Override
                    public void onError(int i, String s) {
                        show(s);
                    }

                    @Override
                    public void onSuccess(String s) {
                        is_chat = 1;
                        ll_chat.setVisibility(View.VISIBLE);
                        flFragmentContainer.setVisibility(View.VISIBLE);
                        tCchatFragment = getTCchatFragment(user_id);
                        getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_container, tCchatFragment).commitAllowingStateLoss();
                    }
                });
            }
        });


        // Consumes hardware Enter key events so they do not reach the title field. Soft-keyboard
        // actions that arrive with a null event return false and get default handling.
        et_room_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
    }

    @Override
    protected void initData() {
        // Runs after initViews and initEvents have set up the helper and listeners that
        // initCreateRoom uses.
        super.initData();
        //权限动态校验
        RxPermissions rxPermissions = new RxPermissions(this);
        // When all three permissions are already granted, the room is created at once. Otherwise
        // RxPermissions asks for them and emits a single true only if every one is granted.
        if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && rxPermissions.isGranted(Manifest.permission.CAMERA) && rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
            initCreateRoom();
        } else {
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            initCreateRoom();
                        } else {
                            // showErrorAndQuit first forces the room to end and then hands the
                            // message to the base class.
                            showErrorAndQuit("您需要开放相应权限才能进行正常直播!");
                        }
                    });
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
    }

    /**
     * Creates the room through the helper, then starts the camera preview on mTXCloudVideoView. It
     * then loads the first page of 30 viewers for live_id and appends them to the avatar list; on
     * failure the row stays as it is.
     */
    private void initCreateRoom() {
        //启动本地预览
        mLiveHelper.createRoom();
        mLiveHelper.getLivePusher().startCameraPreview(mTXCloudVideoView);
        mTXCloudVideoView.setVisibility(View.VISIBLE);
        mTXCloudVideoView.clearLog();
        API.LIVE_API.liveroom_viewer_list(startLiveInfo.live_id, 1, 30).enqueue(new CallBack<ArrayList<XYAudienceInfo>>() {
            @Override
            public void success(ArrayList<XYAudienceInfo> obj) {
                if (obj != null) {
                    for (final XYAudienceInfo xyAudienceInfo : obj) {
                        // Server viewers are converted to TCSimpleUserInfo with id and sex as
                        // strings, matching what onAudienceInRoomNotify compares against.
                        audienceInfoList.add(new TCSimpleUserInfo(
                                xyAudienceInfo.user_id + "",
                                xyAudienceInfo.nick_name,
                                xyAudienceInfo.head_img,
                                xyAudienceInfo.sex + ""));
                    }
                    mAvatarListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(int errno, String strMsg) {

            }
        });
    }


    /**
     * One click handler for the listed views; it branches on the id of the tapped view.
     */
    @OnClick({2131296408, 2131297017, 2131296428, 2131296406, 2131296420, 2131296407, 2131296405, 2131296446,
            2131296453, 2131296847, 2131297858})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_message_input:
                showInputMsgDialog();
                break;
            case R.id.btn_audio_close://关闭音效界面
                mAudioPluginLayout.setVisibility(View.GONE);
                mAudioCtrl.setVisibility(View.GONE);
                break;
            case R.id.btn_audio_ctrl:
                if (mAudioCtrl != null) {
                    // Toggles the music panel between shown and gone; btn_audio_effect below
                    // toggles the same panel.
                    mAudioCtrl.setVisibility(mAudioCtrl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                break;
            case R.id.btn_audio_effect://设置音效
                mAudioCtrl.setVisibility(mAudioCtrl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            // The back button and the close area both go through onBackPressed, so leaving always
            // asks for confirmation first.
            case R.id.btn_back://关闭
            case R.id.ll_close://关闭窗口
                onBackPressed();
                break;
            // is_chat 2 marks the message list as the open panel. A fragment that is already added
            // is only shown again instead of being added a second time.
            case R.id.btn_im_msg:
                is_chat = 2;
                ll_chat.setVisibility(View.VISIBLE);
                flFragmentContainer.setVisibility(View.VISIBLE);
                if (messageFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().show(messageFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_container, messageFragment).commitAllowingStateLoss();
                }
                break;
            case R.id.btn_share://分享
                RxPermissions rxPermissions = new RxPermissions(this);
                // Sharing opens only with all three permissions granted. Otherwise they are
                // requested together and the share opens only if every one is granted.
                if (rxPermissions.isGranted(Manifest.permission.INTERNET) && rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    UmengShareUtil.startToDefaultShare(this, FusionConfig.SHARE_DISPLAY_LIST, mShareInfo);
                } else {
                    rxPermissions.request(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(aBoolean -> {
                                if (aBoolean) {
                                    UmengShareUtil.startToDefaultShare(this, FusionConfig.SHARE_DISPLAY_LIST, mShareInfo);
                                } else {
                                    show("您需要开放相应权限才能下载更新!");
                                }
                            });
                }
                break;
            case R.id.btn_showpop://更多操作弹窗
                // A new popup is built on each tap for beauty, flash and camera switch. The button
                // turns to 180 degrees while the popup is open and to 360 (visually upright again)
                // when it closes.
                popupWindowView = new PopupWindowView(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.meiyan://美颜
                                popupWindowView.dismiss();
                                // The beauty dialog toggles: tapping again while it is attached
                                // dismisses it. It uses the framework fragment manager, not the
                                // support one.
                                if (mBeautyDialogFragment.isAdded()) {
                                    mBeautyDialogFragment.dismiss();
                                } else {
                                    mBeautyDialogFragment.show(getFragmentManager(), "");
                                }
                                break;
                            case R.id.shan://闪光灯
                                popupWindowView.dismiss();
                                // Asks the pusher for the opposite of the stored flash state and
                                // flips the stored flag only if the pusher reports success.
                                // Example: stored false → turnOnFlashLight(true) → true returned →
                                // stored becomes true. On failure a toast shows and the flag stays
                                // as it was.
                                if (!mLiveHelper.getLivePusher().turnOnFlashLight(!mLiveHelper.isFlashLightStatus())) {
                                    Toast.makeText(getApplicationContext(), "打开闪光灯失败", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                mLiveHelper.setFlashLightStatus(!mLiveHelper.isFlashLightStatus());
                                break;
                            case R.id.xiangji://切换摄像头
                                popupWindowView.dismiss();
                                // Switches between front and rear cameras in the pusher. No state
                                // is kept here.
                                mLiveHelper.getLivePusher().switchCamera();
                                break;
                        }
                    }
                }, new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        btnShowpop.setRotation(360);
                    }
                });
                popupWindowView.showUp(view);
                btnShowpop.setRotation(180);
                break;
            case R.id.iv_head_icon://个人详情
                // Shows the host's own profile using the same dialog and actions as an audience
                // avatar tap.
                API.LIVE_API.userInfo(startLiveInfo.user_id).enqueue(new CallBack<XYAudienceInfo>() {
                    @Override
                    public void success(XYAudienceInfo xyAudienceInfo) {
                        LiveUserInfoDialog mLiveUserInfoDialog = new LiveUserInfoDialog(TCLivePublisherActivity.this, xyAudienceInfo, new LiveUserInfoDialog.OnSubItemClickListener() {
                            @Override
                            public void onItemAita(XYAudienceInfo xyAudienceInfo) {
                                showInputMsgDialog();
                                mInputTextMsgDialog.messageTextView.setText("@" + xyAudienceInfo.nick_name);
                                mInputTextMsgDialog.messageTextView.setSelection(mInputTextMsgDialog.messageTextView.getText().length());
                            }

                            @Override
                            public void onItemChat(final XYAudienceInfo xyAudienceInfo) {
                                if (mLiveHelper != null) {
                                    mLiveHelper.checkAndAddFriend(xyAudienceInfo.user_id, new BaseCommonCallback<String>() {
                                        @Override
                                        public void onError(int i, String s) {
                                            show(s);
                                        }

                                        @Override
                                        public void onSuccess(String s) {
                                            is_chat = 1;
                                            ll_chat.setVisibility(View.VISIBLE);
                                            flFragmentContainer.setVisibility(View.VISIBLE);
                                            tCchatFragment = getTCchatFragment(String.valueOf(xyAudienceInfo.user_id));
                                            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_container, tCchatFragment).commitAllowingStateLoss();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onAfterAttention(UserAttentionInfo obj) {

                            }
                        });
                        mLiveUserInfoDialog.show();
                    }

                    @Override
                    public void fail(int errno, String strMsg) {
                        show(strMsg);
                    }
                });
                break;
            case R.id.btn_stop_push://退出
                // The stop popup gets the push URL. Confirming pauses the preview and asks the
                // helper to stop the room.
                PopPushView popPushView = new PopPushView(this, startLiveInfo.pushUrl);
                popPushView.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                popPushView.setStopPushListener(new PopPushView.OnStopPushListener() {
                    @Override
                    public void onStopPush(View view) {
                        if (mLiveHelper != null) {
                            mTXCloudVideoView.onPause();
                            mLiveHelper.stopLiveRoom();
                        }
                    }
                });
                break;
            case R.id.tv_start_live:

                // Without a helper the push cannot be prepared, so the tap only shows a toast.
                if (mLiveHelper == null) {
                    Toast.makeText(this, "推流准备中", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty or whitespace-only title blocks the start; the same trimmed title is
                // sent to the helper below.
                if (StringUtils.isEmpty(et_room_title.getText().toString().trim())) {
                    Toast.makeText(this, "请输入直播间标题", Toast.LENGTH_SHORT).show();
                    return;
                }
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Hides the title-entry panel and shows the countdown. The first tick (message 0)
                // fires one second later.
                rl_click.setVisibility(View.GONE);
                tv_count_down.setVisibility(View.VISIBLE);
                tv_count_down.startAnimation(animation);
                handler.sendEmptyMessageDelayed(0, 1000);
                // Adds a local system reminder to the chat list with fixed name and content
                // colours before any room message arrives.
                TCChatEntity entity = new TCChatEntity();
                entity.setSex("3");
                entity.setSenderName("系统消息");
                entity.setContext(getResources().getString(R.string.system_reminder));
                entity.contentColor = "#30e7d5";
                entity.nameColor = "#FF437D";
                mArrayListChatEntity.add(entity);
                mChatMsgListAdapter.notifyDataSetChanged();
                // Push preparation runs while the countdown plays. The result comes back in
                // prepareStartPushComplete, which starts the push or quits.
                mLiveHelper.prepareStartPush(et_room_title.getText().toString().trim());
                break;
            case R.id.v_chat_close:
                // is_chat 1 closes the private chat. Any other value, including 0, removes the
                // message-list fragment instead.
                if (1 == is_chat) {
                    getSupportFragmentManager().beginTransaction().remove(tCchatFragment).commit();
                    flFragmentContainer.setVisibility(View.GONE);
                    ll_chat.setVisibility(View.GONE);
                    is_chat = 0;
                } else {
                    getSupportFragmentManager().beginTransaction().remove(messageFragment).commit();
                    flFragmentContainer.setVisibility(View.GONE);
                    ll_chat.setVisibility(View.GONE);
                    is_chat = 0;
                }

                break;

        }

    }

    @Override
    public void triggerSearch(String condition, Bundle data) {
        super.triggerSearch(condition, data);

    }

    /**
     * An app-wide exit message forcibly ends the push, pauses the preview and finishes this
     * screen.
     */
    @Override
    public void onReceiveExitMsg() {
        super.onReceiveExitMsg();
        TXLog.d(TAG, "publisher broadcastReceiver receive exit app msg");
        if (mLiveHelper != null) {
            mLiveHelper.forceEndPushLiveRoom();
        }
        mTXCloudVideoView.onPause();
        finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void enterRoomComplete(int id, boolean succ) {

    }

    @Override
    public void prepareStartPushComplete(boolean succ, String errorMsg, String rtmp) {
        // On failure the room is ended and the screen quits with the helper's message. On success
        // pushing starts only now, after preparation.
        if (!succ) {
            showErrorAndQuit(errorMsg);
            return;
        }
        //准备推流成功后开始推流
        mLiveHelper.startPush();
    }

    @Override
    public void onNetBusyNotify() {
        if (mNetBusyHandler == null) {
            mNetBusyHandler = new Handler(Looper.getMainLooper());
        }
        // While the banner is already visible, further notices return early, so each showing gets
        // exactly one hide callback three seconds later.
        if (mNetBusyTips.isShown()) {
            return;
        }
        mNetBusyTips.setVisibility(View.VISIBLE);
        mNetBusyHandler.postDelayed(() -> {
            mNetBusyTips.setVisibility(View.GONE);
        }, 3000);
    }

    @Override
    public void onVideoPlayingSeekBarChangeNotify(int progress, int totalTime) {

    }

    @Override
    public void onVideoLoadingNotify() {

    }

    @Override
    public void onVideoStartPlayNotify() {

    }

    @Override
    public void onVideoPlayingEndNotify() {

    }

    @Override
    public void onMsgComingNotify(TCChatEntity entity) {
        // Posts to mHandler, created with the activity, so the list change and adapter refresh run
        // on the UI thread. Trimming runs before the add, which keeps at most 201 entries: at 200
        // nothing is removed and the add makes 201, and the next message removes one and adds one.
        mHandler.post(() -> {
            while (mArrayListChatEntity.size() > 200) {
                mArrayListChatEntity.remove(0);
            }
            mArrayListChatEntity.add(entity);

            mChatMsgListAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onZanHeartComingNotify() {
        // Each like bumps the summary count and floats one heart.
        lHeartCount++;
        heart_layout.addFavor();
    }

    @Override
    public void onDanMuComingNotify(String userId, String userName, String danMuContent) {
        if (mDanmuMgr != null) {
            mDanmuMgr.addDanmu(userId, userName, danMuContent);
        }
    }

    @Override
    public void onGiftComingNotify(final AnimMessage animMessage, XYGiftInfo xyGiftInfo) {
        // Queues the gift animation and adds price × count to the running total, rounded to a
        // whole number. Example: "120" plus a 5-priced gift ×3 gives 135 and shows "戏票: 135".
        LPAnimationManager.addAnimalMessage(animMessage);
        startLiveInfo.gifts_amount = "" + Math.round(Double.parseDouble(startLiveInfo.gifts_amount) + (xyGiftInfo.giftPrice * xyGiftInfo.giftCount));
        x_count.setText("戏票: " + startLiveInfo.gifts_amount);
    }

    @Override
    public void onAudienceInRoomNotify(final TCSimpleUserInfo infoo) {
        // Checks for a user already in the list by userid, so repeated joins from the same user
        // neither duplicate the avatar nor raise the counts.
        boolean isInUser = false;
        for (int i = 0; i < audienceInfoList.size(); i++) {
            TCSimpleUserInfo info = audienceInfoList.get(i);
            if (info.userid.equals(infoo.userid)) {
                isInUser = true;
                break;
            }
        }
        if (!isInUser) {
            // A new user goes to the front. When the list grows past 100, the element at index 100
            // (the oldest) is dropped, keeping it at 100.
            audienceInfoList.add(0, infoo);
            if (audienceInfoList.size() > 100) {
                audienceInfoList.remove(100);
            }
            mAvatarListAdapter.notifyDataSetChanged();

            lTotalMemberCount++;
            startLiveInfo.online_num++;
            tvMemberCounts.setText(startLiveInfo.online_num + "");
        }

        // The "joined" banner shows for every join, including repeats. It slides along X by the
        // view's current laid-out width over 500 ms.
        inRoom.setVisibility(View.VISIBLE);
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        inRoom.measure(w, h);
        inRoom.getMeasuredHeight();
        int width = inRoom.getWidth();
        inRoom.setText(infoo.nickname + "加入的直播间");
        inRoom.setGravity(Gravity.CENTER_VERTICAL);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(inRoom, "TranslationX", 0, width);
        objectAnimator.setDuration(500);
        objectAnimator.start();
        // Here 2000 is the message code the handler uses to hide the banner, not a delay. The
        // delay is one second.
        handler.sendEmptyMessageDelayed(2000, 1000);

    }

    @Override
    public void onAudienceOutRoomNotify(TCSimpleUserInfo info) {
        // Removes only the first entry with a matching userid.
        for (int i = 0; i < audienceInfoList.size(); i++) {
            TCSimpleUserInfo infoo = audienceInfoList.get(i);
            if (infoo.userid.equals(info.userid)) {
                audienceInfoList.remove(i);
                break;
            }
        }
        mAvatarListAdapter.notifyDataSetChanged();
        // The online count drops on every leave, even for a user who was not in the list, but
        // never below zero.
        if (startLiveInfo.online_num > 0) {
            startLiveInfo.online_num--;
        }
        tvMemberCounts.setText(startLiveInfo.online_num + "");
    }

    @Override
    public void quitRoomNotify() {
        //这里完成直播时长的计算
        long currentTimeMillis = System.currentTimeMillis();
        // Elapsed time in whole seconds since initViews, formatted for the summary dialog.
        String liveTime = TCUtils.formattedTime((currentTimeMillis - startLiveTime) / 1000);
        if (detailDialog == null) {
            detailDialog = new DetailDialog(TCLivePublisherActivity.this, liveTime, lHeartCount, lTotalMemberCount);
        }
        detailDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the screen directly. Only confirming the dialog asks the helper to
        // end the room, and the summary arrives through quitRoomNotify.
        showPopWindow("结束直播", "是否关闭直播间？", new baseAppCallback() {
            @Override
            public void onSuccess() {
                if (mLiveHelper != null) {
                    mLiveHelper.endPushLiveRoom();
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * Resumes danmaku, re-initialises the music panel, resumes the preview view and then the room
     * through the helper.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mDanmuMgr != null) {
            mDanmuMgr.resume();
        }
        if (mAudioCtrl != null) {
            mAudioCtrl.init();
        }
        mTXCloudVideoView.onResume();
        if (mLiveHelper != null) {
            mLiveHelper.resumeLiveRoom();
        }
    }

    /**
     * Pauses the same parts in the matching order, so a backgrounded app stops rendering and the
     * helper can pause the room.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mDanmuMgr != null) {
            mDanmuMgr.pause();
        }
        mTXCloudVideoView.onPause();
        if (mLiveHelper != null) {
            mLiveHelper.pauseLiveRoom();
        }
    }

    /**
     * Tears down danmaku, the summary dialog, the preview view, the phone listener and the gift
     * animations. Last, it forces the room to end in case it is still live.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDanmuMgr != null) {
            mDanmuMgr.destroy();
            mDanmuMgr = null;
        }
        if (detailDialog != null) {
            detailDialog.dismiss();
        }
        mTXCloudVideoView.onDestroy();
        ((TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(listener, PhoneStateListener.LISTEN_NONE);
        LPAnimationManager.release();
        if (mLiveHelper != null) {
            mLiveHelper.forceEndPushLiveRoom();
        }
    }

    private void showInputMsgDialog() {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        // The dialog spans the full display width, and asking for a visible soft input opens the
        // keyboard with it.
        lp.width = display.getWidth(); //设置宽度

        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }

    /**
     * Ends the room before the base class shows the error and quits, so no push is left running.
     */
    @Override
    public void showErrorAndQuit(String errorMsg) {
        if (mLiveHelper != null) {
            mLiveHelper.forceEndPushLiveRoom();
        }
        super.showErrorAndQuit(errorMsg);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the music panel is visible, a touch whose raw screen Y is above the panel's top
        // coordinate hides it. The event is still dispatched normally afterwards.
        if (mAudioCtrl != null) {
            if (mAudioCtrl.getVisibility() != View.GONE) {
                if (ev.getRawY() < mAudioCtrl.getTop()) {
                    mAudioCtrl.setVisibility(View.GONE);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private Animation animation;
    /**
     * 0 means no chat panel is open. is_chat decides which fragment the v_chat_close click
     * removes.
     */
    private int is_chat = 0;//1私聊 2消息列表
    /**
     * Decremented once per countdown tick, starting from 3.
     */
    private int count = 3;//记录倒计时时间
    /**
     * Message 0 drives the countdown. Trace from count 3: it shows "3" then "2" then "1", one per
     * second, restarting the animation each time, and the next tick sees 0 and hides the title
     * layer. Message 2000 hides the join banner.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (count > 0) {
                        tv_count_down.setText(count + "");
                        handler.sendEmptyMessageDelayed(0, 1000);
                        animation.reset();
                        tv_count_down.startAnimation(animation);
                        count--;
                    } else {
                        rlTitle.setVisibility(View.GONE);
                    }
                    break;
                case 2000:
                    findViewById(R.id.inRoom).setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * 监听拨号和挂断
     */
    final PhoneStateListener listener = new PhoneStateListener() {
        // An idle state (call ended) restarts pushing, while ringing or an active call stops it,
        // so the audience does not receive audio from the call.
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                //挂断
                case TelephonyManager.CALL_STATE_IDLE:
                    if (mLiveHelper != null) {
                        mLiveHelper.startPush();
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (mLiveHelper != null) {
                        mLiveHelper.stopPush();
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    if (mLiveHelper != null) {
                        mLiveHelper.stopPush();
                    }
                    break;
            }
        }
    };

    PopupWindowView popupWindowView;
    /**
     * Filled in initViews. Gift and audience callbacks update its gifts_amount and online_num in
     * place.
     */
    private StartLiveInfo startLiveInfo = null;

    protected String mUserId;
    /**
     * Created with the activity, on its thread. onMsgComingNotify posts chat updates through it.
     */
    protected Handler mHandler = new Handler();
    protected boolean mPasuing = false;

}
