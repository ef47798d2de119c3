/*
 * Callback an activity implements to be told when a HostedFragment starts.
 */
package com.BrateFen.module;

public interface FragmentListener {

        public void onFragmentStarted(HostedFragment fragment);

}
