/*
 * Builds two small channel lists and wraps one in a DragAdapter and the other in an OtherAdapter,
 * then replays a move from the other grid to the user's grid. The move hides the user grid's new
 * cell, appends the item and marks the source cell, then reveals the cell and removes the source.
 * The asserts check visibility during the move, and the counts and contents after it.
 */
package com.lorrera.xiyouji.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.model.XYChannelListInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Moving a channel from the other grid to the user's grid, as the channel editor does. */
@RunWith(RobolectricTestRunner.class)
public class DragAdapterTest {

    /**
     * Makes one XYChannelListInfo per name with isCheck set to 1, and the test changes isCheck
     * afterwards where it needs another value.
     */
    private static List<XYChannelListInfo> channels(String... names) {
        List<XYChannelListInfo> list = new ArrayList<>();
        for (String name : names) {
            XYChannelListInfo channel = new XYChannelListInfo();
            channel.channel_name = name;
            channel.isCheck = 1;
            list.add(channel);
        }
        return list;
    }

    @Test
    public void movesAChannelAcross() {
        List<XYChannelListInfo> userList = channels("推荐", "热点");
        List<XYChannelListInfo> otherList = channels("戏曲", "曲艺");
        // An isCheck of 2 on the second user channel is what the first assert expects to render as
        // a selected text_item.
        userList.get(1).isCheck = 2;
        DragAdapter user = new DragAdapter(RuntimeEnvironment.getApplication(), userList, true);
        OtherAdapter other = new OtherAdapter(RuntimeEnvironment.getApplication(), otherList, false);
        assertTrue(user.getView(1, null, null).findViewById(R.id.text_item).isSelected());

        XYChannelListInfo moved = other.getItem(1);
        // setVisible(false) runs before addItem so that the appended cell at index 2 renders
        // invisible, and setRemove(1) hides the source cell in the same way until remove() runs.
        user.setVisible(false);
        user.addItem(moved);
        other.setRemove(1);
        // While the copy flies, the new cell and the old cell are both hidden.
        assertEquals(View.INVISIBLE, user.getView(2, null, null).getVisibility());
        assertEquals(View.INVISIBLE, other.getView(1, null, null).getVisibility());

        user.setVisible(true);
        other.remove();
        assertEquals(View.VISIBLE, user.getView(2, null, null).getVisibility());
        assertEquals(3, user.getCount());
        assertEquals(1, other.getCount());
        assertEquals("戏曲", other.getItem(0).channel_name);
        // moved was taken from otherList itself, so this checks that the removal reaches the list
        // given to the OtherAdapter.
        assertFalse(otherList.contains(moved));
    }
}
