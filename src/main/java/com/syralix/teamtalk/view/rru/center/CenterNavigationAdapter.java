/*
 * Supplies the rows of the centre navigation list: icons and titles are parallel lists of resource
 * ids read by position, and a click on a row passes its position to the single listener set on the
 * adapter. Each new view holder binds its views and stores that binding in the adapter, so the
 * owning view can release it.
 */
package com.syralix.teamtalk.view.rru.center;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syralix.teamtalk.R;

import java.util.List;

public class CenterNavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<Integer> icons;
    public List<Integer> titles;
    public OnRecyclerViewItemClickListener itemClickListener;
    public Unbinder unbinder;

    public CenterNavigationAdapter(Context context, List<Integer> icons, List<Integer> titles) {
        this.context = context;
        this.icons = icons;
        this.titles = titles;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_center_navigation_item, parent, false);
        return new CenterNavigationAdapter.TitleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            CenterNavigationAdapter.TitleViewHolder titleViewHolder = (CenterNavigationAdapter.TitleViewHolder) holder;
            titleViewHolder.tvTitle.setText(titles.get(position));
            titleViewHolder.ivIcon.setImageResource(icons.get(position));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured when the row is bound, and the listener is called
                    // without a null check, so it must be set before any row can be clicked.
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from icons alone, so titles must hold at least as many entries or
        // binding a row throws.
        return this.icons.size();
    }

    /**
     * Only the unbinder of the most recently created holder is kept, so this releases that
     * holder's views.
     */
    public void unbindViews() {
        if (unbinder != null) {
            this.unbinder.unbind();
            this.unbinder = null;
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_nav_icon)
        public ImageView ivIcon;

        @BindView(R.id.tv_nav_title)
        public TextView tvTitle;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            CenterNavigationAdapter.this.unbinder = ButterKnife.bind(this, itemView);
        }
    }
}
