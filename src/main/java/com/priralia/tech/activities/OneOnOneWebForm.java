/*
 * Shows a fixed web form in a WebView with JavaScript enabled and hides the progress layout once
 * the page has loaded. onCreate binds the views, sets up the toolbar, installs both clients, loads
 * the form URL and adds a touch listener that logs an analytics event on each finger-down.
 */
package com.priralia.tech.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.utils.IdecAnalytics;
import com.priralia.tech.utils.UtilMethods;

public class OneOnOneWebForm extends BaseActivity {
    private static final String ONE_ON_ONE_FORM_URL = "https://campaign.example/design-1on1-campaign#submitQuery";
    @BindView(R.id.one_one_one_webview)
    WebView webView;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;

    @BindView(R.id.progress_layout)
    LinearLayout linearLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_one_on_one_webview);
        ButterKnife.bind(this);
        setupToolbarCustom();

        // Settings and clients are installed before loadUrl so that the first load already runs
        // script and reports onPageFinished.
        webView.getSettings().setJavaScriptEnabled(true);
        UtilMethods.setupLoadingProgressbar(progressBar);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished page load, not only the first, and leaves the default
                // handling to super.
                linearLayout.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

        });

        // A plain WebChromeClient gives script features such as alert dialogs and progress
        // callbacks a handler.
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(ONE_ON_ONE_FORM_URL);

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    IdecAnalytics.log("FE_TAP_MAGAZINE");
                }
                // Returning false leaves the touch unconsumed, so the WebView still scrolls and
                // handles taps normally.
                return false;
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Jumps straight to the top with scrollTo, with no animation.
     */
    public void smoothScrollToTop() {
        webView.scrollTo(0, 0);
    }

    /**
     * Sets the title and colour, installs the toolbar as the action bar and adds a back arrow that
     * calls onBackPressed, with each step guarded against a missing view.
     */
    private void setupToolbarCustom() {
        TextView tvTitle = (TextView) findViewById(R.id.toolbarTitle);
        if (tvTitle != null) {
            tvTitle.setText("1-ON-1");
            tvTitle.setAllCaps(false);
            tvTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(UtilMethods.getBackArrow(this));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

}
