package com.lorrera.xiyouji.ui.user.adapter;

import android.content.Context;

import com.lorrera.xiyouji.adapter.ReleaseImageAdapter;

import java.util.List;

/**
 * 演出剧照, at most 9 (the screen counts them "n/9"). Shown as ReleaseImageAdapter.
 */
public class XYPerformImgAdapter extends ReleaseImageAdapter {

    public XYPerformImgAdapter(List<String> list, Context context) {
        super(list, context);
    }

    @Override
    protected int getMaxCount() {
        return 9;
    }
}
