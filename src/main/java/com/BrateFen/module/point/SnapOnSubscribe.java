package com.BrateFen.module.point;

import rx.Observable;
import rx.Subscriber;

/**
 * Runs the third slide stage on the subscribing worker thread.
 */
class SnapOnSubscribe implements Observable.OnSubscribe<Object> {
    final FloatView floatView;

    SnapOnSubscribe(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        // The subscriber is passed on, so moveOutToEdge decides when this stage completes.
        this.floatView.moveOutToEdge(subscriber);
    }
}
