/*
 * A bottom panel for choosing which 30-second piece of a background track to use, with a scrolling
 * track view, a start-time label and a confirm button. init inflates the layout into the panel
 * itself, binds the views and sets up the track. Track callbacks go to the host's
 * BGMChangeListener. Moving the start position updates the label right away, but the listen-test
 * only starts after the position has held still for 300 ms. Confirm reports the track's current
 * start and that start plus 30 000 ms.
 */
package com.lorrera.xiyouji.ui.littlevideo.widget.music;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.littlevideo.untils.TCUtils;
import com.lorrera.xiyouji.utils.DensityUtil;
import com.lorrera.xiyouji.utils.TimeUtil;

import java.text.NumberFormat;

public class TCBGMPannelMusicCut extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private TextView mTVStartTime;
    private Button mBtnConfirm;
    /**
     * Both are in milliseconds: setBgmDuration replaces the 30 000 ms default, and
     * updateBGMStartTime stores the start time.
     */
    private long mBgmDuration = 30 * 1000;
    private long mBgmStartTime = 0;

    @BindView(R.id.tv_bgm_start_time)
    TextView tvBgmStartTime;
    @BindView(R.id.bgm_scroll_track)
    ScrollTrackView bgmScrollTrack;

    private Unbinder unbinder;

    private BGMChangeListener mBGMChangeListener;

    /**
     * Times passed to these callbacks are in milliseconds, and each end time sent from this panel
     * is its start plus 30 000.
     */
    public interface BGMChangeListener {
        void onBGMVolumChanged(float volum);

        void onBGMTimeChanged(long startTime, long endTime);

        void onBGMTestListenStart(long startTime, long endTime);       // 预览起始时间

        void onBGMTestListenEnd();   // 预览时间到停止

        void onClickConfirm(long startTime, long endTime);     // 选取歌曲中的片段
    }

    public TCBGMPannelMusicCut(Context context) {
        super(context);
        init(context);
    }

    public TCBGMPannelMusicCut(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TCBGMPannelMusicCut(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Binding must come before initAudioCrop, which dereferences bgmScrollTrack; the label begins
     * at "00:00" until the track reports a position.
     */
    private void init(Context context) {
        mContext = context;
        View v = LayoutInflater.from(context).inflate(R.layout.little_video_widget_layout_bgm_cut,
                this);
        unbinder = ButterKnife.bind(this, v);

        mBtnConfirm = findViewById(R.id.btn_bgm_confirm);
        mBtnConfirm.setOnClickListener(this);

        tvBgmStartTime = findViewById(R.id.tv_bgm_start_time);
        tvBgmStartTime.setText(String.format("当前从%1$s开始", "00:00"));

        initAudioCrop();
    }

    public void startShow() {
        bgmScrollTrack.startMove();
    }

    public void restartMove() {
        bgmScrollTrack.restartMove();
    }

    public void stopShow() {
        bgmScrollTrack.stopMove();
    }

    /**
     * The track uses 3 dp bars and 3 dp gaps and is set to loop and run on its own over a
     * 30-second cut. stopMove keeps it still until startShow is called.
     */
    public void initAudioCrop() {
        // Track 设置
        bgmScrollTrack.setSpaceSize(DensityUtil.dp2px(mContext, 3));
        bgmScrollTrack.setTrackItemWidth(DensityUtil.dp2px(mContext, 3));
        bgmScrollTrack.setLoopRun(true);
        bgmScrollTrack.setAutoRun(true);
        bgmScrollTrack.setDuration(30 * 1000);
        bgmScrollTrack.setCutDuration(30 * 1000);        // 选取片段的长度
        bgmScrollTrack.stopMove();
        bgmScrollTrack.setOnProgressRunListener(new ScrollTrackView.OnProgressRunListener() {
            @Override
            public void onTrackStart(int pos) {
                // A listen-test starts straight away here; start-time changes instead go through
                // delayExecHandler.
                if (mBGMChangeListener != null)
                    mBGMChangeListener.onBGMTestListenStart(pos, pos + 30 * 1000);
            }

            @Override
            public void onTrackStartTimeChange(int pos) {
                NumberFormat numberFormat = NumberFormat.getNumberInstance();
                numberFormat.setMaximumFractionDigits(2);
                tvBgmStartTime.setText("当前从" + TimeUtil.getMMSSTimeStr(pos) + "开始");

                // The change time is stored before posting, so if a later change comes within 300
                // ms, the handler drops this message.
                lastChangeTime = System.currentTimeMillis();
                Message msg = new Message();
                msg.what = 1;
                msg.obj = pos;
                delayExecHandler.sendMessageDelayed(msg, 300);
            }

            @Override
            public void onTrackEnd() {
                if (mBGMChangeListener != null)
                    mBGMChangeListener.onBGMTestListenEnd();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true after super consumes every touch, so touches on the panel don't reach
        // views behind it.
        super.onTouchEvent(event);
        return true;
    }

    /**
     * The track takes an int, so the long is cast; a value above Integer.MAX_VALUE ms would wrap.
     */
    public void setBgmDuration(long duration) {
        mBgmDuration = duration;
        bgmScrollTrack.setDuration((int) mBgmDuration);
    }

    public void setOnBGMChangeListener(BGMChangeListener listener) {
        mBGMChangeListener = listener;
    }

    /**
     * The label here is built from the bgm_start_position string resource, while init and the
     * track callback write their own text.
     */
    public void updateBGMStartTime(long millseconds) {
        mBgmStartTime = millseconds;
        tvBgmStartTime.setText(
                String.format(getResources().getString(R.string.bgm_start_position), TCUtils.millsecondToMinuteSecond((int) mBgmStartTime)));
    }

    long lastChangeTime = 0;
    // Starts the preview only once the start position has stayed unchanged for 300 ms
    Handler delayExecHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                long now = System.currentTimeMillis();
                if (now - lastChangeTime < 300)
                    return;
                lastChangeTime = now;
                if (mBGMChangeListener != null) {
                    mBGMChangeListener.onBGMTestListenStart(((int) msg.obj), ((int) msg.obj) + 30 * 1000);
                }
            }
        }
    };

    @OnClick(R.id.btn_bgm_confirm)
    @Override
    public void onClick(View v) {
        // For example, a track start of 45 000 gives onClickConfirm(45000, 75000).
        if (v.getId() == R.id.btn_bgm_confirm) {
            if (mBGMChangeListener != null) {
                mBGMChangeListener.onClickConfirm(bgmScrollTrack.getStartTime(), bgmScrollTrack.getStartTime() + 30 * 1000);
            }
        }
    }
}
