/*
 * Checks that each click on an ExpandableTextView flips it between collapsed, limited to three
 * lines, and expanded, with no line limit.
 */
package com.lorrera.xiyouji.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Config swaps in a plain Application, so the app's own Application class is not created for this
 * test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpandableTextViewTest {
    @Test
    public void tapsToggleBetweenCollapsedAndWholeText() {
        ExpandableTextView view = new ExpandableTextView(RuntimeEnvironment.getApplication());
        view.setText("一段很长的介绍");
        assertFalse(view.isExpanded());
        assertEquals(3, view.getMaxLines());

        view.performClick();
        assertTrue(view.isExpanded());
        // Expanded means maxLines is Integer.MAX_VALUE, and collapsing sets it back to exactly 3.
        assertEquals(Integer.MAX_VALUE, view.getMaxLines());

        view.performClick();
        assertFalse(view.isExpanded());
        assertEquals(3, view.getMaxLines());
    }
}
