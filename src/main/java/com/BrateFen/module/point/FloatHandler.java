package com.BrateFen.module.point;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;

/**
 * Runs on the thread that created FloatView. what 100 starts the idle tuck; what 101 clears
 * firstShow.
 */
class FloatHandler extends Handler {
    final FloatView floatView;

    FloatHandler(FloatView mFloatView) {
        this.floatView = mFloatView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100) {
            // Idle timeout: spin the icon and slide it half behind the screen edge.
            if (floatView.animationEnabled) {
                // Cleared first so a duplicate message cannot start a second animation;
                // startIdleTimer re-arms it.
                floatView.animationEnabled = false;
                floatView.edgeAnimSet = new AnimatorSet();
                floatView.rotateAnim = ObjectAnimator.ofFloat(floatView.icon, "rotation", new float[]{0.0F, 360.0F});
                floatView.startTranslationX = floatView.getTranslationX();
                if (floatView.atRightEdge) {
                    // Shifts the icon by its own pixel width toward the docked side, so it ends
                    // partly off-screen.
                    floatView.translateAnim = ObjectAnimator.ofFloat(floatView.icon, "translationX", new float[]{floatView.startTranslationX, floatView.iconWidth});
                } else {
                    floatView.translateAnim = ObjectAnimator.ofFloat(floatView.icon, "translationX", new float[]{floatView.startTranslationX, -floatView.iconWidth});
                }

                floatView.edgeAnimSet.playTogether(new Animator[]{floatView.rotateAnim, floatView.translateAnim});
                floatView.edgeAnimSet.addListener(new EdgeAnimListener(this));
                floatView.edgeAnimSet.setDuration(250L).start();
                if (floatView.getParent() != null) {
                    floatView.windowManager.updateViewLayout(floatView, floatView.layoutParams);
                }
                // Re-aligns inside the container so the narrowed icon hugs the docked edge.
                floatView.alignIcon(floatView.atRightEdge);
            }
        } else if (msg.what == 101) {
            floatView.firstShow = false;
        }

        super.handleMessage(msg);
    }
}
