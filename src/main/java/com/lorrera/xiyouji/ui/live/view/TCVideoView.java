package com.lorrera.xiyouji.ui.live.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The live room's video surface: the SDK's TXCloudVideoView, placed from a layout. clearLog
 * hides the SDK's on-screen log.
 */
public class TCVideoView extends TXCloudVideoView {
    public TCVideoView(Context context) {
        super(context);
    }

    public TCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
