package com.lorrera.xiyouji.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.lorrera.xiyouji.common.view.CircleImageView;

/**
 * A round avatar with a white contour (2dp) unless the layout gives a ring of its own.
 */
public class ContourImageView extends CircleImageView {
    public ContourImageView(Context context) {
        this(context, null);
    }

    public ContourImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        boolean ring = false;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            ring |= "civ_border_width".equals(name) || "border_width".equals(name);
        }
        if (!ring) setBorder((int) (2 * getResources().getDisplayMetrics().density), Color.WHITE);
    }
}
