package com.lorrera.xiyouji.ui.littlevideo.widget.videoeditor.untils;

import java.util.ArrayList;
import java.util.List;

/**
 * The effects applied to the video being edited, as (effect, start ms, end ms), in the order
 * applied. clear() starts the next video without any.
 */
public class EffectEditer {
    private static final EffectEditer sInstance = new EffectEditer();

    private final List<long[]> mEffects = new ArrayList<>();

    private EffectEditer() {
    }

    public static EffectEditer getInstance() {
        return sInstance;
    }

    public void clear() {
        mEffects.clear();
    }
}
