package emoji

import android.graphics.Bitmap
import java.io.RandomAccessFile
import java.util.concurrent.ConcurrentHashMap

/**
 * The atlas of custom emoji images for private-use code points that `ItemMapper` kind 27 reads:
 * [atlas] is null while none is loaded, and kind 27 then gives no image. Nothing in the tree
 * loads an atlas.
 */
object EmojiAtlasStore {
    @Volatile
    var atlas: EmojiAtlas? = null
}

/**
 * One open atlas file: image i lies at [offsets] i for [lengths] i bytes (a zero length marks a
 * slot with no image); [cache] keeps the images decoded so far by index. Reads of [file] lock it.
 */
class EmojiAtlas(
    val file: RandomAccessFile,
    val offsets: LongArray,
    val lengths: IntArray,
    val cache: MutableMap<Int, Bitmap> = ConcurrentHashMap(),
)
