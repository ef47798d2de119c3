/*
 * Handles the float menu's choices for the FloatView it is bound to. Each choice performs its
 * action, dismisses the menu and sets skipRestore. onDismiss consumes that flag: it restores the
 * icon only when no choice set it, and otherwise clears it so the next dismissal restores again.
 */
package com.BrateFen.module.point;

import android.content.Intent;

import com.BrateFen.module.user.fragment.account.BaseAccountActivity;
import com.BrateFen.util.DialogHelper;

class MenuCallback implements DialogHelper.MenuListener {
    final FloatView floatView;

    MenuCallback(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onAccountSelected() {
        this.floatView.openAccount();
        DialogHelper.dismiss();
        this.floatView.skipRestore = true;
    }

    @Override
    public void onCloseSelected() {
        DialogHelper.dismiss();
        this.floatView.skipRestore = true;
    }

    @Override
    public void onAccountPageSelected() {
        Intent intent = new Intent(this.floatView.context, BaseAccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Same launch as openAccount, but with a different showingType value.
        intent.putExtra("showingType", 3);
        this.floatView.context.startActivity(intent);
        DialogHelper.dismiss();
        this.floatView.skipRestore = true;
    }

    @Override
    public void onExitSelected() {
        this.floatView.reportExit();
        DialogHelper.dismiss();
        this.floatView.skipRestore = true;
    }

    @Override
    public void onDismiss() {
        // The badge is hidden whether or not the icon comes back.
        this.floatView.badge.hide();
        if (!this.floatView.skipRestore) {
            this.floatView.restoreFloat();
        } else {
            this.floatView.skipRestore = false;
        }

    }
}
