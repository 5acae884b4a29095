package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Message
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException

class SearchState(val term: String) {
    /** Зачем: время первой успешной загрузки; 0, пока её не было. */
    var loadedAt: Long = 0L

    /** Зачем: накопленные результаты поиска без повторов. */
    val results = SnapshotStateList<Message>()
    val loadingState: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Terms shorter than two characters start as finished, so runSearch never sends them.
     */
    val endReachedState: MutableState<Boolean> = mutableStateOf(term.length < 2)
    val errorState: MutableState<String?> = mutableStateOf(null)

    /** Зачем: сервер ответил 404, раздел скрывается. */
    val degradedState: MutableState<Boolean> = mutableStateOf(false)

    /** Зачем: выдача закончилась. */
    fun endReached() = endReachedState.value

    /** Зачем: текст последней ошибки загрузки. */
    fun errorMessage() = errorState.value

    /**
     * Зачем: дозагружает следующую страницу; пустой ответ -> конец выдачи.
     */
    suspend fun runSearch() {
        // Drops overlapping calls and calls after the end. The finally block always clears
        // loadingState.
        if (loadingState.value || endReached()) return
        loadingState.value = true
        try {
            // Pages by createdAt of the last held message, which is null for the first page.
            val messages = MellatixApp.instance.api.messenger.searchMessages(
                term,
                results.lastOrNull()?.createdAt,
                null,
                null
            )
            // Messages already held are skipped by id, so an overlapping page adds only new ones.
            val seen = results.mapTo(HashSet()) { it.id }
            results.addAll(messages.filter { it.id !in seen })
            // Only an empty page ends paging, not a short one.
            if (messages.isEmpty()) endReachedState.value = true
            if (loadedAt == 0L) loadedAt = System.currentTimeMillis()
            errorState.value = null
        } catch (error: CancellationException) {
            // Rethrown so that cancellation is not shown as a load error.
            throw error
        } catch (error: Exception) {
            // A 404 hides the section and stops paging without setting an error text.
            if (error is HttpException && error.code() == 404) {
                degradedState.value = true
                endReachedState.value = true
            } else {
                errorState.value = Api.errorMessage(error)
            }
        } finally {
            loadingState.value = false
        }
    }
}
