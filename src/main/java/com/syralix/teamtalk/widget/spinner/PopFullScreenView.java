/*
 * Full-screen popup around a given layout, built with Builder: the layout is inflated into a
 * PopupWindow sized MATCH_PARENT both ways, the title (when set) goes into R.id.tv_pop_title, and
 * an R.id.iv_pop_close view, when the layout has one, dismisses it. Callers find the layout's
 * views, wire their buttons and show it, usually at the bottom of the decor view. The popup takes
 * focus, so its text fields get the keyboard and the back key closes it.
 */
package com.syralix.teamtalk.widget.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.syralix.teamtalk.R;

public class PopFullScreenView {
    public PopupWindow popupWindow;
    public View rootView;

    private PopFullScreenView(Builder builder) {
        // Inflated with a null parent, so the popup's MATCH_PARENT size applies.
        rootView = LayoutInflater.from(builder.context).inflate(builder.layoutId, null);
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        TextView titleView = rootView.findViewById(R.id.tv_pop_title);
        if (titleView != null && builder.titleId != 0) {
            titleView.setText(builder.titleId);
        }
        View closeView = rootView.findViewById(R.id.iv_pop_close);
        if (closeView != null) {
            closeView.setOnClickListener(v -> dismiss());
        }
    }

    /**
     * A view of the popup's layout, or null when the layout has no such id.
     */
    public <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    public <T extends View> T findView(int id) { return findViewById(id); }

    /**
     * Sets the click listener of the layout's view id, which must exist. It does not dismiss the
     * popup; the listener does that when it should.
     */
    public void setOnOkClickListener(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) { setOnOkClickListener(id, listener); }

    /**
     * Shows it in parent's window, for example show(decorView, Gravity.BOTTOM, 0, 0).
     */
    public void show(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) { show(parent, gravity, x, y); }

    /**
     * Does nothing unless the popup is showing.
     */
    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private int layoutId;
        private int titleId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLayout(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setTitle(@StringRes int titleId) {
            this.titleId = titleId;
            return this;
        }

        public PopFullScreenView build() {
            return new PopFullScreenView(this);
        }
    }
}
