/*
 * Maps one untyped argument to a value chosen by an integer kind: list keys, content types,
 * display strings, grid spans, hex byte text or emoji bitmaps. Each instance is fixed to one kind,
 * and invoke dispatches on it, with convert doing the string work for kinds 6 and 10. The
 * companion holds one prebuilt, shareable instance per kind.
 */
package app.ui4

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.Friend
import com.dallevio.mellatix.data.Gif
import com.dallevio.mellatix.data.PhoneContact
import com.dallevio.mellatix.data.Sticker
import com.dallevio.mellatix.data.User
import emoji.EmojiAtlasStore
import java.util.Locale

class ItemMapper(
    private val kind: Int
) : Function1<Any?, Any?> {
    /**
     * Only kind 6 parses s as hexadecimal; every other kind takes the first character.
     */
    private fun convert(s: String): String {
        return when (kind) {
            6 -> {
                // "41" gives "A". Non-hex text throws NumberFormatException, and an out-of-range
                // value throws from Character.toChars.
                String(chars = Character.toChars(Integer.parseInt(s, 16)))
            }

            else -> {
                // "bob" becomes "B"; an empty string stays empty because take(1) returns nothing.
                s.take(1).uppercase(Locale.ROOT)
            }
        }
    }

    /**
     * Each branch casts to the type it expects, so a mismatched item throws ClassCastException;
     * kinds without a branch return null.
     */
    override fun invoke(it: Any?): Any? {
        return when (kind) {
            0 -> Unit
            1 -> Unit
            2 -> Unit
            3 -> Unit
            4 -> Unit
            5 -> Unit
            6 -> convert(it as String)
            7 -> (it as Conversation).id
            // The cast still runs, but every conversation maps to the same constant.
            8 -> (it as Conversation).let { "chat" }
            9 -> Unit
            10 -> convert(it as String)
            11 -> Unit
            12 -> (it as KeyedItem).key
            13 -> (it as KeyedItem).javaClass
            14 -> (it as Friend).name
            15 -> (it as PhoneContact).name
            16 -> (it as User).id
            18 -> (it as User).fullName
            19 -> (it as Friend).user.id
            21 -> (it as Gif).id
            // Spans the full row of the grid, whatever the column count.
            22 -> with(it as LazyGridItemSpanScope) { GridItemSpan(maxLineSpan) }
            23 -> (it as Sticker).code
            24 -> with(it as LazyGridItemSpanScope) { GridItemSpan(maxLineSpan) }
            // The number is narrowed to a byte and printed as two lowercase hex digits: 10 gives
            // "0a", and 255 becomes byte -1, printed as "ff".
            26 -> java.lang.String.format("%02x", (it as Number).toByte())
            27 -> {
                // Custom emoji images for private-use code points, read from the atlas file and cached
                val codePoint = (it as Number).toInt()
                var bitmap: Bitmap? = null
                val atlas = EmojiAtlasStore.atlas
                if (atlas != null) {
                    // 983040 gives index 1; anything at or below 983039 gives an index under 1 and
                    // is rejected next.
                    val index = codePoint - 983039
                    // The index must fall inside the offsets table and have a positive length,
                    // otherwise the result is null.
                    if (index >= 1 && index < atlas.offsets.size && atlas.lengths[index] > 0) {
                        var cached = atlas.cache.get(index)
                        if (cached == null) {
                            val length = atlas.lengths[index]
                            val bytes = ByteArray(length)
                            // Seek and read share one file pointer, so they run as a pair under
                            // the file's lock; otherwise another thread could move the pointer
                            // between them.
                            synchronized(atlas.file) {
                                atlas.file.seek(atlas.offsets[index])
                                atlas.file.readFully(bytes)
                            }
                            // Bytes that fail to decode make the call return null and are not
                            // cached, so the next request reads the file again.
                            cached = BitmapFactory.decodeByteArray(bytes, 0, length) ?: return null
                            atlas.cache.put(index, cached)
                        }
                        bitmap = cached
                    }
                }
                bitmap
            }
            28 -> (it as User).id
            else -> null
        }
    }

    companion object {
        val MAPPER_0 = ItemMapper(0)
        val MAPPER_1 = ItemMapper(1)
        val MAPPER_2 = ItemMapper(2)
        val MAPPER_3 = ItemMapper(3)
        val MAPPER_4 = ItemMapper(4)
        val MAPPER_5 = ItemMapper(5)
        val MAPPER_6 = ItemMapper(6)
        val MAPPER_7 = ItemMapper(7)
        val MAPPER_8 = ItemMapper(8)
        val MAPPER_9 = ItemMapper(9)
        val MAPPER_10 = ItemMapper(10)
        val MAPPER_11 = ItemMapper(11)
        val MAPPER_12 = ItemMapper(12)
        val MAPPER_13 = ItemMapper(13)
        @JvmField val friendsMapper = ItemMapper(14)
        @JvmField val othersMapper = ItemMapper(15)
        val MAPPER_16 = ItemMapper(16)
        val MAPPER_17 = ItemMapper(17)
        val MAPPER_18 = ItemMapper(18)
        val MAPPER_19 = ItemMapper(19)
        val MAPPER_20 = ItemMapper(20)
        val MAPPER_21 = ItemMapper(21)
        val MAPPER_22 = ItemMapper(22)
        val MAPPER_23 = ItemMapper(23)
        val MAPPER_24 = ItemMapper(24)
        val MAPPER_25 = ItemMapper(25)
        val MAPPER_26 = ItemMapper(26)
        val MAPPER_27 = ItemMapper(27)
        val MAPPER_28 = ItemMapper(28)
        val MAPPER_29 = ItemMapper(29)
    }
}
