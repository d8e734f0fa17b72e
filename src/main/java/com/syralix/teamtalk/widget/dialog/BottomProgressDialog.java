/*
 * A dialog pinned to the bottom of the screen that reports app and firmware upgrade progress.
 * onCreate inflates the layout and looks up the widgets, so showStatus and updateProgress work
 * only after the dialog has been shown once. showStatus switches the texts, icons and button for a
 * status code and records that code. updateProgress fills the bar and a percent label using the
 * prefix that showStatus chose. The bottom button hands the recorded status to the listener.
 */
package com.syralix.teamtalk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syralix.teamtalk.R;

//底部升级对话框
public class BottomProgressDialog extends Dialog {

    public Context context;
    public OnCustomDialogListener listener;
    /**
     * The last code passed to showStatus; it is given to the listener so the caller can tell which
     * action the bottom button stands for.
     */
    public int state;
    public TextView titleView, tipsView, sendTipsView, progressView;
    public TextView bottomButton;
    public ImageView closeIcon;
    public ImageView okIcon;
    public ProgressBar progressBar;
    /**
     * Prefix for the percent label. Only the default, 103 and 203 cases set it; 206 and 204 leave
     * the previous value in place.
     */
    public String statusText;

    public BottomProgressDialog(@NonNull Context context, OnCustomDialogListener listener) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Codes 206, 204, 103 and 203 have their own layouts and any other code uses the default.
     * percent is shown only in the default case, as the tips text.
     */
    public void showStatus(int status, String percent) {
        state = status;
        switch (status) {
            case 206: //升级成功
                titleView.setText(context.getResources().getString(R.string.firmware_upgrade));
                okIcon.setVisibility(View.VISIBLE);
                tipsView.setText(context.getResources().getString(R.string.upload_success));
                closeIcon.setVisibility(View.GONE);
                sendTipsView.setText(context.getResources().getString(R.string.upgrade_ok_use));
                progressView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                bottomButton.setText(context.getResources().getString(R.string.finish));
                bottomButton.setVisibility(View.VISIBLE);
                break;
            // Java matches the explicit cases first even though default sits between them, so only
            // unlisted codes, such as 205, come here.
            default://升级
                titleView.setText(context.getResources().getString(R.string.firmware_upgrade));
                tipsView.setText(percent);
                closeIcon.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                statusText = context.getResources().getString(R.string.uploading);
                progressBar.setVisibility(View.VISIBLE);
                okIcon.setVisibility(View.GONE);
                sendTipsView.setText(R.string.upload_tips);
                bottomButton.setVisibility(View.GONE);
                break;
            case 204://升级就绪
                titleView.setText(context.getResources().getString(R.string.firmware_upgrade));
                tipsView.setText(R.string.firmware_need_upload);
                closeIcon.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                okIcon.setVisibility(View.GONE);
                sendTipsView.setText("");
                bottomButton.setVisibility(View.VISIBLE);
                bottomButton.setText(context.getResources().getString(R.string.upload));
                break;
            case 103://下载App
                titleView.setText(context.getResources().getString(R.string.app_upgrade));
                tipsView.setText(R.string.downloading_app);
                closeIcon.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                statusText = context.getResources().getString(R.string.downloading);
                progressBar.setVisibility(View.VISIBLE);
                okIcon.setVisibility(View.GONE);
                sendTipsView.setText("");
                bottomButton.setVisibility(View.VISIBLE);
                bottomButton.setText(context.getResources().getString(R.string.cancel_download));
                break;
            case 203://下载固件
                titleView.setText(context.getResources().getString(R.string.firmware_upgrade));
                tipsView.setText(R.string.downloading_firmware);
                closeIcon.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                statusText = context.getResources().getString(R.string.downloading);
                progressBar.setVisibility(View.VISIBLE);
                okIcon.setVisibility(View.GONE);
                sendTipsView.setText("");
                bottomButton.setVisibility(View.VISIBLE);
                bottomButton.setText(context.getResources().getString(R.string.cancel_download));
                break;
        }
    }

    /**
     * For example, with the downloading prefix and progress 40, the label reads "<downloading>
     * 40%". The bar's maximum is set to 100 in onCreate, and ProgressBar clamps values outside 0
     * to 100.
     */
    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
        progressView.setText(statusText + " " + progress + "%");
    }

    /**
     * Guards against calling show on a dialog that is already showing when status updates repeat.
     */
    public void showIfNotShowing() {
        if (!this.isShowing()) {
            this.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_upgrade, null);
        setContentView(view);
        // setContentView must run first because it gives the view its layout params, which are
        // then widened here to the full screen width.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(params);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        this.setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        // This call comes after setCanceledOnTouchOutside(true) and turns cancelling off again.
        // Neither the back key nor an outside touch closes the dialog, only the close icon or the
        // caller.
        this.setCancelable(false);

        titleView = findViewById(R.id.tv_title);
        tipsView = findViewById(R.id.tv_title_tips);
        progressView = findViewById(R.id.tv_progress);
        progressBar = findViewById(R.id.progressBar);
        sendTipsView = findViewById(R.id.tv_send_tips);
        bottomButton = findViewById(R.id.tv_bottom_btn);
        okIcon = findViewById(R.id.iv_ok);

        progressBar.setMax(100);
        closeIcon = findViewById(R.id.iv_close);

        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional; without one, the button does nothing.
                if (listener != null) {
                    listener.onButtonClick(state);
                }
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon is made visible only in the 204 state, so that is the only state
                // in which the user can close the dialog directly.
                BottomProgressDialog.this.dismiss();
            }
        });
    }


    /**
     * Receives the current status code when the bottom button is tapped.
     */
    public interface OnCustomDialogListener {
        void onButtonClick(int state);
    }
}
