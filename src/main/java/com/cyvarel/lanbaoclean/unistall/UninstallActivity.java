/*
 * Lists the user-installed apps full-page through AppListAdapter and asks the system to uninstall
 * the one tapped.
 */
package com.cyvarel.lanbaoclean.unistall;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cyvarel.lanbaoclean.unistall.applist.AppInfo;
import com.cyvarel.lanbaoclean.unistall.applist.AppListAdapter;

/**
 * The installed apps; a tap asks the system to uninstall one.
 */
public class UninstallActivity extends AppCompatActivity {

    public AppListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = AppListAdapter.showIn(this);
        // ACTION_DELETE opens the system's uninstall prompt for the package named in the package:
        // URI.
        adapter.setOnItemClickListener((app, position, holder) ->
                startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + app.packageName))));
        // The apps are loaded synchronously on the main thread, unlike in StatisticActivity.
        adapter.setData(AppInfo.loadUserApps(this));
    }
}
