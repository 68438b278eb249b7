/*
 * Stand-in for LiteAV's video view (served LiteAV 9.1): the served class fails Java 17's verifier
 * under Robolectric (no stack map frames), and its renderer is native (ARM only), so this
 * same-named class replaces it. A FrameLayout holding a SurfaceView that the stand-in players
 * draw into where Android can decode; the camera stand-ins draw nothing.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private SurfaceView mSurfaceView;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The surface that a player shows its picture on; made on first use. */
    public SurfaceView getSurfaceView() {
        if (mSurfaceView == null) {
            mSurfaceView = new SurfaceView(getContext());
            addView(mSurfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return mSurfaceView;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
        mSurfaceView = null;
    }

    public void clearLog() {
    }
}
