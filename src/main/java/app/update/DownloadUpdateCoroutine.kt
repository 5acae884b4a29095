package app.update

import com.dallevio.mellatix.update.Release
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException

// Downloads, checks and installs a release, publishing failures to the state flow.
internal suspend fun UpdateManager.downloadUpdate(release: Release) {
	try {
		val file = withContext(Dispatchers.IO) { download(release) }

		withContext(Dispatchers.IO, VerifyApkJob(this, file, null) as suspend CoroutineScope.() -> Unit)
		// Install is reached only when VerifyApkJob returns without throwing.
		install(release, file)
	} catch (e: CancellationException) {
		// They stopped it — that isn't an error.
		state.value = Available(release)
		// State is reset to Available so the release can be started again; rethrowing keeps the
		// coroutine cancelled.
		throw e
	} catch (e: ValidationException) {
		// The exception's own message is shown, with a general text if it has none.
		state.value = Failed(release, e.message ?: "The update couldn't be installed.")
	} catch (e: Exception) {
		// Any other failure is reported as an interrupted download.
		state.value = Failed(release, "The download stopped. Try again to carry on where it left off.")
	}
}
