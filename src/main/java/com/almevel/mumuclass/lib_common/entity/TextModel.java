package com.almevel.mumuclass.lib_common.entity;

/**
 * 文字框：文字、字号、颜色位置，位置和大小（px），中心点占父布局的比例
 */
public class TextModel {

    public static int[] colors = new int[]{0xFF000000, 0xFFFFFFFF, 0xFFE01E36, 0xFFF97F2D,
            0xFFFFD600, 0xFF17A53C, 0xFF0062B8, 0xFF9621C1};

    private String text;
    private int textSize;
    private int colorPosition;
    private float x, y, left, top;
    private int width, height;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getColor() {
        return colors[colorPosition];
    }

    public void setColorPosition(int colorPosition) {
        this.colorPosition = colorPosition;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
