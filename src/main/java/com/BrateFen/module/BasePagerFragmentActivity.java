/*
 * Fills a shared title-bar layout with a back button, title, tab indicator and ViewPager, taking
 * the title, tab labels and page fragments from three abstract methods. Tab taps reach the pager
 * through TabClickListener, and page changes come back through onPageSelected, so indicator and
 * pager stay on the same position.
 */
package com.BrateFen.module;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.BrateFen.util.ResourceUtils;
import com.BrateFen.wight.UnderlinePageIndicator;

import java.util.List;

public abstract class BasePagerFragmentActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {
    private ImageButton base_goBack;
    private TextView base_title;
    private UnderlinePageIndicator indicator;
    ViewPager viewPager;
    private BasePagerFragmentAdapter adapter;


    /**
     * super.onCreate has already set the l_activity_base layout, so findViewById in initView finds
     * the views. The abstract methods therefore run before any code a subclass writes after its
     * own super.onCreate.
     */
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        base_goBack = (ImageButton)findViewById(ResourceUtils.getId(this,"base_goBack"));
        base_title = (TextView)findViewById(ResourceUtils.getId(this,"base_title"));
        indicator = (UnderlinePageIndicator)findViewById(ResourceUtils.getId(this,"indicator"));
        viewPager = (ViewPager)findViewById(ResourceUtils.getId(this,"viewpager"));
        base_goBack.setOnClickListener(this);
        base_title.setText(setTitleText());
        setIndicatorAndViewPager();

    }

    public void setIndicatorAndViewPager() {
        // Tab position n maps straight to page n in both directions, so setTabs and
        // setFragmentsList are expected to return lists in the same order.
        List<Fragment> list=setFragmentsList();
        adapter=new BasePagerFragmentAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        indicator.setTabs(setTabs());
        indicator.setOnTabsItemClickListener(new TabClickListener(this));
        viewPager.addOnPageChangeListener(this);
    }





    public abstract String setTitleText();
    public abstract List<String> setTabs();
    public abstract List<Fragment> setFragmentsList();


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        return ResourceUtils.getIdentifier(this, "l_activity_base", "layout");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getIdentifier(this, "base_goBack", "id")){
            goBack();
            }
    }

    /**
     * Overridable; by default it just finishes the activity.
     */
    protected void goBack() {
        finish();
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        indicator.setCurrentItem(position, true);
    }
}
