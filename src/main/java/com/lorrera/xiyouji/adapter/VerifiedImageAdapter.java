package com.lorrera.xiyouji.adapter;

import android.content.Context;

import java.util.List;

/**
 * 主播认证：资料图片, at most 5 (the screen counts them "n/5"). Shown as ReleaseImageAdapter.
 */
public class VerifiedImageAdapter extends ReleaseImageAdapter {

    public VerifiedImageAdapter(List<String> list, Context context) {
        super(list, context);
    }

    @Override
    protected int getMaxCount() {
        return 5;
    }
}
