/*
 * A header bar that reads three attributes (head text, whether to show the head, and title text)
 * and puts them into an inflated common header layout. The attributes are read before inflating
 * because initView uses the stored values.
 */
package com.syralix.teamtalk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syralix.teamtalk.R;

public class HeaderCommonView extends LinearLayout {

    public String headText;
    public String titleText;
    public boolean showHead;
    public HeaderCommonView(Context context) {
        // Both shorter constructors chain to the three-argument one, so every path reads the
        // attributes and inflates the layout.
        this(context, null);
    }

    public HeaderCommonView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderCommonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initView(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeaderCommonView);
        // Indexes 0 to 2 of the HeaderCommonView styleable. If the flag is missing the head is
        // hidden; if a text is missing, getString returns null and the TextView shows nothing.
        showHead = typedArray.getBoolean(1, false);
        headText = typedArray.getString(0);
        titleText = typedArray.getString(2);
        typedArray.recycle();
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_common_header, this);
        TextView headView = findViewById(R.id.tv_head);
        TextView titleView = findViewById(R.id.tv_title);
        // GONE rather than INVISIBLE, so a hidden head takes no space and the title moves up.
        headView.setVisibility(showHead ? VISIBLE : GONE);
        headView.setText(headText);
        titleView.setText(titleText);

    }


}
