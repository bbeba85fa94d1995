// Stand-in for the sticker view library (com.xiaopo.flying.sticker), which no registry serves; see README.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * An icon drawn centred on one corner of the current sticker; a touch on it runs its event.
 */
public class BitmapStickerIcon {

    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int RIGHT_BOTOM = 3;

    private final Drawable drawable;
    private final int gravity;
    StickerIconEvent iconEvent;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    private float radius() {
        return drawable.getIntrinsicWidth() / 2f;
    }

    void draw(Canvas canvas, Sticker sticker) {
        float[] corners = sticker.corners();
        int r = (int) radius();
        int x = (int) corners[2 * gravity], y = (int) corners[2 * gravity + 1];
        drawable.setBounds(x - r, y - r, x + r, y + r);
        drawable.draw(canvas);
    }

    boolean isHit(Sticker sticker, float x, float y) {
        float[] corners = sticker.corners();
        return Math.hypot(x - corners[2 * gravity], y - corners[2 * gravity + 1]) <= radius();
    }
}
