// Stand-in for the sticker view library (com.xiaopo.flying.sticker), which no registry serves; see README.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its stickers in the order added, and the icons on the current one. A touch on a sticker
 * makes it current and drags it; a touch on an icon runs the icon's event; a touch on nothing
 * clears the current sticker and is a click of the view. A locked view only takes clicks.
 */
public class StickerView extends FrameLayout {

    /**
     * Nothing in this stub calls onStickerDoubleTapped, while the library reports double taps.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private Sticker current;
    private BitmapStickerIcon currentIcon;
    private boolean locked, dragged;
    private float downX, downY, midX, midY;
    private final Matrix downMatrix = new Matrix();
    private OnStickerOperationListener listener;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The new sticker becomes current; it is centred at half the size that fits, once laid out. */
    public StickerView addSticker(Sticker sticker) {
        stickers.add(sticker);
        current = sticker;
        requestLayout();
        invalidate();
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        return this;
    }

    public Sticker getCurrentSticker() {
        return current;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    /** Puts the sticker in the current one's place, with its position and size. */
    public boolean replace(Sticker sticker) {
        int index = stickers.indexOf(current);
        if (index < 0 || sticker == null) {
            return false;
        }
        sticker.matrix.set(current.matrix);
        sticker.placed = true;
        stickers.set(index, sticker);
        current = sticker;
        invalidate();
        return true;
    }

    public StickerView setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
        return this;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        for (Sticker sticker : stickers) {
            if (!sticker.placed) {
                float scale = Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()) / 2;
                sticker.matrix.setScale(scale, scale);
                sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
                sticker.placed = true;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (current != null && !locked) {
            for (BitmapStickerIcon icon : icons) {
                icon.draw(canvas, current);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        // Only the first pointer is followed: pinch zoom and rotation with two fingers, which the
        // library supports, do nothing here.
        int action = event.getActionMasked();
        float x = event.getX(), y = event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            currentIcon = null;
            for (BitmapStickerIcon icon : icons) {
                if (current != null && icon.isHit(current, x, y)) {
                    currentIcon = icon;
                }
            }
            if (currentIcon == null) {
                current = null;
                for (Sticker sticker : stickers) {
                    if (sticker.contains(x, y)) {
                        current = sticker;
                    }
                }
            }
            if (current != null) {
                downMatrix.set(current.matrix);
                float[] corners = current.corners();
                midX = (corners[0] + corners[6]) / 2;
                midY = (corners[1] + corners[7]) / 2;
            }
            downX = x;
            downY = y;
            dragged = false;
            invalidate();
        }
        if (current == null) {
            return super.onTouchEvent(event);
        }
        if (currentIcon != null) {
            if (action == MotionEvent.ACTION_MOVE) {
                currentIcon.iconEvent.onActionMove(this, event);
            } else if (action == MotionEvent.ACTION_UP) {
                currentIcon.iconEvent.onActionUp(this, event);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            current.matrix.set(downMatrix);
            current.matrix.postTranslate(x - downX, y - downY);
            dragged = true;
            invalidate();
        } else if (action == MotionEvent.ACTION_UP && listener != null) {
            if (dragged) {
                listener.onStickerDragFinished(current);
            } else {
                listener.onStickerClicked(current);
            }
        }
        return true;
    }

    void removeCurrentSticker() {
        Sticker removed = current;
        stickers.remove(removed);
        current = null;
        invalidate();
        if (listener != null) {
            listener.onStickerDeleted(removed);
        }
    }

    void flipCurrentSticker() {
        current.flipped = !current.flipped;
        invalidate();
        if (listener != null) {
            listener.onStickerFlipped(current);
        }
    }

    /** Scales the current sticker about its centre by how far the touch moved from it. */
    void zoomCurrentSticker(MotionEvent event) {
        // Scales only, about the centre taken at the down touch; the library's zoom icon also
        // rotates the sticker with the drag.
        float scale = (float) (Math.hypot(event.getX() - midX, event.getY() - midY) / Math.hypot(downX - midX, downY - midY));
        current.matrix.set(downMatrix);
        current.matrix.postScale(scale, scale, midX, midY);
        invalidate();
    }

    void zoomFinished() {
        if (listener != null) {
            listener.onStickerZoomFinished(current);
        }
    }
}
