// Stand-in for the signature pad view of com.williamww:silky-signature (not served on Maven Central):
// the members SignatureFragment uses. Strokes drawn with a finger are kept as one path; the bitmap is
// the strokes on a transparent background.
package com.williamww.silkysignature.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SignaturePad extends View {
    public interface OnSignedListener {
        void onStartSigning();

        void onSigned();

        void onClear();
    }

    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSignedListener listener;
    private boolean empty = true;

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Every stroke is drawn as straight segments with this one fixed width, unlike the
        // library, which smooths strokes into curves whose width changes with the finger's speed.
        paint.setStrokeWidth(6f);
    }

    public void setOnSignedListener(OnSignedListener listener) {
        this.listener = listener;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void clear() {
        path.reset();
        empty = true;
        invalidate();
        if (listener != null) listener.onClear();
    }

    /** The strokes on a transparent bitmap of the view's size; trimming is not done. */
    public Bitmap getTransparentSignatureBitmap(boolean trimBlankSpace) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawPath(path, paint);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                if (listener != null) listener.onStartSigning();
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                empty = false;
                if (listener != null) listener.onSigned();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }
}
