/*
 * Shows the pay page URL passed to newInstance in a WebView with JavaScript turned on.
 */
package com.BrateFen.module.pay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.BrateFen.module.HostedFragment;
import com.BrateFen.util.ResourceUtils;

/**
 * 支付网页：加载参数 "url" 给出的支付页
 */
public class PayWebFragment extends HostedFragment {

    /**
     * The URL travels in the arguments Bundle, so it is still there when the system recreates the
     * fragment.
     */
    public static PayWebFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        PayWebFragment fragment = new PayWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceUtils.getLayoutId(getActivity(), "l_frg_payweb"), container, false);
        WebView webView = (WebView) rootView.findViewById(ResourceUtils.getViewId(getActivity(), "pay_webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的跳转留在 WebView 里
        webView.setWebViewClient(new WebViewClient());
        // Loading happens in onCreateView, so every rebuild of the view loads the page again from
        // the start.
        webView.loadUrl(getArguments().getString("url"));
        return rootView;
    }
}
