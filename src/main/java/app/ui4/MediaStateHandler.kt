/*
 * Implements a one-argument callback that writes a value into a single shared MutableState, with
 * an action code choosing how the value is converted first. invoke dispatches on the code to
 * helpers that trim text to a per-code length, store a non-null Uri, turn layout coordinates into
 * a position or bounds, or narrow a size value. Other codes toggle or store a MediaPlayer, compute
 * an image aspect ratio, build a camera PreviewView, or widen a media viewer to the full gallery
 * list. Codes 7 and 23 return an object to the caller; the rest return Unit.
 */
package app.ui4

import android.content.Context
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import androidx.camera.view.PreviewView
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates
import com.dallevio.mellatix.data.User
import effects.DisposeHandler
import gallery.MediaGallery

private class MediaStateHandler(
    private val state: MutableState<Any?>,
    private val action: Int
) : (Any?) -> Any? {
    /**
     * A null Uri leaves the previous value in place rather than clearing it.
     */
    private fun storeUri(value: Any?) {
        val uri = value as Uri?
        if (uri != null) state.value = uri
    }

    private fun storeText(value: Any?) {
        val text = value as String
        // Example: with code 2, a 200-character string is stored as its first 80 characters; codes
        // not listed here keep the text whole.
        state.value = when (action) {
            3 -> text.take(2_000)
            2 -> text.take(80)
            15, 19 -> text.take(120)
            else -> text
        }
    }

    private fun storePosition(value: Any?) {
        val coordinates = value as LayoutCoordinates
        when (action) {
            1 -> state.value = androidx.compose.ui.layout.a_2.j(coordinates)
            // Bounds are measured in the root's coordinate space, with clipBounds set to true.
            25, 26 -> state.value = coordinates.findRootCoordinates().localBoundingBoxOf(coordinates, true)
            else -> {
                // A node with no parent is placed at Offset.Zero.
                val parent = coordinates.parentLayoutCoordinates
                state.value = di.f_2.y(
                    z2.c_2.e(parent?.localPositionOf(coordinates, Offset.Zero) ?: Offset.Zero)
                )
            }
        }
    }

    private fun storeDimension(value: Any?) {
        val size = value as i4.k_2
        when (action) {
            // Codes 10 and 12 store the size object itself; the rest keep only the low 32 bits of
            // its a field, as an Int.
            10, 12 -> state.value = size
            else -> state.value = (size.a and 0xffffffffL).toInt()
        }
    }

    /**
     * Swaps the shown items for the full gallery list when the current item has an attachment
     * and the gallery holds more items than the viewer.
     */
    private fun expandViewerState(viewerState: ViewerState): ViewerState {
        val items = viewerState.items
        // Nothing changes when the index is out of range or the current item has no attachment.
        // With no gallery provider the list is empty, so no match is found and the original state
        // comes back.
        val current = items.getOrNull(viewerState.index)?.takeIf { it.attachment != null } ?: return viewerState
        val allItems = MediaGallery.itemsProvider?.invoke() ?: emptyList()
        val index = allItems.indexOfFirst { it.id == current.id }
        // Example: a one-item viewer whose item sits at position 5 of a 12-item gallery becomes a
        // 12-item viewer opened at index 5, keeping its origin, title and source bounds.
        return if (index >= 0 && allItems.size > items.size) {
            ViewerState(allItems, index, viewerState.origin, viewerState.title, viewerState.sourceBounds)
        } else {
            viewerState
        }
    }

    override fun invoke(value: Any?): Any? {
        when (action) {
            0 -> state.value = value is m8.h_2
            1, 25, 26, 27 -> storePosition(value)
            2, 3, 13, 15, 16, 19, 20 -> storeText(value)
            4, 22 -> storeUri(value)
            5 -> state.value = expandViewerState(value as ViewerState)
            6, 17, 21 -> state.value = value
            // Returns a DisposeHandler built from the effect scope and this state instead of Unit.
            7 -> return DisposeHandler(value as DisposableEffectScope, 13, state)
            // Toggles playback of the stored player; nothing happens when no player is stored.
            8 -> (state.value as MediaPlayer?)?.let { player ->
                if (player.isPlaying) player.pause() else player.start()
            }
            9 -> state.value = value as MediaPlayer
            10, 12, 24, 28 -> storeDimension(value)
            11 -> {
                val drawable: Drawable = (value as m8.h_2).b.a
                // The ratio is set only once, so a later call leaves an existing value alone.
                // Drawables without a positive intrinsic width and height are skipped, which
                // avoids dividing by zero. Example: 1200 by 800 gives 1.5.
                if (state.value == null && drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
                    state.value = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight.toFloat()
                }
            }
            14 -> state.value = (value as y2.o_2).a()
            18 -> state.value = value as User
            23 -> {
                val previewView = PreviewView(value as Context)
                // COMPATIBLE mode renders through a TextureView, and FILL_CENTER fills the view
                // and crops the overflow. The view is both stored and returned.
                previewView.implementationMode = PreviewView.ImplementationMode.COMPATIBLE
                previewView.scaleType = PreviewView.ScaleType.FILL_CENTER
                state.value = previewView
                return previewView
            }
            else -> storeUri(value)
        }
        return Unit
    }
}
