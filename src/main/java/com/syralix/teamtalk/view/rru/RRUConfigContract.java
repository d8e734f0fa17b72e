/*
 * Defines the screen contract: the view receives a connection outcome with a message, and the
 * presenter exposes one call that starts the device search.
 */
package com.syralix.teamtalk.view.rru;

import com.syralix.hollylib.mvp.base.IMvpPresenter;
import com.syralix.hollylib.mvp.base.IMvpView;

public class RRUConfigContract {
    public interface RRUConfigMvpView extends IMvpView {
        void showConnectionResult(boolean isSuccess, String msg);
    }

    public interface RRUConfigMvpPresenter<V extends IMvpView> extends IMvpPresenter<V> {
        void startSearch();
    }

    public RRUConfigContract() {
    }
}
