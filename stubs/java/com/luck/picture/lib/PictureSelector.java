// Stand-in for PictureSelector 2.x's PictureSelector (not served here): the gallery or the device camera, both through
// PictureSelectorActivity, and a full-screen preview of one picture. The app offers images only, so
// externalPictureVideo/externalPictureAudio are never reached and stay empty.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private final Activity mActivity;
    private boolean mCamera;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * mimeType is ignored in this stub, as are the theme, preview, selection-mode and compress
     * settings; the library applies all of them.
     */
    public PictureSelector openGallery(int mimeType) {
        return this;
    }

    public PictureSelector openCamera(int mimeType) {
        mCamera = true;
        return this;
    }

    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    public PictureSelector previewImage(boolean enablePreview) {
        return this;
    }

    public PictureSelector selectionMode(int selectionMode) {
        return this;
    }

    public PictureSelector compress(boolean isCompress) {
        return this;
    }

    public void forResult(int requestCode) {
        if (mCamera && new Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(mActivity.getPackageManager()) == null) {
            return;
        }
        mActivity.startActivityForResult(new Intent(mActivity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_CAMERA, mCamera), requestCode);
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Object result = data == null ? null : data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        return result == null ? new ArrayList<LocalMedia>() : (List<LocalMedia>) result;
    }

    public void openExternalPreview(int position, List<LocalMedia> medias) {
        mActivity.startActivity(new Intent(mActivity, PicturePreviewActivity.class)
                .putExtra(PicturePreviewActivity.EXTRA_PATH, medias.get(position).getPath()));
    }

    /**
     * Empty here, whereas the library opens a player for path.
     */
    public void externalPictureVideo(String path) {
    }

    public void externalPictureAudio(String path) {
    }
}
