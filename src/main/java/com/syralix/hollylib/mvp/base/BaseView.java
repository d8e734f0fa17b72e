package com.syralix.hollylib.mvp.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syralix.hollylib.mvvm.bus.Messenger;

public  abstract class BaseView extends RelativeLayout implements IMvpView{

    public Context context;
    public Unbinder unbinder;




    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Runs from the constructor, before subclass field initializers. initView, initData and
        // initListener cannot rely on fields a subclass initializes.
        initCreate(this);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        initCreate(this);
    }

    public BaseView(Context context) {
        super(context,null);
        this.context = context;
        initCreate(this);
    }

    public abstract int getLayoutId();

    public abstract void initView(View parent);

    public abstract void initData();

    public void initListener() {
    }

    /**
     * Where a view registers its Messenger handlers; called last by initCreate.
     */
    public void initMessenger() {
    }


    @Override
    public void initCreate(View parent) {
        // Clears earlier children so a repeated initCreate replaces the layout instead of stacking
        // it.
        removeAllViews();
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        this.addView(view);
        // Inflating with a null root leaves no params; addView supplies RelativeLayout defaults,
        // which are widened to fill here. This view gets a copy, not the child's own object.
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        setLayoutParams(new LayoutParams(layoutParams));
        unbinder = ButterKnife.bind(this, parent);
        // Order matters: views are bound first, then data is loaded, then listeners are attached,
        // then Messenger handlers are registered.
        this.initView(parent);
        this.initData();
        this.initListener();
        this.initMessenger();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != unbinder) {
            unbinder.unbind();
            unbinder = null;
        }
        // Unregisters from the default Messenger on every detach, even if nothing was registered.
        Messenger.getDefault().unregister(this);
    }

    @Override
    public void showWaitDialog(String text) {

    }

    @Override
    public void dismissWaitDialog() {

    }
}
