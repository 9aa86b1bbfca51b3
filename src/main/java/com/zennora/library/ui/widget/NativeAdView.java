/*
 * A TextView that can be inflated from XML. Its setNativeAd ignores its argument and always shows
 * the fixed label "广告".
 */
package com.zennora.library.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Plain stand-in for a native ad row (the ad SDK is not rebuilt): shows a label.
 */
public class NativeAdView extends TextView {

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(Object ad) {
        setText("广告");
    }
}
