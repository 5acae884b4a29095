/*
 * Marker type with no members; TrimObject implements it.
 */
package app.ui4;

public interface TrimMode {
}
