/*
 * Marker type with no members, implemented here by RefusedDecision and SameDecision.
 */
package app.ui4;

public interface Decision {
}
