/*
 * Shows a row of setting menu labels, one text view per string, and marks the entry at
 * selectedPosition as selected. A tap only passes the tapped view and its position to the
 * registered listener. The selection moves only when the caller calls setSelectedPosition, which
 * redraws every row. Each row is sized to a fifth of the list's width when its holder is created.
 */
package com.syralix.teamtalk.view.rru.settings.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralix.teamtalk.R;

import java.util.ArrayList;
import java.util.List;

public class SettingMenuListAdapter extends RecyclerView.Adapter<SettingMenuListAdapter.ViewHolder> {
    public Context context;
    /**
     * Holds its own copy of the strings passed to the constructor, so later changes to the
     * caller's list do not show up here.
     */
    public List<String> items = new ArrayList<>();
    public int selectedPosition = 0;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_setting_menu_list_content)
        public TextView tv_setting_menu_list_content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Every row is rebound, because both the old and the new selected row must change state.
        notifyDataSetChanged();
    }

    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public SettingMenuListAdapter(Context context, List<String> items, int selected) {
        this.context = context;
        this.selectedPosition = selected;
        this.items.clear();
        this.items.addAll(items);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tv_setting_menu_list_content.setText(items.get(position));

        // Exactly one row is selected when selectedPosition lies in 0..size-1. A value outside
        // that range selects none.
        if (position == selectedPosition) {
            holder.tv_setting_menu_list_content.setSelected(true);
        } else {
            holder.tv_setting_menu_list_content.setSelected(false);
        }

        holder.tv_setting_menu_list_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.view_setting_menu_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // each item takes a fifth of the list's width
        int width = parent.getMeasuredWidth();
        // This uses integer division and the parent's measured width at creation time. A width of
        // 1003 px gives 200 px rows, and a parent not yet measured reports 0, which gives rows of
        // width 0.
        viewHolder.itemView.getLayoutParams().width = width / 5;
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
