// Stand-in for PictureSelector 2.x's com.luck.picture.lib.PictureSelectorActivity (not served here): a plain picker
// listing the device's images (MediaStore, newest first) as check boxes with their paths; "确定" returns RESULT_OK
// with the chosen ones as an ArrayList<LocalMedia> in PictureConfig.EXTRA_RESULT_SELECTION. Views built in code.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    private static final int MAX_SELECT_NUM = 9; // PictureSelector's default maxSelectNum

    private final List<LocalMedia> mImages = new ArrayList<>();
    private final List<CheckBox> mBoxes = new ArrayList<>();
    private boolean mSingle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSingle = getIntent().getIntExtra(PictureConfig.EXTRA_SELECTION_MODE, PictureConfig.MULTIPLE)
                == PictureConfig.SINGLE;
        loadImages();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (mImages.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有图片");
            empty.setGravity(Gravity.CENTER);
            root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        } else {
            LinearLayout list = new LinearLayout(this);
            list.setOrientation(LinearLayout.VERTICAL);
            for (LocalMedia media : mImages) {
                CheckBox box = new CheckBox(this);
                box.setText(media.getPath());
                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean checked) {
                        onBoxChecked((CheckBox) button, checked);
                    }
                });
                mBoxes.add(box);
                list.addView(box);
            }
            ScrollView scroll = new ScrollView(this);
            scroll.addView(list);
            root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> returnSelection());
        root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                mImages.add(new LocalMedia(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
    }

    private void onBoxChecked(CheckBox box, boolean checked) {
        if (!checked) {
            return;
        }
        if (mSingle) {
            for (CheckBox other : mBoxes) {
                if (other != box && other.isChecked()) {
                    other.setChecked(false);
                }
            }
        } else if (checkedCount() > MAX_SELECT_NUM) {
            box.setChecked(false);
            Toast.makeText(this, "你最多可以选择" + MAX_SELECT_NUM + "张图片", Toast.LENGTH_SHORT).show();
        }
    }

    private int checkedCount() {
        int count = 0;
        for (CheckBox box : mBoxes) {
            if (box.isChecked()) {
                count++;
            }
        }
        return count;
    }

    private void returnSelection() {
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        for (int i = 0; i < mBoxes.size(); i++) {
            if (mBoxes.get(i).isChecked()) {
                chosen.add(mImages.get(i));
            }
        }
        Intent data = new Intent();
        data.putExtra(PictureConfig.EXTRA_RESULT_SELECTION, chosen);
        setResult(RESULT_OK, data);
        finish();
    }
}
