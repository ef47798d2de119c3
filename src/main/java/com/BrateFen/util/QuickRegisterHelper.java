/*
 * Shows the post-registration reminder as a long toast on the given activity; the class holds no
 * state.
 */
package com.BrateFen.util;

import android.app.Activity;
import android.widget.Toast;

public class QuickRegisterHelper {

    /**
     * 一键注册成功后提醒用户记住账号密码
     */
    public static void onRegistered(Activity activity) {
        Toast.makeText(activity, "注册成功，请牢记您的账号和密码", Toast.LENGTH_LONG).show();
    }
}
