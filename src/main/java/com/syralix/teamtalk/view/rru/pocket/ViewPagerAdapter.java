/*
 * Feeds a list of strings to a RecyclerView, one text row per string. The list is kept by
 * reference, not copied, so after changing it the caller must call a notify method for the rows to
 * update.
 */
package com.syralix.teamtalk.view.rru.pocket;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syralix.teamtalk.R;

import java.util.List;

public class ViewPagerAdapter extends RecyclerView.Adapter<ViewPagerAdapter.ViewHolder> {
    public List<String> titles;

    public ViewPagerAdapter(List<String> titles) {
        this.titles = titles;
    }

    @NonNull
    @Override
    public ViewPagerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_grouping_setting_vp_item,parent,false);
        return new  ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewPagerAdapter.ViewHolder holder, int position) {
        holder.titleView.setText(titles.get(position));
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        /**
         * The title view is looked up once per holder, so binding only sets text. The layout must
         * contain tv_title, or titleView is null and binding fails.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }
}
