/*
 * Shows the about page: on start it requests a page URL with action 13027, and when the reply
 * carries one it loads it in the WebView with JavaScript on. A failed reply shows the server's
 * message instead, and the back button only closes the screen.
 */
package com.lorrera.xiyouji.ui.user;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.logic.XYUserProcessor;

import java.util.HashMap;

public class XYAboutUsActivity extends BaseActivity {//关于西游记

    private WebView webView;
    private Button LButton;//左上角 返回键
    private TextView title;//标题

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_xyabout_us);

        webView = (WebView) findViewById(R.id.webView);
        LButton = (Button) findViewById(R.id.LButton);
        LButton.setOnClickListener(new View.OnClickListener() {//返回键
            @Override
            public void onClick(View v) {
                finish(); //关闭当前页面
            }
        });
        title = (TextView) findViewById(R.id.title);
        title.setText("关于我们");
    }

    protected void initData() {  //获取关于我们页面的url
        HashMap<String, String> params = new HashMap<>();
        processNetAction(XYUserProcessor.getInstance(), 13027, params);
    }

    @Override
    protected void initEvents(){}

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {

            if (13027 == request.getActionId()) {  //webview进行url地址跳转

                // A null result leaves the WebView blank and shows no message.
                if (response.getResultData() != null) {
                    String url = (String) response.getResultData();  //关于我们页面的url地址

                    // With a WebViewClient set, links open inside this WebView rather than being
                    // handed to another app; both clients are set on each successful reply, before
                    // loadUrl.
                    webView.setWebChromeClient(new WebChromeClient());
                    webView.setWebViewClient(new WebViewClient());
                    WebSettings settings = webView.getSettings();
                    settings.setJavaScriptEnabled(true);
                    webView.loadUrl(url);

                }
            }
        } else {
            show(response.getResultDesc());
        }
    }


}
