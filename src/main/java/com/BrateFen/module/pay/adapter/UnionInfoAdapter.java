/*
 * Feeds BankCard entries to a list view as masked card rows, with row views cached in a
 * UnionInfoViewHolder stored as each row's tag. Each bind sets a card kind label and a masked
 * number that ends in the card's last four digits. It also attaches two fresh click listeners
 * holding the current position: UnionDeleteClickListener on the delete button and
 * UnionCardClickListener on the row layout. Both report to the OnUnionActionListener given to
 * setOnUnionActionListener.
 */
package com.BrateFen.module.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BrateFen.net.bean.BankCard;
import com.BrateFen.util.ResourceUtils;
import com.BrateFen.wight.PullToRefresh.SwipeMenuLayout;

import java.util.ArrayList;

public class UnionInfoAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<BankCard> cards;
    /**
     * Left package-visible so both click listeners can read it. It stays null until set, and taps
     * then only close the swipe menu or do nothing.
     */
    OnUnionActionListener onUnionActionListener;

    public UnionInfoAdapter(Context context,ArrayList<BankCard> cards) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cards = cards;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows.
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UnionInfoViewHolder holder;
        if(convertView == null){
            holder = new UnionInfoViewHolder();
            convertView = inflater.inflate(ResourceUtils.getIdentifier(context,"l_item_unioninfo","layout"),parent,false);
            holder.nameText = (TextView)convertView.findViewById(ResourceUtils.getId(context,"unionNameTV"));
            holder.numberText = (TextView)convertView.findViewById(ResourceUtils.getId(context,"unionNumberTV"));
            holder.itemLayout = (LinearLayout) convertView.findViewById(ResourceUtils.getId(context,"union_item_layout"));
            holder.swipeMenuLayout = (SwipeMenuLayout) convertView.findViewById(ResourceUtils.getId(context,"union_swipe_menu_layout"));
            holder.deleteButton = (TextView) convertView.findViewById(ResourceUtils.getId(context,"deleteUnionInfo"));
            convertView.setTag(holder);
        }else{
            holder = (UnionInfoViewHolder) convertView.getTag();
        }

        // Card type 1 is labelled "储蓄卡". Every other value, including unknown ones, is labelled
        // "信用卡".
        if(cards.get(position).getCardType() == 1){
            holder.nameText.setText("储蓄卡");
        }else{
            holder.nameText.setText("信用卡");
        }

        String number = cards.get(position).getCardNumber();
        // Precondition: the card number must be non-null and at least four characters long, or
        // substring throws. For example, "6222021234567890" gives "7890".
        String lastNumber = number.substring(number.length() - 4);

        // The mask is fixed whatever the real card length, so the example above shows as "****
        // ****    ****    7890".
        holder.numberText.setText("****    ****    ****    " + lastNumber);

        // Listeners are rebuilt on each bind so a recycled row reports the position it currently
        // shows.
        holder.deleteButton.setOnClickListener(new UnionDeleteClickListener(this,position,holder));

        holder.itemLayout.setOnClickListener(new UnionCardClickListener(this,position));

        return convertView;
    }

    class UnionInfoViewHolder{
        TextView nameText;
        TextView numberText;
        LinearLayout itemLayout;
        TextView deleteButton;
        SwipeMenuLayout swipeMenuLayout;
    }

    public void setOnUnionActionListener(OnUnionActionListener onUnionActionListener) {
        this.onUnionActionListener = onUnionActionListener;
    }


    /**
     * Both callbacks receive the adapter position of the tapped row, which callers can map back to
     * the card list.
     */
    public  interface OnUnionActionListener{
        void onDeleteClick(int pos);
        void onCardClick(int pos);
    }

}
