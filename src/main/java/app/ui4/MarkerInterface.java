package app.ui4;

/**
 * Marker interface. GifItem and StickerItem implement it so they share one type.
 * Declares no members, so implementing it only adds a shared type.
 */
public interface MarkerInterface {
}
