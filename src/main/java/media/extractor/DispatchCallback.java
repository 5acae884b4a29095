/*
 * Event that keeps only the kind passed to its constructor. For every kind, dispatch casts the
 * listener to PlaybackListener and calls getClass, which throws on a null or wrongly typed
 * listener and has no other effect.
 */
package media.extractor;

import media.util.ListenerEvent;

public final class DispatchCallback implements ListenerEvent {

  public final int kind;


  public DispatchCallback(EventInfo eventInfo, boolean flag, int index, int kind) {
    this.kind = kind;
  }

  @Override
  public final void dispatch(Object obj) {
    switch (this.kind) {
      case 0:
        ((PlaybackListener) obj).getClass();
        return;
      case 1:
        ((PlaybackListener) obj).getClass();
        return;
      default:
        ((PlaybackListener) obj).getClass();
        return;
    }
  }
}
