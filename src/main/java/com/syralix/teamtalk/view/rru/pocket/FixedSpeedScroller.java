/*
 * Scroller that makes every scroll animation last duration milliseconds, whatever duration the
 * caller asks for. replaceScroller tries to install this instance into a ViewPager2 by reflection
 * on a private mScroller field. ViewPager2 has no such field, so the failure is printed and
 * BpGroupingSetting's pages slide at the pager's own speed.
 */
package com.syralix.teamtalk.view.rru.pocket;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager2.widget.ViewPager2;

import java.lang.reflect.Field;

public class FixedSpeedScroller extends Scroller {

    /**
     * Milliseconds, read on every startScroll, so changing it affects only scrolls started
     * afterwards.
     */
    public int duration = 2000;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    /**
     * 设置ViewPager的滑动速度
     */
    public void replaceScroller(ViewPager2 viewPager) {
        try {
//获取mScroller属性
            Field mScroller = ViewPager2.class.getDeclaredField("mScroller");
            //设置信任,private，protected属性的变量同样设置可访问
            mScroller.setAccessible(true);
            //设置属性值
            mScroller.set(viewPager, this);//set(第一个参数是属性所属的对象,第二个参数是新的值)

        } catch (Exception e) {
            // Failures are only printed, and the pager keeps the scroller it already had.
            e.printStackTrace();
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is ignored in favour of the field.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

}
