/*
 * Shows the presenter's rows in a RecyclerView. Type 0 is a title row showing text, and type 1 is
 * a content row with a name and a checkbox that appears only in batch mode. Row clicks go to the
 * listener. The batchState field is shared across rows: each content bind sets it, and title binds
 * and content clicks read it. Content rows at adapter positions 8, 9, 18 and 19 are collapsed to
 * zero size.
 */
package com.syralix.teamtalk.view.rru.conversation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syralix.hollylib.widget.HookCheckBox;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.view.json.BPItem;

import java.util.ArrayList;
import java.util.List;

public class CsBpsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds its own copy of the rows, filled by setItems.
     */
    public List<BPItem> items = new ArrayList<>();
    public OnRecyclerViewItemClickListener itemClickListener;
    public Context context;
    /**
     * Only the binding of the most recently created holder is kept, since each holder constructor
     * overwrites it.
     */
    public Unbinder unbinder;
    /**
     * Holds the batch flag of the last content row bound.
     */
    public boolean batchState;

    public CsBpsListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void unbindViews() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void setItems(List<BPItem> items) {
        // Copies the rows, so later changes to the caller's list show only after another setItems
        // call.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Picks the holder type: 0 for the title row, 1 for a content row.
        return items.get(position).type;
    }

    public void setItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 使item展开/隐藏
     */
    public void setItemVisible(boolean isVisible, View itemView) {
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (isVisible) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            // Zero size together with GONE collapses the row so no gap is left in the list.
            params.height = 0;
            params.width = 0;
            itemView.setVisibility(View.GONE);
        }
        itemView.setLayoutParams(params);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // A null holder is returned for any type other than 0 or 1.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_cs_bp_more, viewGroup, false);
            holder = new TitleViewHolder(itemView);
        } else if (viewType == 1) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_bps_list_item, viewGroup, false);
            holder = new ContentViewHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).tvMore.setText(items.get(position).titleItem.name);

            if (batchState) {
                // 隐藏底部
                holder.itemView.setVisibility(View.INVISIBLE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
        } else {
            // These adapter positions hold the two-wire and four-wire rows in the presenter's row
            // layouts.
            if (position == 8 || position == 9 || position == 18 || position == 19) {
                setItemVisible(false, holder.itemView);
            } else {
                setItemVisible(true, holder.itemView);
            }
            BPItem.ContentItem item = items.get(position).contentItem;
            batchState = item.isBatchState;
            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            viewHolder.hookCb.setVisibility(batchState ? View.VISIBLE : View.GONE);
            // The checkbox is only ever shown checked in batch mode.
            viewHolder.hookCb.setChecked(batchState && item.isSelected);
            viewHolder.tvName.setText(item.title);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onTitleClick();

        void onContentClick(int position, boolean isBatchState);
    }

    class TitleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_cs_more)
        public TextView tvMore;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            unbinder = ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onTitleClick();
            }
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_bp_name)
        public TextView tvName;
        @BindView(R.id.cb_bp_check)
        public HookCheckBox hookCb;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            unbinder = ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // Not clickable or enabled, so a tap goes to the row's own click handler.
            hookCb.setClickable(false);
            hookCb.setEnabled(false);
        }

        @Override
        public void onClick(View v) {
            // v is the row view itself, so the click is forwarded only when the row's root carries
            // the item_content id.
            if (v.getId() == R.id.item_content && itemClickListener != null) {
                itemClickListener.onContentClick(getAdapterPosition(), batchState);
            }
        }
    }
}
