/*
 * Shows the session's user name and user ID and finishes the host activity when the close view is
 * tapped. The values are read once, when the view is created, so a later login or logout shows
 * only after the view is rebuilt.
 */
package com.BrateFen.module.user.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.BrateFen.module.HostedFragment;
import com.BrateFen.user.UserInfo;
import com.BrateFen.user.UserManager;
import com.BrateFen.util.ResourceUtils;

/**
 * 当前登录的账号与用户 ID
 */
public class UserInfoFragment extends HostedFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceUtils.getLayoutId(getActivity(), "l_frg_userinfo"),
                container, false);
        // 未登录时为空用户，两项留空
        UserInfo user = UserManager.getInstance().getSession();
        ((TextView) rootView.findViewById(ResourceUtils.getViewId(getActivity(), "userinfo_name")))
                .setText(user.getUserName());
        ((TextView) rootView.findViewById(ResourceUtils.getViewId(getActivity(), "userinfo_id")))
                .setText(user.getUid());
        // Only the close view gets this listener, and its click finishes the whole activity rather
        // than removing the fragment.
        rootView.findViewById(ResourceUtils.getViewId(getActivity(), "userinfo_close"))
                .setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        getActivity().finish();
    }
}
