package com.lorrera.xiyouji.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A RoundImageView that defaults to rounded corners of 4dp (pictures in lists).
 */
public class RoundImageView4 extends RoundImageView {
    public RoundImageView4(Context context) {
        super(context);
    }

    public RoundImageView4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float defaultRadiusDp() {
        return 4;
    }
}
