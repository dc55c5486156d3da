package com.priralia.tech.acetech;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priralia.tech.fragments.BaseFragment;

/**
 * Shows one of the expo's social pages in a WebView. Links opened from the page stay in the same
 * view instead of leaving for a browser.
 */
public class AcetechSocialMediaFragment extends BaseFragment {

    private static final String ARGS_KEY_URL = "args_key_url";

    private String mUrl;

    public static Fragment newInstance(String url) {
        AcetechSocialMediaFragment frag = new AcetechSocialMediaFragment();
        Bundle b = new Bundle();
        b.putString(ARGS_KEY_URL, url);
        frag.setArguments(b);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUrl = getArguments().getString(ARGS_KEY_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(mContext);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The social sites need JavaScript to render their pages.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (mUrl != null) {
            webView.loadUrl(mUrl);
        }
        return webView;
    }
}
