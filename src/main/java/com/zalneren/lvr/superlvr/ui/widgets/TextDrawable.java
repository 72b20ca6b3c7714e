/*
 * Draws a CharSequence as a Drawable, either as one StaticLayout or along a Path. The constructor
 * reads the theme's text appearance to set the starting size, typeface, style and color. Each
 * setter that changes the paint or the text, and finds the value actually different, rebuilds the
 * layout through updateLayout, which also sets the intrinsic size and invalidates the drawable.
 * Color is kept as a ColorStateList and is resolved against the drawable state whenever the state
 * or the list changes. Bounds given by the host replace the computed size, and draw translates to
 * the bounds' corner before drawing.
 */
package com.zalneren.lvr.superlvr.ui.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextDrawable extends Drawable {
    private static final int TYPEFACE_SANS = 1;
    private static final int TYPEFACE_SERIF = 2;
    private static final int TYPEFACE_MONOSPACE = 3;
    private static final int[] TEXT_APPEARANCE_ATTRS = new int[]{16842804};
    private static final int[] TEXT_STYLE_ATTRS = new int[]{16842901, 16842902, 16842903, 16842904};
    private TextPaint paint;
    private Resources resources;
    private StaticLayout layout;
    private Path textPath;
    private Rect bounds;
    private CharSequence text;
    private Layout.Alignment alignment;
    private ColorStateList textColor;

    public TextDrawable(Context context) {
        this.alignment = Layout.Alignment.ALIGN_NORMAL;
        this.text = "";
        this.resources = context.getResources();
        this.bounds = new Rect();
        this.paint = new TextPaint(1);
        this.paint.density = this.resources.getDisplayMetrics().density;
        this.paint.setDither(true);
        int textSize = 15;
        int colorStyle = -16777216;
        ColorStateList colorList = null;
        int typeFace = -1;
        int textStyle = -1;
        // Looks up the theme's text appearance resource; -1 means there is none, which skips the
        // style read and keeps the defaults above.
        TypedArray appearanceAttrs = context.getTheme().obtainStyledAttributes(TEXT_APPEARANCE_ATTRS);
        int textAppearance = appearanceAttrs.getResourceId(0, -1);
        appearanceAttrs.recycle();
        if (textAppearance != -1) {
            TypedArray styleAttrs = context.obtainStyledAttributes(textAppearance, TEXT_STYLE_ATTRS);
            if (styleAttrs != null) {
                int count = styleAttrs.getIndexCount();
                // Visits only the attributes the style defines; the index is the slot in
                // TEXT_STYLE_ATTRS, so slot 0 is size, 1 typeface, 2 style and 3 color.
                for (int i = 0; i < count; i++) {
                    int index = styleAttrs.getIndex(i);
                    switch (index) {
                        case 0:
                            textSize = styleAttrs.getDimensionPixelSize(index, textSize);
                            break;
                        case 1:
                            typeFace = styleAttrs.getInt(index, typeFace);
                            break;
                        case 2:
                            textStyle = styleAttrs.getInt(index, textStyle);
                            break;
                        case 3:
                            colorList = styleAttrs.getColorStateList(index);
                            break;
                    }
                }
                styleAttrs.recycle();
            }
        }
        // Falls back to the single fixed color when the appearance gave no color, so textColor is
        // non-null after construction, which isStateful and applyColorState rely on.
        this.setTextColor((ColorStateList) (colorList == null ? ColorStateList.valueOf(colorStyle) : colorList));
        this.applyTextSize((float) textSize);
        Object typeface = null;
        // A typeface code of -1, or any other value that matches no case, leaves the typeface
        // null, and setTypefaceStyle handles that.
        switch (typeFace) {
            case 1:
                typeface = Typeface.SANS_SERIF;
                break;
            case 2:
                typeface = Typeface.SERIF;
                break;
            case 3:
                typeface = Typeface.MONOSPACE;
                break;
        }

        this.setTypefaceStyle((Typeface)typeface, textStyle);
    }

    public void setText(CharSequence text) {
        // Null is stored as an empty string, so draw and the layout never receive null text.
        this.text = text == null ? "" : text;
        this.updateLayout();
    }

    public CharSequence getText() {
        return this.text;
    }

    public float getTextSize() {
        return this.paint.getTextSize();
    }

    public void setTextSize(float size) {
        this.setTextSizeForUnit(2, size);
    }

    public void setTextSizeForUnit(int unit, float size) {
        this.applyTextSize(TypedValue.applyDimension(unit, size, this.resources.getDisplayMetrics()));
    }

    /**
     * Skips the rebuild when the pixel size is already the same.
     */
    private void applyTextSize(float size) {
        if (size != this.paint.getTextSize()) {
            this.paint.setTextSize(size);
            this.updateLayout();
        }

    }

    public float getTextScaleX() {
        return this.paint.getTextScaleX();
    }

    public void setTextScaleX(float scaleX) {
        if (scaleX != this.paint.getTextScaleX()) {
            this.paint.setTextScaleX(scaleX);
            this.updateLayout();
        }

    }

    public Layout.Alignment getAlignment() {
        return this.alignment;
    }

    public void setAlignment(Layout.Alignment alignment) {
        if (this.alignment != alignment) {
            this.alignment = alignment;
            this.updateLayout();
        }

    }

    public void setTypeface(Typeface typeface) {
        if (this.paint.getTypeface() != typeface) {
            this.paint.setTypeface(typeface);
            this.updateLayout();
        }

    }

    public void setTypefaceStyle(Typeface typeface, int style) {
        if (style > 0) {
            // With no base typeface, the default family in the requested style is used; otherwise
            // the given family is derived in that style.
            typeface = typeface == null ? Typeface.defaultFromStyle(style) : Typeface.create(typeface, style);
            this.setTypeface(typeface);
            // style bits the typeface cannot provide are simulated on the paint
            int embolden = ~(typeface != null ? typeface.getStyle() : 0) & style;
            // For style 3 on a typeface whose own style is 1, embolden is ~1 & 3 = 2, so the bold
            // is real and only the slant is simulated with a -0.25 skew.
            this.paint.setFakeBoldText((embolden & 1) != 0);
            this.paint.setTextSkewX((embolden & 2) != 0 ? -0.25F : 0.0F);
        } else {
            // A style of zero or less, including the -1 that means unset, clears both simulations
            // before the plain typeface is applied.
            this.paint.setFakeBoldText(false);
            this.paint.setTextSkewX(0.0F);
            this.setTypeface(typeface);
        }

    }

    public Typeface getTypeface() {
        return this.paint.getTypeface();
    }

    public void setTextColor(int color) {
        this.setTextColor(ColorStateList.valueOf(color));
    }

    public void setTextColor(ColorStateList color) {
        this.textColor = color;
        this.applyColorState(this.getState());
    }

    public void setTextPath(Path path) {
        if (this.textPath != path) {
            this.textPath = path;
            this.updateLayout();
        }

    }

    private void updateLayout() {
        // With a path, the layout is dropped and the bounds are emptied, so the intrinsic size
        // reports -1. Without a path, the layout is exactly as wide as the text's desired width
        // rounded up, so no line is soft-wrapped, and the bounds take the layout's size.
        if (this.textPath != null) {
            this.layout = null;
            this.bounds.setEmpty();
        } else {
            this.layout = new StaticLayout(this.text, this.paint, (int) Math.ceil((double) Layout.getDesiredWidth(this.text, this.paint)), this.alignment, 1.0F, 0.0F, false);
            this.bounds.set(0, 0, this.layout.getWidth(), this.layout.getHeight());
        }

        this.invalidateSelf();
    }

    /**
     * Picks the color for the given state, falling back to -1 when the list has none for it, and
     * returns true only when the paint color actually changed.
     */
    private boolean applyColorState(int[] state) {
        boolean changed = false;
        int color = this.textColor.getColorForState(state, -1);
        if (this.paint.getColor() != color) {
            this.paint.setColor(color);
            changed = true;
        }

        return changed;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Host bounds overwrite the size computed from the layout, so the intrinsic width and
        // height then report the bounds' size.
        this.bounds.set(bounds);
    }

    @Override
    public boolean isStateful() {
        return this.textColor.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return this.applyColorState(state);
    }

    @Override
    public int getIntrinsicHeight() {
        // Returns -1 when the bounds are empty, which Drawable treats as no intrinsic size.
        return this.bounds.isEmpty() ? -1 : this.bounds.bottom - this.bounds.top;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.bounds.isEmpty() ? -1 : this.bounds.right - this.bounds.left;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = this.getBounds();
        // Saving and restoring keeps the translation to the bounds' corner from leaking to the
        // caller; path text is drawn relative to that same corner.
        int save = canvas.save();
        canvas.translate((float) bounds.left, (float) bounds.top);
        if (this.textPath == null) {
            this.layout.draw(canvas);
        } else {
            canvas.drawTextOnPath(this.text.toString(), this.textPath, 0.0F, 0.0F, this.paint);
        }

        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha, and the color filter below, go straight onto the paint; neither rebuilds the
        // layout or invalidates the drawable.
        if (this.paint.getAlpha() != alpha) {
            this.paint.setAlpha(alpha);
        }

    }

    @Override
    public int getOpacity() {
        // Always reports translucent, because the glyphs leave the pixels around them uncovered.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (this.paint.getColorFilter() != cf) {
            this.paint.setColorFilter(cf);
        }

    }
}
