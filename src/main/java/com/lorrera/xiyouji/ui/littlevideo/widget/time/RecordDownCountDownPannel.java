/*
 * Shows a seek bar and reports the bar's integer progress to a registered listener when the
 * confirm button is clicked. A millisecond time is converted to whole seconds before the bar
 * displays it; the time is zero at construction and can be changed through initProgress.
 * ButterKnife fills the seek bar and wires the click while init runs.
 */
package com.lorrera.xiyouji.ui.littlevideo.widget.time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrera.xiyouji.R;
import com.xw.repo.BubbleSeekBar;

public class RecordDownCountDownPannel extends RelativeLayout {

    @BindView(R.id.bsb_seek_bar)
    BubbleSeekBar mBbubbleSeekBar;

    private Context mContext;

    /**
     * 移动到的当前的时间戳
     */
    private long curTimeMilliSecs = 0;

    private Unbinder unbinder;

    public OnRecordDownCountCallbackListener listener;


    public RecordDownCountDownPannel(Context context) {
        super(context);

        init(context);
    }

    public RecordDownCountDownPannel(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public RecordDownCountDownPannel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * The inflated layout is attached to this panel and the panel itself is returned, so binding
     * searches this panel's children. The seek bar must be bound before setProgress runs.
     */
    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.little_video_widget_layout_bgm_edit2, this);
        unbinder = ButterKnife.bind(this, view);

        mBbubbleSeekBar.setProgress(Math.round(curTimeMilliSecs / 100) / 10);
    }


    /**
     * Integer division cuts milliseconds to whole seconds, for example 12345 becomes 123, rounding
     * leaves it at 123, and dividing by 10 gives 12.
     */
    public void initProgress(long curTimeMilliSecs) {
        this.curTimeMilliSecs = curTimeMilliSecs;
        mBbubbleSeekBar.setProgress(Math.round(this.curTimeMilliSecs / 100) / 10);
    }

    @OnClick({R.id.btn_bgm_confirm})
    public void onClick(View view) {
        // Clicks are ignored while no listener is registered.
        if (view.getId() == R.id.btn_bgm_confirm && listener != null) {
            listener.onClickConfirm(mBbubbleSeekBar.getProgress());
        }
    }


    public void setOnRecordDownCountCallbackListener(OnRecordDownCountCallbackListener listener) {
        this.listener = listener;
    }

    public interface OnRecordDownCountCallbackListener {
        void onClickConfirm(int progress);
    }
}
