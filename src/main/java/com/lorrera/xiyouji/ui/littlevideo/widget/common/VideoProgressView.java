package com.lorrera.xiyouji.ui.littlevideo.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The effect editor's progress area, a frame the effect screen fills with the video's timeline.
 */
public class VideoProgressView extends FrameLayout {
    public VideoProgressView(Context context) {
        super(context);
    }

    public VideoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
