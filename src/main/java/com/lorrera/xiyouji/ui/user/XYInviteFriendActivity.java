/*
 * Shows an invite-friend web page in a WebView and lets that page's JavaScript open a native share
 * sheet. initViews reads the stored friend-share fields from UserInfoPreferences and copies them
 * into one ShareInfo. It then loads the page and registers a JavaScript bridge named "hello". The
 * bridge's doshare call switches to the UI thread and passes that ShareInfo to UmengShareUtil. The
 * back button only finishes the activity.
 */
package com.lorrera.xiyouji.ui.user;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.common.FusionConfig;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.ui.user.model.UserInfo;
import com.lorrera.xiyouji.utils.UmengShareUtil;
import com.lorrera.xiyouji.utils.model.ShareInfo;

public class XYInviteFriendActivity extends BaseActivity {

    private WebView mWebView;
    UserInfo mUserInfo;
    ShareInfo mShareInfo;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_invite_friend);
        ((TextView) findViewById(R.id.title)).setText("邀请好友");
        mWebView = (WebView) this.findViewById(R.id.webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        mUserInfo = UserInfoPreferences.getInstance().getFriendShareInfo();
        mShareInfo = new ShareInfo();
        mShareInfo.imageUrl = mUserInfo.friend_share_image;
        mShareInfo.url = mUserInfo.friend_share_link;
        mShareInfo.title = mUserInfo.friend_share_tittle;

        mShareInfo.content = mUserInfo.friend_share_detail;
        mShareInfo.style = 14;
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mWebView.loadUrl(mUserInfo.friend_share_url);
        // Page script calls window.hello.doshare() to open the share sheet with the mShareInfo
        // built above.
        mWebView.addJavascriptInterface(new JsInterface(), "hello");
        // Returning true after loading the URL into the same view keeps link taps inside this
        // WebView instead of handing them to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }

    private class JsInterface {
        @JavascriptInterface
        public void doshare() {
            // JavaScript bridge methods are called on a WebView background thread, so the share UI
            // is started through runOnUiThread.
            runOnUiThread(new Runnable() {
                public void run() {
                    shareFriend();
                }
            });
        }
    }

    public void shareFriend(){
        UmengShareUtil.startToDefaultShare(this, FusionConfig.SHARE_DISPLAY_LIST, mShareInfo);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.LButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {

    }
}
