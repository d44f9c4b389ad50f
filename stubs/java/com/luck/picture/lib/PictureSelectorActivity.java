// Stand-in for PictureSelector 2.x's PictureSelectorActivity (not served here): the device's images (MediaStore, newest
// first) as check boxes, at most 9; "确定" returns them as an ArrayList<LocalMedia> in "extra_result_media".
// With EXTRA_CAMERA it asks the device camera instead and returns its photo, saved to the app's files dir, the same way.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    private static final int MAX_SELECT_NUM = 9; // PictureSelector's default maxSelectNum
    static final String EXTRA_CAMERA = "camera";

    private final List<LocalMedia> mImages = new ArrayList<>();
    private final List<CheckBox> mBoxes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            if (savedInstanceState == null) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
            }
            return;
        }
        // The library shows thumbnails grouped in folders; here each image is a check box labelled
        // with its file path.
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        while (cursor != null && cursor.moveToNext()) {
            CheckBox box = new CheckBox(this);
            box.setText(cursor.getString(0));
            box.setOnCheckedChangeListener((button, checked) -> {
                if (checked && chosen().size() > MAX_SELECT_NUM) {
                    button.setChecked(false);
                    Toast.makeText(this, "你最多可以选择" + MAX_SELECT_NUM + "张图片", Toast.LENGTH_SHORT).show();
                }
            });
            mImages.add(new LocalMedia(cursor.getString(0), cursor.getString(1)));
            mBoxes.add(box);
            list.addView(box);
        }
        if (cursor != null) {
            cursor.close();
        }
        if (mImages.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有图片");
            list.addView(empty);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, chosen()));
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(ok);
        setContentView(root);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the small bitmap the camera returns in the data extra is kept, and it is saved as a
        // PNG; the library gives the camera an output file and keeps the full-size photo.
        Bitmap photo = data == null ? null : (Bitmap) data.getParcelableExtra("data");
        if (resultCode == RESULT_OK && photo != null) {
            File file = new File(getFilesDir(), "camera_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
                ArrayList<LocalMedia> taken = new ArrayList<>();
                taken.add(new LocalMedia(file.getPath(), "image/png"));
                setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, taken));
            } catch (IOException e) {
                Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }

    private ArrayList<LocalMedia> chosen() {
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        for (int i = 0; i < mBoxes.size(); i++) {
            if (mBoxes.get(i).isChecked()) {
                chosen.add(mImages.get(i));
            }
        }
        return chosen;
    }
}
