/*
 * Turns a ShareInfo into a Umeng ShareAction and launches it, either straight to one platform or
 * through a share board. initShareAction chooses the media by the integer style field, using the
 * init helpers above it, most of which attach the bundled thumb drawable. Every start method and
 * customShareBorad calls initShareAction first and does nothing when it returns null.
 * getUMShareListener builds the default listener, which shows toasts and posts a share record to
 * the backend API. onActivityResult and release pass through to UMShareAPI, and
 * canShareContentType is a separate platform-by-style lookup that the start methods do not
 * consult.
 */
package com.lorrera.xiyouji.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.model.EmptyDto;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.utils.model.ShareInfo;

import static com.umeng.socialize.bean.SHARE_MEDIA.*;

public class UmengShareUtil {

    /**
     * Platforms shown, in this order, on the board opened by startToDefaultShare(Activity,
     * ShareInfo); the other board methods take their own list.
     */
    public static final SHARE_MEDIA[] mDisplaylist = {
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.SINA,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE,
    };

    /**
     * Builds an image from the remote imageUrl with the bundled thumb. Style 3 uses it, and
     * initUMWebContent uses it as the web card's thumbnail.
     */
    public static UMImage initUMImageUrlContent(Context mContext, ShareInfo shareInfo) {
        UMImage image = new UMImage(mContext, shareInfo.imageUrl);
        image.setThumb(new UMImage(mContext, R.drawable.thumb));
        return image;
    }

    /**
     * Same as the URL variant but built from imageLocalId. Styles 2 and 4 use it, and
     * initUMMinContent uses it as the thumbnail.
     */
    public static UMImage initUMImageLocalContent(Context mContext, ShareInfo shareInfo) {
        UMImage image = new UMImage(mContext, shareInfo.imageLocalId);
        image.setThumb(new UMImage(mContext, R.drawable.thumb));
        return image;
    }

    /**
     * Music card for styles 5 to 8. The music link comes from musiceUrl, while url becomes the
     * target opened from the card, and content is the description.
     */
    public static UMusic initUMusicContent(Context mContext, ShareInfo shareInfo) {
        UMusic uMusic = new UMusic(shareInfo.musiceUrl);
        uMusic.setTitle(shareInfo.title);
        uMusic.setThumb(new UMImage(mContext, R.drawable.thumb));
        uMusic.setDescription(shareInfo.content);
        uMusic.setmTargetUrl(shareInfo.url);
        return uMusic;
    }

    /**
     * Video card for styles 9 to 12. Unlike the music card, no separate target URL is set; the
     * card carries only videoUrl, title, description and thumb.
     */
    public static UMVideo initUMVideoContent(Context mContext, ShareInfo shareInfo) {
        UMVideo umVideo = new UMVideo(shareInfo.videoUrl);
        umVideo.setThumb(new UMImage(mContext, R.drawable.thumb));
        umVideo.setTitle(shareInfo.title);
        umVideo.setDescription(shareInfo.content);
        return umVideo;
    }

    /**
     * Web card for styles 13 to 16. Its thumbnail is the remote image from imageUrl rather than
     * the bundled drawable, so imageUrl should be set for these styles as well as url.
     */
    public static UMWeb initUMWebContent(Context mContext, ShareInfo shareInfo) {
        UMWeb umWeb = new UMWeb(shareInfo.url);
        umWeb.setTitle(shareInfo.title);
        umWeb.setThumb(initUMImageUrlContent(mContext, shareInfo));
        umWeb.setDescription(shareInfo.content);
        return umWeb;
    }

    /**
     * Emoji for style 17, loaded from imageUrl, the same field the remote image uses.
     */
    public static UMEmoji initUMEmojiContent(Context mContext, ShareInfo shareInfo) {
        UMEmoji emoji = new UMEmoji(mContext, shareInfo.imageUrl);
        emoji.setThumb(new UMImage(mContext, R.drawable.thumb));
        emoji.setDescription(shareInfo.content);
        return emoji;
    }

    /**
     * Card for style 19, addressed by url, with the local image from imageLocalId as its
     * thumbnail.
     */
    public static UMMin initUMMinContent(Context mContext, ShareInfo shareInfo) {
        UMMin umMin = new UMMin(shareInfo.url);
        umMin.setThumb(initUMImageLocalContent(mContext, shareInfo));
        umMin.setDescription(shareInfo.content);
        umMin.setTitle(shareInfo.title);
        return umMin;
    }

    // Builds the share action for the content style; returns null for unknown styles.
    public static ShareAction initShareAction(Activity mContext, UMShareListener shareListener, ShareInfo shareInfo) {
        // Every branch returns, so exactly one builder runs per call. The branches cover each
        // style from 1 to 19; any other value, such as 0 or 20, falls through to null. For
        // example, style 14 yields a web card whose text is the title.
        if (2 == shareInfo.style) {
            return new ShareAction(mContext)
                    .withMedia(initUMImageLocalContent(mContext, shareInfo))
                    .setCallback(shareListener);
        } else if (3 == shareInfo.style) {
            return new ShareAction(mContext)
                    .withMedia(initUMImageUrlContent(mContext, shareInfo))
                    .setCallback(shareListener);
        } else if (1 == shareInfo.style) {
            // Style 1 is plain text from content, with no media.
            return new ShareAction(mContext)
                    .withText(shareInfo.content)
                    .setCallback(shareListener);
        } else if (4 == shareInfo.style) {
            // Style 4 sends content as text together with the local image.
            return new ShareAction(mContext)
                    .withText(shareInfo.content)
                    .withMedia(initUMImageLocalContent(mContext, shareInfo))
                    .setCallback(shareListener);
        } else if (14 == shareInfo.style
                || 13 == shareInfo.style
                || 15 == shareInfo.style
                || 16 == shareInfo.style) {
            // For link styles the title is the text, and content goes into the web card as its
            // description.
            return new ShareAction(mContext)
                    .withText(shareInfo.title)
                    .withMedia(initUMWebContent(mContext, shareInfo))
                    .setCallback(shareListener);
        } else if (6 == shareInfo.style
                || 5 == shareInfo.style
                || 7 == shareInfo.style
                || 8 == shareInfo.style) {
            // Styles 5 to 8 all build the same music card; nothing in this method tells them
            // apart.
            return new ShareAction(mContext)
                    .withMedia(initUMusicContent(mContext, shareInfo))
                    .setCallback(shareListener);
        } else if (10 == shareInfo.style
                || 9 == shareInfo.style
                || 12 == shareInfo.style
                || 11 == shareInfo.style) {
            // Styles 9 to 12 all build the same video card.
            return new ShareAction(mContext)
                    .withMedia(initUMVideoContent(mContext, shareInfo))
                    .setCallback(shareListener);
        } else if (17 == shareInfo.style) {
            return new ShareAction(mContext)
                    .withMedia(initUMEmojiContent(mContext, shareInfo))
                    .setCallback(shareListener);
        } else if (18 == shareInfo.style) {
            // Style 18 attaches shareInfo.file, with content as the body and title as the subject.
            return new ShareAction(mContext)
                    .withFile(shareInfo.file)
                    .withText(shareInfo.content)
                    .withSubject(shareInfo.title)
                    .setCallback(shareListener);
        } else if (19 == shareInfo.style) {
            return new ShareAction(mContext)
                    .withMedia(initUMMinContent(mContext, shareInfo))
                    .setCallback(shareListener);
        }
        // All callers in this class check for this null and then skip sharing without any message.
        return null;
    }

    /**
     * Shares straight to one platform with no board, using the default listener, so the toasts and
     * the share record apply.
     */
    public static void startToShare(Activity mContext, SHARE_MEDIA share_media, ShareInfo shareInfo) {
        ShareAction shareAction = initShareAction(mContext, getUMShareListener(mContext, shareInfo), shareInfo);
        if (shareAction != null) shareAction.setPlatform(share_media).share();
    }

    /**
     * Uses the caller's listener instead, so the toasts and the share record in getUMShareListener
     * do not happen unless that listener does them.
     */
    public static void startToShare(Activity mContext, UMShareListener shareListener, SHARE_MEDIA share_media, ShareInfo shareInfo) {
        ShareAction shareAction = initShareAction(mContext, shareListener, shareInfo);
        if (shareAction != null) shareAction.setPlatform(share_media).share();
    }

    /**
     * The board opens at the bottom with circular item backgrounds and lists only the platforms in
     * mDisplaylist.
     */
    public static void startToDefaultShare(Activity mContext, ShareInfo shareInfo) {
        ShareAction shareAction = initShareAction(mContext, getUMShareListener(mContext, shareInfo), shareInfo);
        if (shareAction != null) {
            ShareBoardConfig config = new ShareBoardConfig();
            config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
            shareAction.setDisplayList(mDisplaylist).open(config);
        }
    }

    /**
     * Opens the board with the SDK's default look and the caller's platform list, reporting to the
     * default listener.
     */
    public static void startToDefaultShare(Activity mContext, SHARE_MEDIA[] media, ShareInfo shareInfo) {
        ShareAction shareAction = initShareAction(mContext, getUMShareListener(mContext, shareInfo), shareInfo);
        if (shareAction != null) shareAction.setDisplayList(media).open();
    }

    /**
     * Like the method above, but events go to the caller's listener.
     */
    public static void startToShare(Activity mContext, SHARE_MEDIA[] media, ShareInfo shareInfo, UMShareListener shareListener) {
        ShareAction shareAction = initShareAction(mContext, shareListener, shareInfo);
        if (shareAction != null) shareAction.setDisplayList(media).open();
    }

    /**
     * Opens a board whose clicks are handled here rather than by the SDK. The action from
     * initShareAction decides only whether the board opens: a style that yields null returns at
     * once. A platform tap then sends the separately built web card.
     */
    public static void customShareBorad(final Activity context, SHARE_MEDIA[] media, final ShareInfo info, final UMShareListener mShareListener,
                                        final String title) {
        final ShareAction shareAction = initShareAction(context, mShareListener, info);
        if (shareAction == null) {
            return;
        }
        // Adds an extra board button; the click handler below recognises it by the show word
        // umeng_sharebutton_copy.
        shareAction.addButton("umeng_sharebutton_copy", "umeng_sharebutton_copy", "umeng_socialize_copy", "umeng_socialize_copy");
        shareAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // Both copy words only show a long toast naming the button; nothing is placed on
                // the clipboard here.
                if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
                    Toast.makeText(context, "复制文本按钮", Toast.LENGTH_LONG).show();
                } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                    Toast.makeText(context, "复制链接按钮", Toast.LENGTH_LONG).show();
                } else {
                    // Real platform clicks do not share the content built by initShareAction. They
                    // send a new web card for info.url with the given title, the info content and
                    // the logo thumb, whatever the style.
                    UMWeb web = new UMWeb(info.url);
                    web.setTitle(title);
                    web.setDescription(info.content);
                    web.setThumb(new UMImage(context, R.drawable.logo));
                    // The shared web card reports to the caller's mShareListener.
                    new ShareAction(context).withMedia(web)
                            .setPlatform(share_media)
                            .setCallback(mShareListener)
                            .share();
                }
            }
        });
        // The board lists the caller's platforms; each tap goes to the callback set above instead
        // of the action's own media.
        if (shareAction != null) shareAction.setDisplayList(media).open();
    }

    /**
     * Each call makes a new listener with its own isRecord flag, so the flag covers only the
     * shares reported to that listener.
     */
    public static UMShareListener getUMShareListener(final Context mContext, final ShareInfo shareInfo) {
        // Set once onStart has sent the share record, so onResult does not send it again.
        final int[] isRecord = {0};
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // A record is sent only for a positive target id and a nonzero type. For example,
                // target id 0 or type 0 sends nothing. The API callbacks are empty, so a failed
                // record neither stops the share nor shows a message.
                if (shareInfo.getShare_target_id() > 0 && shareInfo.getShare_type() != 0) {
                    API.PUBLIC_API.addShareRecord(shareInfo.getShare_type(), shareInfo.getShare_target_id())
                            .enqueue(new CallBack<EmptyDto>() {
                                @Override
                                public void success(EmptyDto emptyDto) {

                                }

                                @Override
                                public void fail(int code, String errorMessage) {

                                }
                            });
                }
                // The flag is set even when the conditions above failed. onResult checks the same
                // conditions, so it would not have sent a record in that case either.
                isRecord[0] = 1;
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // This toast shows on each success, whether or not a record is sent.
                Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                // True only when onStart never ran for this listener, which makes onResult the
                // fallback that sends the record.
                if (isRecord[0] == 0) {
                    if (shareInfo.getShare_target_id() > 0 && shareInfo.getShare_type() != 0) {
                        API.PUBLIC_API.addShareRecord(shareInfo.getShare_type(), shareInfo.getShare_target_id())
                                .enqueue(new CallBack<EmptyDto>() {
                                    @Override
                                    public void success(EmptyDto emptyDto) {

                                    }

                                    @Override
                                    public void fail(int code, String errorMessage) {

                                    }
                                });
                    }
                }
            }

            // Errors show no toast and send no record.
            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                // The record is sent in onStart, so a share cancelled after onStart has already
                // posted one.
                Toast.makeText(mContext, "分享取消了", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Forward the hosting Activity's onActivityResult here so the SDK can deliver results returned
     * by platform apps to the share listeners.
     */
    public static void onActivityResult(Context mContext, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    public static void release(Context mContext) {
        // Releases what UMShareAPI holds for this context.
        UMShareAPI.get(mContext).release();
    }

    /**
     * Returns true only when the platform has a branch below and the style is in that branch's
     * list; any other platform or style returns false. For example, QQ with style 1 is false, and
     * WEIXIN with 17 is true. Only style 6 stands for music, 10 for video and 14 for links. Styles
     * 18 and 19 appear in no list.
     */
    public static boolean canShareContentType(SHARE_MEDIA platform, int infoStyle) {
        if (QQ == platform) {
            // QQ accepts images, link, music and video, but not text-only or text-with-image.
            if (2 == infoStyle
                    || 3 == infoStyle
                    || 14 == infoStyle
                    || 6 == infoStyle
                    || 10 == infoStyle
                    ) {
                return true;
            }
        } else if (QZONE == platform) {
            // QZONE adds text-only (1) to the QQ set.
            if (2 == infoStyle
                    || 1 == infoStyle
                    || 3 == infoStyle
                    || 14 == infoStyle
                    || 6 == infoStyle
                    || 10 == infoStyle
                    ) {
                return true;
            }
        } else if (SINA == platform) {
            // SINA is the first branch that also accepts text-with-image (4).
            if (2 == infoStyle
                    || 1 == infoStyle
                    || 4 == infoStyle
                    || 3 == infoStyle
                    || 14 == infoStyle
                    || 6 == infoStyle
                    || 10 == infoStyle
                    ) {
                return true;
            }
        } else if (WEIXIN == platform) {
            // WEIXIN is the only platform here that accepts emoji (17).
            if (2 == infoStyle
                    || 1 == infoStyle
                    || 4 == infoStyle
                    || 3 == infoStyle
                    || 14 == infoStyle
                    || 6 == infoStyle
                    || 10 == infoStyle
                    || 17 == infoStyle
                    ) {
                return true;
            }
        } else if (WEIXIN_CIRCLE == platform) {
            // WEIXIN_CIRCLE matches SINA's set and lacks the emoji style.
            if (2 == infoStyle
                    || 1 == infoStyle
                    || 4 == infoStyle
                    || 3 == infoStyle
                    || 14 == infoStyle
                    || 6 == infoStyle
                    || 10 == infoStyle
                    ) {
                return true;
            }
        } else if (WEIXIN_FAVORITE == platform) {
            if (1 == infoStyle
                    || 2 == infoStyle
                    || 3 == infoStyle
                    || 14 == infoStyle
                    || 6 == infoStyle
                    || 10 == infoStyle
                    ) {
                return true;
            }
        } else if (TENCENT == platform) {
            if (1 == infoStyle
                    || 2 == infoStyle
                    || 3 == infoStyle
                    || 14 == infoStyle
                    || 6 == infoStyle
                    || 10 == infoStyle
                    ) {
                return true;
            }
        } else if (DOUBAN == platform) {
            if (1 == infoStyle
                    || 4 == infoStyle
                    || 2 == infoStyle
                    || 3 == infoStyle
                    || 14 == infoStyle
                    || 6 == infoStyle
                    || 10 == infoStyle
                    ) {
                return true;
            }
        } else if (RENREN == platform) {
            if (1 == infoStyle
                    || 4 == infoStyle
                    || 2 == infoStyle
                    || 3 == infoStyle
                    || 14 == infoStyle
                    || 6 == infoStyle
                    || 10 == infoStyle
                    ) {
                return true;
            }
        } else if (ALIPAY == platform) {
            if (1 == infoStyle
                    || 2 == infoStyle
                    || 3 == infoStyle
                    || 14 == infoStyle
                    || 6 == infoStyle
                    || 10 == infoStyle
                    ) {
                return true;
            }
        } else if (FACEBOOK == platform) {
            // FACEBOOK takes images, link and video, but no music or text styles.
            if (2 == infoStyle
                    || 3 == infoStyle
                    || 14 == infoStyle
                    || 10 == infoStyle
                    ) {
                return true;
            }
        } else if (FACEBOOK_MESSAGER == platform) {
            if (2 == infoStyle
                    || 3 == infoStyle
                    || 14 == infoStyle
                    || 10 == infoStyle
                    ) {
                return true;
            }
        } else if (TWITTER == platform) {
            // TWITTER, EMAIL and SMS accept only the text and image styles 1 to 4, with no link,
            // music or video.
            if (2 == infoStyle
                    || 3 == infoStyle
                    || 1 == infoStyle
                    || 4 == infoStyle
                    ) {
                return true;
            }
        } else if (EMAIL == platform) {
            if (2 == infoStyle
                    || 3 == infoStyle
                    || 1 == infoStyle
                    || 4 == infoStyle
                    ) {
                return true;
            }
        } else if (SMS == platform) {
            if (2 == infoStyle
                    || 3 == infoStyle
                    || 1 == infoStyle
                    || 4 == infoStyle
                    ) {
                return true;
            }
        } else if (YIXIN == platform) {
            if (2 == infoStyle
                    || 3 == infoStyle
                    || 1 == infoStyle
                    || 14 == infoStyle
                    || 6 == infoStyle
                    || 10 == infoStyle
                    ) {
                return true;
            }
        } else if (YIXIN_CIRCLE == platform) {
            if (2 == infoStyle
                    || 3 == infoStyle
                    || 1 == infoStyle
                    || 14 == infoStyle
                    || 6 == infoStyle
                    || 10 == infoStyle
                    ) {
                return true;
            }
        } else if (LAIWANG == platform) {
            // LAIWANG and LAIWANG_DYNAMIC accept only link, music and video.
            if (14 == infoStyle
                    || 6 == infoStyle
                    || 10 == infoStyle
                    ) {
                return true;
            }
        } else if (LAIWANG_DYNAMIC == platform) {
            if (14 == infoStyle
                    || 6 == infoStyle
                    || 10 == infoStyle
                    ) {
                return true;
            }
        } else if (INSTAGRAM == platform) {
            // INSTAGRAM, PINTEREST and FLICKR accept only the two image styles.
            if (2 == infoStyle
                    || 3 == infoStyle) {
                return true;
            }
        } else if (PINTEREST == platform) {
            if (2 == infoStyle
                    || 3 == infoStyle) {
                return true;
            }
        } else if (TUMBLR == platform) {
            // TUMBLR and LINE add text-only to the image styles but not text-with-image.
            if (2 == infoStyle
                    || 3 == infoStyle
                    || 1 == infoStyle) {
                return true;
            }
        } else if (LINE == platform) {
            if (2 == infoStyle
                    || 3 == infoStyle
                    || 1 == infoStyle) {
                return true;
            }
        } else if (WHATSAPP == platform) {
            // WHATSAPP, KAKAO, GOOGLEPLUS, EVERNOTE and YNOTE share the 1 to 4 set.
            if (2 == infoStyle
                    || 3 == infoStyle
                    || 1 == infoStyle
                    || 4 == infoStyle) {
                return true;
            }
        } else if (KAKAO == platform) {
            if (2 == infoStyle
                    || 3 == infoStyle
                    || 1 == infoStyle
                    || 4 == infoStyle) {
                return true;
            }
        } else if (GOOGLEPLUS == platform) {
            if (2 == infoStyle
                    || 3 == infoStyle
                    || 1 == infoStyle
                    || 4 == infoStyle) {
                return true;
            }
        } else if (EVERNOTE == platform) {
            if (2 == infoStyle
                    || 3 == infoStyle
                    || 1 == infoStyle
                    || 4 == infoStyle) {
                return true;
            }
        } else if (YNOTE == platform) {
            if (2 == infoStyle
                    || 3 == infoStyle
                    || 1 == infoStyle
                    || 4 == infoStyle) {
                return true;
            }
        } else if (FLICKR == platform) {
            if (2 == infoStyle
                    || 3 == infoStyle) {
                return true;
            }
        } else if (LINKEDIN == platform) {
            // LINKEDIN accepts the remote image (3) but not the local one (2).
            if (3 == infoStyle
                    || 1 == infoStyle
                    || 14 == infoStyle
                    || 6 == infoStyle
                    || 10 == infoStyle
                    ) {
                return true;
            }
        } else if (POCKET == platform) {
            // POCKET accepts style 13 only, the one place that style is listed.
            if (13 == infoStyle) {
                return true;
            }
        } else if (FOURSQUARE == platform) {
            if (3 == infoStyle
                    || 2 == infoStyle
                    ) {
                return true;
            }
        } else if (MORE == platform) {
            // MORE accepts the four text and image styles.
            if (3 == infoStyle
                    || 2 == infoStyle
                    || 1 == infoStyle
                    || 4 == infoStyle
                    ) {
                return true;
            }
        } else if (DINGTALK == platform) {
            // DINGTALK and VKONTAKTE match the QZONE set.
            if (3 == infoStyle
                    || 2 == infoStyle
                    || 1 == infoStyle
                    || 14 == infoStyle
                    || 6 == infoStyle
                    || 10 == infoStyle
                    ) {
                return true;
            }
        } else if (VKONTAKTE == platform) {
            if (3 == infoStyle
                    || 2 == infoStyle
                    || 1 == infoStyle
                    || 14 == infoStyle
                    || 6 == infoStyle
                    || 10 == infoStyle
                    ) {
                return true;
            }
        } else if (DROPBOX == platform) {
            // DROPBOX accepts only the two image styles.
            if (3 == infoStyle
                    || 2 == infoStyle
                    ) {
                return true;
            }
        }
        // Reached for unlisted platforms and for listed platforms whose style did not match.
        return false;
    }
}
