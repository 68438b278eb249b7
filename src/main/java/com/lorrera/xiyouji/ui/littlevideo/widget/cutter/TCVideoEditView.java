/*
 * A FrameLayout with two full-size children: a horizontal LinearLayout of ImageView slots, then an
 * Edit added last so it draws on top and receives touches first. The listener and the range
 * getters are forwarded to the Edit, whose duration comes from setMediaFileInfo. Slots must exist
 * before thumbnails are delivered.
 */
package com.lorrera.xiyouji.ui.littlevideo.widget.cutter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.ugc.TXVideoEditConstants;

/**
 * The cutter's strip: the video's thumbnails side by side, with the range picker (Edit) over
 * them. setCount makes the slots, addBitmap fills one as the editor delivers it.
 */
public class TCVideoEditView extends FrameLayout {
    private final LinearLayout mThumbnails;
    private final Edit mEdit;

    public TCVideoEditView(Context context) {
        this(context, null);
    }

    public TCVideoEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbnails = new LinearLayout(context);
        mThumbnails.setOrientation(LinearLayout.HORIZONTAL);
        addView(mThumbnails, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEdit = new Edit(context);
        addView(mEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCutChangeListener(Edit.OnCutChangeListener listener) {
        mEdit.setCutChangeListener(listener);
    }

    public void setMediaFileInfo(TXVideoEditConstants.TXVideoInfo videoInfo) {
        // A null info sets duration 0, so the Edit draws nothing and ignores touches.
        mEdit.setDuration(videoInfo == null ? 0 : videoInfo.duration);
    }

    public void setCount(int count) {
        // Removing the old slots first makes a repeat call replace the strip; a count of 0 or less
        // leaves it empty.
        mThumbnails.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView slot = new ImageView(getContext());
            slot.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width 0 with weight 1 shares the width equally among the slots.
            mThumbnails.addView(slot, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public void addBitmap(int index, Bitmap bitmap) {
        // Indexes outside the current slots are ignored, so a bitmap arriving before setCount is
        // dropped.
        if (index >= 0 && index < mThumbnails.getChildCount()) {
            ((ImageView) mThumbnails.getChildAt(index)).setImageBitmap(bitmap);
        }
    }

    public long getSegmentFrom() {
        return mEdit.getSegmentFrom();
    }

    public long getSegmentTo() {
        return mEdit.getSegmentTo();
    }
}
