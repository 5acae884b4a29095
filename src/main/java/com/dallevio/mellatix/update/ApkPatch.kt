package com.dallevio.mellatix.update

// A zstd patch at url (relative to the update host), size bytes long, that turns the installed APK
// whose SHA-256 is `from` into the release's build for `abi`.
data class ApkPatch(
  val abi: String,
  val from: String,
  val url: String,
  val size: Long,
)
