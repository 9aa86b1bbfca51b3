/*
 * Binds AppInfo rows into the platform's two-line list item, with the name in text1 and the
 * package in text2. showIn builds a vertical RecyclerView and makes it the activity's whole
 * content view. It returns the adapter so the caller can fill it and add a click listener.
 */
package com.cyvarel.lanbaoclean.unistall.applist;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zennora.library.ui.adapter.BaseRecyclerAdapter;
import com.zennora.library.ui.adapter.BaseViewHolder;

/**
 * A row an app: its name over its package.
 */
public class AppListAdapter extends BaseRecyclerAdapter<AppInfo> {

    public AppListAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_2);
    }

    /**
     * Makes a list of apps the whole page of the activity.
     */
    public static AppListAdapter showIn(Activity activity) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        AppListAdapter adapter = new AppListAdapter(activity);
        list.setAdapter(adapter);
        // This replaces any content the activity had set before.
        activity.setContentView(list);
        return adapter;
    }

    @Override
    public void bindData(BaseViewHolder holder, AppInfo itemData) {
        holder.setText(android.R.id.text1, itemData.name);
        holder.setText(android.R.id.text2, itemData.packageName);
        // The listener field is read when the click happens, so a listener set after binding still
        // fires.
        holder.getItemView().setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // getAdapterPosition can be -1 (NO_POSITION) while the row is being removed.
                onItemClickListener.onItemClick(itemData, holder.getAdapterPosition(), holder);
            }
        });
    }
}
