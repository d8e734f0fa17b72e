/*
 * A collapsible card for one group. Its header holds a lettered icon, a title and an arrow, and
 * its body holds a master grid and a slave grid of the group's entries. Building the card reads
 * the icon text and title from XML attributes, inflates the card layout into itself and looks up
 * the child views. Header clicks go to whatever listener the owner has set. showBps fills both
 * grids, picks which grids are visible, marks the card expanded, opens the body and turns the
 * arrow to 90 degrees, and setHide reverses the flag, the arrow and the body. The owner chooses
 * between them by reading isExpanded.
 */
package com.syralix.teamtalk.view.rru.group;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syralix.hollylib.utils.AnimationUtils;
import com.syralix.teamtalk.R;

import java.util.List;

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
    /**
     * Starts false. showBps sets it true and setHide sets it false when their animations start, so
     * it tracks the last request, not how far the animation has run.
     */
    public boolean expanded;
    public OnHeaderClick headerClickListener;

    public interface OnHeaderClick {
        public void onClick(View view);
    }

    public GroupNoInfoView(Context context) {
        this(context, null);
    }

    public GroupNoInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        readAttributes(context, attrs);
        initViews(context);
    }

    public GroupNoInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GroupNoInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        readAttributes(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Clears any content added earlier, so running this again still leaves a single card
        // child.
        removeAllViews();
        // Passing this view as the parent without attaching makes it build LinearLayout params
        // from the layout root's attributes. Because of that, the cast on the params after addView
        // holds.
        View content = LayoutInflater.from(context).inflate(R.layout.view_group_no_info, this, false);
        addView(content);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) content.getLayoutParams();
        // These are the child's params and are applied to this view as well.
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        setLayoutParams(layoutParams);
        TextView iconView = findViewById(R.id.tv_group_icon);
        TextView titleView = findViewById(R.id.tv_group_title);
        this.arrowIcon = findViewById(R.id.iv_expend_arrow);
        // iconText is read from XML attributes and may be missing (null); letters other than A,
        // B or C, and a missing one, keep the default background.
        if ("A".equalsIgnoreCase(this.iconText)) {
            iconView.setBackgroundResource(R.drawable.shape_background_a);
        } else if ("B".equalsIgnoreCase(this.iconText)) {
            iconView.setBackgroundResource(R.drawable.shape_background_b);
        } else if ("C".equalsIgnoreCase(this.iconText)) {
            iconView.setBackgroundResource(R.drawable.shape_background_c);
        }
        // A missing attribute leaves iconText null, which shows as empty text.
        iconView.setText(this.iconText);
        titleView.setText(this.title);
        this.masterContainer = findViewById(R.id.lin_group_master);
        this.slaveContainer = findViewById(R.id.lin_group_slave);
        this.masterList = findViewById(R.id.rv_groups_list_master);
        this.slaveList = findViewById(R.id.rv_groups_list_slave);
        // Clicks before a listener is set are ignored, because the listener is checked on every
        // click.
        findViewById(R.id.rel_group_header).setOnClickListener(view -> {
            if (headerClickListener != null) {
                headerClickListener.onClick(view);
            }
        });
        this.bpsContainer = findViewById(R.id.lin_group_bps);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, the array holds no values, and
        // getString returns null for both.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GroupNoInfoView);
        this.iconText = typedArray.getString(R.styleable.GroupNoInfoView_gni_icon_text);
        this.title = typedArray.getString(R.styleable.GroupNoInfoView_gni_title);
        // Both values are already copied out as strings, so the array can go back to the pool
        // here.
        typedArray.recycle();
    }

    /**
     * Cascade state 1 shows both lists, state 0 with device mode 0 shows only master, and state 0
     * with device mode 1 shows only slave. Any other pair keeps the earlier visibility.
     */
    public void showBps(List<Integer> bps, int cascadedState, int deviceMode) {
        // The three checks are separate ifs, but at most one can match for a given pair.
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
        // New layout managers and adapters are made on every call, so rows from an earlier call
        // are replaced. Four columns means 10 entries take three rows of 4, 4 and 2.
        this.masterList.setLayoutManager(new GridLayoutManager(this.context, 4));
        // Both grids get the same list and differ only in the adapter's third argument.
        this.masterList.setAdapter(new ActivatedBpsAdapter(this.context, bps, true));
        this.slaveList.setLayoutManager(new GridLayoutManager(this.context, 4));
        this.slaveList.setAdapter(new ActivatedBpsAdapter(this.context, bps, false));
        AnimationUtils.expand(this.bpsContainer);
        // The arrow always starts at 0 here and at 90 in setHide, whatever angle it shows at that
        // moment.
        rotateArrow(this.arrowIcon, 0.0f, 90.0f);
    }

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

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void rotateArrow(View view, float fromDegrees, float toDegrees) {
        ValueAnimator animator = ValueAnimator.ofFloat(fromDegrees, toDegrees);
        animator.setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
        // ofFloat animators report a boxed Float, so this cast holds.
        animator.addUpdateListener(animation -> view.setRotation((Float) animation.getAnimatedValue()));
        animator.start();
    }
}
