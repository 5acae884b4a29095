package app.ui4;

/**
 * Marker interface. GifItem and StickerItem implement it so they share one type.
 */
public interface MarkerInterface {
}
