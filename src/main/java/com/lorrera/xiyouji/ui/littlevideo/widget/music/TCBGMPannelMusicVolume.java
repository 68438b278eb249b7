/*
 * A compound view that inflates a layout holding two BubbleSeekBars, one for background music
 * volume and one for the video's own volume. It binds them through ButterKnife, starts both at
 * full volume and turns each bar's float progress into a fraction by dividing by 100. That
 * fraction is stored in a field and passed to an optional listener, which is set through
 * setOnBGMVolumeChangeListener. Listener calls happen only while a bar is moving after init has
 * run, so the caller never receives the starting values.
 */
package com.lorrera.xiyouji.ui.littlevideo.widget.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrera.xiyouji.R;
import com.xw.repo.BubbleSeekBar;

public class TCBGMPannelMusicVolume extends RelativeLayout{
    private Context mContext;
    private Unbinder unbinder;
    private BGMVolumeChangeListener mBGMChangeListener;
    /**
     * Volumes are kept as fractions where 1.0 means full; the bars show them times 100, so each
     * bar starts at 100.
     */
    private float mBGMVolume = 1.0f;
    private float mVideoVolume = 1.0f;

    @BindView(R.id.bsb_bgm_seek_bar)
    BubbleSeekBar bsbBgmSeekBar;
    @BindView(R.id.bsb_video_seek_bar)
    BubbleSeekBar bsbVideoSeekBar;

    public TCBGMPannelMusicVolume(Context context) {
        super(context);
        init(context);
    }

    public TCBGMPannelMusicVolume(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TCBGMPannelMusicVolume(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater view = LayoutInflater.from(context);
        View inflate = view.inflate(R.layout.little_video_widget_layout_bgm_edit_volume, this);
        unbinder = ButterKnife.bind(this, inflate);
        // Progress is set before the listeners are attached, so these starting values reach no
        // listener.
        bsbBgmSeekBar.setProgress(mBGMVolume * 100);
        bsbVideoSeekBar.setProgress(mVideoVolume * 100);

        bsbBgmSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar seekBar, int progress, float progressFloat, boolean fromUser) {
                // Progress 50 gives 0.5; the field is updated even without a listener, and
                // fromUser is not checked, so changes made in code are forwarded as well.
                mBGMVolume = progressFloat / 100;
                if (mBGMChangeListener != null) {
                    mBGMChangeListener.onBGMVolumChanged(mBGMVolume);
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar seekBar, int progress, float progressFloat) {
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar seekBar, int progress, float progressFloat, boolean fromUser) {
            }
        });
        bsbVideoSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar seekBar, int progress, float progressFloat, boolean fromUser) {
                // Same mapping as the music bar, with a separate field and callback, so one bar
                // never changes the other's volume.
                mVideoVolume = progressFloat / 100;
                if (mBGMChangeListener != null) {
                    mBGMChangeListener.onVideoVolumChanged(mVideoVolume);
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar seekBar, int progress, float progressFloat) {
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar seekBar, int progress, float progressFloat, boolean fromUser) {
            }
        });
    }

    public interface BGMVolumeChangeListener {
        void onBGMVolumChanged(float volume);

        void onVideoVolumChanged(float currentProgress);
    }

    /**
     * Only one listener is held, so a new call replaces the earlier one, and null stops further
     * callbacks.
     */
    public void setOnBGMVolumeChangeListener(BGMVolumeChangeListener listener) {
        mBGMChangeListener = listener;
    }
}
