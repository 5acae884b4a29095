package app.ui4;

/**
 * Declares no members, so implementing it only adds a shared type.
 */
public interface MarkerInterface {
}
