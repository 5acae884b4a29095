package com.dallevio.mellatix.update

data class Release(
  val versionCode: Int,
  val versionName: String,
  val size: Long,
  val sha256: String,
  val notes: String?,
  val minVersionCode: Int,
  val url: String,
  val builds: Map<String, AbiBuild>? = null,
  val patches: List<ApkPatch>? = null,
  // 0 or less means not provided; effectiveDownloadSize then falls back to `size`.
  val downloadSize: Long = 0L,
) {
  val effectiveDownloadSize: Long get() = if (downloadSize <= 0L) size else downloadSize

  /**
   * True only when minVersionCode exceeds 363: 364 gives true, 363 gives false.
   */
  val isBelowMinVersion: Boolean get() = 363 < minVersionCode
}
