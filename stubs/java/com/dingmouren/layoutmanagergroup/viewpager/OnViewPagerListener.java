// A small replacement written for this app, of LayoutManagerGroup's OnViewPagerListener
// (com.dingmouren.layoutmanagergroup.viewpager): the page events of a ViewPagerLayoutManager.
package com.dingmouren.layoutmanagergroup.viewpager;

public interface OnViewPagerListener {
    /** The first page has been laid out. */
    void onInitComplete();

    /** A page left the screen; isNext is true when the list moved forward. */
    void onPageRelease(boolean isNext, int position);

    /** The list came to rest on a page; isBottom when it is the last one. */
    void onPageSelected(int position, boolean isBottom);
}
