/*
 * One callable that writes into a single MutableState, with kind choosing how the incoming value
 * is converted first. invoke either stores the value directly or calls one of four helpers: text
 * filtering, permission result, layout coordinates or focus state. Each helper switches on kind
 * again for its own variant, and kinds that reach a helper's else branch get its default. Kind 10
 * also creates and returns a camera preview view, while every other kind returns Unit.
 */
package app.ui.editor

import android.content.Context
import android.content.res.Configuration
import androidx.compose.ui.layout.findRootCoordinates
import androidx.camera.view.PreviewView as CameraPreview
import androidx.camera.view.PreviewView.ImplementationMode as PreviewMode
import androidx.camera.view.PreviewView.ScaleType as PreviewScale
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.LayoutCoordinates as LayoutCoords
import androidx.compose.runtime.MutableState
import java.util.Locale

internal class ValueSetter(
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Any {
	
	override fun invoke(value: Any?): Any {
		when (kind) {
			0 -> state.value = value
			// Stores a new Configuration built from the given one rather than the received object.
			1 -> state.value = Configuration(value as Configuration)
			2 -> setCoordinates(value as LayoutCoords)
			// Toggle the boolean state
			3 -> state.value = !(state.value as Boolean)
			4 -> state.value = !(state.value as Boolean)
			5 -> setCoordinates(value as LayoutCoords)
			6 -> setFilteredText(value as String)
			7 -> setFocusState(value as FocusState)
			8 -> state.value = value
			9 -> setFilteredText(value as String)
			10 -> {
				val context = value as Context
				val preview = CameraPreview(context)
				preview.setImplementationMode(PreviewMode.COMPATIBLE)
				preview.setScaleType(PreviewScale.FILL_CENTER)
				preview.setFocusable(false)
				preview.setFocusableInTouchMode(false)
				// The preview is stored in the state as well as returned.
				state.value = preview
				return preview
			}
			
			11 -> state.value = value as Boolean
			12 -> state.value = value
			13 -> state.value = if (value as Boolean) "Hold the button again to record." else "Allow the camera to send a video message."
			14 -> setFilteredText(value as String)
			15, 16, 17 -> setPermissionResult(value as Result<*>)
			18 -> setFocusState(value as FocusState)
			19 -> state.value = value
			20, 21 -> setFilteredText(value as String)
			22 -> setFocusState(value as FocusState)
			23 -> setCoordinates(value as LayoutCoords)
			else -> setFilteredText(value as String)
		}
		return Unit
	}
	
	/**
	 * Kinds 24 and above reach here through invoke's else branch. For example, kind 28 turns
	 * "ab-12cd9" into "AB12CD" by uppercasing, dropping non-alphanumerics and keeping 6
	 * characters, while kind 20 keeps at most 16 digits.
	 */
	fun setFilteredText(value: String) {
		when (kind) {
			20 -> {
				this.state.value = value.filter { c -> c.isDigit() }.take(16)
			}
			
			25 -> {
				this.state.value = value.take(80)
			}
			
			27 -> {
				this.state.value = value.take(2000)
			}
			
			28 -> {
				this.state.value = value.uppercase(Locale.ROOT).filter { c -> c.isLetterOrDigit() }.take(6)
			}
			
			else -> {
				this.state.value = value
			}
		}
	}
	
	/**
	 * Kind 15 only ever sets true and leaves the state as it is on failure; kinds 16 and 17 store
	 * success or failure as a boolean.
	 */
	fun setPermissionResult(result: Result<*>) {
		when (kind) {
			15 -> {
				if (result.isSuccess) {
					this.state.value = true
				}
			}
			
			16 -> {
				this.state.value = result.isSuccess
			}
			
			else -> {
				this.state.value = result.isSuccess
			}
		}
	}
	
	fun setCoordinates(coordinates: LayoutCoords) {
		when (kind) {
			2 -> {
				this.state.value = coordinates.size
			}
			
			5 -> {
				// Stores the node's bounding box relative to its root coordinates, clipped to the
				// bounds of its parents.
				this.state.value = coordinates.findRootCoordinates().localBoundingBoxOf(coordinates, true)
			}
			
			else -> {
				this.state.value = coordinates.findRootCoordinates().localBoundingBoxOf(coordinates, true)
			}
		}
	}
	
	fun setFocusState(focusState: FocusState) {
		when (kind) {
			// Kind 7 records hasFocus, which is also true when a child is focused; kinds 18 and 22
			// record isFocused, which covers the node itself only.
			7 -> {
				this.state.value = focusState.hasFocus
			}
			
			18 -> {
				this.state.value = focusState.isFocused
			}
			
			else -> {
				this.state.value = focusState.isFocused
			}
		}
	}
}
