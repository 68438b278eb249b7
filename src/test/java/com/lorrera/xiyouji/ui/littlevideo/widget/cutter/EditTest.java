/*
 * Checks the music cutter's Edit range rules: a segment lasts from 3 to 30 seconds and starts as
 * the first 30 seconds of the clip. Handle 0 moves the start and handle 1 moves the end, and each
 * is clamped against the other handle.
 */
package com.lorrera.xiyouji.ui.littlevideo.widget.cutter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditTest {
    @Test
    public void rangeStaysBetweenThreeAndThirtySeconds() {
        Edit edit = new Edit(RuntimeEnvironment.getApplication());
        edit.setDuration(60000);
        assertEquals(0, edit.getSegmentFrom());
        assertEquals(30000, edit.getSegmentTo());

        edit.moveHandle(0, 29000);
        // The start can come no closer than 3 s to the end, so 29000 is clamped to 30000 − 3000 =
        // 27000.
        assertEquals(27000, edit.getSegmentFrom());

        edit.moveHandle(1, 59000);
        // The end may be at most 30 s after the start, so 59000 is clamped to 27000 + 30000 =
        // 57000.
        assertEquals(57000, edit.getSegmentTo());

        edit.moveHandle(0, 0);
        // Moving the start to 0 would make the range 57 s long, so it stays at 57000 − 30000 =
        // 27000.
        assertEquals(27000, edit.getSegmentFrom());
    }

    @Test
    public void shortVideoIsTakenWhole() {
        Edit edit = new Edit(RuntimeEnvironment.getApplication());
        edit.setDuration(2000);
        edit.moveHandle(1, 500);
        // A 2000 ms clip is shorter than the 3 s minimum, so the whole clip is kept and the handle
        // move is ignored.
        assertEquals(0, edit.getSegmentFrom());
        assertEquals(2000, edit.getSegmentTo());
    }
}
