/* Stand-in for Umeng share's UMMin (not served): share content for an address, see BaseMediaObject. */
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {
    public UMMin(String url) {
        super(url);
    }
}
