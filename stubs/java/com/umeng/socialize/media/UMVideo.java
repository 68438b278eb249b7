/* Stand-in for Umeng share's UMVideo (not served): share content for an address, see BaseMediaObject. */
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {
    public UMVideo(String url) {
        super(url);
    }
}
