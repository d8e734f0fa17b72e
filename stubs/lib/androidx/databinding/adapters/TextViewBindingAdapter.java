/*
 * Stand-in for the androidx data-binding runtime (see BaseObservable).
 */
package androidx.databinding.adapters;

import android.widget.TextView;

/**
 * The text attribute of a TextView.
 */
public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        if (!String.valueOf(text).equals(String.valueOf(view.getText()))) {
            view.setText(text);
        }
    }
}
