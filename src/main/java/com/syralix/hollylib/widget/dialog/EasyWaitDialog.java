package com.syralix.hollylib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syralix.hollylib.R;

/**
 * A small "please wait" dialog: a spinner with an optional line of text. Touching outside does
 * not close it; the back key does.
 */
public class EasyWaitDialog extends Dialog {

    private final TextView textView;

    public EasyWaitDialog(Context context) {
        super(context, R.style.EasyWaitDialog);
        setContentView(R.layout.dialog_easy_wait);
        setCanceledOnTouchOutside(false);
        textView = findViewById(R.id.tv_easy_wait_text);
    }

    /**
     * An empty text hides the text line.
     */
    public void setText(String text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }
}
