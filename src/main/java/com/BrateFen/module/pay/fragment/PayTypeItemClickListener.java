/*
 * The row click handler for the pay-type list; it passes the clicked position to
 * PayViewFragment.selectType, which marks only that row.
 */
package com.BrateFen.module.pay.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点一行就选中这种支付方式
 */
class PayTypeItemClickListener implements AdapterView.OnItemClickListener {
    final PayViewFragment fragment;

    PayTypeItemClickListener(PayViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectType(position);
    }
}
