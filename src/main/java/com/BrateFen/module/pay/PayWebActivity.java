/*
 * Shows a payment web page. It reads a "url" extra from the starting Intent and loads it in a
 * JavaScript-enabled WebView whose PayWebViewClient calls showProgressDialog and
 * dismissProgressDialog as pages start and finish. onStop also dismisses the loading dialog. A
 * click routed to this listener closes the screen.
 */
package com.BrateFen.module.pay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.BrateFen.module.BaseActivity;
import com.BrateFen.util.Logger;
import com.BrateFen.util.ResourceUtils;
import com.BrateFen.wight.Loading.LoadingDialog;

/**
 * 支付网页界面
 */
public class PayWebActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Cleared in onStop and set again in onRestart; PayWebViewClient reads it to tell whether the
     * screen is still active before touching the loading dialog.
     */
    Context context;
    public WebView mWebView;
    private LoadingDialog loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Precondition: the starting Intent must carry extras with a "url" string, because
        // getExtras() returns null when there are none and the next line would then fail.
        Bundle mBundle = getIntent().getExtras();
        String url = mBundle.getString("url");
        mWebView = (WebView) findViewById(ResourceUtils.getIdentifier(this,"webview","id"));
         loadingDialog = new LoadingDialog.Builder(this)
                .setTheme(ResourceUtils.getIdentifier(this,"L_MyDialog","style"))
                .create();
        // Taps outside the dialog do not close it, so it stays up until the page finishes loading
        // or the screen stops.
        loadingDialog.setCanceledOnTouchOutside(false);
        // 打开webview中Javascript支持
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A color of 0 is fully transparent in ARGB, so whatever lies behind the WebView shows
        // through until the page paints.
        mWebView.setBackgroundColor(0); //设置背景色
        mWebView.setWebViewClient(new PayWebViewClient(this)); //为了用webview 加载页面
        Logger.log("==============================    " + url);
        mWebView.loadUrl(url);
    }

    /**
     * The isShowing check keeps repeated onPageStarted calls, such as a chain of redirects, from
     * showing the dialog again while it is already up.
     */
    final void showProgressDialog() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * The null check lets this run even if it is reached before onCreate has built the dialog.
     */
    final void dismissProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    @Override
    public int getContentViewId() {
        return ResourceUtils.getIdentifier(this, "l_activity_web", "layout");
    }


    @Override
    public void onClick(View v) {
        // Any view that has this activity as its click listener closes the page.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        context = null;
        if(loadingDialog !=null){
            // Dismissing here keeps the dialog from outliving the visible screen while the flag
            // above blocks further show and dismiss calls.
            loadingDialog.dismiss();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        context = this;
    }
}
