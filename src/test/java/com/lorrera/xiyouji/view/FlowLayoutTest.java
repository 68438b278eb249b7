/*
 * Robolectric test that lays out three 100 by 40 children, each with a 10-pixel left margin, in a
 * FlowLayout measured exactly 300 wide, and checks that the third child wraps to a second row.
 */
package com.lorrera.xiyouji.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowLayoutTest {
    @Test
    public void childThatDoesNotFitStartsANewRow() {
        FlowLayout flow = new FlowLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 3; i++) {
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(100, 40);
            lp.leftMargin = 10;
            flow.addView(new View(RuntimeEnvironment.getApplication()), lp);
        }
        flow.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 300, flow.getMeasuredHeight());

        // Child 1 starts at 10+100+10 = 120 and ends at 220. Child 2 would end at 220+10+100 =
        // 330, past 300, so it wraps to left 10, top 40. Two 40-pixel rows give the height of 80.
        assertEquals(80, flow.getMeasuredHeight());
        assertEquals(10, flow.getChildAt(0).getLeft());
        assertEquals(120, flow.getChildAt(1).getLeft());
        assertEquals(0, flow.getChildAt(1).getTop());
        assertEquals(10, flow.getChildAt(2).getLeft());
        assertEquals(40, flow.getChildAt(2).getTop());
    }
}
