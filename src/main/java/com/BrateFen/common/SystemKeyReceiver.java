/*
 * A broadcast receiver that resets the SDK's floating view when the system reports its dialogs
 * closed with the reason homekey.
 */
package com.BrateFen.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.BrateFen.sdk.GameSdk;

/**
 * 按下 Home 键时隐藏悬浮图标，避免它留在其他应用上面
 */
public class SystemKeyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // All three checks must hold. Any other action, any other close reason, or a missing
        // floating view leaves the view as it is.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason"))
                && GameSdk.getInstance().floatView != null) {
            GameSdk.getInstance().floatView.reset();
        }
    }
}
