package com.dallevio.mellatix.data

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** Files the app hands to other apps. */
object Files {

    /**
     * A new empty file in the cache for the camera to write a photo into, and the content uri it
     * writes through (the FileProvider "<package>.files", which shares the cache directory).
     */
    fun createCameraFile(context: Context, ext: String): Pair<File, Uri> {
        val dir = File(context.cacheDir, "camera").apply { mkdirs() }
        val file = File.createTempFile("photo_", ".$ext", dir)
        return file to FileProvider.getUriForFile(context, context.packageName + ".files", file)
    }
}
