package com.BrateFen.module.point;

import android.view.View;

import rx.Subscriber;

import com.BrateFen.util.Logger;

/**
 * Hides the icon once the shrink animation has run; restoreFloat makes it visible again.
 */
class ShrinkSubscriber extends Subscriber<Object> {
    final FloatView floatView;

    ShrinkSubscriber(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onCompleted() {
        // GONE rather than INVISIBLE, so the icon takes neither space nor touches until
        // restoreFloat.
        this.floatView.setVisibility(View.GONE);
    }

    @Override
    public void onError(Throwable e) {
        // On error the visibility is left unchanged.
        Logger.error("浮点执行动画出错，错误：" + e.getMessage());
    }

    @Override
    public void onNext(Object o) {
        // DelayOnSubscribe only completes; it emits no items.
    }
}
