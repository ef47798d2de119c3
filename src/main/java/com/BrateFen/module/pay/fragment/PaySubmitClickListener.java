/*
 * The pay button's click handler, which calls PayViewFragment.pay to act on the chosen pay type.
 */
package com.BrateFen.module.pay.fragment;

import android.view.View;

/**
 * "立即支付" 按钮
 */
class PaySubmitClickListener implements View.OnClickListener {
    final PayViewFragment fragment;

    PaySubmitClickListener(PayViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pay();
    }
}
