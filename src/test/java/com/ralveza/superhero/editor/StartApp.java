package com.ralveza.superhero.editor;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.ralveza.superhero.editor.adpapter.Recy_Image_url_adapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README), not a test: runs the app from its launcher, picks the picture named
 * by -Dpicture (stubs/face.png when none is), and writes a screenshot of the editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.prepare();
        BackgroundSetActivity editor = Host.launch(new File(System.getProperty("picture", "stubs/face.png")));
        Host.idleUntil(() -> {
            Recy_Image_url_adapter.MyViewHolder item = (Recy_Image_url_adapter.MyViewHolder) editor.back_Gallary.findViewHolderForAdapterPosition(1);
            return item != null && item.item_img.getDrawable() != null;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // Picasso's fade-in
        File screenshot = new File("target/screenshot.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(screenshot)) {
            Host.capture(editor.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of the editor: " + screenshot);
    }
}
