/*
 * Drives a TXVideoEditer taken from the TCVideoEditerWrapper singleton; initViews closes the
 * screen when no editer exists yet, and initEvents, onResume and onPause return early in that
 * case. Playback is bound to editerLayoutPlayer in onResume and stopped in onPause, while preview
 * callbacks from the wrapper keep mCurrentTime, the progress bar and the time label in step.
 * Motion-effect touches and time-effect choices go straight to the editer at mCurrentTime, and
 * mAddedEffects with mTimeEffectChanged record enough for back to undo this screen's work.
 */
package com.lorrera.xiyouji.ui.littlevideo;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.ui.littlevideo.widget.common.VideoProgressView;
import com.lorrera.xiyouji.ui.littlevideo.widget.videoeditor.TCVideoEditerWrapper;

import java.util.Collections;
import java.util.Locale;

/**
 * 特效：the video being edited plays here. Motion effects run while their button is held (from
 * the time it is pressed to the time it is let go); undo removes the last one. One time effect at
 * a time: none, reverse, repeat (one second from now, three times) or slow motion (from now to the
 * end). OK keeps them for the editor; back removes what was added here.
 */
public class LittleVideoEditEffectActivity extends BaseActivity implements View.OnClickListener,
        TCVideoEditerWrapper.TXVideoPreviewListenerWrapper {

    /**
     * Parallel with MOTION_EFFECTS: the button at index i starts and stops the effect at index i,
     * so both arrays must keep the same length and order.
     */
    private static final int[] MOTION_BUTTONS = {R.id.tv_effect_soul_out, R.id.tv_effect_split_screen,
            R.id.tv_effect_rock_light, R.id.tv_effect_dark_dream};
    private static final int[] MOTION_EFFECTS = {TXVideoEditConstants.TXEffectType_SOUL_OUT,
            TXVideoEditConstants.TXEffectType_SPLIT_SCREEN, TXVideoEditConstants.TXEffectType_ROCK_LIGHT,
            TXVideoEditConstants.TXEffectType_DARK_DRAEM};
    /**
     * Only one of these is selected at a time; setTimeEffect compares the clicked id against them.
     */
    private static final int[] TIME_BUTTONS = {R.id.tv_time_none, R.id.tv_time_reverse,
            R.id.tv_time_repeat, R.id.tv_time_slow};

    TextView tvBack;
    TextView tvOk;
    FrameLayout mVideoPlayerLayout;
    FrameLayout editerLayoutPlayer;
    TextView tvCurrentTime;
    ImageView mIvPlay;
    RelativeLayout layoutControl;
    VideoProgressView mVideoProgressView;
    RelativeLayout editerRlVideoProgress;
    FrameLayout flEditerFragmentContainer;
    TextView tvNormalEffect;
    TextView tvTimeEffect;

    private TXVideoEditer mTXVideoEditer;
    private ProgressBar mProgressBar;
    /**
     * Preview length in milliseconds: the cut range, or the whole clip's duration when the range
     * is not positive.
     */
    private long mVideoDuration;
    /**
     * Last preview position reported by the wrapper, in milliseconds; new effects start here.
     */
    private long mCurrentTime;
    /**
     * Mirrors whether the editer is playing, so play and pause call it only on a real change.
     */
    private boolean mPlaying;
    /** Motion effects added on this screen, so that back can remove them. */
    private int mAddedEffects;
    /**
     * Set once any time effect is chosen, so back knows to reset reverse, repeat and speed.
     */
    private boolean mTimeEffectChanged;

    @Override
    protected void initViews() {
        setContentView(R.layout.little_video_edit_effect_activity);
        ButterKnife.bind(this);
        TCVideoEditerWrapper wrapper = TCVideoEditerWrapper.getInstance();
        mTXVideoEditer = wrapper.getEditer();
        if (mTXVideoEditer == null) {
            show("视频还未准备完毕,请耐心等待!");
            finish();
            return;
        }
        // E.g. a cut from 2000 to 9000 ms gives 7000; a result of 0 or less falls back to the
        // clip's duration when clip info exists.
        mVideoDuration = wrapper.getCutterEndTime() - wrapper.getCutterStartTime();
        if (mVideoDuration <= 0 && wrapper.getTXVideoInfo() != null) {
            mVideoDuration = wrapper.getTXVideoInfo().duration;
        }
        mProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // A max of at least 1 keeps the bar valid while the duration is 0; progress values are
        // preview times in ms.
        mProgressBar.setMax((int) Math.max(mVideoDuration, 1));
        mVideoProgressView.addView(mProgressBar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        showPage(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initEvents() {
        if (mTXVideoEditer == null) return;
        for (int i = 0; i < MOTION_BUTTONS.length; i++) {
            final int effect = MOTION_EFFECTS[i];
            // Returning true consumes the whole gesture, so this button also receives the later UP
            // or CANCEL.
            findViewById(MOTION_BUTTONS[i]).setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The effect starts at the current position and playback resumes, so it covers
                    // what plays while the finger is down.
                    mTXVideoEditer.startEffect(effect, mCurrentTime);
                    play();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mTXVideoEditer.stopEffect(effect, mCurrentTime);
                    // Counted on release, so each press and release adds one effect that undo or
                    // back can remove.
                    mAddedEffects++;
                    pause();
                }
                return true;
            });
        }
        findViewById(R.id.tv_effect_undo).setOnClickListener(v -> {
            // Undo stops once every effect added here is removed, so effects already in the editer
            // before this screen stay.
            if (mAddedEffects > 0) {
                mTXVideoEditer.deleteLastEffect();
                mAddedEffects--;
            }
        });
        for (int id : TIME_BUTTONS) {
            findViewById(id).setOnClickListener(v -> setTimeEffect(v.getId()));
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mTXVideoEditer == null) return;
        // The preview is bound again on each resume because onPause stopped it; playback continues
        // from the last reported position to the end.
        TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        param.videoView = editerLayoutPlayer;
        param.renderMode = 2;
        mTXVideoEditer.initWithPreview(param);
        // Registered here and removed in onPause, so progress callbacks arrive only while this
        // screen is in front.
        TCVideoEditerWrapper.getInstance().addTXVideoPreviewListenerWrapper(this);
        mTXVideoEditer.startPlayFromTime(mCurrentTime, mVideoDuration);
        setPlaying(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mTXVideoEditer == null) return;
        TCVideoEditerWrapper.getInstance().removeTXVideoPreviewListenerWrapper(this);
        mTXVideoEditer.stopPlay();
        setPlaying(false);
    }

    private void setTimeEffect(int id) {
        // Every choice resets all three time effects, so only one is active; reverse is on only
        // for its own button.
        mTXVideoEditer.setReverse(id == R.id.tv_time_reverse);
        if (id == R.id.tv_time_repeat) {
            TXVideoEditConstants.TXRepeat repeat = new TXVideoEditConstants.TXRepeat();
            repeat.startTime = mCurrentTime;
            // E.g. at 4200 ms in a 5000 ms preview the repeat covers 4200 to 5000, since the end
            // is capped at the duration.
            repeat.endTime = Math.min(mCurrentTime + 1000, mVideoDuration);
            repeat.repeatTimes = 3;
            mTXVideoEditer.setRepeatPlay(Collections.singletonList(repeat));
        } else {
            mTXVideoEditer.setRepeatPlay(null);
        }
        if (id == R.id.tv_time_slow) {
            TXVideoEditConstants.TXSpeed speed = new TXVideoEditConstants.TXSpeed();
            speed.speedLevel = TXVideoEditConstants.SPEED_LEVEL_SLOW;
            speed.startTime = mCurrentTime;
            // Slow motion runs from the current position to the end of the preview.
            speed.endTime = mVideoDuration;
            mTXVideoEditer.setSpeedList(Collections.singletonList(speed));
        } else {
            mTXVideoEditer.setSpeedList(null);
        }
        mTimeEffectChanged = true;
        for (int button : TIME_BUTTONS) {
            findViewById(button).setSelected(button == id);
        }
        mTXVideoEditer.stopPlay();
        // Playback restarts from 0 so the new time effect is seen from the beginning.
        mTXVideoEditer.startPlayFromTime(0, mVideoDuration);
        setPlaying(true);
    }

    /**
     * Shows one of the two effect pages and marks its tab; the other page is hidden with GONE.
     */
    private void showPage(boolean motion) {
        findViewById(R.id.ll_motion_effects).setVisibility(motion ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_time_effects).setVisibility(motion ? View.GONE : View.VISIBLE);
        tvNormalEffect.setSelected(motion);
        tvTimeEffect.setSelected(!motion);
    }

    private void play() {
        if (!mPlaying) {
            mTXVideoEditer.resumePlay();
            setPlaying(true);
        }
    }

    private void pause() {
        if (mPlaying) {
            mTXVideoEditer.pausePlay();
            setPlaying(false);
        }
    }

    private void setPlaying(boolean playing) {
        mPlaying = playing;
        mIvPlay.setSelected(playing);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // Removes the last mAddedEffects effects one by one and leaves the count at 0, so
                // effects added before this screen stay.
                for (; mAddedEffects > 0; mAddedEffects--) {
                    mTXVideoEditer.deleteLastEffect();
                }
                // Time effects are reset to none only when one was chosen here.
                if (mTimeEffectChanged) {
                    mTXVideoEditer.setReverse(false);
                    mTXVideoEditer.setRepeatPlay(null);
                    mTXVideoEditer.setSpeedList(null);
                }
                finish();
                break;
            // OK just closes; the effects are already held by the shared editer.
            case R.id.tv_ok:
                finish();
                break;
            case R.id.iv_play:
                if (mPlaying) {
                    pause();
                } else {
                    play();
                }
                break;
            case R.id.tv_normal_effect:
                showPage(true);
                break;
            case R.id.tv_time_effect:
                showPage(false);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the back button, undoing this screen's
        // changes.
        onClick(tvBack);
    }

    @Override
    public void onPreviewProgressWrapper(int time) {
        mCurrentTime = time;
        mProgressBar.setProgress(time);
        // E.g. 75300 ms shows 01:15, since minutes are time/1000/60 and seconds time/1000%60.
        tvCurrentTime.setText(String.format(Locale.getDefault(), "%02d:%02d", time / 1000 / 60, time / 1000 % 60));
    }

    @Override
    public void onPreviewFinishedWrapper() {
        // When the preview ends it loops from 0 and the position resets with it.
        mCurrentTime = 0;
        mTXVideoEditer.startPlayFromTime(0, mVideoDuration);
        setPlaying(true);
    }
}
