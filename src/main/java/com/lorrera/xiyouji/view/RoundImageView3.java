/*
 * Overrides only the default radius with a negative value, which RoundImageView draws as a circle.
 * A riv_corner_radius given in the layout still takes precedence.
 */
package com.lorrera.xiyouji.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A RoundImageView that defaults to a circle (avatars).
 */
public class RoundImageView3 extends RoundImageView {
    public RoundImageView3(Context context) {
        super(context);
    }

    public RoundImageView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float defaultRadiusDp() {
        return -1;
    }
}
