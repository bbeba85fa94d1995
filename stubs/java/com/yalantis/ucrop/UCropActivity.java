// Stand-in for the uCrop library (com.yalantis.ucrop), which no registry serves; see README.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen: the picture under a three by three grid in the options' colour, and a Crop
 * button that writes the crop area, the whole picture, as JPEG to the destination. A picture that
 * can't be read or a crop that can't be written ends the screen with RESULT_ERROR and the error.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bitmap picture;
        try (InputStream input = getContentResolver().openInputStream(getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI))) {
            picture = BitmapFactory.decodeStream(input);
            if (picture == null) {
                throw new FileNotFoundException("Not a picture");
            }
        } catch (Exception e) {
            finishWithError(e);
            return;
        }
        final Paint grid = new Paint();
        grid.setColor(getIntent().getIntExtra(UCrop.EXTRA_GRID_COLOR, Color.WHITE));
        ImageView image = new ImageView(this) {
            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                RectF r = new RectF(getDrawable().getBounds());
                getImageMatrix().mapRect(r);
                for (int i = 1; i < 3; i++) {
                    float x = r.left + r.width() * i / 3, y = r.top + r.height() * i / 3;
                    canvas.drawLine(x, r.top, x, r.bottom, grid);
                    canvas.drawLine(r.left, y, r.right, y, grid);
                }
            }
        };
        image.setImageBitmap(picture);
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop(picture);
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(crop);
        setContentView(layout);
    }

    private void crop(Bitmap picture) {
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            finishWithError(e);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        finish();
    }

    private void finishWithError(Throwable error) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, error));
        finish();
    }
}
