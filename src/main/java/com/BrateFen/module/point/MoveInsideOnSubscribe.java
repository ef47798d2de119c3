/*
 * Observable source for the second slide stage. On the subscribing thread it runs
 * FloatView.moveInsideFromEdge, which emits one item per step and then completes.
 */
package com.BrateFen.module.point;

import rx.Observable;
import rx.Subscriber;

class MoveInsideOnSubscribe implements Observable.OnSubscribe<Object> {
    final FloatView floatView;

    MoveInsideOnSubscribe(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        this.moveInsideFromEdge(subscriber);
    }

    public void moveInsideFromEdge(Subscriber<? super Object> subscriber) {
        this.floatView.moveInsideFromEdge(subscriber);
    }
}
