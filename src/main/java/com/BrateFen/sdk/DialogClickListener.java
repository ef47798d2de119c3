/*
 * Handles clicks on the exit dialog's buttons, matching view ids that are looked up by resource
 * name on each click. Exit ends the game through UserService and reports success to the
 * ExitListener. Cancel reports failure and, when logged in, calls PlaytimeTracker.report().
 */
package com.BrateFen.sdk;

import android.app.Activity;
import android.view.View;

import com.BrateFen.common.ExitListener;
import com.BrateFen.module.point.PlaytimeTracker;
import com.BrateFen.user.UserService;
import com.BrateFen.util.ResourceUtils;
import com.BrateFen.wight.ExitDialog;

class DialogClickListener implements ExitDialog.ButtonClickListener {
    final Activity activity;
    final ExitListener listener;
    final GameSdk sdk;

    DialogClickListener(GameSdk sdk, Activity activity, ExitListener exitListener) {
        this.sdk = sdk;
        this.activity = activity;
        this.listener = exitListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getResId(this.activity, "dialog_exit", "id")) {
            UserService.getInstance().exitGame();
            this.listener.ExitSuccess("exit");
        } else if (v.getId() == ResourceUtils.getResId(this.activity, "dialog_cancel", "id")) {
            this.listener.fail("fail");
            if (GameSdk.isLoggedIn) {
                PlaytimeTracker.getInstance().report();
            }
        }
        // Every click closes the dialog stored on GameSdk, including a click on a view matching
        // neither id. Dismissing it also fires the DialogDismissListener set in showExitDialog.
        this.sdk.dialog.dismiss();
    }
}
