package com.BrateFen.module.point;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * After the scale-up the icon is aligned to the edge it is docked on.
 */
class ShowAnimListener extends AnimatorListenerAdapter {
    final FloatView floatView;

    ShowAnimListener(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // atRightEdge is read when the animation ends, so the edge at that moment is the one used.
        this.floatView.alignIcon(this.floatView.atRightEdge);
    }
}
