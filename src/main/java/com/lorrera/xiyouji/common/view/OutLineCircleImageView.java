/*
 * Gives a circular image a white border 2dp wide by default, converted to pixels with the screen
 * density. At a density of 3.0 the border is 6 pixels, and at 1.5 it is 3. The default border is
 * skipped when the layout XML sets a border width itself.
 */
package com.lorrera.xiyouji.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * A CircleImageView with a white outline (2dp) unless the layout gives a ring of its own.
 */
public class OutLineCircleImageView extends CircleImageView {
    public OutLineCircleImageView(Context context) {
        this(context, null);
    }

    public OutLineCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || !hasRing(attrs)) {
            setBorder((int) (2 * getResources().getDisplayMetrics().density), Color.WHITE);
        }
    }

    /**
     * Compares plain attribute names, so both civ_border_width and border_width count as a border
     * the layout already set.
     */
    private static boolean hasRing(AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("civ_border_width".equals(name) || "border_width".equals(name)) return true;
        }
        return false;
    }
}
