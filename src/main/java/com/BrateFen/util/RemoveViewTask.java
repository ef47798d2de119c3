package com.BrateFen.util;

/**
 * 移除界面
 *
 */
class RemoveViewTask implements Runnable {
    final ToastHideTask task;

    RemoveViewTask(ToastHideTask toastHideTask) {
        task = toastHideTask;
    }

    @Override
    public void run() {
        CustomToast.windowManager.removeView(CustomToast.toastView);
        // Cleared only once the view is gone, so a show() in between does not add it twice.
        CustomToast.showing = false;
    }
}
