// Stand-in for the sticker view library (com.xiaopo.flying.sticker), which no registry serves; see README.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * A picture on the sticker view, placed by its own matrix, mirrored when flipped, drawn with its
 * alpha.
 */
public abstract class Sticker {

    final Matrix matrix = new Matrix();
    boolean flipped, placed;
    private int alpha = 255;

    public abstract Drawable getDrawable();

    public Sticker setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    int getWidth() {
        return getDrawable().getIntrinsicWidth();
    }

    int getHeight() {
        return getDrawable().getIntrinsicHeight();
    }

    void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flipped) {
            canvas.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        }
        Drawable drawable = getDrawable();
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
        canvas.restore();
    }

    /** The corners in the view: left top, right top, left bottom, right bottom, as x, y pairs. */
    float[] corners() {
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }
}
