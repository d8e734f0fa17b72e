/*
 * Draws a round check box with a check-mark hook and toggles its checked state on click. Colors,
 * stroke width, style and initial state come from XML attributes or fall back to built-in
 * defaults, and the style picks a strategy object that onDraw calls to paint the circle and then
 * the hook around the view's center. onSizeChanged derives the radius and hook length that the
 * strategies read. A click or setChecked changes the shared checked flag, redraws and notifies the
 * check-change listener.
 */
package com.syralix.hollylib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.syralix.hollylib.R;

/**
 * 对勾选择框，主要属性可以通过xml配置
 */
public class HookCheckBox extends View {

    /**
     * 默认宽高尺寸
     */
    public static final int DEFAULT_SIZE = 80;
    /**
     * 样式 - 普通
     */
    public static final int STYLE_NORMAL = 0x01;
    /**
     * 样式 - 中空
     */
    public static final int STYLE_HOLLOW_OUT = 0x02;
    /**
     * 选中状态圆颜色
     */
    public int checkCircleColor;
    /**
     * 非选中状态圆颜色
     */
    public int uncheckCircleColor;
    /**
     * 选中状态勾号颜色
     */
    public int checkHookColor;
    /**
     * 非选中状态勾号颜色
     */
    public int uncheckHookColor;
    /**
     * 圆半径
     */
    public float radius;
    /**
     * 选中的对勾长度（px）
     */
    public float hookLength;
    /**
     * 画笔
     */
    public Paint paint;
    /**
     * 是否选中，默认未选中
     */
    public boolean checked;
    /**
     * 是否选中的状态改变监听
     */
    public OnCheckChangeListener checkChangeListener;
    /**
     * 模式
     */
    public BaseStyleStrategy styleStrategy;

    /**
     * XOR transfer mode built once at init. Only the hollow style applies it, so that the hook
     * strokes clear the filled circle under them and leave a see-through mark.
     */
    public PorterDuffXfermode xfermode;
    /**
     * 线宽
     */
    public float strokeWidth;
    /**
     * view宽度
     */
    public int viewWidth;
    /**
     * view高度
     */
    public int viewHeight;

    public HookCheckBox(Context context) {
        this(context, null);
    }

    public HookCheckBox(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HookCheckBox(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    /**
     * 初始化
     *
     * @param context  上下文
     * @param attrs    attr
     * @param defStyle styleId
     */
    private void initView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        // Attributes must load first, because the paint setup below reads uncheckCircleColor and
        // strokeWidth, which stay zero until then.
        loadAttributes(context, attrs, defStyle);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(uncheckCircleColor);
        paint.setStrokeWidth(strokeWidth);
        // Round joins and caps give the hook's corner and arm ends rounded tips.
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Renders this view in software, where the XOR blending of the hollow style works together
        // with the saveLayer in onDraw.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
        // 设置一个空监听，使点击时经由OnClickWrapper切换选中状态
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 读取配置
     *
     * @param context  上下文
     * @param attrs    attr
     * @param defStyle styleId
     */
    private void loadAttributes(Context context, @Nullable AttributeSet attrs, int defStyle) {
        // These defaults apply when attrs is null or when an attribute is missing from the XML.
        int defaultCheckCircle = Color.argb(0xFF, 0xFE, 0xC9, 0x4D);
        int defaultUncheckCircle = Color.argb(0xFF, 0xEA, 0xEA, 0xEA);
        int defaultCheckHook = Color.argb(0xFF, 0x35, 0x28, 0x21);
        int defaultUncheckHook = Color.argb(0xFF, 0xFF, 0xFF, 0xFF);
        // Converted to whole pixels; at density 2, 1.5dp gives 3.5, truncated to 3 px.
        float defaultStrokeWidth = dpToPx(context, 1.5f);
        int style;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HookCheckBox, defStyle, 0);
            checkCircleColor = typedArray.getColor(R.styleable.HookCheckBox_hcb_check_circle_color, defaultCheckCircle);
            uncheckCircleColor = typedArray.getColor(R.styleable.HookCheckBox_hcb_uncheck_circle_color, defaultUncheckCircle);
            checkHookColor = typedArray.getColor(R.styleable.HookCheckBox_hcb_check_hook_color, defaultCheckHook);
            uncheckHookColor = typedArray.getColor(R.styleable.HookCheckBox_hcb_uncheck_hook_color, defaultUncheckHook);
            // The raw hcb_style integer is matched against the STYLE_ constants below to choose
            // the strategy.
            style = typedArray.getInt(R.styleable.HookCheckBox_hcb_style, STYLE_NORMAL);
            checked = typedArray.getBoolean(R.styleable.HookCheckBox_hcb_is_check, false);
            strokeWidth = typedArray.getDimension(R.styleable.HookCheckBox_hcb_line_width, defaultStrokeWidth);
            typedArray.recycle();
        } else {
            checkCircleColor = defaultCheckCircle;
            uncheckCircleColor = defaultUncheckCircle;
            checkHookColor = defaultCheckHook;
            uncheckHookColor = defaultUncheckHook;
            style = STYLE_NORMAL;
            checked = false;
            strokeWidth = defaultStrokeWidth;
        }
        if (style == STYLE_HOLLOW_OUT) {
            styleStrategy = new HollowOutStyleStrategy();
        } else if (style == STYLE_NORMAL) {
            styleStrategy = new NormalStyleStrategy();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle and hook draw into their own off-screen layer, so the hollow style's XOR
        // clears only pixels of this circle. restoreToCount then composites the layer back.
        int layerId = canvas.saveLayer(-viewWidth/2f, -viewHeight/2f, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // Puts the origin at the center so the strategies draw around (0,0). Integer division
        // truncates odd sizes: 81 px gives 40.
        canvas.translate(viewWidth /2, viewHeight /2);
        // Circle first, so the hook lands on top of it, or in the hollow style cuts into it.
        styleStrategy.drawCircle(canvas);
        styleStrategy.drawCheckHook(canvas);
        canvas.restoreToCount(layerId);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size the super call measured.
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
    }

    /**
     * 测量宽高
     *
     * @param measureSpec space
     * @return 宽高
     */
    private int measureSize(int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // Example with DEFAULT_SIZE 80 px: EXACTLY 120 gives 120, AT_MOST 50 gives 50, AT_MOST 200
        // gives 80, UNSPECIFIED gives 80.
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            result = Math.min(DEFAULT_SIZE, size);
        } else {
            result = DEFAULT_SIZE;
        }
        return result;
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // For an 80 by 80 view: radius = 40 * 0.9 = 36 px, a little inside the bounds so a stroked
        // ring is not clipped.
        radius = (Math.min(w, h) / 2f) * 0.9f;
        // Same 80 px view: hookLength = 40 * 0.8 = 32 px for the long arm. The short arm is half
        // of that.
        hookLength = (Math.min(viewWidth, viewHeight) / 2f) * 0.8f;
    }

    /**
     * 返回选中状态
     *
     * @return true or false
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * 设置是否选中
     *
     * @param checked true or false
     */
    public HookCheckBox setChecked(boolean checked) {
        // Notifies the listener on every call, even when the value does not change. Returns this
        // so calls can be chained.
        this.checked = checked;
        invalidate();
        if (checkChangeListener != null) {
            checkChangeListener.onCheckChanged(checked);
        }
        return this;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.checkChangeListener = listener;
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        // Every listener is wrapped, null included, so a click always toggles the state before any
        // caller code runs.
        super.setOnClickListener(new OnClickWrapper(listener));
    }

    /**
     * 选中状态监听-装饰
     */
    public class OnClickWrapper implements View.OnClickListener {
        public View.OnClickListener wrappedListener;

        /**
         * With no wrapped listener, a click only toggles the state and notifies.
         */
        public OnClickWrapper() {
        }

        public OnClickWrapper(View.OnClickListener listener) {
            this.wrappedListener = listener;
        }

        @Override
        public void onClick(View v) {
            // The state is flipped before the wrapped listener runs, so isChecked already returns
            // the new value inside it.
            checked = !checked;
            invalidate();
            if (checkChangeListener != null) {
                checkChangeListener.onCheckChanged(checked);
            }
            if (wrappedListener != null) {
                wrappedListener.onClick(v);
            }
        }
    }

    /**
     * 基础策略
     */
    public class BaseStyleStrategy {

        /**
         * Being private, strategies can be created only inside HookCheckBox.
         */
        private BaseStyleStrategy() {
        }

        /**
         * 画圆
         *
         * @param canvas 画布
         */
        public void drawCircle(Canvas canvas) {
            // Sets only the color. Subclasses set the fill style first, because drawCheckHook
            // leaves the paint in STROKE after each frame.
            if (checked) {
                paint.setColor(checkCircleColor);
            } else {
                paint.setColor(uncheckCircleColor);
            }
            canvas.drawCircle(0, 0, radius, paint);
        }

        /**
         * 画对勾
         *
         * @param canvas 画布
         */
        public void drawCheckHook(Canvas canvas) {
            if (checked) {
                paint.setColor(checkHookColor);
            } else {
                paint.setColor(uncheckHookColor);
            }
            paint.setStyle(Paint.Style.STROKE);
            canvas.save();
            // Places the hook's corner below and slightly left of the center. With radius 36 it
            // sits at (-4.5, 12).
            canvas.translate(-(radius / 8f), radius / 3f);
            // After turning -45 degrees, the x axis points up-right and -y points up-left, so the
            // long arm rises to the right and the short arm to the left.
            canvas.rotate(-45);
            Path path = new Path();
            path.reset();
            // Both arms start at the corner as two separate subpaths.
            path.moveTo(0, 0);
            path.lineTo(hookLength, 0);
            path.moveTo(0, 0);
            path.lineTo(0, -(hookLength / 2));
            canvas.drawPath(path, paint);
            canvas.restore();
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel; at density
        // 2.75, 4dp gives 11.5, then 11.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 普通模式
     */
    public class NormalStyleStrategy extends BaseStyleStrategy {

        private NormalStyleStrategy() {
            super();
        }

        @Override
        public void drawCircle(Canvas canvas) {
            // Resets FILL, because the previous hook draw left the paint in STROKE.
            paint.setStyle(Paint.Style.FILL);
            super.drawCircle(canvas);
        }
    }

    /**
     * 镂空模式
     */
    public class HollowOutStyleStrategy extends BaseStyleStrategy {

        private HollowOutStyleStrategy() {
            super();
        }

        @Override
        public void drawCircle(Canvas canvas) {
            // When unchecked the circle is drawn as a ring of strokeWidth. When checked it is a
            // solid disc.
            if (checked) {
                paint.setStyle(Paint.Style.FILL);
            } else {
                paint.setStyle(Paint.Style.STROKE);
            }
            super.drawCircle(canvas);
        }

        @Override
        public void drawCheckHook(Canvas canvas) {
            // An unchecked hollow box shows only the ring, with no hook.
            if (!checked) {
                return;
            }
            // XOR is set just for the hook and cleared after it, so the next frame's circle draws
            // normally.
            paint.setXfermode(xfermode);
            super.drawCheckHook(canvas);
            paint.setXfermode(null);
        }
    }

    /**
     * 选中状态改变监听
     */
    public interface OnCheckChangeListener {

        /**
         * callback when check status changed
         *
         * @param checked Current check status
         */
        void onCheckChanged(boolean checked);
    }
}
