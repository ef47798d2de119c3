/*
 * Holds its pager activity and reaches into its package-private viewPager field, which ties it to
 * this package.
 */
package com.BrateFen.module;

import android.view.View;

import com.BrateFen.wight.UnderlinePageIndicator;

// Switches the pager to the tapped tab.
class TabClickListener implements UnderlinePageIndicator.OnTabsItemClickListener
{
    TabClickListener(BasePagerFragmentActivity activity)
    {
        this.activity = activity;
    }

    final BasePagerFragmentActivity activity;

    @Override
    public void onTabsItemClick(View view, int position)
    {
        // When the page changes, the pager calls onPageSelected, which moves the indicator.
        activity.viewPager.setCurrentItem(position, true);
    }
}
