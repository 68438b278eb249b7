/*
 * Builds a ConsultPanel over three entries and checks what it holds as the selection before any
 * wheel movement: the second entry, with index 2.
 */
package com.lorrera.xiyouji.common.view;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConsultPanelTest {
    @Test
    public void theWheelsPreselectedEntryComesWithItsIndex() {
        ConsultPanel panel = new ConsultPanel(RuntimeEnvironment.getApplication(), Arrays.asList("全部", "礼物", "门票"));

        // Confirmed without turning the wheel: the second entry, whose one-based index is 2.
        assertEquals("礼物", panel.selectedData);
        assertEquals(2, panel.selectedDataIndex);
    }
}
