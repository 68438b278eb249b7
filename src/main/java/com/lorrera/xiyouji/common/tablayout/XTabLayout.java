package com.lorrera.xiyouji.common.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * A TabLayout that splits its width among a given number of tabs. With more tabs than that
 * number it scrolls; with as many or fewer, the tabs fill the width.
 */
public class XTabLayout extends TabLayout {
    private int mDisplayNum = 0;

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setxTabDisplayNum(int num) {
        mDisplayNum = num;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDisplayNum > 0) {
            boolean fits = getTabCount() <= mDisplayNum;
            setTabMode(fits ? MODE_FIXED : MODE_SCROLLABLE);
            setTabGravity(GRAVITY_FILL);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
