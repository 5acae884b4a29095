/*
 * Checked exception type with no message, fields or constructors of its own.
 */
package app.profile;

public final class InstallException extends Exception {}
