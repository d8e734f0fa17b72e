/*
 * Screen routed at /app/fae that shows the page at the injected url in a WebView with JavaScript
 * and zoom enabled. initCreate finds the views, installs both clients, shows a loading indicator
 * and then starts the load. The WebViewClient keeps link navigation inside the view and switches
 * between the page and a no-internet tip using the loadFailed flag. The WebChromeClient hides the
 * indicator once progress reaches 100.
 */
package com.syralix.teamtalk.view.main;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralix.hollylib.mvp.base.BaseActivity;
import com.syralix.teamtalk.R;

@Route(path = "/app/fae")
public class HollyFaeActivity extends BaseActivity {
    /**
     * Filled from the intent's "url" extra by the companion injector class.
     */
    @Autowired
    public String url;

    public WebView webView;
    public TextView internetTipView;
    public boolean pageLoaded;
    /**
     * Set by a main-frame error, then read and cleared by the next onPageFinished.
     */
    public boolean loadFailed;

    @Override
    public void initCreate(View view) {
        super.initCreate(view);
        initViews();
        // Settings and clients are installed before loadUrl, so the first load already reports to
        // them.
        initWebSettings();
        showLoading("");
        webView.loadUrl(url);
    }

    private void initViews() {
        webView = findViewById(R.id.base_web_webview);
        internetTipView = findViewById(R.id.tv_internet_tip);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true); //设置webview是否使用预览模式加载页面
        webSettings.setUseWideViewPort(true);      //设置webview是否使用宽视口
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
    }

    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            // Loads every link in this same view and returns true, so the system does not hand the
            // URL to another app.
            webView.loadUrl(s);
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            hideLoading();
            // onPageFinished also fires after a failed load, so a set loadFailed keeps the tip
            // showing. The flag is then cleared so the next load starts fresh: an error followed
            // by finish leaves the tip visible, and a clean reload shows the page.
            if (!loadFailed) {
                pageLoaded = true;
                internetTipView.setVisibility(View.INVISIBLE);
                HollyFaeActivity.this.webView.setVisibility(View.VISIBLE);
            }
            loadFailed = false;
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            // Only a failed main page marks the load as failed; a failed image or script does not.
            if (!webResourceRequest.isForMainFrame()) {
                return;
            }
            loadFailed = true;
            pageLoaded = false;
            hideLoading();
            internetTipView.setVisibility(View.VISIBLE);
            HollyFaeActivity.this.webView.setVisibility(View.INVISIBLE);
        }
    };

    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            // hideLoading can run twice per load, once here and once in onPageFinished.
            if (newProgress == 100) {
                hideLoading();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview_faq;
    }
}
