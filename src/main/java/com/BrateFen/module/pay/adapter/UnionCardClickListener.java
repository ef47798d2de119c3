/*
 * Handles a tap on a bank card row by reporting the position it was created with through
 * onCardClick, but only when the adapter has an OnUnionActionListener set.
 */
package com.BrateFen.module.pay.adapter;

import android.view.View;

class UnionCardClickListener implements View.OnClickListener {
    final UnionInfoAdapter adapter;
    final int position;

    UnionCardClickListener(UnionInfoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.onUnionActionListener != null) {
            adapter.onUnionActionListener.onCardClick(position);
        }
    }
}
