package app.update

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException

// Looks for a newer release and publishes the outcome to the state flow.
internal suspend fun UpdateManager.runUpdateCheck() {
	_state.value = UpdateState.Checking
	try {
		val release = withContext(Dispatchers.IO) { mellatix.fetchLatestRelease() }
		// Recorded once the fetch returns, even when nothing newer exists.
		prefs.edit().putLong("lastCheck", System.currentTimeMillis()).apply()

		// A missing release, or a version code of 363 or lower, counts as up to date.
		if (release == null || release.versionCode <= 363) {
			_state.value = UpdateState.UpToDate
			return
		}

		val prepared = withContext(Dispatchers.IO) { mellatix.prepareInstall(release) }
		val size = if (prepared != null) prepared.sizeBytes else release.sizeBytes
		_state.value = UpdateState.Available(release.copy(sizeBytes = size))
	} catch (e: CancellationException) {
		// Rethrown so that cancellation ends the coroutine rather than being reported as Failed.
		throw e
	} catch (e: Exception) {
		_state.value = UpdateState.Failed(null, "Couldn't reach Mellatix to check for updates.")
	}
}
