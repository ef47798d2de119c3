/*
 * Feeds PayType entries to a list view, caching row views in a PayTypeViewHolder stored as each
 * row's tag. Each bind picks the icon drawable and a fixed description from the entry's numeric
 * type. It shows the entry's own name as the title and shows the "select_on" or "select_off"
 * marker according to isSelected. Selection state lives in the PayType objects, so callers change
 * it there and refresh the list.
 */
package com.BrateFen.module.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.BrateFen.net.bean.PayType;
import com.BrateFen.util.ResourceUtils;

import java.util.ArrayList;

public class PayTypeAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<PayType> types;

	public PayTypeAdapter(Context context,ArrayList<PayType> types) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.types = types;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view asks for no rows.
		return types == null ? 0 : types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so an entry's id shifts when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayTypeViewHolder holder;
		
		if (convertView == null){
			holder = new PayTypeViewHolder();
			convertView = inflater.inflate(ResourceUtils.getIdentifier(context,"l_item_paytype","layout"), parent, false);
			holder.icon = (ImageView) convertView.findViewById(ResourceUtils.getId(context,"image"));
			holder.title = (TextView) convertView.findViewById(ResourceUtils.getId(context,"title"));
			// The description text goes into the view whose id is "context".
			holder.description = (TextView) convertView.findViewById(ResourceUtils.getId(context,"context"));
			holder.selectedIcon = (ImageView)convertView.findViewById(ResourceUtils.getId(context,"select"));
			convertView.setTag(holder);
		} else {
			holder = (PayTypeViewHolder) convertView.getTag();
		}
		// Type 1 uses "pay_type_alipay", 2 uses "pay_type_wx", and 3 and 4 both use
		// "pay_type_unionpay", with 3 and 4 differing only in their description text.
		switch (types.get(position).getType()) {
			case 1:
				holder.icon.setImageDrawable(context.getResources().getDrawable(ResourceUtils.getDrawableId(context,"pay_type_alipay")));
				holder.title.setText(types.get(position).getName());
				holder.description.setText("推荐有支付宝账户的用户使用");
				// The marker is set in both branches on every bind, so a recycled row never keeps
				// the previous entry's selection.
				if(types.get(position).isSelected()){
					holder.selectedIcon.setImageDrawable(context.getResources().getDrawable(ResourceUtils.getDrawableId(context,"select_on")));
				}else
					holder.selectedIcon.setImageDrawable(context.getResources().getDrawable(ResourceUtils.getDrawableId(context,"select_off")));
				break;
			case 2:
				holder.icon.setImageDrawable(context.getResources().getDrawable(ResourceUtils.getDrawableId(context,"pay_type_wx")));
				holder.title.setText(types.get(position).getName());
				holder.description.setText("推荐安装微信5.0及以上版本的用户使用");
				if(types.get(position).isSelected()){
					holder.selectedIcon.setImageDrawable(context.getResources().getDrawable(ResourceUtils.getDrawableId(context,"select_on")));
				}else
					holder.selectedIcon.setImageDrawable(context.getResources().getDrawable(ResourceUtils.getDrawableId(context,"select_off")));
				break;
			case 3:
				holder.icon.setImageDrawable(context.getResources().getDrawable(ResourceUtils.getDrawableId(context,"pay_type_unionpay")));
				holder.title.setText(types.get(position).getName());
				holder.description.setText("推荐使用银行卡的用户使用");
				if(types.get(position).isSelected()){
					holder.selectedIcon.setImageDrawable(context.getResources().getDrawable(ResourceUtils.getDrawableId(context,"select_on")));
				}else
					holder.selectedIcon.setImageDrawable(context.getResources().getDrawable(ResourceUtils.getDrawableId(context,"select_off")));
				break;
			case 4:
				holder.icon.setImageDrawable(context.getResources().getDrawable(ResourceUtils.getDrawableId(context,"pay_type_unionpay")));
				holder.title.setText(types.get(position).getName());
				holder.description.setText("推荐用户使用");
				if(types.get(position).isSelected()){
					holder.selectedIcon.setImageDrawable(context.getResources().getDrawable(ResourceUtils.getDrawableId(context,"select_on")));
				}else
					holder.selectedIcon.setImageDrawable(context.getResources().getDrawable(ResourceUtils.getDrawableId(context,"select_off")));
				break;
			// Any other type leaves the row's views untouched, so a recycled row keeps the icon,
			// title, description and marker it last showed, and a fresh row keeps the layout
			// defaults.
			default:
				break;
		}

		return convertView;
	}

	class PayTypeViewHolder {
		ImageView icon;
		TextView title;
		TextView description;
		ImageView selectedIcon;
	}
}
