/*
 * Turns chosen substrings of a TextView's current text into clickable links that call a
 * LinkClickListener. Each setter copies the view's text into a SpannableStringBuilder and places a
 * LinkSpan over the first occurrence of each link text. It then installs LinkMovementMethod so the
 * spans receive taps, and writes the spanned text back. getInstance hands out one shared instance.
 */
package com.BrateFen.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 设置TextView局部链接点击事件
 */
public class LinkTextHelper {
    private static LinkTextHelper instance;
    private LinkTextHelper(){}
    public static LinkTextHelper getInstance(){
        if(instance == null) {
            synchronized (LinkTextHelper.class){
                if(instance == null) {
                    instance = new LinkTextHelper();
                }
            }
        }
        return instance;
    }

    private SpannableStringBuilder spannable;
    private String text = "";
    public  void setClickableSpan(TextView textView,String linkText,LinkClickListener linkClickListener){
        text = textView.getText().toString();
        spannable = new SpannableStringBuilder(text);
        // indexOf finds only the first occurrence; a link text missing from the view gives a start
        // of -1, which setSpan rejects by throwing.
        spannable.setSpan(new LinkSpan(linkClickListener), text.indexOf(linkText), text.indexOf(linkText) + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the TextView does not pass taps on to ClickableSpan.onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannable);
    }

    public  void setClickableSpans(TextView textView,String linkText,LinkClickListener linkClickListener,String secondLinkText,LinkClickListener secondLinkClickListener){
        text = textView.getText().toString();
        spannable = new SpannableStringBuilder(text);
        spannable.setSpan(new LinkSpan(linkClickListener), text.indexOf(linkText), text.indexOf(linkText) + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new LinkSpan(secondLinkClickListener), text.indexOf(secondLinkText), text.indexOf(secondLinkText) + secondLinkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannable);
    }

    /**
     * ClickableSpan.onClick(View) and View.OnClickListener.onClick(View) share one signature, so
     * this single method serves both and forwards the tapped view to the listener.
     */
    private class LinkSpan extends ClickableSpan implements View.OnClickListener{
        private LinkClickListener listener;
        public LinkSpan(LinkClickListener linkClickListener){
            listener = linkClickListener;
        }
        @Override
        public void onClick(View v) {
            listener.onLinkClick(v);
        }
    }

    public interface LinkClickListener{
        void onLinkClick(View v);
    }
}
