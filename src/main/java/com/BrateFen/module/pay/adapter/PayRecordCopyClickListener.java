/*
 * Handles a tap on a payment record's copy button. It reports the bound row position to the
 * adapter's copy listener when one is set, and then closes that row's swipe menu in either case.
 */
package com.BrateFen.module.pay.adapter;

import android.view.View;

class PayRecordCopyClickListener implements View.OnClickListener {
	final PayRecordAdapter adapter;
	final int position;
	final PayRecordAdapter.PayRecordViewHolder holder;

	PayRecordCopyClickListener(PayRecordAdapter adapter, int position, PayRecordAdapter.PayRecordViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (adapter.onItemClickListener != null) {
			adapter.onItemClickListener.onCopyClick(position);
		}
		holder.swipeMenuLayout.closeMenu();
	}
}
