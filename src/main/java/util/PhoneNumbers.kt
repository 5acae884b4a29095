package util

/**
 * Joins a country code and a number into one "+<digits>" number, as the server expects it.
 * Spaces, dashes and brackets are dropped. A number typed with its own "+" keeps its own code; a
 * number that already starts with the country code, or with a trunk 0, is not doubled:
 * ("+992", "0 93 123 4567") and ("992", "992931234567") both give "+992931234567".
 */
fun normalizePhoneNumber(countryCode: String, phone: String): String {
    val number = phone.filter { it.isDigit() }
    if (phone.trim().startsWith("+")) return "+$number"
    val code = countryCode.filter { it.isDigit() }
    val local = when {
        code.isNotEmpty() && number.trimStart('0').startsWith(code) && number.trimStart('0').length > code.length + 6 -> number.trimStart('0').substring(code.length)
        number.startsWith("0") -> number.trimStart('0')
        else -> number
    }
    return "+$code$local"
}
