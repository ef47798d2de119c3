/*
 * Turns the idle timer's message into an edge tuck. It builds one animator set that spins the icon
 * and slides it by iconWidth toward the side held in atRightEdge. The end of the set goes to
 * EdgeAnimListener, and the new animator objects are stored back into the shared FloatView fields.
 */
package com.BrateFen.module.point;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;

/**
 * Runs on the thread that created FloatView. MSG_ROTATE starts the idle tuck; MSG_RESET_FLAG clears
 * firstShow.
 */
class FloatHandler extends Handler {
    final FloatView floatView;

    FloatHandler(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == FloatView.MSG_ROTATE) {
            // Idle timeout: spin the icon and slide it half behind the screen edge.
            if (floatView.animationEnabled) {
                // Clearing the flag first means one timer start yields at most one tuck;
                // startIdleTimer sets it again.
                floatView.animationEnabled = false;
                floatView.edgeAnimSet = new AnimatorSet();
                floatView.rotateAnim = ObjectAnimator.ofFloat(floatView.icon, "rotation", 0.0F, 360.0F);
                // The start offset is read from the FloatView itself, not from the icon, and is
                // kept so EdgeAnimListener can slide back to it.
                floatView.startTranslationX = floatView.getTranslationX();
                if (floatView.atRightEdge) {
                    floatView.translateAnim = ObjectAnimator.ofFloat(floatView.icon, "translationX", floatView.startTranslationX, floatView.iconWidth);
                } else {
                    floatView.translateAnim = ObjectAnimator.ofFloat(floatView.icon, "translationX", floatView.startTranslationX, -floatView.iconWidth);
                }

                floatView.edgeAnimSet.playTogether(floatView.rotateAnim, floatView.translateAnim);
                floatView.edgeAnimSet.addListener(new EdgeAnimListener(this));
                floatView.edgeAnimSet.setDuration(250L).start();
                // Without a parent the window was never added, so the layout update is skipped.
                if (floatView.getParent() != null) {
                    floatView.windowManager.updateViewLayout(floatView, floatView.layoutParams);
                }
                // The icon's gravity follows the side, so the tab hugs that edge.
                floatView.alignIcon(floatView.atRightEdge);
            }
        } else if (msg.what == FloatView.MSG_RESET_FLAG) {
            floatView.firstShow = false;
        }

        super.handleMessage(msg);
    }
}
