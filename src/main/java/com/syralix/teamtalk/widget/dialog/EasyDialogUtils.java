/*
 * A dialog that inflates one layout holding a title, body text, tip text, an optional single-line
 * input and a bottom bar with two buttons, and exposes setters that show a part when given
 * non-empty text and hide it otherwise. Static factories build the dialog with its cancel rules,
 * fill the text from resource ids or strings, and route the button labels through setButtons,
 * which hides the bar, shows one button or shows two with a divider, then hands each button to
 * setButton. Length bounds stored by setInputLengthWithColor are read by the validity check that
 * setupInputView and its text watcher run. That check writes inputInvalid, which the positive
 * button's click handler reads to decide whether the dialog closes.
 */
package com.syralix.teamtalk.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.syralix.teamtalk.R;
import com.syralix.teamtalk.util.TeamTalkUtils;

import java.lang.reflect.Method;

public class EasyDialogUtils extends Dialog {
    public static final String TAG = "EasyDialogUtils";
    public Context context;
    /**
     * Width in pixels that onCreate passes as the content's layout width: 40% of the screen width
     * in the single-argument constructor, or 260dp in the styled one.
     */
    public int contentWidth;
    public View contentView;

    public TextView titleView;
    public TextView contentTextView;
    public TextView tipsTextView;

    public TextView positiveButton;
    public TextView negativeButton;

    public LinearLayout bottomLayout;
    public View dividerView;

    /**
     * -1 means no bound was set; in the validity check, any maxLength of 0 or less disables the
     * upper limit.
     */
    public int minLength = -1;
    public int maxLength = -1;
    /**
     * Resolved by setInputLengthWithColor, where an argument of 0 picks the md_edit_text_error
     * colour resource instead.
     */
    @ColorInt
    public int errorColor = 0;
    /**
     * Written only by updateConfirmBackground; while true, the positive button runs its listener
     * but leaves the dialog open.
     */
    public boolean inputInvalid = false;
    /**
     * Set from setInput's argument and forced false by setInputLengthWithColor when minLength is
     * above 0, so whichever of the two runs last decides.
     */
    public boolean allowEmpty;

    public EditText inputView;
    /**
     * Copied into inputView only when setupInputView runs, so changing these fields afterwards has
     * no visible effect.
     */
    public CharSequence inputText;
    public CharSequence inputHint;
    public InputCallback inputCallback;

    /**
     * Uses the default dialog theme and a width of 40% of the screen, for example 432 px on a 1080
     * px wide screen, or 0 if the screen size lookup fails. The layout is inflated and bound here,
     * not in onCreate, so every setter works before show().
     */
    public EasyDialogUtils(Context context) {
        super(context);
        this.context = context;
        contentWidth = (int) (getScreenWidth(context) * 0.4);

        contentView = LayoutInflater.from(this.context).inflate(R.layout.layout_edit, null);
        bindViews();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        setContentView(contentView, lparams);
    }

    /**
     * Applies the Dialog_Common style and a fixed 260dp width, and sets the back-press and
     * outside-touch cancel rules before the layout is inflated.
     */
    public EasyDialogUtils(Context context, boolean cancelable, boolean canceledOnTouchOutside){
        super(context, R.style.Dialog_Common);
        this.context = context;
        contentWidth = TeamTalkUtils.dpToPx(context, 260);
        
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        contentView = LayoutInflater.from(this.context).inflate(R.layout.layout_edit, null);
        bindViews();
    }

    public static EasyDialogUtils createWithResIds(Context context,
                                                   int titleResId, int contentResId,
                                                   int positiveId,
                                                   View.OnClickListener positiveCallback,
                                                   int negativeId,
                                                   View.OnClickListener negativeCallback,
                                                   boolean isBackPressBack,
                                                   boolean isDialogOutsideClose) {
        // Same as createWithResIdsAndDismiss with no dismiss listener.
        return createWithResIdsAndDismiss(context, titleResId, contentResId, positiveId, positiveCallback, negativeId, negativeCallback, isBackPressBack, isDialogOutsideClose, null);
    }

    public static EasyDialogUtils createWithResIdsAndDismiss(Context context,
                                                             int titleResId, int contentResId,
                                                             int positiveId,
                                                             View.OnClickListener positiveCallback, int negativeId,
                                                             View.OnClickListener negativeCallback,
                                                             boolean isBackPressBack,
                                                             boolean isDialogOutsideClose,
                                                             DialogInterface.OnDismissListener dismissListener) {
        // Any resource id of 0 or less becomes null text, so the matching title, body or button is
        // hidden.
        EasyDialogUtils dialog = new EasyDialogUtils(context, isBackPressBack, isDialogOutsideClose);
        if(dismissListener != null){
            dialog.setOnDismissListener(dismissListener);
        }

        String title = null;
        // A missing resource is logged and treated as null, so that part is hidden and the dialog
        // is still built.
        try{
            title = titleResId > 0 ? context.getResources().getString(titleResId) : null;
        }catch (Resources.NotFoundException e){
            Log.w(TAG, "Resource not found. resId="+titleResId, e);
        }
        dialog.setTitleText(title);

        String content = null;
        try{
            content = contentResId > 0 ? context.getResources().getString(contentResId) : null;
        }catch (Resources.NotFoundException e){
            Log.w(TAG, "Resource not found. resId="+contentResId, e);
        }
        dialog.setContentText(content);

        String rightText = null;
        String leftText = null;
        // Both button lookups share one try block. If the positive lookup throws, neither label is
        // set and the whole bottom bar is hidden. If only the negative lookup throws, the dialog
        // shows just the positive button.
        try{
            rightText = positiveId > 0 ? context.getResources().getString(positiveId) : null;
            leftText = negativeId > 0 ? context.getResources().getString(negativeId) : null;
        }catch (Resources.NotFoundException e){
            Log.w(TAG, "Resource not found.", e);
        }
        // The positive label goes in setButtons' left slot, so it lands on the positive button.
        dialog.setButtons(rightText, positiveCallback, leftText, negativeCallback);

        return dialog;
    }

    public static EasyDialogUtils createWithTexts(Context context,
                                                  String title, String content,
                                                  String leftName,
                                                  View.OnClickListener leftClickListener,
                                                  String rightName,
                                                  View.OnClickListener rightClickListener,
                                                  boolean isBackPressBack,
                                                  boolean isDialogOutsideClose) {
        EasyDialogUtils dialog = new EasyDialogUtils(context, isBackPressBack, isDialogOutsideClose);

        dialog.setTitleText(title);
        dialog.setContentText(content);
        // setButtons maps the left name and listener onto the positive button and the right ones
        // onto the negative button.
        dialog.setButtons(leftName, leftClickListener, rightName, rightClickListener);

        return dialog;
    }

    public static EasyDialogUtils createEmpty(Context context, boolean backCanClose, boolean outSideClose) {
        // No text is set, so each view keeps whatever visibility and text the layout defines.
        EasyDialogUtils dialog = new EasyDialogUtils(context, backCanClose, outSideClose);
        return dialog;
    }

    private int getScreenWidth(Context context) {
        return getScreenSize(context)[0];
    }

    private int getScreenHeight(Context context) {
        return getScreenSize(context)[1];
    }

    /**
     * Returns {width, height} in pixels, or {0, 0} when the window service cannot be obtained or
     * the size query fails.
     */
    @SuppressLint("WrongConstant")
    private int[] getScreenSize(Context context) {
        WindowManager windowManager = null;
        try {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        } catch (Throwable e) {
            Log.w(TAG, e);
        }

        if (windowManager == null) {
            return new int[]{0, 0};
        }

        Display display = windowManager.getDefaultDisplay();
        // Before API 13 the size comes from getMetrics, which can leave out system bars; later
        // versions call getRealSize for the full physical size.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) { //Android 3.1以前。
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            return new int[]{dm.widthPixels, dm.heightPixels};
        } else { //Android 3.1以后
            try {
                Point outSize = new Point();
                // getRealSize is found and invoked by reflection. Any failure is logged and yields
                // {0, 0}, which gives the single-argument constructor a width of 0.
                Method getRealSize = display.getClass().getMethod("getRealSize", new Class[]{Point.class});
                getRealSize.setAccessible(true);
                getRealSize.invoke(display, outSize);
                return new int[]{outSize.x, outSize.y};
            } catch (Throwable e) {
                Log.w(TAG, e);
                return new int[]{0, 0};
            }
        }
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        titleView = contentView.findViewById(R.id.dialog_title);
        contentTextView = contentView.findViewById(R.id.dialog_txt);
        tipsTextView = contentView.findViewById(R.id.dialog_txt_tips);
        // Lets body text that is longer than the view's visible area be scrolled inside the
        // dialog.
        contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

        inputView = contentView.findViewById(R.id.dialog_input);
        positiveButton = contentView.findViewById(R.id.dialog_btn_confirm);
        negativeButton = contentView.findViewById(R.id.dialog_btn_cancel);
        bottomLayout = contentView.findViewById(R.id.dialog_bottom);
        dividerView = contentView.findViewById(R.id.common_vertical_line);

    }

    private void setupInputView() {
        // Shows the input field. Existing text is replaced only when inputText is non-null, while
        // the hint is always assigned, so a null hint clears it.
        if (inputView == null) return;
        inputView.setVisibility(View.VISIBLE);
        if (inputText != null) {
            inputView.setText(inputText);
        }
        inputView.setHint(inputHint);
        inputView.setSingleLine();

        // The initial validity check runs only when a bound was set before this call; otherwise
        // inputInvalid keeps its previous value until the first edit.
        if (minLength > 0 || maxLength > -1) {
            updateConfirmBackground(inputView.getText().toString().length(), !allowEmpty);
        }
        if (inputView != null) {
            // Each call adds another watcher, so calling setInput more than once fires the
            // callback once per watcher.
            inputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    // When empty input is not allowed, the positive button is enabled only for
                    // non-empty text. The validity check and the background then run on every
                    // change, bounds set or not. With minLength still -1 and maxLength still -1,
                    // only the emptiness rule can fail.
                    int length = sequence.toString().length();
                    final boolean emptyDisabled = !allowEmpty;
                    boolean inputEmpty;
                    inputEmpty = length == 0;
                    if (emptyDisabled) {
                        final TextView btnPositive = getButton(DialogAction.POSITIVE);
                        btnPositive.setEnabled(!inputEmpty);
                    }
                    updateConfirmBackground(length, emptyDisabled);
                    if (inputCallback != null) {
                        inputCallback.onInputChanged(EasyDialogUtils.this, sequence);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateConfirmBackground(int length, boolean emptyDisabled) {
        //Background
        boolean valid = (!emptyDisabled || length > 0) &&
                (maxLength <= 0 || length <= maxLength) &&
                length >= minLength;
        inputInvalid = !valid;

        if (inputInvalid) {
            positiveButton.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_corner_right_bottom_30));
        } else {
            positiveButton.setBackground(context.getResources().getDrawable(R.drawable.btn_right_bottom_selector));
        }
    }
    /**
     * Any action other than NEGATIVE returns the positive button.
     */
    public final TextView getButton(@NonNull DialogAction which) {
        switch (which) {
            default:
                return positiveButton;
            case NEGATIVE:
                return negativeButton;
        }
    }

    /**
     * 输入内容变化时的回调接口。
     */
    public interface InputCallback {
        /**
         * 输入的内容变化时回调。
         */
        void onInputChanged(EasyDialogUtils dialog, CharSequence input);
    }


    /**
     * Changes only the label; the negative button's visibility and click handling stay as they
     * were.
     */
    public void setNegativeText(int stringRes) {
        negativeButton.setText(context.getResources().getString(stringRes));
    }

    /**
     * which must be the inherited DialogInterface BUTTON_NEGATIVE or BUTTON_POSITIVE; other values
     * are only logged. Null or empty text hides the button. Otherwise the button is shown,
     * labelled, and given a new click listener that replaces any earlier one.
     */
    public void setButton(int which, CharSequence text, final View.OnClickListener listener) {/**
     * 设置按钮
     *
     * @param which    哪个你按钮
     * @param text     文本内容
     * @param listener 点击监听
     */
        if (text == null || "".contentEquals(text)) {
            switch (which) {
                case BUTTON_NEGATIVE:
                    if (negativeButton != null) {
                        negativeButton.setVisibility(View.GONE);
                    }
                    break;

                case BUTTON_POSITIVE:
                    if (positiveButton != null) {
                        positiveButton.setVisibility(View.GONE);
                    }
                    break;

                default:
                    Log.e(TAG, "Button can not be found. whichButton="+which);
            }
        } else {
            switch (which) {
                case BUTTON_NEGATIVE:
                    negativeButton.setVisibility(View.VISIBLE);
                    if (negativeButton != null) {
                        negativeButton.setText(text);
                        negativeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onClick(v);
                                }
                                // The negative button always closes the dialog after the caller's
                                // listener runs.
                                EasyDialogUtils.this.dismiss();
                            }
                        });
                    }
                    break;

                case BUTTON_POSITIVE:
                    positiveButton.setVisibility(View.VISIBLE);
                    if (positiveButton != null) {
                        positiveButton.setText(text);
                        positiveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onClick(v);
                                }
                                // The positive button closes the dialog only when the last
                                // validity check passed, so invalid input keeps it open after the
                                // caller's listener has already run.
                                if (!inputInvalid) {
                                    EasyDialogUtils.this.dismiss();
                                }
                            }
                        });
                    }
                    break;

                default:
                    Log.e(TAG, "Button can not be found. whichButton="+which);
            }
        }
    }

    /**
     * 设置多个按钮
     * @param leftBtnText
     * @param leftListener
     * @param rightBtnText
     * @param rightListener
     */
    @SuppressLint("ResourceType")
    public void setButtons(String leftBtnText, View.OnClickListener leftListener, String rightBtnText, View.OnClickListener rightListener) {
        // Three cases. With both labels null or empty, the whole bar is hidden and neither
        // button's own visibility or listener changes.
        if ((leftBtnText == null || "".equals(leftBtnText)) && (rightBtnText == null || "".equals(rightBtnText))) {
            if (bottomLayout != null) {
                bottomLayout.setVisibility(View.GONE);
            }
        } else if ((leftBtnText == null || "".equals(leftBtnText)) || (rightBtnText == null || "".equals(rightBtnText))) {
            // Exactly one label: the divider is hidden and both buttons get the same background so
            // the single visible button spans the bar. The positive button is hidden first; a left
            // label then re-shows it, while a right label goes to the negative button instead.
            dividerView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(R.drawable.btn_left_right_selector);
            positiveButton.setBackgroundResource(R.drawable.btn_left_right_selector);
            setButton(BUTTON_POSITIVE, null, null);
            if (leftBtnText != null && !"".equals(leftBtnText)) {
                setButton(BUTTON_POSITIVE, leftBtnText, leftListener);
            } else {
                setButton(BUTTON_NEGATIVE, rightBtnText, rightListener);
            }
        } else {
            // Both labels present: the left label and listener go to the positive button, the
            // right ones to the negative button, and the divider separates them.
            bottomLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            setButton(BUTTON_POSITIVE, leftBtnText, leftListener);
            setButton(BUTTON_NEGATIVE, rightBtnText, rightListener);
        }

    }

    /**
     * 设置文本内容
     * @param contentText
     */
    public void setContentText(CharSequence contentText) {
        // Null or empty text hides the body view; otherwise the text is set and the view shown.
        // setTipText and setTitleText follow the same rule for their views.
        if(contentText == null || "".contentEquals(contentText)
        ) {
            if(contentTextView != null) {
                contentTextView.setVisibility(View.GONE);
            }
        } else {
            if(contentTextView != null) {
                contentTextView.setText(contentText);
                contentTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setTipText(CharSequence contentText) {
        if(contentText == null || "".contentEquals(contentText)
        ) {
            if(tipsTextView != null) {
                tipsTextView.setVisibility(View.GONE);
            }
        } else {
            if(tipsTextView != null) {
                tipsTextView.setText(contentText);
                tipsTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置标题文本
     * @param titleNameText
     */
    public void  setTitleText(CharSequence titleNameText) {
        if(titleNameText == null || "".contentEquals(titleNameText)
        ) {
            if(titleView != null) {
                titleView.setVisibility(View.GONE);
            }
        } else {
            if(titleView != null) {
                titleView.setText(titleNameText);
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置EditText区域
     * @param hint
     * @param text
     * @param allowEmptyInput
     * @param callback
     */
    public void setInput(CharSequence hint, CharSequence text, boolean allowEmptyInput, InputCallback callback) {
        // Stores the settings that setupInputView reads. Call setInputLength first if its bounds
        // should apply to the initial check, though allowEmpty is then overwritten by this
        // argument.
        inputHint = hint;
        inputText = text;
        allowEmpty = allowEmptyInput;
        inputCallback = callback;
        setupInputView();
    }

    /**
     * 设置EditText的最小输入、输入长度
     * @param minLength
     * @param maxLength
     */
    public void setInputLength(@IntRange(from = 0L, to = Integer.MAX_VALUE) int minLength, @IntRange(from = -1L, to = Integer.MAX_VALUE) int maxLength) {
        // An error colour of 0 makes setInputLengthWithColor use the resource colour.
        setInputLengthWithColor(minLength, maxLength, 0);
    }
    /**
     * Throws IllegalArgumentException for a negative minLength; maxLength is stored unchecked. For
     * example, (3, 20, 0) stores min 3 and max 20, takes the error colour from resources, and
     * forces allowEmpty to false. Bounds set after setInput are used by later edits but not by the
     * initial check.
     */
    public void setInputLengthWithColor(@IntRange(from = 0L, to = Integer.MAX_VALUE) int minLength, @IntRange(from = -1L, to = Integer.MAX_VALUE) int maxLength, @ColorInt int errorColor) {
        if (minLength < 0) {
            throw new IllegalArgumentException("Min length for input dialogs cannot be less than 0.");
        } else {
            this.minLength = minLength;
            this.maxLength = maxLength;
            if (errorColor == 0) {
                this.errorColor = this.context.getResources().getColor(R.color.md_edit_text_error);
            } else {
                this.errorColor = errorColor;
            }
            if (this.minLength > 0) {
                this.allowEmpty = false;
            }
        }
    }

}
