/*
 * Shows the text of the l_custom_service_text string resource and finishes the host activity when
 * the close view is tapped.
 */
package com.BrateFen.module.user.fragment.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.BrateFen.module.HostedFragment;
import com.BrateFen.util.ResourceUtils;

/**
 * 客服说明
 */
public class CustomServiceFragment extends HostedFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The int resource ID goes to the setText overload that looks the ID up as a string
        // resource.
        View rootView = inflater.inflate(ResourceUtils.getLayoutId(getActivity(), "l_frg_custom_service"),
                container, false);
        ((TextView) rootView.findViewById(ResourceUtils.getViewId(getActivity(), "custom_service_text")))
                .setText(ResourceUtils.getIdentifier(getActivity(), "l_custom_service_text", "string"));
        rootView.findViewById(ResourceUtils.getViewId(getActivity(), "custom_service_close"))
                .setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Finishing the activity closes the whole page, because BaseAccountActivity type 3 hosts
        // only this fragment.
        getActivity().finish();
    }
}
