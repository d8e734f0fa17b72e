/*
 * Shows a list of strings as tappable rows and reports taps, with the tapped row's position, to an
 * optional OnMenuItemClick listener. The constructor copies the given names, so later changes to
 * the caller's list do not reach the adapter. GroupFragment uses two instances, one per device
 * side.
 */
package com.syralix.teamtalk.view.rru.group;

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

public class GroupsListRecyclerViewAdapter extends RecyclerView.Adapter<GroupsListRecyclerViewAdapter.ViewHolder> {
    public List<String> items = new ArrayList<>();

    public Context context;
    public OnMenuItemClick menuListener;



    public GroupsListRecyclerViewAdapter(Context context, List<String> items) {
        this.context = context;
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        // Empty input gives an empty list with no placeholder row.
        return items.size();
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_groups_list_item, parent, false);
        return new ViewHolder(view);

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tv_setting_context.setText(items.get(position));
        // The position is captured when the row is bound; items never change after construction,
        // so it stays a valid index. The null check ignores taps made before setMenuListener is
        // called.
        holder.tv_setting_context.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuListener != null) {
                    menuListener.onMenuItemClick(v, position);
                }

            }
        });
    }

    public void setMenuListener(OnMenuItemClick menuListener) {
        this.menuListener = menuListener;
    }

    public interface OnMenuItemClick {
        void onMenuItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_setting_context)
        public TextView tv_setting_context;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


}
