/*
 * Opened through start with an int under "index". onCreate looks up that FunctionBean and shows
 * its title followed by 完成 as a heading. Below the heading, a vertical list is filled through
 * DoneAdapter with the rows from FunctionManager.buildActionList. The whole layout is built in
 * code.
 */
package com.zennora.library.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennora.library.bean.FunctionBean;
import com.zennora.library.ui.fragment.DoneAdapter;
import com.zennora.library.ui.fragment.FunctionManager;

/**
 * Says which function is done and lists what is still worth doing.
 */
public class DoneActivity extends AppCompatActivity {

    public TextView titleView;
    public DoneAdapter adapter;

    public static void start(Context context, int index) {
        Intent intent = new Intent(context, DoneActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, the Wi-Fi boost. Any other index must be a valid grid position,
        // because List.get throws otherwise.
        int index = getIntent().getIntExtra("index", 0);
        // Index 0 is the Wi-Fi boost; the others are positions of the home grid.
        FunctionBean function = index == 0 ? FunctionManager.getWifiBoost() : FunctionManager.getFunctions().get(index);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        titleView.setTextSize(20);
        // Padding is given in raw pixels, not dp, so it looks smaller on dense screens.
        titleView.setPadding(48, 96, 48, 48);
        titleView.setText(function.getTitle() + "完成");
        root.addView(titleView);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DoneAdapter(this);
        list.setAdapter(adapter);
        root.addView(list);
        // FunctionManager.buildActionList decides which rows appear; this screen only shows them.
        adapter.setData(FunctionManager.buildActionList());
        setContentView(root);
    }
}
