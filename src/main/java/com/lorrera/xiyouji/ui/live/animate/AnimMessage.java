package com.lorrera.xiyouji.ui.live.animate;

/**
 * One gift to show in the live room's gift banner: who sent it, the gift and how many.
 */
public class AnimMessage {
    public String userName;
    public String headUrl;
    public String giftImgUrl;
    public int giftNum;
    public String giftName;
    public String sex;

    public AnimMessage(String userName, String headUrl, String giftImgUrl, int giftNum, String giftName, String sex) {
        this.userName = userName;
        this.headUrl = headUrl;
        this.giftImgUrl = giftImgUrl;
        this.giftNum = giftNum;
        this.giftName = giftName;
        this.sex = sex;
    }
}
