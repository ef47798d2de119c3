/*
 * Horizontal row of equal-weight TextView tabs built by setTabs, with a line drawn under the
 * current tab in dispatchDraw. setCurrentItem recolours the tabs and moves the line either at once
 * or through a 200 ms ValueAnimator, whose LineAnimListener writes linePosition each frame. A tab
 * click only reaches the caller's OnTabsItemClickListener; the selection changes only when
 * setCurrentItem is called.
 */
package com.BrateFen.wight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 一排等宽的标签标题，当前标签下画一条线
 */
public class UnderlinePageIndicator extends LinearLayout {

    private static final int SELECTED_COLOR = 0xFF2CAEFE;
    private static final int NORMAL_COLOR = 0xFF666666;

    private final Paint linePaint = new Paint();
    private final int lineHeight;
    private int currentItem;
    private ValueAnimator lineAnimator;
    /**
     * Line position in tab units, fractional while animating: 1.5 means halfway between the second
     * and third tab.
     */
    float linePosition;
    OnTabsItemClickListener tabsItemClickListener;

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        linePaint.setColor(SELECTED_COLOR);
        lineHeight = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public void setTabs(List<String> tabs) {
        removeAllViews();
        // Vertical padding is five line heights: at density 2.0 the line is (int)(4 + 0.5) = 4 px,
        // giving 20 px above and below each title.
        int padding = lineHeight * 5;
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i));
            tab.setTextSize(15);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new TabItemClickListener(this, i));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The previous selection is kept but clamped into the new range: item 3 with two new tabs
        // becomes 1, and an empty list gives min -1, which max lifts to 0.
        setCurrentItem(Math.max(0, Math.min(currentItem, tabs.size() - 1)), false);
    }

    public void setCurrentItem(int position, boolean animate) {
        currentItem = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
        // Cancelling first stops an earlier animation from writing linePosition after the new
        // target is set; the new animation starts from the current linePosition, so an interrupted
        // move continues from where the line is.
        if (lineAnimator != null) {
            lineAnimator.cancel();
        }
        if (animate) {
            lineAnimator = ValueAnimator.ofFloat(linePosition, position).setDuration(200);
            lineAnimator.addUpdateListener(new LineAnimListener(this));
            lineAnimator.start();
        } else {
            linePosition = position;
            invalidate();
        }
    }

    public void setOnTabsItemClickListener(OnTabsItemClickListener listener) {
        this.tabsItemClickListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        // A view 600 px wide with 3 tabs gives 200 px per tab, so linePosition 1 draws from x 200
        // to 400 across the bottom lineHeight pixels.
        float tabWidth = (float) getWidth() / getChildCount();
        float left = linePosition * tabWidth;
        canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth, getHeight(), linePaint);
    }

    public interface OnTabsItemClickListener {
        void onTabsItemClick(View view, int position);
    }
}
