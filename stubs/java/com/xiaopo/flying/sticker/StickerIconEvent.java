// Stand-in for the sticker view library (com.xiaopo.flying.sticker), which no registry serves; see README.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * What a sticker icon does while it is dragged and when it is let go.
 */
public interface StickerIconEvent {
    default void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    void onActionUp(StickerView stickerView, MotionEvent event);
}
