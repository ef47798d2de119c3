/*
 * Empty click handler set on the welcome overlay; registering it makes the overlay take taps while
 * it is shown.
 */
package com.BrateFen.sdk;

import android.view.View;

final class WelcomeClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
