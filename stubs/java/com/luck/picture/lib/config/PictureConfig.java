// Stand-in for PictureSelector 2.x's com.luck.picture.lib.config.PictureConfig (not served here).
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int MULTIPLE = 2;
    /** the gallery's result: an ArrayList<LocalMedia> of the chosen files */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
}
