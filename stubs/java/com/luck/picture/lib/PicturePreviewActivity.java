// Stand-in for PictureSelector 2.x's external preview (not served here): the picture at EXTRA_PATH, full screen;
// back closes it.
package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

public class PicturePreviewActivity extends Activity {
    static final String EXTRA_PATH = "path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra(EXTRA_PATH)));
        setContentView(image);
    }
}
