/*
 * Shows a subclass's layout full-screen without a title bar and owns a CompositeSubscription for
 * the activity's lifetime. It also offers helpers that add or replace framework fragments in a
 * container. Subclasses supply the layout through getContentViewId, which onCreate calls. The add
 * helpers attach a string tag to a few known fragment types so FragmentManager.findFragmentByTag
 * can return them; all other fragments are added untagged.
 */
package com.BrateFen.module;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.BrateFen.util.Logger;
import com.BrateFen.util.Preconditions;
import com.BrateFen.module.login.ui.LoginFragment;
import com.BrateFen.module.pay.fragment.PayViewFragment;
import com.BrateFen.module.pay.fragment.UnionInfoFragment;
import com.BrateFen.module.user.fragment.service.CustomServiceFragment;
import com.BrateFen.module.user.fragment.account.FindBackFragment;
import com.BrateFen.module.user.fragment.account.UserInfoFragment;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends FragmentActivity{
    private boolean canback = true;
    protected CompositeSubscription mSubscription = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required;
        // reversing it makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(getContentViewId());
        initData();
        // Created after the layout is set, so subclass code running after super.onCreate can add
        // to it; onDestroy clears it.
        mSubscription = new CompositeSubscription();
    }

    public abstract int getContentViewId() ;

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info("onPause");
        // Passing 0, 0 turns off the transition animation for this pause.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.info("onSaveInstanceState");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSubscription.clear();
    }

    private void initData() {
    }



    /**
     * Tags only LoginFragment as "login" and UnionInfoFragment as "unionInfo". The instanceof
     * checks run in order, so the first match wins.
     */
    public void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        Preconditions.checkNotNull(fragmentManager);
        Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if(fragment instanceof LoginFragment){
            transaction.add(frameId,fragment,"login");
        }else if(fragment instanceof UnionInfoFragment){
            transaction.add(frameId,fragment,"unionInfo");
        }
        else{
            transaction.add(frameId, fragment);
        }
        // commit schedules the transaction rather than running it at once. It throws
        // IllegalStateException if called after the activity's state has been saved.
        transaction.commit();
    }



    /**
     * Replace removes the fragments currently in frameId and adds this one, untagged and without a
     * back-stack entry, so Back will not restore the old fragment.
     */
    public void replaceFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        Preconditions.checkNotNull(fragmentManager);
        Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(frameId, fragment);
        transaction.commit();
    }
    /**
     * Works like addFragmentToActivity but tags four account fragment types as userInfo, payView,
     * customService and findBack.
     */
    public void addFragmentToAccountActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        Preconditions.checkNotNull(fragmentManager);
        Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if(fragment instanceof UserInfoFragment){
            transaction.add(frameId,fragment,"userInfo");
        }else if(fragment instanceof PayViewFragment){
            transaction.add(frameId,fragment,"payView");
        }else if(fragment instanceof CustomServiceFragment){
            transaction.add(frameId,fragment,"customService");
        }else if(fragment instanceof FindBackFragment){
            transaction.add(frameId,fragment,"findBack");
        }
        else{
            transaction.add(frameId, fragment);
        }
        transaction.commit();
    }

}
