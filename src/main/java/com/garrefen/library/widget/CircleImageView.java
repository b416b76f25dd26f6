/*
 * Draws a bitmap clipped to the oval that fills the view's bounds, can draw a second overlay
 * bitmap through the same oval, and strokes a colored border ring on top. Bitmaps arrive through
 * setImageBitmap, setImageDrawable, setImageResource or setAboveImageResource, which store the
 * bitmap with a clamped BitmapShader and invalidate. onDraw then center-crops any bitmap whose
 * width differs from the view's and rebuilds its shader before painting. Drawables that are not
 * bitmaps set usingDrawable, and drawing then falls back to plain ImageView behavior with no
 * clipping or border.
 */
package com.garrefen.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.BitmapUtils;

import com.garrefen.library.R;

public class CircleImageView extends AppCompatImageView {

    /**
     * Border thickness in pixels; setBorderWidth also applies it as padding on all four sides.
     */
    private int borderWidth = 0;
    private int borderColor;
    private Bitmap image;
    private Bitmap aboveImage;
    private BitmapShader imageShader;
    private BitmapShader aboveShader;
    /**
     * One Paint serves the image fill, the overlay fill and the border stroke, so onDraw resets
     * its style, shader, color and width before each use.
     */
    private Paint borderPaint = new Paint();
    private RectF circleBounds;
    /**
     * True while the content is a non-bitmap drawable held by the ImageView superclass; onDraw
     * then skips all custom drawing.
     */
    private boolean usingDrawable;

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth((float) 10);
        this.borderPaint.setAntiAlias(true);
        this.circleBounds = new RectF();
        try {
            // borderColor defaults to 0, a fully transparent color, so no border shows unless the
            // attribute is set.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
            this.borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_circleBorderWidth, 0);
            this.borderColor = a.getColor(R.styleable.CircleImageView_borderColor, 0);
            // Goes through setBorderWidth so the padding matches the border.
            setBorderWidth(this.borderWidth);
            setAdjustViewBounds(true);
            a.recycle();
        } catch (Exception x) {
            // Errors are only logged; construction continues with whatever values were read before
            // the failure.
            x.printStackTrace();
        }
    }

    public Bitmap getBitmap() {
        return this.image;
    }

    public BitmapShader getShader() {
        return this.imageShader;
    }

    protected void onDraw(Canvas canvas) {
        // Non-bitmap content is drawn by ImageView, so the circle and border are not applied.
        if (this.usingDrawable) {
            super.onDraw(canvas);
            return;
        }
        canvas.scale(1.0f, 1.0f);
        // The crop runs once per size: afterward the bitmap's width equals getWidth(), so later
        // frames skip it. A zero width before the first layout also skips it.
        if (!(this.image == null || this.image.getWidth() == getWidth() || getWidth() <= 0)) {
            // The cropped bitmap replaces the stored one, so getBitmap returns it from then on,
            // and the shader is rebuilt to match.
            this.image = BitmapUtils.centerCropBitmap(this.image, getWidth(), getHeight());
            this.imageShader = new BitmapShader(this.image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }
        // Same resize for the overlay, kept in step with its shader.
        if (!(this.aboveImage == null || this.aboveImage.getWidth() == getWidth())) {
            this.aboveImage = BitmapUtils.centerCropBitmap(this.aboveImage, getWidth(), getHeight());
            this.aboveShader = new BitmapShader(this.aboveImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }
        // Fill the circle with the image, then the overlay, then stroke the border on top.
        this.borderPaint.setStyle(Paint.Style.FILL);
        this.borderPaint.setShader(this.imageShader);
        this.borderPaint.setAlpha(255);
        this.circleBounds.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        // A full 360-degree sweep with FILL style paints the whole oval inscribed in circleBounds;
        // in a non-square view this is an ellipse.
        canvas.drawArc(this.circleBounds, 0.0f, 360.0f, false, this.borderPaint);
        if (this.aboveShader != null) {
            this.borderPaint.setShader(this.aboveShader);
            canvas.drawArc(this.circleBounds, 0.0f, 360.0f, false, this.borderPaint);
        }
        // Clearing the shader makes the stroke use borderColor instead of the image.
        this.borderPaint.setShader(null);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setColor(this.borderColor);
        this.borderPaint.setStrokeWidth((float) this.borderWidth);
        // A stroke is centered on its path, so the radius is pulled in by half the border width to
        // keep the ring inside the view. For a width of 100 and a border of 10 the radius is 45,
        // and the ring spans 40 to 50 pixels from the center. Integer division truncates odd
        // sizes.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (float) ((getWidth() / 2) - (this.borderWidth / 2)), this.borderPaint);
    }

    public void setAboveImageResource(int resid) {
        try {
            // A resource id of 0 or less clears any overlay instead of loading one.
            if (resid > 0) {
                Bitmap aboveBitmap = BitmapFactory.decodeResource(getResources(), resid);
                if (aboveBitmap != null) {
                    this.aboveShader = new BitmapShader(aboveBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    this.aboveImage = aboveBitmap;
                    invalidate();
                } else {
                    // Second attempt when decoding returns null: the resource is loaded as a
                    // drawable and cast to BitmapDrawable, and any other drawable type throws and
                    // is caught below.
                    aboveBitmap = ((BitmapDrawable) getResources().getDrawable(resid)).getBitmap();
                    if (aboveBitmap != null) {
                        this.aboveShader = new BitmapShader(aboveBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                        this.aboveImage = aboveBitmap;
                        invalidate();
                    }
                }
            } else if (this.aboveShader != null) {
                this.aboveShader = null;
                this.aboveImage = null;
                invalidate();
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        // Padding only affects the ImageView fallback path; the custom circle always spans the
        // full view bounds.
        setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
    }

    public void setImageBitmap(Bitmap bitmap) {
        // Bypasses the ImageView superclass, so its own drawable is not updated and only this
        // view's fields hold the image.
        this.usingDrawable = false;
        this.imageShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.image = bitmap;
        invalidate();
    }

    public void setImageDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // Bitmap drawables take the circular path; everything else goes to the superclass.
            setImageBitmap(((BitmapDrawable) drawable).getBitmap());
            this.usingDrawable = false;
        } else {
            this.usingDrawable = true;
            super.setImageDrawable(drawable);
        }
    }

    public void setImageResource(int resId) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.outHeight = getHeight();
        op.outWidth = getWidth();
        op.inPurgeable = true;
        this.image = BitmapFactory.decodeResource(getResources(), resId, op);
        // When decoding yields no bitmap, for example for a resource that is not a bitmap, the id
        // goes to ImageView's own loading.
        if (this.image == null) {
            super.setImageResource(resId);
            return;
        }
        this.imageShader = new BitmapShader(this.image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        invalidate();
        this.usingDrawable = false;
    }

    /**
     * Replaces only the shader and does not invalidate, so the caller must trigger a redraw.
     * onDraw rebuilds the shader from the stored image whenever that image's width differs from
     * the view's.
     */
    public void setShader(BitmapShader shader) {
        this.imageShader = shader;
    }

    public void setShader(Bitmap image) {
        this.imageShader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }
}
