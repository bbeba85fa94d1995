/*
 * Exercises the Add Image panel and the sticker view. The panel lists only the lower-case .png
 * files in FunnyCroppedFaceZ in external storage, and tapping a row adds that file as a new
 * sticker. The alpha bar acts on the sticker touched last, the corner icons flip, zoom and delete,
 * and the panel buttons show one panel at a time. setUp writes three one-colour pictures and an
 * empty text file into that folder before each test.
 */
package com.ralveza.superhero.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.xiaopo.flying.sticker.Sticker;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Add Image, the stickers and their icons and alpha, the panel buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {

    /**
     * Opaque ARGB colours that are written into the test PNGs and read back exactly.
     */
    static final int RED = 0xFFE00000, BLUE = 0xFF0000E0, GREEN = 0xFF00A000;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        // mkdir is enough because Host.prepare already created the storage directory.
        File faces = new File(Environment.getExternalStorageDirectory(), "FunnyCroppedFaceZ");
        faces.mkdir();
        png(new File(faces, "a.png"), 40, 40, RED, RED);
        png(new File(faces, "b.png"), 40, 40, GREEN, GREEN);
        // The upper-case extension is not listed, so together with d.txt being left out, the panel
        // shows two rows.
        png(new File(faces, "c.PNG"), 40, 40, BLUE, BLUE);
        // An empty file that is not a picture, which the list skips.
        new File(faces, "d.txt").createNewFile();
    }

    /** Writes a PNG, its left half in one colour and its right half in another. */
    static File png(File file, int width, int height, int left, int right) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        Canvas canvas = new Canvas(bitmap);
        // Clipping to the right half limits drawColor to that half, so an 80 by 40 file gets the
        // right colour at x 40 to 79.
        canvas.clipRect(width / 2, 0, width, height);
        canvas.drawColor(right);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the pixels read back equal the
            // colours that were written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static Bitmap bitmap(Sticker sticker) {
        return ((BitmapDrawable) sticker.getDrawable()).getBitmap();
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // Each touch idles the main looper, so the view handles down, move and up one at a time,
        // in that order.
        Host.touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        Host.touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        Host.touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    private static BackgroundSetActivity addImage(BackgroundSetActivity editor, int position) {
        // Opens the Add Image panel. Idling lets its list lay out before a row is looked up by
        // position.
        editor.btn_addimg.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Host.tapItem(editor.add_img_Gallary, position);
        return editor;
    }

    @Test
    public void addImageListsThePngFilesAndAddsTheTappedOne() {
        BackgroundSetActivity editor = Host.launch(new File("stubs/face.png"));
        Sticker first = editor.sticker_view.getCurrentSticker();

        addImage(editor, 1);

        assertEquals(2, editor.add_img_Gallary.getAdapter().getItemCount());
        assertEquals(2, editor.sticker_view.getStickerCount());
        Sticker added = editor.sticker_view.getCurrentSticker();
        assertNotSame(first, added);
        // Row 1 is image_list_erser.get(1), so the new sticker must carry that file's centre
        // pixel.
        int expected = BitmapFactory.decodeFile(editor.image_list_erser.get(1).getPath()).getPixel(20, 20);
        assertEquals(expected, bitmap(added).getPixel(20, 20));
    }

    @Test
    public void editorOpensWithAnEmptyAddImageListWhenStorageIsMissing() {
        // Removes the folder's files, then the folder, then the storage directory itself.
        File storage = Environment.getExternalStorageDirectory(), faces = new File(storage, "FunnyCroppedFaceZ");
        for (File file : faces.listFiles()) {
            file.delete();
        }
        faces.delete();
        storage.delete();

        BackgroundSetActivity editor = Host.launch(new File("stubs/face.png"));

        // With no folder the list has no rows, and the launch still succeeds.
        assertEquals(0, editor.add_img_Gallary.getAdapter().getItemCount());
    }

    @Test
    public void draggedStickerTakesTheAlpha() {
        // Adds a second sticker on top of the face sticker.
        BackgroundSetActivity editor = addImage(Host.launch(new File("stubs/face.png")), 0);
        View view = editor.sticker_view;
        // down is a quarter of the view height, and the drag moves the top sticker that far below
        // the centre.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f, down = view.getHeight() / 4f;

        drag(view, x, y, x, y + down);
        // The bar's progress becomes the alpha, on a 0 to 255 scale, of the sticker touched last.
        editor.seek_stick_alpha.setProgress(100);

        // The activity tracks the touched sticker in current_sticker.
        assertSame(editor.sticker_view.getCurrentSticker(), editor.current_sticker);
        Bitmap capture = Host.capture(view);
        // A tolerance of 2 allows for blending round-off.
        assertEquals(100, Color.alpha(capture.getPixel((int) x, (int) (y + down))), 2);
        // Above the centre, the face sticker is unchanged and fully opaque.
        assertEquals(255, Color.alpha(capture.getPixel((int) x, (int) y - 30)));
        Host.assertColor(EditorTest.FACE, capture.getPixel((int) x, (int) y - 30));
    }

    @Test
    public void iconsFlipZoomAndDeleteTheSticker() throws Exception {
        BackgroundSetActivity editor = Host.launch(png(folder.newFile("half.png"), 80, 40, RED, BLUE));
        View view = editor.sticker_view;
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // The sticker is fitted at half the view. For example, a 1000 by 800 view gives min(12.5,
        // 20) / 2 = 6.25, so halfW is 250, halfH is 125, and the corners lie at x ± halfW, y ±
        // halfH.
        float scale = Math.min(view.getWidth() / 80f, view.getHeight() / 40f) / 2, halfW = 40 * scale, halfH = 20 * scale;
        // The left half is red before the flip.
        Host.assertColor(RED, Host.capture(view).getPixel((int) (x - halfW / 2), (int) y));

        // The top right icon flips the sticker left to right, so its left half turns blue.
        Host.tap(view, x + halfW, y - halfH);
        Host.assertColor(BLUE, Host.capture(view).getPixel((int) (x - halfW / 2), (int) y));

        // The point just past the right edge is empty before the zoom.
        assertEquals(0, Color.alpha(Host.capture(view).getPixel((int) (x + halfW * 1.2f), (int) y)));
        // Dragging the bottom right icon outward enlarges the sticker until that point is covered.
        // After the flip, the right half is red.
        drag(view, x + halfW, y + halfH, x + halfW * 1.5f, y + halfH * 1.5f);
        Host.assertColor(RED, Host.capture(view).getPixel((int) (x + halfW * 1.2f), (int) y));

        // Because the zoom is about the centre, the top left delete icon now sits at 1.5 times the
        // half-sizes.
        Host.tap(view, x - halfW * 1.5f, y - halfH * 1.5f);
        assertEquals(0, editor.sticker_view.getStickerCount());
    }

    @Test
    public void panelButtonsShowOnePanelAndTheCanvasHidesAll() {
        BackgroundSetActivity editor = Host.launch(new File("stubs/face.png"));
        // In order: the background panel, the Add Image panel and the image search panel.
        View[] panels = {editor.back_Gallary_RL, editor.add_img_Gallary_RL, editor.img_serch_RL};

        editor.btn_background.performClick();
        assertVisible(panels, 0);
        editor.btn_addimg.performClick();
        assertVisible(panels, 1);
        // A tap on the canvas corner, clear of the sticker, hides every panel.
        Host.tap(editor.sticker_view, 2, 2);
        assertVisible(panels, -1);
        editor.btn_background.performClick();
        // Tapping the area around the canvas also hides the open panel.
        editor.back_top.performClick();
        assertVisible(panels, -1);
    }

    /**
     * Only the panel at index shown may be visible, and -1 expects every panel to be gone.
     */
    private static void assertVisible(View[] panels, int shown) {
        for (int i = 0; i < panels.length; i++) {
            assertEquals("panel " + i, i == shown ? View.VISIBLE : View.GONE, panels[i].getVisibility());
        }
    }
}
