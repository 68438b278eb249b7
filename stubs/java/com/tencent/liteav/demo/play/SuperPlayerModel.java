/*
 * Stand-in for Tencent's SuperPlayer demo model (com.tencent.liteav.demo.play: demo source that no
 * registry serves): what SuperPlayerView plays.
 */
package com.tencent.liteav.demo.play;

public class SuperPlayerModel {
    public String videoURL;
    public String title;
    public String placeholderImage;
    public int appid;
}
