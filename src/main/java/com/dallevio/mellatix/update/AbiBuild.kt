package com.dallevio.mellatix.update

// The build of a release for one ABI: the APK's size and SHA-256, and the zstd-packed APK at
// packedUrl (relative to the update host), packedSize bytes long.
data class AbiBuild(
  val size: Long,
  val sha256: String,
  val packedUrl: String,
  val packedSize: Long,
)
