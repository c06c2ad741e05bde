/*
 * Opens the PictureSelector library's gallery and camera screens for images and videos, and reads
 * back the paths the user chose. Each public Activity or Fragment overload wraps its host with
 * PictureSelector.create and passes its options to a private builder that ends in forResult. The
 * number passed as resultCode is really the request code the screen is launched with. The host
 * must later pass the same number to a parseIntent overload from onActivityResult to get the list
 * of paths. Helpers also open previews and turn content: strings into file paths.
 */
package com.zenvevel.common.util

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.zenvevel.common.R
import com.zenvevel.common.config.GlideEngine
import com.zenvevel.common.view.mvp.ui.activity.PicturePreviewActivity
import com.jess.arms.integration.AppManager
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType

/**
 * Has no instance state; every member lives in the companion object and is called statically.
 */
class PicSelUtil {

    companion object {
        /**
         * Default request code for image picks and photos, and the only code the four-argument
         * parseIntent accepts unless told otherwise.
         */
        const val RESULT_PICTURE_CODE = 2013
        const val RESULT_PICTURE_PRINTER_CODE = 1013
        /**
         * Default request code for video picks and recordings; the three-argument parseIntent
         * accepts it along with the picture code.
         */
        const val RESULT_VIDEO_CODE = 3013

        /**
         * The Fragment form, so the result comes back through the fragment's onActivityResult
         * rather than the activity's.
         */
        fun selPicture(
            fragment: Fragment, max: Int = 9, min: Int = 1,
            lineCount: Int = 4, cameraEnable: Boolean = true, enableCrop: Boolean = false,
            aspect_ratio_x: Int = 1, aspect_ratio_y: Int = 1, showCropTool: Boolean = false,
            isCircleCrop: Boolean = false, resultCode: Int = RESULT_PICTURE_CODE
        ) {
            selPicture(
                PictureSelector.create(fragment),
                max, min, lineCount, cameraEnable, enableCrop, aspect_ratio_x, aspect_ratio_y, showCropTool,
                isCircleCrop, resultCode
            )
        }

        /**
         * @Description 相册选择图片，可裁剪
         */
        fun selPicture(
            aty: Activity, max: Int = 9, min: Int = 1,
            lineCount: Int = 4, cameraEnable: Boolean = true, enableCrop: Boolean = false,
            aspect_ratio_x: Int = 1, aspect_ratio_y: Int = 1, showCropTool: Boolean = false,
            isCircleCrop: Boolean = false, resultCode: Int = RESULT_PICTURE_CODE
        ) {
            selPicture(
                PictureSelector.create(aty),
                max, min, lineCount, cameraEnable, enableCrop, aspect_ratio_x, aspect_ratio_y, showCropTool,
                isCircleCrop, resultCode
            )
        }

        //选择视屏
        fun selVideo(
            aty: Activity, minSec: Int = 10,
            maxSec: Int = 600, resultCode: Int = RESULT_VIDEO_CODE
        ) {
            // Defaults allow clips from 10 to 600 seconds; the limits are passed straight to the
            // private builder.
            selVideo(PictureSelector.create(aty), minSec, maxSec, resultCode)
        }

        fun selVideo(
            fragment: Fragment, minSec: Int = 10,
            maxSec: Int = 600, resultCode: Int = RESULT_VIDEO_CODE
        ) {
            selVideo(PictureSelector.create(fragment), minSec, maxSec, resultCode)
        }

        fun takePhoto(
            fragment: Fragment, enableCrop: Boolean = false,
            aspect_ratio_x: Int = 1, aspect_ratio_y: Int = 1, showCropTool: Boolean = false,
            isCircleCrop: Boolean = false, resultCode: Int = RESULT_PICTURE_CODE
        ) {
            // Opens the camera straight away, with no gallery grid, so there are no count or
            // column options.
            takePhoto(
                PictureSelector.create(fragment), enableCrop, aspect_ratio_x, aspect_ratio_y, showCropTool,
                isCircleCrop, resultCode
            )
        }

        fun takePhoto(
            aty: Activity, enableCrop: Boolean = false,
            aspect_ratio_x: Int = 1, aspect_ratio_y: Int = 1, showCropTool: Boolean = false,
            isCircleCrop: Boolean = false, resultCode: Int = RESULT_PICTURE_CODE
        ) {
            takePhoto(
                PictureSelector.create(aty), enableCrop, aspect_ratio_x, aspect_ratio_y, showCropTool,
                isCircleCrop, resultCode
            )
        }

        fun takeVideo(
            aty: Activity,
            maxSec: Int = 600, resultCode: Int = RESULT_VIDEO_CODE
        ) {
            // Only a maximum length is given; a recording has no minimum.
            takeVideo(PictureSelector.create(aty), maxSec, resultCode)
        }

        fun takeVideo(
            fragment: Fragment,
            maxSec: Int = 600, resultCode: Int = RESULT_VIDEO_CODE
        ) {
            takeVideo(PictureSelector.create(fragment), maxSec, resultCode)
        }

        private fun takePhoto(
            s: PictureSelector, enableCrop: Boolean = false,
            aspect_ratio_x: Int = 1, aspect_ratio_y: Int = 1, showCropTool: Boolean = false,
            isCircleCrop: Boolean = false, resultCode: Int = RESULT_PICTURE_CODE
        ) {
            // The photo is compressed, so parseIntent will usually return compressPath rather than
            // the raw path.
            s.openCamera(PictureMimeType.ofImage())
                .compress(true)
                .synOrAsy(false)
                .run {
                    // Crop settings are added only when enableCrop is true; the aspect ratio,
                    // showCropTool and isCircleCrop are otherwise ignored. showCropTool is passed
                    // as given to hideBottomControls.
                    if (enableCrop) {
                        enableCrop(true)
                            .withAspectRatio(aspect_ratio_x, aspect_ratio_y)
                            .hideBottomControls(showCropTool)
                            .freeStyleCropEnabled(true)
                            .circleDimmedLayer(isCircleCrop)
                            .scaleEnabled(true);
                    }
                    // The Glide engine is set after the crop block and before forResult, so it is
                    // in place before the screen starts.
                    loadImageEngine(GlideEngine())
                    forResult(resultCode)
                }
        }

        /**
         * @Description 相册，裁剪
         */
        private fun selPicture(
            s: PictureSelector, max: Int = 9, min: Int = 1,
            lineCount: Int = 4, cameraEnable: Boolean = true, enableCrop: Boolean = false,
            aspect_ratio_x: Int = 1, aspect_ratio_y: Int = 1, showCropTool: Boolean = false,
            isCircleCrop: Boolean = false, resultCode: Int = RESULT_PICTURE_CODE
        ) {
            // The grid allows min to max images, default 1 to 9, in lineCount columns. Photos are
            // compressed, and the camera tile shows when cameraEnable is true.
            s.openGallery(PictureMimeType.ofImage())
                .maxSelectNum(max)
                .minSelectNum(min)
                .imageSpanCount(lineCount)
                .previewImage(true)
                .isCamera(cameraEnable)
                .compress(true)
                .isGif(false)
                .synOrAsy(false)
                .isWeChatStyle(true)
                .loadImageEngine(GlideEngine())
                .run {
                    // Same crop block as takePhoto; with the defaults a crop is a square, 1 by 1.
                    if (enableCrop) {
                        enableCrop(true)
                            .withAspectRatio(aspect_ratio_x, aspect_ratio_y)
                            .hideBottomControls(showCropTool)
                            .freeStyleCropEnabled(true)
                            .circleDimmedLayer(isCircleCrop)
                            .scaleEnabled(true);
                    }
                    // Launches the gallery; the chosen images come back under resultCode.
                    forResult(resultCode)
                }
        }

        //选择视屏

        private fun selVideo(
            s: PictureSelector, minSec: Int = 10,
            maxSec: Int = 600, resultCode: Int = RESULT_VIDEO_CODE
        ) {
            // Only clips whose length lies between minSec and maxSec are offered.
            s.openGallery(PictureMimeType.ofVideo())
                .previewVideo(true)
                .loadImageEngine(GlideEngine())
                .videoMinSecond(minSec)
                .videoMaxSecond(maxSec)
                .forResult(resultCode)
        }


        private fun takeVideo(
            s: PictureSelector,
            maxSec: Int = 600, resultCode: Int = RESULT_VIDEO_CODE
        ) {
            // The value passed to videoQuality is handed to the library unchanged. maxSec caps the
            // length of the recording.
            s.openCamera(PictureMimeType.ofVideo())
                .videoQuality(1)
                .previewVideo(true)
                .loadImageEngine(GlideEngine())
                .recordVideoSecond(maxSec)
                .forResult(resultCode)

        }

        fun previewPic(context: Context, index: Int, data: ArrayList<String>) {
            // The intent is built from AppManager's current activity, not from context, and !!
            // throws if there is none. index picks which entry of data is shown first.
            context.startActivity(
                PicturePreviewActivity.newIntent(
                    AppManager.getAppManager().currentActivity!!,
                    data,
                    index
                )
            )
        }

        fun previewPic(context: Context, data: String) {
            // Wraps one path in a one-item list and opens it at index 0.
            previewPic(context, 0, arrayListOf(data))
        }

        fun previewVideo(context: Activity, path: String) {
            // Plays the video at path with the library's player, using the default picture style.
            PictureSelector.create(context).themeStyle(R.style.picture_default_style)
                .externalPictureVideo(path)
        }

        fun previewVideo(context: Fragment, path: String) {
            PictureSelector.create(context).themeStyle(R.style.picture_default_style)
                .externalPictureVideo(path)
        }


        /**
         * Returns null unless the result is RESULT_OK, data is present and requestCode equals
         * customerRequestCode. A call with three arguments resolves to the overload below, because
         * Kotlin prefers an overload that needs no default values.
         */
        fun parseIntent(
            requestCode: Int,
            resultCode: Int,
            data: Intent?,
            customerRequestCode: Int = RESULT_PICTURE_CODE
        ): List<String>? {
            return if (resultCode == Activity.RESULT_OK
                && data != null
                && (requestCode == customerRequestCode)
            ) {
                PictureSelector.obtainMultipleResult(data)
                    .run {
                        ArrayList<String>().apply {
                            this@run.forEach {
                                // For each picked item the compressed file is used when it exists,
                                // else the original path. Order follows the library's result list.
                                if (it.isCompressed) add(it.compressPath) else add(it.path)
                            }
                        }
                    }
            } else {
                null
            }
        }

        /**
         * Accepts both built-in codes. For example, requestCode 3013 with RESULT_OK gives the
         * video paths, while 1013 gives null.
         */
        fun parseIntent(requestCode: Int, resultCode: Int, data: Intent?): List<String>? {
            return if (resultCode == Activity.RESULT_OK
                && data != null
                && (requestCode == RESULT_PICTURE_CODE || requestCode == RESULT_VIDEO_CODE)
            ) {
                PictureSelector.obtainMultipleResult(data)
                    .run {
                        ArrayList<String>().apply {
                            this@run.forEach {
                                if (it.isCompressed) add(it.compressPath) else add(it.path)
                            }
                        }
                    }
            } else {
                null
            }
        }

        fun parseIntent(resultCode: Int, data: Intent?): List<String>? {
            // Checks no request code at all, so the caller must make sure the result came from the
            // selector.
            return if (resultCode == Activity.RESULT_OK && data != null) {
                PictureSelector.obtainMultipleResult(data)
                    .run {
                        ArrayList<String>().apply {
                            this@run.forEach {
                                if (it.isCompressed) add(it.compressPath) else add(it.path)
                            }
                        }
                    }
            } else {
                null
            }
        }

        /**
         * Any path not starting with "content:" is returned unchanged; for example,
         * "/sdcard/a.jpg" comes back as it is.
         */
        fun getRealFilePath(context: Context, path: String): String {
            if (!path.startsWith("content:")) return path
            var data: String? = null
            val uri = Uri.parse(path)
            val scheme = uri.scheme
            if (scheme == null)
                data = uri.path
            else if (ContentResolver.SCHEME_FILE == scheme) {
                data = uri.path
            } else if (ContentResolver.SCHEME_CONTENT == scheme) {
                // Asks the content resolver for the DATA column of the image row behind the uri.
                val cursor = context.contentResolver.query(
                    uri,
                    arrayOf(MediaStore.Images.ImageColumns.DATA),
                    null, null, null
                )
                if (null != cursor) {
                    // Reads only the first row, and only if the column exists (index above -1);
                    // the cursor is closed whether or not a row was found.
                    if (cursor.moveToFirst()) {
                        val index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                        if (index > -1) {
                            data = cursor.getString(index)
                        }
                    }
                    cursor.close()
                }
            }
            // Falls back to the original string when the query gave no cursor, no row or no
            // column.
            return data ?: path
        }
    }

}
