package com.lorrera.xiyouji.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pages over the caller's image views. It shares the caller's list, so a view removed from it
 * goes after notifyDataSetChanged.
 */
public class EditBigImageViewPagerAdapter extends PagerAdapter {

    private List<ImageView> mImageViews;

    public EditBigImageViewPagerAdapter(List<ImageView> imageViews) {
        this.mImageViews = imageViews;
    }

    @Override
    public int getCount() {
        return mImageViews == null ? 0 : mImageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = mImageViews.get(position);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Pages are rebuilt on each notifyDataSetChanged, so a deleted image leaves the pager. */
    @Override
    public int getItemPosition(Object object) {
        int index = mImageViews.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
