/*
 * Maps any integer to null, whatever its value.
 */
package app.ui4

fun intToNull(value: Int): Any? = null
