/*
 * Handles the result of a delete-card request: success removes that BankCard object from the
 * fragment's list, and failure shows the error in a short Toast over the fragment's activity.
 */
package com.BrateFen.module.pay.fragment;

import android.widget.Toast;

import com.BrateFen.net.bean.BankCard;
import com.BrateFen.net.http.callback.HttpCallback;

/**
 * 删卡成功后从列表去掉这张卡，失败时提示服务器的信息
 */
class DeleteCardCallback implements HttpCallback<String> {
    final UnionInfoFragment fragment;
    final BankCard card;

    DeleteCardCallback(UnionInfoFragment fragment, BankCard card) {
        this.fragment = fragment;
        this.card = card;
    }

    @Override
    public void onSuccess(String data) {
        fragment.removeCard(card);
    }

    @Override
    public void onError(String msg) {
        Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
