package com.priralia.tech.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.priralia.tech.R;
import com.priralia.tech.utils.UtilMethods;

/**
 * Shows one web page in a WebView under a toolbar carrying the given title. Without a URL it
 * shows the app's privacy policy page.
 */
public class WebViewDisplayActivity extends BaseActionActivity {
    private static final String INTENT_KEY_URL = "intent_key_webview_url";
    private static final String INTENT_KEY_TITLE = "intent_key_webview_title";

    /**
     * The privacy page lives on the app's own site, the host of the share links in Constants.
     */
    private static final String PRIVACY_POLICY_URL = "https://homestyle.example/privacy-policy";
    private static final String PRIVACY_POLICY_TITLE = "Privacy Policy";

    private WebView mWebView;
    private ProgressBar mProgress;

    public static Intent getStartIntent(Context context) {
        return getStartIntent(context, PRIVACY_POLICY_URL, PRIVACY_POLICY_TITLE);
    }

    public static Intent getStartIntent(Context context, String url, String title) {
        return new Intent(context, WebViewDisplayActivity.class)
                .putExtra(INTENT_KEY_URL, url)
                .putExtra(INTENT_KEY_TITLE, title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_display);

        String url = getIntent().getStringExtra(INTENT_KEY_URL);
        String title = getIntent().getStringExtra(INTENT_KEY_TITLE);
        setupToolbar(title != null ? title : "");

        mWebView = (WebView) findViewById(R.id.vWebView);
        mProgress = (ProgressBar) findViewById(R.id.vWebProgress);
        UtilMethods.setupLoadingProgressbar(mProgress);

        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen; the spinner goes once the first page has loaded.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgress.setVisibility(View.GONE);
            }
        });

        if (url != null) {
            mWebView.loadUrl(url);
        } else {
            mProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only from the first page.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
