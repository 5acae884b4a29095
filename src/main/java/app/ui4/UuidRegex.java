/*
 * Matches exactly 36 characters, each a hex digit in either case or a hyphen; the anchors reject
 * longer text, but hyphen positions are not checked.
 */
package app.ui4;

public abstract class UuidRegex {
    public static final kotlin.text.Regex UUID_PATTERN = new kotlin.text.Regex("^[0-9a-fA-F-]{36}$");
}
