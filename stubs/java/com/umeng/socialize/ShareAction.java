/*
 * Stand-in for Umeng share (com.umeng.socialize.ShareAction, not served; the share services can't
 * be reached from here). share() hands the content to no service: it reports onStart then onResult
 * for the platform to the listener on the main thread. open() shows a simple share board (a dialog
 * listing the display list and the added buttons); a pick goes to the board listener if one is set,
 * else it shares to the picked platform.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The builder methods store content and return this for chaining. share() reads the platform and
 * callback when called, does nothing without a callback, and posts onError when no platform is
 * set. open() lists the display-list platforms before the added buttons; WEIXIN, QQ and SINA kinds
 * get fixed Chinese labels, and other kinds show their enum name. Added buttons carry no platform,
 * so without a board listener, picking one does nothing.
 */
public class ShareAction {
    private final Activity mActivity;
    private final List<BaseMediaObject> mMedia = new ArrayList<>();
    private String mText;
    private String mSubject;
    private File mFile;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private final List<SnsPlatform> mButtons = new ArrayList<>();
    private ShareBoardlistener mBoardListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        mMedia.add(media);
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withFile(File file) {
        mFile = file;
        return this;
    }

    public ShareAction withSubject(String subject) {
        mSubject = subject;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list == null ? new SHARE_MEDIA[0] : list;
        return this;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        mButtons.add(new SnsPlatform(showWord, keyword, icon, grayIcon, null));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return mPlatform;
    }

    public String getText() {
        return mText;
    }

    public List<BaseMediaObject> getMedia() {
        return mMedia;
    }

    public void share() {
        final SHARE_MEDIA platform = mPlatform;
        final UMShareListener listener = mListener;
        if (listener == null) {
            return;
        }
        UMShareAPI.get(mActivity).mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (platform == null) {
                    listener.onError(null, new IllegalStateException("no platform chosen"));
                    return;
                }
                listener.onStart(platform);
                listener.onResult(platform);
            }
        });
    }

    public void open() {
        open(new ShareBoardConfig());
    }

    public void open(ShareBoardConfig config) {
        final List<SnsPlatform> items = new ArrayList<>();
        for (SHARE_MEDIA media : mDisplayList) {
            items.add(new SnsPlatform(showWord(media), media.name().toLowerCase(), null, null, media));
        }
        items.addAll(mButtons);
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = items.get(i).mShowWord;
        }
        AlertDialog board = new AlertDialog.Builder(mActivity)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SnsPlatform item = items.get(which);
                        if (mBoardListener != null) {
                            mBoardListener.onclick(item, item.mPlatform);
                        } else if (item.mPlatform != null) {
                            setPlatform(item.mPlatform).share();
                        }
                    }
                })
                .create();
        if (config.getShareboardPosition() == ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM && board.getWindow() != null) {
            board.getWindow().setGravity(Gravity.BOTTOM);
        }
        board.show();
    }

    private static String showWord(SHARE_MEDIA media) {
        switch (media) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "朋友圈";
            case WEIXIN_FAVORITE:
                return "微信收藏";
            case QQ:
                return "QQ";
            case QZONE:
                return "QQ空间";
            case SINA:
                return "新浪微博";
            default:
                return media.name();
        }
    }
}
