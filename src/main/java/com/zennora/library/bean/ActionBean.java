/*
 * Data for one row of the done screen; its natural order is ascending index.
 */
package com.zennora.library.bean;

import android.support.annotation.NonNull;

/**
 * A row of the done screen, ordered by index.
 */
public class ActionBean implements Comparable<ActionBean> {

    public String actionText;
    public int actionBackground;
    public String title;
    public CharSequence subTitle1;
    public String subTitle2;
    public int index;
    /**
     * The constructor does not set this, so it is null until assigned.
     */
    public Object nativeAd;

    public ActionBean(String actionText, int actionBackground, String title, CharSequence subTitle1, String subTitle2, int index) {
        this.actionText = actionText;
        this.actionBackground = actionBackground;
        this.title = title;
        this.subTitle1 = subTitle1;
        this.subTitle2 = subTitle2;
        this.index = index;
    }

    public String getActionText() {
        return actionText;
    }

    public int getActionBackground() {
        return actionBackground;
    }

    public String getTitle() {
        return title;
    }

    public CharSequence getSubTitle1() {
        return subTitle1;
    }

    public String getSubTitle2() {
        return subTitle2;
    }

    public Object getNativeAd() {
        return nativeAd;
    }

    @Override
    public int compareTo(@NonNull ActionBean o) {
        // Integer.compare cannot overflow the way subtraction can. Index 2 against 5 gives a
        // negative result, so 2 sorts first, and equal indexes compare as 0.
        return Integer.compare(index, o.index);
    }
}
