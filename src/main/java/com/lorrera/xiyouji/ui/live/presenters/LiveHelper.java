/*
 * Runs one live room for either the anchor or a viewer, wrapping a Tencent live pusher, a live
 * player and the shared chat-room manager behind calls from LiveView and BgmView. The anchor path
 * is createRoom, then prepareStartPush, whose chat-group callback reports the group id to the
 * server and sets bIsStartPush; only after that does startPush begin streaming to
 * mLiveInfo.pushUrl. Viewers call joinRoom and startPull, which tries pull URLs in order until one
 * starts. Listener objects turn SDK push, play, chat and music events into view notifications.
 * onDestory drops the view and context and detaches the chat listener.
 */
package com.lorrera.xiyouji.ui.live.presenters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.model.EmptyDto;

import com.google.gson.Gson;
import com.tencent.TIMAddFriendRequest;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.TCBaseActivity;
import com.lorrera.xiyouji.common.callback.BaseCommonCallback;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.model.FriendshipInfo;
import com.lorrera.xiyouji.model.TCSimpleUserInfo;
import com.lorrera.xiyouji.ui.littlevideo.model.StartLiveInfo;
import com.lorrera.xiyouji.ui.live.animate.AnimMessage;
import com.lorrera.xiyouji.ui.live.beautysetting.BeautyDialogFragment;
import com.lorrera.xiyouji.ui.live.model.GiftInfo;
import com.lorrera.xiyouji.ui.live.model.XYGiftInfo;
import com.lorrera.xiyouji.ui.live.presenters.viewinterface.BgmView;
import com.lorrera.xiyouji.ui.live.presenters.viewinterface.LiveView;
import com.lorrera.xiyouji.ui.live.untils.TCChatEntity;
import com.lorrera.xiyouji.ui.live.untils.TCChatRoomMgr;
import com.lorrera.xiyouji.ui.live.untils.TCUtils;
import com.lorrera.xiyouji.ui.live.view.TCInputTextMsgDialog;
import com.lorrera.xiyouji.ui.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class LiveHelper extends Presenter implements Observer, TCInputTextMsgDialog.OnTextSendListener, BeautyDialogFragment.OnBeautyParamsChangeListener {
    private final String TAG = "LiveHelper";

    /**
     * Set to null by onDestory, which is why the listeners check it before each notification.
     */
    private LiveView mLiveView;
    private BgmView mBgmView;
    private StartLiveInfo mLiveInfo;
    /**
     * Cast from the constructor's Context, so callers must pass a TCBaseActivity; it supplies
     * showErrorAndQuit, runOnUiThread and resources.
     */
    public TCBaseActivity mContext;

    /**
     * Process-wide singleton; the constructor points its listener at this helper, replacing
     * whatever listener was set before.
     */
    private TCChatRoomMgr mTCChatRoomMgr;

    /**
     * Stays null until createRoom runs, and viewers never create it; the push, pause and stop
     * methods skip their pusher calls while it is null.
     */
    public TXLivePusher mTXLivePusher = null;
    /**
     * Shared config built in createRoom and changed again on push event 1103, after which it is
     * reapplied with setConfig.
     */
    protected TXLivePushConfig mTXPushConfig = new TXLivePushConfig();

    /**
     * Created by the first startPull whose URL passes checkPlayUrl, then reused for later
     * attempts.
     */
    public TXLivePlayer mTXLivePlayer = null;
    protected TXLivePlayConfig mTXPlayConfig = new TXLivePlayConfig();

    /**
     * Becomes true only after the server accepts the new group id; until then startPush returns
     * without doing anything.
     */
    private boolean bIsStartPush = false;
    /**
     * Seeded from mLiveInfo.group_id in the constructor and replaced by the id from
     * onCreateGroupCallback; joinRoom joins whichever value it holds.
     */
    private String mGroupId = "";
    /**
     * Saved by prepareStartPush so the group callback can send it to the server with the group id.
     */
    private String mRoomTitle = "";
    /**
     * Guards pauseLiveRoom and resumeLiveRoom so that repeated calls in the same direction do
     * nothing.
     */
    private boolean bPause = false;
    //是否开启闪光灯
    private boolean flashLightStatus = false;

    /**
     * Written by checkPlayUrl right before startPlay reads it, so each attempt uses the type
     * chosen for its own URL.
     */
    private int mUrlPlayType = 0;

    //背景音乐的暂停与播放状态，默认没有播放
    public boolean bIsPauseBgm = false;
    /**
     * Set by playBGM and cleared by stopBGM; switchPauseBGM does not touch the pusher while it is
     * false.
     */
    public boolean bIsStartPlayerBgm = false;

    /**
     * Filled by getGiftList; an empty or null response leaves the previous contents in place.
     */
    public ArrayList<GiftInfo> giftList = new ArrayList<>();
    /**
     * Stays 0 until getUserBalance first succeeds, and a failed call keeps the last value.
     */
    public double user_balance = 0;

    public boolean isFlashLightStatus() {
        return flashLightStatus;
    }

    public void setFlashLightStatus(boolean flashLightStatus) {
        this.flashLightStatus = flashLightStatus;
    }

    public StartLiveInfo getmLiveInfo() {
        return mLiveInfo;
    }

    public void setmLiveInfo(StartLiveInfo mLiveInfo) {
        this.mLiveInfo = mLiveInfo;
    }

    /**
     * Any negative event ends the activity through showErrorAndQuit; the three known codes get
     * fixed messages, and any other negative code shows the SDK's EVT_MSG text.
     */
    private ITXLivePushListener itxLivePushListener = new ITXLivePushListener() {
        @Override
        public void onPushEvent(int event, Bundle param) {
            if (event < 0) {
                if (event == -1307) {
                    mContext.showErrorAndQuit("网络断开");
                } else if (event == -1301) {
                    mContext.showErrorAndQuit("无法打开摄像头，需要摄像头权限");
                } else if (event == -1302 || event == -1311) {
                    mContext.showErrorAndQuit("无法打开麦克风，需要麦克风权限");
                } else {
                    mContext.showErrorAndQuit(param.getString("EVT_MSG"));
                }

            } else if (event == 1103) {    //硬编码启动失败，主动切换到软编码
                Log.d(TAG, "当前机型不支持视频硬编码");
                // Rewrites the shared config, then pushes it to the pusher and registers the music
                // notifier again, so this fallback changes the running pusher.
                mTXPushConfig.setVideoResolution(0);
                mTXPushConfig.setVideoBitrate(700);
                mTXPushConfig.setHardwareAcceleration(0);
                mTXLivePusher.setConfig(mTXPushConfig);
                mTXLivePusher.setBGMNofify(mBGMNotify);
            } else if (event == 1101) {//网络状况不良
                mLiveView.onNetBusyNotify();
            }
        }

        @Override
        public void onNetStatus(Bundle param) {
        }
    };

    /**
     * Time of the last progress event passed to the view, used to throttle updates.
     */
    private long mTrackingTouchTS = 0;
    private ITXLivePlayListener itxLivePlayListener = new ITXLivePlayListener() {
        @Override
        public void onPlayEvent(int event, Bundle param) {
            if (event == 2005) {    //播放进度事件发送的频率比较高，这里为了降低UI刷新压力，减少频率
                int progress = param.getInt("EVT_PLAY_PROGRESS");
                int duration = param.getInt("EVT_PLAY_DURATION");

                long curTS = System.currentTimeMillis();

                // For example, progress events at 1000 ms and 1300 ms: the second is dropped
                // because 300 < 500, and one at 1600 ms is forwarded (600 ms). Because the value
                // is absolute, a backward clock jump of 500 ms or more also lets an event through.
                if (Math.abs(curTS - mTrackingTouchTS) < 500) {
                    return;
                }

                mTrackingTouchTS = curTS;

                if (mLiveView != null) {
                    mLiveView.onVideoPlayingSeekBarChangeNotify(progress, duration);
                }
            } else if (event == -2301) {    //网络异常
                mContext.showErrorAndQuit("网络异常，请检查网络");
            } else if (event == 2006) {    //视频播放结束
                // Keeps the last frame on screen and detaches the listener, so this player sends
                // no more events until the next startPull attaches it again.
                stopPlay(false);

                if (mLiveView != null) {
                    mLiveView.onVideoPlayingEndNotify();
                }
            } else if (event == 2003) {    //视频播放开始
                if (mLiveView != null) {
                    mLiveView.onVideoStartPlayNotify();
                }
            } else if (event == 2007) {    //视频播放loading
                if (mLiveView != null) {
                    mLiveView.onVideoLoadingNotify();
                }
            }

        }

        @Override
        public void onNetStatus(Bundle status) {
            Log.d(TAG, "Current status: " + status.toString());

            //自动旋转

            int videoWidth = status.getInt("VIDEO_WIDTH");
            int videoHeight = status.getInt("VIDEO_HEIGHT");
            // Frame shape picks the rotation: 720x1280 gives 0 and 1280x720 gives 270; a square
            // frame counts as portrait.
            if (videoWidth <= videoHeight) {
                if (mTXLivePlayer != null) mTXLivePlayer.setRenderRotation(0);    //如果是竖屏，则回正
            } else {
                if (mTXLivePlayer != null) mTXLivePlayer.setRenderRotation(270);    //如果是横屏，则旋转270度
            }
        }
    };

    private TCChatRoomMgr.TCChatRoomListener tcChatRoomListener = new TCChatRoomMgr.TCChatRoomListener() {
        @Override
        public void onCreateGroupCallback(int code, String msg) {
            // On failure the view gets the error text and an empty id, and bIsStartPush stays
            // false.
            if (code != 0) {
                mLiveView.prepareStartPushComplete(false, msg, "");
                return;
            }

            // The id is kept before the server call, so it remains in mGroupId even if the server
            // rejects it.
            mGroupId = msg;
            API.LIVE_API.upGroupid(msg, mRoomTitle).enqueue(new CallBack<EmptyDto>() {
                @Override
                public void success(EmptyDto result) {
                    // Set before notifying, so a startPush call made from prepareStartPushComplete
                    // passes its guard. Both string arguments carry the group id.
                    bIsStartPush = true;
                    //开始推流接口收到服务器成功响应之后才给予开始推流的响应
                    mLiveView.prepareStartPushComplete(true, msg, msg);
                }

                @Override
                public void fail(int errCode, String errMsg) {
                    // A server failure leaves bIsStartPush false, so startPush keeps returning
                    // early.
                    mLiveView.prepareStartPushComplete(false, errMsg, "");
                }
            });
        }

        @Override
        public void onGroupDelete() {
        }

        @Override
        public void onJoinGroupCallback(int code, String msg) {
            // A successful join shows a local system line with fixed sender, sex "3", text and
            // colors; nothing is sent to the group.
            if (code == 0) {
                TCChatEntity entity = new TCChatEntity();
                entity.setSex("3");
                entity.setSenderName("系统消息");
                entity.setContext(mContext.getResources().getString(R.string.system_reminder));
                entity.contentColor = "#30e7d5";
                entity.nameColor = "#FF437D";

                if (mLiveView != null) {
                    mLiveView.onMsgComingNotify(entity);
                }
            } else {
                // A failed join ends the activity and shows the error text.
                mContext.showErrorAndQuit("加入房间失败：" + msg);
            }
        }

        @Override
        public void onSendMsgCallback(int code, TIMMessage msg, String desc) {
        }

        @Override
        public void onReceiveMsg(int type, TCSimpleUserInfo userInfo, String content) {
            // Types 1 to 6 each build a chat line with its own entity type; any other type is
            // ignored. Only type 1 leaves the sex unset.
            switch (type) {
                case 1: {
                    //普通文本消息
                    TCChatEntity entity = new TCChatEntity();
                    entity.setSenderName(userInfo.nickname);
                    entity.setContext(content);
                    entity.setType(0);

                    if (mLiveView != null) {
                        mLiveView.onMsgComingNotify(entity);
                    }
                }

                break;
                case 2: {
                    //成员进入
                    if (mLiveView != null) {
                        // Entry updates the audience list before adding the chat line, while exit
                        // adds the chat line first and then removes the viewer.
                        mLiveView.onAudienceInRoomNotify(userInfo);
                    }

                    TCChatEntity entity = new TCChatEntity();
                    entity.setSenderName(userInfo.nickname);
                    entity.setSex(userInfo.sex);
                    entity.setContext("加入直播");
                    entity.setType(1);

                    if (mLiveView != null) {
                        mLiveView.onMsgComingNotify(entity);
                    }
                }

                break;
                case 3: {
                    //成员退出
                    TCChatEntity entity = new TCChatEntity();
                    entity.setSenderName(userInfo.nickname);
                    entity.setSex(userInfo.sex);
                    entity.setContext("退出直播");
                    entity.setType(2);

                    if (mLiveView != null) {
                        mLiveView.onMsgComingNotify(entity);
                        mLiveView.onAudienceOutRoomNotify(userInfo);
                    }

                }

                break;
                case 4: {
                    //点赞
                    TCChatEntity entity = new TCChatEntity();
                    entity.setSenderName(userInfo.nickname);
                    entity.setSex(userInfo.sex);
                    entity.setContext("送出了一颗小心心");
                    entity.setType(3);

                    if (mLiveView != null) {
                        mLiveView.onMsgComingNotify(entity);
                        mLiveView.onZanHeartComingNotify();
                    }

                }

                break;
                case 5: {
                    //弹幕
                    TCChatEntity entity = new TCChatEntity();
                    entity.setSenderName(userInfo.nickname);
                    entity.setSex(userInfo.sex);
                    entity.setContext(content);
                    entity.setType(0);

                    if (mLiveView != null) {
                        mLiveView.onMsgComingNotify(entity);
                        mLiveView.onDanMuComingNotify(userInfo.headpic, userInfo.nickname, content);
                    }

                }

                break;
                case 6: {
                    //礼物
                    Gson gson = new Gson();
                    XYGiftInfo giftInfo = gson.fromJson(content, XYGiftInfo.class);
                    if (giftInfo != null) {
                        TCChatEntity entity = new TCChatEntity();
                        entity.setSenderName(userInfo.nickname);
                        entity.setSex(userInfo.sex);
                        entity.setContext(giftInfo.giftName);
                        entity.setType(4);
                        entity.setImage_url(giftInfo.giftUrl);

                        // The animation uses the sender name and avatar from the JSON with a count
                        // of 1, and the sex from the chat sender.
                        AnimMessage message = new AnimMessage(giftInfo.userName, giftInfo.userUrl, giftInfo.giftUrl,
                                1, giftInfo.giftName, userInfo.sex);
                        if (mLiveView != null) {
                            mLiveView.onMsgComingNotify(entity);
                            mLiveView.onGiftComingNotify(message, giftInfo);
                        }
                    }

                }

                break;
                default:
                    break;
            }
        }
    };


    /**
     * liveInfo must not be null because group_id is read here; registering the listener takes chat
     * events away from any earlier helper.
     */
    public LiveHelper(Context context, LiveView liveView, BgmView bgmView, StartLiveInfo liveInfo) {
        mContext = (TCBaseActivity) context;
        mLiveView = liveView;
        mBgmView = bgmView;
        mLiveInfo = liveInfo;
        mGroupId = mLiveInfo.group_id;
        mTCChatRoomMgr = TCChatRoomMgr.getInstance();
        mTCChatRoomMgr.setMessageListener(tcChatRoomListener);
    }


    @Override
    public void onDestory() {
        mLiveView = null;
        mContext = null;
        mTCChatRoomMgr.setMessageListener(null);
    }

    public TXLivePusher getLivePusher() {
        return mTXLivePusher;
    }

    public TXLivePlayer getLivePlayer() {
        return mTXLivePlayer;
    }

    public TCChatRoomMgr getTCChatRoomMgr() {
        return mTCChatRoomMgr;
    }


    @Override
    public void update(Observable o, Object arg) {

    }


    @Override
    public void onTextSend(String msg, boolean tanmuOpen) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("我");
        entity.setContext(msg);
        entity.setType(0);

        if (mLiveView != null) {
            mLiveView.onMsgComingNotify(entity);

            if (tanmuOpen) {
                // Own avatar and name for the danmu come from the saved user profile.
                mLiveView.onDanMuComingNotify(UserInfoPreferences.getInstance().getUserInfo().ico, UserInfoPreferences.getInstance().getUserInfo().name, msg);

                mTCChatRoomMgr.sendDanMuMessage(msg);
            } else {
                mTCChatRoomMgr.sendTextMessage(msg);
            }

        }
    }


    /**
     * The SDK reports music events through this notifier; each one is posted to the UI thread, and
     * mBgmView is checked inside the posted runnable.
     */
    private TXLivePusher.OnBGMNotify mBGMNotify = new TXLivePusher.OnBGMNotify() {
        @Override
        public void onBGMStart() {
            mContext.runOnUiThread(() -> {
                if (mBgmView != null) {
                    mBgmView.onBGMStartNotify();
                }
            });
        }

        @Override
        public void onBGMProgress(long progress, long duration) {
            mContext.runOnUiThread(() -> {
                if (mBgmView != null) {
                    mBgmView.onBGMProgressNotify(progress, duration);
                }
            });
        }

        @Override
        public void onBGMComplete(int errorCode) {
            mContext.runOnUiThread(() -> {
                if (mBgmView != null) {
                    mBgmView.onBGMCompleteNotify();
                }
            });
        }
    };


    /**
     * Builds and configures the pusher only once; later calls do nothing. The config is applied
     * before the notifier, beauty, quality and mirror settings.
     */
    public void createRoom() {
        if (null == mTXLivePusher) {
            mTXLivePusher = new TXLivePusher(mContext);
            mTXLivePusher.setPushListener(itxLivePushListener);

            //是否自动调整分辨率/码率
            mTXPushConfig.setAutoAdjustBitrate(false);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Pause image decoded as ARGB_8888 from a resource and set into the config.
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pause_publish, options);
            mTXPushConfig.setPauseImg(bmp);
            mTXPushConfig.setPauseFlag(3);        //暂停时同时暂停视频和音频
            mTXPushConfig.setFaceSlimLevel(0);

            mTXPushConfig.setEyeScaleLevel(0);        //设置大眼

            //把配置好的参数传给mLivePusher
            mTXLivePusher.setConfig(mTXPushConfig);
            mTXLivePusher.setBGMNofify(mBGMNotify);

            mTXLivePusher.setBeautyFilter(0, 5, 3, 2);

            mTXLivePusher.setVideoQuality(2, false, false);

            mTXLivePusher.setMirror(false);
        }
    }

    /**
     * Does nothing, and no callback follows, unless createRoom has already built the pusher. The
     * result arrives later through onCreateGroupCallback.
     */
    public void prepareStartPush(String roomTitle) {
        if (mTXLivePusher != null) {
            mRoomTitle = roomTitle;

            mTCChatRoomMgr.createGroup();
        }
    }

    /**
     * Streaming starts on the UI thread. The runnable checks the pusher again because it runs
     * after this method returns.
     */
    public void startPush() {
        if (false == bIsStartPush) return;

        if (mTXLivePusher != null) {
            mContext.runOnUiThread(() -> {
                if (mTXLivePusher != null) mTXLivePusher.startPusher(mLiveInfo.pushUrl);
            });
        }
    }

    public void stopPush() {
        if (mTXLivePusher != null) {
            mTXLivePusher.stopPusher();
        }
    }


    /**
     * Marks music as started and unpaused before handing the path to the pusher, which createRoom
     * must already have built.
     */
    public void playBGM(String path) {
        bIsStartPlayerBgm = true;
        bIsPauseBgm = false;
        mTXLivePusher.playBGM(path);
    }



    //boolean 是否已经选择了音乐
    public boolean isbIsStartPlayerBgm() {
        return bIsStartPlayerBgm;
    }

    /**
     * Returns true without touching the pusher when no music has been started. Otherwise playing
     * music is paused and paused music resumed, and the result is true while the music plays.
     */
    public boolean switchPauseBGM() {
        if (bIsStartPlayerBgm == false) {
            return true;
        } else {
            if (bIsPauseBgm) {
                mTXLivePusher.resumeBGM();
            } else {
                mTXLivePusher.pauseBGM();
            }
            bIsPauseBgm = !bIsPauseBgm;
            return !bIsPauseBgm;
        }
    }

    /**
     * Clears only the started flag; bIsPauseBgm keeps its value until the next playBGM resets it.
     */
    public void stopBGM() {
        bIsStartPlayerBgm = false;
        mTXLivePusher.stopBGM();
    }

    /**
     * Pauses music, then the pusher, at most once until resumeLiveRoom runs.
     */
    public void pauseLiveRoom() {
        if (bPause) return;
        bPause = true;

        if (mTXLivePusher != null) {
            mTXLivePusher.pauseBGM();
        }

        if (mTXLivePusher != null) {
            mTXLivePusher.pausePusher();
        }
    }

    public void resumeLiveRoom() {
        if (bPause == false) return;
        bPause = false;

        // Music that the anchor paused stays paused.
        if (mTXLivePusher != null && !bIsPauseBgm) {
            mTXLivePusher.resumeBGM();
        }

        if (mTXLivePusher != null) {
            mTXLivePusher.resumePusher();
        }
    }

    /**
     * Stops music, screen capture, camera preview and pushing, in that order. The pusher object is
     * kept, so a later createRoom will not build a new one.
     */
    public void stopLiveRoom() {
        if (mTXLivePusher != null) {
            mTXLivePusher.stopBGM();
        }

        if (mTXLivePusher != null) {
            mTXLivePusher.stopScreenCapture();
        }

        if (mTXLivePusher != null) {
            mTXLivePusher.stopCameraPreview(false);
        }

        if (mTXLivePusher != null) {
            mTXLivePusher.stopPusher();
        }
    }

    /**
     * Local teardown waits for the server to confirm the end. On failure nothing happens, and the
     * group, stream and view stay as they were.
     */
    public void endPushLiveRoom() {
        API.LIVE_API.end_live().enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto result) {
                mTCChatRoomMgr.deleteGroup();

                stopLiveRoom();

                if (mLiveView != null) {
                    mLiveView.quitRoomNotify();
                }
            }

            @Override
            public void fail(int code, String msg) {

            }
        });
    }

    /**
     * Tears down locally and notifies the view first. The server call is fire-and-forget, and its
     * result changes nothing. Before createRoom (permission refused) there is no pusher, which
     * stopLiveRoom skips.
     */
    public void forceEndPushLiveRoom() {
        mTCChatRoomMgr.deleteGroup();

        stopLiveRoom();

        if (mLiveView != null) {
            mLiveView.quitRoomNotify();
        }

        API.LIVE_API.end_live().enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto result) {
            }

            @Override
            public void fail(int code, String msg) {

            }
        });
    }

    /**
     * Joins mGroupId, which is the constructor's group_id unless a group callback replaced it.
     */
    public void joinRoom() {
        mTCChatRoomMgr.joinGroup(mGroupId);
    }

    /**
     * Live rooms try the http, rtmp and hls URLs in that order and stop at the first that starts;
     * playback uses defaultUrl only. Each URL rejected by the first check in checkPlayUrl shows
     * its own toast, so empty http and rtmp URLs followed by a good hls URL show two toasts before
     * playing.
     */
    public boolean startPull(TXCloudVideoView videoView, boolean bLive) {
        boolean result = false;
        if (bLive) {
            result = startPull(mLiveInfo.httpPullUrl, videoView, bLive);
            if (!result) {
                result = startPull(mLiveInfo.rtmpPullUrl, videoView, bLive);
                if (!result) {
                    result = startPull(mLiveInfo.hlsPullUrl, videoView, bLive);
                }
            }
        } else {
            result = startPull(mLiveInfo.defaultUrl, videoView, bLive);
        }
        return result;
    }

    /**
     * Reapplies rotation 0, render mode, listener, config and view on every attempt, so a player
     * stopped through stopPlay gets its listener back here.
     */
    private boolean startPull(String playUrl, TXCloudVideoView videoView, boolean bLive) {
        if (!checkPlayUrl(playUrl, bLive)) {
            return false;
        }

        if (null == mTXLivePlayer) {
            mTXLivePlayer = new TXLivePlayer(mContext);
        }

        mTXLivePlayer.setRenderRotation(0);
        mTXLivePlayer.setRenderMode(0);
        mTXLivePlayer.setPlayListener(itxLivePlayListener);
        mTXLivePlayer.setConfig(mTXPlayConfig);
        mTXLivePlayer.setPlayerView(videoView);
        int result = mTXLivePlayer.startPlay(playUrl, mUrlPlayType);
        // Only a return value of 0 from startPlay counts as started; any other value makes the
        // caller try the next URL.
        return result == 0;
    }

    public void seekPlayer(int progress) {
        if (mTXLivePlayer != null) {
            mTXLivePlayer.seek(progress);
        }
    }

    public void pausePlay() {
        if (mTXLivePlayer != null) {
            mTXLivePlayer.pause();
        }
    }

    public void resumePlay() {
        if (mTXLivePlayer != null) {
            mTXLivePlayer.resume();
        }
    }

    /**
     * Detaches the listener before stopping, so the stop produces no further play events.
     */
    public void stopPlay(boolean clearLastFrame) {
        if (mTXLivePlayer != null) {
            mTXLivePlayer.setPlayListener(null);
            mTXLivePlayer.stopPlay(clearLastFrame);
        }
    }

    /**
     * Leaves the group named in mLiveInfo.group_id, clears the last frame and notifies the server.
     * The server result is ignored.
     */
    public void audienceLeaveLiveRoom() {
        mTCChatRoomMgr.quitGroup(mLiveInfo.group_id);

        if (mTXLivePlayer != null) {
            mTXLivePlayer.stopPlay(true);
        }

        API.LIVE_API.endlive(mLiveInfo.live_id).enqueue(new CallBack<EmptyDto>(){
            @Override
            public void success(EmptyDto result) {
            }

            @Override
            public void fail(int code, String msg) {

            }
        });
    }




    /**
     * Skips the SDK when the cached friendship list already contains the anchor id. Otherwise it
     * sends one request with the id as a string. onSuccess reports success with an empty string
     * whatever each result's status is, and callback may be null.
     */
    public void checkAndAddFriend(int anchorId, BaseCommonCallback<String> callback) {
        if (!FriendshipInfo.getInstance().isFriend(anchorId + "")) {
            List<TIMAddFriendRequest> mAddFriendRequestList = new ArrayList<>();
            TIMAddFriendRequest friendRequest = new TIMAddFriendRequest();
            friendRequest.setAddrSource("AddSource_Type_Android");
            friendRequest.setAddWording("add me");
            friendRequest.setIdentifier(anchorId + "");
            mAddFriendRequestList.add(friendRequest);
            TIMFriendshipManager.getInstance().addFriend(mAddFriendRequestList, new TIMValueCallBack<List<TIMFriendResult>>() {
                @Override
                public void onError(int code, String msg) {
                    Log.e("xiyouji", "addFriend failed: " + code  +  " desc");
                    if (callback != null) {
                        callback.onError(code, msg);
                    }
                }

                @Override
                public void onSuccess(List<TIMFriendResult> result) {
                    Log.e("xiyouji", "addFriend succ");
                    for (TIMFriendResult res : result) {
                        Log.e("xiyouji", "identifier: " + res.getIdentifer() + " status: " + res.getStatus());
                    }
                    if (callback != null) {
                        callback.onSuccess("");
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onSuccess("");
            }
        }
    }

    @Override
    public void onBeautyParamsChange(BeautyDialogFragment.BeautyParams params, int key) {
        switch (key) {
            case 1:
            case 2:
            case 8:
                if (mTXLivePusher != null)
                    mTXLivePusher.setBeautyFilter(params.mBeautyStyle, params.mBeautyProgress, params.mWhiteProgress, params.mRuddyLevel);
                break;
            case 3:
                if (mTXLivePusher != null) mTXLivePusher.setFaceSlimLevel(params.mFaceLiftProgress);
                break;
            case 4:
                if (mTXLivePusher != null) mTXLivePusher.setEyeScaleLevel(params.mBigEyeProgress);
                break;
            case 5:
                if (mTXLivePusher != null)
                    mTXLivePusher.setFilter(TCUtils.getFilterBitmap(mContext.getResources(), params.mFilterIdx));
                break;
            case 6:
                if (mTXLivePusher != null) mTXLivePusher.setMotionTmpl(params.mMotionTmplPath);
                break;
            case 7:
                if (mTXLivePusher != null) mTXLivePusher.setGreenScreenFile(TCUtils.getGreenFileName(params.mGreenIdx));
                break;
            default:
                break;
        }
    }





    private boolean checkPlayUrl(String playUrl, boolean bLive) {
        if (TextUtils.isEmpty(playUrl) || (!playUrl.startsWith("http://") && !playUrl.startsWith("https://") && !playUrl.startsWith("rtmp://"))) {
            Toast.makeText(mContext, "暂时没有直播或者回放节目", Toast.LENGTH_SHORT).show();
            return false;
        }

        // 根据地址协议和格式选择播放类型
        if (bLive) {
            if (playUrl.startsWith("rtmp://")) {
                mUrlPlayType = 0;
            } else if ((playUrl.startsWith("http://") || playUrl.startsWith("https://")) && playUrl.contains(".flv")) {
                mUrlPlayType = 1;
            } else if ((playUrl.startsWith("http://") || playUrl.startsWith("https://")) && playUrl.contains(".m3u8")) {
                mUrlPlayType = 3;
            } else {
                return false;
            }
        } else {
            // Playback rejects rtmp and selects 2, 3 or 4 by extension. Only the .mp4 test ignores
            // case, so ".FLV" fails while ".MP4" matches.
            if ((playUrl.startsWith("http://") || playUrl.startsWith("https://")) && playUrl.contains(".flv")) {
                mUrlPlayType = 2;
            } else if ((playUrl.startsWith("http://") || playUrl.startsWith("https://")) && playUrl.contains(".m3u8")) {
                mUrlPlayType = 3;
            } else if ((playUrl.startsWith("http://") || playUrl.startsWith("https://")) && playUrl.toLowerCase().contains(".mp4")) {
                mUrlPlayType = 4;
            } else {
                return false;
            }
        }

        return true;
    }

    //获取礼物列表
    public void getGiftList() {
        // Runs asynchronously; giftList is replaced only when the response has at least one gift.
        API.LIVE_API.giftList(1, 1000).enqueue(new CallBack<ArrayList<GiftInfo>>() {
            @Override
            public void success(ArrayList<GiftInfo> result) {
                if(null != result && result.size() > 0) {
                    giftList.clear();
                    giftList.addAll(result);
                }
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
    }


    //获取用户余额
    public void getUserBalance() {
        // Runs asynchronously, so user_balance changes some time after this returns, and a failure
        // leaves it unchanged.
        API.USER_API.getUserBalance().enqueue(new CallBack<UserInfo>() {
            @Override
            public void success(UserInfo result) {
                user_balance = result.balance;
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
    }
}
