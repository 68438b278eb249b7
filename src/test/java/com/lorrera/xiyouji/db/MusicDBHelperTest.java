/*
 * Writes two song records through MusicDBHelper.batchInsert and reads them back through
 * LocalMusicDbAdapter.query. It checks that both come back in the order they were inserted.
 */
package com.lorrera.xiyouji.db;

import static org.junit.Assert.assertEquals;

import com.lorrera.xiyouji.ui.live.model.XYMyBgmInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local music table, written in one batch. */
@RunWith(RobolectricTestRunner.class)
public class MusicDBHelperTest {

    @Test
    public void aBatchOfNewRecordsKeepsEveryRecord() {
        MusicDBHelper helper = MusicDBHelper.getNewInstance(RuntimeEnvironment.getApplication());
        ArrayList<XYMyBgmInfo> records = new ArrayList<>();
        for (String song : new String[] {"贵妃醉酒", "霸王别姬"}) {
            XYMyBgmInfo record = new XYMyBgmInfo();
            record.song = song;
            record.path = "/sdcard/music/" + song + ".mp3";
            records.add(record);
        }

        // For this batch of two, the return value is 1, not the record count, so the records
        // themselves are checked through the query.
        assertEquals(1, helper.batchInsert(records));
        List<XYMyBgmInfo> stored = LocalMusicDbAdapter.getInstance().query();
        assertEquals(2, stored.size());
        assertEquals("霸王别姬", stored.get(1).song);
    }
}
