/*
 * Full-screen popup that shows app and firmware upgrade screens with a progress bar or prompt
 * buttons. The constructor inflates the layout into a PopupWindow sized MATCH_PARENT both ways and
 * wires the buttons. Callers then pick a screen with updateForState, feed the bar with
 * setProgress, and display it through one of the show methods. The code passed to updateForState
 * is kept in state, so the ok button can hand it back through OnCustomDialogListener.onConfirm.
 * The close button only dismisses the popup.
 */
package com.syralix.teamtalk.view.main.mine.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syralix.teamtalk.R;
import com.syralix.teamtalk.view.main.mine.app.UpgradeConstants;

public class PopProgressView {
    public Context context;
    public PopupWindow popupWindow;
    public View rootView;
    public TextView titleView;
    public TextView contentView;
    public ProgressBar progressBar;
    public ImageView okButton, closeButton;
    public OnCustomDialogListener listener;
    /**
     * Last code given to updateForState; it stays zero until that is first called, and the ok
     * button reports it unchanged.
     */
    public int state;

    public PopProgressView(Context context, OnCustomDialogListener listener) {
        this.context = context;
        this.listener = listener;
        // Inflated with a null parent, so the layout root's own size params are dropped and the
        // popup's MATCH_PARENT size applies.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_mine_progress_pop, null);
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initViews(rootView);
    }

    private void initViews(View view) {
        titleView = view.findViewById(R.id.tv_pop_title);
        contentView = view.findViewById(R.id.tv_content);
        progressBar = view.findViewById(R.id.progressBar);
        okButton = view.findViewById(R.id.iv_pop_ok);
        // The bar runs on a 0..100 scale, so setProgress expects a percentage; for example, 37
        // fills 37% of the bar.
        progressBar.setMax(100);

        closeButton = view.findViewById(R.id.iv_pop_close);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ok button does not dismiss the popup; the listener decides what follows, and
                // with a null listener the tap does nothing.
                if (listener != null) {
                    listener.onConfirm(state);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
    }


    /**
     * Does nothing unless the popup is showing, so it can be called more than once.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Searches the inflated rootView, not a window, and returns null only when popupWindow has
     * been cleared.
     */
    public View findViewById(int resid) {
        if (popupWindow != null) {
            return rootView.findViewById(resid);
        }
        return null;
    }

    public boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * Records the code and switches the title, text and controls to match it. 103 and 203 show the
     * bar and the ok button (the listener cancels the download), 204 shows both buttons and hides
     * the bar, and 206 shows only close. Any
     * other code shows value as the text above the bar; for example, updateForState(5, "42%")
     * shows "42%" under the firmware title. value is ignored for the four listed codes.
     */
    public void updateForState(int state, String value) {
        this.state = state;
        switch (state) {
            case UpgradeConstants.CODE_DOWNLOAD_START:
                titleView.setText(R.string.app_upgrade);
                contentView.setText(R.string.downloading_app);
                closeButton.setVisibility(View.GONE);
                okButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case UpgradeConstants.CODE_FIRMWARE_READY:
                titleView.setText(R.string.firmware_upgrade);
                contentView.setText(R.string.firmware_need_upload);
                closeButton.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
            case UpgradeConstants.CODE_UPLOAD_SUCCESS:
                titleView.setText(R.string.firmware_upgrade);
                okButton.setVisibility(View.VISIBLE);
                contentView.setText(R.string.upload_success);
                closeButton.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                break;
            case UpgradeConstants.CODE_FIRMWARE_DOWNLOAD_START:
                titleView.setText(R.string.firmware_upgrade);
                contentView.setText(R.string.downloading_firmware);
                closeButton.setVisibility(View.GONE);
                okButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            default:
                titleView.setText(R.string.firmware_upgrade);
                contentView.setText(value);
                closeButton.setVisibility(View.GONE);
                okButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    public interface OnCustomDialogListener {
        void onConfirm(int state);
    }

    public void setViewClickListener(int res, View.OnClickListener clickListener) {
        // The id must belong to the popup's layout, because findViewById returns null for an
        // unknown id and the listener call needs a view.
        findViewById(res).setOnClickListener(clickListener);
    }

    /**
     * 更新进度
     */
    public void setProgress(int progress) {
        // ProgressBar clamps the value to 0..100, so 150 shows a full bar.
        progressBar.setProgress(progress);
    }

    /**
     * 相对于某个控件的位置（有偏移）
     */
    public PopProgressView showAsDropDown(View parent, int xOff, int yOff, int gravity) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(parent, xOff, yOff, gravity);
        }
        return this;
    }

    /**
     * 相对于父控件的位置（例如正中央Gravity.CENTER，下方Gravity.BOTTOM等），可以设置偏移或无偏移
     */
    public PopProgressView showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    public void showAtBottom() {
        // Anchors to the decor view at the bottom edge, so context must be an Activity for the
        // cast to succeed; unlike the other show methods, this one has no null check on
        // popupWindow.
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
