/*
 * Receives a chosen location and sends it as a message through sendLocation. It passes on every
 * piece of chat state that sendLocation needs, taken from the captured fields.
 */
package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.LocationBody
import com.dallevio.mellatix.data.Outgoing
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope

class SendLocationCallback(
    val context: Context,
    val listState: androidx.compose.foundation.lazy.LazyListState,
    val primaryCounter: androidx.compose.runtime.MutableIntState,
    val secondaryCounter: androidx.compose.runtime.MutableIntState,
    val sharingLocation: MutableState<Boolean>,
    val messageText: MutableState<String>,
    val errorText: MutableState<Boolean>,
    val sending: MutableState<Boolean>,
    val editingId: MutableState<Any?>,
    val loading: MutableState<String?>,
    val draft: SnapshotStateList<Any>,
    val app: MellatixApp,
    val chatId: String,
    val senderId: String,
    val scope: CoroutineScope,
) : Lambda<kotlin.Unit>(3),
    Function3<Double, Double, String?, kotlin.Unit> {
    override fun invoke(
        latitude: Double,
        longitude: Double,
        label: String?,
    ) {
        // The picker is closed before sending starts.
        sharingLocation.value = false
        // The typed text is trimmed and taken out of the field before sending, so it goes together
        // with the location and the input is left empty. For example, "  hi  " is sent as "hi".
        val text = messageText.value.trim()
        messageText.value = ""
        // Latitude, longitude and label are wrapped in one LocationBody, and the other values are
        // passed through unchanged.
        sendLocation(
            draft,
            chatId,
            senderId,
            errorText,
            app,
            scope,
            sending,
            primaryCounter,
            editingId,
            listState,
            loading,
            context,
            secondaryCounter,
            text,
            location = LocationBody(latitude, longitude, label),
        )
    }
}
