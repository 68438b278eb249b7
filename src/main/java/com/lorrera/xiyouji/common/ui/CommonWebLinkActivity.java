/*
 * Loads the intent's link into a WebView that initViews sets up; initData uses the views found
 * there, so it has to run after initViews.
 */
package com.lorrera.xiyouji.common.ui;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;

/**
 * 网页：shows the "target_link" of a web banner under its "title"; pages opened from it stay in
 * this WebView, and back goes back through them before closing the screen.
 */
public class CommonWebLinkActivity extends BaseActivity {

    private WebView webView;
    private TextView tvTitle;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_common_web_link);
        tvTitle = findViewById(R.id.tv_title);
        webView = findViewById(R.id.web_view);
        TextView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> onBackPressed());
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on for pages that need scripts and web storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Without a WebViewClient, tapped links would be handed to another app instead of loading
        // here.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        String link = getIntent().getStringExtra("target_link");
        // A null, empty or blank link shows a message and leaves the page empty; otherwise the
        // spaces around the link are cut before loading.
        if (link == null || link.trim().isEmpty()) {
            show(getString(R.string.screens2_no_link));
            return;
        }
        webView.loadUrl(link.trim());
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is hidden and destroyed before super.onDestroy, and it must not be used
        // after this point.
        webView.setVisibility(View.GONE);
        webView.destroy();
        super.onDestroy();
    }
}
