/*
 * Strokes are kept as Path and Paint pairs in canvas coordinates, which are view coordinates plus
 * the scroll offset. Touches either start and extend a stroke or, while moving is set, scroll the
 * view within the range limit allows. onDraw and obtainBitmap share drawAll, which draws the
 * background bitmap and then the strokes on their own layer. Starting a stroke empties
 * deletePaths, so redo only works between undo and the next stroke.
 */
package com.almevel.views.canvasview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 画板：拖动按 config 的颜色和粗细画线，橡皮擦模式下擦掉线条（背景图不擦）。
 * paths 为可撤销的笔画，deletePaths 为撤销后可恢复的笔画。
 * 画布高度取 config 的 canvasHeight，用 moveToTop、moveToBottom 或移动模式下拖动来上下滚动。
 */
public class MyDrawableView extends View {

    public int mode;
    public List<DrawPath> deletePaths = new ArrayList<>();
    public CanvasDrawer canvasDrawer = new CanvasDrawer();
    private List<DrawPath> paths = new ArrayList<>();
    private DrawableViewConfig config = new DrawableViewConfig();
    private boolean showBitmap = true;
    private boolean moving;
    /**
     * The stroke in progress; created on ACTION_DOWN and extended on each ACTION_MOVE.
     */
    private Path path;
    /**
     * Last touch y in view coordinates, used only while moving to compute each drag step.
     */
    private float lastY;

    public MyDrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<DrawPath> getPaths() {
        return paths;
    }

    public void setConfig(DrawableViewConfig config) {
        this.config = config;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        // Adding getScrollY stores points in canvas coordinates, so strokes stay in place when the
        // view scrolls; for example, a touch at y 100 with scroll 300 is stored at 400.
        float y = event.getY() + getScrollY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            if (!moving) {
                path = new Path();
                path.moveTo(x, y);
                // The zero-length segment makes a single tap leave a dot, drawn by the round cap.
                path.lineTo(x, y);
                paths.add(new DrawPath(path, newPaint()));
                // A new stroke discards the redo history, so strokes undone earlier can no longer
                // be restored.
                deletePaths.clear();
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (moving) {
                // Dragging down gives a positive dy and scrolls toward the top; for example, lastY
                // 500 and y 520 give dy 20, so scrollY 300 becomes 280.
                int dy = (int) (event.getY() - lastY);
                scrollTo(0, limit(getScrollY() - dy));
                // Adding the truncated dy, rather than assigning the raw y, carries the fractional
                // rest into the next event, so slow drags still add up.
                lastY += dy;
            } else {
                path.lineTo(x, y);
            }
        }
        invalidate();
        // Returning true keeps the MOVE events of the gesture coming; UP and other actions only
        // cause a redraw.
        return true;
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(config.getStrokeWidth());
        paint.setColor(config.getStrokeColor());
        if (config.isDelte()) {
            // CLEAR makes this stroke wipe pixels of the stroke layer in drawAll instead of
            // painting its color.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return paint;
    }

    private int limit(int scrollY) {
        // Clamps to the range 0 to canvasHeight minus the view height; for example, canvas 3000
        // and view 1000 allow 0 to 2000. A canvas shorter than the view gives a negative bound,
        // and max turns it into 0.
        return Math.max(0, Math.min(scrollY, config.getCanvasHeight() - getHeight()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawAll(canvas);
    }

    /**
     * 背景图画在下层，笔画画在单独一层，橡皮擦只擦这一层
     */
    private void drawAll(Canvas canvas) {
        if (showBitmap) {
            canvasDrawer.draw(canvas, getWidth());
        }
        // The offscreen layer keeps CLEAR strokes from wiping the background: they erase only
        // inside this layer, and restore then composites the layer over the bitmap already drawn.
        canvas.saveLayer(0, 0, getWidth(), config.getCanvasHeight(), null, Canvas.ALL_SAVE_FLAG);
        for (DrawPath p : paths) {
            canvas.drawPath(p.path, p.paint);
        }
        canvas.restore();
    }

    public void clear() {
        paths.clear();
        deletePaths.clear();
        invalidate();
    }

    public void undo() {
        if (!paths.isEmpty()) {
            // The newest stroke moves onto deletePaths, so redo puts strokes back in reverse order
            // of undo.
            deletePaths.add(paths.remove(paths.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (!deletePaths.isEmpty()) {
            paths.add(deletePaths.remove(deletePaths.size() - 1));
            invalidate();
        }
    }

    /**
     * 整个画布（不只是看得到的部分）的图片，白底
     */
    public Bitmap obtainBitmap() {
        // Sized to the whole canvas rather than the view, and drawn without the scroll offset, so
        // it captures strokes from every scroll position.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), config.getCanvasHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill sits under everything, so erased areas come out white, or show the
        // background bitmap when it is drawn.
        canvas.drawColor(Color.WHITE);
        drawAll(canvas);
        return bitmap;
    }

    public void moveToTop() {
        scrollTo(0, 0);
    }

    public void moveToBottom() {
        // Passing the full height lets limit clamp the offset to the last valid value,
        // canvasHeight minus the view height.
        scrollTo(0, limit(config.getCanvasHeight()));
    }

    public boolean isShowBitmap() {
        return showBitmap;
    }

    public void setShowBitmap(boolean showBitmap) {
        // Does not invalidate, so the change appears on the next redraw.
        this.showBitmap = showBitmap;
    }

    public boolean isMoving() {
        return moving;
    }

    public void setMoving(boolean moving) {
        // While true, touches scroll the canvas instead of drawing.
        this.moving = moving;
    }

    /**
     * 一笔：路径和画它的画笔
     */
    public static class DrawPath {
        public Path path;
        public Paint paint;

        DrawPath(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    /**
     * 画背景图：按画板宽度等比缩放，画在画布顶部
     */
    public static class CanvasDrawer {
        private int mode;
        private Bitmap bitmap;

        /** 画板模式（MyCanvasView.MODE_*） */
        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        void draw(Canvas canvas, int width) {
            if (bitmap != null) {
                // The destination keeps the aspect ratio at the view width; for example, an
                // 800×1200 bitmap at width 400 gets height 600, with integer truncation.
                canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, width * bitmap.getHeight() / bitmap.getWidth()), null);
            }
        }
    }
}
