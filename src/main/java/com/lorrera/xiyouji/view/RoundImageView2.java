package com.lorrera.xiyouji.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A RoundImageView that defaults to rounded corners of 6dp (covers, logos).
 */
public class RoundImageView2 extends RoundImageView {
    public RoundImageView2(Context context) {
        super(context);
    }

    public RoundImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float defaultRadiusDp() {
        return 6;
    }
}
