package com.lorrera.xiyouji.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The grid of the user's own channels on the channel editor: a full-height grid (see
 * MyGridView) whose items move by taps handled in the screen.
 */
public class DragGridView extends MyGridView {
    public DragGridView(Context context) {
        super(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
