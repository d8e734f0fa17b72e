/*
 * Provides a reusable settings row: a title above a horizontal list of options. Construction
 * inflates a shared layout and sets up the list. bind then supplies the title, the options and the
 * starting position by creating a SettingMenuListAdapter, and setData later moves the selection.
 * Item clicks go from the adapter through this view to whatever OnItemClickListener is set at
 * click time, so the listener can be set before or after bind.
 */
package com.syralix.teamtalk.view.rru.settings.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syralix.teamtalk.R;
import com.syralix.teamtalk.view.rru.settings.adapter.SettingMenuListAdapter;

import java.util.List;

public class SettingMenuItemView extends RelativeLayout
{
    public TextView titleView;
    public RecyclerView contentView;
    public SettingMenuListAdapter adapter;
    public Context context;

    public OnItemClickListener itemClickListener;

    public SettingMenuItemView(@NonNull Context context)
    {
        super(context);
        initView(context, null);
    }

    public SettingMenuItemView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView(context, attrs);
    }

    public SettingMenuItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs)
    {
        this.context = context;
        // Clears any children so that the inflated row is the only child.
        this.removeAllViews();

        View inflate = LayoutInflater.from(context).inflate(R.layout.view_setting_menu_common_list,
                null);
        // The row is added without explicit params, so the parent generates RelativeLayout params,
        // which makes the cast below valid.
        this.addView(inflate);
        RelativeLayout.LayoutParams rootViewParams =
                (RelativeLayout.LayoutParams) inflate.getLayoutParams();
        rootViewParams.width = LayoutParams.MATCH_PARENT;
        rootViewParams.height = LayoutParams.WRAP_CONTENT;
        // The child's params object, now match-parent width and wrap-content height, is also
        // applied to this view.
        this.setLayoutParams(rootViewParams);
        titleView = inflate.findViewById(R.id.tv_menu_item_title);
        contentView = inflate.findViewById(R.id.rl_menu_item_content);
        contentView.setLayoutManager(new LinearLayoutManager(this.context,
                LinearLayoutManager.HORIZONTAL, false));
        LinearLayout.LayoutParams contentViewParams =
                (LinearLayout.LayoutParams) contentView.getLayoutParams();
        contentViewParams.width = LayoutParams.MATCH_PARENT;
        contentView.setLayoutParams(contentViewParams);
    }


    public void bind(String title, List<String> mDatas, int currentPos)
    {
        titleView.setText(title);
        // The title is set even when context is null, but then no adapter is created and setData
        // does nothing.
        if (context == null)
        {
            return;
        }
        adapter = new SettingMenuListAdapter(context, mDatas, currentPos);
        contentView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SettingMenuListAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                // The listener is read at click time, and clicks are ignored while no listener is
                // set.
                if (itemClickListener != null)
                {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
    }


    public void setData(int currentPos)
    {
        // Before bind there is no adapter, so the call is ignored.
        if (adapter != null)
        {
            adapter.setSelectedPosition(currentPos);
        }
    }

    /**
     * 设置条目点击事件
     *
     * @param itemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener
    {
        void onItemClick(View view, int position);
    }
}
