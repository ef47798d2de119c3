/*
 * Shows a short welcome banner in a system overlay window at the top of the screen, outside any
 * activity's view tree. On its first call, show() inflates one shared view and its window
 * parameters. It writes the message plus a fixed welcome suffix into the view, adds the view to
 * the WindowManager and schedules a ToastHideTask on a new Timer. The package-visible static
 * fields showing, timer, windowManager and toastView are shared with ToastHideTask and
 * RemoveViewTask, which later remove the view on the UI thread and reset showing. Only one banner
 * is attached at a time; a call while it is showing just rewrites the text.
 */
package com.BrateFen.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Timer;

public class CustomToast {

    private static WindowManager.LayoutParams layoutParams;
    static WindowManager windowManager;
    static View toastView;
    static Timer timer;
    /**
     * True from a successful addView until RemoveViewTask removes the view; while true, show()
     * neither adds the view again nor starts another timer.
     */
    static boolean showing = false;
    private static TextView messageView;
    /**
     * Message last written by setMessage, compared in show() to decide whether the view's text
     * must be rewritten.
     */
    private static String lastMessage = "";
    /**
     * Display time in milliseconds, used when show() is given a duration of zero or less.
     */
    private static int defaultDuration = 1500;
    /**
     * Appended after the caller's message; unlike the message, it keeps the view's default text
     * colour.
     */
    private static String welcomeSuffix = " ，欢迎回来";
    private static String lastSuffix = "";

    /**
     * The duration is in milliseconds. Changing the text of a banner that is already showing does
     * not restart its timer, so it still disappears when the first call's delay runs out.
     */
    public static void show(@NonNull Context context, @NonNull String message, @NonNull int duration) {
        //防空
        if (message == null || TextUtils.isEmpty(message)) {
            // Returning before any setup means nothing is inflated or attached for an empty
            // message.
            return;
        }
        if (toastView == null) {
            //初始化，静态视图只持有 Application，不留住 Activity
            context = context.getApplicationContext();
            windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
            toastView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "l_toast_view"), null, false);
            messageView = (TextView) toastView.findViewById(ResourceUtils.getViewId(context, "l_toast_text"));
            // Must run after messageView is assigned, because initLayoutParams reads its context
            // for the screen density and the animation resource.
            initLayoutParams();
            setMessage(message, welcomeSuffix);
        } else {
            if (!message.equals(lastMessage)) {
                setMessage(message, welcomeSuffix);
            }
            if (!lastSuffix.equals(welcomeSuffix)) {
                setMessage(message, welcomeSuffix);
            }
        }
        if (!showing) {
            //添加视图；未获悬浮窗权限时系统拒绝添加，欢迎提示就不显示
            try {
                windowManager.addView(toastView, layoutParams);
            } catch (Exception e) {
                Logger.log("权限不足 " + e);
                // Returning here leaves showing false and starts no timer, so a later call tries
                // to add the view again.
                return;
            }
            showing = true;
            timer = new Timer();
            // Example: a duration of 0 or -5 becomes 1500, so the banner is removed about 1.5 s
            // later.
            if (duration <= 0) {
                duration = defaultDuration;
            }
            //定时任务
            timer.schedule(new ToastHideTask(), duration);
        }
    }

    /**
     * Builds the text as message followed by suffix and colours only the message part. Example:
     * "Tom" gives "Tom ，欢迎回来", with the colour span covering indices 0 to 3 and the suffix left
     * uncoloured.
     */
    private static void setMessage(String message, String welcomeSuffix) {
        lastMessage = message;
        String text = message + welcomeSuffix;

        SpannableString spanText = new SpannableString(text); //获取SpannableString对象
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#2CAEFE")),
                0, message.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//指定文字颜色的作用范围

        // A relative size of 1.0 leaves the message the same size as the suffix.
        spanText .setSpan(new RelativeSizeSpan(1.0f),0,message.length(),           //此列表示字体的大小
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        messageView.setText(spanText);
        // setTextSize(float) takes scaled pixels, so the whole line is 18sp.
        messageView.setTextSize(18.0f);
    }

    /**
     * Fills the shared layoutParams once: the window spans the screen width, is 80dp tall and sits
     * at the top centre.
     */
    private static void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = dpToPx(messageView.getContext(), 80);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = ResourceUtils.getAnimId(messageView.getContext(), "L_float_animation");
        // Window type by API level: below 19 gives TYPE_PHONE, 19 to 24 gives TYPE_TOAST, 25 gives
        // TYPE_PHONE, and 26 or above gives TYPE_APPLICATION_OVERLAY. Example: on API 25, 25 > 24
        // holds but 25 >= 26 does not, so TYPE_PHONE is used.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT > 24) {
                layoutParams.type = Build.VERSION.SDK_INT >= 26
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Not focusable and not touchable, so keys and touches go to the window beneath; the
        // screen stays on while the banner is attached.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }

    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: density 1.5 and 15dp give 22.5
        // + 0.5 = 23.
        return (int) (density * dp + 0.5f);
    }
}
