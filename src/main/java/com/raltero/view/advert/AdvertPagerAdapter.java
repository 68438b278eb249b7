/*
 * Pager adapter that shows a caller-supplied list of ImageViews as pages. It adds a position's
 * view to the pager when the page is instantiated and removes it when the page is destroyed. The
 * view doubles as the page key, so isViewFromObject is an identity check.
 */
package com.raltero.view.advert;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class AdvertPagerAdapter extends PagerAdapter {
    private List<ImageView> mImageViews;

    /**
     *
     * 设置图片视图集合
     */
    public void setImageViews(List<ImageView> imageViews) {
        // The list is kept by reference. After replacing it, notifyDataSetChanged combined with
        // POSITION_NONE rebuilds every page.
        mImageViews = imageViews;
    }



    /**
     *
     * 获取要展示的视图数量
     */
    @Override
    public int getCount() {
        // A null or empty list gives zero pages, so instantiateItem is never asked for a view.
        if (mImageViews == null || mImageViews.size() <= 0) {
            return 0;
        }
        return mImageViews.size();
    }

    /**
     *
     * 滑出屏幕的界面 回收
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     *
     * 显示将使用的最近ImageView
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(mImageViews.get(position));

        return mImageViews.get(position);
    }

    /**
     *
     * 返回POSITION_NONE，数据刷新时重建所有视图
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }



    /**
     *
     * 功能描述：这个方法直接返回 view==object；
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
