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
    val listState: r1.i0_2,
    val primaryCounter: i2.d1_2,
    val secondaryCounter: i2.d1_2,
    val sharingLocation: MutableState<Boolean>,
    val messageText: MutableState<String>,
    val errorText: MutableState<String?>,
    val sending: MutableState<Boolean>,
    val editingId: MutableState<String?>,
    val loading: MutableState<Boolean>,
    val draft: SnapshotStateList<Outgoing>,
    val app: MellatixApp,
    val chatId: String,
    val senderId: String,
    val scope: CoroutineScope,
) : Lambda<kotlin.Unit>(3),
    Function3<Double, Double, String, kotlin.Unit> {
    override fun invoke(
        latitude: Double,
        longitude: Double,
        label: String,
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
