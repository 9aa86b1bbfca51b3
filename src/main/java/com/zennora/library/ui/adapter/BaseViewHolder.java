/*
 * Wraps an item view with lookups by id. getView searches the item on each call, and setText needs
 * the id to name a TextView inside the item, or else the cast or the null lookup throws.
 */
package com.zennora.library.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public View getItemView() {
        return itemView;
    }

    public View getView(int id) {
        return itemView.findViewById(id);
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setBackground(int id, int res) {
        getView(id).setBackgroundResource(res);
    }
}
