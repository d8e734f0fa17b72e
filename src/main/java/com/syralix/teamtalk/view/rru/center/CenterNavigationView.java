/*
 * Builds a vertical list of three navigation entries with a tinted divider and passes row clicks
 * on to whoever registers a listener, converting between its own listener type and the adapter's.
 * The list's views are unbound when the view leaves the window.
 */
package com.syralix.teamtalk.view.rru.center;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syralix.hollylib.widget.Utils;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.util.ResourcesUtils;
import com.syralix.teamtalk.widget.spinner.HorizontalDividerItemDecoration;

import java.util.Arrays;

public class CenterNavigationView extends LinearLayout {
    public RecyclerView recyclerView;
    public CenterNavigationAdapter adapter;
    /**
     * The two arrays are paired by index, and that index is the position reported on click, so
     * reordering them changes which page the activity opens.
     */
    public Integer[] icons = new Integer[]{R.mipmap.ic_pocket, R.mipmap.ic_grouping, R.mipmap.ic_settings};
    public Integer[] titles = new Integer[]{R.string.rru_pocket_setting, R.string.groups_look, R.string.parameters_setting};
    public OnRecyclerViewItemClickListener itemClickListener;

    public CenterNavigationView(Context context) {
        this(context, null);
    }

    public CenterNavigationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both end here, so the content is set up however the
     * view is created.
     */
    public CenterNavigationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setupViews(context);
    }

    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_center_nav, this);
        this.recyclerView = findViewById(R.id.rv_center_nav);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);
        // 10 dp is converted to pixels and used as both the left and the right margin of the
        // divider.
        int dividerWidth = Utils.dpToPx(context, 10.0F);
        this.recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(ResourcesUtils.getColorValue(R.color.color_eff6fe)).margin(dividerWidth, dividerWidth).build());

        this.adapter = new CenterNavigationAdapter(context, Arrays.asList(icons), Arrays.asList(titles));
        this.recyclerView.setAdapter(this.adapter);
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releasing the bindings on detach drops the references to row views once the view is off
        // screen.
        this.adapter.unbindViews();
    }

    public void setOnItemClickListener(final OnRecyclerViewItemClickListener listener) {
        this.adapter.setOnItemClickListener(new CenterNavigationAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is forwarded unchanged to the listener that was captured when this
                // method was called.
                listener.onItemClick(position);
            }
        });
    }
}
