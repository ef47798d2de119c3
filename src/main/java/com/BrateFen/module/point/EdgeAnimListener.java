/*
 * Finishes the idle tuck that FloatHandler starts. When the spin-and-slide set ends, the icon
 * slides back from its tucked offset to the translation recorded before the tuck. Its container
 * and image are then resized into a narrow edge tab, the drawable for that edge is shown and the
 * badge is hidden. All state lives in the FloatView reached through the handler.
 */
package com.BrateFen.module.point;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.widget.FrameLayout;

import com.BrateFen.util.ResourceUtils;

class EdgeAnimListener extends AnimatorListenerAdapter {
    final FloatHandler handler;

    EdgeAnimListener(FloatHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        FrameLayout.LayoutParams layoutParams;
        // atRightEdge is read when the set ends, and it picks both the sign of the start offset
        // and the drawable. Only those differ between the two branches.
        if (handler.floatView.atRightEdge) {
            // No duration is set, so ObjectAnimator's default applies. Starting at iconWidth, the
            // end value of the tuck, avoids a jump.
            ObjectAnimator.ofFloat(handler.floatView.icon, "translationX", handler.floatView.iconWidth, handler.floatView.startTranslationX).start();
            layoutParams = (FrameLayout.LayoutParams) handler.floatView.iconContainer.getLayoutParams();
            layoutParams.height = handler.floatView.dpToPx(handler.floatView.context, 50.0F);
            layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            handler.floatView.iconContainer.setLayoutParams(layoutParams);
            layoutParams = (FrameLayout.LayoutParams) handler.floatView.icon.getLayoutParams();
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            // This 50 is raw pixels while the height is 50dp, so at density 3 the tab is 50 pixels
            // wide and 150 tall.
            layoutParams.width = 50;
            handler.floatView.icon.setLayoutParams(layoutParams);
            handler.floatView.icon.setImageResource(ResourceUtils.getDrawableId(handler.floatView.context, "float_right"));
            handler.floatView.badge.hide();
        } else {
            ObjectAnimator.ofFloat(handler.floatView.icon, "translationX", -handler.floatView.iconWidth, handler.floatView.startTranslationX).start();
            layoutParams = (FrameLayout.LayoutParams) handler.floatView.iconContainer.getLayoutParams();
            layoutParams.height = handler.floatView.dpToPx(handler.floatView.context, 50.0F);
            layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            handler.floatView.iconContainer.setLayoutParams(layoutParams);
            layoutParams = (FrameLayout.LayoutParams) handler.floatView.icon.getLayoutParams();
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = 50;
            handler.floatView.icon.setLayoutParams(layoutParams);
            handler.floatView.icon.setImageResource(ResourceUtils.getDrawableId(handler.floatView.context, "float_left"));
            handler.floatView.badge.hide();
        }

    }
}
