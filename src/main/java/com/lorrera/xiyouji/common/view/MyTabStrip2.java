package com.lorrera.xiyouji.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tabs over a ViewPager (see MPagerSlidingTabStrip2) that share the width evenly unless the
 * layout says otherwise.
 */
public class MyTabStrip2 extends MPagerSlidingTabStrip2 {
    public MyTabStrip2(Context context) {
        super(context);
    }

    public MyTabStrip2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean defaultShouldExpand() {
        return true;
    }
}
