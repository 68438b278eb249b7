/*
 * Stand-in for Umeng share's platform enum (com.umeng.socialize, not served by any registry here):
 * the platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE, SINA, TENCENT, DOUBAN, RENREN, ALIPAY, FACEBOOK,
    FACEBOOK_MESSAGER, TWITTER, EMAIL, SMS, YIXIN, YIXIN_CIRCLE, LAIWANG, LAIWANG_DYNAMIC, INSTAGRAM, PINTEREST,
    TUMBLR, LINE, WHATSAPP, KAKAO, GOOGLEPLUS, EVERNOTE, YNOTE, FLICKR, LINKEDIN, POCKET, FOURSQUARE, MORE,
    DINGTALK, VKONTAKTE, DROPBOX
}
