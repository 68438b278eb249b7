/*
 * Runnable that hands the LoopView's current selected index to that view's item-selected listener,
 * which must be non-null when it runs.
 */
package com.lorrera.xiyouji.common.loop;

final class OnItemSelectedRunnable implements Runnable
{

    final LoopView loopView;

    OnItemSelectedRunnable(LoopView loopview)
    {
        super();
        loopView = loopview;
    }
    @Override
    public final void run()
    {
        loopView.onItemSelectedListener.onItemSelected(loopView.getSelectedItem());
    }
}
