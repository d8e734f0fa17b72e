package com.syralix.teamtalk.view.rru.group;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syralix.hollylib.utils.AnimationUtils;
import com.syralix.teamtalk.R;

import java.util.List;

/**
 * Group header with an icon letter and a title that expands to show master and slave grids of the
 * same list.
 */
public class GroupNoInfoView extends LinearLayout {
    public Context context;
    public String iconText;
    public String title;
    public RecyclerView masterList;
    public RecyclerView slaveList;
    public LinearLayout bpsContainer;
    public ImageView arrowIcon;
    public LinearLayout masterContainer;
    public LinearLayout slaveContainer;
    public boolean expanded;
    public OnHeaderClick headerClickListener;

    public interface OnHeaderClick {
        public void onClick(View view);
    }

    public GroupNoInfoView(Context context2) {
        this(context2, (AttributeSet) null);
    }

    public GroupNoInfoView(Context context2, @Nullable AttributeSet attributeSet) {
        this(context2, attributeSet, 0);
        // The chained constructor has already read attributes and inflated views, so this
        // constructor does both twice; removeAllViews keeps only one inflated copy.
        readAttributes(context2, attributeSet);
        initViews(context2);
    }

    public GroupNoInfoView(Context context2, @Nullable AttributeSet attributeSet, int i) {
        this(context2, attributeSet, i, 0);
    }

    public GroupNoInfoView(Context context2, AttributeSet attributeSet, int i, int i2) {
        super(context2, attributeSet, i, i2);
        this.context = context2;
        readAttributes(context2, attributeSet);
        initViews(context2);
    }

    private void initViews(Context context2) {
        // Clears any earlier inflation so a repeated call leaves a single child.
        removeAllViews();
        View inflate = LayoutInflater.from(context2).inflate(R.layout.view_group_no_info, this, false);
        addView(inflate);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inflate.getLayoutParams();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; these are the child's params and are
        // applied to this view as well.
        layoutParams.width = -1;
        layoutParams.height = -2;
        setLayoutParams(layoutParams);
        TextView textView = (TextView) findViewById(R.id.tv_group_icon);
        TextView textView2 = (TextView) findViewById(R.id.tv_group_title);
        this.arrowIcon = (ImageView) findViewById(R.id.iv_expend_arrow);
        // iconText is read from XML attributes and may be missing (null); letters other than A,
        // B or C, and a missing one, keep the default background.
        if ("A".equalsIgnoreCase(this.iconText)) {
            textView.setBackgroundResource(R.drawable.shape_background_a);
        } else if ("B".equalsIgnoreCase(this.iconText)) {
            textView.setBackgroundResource(R.drawable.shape_background_b);
        } else if ("C".equalsIgnoreCase(this.iconText)) {
            textView.setBackgroundResource(R.drawable.shape_background_c);
        }
        textView.setText(this.iconText);
        textView2.setText(this.title);
        this.masterContainer = (LinearLayout) findViewById(R.id.lin_group_master);
        this.slaveContainer = (LinearLayout) findViewById(R.id.lin_group_slave);
        this.masterList = (RecyclerView) findViewById(R.id.rv_groups_list_master);
        this.slaveList = (RecyclerView) findViewById(R.id.rv_groups_list_slave);
        ((RelativeLayout) findViewById(R.id.rel_group_header)).setOnClickListener(view -> {
            if (headerClickListener != null) {
                headerClickListener.onClick(view);
            }
        });
        this.bpsContainer = (LinearLayout) findViewById(R.id.lin_group_bps);
    }

    private void readAttributes(Context context2, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context2.obtainStyledAttributes(attributeSet, R.styleable.GroupNoInfoView);
        // Indexes 0 and 1 follow the attribute order in the GroupNoInfoView styleable.
        this.iconText = obtainStyledAttributes.getString(0);
        this.title = obtainStyledAttributes.getString(1);
        obtainStyledAttributes.recycle();
    }

    /**
     * Cascade state 1 shows both lists, state 0 with device mode 0 shows only master, and state 0
     * with device mode 1 shows only slave. Any other pair keeps the earlier visibility.
     */
    public void showBps(List<Integer> bps, int cascadedState, int deviceMode) {
        if (cascadedState == 1) {
            this.masterContainer.setVisibility(View.VISIBLE);
            this.slaveContainer.setVisibility(View.VISIBLE);
        }
        if (cascadedState == 0 && deviceMode == 0) {
            this.masterContainer.setVisibility(View.VISIBLE);
            this.slaveContainer.setVisibility(View.GONE);
        }
        if (cascadedState == 0 && deviceMode == 1) {
            this.masterContainer.setVisibility(View.GONE);
            this.slaveContainer.setVisibility(View.VISIBLE);
        }
        this.expanded = true;
        // New adapters are made on every expand, four columns each, so the grids always show the
        // latest list.
        this.masterList.setLayoutManager(new GridLayoutManager(this.context, 4));
        this.masterList.setAdapter(new ActivatedBpsAdapter(this.context, bps, true));
        this.slaveList.setLayoutManager(new GridLayoutManager(this.context, 4));
        this.slaveList.setAdapter(new ActivatedBpsAdapter(this.context, bps, false));
        AnimationUtils.expand(this.bpsContainer);
        // The arrow turns from 0 to 90 degrees to mark the open state; setHide turns it back.
        rotateArrow(this.arrowIcon, 0.0f, 90.0f);
    }

    /**
     * Only sets the flag and runs the animations; the adapters stay attached.
     */
    public void setHide() {
        this.expanded = false;
        rotateArrow(this.arrowIcon, 90.0f, 0.0f);
        AnimationUtils.collapse(this.bpsContainer);
    }

    public void setOnHeaderClickListener(OnHeaderClick onHeaderClick) {
        this.headerClickListener = onHeaderClick;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    @TargetApi(11)
    private void rotateArrow(View view, float f, float f2) {
        ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{f, f2});
        // The arrow turn takes 500 ms and slows down toward its end.
        ofFloat.setDuration(500);
        ofFloat.setInterpolator(new DecelerateInterpolator());
        ofFloat.addUpdateListener(valueAnimator -> view.setRotation(((Float) valueAnimator.getAnimatedValue()).floatValue()));
        ofFloat.start();
    }
}
