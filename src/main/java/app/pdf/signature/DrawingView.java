/*
 * Signature pad that turns finger strokes into an off-screen bitmap and exports the drawing as
 * PNG. Touch events build a smoothed path. When the finger lifts, the path is stamped into the
 * bitmap. onDraw paints white, then the stamped bitmap, then the live path. The bitmap and canvas
 * exist only after onSizeChanged, so clearCanvas and touch input need the view to be laid out
 * first.
 */
package app.pdf.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class DrawingView extends View {

    /**
     * Minimum movement in pixels, on either axis, before a new curve segment is added.
     */
    private float touchTolerance;
    private Path path;
    private Canvas canvas;
    private Bitmap bitmap;
    private Paint bitmapPaint;
    private Paint paint;
    private float strokeWidth;

    /**
     * Last accepted touch point: the control point of the next curve and the spot drawn for a tap.
     */
    private float lastX;
    private float lastY;

    public DrawingView(Context c, AttributeSet attrs) {
        super(c, attrs);

        touchTolerance = 4;

        strokeWidth = 4;

        path = new Path();

        bitmapPaint = new Paint(Paint.DITHER_FLAG);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.argb(255, 0, 0, 0));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
    }

    public void clearCanvas() {
        canvas.drawColor(Color.WHITE);
        invalidate();
    }

    /**
     * Captures the parent view at the parent's size rather than this view alone, so anything else
     * drawn in the parent ends up in the image too.
     */
    public Bitmap getBitmap() {
        View v = (View) this.getParent();
        int width = v.getWidth();
        int height = v.getHeight();
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);
        return b;
    }

    public byte[] getBytes() {
        Bitmap b = getBitmap();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return bos.toByteArray();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.WHITE);

        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);

        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero height falls back to the parent's height so the bitmap can still be created.
        if (h <= 0) {
            View parent = (View) this.getParent();
            h = parent.getHeight();
        }
        // A new bitmap replaces the old one, so strokes from before a resize are not kept.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        canvas = new Canvas(bitmap);
    }

    private void touchMove(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);

        if (dx >= touchTolerance || dy >= touchTolerance) {
            // Curves to the midpoint of the last and new points, using the last point as control;
            // from (0,0) to (10,4) the segment ends at (5,2).
            path.quadTo(this.lastX, this.lastY, (x + this.lastX) / 2, (y + this.lastY) / 2);
            lastX = x;
            lastY = y;
        }
    }

    private void touchStart(float x, float y) {
        path.reset();
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    private void touchUp() {
        // A tap with no accepted move leaves only a moveTo, which counts as an empty path, so a
        // single dot is drawn instead.
        if (!path.isEmpty()) {
            path.lineTo(lastX, lastY);
            canvas.drawPath(path, paint);
        } else {
            canvas.drawPoint(lastX, lastY, paint);
        }
        path.reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStart(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touchUp();
                invalidate();
                break;
        }

        // Returning true claims the gesture, so move and up events keep arriving after the down.
        return true;
    }
}
