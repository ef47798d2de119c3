/*
 * Reports whether the keyguard is currently locked. It reads KeyguardManager through the activity
 * held by the GameSdk singleton, so that activity must be set before any call.
 */
package com.BrateFen.util;

import android.app.KeyguardManager;
import android.content.Context;

import com.BrateFen.sdk.GameSdk;

public class ScreenUtils {

    /**
     * 锁屏时不上报游戏时长
     */
    public static boolean isScreenLocked() {
        KeyguardManager keyguardManager = (KeyguardManager) GameSdk.getInstance().activity.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.isKeyguardLocked();
    }
}
