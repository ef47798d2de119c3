/*
 * Handles the buttons of the hide-confirmation dialog: it dismisses the dialog first, then calls
 * onConfirm for the view named hide_dialog_confirm and onCancel for any other view it is attached
 * to.
 */
package com.BrateFen.util;

import android.view.View;

/**
 * 隐藏确认框：先关闭对话框，再回调隐藏或取消
 */
class HideDialogListener implements View.OnClickListener {
    final DialogHelper.HideListener listener;

    HideDialogListener(DialogHelper.HideListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismiss();
        if (v.getId() == ResourceUtils.getViewId(v.getContext(), "hide_dialog_confirm")) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }
}
