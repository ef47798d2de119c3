/*
 * Handles a tap on a bank card row's delete button. It reports the bound position through
 * onDeleteClick when the adapter has a listener, and then closes that row's swipe menu whether or
 * not one is set.
 */
package com.BrateFen.module.pay.adapter;

import android.view.View;

class UnionDeleteClickListener implements View.OnClickListener {
    final UnionInfoAdapter adapter;
    final int position;
    final UnionInfoAdapter.UnionInfoViewHolder holder;

    UnionDeleteClickListener(UnionInfoAdapter adapter, int position, UnionInfoAdapter.UnionInfoViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.onUnionActionListener != null) {
            adapter.onUnionActionListener.onDeleteClick(position);
        }
        holder.swipeMenuLayout.closeMenu();
    }
}
