/*
 * Builds one page of the gift picker as a plain GridView, which the dialog hosts through getViews.
 * The page number mType picks a slice of the shared gift list, and the adapter maps grid positions
 * into that slice. mSelected holds the single highlighted cell, which notifyDataSetChanged redraws
 * whenever it changes.
 */
package com.lorrera.xiyouji.ui.live.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.live.model.GiftInfo;

import java.util.List;

/**
 * One page of the gift dialog: a 4-column grid of the PAGE_SIZE gifts of page `type` out of the
 * whole gift list. Tapping a gift marks it and tells the callback the gift and this page's type;
 * clearAdapter drops the mark (the dialog does so on the other pages).
 */
public class LiveGiftGridView {
    /**
     * Page p covers list indexes p*8 to p*8+7.
     */
    public static final int PAGE_SIZE = 8;

    public interface EffectGiftCallBack {
        void effectGiftId(GiftInfo info, int type);
    }

    private final Context mContext;
    private final List<GiftInfo> mInfos;
    private final int mType;
    private final GridView mGridView;
    private final GiftAdapter mAdapter = new GiftAdapter();
    /**
     * A position within this page, not within the whole list; -1 means nothing is highlighted.
     */
    private int mSelected = -1;
    private EffectGiftCallBack mCallBack;

    public LiveGiftGridView(Context context, List<GiftInfo> infos, int type) {
        mContext = context;
        mInfos = infos;
        mType = type;
        mGridView = new GridView(context);
        mGridView.setNumColumns(4);
        mGridView.setGravity(Gravity.CENTER);
        mGridView.setAdapter(mAdapter);
        // The highlight is moved and redrawn before the callback runs. The callback gets the gift
        // from the whole list together with this page number.
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            mSelected = position;
            mAdapter.notifyDataSetChanged();
            if (mCallBack != null) mCallBack.effectGiftId(mAdapter.getItem(position), mType);
        });
    }

    public void setOnGiftSelectCallBack(EffectGiftCallBack callBack) {
        mCallBack = callBack;
    }

    public int getType() {
        return mType;
    }

    public void clearAdapter() {
        mSelected = -1;
        mAdapter.notifyDataSetChanged();
    }

    public View getViews() {
        return mGridView;
    }

    private class GiftAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            int start = mType * PAGE_SIZE;
            // The count is clamped between 0 and PAGE_SIZE: with 19 gifts, page 2 starts at 16 and
            // shows 3, and page 3 starts at 24 and shows 0.
            return Math.max(0, Math.min(PAGE_SIZE, mInfos.size() - start));
        }

        @Override
        public GiftInfo getItem(int position) {
            // Position 5 on page 1 reads list index 13.
            return mInfos.get(mType * PAGE_SIZE + position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = View.inflate(mContext, R.layout.live_gift_grid_item, null);
            }
            GiftInfo info = getItem(position);
            ImageLoaderUtil.load(mContext, (ImageView) view.findViewById(R.id.iv_gift_img), info.gift_img, R.drawable.widgets_placeholder);
            ((TextView) view.findViewById(R.id.tv_gift_title)).setText(info.title);
            ((TextView) view.findViewById(R.id.tv_gift_price)).setText(String.valueOf(info.price));
            // This is set on every bind, because a recycled view may still carry the highlight of
            // the cell it showed before.
            view.setSelected(position == mSelected);
            return view;
        }
    }
}
