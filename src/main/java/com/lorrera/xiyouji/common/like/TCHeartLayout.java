/*
 * Animates floating hearts. Each addFavor call adds one tinted heart at the bottom centre. The
 * heart rises, drifts sideways, grows and fades together over 2.5 seconds, and is removed when the
 * animation ends. Nothing is shared between hearts apart from the random source.
 */
package com.lorrera.xiyouji.common.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorrera.xiyouji.R;

import java.util.Random;

/**
 * Floating hearts of a live room: each like adds a heart at the bottom centre that rises, drifts
 * sideways and fades out, then is removed.
 */
public class TCHeartLayout extends RelativeLayout {
    /**
     * One of these five colours is picked at random for each heart and applied as a tint.
     */
    private static final int[] COLORS = {Color.rgb(0xF4, 0x43, 0x36), Color.rgb(0xE9, 0x1E, 0x63),
            Color.rgb(0xFF, 0x98, 0x00), Color.rgb(0x9C, 0x27, 0xB0), Color.rgb(0x21, 0x96, 0xF3)};
    private final Random mRandom = new Random();

    public TCHeartLayout(Context context) {
        super(context);
    }

    public TCHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFavor() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.widgets_heart);
        heart.setColorFilter(COLORS[mRandom.nextInt(COLORS.length)]);
        // The heart is 28 dp converted to pixels; at density 3 that is 84 px.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);

        // A negative translationY moves the heart up. It travels the layout's height minus one
        // heart, but at least four hearts. With height 1000 and size 84 the rise is -916; before
        // layout, when the height is 0, it is -336.
        float rise = -Math.max(getHeight() - size, size * 4);
        // The drift is uniform within plus or minus half the width, and at least plus or minus 1.5
        // hearts when the layout is narrow or not yet measured.
        float drift = (mRandom.nextFloat() - 0.5f) * Math.max(getWidth(), size * 3);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(heart, View.TRANSLATION_Y, 0, rise),
                ObjectAnimator.ofFloat(heart, View.TRANSLATION_X, 0, drift),
                ObjectAnimator.ofFloat(heart, View.ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat(heart, View.SCALE_X, 0.4f, 1f),
                ObjectAnimator.ofFloat(heart, View.SCALE_Y, 0.4f, 1f));
        set.setDuration(2500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the heart on end keeps finished hearts from piling up as child views.
                removeView(heart);
            }
        });
        set.start();
    }
}
