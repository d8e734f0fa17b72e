/*
 * Base for MVP screens. attachBaseContext swaps in the context returned by
 * LocalManageUtil.setLocale. onCreate sets the subclass layout and calls initCreate on the
 * window's decor view, which binds ButterKnife views, injects ARouter parameters and colors the
 * status bar; onDestroy releases the binding. One wait dialog is created on first use and then
 * reused, and the loading methods are aliases for showing and dismissing it.
 */
package com.syralix.hollylib.mvp.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syralix.hollylib.R;
import com.syralix.hollylib.utils.LocalManageUtil;
import com.syralix.hollylib.widget.dialog.EasyWaitDialog;
import com.jaeger.library.StatusBarUtil;

public abstract class BaseActivity extends AppCompatActivity implements IMvpView {

    public Unbinder unbinder;
    public EasyWaitDialog waitDialog;


    public abstract int getLayoutId();

    //设置状态栏颜色
    public void setupStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_1867d0), 0);
    }


    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocalManageUtil.setLocale(newBase));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initCreate(getWindow().getDecorView());
    }


    @Override
    public void initCreate(View view) {
        // onDestroy unbinds this, so subclasses that override initCreate need to keep this call.
        unbinder = ButterKnife.bind(this, view);
        //ARouter 参数注入
        ARouter.getInstance().inject(this);
        setupStatusBar();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }


    @Override
    public void showWaitDialog(String text) {
        // Posted to the UI thread so presenters can call it from background threads; the dialog is
        // built and shown there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (waitDialog == null) {
                    waitDialog = new EasyWaitDialog(BaseActivity.this);
                }
                waitDialog.setText(text);
                waitDialog.showDialog();
            }
        });
    }

    public void showLoadingDialog(String text) { showWaitDialog(text); }

    public void dismissLoadingDialog() { dismissWaitDialog(); }

    public void showLoading(String text) { showWaitDialog(text); }

    public void hideLoading() { dismissWaitDialog(); }

    @Override
    public void dismissWaitDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismissing is skipped when no dialog was ever made or it is already hidden.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismissDialog();
                }
            }
        });
    }
}
