/*
 * Removes the welcome overlay once its animation ends. It holds the inflated view and the decor
 * view it was added to, clears the animation and detaches the view; start and repeat events are
 * ignored.
 */
package com.BrateFen.sdk;

import android.view.ViewGroup;
import android.view.animation.Animation;

final class WelcomeAnimationListener implements Animation.AnimationListener {
    final ViewGroup welcomeView;
    final ViewGroup parentView;

    WelcomeAnimationListener(ViewGroup welcomeView, ViewGroup parentView) {
        this.welcomeView = welcomeView;
        this.parentView = parentView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.welcomeView.clearAnimation();
        this.parentView.removeView(this.welcomeView);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
