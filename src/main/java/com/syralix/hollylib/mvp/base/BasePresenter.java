package com.syralix.hollylib.mvp.base;

/**
 * Presenter层基类
 *
 * @param <V> 绑定的View层
 */
public class BasePresenter<V extends IMvpView> implements IMvpPresenter<V> {

    public V view;

    /**
     * 注入View
     *
     * @param view 视图View
     */
    @Override
    public void attachView(V view) {
        this.view = view;
        onAttach(view);
    }

    /**
     * Called by attachView once the view is stored.
     */
    public void onAttach(V view) {
    }

    /**
     * 获取View
     */
    public V getView() {
        return view;
    }

    public V getMvpView() { return getView(); }

    /**
     * 释放View引用
     * <p>
     * 需要在View被销毁时释放View引用，防止内存泄露
     */
    @Override
    public void detachView() {
        onDetach();
        // After detaching, getView returns null, so callbacks arriving later must check it.
        this.view = null;
    }

    /**
     * Called by detachView while the view is still stored.
     */
    public void onDetach() {
    }

}
