package app.update

// Formats a byte as two lowercase hex digits.
object HexFormatter : (Number) -> String {
	/**
	 * toByte keeps the low 8 bits, so 256 prints "00" and -1 prints "ff".
	 */
	override fun invoke(value: Number): String = "%02x".format(value.toByte())
}
