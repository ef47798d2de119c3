/*
 * Builds the floating menu and the hide-confirmation dialog from named layouts, and keeps the one
 * on screen in a static field. show dismisses the current dialog before displaying the new one, so
 * opening either dialog replaces the other. Button clicks and dismissal are forwarded through
 * FloatMenuListener or HideDialogListener to the caller's MenuListener or HideListener. When the
 * Context is not an Activity, the window gets an overlay type chosen by API level.
 */
package com.BrateFen.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

/**
 * 悬浮窗的菜单框和隐藏确认框，同一时间只显示一个
 */
public class DialogHelper {

    /**
     * Set by show and cleared by dismiss; while set, this static field keeps the dialog and its
     * Context reachable.
     */
    private static Dialog dialog;

    public static void showFloatMenu(Context context, MenuListener listener) {
        Dialog menu = createDialog(context, "l_dialog_float_menu");
        FloatMenuListener menuListener = new FloatMenuListener(listener);
        menu.findViewById(ResourceUtils.getViewId(context, "float_menu_account")).setOnClickListener(menuListener);
        menu.findViewById(ResourceUtils.getViewId(context, "float_menu_service")).setOnClickListener(menuListener);
        menu.findViewById(ResourceUtils.getViewId(context, "float_menu_close")).setOnClickListener(menuListener);
        menu.findViewById(ResourceUtils.getViewId(context, "float_menu_exit")).setOnClickListener(menuListener);
        // This dismiss callback also fires when show replaces the menu with another dialog,
        // because show calls dismiss first.
        menu.setOnDismissListener(menuListener);
        show(menu);
    }

    public static void showHideDialog(Context context, HideListener listener) {
        Dialog hide = createDialog(context, "l_dialog_hide_float");
        HideDialogListener hideListener = new HideDialogListener(listener);
        hide.findViewById(ResourceUtils.getViewId(context, "hide_dialog_confirm")).setOnClickListener(hideListener);
        hide.findViewById(ResourceUtils.getViewId(context, "hide_dialog_cancel")).setOnClickListener(hideListener);
        // 图标已收起，必须选一个按钮才能恢复或隐藏
        hide.setCancelable(false);
        show(hide);
    }

    /**
     * False after dismiss, and also after the user closes the dialog, although the field stays set
     * in that case.
     */
    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so the old dialog is released.
        dialog = null;
    }

    private static Dialog createDialog(Context context, String layout) {
        // Both dialogs use the L_MyDialog style, the same style as ProgressCallback's loading
        // dialog.
        Dialog newDialog = new Dialog(context, ResourceUtils.getIdentifier(context, "L_MyDialog", "style"));
        newDialog.setContentView(ResourceUtils.getLayoutId(context, layout));
        // 非 Activity 的 Context 只能以悬浮窗类型显示
        if (!(context instanceof Activity)) {
            // API 26 and later use TYPE_APPLICATION_OVERLAY for app overlay windows, and earlier
            // versions use TYPE_PHONE; either type needs the overlay permission to have been
            // granted.
            newDialog.getWindow().setType(Build.VERSION.SDK_INT >= 26
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE);
        }
        return newDialog;
    }

    private static void show(Dialog newDialog) {
        dismiss();
        dialog = newDialog;
        dialog.show();
    }

    /**
     * The four menu buttons and the menu's dismissal are all routed through one FloatMenuListener
     * that wraps this interface.
     */
    public interface MenuListener {
        void onAccountSelected();

        void onCloseSelected();

        void onAccountPageSelected();

        void onExitSelected();

        void onDismiss();
    }

    /**
     * Called through HideDialogListener from the confirm and cancel buttons, the only way to close
     * the dialog, since it cannot be cancelled.
     */
    public interface HideListener {
        void onCancel();

        void onConfirm();
    }
}
