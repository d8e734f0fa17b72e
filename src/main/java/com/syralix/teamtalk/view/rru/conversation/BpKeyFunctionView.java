/*
 * Shows one key's title and its current behavior name, and expands a list of every behavior from
 * the group_behaviors string array when the header is tapped. Picking a row stores its index in
 * behaviorPosition, updates the label and collapses the list. ConversationFragment reads that
 * index back as the behavior value. The expanded flag links the header toggle, collapse and the
 * arrow, so the arrow sits at 90 degrees only while the list is open.
 */
package com.syralix.teamtalk.view.rru.conversation;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syralix.hollylib.utils.AnimationUtils;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.util.ResourcesUtils;

import java.util.Arrays;

public class BpKeyFunctionView extends LinearLayout {
    public String title;
    public Context context;
    public KeyFunListAdapter adapter;
    public int behaviorPosition;
    public boolean expanded;
    public ImageView arrowView;
    public TextView funTextView;
    public RecyclerView recyclerView;
    public String[] behaviorNames;


    public int getBehaviorPosition() {
        return behaviorPosition;
    }

    /**
     * Sets the label and the stored index but not the list highlight, which is synced from
     * behaviorPosition on the next expand. position must be a valid index into behaviorNames, or
     * the array access throws.
     */
    public void setSelectPosition(int position) {
        this.behaviorPosition = position;
        funTextView.setText(behaviorNames[position]);
    }

    public BpKeyFunctionView(Context context) {
        this(context, null);
    }

    public BpKeyFunctionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.loadAttributes(context, attrs);
        this.initViews(context);
    }

    public BpKeyFunctionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    private void initViews(Context context) {
        // Clearing first means a repeated call replaces the inflated content instead of stacking a
        // second copy. The two-argument path makes a repeated call, through the chained
        // constructor and then again here.
        this.removeAllViews();
        View view = LayoutInflater.from(context).inflate(R.layout.view_bp_key_info, this, false);
        this.addView(view);
        // Inflating with this as parent but attachToRoot false gives the child
        // LinearLayout.LayoutParams, so the cast holds. The same params object, set to full width
        // and wrapped height, is then also assigned to this view.
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        this.setLayoutParams(layoutParams);
        TextView titleView = findViewById(R.id.tv_key_title);
        funTextView = findViewById(R.id.tv_key_fun);
        arrowView = findViewById(R.id.iv_expend_arrow);
        titleView.setText(this.title);
        recyclerView = findViewById(R.id.rv_key_function_list);
        RelativeLayout layout = findViewById(R.id.rel_group_header);
        // The order of this array fixes what each behavior index means, both for the list rows and
        // for the values saved through getBehaviorPosition.
        behaviorNames = ResourcesUtils.getResourcesInstance().getStringArray(R.array.group_behaviors);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new KeyFunListAdapter(this.context, Arrays.asList(behaviorNames));
        recyclerView.setAdapter(adapter);
        layout.setOnClickListener(v -> {
            /*
             * 设置选中和旋转图标
             */
            if (collapse())
                return;
            this.adapter.setSelectedPosition(behaviorPosition);
            AnimationUtils.expand(recyclerView);
            rotateArrow(arrowView, 0f, 90f);
            expanded = true;
        });
        adapter.setOnItemClickListener(position -> {
            this.behaviorPosition = position;
            funTextView.setText(behaviorNames[position]);
            collapse();
        });
    }

    /**
     * Must run before initViews, which writes title into the header view.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BpKeyFunctionView);
        // A missing attribute gives a null title.
        this.title = typedArray.getString(R.styleable.BpKeyFunctionView_bkf_title);
        typedArray.recycle();
    }

    public BpKeyFunctionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // context must be assigned before initViews, which builds the layout manager and adapter
        // from this field rather than from the parameter.
        this.context = context;
        this.loadAttributes(context, attrs);
        this.initViews(context);
    }

    /**
     * Returns true only when the list was open, which lets the header click tell a close from an
     * open; while closed it does nothing.
     */
    public boolean collapse() {
        if (this.expanded) {
            rotateArrow(this.arrowView, 90f, 0f);
            AnimationUtils.collapse(this.recyclerView);
            this.expanded = false;
            return true;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void rotateArrow(final View view, final float fromDegrees, final float toDegrees) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(fromDegrees, toDegrees);
        valueAnimator.setDuration(500L);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            view.setRotation((Float) animation.getAnimatedValue());
        });
        valueAnimator.start();
    }
}
