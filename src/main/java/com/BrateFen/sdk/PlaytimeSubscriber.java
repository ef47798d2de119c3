/*
 * Receives completion from PlaytimeOnSubscribe and calls PlaytimeTracker.report(); items and
 * errors are ignored.
 */
package com.BrateFen.sdk;

import rx.Subscriber;

import com.BrateFen.module.point.PlaytimeTracker;

final class PlaytimeSubscriber extends Subscriber<Object> {
    @Override
    public void onCompleted() {
        PlaytimeTracker.getInstance().report();
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object object) {
    }
}
