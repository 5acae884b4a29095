/*
 * Holds the arguments for one of two composable cards and draws the card in render. The place
 * constructor stores latitude, longitude, label and time together with the caller's action code,
 * and render draws PlaceCard for codes 0 and 1. The cache constructor fixes code 2 and routes
 * items, total bytes, selection and the toggle callback to AppUtils.MediaPreviewCard.
 */
package app.ui4

import androidx.compose.runtime.Composable
import com.dallevio.mellatix.data.CacheKind
import app.util.AppUtils

class MediaRenderContent private constructor(
    private val action: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val amount: Long
) {
    constructor(latitude: Double?, longitude: Double?, label: String?, time: Long, action: Int) :
        this(action, latitude, longitude, label, time)

    constructor(
        items: List<CacheKind>,
        totalBytes: Long,
        selected: Set<CacheKind>,
        onToggle: (CacheKind) -> Unit
    ) : this(2, items, selected, onToggle, totalBytes)

    @Suppress("UNCHECKED_CAST")
    @Composable
    fun render() {
        when (action) {
            0, 1 -> PlaceCard(first as Double?, second as Double?, third as String?, amount)
            else -> AppUtils.MediaPreviewCard(
                first as List<CacheKind>,
                amount,
                second as Set<CacheKind>,
                third as (CacheKind) -> Unit
            )
        }
    }
}
