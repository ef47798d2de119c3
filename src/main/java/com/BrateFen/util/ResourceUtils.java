/*
 * Resolves resource ids at run time by name, type and the context's own package through
 * Resources.getIdentifier, so layouts, views, drawables, animators and styles can be found without
 * compiled R constants. getResId, getId and getViewId add nothing beyond getIdentifier with the
 * caller's type or "id"; the other methods only fix the type string. getIdentifier returns 0 for
 * an unknown name, and every method here passes that 0 through unchanged.
 */
package com.BrateFen.util;

import android.content.Context;

/**
 * 按名称查找资源 id，不依赖 R 类
 */
public class ResourceUtils {

    public static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResId(Context context, String name, String type) {
        return getIdentifier(context, name, type);
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getViewId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    /**
     * android.app.Fragment 的切换动画是 animator
     */
    public static int getAnim(Context context, String name) {
        return getIdentifier(context, name, "animator");
    }

    /**
     * 窗口动画是 style（windowAnimations）
     */
    public static int getAnimId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }
}
