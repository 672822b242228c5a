package com.tencent.qrom.account.activity;

import android.app.QromActivity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.tencent.qrom.account.R;

/**
 * Shows the web page of the "url" extra (help pages, password recovery). The title is the "title"
 * extra when given, otherwise the page's own title. Links open in the same view, and back goes
 * back through the pages it has shown before it closes the screen.
 */
public class WebActivity extends QromActivity {

    private WebView mWebView;

    private ProgressBar mProgressBar;

    private boolean mHasTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_page);

        String title = getIntent().getStringExtra("title");
        // Remembered so onReceivedTitle never replaces a title given by the caller.
        mHasTitle = !TextUtils.isEmpty(title);
        if (mHasTitle) {
            getQromActionBar().setTitle(title);
        }

        mProgressBar = (ProgressBar) findViewById(R.id.loading_progress);
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps clicked links in this view instead of handing them to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar hides at 100, when loading has finished.
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (!mHasTitle && !TextUtils.isEmpty(pageTitle)) {
                    getQromActionBar().setTitle(pageTitle);
                }
            }
        });

        String url = getIntent().getStringExtra("url");
        // Without a url the view stays empty.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed here to free the view's resources along with the activity.
        mWebView.destroy();
        super.onDestroy();
    }
}
