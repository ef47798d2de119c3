/*
 * Shows an order's amount, order number and pay types, all parsed from the pay_info JSON argument,
 * and routes the chosen type to the next screen. Rows and the submit button reach selectType and
 * pay through two small listener classes. Type 3 opens UnionInfoFragment with the saved bank
 * cards, and every other type opens PayWebFragment on the order URL with the type appended. The
 * cards list is shared with UnionInfoFragment, so cards removed there are gone here as well.
 */
package com.BrateFen.module.pay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.BrateFen.module.HostedFragment;
import com.BrateFen.module.pay.adapter.PayTypeAdapter;
import com.BrateFen.net.bean.BankCard;
import com.BrateFen.net.bean.PayResult;
import com.BrateFen.net.bean.PayType;
import com.BrateFen.util.ResourceUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 支付界面：订单金额、订单号和支付方式；参数 "pay_info" 是下单回复的 JSON
 */
public class PayViewFragment extends HostedFragment {
    private PayResult payResult;
    private ArrayList<PayType> types;
    private ArrayList<BankCard> cards;
    private PayTypeAdapter adapter;

    /**
     * 某种支付方式的支付页：订单地址加上 type=N
     */
    static String payPageUrl(String url, int type) {
        // Adds type as the first query parameter or as an extra one: "/pay" with type 1 gives
        // "/pay?type=1", and "/pay?o=9" gives "/pay?o=9&type=1".
        return url + (url.contains("?") ? "&" : "?") + "type=" + type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payResult = new Gson().fromJson(getArguments().getString("pay_info"), PayResult.class);
        // The lists are copied, so selecting or removing here leaves payResult's own lists as they
        // were parsed.
        types = new ArrayList<>(payResult.getPayTypes());
        cards = new ArrayList<>(payResult.getCards());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceUtils.getLayoutId(getActivity(), "l_frg_payview"), container, false);

        TextView amountText = (TextView) rootView.findViewById(ResourceUtils.getViewId(getActivity(), "pay_amount"));
        amountText.setText("¥" + payResult.getAmount());
        TextView orderIdText = (TextView) rootView.findViewById(ResourceUtils.getViewId(getActivity(), "pay_order_id"));
        orderIdText.setText("订单号：" + payResult.getOrderId());

        ListView typeList = (ListView) rootView.findViewById(ResourceUtils.getViewId(getActivity(), "pay_type_list"));
        adapter = new PayTypeAdapter(getActivity(), types);
        typeList.setAdapter(adapter);
        typeList.setOnItemClickListener(new PayTypeItemClickListener(this));

        Button submitBtn = (Button) rootView.findViewById(ResourceUtils.getViewId(getActivity(), "pay_submit"));
        submitBtn.setOnClickListener(new PaySubmitClickListener(this));
        return rootView;
    }

    /**
     * 只选中点到的一种
     */
    void selectType(int position) {
        // Every other row is cleared on each call, so at most one type stays selected and pay sees
        // a single choice.
        for (int i = 0; i < types.size(); i++) {
            types.get(i).setSelected(i == position);
        }
        adapter.notifyDataSetChanged();
    }

    void pay() {
        PayType selected = null;
        // There is no break, so the last selected entry wins; once selectType has run, that entry
        // is the only selected one.
        for (PayType type : types) {
            if (type.isSelected()) {
                selected = type;
            }
        }
        if (selected == null) {
            Toast.makeText(getActivity(), "请选择支付方式", Toast.LENGTH_SHORT).show();
        } else if (selected.getType() == 3) {
            // 银联：先选银行卡
            replaceFragmentToAccountActivity(UnionInfoFragment.newInstance(getArguments().getString("pay_info"), cards), true);
        } else {
            replaceFragmentToAccountActivity(PayWebFragment.newInstance(payPageUrl(payResult.getUrl(), selected.getType())), true);
        }
    }
}
