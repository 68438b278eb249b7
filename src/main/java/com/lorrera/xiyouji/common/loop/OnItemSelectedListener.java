/*
 * Callback that receives the index of the item a LoopView reports as selected.
 */
package com.lorrera.xiyouji.common.loop;

public interface OnItemSelectedListener
{
    void onItemSelected(int index);
}
