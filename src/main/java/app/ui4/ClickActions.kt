/*
 * Runs one click handler picked by mode. Each branch casts the untyped fields selectedKeys,
 * selected and expires to the types it needs, updates Compose state at once on the calling thread,
 * and then launches the slower work in scope. A field's role changes with mode: groupNameDraft is
 * a Boolean flag in most branches, an Int counter in mode 1, and is set to null in modes 2 and 6.
 * Arguments of the wrong type for a mode fail only when the click runs, not when the object is
 * built.
 */
package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.Device
import com.dallevio.mellatix.data.User
import com.dallevio.mellatix.data.WorkProgress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Click handlers of several screens; mode picks the one that runs.
class ClickActions(
    private val mode: Int,
    private val scope: CoroutineScope,
    private val groupNameDraft: MutableState<Any?>,
    private val api: MellatixApp,
    private val loadFailed: MutableState<Any?>,
    private val selectedKeys: Any?,
    private val expires: Any?,
    private val selected: Any?,
) : () -> Unit {
    /**
     * Modes 0 to 6 each have their own branch, and any other value, negatives included, falls
     * through to else.
     */
    private fun dispatch() {
        when (mode) {0 -> {
                groupNameDraft.value = false
                // The selection is cleared right away, before the deletion coroutine starts, so
                // the list empties even while that work is still running.
                val o = selected as MutableList<Any?>
                o.clear()
                scope.launch { deleteConversations(selectedKeys as List<String>, api, loadFailed as MutableState<String?>, expires as State<Boolean>) }
            }
            // This cast runs outside the coroutine, so selectedKeys must be a String or the click
            // itself throws.
            1 -> {val key = selectedKeys as String
                // A blank key skips the cache removal, the counter bump and the sync, but the
                // keyboard is still hidden.
                if (key.isNotBlank()) {
                    synchronized(SessionCache) { SessionCache.sessions.remove(key) }
                    // groupNameDraft must hold a Number here, for example 3 becomes 4.
                    groupNameDraft.value = (groupNameDraft.value as Number).toInt() + 1
                    scope.launch { syncState(api, loadFailed as MutableState<String?>, expires as State<Boolean>) }
                }
                // The nullable cast lets a missing controller pass, and then nothing is hidden.
                val l = selected as SoftwareKeyboardController?
                if (l != null) {
                    l.hide()
                }
            }
            2 -> {
                groupNameDraft.value = null
                // In this mode loadFailed holds a Conversation and expires holds an error string.
                scope.launch { removeGroupMember(api, selectedKeys as String, selected as User, loadFailed as MutableState<Conversation?>, expires as MutableState<String?>) }
            }
            3 -> {
                groupNameDraft.value = false
                // The remover is built and then invoked with the launched coroutine's own scope.
                scope.launch { RemoveMemberCoroutine(api, selectedKeys as String, selected as String, expires as () -> Unit, loadFailed as MutableState<String?>)(this) }
            }
            4 -> {
                val user = selectedKeys as User?
                val contact = selected as MutableState<Any?>
                val context = expires as Context
                // A null user makes the click a no-op, with no state changed.
                if (user != null) {
                    // The busy flag is set and the old error cleared before launch, and the same
                    // state is handed to the coroutine as a Boolean.
                    groupNameDraft.value = true
                    loadFailed.value = null
                    scope.launch {
                        ForgetContactCoroutine(api, user, contact as MutableState<Boolean>, context, loadFailed as MutableState<String?>, groupNameDraft as MutableState<Boolean>).run()
                    }
                }
            }
            5 -> {
                groupNameDraft.value = true
                val progress = selectedKeys as WorkProgress
                // The shared progress is reset before a new removal starts.
                progress.reset()
                loadFailed.value = null
                scope.launch { GroupPhotoRemover(api, selected as String, progress, expires as MutableState<Conversation?>, loadFailed as MutableState<String?>, groupNameDraft as MutableState<Boolean>).run() }
            }
            6 -> {
                groupNameDraft.value = null
                val los = selectedKeys as Device
                loadFailed.value = true
                scope.launch { suspend_revokeDeviceOrThisDevice(api, los, selected as MutableState<List<Device>?>, expires as MutableState<String?>, loadFailed as MutableState<Boolean>) }
            }
            else -> {
                groupNameDraft.value = false
                loadFailed.value = true
                val progress = selectedKeys as WorkProgress
                progress.reset()
                scope.launch {
                    RemovePhotoAction(api, progress, selected as MutableState<User?>, expires as MutableState<String?>, loadFailed as MutableState<Boolean>)()
                }
            }
        }}

    override fun invoke() {
        dispatch()
    }
}
