/*
 * Launches the app: on creation it opens a chooser for any image. When the picker answers, it
 * decodes the picture into the static bitmap, starts BackgroundSetActivity, and closes itself on
 * every path of the result handler.
 */
package com.ralveza.superhero.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;

/**
 * The launcher. It opens the picture picker; the picked picture, decoded as ARGB_8888 so that a
 * cut-out keeps its transparency, becomes highResolutionOutput, and the editor starts with it.
 */
public class EraserActivity extends AppCompatActivity {

    /**
     * Static, so the bitmap outlives this activity, which finishes as soon as the editor has been
     * started.
     */
    public static Bitmap highResolutionOutput;
    /**
     * Request code that onActivityResult matches to tell the picker's answer apart from any other
     * result.
     */
    int PICK_IMAGE_REQUEST = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or an answer without a content URI goes straight
        // to finish(), so the app closes without opening the editor.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // try-with-resources closes the stream even when decoding throws. An open or decode
            // error is only logged, and the editor is then started only if the field holds a
            // bitmap.
            try (InputStream input = getContentResolver().openInputStream(data.getData())) {
                highResolutionOutput = BitmapFactory.decodeStream(input, null, bmOptions);
            } catch (Exception e) {
                Log.e("picker", "" + e);
            }
            if (highResolutionOutput != null) {
                startActivity(new Intent(this, BackgroundSetActivity.class));
            }
        }
        // Reached on every path, so the launcher leaves the back stack whether or not the editor
        // was opened.
        finish();
    }
}
