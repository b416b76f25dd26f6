/*
 * Checked text view that draws its check mark at the left edge by painting it itself and shifting
 * the text past it.
 */
package com.garrefen.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatCheckedTextView;

public class LeftCheckedTextView extends AppCompatCheckedTextView {

    public LeftCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    // Draws the check mark on the left and shifts the text right of it.
    @SuppressLint("NewApi")
    protected void onDraw(Canvas canvas) {
        // Without a check mark only the default drawing is done.
        Drawable mCheckMarkDrawable = getCheckMarkDrawable();
        if(mCheckMarkDrawable != null){
            // Removing the drawable keeps the superclass from drawing it in its usual place during
            // super.onDraw; it is put back at the end.
            setCheckMarkDrawable(null);

            // Top gravity, or any value other than bottom or center, leaves y at 0.
            int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            int height = mCheckMarkDrawable.getIntrinsicHeight();

            int y = 0;

            switch (verticalGravity) {
                case Gravity.BOTTOM:
                    y = getHeight() - height;
                    break;
                case Gravity.CENTER_VERTICAL:
                    y = (getHeight() - height) / 2;
                    break;
            }

            int bottom = y + height;
            int leftPadding = getPaddingLeft();
            // With a left padding of 16 and a mark 48 pixels wide, the mark spans 16 to 64 and the
            // text starts at 80. Adding getScrollX keeps the mark aligned with the scrolled
            // content.
            int right = leftPadding + mCheckMarkDrawable.getIntrinsicWidth();
            mCheckMarkDrawable.setBounds(getScrollX() + leftPadding, y, getScrollX() + right, bottom);
            mCheckMarkDrawable.draw(canvas);

            Drawable selectorDrawable = getBackground();
            if (selectorDrawable != null) {
                // The ripple hotspot follows the check mark's bounds.
                selectorDrawable.setHotspotBounds(getScrollX() + leftPadding, y, getScrollX() + right, bottom);
            }
            // The padding is widened only for the superclass draw, then restored so later frames
            // and measurement see the original value.
            setPadding(right+leftPadding, getPaddingTop(), getPaddingRight(), getPaddingBottom());
            super.onDraw(canvas);
            setPadding(leftPadding, getPaddingTop(), getPaddingRight(), getPaddingBottom());

            setCheckMarkDrawable(mCheckMarkDrawable);
        } else {
            super.onDraw(canvas);
        }
    }
}
