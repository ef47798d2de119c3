/*
 * Reports its start to the hosting activity when that activity implements FragmentListener, and
 * can pop itself off the back stack.
 */
package com.BrateFen.module;

import android.os.Bundle;

public abstract class HostedFragment extends BaseFragment {

    private FragmentListener listener;

    /**
     * 返回
     */
    public void closeFragment(){
        getFragmentManager().popBackStack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked once in onCreate; an activity that does not implement the interface simply gets
        // no callbacks.
        if (getActivity() instanceof FragmentListener) {
            listener = (FragmentListener) getActivity();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        if (listener != null) {
            listener.onFragmentStarted(this);
        }
    }
}
