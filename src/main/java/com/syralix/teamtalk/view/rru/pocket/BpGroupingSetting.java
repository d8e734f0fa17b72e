/*
 * Compound view with a title and a horizontal ViewPager2 of labels, plus left and right arrows
 * that step between pages. Layout attributes choose the label array, the title text and whether
 * the title is drawn as selected. The current page index is the value callers read and write
 * through getCurItemPosition and setCurItemPosition. Arrow alpha follows the page, so the arrow
 * pointing past an end is dimmed.
 */
package com.syralix.teamtalk.view.rru.pocket;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.syralix.teamtalk.R;

import java.util.Arrays;

public class BpGroupingSetting extends LinearLayout {
    /**
     * Labels shown one per page; replaced by the string array from the layout attribute when one
     * is given.
     */
    public String[] keys = {"A", "B"};
    public ViewPager2 pager;

    public BpGroupingSetting(Context context) {
        this(context, null);
    }

    public BpGroupingSetting(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public boolean keyVisible;
    public boolean selected;
    public String title;

    public BpGroupingSetting(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initView(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BpGroupingSetting);
        keyVisible = typedArray.getBoolean(R.styleable.BpGroupingSetting_bgs_key_visible, false);
        selected = typedArray.getBoolean(R.styleable.BpGroupingSetting_bgs_selected, false);
        title = typedArray.getString(R.styleable.BpGroupingSetting_bgs_title);
        // A resource ID of 0 means no array attribute was set, so the default A and B labels stay.
        int id = typedArray.getResourceId(R.styleable.BpGroupingSetting_bgs_keys, 0);
        if (id != 0) {
            keys = getResources().getStringArray(id);
        }
        typedArray.recycle();
    }

    private void initView(Context context) {
        // Inflates into this view itself, so the children below are found with findViewById on
        // this layout.
        LayoutInflater.from(context).inflate(R.layout.view_bp_grouping_setting_custom, this);
        pager = findViewById(R.id.vp2_keys);
        ViewPagerAdapter adapter = new ViewPagerAdapter(Arrays.asList(keys));
        pager.setAdapter(adapter);
        //copy  android.widget.Scroller 设置滑动速度
        new FixedSpeedScroller(context).replaceScroller(pager);

        TextView tvTitle = findViewById(R.id.tv_key_title);
        tvTitle.setText(title);
        // A selected title gets the darker colour at 14sp; any other title gets the lighter colour
        // at 12sp.
        tvTitle.setTextColor(context.getResources().getColor(selected ? R.color.color_333333 : R.color.color_686868));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 14 : 12);

        ImageView leftArrow = findViewById(R.id.iv_left);
        ImageView rightArrow = findViewById(R.id.iv_right);
        leftArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each arrow moves one page away from the current one.
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        });
        rightArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // With two labels, page 0 dims the left arrow and page 1 dims the right one; pages
                // in between keep both arrows opaque.
                if (position == 0) {
                    leftArrow.setAlpha(0.2f);
                    rightArrow.setAlpha(1f);
                } else if (position == keys.length - 1) {
                    leftArrow.setAlpha(1f);
                    rightArrow.setAlpha(0.2f);
                } else {
                    leftArrow.setAlpha(1f);
                    rightArrow.setAlpha(1f);
                }
            }
        });
    }

    /**
     * The page index doubles as the setting value: BottomDialogFragment treats key page 0 as no
     * group and copies behavior pages straight into the bean.
     */
    public int getCurItemPosition(){
        return pager.getCurrentItem();
    }

    public void setCurItemPosition(int position){
        pager.setCurrentItem(position);
    }
}
