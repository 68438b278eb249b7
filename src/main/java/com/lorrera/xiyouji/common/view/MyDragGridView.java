package com.lorrera.xiyouji.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The grid of the other channels on the channel editor: a full-height grid (see MyGridView).
 */
public class MyDragGridView extends MyGridView {
    public MyDragGridView(Context context) {
        super(context);
    }

    public MyDragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
