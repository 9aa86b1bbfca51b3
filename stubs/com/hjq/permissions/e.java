// Stand-in for the permission library's permission groups (outside code that cannot be had).
package com.hjq.permissions;

import android.Manifest;

public final class e {
    public static final class a_2 {
        public static final String[] a = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
