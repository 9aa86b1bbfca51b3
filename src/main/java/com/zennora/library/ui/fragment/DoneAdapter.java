/*
 * Recycler adapter for ActionBean rows, each of which is either a native ad or an action card,
 * chosen by whether the bean carries a native ad. The same test picks the layout in the
 * constructor and the binder in bindData, so the two must stay in step. Tapping an action card's
 * button removes that row from the adapter's data.
 */
package com.zennora.library.ui.fragment;

import android.content.Context;
import android.view.View;

import com.zennora.library.R;
import com.zennora.library.bean.ActionBean;
import com.zennora.library.ui.adapter.BaseRecyclerAdapter;
import com.zennora.library.ui.adapter.BaseViewHolder;
import com.zennora.library.ui.widget.NativeAdView;

import java.util.List;

public class DoneAdapter extends BaseRecyclerAdapter<ActionBean> {

    public DoneAdapter(Context context) {
        // Items carrying a native ad use the ad layout, the others the action layout
        super(context, itemData -> itemData.getNativeAd() == null ? R.layout.item_done_action : R.layout.item_done_native_ad);
    }

    @Override
    public void bindData(BaseViewHolder holder, final ActionBean itemData) {
        if (itemData.getNativeAd() != null) {
            bindNativeAdItem(holder, itemData);
        } else {
            bindActionItem(holder, itemData);
        }
    }

    public final void bindNativeAdItem(BaseViewHolder holder, ActionBean itemData) {
        View view = holder.getItemView();
        // Binds only when the ad layout's root is a NativeAdView; otherwise the row stays unbound.
        if (view instanceof NativeAdView) {
            ((NativeAdView) view).setNativeAd(itemData.getNativeAd());
        }
    }

    public final void bindActionItem(BaseViewHolder holder, final ActionBean itemData) {
        holder.setText(R.id.title, itemData.getTitle());
        holder.setText(R.id.sub_title1, itemData.getSubTitle1());
        holder.setText(R.id.sub_title2, itemData.getSubTitle2());
        holder.setText(R.id.action, itemData.getActionText());
        holder.setBackground(R.id.action_bg, itemData.getActionBackground());

        View actionView = holder.getView(R.id.action);
        // Captures itemData rather than a position, so the right row is removed even after earlier
        // rows have shifted.
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItem(itemData);
            }
        });
    }

    public final void removeItem(ActionBean itemData) {
        List<ActionBean> data = getData();
        // indexOf uses equals; if the bean is already gone, for example after a double tap,
        // nothing happens.
        int index = data.indexOf(itemData);
        if (index != -1) {
            data.remove(index);
            notifyItemRemoved(index);
            // Rebinds the rows after the removed one so their positions are current, and is
            // skipped when the last row was removed. Example: with four rows, removing index 1
            // leaves size 3, so the changed range is (1, 2).
            if (index != data.size()) {
                notifyItemRangeChanged(index, data.size() - index);
            }
        }
    }
}
