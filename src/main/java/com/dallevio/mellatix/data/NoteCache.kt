/*
 * Handles recorded video notes: it takes a preview frame from a video file and stores a finished
 * recording through the app's shared media cache.
 */
package com.dallevio.mellatix.data

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal object NoteCache {
    /** The first frame of a video, else null. */
    suspend fun frame(file: File): Bitmap? = withContext(Dispatchers.IO) {
        // Any failure while opening or reading the file gives null.
        runCatching {
            MediaMetadataRetriever().use {
                it.setDataSource(file.absolutePath)
                it.getFrameAtTime(0L)
            }
        }.getOrNull()
    }

    /** Keeps a finished recording in the media cache as an mp4. */
    suspend fun keep(
        id: String,
        tempFile: File,
    ): Result<File> = MellatixApp.instance.media.keep(id, "mp4", tempFile)
}
