// Stand-in for the news/video feed SDK's font size option (ad SDK, not rebuilt).
package com.baidu.mobads.nativecpu;

public enum CpuLpFontSize {
    LARGE
}
