/*
 * A value pair of display label and package name. loadUserApps builds these from the package
 * manager, in the order it returns them.
 */
package com.cyvarel.lanbaoclean.unistall.applist;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * An installed app: its name and package.
 */
public class AppInfo {

    public final String name;
    public final String packageName;

    public AppInfo(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    /**
     * The apps that the user installed, system apps left out.
     */
    public static List<AppInfo> loadUserApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // Any app that carries FLAG_SYSTEM is left out. This includes system apps the user has
            // updated, because they keep that flag.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                // loadLabel gives a CharSequence, which is turned into a String here.
                apps.add(new AppInfo(String.valueOf(info.loadLabel(pm)), info.packageName));
            }
        }
        return apps;
    }
}
