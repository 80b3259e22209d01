/*
 * Shows one page in a WebView inside the SDK's fragment host. newInstance packs the title, start
 * address and two bar flags into the arguments, and onCreate reads them back. onViewCreated
 * applies the flags, wires the buttons and loads the page, using the views that init looked up.
 * Back presses go through the page history before the host sees them, and the WebView is destroyed
 * with the view.
 */
package com.lanrenia.sdk.android.app.web;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.sdk.R;

/**
 * Browser screen: shows a page in a WebView, with a top bar (title, close) and a bottom bar
 * (back, forward, refresh) each shown when its flag is "1".
 */
public class WebFragment extends BaseFragment {

    /**
     * Argument keys shared by newInstance and onCreate. Both bar flags travel as strings, not
     * booleans.
     */
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_HOME_URL = "ARG_HOME_URL";
    private static final String ARG_ISSHOWTOPBAR = "ARG_ISSHOWTOPBAR";
    private static final String ARG_ISSHOWBOMBAR = "ARG_ISSHOWBOMBAR";

    /**
     * Filled from the arguments in onCreate, before any view exists.
     */
    private String homeUrl;
    private boolean showTopbar;
    private boolean showBombar;
    /**
     * Looked up in init and used from onViewCreated on.
     */
    private View topbar;
    private View bombar;
    private TextView titleView;
    private WebView webView;

    /**
     * Only exactly "1" shows a bar, so null, "0" or "true" all leave it hidden.
     */
    public static WebFragment newInstance(String title, String homeUrl, String isShowTopbar, String isShowBombar) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_HOME_URL, homeUrl);
        args.putString(ARG_ISSHOWTOPBAR, isShowTopbar);
        args.putString(ARG_ISSHOWBOMBAR, isShowBombar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, homeUrl stays null so no page loads, and both bars stay hidden.
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            homeUrl = getArguments().getString(ARG_HOME_URL);
            showTopbar = "1".equals(getArguments().getString(ARG_ISSHOWTOPBAR));
            showBombar = "1".equals(getArguments().getString(ARG_ISSHOWBOMBAR));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acehand_fragment_web;
    }

    @Override
    protected void init() {
        topbar = findViewById(R.id.acehand_ll_topbar);
        titleView = (TextView) findViewById(R.id.acehand_tv_title);
        bombar = findViewById(R.id.acehand_ll_bombar);
        webView = (WebView) findViewById(R.id.acehand_webview);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // GONE rather than INVISIBLE, so a hidden bar also frees its space in the layout.
        topbar.setVisibility(showTopbar ? View.VISIBLE : View.GONE);
        bombar.setVisibility(showBombar ? View.VISIBLE : View.GONE);
        titleView.setText(mTitle);

        findViewById(R.id.acehand_ib_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        // Both history buttons check first, so a tap with no page to go to does nothing.
        findViewById(R.id.acehand_ib_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });
        findViewById(R.id.acehand_ib_goforward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoForward()) {
                    webView.goForward();
                }
            }
        });
        findViewById(R.id.acehand_ib_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });

        // Links open inside this WebView, not in another browser.
        webView.setWebViewClient(new WebViewClient());
        // Set before loadUrl, so scripts on the first page already run.
        webView.getSettings().setJavaScriptEnabled(true);
        // With no address the WebView stays blank, while the bars still follow their flags.
        if (homeUrl != null) {
            webView.loadUrl(homeUrl);
        }
    }

    @Override
    public View createOptionsMenu() {
        return null;
    }

    /**
     * Back goes back in the page history first; on the first page the host handles it.
     */
    @Override
    public boolean onBackPressed() {
        // The null check covers a back press before init has found the views; the host then
        // handles it.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
        // A null title is ignored, so the title read from the arguments stays shown.
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onDestroyView() {
        // webView is used without a null check, so this relies on init having run for the view
        // being destroyed.
        webView.destroy();
        super.onDestroyView();
    }
}
