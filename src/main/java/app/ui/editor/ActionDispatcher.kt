/*
 * Bundles several small UI actions into one callable object, chosen by the integer kind. invoke
 * handles kind 0 itself, which is focus or keyboard for an editor, and hands every other kind to
 * run. run casts target and payload to the types that kind expects, so a kind paired with the
 * wrong arguments fails only at call time. The enabled flag gates or inverts each branch.
 */
package app.ui.editor

import android.support.v4.media.d_2
import android.view.View
import android.view.Window
import app.cache.CacheManager
import app.focus.FocusRequester
import app.keyboard.KeyboardAction
import app.keyboard.KeyboardOptions
import app.snapshots.FriendCache
import app.ui.attach.MutableState
import com.dallevio.mellatix.data.Friend
import com.dallevio.mellatix.data.User

internal class ActionDispatcher(
	private val target: Any?,
	private val payload: Any?,
	private val enabled: Boolean,
	private val kind: Int,
) : () -> Any {
	
	/**
	 * Stores the state as payload and fixes kind 3, so run later calls the callback with the
	 * state's value ANDed with enabled.
	 */
	constructor(callback: (Boolean) -> Unit, enabled: Boolean, state: MutableState<Boolean>) : this(callback, state, enabled, 3)
	
	constructor(enabled: Boolean, target: Any?, payload: Any?, kind: Int) : this(target, payload, enabled, kind)
	
	@Suppress("UNCHECKED_CAST")
	fun run() {
		when (kind) {
			1 -> {
				if (enabled) {
					val cache = target as CacheManager
					val key = payload as String
					cache.storage.remove(key)
				}
			}
			
			2 -> {
				val dispatcher = target as KeyboardOptions
				dispatcher.dispatch(payload as KeyboardAction)
			}
			
			3 -> {
				val callback = target as (Boolean) -> Unit
				val stateBefore = payload as MutableState<Boolean>
				callback.invoke(stateBefore.value && enabled)
			}
			
			4 -> {
				// A null window makes kind 4 do nothing; the same enabled flag goes to both calls
				// on the controller.
				val window = target as Window?
				window?.let {
					val view = payload as View
					val insetsController = d_2(it, view)
					insetsController.z(enabled)
					insetsController.x(enabled)
				}
			}
			
			// Kind 5 and the fallback both remove the id when enabled and add it otherwise; kind 5
			// removes every entry equal to the friend's userId.
			5 -> {
				
				val cache = target as FriendCache<Any?>
				val friend = payload as Friend
				if (enabled) {
					cache.removeAll { entry -> entry == friend.userId }
				}
				else {
					cache.add(friend.userId)
				}
				
			}
			
			else -> {
				val cache = target as FriendCache<String>
				val userId = (payload as User).id
				
				if (enabled) {
					cache.remove(userId)
				}
				else {
					cache.add(userId)
				}
			}
			
		}
	}
	
	override fun invoke(): Any {
		when (kind) {
			0 -> {
				val state = target as EditorState
				val focusRequester = payload as FocusRequester
				val showKeyboard = !enabled
				// Request focus first; once focused, tapping again brings up the keyboard
				if (!state.hasFocus) {
					focusRequester.requestFocus()
				}
				else if (showKeyboard) {
					state.keyboardController?.show()
				}
				// Kind 0 reports true as its result, while every other kind returns Unit.
				return true
			}
			
			else -> {
				run()
				return Unit
			}
		}
	}
}
