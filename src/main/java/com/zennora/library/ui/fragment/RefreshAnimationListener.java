/*
 * Locks the fragment's refresh button while a refresh spin runs, and cuts the spin short once a
 * connection appears if it began without one.
 */
package com.zennora.library.ui.fragment;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.zennora.library.util.WifiAdmin;

public class RefreshAnimationListener implements Animation.AnimationListener {
    public final WifiManagerFragment fragment;
    public final boolean wifiConnected;
    public final RotateAnimation animation;

    public RefreshAnimationListener(WifiManagerFragment fragment, boolean wifiConnected, RotateAnimation animation) {
        this.fragment = fragment;
        this.wifiConnected = wifiConnected;
        this.animation = animation;
    }


    @Override
    public void onAnimationStart(Animation animation) {
        fragment.refreshButton.setClickable(false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.refreshButton.setClickable(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Only a disconnected start sets a repeat count, so this check is reached only then.
        // cancel fires onAnimationEnd, which re-enables the button.
        if (!wifiConnected && WifiAdmin.getInstance().isConnected()) {
            this.animation.cancel();
        }
    }
}
