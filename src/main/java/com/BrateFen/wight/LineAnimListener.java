/*
 * Per-frame callback of the indicator's line animator: it copies the animated float, a fractional
 * tab index, into linePosition and invalidates the view, so dispatchDraw paints the line at that
 * spot.
 */
package com.BrateFen.wight;

import android.animation.ValueAnimator;

/**
 * 下划线移动动画：每帧更新位置并重绘
 */
class LineAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final UnderlinePageIndicator indicator;

    LineAnimListener(UnderlinePageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        indicator.linePosition = (Float) animation.getAnimatedValue();
        indicator.invalidate();
    }
}
