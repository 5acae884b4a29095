package app.update

import com.dallevio.mellatix.update.Release

// Downloads the release's file.
internal suspend fun UpdateManager.prepareUpdate(release: Release) = download(release)
