// A small replacement written for this app, of GoodView (com.wx.goodview; not served by any
// registry): a short text (such as "+1") that rises from above a view and fades out, in a
// PopupWindow.
package com.wx.goodview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

public class GoodView extends PopupWindow {

    private static final int DURATION = 800;
    private static final int RISE_DP = 60;

    private final Context context;
    private final TextView textView;

    public GoodView(Context context) {
        super(context);
        this.context = context;
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setIncludeFontPadding(false);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(false);
        setFocusable(false);
        setOutsideTouchable(false);
        setClippingEnabled(false);
    }

    /** The text, its colour and its size in sp. */
    public void setTextInfo(String text, int textColor, int textSize) {
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /** Shows the text centred above the view; it rises and fades, then the window closes. */
    public void show(View anchor) {
        if (isShowing()) {
            dismiss();
        }
        int rise = (int) (RISE_DP * context.getResources().getDisplayMetrics().density);
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = textView.getMeasuredWidth();
        int height = textView.getMeasuredHeight() + rise;
        setHeight(height);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x = location[0] + (anchor.getWidth() - width) / 2;
        int y = location[1] - height;
        showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y);
        textView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, 0, -rise));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(DURATION);
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textView.post(() -> {
                    if (isShowing()) {
                        dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        textView.startAnimation(set);
    }
}
