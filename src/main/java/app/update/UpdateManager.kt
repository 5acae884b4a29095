/*
 * Downloads, verifies and installs newer builds of the running app, publishing progress through a
 * state flow. chooseArtifact picks a delta patch made against the installed APK, a zstd-packed
 * per-ABI APK, or the whole APK. download passes that choice to ensureFile, which fetches it with
 * the resumable downloadFile, rebuilds or unpacks the APK and checks its size and SHA-256,
 * retrying once without a patch if the patch route fails. install streams the checked file into a
 * PackageInstaller session, and onInstallStatus maps the broadcast result back onto the state.
 * checkNow, startUpdate and resumePending share one job slot, so only one of their jobs runs at a
 * time.
 */
package app.update

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import com.github.luben.zstd.Zstd
import com.github.luben.zstd.ZstdDictDecompress
import com.github.luben.zstd.ZstdInputStream
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.update.AbiBuild
import com.dallevio.mellatix.update.ApkPatch
import com.dallevio.mellatix.update.InstallResultReceiver
import com.dallevio.mellatix.update.Release
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext

class UpdateManager(@JvmField val app: MellatixApp) {
    /**
     * Mode 0 is MODE_PRIVATE; this file holds the cached SHA-256 of the installed APK.
     */
    internal val prefs = app.getSharedPreferences("updates", 0)

    @JvmField val httpClient = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later checks can still
     * start; work runs on Main unless a launch switches dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    internal var updateJob: Job? = null

    @JvmField val cacheDir: File = File(app.cacheDir, "updates")

    /**
     * Written only inside this class; outside code reads the read-only stateView.
     */
    internal val state = MutableStateFlow<UpdateState>(Idle.INSTANCE)
    val stateView: StateFlow<UpdateState> = state.asStateFlow()

    init {
        scope.launch(Dispatchers.IO) {
            // 30 days in milliseconds (30 × 24 × 3600 × 1000); cached artifacts last modified
            // before this are deleted on startup.
            val cutoff = System.currentTimeMillis() - 30L * 24 * 3600 * 1000
            cacheDir.listFiles()?.forEach { if (it.lastModified() < cutoff) it.delete() }
        }
    }

    fun openUnknownSourcesSettings(from: Context) {
        val intent = Intent(
            android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
            Uri.parse("package:${app.packageName}"),
        )
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK;
        // runCatching ignores a device with no matching settings screen.
        if (from !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { from.startActivity(intent) }
    }

    /**
     * Returns the installed APK's SHA-256 and file, hashing the APK only when the cached value no
     * longer matches.
     */
    private fun installed(): Pair<String, File> {
        val source = File(app.applicationInfo.sourceDir)
        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        // The cache key changes whenever the app is reinstalled or the APK size changes, e.g.
        // "1000:52000".
        val key = "${info.lastUpdateTime}:${source.length()}"
        val saved = prefs.getString("installedSha", null)
            ?.split('=')?.takeIf { it.size == 2 && it[0] == key }?.get(1)
        val sha = saved ?: sha256Of(source).also {
            prefs.edit().putString("installedSha", "$key=$it").apply()
        }
        return sha to source
    }

    fun chooseArtifact(release: Release, allowPatch: Boolean): Way {
        // Prefers the 64-bit ARM build, then 32-bit ARM; any other device gets the whole universal
        // APK.
        val abi = when {
            Build.SUPPORTED_64_BIT_ABIS.contains("arm64-v8a") -> "arm64-v8a"
            Build.SUPPORTED_ABIS.contains("armeabi-v7a") -> "armeabi-v7a"
            else -> null
        }
        val build: AbiBuild? = abi?.let { release.builds?.get(it) }
        if (build != null) {
            if (allowPatch) {
                val (sha, _) = installed()
                val patch: ApkPatch? = release.patches
                    ?.firstOrNull { it.abi == abi && it.from.equals(sha, ignoreCase = true) }
                if (patch != null) {
                    // The third and fourth arguments are the patch's own size and the rebuilt
                    // APK's size; the cache name includes the first 12 hex characters of the
                    // installed hash, so patches against different installed builds never share a
                    // file.
                    return Way(WayKind.Patch, patch.url, patch.size, build.size, build.sha256, "${release.versionCode}-$abi-${sha.take(12)}.patch")
                }
            }
            // Without a matching patch, the compressed ABI build is fetched; the hash checked is
            // that of the decompressed APK.
            return Way(WayKind.Packed, build.packedUrl, build.packedSize, build.size, build.sha256, "${release.versionCode}-$abi.apk.zst")
        }
        return Way(WayKind.Whole, release.url, release.size, release.size, release.sha256, "${release.versionCode}.apk")
    }

    /** Fetches the release APK, falling back to a full artifact when a patch fails. */
    suspend fun download(release: Release): File {
        val dest = File(cacheDir, "${release.versionCode}.apk")
        val way = chooseArtifact(release, allowPatch = true)
        return try {
            ensureFile(release, way, dest)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine actually stops instead of falling into the
            // patch fallback.
            throw e
        } catch (e: Exception) {
            // Only a failed patch gets a second try; failures of packed or whole downloads reach
            // the caller.
            if (way.kind != WayKind.Patch) throw e
            // The patch file and any half-written output are removed here, because the patch
            // branch of ensureFile does not delete them when it throws.
            File(cacheDir, way.file).delete()
            dest.delete()
            // A patch is chosen only when an ABI build exists, so this fallback is always the
            // packed artifact.
            val fallback = chooseArtifact(release, allowPatch = false)
            ensureFile(release, fallback, dest)
        }
    }

    suspend fun ensureFile(release: Release, way: Way, dest: File): File {
        cacheDir.mkdirs()
        // An output already present with the right size and hash is reused without any network
        // access.
        if (dest.length() == way.size && sha256Of(dest).equals(way.sha256, ignoreCase = true)) return dest
        // Whole downloads write straight into dest, so a partial dest is kept for resuming; the
        // other kinds rebuild dest from scratch.
        if (way.kind != WayKind.Whole) dest.delete()

        val source = File(app.applicationInfo.sourceDir)
        val downloaded = File(cacheDir, way.file)
        when (way.kind) {
            WayKind.Patch -> {
                downloadFile(release, way, downloaded)
                val size = way.size
                // The output is memory-mapped, and a single mapping cannot exceed Int.MAX_VALUE
                // bytes; a size of 0 is also rejected.
                require(1L <= size && size <= Int.MAX_VALUE) { "Unexpected size $size" }
                RandomAccessFile(source, "r").use { old ->
                    RandomAccessFile(downloaded, "r").use { patch ->
                        RandomAccessFile(dest, "rw").use { out ->
                            out.setLength(size)
                            // All three files are mapped so decompression runs directly between
                            // mappings; out.setLength above makes the output exactly size bytes
                            // before it is mapped.
                            val oldMap = old.getChannel().map(FileChannel.MapMode.READ_ONLY, 0L, old.length())
                            val patchMap = patch.getChannel().map(FileChannel.MapMode.READ_ONLY, 0L, patch.length())
                            val outMap = out.getChannel().map(FileChannel.MapMode.READ_WRITE, 0L, size)
                            // The installed APK serves as the dictionary the patch was made against.
                            ZstdDictDecompress(oldMap).use { dict -> Zstd.decompress(outMap, patchMap, dict) }
                        }
                    }
                }
                downloaded.delete()
            }
            WayKind.Packed -> {
                downloadFile(release, way, downloaded)
                // A downloaded file that fails to decompress is dropped, so the next attempt
                // fetches it again.
                try {
                    ZstdInputStream(downloaded.inputStream().buffered(262144))
                        .use { input ->
                            FileOutputStream(dest).use { out ->
                                val buf = ByteArray(262144)
                                while (true) {
                                    // Checks for cancellation between 256 KiB chunks, because the
                                    // stream read itself does not observe coroutine cancellation.
                                    coroutineContext.ensureActive()
                                    val n = input.read(buf)
                                    if (n < 0) break
                                    out.write(buf, 0, n)
                                }
                            }
                        }
                } catch (e: IOException) {
                    downloaded.delete()
                    throw e
                }
                downloaded.delete()
            }
            WayKind.Whole -> downloadFile(release, way, dest)
        }
        // A failed check deletes dest, so the next attempt does not reuse it through the early
        // return above.
        if (dest.length() != way.size) { dest.delete(); throw ValidationException("The download came out the wrong size. Try again.") }
        if (!sha256Of(dest).equals(way.sha256, ignoreCase = true)) { dest.delete(); throw ValidationException("The download was damaged on the way. Try again.") }
        return dest
    }

    /** Downloads [way] into [dest], resuming a partial file with a range request. */
    private suspend fun downloadFile(release: Release, way: Way, dest: File) {
        // A partial file longer than the expected transfer cannot be a prefix of it, so it is
        // discarded.
        if (dest.length() > way.bytes) dest.delete()
        // An already complete download, e.g. left by a run that stopped before decompressing, is
        // not fetched again.
        if (dest.length() == way.bytes) return
        state.value = Downloading(release, dest.length(), way.bytes)

        // With the default API server a fixed update host is used as the base, otherwise the
        // configured server; way.url is resolved against that base, and a null builder means it
        // could not be resolved.
        val url = ("https://updates.example/".takeIf { Api.Companion.serverUrl == Api.Companion.DEFAULT_SERVER_URL } ?: Api.Companion.serverUrl).toHttpUrl().newBuilder(way.url)?.build()
            ?: throw ValidationException("The update's address is not valid.")
        val requestBuilder = Request.Builder().url(url)
        // Asks only for the missing tail, e.g. "bytes=40000-" when 40000 bytes are already on
        // disk.
        if (dest.length() > 0) requestBuilder.header("Range", "bytes=${dest.length()}-")
        var pos = dest.length()

        val call = httpClient.newCall(requestBuilder.build())
        // OkHttp's blocking call does not see coroutine cancellation, so cancelling or completing
        // the job cancels the call; dispose in finally removes the handler afterwards.
        val cancel = coroutineContext[Job]?.invokeOnCompletion { call.cancel() }
        try {
            call.execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                val resume = response.code == 206
                // A 200 response carries the whole file, so counting restarts at 0 and the stream
                // below opens without append, truncating the old partial data.
                if (!resume) pos = 0L

                val body = response.body ?: throw IOException("Empty response")
                FileOutputStream(dest, resume).use { out ->
                    body.byteStream().use { input ->
                        val buf = ByteArray(65536)
                        var lastReported = 0L
                        while (true) {
                            coroutineContext.ensureActive()
                            val n = input.read(buf)
                            if (n < 0) break
                            out.write(buf, 0, n)
                            pos += n
                            // Progress is published about every 64 KiB and once at the end, e.g.
                            // for 150000 bytes at 65536, 131072 and 150000.
                            if (pos - lastReported >= 65536 || pos == way.bytes) {
                                state.value = Downloading(release, pos, way.bytes)
                                lastReported = pos
                            }
                        }
                    }
                }
            }
        } finally {
            cancel?.dispose()
        }
        // A stream that ended early leaves a partial file; it is kept so the next attempt can
        // resume it with a range request.
        if (dest.length() != way.bytes) throw IOException("Stopped at ${dest.length()} of ${way.bytes}")
    }

    fun resumePending() {
        if (updateJob?.isActive == true) return
        updateJob = scope.launch {
            // Acts only when the last state asked for install permission, e.g. after the user
            // returns from the settings screen opened above.
            val release = (state.value as? NeedsPermission)?.release ?: return@launch
            // Permission still missing leaves the NeedsPermission state in place.
            if (!app.packageManager.canRequestPackageInstalls()) return@launch
            try {
                downloadUpdate(release)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any non-cancellation failure becomes a Failed state with its message, so nothing
                // is thrown out of the scope.
                state.value = Failed(release, e.message ?: "The update failed")
            }
        }
    }

    /** Checks for a newer release now (the "updates" link); an update check or download already running is left alone. */
    fun checkNow() {
        // A check is skipped while any check or download job is still active.
        if (updateJob?.isActive == true) return
        updateJob = scope.launch { runUpdateCheck() }
    }

    fun startUpdate(release: Release) {
        // Ignored while another job runs, so repeated taps never start parallel downloads into the
        // same cache files.
        if (updateJob?.isActive == true) return
        updateJob = scope.launch {
            try {
                downloadUpdate(release)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                state.value = Failed(release, e.message ?: "The update failed")
            }
        }
    }

    /** Hand a verified file to the package installer. Result arrives via [InstallResultReceiver]. */
    internal fun install(release: Release, apk: File) {
        // Without install permission the state switches to NeedsPermission, which resumePending
        // later picks up.
        if (!app.packageManager.canRequestPackageInstalls()) {
            state.value = NeedsPermission(release)
            return
        }
        state.value = Installing(release)
        val installer = app.packageManager.packageInstaller
        val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL).apply {
            setAppPackageName(app.packageName)
            setSize(apk.length())
            setInstallReason(PackageManager.INSTALL_REASON_USER)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From Android 12 an update of an app this installer owns may go through without a
                // confirmation prompt.
                setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // From Android 14 this installer asks to become the update owner of the package.
                setRequestUpdateOwnership(true)
            }
        }
        val sessionId = installer.createSession(params)
        try {
            installer.openSession(sessionId).use { session ->
                apk.inputStream().use { input ->
                    session.openWrite("mellatix.apk", 0, apk.length()).use { out ->
                        input.copyTo(out, 65536)
                        // Flushes the written bytes to storage before commit.
                        session.fsync(out)
                    }
                }
                // The session id as request code gives each session its own PendingIntent;
                // FLAG_MUTABLE lets the installer add result extras to the broadcast.
                val status = PendingIntent.getBroadcast(
                    app, sessionId,
                    Intent(app, InstallResultReceiver::class.java),
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0) or PendingIntent.FLAG_UPDATE_CURRENT,
                )
                session.commit(status.intentSender)
            }
        } catch (e: Exception) {
            // An uncommitted session is abandoned so it does not linger; a failure while
            // abandoning is ignored in favour of the original error.
            runCatching { installer.abandonSession(sessionId) }
            throw ValidationException("Android couldn't start installing it. ${e.message.orEmpty()}".trim())
        }
    }

    /** Maps the installer's result status onto the update state. */
    fun onInstallStatus(status: Int, message: String?) {
        // Results arriving when no install is in progress are ignored.
        val release = (state.value as? Installing)?.release ?: return
        state.value = when (status) {
            PackageInstaller.STATUS_SUCCESS -> UpToDate.INSTANCE
            // An aborted install, such as the user declining, returns to Available so the update
            // can be offered again.
            PackageInstaller.STATUS_FAILURE_ABORTED -> Available(release)
            PackageInstaller.STATUS_FAILURE_STORAGE ->
                Failed(release, "There isn't enough free space on the phone to install it.")
            PackageInstaller.STATUS_FAILURE_CONFLICT,
            PackageInstaller.STATUS_FAILURE_INCOMPATIBLE ->
                Failed(release, "Android wouldn't install it over this copy of Mellatix. ${message.orEmpty()}".trim())
            else -> Failed(release, "Android couldn't install it. ${message.orEmpty()}".trim())
        }
    }

    companion object {
        /**
         * The flag matching the fields that signers reads on each Android version.
         */
        @JvmField val signatureFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) PackageManager.GET_SIGNING_CERTIFICATES else PackageManager.GET_SIGNATURES

        /** The SHA-256 (lowercase hex) of each certificate that signs [info]; empty when Android gives none. */
        @JvmStatic
        fun signers(info: PackageInfo): Set<String> {
            val certificates = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val signing = info.signingInfo ?: return emptySet()
                // With several signers the current set is used; with one signer the rotation
                // history is used, so older certificates in the lineage are included.
                if (signing.hasMultipleSigners()) signing.apkContentsSigners else signing.signingCertificateHistory
            } else {
                @Suppress("DEPRECATION") info.signatures
            }
            return certificates.orEmpty().map { MessageDigest.getInstance("SHA-256").digest(it.toByteArray()).joinToString("", transform = HexFormatter) }.toSet()
        }

        /**
         * Streams the file in 256 KiB chunks and returns 64 lowercase hex characters, two per
         * digest byte.
         */
        private fun sha256Of(file: File): String {
            val digest = MessageDigest.getInstance("SHA-256")
            FileInputStream(file).use { input ->
                val buf = ByteArray(262144)
                while (true) {
                    val n = input.read(buf)
                    if (n < 0) break
                    digest.update(buf, 0, n)
                }
            }
            return digest.digest().joinToString("") { "%02x".format(it) }
        }
    }

}
