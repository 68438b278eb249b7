/* Stand-in for Umeng share's UMusic (not served): a music address and the page it links to. */
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {
    private String mTargetUrl;

    public UMusic(String url) {
        super(url);
    }

    public void setmTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }

    public String getmTargetUrl() {
        return mTargetUrl;
    }
}
