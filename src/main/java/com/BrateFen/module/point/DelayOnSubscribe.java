/*
 * Sends only a completion after blocking the subscribing thread for the FloatView's animDuration
 * milliseconds, so an observer learns when the shrink animation has had time to run.
 */
package com.BrateFen.module.point;

import rx.Observable;
import rx.Subscriber;

class DelayOnSubscribe implements Observable.OnSubscribe<Object> {
    final FloatView floatView;

    DelayOnSubscribe(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        this.delayThenComplete(subscriber);
    }

    public void delayThenComplete(Subscriber<? super Object> subscriber) {
        try {
            // An interrupt cuts the wait short, but completion is still sent.
            Thread.sleep(this.floatView.animDuration);
        } catch (InterruptedException ignored) {
        }

        subscriber.onCompleted();
    }
}
