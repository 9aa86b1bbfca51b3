/*
 * Empties the app's internal cache folder when the page opens. When the "isDeepMode" extra is true
 * it also empties the external cache folder, and deleteContents sums the bytes of both. The total
 * is shown in a centred text built in code, and FunctionManager.resetClean then records the clean.
 * createIntent builds the launch intent used by the other screens and stores its int under "mode".
 */
package com.cyvarel.lanbaoclean.clean.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.view.Gravity;
import android.widget.TextView;

import com.zennora.library.ui.fragment.FunctionManager;

import java.io.File;

/**
 * Deletes the app's cache files (in deep mode the external cache too) and shows the size freed.
 */
public class CleanMainActivity extends AppCompatActivity {

    public TextView resultView;

    public static Intent createIntent(Context context, int mode) {
        Intent intent = new Intent(context, CleanMainActivity.class);
        intent.putExtra("mode", mode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long freed = deleteContents(getCacheDir());
        if (getIntent().getBooleanExtra("isDeepMode", false)) {
            // getExternalCacheDir can return null when external storage is unavailable, and
            // deleteContents then adds 0.
            freed += deleteContents(getExternalCacheDir());
        }
        resultView = new TextView(this);
        resultView.setGravity(Gravity.CENTER);
        resultView.setTextSize(20);
        resultView.setText("已清理 " + Formatter.formatFileSize(this, freed));
        setContentView(resultView);
        // This runs on every open, even when nothing was freed.
        FunctionManager.resetClean();
    }

    /**
     * Deletes what the folder holds and returns the bytes of the files deleted.
     */
    public static long deleteContents(File dir) {
        long freed = 0;
        // A null folder, a plain file or an unreadable folder all give null here, and so return 0.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subfolders are emptied first so that their own delete can succeed, because
                // delete removes only empty folders.
                freed += deleteContents(file);
            } else {
                // Only file sizes are counted; folder entries add nothing. A folder holding a
                // 100-byte file and a subfolder with a 50-byte file gives 150.
                freed += file.length();
            }
            file.delete();
        }
        return freed;
    }
}
