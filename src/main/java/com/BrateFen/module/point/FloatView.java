/*
 * Shows a draggable icon in its own WindowManager overlay window and drives its whole life:
 * touches move the window, a tap opens the float menu and shrinks the icon, a drop in the top
 * strip asks whether to hide it, and a drag release starts a three-stage slide toward the nearer
 * side. Each slide stage runs a blocking loop on a new thread that changes the shared
 * layoutParams.x and emits one item per step. Its subscriber pushes that value to the window on
 * the main thread and starts the next stage on completion. A Handler-based idle timer tucks the
 * icon into an edge tab after three seconds without touch.
 */
package com.BrateFen.module.point;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.BrateFen.module.user.fragment.account.BaseAccountActivity;
import com.BrateFen.sdk.GameSdk;
import com.BrateFen.util.DialogHelper;
import com.BrateFen.util.Logger;
import com.BrateFen.util.ResourceUtils;
import com.BrateFen.wight.BadgeView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FloatView extends FrameLayout implements View.OnTouchListener {

    Context context;
    FrameLayout iconContainer;
    ImageView icon;
    WindowManager windowManager;
    /**
     * Position and type of the icon's window; the slide workers change x in place and the
     * subscribers apply it.
     */
    WindowManager.LayoutParams layoutParams;
    /**
     * Touch-down offset inside the view, in pixels; zeroed again on release.
     */
    private float downX;
    private float downY;
    int screenWidth;
    private int screenHeight;
    BadgeView badge;
    private BadgeView badgeHelper;
    private boolean hasMoved;
    /**
     * True only while an idle tuck may still run; the handler, showMenu and stopIdleTimer clear
     * it.
     */
    boolean animationEnabled;
    /**
     * Side the icon belongs to, set on each release by comparing layoutParams.x with half the
     * screen width; slides, tucks and rotation handling all read it.
     */
    boolean atRightEdge;
    AnimatorSet edgeAnimSet;
    ObjectAnimator rotateAnim;
    ObjectAnimator translateAnim;
    /**
     * Translation recorded at the start of a tuck, which EdgeAnimListener slides the icon back to.
     */
    float startTranslationX;
    static final int MSG_ROTATE = 100;
    static final int MSG_RESET_FLAG = 101;
    private boolean hasBadge;
    /**
     * Set by a menu choice so the next menu dismissal leaves the icon hidden; MenuCallback clears
     * it.
     */
    boolean skipRestore = false;
    boolean firstShow = true;
    final Handler handler;
    private boolean dragging;
    /**
     * Height of the hide strip in pixels; a window top at or above this line counts as a drop on
     * the strip.
     */
    int hideThreshold;
    /**
     * Guards the shrink and restore animations so each runs only on a change of state.
     */
    private boolean hidden;
    int animDuration;
    private ImageView hideIcon;
    private WindowManager.LayoutParams hideLayoutParams;
    private View hideView;
    private boolean hideSelected;
    private boolean hideViewAdded;
    /**
     * Milliseconds between steps of the first slide stage: 3 normally, 8 from a drop on the strip
     * until HideCallback answers.
     */
    int stepDelay;
    private int slowDelay;
    private int stepSize;
    /**
     * Starts as 55dp and becomes whole pixels at the end of setupWindow; all later code reads it
     * as pixels.
     */
    float iconWidth;
    /**
     * Gap in pixels that the second and third slide stages aim for from each side.
     */
    private int edgeMargin;
    private int slowStep;

    // Prepares the "drop here to hide" bar shown at the top while dragging.
    private void initLayoutParams() {
        // 80dp, for example 240 pixels at density 3; updateHideIcon and collapseToHide compare the
        // window top with it.
        this.hideThreshold = this.dpToPx(this.context, 80.0F);
        this.hideLayoutParams = new WindowManager.LayoutParams();
        this.hideLayoutParams.height = this.hideThreshold;
        this.hideLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.hideLayoutParams.format = PixelFormat.TRANSLUCENT;
        // setupWindow has already chosen the icon's window type; the bar sits on the same overlay
        // layer.
        this.hideLayoutParams.type = this.layoutParams.type;

        this.hideLayoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        this.hideLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // The strip view is inflated once, so a second call reuses it.
        if (this.hideView == null) {
            this.hideView = LayoutInflater.from(this.context).inflate(ResourceUtils.getLayoutId(this.context, "l_hide_float_layout"), null);
            this.hideIcon = (ImageView) this.hideView.findViewById(ResourceUtils.getViewId(this.context, "l_hide_float_img"));
        }

    }

    public FloatView(Context context) {
        super(context);
        // The handler binds to the creating thread, and setupWindow's idle timer posts to it, so
        // it must exist before setupWindow runs.
        this.handler = new FloatHandler(this);
        this.dragging = false;
        this.hidden = false;
        this.animDuration = 200;
        this.hideSelected = false;
        this.hideViewAdded = false;
        this.stepDelay = 3;
        this.slowDelay = 4;
        this.stepSize = 8;
        this.iconWidth = 55.0F;
        this.edgeMargin = 20;
        this.slowStep = 3;
        this.setupWindow(context);
        this.initLayoutParams();
    }

    private void setupWindow(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        this.windowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
        this.screenWidth = mDisplayMetrics.widthPixels;
        this.screenHeight = mDisplayMetrics.heightPixels;
        this.layoutParams = new WindowManager.LayoutParams();
        // API below 19 and API 25 get TYPE_PHONE, 19 to 24 get TYPE_TOAST, and 26 and up get the
        // overlay type.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT > 24) {
                // From API 26 apps may only add the overlay type.
                this.layoutParams.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                this.layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        this.layoutParams.format = PixelFormat.RGBA_8888;
        // The overlay never takes key input from the app beneath it.
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // The height is read again with the older display call, replacing the metrics value; the
        // window starts at the left edge halfway down, for example y 960 on a display 1920 pixels
        // high.
        this.screenHeight = windowManager.getDefaultDisplay().getHeight();
        this.layoutParams.x = 0;
        this.layoutParams.y = this.screenHeight / 2;
        this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.addView(this.createFloatView(context));

        try {
            // Adding the window can throw when overlay permission is missing. The view then stays
            // detached with no parent, and the updateViewLayout calls that need no touch skip it.
            this.windowManager.addView(this, this.layoutParams);
        } catch (Exception e) {
            Logger.log("7.1.1版本，权限不足 " + e);
        }

        // The first tuck comes three seconds later, long after iconWidth is converted below.
        this.startIdleTimer();
        // dpToPx returns an int, so the stored width is whole pixels: 55dp at density 2 gives 110.
        this.iconWidth = this.dpToPx(context, this.iconWidth);
    }

    // After three seconds without touch the handler tucks the icon toward the edge.
    private void startIdleTimer() {
        // Every queued handler message is removed first, so repeated calls never stack tucks; this
        // also drops a pending MSG_RESET_FLAG.
        this.stopIdleTimer();
        this.animationEnabled = true;
        this.handler.sendEmptyMessageDelayed(MSG_ROTATE, 3000L);
    }

    private void stopIdleTimer() {
        this.animationEnabled = false;
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        this.windowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
        this.screenWidth = mDisplayMetrics.widthPixels;
        this.screenHeight = mDisplayMetrics.heightPixels;
        // Only a right-side window moves, pinned to the new screen width; a left-side x and every
        // y are kept. Orientations other than portrait or landscape keep the old position, and
        // both named cases run the same code.
        int tempLeft = this.layoutParams.x;
        int tempTop = this.layoutParams.y;
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                if (this.atRightEdge) {
                    this.layoutParams.x = this.screenWidth;
                    this.layoutParams.y = tempTop;
                } else {
                    this.layoutParams.x = tempLeft;
                    this.layoutParams.y = tempTop;
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                if (this.atRightEdge) {
                    this.layoutParams.x = this.screenWidth;
                    this.layoutParams.y = tempTop;
                } else {
                    this.layoutParams.x = tempLeft;
                    this.layoutParams.y = tempTop;
                }
        }

        this.windowManager.updateViewLayout(this, this.layoutParams);
    }

    private View createFloatView(Context context) {
        View view = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "l_float_view"), null);
        this.iconContainer = (FrameLayout) view.findViewById(ResourceUtils.getViewId(context, "l_fl_view"));
        this.icon = (ImageView) view.findViewById(ResourceUtils.getViewId(context, "l_float_view_icon_imageView"));
        this.badge = new BadgeView(context, this.icon);
        this.badge.setBadgePosition(2);
        this.badge.setTextSize(7.0F);
        this.badge.hide();
        // atRightEdge is still false here, so the icon starts left-aligned.
        this.alignIcon(this.atRightEdge);
        view.setOnTouchListener(this);
        // Setting a click listener, even null, makes the view clickable, so it keeps receiving
        // MOVE and UP events although onTouch returns false.
        view.setOnClickListener(null);
        // Measuring without constraints gives the view its natural size before the window is
        // added.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return view;
    }

    private void showMenu() {
        // A pending tuck is disabled while the menu is up.
        this.animationEnabled = false;
        DialogHelper.showFloatMenu(this.context, new MenuCallback(this));
    }

    final int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 50dp at density 2.75 is 137.5, plus 0.5 truncates to 138.
        return (int) (dp * scale + 0.5F);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        // The down offsets are view-local, so subtracting them from raw coordinates keeps the grab
        // point under the finger.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.stopIdleTimer();
                this.downX = event.getX();
                this.downY = event.getY();
                // The icon goes back to its full 50dp square and normal image in case an idle tuck
                // left it as an edge tab.
                this.resizeIcon();
                this.icon.setImageResource(ResourceUtils.getDrawableId(this.context, "float_img"));
                this.hasMoved = false;
                this.dragging = false;
                break;
            case MotionEvent.ACTION_UP:
                // The side is the half that the window's left x falls in: on a 1080-pixel screen,
                // x 540 counts as right and 539 as left.
                if (this.layoutParams.x >= this.screenWidth / 2) {
                    this.atRightEdge = true;
                } else if (this.layoutParams.x < this.screenWidth / 2) {
                    this.atRightEdge = false;
                }

                this.startIdleTimer();
                // A release without a drag is a tap. Unless a dialog is already up, it opens the
                // menu and shrinks the icon, which also cancels the timer just started.
                if (!this.dragging && !DialogHelper.isShowing()) {
                    this.showMenu();
                    this.shrinkToHide();
                }

                // This runs on every release: a window top inside the strip starts the hide
                // dialog, and the strip window is removed either way.
                this.collapseToHide(this.layoutParams.y);
                if (this.dragging) {
                    this.animateToEdge();
                }

                this.dragging = false;
                this.downY = 0.0F;
                this.downX = 0.0F;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX();
                float dy = event.getY();
                // Small movements still count as a tap.
                if (Math.abs(this.downX - dx) > 2.0F || Math.abs(this.downY - dy) > 2.0F) {
                    this.hasMoved = true;
                    this.layoutParams.x = (int) (rawX - this.downX);
                    this.layoutParams.y = (int) (rawY - this.downY);
                    this.windowManager.updateViewLayout(this, this.layoutParams);
                    this.dragging = true;
                    // addHideView adds the strip window only on the first drag step.
                    this.addHideView();
                    this.updateHideIcon(this.layoutParams.y);
                }
        }

        return false;
    }

    final void shrinkToHide() {
        // Calls while already hidden do nothing, so the tap path, the drop path and HideCallback
        // can all call it.
        if (!this.hidden) {
            this.stopIdleTimer();
            this.hidden = true;
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1.0F, 0.0F);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1.0F, 0.0F);
            ObjectAnimator rotation = ObjectAnimator.ofFloat(this, "rotation", 0.0F, 360.0F);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(scaleX, scaleY, rotation);
            set.setDuration(this.animDuration).start();
            // DelayOnSubscribe waits animDuration on a fresh thread, and ShrinkSubscriber gets the
            // completion on the main thread once the scale-down has had time to run.
            Observable.create(new DelayOnSubscribe(this)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ShrinkSubscriber(this));
        }

    }

    final void restoreFloat() {
        if (this.hidden) {
            this.hidden = false;
            this.resizeIcon();
            this.icon.setImageResource(ResourceUtils.getDrawableId(this.context, "float_img"));
            // The view must be visible before the scale-up starts, or the animation is not seen.
            this.setVisibility(View.VISIBLE);
            // The idle timer restarts so the restored icon tucks again after three seconds.
            this.startIdleTimer();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0.0F, 1.0F);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0.0F, 1.0F);
            ObjectAnimator rotation = ObjectAnimator.ofFloat(this, "rotation", 360.0F, 0.0F);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(scaleX, scaleY, rotation);
            set.setDuration(this.animDuration);
            set.addListener(new ShowAnimListener(this));
            set.start();
        }

    }

    private void updateHideIcon(float y) {
        // The window top is compared with the strip height. The image only changes when the
        // selection flips, so repeated MOVE events reload nothing.
        if (y <= this.hideThreshold) {
            if (!this.hideSelected) {
                this.hideIcon.setImageResource(ResourceUtils.getDrawableId(this.context, "l_hide_float_selected"));
                this.hideSelected = true;
            }
        } else if (this.hideSelected) {
            this.hideIcon.setImageResource(ResourceUtils.getDrawableId(this.context, "l_hide_float_normal"));
            this.hideSelected = false;
        }

    }

    private void addHideView() {
        // WindowManager throws if the same view is added twice, so the flag limits each drag to
        // one add.
        if (!this.hideViewAdded) {
            this.windowManager.addView(this.hideView, this.hideLayoutParams);
            this.hideViewAdded = true;
        }

    }

    public void collapseToHide(int currentY) {
        // With a 240-pixel strip, a drop at y 200 hides the icon and asks the user, while a drop
        // at y 300 only removes the strip.
        if (currentY <= this.hideThreshold) {
            this.stopIdleTimer();
            if (DialogHelper.isShowing()) {
                DialogHelper.dismiss();
            }

            this.shrinkToHide();
            // HideCallback sets the step delay back to 3 when the dialog is answered.
            this.stepDelay = 8;
            DialogHelper.showHideDialog(this.context, new HideCallback(this));
        }

        if (this.hideViewAdded) {
            this.windowManager.removeView(this.hideView);
            this.hideViewAdded = false;
        }

    }

    private void animateToEdge() {
        // First of three chained stages: SlideOnSubscribe runs slideToEdge on a new thread, and
        // SlideToEdgeSubscriber applies each step on the main thread, then starts animateFromEdge.
        Observable.create(new SlideOnSubscribe(this)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SlideToEdgeSubscriber(this));
    }

    /**
     * Blocks the calling thread while stepping stepSize pixels every stepDelay milliseconds, and
     * the last step may pass the target. Going left from x 100 takes 13 steps and ends at -4.
     * Going right on a 1080-pixel screen with a 110-pixel icon, a start at 600 stops at 976, the
     * first value not below 970.
     */
    final void slideToEdge(Subscriber<? super Object> subscriber) {
        if (this.atRightEdge) {
            while (this.layoutParams.x < this.screenWidth - this.iconWidth) {
                this.layoutParams.x += this.stepSize;

                try {
                    Thread.sleep(this.stepDelay);
                } catch (InterruptedException ignored) {
                }

                // The item only tells the subscriber to push the already changed layoutParams to
                // the window.
                subscriber.onNext(1);
            }

            subscriber.onCompleted();
        } else {
            while (this.layoutParams.x > 0) {
                this.layoutParams.x -= this.stepSize;

                try {
                    Thread.sleep(this.stepDelay);
                } catch (InterruptedException ignored) {
                }

                subscriber.onNext(1);
            }

            subscriber.onCompleted();
        }

    }

    final void animateFromEdge() {
        // Second stage: MoveInsideOnSubscribe runs moveInsideFromEdge on a new thread, and
        // MoveOutSubscriber applies each step, then starts animateToSide.
        Observable.create(new MoveInsideOnSubscribe(this)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MoveOutSubscriber(this));
    }

    /**
     * Moves in 3-pixel steps every 4 milliseconds until the window is at least edgeMargin inside.
     * On the left, -4 takes 8 steps to reach 20. On the right, with a 950 limit, 976 drops to 949.
     */
    final void moveInsideFromEdge(Subscriber<? super Object> subscriber) {
        if (this.atRightEdge) {
            while (this.layoutParams.x > this.screenWidth - this.edgeMargin - this.iconWidth) {
                this.layoutParams.x -= this.slowStep;

                try {
                    Thread.sleep(this.slowDelay);
                } catch (InterruptedException ignored) {
                }

                subscriber.onNext(1);
            }

            subscriber.onCompleted();
        } else {
            while (this.layoutParams.x < this.edgeMargin) {
                this.layoutParams.x += this.slowStep;

                try {
                    Thread.sleep(this.slowDelay);
                } catch (InterruptedException ignored) {
                }

                subscriber.onNext(1);
            }

            subscriber.onCompleted();
        }

    }

    final void animateToSide() {
        // Third stage: SnapOnSubscribe feeds SnapToEdgeSubscriber, which pins x to 0 or to the
        // screen width on completion.
        Observable.create(new SnapOnSubscribe(this)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SnapToEdgeSubscriber(this));
    }

    /**
     * Walks outward in 3-pixel steps up to the margin line. On the right, 949 takes one step to
     * 952. On the left, 20 takes no step, since the loop needs x above 20.
     */
    final void moveOutToEdge(Subscriber<? super Object> subscriber) {
        if (this.atRightEdge) {
            while (this.layoutParams.x < this.screenWidth - this.edgeMargin - this.iconWidth) {
                this.layoutParams.x += this.slowStep;

                try {
                    Thread.sleep(this.slowDelay);
                } catch (InterruptedException ignored) {
                }

                subscriber.onNext(1);
            }

            subscriber.onCompleted();
        } else {
            while (this.layoutParams.x > this.edgeMargin) {
                this.layoutParams.x -= this.slowStep;

                try {
                    Thread.sleep(this.slowDelay);
                } catch (InterruptedException ignored) {
                }

                subscriber.onNext(1);
            }

            subscriber.onCompleted();
        }

    }

    private void removeFromWindow() {
        try {
            // Removal throws when the view was never added or is already gone; both cases are
            // ignored.
            this.windowManager.removeView(this);
        } catch (Exception ignored) {
        }

    }

    /**
     * Returns the icon to its normal image, size and full opacity, then hides it.
     */
    public void reset() {
        this.icon.setImageResource(ResourceUtils.getDrawableId(this.context, "float_img"));
        this.resizeIcon();
        this.layoutParams.alpha = 1.0F;
        if (this.getParent() != null) {
            this.windowManager.updateViewLayout(this, this.layoutParams);
        }
        this.shrinkToHide();
        // This still matters after the shrink: for an icon that is already hidden, shrinkToHide
        // does nothing and this call clears the pending messages.
        this.stopIdleTimer();
    }

    /**
     * Only a hidden icon is brought back; a visible one is left as it is.
     */
    public void restoreIfHidden() {
        if (this.hidden) {
            this.restoreFloat();
            // firstShow is cleared here or by MSG_RESET_FLAG.
            if (this.firstShow) {
                this.icon.setImageResource(ResourceUtils.getDrawableId(this.context, "float_img"));
                this.resizeIcon();
                this.layoutParams.alpha = 1.0F;
                if (this.getParent() != null) {
                    this.windowManager.updateViewLayout(this, this.layoutParams);
                }
                this.firstShow = false;
            }

            this.badge.hide();
        }

    }

    /**
     * Undoes the edge-tab sizing that EdgeAnimListener applies: the container returns to a 50dp
     * square and the icon to its natural size.
     */
    public void resizeIcon() {
        LayoutParams params = (LayoutParams) this.iconContainer.getLayoutParams();
        params.height = this.dpToPx(this.context, 50.0F);
        params.width = this.dpToPx(this.context, 50.0F);
        this.iconContainer.setLayoutParams(params);
        params = (LayoutParams) this.icon.getLayoutParams();
        params.height = LayoutParams.WRAP_CONTENT;
        params.width = LayoutParams.WRAP_CONTENT;
        this.icon.setLayoutParams(params);
        if (this.hasBadge) {
            this.badge.show();
            this.badgeHelper.show();
        }

    }

    /**
     * Both branches clear the container margins and give container and icon the same gravity; only
     * the side differs.
     */
    void alignIcon(boolean alignRight) {
        if (alignRight) {
            LayoutParams params = (LayoutParams) this.iconContainer.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            params.gravity = Gravity.RIGHT;
            this.iconContainer.setLayoutParams(params);
            params = (LayoutParams) this.icon.getLayoutParams();
            params.gravity = Gravity.RIGHT;
            this.icon.setLayoutParams(params);
        } else {
            LayoutParams params = (LayoutParams) this.iconContainer.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            params.gravity = Gravity.LEFT;
            this.iconContainer.setLayoutParams(params);
            params = (LayoutParams) this.icon.getLayoutParams();
            params.gravity = Gravity.LEFT;
            this.icon.setLayoutParams(params);
        }

    }

    final void openAccount() {
        Intent intent = new Intent(this.context, BaseAccountActivity.class);
        // A new task is required when starting an activity from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("showingType", 1);
        this.context.startActivity(intent);
    }

    final void reportExit() {
        // Passes the exit choice to the SDK as its logout message.
        GameSdk.getInstance().postMessage(GameSdk.MSG_LOGOUT, "exit");
    }

    public void destroy() {
        // reset shrinks the icon and stops the timer before the window goes away. Clearing the
        // handler last keeps a queued tuck from touching a removed view.
        this.reset();
        this.removeFromWindow();

        try {
            this.handler.removeCallbacksAndMessages(null);
        } catch (Exception ignored) {
        }

    }
}
