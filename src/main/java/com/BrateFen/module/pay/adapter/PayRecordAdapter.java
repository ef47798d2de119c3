/*
 * Feeds PayRecord entries to a list view. Each row is inflated once from a layout found by name,
 * and its views are cached in a PayRecordViewHolder kept as the row's tag, so recycled rows reuse
 * it. Every bind fills the amount, status icon, order id and time. It also attaches a fresh
 * PayRecordCopyClickListener to the copy button, which reports the row position to the
 * OnCopyClickListener given to setOnItemClickListener and closes the row's swipe menu.
 */
package com.BrateFen.module.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.BrateFen.net.bean.PayRecord;
import com.BrateFen.util.ResourceUtils;
import com.BrateFen.wight.PullToRefresh.SwipeMenuLayout;

import java.util.ArrayList;

public class PayRecordAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<PayRecord> records;
	/**
	 * Left package-visible so PayRecordCopyClickListener can read it. It stays null until set, and
	 * copy taps then only close the menu.
	 */
	OnCopyClickListener onItemClickListener;

	public PayRecordAdapter(Context context,ArrayList<PayRecord> records) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.records = records;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view asks for no rows.
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so a record's id shifts when records are inserted or
		// removed ahead of it.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PayRecordViewHolder holder;
		
		if (convertView == null){
			holder = new PayRecordViewHolder();
			convertView = inflater.inflate(ResourceUtils.getIdentifier(context,"l_item_payrecord","layout"), parent, false);
			holder.amount = (TextView) convertView.findViewById(ResourceUtils.getId(context,"amount"));
			holder.status = (ImageView)convertView.findViewById(ResourceUtils.getId(context,"status"));
			holder.orderId = (TextView) convertView.findViewById(ResourceUtils.getId(context,"orderId"));
			holder.time = (TextView) convertView.findViewById(ResourceUtils.getId(context,"time"));
			holder.swipeMenuLayout = (SwipeMenuLayout) convertView.findViewById(ResourceUtils.getId(context,"swipe_menu_layout"));
			holder.copyOrderId = (TextView) convertView.findViewById(ResourceUtils.getId(context,"copyOrderId"));
			convertView.setTag(holder);
		} else {
			holder = (PayRecordViewHolder) convertView.getTag();
		}

		holder.amount.setText(records.get(position).getAmount());
		String statusName;
		// Status 0 selects the "pay_success" drawable and 1 selects "pay_fail". Any other value
		// passes an empty name to the drawable lookup.
		if(records.get(position).getStatus() == 0){
			statusName = "pay_success";
		}else if(records.get(position).getStatus() == 1) {
			statusName = "pay_fail";
		}else{
			statusName = "";
		}
		holder.status.setImageResource(ResourceUtils.getDrawableId(context,statusName));
		holder.orderId.setText(records.get(position).getOrderId());
		holder.time.setText(records.get(position).getTime());

		// A new listener is built on every bind, so a recycled row reports the position it now
		// shows rather than the one it was first inflated for.
		holder.copyOrderId.setOnClickListener(new PayRecordCopyClickListener(this, position, holder));

		return convertView;
	}

	class PayRecordViewHolder {
		TextView amount;
		ImageView status;
		TextView orderId;
		TextView time;
		TextView copyOrderId;
		SwipeMenuLayout swipeMenuLayout;
	}


	public void setOnItemClickListener(OnCopyClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public  interface OnCopyClickListener{
		void onCopyClick(int pos);
	}
}
