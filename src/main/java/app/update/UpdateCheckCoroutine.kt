/*
 * Marks the check as running, fetches the latest release off the main thread, then publishes
 * UpToDate, Available with a resolved size, or Failed.
 */
package app.update

import com.dallevio.mellatix.update.Release
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException

// Looks for a newer release and publishes the outcome to the state flow.
internal suspend fun UpdateManager.runUpdateCheck() {
	state.value = Checking.INSTANCE
	try {
		val release = withContext(Dispatchers.IO, FetchLatestRelease(this, null) as suspend CoroutineScope.() -> Release?)
		prefs.edit().putLong("lastCheck", System.currentTimeMillis()).apply()

		// A missing release or a versionCode of 363 or lower ends as UpToDate; 364 goes on.
		if (release == null || release.versionCode <= 363) {
			state.value = UpToDate.INSTANCE
			return
		}

		val prepared = withContext(Dispatchers.IO, InstallReleaseJob(this, release, null) as suspend CoroutineScope.() -> Way?)
		// A non-null result from InstallReleaseJob supplies the byte count, otherwise the
		// release's own downloadSize is kept.
		val size = if (prepared != null) prepared.bytes else release.downloadSize
		state.value = Available(release.copy(downloadSize = size))
	} catch (e: CancellationException) {
		// Rethrown without touching state, so a cancelled check leaves Checking published.
		throw e
	} catch (e: Exception) {
		state.value = Failed(null, "Couldn't reach Mellatix to check for updates.")
	}
}
