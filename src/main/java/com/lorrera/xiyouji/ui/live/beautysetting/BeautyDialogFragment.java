package com.lorrera.xiyouji.ui.live.beautysetting;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.lorrera.xiyouji.R;

/**
 * The anchor's beauty panel: one slider for each level of the pusher's beauty filter. Each change
 * is written into the shared BeautyParams and reported with its key (1 beauty, 2 whitening,
 * 3 face slim, 4 big eyes, 5 filter, 8 ruddy; 6 and 7 are the motion and green-screen keys that
 * LiveHelper also takes).
 */
public class BeautyDialogFragment extends DialogFragment implements SeekBar.OnSeekBarChangeListener {

    public static final int BEAUTYPARAM_BEAUTY = 1;
    public static final int BEAUTYPARAM_WHITE = 2;
    public static final int BEAUTYPARAM_FACE_LIFT = 3;
    public static final int BEAUTYPARAM_BIG_EYE = 4;
    public static final int BEAUTYPARAM_FILTER = 5;
    public static final int BEAUTYPARAM_RUDDY = 8;

    private BeautyParams mBeautyParams = new BeautyParams();
    private OnBeautyParamsChangeListener mBeautyParamsChangeListener;

    /**
     * The levels the pusher applies; the defaults match LiveHelper.createRoom's first filter.
     */
    public static class BeautyParams {
        public int mBeautyStyle = 0;
        public int mBeautyProgress = 5;
        public int mWhiteProgress = 3;
        public int mRuddyLevel = 2;
        public int mFaceLiftProgress = 0;
        public int mBigEyeProgress = 0;
        public int mFilterIdx = 0;
        public String mMotionTmplPath = "";
        public int mGreenIdx = 0;
    }

    public interface OnBeautyParamsChangeListener {

        void onBeautyParamsChange(BeautyParams params, int key);
    }

    public void setBeautyParamsListner(BeautyParams params, OnBeautyParamsChangeListener listener) {
        mBeautyParams = params;
        mBeautyParamsChangeListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_beauty, container, false);
        bindSeekBar(view, R.id.sb_beauty, mBeautyParams.mBeautyProgress);
        bindSeekBar(view, R.id.sb_white, mBeautyParams.mWhiteProgress);
        bindSeekBar(view, R.id.sb_ruddy, mBeautyParams.mRuddyLevel);
        bindSeekBar(view, R.id.sb_face_lift, mBeautyParams.mFaceLiftProgress);
        bindSeekBar(view, R.id.sb_big_eye, mBeautyParams.mBigEyeProgress);
        bindSeekBar(view, R.id.sb_filter, mBeautyParams.mFilterIdx);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(lp);
    }

    private void bindSeekBar(View root, int id, int progress) {
        SeekBar seekBar = (SeekBar) root.findViewById(id);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int key;
        switch (seekBar.getId()) {
            case R.id.sb_beauty:
                mBeautyParams.mBeautyProgress = progress;
                key = BEAUTYPARAM_BEAUTY;
                break;
            case R.id.sb_white:
                mBeautyParams.mWhiteProgress = progress;
                key = BEAUTYPARAM_WHITE;
                break;
            case R.id.sb_ruddy:
                mBeautyParams.mRuddyLevel = progress;
                key = BEAUTYPARAM_RUDDY;
                break;
            case R.id.sb_face_lift:
                mBeautyParams.mFaceLiftProgress = progress;
                key = BEAUTYPARAM_FACE_LIFT;
                break;
            case R.id.sb_big_eye:
                mBeautyParams.mBigEyeProgress = progress;
                key = BEAUTYPARAM_BIG_EYE;
                break;
            case R.id.sb_filter:
                mBeautyParams.mFilterIdx = progress;
                key = BEAUTYPARAM_FILTER;
                break;
            default:
                return;
        }
        if (mBeautyParamsChangeListener != null) {
            mBeautyParamsChangeListener.onBeautyParamsChange(mBeautyParams, key);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
