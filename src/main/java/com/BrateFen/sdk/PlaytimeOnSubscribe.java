/*
 * Observable source that sleeps 350 ms on the subscribing thread and then completes without
 * emitting items. An interrupt ends the wait early, but it still completes.
 */
package com.BrateFen.sdk;

import rx.Observable;
import rx.Subscriber;

final class PlaytimeOnSubscribe implements Observable.OnSubscribe<Object> {
    @Override
    public void call(Subscriber<? super Object> subscriber) {
        completeAfterDelay(subscriber);
    }

    public void completeAfterDelay(Subscriber<? super Object> subscriber) {
        try {
            Thread.sleep(350);
            subscriber.onCompleted();
        } catch (InterruptedException e) {
            subscriber.onCompleted();
        }
    }
}
