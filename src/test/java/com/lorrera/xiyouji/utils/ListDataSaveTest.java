/*
 * Stores a one-element channel list under a key with ListDataSave, reads it back by element class,
 * and checks the stored values.
 */
package com.lorrera.xiyouji.utils;

import static org.junit.Assert.assertEquals;

import com.lorrera.xiyouji.model.XYChannelListInfo;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A list kept in the preferences comes back as the objects that were kept. */
@RunWith(RobolectricTestRunner.class)
public class ListDataSaveTest {

    @Test
    public void aKeptListComesBackAsItsObjects() {
        XYChannelListInfo channel = new XYChannelListInfo();
        channel.channel_id = 7;
        channel.channel_name = "京剧";
        ListDataSave save = new ListDataSave(RuntimeEnvironment.getApplication(), "label");
        save.setDataList("mUserList", new ArrayList<>(Collections.singletonList(channel)));

        // The element class is passed so that get(0) reads as XYChannelListInfo. Both the public
        // field and the getter must return what was stored.
        ArrayList<XYChannelListInfo> kept = save.getDataList("mUserList", XYChannelListInfo.class);
        assertEquals("京剧", kept.get(0).channel_name);
        assertEquals(7, kept.get(0).getChannel_id());
    }
}
