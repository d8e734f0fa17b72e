/*
 * Shows a list of strings as RecyclerView rows, marks one row as selected and reports row clicks
 * to a listener. The strings are copied into the adapter's own list when it is built, so later
 * changes to the caller's list are not seen. Each bind writes the string into tvName and marks
 * relItem selected when its position equals selectedPosition. A click only reports the position,
 * so the caller must call setSelectedPosition itself to move the highlight.
 */
package com.syralix.teamtalk.view.rru.conversation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syralix.teamtalk.R;

import java.util.ArrayList;
import java.util.List;

public class KeyFunListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<String> items = new ArrayList<>();
    public OnRecyclerViewItemClickListener itemClickListener;
    public Unbinder unbinder;
    /**
     * Defaults to 0, so the first row shows as selected until a position is set; a value outside 0
     * to size-1, such as -1, leaves no row selected.
     */
    public int selectedPosition;

    public KeyFunListAdapter(Context context, List<String> list) {
        this.context = context;
        this.items.clear();
        this.items.addAll(list);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_funs_list_item, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
        // Rebinds every row, so the old selected row loses its state and the new one gains it.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.itemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder creates only ContentViewHolder instances, so this cast holds.
        ContentViewHolder contentViewHolder = (ContentViewHolder) viewHolder;
        contentViewHolder.tvName.setText(items.get(position));
        contentViewHolder.relItem.setSelected(position == selectedPosition);
    }

    class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.item_content)
        public RelativeLayout relItem;
        @BindView(R.id.tv_bp_name)
        public TextView tvName;

        public ContentViewHolder(@NonNull View view) {
            super(view);
            // Each new holder stores its Unbinder in the adapter's single field and replaces the
            // one stored before it.
            unbinder = ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.item_content && itemClickListener != null) {
                // The click position comes from getAdapterPosition(), not from the selection, and selectedPosition
                // is not changed here.
                itemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    public void unbind() {
        // The field is still null if no row holder has been created yet.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int pos);
    }
}
