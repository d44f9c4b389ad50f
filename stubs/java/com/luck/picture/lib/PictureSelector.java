// Stand-in for PictureSelector 2.x's com.luck.picture.lib.PictureSelector (not served here): opens the stand-in
// gallery (PictureSelectorActivity) or the device's camera app, reads the picker's result, and hands previews of
// a file to whatever app views it (camera and viewers are device parts: nothing happens when none is there).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    /** the chosen files in a result from the picker; an empty list when there are none */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Serializable result = data == null ? null : data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        return result == null ? new ArrayList<LocalMedia>() : (List<LocalMedia>) result;
    }

    public void openExternalPreview(int position, List<LocalMedia> medias) {
        if (medias.isEmpty()) {
            return;
        }
        LocalMedia media = medias.get(Math.max(0, Math.min(position, medias.size() - 1)));
        view(media.getPath(), media.getPictureType(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public void externalPictureVideo(String path) {
        view(path, "video/*", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    public void externalPictureAudio(String path) {
        view(path, "audio/*", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
    }

    Activity getActivity() {
        return mActivity;
    }

    // a file:// Uri can't leave the app (targetSdk >= 24): hand over the file's MediaStore entry
    private void view(String path, String type, Uri collection) {
        Cursor cursor = mActivity.getContentResolver().query(collection, new String[]{BaseColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null);
        if (cursor == null) {
            return;
        }
        Uri uri = null;
        try {
            if (cursor.moveToFirst()) {
                uri = ContentUris.withAppendedId(collection, cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
            mActivity.startActivity(intent);
        }
    }
}
