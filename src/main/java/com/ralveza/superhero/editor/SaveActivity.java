package com.ralveza.superhero.editor;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the saved picture whose file the editor passes as the "path" extra.
 */
public class SaveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        ImageView saved_img = findViewById(R.id.saved_img);
        saved_img.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
    }
}
