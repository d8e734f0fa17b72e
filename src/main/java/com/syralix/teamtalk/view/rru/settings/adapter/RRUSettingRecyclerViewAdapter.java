/*
 * Shows the device settings menu as a RecyclerView of rows, each with a title and an icon read
 * from resource arrays in the constructor. Only the first row also shows a label naming the device
 * role, and setDeviceRole refreshes just that row. Taps are passed to OnMenuItemClick with the row
 * position.
 */
package com.syralix.teamtalk.view.rru.settings.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralix.teamtalk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RRUSettingRecyclerViewAdapter extends RecyclerView.Adapter<RRUSettingRecyclerViewAdapter.ViewHolder> {
    public OnMenuItemClick menuItemClickListener;
    public Context context;
    public List<String> menuTitles = new ArrayList<>();
    public List<Integer> menuIcons = new ArrayList<>();

    public int deviceRole = -1;        // 1从, 其他主

    public RRUSettingRecyclerViewAdapter(Context context,int deviceRole) {
        this.context = context;
        this.deviceRole = deviceRole;
        String[] titles = context.getResources().getStringArray(R.array.array_setting_menu);
        TypedArray icons = context.getResources().obtainTypedArray(R.array.array_setting_menu_icon);
        menuTitles.clear();
        menuTitles.addAll(Arrays.asList(titles));
        menuIcons.clear();
        // The loop length comes from the icon array read as ints, and getResourceId falls back to
        // ic_master_slave_setting for any entry that is not a resource. onBindViewHolder indexes
        // menuIcons by title position, so the icon array needs at least as many entries as the
        // title array.
        for(int i = 0;i<context.getResources().getIntArray(R.array.array_setting_menu_icon).length;i++){
            int iconId = icons.getResourceId(i, R.mipmap.ic_master_slave_setting);
            menuIcons.add(iconId);
        }
        // Recycled once all ids are copied into menuIcons, so it must not be read afterward.
        icons.recycle();
    }

    @NonNull
    @Override
    public RRUSettingRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_setting_menu,parent,false);
        return new  ViewHolder(view);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull RRUSettingRecyclerViewAdapter.ViewHolder holder, final int position) {
            holder.tv_setting_context.setText(menuTitles.get(position));
            holder.ivSetting.setImageResource(menuIcons.get(position));
            // The role label belongs to the first entry only; other rows keep the view but hide it
            // with INVISIBLE, so its space stays in the layout.
            holder.tvMs.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
            holder.tvMs.setText(deviceRole == 1 ? R.string.slave_device : R.string.master_device);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuItemClickListener != null) {
                        menuItemClickListener.onMenuItemClick(v, position);
                    }
                }
            });

    }


    /**
     * Only row 0 shows the role, so notifying that item alone is enough to redraw the label.
     */
    public void setDeviceRole(int deviceRole){
        this.deviceRole = deviceRole;
        notifyItemChanged(0);
    }


    public void setMenuItemClickListener(OnMenuItemClick menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }



    @Override
    public int getItemCount() {
        return menuTitles.size();
    }



    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_setting_context)
        public TextView tv_setting_context;
        @BindView(R.id.iv_settings)
        public ImageView ivSetting;
        @BindView(R.id.tv_master_or_slave)
        public TextView tvMs;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


    public interface OnMenuItemClick{
        void onMenuItemClick(View view,int position);
    }

}
