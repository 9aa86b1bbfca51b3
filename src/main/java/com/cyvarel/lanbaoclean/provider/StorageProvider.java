/*
 * Holds the total byte size of the data partition; the value is 0 until refresh is first called.
 */
package com.cyvarel.lanbaoclean.provider;

import android.os.Environment;
import android.os.StatFs;

/**
 * The size of the data partition.
 */
public class StorageProvider {

    public long totalSize;

    public void refresh() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Both factors are long, so 1,000,000 blocks of 4096 bytes give 4,096,000,000 without
        // overflow.
        totalSize = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
    }

    public long getTotalSize() {
        return totalSize;
    }
}
