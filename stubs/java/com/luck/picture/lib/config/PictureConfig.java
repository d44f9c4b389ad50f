// Stand-in for PictureSelector 2.x's com.luck.picture.lib.config.PictureConfig (not served here): selection modes
// and the Intent extras the stand-in picker (PictureSelectorActivity) reads and answers with.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    /** result: an ArrayList<LocalMedia> (Serializable) of the chosen files */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    /** options passed to the picker */
    public static final String EXTRA_MIME_TYPE = "mimeType";
    public static final String EXTRA_SELECTION_MODE = "selectionMode";
    public static final String EXTRA_PREVIEW_IMAGE = "previewImage";
    public static final String EXTRA_COMPRESS = "compress";

    private PictureConfig() {
    }
}
