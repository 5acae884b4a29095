package app.update

import com.dallevio.mellatix.update.Release
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException

// Downloads, checks and installs a release, publishing failures to the state flow.
internal suspend fun UpdateManager.downloadUpdate(release: Release) {
	try {
		val file = withContext(Dispatchers.IO) { downloadFile(release) }

		withContext(Dispatchers.IO) { ensureFile(file) }
		// Install is reached only when ensureFile returns without throwing.
		installFile(release, file)
	} catch (e: CancellationException) {
		// They stopped it — that isn't an error.
		_state.value = UpdateState.Available(release)
		// State is reset to Available so the release can be started again; rethrowing keeps the
		// coroutine cancelled.
		throw e
	} catch (e: ValidationException) {
		// The exception's own message is shown, with a general text if it has none.
		_state.value = UpdateState.Failed(release, e.message ?: "The update couldn't be installed.")
	} catch (e: Exception) {
		// Any other failure is reported as an interrupted download.
		_state.value = UpdateState.Failed(release, "The download stopped. Try again to carry on where it left off.")
	}
}
