/*
 * Runs on the timer thread, hands view removal to the UI thread through the SDK's activity, then
 * discards the shared timer.
 */
package com.BrateFen.util;

import com.BrateFen.sdk.GameSdk;

import java.util.TimerTask;

 final class ToastHideTask extends TimerTask {
        @Override
        public void run() {
            GameSdk.getInstance().activity.runOnUiThread(new RemoveViewTask(this));
            CustomToast.timer.cancel();
            CustomToast.timer = null;
        }
    }
