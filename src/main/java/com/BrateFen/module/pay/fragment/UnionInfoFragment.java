/*
 * Lists the saved bank cards for pay type 3. Tapping a card opens PayWebFragment on the type 3 pay
 * page with that card's number. Deleting a card sends a deleteCard request and drops the card once
 * the request succeeds. The pay_info JSON travels in the arguments, while the cards list is set
 * directly on the instance and shared with PayViewFragment.
 */
package com.BrateFen.module.pay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.BrateFen.module.HostedFragment;
import com.BrateFen.module.pay.adapter.UnionInfoAdapter;
import com.BrateFen.net.bean.BankCard;
import com.BrateFen.net.bean.PayResult;
import com.BrateFen.net.http.callback.ProgressCallback;
import com.BrateFen.user.UserService;
import com.BrateFen.util.ResourceUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 银联支付：选一张已存的银行卡去支付，或删掉它
 */
public class UnionInfoFragment extends HostedFragment {
    private PayResult payResult;
    private ArrayList<BankCard> cards;
    private UnionInfoAdapter adapter;

    /**
     * payInfo：下单回复的 JSON，与支付界面的 "pay_info" 相同；cards：支付界面的银行卡列表，
     * 删掉的卡在这笔订单的支付界面里不再出现
     */
    public static UnionInfoFragment newInstance(String payInfo, ArrayList<BankCard> cards) {
        Bundle args = new Bundle();
        args.putString("pay_info", payInfo);
        UnionInfoFragment fragment = new UnionInfoFragment();
        fragment.setArguments(args);
        // The list is held by reference rather than in the arguments, so removeCard also changes
        // PayViewFragment's list.
        fragment.cards = cards;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payResult = new Gson().fromJson(getArguments().getString("pay_info"), PayResult.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceUtils.getLayoutId(getActivity(), "l_frg_unioninfo"), container, false);
        ListView unionList = (ListView) rootView.findViewById(ResourceUtils.getViewId(getActivity(), "union_list"));
        adapter = new UnionInfoAdapter(getActivity(), cards);
        adapter.setOnUnionActionListener(new UnionActionListener(this));
        unionList.setAdapter(adapter);
        return rootView;
    }

    void onCardClick(int pos) {
        // payPageUrl always adds a query, so appending &card= is valid: "/pay" becomes
        // "/pay?type=3&card=" followed by the card number.
        String url = PayViewFragment.payPageUrl(payResult.getUrl(), 3) + "&card=" + cards.get(pos).getCardNumber();
        replaceFragmentToAccountActivity(PayWebFragment.newInstance(url), true);
    }

    void onDeleteClick(int pos) {
        BankCard card = cards.get(pos);
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "deleteCard");
        params.put("orderId", payResult.getOrderId());
        params.put("cardNumber", card.getCardNumber());
        // The request is tracked in mSubscription and shows a progress dialog while it runs. The
        // card leaves the list only when DeleteCardCallback reports success.
        mSubscription.add(UserService.getInstance().send(params,
                new ProgressCallback<>(true, getActivity(), new DeleteCardCallback(this, card))));
    }

    void removeCard(BankCard card) {
        // The card is removed by object and not by position, so the position can change while the
        // request runs; the first element equal to the card is the one removed.
        cards.remove(card);
        adapter.notifyDataSetChanged();
    }
}
