/*
 * Submits a group form by adding the chosen members to an existing conversation when
 * conversationId is set, or by creating a new group otherwise. It then passes the resulting id to
 * onCreated, or puts an error message into errorState.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.AddMembersRequest
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.CreateGroupRequest
import com.dallevio.mellatix.data.User
import kotlinx.coroutines.CoroutineScope

internal class CreateGroupAction(
    private val conversationId: String?,
    private val app: MellatixApp,
    private val groupName: String?,
    private val members: SnapshotStateList<User>,
    private val onCreated: (String) -> Unit,
    private val errorState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            // Copies the member ids at call time; an empty member list is sent as an empty list.
            val ids = ArrayList(members.map { it.id })
            if (conversationId != null) {
                app.api.messenger.addMembers(conversationId, AddMembersRequest(ids))
            } else {
                // A null groupName becomes an empty name.
                val request = CreateGroupRequest(groupName.orEmpty(), ids, null, emptyList())
                app.api.messenger.createGroup(request)
            }
        }.onSuccess {
            onCreated(it.id)
        }.onFailure {
            errorState.value = Api.errorMessage(it)
        }
        // Runs after success and failure alike, so the loading flag is always cleared; this action
        // never sets it true.
        loadingState.value = false
    }
}
