/*
 * Main-thread observer of the first slide stage. Each item applies the current layoutParams to the
 * window, and completion starts the second stage with animateFromEdge; an error is only logged,
 * which ends the chain.
 */
package com.BrateFen.module.point;

import rx.Subscriber;

import com.BrateFen.util.Logger;

class SlideToEdgeSubscriber extends Subscriber<Object> {
    final FloatView floatView;
    SlideToEdgeSubscriber(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onCompleted() {
        this.floatView.animateFromEdge();
    }

    @Override
    public void onError(Throwable e) {
        Logger.error("浮点执行动画出错，错误：" + e.getMessage());
    }

    @Override
    public void onNext(Object o) {
        this.floatView.windowManager.updateViewLayout(this.floatView, this.floatView.layoutParams);
    }
}
