package com.cyvarel.lanbaoclean;

import android.content.Intent;

import com.yanzhenjie.permission.a_2;
import com.cyvarel.lanbaoclean.clean.activity.CleanMainActivity;

public class DeepCleanAction implements a_2 {
    public final MainActivity activity;

    public DeepCleanAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object data) {
        activity.tipGone();
        Intent intent = new Intent(activity, CleanMainActivity.class);
        // Same target as the normal clean page. Only this boolean extra selects deep mode.
        intent.putExtra("isDeepMode", true);
        activity.startActivity(intent);
    }
}
