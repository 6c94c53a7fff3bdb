/*
 * A plain settings holder read by MyDrawableView. Each new stroke copies the color, width and
 * eraser flag when it starts, and canvasHeight sets both the scroll range and the saved image
 * height. All fields stay zero or false until set.
 */
package com.almevel.views.canvasview;

/**
 * 画板设置：画笔颜色和粗细、是否橡皮擦、画布高度（px）
 */
public class DrawableViewConfig {

    private int strokeColor;
    private float strokeWidth;
    private boolean delte;
    private int canvasHeight;

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public boolean isDelte() {
        return delte;
    }

    public void setDelte(boolean delte) {
        this.delte = delte;
    }

    public int getCanvasHeight() {
        return canvasHeight;
    }

    public void setCanvasHeight(int canvasHeight) {
        this.canvasHeight = canvasHeight;
    }
}
