/*
 * Binds the grid of FunctionBean tiles: each tile shows either a level text or an icon, colours
 * its title from the bean and marks its selected state. At most one tile at position 3 or later
 * shows an animated click hint: the one whose position equals FunctionManager.getSelectedIndex.
 * Taps go to the base adapter's listener with the position read at click time. refreshItem lets
 * callers redraw a single bean's tile.
 */
package com.zennora.library.ui.fragment;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennora.library.R;
import com.zennora.library.bean.FunctionBean;
import com.zennora.library.ui.adapter.BaseRecyclerAdapter;
import com.zennora.library.ui.adapter.BaseViewHolder;

public class FunctionAdapter extends BaseRecyclerAdapter<FunctionBean> {

    public Context context;

    public FunctionAdapter(Context context) {
        super(context, R.layout.item_home_function);
        this.context = context;
    }

    @Override
    public void bindData(BaseViewHolder holder, final FunctionBean itemData) {
        TextView level = (TextView) holder.getView(R.id.wifi_level);
        ImageView iconView = (ImageView) holder.getView(R.id.icon);
        TextView titleView = (TextView) holder.getView(R.id.src);
        ImageView boost = (ImageView) holder.getView(R.id.boost_click);
        holder.setText(R.id.src, itemData.getTitle());
        // A bean with no level shows its icon; one with a level, such as the signal tile's "0%",
        // shows the text and hides the icon.
        if (TextUtils.isEmpty(itemData.getLevel())) {
            level.setVisibility(View.INVISIBLE);
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(itemData.getIcon());
            titleView.setSelected(false);
        } else {
            level.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.INVISIBLE);
            level.setText(itemData.getLevel());
            titleView.setSelected(itemData.isSelected());
        }
        // itemData.getColor is passed as a colour resource id, matching the R.color values
        // FunctionManager supplies.
        titleView.setTextColor(context.getResources().getColor(itemData.getColor()));
        iconView.setSelected(itemData.isSelected());

        // The first three functions never show the click hint
        if (holder.getAdapterPosition() < 3) {
            hideView(boost);
        } else {
            if (itemData.isSelected()) {
                // Example: with the Wi-Fi boost not pending and tiles 3 and 5 selected,
                // getSelectedIndex returns 3, so only position 3 gets the hint.
                if (FunctionManager.getSelectedIndex() == holder.getAdapterPosition()) {
                    showClickHint(boost);
                } else {
                    hideView(boost);
                }
            } else {
                hideView(boost);
            }
        }

        holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FunctionAdapter.this.onItemClickListener != null) {
                    // The position is read at click time, not bind time, so it reflects moves
                    // since binding; it is RecyclerView.NO_POSITION (-1) while the row is being
                    // removed.
                    FunctionAdapter.this.onItemClickListener.onItemClick(itemData, holder.getAdapterPosition(), holder);
                }
            }
        });
    }

    public final void showClickHint(ImageView boost) {
        boost.setVisibility(View.VISIBLE);
        Glide.with(boost)
                .asGif()
                .load(R.drawable.ic_function_click)
                .into(boost);
    }

    public final void hideView(ImageView boost) {
        boost.setVisibility(View.INVISIBLE);
        // The empty drawable replaces any GIF Glide loaded, so a recycled view does not keep
        // animating the hint.
        boost.setImageDrawable(new ShapeDrawable());
    }

    public boolean refreshItem(FunctionBean itemData) {
        // Returns false for a bean not in the list, such as the standalone Wi-Fi boost bean;
        // callers use this to tell the two cases apart.
        int i = getData().indexOf(itemData);
        if (i != -1) {
            notifyItemChanged(i);
            return true;
        }
        return false;
    }
}
