package com.dallevio.mellatix.data

import com.dallevio.mellatix.MellatixApp
import java.io.File
import java.util.Collections
import java.util.LinkedHashMap

/**
 * Pictures the user sent, kept locally: thumbnails in memory (bounded by bytes) and on disk,
 * and the most recent full files by attachment id.
 */
object SentPictures {
    /** How many full files are remembered. */
    private const val MostFull = 24

    /** Byte budget for the in-memory thumbnails. */
    private const val MostThumbBytes = 25165824L

    /** Full files by attachment id; the least recently used one is dropped first. */
    private val full = Collections.synchronizedMap(object : LinkedHashMap<String, File>(16, 0.75f, true) {
        // With access order on, the eldest entry is the least recently read or written. Adding a
        // 25th entry drops it, keeping 24.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, File>?) = size > MostFull
    })

    /**
     * Budget of 25165824 bytes, which is 24 × 1024 × 1024.
     */
    private val thumbs = Lru()

    /** The on-disk thumbnail folder in the cache dir. */
    private val folder: File by lazy {
        // Created on first use.
        File(MellatixApp.instance.cacheDir, "sent-thumbs").apply { mkdirs() }
    }

    /** The thumbnail file saved for [attachmentId], if it exists. */
    fun getThumbFile(attachmentId: String?): File? =
        attachmentId?.let { File(folder, "$it.jpg") }?.takeIf(File::exists)

    /**
     * Returns null if the id is known but its file has since been deleted.
     */
    fun getFullFile(attachmentId: String?): File? =
        attachmentId?.let { full[it] }?.takeIf(File::exists)

    fun getThumbnail(attachmentId: String?): ByteArray? =
        attachmentId?.let(thumbs::get)

    fun putThumbnail(attachmentId: String, bytes: ByteArray) {
        if (bytes.isEmpty()) return
        thumbs.put(attachmentId, bytes)
        // If the disk write fails, the in-memory copy is still kept.
        runCatching { File(folder, "$attachmentId.jpg").writeBytes(bytes) }
    }

    fun putFullFile(file: File, attachmentId: String) {
        full[attachmentId] = file
    }

    /** Bounded by bytes, not count. LRU. */
    class Lru {
        private var total = 0L
        private val most = MostThumbBytes
        private val kept = LinkedHashMap<String, ByteArray>(32, 0.75f, /* accessOrder = */ true)

        @Synchronized
        fun get(id: String): ByteArray? = kept[id]   // accessOrder makes the read the recency bump

        @Synchronized
        fun put(id: String, bytes: ByteArray) {
            if (bytes.isEmpty()) return
            // When an id is replaced, the old size is subtracted so total stays the sum of what is
            // kept.
            kept.put(id, bytes)?.let { total -= it.size }
            total += bytes.size
            val i = kept.iterator()
            // Iteration runs oldest first. A single picture larger than the budget evicts
            // everything, itself included, leaving total at 0.
            while (total > most && i.hasNext()) { total -= i.next().value.size; i.remove() }
        }
    }
}
