package com.syralix.hollylib.mvvm.binding.viewadapter.textview;

import android.view.View;
import android.widget.TextView;

/**
 * Binding adapters of a TextView.
 */
public class ViewAdapter {

    /** Shows the text view while the flag is set. */
    public static void setFlag(TextView view, boolean flag) {
        view.setVisibility(flag ? View.VISIBLE : View.GONE);
    }
}
