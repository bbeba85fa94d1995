/*
 * Checks the editor right after launch and its save button. At launch, the picked picture is the
 * only sticker and the default background fills a canvas scaled to fit. Saving writes a JPEG of
 * the canvas that SaveActivity then shows, and a loaded interstitial appears when save is pressed.
 * Colours are compared through Host.assertColor, whose tolerance absorbs JPEG loss.
 */
package com.ralveza.superhero.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** The start and save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * RGB values without alpha: one sampled from stubs/face.png, the other from the default
     * background.
     */
    static final int FACE = 0xFB8C00, IMAGE_NO = 0xB0BEC5;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @Test
    public void pickedPictureIsFirstStickerOnFittedDefaultBackground() {
        BackgroundSetActivity editor = Host.launch(new File("stubs/face.png"));

        assertEquals(1, editor.sticker_view.getStickerCount());
        Bitmap sticker = ((BitmapDrawable) editor.sticker_view.getCurrentSticker().getDrawable()).getBitmap();
        Host.assertColor(FACE, sticker.getPixel(80, 80));
        Bitmap background = ((BitmapDrawable) editor.background_img.getDrawable()).getBitmap();
        assertEquals(300, background.getWidth());
        // The default background is 300 by 400.
        Host.assertColor(IMAGE_NO, background.getPixel(0, 0));
        // For example, back_top at 1080 by 1000 gives min(3.6, 2.5) = 2.5, so the canvas, the
        // background and the sticker view are each 750 by 1000.
        float ratio = Math.min(editor.back_top.getWidth() / 300f, editor.back_top.getHeight() / 400f);
        for (View view : new View[]{editor.mainRL, editor.background_img, editor.sticker_view}) {
            assertEquals((int) (300 * ratio), view.getWidth());
            assertEquals((int) (400 * ratio), view.getHeight());
        }
        ViewGroup banner = editor.findViewById(R.id.banner_container);
        // A banner ad view is placed in banner_container at start.
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void saveWritesTheCanvasAndShowsIt() {
        BackgroundSetActivity editor = Host.launch(new File("stubs/face.png"));

        editor.save.performClick();
        // Runs the work that saving posts to the main thread before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Saving hides the background panel.
        assertEquals(View.GONE, editor.back_Gallary_RL.getVisibility());
        Intent next = shadowOf(editor).getNextStartedActivity();
        File saved = new File(next.getStringExtra("path"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "SuperheroEditor"), saved.getParentFile());
        assertTrue(saved.getName(), saved.getName().matches("img_-\\d{8}_\\d{4}\\.jpg"));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The picture is saved at canvas size, not at the size of the source picture.
        assertEquals(editor.mainRL.getWidth(), picture.getWidth());
        Host.assertColor(FACE, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        // Near the corner, the background shows through.
        Host.assertColor(IMAGE_NO, picture.getPixel(2, 2));
        // the sticker's top left corner, where the delete icon stands while the view is unlocked
        int w = picture.getWidth(), h = picture.getHeight(), side = Math.min(w, h) / 2;
        // For example, a 750 by 1000 picture gives side 375 and the point (187, 312). The
        // background colour there shows that no icon was drawn into the saved file.
        Host.assertColor(IMAGE_NO, picture.getPixel((w - side) / 2, (h - side) / 2));

        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, next).setup().get();
        ImageView shown = save.findViewById(R.id.saved_img);
        // SaveActivity decodes the same file, so the pixels must match exactly.
        assertTrue(((BitmapDrawable) shown.getDrawable()).getBitmap().sameAs(picture));
    }

    @Test
    public void saveShowsTheLoadedAdmobInterstitial() {
        // Set before launch, so that the interstitial has loaded by the time save is pressed.
        MobileAds.setTestFill(true);
        BackgroundSetActivity editor = Host.launch(new File("stubs/face.png"));

        editor.save.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad.isShowing());
        // The interstitial shows as a dialog whose message is Ad.
        assertEquals("Ad", shadowOf(ad).getMessage());
    }
}
