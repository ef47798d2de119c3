/*
 * Main-thread observer of the second slide stage. Each item pushes the already moved layoutParams
 * to the window, and completion starts the third stage through animateToSide; an error is only
 * logged.
 */
package com.BrateFen.module.point;

import rx.Subscriber;

import com.BrateFen.util.Logger;

class MoveOutSubscriber extends Subscriber<Object> {
    final FloatView floatView;

    MoveOutSubscriber(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onCompleted() {
        this.floatView.animateToSide();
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
