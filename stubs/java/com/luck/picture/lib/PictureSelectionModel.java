// Stand-in for PictureSelector 2.x's com.luck.picture.lib.PictureSelectionModel (not served here): the options of
// one pick; forResult starts the stand-in gallery, or the device's camera app when there is one.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;

public class PictureSelectionModel {
    private final PictureSelector mSelector;
    private final int mMimeType;
    private final boolean mCamera;
    private boolean mPreviewImage = true;
    private int mSelectionMode = PictureConfig.MULTIPLE;
    private boolean mCompress;

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        mSelector = selector;
        mMimeType = mimeType;
        mCamera = camera;
    }

    public PictureSelectionModel previewImage(boolean enablePreview) {
        mPreviewImage = enablePreview;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        mSelectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel compress(boolean isCompress) {
        mCompress = isCompress;
        return this;
    }

    public void forResult(int requestCode) {
        Activity activity = mSelector.getActivity();
        if (mCamera) {
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (capture.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(capture, requestCode);
            }
            return;
        }
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra(PictureConfig.EXTRA_MIME_TYPE, mMimeType);
        intent.putExtra(PictureConfig.EXTRA_SELECTION_MODE, mSelectionMode);
        intent.putExtra(PictureConfig.EXTRA_PREVIEW_IMAGE, mPreviewImage);
        intent.putExtra(PictureConfig.EXTRA_COMPRESS, mCompress);
        activity.startActivityForResult(intent, requestCode);
    }
}
