/*
 * Switches a TextView between a clipped form of at most the configured number of lines, ended by
 * an ellipsis, and the full text. The state lives in mExpanded, and apply() turns it into the line
 * limit and the ellipsis setting.
 */
package com.lorrera.xiyouji.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorrera.xiyouji.R;

/**
 * A description text that starts collapsed to etv_maxCollapsedLines lines (3 by default), ending
 * in an ellipsis; a tap shows it whole, another tap collapses it again.
 */
public class ExpandableTextView extends TextView {
    private int mMaxCollapsedLines;
    private boolean mExpanded = false;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        mMaxCollapsedLines = a.getInt(R.styleable.ExpandableTextView_etv_maxCollapsedLines, 3);
        a.recycle();
        setClickable(true);
        // Applied here so that the view starts collapsed before any tap.
        apply();
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
        apply();
    }

    @Override
    public boolean performClick() {
        // The state flips before super.performClick(), so a click listener attached to this view
        // already sees the new isExpanded() value.
        setExpanded(!mExpanded);
        return super.performClick();
    }

    private void apply() {
        setMaxLines(mExpanded ? Integer.MAX_VALUE : mMaxCollapsedLines);
        setEllipsize(mExpanded ? null : TextUtils.TruncateAt.END);
    }
}
