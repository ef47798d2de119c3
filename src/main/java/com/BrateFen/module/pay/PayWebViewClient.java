package com.BrateFen.module.pay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.BrateFen.util.Logger;

class PayWebViewClient extends WebViewClient {
    final PayWebActivity activity;

    PayWebViewClient(PayWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        /**
         * 为了使跳转自己的程序开另外的一个activity 使用原始的url也就是这儿的url 这儿用到的是intent调到系统的其他程序处理
         */
        boolean isIntercept = false;
        Logger.log("url ================> " + url);
        // http(s) pages stay in the WebView because isIntercept stays false; an .apk link opens
        // externally instead.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            if (url.endsWith(".apk")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
                isIntercept = true;
            }

        } else if (url.startsWith("weixin://") || url.startsWith("alipays://")
                || url.startsWith("mailto:") || url.startsWith("tel:")) {
            // 用intent启动拨打电话等
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                // The BROWSABLE category and a null component let the system pick whichever
                // installed app handles the URI's scheme, for example a tel: URL opens the dialer.
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                activity.startActivity(intent);
                // The web screen is finished after the handoff, so returning from the other app
                // lands on the screen beneath it.
                activity.finish();
                isIntercept = true;
            } catch (Exception e) {
                if (url.startsWith("weixin://")){
                    Toast.makeText(activity, "请下载微信", Toast.LENGTH_SHORT).show();
                }else if (url.startsWith("alipays://")){
                    Toast.makeText(activity, "请下载支付宝", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // False lets the WebView load the URL itself, which covers ordinary http(s) pages and any
        // scheme not matched above.
        return isIntercept;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // A null context means the activity has stopped, so the dialog is left alone.
        if (activity.context != null) {
            activity.showProgressDialog();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.context != null) {
            activity.dismissProgressDialog();
        }
    }
}
