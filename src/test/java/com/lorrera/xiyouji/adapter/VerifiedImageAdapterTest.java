/*
 * Checks that VerifiedImageAdapter's trailing add tile is visible while four pictures come before
 * it, and gone once a fifth picture is inserted before it.
 */
package com.lorrera.xiyouji.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The picture grid's add tile (the trailing placeholder) goes once the pictures reach the limit. */
@RunWith(RobolectricTestRunner.class)
public class VerifiedImageAdapterTest {

    @Test
    public void addTileHidesAtFivePictures() {
        // The last entry is the placeholder for the add tile, so index 4 is that tile.
        List<String> list = new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg", "/d.jpg", "r.drawable"));
        VerifiedImageAdapter adapter = new VerifiedImageAdapter(list, RuntimeEnvironment.getApplication());
        assertEquals(View.VISIBLE, adapter.getView(4, null, null).getVisibility());

        // Inserting at size - 1 keeps the placeholder last, so it moves from index 4 to index 5
        // with five pictures before it.
        list.add(list.size() - 1, "/e.jpg");
        assertEquals(View.GONE, adapter.getView(5, null, null).getVisibility());
    }
}
