package com.lorrera.xiyouji.ui.live.danmaku;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Feeds the live room's bullet comments to its DanmakuView: "name: text", the name coloured, and
 * follows the screen's life (pause, resume, destroy). userId is the sender's key (its avatar url
 * in the live room); comments without text are dropped.
 */
public class TCDanmuMgr {
    private static final int NAME_COLOR = Color.rgb(0xFF, 0xD5, 0x4F);
    private final Context mContext;
    private DanmakuView mDanmakuView;

    public TCDanmuMgr(Context context) {
        mContext = context;
    }

    public void setDanmakuView(DanmakuView danmakuView) {
        mDanmakuView = danmakuView;
    }

    public void addDanmu(String userId, String userName, String content) {
        if (mDanmakuView == null || TextUtils.isEmpty(content)) return;
        String name = TextUtils.isEmpty(userName) ? "" : userName + ": ";
        SpannableString text = new SpannableString(name + content);
        if (name.length() > 0) {
            text.setSpan(new ForegroundColorSpan(NAME_COLOR), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mDanmakuView.addDanmaku(text);
    }

    public void pause() {
        if (mDanmakuView != null) mDanmakuView.pause();
    }

    public void resume() {
        if (mDanmakuView != null) mDanmakuView.resume();
    }

    public void destroy() {
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }
}
