/*
 * Wraps a ShapeDrawable together with a position, alpha, color and Paint, exposing each as a
 * getter and setter pair. The position and the Paint are only stored here, while color, alpha and
 * size are written straight into the drawable or its Shape. Every method that touches the drawable
 * needs it to be non-null.
 */
package com.zalneren.lvr.superlvr.ui.widgets.bannerpager;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

public class ShapeHolder {
    
    private float x = 0, y = 0;
    private float alpha = 1f;
    private ShapeDrawable drawable;
    private int color;
    private Paint paint;
    
    public ShapeHolder(ShapeDrawable drawable) {
        this.drawable = drawable;
    }
    
    public void setPaint(Paint value) {
        paint = value;
    }
    
    public Paint getPaint() {
        return paint;
    }
    
    public void setX(float value) {
        x = value;
    }
    
    public float getX() {
        return x;
    }
    
    public void setY(float value) {
        y = value;
    }
    
    public float getY() {
        return y;
    }
    
    public void setDrawable(ShapeDrawable value) {
        drawable = value;
    }
    
    public ShapeDrawable getDrawable() {
        return drawable;
    }
    
    public int getColor() {
        return color;
    }
    
    public void setColor(int value) {
        // Writes to the drawable's own Paint, not to the separate paint field.
        drawable.getPaint().setColor(value);
        color = value;
    }
    
    /**
     * Stores the alpha (0..1) and applies it to the drawable as a 0..255 value.
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        // Adding 0.5 rounds instead of truncating: an alpha of 0.5 gives 127.5 + 0.5, which
        // becomes 128.
        drawable.setAlpha((int) (alpha * 255f + .5f));
    }
    
    public float getWidth() {
        return drawable.getShape().getWidth();
    }
    
    public void setWidth(float width) {
        Shape s = drawable.getShape();
        // Resizing keeps the current height, so only the width changes.
        s.resize(width, s.getHeight());
    }
    
    public float getHeight() {
        return drawable.getShape().getHeight();
    }
    
    public void setHeight(float height) {
        Shape s = drawable.getShape();
        // Keeps the current width and changes only the height.
        s.resize(s.getWidth(), height);
    }
    
    public void setSize(float width, float height) {
        Shape s = drawable.getShape();
        s.resize(width, height);
    }
    
};
