/*
 * One callback class whose kind selects how a single incoming value is written into two shared
 * states. Each branch casts p1, and modeState's current value where it is read, to the type that
 * kind expects, so a mismatched value throws ClassCastException.
 */
package app.ui4

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import coil.compose.AsyncImagePainter
import com.dallevio.mellatix.data.MediaCachePolicy

class StateSetter(
    private val modeState: MutableState<Any?>,
    private val textState: MutableState<Any?>,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // p1 is taken as a map of Boolean grants: any true value sets modeState to true,
                // while all false values or an empty map set the hint text instead.
                val result = p1 as Map<*, *>
                if (result.values.any { it as Boolean }) {
                    modeState.value = true
                } else {
                    textState.value = "Allow location to share where you are."
                }
            }
            1 -> {
                val str = p1 as String
                val old = modeState.value as SearchFilter
                var currentFilter = old
                val hadAt = textState.value as String
                // The filter follows the @ in the old and new text. Blank text resets it to All,
                // and typing the first @ switches it to People. Removing the @ goes back to All
                // only if the filter was People, and any other filter is kept. For example, old
                // "ann" and new "@ann" give People.
                val hadAtSymbol = hadAt.trim().contains("@")
                val hasAtSymbol = str.trim().contains("@")
                if (str.isBlank()) {
                    currentFilter = SearchFilter.All
                } else if (hasAtSymbol && !hadAtSymbol) {
                    currentFilter = SearchFilter.People
                } else if (!hasAtSymbol && hadAtSymbol && currentFilter == SearchFilter.People) {
                    currentFilter = SearchFilter.All
                }
                modeState.value = currentFilter
                textState.value = str
            }
            2, 8 -> {
                // Only digits are kept, and at most the first 16 of them, so "a-1 2b3" becomes
                // "123".
                val phoneLike = (p1 as String)
                    .filter { it.isDigit() }
                    .take(16)
                modeState.value = phoneLike
                // Kind 2 clears the second state to null, and kind 8 sets it to false.
                textState.value = if (kind == 2) null else false
            }
            3 -> {
                val value = (p1 as Number).toLong()
                val src = modeState.value as MediaCachePolicy
                textState.value = CachePolicyEdit(MediaCachePolicy.copy(src, value, 0, 2))
            }
            4 -> {
                val value = (p1 as Number).toInt()
                val src = modeState.value as MediaCachePolicy
                textState.value = CachePolicyEdit(MediaCachePolicy.copy(src, 0L, value, 1))
            }
            5 -> {
                val state = p1 as AsyncImagePainter.State.Success
                // Android drawables report -1 for a dimension they lack, and such a value is
                // stored unchanged.
                val intrinsicSize = state.result.drawable.let { IntSize(it.intrinsicWidth, it.intrinsicHeight) }
                modeState.value = intrinsicSize
                textState.value = true
            }
            6, 7 -> {
                modeState.value = p1 as String
                textState.value = null
            }
            9, 10, 11 -> {
                val ok = p1 as Boolean
                when (kind) {
                    10 -> {
                        modeState.value = ok
                        textState.value = !ok
                    }
                    else -> {
                        // For kinds 9 and 11 the stored Uri is taken and cleared in every case. It
                        // moves into textState only when ok is true and a Uri was present.
                        val uri = modeState.value as Uri?
                        modeState.value = null
                        if (ok && uri != null) textState.value = uri
                    }
                }
            }
            12 -> {
                modeState.value = p1 as String
                textState.value = CodeState.Typing
            }
            else -> {
                modeState.value = p1 as String
                textState.value = CodeState.Typing
            }
        }
    }
}
