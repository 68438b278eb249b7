/*
 * Integer codes for the stages of video preview and processing, from idle through playback, pause,
 * stop, cut, generation and timed effects. The codes are distinct values from 0 to 9, so each
 * stage can be told apart by a plain int comparison.
 */
package com.lorrera.xiyouji.ui.littlevideo.untils;

public class PlayState {

    /**
     * 视频预览、处理过程中的状态标识
     */
    public static final int STATE_NONE = 0;//初始状态标志
    /**
     * STATE_PLAY 音视频播放,预览
     */
    public static final int STATE_PLAY = 1;
    /**
     * STATE_RESUME 预览后重启
     */
    public static final int STATE_RESUME = 2;
    /**
     * STATE_PAUSE 暂停播放
     */
    public static final int STATE_PAUSE = 3;
    /**
     * STATE_STOP 暂停，或者退出
     */
    public static final int STATE_STOP = 4;
    /**
     * STATE_CANCEL 退出，或者重新播放
     */
    public static final int STATE_CANCEL = 5;
    /**
     * STATE_PREVIEW_AT_TIME在视频的指定时间播放
     */
    public static final int STATE_PREVIEW_AT_TIME = 6;
    /**
     * STATE_CUT裁剪视频状态标志
     */
    public static final int STATE_CUT = 7;
    /**
     * STATE_GENERATE 生成视频状态标志
     */
    public static final int STATE_GENERATE = 8;
    /**
     * STATE_TIME_EFFECT在指定时间添加画面特效
     */
    public static final int STATE_TIME_EFFECT = 9;
}
