/*
 * Gives each framework fragment a CompositeSubscription plus helpers for swapping in the next
 * fragment with animations. The subscription is created in onAttach and cleared in onPause, so
 * anything a subclass adds lives at most until the fragment pauses. Animation and container ids
 * are looked up by resource name through ResourceUtils at call time.
 */
package com.BrateFen.module;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.BrateFen.util.Preconditions;
import com.BrateFen.util.ResourceUtils;
import com.BrateFen.module.pay.fragment.PayWebFragment;
import com.BrateFen.module.pay.fragment.UnionInfoFragment;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment {
    /**
     * Uses the runtime class, so each subclass gets its own fully qualified name rather than
     * BaseFragment's.
     */
    public String FRAGMENT_TAG = this.getClass().getName();
    protected CompositeSubscription mSubscription = null;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A new composite is made on every attach, before onCreate runs.
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear unsubscribes everything added so far but keeps the composite usable, so later
        // additions still work.
        mSubscription.clear();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    protected void replaceFragmentToActivity(Fragment fragment, boolean addToBackStack){
        Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The arguments are enter, exit, popEnter and popExit. popEnter is 0, so no animation
        // plays when a popped fragment returns.
        transaction.setCustomAnimations(ResourceUtils.getAnim(getActivity(), "l_fragment_enter"), ResourceUtils.getAnim(getActivity(), "l_fragment_pop_exit"), 0, ResourceUtils
                .getAnim(getActivity(), "l_fragment_exit"));
        transaction.replace(ResourceUtils.getIdentifier(getActivity(), "contentFrame", "id"), fragment);
        if (addToBackStack) {
            // A null name records an unnamed entry, letting Back or popBackStack undo this
            // replace.
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
    /**
     * TextUtils.isEmpty is true for null or "", so a string of spaces passes. On empty input it
     * shows tip as a short toast and returns true so callers can stop.
     */
    public boolean stringIsEmpty(String view, String tip){
            if(TextUtils.isEmpty(view)){
                Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
                return  true;
            }else{
                return  false;
            }
    }
    protected void replaceFragmentToAccountActivity(Fragment fragment, boolean addToBackStack){
        Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(ResourceUtils.getAnim(getActivity(), "l_account_fragment_enter"), ResourceUtils.getAnim(getActivity(), "l_fragment_pop_exit"), 0, ResourceUtils
                .getAnim(getActivity(), "l_account_fragment_exit"));
        // Works like replaceFragmentToActivity but uses l_account_base_fragment_host and the
        // account animations. PayWebFragment is tagged "payWeb" and UnionInfoFragment "unionInfo".
        if(fragment instanceof PayWebFragment){
            transaction.replace(ResourceUtils.getIdentifier(getActivity(), "l_account_base_fragment_host", "id"), fragment,"payWeb");
        }else if(fragment instanceof UnionInfoFragment){
            transaction.replace(ResourceUtils.getIdentifier(getActivity(), "l_account_base_fragment_host", "id"), fragment,"unionInfo");
        }else{
            transaction.replace(ResourceUtils.getIdentifier(getActivity(), "l_account_base_fragment_host", "id"), fragment);
        }

        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

}
