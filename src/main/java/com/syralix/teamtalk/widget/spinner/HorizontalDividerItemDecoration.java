/*
 * Draws a divider HEIGHT px tall, in a colour chosen through the Builder, under every list row
 * except the adapter's last item. getItemOffsets reserves that height below each such row, and
 * onDraw paints the line into the gap, inset from the list's padding by the two margins. Both
 * methods use isLast to skip the final item.
 */
package com.syralix.teamtalk.widget.spinner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A 1-px horizontal line of one colour under every row but the last of a vertical list, inset by
 * a left and a right margin. Made with Builder.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int HEIGHT = 1;

    private final Paint paint = new Paint();
    private final int marginLeft;
    private final int marginRight;

    private HorizontalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        marginLeft = builder.marginLeft;
        marginRight = builder.marginRight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom is offset, so rows are pushed apart by exactly the line's height.
        outRect.set(0, 0, 0, isLast(view, parent, state) ? 0 : HEIGHT);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // For example, a 1080 px wide list with no padding and margins of 16 and 16 draws from x
        // 16 to x 1064.
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            // Adding the translation keeps the line under its row while the row is animated.
            int top = child.getBottom() + (int) child.getTranslationY();
            canvas.drawRect(left, top, right, top + HEIGHT, paint);
        }
    }

    private static boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        // Compares against the state's item count; a view with no adapter position gives -1, so it
        // counts as last only when the count is 0.
        return parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }

    public static class Builder {
        /**
         * Light grey unless color or setColor sets another.
         */
        private int color = Color.LTGRAY;
        private int marginLeft;
        private int marginRight;

        public Builder(Context context) {
        }

        public Builder color(@ColorInt int color) {
            this.color = color;
            return this;
        }

        public Builder setColor(@ColorInt int color) { return color(color); }

        /**
         * Insets in px from the list's left and right edges.
         */
        public Builder margin(int left, int right) {
            this.marginLeft = left;
            this.marginRight = right;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
