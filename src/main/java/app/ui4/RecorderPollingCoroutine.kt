/*
 * While the recorder is recording, copies its level and elapsed time into Compose state every 100
 * ms, then returns once recording stops.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.data.VoiceRecorder
import kotlinx.coroutines.delay

internal class RecorderPollingCoroutine(
    private val recorder: VoiceRecorder,
    private val amplitude: MutableState<Int?>,
    private val durationMillis: MutableState<Long?>,
) {
    suspend fun poll() {
        while (recorder.isRecording) {
            amplitude.value = recorder.sampleLevel()
            durationMillis.value = recorder.elapsedMillis
            // delay is cancellable, so cancelling the coroutine also ends polling. The last values
            // stay in both states afterwards.
            delay(100)
        }
    }
}
