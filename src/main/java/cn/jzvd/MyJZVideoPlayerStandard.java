/*
 * Extends the standard jzvd player with an end-of-video overlay that holds a replay button and a
 * share button. The overlay is built the first time playback completes, is added over the player,
 * and is reused after that. Preparing or playing hides it again. Replay hides the overlay and then
 * calls its listener, while share only calls its listener. With no listener set, a tap does
 * nothing beyond that.
 */
package cn.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrera.xiyouji.R;

/**
 * The app's video player: the standard jzvd player that, when a video has played to its end,
 * shows a "replay" and a "share" button over it. Each tap goes to the screen's listener; the
 * buttons go away when the video plays again.
 */
public class MyJZVideoPlayerStandard extends JZVideoPlayerStandard {

    /**
     * Callback for the replay button; it receives the tapped button view.
     */
    public interface OnRestarListener {
        void onRestar(View view);
    }

    public interface OnShareListener {
        void onShare(View view);
    }

    /**
     * Both listeners are optional; when one is null, the matching button only does its built-in
     * part.
     */
    private OnRestarListener mOnRestarListener;
    private OnShareListener mOnShareListener;
    /**
     * Null until the first completion; each state override either checks it for null or creates it
     * through completeLayout.
     */
    private LinearLayout mCompleteLayout;

    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRestarListener(OnRestarListener listener) {
        mOnRestarListener = listener;
    }

    public void setOnShareListener(OnShareListener listener) {
        mOnShareListener = listener;
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        // completeLayout creates the overlay on the first completion, so later completions only
        // make it visible.
        completeLayout().setVisibility(VISIBLE);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        // The null check covers preparing before any video has ever completed.
        if (mCompleteLayout != null) mCompleteLayout.setVisibility(GONE);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (mCompleteLayout != null) mCompleteLayout.setVisibility(GONE);
    }

    private LinearLayout completeLayout() {
        if (mCompleteLayout == null) {
            mCompleteLayout = new LinearLayout(getContext());
            mCompleteLayout.setGravity(Gravity.CENTER);
            mCompleteLayout.setBackgroundColor(0x99000000);
            // Because the overlay is clickable, it consumes taps so they do not reach the player
            // controls underneath.
            mCompleteLayout.setClickable(true);
            mCompleteLayout.addView(button(R.string.widgets_replay, v -> {
                // Hidden before the listener runs, so a replay started by the listener begins with
                // the overlay already gone.
                mCompleteLayout.setVisibility(GONE);
                if (mOnRestarListener != null) mOnRestarListener.onRestar(v);
            }));
            mCompleteLayout.addView(button(R.string.widgets_share, v -> {
                if (mOnShareListener != null) mOnShareListener.onShare(v);
            }));
            // Fills the whole player and is added last, so it draws above the views the base
            // player already holds.
            addView(mCompleteLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return mCompleteLayout;
    }

    private TextView button(int text, OnClickListener listener) {
        TextView button = new TextView(getContext());
        // Converts 12 dp to pixels: at density 2.0, pad is 24, which gives 48 px left and right
        // and 24 px top and bottom.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(pad * 2, pad, pad * 2, pad);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(16);
        button.setOnClickListener(listener);
        return button;
    }
}
