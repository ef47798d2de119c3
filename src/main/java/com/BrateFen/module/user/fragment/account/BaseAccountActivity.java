/*
 * Hosts a single account page picked from the showingType extra and adds it once into the
 * l_account_base_fragment_host container; unknown types close the activity instead.
 */
package com.BrateFen.module.user.fragment.account;

import android.app.Fragment;
import android.os.Bundle;

import com.BrateFen.module.BaseActivity;
import com.BrateFen.module.pay.fragment.PayViewFragment;
import com.BrateFen.module.user.fragment.service.CustomServiceFragment;
import com.BrateFen.util.ResourceUtils;

/**
 * 账号相关页面的容器，extra "showingType"：1 用户信息，2 支付，3 客服，4 找回密码
 */
public class BaseAccountActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return ResourceUtils.getLayoutId(this, "l_activity_account");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so adding another one
        // here would stack a duplicate page.
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment;
        // A missing extra reads as 0 and falls to default, which finishes the activity.
        switch (getIntent().getIntExtra("showingType", 0)) {
            case 1:
                fragment = new UserInfoFragment();
                break;
            case 2:
                // 支付页从 extras 读取 "pay_info"
                fragment = new PayViewFragment();
                // Every intent extra is passed on as arguments, not only pay_info.
                fragment.setArguments(getIntent().getExtras());
                break;
            case 3:
                fragment = new CustomServiceFragment();
                break;
            case 4:
                fragment = new FindBackFragment();
                break;
            default:
                finish();
                return;
        }
        addFragmentToAccountActivity(getFragmentManager(), fragment,
                ResourceUtils.getViewId(this, "l_account_base_fragment_host"));
    }
}
