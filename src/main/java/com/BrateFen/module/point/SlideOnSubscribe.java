/*
 * Observable source for the first slide stage. It delegates to FloatView.slideToEdge, which blocks
 * while stepping the window toward its side and emits one item per step.
 */
package com.BrateFen.module.point;

import rx.Observable;
import rx.Subscriber;

class SlideOnSubscribe implements Observable.OnSubscribe<Object> {
    final FloatView floatView;

    SlideOnSubscribe(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        this.slideToEdge(subscriber);
    }

    public void slideToEdge(Subscriber<? super Object> subscriber) {
        this.floatView.slideToEdge(subscriber);
    }
}
