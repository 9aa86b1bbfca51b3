/*
 * Hands dp-to-pixel conversion to DensityUtil, which rounds to the nearest pixel.
 */
package com.cyvarel.lanbaoclean.utils;

import android.content.Context;

import com.yzzf.ad.utils.DensityUtil;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }
}
