package com.dallevio.mellatix.data

/**
 * Formats a byte as two lowercase hex digits; -1 gives ff.
 */
private val HexByteFormatter: (Byte) -> String = { "%02x".format(it) }
