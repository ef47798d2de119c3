/*
 * Non-cancelable prompt shown during automatic login. onCreate writes the last user's name from
 * UserManager into the name view and wires both buttons to one LoginButtonListener, which maps
 * them to the Listener's confirm and cancel callbacks. The dialog never dismisses itself here, so
 * the Listener has to close it.
 */
package com.BrateFen.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.BrateFen.user.UserInfo;
import com.BrateFen.user.UserManager;
import com.BrateFen.util.ResourceUtils;

/**
 * 自动登录提示框：显示上次登录的账号，可进入游戏或切换账号
 */
public class LoginDialog extends Dialog {

    private final Listener listener;

    public LoginDialog(Context context, int theme, Listener listener) {
        super(context, theme);
        this.listener = listener;
        // 必须二选一，返回键不能让登录界面停在隐藏状态
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(getContext(), "l_dialog_login"));
        UserInfo lastUser = UserManager.getInstance().getLastUser();
        // With no last user the name is empty, so the view shows only the status text, starting
        // with its leading space.
        String name = lastUser == null ? "" : lastUser.getUserName();
        TextView nameView = (TextView) findViewById(ResourceUtils.getViewId(getContext(), "login_dialog_name"));
        nameView.setText(name + " 正在登录...");
        LoginButtonListener buttonListener = new LoginButtonListener(listener);
        findViewById(ResourceUtils.getViewId(getContext(), "login_dialog_confirm")).setOnClickListener(buttonListener);
        findViewById(ResourceUtils.getViewId(getContext(), "login_dialog_cancel")).setOnClickListener(buttonListener);
    }

    public interface Listener {
        void onDialogCancel();

        void onDialogConfirm();
    }
}
