/* Stand-in for Umeng share's UMWeb (not served): share content for an address, see BaseMediaObject. */
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    public UMWeb(String url) {
        super(url);
    }
}
