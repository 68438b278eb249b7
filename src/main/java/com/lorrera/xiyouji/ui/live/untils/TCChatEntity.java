/*
 * A plain mutable bean that checks and defaults nothing. All fields except nameColor and
 * contentColor go through getters and setters, while those two are public and set directly. An
 * entity read before its setters run gives null strings and type 0, which the class comment counts
 * as text.
 */
package com.lorrera.xiyouji.ui.live.untils;

/**
 * 直播间聊天列表的一条：发送者、内容和类型
 * (0 文本或弹幕, 1 加入直播, 2 退出直播, 3 点赞, 4 礼物)。
 * nameColor、contentColor 为空时用列表的默认颜色。
 */
public class TCChatEntity {

    private String senderName;
    private String context;
    private String sex;
    /**
     * Uses the codes in the class comment, not TCChatRoomMgr's userAction codes (text is 0 here
     * but 1 there), so the two are not interchangeable.
     */
    private int type;
    private String image_url;
    public String nameColor;
    public String contentColor;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
