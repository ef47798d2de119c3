/*
 * The login screen: it inflates l_activity_login and places a LoginFragment into contentFrame.
 */
package com.BrateFen.module.login;

import android.os.Bundle;

import com.BrateFen.module.BaseActivity;
import com.BrateFen.module.login.ui.LoginFragment;
import com.BrateFen.util.ResourceUtils;

/**
 * 登录界面，登录与一键注册的 fragment 放在 contentFrame 中
 */
public class LoginAcivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return ResourceUtils.getLayoutId(this, "l_activity_login");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the earlier one and a second add would stack two.
        if (savedInstanceState == null) {
            addFragmentToActivity(getFragmentManager(), new LoginFragment(),
                    ResourceUtils.getViewId(this, "contentFrame"));
        }
    }
}
