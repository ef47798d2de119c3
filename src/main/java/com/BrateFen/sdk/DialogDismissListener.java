/*
 * Runs whenever the exit dialog closes and, if a user is logged in, calls
 * PlaytimeTracker.report(). This pairs with the cancel() that showExitDialog makes.
 */
package com.BrateFen.sdk;

import android.content.DialogInterface;

import com.BrateFen.module.point.PlaytimeTracker;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final GameSdk sdk;

    DialogDismissListener(GameSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (GameSdk.isLoggedIn) {
            PlaytimeTracker.getInstance().report();
        }
    }
}
