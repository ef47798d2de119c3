/*
 * A small text badge with a red oval background, drawn over a corner of another view and hidden
 * until show is called. The constructor styles it and attaches it at once: if the target already
 * sits in a FrameLayout, the badge joins that frame; otherwise a new FrameLayout takes the
 * target's place and holds both views. badgePosition picks the corner through gravityOf, both when
 * the badge is attached and later through setBadgePosition.
 */
package com.BrateFen.wight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 盖在目标 View 角上的红色圆形角标
 */
public class BadgeView extends TextView {

    private int badgePosition = 2;

    public BadgeView(Context context, View target) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.RED);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // Three density-independent pixels, rounded to the nearest pixel: at density 2.0 this is
        // (int)(6 + 0.5) = 6 px of horizontal padding.
        int padding = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5F);
        setPadding(padding, 0, padding, 0);
        setVisibility(GONE);
        attachTo(context, target);
    }

    // 目标在 FrameLayout 里就直接叠在上面，否则先用 FrameLayout 把目标包起来
    private void attachTo(Context context, View target) {
        // A target with no parent view group cannot be wrapped, so the badge stays detached and
        // show or hide has no visible effect.
        if (!(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout frame;
        if (parent instanceof FrameLayout) {
            frame = (FrameLayout) parent;
        } else {
            // The target's index and layout params are read before the target is removed, so the
            // new frame takes its exact slot and size in the old parent.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            frame = new FrameLayout(context);
            parent.addView(frame, index, params);
            frame.addView(target);
        }
        frame.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, gravityOf(badgePosition)));
    }

    /**
     * 1 左上，2 右上，3 左下，4 右下，其他居中
     */
    public void setBadgePosition(int position) {
        badgePosition = position;
        // Without FrameLayout params (detached badge), only the stored position changes; it is
        // applied if the badge is later laid out through attachTo.
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            params.gravity = gravityOf(position);
            setLayoutParams(params);
        }
    }

    private static int gravityOf(int position) {
        switch (position) {
            case 1:
                return Gravity.TOP | Gravity.LEFT;
            case 2:
                return Gravity.TOP | Gravity.RIGHT;
            case 3:
                return Gravity.BOTTOM | Gravity.LEFT;
            case 4:
                return Gravity.BOTTOM | Gravity.RIGHT;
            default:
                return Gravity.CENTER;
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
