package com.syralix.hollylib.mvp.base;

/***
 Presenter 层***/
public interface IMvpPresenter<V extends IMvpView> {

    /**
     *  绑定 view，一般在初始化中调用该方法

     */
    void attachView(V view);

    /**
     * 解除绑定 view，一般在onDestroy中调用
     *
     */
    void detachView();


}
