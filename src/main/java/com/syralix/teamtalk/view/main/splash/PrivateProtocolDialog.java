/*
 * Non-cancelable consent dialog with a title, content text that can hold tappable keywords, and up
 * to two bottom buttons. The constructor inflates the layout and looks up the views. Callers then
 * fill the dialog through setTitleText, setContentText and setButtons, and onCreate attaches the
 * root view at a fixed width of 260dp. createClickableText turns chosen words into links that open
 * PrivateProtocolActivity with the word as an intent extra, which is how the dialog and that page
 * connect. Each button both dismisses the dialog and runs the caller's listener.
 */
package com.syralix.teamtalk.view.main.splash;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralix.teamtalk.R;
import com.syralix.teamtalk.util.TeamTalkUtils;

import java.lang.reflect.Method;

public class PrivateProtocolDialog extends Dialog {
    public static final String TAG = "PrivateProtocolDialog";
    /**
     * Intent extra key shared with PrivateProtocolActivity; its value is the text of the tapped
     * keyword.
     */
    public static final String EXTRA_PRIVATE_INTENT = "PRIVATE_INTENT";
    public View rootView;
    public int dialogWidth;
    public TextView titleView;
    public TextView contentView;
    public TextView confirmButton;
    public TextView cancelButton;
    public View horizontalLine;
    public View verticalLine;
    public LinearLayout bottomLayout;
    public Context context;

    public PrivateProtocolDialog(Context context) {
        super(context, R.style.Dialog_Common);
        this.context = context;
        // Neither the back key nor an outside tap closes the dialog, so only the buttons can
        // dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Converted to pixels once here; onCreate uses it as the content width.
        this.dialogWidth = TeamTalkUtils.dpToPx(context, 260.0F);
        this.rootView = LayoutInflater.from(context).inflate(R.layout.layout_private, null);
        initViews();
    }

    public static PrivateProtocolDialog createInstance(Context cx) {
        return new PrivateProtocolDialog(cx);
    }

    private int getScreenHeight(Context cx) {
        return getScreenSize(cx)[1];
    }

    @SuppressLint("WrongConstant")
    private int[] getScreenSize(Context ctx) {
        WindowManager wm = null;
        try {
            wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        } catch (Throwable t) {
            Log.w(TAG, t);
        }
        if (wm == null) {
            return new int[]{0, 0};
        }
        Display display = wm.getDefaultDisplay();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            return new int[]{displayMetrics.widthPixels, displayMetrics.heightPixels};
        } else {
            Point point;
            try {
                point = new Point();
                Method method = display.getClass().getMethod("getRealSize", Point.class);
                method.setAccessible(true);
                method.invoke(display, point);
                return new int[]{point.x, point.y};
            } catch (Throwable t) {
                Log.w(TAG, t);
                return new int[]{0, 0};
            }
        }
    }


    private int getScreenWidth(Context cx) {
        return getScreenSize(cx)[0];
    }

    private void initViews() {
        titleView = rootView.findViewById(R.id.private_title);
        contentView = rootView.findViewById(R.id.private_content);
        // LinkMovementMethod routes taps on the content to its ClickableSpans; without it, the
        // links from createClickableText would not respond.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the colored box that would otherwise flash behind a tapped
        // link.
        contentView.setHighlightColor(context.getResources().getColor(R.color.transparent));
        confirmButton = rootView.findViewById(R.id.tv_private_confirm);
        cancelButton = rootView.findViewById(R.id.tv_private_cancel);
        horizontalLine = rootView.findViewById(R.id.line_private_horizontal);
        verticalLine = rootView.findViewById(R.id.line_private_vertical);
        bottomLayout = rootView.findViewById(R.id.ll_private_bottom);
    }


    /**
     * Lays a ClickableSpan over the same range, with the same flags, as an existing URLSpan; its
     * click only logs the URL.
     */
    private void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "URL-click:" + span.getURL());
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
    }

    /**
     * Makes each keyword in strings blue and tappable, and a tap opens PrivateProtocolActivity
     * with that keyword as the extra. Only the first occurrence of each keyword is linked, and
     * keywords missing from str are skipped. For example, str "Read Policy and Terms" with
     * "Policy" and "Terms" links ranges 5..11 and 16..21.
     */
    public CharSequence createClickableText(String str, String... strings) {
        SpannableStringBuilder spanTxt = new SpannableStringBuilder();
        spanTxt.append(str);
        for (int i = 0; i < strings.length; i++) {
            if (str.contains(strings[i])) {
                // Copied to a final local because the click handler runs later and must still know
                // this iteration's keyword.
                final int index = i;
                spanTxt.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(context, PrivateProtocolActivity.class);
                        intent.putExtra(EXTRA_PRIVATE_INTENT, strings[index]);
                        context.startActivity(intent);
                    }
                }, str.indexOf(strings[i]), str.indexOf(strings[i]) + (strings[i]).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start of a range join the
                // span, but not text inserted at its end.
                spanTxt.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_1867d0)), str.indexOf(strings[i]), str.indexOf(strings[i]) + (strings[i]).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spanTxt;
    }

    /**
     * Parses the HTML and passes every anchor to makeLinkClickable; the result is copied into a
     * SpannableStringBuilder so that new spans can be added to it.
     */
    public CharSequence toLinkedHtml(String strHtml) {
        Spanned txtSpanned = Html.fromHtml(strHtml);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(txtSpanned);
        URLSpan[] urls = strBuilder.getSpans(0, txtSpanned.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        return strBuilder;
    }

    /**
     * Sets up one button, chosen by Dialog's BUTTON_POSITIVE or BUTTON_NEGATIVE. Null or empty
     * text hides that button and leaves its click handler as it was; any other text is shown and
     * gets a new handler. A whichButton value other than those two is only logged.
     */
    public void setButtonAction(int whichButton, CharSequence text, final View.OnClickListener buttonListener) {
        if (text == null || "".equals(text)) {
            switch (whichButton) {
                case BUTTON_POSITIVE:
                    if (null != confirmButton) {
                        confirmButton.setVisibility(View.GONE);
                    }
                    break;
                case BUTTON_NEGATIVE:
                    if (null != cancelButton) {
                        cancelButton.setVisibility(View.GONE);
                    }
                    break;
                default:
                    Log.e(TAG, "Button can not be found. whichButton=" + whichButton);
            }
            return;
        }
        switch (whichButton) {
            case BUTTON_POSITIVE:
                confirmButton.setVisibility(View.VISIBLE);
                if (null != confirmButton) {
                    confirmButton.setText(text);
                    // The confirm handler runs the caller's listener first and then dismisses the
                    // dialog.
                    confirmButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (null != buttonListener) {
                                buttonListener.onClick(v);
                            }
                            PrivateProtocolDialog.this.dismiss();
                        }
                    });
                }
                break;
            case BUTTON_NEGATIVE:
                cancelButton.setVisibility(View.VISIBLE);
                if (null != cancelButton) {
                    cancelButton.setText(text);
                    // The cancel handler dismisses first and then runs the listener, the reverse
                    // order of confirm.
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PrivateProtocolDialog.this.dismiss();
                            if (null != buttonListener) {
                                buttonListener.onClick(v);
                            }
                        }
                    });
                }
                break;
            default:
                Log.e(TAG, "Button can not be found. whichButton=" + whichButton);
        }
    }

    /**
     * Lays out the bottom bar for three cases. Both labels empty hides the bar and both divider
     * lines. Both labels present shows everything, with the vertical divider between the buttons.
     * Only one label present drops the vertical divider, gives both buttons the single-button
     * background, and fills in just the button that has text.
     */
    public void setButtons(String confirmStr, final View.OnClickListener confirmListener, String cancelStr, final View.OnClickListener cancelListener) {
        if ((confirmStr == null || "".equals(confirmStr)) && (cancelStr == null || "".equals(cancelStr))) {
            if (null != bottomLayout && null != verticalLine && null != horizontalLine) {
                bottomLayout.setVisibility(View.GONE);
                horizontalLine.setVisibility(View.GONE);
                verticalLine.setVisibility(View.GONE);
            }
            return;
        }
        if ((confirmStr != null && !"".equals(confirmStr)) && (cancelStr != null && !"".equals(cancelStr))) {
            bottomLayout.setVisibility(View.VISIBLE);
            horizontalLine.setVisibility(View.VISIBLE);
            verticalLine.setVisibility(View.VISIBLE);
            setButtonAction(BUTTON_POSITIVE, confirmStr, confirmListener);
            setButtonAction(BUTTON_NEGATIVE, cancelStr, cancelListener);

        } else {
            verticalLine.setVisibility(View.GONE);
            horizontalLine.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            cancelButton.setBackgroundResource(R.drawable.btn_leftright_selector);
            confirmButton.setBackgroundResource(R.drawable.btn_leftright_selector);
            // Hides both first, so that only the button with a label stays on screen.
            setButtonAction(BUTTON_POSITIVE, null, null);
            setButtonAction(BUTTON_NEGATIVE, null, null);
            if (confirmStr != null && !"".equals(confirmStr)) {
                setButtonAction(BUTTON_POSITIVE, confirmStr, confirmListener);
            } else {
                setButtonAction(BUTTON_NEGATIVE, cancelStr, cancelListener);
            }
        }
    }

    public void setContentText(CharSequence content) {
        // Null or empty content hides the text view instead of leaving a blank area; setTitleText
        // follows the same rule.
        if (content == null || "".equals(content)) {
            if (null != contentView) {
                contentView.setVisibility(View.GONE);
            }
            return;
        }
        if (null != contentView) {
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleText(CharSequence titleStr) {
        if (titleStr == null || "".equals(titleStr)) {
            if (null != titleView) {
                titleView.setVisibility(View.GONE);
            }
            return;
        }
        if (null != titleView) {
            titleView.setText(titleStr);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width is the 260dp computed in the constructor and height wraps the content; the third
        // argument is a LinearLayout weight of 0.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dialogWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        setContentView(rootView, layoutParams);
    }
}
