package otp

/** Reads the code out of a text message ("Your code is 123456 ..."). */
object OtpParser {
    private val code = Regex("(?<![0-9A-Za-z])[0-9]{4,8}(?![0-9A-Za-z])")

    /** The first run of 4 to 8 digits standing alone in the message, or null. */
    @JvmStatic
    fun extractCode(message: String?): String? = message?.let { code.find(it)?.value }
}
