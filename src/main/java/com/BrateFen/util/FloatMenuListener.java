/*
 * Routes clicks on the floating menu's items to a DialogHelper.MenuListener, and passes the menu's
 * dismissal to that listener's onDismiss. Each click compares the clicked view's id with ids
 * looked up by name at click time, so the layout's view names must match the four strings here.
 */
package com.BrateFen.util;

import android.content.DialogInterface;
import android.view.View;

/**
 * 悬浮菜单各项的点击，以及菜单关闭时的 onDismiss
 */
class FloatMenuListener implements View.OnClickListener, DialogInterface.OnDismissListener {
    final DialogHelper.MenuListener listener;

    FloatMenuListener(DialogHelper.MenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A view whose id matches none of the four names is ignored, and no callback runs.
        if (id == ResourceUtils.getViewId(v.getContext(), "float_menu_account")) {
            listener.onAccountSelected();
        } else if (id == ResourceUtils.getViewId(v.getContext(), "float_menu_service")) {
            listener.onAccountPageSelected();
        } else if (id == ResourceUtils.getViewId(v.getContext(), "float_menu_close")) {
            listener.onCloseSelected();
        } else if (id == ResourceUtils.getViewId(v.getContext(), "float_menu_exit")) {
            listener.onExitSelected();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        listener.onDismiss();
    }
}
