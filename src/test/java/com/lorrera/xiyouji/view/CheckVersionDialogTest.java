/*
 * Robolectric test that shows a CheckVersionDialog built with false as its last argument, then
 * checks that its close icon is gone, that a back press leaves it showing, and that a click on
 * tv_remind runs the callback once.
 */
package com.lorrera.xiyouji.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lorrera.xiyouji.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckVersionDialogTest {
    @Test
    public void forcedUpdateCannotBeClosedAndItsButtonStartsTheUpdate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        // A one-element array lets the lambda count calls, since a lambda can only capture
        // effectively final locals.
        int[] updates = {0};
        CheckVersionDialog dialog = new CheckVersionDialog(activity, "1.2.0", "修复若干问题", false);
        dialog.setCallBack(() -> updates[0]++);
        dialog.show();

        assertEquals(View.GONE, dialog.findViewById(R.id.iv_close).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_remind).performClick();
        assertEquals(1, updates[0]);
    }
}
