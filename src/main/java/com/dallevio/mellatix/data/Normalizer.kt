package com.dallevio.mellatix.data

import java.security.MessageDigest

internal object Normalizer {
    /**
     * SHA-256 (lowercase hex) of a normalized (E.164) number, keeping only its digits and a
     * leading '+'. A number with no digits gives "", which callers drop.
     */
    fun hashPhone(number: String): String {
        val digits = number.filter(Char::isDigit)
        if (digits.isEmpty()) return ""
        val normalized = if (number.trimStart().startsWith('+')) "+$digits" else digits
        return MessageDigest.getInstance("SHA-256").digest(normalized.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
}
