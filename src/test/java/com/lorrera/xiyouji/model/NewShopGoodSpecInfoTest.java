/*
 * Builds spec combinations from option ids joined by underscores, each with a stock count, and
 * merges their key maps into one stock table. A spec's options then read that table through
 * setStoreStage to set hasStore. The tests pin two cases: an option found in no combination with
 * stock loses hasStore, and a combination that lacks a selected option adds nothing.
 */
package com.lorrera.xiyouji.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** Choosing a good's spec: which options are still in stock. */
public class NewShopGoodSpecInfoTest {

    /**
     * generate_key_map runs here, so every combination is ready for getKey_map.
     */
    private static NewShopGoodSpecInfo.SgpListBean combination(String key, int store) {
        NewShopGoodSpecInfo.SgpListBean sgp = new NewShopGoodSpecInfo.SgpListBean();
        sgp.key = key;
        sgp.store_count = store;
        sgp.generate_key_map();
        return sgp;
    }

    private static NewShopGoodSpecInfo.SpecListBean.ItemListBean option(int id) {
        NewShopGoodSpecInfo.SpecListBean.ItemListBean item = new NewShopGoodSpecInfo.SpecListBean.ItemListBean();
        item.item_id = id;
        item.hasStore = true;
        return item;
    }

    @Test
    public void marksOptionsWithoutStock() {
        HashMap<Integer, Integer> stock = new HashMap<>();
        // With nothing selected, 12_15 with 3 in stock and 13_16 with 0 both add their entries to
        // the table.
        stock.putAll(combination("12_15", 3).getKey_map(new ArrayList<Integer>(0)));
        stock.putAll(combination("13_16", 0).getKey_map(new ArrayList<Integer>(0)));

        NewShopGoodSpecInfo.SpecListBean colour = new NewShopGoodSpecInfo.SpecListBean();
        colour.item_list = Arrays.asList(option(12), option(13), option(14));
        colour.generate_item_map();
        // Option 12 sits in a combination with stock, 13 only in one with 0 and 14 in none, so
        // only 12 keeps hasStore.
        colour.setStoreStage(stock);

        assertTrue(colour.item_map.get(12).hasStore);
        assertFalse(colour.item_map.get(13).hasStore);
        assertFalse(colour.item_map.get(14).hasStore);
    }

    @Test
    public void combinationMissingASelectedOptionGivesNoStock() {
        NewShopGoodSpecInfo.SgpListBean sgp = combination("12_15", 3);
        // Selecting 12, which 12_15 contains, gives a map of two entries, while selecting 13,
        // which it lacks, gives an empty one.
        assertEquals(2, sgp.getKey_map(new ArrayList<>(Arrays.asList(12))).size());
        assertTrue(sgp.getKey_map(new ArrayList<>(Arrays.asList(13))).isEmpty());
    }
}
