/*
 * Event that keeps only the kind passed to its constructor. For kinds 0 to 3 and the default
 * alike, dispatch casts the listener to PlaybackListener and calls getClass, so it throws on a
 * null or wrongly typed listener and otherwise has no effect.
 */
package media.extractor;

import media.util.ListenerEvent;

public final class StepCallback implements ListenerEvent {

  public final int kind;

  public StepCallback(EventInfo eventInfo, int i) {
    this.kind = i;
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
      case 2:
        ((PlaybackListener) obj).getClass();
        return;
      case 3:
        ((PlaybackListener) obj).getClass();
        return;
      default:
        ((PlaybackListener) obj).getClass();
        return;
    }
  }
}
