/*
 * Shows a fixed magazine page in a WebView with JavaScript enabled. A progress layout covers the
 * page until a page finishes loading. Each touch-down is logged as an analytics event without
 * consuming the touch. The host can call onBackPressed to step back through the WebView's history,
 * and smoothScrollToTop to jump to the top.
 */
package com.priralia.tech.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.utils.IdecAnalytics;
import com.priralia.tech.utils.UtilMethods;

public class MagazineFragment extends BaseFragment {

    private static final String MAGAZINE_URL = "http://magazine.example/";

    @BindView(R.id.magazine_webview)
    WebView webView;

    @BindView(R.id.progressbar_magazine)
    ProgressBar progressBar;

    @BindView(R.id.progress_layout)
    LinearLayout linearLayout;

    public MagazineFragment() {
    }

    /**
     * Takes no arguments, so every instance loads the same page.
     */
    public static MagazineFragment newInstance() {
        return new MagazineFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_magazine, container, false);

        // Fills webView, progressBar and linearLayout, which every later line in this method uses.
        ButterKnife.bind(this, view);

        webView.getSettings().setJavaScriptEnabled(true);

        UtilMethods.setupLoadingProgressbar(progressBar);

        // onPageFinished fires for each page, but once the layout is GONE nothing here shows it
        // again, so only the first load shows progress.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                linearLayout.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });


        webView.setWebChromeClient(new WebChromeClient());

        webView.loadUrl(MAGAZINE_URL);

        // Returning false lets the touch continue to the WebView's scrolling and links. Only
        // ACTION_DOWN logs, so each gesture logs one event.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    IdecAnalytics.log("FE_TAP_MAGAZINE");
                }

                return false;
            }
        });

        return view;
    }

    /**
     * Returns true when the WebView went back a page and the host should stop. Returns false when
     * there is no history, or no view yet, so the host handles back itself.
     */
    public boolean onBackPressed() {
        boolean goBack = false;

        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            goBack = true;
        }

        return goBack;
    }

    /**
     * Jumps straight to position (0, 0) without animation.
     */
    public void smoothScrollToTop() {
        webView.scrollTo(0, 0);
    }

}
