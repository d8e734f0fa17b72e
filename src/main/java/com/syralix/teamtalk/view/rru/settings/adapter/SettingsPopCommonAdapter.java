/*
 * Lists popup options as text rows and keeps one of them selected. A tap on a row's title stores
 * that row's position and redraws the list, and the caller reads the choice afterwards through
 * getSelectedPosition. setSelectedPosition changes the choice from outside in the same way. Each
 * holder binds its views when it is created and stores its unbinder in the adapter, where
 * releaseBindings later releases it.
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

public class SettingsPopCommonAdapter extends RecyclerView.Adapter<SettingsPopCommonAdapter.TitleViewHolder> {
    public Context context;
    public List<String> items;
    public int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public SettingsPopCommonAdapter(Context context, List<String> items, int pos) {
        this.context = context;
        // The caller's list is kept by reference, not copied, so changes to it show after the next
        // notify call.
        this.items = items;
        this.selectedPosition = pos;
    }

    public Unbinder unbinder;

    @Override
    public void onBindViewHolder(TitleViewHolder holder, final int position) {
        holder.tvTitle.setText(items.get(position));
        holder.tvTitle.setSelected(position == selectedPosition);
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                // Both the previously selected row and the newly selected row need rebinding, so
                // the whole list is refreshed.
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public SettingsPopCommonAdapter.TitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pop_settings_common_item, parent, false);
        return new TitleViewHolder(v);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_group_title)
        public TextView tvTitle;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each new holder overwrites this field, so releaseBindings unbinds only the holder
            // that was created last.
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
