package com.lorrera.xiyouji.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tabs over a ViewPager (see MPagerSlidingTabStrip2) that share the width evenly unless the
 * layout says otherwise.
 */
public class MyViewpagerIndicator extends MPagerSlidingTabStrip2 {
    public MyViewpagerIndicator(Context context) {
        super(context);
    }

    public MyViewpagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean defaultShouldExpand() {
        return true;
    }
}
