/*
 * Exit-confirmation dialog whose layout and button ids are looked up by name in onCreate. The exit
 * and cancel buttons share one ExitButtonListener, so the caller's ButtonClickListener gets the
 * clicked view and must check its id. Neither button dismisses the dialog here, so that is left to
 * the listener.
 */
package com.BrateFen.wight;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.BrateFen.util.ResourceUtils;

/**
 * 退出游戏确认框，两个按钮都交给 ButtonClickListener 处理
 */
public class ExitDialog extends Dialog {

    private final ButtonClickListener listener;

    public ExitDialog(Activity activity, int theme, ButtonClickListener listener) {
        super(activity, theme);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(getContext(), "l_dialog_exit"));
        ExitButtonListener buttonListener = new ExitButtonListener(listener);
        findViewById(ResourceUtils.getViewId(getContext(), "dialog_exit")).setOnClickListener(buttonListener);
        findViewById(ResourceUtils.getViewId(getContext(), "dialog_cancel")).setOnClickListener(buttonListener);
    }

    public interface ButtonClickListener {
        void onClick(View v);
    }
}
