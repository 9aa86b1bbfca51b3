/*
 * A generic RecyclerView adapter whose view type is the layout resource id that a LayoutProvider
 * picks for each item, so onCreateViewHolder can inflate the view type directly. Subclasses only
 * fill the holder in bindData, and setData swaps the list and redraws everything.
 */
package com.zennora.library.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a list of items, each through the layout that its LayoutProvider names.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface LayoutProvider<T> {
        int getLayoutId(T itemData);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T itemData, int position, BaseViewHolder holder);
    }

    public final LayoutInflater inflater;
    public final LayoutProvider<T> layoutProvider;
    public List<T> data = new ArrayList<>();
    public OnItemClickListener<T> onItemClickListener;

    /**
     * Every item maps to the same layout, so there is one view type.
     */
    public BaseRecyclerAdapter(Context context, int layoutId) {
        this(context, itemData -> layoutId);
    }

    public BaseRecyclerAdapter(Context context, LayoutProvider<T> layoutProvider) {
        this.inflater = LayoutInflater.from(context);
        this.layoutProvider = layoutProvider;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        // Keeps the caller's list itself, not a copy. Null becomes an empty list, so getItemCount
        // and get never see null.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each returned value must be a layout resource, since onCreateViewHolder inflates it.
        return layoutProvider.getLayoutId(data.get(position));
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        return new BaseViewHolder(inflater.inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindData(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public abstract void bindData(BaseViewHolder holder, T itemData);
}
