/*
 * Shows the restore options as rows with a title and a tip line, and tracks which row the user
 * picked. Tapping anywhere on a row stores its position and redraws the list, so only that row's
 * title is selected. getSelectedPosition returns the pick and setSelectedPosition sets it from
 * outside. The tip text depends only on the row's position, not on its title string.
 */
package com.syralix.teamtalk.view.rru.settings.adapter;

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

import com.syralix.teamtalk.R;

import java.util.List;

public class SettingsPopRestoreAdapter extends RecyclerView.Adapter<SettingsPopRestoreAdapter.TitleViewHolder> {
    public Context context;
    public List<String> items;
    /**
     * The -1 default selects no row, but the constructor always replaces it with the position it
     * is given.
     */
    public int selectedPosition = -1;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public SettingsPopRestoreAdapter(Context context, List<String> items, int pos) {
        this.context = context;
        this.items = items;
        this.selectedPosition = pos;
    }

    public Unbinder unbinder;

    @Override
    public void onBindViewHolder(TitleViewHolder holder, final int position) {
        holder.tvTitle.setText(items.get(position));
        holder.tvTitle.setSelected(position == selectedPosition);
        // Row 0 shows the grouping tip and every later row shows the factory tip, whatever their
        // titles say.
        if (position == 0) {
            holder.tvTips.setText(R.string.restore_grouping_tip);
        } else {
            holder.tvTips.setText(R.string.restore_factory_tip);
        }
        // Unlike the common popup adapter, the whole row takes the tap, not only the title.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public SettingsPopRestoreAdapter.TitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_settings_restore_arrow, parent, false);
        return new TitleViewHolder(v);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_restore_title)
        public TextView tvTitle;
        @BindView(R.id.tv_arrow_text)
        public TextView tvTips;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            // As in the common adapter, each new holder replaces the stored unbinder.
            unbinder = ButterKnife.bind(this, itemView);

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void releaseBindings() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
