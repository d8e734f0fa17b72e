/*
 * Contract shared by MVP activities, fragments and custom views: binding setup and wait dialogs.
 */
package com.syralix.hollylib.mvp.base;

import android.view.View;

/***
 View 层***/
public interface IMvpView{



    void initCreate(View view);

    void showWaitDialog(String text);

    void dismissWaitDialog();



}
