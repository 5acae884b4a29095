/*
 * Serves lazy-layout callbacks through one function object. Variant 0 places an array of children,
 * each aligned inside a fixed container by the policy's content alignment. Variant 1 is invoked
 * once per interval. For indices that fall both in the interval and in [start, end], it fills a
 * key-to-index map and a key array. The meaning of start and end depends on which constructor was
 * used.
 */
package app.cache.ui

import androidx.collection.MutableObjectIntMap
import androidx.compose.foundation.lazy.layout.IntervalList
import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent
import androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap
import androidx.compose.foundation.lazy.layout.getDefaultLazyLayoutKey
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import kotlin.jvm.internal.Lambda

class MediaCacheLoader : Lambda<Any?>, (Any?) -> Any? {
    val variant: Int
    val start: Int
    val end: Int
    val target: Any?
    val owner: Any?

    constructor(
        start: Int,
        end: Int,
        keyToIndex: MutableObjectIntMap<Any>,
        keyIndexMap: NearestRangeKeyIndexMap,
    ) : super(1) {
        // Here start and end bound an inclusive index range, and target and owner hold the two key
        // stores.
        variant = 1
        this.start = start
        this.end = end
        target = keyToIndex
        owner = keyIndexMap
    }

    constructor(
        placeables: Array<Placeable?>,
        measurePolicy: ContentMeasurePolicy,
        width: Int,
        height: Int,
    ) : super(1) {
        // Here start and end carry the container width and height.
        variant = 0
        target = placeables
        owner = measurePolicy
        start = width
        end = height
    }

    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                val scope = p1 as Placeable.PlacementScope
                val placeables = target as Array<Placeable?>
                val measurePolicy = owner as ContentMeasurePolicy
                // Null slots in the array are skipped.
                for (placeable in placeables) {
                    if (placeable != null) {
                        // start and end hold the container width and height here
                        val offset = measurePolicy.rootScope.contentAlignment.align(
                            IntSize(placeable.width, placeable.height),
                            IntSize(start, end),
                            LayoutDirection.Ltr,
                        )
                        with(scope) { placeable.place(offset.x, offset.y) }
                    }
                }
            }
            else -> {
                val page = p1 as IntervalList.Interval<*>
                val getKey = (page.value as LazyLayoutIntervalContent.Interval).key
                val pageStart = page.startIndex
                // pageEnd is inclusive. For example, startIndex 10 and size 5 give 14.
                val pageEnd = page.startIndex + page.size - 1

                // The interval is clipped to [start, end]. For example, with start 12 and end 20
                // against 10..14, indices 12..14 are loaded.
                val loadStart = maxOf(start, pageStart)
                val loadEnd = minOf(end, pageEnd)

                // When the interval does not overlap the range, nothing is written.
                if (loadStart > loadEnd) return Unit

                // Registers the key of every index of the interval that lies in [start, end]
                for (i in loadStart..loadEnd) {
                    // The interval's key function takes an index local to the interval. Without
                    // one, a default key is made from the global index.
                    val entry = getKey?.invoke(i - pageStart) ?: getDefaultLazyLayoutKey(i)
                    val keyToIndex = target as MutableObjectIntMap<Any>
                    // A key that repeats overwrites the index stored earlier.
                    keyToIndex[entry] = i
                    val keyIndexMap = owner as NearestRangeKeyIndexMap
                    // The key array is offset by keysStartIndex. For example, i 12 with
                    // keysStartIndex 10 writes slot 2.
                    keyIndexMap.keys[i - keyIndexMap.keysStartIndex] = entry
                }
            }
        }
        return Unit
    }
}
