/*
 * Builds three recharge plans titled 10元, 20元 and 30元 and checks that the first renders selected.
 * It then moves the check to the third plan and renders that plan into the first plan's view,
 * which acts as a recycled row.
 */
package com.lorrera.xiyouji.adapter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lorrera.xiyouji.model.XYChargeListInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The recharge grid marks the chosen plan, also in a recycled row. */
@RunWith(RobolectricTestRunner.class)
public class XYChargeAdapterTest {

    @Test
    public void marksTheChosenPlanOnly() {
        List<XYChargeListInfo> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            XYChargeListInfo plan = new XYChargeListInfo();
            plan.title = (i + 1) * 10 + "元";
            list.add(plan);
        }
        list.get(0).setIs_check(true);
        XYChargeAdapter adapter = new XYChargeAdapter(RuntimeEnvironment.getApplication(), list);
        View first = adapter.getView(0, null, null);
        assertTrue(first.isSelected());

        // As the screen does on a tap on the third plan.
        list.get(0).setIs_check(false);
        list.get(2).setIs_check(true);
        // Passing first as the convertView checks that a reused row takes on the new plan's
        // selection instead of keeping the old one, while a freshly inflated first row must now
        // show unselected.
        assertTrue(adapter.getView(2, first, null).isSelected());
        assertFalse(adapter.getView(0, null, null).isSelected());
    }
}
