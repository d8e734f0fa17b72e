/*
 * A LinearLayout holding three arrow images that blink in a repeating sequence. The orientation
 * attribute picks left-pointing images laid out horizontally or up-pointing images laid out
 * vertically. A ValueAnimator counts from 0 to 4 every 1800 ms without end, and its listener maps
 * each value to which arrows are visible. Attaching to a window restarts the animator and
 * detaching cancels it.
 */
package com.syralix.teamtalk.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syralix.teamtalk.R;

public class ArrowView extends LinearLayout {
    public static final String TAG = "ArrowView";
    public ImageView firstArrow;
    public ImageView secondArrow;
    public ImageView thirdArrow;
    /**
     * A Gravity constant read from attribute index 0. With any value other than LEFT or TOP, the
     * images keep their layout defaults and the layout direction is left as it was.
     */
    public int orientation;
    public ValueAnimator animator;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * This constructor never calls initArrows, so nothing is inflated and animator stays null; the
     * null checks in the attach and detach callbacks cover this case.
     */
    public ArrowView(Context context) {
        super(context);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initArrows(attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts again the animation that onDetachedFromWindow cancelled.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The endless animation would otherwise keep running and hold this view and its screen.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
    }

    private void initArrows(AttributeSet attrs) {
        //初始化
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_arrow, this);

        // a is null when no attributes are given, and orientation then keeps its default of 0.
        TypedArray a = attrs == null ? null : getContext().obtainStyledAttributes(attrs, R.styleable.arrowView);
        //取到方向
        if (a != null) {
            // Gravity.TOP is used when the attribute is absent from the XML.
            this.orientation = a.getInteger(0, Gravity.TOP);
            a.recycle();
        }
        //获取view
        firstArrow = view.findViewById(R.id.i1);
        secondArrow = view.findViewById(R.id.i2);
        thirdArrow = view.findViewById(R.id.i3);
        BitmapFactory.Options options = new BitmapFactory.Options();
        //设置资源
        if (orientation == Gravity.LEFT) {
            BitmapFactory.decodeResource(getResources(), R.mipmap.ic_arrow_left, options);
            this.setOrientation(LinearLayout.HORIZONTAL);
            firstArrow.setImageResource(R.mipmap.ic_arrow_left);
            secondArrow.setImageResource(R.mipmap.ic_arrow_left);
            thirdArrow.setImageResource(R.mipmap.ic_arrow_left);
        }else if (orientation == Gravity.TOP){
            BitmapFactory.decodeResource(getResources(), R.mipmap.ic_arrow_up, options);
            this.setOrientation(LinearLayout.VERTICAL);
            firstArrow.setImageResource(R.mipmap.ic_arrow_up);
            secondArrow.setImageResource(R.mipmap.ic_arrow_up);
            thirdArrow.setImageResource(R.mipmap.ic_arrow_up);

        }
        // Counts 0 to 4 over 1800 ms. Value 1 shows only the third arrow, 2 shows the second and
        // third, and 3 shows all three. Values 0 and 4 fall to default and also show all three, so
        // each cycle fills in toward the first arrow.
        animator = ValueAnimator.ofInt(0, 4);
        animator.setDuration(1800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        //监听动画数据的变化
        animator.addUpdateListener(animation -> {
            switch ((Integer) animation.getAnimatedValue()) {
                case 1:
                    firstArrow.setVisibility(View.INVISIBLE);
                    secondArrow.setVisibility(View.INVISIBLE);
                    thirdArrow.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    firstArrow.setVisibility(View.INVISIBLE);
                    secondArrow.setVisibility(View.VISIBLE);
                    thirdArrow.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    firstArrow.setVisibility(View.VISIBLE);
                    secondArrow.setVisibility(View.VISIBLE);
                    thirdArrow.setVisibility(View.VISIBLE);
                    break;
                default:
                    firstArrow.setVisibility(View.VISIBLE);
                    secondArrow.setVisibility(View.VISIBLE);
                    thirdArrow.setVisibility(View.VISIBLE);
                    break;
            }
        });
    }
}
