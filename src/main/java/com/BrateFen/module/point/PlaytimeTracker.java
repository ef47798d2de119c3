/*
 * Reports elapsed play time to the server in whole seconds through UserService, and keeps one
 * delayed GameSdk MSG_TIMEOUT_CHECK message pending between checks. start sets the time baseline
 * and queues the first message. report sends the seconds since the baseline, moves the baseline
 * forward and queues the next message. pause reports once and then removes the pending message.
 * All timing uses SystemClock.elapsedRealtime, which keeps counting while the device sleeps.
 */
package com.BrateFen.module.point;

import android.app.Activity;
import android.os.SystemClock;

import com.BrateFen.net.http.callback.LogCallback;
import com.BrateFen.sdk.GameSdk;
import com.BrateFen.user.UserManager;
import com.BrateFen.user.UserService;

import java.util.HashMap;

/**
 * 定时上报游戏时长：每次上报自上次上报以来的秒数，再经 GameSdk 的消息 7 安排下一次检查
 */
public class PlaytimeTracker {
    /** 两次检查的间隔，毫秒 */
    public static final int INTERVAL = 5 * 60 * 1000;
    private static PlaytimeTracker instance;
    /**
     * Baseline in elapsedRealtime milliseconds; it stays zero until start is called.
     */
    private long lastReportTime;

    public static PlaytimeTracker getInstance() {
        if (instance == null) {
            synchronized (PlaytimeTracker.class) {
                if (instance == null) {
                    instance = new PlaytimeTracker();
                }
            }
        }
        return instance;
    }

    public void start(Activity activity) {
        lastReportTime = SystemClock.elapsedRealtime();
        scheduleNext();
    }

    /**
     * 没有用户登录时不上报
     */
    public void report() {
        // A logged-out user gets no report, and because this return skips scheduleNext, this call
        // queues no further check.
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "playtime");
        // Integer division truncates, so 299,999 ms gives 299 seconds. The leftover 999 ms is lost
        // because the baseline then moves to now.
        params.put("seconds", (now - lastReportTime) / 1000);
        lastReportTime = now;
        UserService.getInstance().send(params, new LogCallback("playtime"));
        scheduleNext();
    }

    public void cancel() {
        GameSdk.getInstance().handler.removeMessages(GameSdk.MSG_TIMEOUT_CHECK);
    }

    public void pause(Activity activity) {
        report();
        // cancel runs after report so that the message report has just queued is removed while
        // paused.
        cancel();
    }

    private void scheduleNext() {
        // Clearing first leaves at most one pending check, however often this is called.
        cancel();
        GameSdk.getInstance().postMessageDelayed(GameSdk.MSG_TIMEOUT_CHECK, null, INTERVAL);
    }
}
