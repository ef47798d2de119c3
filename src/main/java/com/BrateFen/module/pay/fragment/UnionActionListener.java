/*
 * An adapter callback that forwards delete clicks and card clicks, by list position, to
 * UnionInfoFragment.
 */
package com.BrateFen.module.pay.fragment;

import com.BrateFen.module.pay.adapter.UnionInfoAdapter;

/**
 * 银行卡列表的点击和删除交给界面
 */
class UnionActionListener implements UnionInfoAdapter.OnUnionActionListener {
    final UnionInfoFragment fragment;

    UnionActionListener(UnionInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeleteClick(int pos) {
        fragment.onDeleteClick(pos);
    }

    @Override
    public void onCardClick(int pos) {
        fragment.onCardClick(pos);
    }
}
