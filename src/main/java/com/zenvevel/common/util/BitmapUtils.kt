package com.zenvevel.common.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object BitmapUtils {

    /**
     * Writes the bitmap as a PNG into the shared Pictures folder and hands the file to onSaved;
     * onSaved is not called when the file cannot be written.
     */
    fun savePic(bitmap: Bitmap, onSaved: (File) -> Unit) {
        val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val file = File(folder, "IMG_${System.currentTimeMillis()}.png")
        try {
            if (!folder.exists()) folder.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: IOException) {
            e.printStackTrace()
            file.delete()
            return
        }
        onSaved(file)
    }

    /**
     * Asks the media scanner to add a saved picture to the system gallery.
     */
    @Suppress("DEPRECATION")
    fun toSystem(context: Context, file: File) {
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
    }
}
