/*
 * Forwards each click to ExitDialog.ButtonClickListener and drops it while that listener is null;
 * the receiver tells the buttons apart by the view it gets.
 */
package com.BrateFen.wight;

import android.view.View;

/**
 * 把退出框按钮的点击转给 ExitDialog.ButtonClickListener
 */
class ExitButtonListener implements View.OnClickListener {
    final ExitDialog.ButtonClickListener listener;

    ExitButtonListener(ExitDialog.ButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
