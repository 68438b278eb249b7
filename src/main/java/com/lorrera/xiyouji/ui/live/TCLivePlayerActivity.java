/*
 * Plays one room for a viewer and keeps the screen in step with what arrives. initViews turns the
 * launching intent into a LiveRoomInfo and derives the StartLiveInfo that LiveHelper works from.
 * It then wires the adapters, dialogs and danmaku. initData starts playback, joins the room, loads
 * gifts and balance, and fires two requests whose answers land in onProcessUiResult. After that,
 * LiveHelper drives the screen through the LiveView callbacks, which share mLiveRoomInfo's
 * counters and the chat and audience lists with the adapters that draw them.
 */
package com.lorrera.xiyouji.ui.live;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.imagecache.ImageLoaderUtil;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.github.ybq.android.spinkit.SpinKitView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.TCBaseActivity;
import com.lorrera.xiyouji.common.FusionConfig;
import com.lorrera.xiyouji.common.callback.BaseCommonCallback;
import com.lorrera.xiyouji.common.like.TCHeartLayout;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.logic.FollowProcessor;
import com.lorrera.xiyouji.model.LiveRoomInfo;
import com.lorrera.xiyouji.model.TCSimpleUserInfo;
import com.lorrera.xiyouji.model.XYAudienceInfo;
import com.lorrera.xiyouji.ui.littlevideo.model.StartLiveInfo;
import com.lorrera.xiyouji.ui.live.adpter.TCChatMsgListAdapter;
import com.lorrera.xiyouji.ui.live.adpter.TCUserAvatarListAdapter;
import com.lorrera.xiyouji.ui.live.animate.AnimMessage;
import com.lorrera.xiyouji.ui.live.animate.LPAnimationManager;
import com.lorrera.xiyouji.ui.live.danmaku.TCDanmuMgr;
import com.lorrera.xiyouji.ui.live.fragment.TCchatFragment;
import com.lorrera.xiyouji.ui.live.model.XYGiftInfo;
import com.lorrera.xiyouji.ui.live.presenters.LiveHelper;
import com.lorrera.xiyouji.ui.live.presenters.viewinterface.LiveView;
import com.lorrera.xiyouji.ui.live.untils.TCChatEntity;
import com.lorrera.xiyouji.ui.live.untils.TCUtils;
import com.lorrera.xiyouji.ui.live.view.LiveGiftDialog;
import com.lorrera.xiyouji.ui.live.view.LiveUserInfoDialog;
import com.lorrera.xiyouji.ui.live.view.TCInputTextMsgDialog;
import com.lorrera.xiyouji.ui.live.view.TCSwipeAnimationController;
import com.lorrera.xiyouji.ui.live.view.TCVideoView;
import com.lorrera.xiyouji.ui.user.fragment.XYMessageFragment;
import com.lorrera.xiyouji.ui.user.model.UserAttentionInfo;
import com.lorrera.xiyouji.ui.user.model.UserInfo;
import com.lorrera.xiyouji.utils.UmengShareUtil;
import com.lorrera.xiyouji.utils.model.ShareInfo;
import com.lorrera.xiyouji.view.RoundImageView3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * The audience's live room. It is opened with the room (a LiveRoomInfo under "mLiveRoomInfo", or
 * the room's fields one by one, as XYOrderListActivity sends them), plays its stream through
 * LiveHelper, joins its chat group and shows its anchor (4010), audience (4014), chat, danmaku,
 * likes and gifts. "play_type" other than 0 plays the room's recording (defaultUrl) instead.
 */
public class TCLivePlayerActivity extends TCBaseActivity implements LiveView {

    TCVideoView videoView;
    TextView ivScreenMode;
    ImageView mBgImageView;
    RoundImageView3 ivHeadIcon;
    TextView tvName;
    TextView tvMemberCounts;
    TextView tvAttention;
    RelativeLayout layoutLivePusherInfo;
    TextView xCount;
    TextView xXyh;
    RecyclerView rvUserAvatar;
    RelativeLayout rlHeader;
    TextView btnMessageInput;
    TextView btnImMsg;
    TextView btnGift;
    TextView btnLike;
    TextView btnShare;
    RelativeLayout toolBar;
    ListView imMsgListview;
    TCHeartLayout heartLayout;
    TextView inRoom;
    DanmakuView danmakuView;
    ImageView mPlayIcon;
    TextView btnVodShare;
    TextView mTextProgress;
    SeekBar seekbar;
    RelativeLayout rlControllLayer;
    LinearLayout llGiftContainer;
    Button btnBack;
    View vChatClose;
    FrameLayout flFragmentContainer;
    LinearLayout llChat;
    RelativeLayout rlPlayRoot;
    RelativeLayout rlProgressbarContainer;
    SpinKitView videoViewLoading;

    private Unbinder unbinder;
    private LiveRoomInfo mLiveRoomInfo;
    private StartLiveInfo mStartLiveInfo;
    private ShareInfo mShareInfo = new ShareInfo();
    /**
     * Set in initViews from "play_type"; true hides the seek bar row and the playback share
     * button.
     */
    private boolean mIsLive = true;
    /**
     * True between onVideoStartPlayNotify and a pause or the end; onPause and onResume read it to
     * decide whether to touch the player.
     */
    private boolean mVideoPlaying = false;
    /**
     * Set when playback reports its end, so the next tap on the play button restarts the stream
     * with startPull instead of resuming.
     */
    private boolean mVideoEnded = false;
    private LiveHelper mLiveHelper;
    /**
     * Owned here and mutated here, but the chat adapter reads this same list, so every change is
     * followed by notifyDataSetChanged.
     */
    private final ArrayList<TCChatEntity> mArrayListChatEntity = new ArrayList<>();
    /**
     * Shared in the same way with the avatar adapter; it is filled by request 4014 and by join and
     * leave notifications.
     */
    private final List<TCSimpleUserInfo> audienceInfoList = new ArrayList<>();
    private TCChatMsgListAdapter mChatMsgListAdapter;
    private TCUserAvatarListAdapter mAvatarListAdapter;
    private TCInputTextMsgDialog mInputTextMsgDialog;
    private TCDanmuMgr mDanmuMgr;
    private LiveGiftDialog mGiftDialog;
    private XYMessageFragment messageFragment;
    private TCchatFragment tCchatFragment;
    private TCSwipeAnimationController mTCSwipeAnimationController;
    /**
     * Created with the activity on the main thread, so work posted to it runs there; onDestroy
     * clears it.
     */
    private final Handler mHandler = new Handler();
    private int is_chat = 0;//1私聊 2消息列表

    @Override
    protected void initViews() {
        // The keyboard stays hidden on entry and pans the window instead of resizing it, so the
        // video layout does not shrink.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_tclive_player);
        unbinder = ButterKnife.bind(this);

        // The room is read first, because both the play type and LiveHelper's StartLiveInfo are
        // derived from it.
        mLiveRoomInfo = readRoom(getIntent());
        mIsLive = getIntent().getIntExtra("play_type", 0) == 0;
        mStartLiveInfo = toStartLiveInfo(mLiveRoomInfo);
        if (mLiveRoomInfo.share_info != null) {
            mShareInfo.imageUrl = mLiveRoomInfo.share_info.getImage();
            mShareInfo.title = mLiveRoomInfo.share_info.getTitle();
            mShareInfo.content = mLiveRoomInfo.share_info.getDetail();
            mShareInfo.url = mLiveRoomInfo.share_info.getLink();
            mShareInfo.share_type = mLiveRoomInfo.share_info.getShare_type();
            mShareInfo.share_target_id = mLiveRoomInfo.share_info.getShare_target_id();
            // Fixed style value passed through to the share helper with the rest of the room's
            // share data.
            mShareInfo.style = 14;
        }

        tvName.setText(mLiveRoomInfo.nick_name);
        // A missing gift total shows as 0 rather than the text null.
        xCount.setText("戏票: " + (mLiveRoomInfo.gifts_amount == null ? "0" : mLiveRoomInfo.gifts_amount));
        xXyh.setText("戏友号: " + mLiveRoomInfo.xyh);
        tvMemberCounts.setText(mLiveRoomInfo.online_num + "");
        ImageLoaderUtil.load(this, ivHeadIcon, mLiveRoomInfo.face_img, R.drawable.default_image);
        ImageLoaderUtil.load(this, mBgImageView, mLiveRoomInfo.bg_img, R.drawable.default_image);
        showAttention(mLiveRoomInfo.is_attention);
        rlProgressbarContainer.setVisibility(mIsLive ? View.GONE : View.VISIBLE);
        btnVodShare.setVisibility(mIsLive ? View.GONE : View.VISIBLE);

        // Needs mStartLiveInfo, so it must come after toStartLiveInfo. The input dialog below
        // sends its text through this helper.
        mLiveHelper = new LiveHelper(this, this, null, mStartLiveInfo);
        LPAnimationManager.init(this);
        LPAnimationManager.addGiftContainer(llGiftContainer);
        mTCSwipeAnimationController = new TCSwipeAnimationController(this);
        mTCSwipeAnimationController.setAnimationView(rlControllLayer);
        messageFragment = new XYMessageFragment();

        //观众列表
        mAvatarListAdapter = new TCUserAvatarListAdapter(this, audienceInfoList, mLiveRoomInfo.anchor_id);
        rvUserAvatar.setAdapter(mAvatarListAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvUserAvatar.setLayoutManager(layoutManager);
        //消息列表
        mChatMsgListAdapter = new TCChatMsgListAdapter(this, imMsgListview, mArrayListChatEntity);
        imMsgListview.setAdapter(mChatMsgListAdapter);
        //消息输入栏
        mInputTextMsgDialog = new TCInputTextMsgDialog(this, R.style.InputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(mLiveHelper);
        //弹幕
        mDanmuMgr = new TCDanmuMgr(this);
        mDanmuMgr.setDanmakuView(danmakuView);
    }

    /**
     * The room as the callers send it: whole under "mLiveRoomInfo", or field by field.
     */
    private LiveRoomInfo readRoom(Intent intent) {
        // Whole-object form wins. Only when it is absent is each field read separately, with
        // missing ints falling back to 0 and missing strings to null.
        LiveRoomInfo room = (LiveRoomInfo) intent.getSerializableExtra("mLiveRoomInfo");
        if (room != null) {
            return room;
        }
        room = new LiveRoomInfo();
        room.anchor_id = intent.getIntExtra("pusher_id", 0);
        room.httpPullUrl = intent.getStringExtra("play_url");
        room.nick_name = intent.getStringExtra("pusher_name");
        room.face_img = intent.getStringExtra("pusher_avatar");
        room.groupid = intent.getStringExtra("group_id");
        room.title = intent.getStringExtra("room_title");
        room.fans_count = intent.getIntExtra("fans_count", 0);
        room.care_count = intent.getIntExtra("care_number", 0);
        room.xyh = intent.getIntExtra("xyh", 0);
        room.troupe_name = intent.getStringExtra("real_troupe_name");
        room.gifts_amount = intent.getStringExtra("gift_amount");
        room.sex = intent.getIntExtra("sex", 0);
        // live_id arrives as an int extra but is kept as a String; absent, it becomes "0".
        room.live_id = String.valueOf(intent.getIntExtra("live_id", 0));
        return room;
    }

    /**
     * LiveHelper plays and chats from a StartLiveInfo: the room's addresses, group and ids.
     */
    private static StartLiveInfo toStartLiveInfo(LiveRoomInfo room) {
        StartLiveInfo info = new StartLiveInfo();
        info.user_id = room.anchor_id;
        // A live_id that is null or not a number becomes 0 (see parseInt), so request parameters
        // then carry "0".
        info.live_id = parseInt(room.live_id);
        // Null becomes an empty string, so LiveHelper never gets a null group id.
        info.group_id = room.groupid == null ? "" : room.groupid;
        info.httpPullUrl = room.httpPullUrl;
        info.rtmpPullUrl = room.rtmpPullUrl;
        info.hlsPullUrl = room.hlsPullUrl;
        info.defaultUrl = room.defaultUrl;
        info.title = room.title;
        info.nick_name = room.nick_name;
        info.head_img = room.face_img;
        info.gifts_amount = room.gifts_amount;
        info.online_num = room.online_num;
        info.room_no = room.room_no;
        info.xyh = room.xyh;
        info.sex = room.sex;
        return info;
    }

    /**
     * Leading and trailing spaces are trimmed, so " 12 " gives 12. Null or anything
     * Integer.parseInt rejects, such as "12a", gives 0 instead of throwing.
     */
    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns 0 for null, empty or unparseable text, so a room with no gift total starts adding
     * from zero.
     */
    private static double parseDouble(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 0: not followed, the follow button shows; else it is hidden. */
    private void showAttention(int isAttention) {
        // Also writes the state back into the room, so later checks read the same value the button
        // shows.
        mLiveRoomInfo.is_attention = isAttention;
        tvAttention.setVisibility(isAttention == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Touches anywhere on the play area go to the swipe controller, which moves
        // rlControllLayer.
        rlPlayRoot.setOnTouchListener((v, event) -> mTCSwipeAnimationController.processEvent(event));
        mAvatarListAdapter.setOnItemClickListener((adapter, view, position) ->
                showUserInfo(parseInt(audienceInfoList.get(position).userid)));
        messageFragment.setOnItemCloseListener(view -> closeChatPanel(messageFragment));
        messageFragment.setOnItemNewChatListener(userId -> openPrivateChat(parseInt(userId)));
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only dragging updates the text here; player-driven changes set it in
                // onVideoPlayingSeekBarChangeNotify.
                if (fromUser) {
                    mTextProgress.setText(TCUtils.formattedTime(progress) + "/" + TCUtils.formattedTime(seekBar.getMax()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks once, on release, to the position left on the bar, rather than on every
                // step of the drag.
                mLiveHelper.seekPlayer(seekBar.getProgress());
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The spinner shows until onVideoStartPlayNotify hides it. If startPull reports failure at
        // once, it is hidden here instead.
        videoViewLoading.setVisibility(View.VISIBLE);
        if (!mLiveHelper.startPull(videoView, mIsLive)) {
            videoViewLoading.setVisibility(View.GONE);
        }
        mLiveHelper.joinRoom();
        mLiveHelper.getGiftList();
        mLiveHelper.getUserBalance();

        HashMap<String, String> roomParams = new HashMap<>();
        roomParams.put("live_id", mStartLiveInfo.live_id + "");
        // Both requests use the parsed live_id. Their results arrive later in onProcessUiResult,
        // keyed by the same action ids.
        processNetAction(FollowProcessor.getInstance(), 4010, roomParams);
        HashMap<String, String> viewerParams = new HashMap<>();
        viewerParams.put("live_id", mStartLiveInfo.live_id + "");
        viewerParams.put("page", "1");
        // Only the first page of 30 is fetched; later arrivals come in through
        // onAudienceInRoomNotify.
        viewerParams.put("pagecount", "30");
        processNetAction(FollowProcessor.getInstance(), 4014, viewerParams);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        int actionId = request.getActionId();
        // Any non-zero result code stops handling. Only the follow request reports its error,
        // because only it opened a loading dialog in onClick.
        if (response.getResultCode() != 0) {
            if (4012 == actionId) {
                dismissLoadingDialog();
                show(response.getResultDesc());
            }
            return;
        }
        if (4010 == actionId) {
            UserInfo anchor = (UserInfo) response.getResultData();
            if (anchor != null) {
                // Updates the stored count too, since join and leave notifications later add to
                // and subtract from it.
                mLiveRoomInfo.online_num = anchor.online_num;
                tvMemberCounts.setText(anchor.online_num + "");
            }
        } else if (4014 == actionId) {
            List<UserInfo> viewers = (List<UserInfo>) response.getResultData();
            if (viewers != null) {
                for (UserInfo viewer : viewers) {
                    // Appended to the end in server order, after any viewer who joined before the
                    // reply came.
                    audienceInfoList.add(new TCSimpleUserInfo(viewer.userId, viewer.name, viewer.ico, viewer.sex));
                }
                mAvatarListAdapter.notifyDataSetChanged();
            }
        } else if (4012 == actionId) {
            dismissLoadingDialog();
            HashMap<String, String> result = (HashMap<String, String>) response.getResultData();
            if (result != null) {
                // A missing or non-numeric attention_id is stored as 0. The button is hidden
                // either way.
                mLiveRoomInfo.attention_id = parseInt(result.get("attention_id"));
            }
            showAttention(1);
            show("已关注");
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head_icon:
            case R.id.tv_name:
                showUserInfo(mLiveRoomInfo.anchor_id);
                break;
            case R.id.tv_attention:
                // Blocks the screen until the 4012 reply, which dismisses the dialog on success
                // and on failure.
                createLoadingDialog(this, false, R.string.loading);
                showLoadingDialog();
                HashMap<String, String> params = new HashMap<>();
                params.put("anchor_id", mLiveRoomInfo.anchor_id + "");
                params.put("live_id", mStartLiveInfo.live_id + "");
                processNetAction(FollowProcessor.getInstance(), 4012, params);
                break;
            case R.id.play_btn:
                // Three states: after the end it restarts the stream, while playing it pauses,
                // otherwise it resumes. After a restart mVideoPlaying is still false, so the play
                // icon stays until onVideoStartPlayNotify swaps it.
                if (mVideoEnded) {
                    mVideoEnded = false;
                    mLiveHelper.startPull(videoView, mIsLive);
                } else if (mVideoPlaying) {
                    mLiveHelper.pausePlay();
                    mVideoPlaying = false;
                } else {
                    mLiveHelper.resumePlay();
                    mVideoPlaying = true;
                }
                mPlayIcon.setImageResource(mVideoPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.v_chat_close:
                // is_chat picks which panel is open: 1 closes the private chat, any other value
                // closes the message list.
                closeChatPanel(1 == is_chat ? tCchatFragment : messageFragment);
                break;
            case R.id.btn_message_input:
                showInputMsgDialog();
                break;
            case R.id.btn_im_msg:
                is_chat = 2;
                llChat.setVisibility(View.VISIBLE);
                flFragmentContainer.setVisibility(View.VISIBLE);
                // The message list fragment is kept for the activity's life, so after the first
                // tap it is only shown again, not added twice.
                if (messageFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().show(messageFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_container, messageFragment).commitAllowingStateLoss();
                }
                break;
            case R.id.btn_gift:
                showGiftDialog();
                break;
            case R.id.btn_like:
                heartLayout.addFavor();
                break;
            case R.id.btn_share:
            case R.id.btn_vod_share:
                share();
                break;
            case R.id.iv_screen_mode:
                // Any orientation other than landscape, including the unspecified default,
                // switches to landscape; landscape switches back to portrait.
                setRequestedOrientation(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                break;
        }
    }

    private void share() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Shares at once if both storage permissions are already held. Otherwise it asks, and
        // RxPermissions emits true only when every requested one is granted.
        if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            UmengShareUtil.startToDefaultShare(this, FusionConfig.SHARE_DISPLAY_LIST, mShareInfo);
        } else {
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            UmengShareUtil.startToDefaultShare(this, FusionConfig.SHARE_DISPLAY_LIST, mShareInfo);
                        } else {
                            show("您需要开放相应权限才能分享!");
                        }
                    });
        }
    }

    /**
     * A new gift dialog each time, so it shows the latest gift list and balance. A sent gift shows
     * in this room's chat and gift animation, and adds to the room's gift total.
     */
    private void showGiftDialog() {
        if (mGiftDialog != null) {
            mGiftDialog.destroy();
        }
        mGiftDialog = new LiveGiftDialog(this, mLiveHelper.giftList, mLiveHelper.user_balance, mStartLiveInfo.live_id,
                new LiveGiftDialog.OnCallBackListener() {
                    @Override
                    public void onSendGiftSuccess(UserInfo userinfo, XYGiftInfo giftInfo) {
                        // Kept on the helper so the next dialog opens with the balance after this
                        // gift.
                        mLiveHelper.user_balance = userinfo.balance;
                        UserInfo self = UserInfoPreferences.getInstance().getUserInfo();
                        // The sender is the signed-in user read from preferences, not the anchor.
                        giftInfo.userName = self.name;
                        giftInfo.userUrl = self.ico;
                        TCChatEntity entity = new TCChatEntity();
                        entity.setSenderName("我");
                        entity.setSex(self.sex);
                        entity.setContext(giftInfo.giftName);
                        // Type 4 makes the chat adapter prefix the gift name with its sent text.
                        entity.setType(4);
                        entity.setImage_url(giftInfo.giftUrl);
                        // Goes through the same paths as gifts from others, so the total in
                        // onGiftComingNotify also grows for one's own gift.
                        onMsgComingNotify(entity);
                        onGiftComingNotify(new AnimMessage(self.name, self.ico, giftInfo.giftUrl, 1, giftInfo.giftName, self.sex), giftInfo);
                    }

                    @Override
                    public void onDialogDismiss() {
                    }
                });
        mGiftDialog.show();
    }

    private void showUserInfo(int userId) {
        // The profile is fetched asynchronously; the dialog opens only when it arrives, and a
        // failure just shows the server's message.
        API.LIVE_API.userInfo(userId).enqueue(new CallBack<XYAudienceInfo>() {
            @Override
            public void success(XYAudienceInfo xyAudienceInfo) {
                new LiveUserInfoDialog(TCLivePlayerActivity.this, xyAudienceInfo, new LiveUserInfoDialog.OnSubItemClickListener() {
                    @Override
                    public void onItemAita(XYAudienceInfo info) {
                        showInputMsgDialog();
                        // Prefills a mention and puts the cursor at the end, so typing continues
                        // after the name.
                        mInputTextMsgDialog.messageTextView.setText("@" + info.nick_name);
                        mInputTextMsgDialog.messageTextView.setSelection(mInputTextMsgDialog.messageTextView.getText().length());
                    }

                    @Override
                    public void onItemChat(XYAudienceInfo info) {
                        openPrivateChat(info.user_id);
                    }

                    @Override
                    public void onAfterAttention(UserAttentionInfo info) {
                        // Only a follow change on the anchor's own profile updates the follow
                        // button; an attention_id of 0 means not followed.
                        if (xyAudienceInfo.user_id == mLiveRoomInfo.anchor_id) {
                            showAttention(info.attention_id == 0 ? 0 : 1);
                        }
                    }
                }).show();
            }

            @Override
            public void fail(int errno, String strMsg) {
                show(strMsg);
            }
        });
    }

    private void openPrivateChat(int userId) {
        // The chat panel opens only after LiveHelper's friend check succeeds; an error shows its
        // message and leaves the panel as it was.
        mLiveHelper.checkAndAddFriend(userId, new BaseCommonCallback<String>() {
            @Override
            public void onError(int code, String msg) {
                show(msg);
            }

            @Override
            public void onSuccess(String s) {
                // Any earlier private chat is removed first, so one private chat fragment at most
                // sits in the container.
                if (tCchatFragment != null && tCchatFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().remove(tCchatFragment).commitAllowingStateLoss();
                }
                is_chat = 1;
                llChat.setVisibility(View.VISIBLE);
                flFragmentContainer.setVisibility(View.VISIBLE);
                Bundle bundle = new Bundle();
                // The chat fragment receives the user id as a string under the key "position".
                bundle.putString("position", String.valueOf(userId));
                tCchatFragment = new TCchatFragment();
                tCchatFragment.setArguments(bundle);
                tCchatFragment.setOnItemCloseListener(view -> closeChatPanel(tCchatFragment));
                // commitAllowingStateLoss avoids the IllegalStateException that commit throws when
                // the callback arrives after the activity's state has been saved.
                getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_container, tCchatFragment).commitAllowingStateLoss();
            }
        });
    }

    /**
     * Null or already-removed fragments are skipped, but the panel is hidden and is_chat reset in
     * every case.
     */
    private void closeChatPanel(android.support.v4.app.Fragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        flFragmentContainer.setVisibility(View.GONE);
        llChat.setVisibility(View.GONE);
        is_chat = 0;
    }

    private void showInputMsgDialog() {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        // Stretches the dialog to the full screen width, then asks for the keyboard to show with
        // it.
        lp.width = display.getWidth();
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }

    /**
     * Left empty: this screen reacts to none of these three callbacks.
     */
    @Override
    public void enterRoomComplete(int id, boolean succ) {
    }

    @Override
    public void prepareStartPushComplete(boolean succ, String errorMsg, String rtmp) {
    }

    @Override
    public void onNetBusyNotify() {
    }

    @Override
    public void onVideoPlayingSeekBarChangeNotify(int progress, int totalTime) {
        // Max is set before progress, because SeekBar clamps progress to the current max. For
        // example, progress 300 under an old max of 100 would stop at 100.
        seekbar.setMax(totalTime);
        seekbar.setProgress(progress);
        mTextProgress.setText(TCUtils.formattedTime(progress) + "/" + TCUtils.formattedTime(totalTime));
    }

    @Override
    public void onVideoLoadingNotify() {
        videoViewLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoStartPlayNotify() {
        // Playback has really begun, so the spinner and the placeholder background give way to the
        // video.
        mVideoPlaying = true;
        videoViewLoading.setVisibility(View.GONE);
        mBgImageView.setVisibility(View.GONE);
        mPlayIcon.setImageResource(android.R.drawable.ic_media_pause);
    }

    @Override
    public void onVideoPlayingEndNotify() {
        mVideoPlaying = false;
        mVideoEnded = true;
        mPlayIcon.setImageResource(android.R.drawable.ic_media_play);
        // Only a live stream shows the end notice; a finished recording just returns to the play
        // icon.
        if (mIsLive) {
            show("直播已结束");
        }
    }

    @Override
    public void onMsgComingNotify(TCChatEntity entity) {
        // The change runs on the handler's main thread whichever thread delivers the message, so
        // the shared list and its adapter only change there.
        mHandler.post(() -> {
            // At most 200 lines are kept, the oldest dropped first.
            while (mArrayListChatEntity.size() >= 200) {
                mArrayListChatEntity.remove(0);
            }
            mArrayListChatEntity.add(entity);
            mChatMsgListAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onZanHeartComingNotify() {
        heartLayout.addFavor();
    }

    @Override
    public void onDanMuComingNotify(String userId, String userName, String danMuContent) {
        if (mDanmuMgr != null) {
            mDanmuMgr.addDanmu(userId, userName, danMuContent);
        }
    }

    @Override
    public void onGiftComingNotify(AnimMessage animMessage, XYGiftInfo xyGiftInfo) {
        LPAnimationManager.addAnimalMessage(animMessage);
        // Adds price times count to the stored total and rounds. For example, "120" plus a gift of
        // price 5 and count 3 becomes "135".
        mLiveRoomInfo.gifts_amount = "" + Math.round(parseDouble(mLiveRoomInfo.gifts_amount) + xyGiftInfo.giftPrice * xyGiftInfo.giftCount);
        xCount.setText("戏票: " + mLiveRoomInfo.gifts_amount);
    }

    @Override
    public void onAudienceInRoomNotify(TCSimpleUserInfo info) {
        boolean isInRoom = false;
        // Viewers are matched by userid, and entries with a null id never match. A repeat join
        // only refreshes the banner.
        for (TCSimpleUserInfo audience : audienceInfoList) {
            if (audience.userid != null && audience.userid.equals(info.userid)) {
                isInRoom = true;
                break;
            }
        }
        if (!isInRoom) {
            audienceInfoList.add(0, info);
            if (audienceInfoList.size() > 100) {
                // New viewers go in front. At 101 entries the last one is dropped, keeping the
                // list at 100.
                audienceInfoList.remove(100);
            }
            mAvatarListAdapter.notifyDataSetChanged();
            // The online count rises only for a viewer not already listed.
            mLiveRoomInfo.online_num++;
            tvMemberCounts.setText(mLiveRoomInfo.online_num + "");
        }
        inRoom.setText(info.nickname + "加入了直播间");
        inRoom.setVisibility(View.VISIBLE);
        // Removing the pending hide first restarts the timer, so the banner stays up one second
        // after the latest join.
        mHandler.removeCallbacks(hideInRoom);
        mHandler.postDelayed(hideInRoom, 1000);
    }

    private final Runnable hideInRoom = () -> inRoom.setVisibility(View.GONE);

    @Override
    public void onAudienceOutRoomNotify(TCSimpleUserInfo info) {
        for (int i = 0; i < audienceInfoList.size(); i++) {
            if (audienceInfoList.get(i).userid != null && audienceInfoList.get(i).userid.equals(info.userid)) {
                // Only the first entry with a matching userid is removed.
                audienceInfoList.remove(i);
                break;
            }
        }
        mAvatarListAdapter.notifyDataSetChanged();
        // The count drops even when the viewer was not in the list, but it never goes below zero.
        if (mLiveRoomInfo.online_num > 0) {
            mLiveRoomInfo.online_num--;
        }
        tvMemberCounts.setText(mLiveRoomInfo.online_num + "");
    }

    @Override
    public void quitRoomNotify() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mDanmuMgr != null) {
            mDanmuMgr.resume();
        }
        videoView.onResume();
        // mVideoPlaying is left as it was, so playback paused by onPause is resumed here.
        if (mVideoPlaying) {
            mLiveHelper.resumePlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mDanmuMgr != null) {
            mDanmuMgr.pause();
        }
        videoView.onPause();
        if (mVideoPlaying) {
            mLiveHelper.pausePlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared first, so no queued chat update or banner hide runs against views being torn
        // down.
        mHandler.removeCallbacksAndMessages(null);
        if (mDanmuMgr != null) {
            mDanmuMgr.destroy();
            mDanmuMgr = null;
        }
        if (mGiftDialog != null) {
            mGiftDialog.destroy();
            mGiftDialog = null;
        }
        if (mInputTextMsgDialog.isShowing()) {
            mInputTextMsgDialog.dismiss();
        }
        LPAnimationManager.release();
        // Leaving the room comes before the helper's own teardown, and the video view is destroyed
        // after both.
        mLiveHelper.audienceLeaveLiveRoom();
        mLiveHelper.onDestory();
        videoView.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
