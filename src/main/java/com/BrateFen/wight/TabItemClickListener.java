/*
 * Click listener bound to one tab index; it hands the clicked view and that index to the
 * indicator's tab listener and does nothing while none is set.
 */
package com.BrateFen.wight;

import android.view.View;

/**
 * 点击标签时把位置交给指示器的监听
 */
class TabItemClickListener implements View.OnClickListener {
    final UnderlinePageIndicator indicator;
    final int position;

    TabItemClickListener(UnderlinePageIndicator indicator, int position) {
        this.indicator = indicator;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (indicator.tabsItemClickListener != null) {
            indicator.tabsItemClickListener.onTabsItemClick(v, position);
        }
    }
}
