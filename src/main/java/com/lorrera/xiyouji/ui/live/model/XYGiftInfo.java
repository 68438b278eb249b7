/*
 * Mutable record pairing a gift with a user's name and image. Price defaults to 0 and count to 1,
 * and only the constructor that takes an id sets giftId.
 */
package com.lorrera.xiyouji.ui.live.model;

/**
 * 礼物信息类
 */

public class XYGiftInfo {
    public int giftId;
    public String giftName;
    public String giftUrl;
    public String userName;
    public String userUrl;
    public double giftPrice = 0;//礼物金额
    public int giftCount = 1;//礼物数量

    /**
     * giftId stays 0 here, so a gift built this way looks the same as one whose id really is 0.
     */
    public XYGiftInfo(String giftName, String giftUrl, String userName, String userUrl) {
        this.giftName = giftName;
        this.giftUrl = giftUrl;
        this.userName = userName;
        this.userUrl = userUrl;
    }

    public XYGiftInfo(int giftId, String giftName, String giftUrl, String userName, String userUrl) {
        this.giftId = giftId;
        this.giftName = giftName;
        this.giftUrl = giftUrl;
        this.userName = userName;
        this.userUrl = userUrl;
    }

    public XYGiftInfo() {
    }
}
