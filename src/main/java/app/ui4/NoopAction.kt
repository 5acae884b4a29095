/*
 * A callback that does nothing when invoked, visible only within this file.
 */
package app.ui4

private val NoopAction: () -> Unit = {}
