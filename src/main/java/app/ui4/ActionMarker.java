/*
 * Sealed marker type whose permitted implementations are Title and Face.
 */
package app.ui4;

public sealed interface ActionMarker permits Title, Face {
}
