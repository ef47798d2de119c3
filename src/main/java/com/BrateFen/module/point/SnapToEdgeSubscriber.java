/*
 * Last observer in the slide chain, on the main thread. Each item applies the moving position, and
 * completion pins x to 0 or to the full screen width by side, then applies it once more. An error
 * is only logged and leaves the window where it stopped.
 */
package com.BrateFen.module.point;

import rx.Subscriber;

import com.BrateFen.util.Logger;

class SnapToEdgeSubscriber extends Subscriber<Object> {
    final FloatView floatView;

    SnapToEdgeSubscriber(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onCompleted() {
        if (this.floatView.atRightEdge) {
            // The same right-side value that onConfigurationChanged uses.
            this.floatView.layoutParams.x = this.floatView.screenWidth;
        } else {
            this.floatView.layoutParams.x = 0;
        }

        this.floatView.windowManager.updateViewLayout(this.floatView, this.floatView.layoutParams);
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
